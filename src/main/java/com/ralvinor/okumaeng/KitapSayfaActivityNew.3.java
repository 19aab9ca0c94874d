package com.ralvinor.okumaeng;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import java.util.List;
import java.util.Locale;

/**
 * Reading screen for a book. It shows pages in one or two SampleView frames, with a sliding bottom
 * menu, a search result bar and a multi-book tab panel.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    Handler handler3 = new Handler();
    public static class DrawableVars {
        static Drawable kitap_mark2;
        static Drawable kitap_mark;
        static Drawable not_mark;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable textSelectDrawable;
        static Drawable closeDrawable1, golgeDrawable, ilkAcilisKitapResmi;
    }

    Toolbar toolbar;
    LinearLayout mainLinearContainer, ll_frameMain2, ll_frame1TitleBar, ll_frame2TitleBar;
    LinearLayout ll_actionBarNormaParca;
    FrameLayout mainFramesAnaFrame, multiKitapAraCizgi;
    LinearLayout ll_aktifSayfaTitleBarPanel;
    FrameLayout mainFrame1, mainFrame2;
    Button  b_frame1Close, b_frame2Close, bt_aktifSayfaSec1, bt_aktifSayfaSec2,  bt_sliderMenuTefekkur, bt_sliderMenuGeceGunduz, bt_sliderMenuSeslendir, bt_sliderMenuTamEkran;
    ImageButton multi_sayfaGoster, imb_aktifSayfaChange, imb_aktifSayfaWinSynch, imb_cokluEkranAyar, imb_cokluEkranAdd,  imbMenuButton;
    /**
     * Static, so day or night mode is shared by every instance in the process. It starts in day
     * mode.
     */
    static boolean gunduzModu=true;
    public static boolean hintVar1;
    static boolean hintVar2;
    int noOfOpenedWindow =1;
    private View dragView;
    View vw_sliderMenuUstBar, vw_sliderMenuAltParca, vw_sliderCizgi;

    HorizontalScrollView kitapTitleScrollView;
    LinearLayout ll_hScrollBarsContainer2;
    TextView arananYerSayisiTextView;
    Spinner arananKitaplarSpinner;
    ImageButton aramaButtonSonraki, aramaButtonOnceki, aramaButtonGeri, aramaImageButtonClose;
    TabLayout cokluKitapTabLayout;
    LinearLayout cokluKitapTabPanel;
    LinearLayout mainAramaAltPanel;
    View mainAramaAltPanelCizgi;
    ImageView slidingMenuHideCollapse, slidingMenuHideCollapseKucuk;
    TextView titleKitapFihrist, titleKitapSayfa, titleNamazVakit, titleSaat;
    ToggleButton multiSayfaTogButton;
    private SlidingUpPanelLayout mLayout;
    private Toast mukerrerToast;

    SampleView sw1;
    SampleView sw;
    int calanSwNo;
    static float metricsDensity;
    float metricsXDpi;
    int barHeight;
    int hareketTesbitPixelX, hareketTesbitPixelY;
    int touchSlop, doubleTapTimeOut, minFlingSpeed, maxFlingSpeed;
    int indNo;
    ContentResolver cResolver;
    Window window;
    Vibrator vibrator;
    Locale locale;
    SharedPreferences mOkumaSettings;
    NamazVakitlerClass namazVakitlerClass;
    QMenuClass qMenuClass;
    List<SayfaGecisClass> sayfaGecisList;
    sonBasariliKitapType sonBasariliKitap;
    int actionNo, ihtiyatActionNo;
    Handler actionHandler;
    final Runnable rn_action;
    boolean kulliMi;
    int ilkAcilis;
    private boolean kAramaWidgetCagirdi;

    PBilgiClass pBilgi;
    String programAdi;
    int programBugunBasIndx, programBugunSonIndx;

    int[] vurguRenks;

    ActivityResultLauncher<Intent> activityResultTTS, activityResultInputRequest;

    int INPUT_REQUEST;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        sw1 = new SampleView(this, 1);
        setContentView(R.layout.sliding_up_layout);

        // Launchers must be registered before the activity is started, so this has to stay in
        // onCreate. INPUT_REQUEST is read when the result arrives, not when the launcher is
        // registered.
        activityResultInputRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            activityResult(result, INPUT_REQUEST);
        });

        activityResultTTS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            activityResult(result, 25);
        });

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false); //..hidden the icon..:)
            actionBar.setDisplayUseLogoEnabled(false);

            View customActionBarView = View.inflate(this, R.layout.kitap_title_bar_saat2, null);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customActionBarView.setLayoutParams(params2);
            actionBar.setCustomView(customActionBarView);
            // The custom view's parent is the Toolbar. Zero insets let the custom bar span the
            // full width.
            final Toolbar parent = (Toolbar) customActionBarView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
        }

        locale = new Locale("TR");

        mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        // hintVar1 is read from key "hintVar2" and hintVar2 from "hintVar22". Any code that writes
        // these flags has to use the same keys.
        hintVar1 = mOkumaSettings.getBoolean("hintVar2", true);
        hintVar2 = mOkumaSettings.getBoolean("hintVar22", true);

        //Alt Sayfa menu ayarları

        toolbar = (Toolbar) findViewById(R.id.toolbar_kitap_sec);

        slidingMenuHideCollapse = (ImageView) findViewById(R.id.imb_drawer_expand_collpase);
        slidingMenuHideCollapse.setOnClickListener(this);
        slidingMenuHideCollapseKucuk = (ImageView) findViewById(R.id.imb_drawer_expand_collpase_kucuk);
        slidingMenuHideCollapseKucuk.setOnClickListener(this);

        mLayout = findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {}

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // When collapsed or hidden, the small arrow is hidden and the large one follows
                // the user's arrow setting. In the other states both arrows are shown.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    slidingMenuHideCollapseKucuk.setVisibility(View.INVISIBLE);
                    imbMenuButton.setImageResource(R.drawable.vector_collpase_beyaz);
                    slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);
                    int visibility = ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE;
                    slidingMenuHideCollapse.setVisibility(visibility);
                }
                else {
                    slidingMenuHideCollapse.setVisibility(View.VISIBLE);
                    slidingMenuHideCollapseKucuk.setVisibility(View.VISIBLE);
                    imbMenuButton.setImageResource(R.drawable.vector_expand_white);

                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2_beyaz);

                    }
                    else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                        // Only the anchored state changes its icon with day or night mode.
                        slidingMenuHideCollapse.setImageResource(gunduzModu ? R.drawable.vector_collapse2 : R.drawable.vector_collpase2_beyaz);
                    }
                    else {
                        slidingMenuHideCollapse.setImageResource(R.drawable.vector_collpase2_beyaz);
                    }
                }
            }
        });

        // A tap on the panel shows the menu when it has not been used and hides it when it has.
        mLayout.setOnClickListener(v -> sliderPanelShowHide(!qMenuClass.menuKullanildiMi()));

        dragView = findViewById(R.id.dragView);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // These one-shot values are read and then reset right away, so a later launch that does
        // not set them starts with -1 and false.
        SharedPreferences preferences = getSharedPreferences("SayfaListedenCagrildiKontrol", Context.MODE_PRIVATE);
        kulliMi = preferences.getBoolean("OkumaListeKontrolKulliMi", false);
        ihtiyatActionNo = preferences.getInt("OkumaListeKontrolActionNo", -1);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("OkumaListeKontrolActionNo", -1);
        editor.putBoolean("OkumaListeKontrolKulliMi", false);
        editor.apply();

        String actionS = getIntent().getAction();
        // Opened from the playback/TTS service notification: book info is packed into the action
        if (actionS != null && actionS.contains("com.ralvinor.okuma.foregroundservice.action.main")
                && (ForegroundService.IS_SERVICE_RUNNING && !ForegroundService.PLAYING_FILE_NAME.equals("")
                || TtsForegroundService.IS_TTS_SERVICE_RUNNING && !TtsForegroundService.PLAYING_KITAP_FNAME.equals(""))) {
            // The action is expected to hold at least six "___"-separated fields, with index 0 as
            // the prefix. A shorter action throws ArrayIndexOutOfBoundsException, and non-numeric
            // fields 4 and 5 throw NumberFormatException.
            String[] aar = actionS.split("___");
            noOfOpenedWindow =1;
            sw = sw1;
            calanSwNo = 1;
            sw.fileName = aar[1];
            sw.kName = aar[2];

            programAdi = aar[3];
            // A program name of "null" arrives as literal text and is turned back into a real
            // null. The day indexes are only parsed when a program is present.
            if (programAdi.equals("null"))
                programAdi = null;
            else {
                pBilgi = new PBilgiClass(getBaseContext(), programAdi);
                programBugunBasIndx = Integer.parseInt(aar[4]);
                programBugunSonIndx = Integer.parseInt(aar[5]);
            }

            // Forcing indNo to -1 makes the start-page logic below fall back to the saved position
            // for this file.
            indNo = -1;
            kulliMi = false;

        }
        else {
            sw = sw1;
            sw.fileName = getIntent().getStringExtra("fName");
            sw.kName = getIntent().getStringExtra("kName");
            indNo = getIntent().getIntExtra("indNo", -1);
            sw.cagiranIsaretName = getIntent().getStringExtra("isaretName");
        }

        // Search options come from the launching intent with these defaults. They are written to
        // static fields, so they stay in effect for the next search in this process.
        KulliAramaVars.takkeChecked1 = getIntent().getBooleanExtra("takkeChecked", true);
        KulliAramaVars.kesmeChecked1 = getIntent().getBooleanExtra("kesmeChecked", true);
        KulliAramaVars.sertSessizChecked1 = getIntent().getBooleanExtra("sertSessizChecked", true);
        KulliAramaVars.benzerHarfChecked1 = getIntent().getBooleanExtra("benzerHarfChecked", true);
        KulliAramaVars.tamKelimeChecked1 = getIntent().getBooleanExtra("tamKelimeChecked", false);
        KulliAramaVars.boslukChecked1 = getIntent().getBooleanExtra("boslukChecked", true);
        KulliAramaVars.kelimeBasChecked1 = getIntent().getBooleanExtra("kelimeBasChecked", false);
        KulliAramaVars.paragrafAramaVar1 = getIntent().getBooleanExtra("paragrafAramaVar", false);
        KulliAramaVars.herhangiBirKelime1 = getIntent().getBooleanExtra("herhangiBirKelime", false);
        KulliAramaVars.kulliLatinArabOsmMi = getIntent().getIntExtra("aramaLatinArapOsm", 0);
        kAramaWidgetCagirdi = getIntent().getBooleanExtra("kAramaWidgetCagirdi", false);

        DisplayMetrics dmx = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmx);

        // One twelfth of an inch in pixels, used as the movement threshold. For example, 480 dpi
        // gives 40 px.
        hareketTesbitPixelX = (int) (dmx.xdpi / 12.0f);
        hareketTesbitPixelY = (int) (dmx.ydpi / 12.0f);
        metricsXDpi = dmx.xdpi;

        ViewConfiguration vc = ViewConfiguration.get(this.getBaseContext());
        touchSlop = vc.getScaledTouchSlop();

        // Allows 1.5 times the system double-tap window. For example, 300 ms becomes 450 ms.
        doubleTapTimeOut = (ViewConfiguration.getDoubleTapTimeout() * 3)/2;
        minFlingSpeed = vc.getScaledMinimumFlingVelocity();
        maxFlingSpeed = vc.getScaledMaximumFlingVelocity();

        metricsDensity = dmx.density;

        deviceHeight = dmx.heightPixels;
        deviceWidht = dmx.widthPixels;
        barHeight = (int)getResources().getDimension(R.dimen.actinBarH);

        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, unlike getMetrics above. deviceRealHeight can
        // therefore be larger than deviceHeight.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        deviceRealHeight = dm.heightPixels;

        tamEkran = mOkumaSettings.getBoolean("tamEkran", false);

        // A square screen counts as landscape.
        dikeyEkran = deviceHeight > deviceWidht;

        bt_sliderMenuTamEkran = (Button) findViewById(R.id.bt_sliding_tamekran);
        bt_sliderMenuTamEkran.setOnClickListener(this);
        bt_sliderMenuTefekkur = (Button) findViewById(R.id.bt_sliding_tefekkur);
        bt_sliderMenuTefekkur.setOnClickListener(this);
        bt_sliderMenuTefekkur.setOnLongClickListener(v->{
            if (tefekkurModu) {
                tefekkurDuzenle();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return true;
        });

        bt_sliderMenuGeceGunduz = (Button) findViewById(R.id.bt_sliding_gece_gunduz);
        bt_sliderMenuGeceGunduz.setOnClickListener(this);

        findViewById(R.id.bt_sliding_mehaz_topla).setOnClickListener(this);
        findViewById(R.id.bt_sliding_arama).setOnClickListener(this);
        findViewById(R.id.bt_sliding_sayfagit).setOnClickListener(this);
        findViewById(R.id.bt_sliding_fihrist).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kitap_ac).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kisaretler).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kaydir).setOnClickListener(this);
        bt_sliderMenuSeslendir = (Button) findViewById(R.id.bt_sliding_seslendir);
        bt_sliderMenuSeslendir.setOnClickListener(this);

        vw_sliderMenuUstBar = findViewById(R.id.ll_slider_menu_ust_bar);
        vw_sliderMenuAltParca = findViewById(R.id.sv_sliderMenuAltParca);
        vw_sliderCizgi = findViewById(R.id.vw_sliderCizgi);

        findViewById(R.id.bt_sliding_ayarlar).setOnClickListener(this);

        findViewById(R.id.bt_sliding_gecmis).setOnClickListener(this);

        findViewById(R.id.bt_sliding_notlar).setOnClickListener(this);

        findViewById(R.id.bt_sliding_tarihcevir).setOnClickListener(this);

        mainLinearContainer = findViewById(R.id.linear);

        ll_frameMain2 = (LinearLayout) findViewById(R.id.ll_frameMain2);
        ll_actionBarNormaParca = (LinearLayout) findViewById(R.id.ll_actionBarNormalParca);
        mainFrame1 = (FrameLayout) findViewById(R.id.FrameMain);
        mainFrame2 = (FrameLayout) findViewById(R.id.FrameMain2);
        mainFramesAnaFrame = (FrameLayout) findViewById(R.id.fl_drawer_ust_menu_double_books_main_frame);
        multiKitapAraCizgi = (FrameLayout) findViewById(R.id.fl_drawer_ust_multi_ara_cizgi);
        ll_frame1TitleBar = (LinearLayout) findViewById(R.id.ll_frame1TitleBar);
        ll_frame1TitleBar.setOnClickListener(this);
        ll_frame2TitleBar = (LinearLayout) findViewById(R.id.ll_frame2TitleBar);
        ll_frame2TitleBar.setOnClickListener(this);
        b_frame1Close = (Button) findViewById(R.id.b_frame1Close);
        b_frame1Close.setOnClickListener(this);
        b_frame2Close = (Button) findViewById(R.id.b_frame2Close);
        b_frame2Close.setOnClickListener(this);

        // The screen starts in single-window mode. Frame 1 holds sw1, and frame 2 with its title
        // bar stays hidden until a second window opens.
        mainFrame1.addView(sw1);

        ll_frame1TitleBar.setVisibility(View.GONE);

        ll_frameMain2.setVisibility(View.GONE);

        sw = sw1;

        mainAramaAltPanel = (LinearLayout) findViewById(R.id.linearLayoutMainAramaAltPanel);
        mainAramaAltPanelCizgi = findViewById(R.id.viewMainAramaAltPanel);

        aramaButtonOnceki = (ImageButton) findViewById(R.id.imageButtonAramaOnceki);
        aramaButtonOnceki.setOnClickListener(v->sw.oncekiniGoster());
        aramaButtonSonraki = (ImageButton) findViewById(R.id.imageButtonAramaSonraki);
        aramaButtonSonraki.setOnClickListener(v->sw.sonrakiniGoster());
        aramaButtonGeri = (ImageButton) findViewById(R.id.imageButtonAramaGeri);
        aramaButtonGeri.setOnClickListener(v->{
            kulliMi = false;
            aramaPanelShowHide(false);
            // Returning to the full search list is only possible when earlier results are still
            // held.
            if (KulliAramaVars.kulliSonuclari != null) {
                aramaEkraniniAc(KulliAramaVars.kulliAramaKelime, true, KulliAramaVars.kulliLatinArabOsmMi, KulliAramaVars.tamKelimeChecked1);
            }
        });
        aramaImageButtonClose = (ImageButton) findViewById(R.id.imageButtonAramaClose);
        aramaImageButtonClose.setOnClickListener(v->aramaVarGoster(false));

        arananKitaplarSpinner = (Spinner) findViewById(R.id.spinnerAramaBarYerler);
        arananYerSayisiTextView = (TextView) findViewById(R.id.textViewAramaBarBulunanSayisi);

        noOfOpenedWindow = 1;

        int indSaved;
        int ilkIndx = indNo;

        // A list launch needs both a page index and a stored action number. Only then is pIndx2
        // used as the end of the range to highlight. Otherwise the last page saved under the file
        // name is used, stored as a long and narrowed to int, or 0 for a book never opened.
        if (ilkIndx >= 0 && ihtiyatActionNo >= 0) {
            indSaved = getIntent().getIntExtra("pIndx2", -1);
        }
        else {
            if (mOkumaSettings.contains(sw.fileName))
                ilkIndx = (int)mOkumaSettings.getLong(sw.fileName, 0);
            else
                ilkIndx=0;
            indSaved = -1;
        }

        sw1.pIndxInner[0] = ilkIndx;

        titleKitapSayfa = (TextView) findViewById(R.id.textViewKitapTitle);
        titleKitapFihrist = (TextView) findViewById(R.id.textViewKitapFihrist);
        kitapTitleScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewCustomTitleKitapAdiContainer);
        ll_hScrollBarsContainer2 = (LinearLayout) findViewById(R.id.ll_h_scrollBarsContainer2);
        ll_hScrollBarsContainer2.setOnClickListener(v->homeButtonClick());

        titleSaat = (TextView) findViewById(R.id.textViewTitleSaat);
        titleNamazVakit = (TextView) findViewById(R.id.textViewTitleNamaz);

        findViewById(R.id.linearLayoutCustomTitleSaatContainer).setOnClickListener(v->{
            FragmentManager fm = getSupportFragmentManager();
            AlertNamazVakitDialog dialog = AlertNamazVakitDialog.newInstance(KitapSayfaActivityNew.this, namazVakitlerClass);
            dialog.setRetainInstance(false);
            dialog.show(fm, "namaz_dialog");

        });

        namazVakitlerClass = new NamazVakitlerClass(this, titleNamazVakit);

        multiSayfaTogButton = (ToggleButton) findViewById(R.id.tb_TitleMultiScreen);
        multiSayfaTogButton.setOnClickListener(v->cokluEkranButtonDuzenle());

        bt_aktifSayfaSec1 = (Button) findViewById(R.id.bt_aktifSayfa1);
        bt_aktifSayfaSec1.setOnClickListener(this);
        bt_aktifSayfaSec2 = (Button) findViewById(R.id.bt_aktifSayfa2);
        bt_aktifSayfaSec2.setOnClickListener(this);

        multi_sayfaGoster = (ImageButton) findViewById(R.id.imb_multiSayfaGoster);
        multi_sayfaGoster.setOnClickListener(this);

        imb_aktifSayfaChange = (ImageButton) findViewById(R.id.imb_aktifSayfaChange);
        imb_aktifSayfaChange.setOnClickListener(this);
        // Changing the active page is offered only when no reading program is loaded.
        imb_aktifSayfaChange.setVisibility(programAdi==null ? View.VISIBLE : View.INVISIBLE);
        imb_aktifSayfaWinSynch = (ImageButton) findViewById(R.id.imb_aktifSayfaWindowsSynch);
        imb_aktifSayfaWinSynch.setOnClickListener(this);
        imb_aktifSayfaWinSynchHazirla();

        ll_aktifSayfaTitleBarPanel = (LinearLayout) findViewById(R.id.ll_aktifSayfa_title_panel);

        ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);

        gecisListeAc();

        cokluKitapTabLayout = (TabLayout) findViewById(R.id.coklu_ekran_tab_layout);
        cokluKitapTabPanel = (LinearLayout) findViewById(R.id.ll_cokluEkranAnaPanel);

        imb_cokluEkranAyar = (ImageButton) findViewById(R.id.imb_cokluEkranAyar);
        imb_cokluEkranAyar.setOnClickListener(this);
        imb_cokluEkranAdd = (ImageButton) findViewById(R.id.imb_cokluEkranEkle);
        imb_cokluEkranAdd.setOnClickListener(this);

        imbMenuButton = (ImageButton) findViewById(R.id.imb_title_bar_menu);
        imbMenuButton.setOnClickListener(this);

        // Label for the multi-page toggle. It shows "+" when the page-transition list is empty.
        // Otherwise it shows the list size if this page already has a slot (sayfaGecisListeSiraNo
        // >= 0), or size + 1 if it will be added. For example, 3 entries with no slot gives "4".
        String bbc2 = sayfaGecisList.isEmpty() ? "+" : String.format(new Locale("TR"), "%d", sw1.sayfaGecisListeSiraNo >= 0 ? sayfaGecisList.size() : sayfaGecisList.size()+1);
        multiSayfaTogButton.setTextOn(bbc2);
        multiSayfaTogButton.setTextOff(bbc2);
        multiSayfaTogButton.setText(bbc2);

        cResolver = getContentResolver();
        window = getWindow();
        vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        // Stored brightness settings, falling back to level 120, automatic mode and a minimum of
        // 20.
        brightness = mOkumaSettings.getInt("brightnessLevel28", 120);
        brightnessMode = mOkumaSettings.getInt("brightnessMode28", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        brightnessMinimum = mOkumaSettings.getInt("brightnessMinimum38", 20);
        brightnessMinimumIkazVar = mOkumaSettings.getBoolean("brightnessMinimumIkaz2", true);

        settingsleriAl2();

        actionNo = getIntent().getIntExtra("actionNo", 0);
        if (tamEkran) {
            tamEkranYap();
        }

        // Fonts are set up before the background pattern bitmap is loaded.
        sw1.font_init();

        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);

        // A full-search launch uses the same start-up state as ilkAcilis 2.
        if (kulliMi) {
            ilkAcilis = 2;
        }

        if (ilkAcilis==2) {
            slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
        }

        // The screen is kept on only for awake level 1.
        if (awakeLevel == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        DrawableVars.textSelectDrawable = ContextCompat.getDrawable(this, R.drawable.vector_ok_lollipop);

        vurguRenks = new int[] {
                ContextCompat.getColor(this, R.color.keep_sari),
                ContextCompat.getColor(this, R.color.keep_kirmizi),
                ContextCompat.getColor(this, R.color.keep_turuncu),
                ContextCompat.getColor(this, R.color.keep_eflatun),
                ContextCompat.getColor(this, R.color.keep_magenta),
                ContextCompat.getColor(this, R.color.keep_yesil),
                ContextCompat.getColor(this, R.color.keep_pembe)};

        sw.kitapIsaretleriCek();

        sw.kitapNotlariCek();

        sw.boyamalariCek();

        // indSaved is only >= 0 on the list-launch path. The highlight then spans indNo to
        // indSaved. It is added after the stored highlights are loaded, so the load does not
        // replace it.
        if (indSaved >= 0) {
            // Keeps the RGB of the Latin text colour and forces alpha to 0x32 (50 of 255, about
            // 20% opacity), so the highlight tints the text without hiding it. For example,
            // 0xFF102030 becomes 0x32102030.
            int rnk = (sw.latinRGB & 0x00FFFFFF) | 0x32000000;
            sw.kitapVurgularList.vurguEkle(new Vurgular(indNo, indSaved, rnk, false, false));
        }

        // Records the start page, file and book name this screen opened with.
        sonBasariliKitap = new sonBasariliKitapType(sw.pIndxInner[0], sw.fileName, sw.kName);

        // The connection is opened before the page index is built from the buffer. The first page
        // is filled only once the view has a width.
        sw1.f_connection_ac();

        sw1.rnkSayfaIndxOlustur(sw.buff);
        if (sw.screenW > 0) {
            sw.ilkSayfaDoldur(true);
        }

        // Files whose names start with "tesbihat" always run action 1 when opened with action 0 or
        // 4. ihtiyatActionNo is set as well so the check below lets it through.
        if ((actionNo==0 || actionNo == 4) && sw.fileName.startsWith("tesbihat")) {
            actionNo=1;
            ihtiyatActionNo=1;
        }

        // An action only runs when both the intent and the one-shot preference carry a positive
        // number, and the stored one is below 200. Actions 3 and 100 wait 500 ms. The others are
        // posted with no delay, so they still run only after onCreate returns.
        if (actionNo > 0 && ihtiyatActionNo > 0 && ihtiyatActionNo < 200) {
            actionHandler = new Handler();

            if (actionNo == 3 || actionNo == 100) {
                handler3.postDelayed(rn_action,  500);
            }
            else {
                handler3.postDelayed(rn_action, 0);
            }
        }

        // A single Toast is created with no text.
        mukerrerToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);

        sliderMenuWidhtAyarla();

        geceModu();

    }

    /**
     * Holds a page index, a file name and a book name together.
     */
    private class sonBasariliKitapType {
        public int sonBasIndx;
        public String sonBasFileName;
        public String sonBaskName;

        sonBasariliKitapType(int bi, String bf, String bk) {
            sonBasIndx = bi;
            sonBasFileName = bf;
            sonBaskName = bk;
        }
    }

}
