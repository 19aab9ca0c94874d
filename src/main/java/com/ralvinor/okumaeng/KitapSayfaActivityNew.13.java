package com.ralvinor.okumaeng;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives results from the screens and dialogs started here. A result is routed by its request
 * code and, for general results, by the "actType" extra.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm
        , SpeechComm
        , View.OnClickListener
        , AdapterView.OnItemSelectedListener
        , SeekBar.OnSeekBarChangeListener
        , DosyaSecCommunicator
        , CompoundButton.OnCheckedChangeListener
        , AlertFihristDialog.FihristComm
        , SayfaPreviewDialog.SayfaPrevComm
        , AlertKitaTabsSiralama.TabsSiralamaCom
        , NotlarCommunicator
        , AlertIsaretlerDialog.AlertIsaretlerDialogInterface
        , AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
        , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface
        , DersNotData.DersNotDataInterface
        , SayacClass.SayacInterface {
    
    LinearLayout mainLinearContainer;
    SampleView sw;
    /**
     * sw is the view that later calls act on. Results with swNo 2 point it at sw2, and it stays
     * there after the result is handled.
     */
    SampleView sw1,sw2;
    PBilgiClass pBilgi;
    String programAdi;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    static boolean gunduzModu = true;
    int latAramaType
            ,latAramaTypeDepo
            ,osmLatSecimVarInt
            ;
    MealIndx mealIndexes[];
    SharedPreferences mOkumaSettings;
    int indNo, SPEECH_REQUEST1, SPEECH_REQUEST2
            ;
    boolean kitaptaArandi;
    DersNotData dersNotClass;
    List<String> isaretGruplari;

    /**
     * Routes one activity result. Request code 25 is the TTS voice-data check, SPEECH_REQUEST1 and
     * SPEECH_REQUEST2 are speech input, and any other code goes through the "actType" switch.
     */
    private void activityResult(ActivityResult result, int resultRequestCode)
    {
        int resultCode = result.getResultCode();
        Intent data = result.getData();


        // This is tested before the speech codes, so a speech request code equal to 25 would be
        // treated as a TTS check.
        if(resultRequestCode==25)
        {
            if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                // success, create the TTS instance
                ttsStartService();
            }
            else
            {
                // When voice data is missing, the installer is opened and TTS is not started in
                // this call.
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
        else if (resultRequestCode==SPEECH_REQUEST1 || resultRequestCode==SPEECH_REQUEST2)
        {
            // The error toasts index this array 0 to 4 (audio, client, network, no match, server),
            // so it needs at least five entries in that order.
            String[] speechHata= getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
            String s;
            if (resultCode == RESULT_OK) // RECOGNIZER CAGIRILDI
            {
                // Speech was recognized,now create a list of recognition results:
                ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognized result is tried as a page number.
                if (textMatchList != null && !textMatchList.isEmpty()) {
                    String goTo = textMatchList.get(0);
                    try {
                        // A non-numeric result such as "twelve" or "12a" throws
                        // NumberFormatException and ends in the catch below. An exception thrown
                        // by sayfayaGit also ends there and lists the words.
                        int indx = Integer.parseInt(goTo);
                        // A SPEECH_REQUEST2 result moves to sw2 only when sw2 exists and the
                        // current view is number 1. Otherwise the current view is used.
                        if (resultRequestCode == SPEECH_REQUEST2) {
                            if (sw2 != null)
                            {
                                if (sw.swNo == 1) {
                                    sw = sw2;
                                }
                            }
                        }
                        sw.sayfayaGit(0, indx, true);
                    } catch (Exception e) {
                        // not a page number: list the recognized words
                        speechKelimeleriListele(textMatchList);
                    }

                } else {
                    speechKelimeleriListele(textMatchList);
                }

            } else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
                s = speechHata[0];
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
                s = speechHata[1];
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
                s = speechHata[2];
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
                s = speechHata[3];
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
                s = speechHata[4];
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // The preferences are read on every result because p_indx is the fallback page for
            // views that have no layout size yet.
            mOkumaSettings = getSharedPreferences("OkumaPrefs",MODE_PRIVATE);
            int prefIndx=mOkumaSettings.getInt("p_indx", 0);
            int indx;
            if (resultCode == RESULT_OK)
            {
                // Without data or an "actType" extra, nothing is done.
                if(data==null)
                    return;
                if(!data.hasExtra("actType"))
                    return;

                // Every action except 1 needs lines2, so it is filled first when still null.
                if(data.getIntExtra("actType",0)!=1)
                {
                    if (sw.lines2==null)
                        sw.linesDoldur();
                }
                // Unknown actType values fall to default and change nothing.
                switch (data.getIntExtra("actType",0))
                {
                    // Settings were changed, so both views are reinitialized and brightness is
                    // reapplied.
                    case 1:
                        if(awakeLevel==1)
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        settingsleriAl2();
                        sw1.font_init();
                        sw1.f_connection_ac();
                        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                        sw1.rnkSayfaIndxOlustur(sw1.buff);
                        sayfaSetTitle(sw1);
                        if(sw2!=null)
                        {
                            sw2.font_init();
                            sw2.f_connection_ac();
                            sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            sw2.rnkSayfaIndxOlustur(sw2.buff);
                            sayfaSetTitle(sw2);
                        }

                        // screenH 0 means the view has not been measured. Only the start index is
                        // stored instead of redrawing.
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = prefIndx;
                        }else {
                            sw1.samePage(true);
                            if(sw2!=null) {
                                sw2.samePage(true);
                            }
                        }
                        parlaklikAyariYap(brightness,brightnessMode);
                        break;

                    // swNo 2 targets sw2. If sw2 is null, the current view is kept.
                    case 11:
                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }
                        sw.f_connection_ac();
                        sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                        if(data.getBooleanExtra("mehazToplaAktif",false)) {
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu, mainLinearContainer);
                        }
                        aramaVarGoster(false);
                        // Reset together with aramaVarGoster(false).
                        osmLatSecimVarInt = 0;
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = prefIndx;
                        }else
                            sw.samePage(false);

                        break;

                    // Open a book at a given index. fName must not be null, because equals is
                    // called on it.
                    case 9:
                        String fName = data.getStringExtra("fName"),kName
                                ,isaretName = data.getStringExtra("isaretName");
                        indx = data.getIntExtra("indxNo",0);

                        // Any active reading program is cancelled, and the user is told.
                        if(programAdi!=null) {
                            programAdi = null;
                            pBilgi = null;
                            Toast.makeText(KitapSayfaActivityNew.this,R.string.okuma_takip_iptal,Toast.LENGTH_LONG).show();
                        }

                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }

                        // The book is reloaded only when the file differs. Bookmarks are reloaded
                        // in either case.
                        if(!fName.equals(sw.fileName))
                        {
                            sw.fileName=fName;
                            kName = data.getStringExtra("kName");
                            sw.kName = kName;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames =null;
                            mealIndexes =null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.kitapNotlariCek();
                            sw.boyamalariCek();
                            sw.rnkSayfaIndxOlustur(sw.buff);
                        }
                        sw.kitapIsaretleriCek();
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = indx;
                        }else
                        {
                            sw.doldur_yazi(indx,true,false,false);
                            sw.sw_invalidate();
                        }
                        // A null isaretName leaves the earlier cagiranIsaretName in place.
                        if(isaretName!=null)
                        {
                                sw.cagiranIsaretName = isaretName;
                        }

                        Toast.makeText(KitapSayfaActivityNew.this
                                ,sw.sayfayiBulInner() + getString(R.string.nokta_sayfaya_gidildi)
                                ,Toast.LENGTH_LONG).show();
                        break;
                    // Result of a general search: the option flags are copied into KulliAramaVars.
                    case 10:
                        if(programAdi!=null) {
                            programAdi = null;
                            pBilgi = null;
                            Toast.makeText(KitapSayfaActivityNew.this,R.string.okuma_takip_iptal,Toast.LENGTH_LONG).show();
                        }

                        // Missing extras default to true for the first four options and false for
                        // the last three.
                        KulliAramaVars.kesmeChecked1 = data.getBooleanExtra("kesmeChecked",true);
                        KulliAramaVars.takkeChecked1 = data.getBooleanExtra("takkeChecked",true);
                        KulliAramaVars.sertSessizChecked1 = data.getBooleanExtra("sertSessizChecked",true);
                        KulliAramaVars.benzerHarfChecked1 = data.getBooleanExtra("benzerHarfChecked",true);
                        KulliAramaVars.tamKelimeChecked1 = data.getBooleanExtra("tamKelimeChecked",false);
                        KulliAramaVars.boslukChecked1 = data.getBooleanExtra("boslukChecked",false);
                        KulliAramaVars.kelimeBasChecked1 = data.getBooleanExtra("kelimeBasChecked",false);

                        if(data.getBooleanExtra("mehazToplaAktif",false)) {
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu, mainLinearContainer);
                        }

                        // aramaTypeOzel 1 selects paragraph search and 3 selects any word. Other
                        // values set both flags false.
                        latAramaType = data.getIntExtra("aramaTypeOzel",0);
                        KulliAramaVars.paragrafAramaVar1 = latAramaType==1;
                        KulliAramaVars.herhangiBirKelime1 = latAramaType==3;
                        latAramaTypeDepo = data.getIntExtra("aramaTypeDepo",0);

                        kitaptaArandi = data.getBooleanExtra("kitaptaArandi",false);

                        KulliAramaVars.kulliLatinArabOsmMi = data.getIntExtra("aramaLatinArapOsm",0);
                        // Mode 2 always forces kelimeBas on and bosluk off, overriding the extras
                        // read above.
                        if(KulliAramaVars.kulliLatinArabOsmMi == 2)
                        {
                            KulliAramaVars.boslukChecked1 = false;
                            KulliAramaVars.kelimeBasChecked1 = true;
                        }

                        fName = data.getStringExtra("fName");

                        // An empty fName stores only the options and opens no book. A null fName
                        // throws NullPointerException here.
                        if(!fName.equals("") )
                        {
                            KulliAramaVars.kulliSonuclari = data.getStringArrayExtra("kulliSonuclari");
                            KulliAramaVars.kulliAramaKelime = data.getStringExtra("aramaKelime");
                            KulliAramaVars.aramaKitaptaMiYapildi = data.getBooleanExtra("aramaKitaptaMiYapildi",false);
                            kName = data.getStringExtra("kName");
                            KulliAramaVars.kulliKitapSira = data.getIntExtra("kitapSira", 0);
                            KulliAramaVars.kulliTeferruatSira = data.getIntExtra("teferruatSira", 0);
                            if(data.getIntExtra("swNo",1)==2)
                            {
                                if(sw2!=null)
                                    sw = sw2;
                            }
                            sw.fileName="";
                            sw.yeniKitapAc(fName,kName,false,false);
                            if(sw.screenH==0) {
                                sw.pIndxInner[0] = 0;
                            }else
                                sw.doldur_yazi(0,false,false,false);

                            // Mode 0 uses the Latin search. Any other mode uses arapcaAramaBasla.
                            if (KulliAramaVars.kulliLatinArabOsmMi == 0)
                                sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                            else
                                sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);

                        }

                        break;
                    // Marks, notes and highlights changed: reload them all, rebuild the page index
                    // and keep the page.
                    case 12:
                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        sw.rnkSayfaIndxOlustur(sw.buff);
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = prefIndx;
                        }else
                            sw.samePage(false);

                        break;

                    // A bookmark was moved. The entry is rebuilt as "name@date" and split into
                    // fields.
                    case 99:
                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }
                        sw.kitapIsaretleriCek();

                        String isaretIsmi = data.getStringExtra("isaretIsmi"),
                                eklemeTarihi = data.getStringExtra("tarih");
                        int yeniIndxNo = data.getIntExtra("yeni_indxNo",0);
                        String isaretEntry = isaretIsmi + "@" + eklemeTarihi;
                        String gA[] = isaretEntrySplit(isaretEntry);
                        // indexOf returns -1 for an unknown group, so grupNo is 0 in that case and
                        // 1-based otherwise.
                        int grupNo = isaretGruplari.indexOf(gA[5]) + 1;
                        // gA[2] must be numeric, or parseInt throws NumberFormatException.
                        ListViewType objeler = new ListViewType(isaretIsmi ,eklemeTarihi, gA[1], gA[3], gA[0], gA[4], gA[5],grupNo,Integer.parseInt(gA[2]),gA[6]);
                        isaretIsmi =  objeler.isaretIsmi;
                        eklemeTarihi =  objeler.tarih;
                        String isaretYerNo =  objeler.shNo;

                        isaretEntry = kitapIsaretiniDegistir2(isaretIsmi + "@" + eklemeTarihi,yeniIndxNo
                                ,objeler.grupAdi,objeler.isaretNickName);

                        int isaretYerNoInt = Integer.parseInt(isaretYerNo);
                        gA = isaretEntrySplit(isaretEntry);

                        // After the change, gA[3] holds the new position.
                        int sayfayaGit = Integer.parseInt(gA[3]);
                        int sayfaSayisi = 0;

                        // The popup gets a forward distance only for the open file, a positive old
                        // position and a later new one. For example, old 40 and new 55 gives 15.
                        // In every other case it is 0.
                        if(objeler.fileName.equals(sw.fileName))
                            if(isaretYerNoInt>0) {
                                if (sayfayaGit > isaretYerNoInt) {
                                    sayfaSayisi = sayfayaGit - isaretYerNoInt;
                                }
                            }

                        sw.cagiranIsaretName = null;
                        geriAlPopup(2, objeler,0, objeler.isaretIsmi,sayfaSayisi,isaretEntry);
                        break;

                    // Same reload as action 12.
                    case 22:
                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        sw.rnkSayfaIndxOlustur(sw.buff);
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = prefIndx;
                        }else
                            sw.samePage(false);

                        break;
                    // Like action 9, but it shows no toast and always reloads notes and
                    // highlights.
                    case 19:
                        indx = data.getIntExtra("indxNo",0);

                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }

                        if(programAdi!=null) {
                            programAdi = null;
                            pBilgi = null;
                            Toast.makeText(KitapSayfaActivityNew.this,R.string.okuma_takip_iptal,Toast.LENGTH_LONG).show();
                        }

                        fName = data.getStringExtra("fName");
                        if(!fName.equals(sw.fileName))
                        {
                            sw.fileName=fName;
                            kName = data.getStringExtra("kName");
                            sw.kName = kName;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames =null;
                            mealIndexes =null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                        }
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        sw.rnkSayfaIndxOlustur(sw.buff);
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = indx;
                        }else
                        {
                            sw.doldur_yazi(indx,true,false,false);
                            sw.sw_invalidate();
                        }

                        break;
                    // Each "...Geri" flag defaults to true, so a missing extra triggers that
                    // reload.
                    case 20:
                        if(programAdi!=null) {
                            programAdi = null;
                            pBilgi = null;
                            Toast.makeText(KitapSayfaActivityNew.this,R.string.okuma_takip_iptal,Toast.LENGTH_LONG).show();
                        }

                        // font_init is repeated so the views pick up the last seekbar values.
                        if(data.getBooleanExtra("ayarGeri", true)) {
                            settingsleriAl2();
                            sw.font_init();//seekbar son degerleri icin.
                            if(awakeLevel==1)
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            parlaklikAyariYap(brightness,brightnessMode);
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            if(sw2!=null) {
                                sw2.font_init();//seekbar son degerleri icin.
                                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            }
                        }
                        // Bookmarks are reloaded on sw1 and sw2, not on sw.
                        if(data.getBooleanExtra("isaretGeri", true)) {
                            sw1.kitapIsaretleriCek();
                            if(sw2!=null)
                                sw2.kitapIsaretleriCek();
                        }

                        // The widgets are refreshed from the application context so the update
                        // does not depend on this activity.
                        if(data.getBooleanExtra("vecizeGeri", true))
                        {
                            Context context = getApplicationContext();
                            AppWidgetManager appWidgetManager = AppWidgetManager
                                    .getInstance(context);
                            int appWidgetIds[] = appWidgetManager
                                    .getAppWidgetIds(new ComponentName(context,
                                            VecizeWidget.class));
                            // onUpdate is called only when at least one VecizeWidget is placed.
                            if (appWidgetIds.length > 0) {
                                new VecizeWidget().onUpdate(context, appWidgetManager,
                                        appWidgetIds);
                            }

                            // Notify the listview widget dataset has changed
                            ComponentName cn = new ComponentName(context, StackWidgetProvider.class);
                            // The stack widget is told that its list data changed, so it reloads
                            // R.id.stack_view.
                            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(cn), R.id.stack_view);
                        }
                        if(data.getBooleanExtra("notlarGeri", true)) {
                            sw1.kitapNotlariCek();
                            if(sw2!=null)
                                sw2.kitapNotlariCek();
                        }
                        if(data.getBooleanExtra("vurguGeri", true)) {
                            sw1.boyamalariCek();
                            if(sw2!=null)
                                sw2.boyamalariCek();
                        }

                        // After the reload, both views are redrawn at their current page.
                        if(sw.screenH==0) {
                            sw.pIndxInner[0] = prefIndx;
                        }else {
                            sw1.samePage(true);
                            if(sw2!=null) {
                                sw2.samePage(true);
                            }
                        }
                        break;
                    // pIndx1 defaults to -1, so a result without it does nothing.
                    case 8755:
                        fName = data.getStringExtra("fName");
                        indx = data.getIntExtra("pIndx1",-1);
                        int begPos = data.getIntExtra("pIndx2",0);
                        if(indx>=0)
                        {
                            if(!fName.equals(sw.fileName))
                            {
                                sw.fileName=fName;
                                // The book name comes from statikler.butunKitaplarK. fileNoDon
                                // must return a valid index for groupNo.
                                int fileNo = fileNoDon(fName);
                                kName = statikler.butunKitaplarK[groupNo][fileNo];

                                sw.kName = kName;
                                sw.f_connection_ac();
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                                sw.fihristNames =null;
                                mealIndexes =null;
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.kitapIsaretleriCek();
                                sw.kitapNotlariCek();
                                sw.rnkSayfaIndxOlustur(sw.buff);
                            }
                            sw.boyamalariCek();
                            // latin text color with a low alpha as highlight
                            if(begPos>=0) {
                                // & binds tighter than |, so this keeps the RGB bits and sets
                                // alpha to 0x32 (50 of 255). For example, 0xFF112233 becomes
                                // 0x32112233.
                                int rGBU = sw.latinRGB & 0x00FFFFFF | 0x32000000;
                                sw.kitapVurgularList.vurguEkle(new Vurgular(indNo, begPos, rGBU,false,false));
                            }

                            // Without a layout size, only the index is stored. Otherwise the page
                            // is filled and redrawn.
                            if(sw.screenH==0)
                                sw.pIndxInner[0] = indx;
                            else
                            {
                                sw.doldur_yazi(indx,true,false,false);
                                sw.sw_invalidate();
                            }
                        }

                        break;
                    // Bookmarks are reloaded and the same page is redrawn. There is no screenH
                    // check here, unlike the other actions.
                    case 999:
                        if(data.getIntExtra("swNo",1)==2)
                        {
                            if(sw2!=null)
                                sw = sw2;
                        }
                        sw.kitapIsaretleriCek();
                        sw.samePage(false);
                        break;
                    default:
                        break;

                }

            }



        }

    }





}
