/*
 * Entry activity that either builds a home-screen shortcut or routes a launch to the right screen
 * and finishes. onCreate reads the shortcut extras and registers the result launcher. When started
 * with ACTION_CREATE_SHORTCUT it opens ListExampleActivity as a picker, and activityResult turns
 * the choice into a shortcut intent through setupShortcut. That shortcut relaunches this activity
 * with an islemNo code of 11, 12, 13, 14 or 50, which onResume dispatches. Plain launches either
 * play the fade-in animation or go straight to KitapSecMainActivity through enSonIslem.
 */
package com.ralvinor.okumaeng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

@SuppressWarnings("deprecation")
public class SplashActivity extends OkumaBaseActivity implements SplashComm{
    /**
     * Static, so other classes can read the display density recorded in onCreate.
     */
    static float metricsDensity;
    boolean shortCutCagirildi = false,shorcutKitapAcmaCagrildi=false;
    int shortcutIslemNo, shortcutSeciliKitapNo,shortcutSeciliKitapGrupNo;
    SharedPreferences mOkumaSettings;
    ActivityResultLauncher<Intent> activityResultInputRequest;
    int INPUT_REQUEST=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Intent intent = getIntent();
        String action = intent.getAction();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metricsDensity = metrics.density;
        deviceHeight = metrics.heightPixels;

