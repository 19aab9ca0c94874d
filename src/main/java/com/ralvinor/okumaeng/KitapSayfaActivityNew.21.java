package com.ralvinor.okumaeng;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements
        SplashComm,
        SpeechComm,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface
{
    Paint currVurguRengi;
    static float metricsDensity;

    SharedPreferences mOkumaSettings;
    SharedPreferences kitapBoyama;
    MealIndx[] mealIndexes;
    static boolean gunduzModu = true;
    DersNotData dersNotClass;
    PopupWindow secimPopupWindow;
    LinearLayout mainLinearContainer;
    boolean secimModu;
    public boolean shortcutFinishKontrol;
    int latAramaType;

    ActivityResultLauncher<Intent> activityResultInputRequest;


     public class SampleView extends View {
        public int screenW;
        public String fileName;
        public QLugatClass qLugatClass;
        public int kaydirmaY;

        boolean vurguVar;
        boolean altUstModu = false;
        int vurguSatirNo1,vurguSatirNo2,vurguY1,vurguX1,vurguX2,vurguY2;
        int vurgu1_pIndx,vurgu2_pIndx;
        int basOkY,sonOkY;
        Context context;

        List<View> secimPopupSecimIlkGrup;
        List<View> secimPopupSecimArray;

         int[] rnkSayfaIndx;
         LinesTypeListe lines2;
         byte[] buff;
         int envarRnkSozler;
         LugatBas lugatBas=new LugatBas();
        NotlarList kitapNotlarList;
        Button bt_dersNotEkle;
        Button bt_secimAramaYap;
        Button bt_secimVurgula;
        Button bt_secimPopupVurguKaldir;
        String kName;



         /**
          * vurguAyarla runs before anything reads vurgu1_pIndx or vurgu2_pIndx, since the copy
          * text, source and stored ranges all depend on them.
          */
         void secimMenu(int secenek) {
            vurguAyarla();
            final String kopyaMetin = kopyaMetniCek(vurgu1_pIndx,vurgu2_pIndx);
            // The source reads as book name and title, then " - ", then the page of the selection
            // start.
            String mehaz = kName+envarRnkSozlerTitleVer(envarRnkSozler)+" - "+sayfayiBul(buff,vurgu1_pIndx, envarRnkSozler > 0,rnkSayfaIndx);
            String kopya;
            if (copyFihristVar)
                kopya=kopyaMetin+"\n"+fihristAl(vurgu1_pIndx);
            else
                kopya=kopyaMetin;
            if (copyMehazVar)
                kopya= kopya + (sonHarfEnterMi(kopya)?"":"\n")+ mehaz;

            switch (secenek) {
                // Selection mode is kept here; only the popup contents change.
                case 14:
                    qLugatClass.dismissPopup();
                    popupSecimMenuGoster(false);
                    break;
                case 12:
                    latAramaType=2;
                    StringBuilder sb = new StringBuilder();
                    boolean arabi= secimMetniniCek(sb);
                    String gelenMetin;
                    // Arabic selections are searched as-is. Other text is first converted to the
                    // search's byte form.
                    if (arabi)
                        gelenMetin=sb.toString().trim();
                    else {
                        gelenMetin=textFuncs.unicodeToNurFontStr(sb.toString().trim());
                        gelenMetin=textFuncs.arabiShapedByteDonArapcaArama(new StringBuilder(gelenMetin));
                    }

                    // arama tipi: 0, 1 veya 2 (os ile başlayan dosyalar)
                    int laAt;
                    if (arabi) laAt = 0;
                    else if (fileName.startsWith("os")) laAt=2;
                    else laAt = 1;
                    // A file starting with "os" still falls back to type 1 when the word at the
                    // lugat position is marked arab.
                    if (laAt == 2 && lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).latArabOsm== LatArabOsm.arab)
                        laAt=1;
                    aramaEkraniniAc(gelenMetin,false,laAt,false);
                    secimModuBitti();
                    break;
                case 10:
                    qIsaretlerDialogGoster(lugatBas.lugat_satir_no);
                    secimModuBitti();
                    break;
                case 11:    //q not
                    kitapNotlarList.qNotMenuGoster(null,
                            KitapSayfaActivityNew.this,mainLinearContainer,
                            kName+"-"+sayfayiBul(buff,lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, envarRnkSozler > 0,rnkSayfaIndx));
                    secimModuBitti();
                    break;
                case 1:  //Copy
                    {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", kopya);
                        // getSystemService may return null, in which case nothing is copied but
                        // the toast still shows.
                        if (clipboard != null) clipboard.setPrimaryClip(clip);
                        secimModuBitti();
                        Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.kopyalama_activity_2), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 100:   //Vurguyla
                    {
                    int vurguRenk = mOkumaSettings.getInt("vurguRenkRGB4",ContextCompat.getColor(KitapSayfaActivityNew.this,R.color.keep_sari));
                        boolean altCizgiVar=mOkumaSettings.getBoolean("vurguAltCizgiVar2",false);
                    boolean vurguVar=mOkumaSettings.getBoolean("vurguBoyamaVar",true);
                    SharedPreferences.Editor editor=kitapBoyama.edit();
                    // The highlight key is the file name plus the start index, so a second
                    // highlight starting at the same index overwrites the first. For example, file
                    // "x" with a range of 120..180 is stored as key "x@120" and value
                    // "180@<color>@false@true@@@@".
                    editor.putString(fileName+"@"+vurgu1_pIndx,vurgu2_pIndx+"@"+vurguRenk+"@"+altCizgiVar+"@"+vurguVar+"@@@@");
                    editor.apply();
                    // Stored highlights are reloaded before the page is redrawn, so the new one
                    // appears at once.
                    boyamalariCek();
                    samePage(false,true);
                    int[] konum=new int[2];
                    // The position is read while the selection popup is still in place, before
                    // secimModuBitti, so the color menu opens where the popup was.
                    secimPopupWindow.getContentView().getLocationOnScreen(konum);
                    popupVurguRenkSecMenuGoster(konum[0],konum[1]);
                    secimModuBitti();
                    }
                    break;
                case 16:    //Vurgu Kaldırma
                    // Selection mode is not ended here.
                    alertVurguKaldirilsinMiDialog();
                    break;
                case 201:   //Ders Notuna Ekle
                case 200:
                case 202:
                    {
                    // Ders-not copies always carry the source. If copyMehazVar is set, the source
                    // was already appended above, so it is not added twice.
                    if (!copyMehazVar) {
                        kopya = kopya + (sonHarfEnterMi(kopya) ? "" : "\n") + mehaz;
                    }
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip2 = ClipData.newPlainText("", kopya);
                    if (clipboardManager != null) clipboardManager.setPrimaryClip(clip2);
                    // Maps the three ders-not choices to 0, 1 and 2: 200 to 0, 201 (click) to 1,
                    // 202 (long click) to 2. This popup only wires 201 and 202.
                    dersNotuKopyala(kopya, secenek-200);
                    secimModuBitti();
                    }
                    break;
                case 3:     //Paylaş
                    {
                   Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,kopya);
                   shortcutFinishKontrol=false;
                    startActivity(Intent.createChooser(intent, getString(R.string.widget_duzenle_actitivty_5)));
                    secimModuBitti();
                    }
                    break;
                case 4:     //Widget
                    Intent intent =new Intent(KitapSayfaActivityNew.this,WidgetDuzenleActivity.class);
                    intent.putExtra("vecize",kopyaMetin);
                    intent.putExtra("mehaz", mehaz);
                    // The range travels as fileName___start___end.
                    intent.putExtra("mehazYeri", fileName+"___"+vurgu1_pIndx+"___"+vurgu2_pIndx);
                   shortcutFinishKontrol=false;
                    activityResultInputRequest.launch(intent);
                    secimModuBitti();
                    break;
                case 8:     //Ders notu listesine ekle
                    // The list entry stores its label plus the start and end indexes as strings.
                    KitapSayfaActivityNew.this.dersNotClass.dersNotPopupListeMaddeEkle(
                            (kName+"-"+ sayfayiBul(buff,vurgu1_pIndx,envarRnkSozler > 0,rnkSayfaIndx)+" "+ fihristAl(vurgu1_pIndx))
                            ,String.valueOf(vurgu1_pIndx),String.valueOf(vurgu2_pIndx));
                    KitapSayfaActivityNew.this.dersNotClass.dersNotPopupGenisle(true);
                    secimModuBitti();
                    break;
            }
        }

        void isaretle() {
            int vurguRenk=renkBelirle3(false);
            currVurguRengi = new Paint();
            currVurguRengi.setColor(vurguRenk);
            LineWordNo lineWordNoBas = indxToLineWord(lugatBas.lugatBasPindx);
            LineWordNo lineWordNoSon = indxToLineWord(lugatBas.lugatSonPindx);
            vurguX1=lineWordNoBas.wrd.draw_x;
            // The highlight ends after the last word's trimmed text. For example, draw_x 300 plus
            // a length of 40 gives 340.
            vurguX2=lineWordNoSon.wrd.draw_x+lineWordNoSon.wrd.wordTrimmedLen;
            vurguY1=lineWordNoBas.satir.lineUstY;
            vurguY2=lineWordNoSon.satir.lineUstY;
            vurguSatirNo1=lineWordNoBas.lineNo;
            vurguSatirNo2=lineWordNoSon.lineNo;
            vurguVar=true;
            basOkY=lineWordNoBas.satir.lineUstY;
            sonOkY=lineWordNoSon.satir.lineUstY;
            sw_invalidate();
            secimModu=true;
            LayoutInflater inflaterQ = (LayoutInflater) KitapSayfaActivityNew.this.getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutQ = inflaterQ.inflate(gunduzModu?R.layout.sec_dialog:R.layout.sec_dialog_gece, mainLinearContainer, false);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Any popup still showing is closed before the field is replaced. Otherwise the old
            // window would stay on screen with nothing left to dismiss it.
            if (secimPopupWindow!=null && secimPopupWindow.isShowing())
                secimPopupWindow.dismiss();
            secimPopupWindow = new PopupWindow(layoutQ);
            secimPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent)));
            secimPopupWindow.setOutsideTouchable(true);
            // Undoes what opening the popup did: the ders-not add marker is hidden again and the
            // slider panel comes back. A nonzero kaydirmaY switches to altUstModu.
            secimPopupWindow.setOnDismissListener(() -> {
                if (dersNotClass != null)
                    dersNotClass.img_ekle_var.setVisibility(View.GONE);
                if (kaydirmaY!=0)
                    altUstModu=true;
                sliderPanelShowHideActual(true);
            });

            secimPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);
            secimPopupSecimIlkGrup=new ArrayList<View>();
            secimPopupSecimArray=new ArrayList<View>();
            Button copy=layoutQ.findViewById(R.id.bt_secimCopy);
            copy.setOnClickListener(v->secimMenu(1));
            secimPopupSecimArray.add(copy);
            bt_dersNotEkle=layoutQ.findViewById(R.id.bt_secimEkle);
            bt_dersNotEkle.setOnClickListener(v->secimMenu(8));
            Button share=layoutQ.findViewById(R.id.bt_secimPaylas);
            share.setOnClickListener(v->secimMenu(3));
            secimPopupSecimArray.add(share);
            Button wgt=layoutQ.findViewById(R.id.bt_secimWidget);
            wgt.setOnClickListener(v->secimMenu(4));
            secimPopupSecimArray.add(wgt);
            View view_secimGrup=layoutQ.findViewById(R.id.view_secimGrup);

            secimPopupSecimArray.add(view_secimGrup);

            bt_secimAramaYap=layoutQ.findViewById(R.id.buttonQLugatArama);
            bt_secimAramaYap.setOnClickListener(v-> secimMenu(12));
            Button buttonQLugatNewIsaret=layoutQ.findViewById(R.id.buttonQLugatNewIsaret);
            buttonQLugatNewIsaret.setOnClickListener(v-> secimMenu(10));
            secimPopupSecimIlkGrup.add(buttonQLugatNewIsaret);
            Button buttonQLugatNotEkle=layoutQ.findViewById(R.id.buttonQLugatNotEkle);
            buttonQLugatNotEkle.setOnClickListener(v->secimMenu(11));

            Button buttonQLugatSecim=layoutQ.findViewById(R.id.buttonQLugatSecim);
            buttonQLugatSecim.setOnClickListener(v-> secimMenu(14));
            secimPopupSecimIlkGrup.add(buttonQLugatSecim);
            bt_secimPopupVurguKaldir=layoutQ.findViewById(R.id.buttonQLugatVurguKaldir);
            bt_secimPopupVurguKaldir.setOnClickListener(v->secimMenu(16));
            secimPopupSecimIlkGrup.add(bt_secimPopupVurguKaldir);
            bt_secimVurgula=layoutQ.findViewById(R.id.bt_secimVurgu);
            bt_secimVurgula.setOnClickListener(v->secimMenu(100));
            secimPopupSecimArray.add(bt_secimVurgula);
            Button bt_dersCopyAc=layoutQ.findViewById(R.id.bt_dersCopyAc);
            bt_dersCopyAc.setOnClickListener(v->secimMenu(201));
            secimPopupSecimArray.add(bt_dersCopyAc);
            bt_dersCopyAc.setOnLongClickListener(v -> {
                secimMenu(202);
                return true;
                });
            int genisWidth=(int)(480*metrics.density);

            // The popup is 480 dp wide but never wider than the view. At density 2 that is 960 px,
            // which is capped to 720 on a 720 px wide screen.
            int secimWidth = genisWidth > screenW ? screenW : genisWidth;
            secimPopupWindow.setWidth(secimWidth);


            secimPopupWindow.setHeight((int)getResources().getDimension(R.dimen.altpanelHeight));
            // The slider panel stays hidden while the selection popup is up. The dismiss listener
            // shows it again.
            sliderPanelShowHideActual(false);

            popupSecimMenuGoster(true);
        }
        /**
         * Meal indexes are loaded on first use. Returns -1 when they still cannot be loaded.
         */
        int mealSiraNoBul() {
            if(mealIndexes==null) f_mealIndAc(this.fileName);
            if(mealIndexes==null) return -1;
            else return kitaptaMealIndexiniBul(lugatBas.lugatBasPindx);

        }
        void secimPopupGosterGizleInner(List<View> listVar,boolean goster){
            for (View vv:listVar
                 ) {
                vv.setVisibility(goster?View.VISIBLE:View.GONE);
            }
        }
        /**
         * 1 shows the first group and hides the second, and 2 does the reverse. Any other value
         * leaves both groups as they are. Buttons in neither list stay visible in both modes.
         */
        void secimPopupGosterGizle(int islemSekli){
            switch (islemSekli){
                case 1:
                    secimPopupGosterGizleInner(secimPopupSecimIlkGrup,true);
                    secimPopupGosterGizleInner(secimPopupSecimArray,false);

                    break;
                case 2:
                    secimPopupGosterGizleInner(secimPopupSecimIlkGrup,false);
                    secimPopupGosterGizleInner(secimPopupSecimArray,true);
                    break;
            }
            // Without dersNotClass the add-to-ders-not button is hidden, whatever the mode.
            if (dersNotClass!=null) {
                bt_dersNotEkle.setVisibility(View.VISIBLE);
                KitapSayfaActivityNew.this.dersNotClass.img_ekle_var.setVisibility(View.VISIBLE);
                KitapSayfaActivityNew.this.dersNotClass.imbOncekiMehaz.setVisibility(View.GONE);
                dersNotClass.imbSonrakiMehaz.setVisibility(View.GONE);
                int dlgSize = (int) (60 * metricsDensity);

                // Places a square of 60 dp at x = deviceWidht, centered vertically. For example,
                // at density 3 the square is 180 px, and on a 1920 px tall screen y = (1920-180)/2
                // = 870.
                dersNotClass.dersNotPopup.update(deviceWidht,(deviceHeight-dlgSize)/2,dlgSize,dlgSize);
            } else bt_dersNotEkle.setVisibility(View.GONE);

        }

    }
}
