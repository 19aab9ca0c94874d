package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertDosyaKlasorSecDialog;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertNotlarAcDialog;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reading screen with two page views, sw1 and sw2, plus the current one, sw. It is also the
 * callback target for every listener interface it implements.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements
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

    ActivityResultLauncher<Intent> activityResultTTS;

    ImageButton imb_cokluEkranAdd;

    private boolean kAramaWidgetCagirdi;

    private BroadcastReceiver ttsReceiver;

    private BroadcastReceiver receiver;

    LinearLayout mainLinearContainer;
    FrameLayout mainFramesAnaFrame;

    LinearLayout ll_actionBarNormaParca;
    LinearLayout ll_aktifSayfaTitleBarPanel;

    ImageView slidingMenuHideCollapse;
    ImageView slidingMenuHideCollapseKucuk;
    boolean closeDrawVar;

    Button bt_aktifSayfaSec1;
    Button bt_aktifSayfaSec2;
    /**
     * Static, so the day/night choice is shared by every instance and survives activity recreation
     * while the process lives.
     */
    static boolean gunduzModu = true;
    boolean ayetSureTekrarAyarlarIlk;
    boolean satirArasiIlk;
    boolean harekeRenkIlk;
    boolean fontNoIlk;

    boolean arabFontNoIlk;
    boolean paragArasiIlk;
    boolean hizalamaIlk;

    boolean latinStyleIlk;
    boolean arabiStyleIlk;
    boolean hasiyeStyleIlk;
    boolean sayfaArasiCizgi;

    boolean[] ilkSetMi;

    int hareketTesbitPixelX;
    int hareketTesbitPixelY;
    public static boolean hintVar1;
    static boolean hintVar2;

    /**
     * Static drawables shared by all instances. Each stays referenced until set to null, as
     * rn_ilkAnimasyon does with ilkAcilisKitapResmi.
     */
    public static class DrawableVars {

        static Drawable closeDrawable1;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable textSelectDrawable;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable not_mark;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable ilkAcilisKitapResmi;
        static Drawable golgeDrawable;
    }

    static float metricsDensity;

    TextView arananYerSayisiTextView;

    HorizontalScrollView kitapTitleScrollView;

    private SlidingUpPanelLayout mLayout;

    QMenuClass qMenuClass;

    boolean kulliMi;

    boolean aramaVar;
    TeferruatKelimeYerlerAdvanced mKelimeResult;

    boolean seslendirmeSecimVar;

    boolean ekranAyarDialogTamEkranResetVar;
    PopupWindow secimPopupWindow;
    public boolean shortcutFinishKontrol;
    int osmLatSecimVarInt;
    boolean dipNotGizle = true;
    int sayfaModu;

    int latAramaType;
    int ilkAcilis;
    List<SayfaGecisClass> sayfaGecisList;
    AlertDialog ttsAyarDialog;

    int barHeight;
    SharedPreferences mOkumaSettings;
    SharedPreferences kitapBoyama;
    SharedPreferences kitapIsaretler;
    Button bt_sliderMenuTefekkur;
    Button bt_sliderMenuTamEkran;
    Button bt_sliderMenuGeceGunduz;
    Button bt_sliderMenuSeslendir;
    Button b_frame1Close;
    Button b_frame2Close;
    ImageButton imbMenuButton;
    ImageButton imb_aktifSayfaChange;
    ImageButton imb_aktifSayfaWinSynch;
    ImageButton multi_sayfaGoster;
    ToggleButton multiSayfaTogButton;

    LinearLayout cokluKitapTabPanel;

    LinearLayout ll_hScrollBarsContainer2;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar;
    private Toast mukerrerToast;

    int touchSlop;

    SampleView sw1;
    SampleView sw2;

    final String noFihristBooks = "osemirdag1osemirdag2oskastamonucelcelutiye";

    boolean kitaptaArandi;
    int enSonAcikSekmeNo;

    boolean prevNextFirst;
    boolean playRepeatVar;
    TextView tv_playRepeat1;
    TextView tv_playRepeat2;

    PopupWindow playMenuPopup;
    View playPopupView;
    long playPopupDismiss_t;

    PopupWindow ttsPlayMenuPopup;
    View ttsPlayPopupView;

    int currSesPos;
    int currSesLength;
    int kuranSesParcaBasPos;
    int kuranSesParcaSonPos;
    Runnable playProgressRunnable;
    /**
     * Created during field initialization, so it is tied to the looper of the thread that
     * constructs the activity; the same holds for the other Handler fields.
     */
    Handler playProgressHandler = new Handler();
    AlertDialog sesCalmaAyarlari;
    float sesHiziInner = 1.0f;
    View sesCalmaAyarlariView;
    short[] settArray = null;

    private SayacClass sayacClass;

    sonBasariliKitapType sonBasariliKitap;

    short eq_minEQLevel;

    short eq_maxEQLevel;

    short eq_noOfBands;

    int[] eq_centerFreq;

    Vibrator vibrator;

    ContentResolver cResolver;

    boolean aramaSpinnerInit;

    boolean arabiAramaTamKelime;

    int indNo;

    ImageButton[] imbsVurguRenkSec;

    FrameLayout mainFrame1;
    FrameLayout mainFrame2;

    FrameLayout multiKitapAraCizgi;

    boolean sayfaNoGizle;

    String[] isaretGrups;
    List<String> isaretGruplari;
    AlertIsaretlerDialog isaretDialog;

    boolean secimModu;

    AlertDosyaKlasorSecDialog alertDosyaSecDialog;

    int doubleTapTimeOut;

    /**
     * Kept as fixed instances because Handler.removeCallbacks matches by identity. A freshly
     * created lambda would not cancel an earlier post.
     */
    final Runnable hideUIRunnable = this::hideSystemUI;
    final Runnable showUIRunnable= () -> {
        showSystemUI(true);
    };

    int ilkAnimasyonAlpha = 50;

    int actionNo;

    final int DOUBLETAPMINTIME = 50;

    final int MINSWIPETIME = 250;

    int ihtiyatActionNo = -1;

    PopupWindow kitapNotPopup;
    int kitapNotPopupEnSonX;
    int kitapNotPopupEnSonY;

    ImageButton imb_cokluEkranAyar;

    boolean mealVar = true;

    boolean ilkGoster = true;

    Window window;

    Handler handler3 = new Handler();

    /**
     * The popup may not exist yet when this fires, hence the null check.
     */
    Runnable rn_kaydirPopupDismiss = new Runnable() {
        @Override
        public void run() {
            if (kaydirmaPopupWindow != null)
                kaydirmaPopupWindow.dismiss();
        }
    };

    NamazVakitlerClass namazVakitlerClass;

    PopupWindow kaydirmaPopupWindow;

    final float SEEK_STEP = 2.0f;

    boolean landsNavBarSagda;

    SampleView sw;

    LinearLayout ll_frameMain2;
    LinearLayout mainAramaAltPanel;
    View mainAramaAltPanelCizgi;

    ImageButton aramaButtonGeri;
    ImageButton aramaButtonOnceki;
    ImageButton aramaButtonSonraki;
    ImageButton aramaImageButtonClose;

    String programAdi;

    private View dragView;

    View vw_sliderCizgi;
    View vw_sliderMenuAltParca;
    View vw_sliderMenuUstBar;

    Handler actionHandler;
    Handler saatHandler;
    TextView titleSaat;
    TextView titleNamazVakit;
    Toolbar toolbar;

    float metricsXDpi;

    YandexWebOku yandexWebOk;
    YandexWebOkuJSon yandexWebOkuJSon;

    TabLayout cokluKitapTabLayout;
    int tabListenerActive;

    Spinner arananKitaplarSpinner;

    Dialog ekranAyarDialog;

    SayfaPreviewDialog sayfaPreviewDialog;

    DersNotData dersNotClass;
    String dersNotuMetin;

    Notlar seciliNotlar;

    SeslendirmeTakipClassNew takipClassNew;

    int qlugatFileSize;

    /**
     * Fades the opening image in. Alpha starts at 50 and rises by 7 every 50 ms; from 50 it takes
     * 28 steps to reach 246, about 1.4 s, and the next run takes the else branch.
     */
    final Runnable rn_ilkAnimasyon = new Runnable() {
        public void run() {
            if (ilkAnimasyonAlpha < 245) {
                ilkAnimasyonAlpha += 7;
                DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
                handler3.postDelayed(this, 50);
            }else{
                // Alpha stays at 246 after this, so any later run lands here again rather than
                // touching the cleared drawable.
                ilkAcilis = 2;
                DrawableVars.ilkAcilisKitapResmi = null;
                slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
            }
            // Runs on every tick, so each alpha step and the final removal of the image are
            // redrawn.
            sw.sw_invalidate();
        }
    };

    // actionNo'ya göre açılışta yapılacak işlem
    final Runnable rn_action = new Runnable() {
        @Override
        public void run() {
            // Read once into a local that shadows the field, so the test for 100 and the switch
            // see the same value.
            int actionNo = KitapSayfaActivityNew.this.actionNo;
            // 100 selects the course-note path. Any other number not listed below does nothing.
            if (actionNo != 100) {
                switch (actionNo) {
                    case 1:
                        qLugatFihristMenuDialogGoster(false, false, 0, false, false);
                        break;
                    case 2:
                        qLugatSayfayaGitDialogGoster();
                        break;
                    case 3:
                        kitapIsaretleriAc();
                        break;
                    case 4: {
                        String gidilecekShNoStr = getIntent().getStringExtra("gidilecekShNo");
                        // A missing or non-numeric extra is caught here and only logged, and the
                        // page is left unchanged.
                        try {
                            int gidilecekShNo = Integer.parseInt(gidilecekShNoStr);
                            sw1.sayfayaGit(0, gidilecekShNo, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 5: {
                        programAdi = getIntent().getStringExtra("programAdi");
                        pBilgi = new PBilgiClass(getBaseContext(), programAdi);
                        // With no "indNo" extra this is 0, a direct index. Only a negative value
                        // falls through to the page-number lookup below.
                        sw1.pIndxInner[0] = getIntent().getIntExtra("indNo", 0);
                        programBasSonIndxInit();
                        if (sw1.pIndxInner[0] < 0) {
                            // Unlike case 4, a parse failure here is not caught, so
                            // "gidilecekShNo" must be a numeric string whenever indNo is negative.
                            int gidilecekShNo = Integer.parseInt(getIntent().getStringExtra("gidilecekShNo"));
                            int enterSayisi = getIntent().getIntExtra("gidilecekShNoEnterSayisi", 0);
                            // Finds the index for the page number first, then moves from it by the
                            // given count of line breaks. The second call depends on the first
                            // result.
                            sw1.pIndxInner[0] = sw1.shIndxBul(gidilecekShNo);
                            sw1.pIndxInner[0] = sw1.sayfadaEnterSay(sw1.pIndxInner[0], enterSayisi, true);
                        }
                        sw1.ilkSayfaDoldur(false);
                        break;
                    }
                    case 6: {
                        programAdi = getIntent().getStringExtra("programAdi");
                        pBilgi = new PBilgiClass(getBaseContext(), programAdi);
                        programBasSonIndxInit();
                        // Same precondition as case 5, but here the extra is always required, not
                        // only for a negative index.
                        int gidilecekShNo = Integer.parseInt(getIntent().getStringExtra("gidilecekShNo"));
                        int enterSayisi = getIntent().getIntExtra("gidilecekShNoEnterSayisi", 0);
                        sw1.pIndxInner[0] = sw1.shIndxBul(gidilecekShNo);
                        sw1.pIndxInner[0] = sw1.sayfadaEnterSay(sw1.pIndxInner[0], enterSayisi, true);
                        sw1.ilkSayfaDoldur(false);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                int gelenIndNo = getIntent().getIntExtra("indNo", 0);
                dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw, false, gunduzModu, mainLinearContainer);
                // The extra defaults to 0, which opens a position. Only a negative value expands
                // the popup instead.
                if (gelenIndNo >= 0) {
                    dersNotClass.yerAc(gelenIndNo);
                } else {
                    dersNotClass.dersNotPopupGenisle();
                }
            }
        }
    };

    private class sonBasariliKitapType{
        public int sonBasIndx;
        public String sonBasFileName;
        public String sonBaskName;

        sonBasariliKitapType(int sonBasIndx,String sonBasFileName,String sonBaskName) {
            this.sonBasIndx = sonBasIndx;
            this.sonBasFileName = sonBasFileName;
            this.sonBaskName = sonBaskName;
        }
    }

    /**
     * Search hits stored as start and end offset pairs. seciliNo is the selected hit and starts at
     * 0 even when the list is empty.
     */
    private class TeferruatKelimeYerlerAdvanced {

        List<TeferruatKelimeYerleri> results;

        int seciliNo;

        TeferruatKelimeYerlerAdvanced() {
            seciliNo = 0;
            results = new ArrayList<>();
        }

        void mustakilKelimeSearchResultEkle(int gelenOffset,int gelenOffSet2) {
            results.add( new TeferruatKelimeYerleri(gelenOffset,gelenOffSet2));
        }

        /**
         * temNo must lie in 0..results.size()-1, otherwise List.get throws.
         */
        int offsetVer(int temNo) {
            return results.get(temNo).offset;
        }

        int offsetSonVer(int temNo) {
            return results.get(temNo).offsetSon;
        }

    }

    String calanDosyaName;
    int calanSwNo;

    private MediaPlayer shMediaPlayer;

    boolean lugataBasildi = false;
    boolean lugataBasKaldirildi = true;

    Handler handler2 = new Handler();

    // Uzun basışta parmağın altındaki kelimeyi işaretleyip lugata bakar
    final Runnable rn2 = new Runnable() {
        @Override
        public void run() {
            // Two stages. If the press is still flagged when this fires, the flag is cleared and
            // the check repeats after uzunBasisSureVer(). The lookup runs only on a later pass,
            // and only while the finger is still down (lugataBasKaldirildi is false).
            if (lugataBasildi) {
                lugataBasildi = false;
                handler2.postDelayed(this, uzunBasisSureVer());
            } else {
                if (!lugataBasKaldirildi) {
                    LineWordNo lineWordNoRes;
                    // Uses the latest touch position, so the word looked up is the one under the
                    // finger when the delay ends, not where the press began.
                    lineWordNoRes = sw.pixelsToLineWord(sw.now_x, sw.now_y);
                    sw.lugatBas.lugatBasPindx = lineWordNoRes.wrd.p_indxBas;
                    sw.lugatBas.lugatSonPindx = lineWordNoRes.wrd.p_indxSon;
                    sw.lugatBas.lugat_satir_no = lineWordNoRes.lineNo;
                    sw.lugatBas.lugat_kelime_no = lineWordNoRes.wordNo;
                    sw.lugatBas.lugat_boyama_kelime = lugatStringYapInner(sw.fileName, lineWordNoRes.wrd.trimmedWordText);
                    sw.lugatBas.latinMi = lineWordNoRes.wrd.latinMi;
                    sw.lugatBas.wrd = lineWordNoRes.wrd;

                    sw.lugatBas.lugatiBoya = true;
                    sw.sw_invalidate();
                    if (titresimVar)
                        vibrator.vibrate(30);
                    // Any lookup popup that is already open is closed before the new lookup
                    // starts.
                    if (sw.qLugatClass.popUpIsShowing())
                        sw.qLugatClass.dismissPopup();
                    sw.lugataBak();
                    sayfaModu = 0;
                }
            }
        }
    };

    public byte[] bQuickLugat = null;

    Handler handler = new Handler();

    int kaydirmaZaman;

    Paint currVurguRengi;

    Locale locale;

    PBilgiClass pBilgi;

    int programBugunBasIndx;
    int programBugunSonIndx;

    int latAramaTypeDepo;

    TextView kaydirmaCurrHizText;
    SeekBar kaydirmaHizAyar;
    int kaydirmaPixel;

    int[] vurguRenks;
    ImageButton kaydirmaDurBasla;
    ImageButton kaydirmaGizle;

    private static final int ACT_CHECK_TTS_DATA = 25;

    MealIndx mealSecIndx;

    MealIndx[] mealIndexes;

    int noOfOpenedWindow = 1;

    boolean windowsSynchMi = false;

    int maxFlingSpeed;
    int minFlingSpeed;

    boolean ilkAcilisBarAyariVar = true;

    /**
     * Request codes for activity results. They must stay distinct so each result can be matched to
     * its request.
     */
    int INPUT_REQUEST = 0;
    int SPEECH_REQUEST1 = 155;
    int SPEECH_REQUEST2 = 255;

    AlertFihristDialog alertFihristDialog;
    AlertFihristDialog alertGecmisGoster;

    AlertNotlarAcDialog alertNotlarAcDialog;

    TextView titleKitapSayfa;
    TextView titleKitapFihrist;

    final int CURRENT_FILE_MAX_GECMIS = 15;

    ActivityResultLauncher<Intent> activityResultInputRequest;

    boolean isActive = false;

    /**
     * Reposts itself unconditionally, so it keeps running every 60 s until it is removed from
     * saatHandler.
     */
    final Runnable rnSaat = new Runnable() {
        @Override
        public void run() {
            saatGuncelle();
            saatHandler.postDelayed(this, 60000); // Her 60 saniyede bir güncelle
        }
    };

    final int MY_PERMISSIONS_REQUEST_NOTIFICATION1 = 2;
    int izinSira = -1;

    int izinVarsaDevamEtCalissin = -1;

    int drawWidth;

}