        setContentView(R.layout.splash);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)actionBar.hide();

        ImageView imageViewSplash = findViewById(R.id.ImageViewSplash);
        if(imageViewSplash!=null)imageViewSplash.setOnClickListener(v -> {
            enSonIslem();
            finish();
        });

        // These extras are set only by shortcut intents built in setupShortcut. Without them all
        // three stay 0.
        shortcutIslemNo=intent.getIntExtra("com.ralvinor.shorcut_islemNo",0);
        shortcutSeciliKitapGrupNo=intent.getIntExtra("com.ralvinor.shorcut_grupNo",0);
        shortcutSeciliKitapNo=intent.getIntExtra("com.ralvinor.shorcut_kitapNo",0);

        // Any positive code means the activity was started from a created shortcut, and onResume
        // then skips the splash.
        shorcutKitapAcmaCagrildi = shortcutIslemNo > 0;
        // Registered in onCreate because an ActivityResultLauncher has to be registered before the
        // activity is started. It serves both the shortcut picker and the notes screen.
        activityResultInputRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::activityResult);

        mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // A failure here is only printed, so startup continues without it.
        try {
            dosyalariPrivateAlanaYedekle(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            shortCutCagirildi = true;
            kisaYolSec();
        }
    }

    private void kisaYolSec(){
        Intent shortcutIntent = new Intent(this, ListExampleActivity.class);
        activityResultInputRequest.launch(shortcutIntent);
    }

    /**
     * Maps the picker's choice to the code that onResume's switch handles: 1→11, 2→12, 3→13, 4→50
     * and ISLEM_KITAP→14. The chosen group and book numbers are carried for code 14. An islemNo
     * outside these cases leaves the name empty, adds no code and uses icon resource 0.
     */
    private void setupShortcut(int islemNo,int grupNo,int kitapNo) {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut points back at this activity, so a tap on it goes through onResume's
        // dispatch.
        shortcutIntent.setClassName(this, this.getClass().getName());
        shortcutIntent.putExtra("com.ralvinor.shorcut_grupNo", grupNo);
        shortcutIntent.putExtra("com.ralvinor.shorcut_kitapNo", kitapNo);

        int iconRes = 0;
        String shortcutName="";
        switch (islemNo) {
            case 2:shortcutName=getString(R.string.drawer_notlar);
                shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo",12);
                iconRes=R.drawable.shorcut_notes;
                break;
            case 1:shortcutName=getString(R.string.drawer_tarih_cevir);
                shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo", 11);
                iconRes=R.drawable.shorcut_tarih;
                break;
            case 4:shortcutName=getString(R.string.drawer_kisaretleri);
                shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo", 50);
                iconRes=R.drawable.shortcut_kisaret;
                break;
            case 3:shortcutName=getString(R.string.namaz_vakit_dialog_baslik);
                shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo", 13);
                iconRes=R.drawable.shorcut_namaz;
                break;
            case ListExampleActivity.ISLEM_KITAP:shortcutName= statikler.butunKitaplarK[grupNo][kitapNo];
                shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo",14);
                iconRes=kitapResimCek(grupNo,kitapNo);
                break;
        }

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, iconRes));

        // Hands the shortcut description back to the launcher that sent ACTION_CREATE_SHORTCUT.
        setResult(RESULT_OK, intent);
    }

    private void activityResult(ActivityResult result){
        int resultCode = result.getResultCode();
        Intent data = result.getData();

        // When the picker is not confirmed no result is set, so the caller receives a cancel and
        // no shortcut is made. A missing islem extra defaults to 3.
        if(resultCode == RESULT_OK) setupShortcut(data.getIntExtra("islem", 3),data.getIntExtra("grupNo", 0),data.getIntExtra("position", 0));
        finish();
    }

    /**
     * Rewrites the stored book selection with its current value, or 2 if none was stored, so the
     * key is present when KitapSecMainActivity starts. It also sets the splashCagirdi flag.
     */
    void enSonIslem() {
        int eskindenSecilenKitap = mOkumaSettings.getInt("KitapListeSelectedNo3",2);

        SharedPreferences.Editor edTema = mOkumaSettings.edit();
        edTema.putInt("KitapListeSelectedNo3",eskindenSecilenKitap);
        edTema.putBoolean("splashCagirdi",true);
        edTema.apply();

        Intent i = new Intent(this, KitapSecMainActivity.class);
        i.putExtra("shortcutIslemNo", shortcutIslemNo);
        i.putExtra("shortcutSeciliKitapNo", shortcutSeciliKitapNo);
        i.putExtra("shortcutSeciliKitapGrupNo", shortcutSeciliKitapGrupNo);
        startActivity(i);
    }

    private void startAnimating() {
         ImageView imageViewSplash = findViewById(R.id.ImageViewSplash);
         if(imageViewSplash!=null){
            Animation myFadeInAnimation;
            myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            imageViewSplash.startAnimation(myFadeInAnimation);

            // Moving on is tied to the end of the animation, so the next screen opens only after
            // the fade-in.
            myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    enSonIslem();
                    finish();
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationStart(Animation animation) {}
            });

            imageViewSplash.setOnClickListener(v -> {
                // The listener is removed before the animation is cleared so that the end callback
                // cannot also call enSonIslem and start the next screen a second time.
                myFadeInAnimation.setAnimationListener(null);
                imageViewSplash.clearAnimation();
                enSonIslem();
                finish();
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageView imageViewSplash = findViewById(R.id.ImageViewSplash);
        if(imageViewSplash!=null)imageViewSplash.clearAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A raflarActionKname extra takes priority over every other route. "+" opens
        // KitapSecMainActivity with code 555, and any other value is treated as a book name.
        String indxStr = getIntent().getStringExtra("raflarActionKname");
        if (indxStr != null) {
            if(indxStr.equals("+")){
                Intent i = new Intent(this, KitapSecMainActivity.class);
                i.putExtra("shortcutIslemNo", 555);
                startActivity(i);
            }else {
                kitapAc(indxStr);
            }
            finish();
        } else {
            String action = getIntent().getAction();

            if (action != null) {
                if (action.equals("android.intent.action.KISARETLER")) {
                    Intent i = new Intent(this, KitapIsaretTabbedActivity.class);
                    i.putExtra("fName", "");
                    i.putExtra("kName", "");
                    i.putExtra("indxNo", 0);
                    i.putExtra("actionNo", 2);
                    startActivity(i);
                    finish();
                    return;
                }
            }

            // A normal launch: whether the splash animation plays depends on the acilisAnimasyonu
            // setting, which defaults to true.
            if (!shortCutCagirildi && !shorcutKitapAcmaCagrildi) {
                ilkAnimasyonVar = mOkumaSettings.getBoolean("acilisAnimasyonu", true);
                if (ilkAnimasyonVar) {
                    startAnimating();
                } else{
                    enSonIslem();
                    finish();
                }
            } else {
                if(shorcutKitapAcmaCagrildi){
                    switch (shortcutIslemNo) {
                        case 14:
                            // Opens the book only for a non-negative index. Otherwise the activity
                            // stays open.
                            if(shortcutSeciliKitapNo>=0){
                                String kName = statikler.butunKitaplarK[shortcutSeciliKitapGrupNo][shortcutSeciliKitapNo];
                                kitapAc(kName);
                                finish();
                            }
                            break;
                        case 11:
                            Intent it1 = new Intent(this, DialogActivity.class);
                            it1.putExtra("ActionNo",1);
                            startActivity(it1);
                            finish();
                            break;
                        case 12:
                            // The notes screen is launched through the result launcher, and this
                            // activity finishes right after launching it.
                            activityResultInputRequest.launch(new Intent(this, NotlarNewActivity.class));
                            finish();
                            break;
                        case 13:
                            Intent it3 = new Intent(this, DialogActivity.class);
                            it3.putExtra("ActionNo",2);
                            startActivity(it3);
                            finish();
                            break;
                        case 50:
                            Intent it4 = new Intent(this, KitapSecMainActivity.class);
                            it4.putExtra("shortcutIslemNo", shortcutIslemNo);
                            startActivity(it4);
                            finish();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the named book only when hariciKitapExistMi finds it; otherwise it shows a toast. The
     * file name is looked up with the inherited groupNo and the index that kitapAdiNoDon returns.
     */
    void kitapAc(String pKitap){
        if (hariciKitapExistMi(pKitap)) {
            Intent intent = new Intent(this, KitapSayfaActivityNew.class);
            intent.putExtra("kulliMi", false);
            intent.putExtra("indNo", -1);
            int secilenKitapIndxNo = kitapAdiNoDon(pKitap);

            intent.putExtra("fName", statikler.butunKitaplarF[groupNo][secilenKitapIndxNo] + ".and");
            intent.putExtra("kName", pKitap);

            intent.putExtra("gidilecekShNo", "");
            intent.putExtra("gidilecekShNoEnterSayisi", 0);
            intent.putExtra("shBasStr",       "");
            intent.putExtra("shBasStrEnterSayisi",0);
            intent.putExtra("shSonStr",       "@null");
            intent.putExtra("shSonStrEnterSayisi",0);
            intent.putExtra("actionNo", 4);
            intent.putExtra("programAdi", "@null");
            intent.putExtra("shortcutCagirdi", true);

            // Records action 4 and kulliMi false, the same values put in the intent, in a separate
            // preferences file.
            SharedPreferences mOkumaSettings = this.getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE);
            SharedPreferences.Editor ed = mOkumaSettings.edit();
            ed.putInt("OkumaListeKontrolActionNo", 4);
            ed.putBoolean("OkumaListeKontrolKulliMi", false);
            ed.apply();

            startActivity(intent);
        } else Toast.makeText(this, pKitap + " mevcud değil", Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback from SplashComm: the activity finishes when the dialog it reports on is dismissed.
     */
    @Override
    public void dialogDismissed() {
        finish();
    }
}
