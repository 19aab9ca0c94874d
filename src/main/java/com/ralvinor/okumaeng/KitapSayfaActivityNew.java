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
import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.colorpicker.ColorPickerDialogFragment;
import com.colorpicker.OnColorPickerSelect;
import com.google.android.material.snackbar.Snackbar;
import com.ralvinor.okumaeng.alerts.AlertDersNotTanzim;
import com.ralvinor.okumaeng.alerts.AlertIsikKontrolDialog;
import com.ralvinor.okumaeng.alerts.AlertTarihDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.BaseFontArray;
import com.ralvinor.okumaeng.genel.BoyaAltCiz;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.GecmisType;
import com.ralvinor.okumaeng.genel.HasiyeType;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.LinesTypeListe;
import com.ralvinor.okumaeng.genel.LinkType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.TemaGrup;
import com.ralvinor.okumaeng.genel.TextIndent;
import com.ralvinor.okumaeng.genel.VurguType;
import com.ralvinor.okumaeng.genel.WordType;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
                        // page is left unchanged. This runs before the page's first layout, when
                        // sayfayaGit lays out nothing, so the jump is posted to the page view,
                        // which runs it once laid out.
                        try {
                            int gidilecekShNo = Integer.parseInt(gidilecekShNoStr);
                            sw1.post(() -> sw1.sayfayaGit(0, gidilecekShNo, false));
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


    public void notSecildi(Notlar notlar) {
        this.alertNotlarAcDialog.dismiss();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Bağlantı İsmi:");

        String savedLink;

        EditText input = new EditText(this);

        if (this.seciliNotlar != null) {

            // Each side uses its alias, or "kName-shNo" when the alias is empty. For example,
            // notes "abc"/"12" and alias "x" give "abc-12<->x".
            savedLink = (this.seciliNotlar.notAlias.equals("") ? this.seciliNotlar.kName + "-" + this.seciliNotlar.shNo : this.seciliNotlar.notAlias) + "<->" + (notlar.notAlias
                    .equals("") ? notlar.kName + "-" + notlar.shNo : notlar.notAlias);

            input.setText(savedLink);

            input.selectAll();

        }

        alert.setView(input);

        alert.setPositiveButton(R.string.tamam, (dialog, which) -> {
            Toast.makeText(this, input.getText().toString(), Toast.LENGTH_SHORT).show();

            NotlarList notlarList = new NotlarList(this, null, KitapSayfaActivityNew.this.sw);

            // The link is stored on both notes, each pointing at the other's unique name, so it
            // can be followed from either side.
            notlarList.notunLinkleriniGuncelle(this.seciliNotlar.notUniqueName, new LinkType(input.getText()
                    .toString(), notlar.notUniqueName));

            notlarList.notunLinkleriniGuncelle(notlar.notUniqueName, new LinkType(input.getText()
                    .toString(), this.seciliNotlar.notUniqueName));

            // Reload the book's notes before reopening the popup so it shows the new link.
            sw.kitapNotlariCek();

            notMetinPopupGoster(this.seciliNotlar.notUniqueName);
            dialog.cancel();
        });

        alert.setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = alert.create();

        // Basılmadan soft keyboard otomatik açılsın
        Window window = alertDialog.getWindow();
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input.requestFocus();

        alertDialog.show();

    }


    public void notlariGuncelle(String kadro, String notID, Notlar seciliNot) {
        sw.notlariSayfadaGuncelle(kadro, notID, seciliNot);
    }

    public void notlarinHepsiniYenile() {
        sw.kitapNotlariCek();
        sw.samePage(false);
    }

    public List<ListViewType> isaretListesi() {
        return sw.f_tafsilatType;
    }

    public void alertIsaretlerDialogInterfaceAction(int action, int adet, ListViewType isaretRow) {
        switch (action) {
            case 0:
                sw.lugatBas.lugat_satir_no = adet;
                break;
            case 1:
                geriAlPopup(0, null, 0, sw.yeniIsaretKaydet(), 0, null);
                break;
            case 2:
                kitapIsaretleriniAc("", sw.lines2.getMadde(adet).satirBasIndx, 1);
                break;
            case 3:
                kitapIsaretiniDegistir2(isaretRow.isaretIsmi + "@" + isaretRow.tarih, isaretRow.indxNo, isaretRow.grupAdi, isaretRow.isaretNickName);
                break;
            case 4:
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 5:
                int indx0 = sw.lines2.getMadde(adet).satirBasIndx;
                String yeniIsaretYolu = kitapIsaretiniDegistir2(isaretRow.isaretIsmi + "@" + isaretRow.tarih, indx0, isaretRow.grupAdi, isaretRow.isaretNickName);
                int sayfaNo = Integer.parseInt(isaretRow.shNo);
                int sayfaNoB = Integer.parseInt(isaretEntrySplit(yeniIsaretYolu)[3]);
                // The page offset is only used when both pages are positive and the new one is
                // later. For example, 10 and 13 give 3; otherwise it is 0.
                geriAlPopup(2, isaretRow, 0, isaretRow.isaretIsmi, (sayfaNo > 0 && sayfaNoB > sayfaNo) ? sayfaNoB - sayfaNo : 0, yeniIsaretYolu);
                break;
            case 6:
                // Capture the current top line before redrawing at the bookmark, so undo can
                // return to it.
                int indx01 = sw.lines2.getMadde(0).satirBasIndx;
                sw.doldur_yazi(isaretRow.indxNo, false, false, false);
                sw.sw_invalidate();
                geriAlPopup(1, isaretRow, indx01, isaretRow.isaretIsmi, 0, null);
                break;
            case 7:
                String normalName = isaretRow.isaretIsmi + "@" + isaretRow.tarih;
                kitapIsaretiniSil(normalName);
                break;
        }
    }

    public void alertSayfayaGitDialogInterfaceAction(int action, int kitapSayfaNo) {
        switch (action) {
            case 0:
                // Same reset as action 4 of the bookmarks dialog: the search display, selection
                // mode and page mode are cleared, then the view is redrawn.
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 1:
                geceModu();
                break;
            case 2:
                sw.sayfayaGit(0, kitapSayfaNo, true);
                geceModu();
                break;
            case 3:
                // sayfayiBulInner must return a numeric string, or parseInt throws
                // NumberFormatException.
                sw.sayfayaGit(4, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 4:
                sw.sayfayaGit(3, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 5:
                sw.sayfayaGit(1, 0, false);
                geceModu();
                break;
            case 6:
                sw.sayfayaGit(2, 0, false);
                geceModu();
                break;
        }
    }

    public void alertSpeechKelimelerDialogInterfaceAction(List<Integer> searchIndexList, int indx) {
        sw.kelimeBul(searchIndexList.get(indx), 0, true, false, false, false, false);
        // A single-element result list for the current book, with the size in parentheses.
        // kulliTeferruatSira marks the chosen hit.
        KulliAramaVars.kulliSonuclari = new String[1];
        KulliAramaVars.kulliSonuclari[0] = sw.kName + "(" + searchIndexList.size() + ")";
        KulliAramaVars.kulliKitapSira = 0;
        KulliAramaVars.kulliTeferruatSira = indx;
        sw.aramaGoster(true, false, 20);
    }

    public void dersNotDataInterfaceAction(int action) {
        switch (action) {
            case 2:
                String dn = dersNotSave(dersNotClass, this);
                dersNotuKopyala(dn, 0);
                break;
            case 1:
                // Reordering is offered only when there is more than one entry. The selection is
                // then reset to -1.
                if (dersNotClass.data.length > 1) {
                    AlertDersNotTanzim alertDersNotTanzim = AlertDersNotTanzim.newInstance(dersNotClass, dersNotClass.data);
                    alertDersNotTanzim.show(getSupportFragmentManager(), "");
                    dersNotClass.selectedNo = -1;
                }
                break;
            case 0:
                // 60 dp in pixels; with density 2.0 the limit is 120 px. A taller popup is
                // collapsed instead of expanded or extended.
                int dersNotPopupMaks = (int) (KitapSayfaActivityNew.metricsDensity * 60);
                if (dersNotClass.dersNotPopup.getHeight() > dersNotPopupMaks) {
                    dersNotClass.dersNotPopupDaralt(false);
                } else {
                    // An active selection is appended as a list item (page, index text and both
                    // offsets) before expanding. Without one, the popup is just expanded.
                    if (KitapSayfaActivityNew.this.secimPopupWindow == null || !sw.vurguVar) {
                        dersNotClass.dersNotPopupGenisle();
                    } else {
                        dersNotClass.dersNotPopupListeMaddeEkle(sw.kName + "-" + sayfayiBul(sw.buff, sw.vurgu1_pIndx, sw.envarRnkSozler > 0, sw.rnkSayfaIndx) + " " + sw.fihristAl(sw.vurgu1_pIndx), String.valueOf(sw.vurgu1_pIndx), String.valueOf(sw.vurgu2_pIndx));
                        dersNotClass.dersNotPopupGenisle(true);
                        secimModuBitti();
                    }
                }
                break;
        }

    }

    public int sayacInterfaceIlkPindxTesbit(int lugatModu) {


        // Mode 7 never searches and always reports "not found".
        if (lugatModu == 7)
            return -1;

        String lugatArama = "#" + lugatModu + "\n";
        akilliAramaSearch(lugatArama, true);
        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, true, false);

        // -1 from the search is passed back unchanged as "not found".
        int pIndx2 = first_search(sw.buff, skipSearch, 0, sw.fileSize, aramaKelimeleriSearch[0], false, 0, false);
        // Clear the search terms so this lookup does not stay behind as the activity's active
        // search.
        aramaKelimeleriSearch = null;


        if (pIndx2 != -1) {

            // Start scanning 8 characters past the match start, so the first loop ends at the
            // first '\n' from that point. These loops assume a '\n' occurs before the end of
            // sw.buff.
            pIndx2 += 8;

            // Bulunan başlık satırının sonuna git
            while (sw.buff[pIndx2] != '\n')
                pIndx2++;

            int pIndx0 = pIndx2 + 1;

            // Sonraki satırı da atla
            while (sw.buff[pIndx0] != '\n')
                pIndx0++;

            // This is the start of the second line after the heading line. The first loop found
            // the heading's end and the second skipped one more line.
            pIndx2 = pIndx0 + 1;

            // For mode 134 the result moves down one further line, to the start of the third line
            // after the heading.
            if (lugatModu == 134) {
                // Bu modda bir satır daha atlanır
                while (sw.buff[pIndx2] != '\n')
                    pIndx2++;
                pIndx2++;
            }
            return pIndx2;
        } else {
            return -1;
        }
    }

    public void sayacInterfaceAction(int satirNo) {
        sw.doldur_yazi(satirNo, false, false, false);
        sw.invalidate();
    }

    /**
     * Only a prefix match on the book name, so any name beginning with one of these is treated as
     * voiced.
     */
    boolean seslendirmeVarMi(String kName) {
        return (kName.startsWith("enstaffmoses") || kName.startsWith("enwords") || kName.startsWith("enflashes"));
    }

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
            activityResult(result, ACT_CHECK_TTS_DATA);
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

        toolbar = findViewById(R.id.toolbar_kitap_sec);

        slidingMenuHideCollapse = findViewById(R.id.imb_drawer_expand_collpase);
        slidingMenuHideCollapse.setOnClickListener(this);
        slidingMenuHideCollapseKucuk = findViewById(R.id.imb_drawer_expand_collpase_kucuk);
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

        bt_sliderMenuTamEkran = findViewById(R.id.bt_sliding_tamekran);
        bt_sliderMenuTamEkran.setOnClickListener(this);
        bt_sliderMenuTefekkur = findViewById(R.id.bt_sliding_tefekkur);
        bt_sliderMenuTefekkur.setOnClickListener(this);
        bt_sliderMenuTefekkur.setOnLongClickListener(v->{
            if (tefekkurModu) {
                tefekkurDuzenle();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return true;
        });

        bt_sliderMenuGeceGunduz = findViewById(R.id.bt_sliding_gece_gunduz);
        bt_sliderMenuGeceGunduz.setOnClickListener(this);

        findViewById(R.id.bt_sliding_mehaz_topla).setOnClickListener(this);
        findViewById(R.id.bt_sliding_arama).setOnClickListener(this);
        findViewById(R.id.bt_sliding_sayfagit).setOnClickListener(this);
        findViewById(R.id.bt_sliding_fihrist).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kitap_ac).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kisaretler).setOnClickListener(this);
        findViewById(R.id.bt_sliding_kaydir).setOnClickListener(this);
        bt_sliderMenuSeslendir = findViewById(R.id.bt_sliding_seslendir);
        bt_sliderMenuSeslendir.setOnClickListener(this);

        vw_sliderMenuUstBar = findViewById(R.id.ll_slider_menu_ust_bar);
        vw_sliderMenuAltParca = findViewById(R.id.sv_sliderMenuAltParca);
        vw_sliderCizgi = findViewById(R.id.vw_sliderCizgi);

        findViewById(R.id.bt_sliding_ayarlar).setOnClickListener(this);

        findViewById(R.id.bt_sliding_gecmis).setOnClickListener(this);

        findViewById(R.id.bt_sliding_notlar).setOnClickListener(this);

        findViewById(R.id.bt_sliding_tarihcevir).setOnClickListener(this);

        mainLinearContainer = findViewById(R.id.linear);

        ll_frameMain2 = findViewById(R.id.ll_frameMain2);
        ll_actionBarNormaParca = findViewById(R.id.ll_actionBarNormalParca);
        mainFrame1 = findViewById(R.id.FrameMain);
        mainFrame2 = findViewById(R.id.FrameMain2);
        mainFramesAnaFrame = findViewById(R.id.fl_drawer_ust_menu_double_books_main_frame);
        multiKitapAraCizgi = findViewById(R.id.fl_drawer_ust_multi_ara_cizgi);
        ll_frame1TitleBar = findViewById(R.id.ll_frame1TitleBar);
        ll_frame1TitleBar.setOnClickListener(this);
        ll_frame2TitleBar = findViewById(R.id.ll_frame2TitleBar);
        ll_frame2TitleBar.setOnClickListener(this);
        b_frame1Close = findViewById(R.id.b_frame1Close);
        b_frame1Close.setOnClickListener(this);
        b_frame2Close = findViewById(R.id.b_frame2Close);
        b_frame2Close.setOnClickListener(this);

        // The screen starts in single-window mode. Frame 1 holds sw1, and frame 2 with its title
        // bar stays hidden until a second window opens.
        mainFrame1.addView(sw1);

        ll_frame1TitleBar.setVisibility(View.GONE);

        ll_frameMain2.setVisibility(View.GONE);

        sw = sw1;

        mainAramaAltPanel = findViewById(R.id.linearLayoutMainAramaAltPanel);
        mainAramaAltPanelCizgi = findViewById(R.id.viewMainAramaAltPanel);

        aramaButtonOnceki = findViewById(R.id.imageButtonAramaOnceki);
        aramaButtonOnceki.setOnClickListener(v->sw.oncekiniGoster());
        aramaButtonSonraki = findViewById(R.id.imageButtonAramaSonraki);
        aramaButtonSonraki.setOnClickListener(v->sw.sonrakiniGoster());
        aramaButtonGeri = findViewById(R.id.imageButtonAramaGeri);
        aramaButtonGeri.setOnClickListener(v->{
            kulliMi = false;
            aramaPanelShowHide(false);
            // Returning to the full search list is only possible when earlier results are still
            // held.
            if (KulliAramaVars.kulliSonuclari != null) {
                aramaEkraniniAc(KulliAramaVars.kulliAramaKelime, true, KulliAramaVars.kulliLatinArabOsmMi, KulliAramaVars.tamKelimeChecked1);
            }
        });
        aramaImageButtonClose = findViewById(R.id.imageButtonAramaClose);
        aramaImageButtonClose.setOnClickListener(v->aramaVarGoster(false));

        arananKitaplarSpinner = findViewById(R.id.spinnerAramaBarYerler);
        arananYerSayisiTextView = findViewById(R.id.textViewAramaBarBulunanSayisi);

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

        titleKitapSayfa = findViewById(R.id.textViewKitapTitle);
        titleKitapFihrist = findViewById(R.id.textViewKitapFihrist);
        kitapTitleScrollView = findViewById(R.id.horizontalScrollViewCustomTitleKitapAdiContainer);
        ll_hScrollBarsContainer2 = findViewById(R.id.ll_h_scrollBarsContainer2);
        ll_hScrollBarsContainer2.setOnClickListener(v->homeButtonClick());

        titleSaat = findViewById(R.id.textViewTitleSaat);
        titleNamazVakit = findViewById(R.id.textViewTitleNamaz);

        findViewById(R.id.linearLayoutCustomTitleSaatContainer).setOnClickListener(v->{
            FragmentManager fm = getSupportFragmentManager();
            AlertNamazVakitDialog dialog = AlertNamazVakitDialog.newInstance(KitapSayfaActivityNew.this, namazVakitlerClass);
            dialog.setRetainInstance(false);
            dialog.show(fm, "namaz_dialog");

        });

        namazVakitlerClass = new NamazVakitlerClass(this, titleNamazVakit);

        multiSayfaTogButton = findViewById(R.id.tb_TitleMultiScreen);
        multiSayfaTogButton.setOnClickListener(v->cokluEkranButtonDuzenle());

        bt_aktifSayfaSec1 = findViewById(R.id.bt_aktifSayfa1);
        bt_aktifSayfaSec1.setOnClickListener(this);
        bt_aktifSayfaSec2 = findViewById(R.id.bt_aktifSayfa2);
        bt_aktifSayfaSec2.setOnClickListener(this);

        multi_sayfaGoster = findViewById(R.id.imb_multiSayfaGoster);
        multi_sayfaGoster.setOnClickListener(this);

        imb_aktifSayfaChange = findViewById(R.id.imb_aktifSayfaChange);
        imb_aktifSayfaChange.setOnClickListener(this);
        // Changing the active page is offered only when no reading program is loaded.
        imb_aktifSayfaChange.setVisibility(programAdi==null ? View.VISIBLE : View.INVISIBLE);
        imb_aktifSayfaWinSynch = findViewById(R.id.imb_aktifSayfaWindowsSynch);
        imb_aktifSayfaWinSynch.setOnClickListener(this);
        imb_aktifSayfaWinSynchHazirla();

        ll_aktifSayfaTitleBarPanel = findViewById(R.id.ll_aktifSayfa_title_panel);

        ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);

        gecisListeAc();

        cokluKitapTabLayout = findViewById(R.id.coklu_ekran_tab_layout);
        cokluKitapTabPanel = findViewById(R.id.ll_cokluEkranAnaPanel);

        imb_cokluEkranAyar = findViewById(R.id.imb_cokluEkranAyar);
        imb_cokluEkranAyar.setOnClickListener(this);
        imb_cokluEkranAdd = findViewById(R.id.imb_cokluEkranEkle);
        imb_cokluEkranAdd.setOnClickListener(this);

        imbMenuButton = findViewById(R.id.imb_title_bar_menu);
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

    void cokluEkranButtonDuzenleInner() {
        TabLayout.Tab tt;
        int sayfaNo;

        if (cokluKitapTabLayout.getTabCount() == 0) {
            sayfaNo = -1;
            // A saved entry matches the current page only when both the book name and the start
            // index of its first line are equal.
            for (int i = 0; i < sayfaGecisList.size(); i++) {
                if (sayfaGecisList.get(i).kName.equals(sw.kName) &&
                        sayfaGecisList.get(i).pIndx == sw.lines2.getMadde(0).satirBasIndx) {
                    sayfaNo = i;
                    break;
                }
            }
            // An unmatched current page is inserted at the front, so it becomes tab 0.
            if (sayfaNo < 0) {
                sayfaGecisList.add(0, new SayfaGecisClass(sw.lines2.getMadde(0).satirBasIndx,
                        sw.kName, sw.fileName));
                sayfaNo = 0;
            }
            sw. sayfaGecisListeSiraNo = sayfaNo;
            multiButtonTextGuncelle();

            for (SayfaGecisClass sgc : sayfaGecisList) {
                cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sgc.gorunenKName));
            }
            // Selected before the listener is added, so this selection never reaches tabClicked.
            tt = cokluKitapTabLayout.getTabAt(sayfaNo);
            if (tt != null)
                tt.select();

            tabLayoutSetOnLongClick();

            tabListenerActive = 0;
            // tabListenerActive swallows tab events raised by code: 0 handles every selection, 2
            // ignores exactly one event and returns to 0, and 1 ignores two events (1 to 2 to 0).
            cokluKitapTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tabListenerActive == 0) {
                        tabClicked(tab, false); // secilen tab
                    }
                    else if (tabListenerActive == 1) {
                        tabListenerActive = 2;
                    }
                    else if (tabListenerActive == 2) {
                        tabListenerActive = 0;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tabListenerActive == 0) {
                        tabClicked(tab, true); // secilen tab
                    }
                    else if (tabListenerActive == 1) {
                        tabListenerActive = 2;
                    }
                    else if (tabListenerActive == 2) {
                        tabListenerActive = 0;
                    }
                }
            });
        }

        else if (cokluKitapTabLayout.getTabCount() == 1) {
            // This branch expects the tab strip to hold one tab while the list is still empty; any
            // other combination is only reported with a toast.
            if (sayfaGecisList.size() > 0) {
                Toast.makeText(this, "Sayfa listesi hata var", Toast.LENGTH_SHORT).show();
            }
            else {
                sayfaGecisList.add(new SayfaGecisClass(sw.lines2.getMadde(0).satirBasIndx,
                        sw.kName, sw.fileName));

                sw.sayfaGecisListeSiraNo = 0;
                multiButtonTextGuncelle();

                // Set to 2 so selecting tab 1 below is swallowed and does not reopen a book; the
                // listener then resets the flag to 0.
                tabListenerActive = 2;
                tt = cokluKitapTabLayout.getTabAt(1);
                if (tt != null)
                    tt.select();

            }
        }

        // If this tab is already selected, TabLayout reports a reselect, which only updates
        // sayfaGecisListeSiraNo and does not reload the page.
        tt = cokluKitapTabLayout.getTabAt(sw.sayfaGecisListeSiraNo);
        if (tt != null)
            tt.select();

    }

    void cokluEkranButtonDuzenle() {
        if (cokluKitapTabPanel.getVisibility() == View.VISIBLE) {
            cokluKitapTabPanel.setVisibility(View.GONE);
            // Hiding the panel saves the transition list; showing it creates the list on first
            // use.
            gecisListKaydet();
            multiSayfaTogButton.setChecked(false);
        } else {
            multiSayfaTogButton.setChecked(true);
            cokluKitapTabPanel.setVisibility(View.VISIBLE);
            if (sayfaGecisList == null)
                sayfaGecisList = new ArrayList<SayfaGecisClass>();
            cokluEkranButtonDuzenleInner();
        }
    }

    void tabClicked(TabLayout.Tab tab, boolean aktifSayfaTikladiMi) {
        SayfaGecisClass sgc;
        // A reselect of the active tab only records its position; it does not reopen the book.
        if (! aktifSayfaTikladiMi) {
            sgc = sayfaGecisList.get(tab.getPosition());
            sw.yeniKitapAc(sgc.fName,sgc.kName, true, true,
                    true, sgc.pIndx);
        }
        sw.sayfaGecisListeSiraNo = tab.getPosition();
    }

    void imb_aktifSayfaWinSynchHazirla() {
        imb_aktifSayfaWinSynch.setVisibility(View.INVISIBLE);
        windowsSynchMi = false;
    }

    SampleView sampleViewOlustur() {
        return new SampleView(this, 2);
    }

    void homeButtonClick() {
        if (dersNotClass != null)
            if (dersNotClass.dersNotPopup.isShowing())
                dersNotClass.dersNotPopupDaralt(false);

        // Drops the last four characters, e.g. "osemirdag1.txt" becomes "osemirdag1". A file name
        // shorter than four characters throws here.
        String kucukHarfKName = sw.fileName.substring(0, sw.fileName.length() - 4);

        qLugatFihristMenuDialogGoster(true,
                true, 0, true,
                ("osemirdag1osemirdag2oskastamonucelcelutiye".contains(kucukHarfKName)));

    }

    void hideSystemUI() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        );
    }

    void showSystemUI(boolean ozelTamEkran) {

        if (ozelTamEkran) {
            sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    boolean landPortTamEkranAyarla() {
        if (getSupportActionBar() != null) {
            if (!getSupportActionBar().isShowing()) {
                // Runs only when an action bar exists and is hidden. The 100 ms delay posts the UI
                // change after the current layout pass. Returning true makes geceModu skip its own
                // low-profile flag.
                if (getResources().getBoolean(R.bool.lands) && landsNavBarSagda)
                    handler3.postDelayed(showUIRunnable, 100);
                else
                    handler3.postDelayed(hideUIRunnable, 100);

                return true;
            }
        }
        return false;
    }

    void geceModu() {
        if (landPortTamEkranAyarla())
            return;
        if (!gunduzModu)
            sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    void parlaklikAyariYap(int yuzde, int seekLevel) {
        WindowManager.LayoutParams layout = window.getAttributes();
        if (seekLevel == 0) {

            // Manual level on a 0 to 255 scale, raised to brightnessMinimum and mapped to 0..1,
            // e.g. 128 gives about 0.502. Values above 255 are not capped.
            if (yuzde < brightnessMinimum)
                yuzde = brightnessMinimum;
            layout.screenBrightness = (float) yuzde / 255;
        } else
            layout.screenBrightness = -1; // sistem varsayilani
        window.setAttributes(layout);
    }

    void settingsleriAl2() {
        anaSettingleriAl(mOkumaSettings, metricsDensity);

        if (sw.fileName.startsWith("ar") || sw.fileName.startsWith("frs_"))
            sayfaNoGizle = sayfaNoGizle1;

        // The page separator line is off whenever line-between-lines drawing is on.
        sayfaArasiCizgi = sayfaArasiCizgi1 && !satirArasiCizgi;
        gunduzModu = mOkumaSettings.getBoolean("gunduzModu", true);

        kaydirmaZaman = mOkumaSettings.getInt("kaydirZaman", 20);
        kaydirmaPixel = mOkumaSettings.getInt("kaydirPixel", 1);
        landsNavBarSagda = false; // false kaliyor
        tamEkran = mOkumaSettings.getBoolean("tamEkran", false);
        sw1.uygunSettingsleriAssignEt();
        if (sw2 != null)
            sw2.uygunSettingsleriAssignEt();

    }

    void programBasSonIndxInit() {
        programBugunBasIndx = -1;
        programBugunSonIndx = -1;
        int basEnter, sonEnter, basSh, sonSh;
        if (programAdi != null) {
            basEnter = getIntent().getIntExtra("shBasStrEnterSayisi", 0);
            sonEnter = getIntent().getIntExtra("shSonStrEnterSayisi", 0);
            // Both extras must hold integer strings; a missing or non-numeric value throws
            // NumberFormatException.
            basSh = Integer.parseInt(getIntent().getStringExtra("shBasStr"));
            sonSh = Integer.parseInt(getIntent().getStringExtra("shSonStr"));
            // With no end line count, the end moves to the start of the next section, and 2 is
            // subtracted from it below.
            if (sonEnter == 0)
                sonSh++;
            if (basSh >= 0) {
                programBugunBasIndx = sw1.shIndxBul(basSh);
                programBugunBasIndx = sw.sayfadaEnterSay(programBugunBasIndx, basEnter,
                        pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) + 2;
            }

            if (sonSh > 0) {
                sonSh = sw1.shIndxBul(sonSh);
                programBugunSonIndx = sonSh;
                // A section that is not found runs the range to the end of the buffer. Results of
                // 0 or 1 are kept without the -2 adjustment.
                if (sonSh < 0)
                    programBugunSonIndx = sw.buff.length - 1;
                else if (sonSh > 1) {
                    if (sonEnter > 0)
                        programBugunSonIndx = sw.sayfadaEnterSay(sonSh, sonEnter, false);
                    programBugunSonIndx -= 2;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceHeight = dm.heightPixels;
        deviceWidht = dm.widthPixels;
        dikeyEkran = deviceHeight > deviceWidht;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        deviceRealHeight = metrics.heightPixels;

        sliderMenuWidhtAyarla();
        if (qMenuClass != null)
            qMenuClass.sliderMenuSettings();

        // Every frame is emptied first so the page views lose their old parents before being added
        // to the newly inflated frames; addView would throw for a view that still has a parent.
        mainFrame1.removeAllViews();
        mainFrame2.removeAllViews();
        mainFramesAnaFrame.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View framelar = inflater.inflate(R.layout.drawer_ust_menu_frames_include_part, mainFramesAnaFrame, false);
        mainFramesAnaFrame.addView(framelar);

        ll_frameMain2 = findViewById(R.id.ll_frameMain2);
        mainFrame1 = findViewById(R.id.FrameMain);
        mainFrame2 = findViewById(R.id.FrameMain2);
        multiKitapAraCizgi = findViewById(R.id.fl_drawer_ust_multi_ara_cizgi);
        ll_frame1TitleBar = findViewById(R.id.ll_frame1TitleBar);
        ll_frame1TitleBar.setOnClickListener(this);
        ll_frame2TitleBar = findViewById(R.id.ll_frame2TitleBar);
        ll_frame2TitleBar.setOnClickListener(this);
        b_frame1Close = findViewById(R.id.b_frame1Close);
        b_frame1Close.setOnClickListener(this);
        b_frame2Close = findViewById(R.id.b_frame2Close);
        b_frame2Close.setOnClickListener(this);

        multi_sayfaGoster = findViewById(R.id.imb_multiSayfaGoster);

        if (sw1 != null) {
            mainFrame1.addView(sw1);

            // Curl and manual scroll state is reset and the pending rn3/rn4 callbacks are removed,
            // so no animation begun at the old size runs on.
            sw1.isCurling = false;
            sw1.elleSayfaKaydirildi = false;

            handler3.removeCallbacks(sw1.rn3);
            handler3.removeCallbacks(sw1.rn4);

            sw1.touchLock = false;
            // E.g. a 1080x2340 view gives a curl slip of 154 and a scroll update rate of 108.
            sw1.mCurlSpeedSlip = Math.min(sw1.screenW / 7, sw1.screenH / 7);
            sw1.elleKaydirUpdateRate = sw1.screenW / 10;

            if (sw2 != null) {
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);

                mainFrame2.addView(sw2);
                sw2.isCurling = false;
                sw2.elleSayfaKaydirildi = false;

                handler3.removeCallbacks(sw2.rn3);
                handler3.removeCallbacks(sw2.rn4);

                sw2.touchLock = false;
                sw2.mCurlSpeedSlip = Math.min(sw2.screenW / 7, sw2.screenH / 7);
                sw2.elleKaydirUpdateRate = sw2.screenW / 10;

                // With two windows open, the first one is made active again after the rebuild.
                aktifSayfaSec(1);

            }

            if (ekranAyarDialog != null) {
                ekranAyarDialog.cancel();
            }
            ekranAyarDialog = null;

            if (ilkAcilis == 1)
                if (DrawableVars.ilkAcilisKitapResmi != null) {
                    // Centres a square of side min(width, height), e.g. 1080x1920 gives bounds (0,
                    // 420, 1080, 1500).
                    int smin = Math.min(sw.screenH, sw.screenW);
                    if (smin == sw.screenW) {
                        DrawableVars.ilkAcilisKitapResmi.setBounds(0,
                                (sw.screenH - smin) / 2,
                                smin,
                                (sw.screenH + smin) / 2);
                    } else {
                        DrawableVars.ilkAcilisKitapResmi.setBounds((sw.screenW - smin) / 2,
                                0,
                                (sw.screenW + smin) / 2,
                                smin);
                    }
                }

            if (kaydirmaPopupWindow != null) {
                kaydirmaPopupWindow.dismiss();
                kaydirmaPopupWindow = null;
            }

            if (dersNotClass != null) {
                if (dersNotClass.dersNotPopup.isShowing()) {
                    // The note popup is shown again so it fits the new size; a narrow popup is
                    // narrowed again afterwards.
                    boolean daimGenis = dersNotClass.genisMi;
                    dersNotClass.dersNotPopupGoster();
                    if (! daimGenis)
                        dersNotClass.dersNotPopupDaralt(false);

                }
            }

            if (sayacClass != null) {
                if (sayacClass.sayacPopup != null)
                    if (sayacClass.sayacPopup.isShowing()) {
                        sayacClass.sayacPopup.dismiss();
                        // The counter popup reopens 500 ms later for the page found now; the
                        // result must be an integer string.
                        String acilacakSayacKName = sw.sayfayiBulInner();
                        new Handler().postDelayed(() -> {
                            sayacClass.sayacPopupGoster(Integer.parseInt(acilacakSayacKName));
                        }, 500);
                    }
            }
        }

        if (noOfOpenedWindow == 1) {
            // The title is set after 500 ms and only in single-window mode.
            new Handler().postDelayed(() -> sayfaSetTitleOld(sw), 500);
        }

        if (sayfaPreviewDialog != null)
            if (sayfaPreviewDialog.isVisible())
                sayfaPreviewDialog.dismiss();
    }

    TextIndent textIndentTersDon(int metinBlogu) {
        switch (metinBlogu) {
            case 0:
                return TextIndent.LEFT;
            case 1:
                return TextIndent.RIGHT;
            case 2:
                return TextIndent.CENTER;
            case 3:
                return TextIndent.JUSTIFY;
            // Any unknown block value falls back to LEFT.
            default:
                return TextIndent.LEFT;
        }
    }

    void sayfaSesiCikar() {
        if (!sayfaSesiVar)
            return;

        // The player is created once and reused. If creation throws, no sound plays this time and
        // creation is tried again on the next call.
        if (shMediaPlayer == null) {
            try {
                shMediaPlayer = MediaPlayer.create(this, R.raw.page_ses1);
            } catch (Exception e) {
                // do nothing
                return;
            }
        }
        shMediaPlayer.start();
    }

    /**
     * Settings 0 to 5 step by 250 ms; 3 and any other value give 1000.
     */
    int uzunBasisSureVer() { // ms
        switch (uzunBasisSuresi) {
            case 0:
                return 250;
            case 1:
                return 500;
            case 2:
                return 750;
            case 4:
                return 1250;
            case 5:
                return 1500;
            default:
                return 1000;
        }
    }

    @Override
    String kopyaMetniCekHarici(int basIndx, int sonIndx, byte[] buff, int[] pIndexBas, String kName,
                               int buffLen, int kopyalamaMaxKarKodu) {
        String secilenMetin;
        StringBuilder metinSB = new StringBuilder();

        // The bounds are ordered so the selection can be made in either direction.
        if (basIndx >= sonIndx) {
            int r = sonIndx;
            sonIndx = basIndx;
            basIndx = r;
        }
        pIndexBas[0] = basIndx;

        // Books whose names start with "al" are limited to 3000 buffer positions past the start.
        if (kName.startsWith("al")) {
            if ((sonIndx - pIndexBas[0]) > 3000) {
                sonIndx = pIndexBas[0] + 3000; // 3000 karakter secilebilir
            }
        }

        int karSay = 0;
        while (true) {
            if (pIndexBas[0] >= buffLen)
                break;
            if (pIndexBas[0] >= sonIndx)
                break;
            // The limit counts words, not characters, and "#" tokens are not counted.
            if (karSay >= kopyalamaMaxKarKodu)
                break;

            // The loop relies on wordCekInner moving pIndexBas[0] forward; an empty word ends the
            // copy.
            secilenMetin = wordCekInner(pIndexBas, kName, buff, tefekkurModu).wordText;
            if (secilenMetin.equals(""))
                break;

            // Marker tokens are not copied; a preceding line break becomes a space so the text
            // runs on.
            if (secilenMetin.startsWith("#")) {
                if (metinSB.length() > 0)
                    if (sonHarfEnterMi(metinSB.toString()))
                        metinSB.setCharAt(metinSB.length() - 1, ' ');

                continue;
            }


            if (latinMiBul(secilenMetin))
                metinSB.append(secilenMetin);
            else {
                secilenMetin = textFuncs.nurFontToUnicode(secilenMetin);
                // A non-Latin word that begins with a line break has its inner CR and LF turned
                // into spaces and ends with two line breaks.
                if (ilkHarfEnterMi(secilenMetin))
                    secilenMetin = (secilenMetin.replace('\n', ' ') + "\n").
                            replace('\r', ' ') + "\n";

                metinSB.append(secilenMetin);

            }
            karSay += 1;
        }

        // Angle brackets are replaced with spaces in the copied text.
        return metinSB.toString()
                .replaceAll("<", " ")
                .replaceAll(">", " ");
    }

    /**
     * An empty fileName changes nothing and returns null. Otherwise both views free their bitmaps
     * and old lines and save their open book before the new one is opened.
     */
    SampleView ikinciKitabaGecisYap(String fileName, int pointer, int wNo) {
        SampleView sTemp = null;
        if (!fileName.equals("")) {
            if (sw1.bm != null) {
                sw1.bm.recycle();
                sw1.bm = null;
            }
            sw1.eskiLinesYokEt(sw1.prevLines);
            if (sw2 != null) {
                if (sw2.bm != null) {
                    sw2.bm.recycle();
                    sw2.bm = null;
                }
                sw2.eskiLinesYokEt(sw2.prevLines);
            }
            sw1.acikKitabiKaydet();
            if (sw2 != null)
                sw2.acikKitabiKaydet();

            int kNo = fileNoDon(fileName);
            String ktName = statikler.butunKitaplarK[groupNo][kNo];

            // With one window open, sw2 is created and the screen is split. noOfOpenedWindow
            // becomes 2 only after sw2 is fully set up, so later calls take the else branch.
            if (noOfOpenedWindow <= 1) {
                sw1.doldur_yazi(pointer, true, false, false);
                sw2 = sampleViewOlustur();

                sw2.basamaklaSonrasiYeniKitapAc(fileName, ktName, -1);

                // Only the first entry with the same fName is used. If none matches, the index
                // stays as sw2 left it.
                for (int i = 0; i < sayfaGecisList.size(); i++) {
                    if (sayfaGecisList.get(i).fName.equals(fileName)) {
                        sw2.sayfaGecisListeSiraNo = i;
                        break;
                    }
                }

                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                mainFrame2.removeAllViews();
                mainFrame2.addView(sw2);

                ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
                imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
                imb_aktifSayfaWinSynchHazirla();
                b_frame1Close.setVisibility(View.VISIBLE);
                ll_actionBarNormaParca.setVisibility(View.GONE);

                aktifSayfaSec(1);
                sw2.uygunSettingsleriAssignEt();
                sw2.font_init();
                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                noOfOpenedWindow = 2;
                sTemp = sw2;
            } else {
                sTemp = sw1;
                // wNo 1 targets sw2; any other value targets sw1. The book is reopened only if it
                // differs.
                if (wNo == 1) {
                    sTemp = sw2;
                }
                if (!sTemp.fileName.equals(fileName))
                    sTemp.basamaklaSonrasiYeniKitapAc(fileName, ktName, -1);
            }
            // In every non-empty case the multi-page tabs are hidden and their toggle unchecked.
            multiSayfaTogButton.setVisibility(View.GONE);
            cokluKitapTabPanel.setVisibility(View.GONE);
            multiSayfaTogButton.setChecked(false);
        }
        return sTemp;
    }

    void yeniTabdaKitabaGec(SampleView sampleView, boolean multipleSayfa) {
        sampleView.cumleSec = new CumleSec(Cumle.cumleBasiSearch, Cumle.cumleSonuSearch, true);
        sampleView.linesTipleri(sampleView.lines2, false);
        if (multipleSayfa) {
            windowsSynchMi = true;
            imb_aktifSayfaWinSynchHazirla();
        } else {
            imb_aktifSayfaWinSynch.setVisibility(View.INVISIBLE);
            windowsSynchMi = false;
        }
        sampleView.sayfaGecisListeSiraNo = -1;
        // No break here, so with duplicate kName entries the last one wins, unlike the fName
        // search above.
        for (int i = 0; i < sayfaGecisList.size(); i++) {
            if (sayfaGecisList.get(i).kName.equals(sampleView.kName)) {
                sampleView.sayfaGecisListeSiraNo = i;
            }
        }
        if (sampleView.sayfaGecisListeSiraNo == -1) {
            sayfaGecisList.add(new SayfaGecisClass(sampleView.cumleSec.cumleBasiSec,
                    sampleView.kName,
                    sampleView.fileName));
            sampleView.sayfaGecisListeSiraNo = sayfaGecisList.size() - 1;
            // A tab is added only when the tab bar already has tabs. An empty bar gets no tab,
            // though the list entry is still added.
            if (cokluKitapTabLayout.getTabCount() > 0) {
                cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName));
                tabLayoutSetOnLongClick();
            }
        } else {
            // Existing entry: only its stored position is moved to the current sentence start.
            sayfaGecisList.get(sampleView.sayfaGecisListeSiraNo).pIndx = sampleView.cumleSec.cumleBasiSec;
        }
    }

    /**
     * Checks that a hit in sw.buff matches a whole entry in bOsm. Both sides are walked outward
     * from the hit, skipping bytes for which harekeMi is true. Going back, the entry must reach
     * the start of bOsm or an enterMi byte. Going forward, it must reach the end of bOsm or byte
     * value 9. Otherwise the method returns false.
     */
    boolean birebirMatch(int arananPIndx, int arananPIndxSon, int strtPIndxOsm, int endPIndxOsm, byte[] bOsm) {
        int arananPIndx1 = arananPIndx - 1;
        int strtPIndxOsm1 = strtPIndxOsm - 1;

        while (arananPIndx1 >= 0 && harekeMi(sw.buff[arananPIndx1]))
            arananPIndx1--;
        while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1--;
        // Equal bytes are consumed pairwise. After each step, both cursors skip harekeMi bytes
        // again, so those bytes never break a match.
        while (arananPIndx1 >= 0 && strtPIndxOsm1 >= 0 && sw.buff[arananPIndx1] == bOsm[strtPIndxOsm1]) {
            arananPIndx1--;
            while (arananPIndx1 >= 0 && harekeMi(sw.buff[arananPIndx1]))
                arananPIndx1--;
            strtPIndxOsm1--;
            while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
                strtPIndxOsm1--;
        } // arama kelimesinin basina dogru diger hecelere bakalim mi?
        while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1--;
        if (strtPIndxOsm1 >= 0) {
            if (!enterMi(bOsm[strtPIndxOsm1]))
                return false;
        }
        arananPIndx1 = arananPIndx1 + 1;
        while (arananPIndx1 < sw.buff.length && (sw.buff[arananPIndx1] > 0 || (sw.buff[arananPIndx1] > -80 && sw.buff[arananPIndx1] < -56)))
            arananPIndx1++;
        strtPIndxOsm1 = endPIndxOsm + 1;
        while (arananPIndxSon < sw.buff.length && harekeMi(sw.buff[arananPIndxSon]))
            arananPIndxSon++;
        while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1++;
        while (arananPIndxSon < sw.buff.length && strtPIndxOsm1 < bOsm.length && sw.buff[arananPIndxSon] == bOsm[strtPIndxOsm1]) {
            strtPIndxOsm1++;
            arananPIndxSon++;
            while (arananPIndxSon < sw.buff.length && harekeMi(sw.buff[arananPIndxSon]))
                arananPIndxSon++;
            while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
                strtPIndxOsm1++;
        } // arama kelimesinin sonuna dogru diger hecelere bakalim mi?
        while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1++;
        if (strtPIndxOsm1 < bOsm.length) {
            if (bOsm[strtPIndxOsm1] != (byte) 9)
                return false;
        }

        // Last entry byte before the terminator; this is bOsm.length - 1 when the scan ran to the
        // end of bOsm. It is only set on a true result.
        foundSonIndxOsm = strtPIndxOsm1 - 1;

        while (--arananPIndxSon >= 0 && (sw.buff[arananPIndx1] > 0 || (sw.buff[arananPIndx1] > -80 && sw.buff[arananPIndx1] < -56))) ;
        return true;
    }

    /**
     * Collects words from startIndx until '{', an empty word, the end of lugat, or a word whose
     * first or last character passes the enter checks. It uses and overwrites sw.pIndxInner[0] as
     * the cursor.
     */
    String qLugatKelimeyiAl(byte[] lugat, int startIndx, boolean latinGoster) {
        sw.pIndxInner[0] = startIndx;
        String ret = "";
        StringBuilder retSB = new StringBuilder();
        String tmpWordTxt = "";

        boolean latinDevam = latinGoster;
        boolean devam = true;
        while (sw.pIndxInner[0] < lugat.length && devam) {
            if (lugat[sw.pIndxInner[0]] == '{') {
                break;
            }
            // With latinGoster set, words are read with the book's own fileName until one ends in
            // ':'. After that they are read as "trk_turkmen".
            if (latinDevam) {
                tmpWordTxt = wordCekInner(sw.pIndxInner, sw.fileName, lugat, false).wordText;
                if (tmpWordTxt.trim().endsWith(":")) {
                    latinDevam = false;
                }
            } else {
                tmpWordTxt = wordCekInner(sw.pIndxInner, latinGoster ? "trk_turkmen" : sw.fileName, lugat, false).wordText;
            }
            if (tmpWordTxt.equals(""))
                break;
            if (latinMiBul(tmpWordTxt)) {
                retSB.append(tmpWordTxt);
            } else {
                // Non-Latin words are converted to Unicode, one leading space is dropped, and a
                // single space separates them.
                String uniWordTxt = textFuncs.nurFontToUnicode(tmpWordTxt);

                if (uniWordTxt.startsWith(" ")) {
                    uniWordTxt = uniWordTxt.substring(1);
                }
                retSB.append(uniWordTxt);
                retSB.append(" ");
            }
            if (ilkHarfEnterMi(tmpWordTxt) || sonHarfEnterMi(tmpWordTxt)) {
                devam = false;
            }
        }
        ret = retSB.toString();
        return ret;
    }

    boolean quickLugatDosyaAc(char chx) {
        String harfNo;
        if (sw.fileName.startsWith("en")) {
            harfNo = textFuncs.istimalHarfBul(chx, false);
            try {
                AssetManager am = this.getAssets();
                try {
                    fis = am.open("englugat/englugat" + harfNo + ".lge");
                } catch (IOException ignored) {
                    fis = null;
                }
                if (fis != null) {
                    // available() is taken as the whole asset size. A short read only shows a
                    // toast; the partial buffer is still used and the method still returns true.
                    qlugatFileSize = fis.available();
                    bQuickLugat = new byte[qlugatFileSize];
                    int okuFonk;
                    okuFonk = fis.read(bQuickLugat, 0, qlugatFileSize);
                    if (okuFonk < qlugatFileSize) {
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            harfNo = textFuncs.istimalHarfBul(chx, true);
            try {
                AssetManager am = this.getAssets();
                try {
                    fis = am.open("qlugat/qLugat" + harfNo + ".lgq");
                } catch (IOException ignored) {
                    fis = null;
                }
                if (fis != null) {
                    qlugatFileSize = fis.available();
                    bQuickLugat = new byte[qlugatFileSize];
                    int okuFonk;
                    okuFonk = fis.read(bQuickLugat, 0, qlugatFileSize);
                    if (okuFonk < qlugatFileSize) {
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return (fis != null);
    }

    /**
     * The lookup key is "#word:" when addWSpace is set, else "#word". With boslukIleSonlanan set,
     * the search runs first with that preprocessing flag off, then again with it on. The result
     * text starts one byte after the hit. Returns "" when neither search finds anything. This
     * replaces aramaKelimeleriLugat on every call.
     */
    String quickLugatBul(String arananKelime, boolean addWSpace, boolean boslukIleSonlanan, boolean latinGoster) {
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();

        if (addWSpace) {
            aramaKelimeleriLugat[0].setKelime(
                    "#" + arananKelime + ":");
        } else {
            aramaKelimeleriLugat[0].setKelime(
                    "#" + arananKelime);
        }

        String ret;
        if (boslukIleSonlanan) {
            aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false, false,
                    true, !sw.fileName.startsWith("en"), true);
            // Searches the whole loaded dictionary, 0..qlugatFileSize, so bQuickLugat must already
            // hold the file for the current first letter.
            int foundPIndx = first_search(bQuickLugat, skipLugat, 0,
                    qlugatFileSize,
                    aramaKelimeleriLugat[0], false, 0, false);
            if (foundPIndx >= 0) {
                ret = qLugatKelimeyiAl(bQuickLugat, foundPIndx + 1, latinGoster);
                return ret;
            }
        }
        aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false, boslukIleSonlanan,
                true, !sw.fileName.startsWith("en"), true);
        int foundPIndx = first_search(bQuickLugat, skipLugat, 0,
                qlugatFileSize,
                aramaKelimeleriLugat[0], false, 0, false);
        if (foundPIndx >= 0) {
            ret = qLugatKelimeyiAl(bQuickLugat, foundPIndx + 1, latinGoster);
            return ret;
        }
        return "";
    }

    String arabLatinTarih(String str2) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < str2.length(); i++) {
            // 51048..51057 stand for the digits '0'..'9'
            if (str2.charAt(i) >= 51048 && str2.charAt(i) <= 51057) {
                // 51050 - 51000 = 50, which is '2'. Characters outside the range are dropped, and
                // the result is reversed, so "1","2" in input order yields "21".
                ret.append((char) (str2.charAt(i) - 51000));
            }
        }
        return ret.reverse().toString();
    }

    void aramaBarSpinnerDegisti(int seciliKitapSiraNo) {
        // onNothingSelected passes -1, which is ignored.
        if (seciliKitapSiraNo >= 0) {
            KulliAramaVars.kulliKitapSira = seciliKitapSiraNo;
            KulliAramaVars.kulliTeferruatSira = 0;
            String kitapAdi = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
            // The book name is everything before the first '(', so every entry must contain one.
            kitapAdi = kitapAdi.substring(0, kitapAdi.indexOf('('));
            String fileName2 = statikler.fileNameBul(kitapAdi) + ".and";
            sw.yeniKitapAc(fileName2, kitapAdi, false, true);
            // aramaBasla is used when the first byte of the first search word is positive;
            // otherwise arapcaAramaBasla.
            if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
                sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
            } else {
                sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
            }
            aramaYerSayisiniTazele(false);
        }
    }

    void aramaYerSayisiniTazele(boolean kitapDegistir) {
        if (kitapDegistir) {
            arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);
        }
        if (KulliAramaVars.kulliSonuclari != null) {
            String strKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
            // Entries have the form "name(count)". The count is the text between the first '(' and
            // the last character. "Kitap(12)" with teferruat index 0 shows "1/12".
            String yerSayisi = strKitap.substring(strKitap.indexOf('(') + 1, strKitap.length() - 1);
            arananYerSayisiTextView.setText(String.format(
                    new Locale("TR"), "%d/%s", KulliAramaVars.kulliTeferruatSira + 1, yerSayisi));
        }
    }

    void aramaVarGoster(boolean aramaGoster) {
        aramaVarGoster(aramaGoster, true);
    }

    void aramaPanelShowHide(boolean aramaPanelShow) {
        if (aramaPanelShow) {
            // The menu button and slider panel are hidden while the search panel shows, and
            // restored when it closes.
            imbMenuButton.setVisibility(View.GONE);
            mainAramaAltPanel.setVisibility(View.VISIBLE);
            mainAramaAltPanelCizgi.setVisibility(View.VISIBLE);
            sliderPanelShowHideActual(false);
        } else {
            mainAramaAltPanel.setVisibility(View.GONE);
            mainAramaAltPanelCizgi.setVisibility(View.GONE);
            imbMenuButton.setVisibility(View.VISIBLE);
            sliderPanelShowHideActual(true);
        }
    }

    void aramaVarGoster(boolean aramaGoster, boolean backButtonShow) {
        // Acts only when the panel's visibility actually changes, so repeated calls do not rebuild
        // the adapter or clear search state twice.
        if (aramaGoster && mainAramaAltPanel.getVisibility() != View.VISIBLE) {
            aramaPanelShowHide(true);
            aramaVar = true;
            // setAdapter/setSelection fire onItemSelected once. This flag swallows that first call
            // so that opening the panel does not reopen the current book.
            aramaSpinnerInit = true;
            aramaButtonGeri.setVisibility(backButtonShow ? View.VISIBLE : View.GONE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, KulliAramaVars.kulliSonuclari);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            arananKitaplarSpinner.setAdapter(adapter);
            arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);

            arananKitaplarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (aramaSpinnerInit) {
                        aramaSpinnerInit = false;
                    } else {
                        aramaBarSpinnerDegisti(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    aramaBarSpinnerDegisti(-1);
                }
            });

            aramaYerSayisiniTazele(false);

        } else if (!aramaGoster && mainAramaAltPanel.getVisibility() != View.GONE) {
            kulliMi = false;
            aramaVar = false;
            aramaKelimeleriSearch = null;
            mKelimeResult = null;
            aramaKelimeleriSearchSonuclar = null;
            aramaPanelShowHide(false);
        }
    }

    String qLugatGoster(String secili, boolean latinGoster) {
        String ret = "";
        boolean lExists = quickLugatDosyaAc(secili.charAt(0));

        if (lExists) {
            ret = qLugatGoster_inner(secili, false, latinGoster);
        }
        return ret;
    }

    /**
     * Tries progressively looser lookups and returns the first non-empty one. With two or more
     * spaces, the text is first cut to three characters after the last space. For "a b cdefg",
     * lastIndexOf is 3, so the cut keeps index 0..6 and gives "a b cde". Then the last word is
     * dropped.
     */
    String qLugatGoster_inner(String secili, boolean latinGoster, boolean baskaDenemeYapma) {
        String ret = "";
        String tmpSecili;
        if (secili.contains(" ")) {
            if (secili.indexOf(' ') != secili.lastIndexOf(' ')) {
                tmpSecili = secili.substring(0, Math.min(secili.lastIndexOf(' ') + 4, secili.length()));
                ret = quickLugatBul(tmpSecili, false, true,
                        latinGoster);
                if (ret.length() > 0)
                    return ret;
                secili = tmpSecili.substring(0, tmpSecili.lastIndexOf(' '));
            }
            if (secili.contains(" ")) {
                ret = quickLugatBul(secili, true, false, latinGoster);
                int lastSpc = secili.indexOf(' ');
                // With one space, characters are trimmed from the end down to two after the space.
                // For "ab cdef", lastSpc is 2 and the loop runs while the length is over 4, so the
                // shortest try is "ab cd".
                while (secili.length() > lastSpc + 2 && ret.length() == 0) {
                    secili = secili.substring(0, secili.length() - 1);
                    ret = quickLugatBul(secili, true, true, latinGoster);
                }
                // If baskaDenemeYapma is set and a phrase was tried, the single-word fallbacks
                // below are skipped.
                if (ret.length() > 0 || baskaDenemeYapma)
                    return ret;
                secili = secili.substring(0, secili.lastIndexOf(' '));
            }
        }
        ret = quickLugatBul(secili, true, false, latinGoster);
        if (ret.length() <= 0) {
            if (secili.length() >= 3) {
                ret = quickLugatBul(secili, true, true, latinGoster);
                if (ret.length() > 0)
                    return ret;
                // The length check above is what keeps a missing hyphen out: -1 from indexOf can
                // never be >= length - 3 once the length is at least 3. A hyphen within the last
                // three characters is cut off, so "duruntu-yu" becomes "duruntu".
                int imlaDegismis = secili.indexOf('-');
                if (imlaDegismis >= secili.length() - 3) {
                    secili = secili.substring(0, imlaDegismis); //duruntu-yu gibi
                    ret = quickLugatBul(secili, true, true, latinGoster);
                    if (ret.length() > 0)
                        return ret;
                }
                if (sw.fileName.startsWith("en") && secili.toLowerCase(new Locale("en")).endsWith("ies")) {
                    // Plural "ies" is retried as "y", e.g. "stories" becomes "story". A miss here
                    // does not change secili, so the trimming below still starts from the "ies"
                    // form.
                    String tmpSecili2 = secili.substring(0, secili.length() - 3) + "y";
                    ret = quickLugatBul(tmpSecili2, true, false, latinGoster);
                }

                // Trims one character at a time but never below four characters.
                while (secili.length() > 4 && ret.length() == 0) {
                    secili = secili.substring(0, secili.length() - 1);
                    ret = quickLugatBul(secili, true, true, latinGoster);
                }
                if (!sw.fileName.startsWith("en")) {
                    // The three-letter prefix is tried only if it is absent from
                    // qlugat3harfler.txt, which is read as UTF-16 and compared after uppercasing
                    // with the activity locale. If the file cannot be read, this try is skipped.
                    if (ret.length() <= 0 && secili.length() == 4) {
                        String secili3 = secili.substring(0, 3);

                        String str2;
                        InputStream fis2 = null;
                        AssetManager am = this.getAssets();
                        try {
                            fis2 = am.open("qlugat/qlugat3harfler.txt");
                            int dosyaBoyutu = fis2.available();
                            byte[] bDosya = new byte[dosyaBoyutu];
                            int okuFonk = fis2.read(bDosya, 0, dosyaBoyutu);
                            if (okuFonk < dosyaBoyutu) {
                                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                            }
                            str2 = new String(bDosya, "utf-16");
                            fis2.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            str2 = null;
                        }
                        secili3 = secili3.toUpperCase(locale);
                        if (str2 != null) {
                            if (!(str2.contains(secili3))) {
                                ret = quickLugatBul(secili3, true, true, latinGoster);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    void osmFontSecildi() {
        osmSecildi = true;

        // Settings are saved before fonts are reloaded, so the redraw and later starts use the
        // same font.
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putBoolean("osmanlicaSecildi", osmSecildi);
        editor.putInt("fontNo53", sw.osmanlicaFontNo2);
        editor.apply();
        sw.uygunSettingsleriAssignEt();
        sw.font_init();
        sw.samePage(true);
    }

    void secimModuBitti() {
        secimModuBitti(true);
    }

    void secimModuBitti(boolean prepareNormalMode) {
        if (secimPopupWindow != null) {
            secimPopupWindow.dismiss();
        }
        if (sw1.qLugatClass.popUpIsShowing()) {
            sw1.qLugatClass.dismissPopup();
        }

        secimModu = false;
        sw1.vurguVar = false;
        sw1.vurguCancelBasildi = false;
        sw1.butonaBasildi = false;

        // With false, the selection and lugat highlights stay, and only popups and highlight flags
        // are cleared.
        if (prepareNormalMode) {
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;

            sw1.cumleSec = new CumleSec();
            sw1.lugatBas.hepsiniSifirla();
        }

        sw1.sw_invalidate();

        // sw2 is touched only when two windows are open and it has loaded lines.
        if (noOfOpenedWindow == 2 && sw2.lines2.getSize() > 0) {
            sw2.vurguVar = false;
            sw2.vurguCancelBasildi = false;
            sw2.butonaBasildi = false;
            if (sw2.qLugatClass.popUpIsShowing()) {
                sw2.qLugatClass.dismissPopup();
            }
            if (prepareNormalMode) {
                sw2.cumleSec = new CumleSec();
                sw2.lugatBas.hepsiniSifirla();
            }
            sw2.sw_invalidate();
        }
        geceModu();
        sliderPanelShowHideActual(true);
    }



    void oncekiKitabaGeriDon() {

        Toast.makeText(this, getResources().getString(R.string.kitap_sayfa_onceki_no_kelime), Toast.LENGTH_SHORT).show();
        String tempFileName2 = "";
        // Toggles the "os" prefix: "osX" opens "X" and "X" opens "osX". The index is looked up
        // again for the new name within the same groupNo.
        if (sw.fileName.startsWith("os")) {
            tempFileName2 = sw.fileName.substring(2);
        } else tempFileName2 = "os" + sw.fileName;
        int indx8 = fileNoDon(tempFileName2);
        sw.yeniKitapAc(tempFileName2, statikler.butunKitaplarK[groupNo][indx8], false, true);
        multiSayfaTogButton.setVisibility(View.VISIBLE);
    }

    String tarihiCek(String tarihSinir) {
        StringBuilder tarih = new StringBuilder();
        int i = 0;
        // Collects only the leading digits and stops at the first non-digit. Input that starts
        // with a non-digit, or is empty, gives "". Example: "12ab" gives "12".
        while ((i < tarihSinir.length()) && (tarihSinir.charAt(i) >= '0') && (tarihSinir.charAt(i) <= '9')) {
            tarih.append(tarihSinir.charAt(i));
            i += 1;
        }
        return tarih.toString();
    }


    void isikAyarInner(final ToggleButton tg, final SeekBar tsb2) {
        cResolver = getContentResolver();
        window = getWindow();
        // The progress is set before the seek bar listener is attached, so this does not go
        // through the minimum clamp or switch off automatic mode.
        tsb2.setProgress(brightness);

        tg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tsb2.setEnabled(!isChecked);

            if (!isChecked)
                brightnessMode = 0; //0==Manuel;
            else
                brightnessMode = 1; //1==Otomatik;
            parlaklikAyariYap((isChecked?255:brightness),brightnessMode);
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putInt("brightnessMode28", brightnessMode);
            editor.apply();
        });
        // The listener is attached first, so this setChecked runs it when the state changes,
        // applying and saving the stored mode. An unchanged state runs nothing.
        tg.setChecked(brightnessMode!=0);
        tsb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isChecked) {
                // Unchecking also runs the toggle listener above, which re-enables the bar, sets
                // manual mode and saves it. It applies the old brightness, because brightness is
                // updated only after this.
                if (tg.isChecked()) {
                    tg.setChecked(false);
                    brightnessMode = 0;
                }
                if (progress >= brightnessMinimum) {
                    brightness = progress;
                } else {
                    // Setting the progress here calls onProgressChanged again with the minimum,
                    // which then passes the check, so the value never stays below
                    // brightnessMinimum.
                    seekBar.setProgress(brightnessMinimum);
                    brightness = brightnessMinimum;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The warning appears once. The flag is saved as false, and this code never sets
                // it back to true.
                if (brightness == brightnessMinimum && brightnessMinimumIkazVar) {

                    FragmentManager fm = getSupportFragmentManager();
                    AlertIsikKontrolDialog alertDialog = new AlertIsikKontrolDialog();
                    alertDialog.show(fm, "alert_dialog_isik_kontrol");
                    brightnessMinimumIkazVar = false;
                    SharedPreferences.Editor editor = mOkumaSettings.edit();
                    editor.putBoolean("brightnessMinimumIkaz2", false);
                    editor.apply();
                }
                // Brightness is applied and saved only when the touch ends, not on every progress
                // step.
                parlaklikAyariYap(brightness, brightnessMode);
                SharedPreferences.Editor editor = mOkumaSettings.edit();
                editor.putInt("brightnessLevel28", brightness);
                editor.putInt("brightnessMode28", brightnessMode);
                editor.apply();
            }
        });
    }

    void tarihGoster() {
        tarihGoster(0, "");
    }

    void tarihGoster(int _donusTipi, String _editTextIlkIcerik) {
        FragmentManager fm = getSupportFragmentManager();
        AlertTarihDialog alertDialog = AlertTarihDialog.newInstance(this, _donusTipi, _editTextIlkIcerik);
        // The dialog fragment is retained across configuration changes.
        alertDialog.setRetainInstance(true);
        alertDialog.show(fm, "quick_tarih_cevirme_dialog");
    }

    void notMetinPopupGoster(String notPMie) {
        // Reopening by name reuses the last popup position stored below.
        int notIndx = sw.kitapNotlarList.notuIsimdenBul(notPMie);
        notMetinPopupGoster(sw.kitapNotlarList.notlarList.get(notIndx), kitapNotPopupEnSonX, kitapNotPopupEnSonY);
    }

    void notMetinPopupGoster(final Notlar not, int x, final int y) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View kitapNotView = layoutInflater.inflate(R.layout.kitap_not_popup, mainLinearContainer, false);
        // Only one note popup is open at a time. seciliNotlar is set again only by the link add
        // button.
        if (kitapNotPopup != null) kitapNotPopup.dismiss();
        seciliNotlar = null;
        kitapNotPopupEnSonX = x;
        kitapNotPopupEnSonY = y;
        // _size is 100 dp in pixels, and the popup is 200x300 dp. Example: density 2 gives _size
        // 200 and a 400x600 px popup.
        int _size = (int) (100 * metricsDensity);
        kitapNotPopup = new PopupWindow(kitapNotView, _size * 2, _size * 3);
        kitapNotPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView baslik_tv = kitapNotView.findViewById(R.id.tv_kitapnot_dar_baslik);
        TextView metin_tv = kitapNotView.findViewById(R.id.tv_kitapnot_dar_metin);
        TextView tarih_tv = kitapNotView.findViewById(R.id.tv_kitapNot_tarih);
        baslik_tv.setText(not.notAlias);
        tarih_tv.setText(not.notTarihGoster);
        metin_tv.setText(not.notMetin);
        TextView link_tv = kitapNotView.findViewById(R.id.tv_kitapNot_links);

        // Her baglanti "n. ad" olarak yazilir ve tiklanabilir yapilir
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0, sayi = 1;
        if (not.links != null && not.links.size() > 0) {
            for (final LinkType l : not.links) {
                // The span covers "n. " plus the name but not the trailing "\n\n", so the next
                // start skips 2 characters. Example: sayi 1, name "Ali" gives end 0+3+3=6, span
                // [0,6) over "1. Ali", next start 8. From 10 on, the prefix "10. " is 4
                // characters.
                int end = start + l.baglantiName.length() + (String.valueOf(sayi) + ". ").length();
                ssb.append(sayi + ". ").append(l.baglantiName).append("\n\n");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        baglantiLinkiSecildi(not.kitapBoyamaBas, l.baglantiNoteUniqueName);
                    }
                }, start, end, 0);
                start = end + 2;
                sayi += 1;
            }
        } else
            ssb.append("<Bağlantı Yok>");

        link_tv.setMovementMethod(LinkMovementMethod.getInstance());
        link_tv.setText(ssb);
        kitapNotView.findViewById(R.id.imb_kitapNot_kapat).setOnClickListener(v -> kitapNotPopup.dismiss());
        ImageButton menuImbutton = kitapNotView.findViewById(R.id.imb_kitapNot_menu);
        menuImbutton.setOnClickListener(v -> sayfaNotMenuClick(not, menuImbutton));
        kitapNotView.findViewById(R.id.bt_kitapNot_linkEkle).setOnClickListener(v -> {
            seciliNotlar = not;
            alertNotlarAcDialog = AlertNotlarAcDialog.newInstance(not.notUniqueName);
            alertNotlarAcDialog.setRetainInstance(true);
            alertNotlarAcDialog.show(getSupportFragmentManager(), "alert_dialog_yes_no");
        });


        kitapNotPopup.setOutsideTouchable(false);
        kitapNotPopup.setFocusable(true);

        // A tap in the left half pins the popup to the left edge, otherwise to the right edge
        // (screenW - 2*_size). Either way its top is 150 dp above y.
        if (x < sw.screenW / 2) {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP, 0, (int) (y - 1.5 * _size));
        } else {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim2);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP, sw.screenW - (_size * 2), (int) (y - 1.5 * _size));
        }
    }

    void baglantiLinkiSecildi(int kitapBasNo, String notAdi) {
        Notlar ilkNot = sw.kitapNotlarList.prefsdenNotuCek(notAdi);
        SampleView sw2 = ikinciKitabaGecisYap(ilkNot.fName, kitapBasNo, sw.swNo);
        // The page index and doldur_yazi use the same kitapBoyamaBas - 4 start, so both agree on
        // the page shown.
        sw2.pIndxInner[0] = ilkNot.kitapBoyamaBas - 4;
        sw2.doldur_yazi(ilkNot.kitapBoyamaBas - 4, true, false, false);
        windowsSynchMi = false;
        sw2.sw_invalidate();
        yeniTabdaKitabaGec(sw2, false);
        kitapNotPopup.dismiss();
    }

    void sayfaNotMenuClick(final Notlar not, ImageButton imb) {
        // If the popup menu cannot be built, any exception falls back to a plain list dialog whose
        // positions map to the same actions.
        try {
            PopupMenu popup = new PopupMenu(this, imb);
            popup.getMenuInflater().inflate(R.menu.kitap_not_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                sayfaMenuClickInner(item.getItemId(), not);
                return true;
            });
            popup.show();
        } catch (Exception e) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("");
            builder2.setItems(R.array.duzenle_notlar_sil, (dialogInterface, i1) -> sayfaMenuClickInner(i1, not));
            AlertDialog smallTabMenu = builder2.create();
            smallTabMenu.show();
        }
    }

    // itemId: menu oge kimligi ya da yedek listedeki sira (0 duzenle, 1 git, 2 sil)
    void sayfaMenuClickInner(int itemId, final Notlar not) {
        // Menu ids and the fallback list positions 0, 1 and 2 share one switch, so the order of
        // R.array.duzenle_notlar_sil must stay edit, go, delete. Any other value does nothing.
        switch (itemId) {
            case R.id.kitap_not_menu_git:
            case 1:
                notlariAc(not, 1);
                kitapNotPopup.dismiss();
                break;
            case R.id.kitap_not_menu_duzenle:
            case 0:
                sw.kitapNotlarList.qNotMenuGoster(not, this, mainLinearContainer, null);
                kitapNotPopup.dismiss();
                break;
            case R.id.kitap_not_menu_sil:
            case 2:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setTitle(R.string.notlar_actitivty_7);
                aBuilder.setIcon(R.drawable.vector_warning).setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.sil), (dialog1, id1) -> {
                            // The note is deleted only after confirmation, and the popup is closed
                            // first.
                            kitapNotPopup.dismiss();
                            sw.kitapNotlarList.eskiNotuSil(not.notUniqueName);
                            dialog1.cancel();
                        })
                        .setNegativeButton(getResources().getString(R.string.vazgec), (dialog1, id) -> dialog1.cancel());
                AlertDialog alert = aBuilder.create();
                alert.show();
                break;
        }

    }

    /**
     * Settings are saved under separate key sets per theme group: "2" suffixes for EVRAD, "3" for
     * OSM_ARB and no suffix for LATIN.
     */
    void ekranAyarlariniKaydet() {

        // Ayarlar, dosyanin tema grubuna gore ayri anahtarlarla kaydedilir

        TemaGrup temaGrup = temaGrupNoAl(sw.fileName);
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        switch (temaGrup) {
            case EVRAD_TEMA:
                editor.putInt("latinSize2", sw.latinSize);
                editor.putInt("arabSize2", sw.arabSize);
                editor.putInt("interSatir2", sw.interSatir);
                editor.putInt("interParag2", sw.interParag);
                editor.putInt("leftX_dp2", sw.leftX_dp);
                editor.putInt("rightX_dp2", sw.rightX_dp);
                editor.putInt("ustY3_dp2", sw.ustYTemel_dp);
                // Colours and background are kept apart for day and night mode. Night keys add
                // "_GECE" to the day key.
                if (gunduzModu) {
                    editor.putInt("backDesenNo22", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22", sw.backDesenMi);
                    editor.putInt("arabColorRGB2", sw.arabRGB);
                    editor.putInt("harekeColorRGB22", sw.harekeRGB);
                    editor.putInt("latinColorRGB2", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo22_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB2_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB22_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB2_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2_GECE", sw.backRGB);
                }
                // The indent is stored through textIndentDon. Reset builds it back with
                // textIndentTersDon.
                editor.putInt("latinIndent2", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo52", sw.fontNo);
                editor.putInt("latinStyle2", sw.latinStyle);
                editor.putInt("arabStyle2", sw.arabStyle);
                editor.putInt("hasiyeStyle2", sw.hasiyeStyle);
                break;
            case OSM_ARB_TEMA:
                // In this group osmSize is stored under the "latinSize3" key.
                editor.putInt("latinSize3", sw.osmSize);
                editor.putInt("arabSize3", sw.arabSize);
                editor.putInt("interSatir3", sw.interSatir);
                editor.putInt("interParag3", sw.interParag);
                editor.putInt("leftX_dp3", sw.leftX_dp);
                editor.putInt("rightX_dp3", sw.rightX_dp);
                editor.putInt("ustY3_dp3", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo23", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23", sw.backDesenMi);
                    editor.putInt("arabColorRGB3", sw.arabRGB);
                    editor.putInt("harekeColorRGB23", sw.harekeRGB);
                    editor.putInt("latinColorRGB3", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo23_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB3_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB23_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB3_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent3", textIndentDon(sw.latinIndent));
                // For these file prefixes the font number is not written, so the stored "fontNo53"
                // keeps its earlier value.
                if (sw.fileName.startsWith("ostefekkurname") || sw.fileName.startsWith("ar") || sw.fileName.startsWith("frs_"))
                    ;
                else
                    editor.putInt("fontNo53", sw.osmanlicaFontNo2);
                editor.putInt("latinStyle3", sw.latinStyle);
                editor.putInt("arabStyle3", sw.arabStyle);
                editor.putInt("hasiyeStyle3", sw.hasiyeStyle);
                break;
            case LATIN_TEMA:
                editor.putInt("latinSize", sw.latinSize);
                editor.putInt("arabSize", sw.arabSize);
                editor.putInt("interSatir", sw.interSatir);
                editor.putInt("interParag", sw.interParag);
                editor.putInt("leftX_dp", sw.leftX_dp);
                editor.putInt("rightX_dp", sw.rightX_dp);
                editor.putInt("ustY3_dp", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo2", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2", sw.backDesenMi);
                    editor.putInt("arabColorRGB", sw.arabRGB);
                    editor.putInt("harekeColorRGB2", sw.harekeRGB);
                    editor.putInt("latinColorRGB", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB", sw.hasiyeRGB);
                    editor.putInt("backColorRGB", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo2_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB2_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo5", sw.fontNo);
                editor.putInt("latinStyle", sw.latinStyle);
                editor.putInt("arabStyle", sw.arabStyle);
                editor.putInt("hasiyeStyle", sw.hasiyeStyle);
                break;
        }
        // These keys are shared by every theme group.
        editor.putInt("kaydirZaman", kaydirmaZaman);
        editor.putInt("kaydirPixel", kaydirmaPixel);
        editor.putBoolean("gunduzModu", gunduzModu);
        editor.putBoolean("tamEkran", tamEkran);
        editor.apply();
        // apply() updates the in-memory preferences at once, so the reload sees the values just
        // written.
        settingsleriAl2();
    }

    @SuppressWarnings("deprecation")
    void ekranAyarReset() {

        // Sizes are stored twice: *_dp in dp and the plain field in pixels (dp * density).
        // Example: density 2 gives osmSize 70 and leftX 10. Both forms must be changed together.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA) {
            sw.osmSize = (int) (35 * dm.density);
            sw.leftX_dp = 5;
            sw.leftX = (int) (5 * dm.density);
            sw.rightX_dp = 5;
            sw.rightX = (int) (5 * dm.density);
            sw.latinIndent = textIndentTersDon(1);
            sw.fontNo = 0;
        } else {
            sw.latinSize = (int) (20 * dm.density);
            sw.leftX = (int) (5 * dm.density);
            sw.leftX_dp = 5;
            sw.rightX = (int) (5 * dm.density);
            sw.rightX_dp = 5;
            sw.latinIndent = textIndentTersDon(0);
            sw.fontNo = 5;
        }
        sw.arabSize = (int) (35 * dm.density);

        sw.interSatir = 0;

        sw.interParag = 1;

        sw.ustYTemel = (int) (5 * dm.density);
        sw.ustYTemel_dp = 5;

        sw.backDesenNo = 0;

        sw.backDesenMi = gunduzModu;

        // Day and night get different colour indices, and the hasiye colour is the same in both.
        sw.arabRGB = indToColor(gunduzModu ? 12 : 17);
        sw.harekeRGB = indToColor(gunduzModu ? 3 : 13);
        sw.latinRGB = indToColor(gunduzModu ? 0 : 8);
        sw.hasiyeRGB = indToColor(8);
        sw.backRGB = indToColor(gunduzModu ? 10 : 0);

        sw.latinStyle = 0;
        sw.arabStyle = 0;
        sw.hasiyeStyle = 2;
        // Saving comes first, so the reload sees the reset values before the fonts are rebuilt and
        // the page is redrawn.
        ekranAyarlariniKaydet();

        sw.font_init();
        sw.samePage(true);

        Toast.makeText(this, getResources().getString(R.string.kitap_sayfa_actitivty_3), Toast.LENGTH_SHORT).show();
    }

    void ayarlarResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_4));
        builder.setIcon(R.drawable.vector_warning).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    // The settings dialog is closed before the reset, so ekranAyarDialog must
                    // already be shown.
                    ekranAyarDialog.dismiss();
                    ekranAyarReset();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The cast requires the panel's parent to be a FrameLayout; any other parent throws
     * ClassCastException.
     */
    void sliderMenuWidhtAyarla() {
        LinearLayout linearLayout = findViewById(R.id.slider_menu_ana_panel);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        lp.width = (int) getResources().getDimension(R.dimen.sliding_layout_widht);
        linearLayout.setLayoutParams(lp);
    }

    /**
     * true toggles between COLLAPSED and EXPANDED: any state other than collapsed or hidden
     * collapses, and collapsed or hidden expands. false toggles between ANCHORED and COLLAPSED.
     */
    void sliderPanelShowHide(boolean showHide) {
        // The pending slider timer is cancelled first so it cannot override the state set here.
        qMenuClass.cancelSliderHandler();
        if (showHide) {
            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN)
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            else mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED)
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            else mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Unlike sliderPanelShowHide, this also shows or removes the drag view and sets the state with
     * setPanelStateManually. Hiding gives HIDDEN with dragView GONE.
     */
    void sliderPanelShowHideActual(boolean showHide) {
        qMenuClass.cancelSliderHandler();
        if (showHide) {
            dragView.setVisibility(View.VISIBLE);
            mLayout.setPanelStateManually(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            dragView.setVisibility(View.GONE);
            mLayout.setPanelStateManually(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    /**
     * Frees the page's background bitmap before leaving for the settings screen. Anything that
     * draws sw afterwards must cope with backBitmap being null. The result comes back through
     * activityResultInputRequest.
     */
    void tumAyarlarEkraniniAc() {
        if (sw.backBitmap != null) {
            sw.backBitmap.recycle();
            sw.backBitmap = null;
        }
        System.gc();
        Intent intent = new Intent(this, GenelAyarlarActivity.class);
        activityResultInputRequest.launch(intent);
    }

    void ekranAyarMenuGoster() {
        // Prevents a second dialog from being stacked over one that is already open.
        if (ekranAyarDialog != null && ekranAyarDialog.isShowing()) return;
        aramaVarGoster(false);
        osmLatSecimVarInt = 0;
        // The cancel listener restores full screen only while this stays true.
        ekranAyarDialogTamEkranResetVar = true;
        int maxLatSize = getResources().getInteger(R.integer.max_lat_size);
        int maxArabSize = getResources().getInteger(R.integer.max_arab_size);
        int minLatSize = getResources().getInteger(R.integer.min_lat_size);
        int minArabSize = getResources().getInteger(R.integer.min_arab_size);
        // Clears both search word lists and resets sayfaModu, then redraws, so the page is shown
        // without them while settings are adjusted.
        aramaKelimeleriLugat = null;
        aramaKelimeleriSearch = null;
        sayfaModu = 0;
        sw.sw_invalidate();
        boolean arabiFormatta = kitapArabiFormatta(sw.fileName);

        ekranAyarDialog = new Dialog(this, R.style.AppNoActionBarTheme);
        Window window = ekranAyarDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelling is the one exit path. It saves the settings and clears the field so the guard
        // at the top lets the dialog open again. In full screen, the system UI is shown and then
        // hidden again 100 ms later, but only while the reset flag is still set.
        ekranAyarDialog.setOnCancelListener(dialog -> {
            ekranAyarlariniKaydet();
            ekranAyarDialog = null;
            if (tamEkran && ekranAyarDialogTamEkranResetVar) {
                showSystemUI(false);
                handler.postDelayed(hideUIRunnable, 100);
            }
        });
        ekranAyarDialog.setCancelable(true);
        ekranAyarDialog.setCanceledOnTouchOutside(true);
        ekranAyarDialog.setContentView(R.layout.ekran_font_ayarlar);
        ekranAyarDialog.findViewById(R.id.FrameLayoutEkranFontAyar)
                .setOnClickListener(v -> ekranAyarDialog.cancel());
        ekranAyarDialog.findViewById(R.id.ll_ekranFontAyarPanel)
                .setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        isikAyarInner(ekranAyarDialog.findViewById(R.id.tg_isikayar_ekran_menu),
                ekranAyarDialog.findViewById(R.id.sb_isik_ekran_menu));
        ekranAyarDialog.findViewById(R.id.buttonEkranAyarTumAyarlar).setOnClickListener(v -> {
            tumAyarlarEkraniniAc();
            ekranAyarDialog.cancel();
            shortcutFinishKontrol = false;
        });
        temaGrupNoAl(sw.fileName);
        ekranAyarDialog.findViewById(R.id.buttonReset).setOnClickListener(v -> ayarlarResetDialog());

        hasiyeStyleIlk = true;
        harekeRenkIlk = true;
        arabiStyleIlk = true;
        latinStyleIlk = true;
        arabFontNoIlk = true;
        fontNoIlk = true;
        paragArasiIlk = true;
        satirArasiIlk = true;
        hizalamaIlk = true;

        // font
        Spinner fontSpinner = ekranAyarDialog.findViewById(R.id.font_name_spinner);
        TextView fontAdiTextView = ekranAyarDialog.findViewById(R.id.FontAdiTextView);
        ArrayAdapter<CharSequence> fontAdapter = ArrayAdapter.createFromResource(this, R.array.font_names_jb,
                R.layout.spinner_item);
        fontAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setSelection(sw.fontNo);
        fontSpinner.setOnItemSelectedListener(this);

        // latin
        Spinner latinStyleSpinner = ekranAyarDialog.findViewById(R.id.spinnerLatinStyle);
        ArrayAdapter<CharSequence> styleAdapter = ArrayAdapter.createFromResource(this, R.array.font_styles,
                R.layout.spinner_item);
        styleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        latinStyleSpinner.setAdapter(styleAdapter);
        latinStyleSpinner.setSelection(sw.latinStyle);
        latinStyleSpinner.setOnItemSelectedListener(this);
        ImageButton latinRenkButton = ekranAyarDialog.findViewById(R.id.imb_qAyarLatinFontRenk);
        latinRenkButton.setBackgroundColor(sw.latinRGB);
        latinRenkButton.setOnClickListener(this);

        // arabi
        Spinner arabiStyleSpinner = ekranAyarDialog.findViewById(R.id.spinnerArabiStyle);
        // The three style spinners share one adapter, so the positions of sw.latinStyle, arabStyle
        // and hasiyeStyle refer to the same list.
        arabiStyleSpinner.setAdapter(styleAdapter);
        arabiStyleSpinner.setSelection(sw.arabStyle);
        arabiStyleSpinner.setOnItemSelectedListener(this);
        ImageButton arabiRenkButton = ekranAyarDialog.findViewById(R.id.imb_qAyarArabiFontRenk);
        arabiRenkButton.setBackgroundColor(sw.arabRGB);
        arabiRenkButton.setOnClickListener(this);
        ImageButton harekeRenkButton = ekranAyarDialog.findViewById(R.id.imb_qAyarHarekeFontRenk);
        harekeRenkButton.setBackgroundColor(sw.harekeRGB);
        harekeRenkButton.setOnClickListener(this);

        // hasiye
        Spinner hasiyeStyleSpinner = ekranAyarDialog.findViewById(R.id.spinnerHasiyeStyle);
        hasiyeStyleSpinner.setAdapter(styleAdapter);
        hasiyeStyleSpinner.setSelection(sw.hasiyeStyle);
        hasiyeStyleSpinner.setOnItemSelectedListener(this);
        ImageButton hasiyeRenkButton = ekranAyarDialog.findViewById(R.id.imb_qAyarHasiyeFontRenk);
        hasiyeRenkButton.setBackgroundColor(sw.hasiyeRGB);
        hasiyeRenkButton.setOnClickListener(this);

        // arka alan
        Spinner arkaDesenSpinner = ekranAyarDialog.findViewById(R.id.SpinnerArkaRenk);
        arkaDesenSpinner.setAdapter(new DesenAdapter(this, getResources().getStringArray(R.array.desen_names),
                getLayoutInflater()));
        arkaDesenSpinner.setSelection(sw.backDesenNo);
        arkaDesenSpinner.setOnItemSelectedListener(this);
        ImageButton arkaRenkButton = ekranAyarDialog.findViewById(R.id.imb_qAyarArkaRenk);
        arkaRenkButton.setBackgroundColor(sw.backRGB);
        arkaRenkButton.setOnClickListener(this);
        CheckBox arkaPlanDesenCheckBox = ekranAyarDialog.findViewById(R.id.CheckBoxArkaPlanDesen);
        TextView arkaAlanDesenRenkTextView = ekranAyarDialog.findViewById(R.id.TextViewArkaAlanDesenRenk);
        arkaPlanDesenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SampleView digerSw;
            // ikinci sayfa aynı tema grubundaysa ayar ona da uygulanır
            if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName)) {
                digerSw = sw1;
                // digerSw ends up as the page that is not sw.
                if (sw == digerSw) digerSw = sw2;
            } else {
                digerSw = null;
            }
            sw.backDesenMi = isChecked;
            if (isChecked) {
                arkaDesenSpinner.setVisibility(View.VISIBLE);
                arkaRenkButton.setVisibility(View.GONE);
                arkaAlanDesenRenkTextView.setText(R.string.kitap_sayfa_actitivty_5);
                sw.backDesenDegistir(arkaDesenSpinner.getSelectedItemPosition());
            } else {
                arkaDesenSpinner.setVisibility(View.GONE);
                arkaRenkButton.setVisibility(View.VISIBLE);
                arkaAlanDesenRenkTextView.setText(R.string.kitap_sayfa_actitivty_6);
                sw.samePage(false);
            }
            if (digerSw != null) {
                digerSw.backDesenMi = isChecked;
                if (isChecked) digerSw.backDesenDegistir(arkaDesenSpinner.getSelectedItemPosition());
                else digerSw.samePage(false);
            }
        });
        // The listener is attached before this call. When backDesenMi is true, setChecked fires it
        // and the pattern is applied to both pages. When it is false the state does not change and
        // no callback runs, so the block below sets the visibility and label itself.
        arkaPlanDesenCheckBox.setChecked(sw.backDesenMi);
        if (sw.backDesenMi) {
            arkaDesenSpinner.setVisibility(View.VISIBLE);
            arkaRenkButton.setVisibility(View.GONE);
            arkaAlanDesenRenkTextView.setText(R.string.kitap_sayfa_actitivty_5);
        } else {
            arkaDesenSpinner.setVisibility(View.GONE);
            arkaRenkButton.setVisibility(View.VISIBLE);
            arkaAlanDesenRenkTextView.setText(R.string.kitap_sayfa_actitivty_6);
        }

        // görünüm
        Spinner hizalamaSpinner = ekranAyarDialog.findViewById(R.id.SpinnerHizalama);
        ArrayAdapter<CharSequence> hizalamaAdapter = ArrayAdapter.createFromResource(this, R.array.gorunum_ayar_hizalamaLat,
                R.layout.spinner_item);
        hizalamaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        hizalamaSpinner.setAdapter(hizalamaAdapter);
        // The stored indent is mapped to a spinner position here, and textIndentTersDon maps the
        // selection back when it changes.
        hizalamaSpinner.setSelection(textIndentDon(sw.latinIndent));
        hizalamaSpinner.setOnItemSelectedListener(this);

        Spinner satirArasiSpinner = ekranAyarDialog.findViewById(R.id.spinnerSatirArasi);
        ArrayAdapter<CharSequence> arasiAdapter = ArrayAdapter.createFromResource(this, R.array.satir_parag_arasi,
                R.layout.spinner_item);
        arasiAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        satirArasiSpinner.setAdapter(arasiAdapter);
        satirArasiSpinner.setSelection(sw.interSatir);
        satirArasiSpinner.setOnItemSelectedListener(this);
        Spinner paragArasiSpinner = ekranAyarDialog.findViewById(R.id.spinnerParagArasi);
        paragArasiSpinner.setAdapter(arasiAdapter);
        paragArasiSpinner.setSelection(sw.interParag);
        paragArasiSpinner.setOnItemSelectedListener(this);

        SeekBar satirBasiBar = ekranAyarDialog.findViewById(R.id.SeekBarSatirBasi);
        // The margin bars work directly in dp, and the labels show the same value.
        satirBasiBar.setProgress(sw.leftX_dp);
        satirBasiBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewSatirBas))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_1),
                        sw.leftX_dp));
        SeekBar satirSonuBar = ekranAyarDialog.findViewById(R.id.SeekBarSatirSonu);
        satirSonuBar.setProgress(sw.rightX_dp);
        satirSonuBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewSatirSon))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_2),
                        sw.rightX_dp));
        SeekBar ustMesafeBar = ekranAyarDialog.findViewById(R.id.SeekBarUstMesafe);
        ustMesafeBar.setProgress(sw.ustYTemel_dp);
        ustMesafeBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewEnUst))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_3),
                        sw.ustYTemel_dp));

        // yazı büyüklükleri; arabi formattaki kitapta latin çubuğu osmanlıca büyüklüğü gösterir
        SeekBar latinSizeBar = ekranAyarDialog.findViewById(R.id.SeekBarLatinSize);
        // For an arabi-format book the Latin size bar edits osmSize on the Arabic size range, not
        // latinSize.
        if (arabiFormatta) {
            latinSizeBar.setMax(maxArabSize - minArabSize);
            // Stored sizes are in pixels; the bar works in dp offset from the minimum, clamped to
            // [0, max - min]. For example, osmSize 60 px at density 2.0 gives 30 dp; with a
            // minimum of 20 the progress is 10, and the label shows 30.
            int progress = (int) (sw.osmSize / metricsDensity) - minArabSize;
            if (progress < 0) progress = 0;
            if (progress > latinSizeBar.getMax()) progress = latinSizeBar.getMax();
            latinSizeBar.setProgress(progress);
            ((TextView) ekranAyarDialog.findViewById(R.id.TextViewLatinSize))
                    .setText(String.format(locale, "%s = %d",
                            getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + minArabSize));
        } else {
            latinSizeBar.setMax(maxLatSize - minLatSize);
            int progress = (int) (sw.latinSize / metricsDensity) - minLatSize;
            if (progress < 0) progress = 0;
            if (progress > latinSizeBar.getMax()) progress = latinSizeBar.getMax();
            latinSizeBar.setProgress(progress);
            ((TextView) ekranAyarDialog.findViewById(R.id.TextViewLatinSize))
                    .setText(String.format(locale, "%s = %d",
                            getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + minLatSize));
        }
        latinSizeBar.setOnSeekBarChangeListener(this);

        SeekBar arabSizeBar = ekranAyarDialog.findViewById(R.id.SeekBarArabSize);
        arabSizeBar.setMax(maxArabSize - minArabSize);
        // Same conversion as the Latin bar: px / density minus the minimum, clamped to the bar's
        // range. The label adds the minimum back.
        int arabProgress = (int) (sw.arabSize / metricsDensity) - minArabSize;
        if (arabProgress < 0) arabProgress = 0;
        if (arabProgress > arabSizeBar.getMax()) arabProgress = arabSizeBar.getMax();
        arabSizeBar.setProgress(arabProgress);
        arabSizeBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewArabSize))
                .setText(String.format(locale, "%s = %d",
                        getResources().getString(R.string.genel_ayarlar_activity_buyukluk), arabProgress + minArabSize));

        TextView latinFontAyarTextView = ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar);
        TextView latinFontSitilTextView = ekranAyarDialog.findViewById(R.id.TextViewLatinFontSitil);
        TextView latinFontRengiTextView = ekranAyarDialog.findViewById(R.id.TextViewLatinFontRengi);
        latinFontAyarTextView.setText(getResources().getString(R.string.kitap_sayfa_actitivty_7));
        latinFontSitilTextView.setText(getString(R.string.kitap_sayfa_actitivty_9));
        latinFontRengiTextView.setText(getString(R.string.kitap_sayfa_actitivty_10));
        fontAdiTextView.setText(getString(R.string.kitap_sayfa_actitivty_8));

        // The section headers, like the colour buttons, are handled in this activity's onClick.
        ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuLatin).setOnClickListener(this);
        ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuArab).setOnClickListener(this);
        ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuHasiye).setOnClickListener(this);
        ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuArkaAlan).setOnClickListener(this);
        ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuGorunum).setOnClickListener(this);
        ekranAyarDialog.show();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SampleView sw1Temp, sw2Temp;
        // ikinci sayfa aynı tema grubundaysa ayar ona da uygulanır
        if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName)) {
            sw1Temp = sw1;
            sw2Temp = sw2;
            // sw1Temp ends up as whichever page is not sw. If sw is sw1 it is switched to sw2;
            // otherwise it stays sw1. Every branch below mirrors its change onto sw1Temp only when
            // it is non-null.
            if (sw == sw1Temp) sw1Temp = sw2Temp;

        } else {
            sw1Temp = null;
            sw2Temp = null;
        }


        if (parent.getId() == R.id.spinnerParagArasi) {
            // Spinner fires onItemSelected once on its own after setAdapter and setSelection. This
            // flag swallows that first call so that opening the dialog does not rewrite the
            // setting and re-render the page. All the Ilk flags are set back to true each time the
            // dialog is built.
            if (paragArasiIlk) {
                paragArasiIlk = false;
                return;
            }
            sw.interParag = position;
            sw.samePage(false);
            if (sw1Temp != null) {
                sw1Temp.interParag = position;
                sw1Temp.samePage(false);
            }
        } else if (parent.getId() == R.id.font_name_spinner) {
            if (fontNoIlk) {
                fontNoIlk = false;
                return;
            }
            // The font number goes to a different field depending on the book's format. The other
            // page checks its own format below, so one position can land in a different field on
            // each page.
            if (kitapArabiFormatta(sw.fileName))
                sw.osmanlicaFontNo2 = position;
            else
                sw.fontNo = position;

            sw.font_init();
            sw.samePage(false);

            // For files whose name starts with "os", only position 0 keeps the font spinner and
            // its label visible. Any other position hides both.
            if (ekranAyarDialog != null && sw.fileName.startsWith("os")) {
                // osmanlıca font ayarlasyon kontrol ediliyor
                if (position == 0) {
                    ekranAyarDialog.findViewById(R.id.font_name_spinner).setVisibility(View.VISIBLE);
                    ekranAyarDialog.findViewById(R.id.FontAdiTextView).setVisibility(View.VISIBLE);
                } else {
                    ekranAyarDialog.findViewById(R.id.font_name_spinner).setVisibility(View.GONE);
                    ekranAyarDialog.findViewById(R.id.FontAdiTextView).setVisibility(View.GONE);
                }
            }


            if (sw1Temp != null) {
                if (kitapArabiFormatta(sw1Temp.fileName))
                    sw1Temp.osmanlicaFontNo2 = position;
                else
                    sw1Temp.fontNo = position;
                sw1Temp.font_init();
                sw1Temp.samePage(false);
            }


        } else if (parent.getId() == R.id.spinnerLatinStyle) {
            if (latinStyleIlk) {
                latinStyleIlk = false;
                return;
            }
            sw.latinStyle = position;
            sw.font_init();
            sw.samePage(false);

            if (sw1Temp != null) {
                sw1Temp.latinStyle = position;
                sw1Temp.font_init();
                sw1Temp.samePage(false);
            }
        } else if (parent.getId() == R.id.spinnerArabiStyle) {
            if (arabiStyleIlk) {
                arabiStyleIlk = false;
                return;
            }
            sw.arabStyle = position;
            sw.font_init();
            sw.samePage(false);


            if (sw1Temp != null) {
                sw1Temp.arabStyle = position;
                sw1Temp.font_init();
                sw1Temp.samePage(false);
            }
        } else if (parent.getId() == R.id.spinnerHasiyeStyle) {
            if (hasiyeStyleIlk) {
                hasiyeStyleIlk = false;
                return;
            }
            sw.hasiyeStyle = position;
            sw.font_init();
            sw.samePage(false);

            if (sw1Temp != null) {
                sw1Temp.hasiyeStyle = position;
                sw1Temp.font_init();
                sw1Temp.samePage(false);
            }
        } else if (parent.getId() == R.id.SpinnerArkaRenk) {
            // This spinner has no Ilk flag, so its initial callback also runs. It re-applies the
            // pattern at the selected position, which is sw.backDesenNo.
            sw.backDesenDegistir(position);
            if (sw1Temp != null) {
                sw1Temp.backDesenDegistir(position);
            }
        } else if (parent.getId() == R.id.SpinnerHizalama) {
            if (hizalamaIlk) {
                hizalamaIlk = false;
                return;
            }
            sw.latinIndent = textIndentTersDon(position);
            sw.samePage(false);

            if (sw1Temp != null) {
                sw1Temp.latinIndent = textIndentTersDon(position);
                sw1Temp.samePage(false);
            }
        } else if (parent.getId() == R.id.spinnerSatirArasi) {
            if (satirArasiIlk) {
                satirArasiIlk = false;
                return;
            }
            sw.interSatir = position;
            sw.samePage(false);

            if (sw1Temp != null) {
                sw1Temp.interSatir = position;
                sw1Temp.samePage(false);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ekranAyarDialog != null) {
            if (seekBar.getId() == R.id.SeekBarArabSize) {
                TextView arabSizetv = ekranAyarDialog.findViewById(R.id.TextViewArabSize);
                // The label adds the minimum so that progress 0 shows the smallest size; it shows
                // unscaled units, while the stored size is also multiplied by density.
                arabSizetv.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + getResources().getInteger(R.integer.min_arab_size)));

            } else if (seekBar.getId() == R.id.SeekBarLatinSize) {
                TextView latinsizetv = ekranAyarDialog.findViewById(R.id.TextViewLatinSize);
                // For Arabic-format books the Latin bar counts from the Arabic minimum, as
                // onStopTrackingTouch does.
                latinsizetv.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + (kitapArabiFormatta(sw.fileName) ? getResources().getInteger(R.integer.min_arab_size) : getResources().getInteger(R.integer.min_lat_size))));

            } else if (seekBar.getId() == R.id.SeekBarSatirBasi) {
                TextView tv_lineLeft = ekranAyarDialog.findViewById(R.id.TextViewSatirBas);
                tv_lineLeft.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_1), progress));

            } else if (seekBar.getId() == R.id.SeekBarSatirSonu) {
                TextView tv_lineRight = ekranAyarDialog.findViewById(R.id.TextViewSatirSon);
                tv_lineRight.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_2), progress));

            } else if (seekBar.getId() == R.id.SeekBarUstMesafe) {
                TextView tv_Top = ekranAyarDialog.findViewById(R.id.TextViewEnUst);
                tv_Top.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_3), progress));

            }
        }
    }

    /**
     * Settings are applied only when the thumb is released; onProgressChanged only refreshes the
     * labels, so the page is not laid out again on every step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // the other view of a split screen follows the same settings when it shares the theme group
        SampleView sd = null;
        // sw is whichever of sw1 and sw2 is active, and sd becomes the other one.
        if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
            sd = (sw == sw1 ? sw2 : sw1);

        if (seekBar.getId() == R.id.SeekBarArabSize) { //seekbar degerini ayarla
            // Pixel size is (progress + minimum) * density, truncated; progress 10, minimum 20 and
            // density 2.0 give 60 px.
            sw.arabSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
            sw.font_init();
            sw.samePage(false);
            if (sd != null) {
                sd.arabSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                sd.font_init();
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarSatirBasi) {
            // The dp value is kept next to its pixel form; 15 dp at density 2.75 gives 41 px after
            // truncation.
            sw.leftX_dp = seekBar.getProgress();
            sw.leftX = (int) (sw.leftX_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.leftX_dp = seekBar.getProgress();
                sd.leftX = (int) (sd.leftX_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarSatirSonu) {
            sw.rightX_dp = seekBar.getProgress();
            sw.rightX = (int) (sw.rightX_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.rightX_dp = seekBar.getProgress();
                sd.rightX = (int) (sd.rightX_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarUstMesafe) {
            sw.ustYTemel_dp = seekBar.getProgress();
            sw.ustYTemel = (int) (sw.ustYTemel_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.ustYTemel_dp = seekBar.getProgress();
                sd.ustYTemel = (int) (sd.ustYTemel_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarLatinSize) {
            if (kitapArabiFormatta(sw.fileName)) {
                sw.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                // Multiplying before dividing keeps more precision: an osmSize of 60 gives 40, and
                // 61 also gives 40.
                sw.latinSize = sw.osmSize * 2 / 3;
            } else {
                sw.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
            }
            sw.font_init();
            sw.samePage(false);
            if (sd != null) {
                // Each view checks its own file's format, so the two views can size Latin text
                // differently from the same progress.
                if (kitapArabiFormatta(sd.fileName)) {
                    sd.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                    sd.latinSize = sd.osmSize * 2 / 3;
                } else {
                    sd.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
                }
                sd.font_init();
                sd.samePage(false);
            }
        }
    }

    void tabLayoutSetOnLongClick() {
        // Child 0 of the TabLayout is the strip holding the tab views. Listeners are bound by
        // index, so this is rerun after every tab add or remove.
        LinearLayout tabStrip = ((LinearLayout) cokluKitapTabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final int finalI = i;
            tabStrip.getChildAt(i).setOnLongClickListener(v -> {
                tabLayoutAyarMenuGoster(finalI);
                // Returning false leaves the long click unconsumed.
                return false;
            });
        }
    }

    void tabLayoutAyarMenuGoster(int pos) {
        // The tab menu is offered only when more than one book is open.
        if (cokluKitapTabLayout.getTabCount() > 1) {
            final String silinecekTabAdi = sayfaGecisList.get(pos).gorunenKName;

            String[] sekmeAyarSecenekleri = getResources().getStringArray(R.array.sekme_sil_kaldir);
            sekmeAyarSecenekleri[0] = silinecekTabAdi + " " + sekmeAyarSecenekleri[0];

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.acik_kitaplar)
                    .setCancelable(true)
                    .setItems(sekmeAyarSecenekleri, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                //tek sekme kaldir
                                tabListenerActive = 1;
                                cokluKitapTabLayout.removeTabAt(pos);
                                // Tab positions and sayfaGecisList positions stay aligned, so both
                                // are removed at the same index.
                                sayfaGecisList.remove(pos);
                                multiButtonTextGuncelle();
                                TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(0);
                                if (tab != null)
                                    tab.select();
                                // After removal the first tab's book is reopened at its saved page
                                // index, and its list position is recorded as 0.
                                SayfaGecisClass sgc = sayfaGecisList.get(0);
                                sw.yeniKitapAc(sgc.fName, sgc.kName, true, true, false, sgc.pIndx);
                                sw.sayfaGecisListeSiraNo = 0;
                                tabLayoutSetOnLongClick();
                                Toast.makeText(this, silinecekTabAdi + " " + getString(R.string.kaldirildi), Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                //hepsini kaldir
                                for (int i = cokluKitapTabLayout.getTabCount() - 1; i >= 0; i--) {
                                    TabLayout.Tab sil = cokluKitapTabLayout.getTabAt(i);
                                    if (sil != null && !sil.isSelected())
                                        cokluKitapTabLayout.removeTabAt(i);
                                }
                                sayfaGecisList.clear();
                                cokluEkranButtonDuzenle();
                                tabLayoutSetOnLongClick();
                                Toast.makeText(this, getString(R.string.hepsi_kaldirildi), Toast.LENGTH_SHORT).show();
                                break;
                            case 2: //ciftekran yap
                                sayfaGecisList.get(pos).aktifMi = true;
                                // With exactly two books the split screen opens directly, with
                                // more the user picks the second book, and with fewer it is
                                // refused.
                                if (sayfaGecisList.size() == 2) {
                                    // The other of the two books is the second pane's book.
                                    sayfaGecisList.get(1 - pos).aktifMi = true;
                                    ciftEkranOlustur(pos);
                                }
                                else if (sayfaGecisList.size() > 2) {
                                    secondKitapSec();
                                } else
                                    Toast.makeText(this, getString(R.string.cift_sekme_yapilamaz), Toast.LENGTH_SHORT).show();
                                break;
                            case 3: //sekmeleri tasi
                                // The list is saved before the sort dialog; tabsSiralamaDegisti
                                // reloads it and then rebuilds the tabs.
                                gecisListKaydet();
                                AlertKitaTabsSiralama.newInstance(this).show(getSupportFragmentManager(), "");
                                break;
                        }
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void tabsSiralamaDegisti() {
        gecisListeAc();
        gecisListSiralamaSonrasiTabGuncelleme();
    }

    @Override
    public void cokluEkran_treeFihristtenYerAc(String ksAdi) {
        // The file name is looked up in row groupNo of the book table, so groupNo is reset first.
        groupNo = 0;
        int sNo = kitapAdiNoDon(ksAdi);
        String fName = statikler.butunKitaplarF[groupNo][sNo] + ".and";
        // The last position is stored as a long under the file name; a book never opened starts at
        // 0.
        int progress = (int) mOkumaSettings.getLong(fName, 0);
        cokluEkran_treeFihristtenYerAc(fName, ksAdi, progress);
    }

    @Override
    public void treeFihristtenYeniKitapAc(String ksAdi) {
        groupNo = 0;
        int sNo = kitapAdiNoDon(ksAdi);
        String fName = statikler.butunKitaplarF[groupNo][sNo] + ".and";
        int progress = (int) mOkumaSettings.getLong(fName, 0);
        if (alertFihristDialog != null)
            alertFihristDialog.dismiss();
        sw.yeniKitapAc(fName, ksAdi, true, true, true, progress);
    }

    void cokluEkran_treeFihristtenYerAc(String fName, String gorunenKName, int progress) {
        if (alertFihristDialog != null)
            alertFihristDialog.dismiss();
        sayfaGecisList.add(new SayfaGecisClass(progress, gorunenKName, fName));
        cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName));
        tabLayoutSetOnLongClick();
        TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(sayfaGecisList.size());
        if (tab != null)
            tab.select();
        multiButtonTextGuncelle();
    }

    @Override
    public void treeFihristtenYerAc(int pIndx, char gKitap, boolean gelenAyetNo, int yeniSure) {
        sw.gecmisKaydetNew();
        // While the view has no height yet, only the target index is stored and nothing is drawn;
        // Kuran files with a non-zero index go through the verse picker instead.
        if (sw.screenH == 0) {
            sw.pIndxInner[0] = sw.fihristBul(pIndx, gKitap, gelenAyetNo);
        } else if (sw.fileName.startsWith("kuran") && pIndx != 0)
            menuAyetSor(pIndx, gelenAyetNo, gKitap);
        else {
            sw.doldur_yazi(sw.fihristBul(pIndx, gKitap, gelenAyetNo), true, false, false);
            sw.sw_invalidate();
        }
        alertFihristDialog.dismiss();
        // This value is handed to the next index dialog as its starting tab.
        enSonAcikSekmeNo = yeniSure;
    }

    void menuAyetSor(int sureNo, boolean gelenAyetNo, char gKitap) {
        // A sura number past the verse-count table, or gKitap '&', skips the verse picker and
        // jumps straight to the index entry.
        if (sureNo > statikler.ayetNoKuranSirali.length || gKitap == '&') {
            sw.doldur_yazi(sw.fihristBul(sureNo, gKitap, gelenAyetNo), true, false, false);
            sw.sw_invalidate();
            return;
        }
        CharSequence[] ayetListe;
        // sureNo is 1-based, hence the index sureNo - 1; gelenAyetNo picks which verse-count table
        // sizes the list, and the array length equals that verse count.
        if (gelenAyetNo)
            ayetListe = new CharSequence[statikler.ayetNoHarfSirali[sureNo - 1]];
        else
            ayetListe = new CharSequence[statikler.ayetNoKuranSirali[sureNo - 1]];

        // Item 0 means the start and the rest are labelled from 2, so item i stands for verse i +
        // 1; with a count of 7 the list reads start, 2 to 7, and the tap handler passes which + 1.
        ayetListe[0] = getString(R.string.en_basi);
        int j;
        for (int i = 1; i < ayetListe.length; i++) {
            j = i + 1;
            ayetListe[i] = j + getString(R.string.nokta_ayet);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setIcon(R.drawable.vector_warning)
                .setTitle(R.string.kacinci_ayet).setCancelable(true)
                .setItems(ayetListe, (dialog, which) -> {
                    int sd;
                    sd = sw.ayeteGit(sureNo, gelenAyetNo, gKitap, which + 1);
                    sw.doldur_yazi(sd, true, false, false);
                    sw.sw_invalidate();
                });
        AlertDialog alert = builder.create();
        if (alert.getWindow() != null) {
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();
    }

    void qLugatFihristMenuDialogGoster(boolean isKIM, boolean isiReplace, int isiReplaceKurAlan,
                                       boolean sadeceKullanilanlar, boolean notlar) {
        alertFihristDialog = AlertFihristDialog.newInstance(sw.fileName, isKIM, isiReplace,
                isiReplaceKurAlan, enSonAcikSekmeNo, sadeceKullanilanlar, notlar, gunduzModu);
        alertFihristDialog.show(getSupportFragmentManager(), "");
    }

    void qLugatGecmisMenuDialogGoster() {
        alertGecmisGoster = AlertFihristDialog.newInstanceGecmis(sw.fileName, sw.kName, gunduzModu);
        alertGecmisGoster.show(getSupportFragmentManager(), "");
    }

    void qIsaretlerDialogGoster(int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        isaretDialog = new AlertIsaretlerDialog(requestCode, sw.f_tafsilatType);
        // Keeps the dialog fragment across configuration changes.
        isaretDialog.setRetainInstance(true);
        isaretDialog.show(fm, "quick_isaretler_dialog");
    }

    void qLugatSayfayaGitDialogGoster() {
        FragmentManager fm = getSupportFragmentManager();
        AlertSayfayaGitDialog sayfayaGitDialog = new AlertSayfayaGitDialog();
        sayfayaGitDialog.setRetainInstance(true);
        sayfayaGitDialog.show(fm, "quick_sayfayagit_dialog");
    }

    void playMenuRepeatTextViews(boolean gosterVeyaGizle) {
        if (gosterVeyaGizle) {
            tv_playRepeat1.setVisibility(View.VISIBLE);
            tv_playRepeat2.setVisibility(View.VISIBLE);
            SharedPreferences mPrefs = this.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            int ayettekrar = mPrefs.getInt("playRepeatAyetNoStr2", 2);
            int suretekrar = mPrefs.getInt("playRepeatSuraNoStr2", 1);
            // Counts above 10 show as "..."; defaults are 2 for the verse and 1 for the sura.
            tv_playRepeat2.setText(ayettekrar > 10 ? "..." : "" + ayettekrar);
            tv_playRepeat1.setText(suretekrar > 10 ? "..." : "" + suretekrar);
        } else {
            tv_playRepeat1.setVisibility(View.GONE);
            tv_playRepeat2.setVisibility(View.GONE);
        }
    }

    void ayetSureTekrarAyarlar() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.repeat_ayet_sure_sec, mainLinearContainer, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(convertView)
                .setCancelable(true);

        SharedPreferences mPrefs = this.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        int ayettekrar = mPrefs.getInt("playRepeatAyetNoStr2", 2);
        int suretekrar = mPrefs.getInt("playRepeatSuraNoStr2", 1);
        ayetSureTekrarAyarlarIlk = true;

        Button bt_ayetTekrar = convertView.findViewById(R.id.bt_ayetTekrarSayisi);
        Button bt_sureTekrar = convertView.findViewById(R.id.bt_sureTekrarSayisi);
        bt_ayetTekrar.setText(ayettekrar > 10 ? "..." : "" + ayettekrar);
        bt_sureTekrar.setText(suretekrar > 10 ? "..." : "" + suretekrar);

        // "..." stands for unlimited repeats and is stored as 1000
        bt_ayetTekrar.setOnClickListener(v -> {
            String yeni = bt_ayetTekrar.getText().toString();
            // Each tap cycles 1, 2, 3, 4, 5, "...", then back to 1, so only 1 to 5 or 1000 are
            // ever stored from here.
            yeni = (yeni.equals("...") ? "1" : (yeni.equals("5") ? "..." : "" + (Integer.parseInt(yeni) + 1)));
            bt_ayetTekrar.setText(yeni);
            // On the first tap after opening, raising this count above 1 resets the other count to
            // 1, so the two counts do not both start above 1.
            if (ayetSureTekrarAyarlarIlk && !yeni.equals("1")) {
                bt_sureTekrar.setText("1");
                tv_playRepeat1.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;

            SharedPreferences.Editor editor = mPrefs.edit();
            String ayet = bt_ayetTekrar.getText().toString();
            editor.putInt("playRepeatAyetNoStr2", ayet.equals("...") ? 1000 : Integer.parseInt(ayet));
            String sure = bt_sureTekrar.getText().toString();
            editor.putInt("playRepeatSuraNoStr2", sure.equals("...") ? 1000 : Integer.parseInt(sure));
            editor.apply();
            // Every change is sent to the foreground service, with the repeat_var or repeat_yok
            // action depending on playRepeatVar.
            Intent i = new Intent(this, ForegroundService.class);
            i.setAction(playRepeatVar ? "com.ralvinor.okuma.foregroundservice.action.repeat_var" : "com.ralvinor.okuma.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(i);
            tv_playRepeat1.setText(sure);
            tv_playRepeat2.setText(ayet);
        });
        bt_sureTekrar.setOnClickListener(v -> {
            String ayet = bt_ayetTekrar.getText().toString();
            // After the first tap, the sura count cannot change while the verse count is
            // unlimited.
            if (!ayetSureTekrarAyarlarIlk && ayet.equals("...")) {
                Toast.makeText(this, getString(R.string.ayet_sonsuz_secilmis), Toast.LENGTH_SHORT).show();
                return;
            }

            String yeni = bt_sureTekrar.getText().toString();
            yeni = (yeni.equals("...") ? "1" : (yeni.equals("5") ? "..." : "" + (Integer.parseInt(yeni) + 1)));
            bt_sureTekrar.setText(yeni);
            if (ayetSureTekrarAyarlarIlk && !yeni.equals("1")) {
                bt_ayetTekrar.setText("1");
                tv_playRepeat2.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;

            SharedPreferences.Editor editor = mPrefs.edit();
            ayet = bt_ayetTekrar.getText().toString();
            editor.putInt("playRepeatAyetNoStr2", ayet.equals("...") ? 1000 : Integer.parseInt(ayet));
            String sure = bt_sureTekrar.getText().toString();
            editor.putInt("playRepeatSuraNoStr2", sure.equals("...") ? 1000 : Integer.parseInt(sure));
            editor.apply();
            Intent i = new Intent(this, ForegroundService.class);
            i.setAction(playRepeatVar ? "com.ralvinor.okuma.foregroundservice.action.repeat_var" : "com.ralvinor.okuma.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(i);
            tv_playRepeat1.setText(sure);
            tv_playRepeat2.setText(ayet);
        });

        builder.create().show();
    }

    void ttsPlayMenuYap(){
        // The slider panel stays hidden while the play popup is up and is shown again in the
        // dismiss listener.
        sliderPanelShowHideActual(false);
        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService("layout_inflater");
        ttsPlayPopupView = layoutInflater.inflate(gunduzModu?R.layout.play_tts_menu_dialog:R.layout.play_tts_menu_dialog_black, mainLinearContainer,false);
        ttsPlayMenuPopup = new PopupWindow(ttsPlayPopupView, sw.screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, here a transparent one, so that touches outside the popup
        // can dismiss it. setOutsideTouchable relies on this on older Android versions.
        ttsPlayMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
        ttsPlayMenuPopup.setOutsideTouchable(true);
        // On dismissal the slider panel and night colours are restored, the field is cleared so a
        // new popup can be built, and the dismissal time is recorded in playPopupDismiss_t.
        ttsPlayMenuPopup.setOnDismissListener(()->{
            ttsPlayMenuPopup.dismiss();
            sliderPanelShowHideActual(true);
            geceModu();
            ttsPlayMenuPopup = null;
            playPopupDismiss_t=System.currentTimeMillis();
        });
        ttsPlayMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        ImageButton imageButton = ttsPlayPopupView.findViewById(R.id.imb_ttsPlay);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        // The pause icon shows only when the TTS service is both running and playing. Otherwise
        // the play icon shows.
        if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)
            imageButton.setImageResource(gunduzModu?R.drawable.vector_pause:R.drawable.vector_pause_beyaz);
        else
            imageButton.setImageResource(gunduzModu?R.drawable.vector_play:R.drawable.vector_play_beyaz);
        View imageButton2 = ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuGizle);
        imageButton2.setOnClickListener(this);
        View imageButton3 = ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuKapat);
        imageButton3.setOnClickListener(this);
        View imageButton4 = ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuPrev);
        imageButton4.setOnClickListener(this);
        View imageButton5 = ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuNext);
        imageButton5.setOnClickListener(this);
        View imageButton6 = ttsPlayPopupView.findViewById(R.id.imb_ttsPlayAyarlar);
        imageButton6.setOnClickListener(this);

    }
 //endregion





    @SuppressLint("ResourceType")
    void playMenuYap(){
        sliderPanelShowHideActual(false);
        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService("layout_inflater");
        playPopupView = layoutInflater.inflate(gunduzModu?R.layout.play_menu_dialog:R.layout.play_menu_dialog_black, mainLinearContainer,false);
        playMenuPopup = new PopupWindow(playPopupView, sw.screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        playMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
        playMenuPopup.setOutsideTouchable(true);
        playMenuPopup.setOnDismissListener(()->{
                playMenuPopup.dismiss();
                sliderPanelShowHideActual(true);
                geceModu();
                playMenuPopup = null;
                playPopupDismiss_t=System.currentTimeMillis();

        });

        playMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        ImageButton imageButton = playPopupView.findViewById(R.id.imb_play);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        // The pause icon shows only when the media service is both running and playing.
        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
            imageButton.setImageResource(gunduzModu?R.drawable.vector_pause:R.drawable.vector_pause_beyaz);
        else
            imageButton.setImageResource(gunduzModu?R.drawable.vector_play:R.drawable.vector_play_beyaz);
        ImageButton imageButton1 = playPopupView.findViewById(R.id.imb_stop);
        imageButton1.setOnClickListener(this);
        ImageButton imageButton2 = playPopupView.findViewById(R.id.imb_playMenuGizle);
        imageButton2.setOnClickListener(this);
        // While this activity is in front, the hardware volume keys adjust media volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ImageButton imageButton4 = playPopupView.findViewById(R.id.imb_playMenuPrev);
        imageButton4.setOnClickListener(view -> {
            prevNextFirst=true;
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.prev");
            startForegroundServiceCompat(serviceIntent);
        });
        ImageButton imageButton5 = playPopupView.findViewById(R.id.imb_playMenuNext);
        imageButton5.setOnClickListener(view -> {
            prevNextFirst=true;
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.next");
            startForegroundServiceCompat(serviceIntent);
        });
        TextView playDialog_tv_currPos = playPopupView.findViewById(R.id.tv_playMenuCurrPos);
        SeekBar seekBar = playPopupView.findViewById(R.id.sb_playMenu);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
                    playDialog_tv_currPos.setText(msecToStr(progress));
                    // prevNextFirst is set by the prev/next buttons and cleared on the very next
                    // progress change. So exactly one update after prev/next shows the raw number
                    // instead of mm:ss.
                    if (prevNextFirst) { //prev,next sonrasi servisten guncelleme icin
                        playDialog_tv_currPos.setText(String.format(locale, "%d", progress));
                    }
                prevNextFirst=false;
            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar){
                // Periodic progress updates stop during a drag so they do not move the thumb under
                // the finger.
                playProgressHandler.removeCallbacks(playProgressRunnable);
            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar){
                Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.seek_time");
                // The seek target in milliseconds is passed as the intent data string, for example
                // "83000". Progress polling resumes 300 ms after the seek request.
                serviceIntent.setData(Uri.parse(""+seekBar.getProgress()));
                startForegroundServiceCompat(serviceIntent);
                playProgressHandler.postDelayed(playProgressRunnable,300);
            }
        });
        View flRepeat = playPopupView.findViewById(R.id.fl_playRepeat);
        tv_playRepeat1 = playPopupView.findViewById(R.id.tv_playRepeat1);
        tv_playRepeat2 = playPopupView.findViewById(R.id.tv_playRepeat2);
        playMenuRepeatTextViews(playRepeatVar);
        // Ayah marks on the seek bar and the repeat toggle apply only to files whose name starts
        // with "kuran". For all other files the repeat area is hidden.
        if (sw.fileName.startsWith("kuran")) {
            kuranSeekbarAyetIsaretle(sw, seekBar);
            ToggleButton toggleButton = playPopupView.findViewById(R.id.tg_playTekrar);
            toggleButton.setChecked(playRepeatVar);
            toggleButton.setOnClickListener(view -> {
                Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                playRepeatVar=toggleButton.isChecked();
                playMenuRepeatTextViews(playRepeatVar);
                serviceIntent.setAction(playRepeatVar?"com.ralvinor.okuma.foregroundservice.action.repeat_var":"com.ralvinor.okuma.foregroundservice.action.repeat_yok");
                startForegroundServiceCompat(serviceIntent);
            });
            // Unchecking first makes performClick toggle the button back to checked and run the
            // click listener, so the service always gets repeat_var before the ayet-sure settings
            // open. Returning true consumes the long press so the plain click does not fire a
            // second time.
            toggleButton.setOnLongClickListener(view -> {  //ayet-sure tekrar
                toggleButton.setChecked(false);
                toggleButton.performClick();
                ayetSureTekrarAyarlar();
                return true;
            });
        } else {
            flRepeat.setVisibility(View.GONE);
        }
        ImageButton imageButton6 = playPopupView.findViewById(R.id.imb_playAyarlar);
        imageButton6.setOnClickListener(view -> {
            alertSesCalmaAyarDialog();
        });
        // The default "1f" parses as 1.0, because Float.parseFloat accepts a float suffix. Opening
        // the menu writes the stored speed back and, when the service is running, sends it again.
        float sesHizi3 = Float.parseFloat(mOkumaSettings.getString("sesHizi3", "1f"));
        playerSesHiziGuncelle(sesHizi3);
        View seslendirenPanel = playPopupView.findViewById(R.id.ll_seslendirenPanel);
            Spinner seslendirenSpinner = playPopupView.findViewById(R.id.sp_seslendiren);
        int id_ = okuyanSecenekler_R_id(sw.fileName);
        // A negative id means the file has no narrator list, so the selector panel is hidden.
        // currOkuyanNo is only reached for "kuran" files, so it never returns -1 there.
        if (id_ < 0) {
            seslendirenPanel.setVisibility(View.GONE);
        } else {
            seslendirenPanel.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplicationContext(), id_, gunduzModu ? R.layout.spinner_item : R.layout.spinner_item_beyaz);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            seslendirenSpinner.setAdapter(adapter);
            seslendirenSpinner.setSelection(currOkuyanNo(sw.fileName));
            seslendirenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A Spinner reports its initial selection once it is laid out. sesDegistiMi
                    // returns false when the index equals kuranHafizNo, so that first call does
                    // not restart playback.
                    if (sesDegistiMi(sw.fileName, i)) {
                        servisiBitir();
                        // The 300 ms wait gives servisiBitir time to take effect before playback
                        // starts again. The repeat state is then sent again from the toggle,
                        // because it is held in this activity.
                        new Handler().postDelayed(()->{
                            startStopSes2();
                            ToggleButton tg_playTekrar = playPopupView.findViewById(R.id.tg_playTekrar);
                            playRepeatVar=tg_playTekrar.isChecked();
                            if (playRepeatVar) {
                                Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                                serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.repeat_var");
                                startForegroundServiceCompat(serviceIntent);
                            }
                        },300);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        playMenuSeslendirenFarkliKontrol();
    }

    int okuyanSecenekler_R_id(String fileName) {
        int id_ = -1;
        if (fileName.startsWith("kuran"))
            id_=R.array.kuranHafiz;
        return id_;
    }

    int currOkuyanNo(String fileName) {
        int id_ = -1;
        if (fileName.startsWith("kuran"))
            id_=kuranHafizNo;
        return id_;
    }

    /**
     * okuyan secimi degistiyse yeni secimi kaydeder ve true doner
     */
    boolean sesDegistiMi(String fileName, int secimNo) {
        boolean ayniSesMi = false;
        if (fileName.startsWith("kuran")&&secimNo!=kuranHafizNo){
            ayniSesMi = true;
            kuranHafizNo = secimNo;
            SharedPreferences.Editor mOkumaEditor = mOkumaSettings.edit();
            mOkumaEditor.putInt("kuranHafizNo3", secimNo);
            mOkumaEditor.apply();
        }
        return ayniSesMi;
    }

    /**
     * ek ses calma ayar dialog
     */
    void alertSesCalmaAyarDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        sesCalmaAyarlariView = inflater.inflate(R.layout.quick_ses_hiz_ayar_dialog,mainLinearContainer,false);
        TextView tv_sesSeek = sesCalmaAyarlariView.findViewById(R.id.tv_sesHizDialogSesSeek);
        LinearLayout sesHizAyarPanel = sesCalmaAyarlariView.findViewById(R.id.ll_sesHizAyarPanel);

        // Speed controls only exist from API 23 on. Below that the panel is hidden, and
        // playerSesHiziGuncelle never notifies the service.
        if (Build.VERSION.SDK_INT >= 23) {
            SeekBar sb_sesHizi = sesCalmaAyarlariView.findViewById(R.id.sp_sesHiz);
            sb_sesHizi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener () {
                @Override
                public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
                    // Progress p maps to speed (p+5)/10. For example, 0 gives 0.5, 5 gives 1.0 and
                    // 15 gives 2.0.
                    sesHiziInner = (((float)progress)+5)/10;
                    // The English locale keeps the decimal point as "." whatever the device
                    // language is.
                    tv_sesSeek.setText(String.format(new Locale("en"), "%.1f",sesHiziInner));
                    playerSesHiziGuncelle(sesHiziInner);
                }
                @Override
                public void onStartTrackingTouch (SeekBar seekBar){
                }
                @Override
                public void onStopTrackingTouch (SeekBar seekBar){
                }
            });
            String sesHiziStr = mOkumaSettings.getString("sesHizi3", "1f");
            sesHiziInner = Float.parseFloat(sesHiziStr);
            // This is the inverse of the mapping above. A stored 1.0 gives round(0.5*10) = 5. A
            // stored 1.25 gives 7.5, which rounds to 8 and loses the exact value.
            sb_sesHizi.setProgress( Math.round((sesHiziInner-0.5f)*10));
            tv_sesSeek.setText(String.format(new Locale("en"), "%.1f",sesHiziInner));
        } else
            sesHizAyarPanel.setVisibility(View.GONE);

        // A band count of 0 means the equalizer values have not been fetched yet. This call only
        // asks the service for them, and no band rows are built in this dialog.
        if (eq_noOfBands == 0) {
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.eq_degerleri_al");
            startForegroundServiceCompat(serviceIntent);
        } else {
            LinearLayout ll_equalizer = sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq);
            setupEqualizerFxAndUI(ll_equalizer);
        }


        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

        alt_bld.setTitle(R.string.seslendirme_ayarlari);

        alt_bld.setCancelable(true)
                .setView(sesCalmaAyarlariView)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> dialog.cancel());

        sesCalmaAyarlari = alt_bld.create();
        sesCalmaAyarlari.show();

    }


    //  region    ///////////////////////////////////////eq fx/////////////////////////////////////////////////////////////

    // ****** Equalizer UI Controls   **********************
    @SuppressLint("SetTextI18n")
    public void setupEqualizerFxAndUI(LinearLayout parent) {
        parent.setOrientation(LinearLayout.VERTICAL);
        TextView edge = new TextView(this);
        parent.addView(edge);
        TextView eqTextView = new TextView(this);
        eqTextView.setText(R.string.Ekolayzer);
        eqTextView.setTextColor(ContextCompat.getColor(this, R.color.kirmizi_youtube));
        parent.addView(eqTextView);
        ilkSetMi = new boolean[eq_noOfBands];
        // Create Frequency Band Textviews and SeekBars
        for (short i = 0; i < eq_noOfBands; i++) {
            ilkSetMi[i] = true;
            TextView freqTextView = new TextView(this);
            freqTextView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            freqTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            // eq_centerFreq is divided by 1000 for display, so 60000 shows as "60 Hz". The levels
            // below are divided by 100, so -1500 shows as "-15 dB".
            freqTextView.setText(String.format(locale,
                    "%d Hz", eq_centerFreq[i] / 1000));
            parent.addView(freqTextView);

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView minDbTextView = new TextView(this);
            minDbTextView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            minDbTextView.setText(String.format(locale,"%d dB", eq_minEQLevel / 100));

            TextView maxDbTextView = new TextView(this);
            maxDbTextView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maxDbTextView.setText(String.format(locale,"%d dB", eq_maxEQLevel / 100));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            SeekBar seekBar = new SeekBar(this);
            seekBar.setLayoutParams(layoutParams);
            // Progress runs from 0 to max-min. With levels of -1500 and 1500 that is 0 to 3000,
            // and the raw progress is what gets stored in settArray.
            seekBar.setMax(eq_maxEQLevel - eq_minEQLevel);
            SharedPreferences getShared = getSharedPreferences("OkumaEqualizer", MODE_PRIVATE);
            Map<String,?> mapShared = getShared.getAll();
            // With no saved bars every band starts at eq_maxEQLevel. Otherwise the array is sized
            // by the number of stored entries and filled from keys "bar0", "bar1", and so on.
            if (mapShared.size() <= 0) {
                settArray = new short[eq_noOfBands];
                for (int j = 0; j < settArray.length ; j++) {
                    settArray[j] = eq_maxEQLevel;
                }
            } else {
                settArray = new short[mapShared.size() ];
                for (int j = 0; j < mapShared.size(); j++) {
                     settArray[j] = (short) getShared.getInt("bar" + j, 0);
                }
            }
            final short band = i;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    settArray[band] = (short)progress;
                    // The first progress callback for each band comes from the setProgress call
                    // below. It is skipped so that opening the dialog does not rewrite preferences
                    // or notify the service.
                    if (!ilkSetMi[band]) {
                        equalizerGuncelle();  //eq degistiginde servisin eq degerini degistirecek
                    } else {
                        ilkSetMi[band] = false;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            seekBar.setProgress(settArray[i] );

            row.addView(minDbTextView);
            row.addView(seekBar);
            row.addView(maxDbTextView);

            parent.addView(row);


        }


    }

    void equalizerGuncelle (){
        SharedPreferences equalizerShared = getSharedPreferences("OkumaEqualizer", MODE_PRIVATE);
        SharedPreferences.Editor editor = equalizerShared.edit();
        // Every band is written on each change, under the same "bar"+index keys that
        // setupEqualizerFxAndUI reads.
        for (int j = 0; j< settArray.length; j++){
            editor.putInt("bar"+j, settArray[j]);
        }
        editor.apply();
        // The service is only told about the change while it is running. The stored values stay in
        // "OkumaEqualizer" either way.
        if (ForegroundService.IS_SERVICE_RUNNING) {
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.eq_guncelle");
            startForegroundServiceCompat(serviceIntent);
        }
    }
//endregion

    void playerSesHiziGuncelle(float sesHizi) {
            SharedPreferences.Editor mOkumaEditor = mOkumaSettings.edit();
            mOkumaEditor.putString("sesHizi3", "" + sesHizi);
            mOkumaEditor.apply();
            if (Build.VERSION.SDK_INT >= 23 && ForegroundService.IS_SERVICE_RUNNING) {
                Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.ses_hiz_guncelle");
                startForegroundServiceCompat(serviceIntent);
            }
    }

    /**
     * For example, 125000 ms gives dk=2 and sn=5, which are joined by sifirEkle as
     * minutes:seconds. Minutes are not wrapped at 60, so 3900000 ms gives 65 minutes.
     */
    String msecToStr(int msec) {
        int dk, sn;
        dk = msec / 60000;
        sn = (msec % 60000) / 1000;
        return sifirEkle(dk) + ":" + sifirEkle(sn);
    }


    void kuranSeekbarAyetIsaretle(SampleView sw, SeekBar seekBar) {
        sw.f_kuranDosyaSesIndAc(calanDosyaName);
        // The marked track is inset 16 dp on each side, which matches the marks at each end. For
        // example, a 1080 px screen at density 3 leaves 1080 - 96 = 984 px.
        int txtPojzyonW = (int) ((sw.screenW - metricsDensity * 32));
        Bitmap ppp = Bitmap.createBitmap(sw.screenW, 10, Bitmap.Config.RGB_565);
        Canvas ccc = new Canvas(ppp);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, gunduzModu?R.color.beyaz_android_trans_full:R.color.chrom_gri));
        ccc.drawRect(0, 0, ppp.getWidth(), ppp.getHeight(), paint);
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);

        int kuranDosyaSesIndxSum = 0;
        for (int i : sw.kuranDosyaSesIndx)
            kuranDosyaSesIndxSum += i;
        float sumInner = 0;
        // Every mark is drawn on two adjacent pixel columns so it stays visible on dense screens.
        ccc.drawLine(16*metricsDensity, 0, 16*metricsDensity, 10, redPaint);
        ccc.drawLine(16*metricsDensity+1, 0, 16*metricsDensity+1, 10, redPaint);

        // Each mark is placed at the running sum of entries 1..i, taken as a fraction of the sum
        // of all entries. For example, with [10,20,30,40] the marks fall at 20/100 and 50/100. On
        // the 984 px track the first lands at 48 + 196.8, which truncates to 244. The last entry
        // is skipped here because the end marks are drawn separately.
        for (int i = 1; i < sw.kuranDosyaSesIndx.length - 1; i++) {
            sumInner += sw.kuranDosyaSesIndx[i];
            int pozInt = (int) ((16*metricsDensity + sumInner / kuranDosyaSesIndxSum * txtPojzyonW));
            ccc.drawLine(pozInt, 0, pozInt, 10, redPaint);
            ccc.drawLine(pozInt+1, 0, pozInt+1, 10, redPaint);
        }
        ccc.drawLine(ppp.getWidth()- 16*metricsDensity, 0, ppp.getWidth()- 16*metricsDensity, 10, redPaint);
        ccc.drawLine(ppp.getWidth()-16*metricsDensity-1, 0, ppp.getWidth()-16*metricsDensity-1, 10, redPaint);
        seekBar.setBackground(new BitmapDrawable(getResources(), ppp));
    }

    /**
     * A tap arriving within one second of the last popup dismissal does nothing, and the menu is
     * also withheld while media plays for the other page (calanSwNo differs from the active sw).
     */
    void playMenuGoster() {
        if ((System.currentTimeMillis() - playPopupDismiss_t < 1000)) {
        } else if (ForegroundService.IS_MEDIA_PLAYING && (calanSwNo != sw.swNo)) {
        } else {
            playMenuYap();
            playMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same guards as playMenuGoster, applied to the text-to-speech popup and
     * TtsForegroundService.IS_TTS_PLAYING.
     */
    void ttsPlayMenuGoster() {
        if (System.currentTimeMillis() - playPopupDismiss_t < 1000) {

        } else if (TtsForegroundService.IS_TTS_PLAYING && calanSwNo != sw.swNo) {

        } else {
            ttsPlayMenuYap();
            ttsPlayMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Passing 1 makes sw1 the active page; any other value selects sw2. Title texts, selector
     * buttons, close buttons and the arrow icon are recoloured so only the active side is
     * highlighted.
     */
    void aktifSayfaSec(int ff2) {
        if (ff2 == 1) {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow1_beyaz);
            sw = sw1;
        } else {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow2_beyaz);
            sw = sw2;
        }
    }

    void alertVurguKaldirilsinMiDialog() {
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(KitapSayfaActivityNew.this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_17));
        builder.setIcon(R.drawable.vector_warning);
        builder.setCancelable(true).setPositiveButton(getResources().getString(R.string.evet),
                        (dialog, id) -> {
                            sw.vurguyuKaldir();
                            dialog.cancel();
                        }).
                setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());
        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Each tefekkur checkbox updates its flag at once and redraws both pages, so the effect shows
     * while the dialog is still open. sw2 is null when only one page is open.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.cb_tefekkurIkiNoktaAlert: {
                tefekkurIkiNoktaVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurVirgulAlert: {
                tefekkurVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurNoktaliVirgulAlert: {
                tefekkurNoktaliVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurVeAlert: {
                tefekkurVeVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
        }
    }

    /**
     * The four flags are copied before the dialog opens because the checkboxes change them live.
     * Only the negative button restores the copies; OK and outside-cancel keep whatever is
     * checked.
     */
    void tefekkurDuzenle() {
        boolean vurgu1 = tefekkurVirgulVar;
        boolean vurgu2 = tefekkurIkiNoktaVar;
        boolean vurgu3 = tefekkurNoktaliVirgulVar;
        boolean vurgu4 = tefekkurVeVar;
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the dialog layout
        @SuppressLint("InflateParams") final View formElementsView = inflater.inflate(R.layout.alert_dialog_tefekkur,
                mainLinearContainer, false);
        final CheckBox checkBox1 = formElementsView.findViewById(R.id.cb_tefekkurVirgulAlert);
        final CheckBox checkBox2 = formElementsView.findViewById(R.id.cb_tefekkurNoktaliVirgulAlert);
        final CheckBox checkBox3 = formElementsView.findViewById(R.id.cb_tefekkurIkiNoktaAlert);
        final CheckBox checkBox4 = formElementsView.findViewById(R.id.cb_tefekkurVeAlert);
        checkBox1.setChecked(tefekkurVirgulVar);
        // Books in Arabic format show the Arabic comma, semicolon and conjunction as labels
        // instead of the Latin ones.
        checkBox1.setText(kitapArabiFormatta(sw.fileName) ? "(،)" : "(,)");
        checkBox3.setChecked(tefekkurIkiNoktaVar);
        checkBox2.setChecked(tefekkurNoktaliVirgulVar);
        checkBox2.setText(kitapArabiFormatta(sw.fileName) ? "(؛)" : "(;)");
        checkBox4.setChecked(tefekkurVeVar);
        checkBox4.setText(kitapArabiFormatta(sw.fileName) ? "(و)" : "(ve)");

        checkBox1.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true).setView(formElementsView).
                setPositiveButton(R.string.tamam, (dialog, id) -> dialog.cancel()).
                setNegativeButton(R.string.vazgec, (dialog, id) -> {
                    tefekkurVirgulVar = vurgu1;
                    tefekkurIkiNoktaVar = vurgu2;
                    tefekkurNoktaliVirgulVar = vurgu3;
                    tefekkurVeVar = vurgu4;
                    sw1.samePage(true);
                    if (sw2 != null)
                        sw2.samePage(true);
                    dialog.cancel();
                });

        // Create the alert dialog
        AlertDialog dialog = builder.create();

        // Show the Alert Dialog box
        dialog.show();
    }

    /**
     * kim picks the message and undo action: 0 and 4 report a new mark or highlight, 1 a page jump
     * (i is the page to return to), 2 a moved mark (n pages forward), 3 a deleted mark, 5 a
     * tefekkur selection. For kim 4 no action branch exists, so tapping the button only closes the
     * snackbar.
     */
    void geriAlPopup(int kim, ListViewType lvt, int i, String yeniIsaretAdi, int n,
                     String isaretIsmiOzgun) {
        String msg = "", buttonMsg = "";
        switch (kim) {
            case 0:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.kitap_sayfa_actitivty_31);
                break;
            case 1:
                buttonMsg = getString(R.string.geri_don);
                msg = lvt.kitap_sh + getString(R.string.e_gidildi);
                break;
            case 2:
                buttonMsg = getString(R.string.qisaret_gerial);
                msg = getString(R.string.isaretin_yeri_degisti) + (n > 0 ? n + getString(R.string.sayfa_ilerlendi) : "");
                break;
            case 3:
                buttonMsg = getString(R.string.qisaret_gerial);
                msg = getString(R.string.qisaret_isaret_silindi);
                break;
            case 4:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.yeni_vurgu_eklendi);
                break;
            case 5:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.tefekkur_secildi);
                break;
        }
        Snackbar.make(mainLinearContainer, msg,
                Snackbar.LENGTH_LONG).setAction(buttonMsg, v -> {
            switch (kim) {
                case 0: {
                    dialogTextEntryShow(yeniIsaretAdi, true);
                    break;
                }
                case 1: {
                    sw.doldur_yazi(i, false, false, false);
                    sw.sw_invalidate();
                    Toast.makeText(this, R.string.geri_gelindi, Toast.LENGTH_SHORT).show();
                    break;
                }
                // There is no break, so this falls into case 3. The mark stored under its new key
                // is removed, then the old record in lvt is written back, which puts the mark at
                // its former place. The toast checks kim == 2 for this reason.
                case 2: {
                    SharedPreferences.Editor editor = kitapIsaretler.edit();
                    editor.remove(isaretIsmiOzgun);
                    editor.apply();
                }
                case 3: {
                    {
                        SharedPreferences.Editor editor = kitapIsaretler.edit();
                        // The key is name@tarih. The value holds seven fields joined by '=':
                        // fileName, kName, indxNo, shNo, indexAdi, grupAdi, isaretNickName.
                        editor.putString(lvt.isaretIsmi + "@" + lvt.tarih,
                                lvt.fileName + "=" +//0
                                        lvt.kName + "=" +//1
                                        lvt.indxNo + "=" +
                                        lvt.shNo + "=" +
                                        lvt.indexAdi + "=" +
                                        lvt.grupAdi + "=" +
                                        lvt.isaretNickName);
                        editor.apply();
                        // Marks are reloaded from preferences before the redraw so the restored
                        // mark shows on the current page.
                        sw.kitapIsaretleriCek();
                        sw.samePage(false);
                        Toast.makeText(this, kim == 2 ? getString(R.string.isaretin_yeri_geri_alindi) :
                                getString(R.string.isaret_geri_alindi), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                case 5: {
                    tefekkurDuzenle();
                    break;
                }
            }
        }).setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chrom_mavi)).
                show();
    }

    /**
     * Reopens a closed second page. If fileNameYeni is null the undo action does nothing. With
     * sekmeNo 1 or less, the reopened book goes into sw1 and the book that was in sw1 moves to sw2
     * at the same page. Otherwise the reopened book goes into sw2.
     */
    void sekmeGeriAlPopup(String /*yeni kitabin ad*/fileNameYeni, String kNameYeni, int sekmeNo/*1 veya 2*/,
                          int yeniKitapListeSiraNo, boolean sesIlerlemeyiAyniAnaEsitle) {
        Snackbar.make(mainLinearContainer, R.string.sekme_kapatildi,
                Snackbar.LENGTH_LONG).setAction(R.string.qisaret_gerial, v -> {
            if (fileNameYeni != null) {
                noOfOpenedWindow = 2;
                sw2 = sampleViewOlustur();
                if (sekmeNo <= 1) {
                    // sw1's book, page, list slot and sentence range are read first, because
                    // basamaklaSonrasiYeniKitapAc replaces them.
                    final String fileNameEski = sw1.fileName;
                    final String kNameEski = sw1.kName;
                    int pIndxInnerAktif = sw1.pIndxInner[0];
                    int listeSiraNoAktif = sw1.sayfaGecisListeSiraNo;
                    int sesBasAktif = sw1.cumleBasiSeslendir;
                    int sesSonuAktif = sw1.cumleSonuSeslendir;
                    sw1.basamaklaSonrasiYeniKitapAc(fileNameYeni, kNameYeni, -1);
                    // A negative list index means the book has no slot in sayfaGecisList, so the
                    // list is left unchanged.
                    if (yeniKitapListeSiraNo >= 0) {
                        sw1.sayfaGecisListeSiraNo = yeniKitapListeSiraNo;
                        sayfaGecisList.set(yeniKitapListeSiraNo, new SayfaGecisClass(sw1.pIndxInner[0], kNameYeni, fileNameYeni));

                    }
                    sw2.basamaklaSonrasiYeniKitapAc(fileNameEski, kNameEski, pIndxInnerAktif);
                    if (listeSiraNoAktif >= 0) {
                        sayfaGecisList.set(listeSiraNoAktif, new SayfaGecisClass(sw2.pIndxInner[0], kNameEski, fileNameEski));
                        sw2.sayfaGecisListeSiraNo = listeSiraNoAktif;
                    }
                    // Playback stays with the book that moved to sw2, so its sentence range goes
                    // with it and calanSwNo becomes 2.
                    if (sesIlerlemeyiAyniAnaEsitle) {
                        sw2.cumleBasiSeslendir = sesBasAktif;
                        sw2.cumleSonuSeslendir = sesSonuAktif;
                        if (windowsSynchMi) {
                            // With synced windows, the playing sentence is mapped to the other
                            // book through its audio page and sequence numbers. The index must be
                            // below length - 1 so the next entry can be read. For example, with
                            // sesKitapYerIndx {0, 40, 95} and index 1, the range becomes 40 to 94.
                            final int cumleIndx = sw2.kitaptaSesinIndexiniBul(sw2.cumleBasiSeslendir);
                            int sesKitapSayfaIndx_ = sw2.sesKitapSahifeNo[cumleIndx];
                            int sesKitapSiraNo_ = sw2.sesKitapSiraNo[cumleIndx];
                            int kitaptaSesinSirasi_ = sw1.kitaptaSesinSirasindanIndxBul(sesKitapSayfaIndx_, sesKitapSiraNo_);
                            if (kitaptaSesinSirasi_ >= 0 && kitaptaSesinSirasi_ < sw1.sesKitapYerIndx.length - 1) {
                                sw1.cumleBasiSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasi_];
                                if (kitaptaSesinSirasi_ < sw1.sesKitapYerIndx.length - 1)
                                    sw1.cumleSonuSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasi_ + 1] - 1;
                            }
                        } else {
                            // Without sync, sw1 has no matching sentence, so its range is cleared
                            // to -1.
                            sw1.cumleBasiSeslendir = -1;
                            sw1.cumleSonuSeslendir = -1;
                        }
                        calanSwNo = 2;
                    }
                } else {
                    sw2.basamaklaSonrasiYeniKitapAc(fileNameYeni, kNameYeni, -1);
                    if (yeniKitapListeSiraNo >= 0) {
                        sayfaGecisList.set(yeniKitapListeSiraNo, new SayfaGecisClass(sw2.pIndxInner[0], kNameYeni, fileNameYeni));
                        sw2.sayfaGecisListeSiraNo = yeniKitapListeSiraNo;
                    }
                    // sw1 keeps playing here; sync only moves sw2's range to the sentence that
                    // matches sw1's current one.
                    if (windowsSynchMi) {
                        final int cumleIndx = sw1.kitaptaSesinIndexiniBul(sw1.cumleBasiSeslendir);
                        int sesKitapSayfaIndx_ = sw1.sesKitapSahifeNo[cumleIndx];
                        int sesKitapSiraNo_ = sw1.sesKitapSiraNo[cumleIndx];
                        int kitaptaSesinSirasi_ = sw2.kitaptaSesinSirasindanIndxBul(sesKitapSayfaIndx_, sesKitapSiraNo_);
                        if (kitaptaSesinSirasi_ >= 0 && kitaptaSesinSirasi_ < sw2.sesKitapYerIndx.length - 1) {
                            sw2.cumleBasiSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasi_];
                            if (kitaptaSesinSirasi_ < sw2.sesKitapYerIndx.length - 1)
                                sw2.cumleSonuSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasi_ + 1] - 1;
                        }
                    }
                }
                // The two-page layout is rebuilt: title bars, divider and second frame are shown,
                // and the single-page toggle and normal action bar part are hidden. sw1 is made
                // active again.
                ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
                imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
                imb_aktifSayfaWinSynchHazirla();
                b_frame1Close.setVisibility(View.VISIBLE);
                aktifSayfaSec(1);
                // Settings, font and background are applied to both views, since either may now
                // hold a different book.
                sw1.uygunSettingsleriAssignEt();
                sw1.font_init();
                sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                sw2.uygunSettingsleriAssignEt();
                sw2.font_init();
                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                // The frame is emptied before sw2 is added, so it holds only the new view.
                mainFrame2.removeAllViews();
                mainFrame2.addView(sw2);
                multiSayfaTogButton.setVisibility(View.GONE);
                ll_actionBarNormaParca.setVisibility(View.GONE);
                Toast.makeText(this, R.string.kapatilan_sekme_geri, Toast.LENGTH_SHORT).show();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.chrom_mavi)).show();
    }

    /**
     * Loads the meal index asset for a book. The name is cut at its first '.' only when it ends
     * with ".and". Returns false when the asset cannot be opened or read, and fis is then left
     * null.
     */
    public boolean f_mealIndAc(String fileName_) {
        byte bx[];
        if (fileName_.endsWith(".and"))
            fileName_ = fileName_.substring(0, fileName_.indexOf('.'));
        try {
            fis = getAssets().open("meal/" + fileName_ + "MealIndx.ind");
            int fl = fis.available();
            bx = new byte[fl];
            // A short read only shows a toast. Parsing still goes on over the whole buffer, so
            // unread bytes are decoded as zeros.
            if (fis.read(bx) < fl) {
                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            }
            // each record is 10 little-endian bytes: 3 + 2 + 3 + 2
            int say = fl / 10, boxSay = 0;
            mealIndexes = new MealIndx[say];
            for (int i = 0; i < fl; i += 10) {
                int w, x, y, z;
                // Bytes are signed in Java, so each one gets 256 added when negative to become
                // 0..255. For example, bytes 0x01 0x02 0x00 give z = 1 + 256*2 = 513.
                w = bx[i];
                if (w < 0) w += 256;
                x = bx[i + 1];
                if (x < 0) x += 256;
                y = bx[i + 2];
                if (y < 0) y += 256;
                z = w + 256 * x + 65536 * y;
                int a, b;
                a = bx[i + 3];
                if (a < 0) a += 256;
                b = bx[i + 4];
                if (b < 0) b += 256;
                int c, d;
                a += 256 * b;
                c = bx[i + 5];
                if (c < 0) c += 256;
                d = bx[i + 6];
                if (d < 0) d += 256;
                int e = bx[i + 7];
                if (e < 0) e += 256;
                c += 256 * d + 65536 * e;
                d = bx[i + 8];
                if (d < 0) d += 256;
                e = bx[i + 9];
                if (e < 0) e += 256;
                d += 256 * e;
                mealIndexes[boxSay++] = new MealIndx(z, a, c, d);
            }
            fis.close();
            return true;
        } catch (Exception e) {
            fis = null;
            return false;
        }
    }

    /**
     * Returns the first record whose range holds yeriIndx_, with both ends inclusive, or -1 when
     * none does.
     */
    int kitaptaMealIndexiniBul(int yeriIndx_) {
        for (int i = 0; i < mealIndexes.length; i++)
            if (yeriIndx_ >= mealIndexes[i].kitaptaBasIndx &&
                    yeriIndx_ <= mealIndexes[i].kitaptaSonIndx) {
                return i;
            }
        return -1;
    }

    void dosyaYok(boolean indirmeIstegindeBul) {
        if (indirmeIstegindeBul) {
            Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
        }
        // shortcutFinishKontrol is cleared before the download screen starts.
        Intent intent = new Intent(this, DownloadActivity.class);
        shortcutFinishKontrol = false;
        startActivity(intent);
    }

	/**
	 * Toggles playback for the current view. If the service flag is set it stops the service;
	 * otherwise it builds the start position and starts the service.
	 */
	void startStopSes2(){
		calanSwNo = sw.swNo;
		if(!ForegroundService.IS_SERVICE_RUNNING){
			Intent intent = new Intent(this, ForegroundService.class);
			intent.setAction("com.ralvinor.okuma.foregroundservice.action.startforeground");
			int ayetSira = 0;
			int basIndx;
			if(sw.fileName.startsWith("kuran")){
				basIndx = sw.lines2.getMadde(0).satirBasIndx;
				if(basIndx > 0 && !enterMi(sw.buff[basIndx - 1]) && sw.buff[basIndx - 2] != -69){
					basIndx = sw.satirdaAyetSonuIndBul(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx);
				}
				// Scans back to just after a line break or a -69 marker, or to index 0 if neither
				// is found.
				if(basIndx < 0){
					// satır başından geriye, satır sonu ya da -69 işaretine kadar git
					for(basIndx = sw.lines2.getMadde(0).satirBasIndx - 1; basIndx >= 0
							&& !enterMi(sw.buff[basIndx]) && sw.buff[basIndx] != -69; basIndx--){}
					basIndx++;
				}
				// paragraf başını bul, aradaki ayet sayısından sırayı çıkar
				int paragrafBasi;
				for(paragrafBasi = basIndx - 1; paragrafBasi >= 0 && !enterMi(sw.buff[paragrafBasi]); paragrafBasi--){}
				paragrafBasi++;
				// Verse order is one plus the verses between paragraph start and basIndx; two
				// verse ends in between gives 3.
				ayetSira = sw.aradakiAyetSayisi(paragrafBasi, basIndx) + 1;
			}else{
				basIndx = Math.max(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx - 2);
			}
			// Fields are joined with "___" in a fixed order: file, book name, start index, verse
			// order, program name or the literal "null", then the program's start and end indexes
			// for today.
			String veri = sw.fileName + "___" + sw.kName + "___" + basIndx + "___" + ayetSira + "___"
					+ (programAdi == null ? "null" : programAdi) + "___" + programBugunBasIndx + "___" + programBugunSonIndx;
			intent.setData(Uri.parse(veri));
			// Registration is posted to the handler, so the receiver is registered on a later loop
			// turn, after the start call below has returned.
			receiverKaydet();
			startForegroundServiceCompat(intent);
		}else{
			servisiBitir();
		}
	}

	void startForegroundServiceCompat(Intent intent){
		if(Build.VERSION.SDK_INT > 26){
			startForegroundService(intent);
		}else{
			startService(intent);
		}
	}

	void playMenuSeslendirenFarkliKontrol(){
		TextView tv_gercekSeslendiren = playPopupView.findViewById(R.id.tv_gercekSeslendiren);
		View ll_gercekSeslendirenPanel = playPopupView.findViewById(R.id.ll_gercekSeslendirenPanel);
		Button btn_playMenuSesIndireGit = playPopupView.findViewById(R.id.btn_playMenuSesIndireGit);
		btn_playMenuSesIndireGit.setOnClickListener(v->{
			servisiBitir();
			playMenuPopup.dismiss();
			dosyaYok(false);
		});
		// The mismatch panel is shown only when the book has a reader list and the service uses a
		// reader other than the chosen one. Both numbers index the same string array.
		int stringArrayR_id = okuyanSecenekler_R_id(sw.fileName);
		if(stringArrayR_id>0){
			int currOkuyanNo = currOkuyanNo(sw.fileName);
			if(ForegroundService.CURR_SESLENDIREN_NO != currOkuyanNo){
				String[] stringArray = getResources().getStringArray(stringArrayR_id);
				String mesaj = stringArray[currOkuyanNo] + " sesi mevcut değil. " + stringArray[ForegroundService.CURR_SESLENDIREN_NO] + " okuyor!";
				ll_gercekSeslendirenPanel.setVisibility(View.VISIBLE);
				tv_gercekSeslendiren.setText(mesaj);
			}else{
				ll_gercekSeslendirenPanel.setVisibility(View.GONE);
			}
		}else{
			ll_gercekSeslendirenPanel.setVisibility(View.GONE);
		}
	}

	void ttsReceiverInner(Intent intent) {
		Bundle extras = intent.getExtras();
		if(extras==null)
			return;
		int serviceNeticesi = extras.getInt("serviceNeticesi", 0);
		switch (serviceNeticesi){
			case 1:
				int cumleBasi = extras.getInt("cumleBasi", -1);
				int comleSonu = extras.getInt("comleSonu", -1);
				// Highlight only with a valid range; the end must be above 0, not just
				// non-negative.
				if (cumleBasi >= 0 && comleSonu > 0) {
					sw.cumleBasiSeslendir = cumleBasi;
					sw.cumleSonuSeslendir = comleSonu;
					// Refills the page only when the spoken sentence falls outside the visible
					// lines.
					if(cumleBasi < sw.lines2.getMadde(0).satirBasIndx || comleSonu > sw.lines2.getSonMadde().satirSonIndx){
						sw.doldur_yazi(cumleBasi, true, false, false);
					}
					sw.sw_invalidate();
				} else {
					sw.cumleBasiSeslendir = sw.cumleSonuSeslendir = -1;
				}
				sw.sw_invalidate();
				break;
			case 2:
				sw.cumleBasiSeslendir = sw.cumleSonuSeslendir = -1;
				sw.sw_invalidate();
				break;
			case 3:
				ttsServisiBitir();
				break;
		}
	}
	void ttsReceiverKaydet() {
		new Handler().post(
				() -> {
					// The highlight setting is read once, when registration runs.
					seslendirmeSecimVar = sesTakipBoya;
					ttsReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							ttsReceiverInner(intent);
						}
					};
					// API 33 ve üzerinde alıcı kaydedilirken export bayrağı belirtilmeli.
					if(Build.VERSION.SDK_INT >= 33){
						registerReceiver(ttsReceiver, new IntentFilter("com.ralvinor.okuma.service.tts_receiver"), RECEIVER_NOT_EXPORTED);
					}else{
						registerReceiver(ttsReceiver, new IntentFilter("com.ralvinor.okuma.service.tts_receiver"));
					}
				}
		);
	}

	void ttsServisiBitirInner(){
		// The receiver is cleared after unregistering, so a second stop call skips this block.
		if(ttsReceiver!=null) {
			unregisterReceiver(ttsReceiver);
			ttsReceiver = null;
		}
		sayfaModu = 0;
		calanSwNo = -1;
		seslendirmeSecimVar = false;
		if(sw1!=null){
			sw1.cumleSec = new CumleSec();
			sw1.sw_invalidate();
		}
		if(sw2!=null){
			sw2.cumleSec = new CumleSec();
			sw2.sw_invalidate();
		}
	}

	void ttsServisiBitir(){
		Intent intent = new Intent(this, TtsForegroundService.class);
		intent.setAction("com.ralvinor.okuma.foregroundservice.action.stopforeground");
		TtsForegroundService.IS_TTS_SERVICE_RUNNING=false;
		startForegroundServiceCompat(intent);
		ttsServisiBitirInner();
		if(ttsAyarDialog!=null)
			ttsAyarDialog.dismiss();
	}

	void receiverInner(Intent intent) {
		Bundle extras = intent.getExtras();
		if(extras==null)
			return;
		int serviceNeticesi = extras.getInt("serviceNeticesi", 0);
		switch (serviceNeticesi){
			case 4:
				currSesPos = extras.getInt("mediaPos", 0);
				// servisiBitir sets takipClassNew to null, so a negative position never reaches
				// the tracker below.
				if(currSesPos<0){
					servisiBitir();
				}
				if(takipClassNew != null){
					takipClassNew.sayfaSesGoreTakip(currSesPos);
				}
				break;
			case 1:
				SampleView sw_temp = null;
				SampleView sw_synch = null;
				int cumleBasi, cumleSonu;
				if(sw2!= null){
					// A calanSwNo above 1 means the second view is playing; any other value picks
					// the first.
					sw_temp = calanSwNo > 1 ? sw2 : sw1;
					if(windowsSynchMi && seslendirmeSynchVarMi(sw1.fileName, sw2.fileName)){
						sw_synch = calanSwNo > 1 ? sw1 : sw2;
					}
				}
				if(sw_temp==null){
					sw_temp = sw;
				}
				cumleBasi = extras.getInt("cumleBasi", 0);
				if(cumleBasi>=0) {
					cumleSonu = extras.getInt("comleSonu", 0);
					// Integer.MAX_VALUE means the sentence runs to the end of the file.
					if (cumleSonu == Integer.MAX_VALUE) {
						cumleSonu = sw_temp.fileSize - 1;
					}
					currSesLength = extras.getInt("sesLength", 0);
					calanDosyaName = extras.getString("calanDosyaName");
					kuranSesParcaBasPos = extras.getInt("kuranSesParcaBasPos", 0);
					kuranSesParcaSonPos = extras.getInt("kuranSesParcaSonPos", 0);
					if(!sw_temp.fileName.startsWith("kuran")){
						sw_temp.cumleBasiSeslendir = cumleBasi;
						sw_temp.cumleSonuSeslendir = cumleSonu;
					}else{
						int kuranSesSira = extras.getInt("kuranSesSira", 1);
						// kuranSesSira'ya ulaşana kadar -68 işaretlerini say
						int i = cumleBasi;
						int ayetSayisi = 1;
						// Each -68 passed raises the count. Sira 1 leaves i at cumleBasi; sira 3
						// stops just past the second -68.
						for (; i < cumleSonu && ayetSayisi < kuranSesSira; i++) {
							if(sw_temp.buff[i] == -68) {
								ayetSayisi++;
							}
						}
						if (i > cumleBasi) {
							// sonraki -69 işaretini de geç
							for (; i < cumleSonu && sw_temp.buff[i] != -69; i++) {}
							i += 2;
						}
						sw_temp.cumleBasiSeslendir = i;
						// bitiş: önce -68, ardından -69 işareti
						for (; i < cumleSonu && sw_temp.buff[i] != -68; i++) {}
						for (; i < cumleSonu && sw_temp.buff[i] != -69; i++) {}
						// End lands on the first -69 after the next -68, or on cumleSonu if either
						// marker is missing.
						sw_temp.cumleSonuSeslendir = i;

						if (playMenuPopup != null && playMenuPopup.isShowing()) {
							kuranSeekbarAyetIsaretle(sw_temp, playPopupView.findViewById(R.id.sb_playMenu));
						}
					}

					if (playMenuPopup != null && playMenuPopup.isShowing()) {
						playMenuSeslendirenFarkliKontrol();
					}

					sw_temp.pIndxInner[0] = sw_temp.cumleBasiSeslendir;
					sw_temp.sadeceAcikYeriKaydet(sw_temp.pIndxInner[0]);
					sw_temp.kaydirmaY = 0;
					sw_temp.seslendirmeBoyamaYerAyarla(sw_temp.pIndxInner[0]);

					if (sw_synch != null) {
						int sesKitapSira = sw_temp.kitaptaSesinIndexiniBul(sw_temp.cumleBasiSeslendir);
						int ayniSesIndx = sw_synch.kitaptaSesinSirasindanIndxBul(sw_temp.sesKitapSahifeNo[sesKitapSira], sw_temp.sesKitapSiraNo[sesKitapSira]);
						int ayniCumleBasi = -1;
						int ayniCumleSonu = -1;
						// The upper bound is length - 1 because the next entry gives this
						// sentence's end, one before the next sound's start.
						if (ayniSesIndx >= 0 && ayniSesIndx < sw_synch.sesKitapYerIndx.length - 1) {
							ayniCumleBasi = sw_synch.sesKitapYerIndx[ayniSesIndx];
							ayniCumleSonu = ayniCumleBasi >= 0 ? sw_synch.sesKitapYerIndx[ayniSesIndx + 1] - 1 : -1;
						}
						if (ayniCumleBasi >= 0 && ayniCumleSonu >= 0) {
							sw_synch.cumleBasiSeslendir = ayniCumleBasi;
							sw_synch.cumleSonuSeslendir = ayniCumleSonu;
							sw_synch.pIndxInner[0] = sw_synch.cumleBasiSeslendir;
							sw_synch.kaydirmaY = 0;
							sw_synch.seslendirmeBoyamaYerAyarla(sw_synch.pIndxInner[0]);
						}
						// This runs even when no match was found, saving the synced view's
						// previous position.
						sw_synch.sadeceAcikYeriKaydet(sw_synch.pIndxInner[0]);
					}
					// Quran audio tracks only the part's start and end positions; other books
					// track from 0 over the whole length.
					int gSesL = 0, gSesPos = 0;
					if(sw_temp.fileName.startsWith("kuran")){
						gSesL = kuranSesParcaSonPos;
						gSesPos = kuranSesParcaBasPos;
					}else{
						gSesL = currSesLength;
					}

					takipClassNew = new SeslendirmeTakipClassNew(sw_temp, sw_temp.cumleBasiSeslendir, sw_temp.cumleSonuSeslendir, gSesPos, gSesL);
				}else{
					servisiBitir();
				}
				break;
			case 0:
				// Equalizer values arrive as ints and are narrowed to short. The UI is rebuilt
				// only while the settings dialog is open.
				eq_noOfBands = (short) extras.getInt("eqBandsNo", 0);
				eq_minEQLevel = (short) extras.getInt("eqBandLevelRange0", 0);
				eq_maxEQLevel = (short) extras.getInt("eqBandLevelRange1", 0);
				eq_centerFreq = extras.getIntArray("eq_centerFreq");
				if(sesCalmaAyarlari!=null && sesCalmaAyarlari.isShowing()){
					setupEqualizerFxAndUI((LinearLayout)sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq));
				}
				break;
			case 2:
				servisiBitirInner();
				break;
			case 3:
				servisiBitir();
				extras.getInt("calanShNo", 0);
				dosyaYok(true);
				break;
		}
	}

	void receiverKaydet() {
		new Handler().post(
				 () -> {
					 seslendirmeSecimVar = sesTakipBoya;
					 receiver = new BroadcastReceiver() {
						 @Override
						 public void onReceive(Context context, Intent intent) {
						 	receiverInner(intent);
						 }
					 };
					 // API 33 ve üzerinde alıcı kaydedilirken export bayrağı belirtilmeli.
					 if(Build.VERSION.SDK_INT >= 33){
						 registerReceiver(receiver, new IntentFilter("com.ralvinor.okuma.service.receiver"), RECEIVER_NOT_EXPORTED);
					 }else{
						 registerReceiver(receiver, new IntentFilter("com.ralvinor.okuma.service.receiver"));
					 }
				 }
		);
	}

	void servisiBitirInner(){
		if(receiver!=null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		sayfaModu = 0;
		calanSwNo = -1;
		seslendirmeSecimVar = false;
		sw1.cumleSec = new CumleSec();
		sw1.samePage(false);
		playRepeatVar = false;
		if(sw2!=null) {
			sw2.cumleSec = new CumleSec();
			sw2.samePage(false);
		}
		if(takipClassNew!=null){
			takipClassNew = null;
		}
	}

	void servisiBitir(){
		Intent intent = new Intent(this, ForegroundService.class);
		intent.setAction("com.ralvinor.okuma.foregroundservice.action.stopforeground");
		// The static flag is cleared before sending the stop action, so the next toggle starts a
		// new session.
		ForegroundService.IS_SERVICE_RUNNING=false;
		startForegroundServiceCompat(intent);
		servisiBitirInner();
	}

	void sayfaSetTitle(SampleView sw) {
		String shStr = sw.sayfayiBulInner();
		String kitabiBulStr = sw.fihristAl();
		sayfaSetTitle(sw, sw.kName, " - " + shStr, kitabiBulStr);
	}
	void sayfaSetTitle(SampleView sw, String bookName, String shStr, String kitabiBulStr) {
		String tafsirAdi = "";
		if(sw.envarRnkSozler > 0){
			if (sw.fileName.startsWith("hizbulhakaik")) {
				tafsirAdi = "(B.Boy)";
			}else{
				tafsirAdi = envarRnkSozlerTitleVer( sw.envarRnkSozler);
			}
		}
		// With one window, both the action-bar title and the frame 1 labels are set.
		if (noOfOpenedWindow == 1) {
			sayfaSetTitleOld(sw, bookName, shStr, kitabiBulStr);
			((TextView) findViewById(R.id.tv_frame1ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
			((TextView)findViewById(R.id.tv_frame1FihristStr)).setText(kitabiBulStr);
		} else {
			if(sw.swNo == 1) {
				((TextView)findViewById(R.id.tv_frame1ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
				((TextView)findViewById(R.id.tv_frame1FihristStr)).setText(kitabiBulStr);
			}else{
				((TextView) findViewById(R.id.tv_frame2ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
				((TextView)findViewById(R.id.tv_frame2FihristStr)).setText(kitabiBulStr);
			}
		}
	}
	void sayfaSetTitleOld(SampleView sw) {
		String shStr = sw.sayfayiBulInner();
		String kitabiBulStr = sw.fihristAl();
		sayfaSetTitleOld(sw, sw.kName, " - " + shStr, kitabiBulStr);
	}

	void sayfaSetTitleOld(SampleView sw, String bookName, String shStr, String kitabiBulStr) {
		// Whatever the title calls do to pIndxInner[0], it is restored below.
		int eskiPozisyon = sw.pIndxInner[0];
		if(bookName.equals("")){
			titleKitapSayfa.setText("");
			titleKitapFihrist.setText("");
		}else{
		    String tafsirAdi = "";
			if(sw.envarRnkSozler > 0){
				if (sw.fileName.startsWith("hizbulhakaik")) {
					tafsirAdi = "(B.Boy)";
				}else{
					tafsirAdi = envarRnkSozlerTitleVer( sw.envarRnkSozler);
				}
			}
			String curTitle;
			// Without a separate index view, the index text is appended to the single title.
			if (titleKitapFihrist == null) {
				curTitle = String.format("%s%s%s/%s %s", bookName, tafsirAdi, shStr, sw.sonSayfaBul(), kitabiBulStr);
			} else {
				curTitle = String.format("%s%s%s/%s", bookName, tafsirAdi, shStr, sw.sonSayfaBul()); // önce bir başlık oluşturacak.
				if (kitabiBulStr!=null && !kitabiBulStr.equals("")) {
					titleKitapFihrist.setText(kitabiBulStr);
				} else {
					titleKitapFihrist.setText("");
				}
			}
			// The title is shortened once if it is wider than the bar; it is not measured again
			// after that.
			if(titleKitapSayfa.getPaint().measureText(curTitle) > ll_actionBarNormaParca.getWidth()) {
				if (titleKitapFihrist == null) {
					curTitle = String.format("%s%s%s/%s %s", statikler.kitapNameKisalt(bookName), tafsirAdi, shStr, sw.sonSayfaBul(), kitabiBulStr);
				} else {
					curTitle = String.format("%s%s%s/%s", statikler.kitapNameKisalt(bookName), tafsirAdi, shStr, sw.sonSayfaBul());
				}
			}
			titleKitapSayfa.setText(curTitle);
		}
		sw.pIndxInner[0] = eskiPozisyon; // kaydedilen konum geri yükleniyor.
		// Arabic-format books are aligned to the end edge, all others to the start edge.
		if(kitapArabiFormatta(sw.fileName)) {
			FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l_params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
			LinearLayout.LayoutParams l_paramsSag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			l_paramsSag.gravity = Gravity.END;
			ll_hScrollBarsContainer2.setLayoutParams(l_params);
			titleKitapSayfa.setLayoutParams(l_paramsSag);
			titleKitapFihrist.setLayoutParams(l_paramsSag);
		}else {
			FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l_params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			LinearLayout.LayoutParams l_paramsSag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			l_paramsSag.gravity = Gravity.START;
			ll_hScrollBarsContainer2.setLayoutParams(l_params);
			titleKitapSayfa.setLayoutParams(l_paramsSag);
			titleKitapFihrist.setLayoutParams(l_paramsSag);
		}
		// The 100 ms delay lets the new layout params apply before scrolling to the matching edge.
		kitapTitleScrollView.postDelayed(() -> kitapTitleScrollView.fullScroll(kitapArabiFormatta(sw.fileName)?View.FOCUS_RIGHT:View.FOCUS_LEFT), 100);
	}


	/**
	 * When the search widget opened this screen, it returns the search indexes and closes.
	 * Otherwise it opens Latin search for mode 0 and Arabic search for any other mode.
	 */
	void aramaEkraniniAc(String aranan, boolean yeniMi, int currMod, boolean direkArabica) {
		// Previous results are dropped unless yeniMi is set.
		if(!yeniMi){
			KulliAramaVars.kulliSonuclari = null;
		}
		// Remembers the current file and book so they can be returned to after searching.
		sw.eskiFileName = sw.fileName;
		sw.eskiKName = sw.kName;
		if(kAramaWidgetCagirdi){
			Intent i = new Intent();
			i.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
			i.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
			setResult(RESULT_OK, i); // geriye de gönderiyor...
			finish();
		}else{
			if(currMod==0) {
				latinAramaEkraniniAc(aranan, yeniMi, direkArabica);
			}else{
				arabiAramaEkraniniAc(aranan, yeniMi, currMod);
			}
		}
	}

    void latinAramaEkraniniAc(String aramaKelime, boolean teferruataGit, boolean tamKelime) {
        Intent intent = new Intent(this, AramaActivity2.class);
        intent.putExtra("kesmeChecked", KulliAramaVars.kesmeChecked1);
        intent.putExtra("takkeChecked", KulliAramaVars.takkeChecked1);
        intent.putExtra("sertSessizChecked", KulliAramaVars.sertSessizChecked1);
        intent.putExtra("benzerHarfChecked", KulliAramaVars.benzerHarfChecked1);
        intent.putExtra("tamKelimeChecked", tamKelime);
        intent.putExtra("aramaKelime", aramaKelime);
        intent.putExtra("aramaTypeOzel", latAramaType);
        intent.putExtra("aramaTypeDepo", latAramaTypeDepo);
        intent.putExtra("kulliMi", false);
        intent.putExtra("teferruataGit", teferruataGit);
        intent.putExtra("aramaLatinArapOsm", 0);
        intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
        intent.putExtra("kitaptaAramaVar", true);
        intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
        intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
        intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
        // The file name must contain a '.'; without one, indexOf returns -1 and substring throws.
        // Only the part before the first dot is sent, so "a.b.txt" becomes "a".
        intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
        intent.putExtra("kName", sw.kName);
        // This replaces the true stored under the same key earlier, so the search screen gets only
        // this value.
        intent.putExtra("kitaptaAramaVar", !kitapArabiFormatta(sw.fileName));
        intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
        intent.putExtra("swNo", sw.swNo);
        DersNotData dersNotClass = this.dersNotClass;
        // True only when a lesson-note popup exists and is showing.
        intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());
        // The Latin screen sets this key and the Arabic screen sets OkumaKulliKontrolVarArab.
        SharedPreferences.Editor editor = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE).edit();
        editor.putBoolean("OkumaKulliKontrolVar", true);
        editor.apply();
        // Cleared before every child screen started from this class.
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void arabiAramaEkraniniAc(String aramaKelime, boolean teferruataGit, int aramaLatinArapOsm) {
        Intent intent = new Intent(this, AramaActivity2.class);
        intent.putExtra("boslukChecked", KulliAramaVars.boslukChecked1);
        intent.putExtra("kelimeBasChecked", KulliAramaVars.kelimeBasChecked1);
        intent.putExtra("aramaKelime", aramaKelime);
        intent.putExtra("kulliMi", false);
        intent.putExtra("teferruataGit", teferruataGit);
        intent.putExtra("aramaLatinArapOsm", aramaLatinArapOsm);
        intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
        intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
        intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
        intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
        intent.putExtra("kitaptaAramaVar", true);
        intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
        intent.putExtra("kName", sw.kName);
        intent.putExtra("kitaptaArandi", true);
        intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
        intent.putExtra("swNo", sw.swNo);
        DersNotData dersNotClass = this.dersNotClass;
        intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());
        SharedPreferences.Editor editor = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE).edit();
        editor.putBoolean("OkumaKulliKontrolVarArab", true);
        editor.apply();
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    // Cycles between normal view, full screen and (in split mode) hidden title bars.
    void tamEkranYap() {
        ActionBar supportActionBar = getSupportActionBar();
        // Each call moves one step. First the action bar and system UI are hidden. In split view
        // the next call hides both title bars. The call after that restores everything.
        if (supportActionBar != null && supportActionBar.isShowing()) {
            supportActionBar.hide();
            // In landscape with the navigation bar on the right, system UI is shown instead of
            // hidden.
            if (getResources().getBoolean(R.bool.lands) && landsNavBarSagda) {
                showSystemUI(true);
            } else {
                hideSystemUI();
            }
            tamEkran = true;
        } else if (noOfOpenedWindow == 2 && ll_frame1TitleBar.getVisibility() == View.VISIBLE) {
            ll_frame1TitleBar.setVisibility(View.GONE);
            ll_frame2TitleBar.setVisibility(View.GONE);
        } else {
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            // Depends on the static day-mode flag, which is shared by every instance.
            showSystemUI(!gunduzModu);
            tamEkran = false;
            if (noOfOpenedWindow == 2) {
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
            }
        }
        QMenuClass qMenuClass = this.qMenuClass;
        if (qMenuClass != null) {
            qMenuClass.sliderMenuSettings();
        }
    }

    void kitapIsaretiniSil(String isaretAdi) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        editor.remove(isaretAdi);
        editor.apply();
        // Reloads the bookmarks and redraws the page so the removed mark disappears.
        sw.kitapIsaretleriCek();
        sw.samePage(false);
    }

    // Re-saves the bookmark under a key stamped with the current date and time; returns the new key.
    String kitapIsaretiniDegistir2(String isaretAdi, int indxNo, String ekBilgi1, String ekBilgi2) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        // The old key is removed only if the loaded bookmarks know it. If it gets the same minute
        // stamp, the put below writes over it again.
        if (sw.isarets.containsKey(isaretAdi)) {
            editor.remove(isaretAdi);
            editor.apply();
        }
        // isaretAdi must contain '@'. The title before it is kept and the old date part is
        // dropped.
        String isaretBasligi = isaretAdi.substring(0, isaretAdi.indexOf('@'));
        Calendar takvim = Calendar.getInstance();
        int gun = takvim.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so March (2) is written as 3. The day is written as is, so
        // the 5th gives "Title@5:3:…".
        int ay = takvim.get(Calendar.MONTH);
        int yil = takvim.get(Calendar.YEAR);
        int saat = takvim.get(Calendar.HOUR_OF_DAY);
        int dakika = takvim.get(Calendar.MINUTE);
        String yeniIsaretAdi = isaretBasligi + "@" + gun + ":" + (ay + 1) + ":" + yil + " [" + sifirEkle(saat) + ":"
                + sifirEkle(dakika) + "]";
        String sayfaNo = sayfayiBul(sw.buff, indxNo, sw.envarRnkSozler > 0, sw.rnkSayfaIndx);
        String fihrist = sw.fihristAl(indxNo);
        // The stored value has seven '='-separated fields in this order: file, book name, index,
        // page, index title and the two extras.
        editor.putString(yeniIsaretAdi, sw.fileName + "=" + sw.kName + "=" + indxNo + "=" + sayfaNo + "=" + fihrist
                + "=" + ekBilgi1 + "=" + ekBilgi2);
        editor.apply();
        sw.kitapIsaretleriCek();
        sw.samePage(false);
        return yeniIsaretAdi;
    }

    void kitapIsaretleriAc() {
        // An empty name, index -1 and action 0 open the list with no target bookmark.
        kitapIsaretleriniAc("", -1, 0);
    }

    void kitapIsaretleriniAc(String isaretAdi, int indxNo, int actionNo) {
        Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
        intent.putExtra("fName", sw.fileName);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("indxNo", indxNo);
        intent.putExtra("sayfaNo", sw.sayfayiBulInner());
        intent.putExtra("fihristAdi", sw.fihristAl());
        intent.putExtra("isaretAdi", isaretAdi);
        intent.putExtra("actionNo", actionNo);
        intent.putExtra("swNo", sw.swNo);
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void notlariAc(Notlar notlar, int showTuru) {
        Intent intent = new Intent(this, NotlarNewActivity.class);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("swNo", sw.swNo);
        intent.putExtra("showTuru", showTuru);
        if (notlar != null) {
            intent.putExtra("notUniqueName", notlar.notUniqueName);
        }
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void dersNotuKopyala(String dersNotuMetin, int secim) {
        this.dersNotuMetin = dersNotuMetin;
        // Choice 1 skips the chooser when the saved default file exists. Any other case falls
        // through to the chooser.
        if (secim == 1) {
            String defaultDosya = mOkumaSettings.getString("defaultDosya", "");
            if (new File(defaultDosya).exists()) {
                secimiNotaKopyala(2);
                return;
            }
        }
        secimiNotaKopyala(1);
    }

    // 1, 1000 and 1001 open the file/folder chooser; 2 uses the default file directly.
    void secimiNotaKopyala(int secim) {
        boolean dosyaSecimi = true;
        // Values 1, 1000 and 1001 open the chooser and 2 uses the saved default. Any other value
        // does nothing.
        if (secim != 1 && secim != 1000 && secim != 1001) {
            if (secim == 2) {
                secimTamamlandi(mOkumaSettings.getString("defaultDosya", ""));
            }
        } else {
            dialogFragmentGoster(alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(this,
                    secim == 1001 ? 1 : 0, secim == 1001 ? false : dosyaSecimi));
        }
    }

    @Override
    public void secimTamamlandi(String pathName) {
        // This holds the last chooser created, if any, and closes it before the note editor opens.
        AlertDosyaKlasorSecDialog alertDosyaSecDialog = this.alertDosyaSecDialog;
        if (alertDosyaSecDialog != null) {
            alertDosyaSecDialog.dismiss();
        }
        Intent intent = new Intent(this, NotYazActivity.class);
        intent.putExtra("metin", dersNotuMetin);
        intent.putExtra("pathName", pathName);
        startActivity(intent);
        shortcutFinishKontrol = false;
    }

    @Override
    public void speechAranacakKelime(String metin) {
        speechKelimeleriniAra(metin);
    }

    // Adds the smallest offset of the found words and a "no. page section" line to the result lists.
    void listeyeEkle(AramaKelimeType[] types, int siraNo, List<Integer> offSetler, List<String> satirlar) {
        StringBuilder builder = new StringBuilder();
        // types must not be empty, because element 0 is read unchecked. For offsets 120, 85 and
        // 300 the result is 85.
        int offSet = types[0].offSet;
        int length = types.length;
        boolean rnkVar = true;
        if (length > 1) {
            for (int i = 1; i < types.length; i++) {
                if (types[i].offSet < offSet) {
                    offSet = types[i].offSet;
                }
            }
        }
        offSetler.add(Integer.valueOf(offSet));
        // rnkVar is always true here, so the rnk page lookup is used exactly when envarRnkSozler
        // is above zero.
        String sayfaNo = sayfayiBul(sw.buff, offSet, sw.envarRnkSozler <= 0 ? false : rnkVar, sw.rnkSayfaIndx);
        builder.insert(0, siraNo + getString(R.string.nokta_sahife_no) + sayfaNo + " " + sw.fihristAl(offSet));
        satirlar.add(builder.toString());
    }

    void speechKelimeleriniAra(String kulliAramaKelime) {
        // A voice search cancels an active reading-tracking program and tells the user.
        if (programAdi != null) {
            pBilgi = null;
            programAdi = null;
            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
        }
        List<Integer> offSetler = new ArrayList<>();
        ArrayList<String> satirlar = new ArrayList<>();
        akilliAramaSearch(kulliAramaKelime, false);
        if (aramaKelimeleriSearch != null) {
            aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, true, false);
            boolean kelimeBul = sw.kelimeBul(0, 0, true, false, false, false, false);
            int siraNo = 1;
            // Each new search starts one past the end of the previous match, so a match is never
            // counted twice. siraNo counts from 1.
            while (kelimeBul) {
                listeyeEkle(aramaKelimeleriSearch, siraNo, offSetler, satirlar);
                kelimeBul = sw.kelimeBul(foundSonIndx + 1, 0, true, false, false, false, false);
                siraNo++;
            }
        }
        if (offSetler.size() == 1) {
            // With a single hit, the search runs again at its offset so that match is current
            // before it is shown. The shared search state is set to a one-book result list
            // "kName(1)".
            sw.kelimeBul(offSetler.get(0).intValue(), 0, true, false, false, false, false);
            KulliAramaVars.kulliSonuclari = new String[]{sw.kName + "(1)"};
            KulliAramaVars.kulliTeferruatSira = 0;
            KulliAramaVars.kulliAramaKelime = kulliAramaKelime;
            KulliAramaVars.kulliKitapSira = 0;
            KulliAramaVars.kulliLatinArabOsmMi = 0;
            sw.aramaGoster(true, false, 20);
        } else if (offSetler.size() > 1) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            AlertSpeechKelimelerDialog dialog = new AlertSpeechKelimelerDialog(satirlar, offSetler);
            // Retained so the list survives configuration changes.
            dialog.setRetainInstance(true);
            dialog.show(supportFragmentManager, "alert_dialog_listview");
        } else {
            Toast.makeText(this, R.string.kulli_arama_actitivty_10, Toast.LENGTH_SHORT).show();
        }
    }

    void ttsStartService() {
        // Records which view started the speech.
        calanSwNo = sw.swNo;
        Intent intent = new Intent(this, TtsForegroundService.class);
        intent.setAction("com.ralvinor.okuma.foregroundservice.action.startforeground");
        // The data URI joins its fields with "___": file, book name, first line index, program
        // name (or the text "null") and today's start and end indexes. For example:
        // "a.txt___Book___120___null___0___0".
        StringBuilder builder = new StringBuilder().append(sw.fileName).append("___").append(sw.kName).append("___")
                .append(sw.lines2.getMadde(0).satirBasIndx).append("___");
        String programAdi = this.programAdi;
        intent.setData(Uri.parse(builder.append(programAdi == null ? "null" : programAdi).append("___")
                .append(programBugunBasIndx).append("___").append(programBugunSonIndx).toString()));
        // The receiver is registered before the service starts.
        ttsReceiverKaydet();
        startForegroundServiceCompat(intent);
    }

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
        if(resultRequestCode==ACT_CHECK_TTS_DATA)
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
                                sw.kitapVurgularList.vurguEkle(new Vurgular(indx, begPos, rGBU,false,false));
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

	void ekranSettingsleriniKaydet() {
		SharedPreferences.Editor editor = mOkumaSettings.edit();
		// The position saved is the last book that opened successfully, not necessarily what the
		// view shows now.
		editor.putString("Filename", sonBasariliKitap.sonBasFileName);
		editor.putString("kName", sonBasariliKitap.sonBaskName);
		editor.putInt("p_indx", sonBasariliKitap.sonBasIndx);
		editor.putInt("kaydirZaman", kaydirmaZaman);
		editor.putInt("kaydirPixel", kaydirmaPixel);
		editor.putBoolean("gunduzModu", gunduzModu);
		editor.putBoolean("tamEkran", tamEkran);
		editor.putBoolean("tefekkurModu", tefekkurModu);
		editor.putBoolean("hasiyeGizle", hasiyeGizle);
		editor.putBoolean("tefekkurVirgulVar", tefekkurVirgulVar);
		editor.putBoolean("tefekkurNoktaVirgulVar", tefekkurNoktaliVirgulVar);
		editor.putBoolean("tefekkurIkinoktaVar", tefekkurIkiNoktaVar);
		editor.putBoolean("tefekkurVeVar", tefekkurVeVar);
		editor.apply();
	}

	@Override
	protected void onPause() {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		isActive = false;

		parlaklikAyariYap(120, 1);

		// Popups are dismissed here so no popup window stays attached to a paused activity.
		if (secimPopupWindow != null) {
			secimPopupWindow.dismiss();
			secimPopupWindow = null;
		}

		if (kaydirmaPopupWindow != null) kaydirmaPopupWindow.dismiss();
		sw1.qLugatClass.dismissPopup();
		if (sw2 != null)
			sw2.qLugatClass.dismissPopup();

		if (playMenuPopup != null) playMenuPopup.dismiss();
		if (ttsPlayMenuPopup != null) ttsPlayMenuPopup.dismiss();
		if (sw1.vurguRenkSecPopupWindow != null) sw1.vurguRenkSecPopupWindow.dismiss();
		if (sw2 != null && sw2.vurguRenkSecPopupWindow != null) sw2.vurguRenkSecPopupWindow.dismiss();

		if (dersNotClass != null && dersNotClass.dersNotPopup != null)
			dersNotClass.dersNotPopup.dismiss();
		if (kitapNotPopup != null)
			kitapNotPopup.dismiss();

		if (sayacClass != null && sayacClass.sayacPopup != null)
			sayacClass.sayacPopup.dismiss();

		// Saves the menu's action list; onResume builds a new QMenuClass every time.
		if (qMenuClass != null)
			qMenuClass.actionArrayiKaydet();

		mKelimeResult = null;


		super.onPause();

		// Posted runnables are removed so that none of them run while the activity is paused.
		handler3.removeCallbacks(rn_ilkAnimasyon);
		handler3.removeCallbacks(rn_action);
		handler3.removeCallbacks(hideUIRunnable);
		handler3.removeCallbacks(showUIRunnable);
		handler2.removeCallbacks(rn2);
		sw1.doubleHandler.removeCallbacks(sw1.rnDoubleTouch);
		sw1.kaydirmaSuruyor = false;
		handler.removeCallbacks(sw1.rn);
		handler.removeCallbacks(rn_kaydirPopupDismiss); // kaydirma görünür etmesi taskını durdur.
		if (mLayout.handler != null) mLayout.handler.removeCallbacks(null);
		if (saatHandler != null)
			saatHandler.removeCallbacks(rnSaat);

		if (sw1.isCurling)
			handler3.removeCallbacks(sw1.rn4);
		if (sw1.elleSayfaKaydirildi)
			handler3.removeCallbacks(sw1.rn3);
		if (sw2 != null) {
			sw2.doubleHandler.removeCallbacks(sw2.rnDoubleTouch);
			sw2.kaydirmaSuruyor = false;
			handler.removeCallbacks(sw2.rn);
			if (sw2.isCurling)
				handler3.removeCallbacks(sw2.rn4);
			if (sw2.elleSayfaKaydirildi)
				handler3.removeCallbacks(sw2.rn3);

			sw2.acikKitabiKaydet();
			sw2.sayfaGecisListesiGuncelle();
		}


		// sw must point to sw1 before the block below, because the program loop reads sw.lines2
		// and the saves must reflect the first view.
		sw = sw1;
		// Nothing is saved while the first view has no laid-out lines. Otherwise an empty state
		// would overwrite the stored position and tab list.
		if (sw1.lines2 != null && sw1.lines2.getSize() > 0) {
			sw1.acikKitabiKaydet();
			ekranSettingsleriniKaydet();

			if (programAdi == null) { // eğer program vecizesi değilse
				sw1.sayfaGecisListesiGuncelle();
			} else {  // eğer program vecizesi ise


				// Only when a program is open: the first paragraph up to the last visible one that
				// carries the program end mark decides where the next reading starts; with no
				// mark, the top of the screen is used.
				int sonGorunenMaddeNo = sw1.lines2.getSonGorunenMaddeNo(sw1.ustYLast, sw1.screenH);
				int programBasIndx = -1;
				for (int i = 0; i <= sonGorunenMaddeNo; i++) {
					if (sw.lines2.getMadde(i).programSonIsaretVar) {
						programBasIndx = i;
						break;
					}
				}

				int maddeBasIndx;
				if (programBasIndx >= 0) {
					int paragrafPass = programBasIndx;

					// If the paragraph after the mark is a separator line, the start moves one
					// paragraph down. For example, a mark on paragraph 3 with "* * *" in paragraph
					// 4 gives paragraph 4's start index.
					if (programBasIndx < sw1.lines2.lines.size() - 1 && (sw1.lines2.getMadde(programBasIndx + 1).lineTextStr.contains("* * *") || sw1.lines2.getMadde(programBasIndx + 1).lineTextStr.contains("\uc860 \uc860 \uc860"))) { // eğer program sonu işareti "* * *" ise bir alt paragrafa kayıyoruz.
						paragrafPass++;
					}
					maddeBasIndx = sw1.lines2.getMadde(paragrafPass).satirBasIndx;

				} else {
					maddeBasIndx = sw1.lines2.getMadde(0).satirBasIndx;
				}
				int sayfaB = Integer.parseInt(sayfayiBul(sw1.buff, maddeBasIndx, sw1.envarRnkSozler > 0, sw1.rnkSayfaIndx));

				int maddeKacinciParagraf = 0;

				int maddeSonIndx = sw1.lines2.getMadde(sonGorunenMaddeNo).satirSonIndx;
				int gidilenSatirBaslangicIndx = maddeSonIndx + 1;

				int sonOkunanSayfaB;

				sonOkunanSayfaB = Integer.parseInt(sayfayiBul(sw1.buff, maddeSonIndx + 2, sw1.envarRnkSozler > 0, sw1.rnkSayfaIndx));


				// Caps the index at the last buffer position. For example, with a buffer of 1000
				// and an end of 998, the index becomes 999, not 1000.
				if (maddeSonIndx + 2 < sw1.buff.length)
					maddeSonIndx = maddeSonIndx + 2;
				else
					maddeSonIndx = sw1.buff.length - 1;

				// Counts paragraph breaks going backwards until it reaches the buffer start or a
				// '#'. For files whose name starts with "kuran", a different byte value counts as
				// the break instead of enterMi.
				for (int j = maddeSonIndx; j >= 0; j--) {
					if (maddeSonIndx < sw1.buff.length && j < sw1.buff.length && sw1.buff[j] != '#') {
						if ((!sw1.fileName.startsWith("kuran") && enterMi(sw1.buff[j])) || (sw1.fileName.startsWith("kuran") && sw1.buff[j] == -68)) {
							maddeKacinciParagraf++;
						}
					} else
						break;
				}
				pBilgi.programiGuncelle(sayfaB, maddeBasIndx, sonOkunanSayfaB, gidilenSatirBaslangicIndx, maddeKacinciParagraf);
				// Passes true when the last visible paragraph reaches the end of the buffer,
				// meaning the reading finished on this screen.
				pBilgi.okumaBittiTamamla(sw1.lines2.getSonMadde().satirSonIndx + 1 < sw1.buff.length ? false : true);


				// The widget list is refreshed only after the program is marked as read.
				if (pBilgi._okundu) {
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(getBaseContext(), ProgramVecizeWidget.class)), R.id.lv_program_widget);
				}


			}
			gecisListKaydet();

		}


		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Bitmaps are released only after every save step above. They are set to null so the null
		// checks treat them as absent rather than reusing a recycled bitmap.
		if (sw1.bm != null) {
			sw1.bm.recycle();
			sw1.bm = null;
		}
		if (sw1.bmDrawable != null) {
			sw1.bmDrawable = null;
		}

		if (sw2 != null) {
			if (sw2.bm != null) {
				sw2.bm.recycle();
				sw2.bm = null;
			}
			if (sw2.bmDrawable != null) {
				sw2.bmDrawable = null;
			}
		}


		Runtime.getRuntime().gc();


		// Finishes only when launched with the "shortcutCagirdi" extra and shortcutFinishKontrol
		// is set; onResume sets it to true again each time.
		if ((!ForegroundService.IS_SERVICE_RUNNING || !ForegroundService.IS_MEDIA_PLAYING || !TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) { // eğer shortcuttan uygulama açıldı ise ve servis bitti ise uygulamayı da bitiriyoruz.
			finish();
		}

		// The receivers are registered in onResume. Setting them to null after unregistering stops
		// a second unregister, which would throw.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		if ((!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
			finish();
		}
		if (ttsReceiver != null) {
			unregisterReceiver(ttsReceiver);
			ttsReceiver = null;
		}

	}


	void gecisListeAc() {
		sayfaGecisList = new ArrayList<>();
		// Entries are stored under the keys "0", "1", ... as "pIndx___kName___fName". Reading
		// stops at the first missing or empty key, so the keys must run in order with no gaps.
		SharedPreferences pref = getSharedPreferences("OkumaMultiShared3", 0); // 0 - for private mode

		String item = pref.getString("0", ""); //ilk değerini alıyoruz

		int i = 1;
		while (item != null && !item.equals("")) { //eğer sonraki başka değer yok ise burada kalıyor ve döngü alt satıra geçiyor.
			String[] itemSplit = item.split("___"); //ilgili değeri "___" üç alt tire ile parçalıyoruz.
			sayfaGecisList.add(new SayfaGecisClass(Integer.parseInt(itemSplit[0]), itemSplit[1], itemSplit[2])); //sırasıyla { pIndx, kName, fName }
			item = pref.getString("" + i, "");
			i++;
		}

		// A single entry does not count as a tab list. Clearing it makes the button show "+".
		if (sayfaGecisList.size() == 1) { // butonu + simgesine getirmek için
			sayfaGecisList.clear();
		}

		// Marks which saved tab matches the open book and page, so the current tab can be found.
		if (programAdi == null && !sayfaGecisList.isEmpty()) { // eğer program vecizesi değilse
			for (int i2 = 0; i2 < sayfaGecisList.size(); i2++) {
				if (sw.fileName.equals(sayfaGecisList.get(i2).fName) && sw.pIndxInner[0] == sayfaGecisList.get(i2).pIndx) {
					sw.sayfaGecisListeSiraNo = i2;
					break;
				}
			}
		}
	}

	void gecisListSiralamaSonrasiTabGuncelleme() {
		// tabların güncellenmesi
		cokluKitapTabLayout.removeAllTabs();
		cokluKitapTabLayout.clearOnTabSelectedListeners();
		cokluEkranButtonDuzenleInner();
		imb_cokluEkranAyar = findViewById(R.id.imb_cokluEkranAyar);
		imb_cokluEkranAyar.setOnClickListener(this);

		Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.tab_siralamasi_degisti), Toast.LENGTH_SHORT).show();
	}

	void gecisListKaydet() {
		SharedPreferences pref = getSharedPreferences("OkumaMultiShared3", 0); // 0 - for private mode
		SharedPreferences.Editor editor = pref.edit();
		// The old keys are cleared first, so entries left over from a longer earlier list are not
		// read back later.
		editor.clear();  //önceden kaydedilen değerleri temizliyoruz.
		editor.apply();
		if (sayfaGecisList.size() > 1) { //eğer sayfa listemizde birden fazla değer var ise kaydetme yapıyoruz
			int i = 0;
			for (SayfaGecisClass sgc : sayfaGecisList) {
				// Program tabs are skipped without using up an index, so the saved keys stay in
				// order with no gaps, as gecisListeAc needs.
				if (!sgc.programSekmesiMi) { // eğer program sekmesi değil ise
					String kayitSat = String.format(locale, "%d___%s___%s", sgc.pIndx, sgc.kName, sgc.fName);
					editor.putString(String.format(locale, "%d", i), kayitSat);
					i++;
				}
			}
			editor.apply();
		} else if (sayfaGecisList.size() == 1) {
			sayfaGecisList.remove(0);
		}
		multiButtonTextGuncelle();
	}

	void multiButtonTextGuncelle() {
		if (sayfaGecisList.isEmpty()) {
			// All three texts are set so the button shows the same label in both toggle states.
			multiSayfaTogButton.setTextOn("+");
			multiSayfaTogButton.setTextOff("+");
			multiSayfaTogButton.setText("+");
		} else {
			multiSayfaTogButton.setTextOn(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
			multiSayfaTogButton.setTextOff(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
			multiSayfaTogButton.setText(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
		}

		// The tab settings button appears only when there are two or more tabs.
		imb_cokluEkranAyar.setVisibility(!(sayfaGecisList.size() > 1) ? View.GONE : View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;


		shortcutFinishKontrol = true;
		dipNotGizle = true;
		cResolver = getContentResolver();
		window = getWindow();
		parlaklikAyariYap(brightness, brightnessMode);
		if (awakeLevel == 1) // geri ekranı canlı tutsun seçili ise
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The typefaces are static and shared by all instances; if they were lost, both views load
		// their fonts again.
		if (TypefaceVars.trado == null || sw1.times == null) {  // varolan font ayıklaması yapamamış ise.
			sw1.font_init();
			if (sw2 != null) sw2.font_init();
		}

		if (titleSaat != null) {
			if (saatVar) {
				saatHandler = new Handler();
				saatHandler.post(rnSaat);
			} else {
				titleSaat.setText("");
			}
		}

		// The lines are filled only after the view has a measured height.
		if ((sw.lines2 == null || sw.lines2.getSize() == 0) && sw.screenH > 0) {
			sw.linesDoldur();
			sw.sw_invalidate();
		}

		geceModu();

		if (saatVar)
			findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.GONE);

		// Note the inverted meaning: true here means the audio service is not playing.
		boolean okumaYapiliyor = true;  // başlangıçta servis çalışmıyor gibi yapıyoruz.
		if (ForegroundService.IS_SERVICE_RUNNING) { // okuma servisi çalışıyor ise
			if (ForegroundService.IS_MEDIA_PLAYING) { // ve okuma devam ediyor ise
				okumaYapiliyor = false;
				if (ForegroundService.PLAYING_FILE_NAME.equals(sw.fileName)) { // eğer bu kitap okumaya çakılı ise

					// The status receiver is registered only when the service is playing this same
					// book; a different book stops the service.
					receiverKaydet();
					Intent notificationIntent = new Intent(this, ForegroundService.class); // servisten durum yayınını istiyoruz
					notificationIntent.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
					startForegroundServiceCompat(notificationIntent);
				} else { // eğer okuma farklı bir kitaba çakılı ise, okumayı bitiriyoruz
					servisiBitir();
				}
			}
		}

		if (okumaYapiliyor) {
			if (seslendirmeSecimVar) {
				servisiBitirInner();
			}

		}


		boolean ttsOkumaYapiliyor = true;  // başlangıçta servis çalışmıyor gibi yapıyoruz.
		if (TtsForegroundService.IS_TTS_SERVICE_RUNNING) { // okuma servisi çalışıyor ise
			if (TtsForegroundService.IS_TTS_PLAYING) { // ve okuma devam ediyor ise
				ttsOkumaYapiliyor = false;
				if (TtsForegroundService.PLAYING_KITAP_FNAME.equals(sw.fileName)) { // eğer bu kitap okumaya çakılı ise

					ttsReceiverKaydet();
					Intent notificationIntent = new Intent(this, TtsForegroundService.class); // servisten durum yayınını istiyoruz
					notificationIntent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
					startForegroundServiceCompat(notificationIntent);
				} else { // eğer okuma farklı bir kitaba çakılı ise, okumayı bitiriyoruz
					ttsServisiBitir();
				}
			}
		}

		if (okumaYapiliyor || ttsOkumaYapiliyor) { // eğer servislerden biri çalışmıyorsa
			if (sw.lines2 != null && sw.lines2.getSize() > 0) {
				SharedPreferences ttsPref = getSharedPreferences("SeslendirmeCheck", 0); // 0 - for private mode
				String tts_filename = ttsPref.getString("seslendirme_filename", "");

				// A checkpoint saved by text-to-speech is used only for the same file. The page
				// jumps only when that index lies outside the current screen. The preferences are
				// cleared afterwards, so it is used once.
				if (sw.fileName.equals(tts_filename)) {
					long index_long = ttsPref.getLong("seslendirme_check_ind", -1);
					if (index_long >= 0) {
						if (index_long < sw.lines2.getMadde(0).satirBasIndx || index_long > sw.lines2.getSonMadde().satirSonIndx) {
							sw.doldur_yazi((int) index_long, true, false, false);
							sw.sw_invalidate();
							Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.kitap_yeri_en_son_seslendirmeye), Toast.LENGTH_SHORT).show();
						}
					}
					SharedPreferences.Editor editor = ttsPref.edit();
					editor.clear();
					editor.apply();
				}

			}
		}
		qMenuClass = new QMenuClass();
		qMenuClass.sliderMenuSettings();

		if (dersNotClass != null) {
			dersNotClass.dersNotPopupGoster();
			dersNotClass.dersNotPopupDaralt(false);
		}


	}

	void saatGuncelle() {
		// One Calendar instance feeds both the clock text and the prayer times, so they match the
		// same moment.
		Calendar calendar = Calendar.getInstance();
		String saatString = String.format("%s:%s", sifirEkle(calendar.get(Calendar.HOUR_OF_DAY)), sifirEkle(calendar.get(Calendar.MINUTE)));
		titleSaat.setText(saatString);
		namazVakitlerClass.guncelle(calendar);
	}

	void geriBasildiInner() {
		// actType 1 and the current file, book and program name go back to the caller as the last
		// position.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("actType", 1);
		returnIntent.putExtra("fName", sw.fileName); // son bulunulan konuma dair bilgi veriyoruz
		returnIntent.putExtra("kName", sw.kName);
		returnIntent.putExtra("prgName", programAdi);
		// The mark the reader was opened at, while it still stands there, with the place reached,
		// so that the library can offer to move it (KitapSecMainActivity.activityResult, actType 1).
		if (sw.cagiranIsaretName != null && isaretEntrySplit(sw.cagiranIsaretName) != null) {
			returnIntent.putExtra("isaretName", sw.cagiranIsaretName);
			returnIntent.putExtra("isaretName_pIndx", sw.lines2.getMadde(0).satirBasIndx);
			returnIntent.putExtra("isaretName_shNo", sw.sayfayiBulInner());
			returnIntent.putExtra("isaretName_fihristName", sw.fihristAl());
		}
		setResult(RESULT_OK, returnIntent);
		finish();

	}

	void geriBasildi() {
		// Keep-screen-on is cleared when it is always on (level 1), or when level 2 is on while
		// auto-scroll is running.
		if ((awakeLevel == 2 && sw.kaydirmaSuruyor) || awakeLevel == 1) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Only one service is stopped: the audio service takes priority over text-to-speech.
		if (ForegroundService.IS_SERVICE_RUNNING)
			servisiBitir();
		else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING)
			ttsServisiBitir();

		if (sw.cagiranIsaretName != null) {    //önce yerimiz değişti mi işaretlere bakıyoruz
			final String[] isaretSplit = isaretEntrySplit(sw.cagiranIsaretName);
			if (isaretSplit != null) {
				int eskiIndx = Integer.parseInt(isaretSplit[2]);
				int yeniIndx = sw.lines2.getMadde(0).satirBasIndx;  //yeni indx
				// The dialog appears only when the reader moved forward by more than 100
				// characters; moving backward never asks.
				if (yeniIndx - eskiIndx > 100) { //eğer işaretin yerini 100 karakterden çok ise değiştirmek istiyorsa diye soruyoruz
					final String sayfaBilgi = sw.sayfayiBulInner();
					final String fihristBilgi = sw.fihristAl();

					final String isaretBilgi;
					// Field 6 is the bookmark's label; an empty label uses the generic question.
					if (isaretSplit[6].equals("")) {
						isaretBilgi = getString(R.string.isaretin_yeri_degissin_mi);
					} else {
						isaretBilgi = isaretSplit[6] + getString(R.string.isaretinin_yeri_degissin_mi);
					}

					AlertDialog.Builder alertDialogB = new AlertDialog.Builder(this);
					alertDialogB.setTitle(R.string.kitap_isaret_degisikligi)
							.setMessage(isaretBilgi)
							.setPositiveButton(R.string.evet, (dialog, which) -> {  //yeni yeri isarete kaydediyoruz.
								kitapIsaretiniDegistir3(sw.cagiranIsaretName, yeniIndx, sayfaBilgi, fihristBilgi, isaretSplit);
								geriBasildiInner();
							})
							.setNegativeButton(R.string.hayir, (dialog, which) -> { sw.cagiranIsaretName = null; geriBasildiInner(); });
					AlertDialog alertDialog = alertDialogB.create();
					alertDialog.show();


				} else {
					geriBasildiInner();
				}
			} else {
				geriBasildiInner();
			}
		} else {
			geriBasildiInner();
		}

	}

    /**
     * Each value maps to one TtsForegroundService action in ttsSpeakStop.
     */
    enum TtsSpeak
    {
        SPEAK_SONRAKI,
        SPEAK_ONCEKI,
        SPEAK_AYNISI,
        SPEAK_STOP
    }

    // Volume key releases are consumed so that the system volume is not changed
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release is consumed here; key-down events still reach onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_UP  ){
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN &&  event.getAction() == KeyEvent.ACTION_UP){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until sw exists every key is consumed, including back, so the activity cannot be left
        // with the back key before the page view is built.
        if (sw == null) return true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                playMenuGoster();
            } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                ttsPlayMenuGoster();
            } else {
                sliderPanelShowHide(true);
            }
            return true;
        }
        // Back closes one layer per press, in this order: selection mode, multi-book tab panel,
        // expanded sliding panel, audio service, TTS service, lesson-note popup, search panel,
        // dictionary popup, second window. Only then does geriBasildi run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secimModu) {
                secimModuBitti();
                return true;
            }
            if (cokluKitapTabPanel.getVisibility() == View.VISIBLE) {
                cokluKitapTabPanel.setVisibility(View.GONE);
                gecisListKaydet();
                multiSayfaTogButton.setChecked(false);
                return true;
            }
            else if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && !slidingBarOtomatikExtraGenislemeDaralmaVar()) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return true;
            }
            if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                servisiBitir();
                return true;
            }
            if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                ttsServisiBitir();
                return true;
            }
            if (dersNotClass != null) {
                if (dersNotClass.dersNotPopup.isShowing()) {
                    dersNotClass.dersNotKapat();
                    return true;
                }
            }
            if (mainAramaAltPanel.getVisibility() == View.VISIBLE) {
                kulliMi = false;
                aramaVar = false;
                aramaKelimeleriSearch = null;
                aramaPanelShowHide(false);
                // Leaving the search panel clears the search state. If the back-arrow button is
                // visible and kulli results exist, the kulli results screen is reopened with its
                // saved word and options.
                if (aramaButtonGeri.getVisibility() != View.VISIBLE || KulliAramaVars.kulliSonuclari == null) {
                    return true;
                }
                aramaEkraniniAc(KulliAramaVars.kulliAramaKelime, true, KulliAramaVars.kulliLatinArabOsmMi, KulliAramaVars.tamKelimeChecked1);
            } else {
                if (sw.qLugatClass.popUpIsShowing()) {
                    sw.qLugatClass.dismissPopup();
                    return true;
                }
                if (noOfOpenedWindow == 2) {
                    multiWindIkinciClosed();
                    return true;
                } else {
                    geriBasildi();
                }
            }
        }
        // While scrolling runs or its popup is open, the volume keys change scroll speed: up
        // lowers progress by one, down raises it. The popup is opened first if it is not showing.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (sw.kaydirmaSuruyor || ((kaydirmaPopupWindow != null) && (kaydirmaPopupWindow.isShowing()))) {
                if  ((kaydirmaPopupWindow == null) || ((kaydirmaPopupWindow != null) && !(kaydirmaPopupWindow.isShowing())))
                    sw.kaydirmaDialog(false);
                kaydirmaHizAyar.incrementProgressBy(-1);
                if (sw.kaydirmaSuruyor) {
                    // Each press pushes the popup's auto-dismiss back to 2500 ms after the last
                    // press. This only happens while scrolling is running.
                    handler.removeCallbacks(rn_kaydirPopupDismiss);
                    handler.postDelayed(rn_kaydirPopupDismiss, 2500);
                }
                return true;
            }
        }
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (sw.kaydirmaSuruyor || ((kaydirmaPopupWindow != null) && (kaydirmaPopupWindow.isShowing()))) {
                if  ((kaydirmaPopupWindow == null) || ((kaydirmaPopupWindow != null) && !(kaydirmaPopupWindow.isShowing())))
                    sw.kaydirmaDialog(false);
                kaydirmaHizAyar.incrementProgressBy(1);
                if (sw.kaydirmaSuruyor) {
                    handler.removeCallbacks(rn_kaydirPopupDismiss);
                    handler.postDelayed(rn_kaydirPopupDismiss, 2500);
                }
                return true;
            }
        }
        // Page navigation by volume keys needs sesTusuylaNavigasyon and neither audio nor TTS
        // playing. Down goes to the next page, up to the previous. Otherwise the key falls through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (sesTusuylaNavigasyon) {
                if (!(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) && !(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING))
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        sw.tuslarlaGecisIcinInit(true);
                        sw.nextPageGecisYap();
                        return true;
                    } else {
                        sw.tuslarlaGecisIcinInit(false);
                        sw.prevPageGecisYap();
                        return true;
                    }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    void ttsInit() {
        // sayfaModu is set to 4 and the page redrawn before the TTS data check is launched. The
        // result arrives through activityResultTTS.
        sayfaModu = 4;
        sw.sw_invalidate();
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        activityResultTTS.launch(intent);
    }

    void ttsSettingsAc() {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // NEW_TASK starts the system settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    void ttsAyarYap(String sinif) {
        Locale locale = new Locale("tr");
        String baslik = "Türkçe";
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.alert_dialog_tts, mainLinearContainer, false);
        SharedPreferences sp = getSharedPreferences("tts_prefs2", Context.MODE_PRIVATE);
        // Turkish is the default. A prefix of "en", "al", "ru_" or "frs_" switches the language
        // used for the preference keys and the title.
        if (sinif.startsWith("en")) {
            locale = Locale.ENGLISH;
            baslik = "İngilizce";
        } else if (sinif.startsWith("al")) {
            locale = Locale.GERMAN;
            baslik = "Almanca";
        } else if (sinif.startsWith("ru_")) {
            locale = new Locale("ru");
            baslik = "Rusça";
        }
        if (sinif.startsWith("frs_")) {
            locale = new Locale("fa");
            baslik = "Farsça";
        }
        SeekBar sbRate = dialogView.findViewById(R.id.sb_tts_rate);
        SeekBar sbPitch = dialogView.findViewById(R.id.sb_tts_pitch);
        Button btOzel = dialogView.findViewById(R.id.bt_tts_ozelSesSec);
        btOzel.setVisibility(View.GONE);
        TextView tvBaslik = dialogView.findViewById(R.id.tts_tv_baslik);
        tvBaslik.setText(baslik + " dil ayarları:");
        float pitch = sp.getFloat("tts_pitch_" + locale.getLanguage(), 1.0f);
        float speechRate = sp.getFloat("tts_speechrate_" + locale.getLanguage(), 1.0f);
        // Stored values are multiplied by ten for the seek bars, so the default 1.0 shows as 10.
        sbRate.setProgress(Math.round(speechRate * 10));
        sbPitch.setProgress(Math.round(pitch * 10));

        View btnDinle = dialogView.findViewById(R.id.bt_tts_dinle);
        Locale finalLocale = locale;
        btnDinle.setOnClickListener(v1 -> {
            Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
            intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metinli");
            // Seek bar progress is ten times the value, so progress 7 sends 0.7. Progress 0 is
            // raised to 0.1 so the service never gets a zero rate or pitch.
            float spr = sbRate.getProgress() / (float) 10;
            if (spr == 0) spr = 0.1f;
            float pch = sbPitch.getProgress() / 10f;
            if (pch == 0) pch = 0.1f;
            String voice = sp.getString("tts_voice_" + finalLocale.getLanguage(), "");
            // Payload format is "rate___pitch___language___voice", for example "1.0___1.0___en___"
            // when no voice is stored for the language.
            String ttsVeri = spr + "___" + pch + "___" + finalLocale.getLanguage() + "___" + voice;
            intent.setData(Uri.parse(ttsVeri));
            startForegroundServiceCompat(intent);
        });
        View btnVarsayilan = dialogView.findViewById(R.id.bt_tts_varsayilan);
        btnVarsayilan.setOnClickListener(v -> {
            sbRate.setProgress(10);
            sbPitch.setProgress(10);
        });
        View btnSistemSes = dialogView.findViewById(R.id.bt_tts_sistem_ayarlari);
        btnSistemSes.setOnClickListener(v -> {
            AlertDialog d = new AlertDialog.Builder(KitapSayfaActivityNew.this)
                    .setMessage("Sistemin \"Metin-Konuşma Çıktısı\" Ayarları açılacak. Bu alanda \"Tercih Edilen Motor\"un  Ayarlarına girin. \"Ses Verilerini Yükle\"yi seçin. Listeden istediğiniz lisanı seçip ses dosyasını indirin. İndikten sonra alttaki listeden farklı sesler arasında seçim yapabilirsiniz.")
                    .setCancelable(true).setPositiveButton(R.string.tamam, (d1, btn) -> {
                        // Stops the TTS service and closes the settings dialog before leaving for
                        // the system TTS settings.
                        d1.dismiss();
                        ttsServisiBitir();
                        ttsAyarDialog.cancel();
                        ttsSettingsAc();
                    }).create();
            d.show();
        });

        ttsAyarDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.tts_ayarlari))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, whichButton) -> {
                    float spr = sbRate.getProgress() / (float) 10;
                    if (spr == 0) spr = 0.1f;
                    float pch = sbPitch.getProgress() / 10f;
                    if (pch == 0) pch = 0.1f;
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putFloat("tts_pitch_" + finalLocale.getLanguage(), pch);
                    spe.putFloat("tts_speechrate_" + finalLocale.getLanguage(), spr);
                    // Saves rate and pitch per language and marks that language's first setup done
                    // before the service is sent the new values.
                    spe.putBoolean("tts_ilkayar_" + finalLocale.getLanguage(), true);
                    spe.apply();
                    String voice = sp.getString("tts_voice_" + finalLocale.getLanguage(), "");

                    Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                    intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metin_yok");
                    String ttsVeri = spr + "___" + pch + "___" + finalLocale.getLanguage() + "___" + voice;
                    intent.setData(Uri.parse(ttsVeri));
                    startForegroundServiceCompat(intent);
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, which) -> {
                    String voice = sp.getString("tts_voice_" + finalLocale.getLanguage(), "");

                    Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                    intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metin_yok");
                    // Cancel resends speechRate and pitch as read when the dialog opened, so the
                    // service goes back to the stored values after previewing other ones.
                    String ttsVeri = speechRate + "___" + pitch + "___" + finalLocale.getLanguage() + "___" + voice;
                    intent.setData(Uri.parse(ttsVeri));
                    startForegroundServiceCompat(intent);
                    dialog.cancel();
                })
                .setOnCancelListener(dialog -> {
                    if (TtsForegroundService.IS_TTS_PLAYING) {
                        Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                        intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.sadece_dur");
                        startForegroundServiceCompat(intent);
                    }
                }).create();
        ttsAyarDialog.show();
    }

    void ttsSpeakStop(TtsSpeak speak) {
        Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
        switch (speak) {
            case SPEAK_SONRAKI:
                intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_sonraki");
                break;
            case SPEAK_ONCEKI:
                intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_onceki");
                break;
            case SPEAK_AYNISI:
                intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_aynisi");
                break;
            case SPEAK_STOP:
                intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.dur");
                break;
        }

        startForegroundServiceCompat(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shMediaPlayer != null) {
            // The player is released and cleared so it is not used after the activity is gone.
            shMediaPlayer.release();
            shMediaPlayer = null;
        }
    }

    void isaretGruplariniDuzenle(String isaretIsmi, Spinner spinnerAlertDialogGrupIsmi) {
        // The new name is inserted at the index listeSiraliEkleStr returns for it.
        int iIndex = listeSiraliEkleStr(isaretGruplari, isaretIsmi);
        isaretGruplari.add(iIndex, isaretIsmi);
        SharedPreferences.Editor spe = mOkumaSettings.edit();

        StringBuilder isaretGruplarI = new StringBuilder();
        for (String grup: isaretGruplari) {
            isaretGruplarI.append(grup).append("&");
        }
        // Groups are stored '&'-joined without a trailing separator, so ["A","B"] becomes "A&B"
        // and an empty list becomes "".
        if (isaretGruplarI.length() > 0)  isaretGruplarI.deleteCharAt(isaretGruplarI.length() - 1);
        spe.putString("kisaretGrups2", isaretGruplarI.toString());
        spe.apply();


        // kitapIsaretleriCek runs before the adapter is rebuilt from isaretGrups; the spinner then
        // resets to the first entry.
        sw.kitapIsaretleriCek();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, isaretGrups);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAlertDialogGrupIsmi.setAdapter(spinnerArrayAdapter);
        spinnerAlertDialogGrupIsmi.setSelection(0);
    }

    void yeniGrupOlustur(Spinner spinnerAlertDialogGrupIsmi) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.alert_dialog_text_entry_grup_ismi, mainLinearContainer, false);
        final EditText editTextGrup = dialogView.findViewById(R.id.username_edit2);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_29));
        alertDialogBuilder
                .setIcon(R.drawable.vector_warning)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    String isaretIsmi = editTextGrup.getText().toString();
                    // Newlines become spaces and the name is trimmed; a name left empty is not
                    // saved.
                    isaretIsmi = isaretIsmi.replaceAll("\n", " ").trim();
                    if (isaretIsmi.length() > 0) {
                        // '=' separates the fields of a stored bookmark value, so a group name
                        // containing it would shift every later field when the value is split.
                        isaretIsmi = isaretIsmi.replace('=', ' ');
                        isaretGruplariniDuzenle(isaretIsmi, spinnerAlertDialogGrupIsmi);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        if (alertDialog.getWindow() != null) alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (editTextGrup.requestFocus()) {
            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editTextGrup, InputMethodManager.SHOW_IMPLICIT);
        }

        alertDialog.show();
    }

    void dialogTextEntryShow(String isaretAnahtar, boolean init) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.alert_dialog_text_entry_isaret, mainLinearContainer, false);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, isaretGrups);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        Spinner spinnerAlertDialogGrupIsmi = dialogView.findViewById(R.id.spinnerAlertDialogGrupIsmi);
        spinnerAlertDialogGrupIsmi.setAdapter(spinnerArrayAdapter);
        final EditText editText = dialogView.findViewById(R.id.username_edit2);
        String[] kisaretSplitPatternVals = isaretEntrySplit(isaretAnahtar);
        // The spinner index is the position in isaretGruplari plus one, so position 0 is an entry
        // outside that list. An unknown group gives indexOf -1, which selects position 0.
        int gIndex = isaretGruplari.indexOf(kisaretSplitPatternVals[5]) + 1;
        if (gIndex < spinnerAlertDialogGrupIsmi.getCount()) spinnerAlertDialogGrupIsmi.setSelection(gIndex);
        editText.setText(kisaretSplitPatternVals[6]);
        String []isaretTarihDateTime = isaretAnahtar.split("@");
        // Bookmark keys have the form "<prefix>@<time>"; the part after '@' is shown in the title.
        String tarih = isaretTarihDateTime[1];

        Button buttonAlertDialogIsaretNewGrup = dialogView.findViewById(R.id.buttonAlertDialogIsaretNewGrup);
        buttonAlertDialogIsaretNewGrup.setOnClickListener(v -> yeniGrupOlustur(spinnerAlertDialogGrupIsmi));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_27) + " (" + tarih + ")")
                .setView(dialogView)
                .setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        if (init) {
            if (alertDialog.getWindow() != null) alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (editText.requestFocus()) {
            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        // The button listeners are set after show(); they are in the custom view, so the dialog's
        // own buttons are not involved.
        alertDialog.show();

        Button buttonKaydet = dialogView.findViewById(R.id.bt_kisaretKaydet);
        buttonKaydet.setOnClickListener(v -> {
            String seciliGrup = isaretGrups[spinnerAlertDialogGrupIsmi.getSelectedItemPosition()];
            SharedPreferences.Editor kisaretedit = kitapIsaretler.edit();
            String not = editText.getText().toString().replaceAll("\n", " ");
            // Fields 0 to 4 are kept as read. Only the group (field 5) and the note (field 6)
            // change, with newlines in the note turned into spaces.
            kisaretedit.putString(isaretAnahtar, kisaretSplitPatternVals[0] + "=" + kisaretSplitPatternVals[1] + "=" + kisaretSplitPatternVals[2] + "=" + kisaretSplitPatternVals[3] + "=" + kisaretSplitPatternVals[4] + "=" + seciliGrup + "=" + not);
            kisaretedit.apply();
            sw.kitapIsaretleriCek();
            Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.kitap_sayfa_actitivty_28), Toast.LENGTH_LONG).show();
            alertDialog.cancel();
        });
        Button buttonListe = dialogView.findViewById(R.id.bt_kisaretListe);
        buttonListe.setOnClickListener(v -> {
                    kitapIsaretleriniAc(isaretAnahtar, Integer.parseInt(kisaretSplitPatternVals[2]), 0);
                    alertDialog.cancel();
                });
        Button buttonSil = dialogView.findViewById(R.id.bt_kisaretSil);
        buttonSil.setOnClickListener(v -> {
            kitapIsaretiniSil(isaretAnahtar);
            String isaretAnaStrSplit[] = isaretAnahtar.split("@");
            // The deleted bookmark's fields, with gIndex, are passed to geriAlPopup with code 3.
            ListViewType isaretListViewType = new ListViewType(isaretAnaStrSplit[0], isaretAnaStrSplit[1], kisaretSplitPatternVals[1], kisaretSplitPatternVals[3], kisaretSplitPatternVals[0], kisaretSplitPatternVals[4], kisaretSplitPatternVals[5], gIndex, Integer.parseInt(kisaretSplitPatternVals[2]), kisaretSplitPatternVals[6]);
            geriAlPopup(3, isaretListViewType, 0, isaretListViewType.isaretIsmi, 0, null);
            alertDialog.cancel();
        });
        Button buttonIptal = dialogView.findViewById(R.id.bt_kisaretIptal);
        buttonIptal.setOnClickListener(v -> alertDialog.cancel());
    }

    void kitapIsaretiniDegistir3(String kitapIsaretiAnahtar, int pageId, String fSayfa, String kitapIsaretIsmi, String[] kisaretSplitPatternVals) {
        // This writes to "OkumaIsarets4" directly rather than through kitapIsaretler.
        SharedPreferences.Editor kisaretedit = getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).edit();
        // The old key is removed and applied before the new entry is written, so a rewrite landing
        // on the same key in the same minute still leaves one entry.
        kisaretedit.remove(kitapIsaretiAnahtar);
        kisaretedit.apply();
        String kitapIsmiPageIndex = kitapIsaretiAnahtar.substring(0, kitapIsaretiAnahtar.indexOf('@'));
        Calendar c = Calendar.getInstance();
        int gun = c.get(Calendar.DAY_OF_MONTH);
        int ay = c.get(Calendar.MONTH) + 1;
        int yil = c.get(Calendar.YEAR);
        int saat = c.get(Calendar.HOUR_OF_DAY);
        int dakika = c.get(Calendar.MINUTE);
        // The new key keeps the part before the first '@' and adds the current time as
        // "day:month:year [hh:mm]". The month is shifted by one because Calendar.MONTH is
        // zero-based, and only hour and minute go through sifirEkle.
        kisaretedit.putString(kitapIsmiPageIndex + "@" + gun + ":" + ay + ":" + yil + " [" + sifirEkle(saat) + ":" + sifirEkle(dakika) + "]", kisaretSplitPatternVals[0] + "=" + kisaretSplitPatternVals[1] + "=" + pageId + "=" + fSayfa + "=" + kitapIsaretIsmi + "=" + kisaretSplitPatternVals[5] + "=" + kisaretSplitPatternVals[6]);
        kisaretedit.apply();
        // The difference is the new page minus the old field 3. For example, 12 moved to 15 gives
        // 3. The count appears in the toast only when positive, and both values must parse as
        // integers.
        int sayfaFark = Integer.parseInt(fSayfa) - Integer.parseInt(kisaretSplitPatternVals[3]);
        Toast.makeText(this, getString(R.string.isaretin_yeri_degisti) + (sayfaFark > 0 ? " " + sayfaFark + getString(R.string.sayfa_ilerlendi) : ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the two-pane layout. sayfaGecisListeSiraNo goes to sw1, and sw2 takes the first other
     * entry marked aktifMi. The caller must have marked one, or secondIndx stays -1;
     * secondKitapSec always marks one.
     */
    void ciftEkranOlustur( int sayfaGecisListeSiraNo){
        imbMenuButton.setVisibility(View.VISIBLE);
        noOfOpenedWindow=2;
        sw1.sayfaGecisListeSiraNo=sayfaGecisListeSiraNo;

        int secondIndx=-1;
        for (int i=0;i<sayfaGecisList.size();i++){
            if (sayfaGecisList.get(i).aktifMi){
                if (i!=sayfaGecisListeSiraNo){
                    secondIndx=i;
                    break;
                }
            }
        }
        // sw2 is built and attached only once. Later calls reuse it and just reopen a book in it.
        if (sw2==null) {
            sw2 = sampleViewOlustur();
            mainFrame2.removeAllViews();
            mainFrame2.addView(sw2);
        }
        sw2.sayfaGecisListeSiraNo=secondIndx;

        sw2.basamaklaSonrasiYeniKitapAc(sayfaGecisList.get(secondIndx).fName,sayfaGecisList.get(secondIndx).kName,sayfaGecisList.get(secondIndx).pIndx);

        sw2.uygunSettingsleriAssignEt();
        sw2.font_init();
        sw2.backBitmap=sw2.backDesenAl(sw2.backDesenNo);

        ll_frame1TitleBar.setVisibility(View.VISIBLE);
        ll_frame2TitleBar.setVisibility(View.VISIBLE);
        multiKitapAraCizgi.setVisibility(View.VISIBLE);
        ll_frameMain2.setVisibility(View.VISIBLE);
        ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
        ll_actionBarNormaParca.setVisibility(View.GONE);
        multiSayfaTogButton.setVisibility(View.GONE);
        cokluKitapTabPanel.setVisibility(View.GONE);
        multiSayfaTogButton.setChecked(false);

        // The program tab must stay in sw1 and in list slot 0. If sw2 got it, the two views trade
        // books. sw1's values are saved first because sw1 is reopened with sw2's book next.
        if (sayfaGecisList.get(sw2.sayfaGecisListeSiraNo).programSekmesiMi){
            // sw2 program sekmesini gösteriyor; sw1 ile içerikler yer değiştirilir
            String t_fileName=sw1.fileName;
            String t_kName=sw1.kName;
            int t_pIndx = sw1.pIndxInner[0];
            int t_sw2SayfaGecisListeSiraNo=sw2.sayfaGecisListeSiraNo;
            int t_sw1SayfaGecisListeSiraNo=sw1.sayfaGecisListeSiraNo;
            sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName,sw2.kName,sw2.pIndxInner[0]);
            sw1.sayfaGecisListeSiraNo=0;
            // Slot 0 is rewritten only when the program tab came from another slot. If it was
            // already slot 0, the list stays as it is and sw2 takes sw1's old index.
            if (t_sw2SayfaGecisListeSiraNo != 0){
                sayfaGecisList.set(0,new SayfaGecisClass(sw1.pIndxInner[0],sw2.kName,sw2.fileName));
            }
            sayfaGecisList.get(0).programSekmesiMi=true;

            sw2.basamaklaSonrasiYeniKitapAc(t_fileName,t_kName,t_pIndx);

            if (t_sw2SayfaGecisListeSiraNo != 0){
                sw2.sayfaGecisListeSiraNo=t_sw2SayfaGecisListeSiraNo;
                sayfaGecisList.set(t_sw2SayfaGecisListeSiraNo,new SayfaGecisClass(t_pIndx,t_kName,t_fileName));
                sayfaGecisList.get(t_sw2SayfaGecisListeSiraNo).programSekmesiMi=false;
            }else{
                sw2.sayfaGecisListeSiraNo=t_sw1SayfaGecisListeSiraNo;
            }
            sw=sw1;
            imb_aktifSayfaChange.setVisibility(View.INVISIBLE);
            imb_aktifSayfaWinSynchHazirla();
            // After a swap the first pane shows the program tab, so it gets no close button.
            b_frame1Close.setVisibility(View.GONE);
        } else {
            imb_aktifSayfaChange.setVisibility((programAdi==null)?View.VISIBLE:View.INVISIBLE);
            imb_aktifSayfaWinSynchHazirla();
            b_frame1Close.setVisibility((programAdi==null)?View.VISIBLE:View.INVISIBLE);
        }
        aktifSayfaSec(1);
    }

    void secondKitapSec(){
        int aktifSayfa=cokluKitapTabLayout.getSelectedTabPosition();
        // The chooser lists every tab except the selected one. With one entry it has no items.
        String[] tablar=new String[(sayfaGecisList.size()-1)];
        int indx=0;

        for (int i=0;i<tablar.length;i++){
            if (indx==aktifSayfa){
                indx+=1;
            }
            tablar[i]=sayfaGecisList.get(indx).gorunenKName;
            indx+=1;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(KitapSayfaActivityNew.this);
        alert.setTitle(R.string.ikinci_kitabi_sec).setCancelable(true)
                .setItems(tablar, (dialogInterface, i) -> {
                    //listeyi deactive yap
                    for (SayfaGecisClass s:sayfaGecisList){
                        s.aktifMi=false;
                    }
                    //aktifSekmeAktif
                    sayfaGecisList.get(aktifSayfa).aktifMi=true;
                    // Maps the dialog position back to a list index by skipping the selected tab.
                    // With 4 entries and aktifSayfa=1 the items are entries 0, 2 and 3, so item 1
                    // maps to entry 2.
                    if (i>=aktifSayfa){
                        i=i+1;
                    }
                    sayfaGecisList.get(i).aktifMi=true;

                    ciftEkranOlustur(aktifSayfa);
                    dialogInterface.dismiss();
                });
        AlertDialog aDialog=alert.create();

        aDialog.show();
    }

    void geceGunduz(){
        gunduzModu=!gunduzModu;
        bt_sliderMenuGeceGunduz.setTypeface(gunduzModu?Typeface.DEFAULT:Typeface.DEFAULT_BOLD);

        // The current view's sizes are stored into the fields for its theme group before both
        // views reload their settings.
        TemaGrup temaGrup=temaGrupNoAl(sw.fileName);
        if (temaGrup==TemaGrup.LATIN_TEMA){
            latinSize1=sw.latinSize;
            arabSize1=sw.arabSize;
        }else if (temaGrup==TemaGrup.EVRAD_TEMA){
            latinSize2=sw.latinSize;
            arabSize2=sw.arabSize;
        }else{
            // Integer math, so a latinSize of 20 gives 30 and 15 gives 22.
            osmSize1=sw.latinSize*3/2;
            arabSize3=sw.arabSize;
        }
        if (gunduzModu) {
            // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN. Night mode adds
            // SYSTEM_UI_FLAG_LOW_PROFILE (1), which makes 1025.
            sw.setSystemUiVisibility(1024);
        } else {
            sw.setSystemUiVisibility(1025);
        }
        sw1.uygunSettingsleriAssignEt();
        sw1.font_init();
        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
        sw1.samePage(true);
        if (sw2!=null){
            sw2.uygunSettingsleriAssignEt();
            sw2.font_init();
            sw2.backBitmap=sw2.backDesenAl(sw2.backDesenNo);
            sw2.samePage(true);
        }

        if (qMenuClass!=null){qMenuClass.geceGunduzAyari();}
    }

    void seslendir(){
        if (seslendirmeVarMi(sw.fileName)){
            checkAndRequestPermissionsForNotification(1);
        }else if (latinYabanciDilMi(sw.fileName)) {
            checkAndRequestPermissionsForNotification(2);
        }else{
            Toast.makeText(this,R.string.kitap_sec_activity_8,Toast.LENGTH_SHORT).show();
        }
    }

//------ bildirim izninin alınması, android 13 ve sonrası için ---------------------
    void checkAndRequestPermissionsForNotification(int quest) {
        // The permission callback does not carry quest, so it is kept here until the result
        // arrives. Quest 0 opens the download screen, 1 starts recorded audio and 2 starts TTS.
        izinSira=quest;
        String mesaj=(quest==0)
                ? "'Ses Dosyalarını Yönet' Sayfası Açılacak. Bildirimleri Göstermek için izin gerekli."
                : "Okuma Yaparken Bildirim Ekranını Göstermek için izin gerekli.";
        // Below Android 13 no runtime request is needed, so the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 ve üzeri
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // İzin yoksa iste
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.POST_NOTIFICATIONS)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.izin_talebi)
                            .setMessage(mesaj)
                            .setPositiveButton(R.string.izin_ver, (dialog, which) -> ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2))
                            .setNegativeButton(R.string.reddet, (dialog, which) -> Toast.makeText(this, "İzin verilmedi.", Toast.LENGTH_LONG).show())
                            .show();
                } else {
                    // Request code 2 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2);
                }
            } else {
                // İzin zaten verilmiş
                izinVarsaDevamEt(quest);
            }
        } else {
            // Android 12 ve altı
            izinVarsaDevamEt(quest);
        }
    }

    void izinVarsaDevamEt(int quest){
        switch (quest){
            case 0:startActivity(new Intent(this,DownloadActivity.class));break;
            case 1: startStopSes2();break;
            case 2: ttsInit();break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A granted request is run here rather than inside the permission callback. After it runs
        // the value is set to -1, which means nothing is pending.
        if (izinVarsaDevamEtCalissin>=0){
            izinVarsaDevamEt(izinVarsaDevamEtCalissin);
            izinVarsaDevamEtCalissin=-1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                izinVarsaDevamEtCalissin=izinSira;
            } else {
                // Any denial sends the user to this app's system settings page and closes the
                // activity.
                permissionSettingScreen();
            }
        }
    }
    private void permissionSettingScreen(){
        String toastMsg="Enable All permissions, Click On Permission";
        Toast.makeText(this,toastMsg,Toast.LENGTH_LONG).show();
        Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(i);
        finish();
    }

//-----------------------------------
    void tefeffurAcKapa(){
        tefekkurModu=!tefekkurModu;
        bt_sliderMenuTefekkur.setTypeface(tefekkurModu?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
        // Both views redraw their current page with the new mode.
        sw1.samePage(false);
        if (sw2!=null){sw2.samePage(false);}

        geceModu();
        if (tefekkurModu){geriAlPopup(5,null,0,null,0,null);}else{Toast.makeText(this,R.string.tefekkur_kaldirildi,Toast.LENGTH_SHORT).show();}
    }

    void kaydirmaPauseResume(){
        if(sw.kaydirmaSuruyor){
            sw.kaydirmaSuruyor=false;
            // Pausing removes the queued scroll step and any pending dismissal of the controls.
            handler.removeCallbacks(sw.rn);
            kaydirmaDurBasla.setImageResource(gunduzModu?R.drawable.vector_play:R.drawable.vector_play_beyaz);
            kaydirmaGizle.setVisibility(View.INVISIBLE);
            if (kaydirmaTuru==1){sw.samePage(false);}
            handler.removeCallbacks(rn_kaydirPopupDismiss);
        }else{
            sw.kaydirmaSuruyor=true;
            if (kaydirmaTuru==1){
                // tekrar başa al
                if (sw.kaydirmaY<0){
                    sw.elleKaydirmaYapiliyor = false;
                    sw.kaydirmaY=0;
                    sw.doldur_yazi(sw.lines2.getMadde(0).satirBasIndx,false,false,false);
                }
            }
            handler.post(sw.rn);
            kaydirmaDurBasla.setImageResource(gunduzModu?R.drawable.vector_pause:R.drawable.vector_pause_beyaz);
            kaydirmaGizle.setVisibility(View.VISIBLE);
            // The old dismissal is removed first so only one stays queued. The controls then hide
            // 2.5 s after resuming.
            handler.removeCallbacks(rn_kaydirPopupDismiss);
            handler.postDelayed(rn_kaydirPopupDismiss,2500);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imb_cokluEkranAyar) {
            tabLayoutAyarMenuGoster(cokluKitapTabLayout.getSelectedTabPosition());
        } else if (v == imb_cokluEkranAdd) {
            qLugatFihristMenuDialogGoster(false, false, 1, false, false);
        } else if (v == imbMenuButton) {
            sliderPanelShowHide(true);
        } else if (v.getId() == R.id.imageButtonKaydirmaIptal) {
            sw.kaydirmaSonIptal();
        } else if (v.getId() == R.id.imageButtonGizle) {
            kaydirmaPopupWindow.dismiss();
        } else if (v.getId() == R.id.imageButtonKaydirmaDevamDur) {
            kaydirmaPauseResume();
        } else if (v.getId() == R.id.imb_play) {
            // The icon shows the next action: the play icon while playing, the pause icon
            // otherwise. The same play action is sent to the service in both cases.
            if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
                ((ImageButton) v).setImageResource(!gunduzModu ? R.drawable.vector_play_beyaz : R.drawable.vector_play);
            else
                ((ImageButton) v).setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
            Intent intent = new Intent(this, ForegroundService.class);
            intent.setAction("com.ralvinor.okuma.foregroundservice.action.play");
            startForegroundServiceCompat(intent);
        } else if (v.getId() == R.id.imb_stop) {
            servisiBitir();
            playMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_playMenuGizle) {
            playMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_ttsPlay) {
            // While speech is playing, the tap stops it. Otherwise it restarts from the same
            // place.
            if (TtsForegroundService.IS_TTS_PLAYING) {
                ((ImageButton) v).setImageResource(!gunduzModu ? R.drawable.vector_play_beyaz : R.drawable.vector_play);
                ttsSpeakStop(TtsSpeak.SPEAK_STOP);
            } else {
                ((ImageButton) v).setImageResource(gunduzModu ? R.drawable.vector_stop : R.drawable.vector_stop_beyaz);
                ttsSpeakStop(TtsSpeak.SPEAK_AYNISI);
            }
        } else if (v.getId() == R.id.imb_ttsPlayMenuGizle) {
            ttsPlayMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_ttsPlayMenuKapat) {
            ttsPlayMenuPopup.dismiss();
            ttsServisiBitir();
        } else if (v.getId() == R.id.imb_ttsPlayMenuPrev) {
            ttsSpeakStop(TtsSpeak.SPEAK_ONCEKI);
        } else if (v.getId() == R.id.imb_ttsPlayMenuNext) {
            ttsSpeakStop(TtsSpeak.SPEAK_SONRAKI);
        } else if (v.getId() == R.id.imb_ttsPlayAyarlar) {
            ((ImageButton) ttsPlayPopupView.findViewById(R.id.imb_ttsPlay)).setImageResource
                    (!gunduzModu ? R.drawable.vector_play_beyaz : R.drawable.vector_play);
            // Speech is stopped and the icon reset before the speech settings open.
            ttsSpeakStop(TtsSpeak.SPEAK_STOP);
            ttsAyarYap(sw.fileName);
        } else if (v.getId() == R.id.ll_ekranAyarMenuLatin) {
            ekranFontAyarItemAyarla(ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarLatinPanel),
                    ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuLatinIcon),
                    ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuArab) {
            ekranFontAyarItemAyarla(ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArabPanel),
                    ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArabIcon),
                    ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArabFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuHasiye) {
            ekranFontAyarItemAyarla(ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarHasiyePanel),
                    ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuHasiyeIcon),
                    ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuHasiyeFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuArkaAlan) {
            ekranFontAyarItemAyarla(ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArkaAlanPanel),
                    ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArkaAlanIcon),
                    ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArkaAlan));
        } else if (v.getId() == R.id.ll_ekranAyarMenuGorunum) {
            ekranFontAyarItemAyarla(ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarGorunumPanel),
                    ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuGorunumIcon),
                    ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuGorunum));
        } else if (v.getId() == R.id.imbVurguRenkSec1 || v.getId() == R.id.imbVurguRenkSec2
                || v.getId() == R.id.imbVurguRenkSec3 || v.getId() == R.id.imbVurguRenkSec4
                || v.getId() == R.id.imbVurguRenkSec5 || v.getId() == R.id.imbVurguRenkSec6
                || v.getId() == R.id.imbVurguRenkSec7 || v.getId() == R.id.imbVurguRenkSecUnderline) {
            // With nothing saved yet, the defaults are the first color, no underline and painting
            // on.
            int vurguRenk = mOkumaSettings.getInt("vurguRenkRGB4", vurguRenks[0]);
            boolean altCizgiVar = mOkumaSettings.getBoolean("vurguAltCizgiVar2", false);
            boolean boyamaVar = mOkumaSettings.getBoolean("vurguBoyamaVar", true);
            if (imbsVurguRenkSec != null) {
                // Tags 0 to 6 are indexes into both imbsVurguRenkSec and vurguRenks, so the button
                // tags and the two arrays must stay in the same order.
                int secilenSira = Integer.parseInt(v.getTag().toString());
                /* tag 7: alt cizgi butonu, digerleri renk butonlari */
                if (secilenSira != 7) {
                    for (int j = 0; j < imbsVurguRenkSec.length; j++) {
                        if (j == secilenSira) {
                            // Tapping an unchecked color checks it and turns painting on. Tapping
                            // the checked color unchecks it only while underline is on, so the
                            // highlight never ends up with neither painting nor underline.
                            if (imbsVurguRenkSec[j].getDrawable() == null) {
                                imbsVurguRenkSec[j].setImageResource(R.drawable.vector_accept_gri_kucuk);
                                vurguRenk = vurguRenks[j];
                                boyamaVar = true;
                            } else if (altCizgiVar) {
                                imbsVurguRenkSec[j].setImageDrawable(null);
                                boyamaVar = false;
                            }
                        } else
                            imbsVurguRenkSec[j].setImageDrawable(null);
                    }
                } else if (v.getBackground() == null) {
                    v.setBackgroundResource(R.drawable.vector_koyu);
                    altCizgiVar = true;
                } else {
                    v.setBackgroundDrawable(null);
                    altCizgiVar = false;
                }
                /* ne boyama ne alt cizgi kaldiysa son renkle boyama geri acilir */
                if (!boyamaVar && !altCizgiVar) {
                    // Re-checks the button whose color equals the last used color. If that color
                    // is not in vurguRenks, no button is checked but painting is still switched
                    // back on.
                    for (int j = 0; j < vurguRenks.length; j++) {
                        if (vurguRenk == vurguRenks[j]) {
                            imbsVurguRenkSec[j].setImageResource(R.drawable.vector_accept_gri_kucuk);
                            break;
                        }
                    }
                    boyamaVar = true;
                }
                sw.vurguAyarla();
                SharedPreferences.Editor editor = kitapBoyama.edit();
                // Saved highlight key is fileName@startIndex and the value is
                // endIndex@color@underline@painting@@@@. For example, file "kitap", start 120, end
                // 180, color -256, no underline and painting on gives key "kitap@120" and value
                // "180@-256@false@true@@@@".
                int p_indxBas = sw.lineNo_X_pixel_ToLineWord(sw.vurguSatirNo1, sw.vurguX1).wrd.p_indxBas;
                int p_indxSon = sw.lineNo_X_pixel_ToLineWord(sw.vurguSatirNo2, sw.vurguX2).wrd.p_indxSon;
                editor.putString(sw.fileName + "@" + p_indxBas,
                        p_indxSon + "@" + vurguRenk + "@" + altCizgiVar + "@" + boyamaVar + "@@@@");
                editor.apply();
                // The highlight is saved with apply() before it is read back, so the reload and
                // redraw include it.
                sw.boyamalariCek();
                sw.samePage(false, true);
                // The chosen color, underline and painting flags become the defaults for the next
                // highlight.
                SharedPreferences.Editor editor2 = mOkumaSettings.edit();
                editor2.putInt("vurguRenkRGB4", vurguRenk);
                editor2.putBoolean("vurguAltCizgiVar2", altCizgiVar);
                editor2.putBoolean("vurguBoyamaVar", boyamaVar);
                editor2.apply();
            }
        } else if (v.getId() == R.id.imb_qAyarLatinFontRenk || v.getId() == R.id.imb_qAyarArabiFontRenk
                || v.getId() == R.id.imb_qAyarHarekeFontRenk
                || v.getId() == R.id.imb_qAyarHasiyeFontRenk || v.getId() == R.id.imb_qAyarArkaRenk) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // One of the five ids above always matches, so this 0 is always replaced.
            int baslangicRenk = 0;
            if (v.getId() == R.id.imb_qAyarLatinFontRenk)
                baslangicRenk = sw.latinRGB;
            else if (v.getId() == R.id.imb_qAyarArabiFontRenk)
                baslangicRenk = sw.arabRGB;
            else if (v.getId() == R.id.imb_qAyarHarekeFontRenk)
                baslangicRenk = sw.harekeRGB;
            else if (v.getId() == R.id.imb_qAyarHasiyeFontRenk)
                baslangicRenk = sw.hasiyeRGB;
            else if (v.getId() == R.id.imb_qAyarArkaRenk)
                baslangicRenk = sw.backRGB;
            ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(baslangicRenk);
            fragment.setOnAmbilWarnaListener(new OnColorPickerSelect() {
                @Override
                public void onOk(ColorPickerDialogFragment dialogFragment, int secilenRenk) {
                    // The listener reads the id of the button that was tapped, so a single
                    // listener serves all five color buttons.
                    if (v.getId() == R.id.imb_qAyarLatinFontRenk)
                        sw.latinRGB = secilenRenk;
                    else if (v.getId() == R.id.imb_qAyarArabiFontRenk)
                        sw.arabRGB = secilenRenk;
                    else if (v.getId() == R.id.imb_qAyarHarekeFontRenk)
                        sw.harekeRGB = secilenRenk;
                    else if (v.getId() == R.id.imb_qAyarHasiyeFontRenk)
                        sw.hasiyeRGB = secilenRenk;
                    else if (v.getId() == R.id.imb_qAyarArkaRenk)
                        sw.backRGB = secilenRenk;
                    // The button background shows the chosen color.
                    v.setBackgroundColor(secilenRenk);
                    // Every paint is recolored, not only the changed color. Index 1 of each paint
                    // group takes the hasiye color, and the others take the latin or arab color.
                    sw.latinPaints[0].paint.setColor(sw.latinRGB);
                    sw.latinPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.latinPaints[2].paint.setColor(sw.latinRGB);
                    sw.latinPaints[3].paint.setColor(sw.latinRGB);
                    sw.latinPaints[4].paint.setColor(sw.latinRGB);
                    sw.latinPaints[5].paint.setColor(sw.latinRGB);
                    sw.latinPaints[6].paint.setColor(sw.latinRGB);
                    sw.latinPaints[7].paint.setColor(sw.latinRGB);
                    sw.sayfaArasiPaint.setColor(sw.latinRGB);
                    // setAlpha after setColor replaces only the alpha and keeps the RGB of
                    // latinRGB.
                    sw.sayfaArasiPaint.setAlpha(100);
                    sw.arabPaints[0].paint.setColor(sw.arabRGB);
                    sw.arabPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.arabPaints[2].paint.setColor(sw.arabRGB);
                    sw.arabPaints[3].paint.setColor(sw.arabRGB);
                    sw.arabPaints[4].paint.setColor(sw.arabRGB);
                    sw.arabPaints[5].paint.setColor(sw.arabRGB);
                    sw.arabPaints[6].paint.setColor(sw.arabRGB);
                    sw.osmPaints[0].paint.setColor(sw.latinRGB);
                    sw.osmPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.osmPaints[2].paint.setColor(sw.latinRGB);
                    sw.osmPaints[3].paint.setColor(sw.latinRGB);
                    sw.osmPaints[4].paint.setColor(sw.latinRGB);
                    sw.osmPaints[5].paint.setColor(sw.latinRGB);
                    sw.osmPaints[6].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[0].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[1].paint.setColor(sw.hasiyeRGB);
                    sw.harekePaintOsm[2].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[3].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[4].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[5].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[6].paint.setColor(sw.latinRGB);
                    sw.harekePaintArNormal.paint.setColor(sw.harekeRGB);
                    sw.harekePaintArHasiye.paint.setColor(sw.hasiyeRGB);
                    sw.esmaPaint.paint.setColor(sw.latinRGB);
                    // Fresh Paint objects are made. setAlpha(150) lowers only the alpha of -256
                    // and keeps its RGB.
                    sw.boyamaSolidPaint = new Paint();
                    sw.boyamaSolidPaint.setColor(-256);
                    sw.boyamaSeffafPaint = new Paint();
                    sw.boyamaSeffafPaint.setColor(-256);
                    sw.boyamaSeffafPaint.setAlpha(150);
                    sw.samePage(false);
                    /* ayni tema grubundaki diger pencere de ayni renkleri alir */
                    if (sw2 != null
                            && OkumaBaseActivity.temaGrupNoAl(sw1.fileName) == OkumaBaseActivity.temaGrupNoAl(sw2.fileName)) {
                        SampleView digerSw;
                        // If sw is window 1 (swNo 1 or less), the other window is sw2; otherwise
                        // it is sw1.
                        if (sw.swNo <= 1)
                            digerSw = sw2;
                        else
                            digerSw = sw1;
                        digerSw.latinRGB = sw.latinRGB;
                        digerSw.arabRGB = sw.arabRGB;
                        digerSw.harekeRGB = sw.harekeRGB;
                        digerSw.hasiyeRGB = sw.hasiyeRGB;
                        digerSw.backRGB = sw.backRGB;
                        digerSw.latinPaints[0].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[1].paint.setColor(sw.hasiyeRGB);
                        digerSw.latinPaints[2].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[3].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[4].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[5].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[6].paint.setColor(sw.latinRGB);
                        digerSw.latinPaints[7].paint.setColor(sw.latinRGB);
                        digerSw.sayfaArasiPaint.setColor(sw.latinRGB);
                        digerSw.sayfaArasiPaint.setAlpha(100);
                        digerSw.arabPaints[0].paint.setColor(sw.arabRGB);
                        digerSw.arabPaints[1].paint.setColor(sw.hasiyeRGB);
                        digerSw.arabPaints[2].paint.setColor(sw.arabRGB);
                        digerSw.arabPaints[3].paint.setColor(sw.arabRGB);
                        digerSw.arabPaints[4].paint.setColor(sw.arabRGB);
                        digerSw.arabPaints[5].paint.setColor(sw.arabRGB);
                        digerSw.arabPaints[6].paint.setColor(sw.arabRGB);
                        digerSw.osmPaints[0].paint.setColor(sw.latinRGB);
                        digerSw.osmPaints[1].paint.setColor(sw.hasiyeRGB);
                        digerSw.osmPaints[2].paint.setColor(sw.latinRGB);
                        digerSw.osmPaints[3].paint.setColor(sw.latinRGB);
                        digerSw.osmPaints[4].paint.setColor(sw.latinRGB);
                        digerSw.osmPaints[5].paint.setColor(sw.latinRGB);
                        digerSw.osmPaints[6].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[0].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[1].paint.setColor(sw.hasiyeRGB);
                        digerSw.harekePaintOsm[2].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[3].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[4].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[5].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintOsm[6].paint.setColor(sw.latinRGB);
                        digerSw.harekePaintArNormal.paint.setColor(sw.harekeRGB);
                        digerSw.harekePaintArHasiye.paint.setColor(sw.hasiyeRGB);
                        digerSw.esmaPaint.paint.setColor(sw.latinRGB);
                        digerSw.boyamaSolidPaint = new Paint();
                        // The other window's solid highlight color comes from its own
                        // renkBelirle3(false).
                        digerSw.boyamaSolidPaint.setColor(digerSw.renkBelirle3(false));
                        digerSw.boyamaSeffafPaint = new Paint();
                        digerSw.boyamaSeffafPaint.setColor(-256);
                        digerSw.boyamaSeffafPaint.setAlpha(50);
                        digerSw.samePage(false);
                    }
                }

                @Override
                public void onCancel(ColorPickerDialogFragment dialogFragment) {}
            });
            // The picker opens only after its listener is set, so onOk always has a handler.
            fragment.show(transaction, "color_picker_dialog");
        } else if (v.getId() == R.id.ll_frame1TitleBar) {
            // Tapping a title bar makes that window the active one, then opens the menu for it.
            aktifSayfaSec(1);
            qLugatFihristMenuDialogGoster(true, true, 0, false, false);
        } else if (v.getId() == R.id.ll_frame2TitleBar) {
            // The window 2 title bar does nothing when no second window is open.
            if (sw2 != null) {
                aktifSayfaSec(2);
                qLugatFihristMenuDialogGoster(true, true, 0, false, false);
            }
        } else if (v == b_frame1Close) {
            osmLatSecimVarInt = 0;
            sw1.cumleSec = new CumleSec();
            // With no second window open, closing window 1 only resets the selection state above.
            if (sw2 != null) {
                // This runs only when the audio service is playing from window 1 and calanSira is
                // 0 or more, because calanSira is used as an array index below. When the windows
                // are synced, playback is moved to sw2's book; otherwise the service is stopped.
                if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING
                        && calanSwNo == 1 && ForegroundService.calanSira >= 0) {
                    if (windowsSynchMi) {
                        // The page and order number of the item now playing in sw1 are turned into
                        // the matching index in sw2's book. The service gets this as
                        // "fileName___kName___index".
                        int sahifeNo = sw1.sesKitapSahifeNo[ForegroundService.calanSira];
                        int siraNo = sw1.sesKitapSiraNo[ForegroundService.calanSira];
                        // Window 1 because sw2's book is about to be loaded into window 1.
                        calanSwNo = 1;
                        Intent intent = new Intent(this, ForegroundService.class);
                        intent.setAction("com.ralvinor.okuma.foregroundservice.action.osm_lat_ses_guncelle");
                        intent.setData(Uri.parse(sw2.fileName + "___" + sw2.kName + "___"
                                + sw2.kitaptaSesinSirasindanIndxBul(sahifeNo, siraNo)));
                        startForegroundServiceCompat(intent);
                    } else
                        servisiBitir();
                }
                if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)
                    ttsServisiBitir();
                // Saves the state of the closing book and keeps its name and list position, so
                // sekmeGeriAlPopup can offer to reopen it.
                sw1.acikKitabiKaydet();
                sw1.sayfaGecisListesiGuncelle();
                String fileName = sw1.fileName;
                String kName = sw1.kName;
                int sayfaGecisListeSiraNo = sw1.sayfaGecisListeSiraNo;
                /* ikinci penceredeki kitap birinci pencereye alinir */
                sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
                sw1.sayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
                boolean seslendirmeAktarildi;
                // The sentence range for reading aloud moves with the book only when
                // seslendirmeSecimVar is set.
                if (seslendirmeSecimVar) {
                    sw1.cumleBasiSeslendir = sw2.cumleBasiSeslendir;
                    sw1.cumleSonuSeslendir = sw2.cumleSonuSeslendir;
                    calanSwNo = 1;
                    seslendirmeAktarildi = true;
                } else
                    seslendirmeAktarildi = false;
                ll_frameMain2.setVisibility(View.GONE);
                multiKitapAraCizgi.setVisibility(View.GONE);
                ll_frame1TitleBar.setVisibility(View.GONE);
                // sw2 is cleared and sw is set back to sw1 before the view is added again, so
                // later code works on the one remaining window.
                mainFrame2.removeAllViews();
                sw2 = null;
                sw = sw1;
                mainFrame1.removeAllViews();
                mainFrame1.addView(sw);
                noOfOpenedWindow = 1;
                ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);
                ll_actionBarNormaParca.setVisibility(View.VISIBLE);
                if (sw1.kitapVurgularList != null)
                    sw1.kitapVurgularList.deleteMealler();
                sw1.samePage(false);
                multiSayfaTogButton.setVisibility(View.VISIBLE);
                multiButtonTextGuncelle();
                sekmeGeriAlPopup(fileName, kName, 1, sayfaGecisListeSiraNo, seslendirmeAktarildi);
            }
        } else if (v == b_frame2Close) {
            osmLatSecimVarInt = 0;
            sw1.cumleSec = new CumleSec();
            multiWindIkinciClosed();
        } else if (v == bt_aktifSayfaSec1) {
            aktifSayfaSec(1);
        } else if (v == bt_aktifSayfaSec2) {
            aktifSayfaSec(2);
        } else if (v == imb_aktifSayfaWinSynch) {
            windowsSynchMi = !windowsSynchMi;
            imb_aktifSayfaWinSynchHazirla();
        } else if (v == imb_aktifSayfaChange) {
            /* iki penceredeki kitaplar yer degistirir */
            String fileName = sw1.fileName;
            // Window 1's book, page and list position are kept here because sw1 is reloaded with
            // sw2's book below and sw2 then needs these values.
            String kName = sw1.kName;
            int pIndx = sw1.pIndxInner[0];
            int sayfaGecisListeSiraNo = sw1.sayfaGecisListeSiraNo;
            int cumleBasiSeslendir1, cumleSonuSeslendir1, cumleBasiSeslendir2, cumleSonuSeslendir2;
            if (seslendirmeSecimVar) {
                cumleBasiSeslendir1 = sw1.cumleBasiSeslendir;
                cumleSonuSeslendir1 = sw1.cumleSonuSeslendir;
                cumleBasiSeslendir2 = sw2.cumleBasiSeslendir;
                cumleSonuSeslendir2 = sw2.cumleSonuSeslendir;
            } else {
                // -1 fills the variables. They are written back only when seslendirmeSecimVar is
                // set.
                cumleBasiSeslendir1 = -1;
                cumleSonuSeslendir1 = -1;
                cumleBasiSeslendir2 = -1;
                cumleSonuSeslendir2 = -1;
            }
            sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
            sw1.sayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
            sw2.basamaklaSonrasiYeniKitapAc(fileName, kName, pIndx);
            sw2.sayfaGecisListeSiraNo = sayfaGecisListeSiraNo;
            if (seslendirmeSecimVar) {
                sw1.cumleBasiSeslendir = cumleBasiSeslendir2;
                sw1.cumleSonuSeslendir = cumleSonuSeslendir2;
                sw2.cumleBasiSeslendir = cumleBasiSeslendir1;
                sw2.cumleSonuSeslendir = cumleSonuSeslendir1;
                // The playing window number follows the swapped books: 0 or 1 becomes 2, and 2
                // becomes 1.
                calanSwNo = calanSwNo <= 1 ? 2 : 1;
            }
            sw = sw1;
        } else {
            // When draggingYapildi is set, clicks on the panel buttons are ignored.
            if (draggingYapildi)
                return;
            /* qMenu'de guncellenecek butonun sirasi, 0: yok */
            int butonNo = 0;
            if (v.getId() == R.id.imb_drawer_expand_collpase
                    || v.getId() == R.id.imb_drawer_expand_collpase_kucuk) {
                if (mLayout != null) {
                    // EXPANDED goes to ANCHORED, ANCHORED or ANCHORED2 goes to EXPANDED, and
                    // COLLAPSED goes to ANCHORED. Other states are left unchanged, and qMenu is
                    // not updated.
                    if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                            || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED2)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            } else if (v.getId() == R.id.bt_sliding_tamekran) {
                tamEkranYap();
                // Bold marks that tamEkran is now on, after tamEkranYap has run.
                bt_sliderMenuTamEkran.setTypeface(tamEkran ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 1;
            } else if (v.getId() == R.id.bt_sliding_tefekkur) {
                tefeffurAcKapa();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 2;
            } else if (v.getId() == R.id.bt_sliding_gece_gunduz) {
                geceGunduz();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 3;
            } else if (v.getId() == R.id.bt_sliding_mehaz_topla) {
                // The same button opens and closes the notes panel. butonNo is set only when
                // opening, so closing does not update qMenu.
                if (dersNotClass == null) {
                    dersNotClass = new DersNotData(this, sw, false, gunduzModu, mainLinearContainer);
                    butonNo = 4;
                } else
                    dersNotClass.dersNotKapat();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (v.getId() == R.id.bt_sliding_arama) {
                // The flag is set before the search screen opens.
                KulliAramaVars.aramaKitaptaMiYapildi = true;
                aramaEkraniniAc("", false, 0, false);
                // Search, settings, marks and notes collapse the panel without scrolling. The
                // other buttons collapse it with scrolling.
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 5;
            } else if (v.getId() == R.id.bt_sliding_sayfagit) {
                qLugatSayfayaGitDialogGoster();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 6;
            } else if (v.getId() == R.id.bt_sliding_fihrist) {
                qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 7;
            } else if (v.getId() == R.id.bt_sliding_kitap_ac) {
                qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 8;
            } else if (v.getId() == R.id.bt_sliding_kaydir) {
                // The panel is collapsed before scrolling starts.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                sw.kaydirmaBasla();
                butonNo = 10;
            } else if (v.getId() == R.id.bt_sliding_seslendir) {
                seslendir();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 11;
            } else if (v.getId() == R.id.bt_sliding_ayarlar) {
                // The current screen settings are saved before the settings menu opens.
                ekranSettingsleriniKaydet();
                ekranAyarMenuGoster();
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 12;
            } else if (v.getId() == R.id.bt_sliding_gecmis) {
                qLugatGecmisMenuDialogGoster();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 13;
            } else if (v.getId() == R.id.bt_sliding_kisaretler) {
                // Marks open at the start index of the page's first line.
                kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 9;
            } else if (v.getId() == R.id.bt_sliding_notlar) {
                notlariAc(null, 1);
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 14;
            } else if (v.getId() == R.id.bt_sliding_tarihcevir) {
                tarihGoster();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                butonNo = 16;
            }
            // Buttons 1 to 16 map to qMenu entries, and 15 is not used here.
            if (qMenuClass != null && butonNo > 0)
                qMenuClass.butonlariGuncelle(butonNo);
        }
    }

    /**
     * Closes the second window. If the media service is playing window 2's audio, playback either
     * moves to window 1 or stops. Then sw2 is saved and dropped, and the single-window layout is
     * restored.
     */
    void multiWindIkinciClosed() {
        if (ForegroundService.IS_SERVICE_RUNNING
                && ForegroundService.IS_MEDIA_PLAYING) {
            // calanSira is used as an index into sw2's audio arrays, so negative values must not
            // reach them.
            if (calanSwNo == 2 && ForegroundService.calanSira >= 0) {
                if (windowsSynchMi) {
                    int sayfa1 = sw2.sesKitapSahifeNo[ForegroundService.calanSira];
                    int kSiraNo = sw2.sesKitapSiraNo[ForegroundService.calanSira];

                    // Set before the service update, so window 1 counts as the playing window.
                    calanSwNo = 1;
                    Intent serviceIntent = new Intent(this, ForegroundService.class);
                    serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.osm_lat_ses_guncelle");
                    // Service data is "fileName___kName___index". The index is window 1's own
                    // position for the same page and order number, because the two books index
                    // their audio differently.
                    serviceIntent.setData(Uri.parse(sw1.fileName + "___" + sw1.kName + "___" +
                                    sw1.kitaptaSesinSirasindanIndxBul(sayfa1, kSiraNo)
                    ));

                    startForegroundServiceCompat(serviceIntent);
                } else {
                    servisiBitir();
                }
            }
        }
        // TTS is stopped whichever window started it.
        if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
            ttsServisiBitir();
        }
        // sw must point at sw1 before sw2 is nulled, or later calls through sw would reach the
        // closed view.
        sw = sw1;
        sw2.acikKitabiKaydet();
        sw2.sayfaGecisListesiGuncelle();
        // Copied out because sw2 is nulled below and these values are still needed for the history
        // popup.
        String kName2 = sw2.kName;
        String fileName2 = sw2.fileName;
        int listSiraNo2 = sw2.sayfaGecisListeSiraNo;
        sw2 = null;

        ll_frameMain2.setVisibility(View.GONE);
        multiKitapAraCizgi.setVisibility(View.GONE);
        ll_frame1TitleBar.setVisibility(View.GONE);
        // Detaches the closed view from its container after its state was saved above.
        mainFrame2.removeAllViews();
        noOfOpenedWindow = 1;
        ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);
        ll_actionBarNormaParca.setVisibility(View.VISIBLE);

        if (sw1.kitapVurgularList != null)
            sw1.kitapVurgularList.deleteMealler();
        sw1.samePage(false);

        multiSayfaTogButton.setVisibility(View.VISIBLE);
        multiButtonTextGuncelle();

        //preferences - gecmis guncelle
        sekmeGeriAlPopup(fileName2, kName2, 2, listSiraNo2, false);
    }

    /**
     * Toggles a settings section open or closed. On close, GONE is set only when the fade-out
     * ends; hiding it at once would cut the animation off.
     */
    void ekranFontAyarItemAyarla(FrameLayout fl, ImageView iv, TextView tv) {
        if (fl.getVisibility() == View.GONE) {
            fl.setVisibility(View.VISIBLE);
            fl.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            iv.setImageResource(R.drawable.vector_expand);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            fl.setAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            iv.setImageResource(R.drawable.vector_next);
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void dialogDismissed() {
        geceModu();
    }

    @Override
    public void sayfayaGitCagir(int sayfa) {
        sw.sayfayaGit(0, sayfa, true);
    }

    /**
     * The dialog is closed first. fileNoDon's result indexes the current group's book names, then
     * the page is filled and redrawn.
     */
    @Override
    public void gecmisYerAc(String fName, int sayfa) {
        if (alertGecmisGoster != null)
            alertGecmisGoster.dismiss();
        int indx = fileNoDon(fName);
        sw.yeniKitapAc(fName, statikler.butunKitaplarK[groupNo][indx], true, false);
        sw.doldur_yazi(sayfa, true, false, false);
        sw.sw_invalidate();
    }

    @Override
    public void dersNotDataInterfaceKitapAc(String fName, int sayfa) {

    }

    @Override
    public void notSecildi(int action, String kitapFName, String farkKName, int sayfa) {


    }

    void sayfaPreviewAc() {

    }


    /**
     * Two-finger mode is cleared so the new page is not drawn in the zoom gesture state.
     */
    @Override
    public void yeniSayfaAc(int sayfaNo) {
        sw.ciftParmak = false;
        sw.doldur_yazi(sayfaNo, true, false, false);
        sw.sw_invalidate();
    }

    @Override
    public void dismissOldu() {
        geceModu();
    }

    @Override
    public void dialogCancelEt() {

    }

    @Override
    public void secimTamamlandi(File kitapDir, File dizinAsil) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    // Arabic diacritic (hareke) bytes: 0xAD and 0xAF..0xFF, compared as signed bytes
    boolean harekeMi(byte unicode) {
        if( unicode < 0 ) { //signed
            if(unicode == (byte)0xAD)
                return true;
            // (byte)0xAF is -81, so this accepts -81..-1, which is 0xAF..0xFF. Non-negative bytes
            // 0x00..0x7F never count.
            if(unicode >= (byte)0xAF)
                return true;
        }
        return false;
    }

    public class SampleView extends View {
        boolean isFling = false;
        boolean flingerStopped;
        int basOkX, basOkY, sonOkX, sonOkY, okPixelFarki;
        int swNo;
        int pIndxInner[] = new int[1];
        public PaintClass[] latinPaints = new PaintClass[10];
        public PaintClass[] arabPaints = new PaintClass[7];
        public PaintClass[] osmPaints = new PaintClass[7];
        PaintClass[] harekePaintOsm = new PaintClass[7];
        PaintClass harekePaintArNormal, harekePaintArHasiye, esmaPaint;
        Paint sayfaArasiPaint, boyamaSeffafPaint;
        Paint boyamaSolidPaint;
        BaseFontArray latinBaseFont;
        BaseFontArray osmBaseFont;
        BaseFontArray arabBaseFont;
        float[] latinFont0, latinFont1, latinFont2, latinFont3, latinFont4, latinFont5, latinFont6, latinFont7, latinFont8;
        float[] arabArray0, arabArray1, arabArray2, arabArray3, arabArray4, arabArray5, arabArray6;
        float[] osmArray0, osmArray1, osmArray2, osmArray3, osmArray4, osmArray5, osmArray6;
        public int screenW;
        int screenH;
        int ustYTemel = 0, ustYTemel_dp = 0;
        public int rightX, leftX;
        int rightX_dp, leftX_dp;
        int ilkSatir_y;
        public String fileName;
        String kName;
        String eskiKName;
        String eskiFileName;
        int now_x, now_y;
        boolean isCurling = false, isCurlingAnim = false, touchLock = false;
        boolean ciftParmakKilidi = false;
        int animasyonFirstSayfaBasIndx = -1;
        int duzeltme;
        int duzeltmeAyar;
        public int first_y;
        int interParag;
        int interSatir;
        int sesKitapSiraNo[];
        int sesKitapSahifeNo[];
        int sesKitapYerIndx[];
        int kuranDosyaSesIndx[];
        double latinArabScale;
        float first_down_x, first_down_y;
        int fontNo, fileSize, atanSatirNo, butonaBasildiSatirNo;
        int isaretNo;
        int isaretNoEski;
        Map<String, ?> isarets;
        Bitmap backBitmap;
        Bitmap bm_shadow1, bm_shadow2;
        int hasiyeRGB, hasiyeStyle, backRGB, backDesenNo;
        boolean backDesenMi, sagdanSolaIlk, sagdanSolaMove;
        int harekeRGB, arabRGB, arabSize, arabStyle;
        int latinStyle, latinSize, latinRGB;
        int osmSize;
        Typeface osmanFont, osmanBold, osmanBoldItalic, osmanItalic, times, timesBold, timesBoldItalic, timesItalic, tradoBold, tradoBoldItalic;
        VurgularList kitapVurgularList;
        NotlarList kitapNotlarList;
        public TextIndent latinIndent;
        byte[] buff;
        Paint drawPaint;
        final Path myFgPath = new Path();
        final Path topMostPath = new Path();
        Path sayfaGolgePath;
        private final Paint myEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Field initializers run after super(context), so getResources() is already usable here.
         */
        final float GOLGE_WIDTH = getResources().getDimension(R.dimen.golge_width2);
        final float KAYDIR_W = getResources().getDimension(R.dimen.kaydir_width);

        Path myQuadPath1, myQuadPath2;
        boolean basmaBoyamaVar = false;
        LinesTypeListe lines2;
        LinesTypeListe prevLines;
        List<ListViewType> f_tafsilatType;
        int basmaBoyama_x2, basmaBoyama_y2, basmaBoyama_x1, basmaBoyama_y1;

        public int oncekiUstY;
        public int now_y_lugat;
        public int now_x_lugat;
        public boolean elleKaydirmaYapiliyor = false;
        public boolean elleSayfaKaydirildi = false;
        Context context;
        int sayfaGecisListeSiraNo;
        public QLugatClass qLugatClass;
        int[] rnkSayfaIndx, gecisIndxSira, gecisIndxPos;
        int envarRnkSozler;
        boolean enBasEnSon = false;
        boolean butonaBasildi = false;
        boolean speakIptalEdildi = false;
        boolean enSonSayfaModuMu;
        boolean ucuncuParmak;
        int cumleBasiSeslendir, cumleSonuSeslendir;
        int canvasNowY;
        int elleAltUstIlkSatirNo;
        int elleAltUStIlkDeltaY;
        int minW;
        long gecenTime;
        Bitmap bm;
        Drawable bmDrawable = null;
        Button bt_secimPopupVurguKaldir, bt_secimAramaYap, bt_secimVurgula, bt_dersNotEkle;
        List<String> fihristNames = null;
        List<Integer> fihristIndexes = null;
        boolean kaydirmaSuruyor = false;
        boolean isSayfaTakipKaydirma;
        final int MAX_LINE_KATSAYI = 3;
        double ilkDist, oldDist = 0;
        float scaleFact = 1f;
        boolean ciftParmak = false;
        /**
         * Repeating scroll step. It reposts every kaydirmaZaman ms on the activity's handler until
         * kaydirmaSuruyor is cleared. kaydirmaTuru 0 picks kaydirma_yap2, any other value
         * kaydirma_yap3.
         */
        final Runnable rn = new Runnable() {
            @Override
            public void run() {
                if (kaydirmaSuruyor) {
                    if (kaydirmaTuru == 0)
                        kaydirma_yap2(kaydirmaPixel);
                    else
                        kaydirma_yap3(kaydirmaPixel);
                    handler.postDelayed(this, kaydirmaZaman);
                }
            }
        };
        boolean sayfaSonHareket = false;
        int curlIstikamet = 0;
        /**
         * Slide animation, one step per mUpdateRate ms. Once the move ends it sets sayfaSonHareket
         * and runs one more time, only to invalidate, and then stops reposting.
         */
        final Runnable rn3 = new Runnable() {
            @Override
            public void run() {
                if (sayfaSonHareket) {
                    sw_invalidate();
                    sayfaSonHareket = false;
                    return;
                }
                touchLock = true;
                int movement;
                if (sagdanSolaMove) {
                    movement = -1 * mCurlSpeedSlip;
                } else {
                    movement = mCurlSpeedSlip;
                }

                // Same direction as the gesture start: slide until now_x would leave (0, screenW).
                // Reversed: slide back until now_x crosses now_x_lugat, then redraw the page from
                // animasyonFirstSayfaBasIndx.
                if (sagdanSolaMove == sagdanSolaIlk) {
                    if (now_x + movement > 0 && now_x + movement < screenW) {
                        now_x += movement;
                        sw_invalidate();
                        handler3.postDelayed(this, mUpdateRate);
                    } else {
                        elleSayfaKaydirildi = false;
                        touchLock = false;
                        sw_invalidate();
                        sayfaSonHareket = true;
                        handler3.postDelayed(this, mUpdateRate);
                    }
                } else {
                    if ((sagdanSolaMove && now_x - now_x_lugat + movement > 0) || (!sagdanSolaMove && now_x - now_x_lugat + movement < 0)) {
                        now_x += movement;
                        sw_invalidate();
                        handler3.postDelayed(this, mUpdateRate);
                    } else {
                        elleSayfaKaydirildi = false;
                        touchLock = false;
                        // -1 means no page was saved for the return; the loop stops here without
                        // the final redraw pass.
                        if (animasyonFirstSayfaBasIndx == -1)
                            return;
                        doldur_yazi(animasyonFirstSayfaBasIndx, false, false, false);
                        sw_invalidate();
                        animasyonFirstSayfaBasIndx = -1;
                        sayfaSonHareket = true;
                        handler3.postDelayed(this, mUpdateRate);
                    }
                }
            }
        };
        boolean hasiyeAcKapaBasildi = false;
        boolean vurguVar = false;
        PopupWindow vurguRenkSecPopupWindow;
        List<View> secimPopupSecimArray, secimPopupSecimIlkGrup;
        int vurgu1_pIndx, vurgu2_pIndx;
        int vurguSatirNo1, vurguSatirNo2, vurguX1, vurguX2, vurguY1, vurguY2;
        boolean vurguCancelBasildi = false;
        String cagiranIsaretName;
        /**
         * Curl animation: each tick moves now_x by mCurlSpeedCurl and reposts itself every
         * mUpdateRate ms. touchLock and isCurlingAnim stay set until now_x passes the stop bound,
         * then both are cleared together.
         */
        final Runnable rn4 = new Runnable() {
            @Override
            public void run() {
                touchLock = true;
                isCurlingAnim = true;

                if (curlingSoldanSagaNow)
                    now_x = now_x + mCurlSpeedCurl;
                else
                    now_x = now_x - mCurlSpeedCurl;

                int sSayi;
                if (curlingSoldanSagaNow == curlingSoldanSagaInit)
                    sSayi = screenW / 2;
                else
                    sSayi = 0;

                // Stop bounds: going on in the first direction allows half a screen of overshoot
                // (screenW 1080 stops below -540 or above 1620). A reversed curl stops just past 0
                // or screenW.
                if (now_x < sSayi * -1 || now_x > screenW + sSayi) {
                    isCurling = false;
                    isCurlingAnim = false;
                    touchLock = false;
                    if (curlingSoldanSagaNow == curlingSoldanSagaInit) {
                        sw_invalidate();
                    } else {
                        // With no saved start index (-1) the loop ends with no redraw, but
                        // touchLock has already been cleared.
                        if (animasyonFirstSayfaBasIndx == -1)
                            return;
                        doldur_yazi(animasyonFirstSayfaBasIndx, false, false, false);
                        nextPageCut();
                        animasyonFirstSayfaBasIndx = -1;
                        sw_invalidate();
                    }
                } else {
                    handler3.postDelayed(this, mUpdateRate);
                    sw_invalidate_curling();
                }
            }

        };

        List<GecmisType> gecmisArrayList = null;
        public int kaydirmaY;
        /**
         * 180 days in ms is about 15.5e9, beyond int's 2,147,483,647, hence the long literal.
         */
        final Long DELTA_T = 15552000000L; //180*86400*1000

        /**
         * -1 marks no page-transition list position. The slide moves 30 units per 10 ms tick, so
         * about 3000 per second.
         */
        public SampleView(Context context, int swNo) {
            super(context);
            this.context = context;
            this.swNo = swNo;
            sayfaGecisListeSiraNo = -1;
            setFocusable(true);
            qLugatClass = new QLugatClass(this);
            mOldMovementx = 0;
            mCurlSpeedSlip = 30;
            mUpdateRate = 10;
            linesTypeListeOlustur();
        }

        void notlariSayfadaGuncelle(String dosyaIsmi, String satirIndx, Notlar notlar) {
            notEkle(dosyaIsmi, satirIndx, notlar);
            lugatBas.hepsiniSifirla();
            sw_invalidate();
        }

        /**
         * varMi is true only when envarRnkSozler is positive. The search starts at the first
         * line's index, so lines2 must hold at least one line.
         */
        String sayfayiBulInner() {
            boolean varMi = false;
            if (envarRnkSozler > 0)
                varMi = true;
            return sayfayiBul(buff, lines2.getMadde(0).satirBasIndx, varMi, rnkSayfaIndx);
        }

        private Scroller scroller = null;
        private int lastY = 0;
        int kaydirmaYonu = 0;
        boolean lugatKelimeBoyamaVar = false;

        int ustYLast = 0;

        CumleSec cumleSec = new CumleSec();

        LugatBas lugatBas = new LugatBas();

        int elleKaydirUpdateRate = 33; //ms
        int upDownIstikamet = 0;

        Handler doubleHandler = new Handler();
        boolean doubleTapYapildi = false;
        // Delayed single-tap action: runs only if no double tap followed
        final Runnable rnDoubleTouch = new Runnable() {
            @Override
            public void run() {
                // Priority: media controls, then TTS controls, then the slider panel. The panel is
                // never toggled while the search panel is visible.
                if (!doubleTapYapildi) {
                    lugatBas.hepsiniSifirla();
                    if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                        playMenuGoster();
                    } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING) {
                        ttsPlayMenuGoster();
                    } else if (mainAramaAltPanel.getVisibility() != View.VISIBLE) {
                        sliderPanelShowHide(!qMenuClass.menuKullanildiMi());
                    }
                }
                // Reset either way, so each tap pair is judged on its own.
                doubleTapYapildi = false;
            }
        };

        private long lugatLastClick = 0L;
        VelocityTracker vt = null;
        int mOldMovementx;
        private int mCurlSpeedSlip;
        private int mUpdateRate;
        int curlingOldX = 0;
        int delta_y = 0, delta_x = 0;
        boolean curlingSoldanSagaNow = true, curlingSoldanSagaInit = true;
        int mCurlSpeedCurl;
        boolean altUstModu=false;
        int landScapeMode = 0;
        int osmanlicaFontNo2;
        int formatTaraInnerIndx;

        String yeniIsaretKaydet()
        {
            Calendar calendar = Calendar.getInstance();

            int gun = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so March gives 2 and is stored as 3.
            int ay = calendar.get(Calendar.MONTH) + 1;
            int yil = calendar.get(Calendar.YEAR);
            int saat = calendar.get(Calendar.HOUR_OF_DAY);
            int dakika = calendar.get(Calendar.MINUTE);

            String isaretBaslik =
                    getResources().getString(R.string.kitap_isaret_tabbed_activity_14);

            // The millisecond part keeps keys unique even when two bookmarks fall in the same
            // minute.
            String isKey = "_" + System.currentTimeMillis() + "@" +
                    gun + ":" + ay + ":" + yil + " [" + sifirEkle(saat) + ":"
                    + sifirEkle(dakika) + "]";

            // Fields are joined with '=' and nothing is escaped, so a file name, book name or
            // title containing '=' adds extra fields to the stored value.
            SharedPreferences.Editor editor = kitapIsaretler.edit();

            // dosyaAdi=kitapAdi=satirIndex=sayfa=fihrist=baslik=
            editor.putString(isKey,

                    fileName + "=" + kName + "=" +
                    lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx + "=" +
                            sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, envarRnkSozler > 0, rnkSayfaIndx) + "=" +
                            fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx) + "=" +
                            isaretBaslik + "=");

            // apply() updates the in-memory preferences at once and writes to disk later, so
            // kitapIsaretleriCek right after it already sees the new bookmark.
            editor.apply();
            kitapIsaretleriCek();
            samePage(false);
            Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_28), Toast.LENGTH_LONG).show();

            return isKey;
        }


        public void ilkSayfaDoldur(boolean dontmove) {
            if (kulliMi) {
                // With an empty fileName nothing is restored and no search starts.
                if (!fileName.equals("")) {
                    KulliAramaVars.kulliSonuclari = getIntent().getStringArrayExtra("kulliSonuclari");
                    KulliAramaVars.kulliAramaKelime = getIntent().getStringExtra("kulliAramaKelime");
                    KulliAramaVars.kulliKitapSira = getIntent().getIntExtra("kulliKitapSira", 0);
                    KulliAramaVars.kulliTeferruatSira = getIntent().getIntExtra("kulliTeferruatSira", 0);
                    KulliAramaVars.kulliLatinArabOsmMi = getIntent().getIntExtra("aramaLatinArapOsm", 0);
                    KulliAramaVars.aramaKitaptaMiYapildi = getIntent().getBooleanExtra("aramaKitaptaMiYapildi", false);
                    KulliAramaVars.kesmeChecked1 = getIntent().getBooleanExtra("kesmeChecked", true);
                    KulliAramaVars.takkeChecked1 = getIntent().getBooleanExtra("takkeChecked", true);
                    KulliAramaVars.sertSessizChecked1 = getIntent().getBooleanExtra("sertSessizChecked", true);
                    KulliAramaVars.benzerHarfChecked1 = getIntent().getBooleanExtra("benzerHarfChecked", true);
                    KulliAramaVars.tamKelimeChecked1 = getIntent().getBooleanExtra("tamKelimeChecked", false);
                    KulliAramaVars.boslukChecked1 = getIntent().getBooleanExtra("boslukChecked", false);
                    KulliAramaVars.kelimeBasChecked1 = getIntent().getBooleanExtra("kelimeBasChecked", false);

                    // For search type 2 the spacing and word-start options are forced, whatever
                    // the extras said.
                    if (KulliAramaVars.kulliLatinArabOsmMi == 2) {
                        KulliAramaVars.boslukChecked1 = false;
                        KulliAramaVars.kelimeBasChecked1 = true;
                    }

                    latAramaType = getIntent().getIntExtra("aramaTypeOzel", 0);
                    // latAramaType 1 selects paragraph search and 3 any-word search; other values
                    // set neither.
                    KulliAramaVars.paragrafAramaVar1 = latAramaType == 1;
                    KulliAramaVars.herhangiBirKelime1 = latAramaType == 3;

                    latAramaTypeDepo = getIntent().getIntExtra("aramaTypeDepo", 0);

                    // A value of 0 goes to aramaBasla, and every other value goes to
                    // arapcaAramaBasla.
                    if (KulliAramaVars.kulliLatinArabOsmMi == 0) {
                        aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                    } else {
                        arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                    }
                }
            } else {
                doldur_yazi(pIndxInner[0], true, false, true);
                nextPageCut();
                // ilkAcilis and the menu arrow are set here unless both dontmove and the opening
                // animation are on.
                if (!dontmove || !sayfaAcilisAnimasyonVar) {
                    ilkAcilis = 2;
                    slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
                }
                sw_invalidate();
            }
        }

        void linesTypeListeOlustur()
        {
            eskiLinesYokEt(lines2);
            lines2 = new LinesTypeListe(SampleView.this);
        }

        void prevLinesTypeListeOlustur()
        {
            eskiLinesYokEt(prevLines);
            prevLines = new LinesTypeListe(SampleView.this);
        }

        // Eski listedeki satır bitmaplerini serbest bırakır
        void eskiLinesYokEt(LinesTypeListe liList)
        {
            if (liList != null) {
                for (LinesType li : liList.lines) {
                    // Recycling and nulling each line bitmap keeps later drawing from touching a
                    // recycled bitmap. Callers run this before replacing the list.
                    if (li.satirBmp != null) {
                        li.satirBmp.recycle();
                        li.satirBmp = null;
                    }
                }
            }
        }

        void backDesenDegistir(int deseniNo) {
            // The field is assigned before the bitmap loads, so backDesenNo holds the last
            // requested pattern.
            backBitmap = backDesenAl(backDesenNo = deseniNo);
            samePage(false);
        }

        int shIndxBul(int cuzNo) {
            int shIndx;
            // With an index, a cuzNo past its end maps to offset 0. Without one, the page is found
            // by searching the text for a line such as "#12\n".
            if (envarRnkSozler > 0)
                shIndx = cuzNo < rnkSayfaIndx.length ? rnkSayfaIndx[cuzNo] : 0;
            else {
                akilliAramaSearch("#" + cuzNo + "\n", true);
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, false, false);
                shIndx = first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);
            }
            return shIndx;
        }

        /**
         * Returns the index of the last entry equal to byteIsareti, or -1 when it is not a page
         * start. The early break assumes rnkSayfaIndx is ascending: with [0, 10, 10, 25] and 10 it
         * returns 2, and with 11 it stops at 25 and returns -1.
         */
        int rnkSayfaBasiMi(int byteIsareti) {
            for (int i = 0; i < rnkSayfaIndx.length; i++) {
                if (byteIsareti < rnkSayfaIndx[i]) {
                    break;
                } else if (byteIsareti == rnkSayfaIndx[i]) {
                    for (; i < rnkSayfaIndx.length; i++) {
                        if (byteIsareti != rnkSayfaIndx[i]) break;
                    }
                    return --i;
                }
            }
            return -1;
        }

        /**
         * Rebuilds the page index from scratch. If no index asset opens, envarRnkSozler stays 0
         * and rnkSayfaIndx stays null, and shIndxBul then searches the text instead. fileName must
         * contain a '.'.
         */
        void rnkSayfaIndxOlustur(byte[] buff) {
            rnkSayfaIndx = null;
            envarRnkSozler = 0;

            if ((fileName.startsWith("hizbulhakaik") && hHakaikNesriyatNo == 1) || (!fileName.startsWith("hizbulhakaik") && nesriyatNo >= 1)) {
                int read;
                String base = fileName.substring(0, fileName.indexOf('.'));

                try {
                    AssetManager assets = getAssets();
                    try {
                        // This chooses by nesriyatNo even for hizbulhakaik files, which passed the
                        // outer test through hHakaikNesriyatNo.
                        if (nesriyatNo == 2) { // sözler
                            fis = assets.open("sozler/" + base + "SozlerIndx.ind");
                            envarRnkSozler = 2;
                        } else {
                            fis = assets.open("rnk/" + base + "RnkIndx.ind");
                            envarRnkSozler = 1;
                        }
                    } catch (IOException ex) {
                        fis = null;
                        envarRnkSozler = 0;
                    }

                    if (fis != null) {

                        int len = fis.available();
                        byte[] buf = new byte[len];
                        read = fis.read(buf);
                        if (read < len) {
                            Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                        }

                        rnkSayfaIndx = new int[len / 3];

                        // each entry is a 3-byte little-endian offset; the byte before it becomes a line break
                        int ii = 0;
                        for (int i = 0; i < len; i += 3, ii++) {
                            int ind1 = buf[i];
                            ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                            int ind2 = buf[i + 1];
                            ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                            int ind3 = buf[i + 2];
                            ind3 = ind3 < 0 ? ind3 + 256 : ind3;
                            // Java bytes are signed, hence the +256 corrections. For example,
                            // bytes 0x10 0x02 0x00 give 16 + 2*256 = 528, and buff[527] becomes
                            // 10.
                            rnkSayfaIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);

                            // An offset of 0 has no preceding byte, so nothing is written for it.
                            // This changes the caller's buffer itself, so every indexed page start
                            // begins a new line in the text.
                            if (rnkSayfaIndx[ii] > 0)
                                buff[rnkSayfaIndx[ii] - 1] = (byte) 10;
                        }

                        fis.close();
                    }
                } catch (IOException ex) {
                    fis = null;
                    envarRnkSozler = 0;
                }
            }

            // Page numbers are always hidden once an index was loaded, whatever sayfaNoGizle1
            // says.
            sayfaArasiCizgi = sayfaArasiCizgi1 && !satirArasiCizgi;
            sayfaNoGizle = envarRnkSozler > 0 || sayfaNoGizle1;
        }

        public void f_sesIndAc(String kitapAdi) {
            try {
                AssetManager assets = getAssets();
                try {
                    fis = assets.open("sesIndx/" + kitapAdi + "SesIndx.ind");
                } catch (IOException ex) {
                    fis = null;
                    return;
                }

                int len = fis.available();
                byte[] buf = new byte[len];
                int read = fis.read(buf);
                if (read < len) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                sesKitapYerIndx = new int[len / 6];
                sesKitapSahifeNo = new int[len / 6];
                sesKitapSiraNo = new int[len / 6];

                // each entry: 3-byte offset, 2-byte page number, 1-byte order number
                int ii = 0;
                for (int i = 0; i < len; i += 6, ii++) {
                    int ind1 = buf[i];
                    ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                    int ind2 = buf[i + 1];
                    ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                    int ind3 = buf[i + 2];
                    ind3 = ind3 < 0 ? ind3 + 256 : ind3;

                    sesKitapYerIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);


                    int f4 = buf[i + 3];
                    f4 = f4 < 0 ? f4 + 256 : f4;
                    int f5 = buf[i + 4];
                    f5 = f5 < 0 ? f5 + 256 : f5;
                    // For example, bytes 00 01 00 05 00 03 give offset 256, page 5 and order 3.
                    sesKitapSahifeNo[ii] = f4 + (f5 * 256);

                    // The order byte gets no +256 correction, so it stays within -128..127.
                    sesKitapSiraNo[ii] = buf[i + 5];
                }

                fis.close();
            } catch (IOException ex) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }

        public void f_kuranDosyaSesIndAc(String kitapAdi) {
            // Drops the first two and last four characters of kitapAdi, so "ab1234.xyz" gives
            // "1234". The name must be at least six characters long.
            String item = kitapAdi.substring(2, kitapAdi.length() - 4);
            try {
                AssetManager assets = getAssets();
                try {
                    // Only reciter numbers 0, 1 and 2 have an index path, and each adds its own
                    // prefix to the same name.
                    if (ForegroundService.CURR_SESLENDIREN_NO == 0)
                        fis = assets.open("sesIndx/kuran/" + item + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 1)
                        fis = assets.open("sesIndx/kuran/bicer" + item + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 2)
                        fis = assets.open("sesIndx/kuran/temel" + item + "Indx.ind");
                } catch (IOException ex) {
                    fis = null;
                    return;
                }

                int len = fis.available();
                byte[] buf = new byte[len];
                int read = fis.read(buf);
                if (read < len) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                kuranDosyaSesIndx = new int[len / 3];

                int ii = 0;
                for (int i = 0; i < len; i += 3, ii++) {
                    int ind1 = buf[i];
                    ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                    int ind2 = buf[i + 1];
                    ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                    int ind3 = buf[i + 2];
                    ind3 = ind3 < 0 ? ind3 + 256 : ind3;

                    kuranDosyaSesIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);

                }

                fis.close();
            } catch (IOException ex) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, R.string.kuran_ses_indx_no, Toast.LENGTH_LONG).show();
                return;
            }
        }

    void sesIndexesInit() {
            String fName = fileName.substring(0, fileName.indexOf('.'));
            f_sesIndAc(fName);
        }

        int kitaptaSesinIndexiniBul(int satirBas)
        {
            int indx = 0;

            // Sound indexes are loaded on first use.
            if (sesKitapYerIndx == null)
                sesIndexesInit();

            // Picks the last entry whose offset is at most satirBas, assuming ascending offsets.
            // With [0, 500, 900] and 700 it returns 1, and a satirBas before every offset gives 0.
            for (int i = 0; i < sesKitapYerIndx.length; i++) {
                if (satirBas < sesKitapYerIndx[i])
                    break;

                indx = i;
            }

            return indx;
        }


    int kitaptaSesinSirasindanIndxBul(int sayfaNo, int siraNo) {
        if (sesKitapYerIndx == null)
            sesIndexesInit();

        if (sesKitapYerIndx == null)
            return -1;

        int indx = 0;
        for (int i = 0; i < sesKitapSahifeNo.length; i++)
            if (sayfaNo == sesKitapSahifeNo[i] && siraNo == sesKitapSiraNo[i]) {
                indx = i;
                break;
            }

        // indx defaults to 0, so this recheck tells a real match at 0 from no match at all. Empty
        // arrays give -1.
        if (indx < sesKitapYerIndx.length && sayfaNo == sesKitapSahifeNo[indx] && siraNo == sesKitapSiraNo[indx])
            return indx;

        return -1;
    }

        /**
         * Copies the settings of this file's theme group into the view's fields. A null fileName,
         * or a group other than these three, leaves every field as it was.
         */
        void uygunSettingsleriAssignEt() {
            TemaGrup grup;
            if (fileName == null) {
                return;
            }
            grup = temaGrupNoAl(fileName);
            if (grup == TemaGrup.LATIN_TEMA) {
                latinSize = latinSize1;
                arabSize = arabSize1;
                interSatir = satirArasi1;
                interParag = paragArasi1;
                leftX_dp = satirBasi1;
                rightX_dp = satirSonu1;
                ustYTemel_dp = enUst1;
                // The dp settings are converted to pixels and truncated. For example, 15 dp at
                // density 2.75 is 41.25, stored as 41.
                rightX = (int) (satirSonu1 * metricsDensity);
                leftX = (int) (satirBasi1 * metricsDensity);
                ustYTemel = (int) (enUst1 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB1;
                    harekeRGB = harekeRGB1;
                    latinRGB = latinRGB1;
                    hasiyeRGB = hasiyeRGB1;
                    backRGB = backRGB1;
                    backDesenNo = backDesenNo1;
                    backDesenMi = backDesenMi1;
                } else {
                    arabRGB = arabRGB1Gece;
                    harekeRGB = harekeRGB1Gece;
                    latinRGB = latinRGB1Gece;
                    hasiyeRGB = hasiyeRGB1Gece;
                    backRGB = backRGB1Gece;
                    backDesenNo = backDesenNo1Gece;
                    backDesenMi = backDesenMi1Gece;
                }

                latinIndent = textIndentTersDon(hizalama1);
                fontNo = fontNo1;
                latinStyle = latinStyle1;
                arabStyle = arabStyle1;
                hasiyeStyle = hasiyeStyle1;

            } else if (grup == TemaGrup.EVRAD_TEMA) {
                latinSize = latinSize2;
                arabSize = arabSize2;
                interSatir = satirArasi2;
                interParag = paragArasi2;
                leftX_dp = satirBasi2;
                rightX_dp = satirSonu2;
                ustYTemel_dp = enUst2;
                leftX = (int) (satirBasi2 * metricsDensity);
                rightX = (int) (satirSonu2 * metricsDensity);
                ustYTemel = (int) (enUst2 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB2;
                    harekeRGB = harekeRGB2;
                    latinRGB = latinRGB2;
                    hasiyeRGB = hasiyeRGB2;
                    backRGB = backRGB2;
                    backDesenNo = backDesenNo2;
                    backDesenMi = backDesenMi2;
                } else {
                    arabRGB = arabRGB2Gece;
                    harekeRGB = harekeRGB2Gece;
                    latinRGB = latinRGB2Gece;
                    hasiyeRGB = hasiyeRGB2Gece;
                    backRGB = backRGB2Gece;
                    backDesenNo = backDesenNo2Gece;
                    backDesenMi = backDesenMi2Gece;
                }

                latinIndent = textIndentTersDon(hizalama2);
                fontNo = fontNo2;
                latinStyle = latinStyle2;
                arabStyle = arabStyle2;
                hasiyeStyle = hasiyeStyle2;

            } else if (grup == TemaGrup.OSM_ARB_TEMA) {
                osmSize = osmSize1;
                // Integer division truncates: osmSize 30 gives 20, and osmSize 31 also gives 20
                // (62 / 3).
                latinSize = osmSize * 2 / 3;
                arabSize = arabSize3;
                interSatir = satirArasi3;
                interParag = paragArasi3;
                leftX_dp = satirBasi3;
                rightX_dp = satirSonu3;
                ustYTemel_dp = enUst3;
                leftX = (int) (satirBasi3 * metricsDensity);
                rightX = (int) (satirSonu3 * metricsDensity);
                ustYTemel = (int) (enUst3 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB3;
                    harekeRGB = harekeRGB3;
                    latinRGB = latinRGB3;
                    hasiyeRGB = hasiyeRGB3;
                    backRGB = backRGB3;
                    backDesenNo = backDesenNo3;
                    backDesenMi = backDesenMi3;
                } else {
                    arabRGB = arabRGB3Gece;
                    harekeRGB = harekeRGB3Gece;
                    latinRGB = latinRGB3Gece;
                    hasiyeRGB = hasiyeRGB3Gece;
                    backRGB = backRGB3Gece;
                    backDesenNo = backDesenNo3Gece;
                    backDesenMi = backDesenMi3Gece;
                }

                latinIndent = textIndentTersDon(osmHizalama);

                fontNo = fontNo1;
                osmanlicaFontNo2 = osmanlicaFontNo1;
                // Files with these prefixes always use the first Ottoman font only. That makes
                // osmanlicaFontNo2 0, which then selects latinStyle3 and hasiyeStyle3.
                if (fileName.startsWith("ostefekkurname") || fileName.startsWith("ar") || fileName.startsWith("frs_")) {
                    osmanlicaFontNo2 = 0;
                }

                arabStyle = arabStyle3;

                // With a second Ottoman font set, the Latin and margin-note styles drop to 0
                // instead of the theme's styles.
                if (osmanlicaFontNo2 == 0) {
                    latinStyle = latinStyle3;
                    hasiyeStyle = hasiyeStyle3;
                } else {
                    latinStyle = 0;
                    hasiyeStyle = 0;
                }
            }
        }

        Bitmap backDesenAl(int desenNo) {
            // Returns null when the background pattern is off, so callers must handle null.
            if (backDesenMi) return backDesenBitmapResourceAl(desenNo);
            else return null;
        }

        /**
         * Rebuilds f_tafsilatType from every entry in "OkumaIsarets4" whose first field equals
         * fileName. Each key must contain '@', because indexOf returns -1 otherwise and
         * substring(0, -1) throws.
         */
        void kitapIsaretleriCek() {
            kitapIsaretler = getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE);
            isarets = kitapIsaretler.getAll();
            Set<String> keys = isarets.keySet();
            Iterator<String> iterator = keys.iterator();
            f_tafsilatType = new ArrayList<ListViewType>();

            String tmpS = mOkumaSettings.getString("kisaretGrups2", "");
            isaretGruplari = new ArrayList<String>();
            // A missing or empty setting gives no user groups, so isaretGrups holds only the
            // default label.
            if (tmpS != null && !tmpS.equals("")) {
                String[] tmpSs = tmpS.split("&");
                Collections.addAll(isaretGruplari, tmpSs);
            }

            // Slot 0 always holds the default group label, so user groups are shifted up by one.
            // That shift is why the group index below adds 1.
            isaretGrups = new String[isaretGruplari.size() + 1];
            isaretGrups[0] = getResources().getString(R.string.kitap_isaret_tabbed_activity_14);
            for (int i = 0; i < isaretGruplari.size(); i++) {
                isaretGrups[i + 1] = isaretGruplari.get(i);
            }

            while (iterator.hasNext()) {
                String key = iterator.next();
                int atinx_ind = key.indexOf('@');
                String key_liste_no = key.substring(0, atinx_ind);
                String key_num = key.substring(atinx_ind + 1);
                String[] vals = isaretEntrySplit(key);

                if (!vals[0].equals(fileName)) continue;

                // A non-empty vals[6] replaces the stored key as the value used for ordering, and
                // it is also passed to the item.
                if (!vals[6].equals("")){
                    key = vals[6];
                }
                // The position is found before the insert, so f_tafsilatType stays ordered as
                // listeSiraliEkle defines it.
                int insertAt = listeSiraliEkle(f_tafsilatType, key);

                ListViewType isar_tmp = new ListViewType(
                        key_liste_no,
                        key_num,
                        vals[1], vals[3], vals[0], vals[4],
                        vals[5], isaretGruplari.indexOf(vals[5]) + 1, Integer.parseInt(vals[2]),vals[6]
                );
                f_tafsilatType.add(insertAt, isar_tmp);
            }
        }

        void kitapNotlariCek() {
            kitapNotlarList=new NotlarList(KitapSayfaActivityNew.this,fileName,this);
        }

    /**
     * Reads highlights for this file from "OkumaKitapBoyama". Keys are "fileName@start" and values
     * are "end@rgb@underline@[fill]@...". A malformed entry throws and is caught below, which ends
     * the loop. Entries added before it stay in the list, and the ones after it are not read.
     */
    void boyamalariCek() {
            kitapBoyama = getSharedPreferences("OkumaKitapBoyama", Context.MODE_PRIVATE);
            Map<String, ?> vurgus = kitapBoyama.getAll();
            String val,key;
            Set<String> keys = vurgus.keySet();
            Iterator<String> iterator = keys.iterator();
            int fln_an,lsAts,lsAte,lsAtBasiV ,lsAtSonuV;
            kitapVurgularList=new VurgularList(); try {
                while (iterator.hasNext()) {
                    key = iterator.next();
                    fln_an = key.indexOf('@');
                    String fln = key.substring(0, fln_an);
                    if (!fln.equals(fileName)) continue;
                    Vurgular vurgular = new Vurgular();
                    vurgular.kitapBoyamaBas = Integer.parseInt(key.substring(fln_an + 1));
                    val = (String) vurgus.get(key);

                    lsAts = val.indexOf('@');
                    vurgular.kitapBoyamaSon = Integer.parseInt(val.substring(0, lsAts));
                    lsAte = val.indexOf('@', lsAts + 1);
                    vurgular.renkRGB = Integer.parseInt(val.substring(lsAts + 1, lsAte));
                    lsAtBasiV = lsAte + 1;
                    lsAtSonuV = val.indexOf('@', lsAtBasiV);
                    vurgular.altCizgi = Boolean.parseBoolean(val.substring(lsAtBasiV, lsAtSonuV));
                    // An empty fill field (two '@' in a row) means the fill is the opposite of the
                    // underline flag. When the field is present but both flags are false, the fill
                    // is forced on so the highlight stays visible. For example "120@-256@false@@"
                    // gives fill only, and "120@-256@true@false@" gives underline only.
                    if (val.charAt(lsAtSonuV + 1) == '@') {
                        vurgular.boyamaVarMi = !vurgular.altCizgi;
                    } else {
                        lsAtBasiV = lsAtSonuV + 1;
                        lsAtSonuV = val.indexOf('@', lsAtBasiV);
                        vurgular.boyamaVarMi = Boolean.parseBoolean(val.substring(lsAtBasiV, lsAtSonuV));
                        if(!vurgular.altCizgi && !vurgular.boyamaVarMi){
                            vurgular.boyamaVarMi=true;
                        }
                    }

                    kitapVurgularList.vurguEkle(vurgular);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns "name@date" for the first mark, in list order, whose indxNo lies in [basInt,
         * sonInt], both ends inclusive. Returns "" when none match.
         */
        String isaretIsminiAl(int basInt, int sonInt ) {
            String xx = "";
            for(int i=0;i<f_tafsilatType.size();i++){
                if (f_tafsilatType.get(i).indxNo >= basInt && f_tafsilatType.get(i).indxNo <= sonInt){
                    xx = f_tafsilatType.get(i).isaretIsmi+"@"+f_tafsilatType.get(i).tarih;
                    return xx;
                }
            }
            return "";
        }


        /**
         * Builds a new color picker popup and replaces any earlier one.
         */
        void vurguRenkSecDialog(){
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.vurgu_sec_dialog, mainLinearContainer,false);  // inflating popup layout

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The old window is dismissed first; otherwise it would stay on screen with no
            // reference left to close it.
            if(vurguRenkSecPopupWindow !=null){
                if(vurguRenkSecPopupWindow.isShowing())
                    vurguRenkSecPopupWindow.dismiss();
            }

            vurguRenkSecPopupWindow = new PopupWindow(popupView);
            vurguRenkSecPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent)));
            // Outside-touchable and focusable together let a tap outside the popup close it, which
            // runs the dismiss listener.
            vurguRenkSecPopupWindow.setOutsideTouchable(true);
            vurguRenkSecPopupWindow.setFocusable(true);
            vurguRenkSecPopupWindow.setOnDismissListener(() -> {
                vurguRenkSecPopupWindow.dismiss();
                if(dersNotClass!=null) dersNotClass.img_ekle_var.setVisibility(View.GONE);
                // Every dismissal hides the add-image button and shows the slider panel again.
                sliderPanelShowHideActual(true);
            }
            );
            vurguRenkSecPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);

            // The width is 480 dp capped at the view width. For example, density 2 gives 960 px,
            // which is cut to 720 on a 720 px wide view.
            int w = (int)(metrics.density*480);
            if(w>screenW) w = screenW;

            vurguRenkSecPopupWindow.setWidth(w);
            vurguRenkSecPopupWindow.setHeight((int)getResources().getDimension(R.dimen.altpanelHeight));

            // The layout holds seven color buttons, so vurguRenks needs at least seven entries.
            imbsVurguRenkSec = new ImageButton[7];
            imbsVurguRenkSec[0] = popupView.findViewById(R.id.imbVurguRenkSec1);
            imbsVurguRenkSec[1] = popupView.findViewById(R.id.imbVurguRenkSec2);
            imbsVurguRenkSec[2] = popupView.findViewById(R.id.imbVurguRenkSec3);
            imbsVurguRenkSec[3] = popupView.findViewById(R.id.imbVurguRenkSec4);
            imbsVurguRenkSec[4] = popupView.findViewById(R.id.imbVurguRenkSec5);
            imbsVurguRenkSec[5] = popupView.findViewById(R.id.imbVurguRenkSec6);
            imbsVurguRenkSec[6] = popupView.findViewById(R.id.imbVurguRenkSec7);

            // When nothing is saved, the default color is keep_sari.
            int vurguRGB = mOkumaSettings.getInt("vurguRenkRGB4", ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
            boolean vurguAltCizgiVar = mOkumaSettings.getBoolean("vurguAltCizgiVar2", false);

            for(int i=0;i<imbsVurguRenkSec.length;i++){
                imbsVurguRenkSec[i].setOnClickListener(KitapSayfaActivityNew.this);
                ((GradientDrawable) imbsVurguRenkSec[i].getBackground()).setColor(vurguRenks[i]);
                // Only the button whose color equals the saved color shows the check mark.
                imbsVurguRenkSec[i].setImageDrawable(vurguRenks[i] == vurguRGB ? ContextCompat.getDrawable(context,R.drawable.vector_accept_gri_kucuk) : null);
            }
            ImageButton vurgAltCizgi = popupView.findViewById(R.id.imbVurguRenkSecUnderline);
            vurgAltCizgi.setOnClickListener(KitapSayfaActivityNew.this);
            vurgAltCizgi.setBackgroundDrawable(vurguAltCizgiVar ? ContextCompat.getDrawable(context, R.drawable.vector_koyu):null);
        }

        /**
         * The popup is built only on first use. Later calls just show the existing window at the
         * given position.
         */
        void popupVurguRenkSecMenuGoster(final int rectLeft, final int rectTop) {
            if(vurguRenkSecPopupWindow==null)
                vurguRenkSecDialog();
            vurguRenkSecPopupWindow.showAtLocation(this,Gravity.NO_GRAVITY,rectLeft,rectTop);
        }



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

        void popupSecimMenuGoster(boolean lands) {
            secimPopupGosterGizle(lands ? 1 : 2);
            int vurguIsaretiRenk;

            vurguIsaretiRenk = mOkumaSettings.getInt("vurguRenkRGB4", 1);
            if (vurguIsaretiRenk == 1) // Varsayılan değer; renk temaya göre belirlenir
                vurguIsaretiRenk = renkBelirle3(false);

            // The decoded resource bitmap is copied as mutable ARGB_8888 because setPixels below
            // needs a mutable bitmap.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), (gunduzModu ? R.drawable.highlight_metin_r : R.drawable.highlight_metin_r_beyaz)).copy(Bitmap.Config.ARGB_8888, true);
            int pixels1[] = new int[bmp.getHeight() * bmp.getWidth()];

            bmp.getPixels(pixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int dd;

            // Kırmızı pikseller vurgu rengiyle değiştirilir
            for (int c3 = 0; c3 < bmp.getHeight() * bmp.getWidth(); c3++) {
                dd = pixels1[c3] & 0x00FFFFFF;
                if (dd == 0x00FF0000) {
                    pixels1[c3] = vurguIsaretiRenk;
                }
            }

            bmp.setPixels(pixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
            bt_secimVurgula.setCompoundDrawablesWithIntrinsicBounds(null, bd, null, null);


            int vurgulari[] = basiliYerdekiVurguNo();
            // A single highlight under the touch can only be removed when it is not a meal
            // highlight; two or more always show the remove button.
            if (vurgulari != null && (vurgulari.length > 1 || !lines2.sayfaVurgulari.get(vurgulari[0]).mealMi)) {
                bt_secimPopupVurguKaldir.setVisibility(View.VISIBLE);
            } else {
                bt_secimPopupVurguKaldir.setVisibility(View.GONE);
            }
            bt_secimAramaYap.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getApplicationContext(), (gunduzModu ? R.drawable.vector_search : R.drawable.vector_searh_beyaz)), null, null);
            bt_secimAramaYap.setText(R.string.dialog_qlugat_ara);


            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int selectedItemOffsetY;
            PopupWindow tmpPopupWindow = secimPopupWindow;
            // The popup is read into a local once. If it is null, the buttons have still been
            // updated above but nothing is shown.
            if( tmpPopupWindow == null )
                return;

            int[] pos0 = new int[2];
            getLocationOnScreen(pos0);

            final int altpanelHeight = (int) getResources().getDimension(R.dimen.altpanelHeight);

            if (lands) {
                tmpPopupWindow.setWidth(screenW);
                // In landscape the popup spans the page width and sits one bottom-panel height
                // above the view's bottom edge, in screen coordinates.
                tmpPopupWindow.showAtLocation(SampleView.this, android.view.Gravity.NO_GRAVITY, 0, screenH + pos0[1] - (altpanelHeight));
            } else {
                int altpanelYukseklik = (int) getResources().getDimension(R.dimen.altpanelHeight);
                int popupYuksekligi;
                Log.d("aqw", "isaret:" + isaretNo + "  eskiIsaret:" + isaretNoEski + "  vurguSatirNo1:" + vurguSatirNo1 + "  vurguSatirNo2:" + vurguSatirNo2);

                // With one word selected, the popup goes 1.5 panel heights above the word's line
                // if that stays on screen. Otherwise it goes under the start handle, and is pushed
                // under the end handle if the two would overlap.
                if (isaretNoEski <= 1) { // sadece 1 kelime secilmisse
                    selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo1).lineUstY;
                    if (selectedItemOffsetY + pos0[1] >= altpanelYukseklik * 3 / 2) {
                        selectedItemOffsetY -= altpanelYukseklik * 3 / 2;
                    } else {
                        selectedItemOffsetY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                        popupYuksekligi = altpanelYukseklik;

                        // Pop-up penceresi secim sonu isaretiyle cakisirsa isaretin altina alinir
                        if ((selectedItemOffsetY <= sonOkY && (selectedItemOffsetY + popupYuksekligi) >= sonOkY) || (selectedItemOffsetY >= sonOkY && (selectedItemOffsetY) <= sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight()))
                            selectedItemOffsetY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                    }
                } else { // birden fazla kelime secilmiş, direkt copun altindan basla
                    // With several words selected, the popup goes under the end handle. If that
                    // runs past the bottom of the view, it moves above the last selected line, and
                    // above the first line if it would cover the start handle.
                    selectedItemOffsetY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                    if ((selectedItemOffsetY + altpanelYukseklik) > screenH) {
                        popupYuksekligi = altpanelYukseklik;
                        selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo2).lineUstY - (altpanelYukseklik * 3 / 2);

                        if ((selectedItemOffsetY <= basOkY && (selectedItemOffsetY + popupYuksekligi) >= basOkY) || (selectedItemOffsetY >= basOkY && (selectedItemOffsetY) <= basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight()))
                            selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo1).lineUstY - (altpanelYukseklik * 3 / 2);
                    }
                }

                int selectedItemOffsetX = (int) (480 * metrics.density); // Pencere genisligi en fazla 480dp
                if (selectedItemOffsetX > screenW)
                    selectedItemOffsetX = screenW;
                tmpPopupWindow.setWidth(selectedItemOffsetX);
                // The width is capped at 480dp and at the page width, and the popup is centred
                // horizontally.
                tmpPopupWindow.showAtLocation(SampleView.this, android.view.Gravity.NO_GRAVITY, (screenW - selectedItemOffsetX) / 2, selectedItemOffsetY + pos0[1]);
            }
        }

        // Kaydirma dialogunu gosterir
        void kaydirmaDialog(boolean dur) {
            // Returning here also skips re-inflating the layout, so button and seekbar references
            // from the open popup stay valid.
            if (kaydirmaPopupWindow != null && kaydirmaPopupWindow.isShowing()) // Zaten açıksa yapacak bir şey yok
                return;

            // The slider panel is hidden while the scroll popup is open and brought back by the
            // dismiss listener.
            sliderPanelShowHideActual(false);
            // The popup is square-limited to the smaller side of the container.
            int dialogBoyutu = Math.min(mainLinearContainer.getWidth(), mainLinearContainer.getHeight());

            View popupEU = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(gunduzModu ? R.layout.kaydirma_dialog : R.layout.kaydirma_dialog_gece, mainLinearContainer, false);
            kaydirmaPopupWindow = new PopupWindow(popupEU, dialogBoyutu, (int) getResources().getDimension(R.dimen.altpanelKAydirmaHeight));
            // A background drawable is set so the popup can be dismissed by touches outside it.
            kaydirmaPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            kaydirmaPopupWindow.setOnDismissListener(() -> sliderPanelShowHideActual(true));

            ImageButton btKaydirmaIptal = popupEU.findViewById(R.id.imageButtonKaydirmaIptal);
            btKaydirmaIptal.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaDurBasla = popupEU.findViewById(R.id.imageButtonKaydirmaDevamDur);
            kaydirmaDurBasla.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaGizle = popupEU.findViewById(R.id.imageButtonGizle);
            kaydirmaGizle.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaCurrHizText = popupEU.findViewById(R.id.textViewKaydirmaPanelHiz);
            kaydirmaHizAyar = popupEU.findViewById(R.id.seekBarKaydirmaHiz);
            kaydirmaHizAyar.setMax(100);
            kaydirmaHizAyar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // The pending auto-dismiss is cancelled when dragging starts and re-armed on
                // release, so the popup never closes mid-drag.
                public void onStopTrackingTouch(SeekBar seekBar) { // Kaydirma suruyorsa 10 saniye sonra popup pencereyi gizler
                    if (kaydirmaSuruyor)
                        handler.postDelayed(rn_kaydirPopupDismiss, 10000);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    handler.removeCallbacks(rn_kaydirPopupDismiss);
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 0..100 is doubled and shifted to deger 1..201. Below 100 a step of
                    // 6 down to 2 pixels is used with a delay of 10..29; from 100 up the step is 1
                    // pixel and the delay grows from 11 to 111. For example, progress 0 gives 6 px
                    // / 11, progress 49 gives 2 px / 29, and progress 100 gives 1 px / 111.
                    int hiz = (int) (seekBar.getProgress() * 2.0f);
                    int deger = hiz + 1;
                    if (deger >= 100) {
                        kaydirmaPixel = 1;
                        kaydirmaZaman = hiz - 89;
                    } else {
                        kaydirmaPixel = 6 - (deger / 20);
                        kaydirmaZaman = (deger % 20) + 10;
                    }
                    // The label shows 100 - progress, so the displayed value falls as the seekbar
                    // moves right.
                    kaydirmaCurrHizText.setText(String.format(locale, "%d", 100 - progress));
                }
            });

            // Mevcut kaydirma ayarindan seekbar konumu hesaplanir
            int defaultHizDeger = (int) ((kaydirmaPixel > 1 ? (5 - (kaydirmaPixel - 1)) * 20 + (kaydirmaZaman - 10) : kaydirmaZaman + 90) / 2.0f);
            kaydirmaHizAyar.setProgress(defaultHizDeger);

            int noktaAyirOffset = 0;
            // In landscape the right-hand page (swNo 2) is shifted by one page width.
            if (getResources().getBoolean(R.bool.lands) && swNo == 2)
                noktaAyirOffset = screenW;

            // A single page, or the second of two pages, anchors the popup to the bottom.
            // Otherwise it is placed 48dp below this view's height.
            if (noOfOpenedWindow == 1 || (noOfOpenedWindow == 2 && sw.swNo == 2)) {
                kaydirmaPopupWindow.showAtLocation(SampleView.this, Gravity.BOTTOM, noktaAyirOffset + (screenW - dialogBoyutu) / 2, 0);
            } else
                kaydirmaPopupWindow.showAtLocation(SampleView.this, Gravity.NO_GRAVITY, noktaAyirOffset + (screenW - dialogBoyutu) / 2, (int) (screenH + (48 * metricsDensity)));

            // Opened in stopped state: the scroll runnable is removed, the play icon is shown, and
            // the hide button is made invisible.
            if (dur) {
                kaydirmaSuruyor = false;
                handler.removeCallbacks(rn);
                kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
                kaydirmaGizle.setVisibility(View.INVISIBLE);
                if (kaydirmaTuru == 1)
                    samePage(false);
            } else {
                kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
                kaydirmaGizle.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Styles 0 and 2 use the normal hareke face; all others use bold.
         */
        Typeface harekeTypeBul(int tur) {
            Typeface hareke_font = TypefaceVars.trado_hareke_bold;
            if (tur == 0 || tur == 2)
                hareke_font = TypefaceVars.trado_hareke_normal;
            return hareke_font;
        }

        Typeface harekeTypeBulArab(int tur) {
            Typeface hareke_font;
            hareke_font = TypefaceVars.trado_hareke_bold;
            // Latin-theme files always get the normal hareke face, whatever the style.
            if (temaGrupNoAl(this.fileName) == TemaGrup.LATIN_TEMA || tur == 0 || tur == 2)
                hareke_font = TypefaceVars.trado_hareke_normal;
            return hareke_font;
        }

        /**
         * fontKind 0, 1 and 2 select the times, trado and osman families. Style 4 is treated as
         * bold.
         */
        Typeface styleAyarla(int fontStyle, int fontKind) {
            switch (fontStyle) {
                case 0: // normal
                    if (fontKind == 0) {
                        return times;
                    } else if (fontKind == 1) {
                        return TypefaceVars.trado;
                    } else if (fontKind == 2) {
                        return osmanFont;
                    }
                    break;

                case 1: // kalın
                case 4:
                    if (fontKind == 0) {
                        return timesBold;
                    } else if (fontKind == 1) {
                        return tradoBold;
                    } else if (fontKind == 2) {
                        return osmanBold;
                    }
                    break;

                case 2: // italik
                    if (fontKind == 0) {
                        return timesItalic;
                    } else if (fontKind == 1) {
                        return TypefaceVars.tradoItalic;
                    } else if (fontKind == 2) {
                        return osmanItalic;
                    }
                    break;

                case 3: // kalın italik
                    if (fontKind == 0) {
                        return timesBoldItalic;
                    } else if (fontKind == 1) {
                        return tradoBoldItalic;
                    } else if (fontKind == 2) {
                        return osmanBoldItalic;
                    }
                    break;
            }

            // An unknown style falls back to the regular face of the family. An unknown kind falls
            // back to times.
            if (fontKind == 1) {
                return TypefaceVars.trado;
            } else if (fontKind == 2) {
                return osmanFont;
            }


            return times;
        }

        /**
         * Reads fontNo, latinStyle, latinSize, arabStyle, hasiyeStyle, the colours and fileName,
         * so those must be set first. The width tables are keyed by latinSize and osmSize, so
         * osmSize has to be computed before the osmanlica tables are built.
         */
        void font_init() {
            AssetManager assets = context.getAssets();
            // Cases 0 to 8 choose the Latin family. Any other fontNo leaves times and its variants
            // as they were, which is null on a first call.
            switch (fontNo) {
                case 0:
                    times = Typeface.createFromAsset(assets, "fonts/TIMES.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/TIMESI.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/TIMESBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/TIMESBI.TTF");
                    break;
                case 1:
                    times = Typeface.SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 2:
                    times = Typeface.createFromAsset(assets, "fonts/ARIAL.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/ARIALI.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/ARIALBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/ARIALBI.TTF");
                    break;
                case 3:
                    times = Typeface.createFromAsset(assets, "fonts/verdana.ttf");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/verdanai.ttf");
                    timesBold = Typeface.createFromAsset(assets, "fonts/verdanab.ttf");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/verdanaz.ttf");
                    break;
                case 4:
                    times = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    break;
                case 5:
                    times = Typeface.createFromAsset(assets, "fonts/souvenir2.ttf");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/souveniri2.ttf");
                    timesBold = Typeface.createFromAsset(assets, "fonts/souvenirbd2.ttf");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/souvenirbi2.ttf");
                    break;
                case 6:
                    times = Typeface.SANS_SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 7:
                    times = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                case 8:
                    times = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                default:
                    break;
            }
            TypefaceVars.latinLivaNur = Typeface.createFromAsset(assets, "fonts/livanur.ttf");
            TypefaceVars.trado = Typeface.createFromAsset(assets, "fonts/nurAndroidHareke.ttf");
            TypefaceVars.trado_hareke_normal = Typeface.createFromAsset(assets, "fonts/nurAndroidHarekeBos.ttf");
            TypefaceVars.trado_hareke_bold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHarekeBos.ttf");
            TypefaceVars.trado_degis = Typeface.createFromAsset(context.getAssets(), "fonts/TRADONUR.ttf");
            // In the Latin theme with a normal or italic Arabic style, the bold Arabic face reuses
            // the regular one, so no separate bold asset is loaded.
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA && (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC))
                tradoBold = TypefaceVars.trado;
            else
                tradoBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
            // No italic Arabic face is loaded. Italic variants alias the upright ones.
            TypefaceVars.tradoItalic = TypefaceVars.trado;
            tradoBoldItalic = tradoBold;
            // These file name prefixes always use osmanlica font 0, whatever the setting was.
            if (fileName.startsWith("ostefekkurname") || fileName.startsWith("ar") || fileName.startsWith("frs_"))
                osmanlicaFontNo2 = 0;
            // Only 0 and 1 are handled. Any other value leaves the osmanlica faces and osmSize
            // unchanged.
            if (osmanlicaFontNo2 == 0) {
                osmanFont = Typeface.createFromAsset(assets, "fonts/nurAndroidHareke.ttf");
                osmanBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
                osmanItalic = osmanFont;
                osmanBoldItalic = osmanBold;
                // Integer arithmetic, so odd sizes round down. For example, latinSize 17 gives 25.
                osmSize = latinSize * 3 / 2;
            } else if (osmanlicaFontNo2 == 1) {
                osmanFont = Typeface.createFromAsset(assets, "fonts/nurAndroidMumtaz2.ttf");
                osmanBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
                osmanItalic = osmanFont;
                osmanBoldItalic = osmanBold;
                osmSize = latinSize * 3 / 2;
            }
            sayfaArasiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sayfaArasiPaint.setTypeface(styleAyarla(latinStyle, 0));
            sayfaArasiPaint.setColor(latinRGB);
            // The alpha is set after setColor because setColor also replaces the alpha. 100 of 255
            // makes the page separator text faint.
            sayfaArasiPaint.setAlpha(100);


            latinPaints[0] = new PaintClass(0, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[1] = new PaintClass(1, styleAyarla(hasiyeStyle, 0), latinSize, hasiyeRGB);
            // Styles 0 and 1 (normal, bold) take the upright bold face; 2 and 3 take bold italic.
            // The 1.2 factor turns size 20 into 24.
            latinPaints[2] = new PaintClass(2, latinStyle <= 1 ? timesBold : timesBoldItalic, latinSize * 1.2f, latinRGB);
            latinPaints[3] = new PaintClass(3, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[4] = new PaintClass(4, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            // When the book has bold text, this type is drawn bold; otherwise it follows the
            // reader's Latin style.
            latinPaints[5] = new PaintClass(5, kitaptaBoldVar ? (latinStyle <= 1 ? timesBold : timesBoldItalic) : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[8] = new PaintClass(5, kitaptaBoldVar ? timesItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[9] = new PaintClass(5, kitaptaBoldVar ? timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            // For these prefixes, type 6 is drawn in the reader's style but enlarged. For all
            // other files it is drawn bold at normal size. With latinSize 20 the enlarged size is
            // 30.
            boolean metinBold = fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al");
            latinPaints[6] = new PaintClass(6, (metinBold) ? styleAyarla(latinStyle, 0) : timesBold, latinSize * (metinBold ? 1.5f : 1), latinRGB);
            // Drawn 2.5 times larger, so size 20 gives 50. It gets no width table.
            latinPaints[7] = new PaintClass(7, TypefaceVars.latinLivaNur, latinSize * 2.5f, latinRGB);
            // Latin width tables are not built for the osmanlica/arabic theme, and every Latin
            // paint then has a null table.
            if (temaGrupNoAl(fileName) != TemaGrup.OSM_ARB_TEMA) {
                latinFont0 = initFontArray(latinStyle);
                latinFont1 = initFontArray(hasiyeStyle);
                // The style argument is a Typeface constant: 1 is bold, 2 italic, 3 bold italic.
                // It mirrors the bold face picked for latinPaints[2] and [5].
                latinFont2 = initFontArray(latinStyle <= 1 ? 1 : 3);
                latinFont3 = latinFont0;
                latinFont4 = latinFont0;
                latinFont5 = initFontArray(latinStyle <= 1 ? 1 : 3);
                latinFont6 = initFontArray(metinBold ? latinStyle : 1);
                // Tables 7 and 8 match the italic and bold italic faces used by latinPaints[8] and
                // [9].
                latinFont7 = initFontArray(2);
                latinFont8 = initFontArray(3);
            } else {
                latinFont0 = null;
                latinFont1 = null;
                latinFont2 = null;
                latinFont3 = null;
                latinFont4 = null;
                latinFont5 = null;
                latinFont6 = null;
                latinFont7 = null;
                latinFont8 = null;
            }
            latinPaints[0].fontArray = latinFont0;
            latinPaints[1].fontArray = latinFont1;
            latinPaints[2].fontArray = latinFont2;
            latinPaints[3].fontArray = latinFont3;
            latinPaints[4].fontArray = latinFont4;
            latinPaints[5].fontArray = latinFont5;
            latinPaints[6].fontArray = latinFont6;
            latinPaints[7].fontArray = null;
            latinPaints[8].fontArray = latinFont7;
            latinPaints[9].fontArray = latinFont8;

            // Kur'an Type
            arabPaints[0] = new PaintClass(10, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[1] = new PaintClass(11, styleAyarla(hasiyeStyle, 1), arabSize, hasiyeRGB);
            arabPaints[2] = new PaintClass(12, arabStyle <= 1 ? tradoBold : tradoBoldItalic, arabSize, arabRGB);
            arabPaints[3] = new PaintClass(13, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[4] = new PaintClass(14, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[5] = new PaintClass(15, arabStyle <= 1 ? tradoBold : tradoBoldItalic, arabSize, arabRGB);
            arabPaints[6] = new PaintClass(16, tradoBold, arabSize, arabRGB);
            // hareke osmanlica
            harekePaintOsm[0] = new PaintClass(20, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[1] = new PaintClass(21, harekeTypeBul(hasiyeStyle), osmSize, hasiyeRGB);
            harekePaintOsm[2] = new PaintClass(22, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[3] = new PaintClass(23, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[4] = new PaintClass(24, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[5] = new PaintClass(25, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[6] = new PaintClass(26, harekeTypeBul(latinStyle), osmSize, latinRGB);
            // hareke kuran
            harekePaintArNormal = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, harekeRGB);
            harekePaintArHasiye = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, hasiyeRGB);
            // Esma
            esmaPaint = new PaintClass(40, styleAyarla(arabStyle, 1), arabSize, latinRGB);
            // Osmanlica Type
            osmPaints[0] = new PaintClass(50, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[1] = new PaintClass(51, styleAyarla(hasiyeStyle, 2), osmSize, hasiyeRGB);
            osmPaints[2] = new PaintClass(52, arabStyle <= 1 ? osmanBold : osmanBoldItalic, osmSize, latinRGB);
            osmPaints[3] = new PaintClass(53, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[4] = new PaintClass(54, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[5] = new PaintClass(55, arabStyle <= 1 ? osmanBold : osmanBoldItalic, osmSize, latinRGB);
            osmPaints[6] = new PaintClass(56, osmanBold, osmSize, latinRGB);

            // Types 0, 3 and 4 share one Arabic width table, so a width stored through one is seen
            // by all three.
            arabArray0 = initFontArrayArab(arabStyle);
            arabArray3 = arabArray0;
            arabArray4 = arabArray0;
            // arabArray1 and arabArray2 are only assigned in this theme. Elsewhere they keep their
            // earlier values, which are null on a first call.
            if (temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                arabArray1 = initFontArrayArab(hasiyeStyle);
                arabArray2 = initFontArrayArab(1);
                arabArray5 = arabArray2;
                arabArray6 = arabArray2;

            } else {
                arabArray5 = arabArray0;
                arabArray6 = arabArray0;
            }
            arabPaints[0].fontArray = arabArray0;
            arabPaints[1].fontArray = arabArray1;
            arabPaints[2].fontArray = arabArray2;
            arabPaints[3].fontArray = arabArray3;
            arabPaints[4].fontArray = arabArray4;
            arabPaints[5].fontArray = arabArray5;
            arabPaints[6].fontArray = arabArray6;

            // The osmanlica hareke paints reuse the Arabic width tables, not the osmanlica ones.
            harekePaintOsm[0].fontArray = arabArray0;
            harekePaintOsm[1].fontArray = arabArray1;
            harekePaintOsm[2].fontArray = arabArray2;
            harekePaintOsm[3].fontArray = arabArray3;
            harekePaintOsm[4].fontArray = arabArray4;
            harekePaintOsm[5].fontArray = arabArray5;
            harekePaintOsm[6].fontArray = arabArray6;
            harekePaintArNormal.fontArray = arabArray0;
            harekePaintArHasiye.fontArray = arabArray0;
            esmaPaint.fontArray = arabArray0;
            // Osmanlica width tables are only built in the osmanlica/arabic theme. Otherwise
            // osmPaints get whatever osmArray fields already hold.
            if (temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                osmArray0 = initOsmFontArray(latinStyle);
                osmArray1 = initOsmFontArray(hasiyeStyle);
                osmArray2 = initOsmFontArray(1);
                osmArray3 = osmArray0;
                osmArray4 = osmArray0;
                osmArray5 = osmArray2;
                osmArray6 = initOsmFontArray(1);
            }
            osmPaints[0].fontArray = osmArray0;
            osmPaints[1].fontArray = osmArray1;
            osmPaints[2].fontArray = osmArray2;
            osmPaints[3].fontArray = osmArray3;
            osmPaints[4].fontArray = osmArray4;
            osmPaints[5].fontArray = osmArray5;
            osmPaints[6].fontArray = osmArray6;

            boyamaSolidPaint = new Paint();
            // Solid and translucent paints for coloured marking. The translucent one is yellow at
            // alpha 50 of 255.
            boyamaSolidPaint.setColor(renkBelirle3(false));
            boyamaSeffafPaint = new Paint();
            boyamaSeffafPaint.setColor(Color.YELLOW);
            boyamaSeffafPaint.setAlpha(50);
            // Runs last, after every paint and width table is in place.
            prevLinesTypeListeOlustur();
        }

        /**
         * Reuses the Latin base while fontNo and latinSize are unchanged. A change builds a new
         * base with four fresh zeroed tables. Arrays handed out earlier keep pointing at the old
         * tables.
         */
        BaseFontArray initBaseArray(int fontNo) {
            if (latinBaseFont == null || (latinBaseFont.fontNo != fontNo || latinBaseFont.fontSize != latinSize)) {
                latinBaseFont = new BaseFontArray(fontNo, latinSize);
                latinBaseFont.fontNormal = initFontArraySifirla();
                latinBaseFont.fontBold = initFontArraySifirla();
                latinBaseFont.fontItalic = initFontArraySifirla();
                latinBaseFont.fontBoldItalic = initFontArraySifirla();
            }
            return latinBaseFont;
        }

        /**
         * Returns a new table of 1212 zeros. Each style gets its own table.
         */
        float[] initFontArraySifirla() {
            float[] fontArray = new float[LATIN_FONT_ARRAY_SIZE];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        /**
         * Despite its name, the argument is any Typeface style constant (0 to 3), and it selects a
         * table from the shared Latin base.
         */
        float[] initFontArray(int arabStyle) {
            return initBaseArray(fontNo).getArray(arabStyle);
        }

        /**
         * The Arabic base is keyed only by arabSize, not by fontNo. Italic shares the normal table
         * and bold italic shares the bold table, so only two tables exist.
         */
        BaseFontArray initArabBaseArray() {
            if (arabBaseFont == null || arabBaseFont.fontSize != arabSize) {
                arabBaseFont = new BaseFontArray(arabSize);
                arabBaseFont.fontNormal = initFontArrayArabSifirla();
                arabBaseFont.fontBold = initFontArrayArabSifirla();
                arabBaseFont.fontItalic = arabBaseFont.fontNormal;
                arabBaseFont.fontBoldItalic = arabBaseFont.fontBold;
            }
            return arabBaseFont;
        }

        /**
         * Returns a new table of 510 zeros.
         */
        float[] initFontArrayArabSifirla() {
            float[] fontArray = new float[ARAB_FONT_ARRAY_SIZE];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        float[] initFontArrayArab(int arabStyle) {
            return initArabBaseArray().getArray(arabStyle);
        }

        /**
         * Keyed by the osmanlica font number and osmSize. As with Arabic, italic variants share
         * the normal and bold tables.
         */
        BaseFontArray initOsmBaseArray(int fontNo) {
            if (osmBaseFont == null || osmBaseFont.fontNo != fontNo || osmBaseFont.fontSize != osmSize) {
                osmBaseFont = new BaseFontArray(fontNo, osmSize);
                osmBaseFont.fontNormal = initOsmFontArraySifirla();
                osmBaseFont.fontBold = initOsmFontArraySifirla();
                osmBaseFont.fontItalic = osmBaseFont.fontNormal;
                osmBaseFont.fontBoldItalic = osmBaseFont.fontBold;
            }
            return osmBaseFont;
        }

        /**
         * Returns a new table of 2930 zeros.
         */
        float[] initOsmFontArraySifirla() {
            float[] fontArray = new float[OSM_FONT_ARRAY_SIZE];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        float[] initOsmFontArray(int osmanStyle) {
            return initOsmBaseArray(osmanlicaFontNo2).getArray(osmanStyle);
        }

        /**
         * Fills the page from saved state. The file name, book name and page index default to "",
         * "" and 0 when nothing is stored.
         */
        void linesDoldur() {
            mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            fileName = mOkumaSettings.getString("Filename", "");
            kName = mOkumaSettings.getString("kName", "");
            pIndxInner[0] = mOkumaSettings.getInt("p_indx", 0);
            // Settings are read after the file name is known and before the file is opened,
            // because the text fill depends on both.
            settingsleriAl2();
            f_connection_ac();
            // Starts filling text at the stored page index. pIndxInner is a one-element holder for
            // that index.
            doldur_yazi(pIndxInner[0], false, false, false);
        }

        /**
         * A null buffer leaves fileSize at its previous value.
         */
        void f_connection_ac() {
            buff = f_connection_ac_inner(getContext(), fileName);
            if (buff != null)
                fileSize = buff.length;
        }

        /**
         * Returns the index just past the hedefEnter-th line end (ayet end for files named
         * "kuran..."), or buff.length if there are fewer. With ampersandeKadar on such files it
         * returns the first '&' instead.
         */
        int sayfadaEnterSay(int indx, int hedefEnter, boolean ampersandeKadar) {
            int entEnter=0;
            final boolean isKuran = this.fileName.startsWith("kuran");
            if(isKuran && ampersandeKadar) {
                while(indx<buff.length && buff[indx]!='&')//&
                    indx++;
            }else {
                while (indx < buff.length && entEnter < hedefEnter) {
                    if(isKuran) {
                        if (buff[indx] == (byte) 0xBC)//kuran'da ayet sonu işareti
                            entEnter++;
                    }else if (enterMi(buff[indx])) {
                        entEnter++;
                    }
                    indx++;
                }
            }
            return indx;
        }
    /**
     * Records the line under now_y and how far below that line's on-screen top the touch lies.
     * kaydirma_yap holds that offset constant while dragging.
     */
    void duzeltmeHesapla() {
        elleAltUstIlkSatirNo=y_pixelToLineNo(now_y);
        elleAltUStIlkDeltaY=now_y-(lines2.getMadde(elleAltUstIlkSatirNo).lineUstY+kaydirmaY);
        duzeltme=0;
        duzeltmeAyar=0;
    }
    /**
     * deltaY < 0 (finger moved up) takes lines off the top with nextSatirKaydir; deltaY > 0
     * prepends earlier lines with getPrevLines. upDownIstikamet remembers the last direction, so
     * the first move after a reversal is handled without the early-trigger threshold.
     */
    void kaydirma_yap(boolean duzeltmeyeGoreBasla){
        int deltaY=now_y-this.now_y_lugat-duzeltme;
        if(deltaY<0){//yukarı
            // Nothing is left to scroll in when there are no lines, or when at most three remain
            // and the last one already reaches the end of the file.
            if(lines2.getSize()==0  || (lines2.getSize()<=3 && lines2.getSonMadde().satirSonIndx+1>=fileSize))
                return;

            deltaY*=-1;
            if(upDownIstikamet==0) //ilk kaydırma
            {
                atanSatirNo=0;
                if(deltaY>=ilkSatir_y-ustYTemel)//çok erken tetiklenmesin
                    nextSatirKaydir(deltaY-ilkSatir_y); //aşağı satir atla ve değerlerini oluştur
                // Lines removed from the top shift indices down. This keeps elleAltUstIlkSatirNo
                // on the same line the finger grabbed.
                elleAltUstIlkSatirNo-=atanSatirNo;
                // Later deltas are measured from this point, so kaydirmaY restarts from
                // oncekiUstY.
                now_y_lugat=now_y;
                if(duzeltmeyeGoreBasla){
                    int astKesimeFarki=now_y-oncekiUstY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    duzeltmeAyar=elleAltUStIlkDeltaY-astKesimeFarki;
                }
            } else if(upDownIstikamet==2){
                nextSatirKaydir(deltaY-ilkSatir_y);
                elleAltUstIlkSatirNo-=atanSatirNo;
                now_y_lugat=now_y;
            }else {
                if(deltaY>=ilkSatir_y-ustYTemel) {//çok erken tetiklenmesin
                    nextSatirKaydir(deltaY - ilkSatir_y); //aşağı satir atla ve değerlerini oluştur
                    elleAltUstIlkSatirNo-=atanSatirNo;
                    now_y_lugat=now_y;
                }
            }
            kaydirmaY=oncekiUstY+now_y-now_y_lugat;
            if(duzeltmeyeGoreBasla){
                int astKesimeFarki=now_y-kaydirmaY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                // duzeltme keeps the finger's offset inside the grabbed line equal to the offset
                // recorded by duzeltmeHesapla.
                duzeltme=elleAltUStIlkDeltaY-astKesimeFarki-duzeltmeAyar;
                kaydirmaY=kaydirmaY-duzeltme;
            }
            upDownIstikamet=1;
            sw_invalidate();
        } else if(deltaY>0 ){//aşşa
            if(upDownIstikamet==0) //ilk kaydırma
            {
                getPrevLines(deltaY - ilkSatir_y, lines2.getMadde(0).satirBasIndx - 1); //önceki satırları getir
                // Lines inserted at index 0 push the grabbed line's index up by the same count.
                elleAltUstIlkSatirNo+=atanSatirNo;
                now_y_lugat=now_y;
                if(duzeltmeyeGoreBasla){
                    int astKesimeFarki=now_y+ilkSatir_y-ustYTemel-oncekiUstY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    duzeltmeAyar=elleAltUStIlkDeltaY-astKesimeFarki;
                }
            }else if(upDownIstikamet==1)
            {
                getPrevLines(deltaY-ilkSatir_y,lines2.getMadde(0).satirBasIndx-1);

                elleAltUstIlkSatirNo+=atanSatirNo;
                now_y_lugat=now_y;
            }
            else
            {
                // satirBasIndx 0 means the first line already starts the file, so there is nothing
                // earlier to prepend.
                if(deltaY>=ilkSatir_y-ustYTemel && lines2.getMadde(0).satirBasIndx>0) //çok erken tetiklenmesin
                {
                    getPrevLines(deltaY-ilkSatir_y,lines2.getMadde(0).satirBasIndx-1);
                    elleAltUstIlkSatirNo+=atanSatirNo;
                    now_y_lugat=now_y;
                }
            }
            kaydirmaY=now_y-now_y_lugat-ilkSatir_y+ustYTemel+oncekiUstY;
            if(duzeltmeyeGoreBasla){
                int astKesimeFarki=now_y-kaydirmaY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                duzeltme=elleAltUStIlkDeltaY-astKesimeFarki-duzeltmeAyar;
                kaydirmaY=kaydirmaY-duzeltme;
            }
            upDownIstikamet=2;
            sw_invalidate();
        }else //eşit olma durumu
            kaydirmaY=oncekiUstY;
    }

    /**
     * Walks back from indx to the nearest format marker and returns its style code, leaving the
     * marker's position in formatTaraInnerIndx. 0 means plain text, or that fileSize and buff
     * disagree, in which case a toast is shown.
     */
    int formatTara(int indx) {
        int sonAttan = -1;
        formatTaraInnerIndx = sonAttan;
        if (fileSize != buff.length) {
            Toast.makeText(getApplicationContext(), R.string.format_tara_hata, Toast.LENGTH_LONG).show();
            return 0;
        }
        boolean devamEt = true;
        int maxIndx = fileSize;
        if (indx >= maxIndx)
            indx = maxIndx - 1;
        int sonIndx = indx; //taramanın başladığı konum
        // Ordinary newlines do not end the scan; it steps past them and keeps going. It stops only
        // at another marker, or at a newline whose next two bytes are space+space or '%'+space.
        while (indx > 0 && devamEt) {
            // geriye doğru en yakın format işaretini ya da satır sonunu bul
            while (indx > 0) {
                byte ch = buff[indx];
                if (ch == '\n' || ch == '#' || ch == '{'
                        || ch == '}' || ch == '<' || ch == '>' || ch == (byte) 199
                        || ch == (byte) 200 || ch == (byte) 206 || ch == (byte) 207
                        || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 205
                        || ch == '\u001D' || ch == '\u001E'
                        || ch == '\u001F' || ch == '|' || ch == '\\'
                        || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                    break;
                }
                indx--;
            }
            if (buff[indx] == '\n') {
                if (indx < buff.length - 3 && (buff[indx + 1] == ' ' || buff[indx + 1] == '%') && buff[indx + 2] == ' ') {
                    int j = indx - 1;
                    while (j > 0) {
                        byte ch = buff[j];
                        if (ch == '#' || ch == '{' || ch == '}') {
                            break;
                        }
                        j--;
                    }
                    // A space-led line ends the style of a preceding '#' or '}', but not of an
                    // open '{', so the scan continues in that case.
                    if (buff[j] != '{') {
                        formatTaraInnerIndx = j;
                        return 0;
                    }
                }
                indx--;
            } else
                devamEt = false;
        }
        if (buff[indx] == '{' || buff[indx] == (byte) 199) {
            formatTaraInnerIndx = indx;
            return 1;
        } else if (buff[indx] == '<' || buff[indx] == (byte) 205) {
            formatTaraInnerIndx = indx;
            return 2;
        } else if (buff[indx] == '\u001D') {
            formatTaraInnerIndx = indx;
            return 6;
        } else if (buff[indx] == (byte) 207) {
            formatTaraInnerIndx = indx;
            return 5;
        }else if (buff[indx] == (byte) 208 || buff[indx] == '\u001E') {
            formatTaraInnerIndx = indx;
            return 3;
        }else if (buff[indx] == 31) {
            formatTaraInnerIndx = indx;
            return 4;
        }else if (buff[indx] == (byte) 209) {
            formatTaraInnerIndx = indx;
            return 10;
        } else if (buff[indx] == (byte) 202 || buff[indx] == '~') {
            formatTaraInnerIndx = indx;
            return examineForBold(indx + 1, sonIndx, buff[indx]);
        } else if (buff[indx] == '|') {
            formatTaraInnerIndx = indx;
            return 7;
        } else if (buff[indx] == '\\' || buff[indx] == (byte) 202 || buff[indx] == '\u007F') {
            formatTaraInnerIndx = indx;
            return examineForBold(indx + 1, sonIndx, buff[indx]);
        } else if (buff[indx] == '#') {
            int i = indx + 1;
            // Finds the end of the '#' line. If the following line starts with a space, the text
            // is plain.
            while (!enterMi(buff[i]))
                i++;
            if (buff[i + 1] == ' ') {
                formatTaraInnerIndx = i + 1;
                return 0;
            } else {
                while (indx > 0) {
                    byte ch = buff[indx];
                    if (ch == '{' || ch == '}' || ch == '<' || ch == '>'
                            || ch == (byte) 199 || ch == (byte) 200 || ch == (byte) 205 || ch == (byte) 204
                            || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 207
                            || ch == (byte) 206 || ch == (byte) 203
                            || ch == '\u001D' || ch == '\u001E' || ch == '\u001F' || ch == '\\' || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                        break;
                    } else if (enterMi(ch)) {
                        int j = indx + 1;
                        if (buff[j] == '#') {
                            while (!enterMi(buff[j]))
                                j++;
                        }
                        if (buff[j] == ' ') {
                            formatTaraInnerIndx = j;
                            return 0;
                        }
                    }
                    indx--;
                }
                if (buff[indx] == '\\' || buff[indx] == (byte) 202 || buff[indx] == '~' || buff[indx] == '\u007F') {
                    formatTaraInnerIndx = indx;
                    return examineForBold(indx + 1, sonIndx, buff[indx]);
                }
                formatTaraInnerIndx = indx;
            }
        } else
            formatTaraInnerIndx = indx;

        return 0;
    }

    /**
     * Scans back to the nearest marker. Only byte 203 selects arab; any other marker, or reaching
     * index 0, gives osmanlica.
     */
    LatArabOsm osmArabFormatTara(int indx) { //en yakın format işaretine göre arapça ya da osmanlıca
        if (indx >= buff.length)
            indx = buff.length - 1;
        while (indx > 0) {
            byte ch = buff[indx];
            if (ch == '#' || ch == '{'
                    || ch == '}' || ch == '<' || ch == '>' || ch == (byte) 199
                    || ch == (byte) 200 || ch == (byte) 205 || ch == (byte) 204
                    || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 207
                    || ch == (byte) 206 || ch == (byte) 203
                    || ch == '\u001D' || ch == '\u001E'
                    || ch == '\u001F' || ch == '|' || ch == '\\'
                    || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                break;
            }
            indx--;
        }
        if (buff[indx] == (byte) 203)
            return LatArabOsm.arab;
        else
            return LatArabOsm.osmanlica;
    }
    /**
     * Returns a single space when there is no word or satirNo is beyond the loaded lines.
     */
    String lugatStringYap(String ilkIsim, int satirNo) {
        if (ilkIsim != null && ilkIsim.length() > 0 && satirNo < lines2.getSize())
        {
            return lugatStringYapInner(fileName, ilkIsim);
        }
        return " ";
    }
        /**
         * Returns 0 when a newline followed by a space or byte 130 lies between the marker and
         * sonIndx, so the marker's style does not carry over into that new line. Otherwise '~'
         * gives 9, 0x7F gives 8, and anything else gives 5.
         */
        int examineForBold(int indx, int sonIndx, byte ch_) {
        if ((buff[sonIndx] == ' ' || buff[sonIndx] == (byte) 130) && enterMi(buff[sonIndx - 1]))
            return 0;
        while (indx<sonIndx-1) {
            if(enterMi(buff[indx]) && (buff[indx+1]==' ' || buff[indx+1]==(byte)130))
                return 0;
            indx++;
        }
        if (ch_ == (byte) 202)
            return 5;
        else if (ch_ == '\\')
            return 5;
        else if (ch_ == '~')
            return 9;
        else if (ch_ == '\u007F')
            return 8;
        return 5;
    }
    /**
     * Moves lines scrolled fully off the top into prevLines and relays out from the first visible
     * line. Example: heights 40,40,40 and kaydirmaY -90 give indx 2, oncekiUstY 120-40-90 = -10,
     * and two lines moved.
     */
    void elleSatirInit(){
        int abs_ = Math.abs(kaydirmaY);
        prevLinesTypeListeOlustur();

        if(abs_ > lines2.getMadde(0).satirGenisligi){
            int indx = 0;
            int satbas_y = 0;
            while(indx<lines2.getSize() && satbas_y<abs_){
                satbas_y+=lines2.getMadde(indx).satirGenisligi;
                indx++;
            }
            indx--;
            oncekiUstY = satbas_y - lines2.getMadde(indx).satirGenisligi - abs_;
            for(int i=0; i<indx; i++){
                prevLines.addMadde(lines2.getMadde(0));
                lines2.removeMaddeSade(0);
            }
        }else {
            oncekiUstY = kaydirmaY;
        }
        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true,false);
    }
    /**
     * Prepends earlier lines until their heights cover kalanY. atanSatirNo counts them for the
     * caller's index fix. The return value is the negative overshoot kalanY+kaydirmaY, or 0.
     */
    int getPrevLines(int kalanY, int sonIndx) {
        atanSatirNo = 0;
        // önceki satırlar mevcut ilk satıra bitişik değilse listeyi yeniden oluştur
        if (prevLines == null || (prevLines.getSize() > 0
                && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)) {
            prevLinesTypeListeOlustur();
        }
        if (prevLines.getSize() == 0)
            prewLinesDoldur(prevLines, sonIndx);
        if (prevLines.getSize() == 0)
            return 0;
        // The last entry of prevLines is the one nearest the current top, so it is taken first.
        do {
            lines2.addMadde(0, prevLines.getSonMadde());
            atanSatirNo++;
            prevLines.removeMaddeSade(prevLines.getSize() - 1);
            kalanY -= lines2.getMadde(0).satirGenisligi;
            if (kalanY > 0 && prevLines.getSize() == 0)
                prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
        } while (kalanY > 0 && prevLines.getSize() > 0);
        linesTipleri(lines2, true);
        KitapSayfaActivityNew.this.sayfaSetTitle(this);
        ilkSatir_y = lines2.getMadde(0).satirGenisligi + ustYTemel;
        int fark = kalanY + kaydirmaY;
        return fark < 0 ? fark : 0;
    }
    /**
     * Adds line heights from the scrolled top until event_y is passed. lugat_boyama_y1/y2 become
     * that line's top and its bottom minus line spacing, for highlighting.
     */
    int boyaSatirNoBul(float event_y){
        int satir_bas_y = kaydirmaY+ustYTemel;
        lugatBas.lugat_boyama_y1 = satir_bas_y;

        int satirAdedi=0;
        int interHesap = satirArasiHesapla(interSatir);
        while (satir_bas_y < event_y && satirAdedi < lines2.getSize()) {
            lugatBas.lugat_boyama_y1 = satir_bas_y;

            satir_bas_y += lines2.getMadde(satirAdedi).satirGenisligi;

            satirAdedi++;
        }
        if (satirAdedi > 0) {
            lugatBas.lugat_boyama_y2 = satir_bas_y-interHesap;
            lugatBas.lugat_satir_no = satirAdedi - 1;
            return satirAdedi-1;
        } else {
            lugatBas.lugat_boyama_y2 = lines2.getMadde(0).satirGenisligiSade;
            lugatBas.lugat_satir_no = 0;
        }
        return 0;
    }
        /**
         * Takes the word at kelime_no+1, falling back to the first word of the line above. It is
         * empty if it starts or ends with a line end, and is returned reversed.
         */
        String osmOncekiKelimeAl() {
            String ilkIsim="";
            if (lugatBas.lugat_kelime_no < lines2.getMadde(lugatBas.lugat_satir_no).words.size()-1)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no+1).trimmedWordText;
            else if (lugatBas.lugat_satir_no > 0)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no-1).words.get(0).trimmedWordText;
            if(ilkHarfEnterMi(ilkIsim) || sonHarfEnterMi(ilkIsim))
                ilkIsim="";
            return new StringBuilder(ilkIsim).reverse().toString();
        }
        /**
         * Mirror of osmOncekiKelimeAl using kelime_no-1, with the last word of the next line as
         * the fallback.
         */
        String osmSonrakiKelimeAl() {
            String ilkIsim="";
            if(lugatBas.lugat_kelime_no>0 && lugatBas.lugat_kelime_no <= lines2.getMadde(lugatBas.lugat_satir_no).words.size())
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no-1).trimmedWordText;
            else if (lugatBas.lugat_satir_no<lines2.getSize()-1)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no+1).words.get(lines2.getMadde(lugatBas.lugat_satir_no+1).words.size()-1).trimmedWordText;
            if(ilkHarfEnterMi(ilkIsim) || sonHarfEnterMi(ilkIsim))
                ilkIsim="";
            return new StringBuilder(ilkIsim).reverse().toString();
        }

        /**
         * Looks up the tapped word in the quick dictionary, first with up to two following words
         * and then with up to two preceding ones, and sets the paint range (lugatBas) to the
         * phrase found. A word shorter than two characters opens the popup with no result.
         */
        void lugataBakLatinKelime(String wrd) {

            if (wrd.length() >= 2) {
                String lgtStr = wrd;
                // These copies move forward as words are appended, while lugatBas keeps pointing
                // at the tapped word for the painting steps below.
                int satirNo = lugatBas.lugat_satir_no;//şimdiki satirNo'yu sakla
                int kelimeNo = lugatBas.lugat_kelime_no;//şimdiki kelimeNo'yu sakla
                List<WordType> list1 = lines2.getMadde(lugatBas.lugat_satir_no).words;
                // Only extend when the word ends in a letter, so punctuation closes the phrase,
                // and not when it is the last word of a line that ends in a line break.
                if (list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() > 0
                        && Character.isLetter(list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText
                        .charAt(list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() - 1))
                        && !(lugatBas.lugat_kelime_no == list1.size() - 1
                        && sonHarfEnterMi(lines2.getMadde(lugatBas.lugat_satir_no).lineTextStr))) {//son harf <cr> ise?
                    if (list1.size() > lugatBas.lugat_kelime_no + 1) {
                        lgtStr = lgtStr + " " + lugatStringYap(list1.get(lugatBas.lugat_kelime_no + 1).tabsizTrimmedWordText, lugatBas.lugat_satir_no);
                        kelimeNo += 1;
                    } else {
                        if (lines2.getSize() > lugatBas.lugat_satir_no + 1) {
                            lgtStr = lgtStr + " " + lugatStringYap(lines2.getMadde(lugatBas.lugat_satir_no + 1).words.get(0).tabsizTrimmedWordText,lugatBas.lugat_satir_no + 1);
                            satirNo += 1;
                            kelimeNo = 0;
                        }
                    }
                    // If nothing was appended, these indices still name the tapped word, so this
                    // second step appends nothing either.
                    List<WordType> list2 = lines2.getMadde(satirNo).words;
                    if (list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                            && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                            .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))
                            && !(kelimeNo == list2.size() - 1
                            && (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)))) {//son harf <cr> ise?

                        if (list2.size() > kelimeNo + 1) {
                            lgtStr = lgtStr + " " + lugatStringYap(list2.get(kelimeNo + 1).tabsizTrimmedWordText, satirNo);
                        } else {
                            if (lines2.getSize() > satirNo + 1) {
                                lgtStr = lgtStr + " " + lugatStringYap(lines2.getMadde(satirNo + 1).words.get(0).tabsizTrimmedWordText,satirNo + 1);
                            }
                        }
                    }
                }
                if (lgtStr.length() <= 0) return;

                String liste1;
                liste1 = qLugatGoster(lgtStr, false);
                // The result is read as "phrase:..."; the words before ':' give the match length.
                // Example: a match "take off" has 2 words, so the end of the paint range moves one
                // word past the tapped word.
                if (!liste1.equals("")) {//bulunan ifadenin kelime sayısına göre boyama sonunu ayarla
                    lugatBas.lugatBoyaSonSatirNo = lugatBas.lugat_satir_no;
                    String liste2 = liste1.substring(0, liste1.indexOf(':'));//şimdiki kelimeyi atamaya çalışıyoruz
                    if (liste2.contains(" ")) {
                        String[] lstArray;
                        lstArray = liste2.split(" ");
                        int tempSatirNo = lugatBas.lugat_satir_no;
                        int tempKelimeNo = lugatBas.lugat_kelime_no + 1;
                        for (int i = 1; i < lstArray.length; i++) {
                            if (lines2.getMadde(tempSatirNo).words.size() > tempKelimeNo) {
                                lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x +
                                        lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).wordTrimmedLen;
                                lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxSon;
                                tempKelimeNo++;
                            } else {
                                if (lines2.getSize() > tempSatirNo + 1) {
                                    tempSatirNo++;
                                    lugatBas.lugatBoyaSonSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(0).draw_x +
                                            lines2.getMadde(tempSatirNo).words.get(0).wordTrimmedLen;
                                    lugatBas.lugat_boyama_y2 = lines2.getMadde(tempSatirNo).satirGenisligiSade;
                                    lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).words.get(0).p_indxSon;
                                    // Word 0 of the new line was just used, so the next step
                                    // starts at word 1.
                                    tempKelimeNo = 1;
                                } else {
                                    lugatBas.lugatBoyaSonSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(lines2.getMadde(tempSatirNo).words.size() - 1).draw_x +
                                            lines2.getMadde(tempSatirNo).words.get(lines2.getMadde(tempSatirNo).words.size() - 1).wordTrimmedLen;
                                    lugatBas.lugat_boyama_y2 = lines2.getMadde(tempSatirNo).satirGenisligiSade;
                                    lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).getLastWord().p_indxSon;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Backward search: l0 collects up to two preceding words in front of the tapped
                // word. It stops at the start of the book, at a previous line ending in a line
                // break, or at a word not ending in a letter.
                String l0 = wrd;
                String l1 = "";
                satirNo = lugatBas.lugat_satir_no;
                kelimeNo = lugatBas.lugat_kelime_no;
                List<WordType> list2;
                if (kelimeNo > 0) {
                    list2 = lines2.getMadde(satirNo).words;
                    kelimeNo = kelimeNo - 1;
                } else {
                    if (satirNo > 0) {
                        satirNo = satirNo - 1;
                        if (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)) {
                            list2 = null;
                        } else {
                            list2 = lines2.getMadde(satirNo).words;
                            kelimeNo = list2.size() - 1;
                        }
                    } else {
                        list2 = null;
                    }
                }
                if (list2 != null
                        && list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                        && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                        .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))) {

                    if (Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText.charAt(0)))
                        l1 = list2.get(kelimeNo).tabsizTrimmedWordText;
                    else {
                        //baştaki harf olmayan karakteri at
                        String str = list2.get(kelimeNo).tabsizTrimmedWordText;
                        l1 = str.substring(1);
                    }

                    l0 = l1 + " " + l0;

                    if (kelimeNo > 0) {
                        kelimeNo = kelimeNo - 1;
                    } else {
                        if (satirNo > 0) {
                            satirNo = satirNo - 1;
                            if (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)) {
                                list2 = null;
                            } else {
                                list2 = lines2.getMadde(satirNo).words;
                                kelimeNo = list2.size() - 1;
                            }
                        } else {
                            list2 = null;
                        }
                    }
                    if (list2 != null
                            && list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                            && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                            .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))) {

                        if (Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText.charAt(0)))
                            l1 = list2.get(kelimeNo).tabsizTrimmedWordText;
                        else {
                            //baştaki harf olmayan karakteri at
                            String str = list2.get(kelimeNo).tabsizTrimmedWordText;
                            l1 = str.substring(1);
                        }
                        l0 = l1 + " " + l0;
                    }
                }
                String liste2 = "";//şimdiki kelimeyi atamaya çalışıyoruz

                if (l0.contains(" ")) {
                    boolean bulundu = false;
                    // With three words, the last word is cut to its first two letters
                    // (lastIndexOf(' ') + 3 keeps the space and two characters). Example: "put up
                    // with" becomes "put up wi". If that finds nothing, the first word is dropped
                    // and the two-word search runs.
                    if (l0.indexOf(' ') != l0.lastIndexOf(' ')) {//en az üç kelime var
                        String l0Kisa = l0.substring(0, Math.min(l0.lastIndexOf(' ') + 3, l0.length()));
                        // If quickLugatDosyaAc fails, no search runs and liste2 stays empty.
                        if (quickLugatDosyaAc(l0.charAt(0))) {
                            liste2 = quickLugatBul(l0Kisa, false,true,false);
                            if (liste2.length() > 0) {
                                bulundu = true;
                            } else {
                                l0 = l0.substring(l0.indexOf(' ')+1);
                            }
                        }
                    }
                    if (!bulundu && quickLugatDosyaAc(l0.charAt(0))) {
                        liste2 = quickLugatBul(l0, true,false, false);
                        //Sonuç yoksa, ilk boşluktan sonra en az iki harf kalana dek sondan harf kırparak tekrar ara
                        int tempInt1 = l0.indexOf(' ');
                        while (l0.length() > tempInt1 + 2) {
                            if (liste2.length() == 0) {
                                l0 = l0.substring(0, l0.length() - 1);
                                liste2 = quickLugatBul(l0, true,true, false);
                            } else {
                                break;
                            }
                        }
                    }
                }
                // l0 may have lost its first word at the three-word step, so its word count
                // matches the phrase that was found. Each extra word moves the paint start one
                // word back.
                if (!liste2.equals("")) {//bulunan ifadenin kelime sayısına göre boyama başını ayarla
                    String liste3 = l0;//şimdiki kelimeyi atamaya çalışıyoruz
                    if (liste3.contains(" ")) {
                        String[] lstArray;
                        lstArray = liste3.split(" ");
                        int tempSatirNo = lugatBas.lugat_satir_no;
                        // Start one word before the tapped word. Crossing a line updates
                        // lugatBoyaBasSatirNo, and on the first line the start stops at basX.
                        int tempKelimeNo = lugatBas.lugat_kelime_no - 1;
                        for (int i = 1; i < lstArray.length; i++) {
                            if (tempKelimeNo >= 0) {
                                lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x;
                                lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxBas;
                                tempKelimeNo--;
                            } else {
                                if (tempSatirNo > 0) {
                                    tempSatirNo = tempSatirNo - 1;
                                    tempKelimeNo = lines2.getMadde(tempSatirNo).words.size() - 1;
                                    lugatBas.lugatBoyaBasSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x;
                                    lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxBas;
                                    tempKelimeNo--;
                                } else {
                                    lugatBas.lugatBoyaBasSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).basX;
                                    lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(0).p_indxBas;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The forward and backward results are shown together, one per line.
                if (liste1.length() > 0) {
                    liste1 =liste1 + "\n" + liste2;
                } else {
                    liste1 = liste2;
                }

                // The quick-dictionary bytes are released once both searches are done. System.gc()
                // is only a request.
                bQuickLugat = null;System.gc();
                qLugatClass.qLugatPopupGoster(wrd, liste1, 1,false);
            } else {
                qLugatClass.qLugatPopupGoster(wrd, "", 1,false);
            }
        }

        /**
         * A null edNot creates a note covering vurgu1_pIndx..vurgu2_pIndx, with page and index
         * name taken from the tapped line. Otherwise only the alias and text of the given note
         * change. In both cases notes are reloaded and the same page is redrawn.
         */
        void notEkle(String nAlias, String nMetin, Notlar edNot) {
            if(edNot == null) {//yeni not ekleme
                Notlar ef = new Notlar();
                ef.kitapBoyamaBas = vurgu1_pIndx;//başlangıç
                ef.kitapBoyamaSon = vurgu2_pIndx;//bitis
                ef.fName = fileName;
                ef.kName = kName;
                ef.shNo = sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, envarRnkSozler > 0, rnkSayfaIndx);
                ef.fihristName = fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);

                kitapNotlarList.yeniNotEkle(nAlias, nMetin, ef);
            } else {
                edNot.notAlias = nAlias;
                edNot.notMetin = nMetin;
                kitapNotlarList.eskiNotuGuncelle(edNot);
            }
            kitapNotlariCek();
            samePage(false, true);

            Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.notlar_actitivty_12), Toast.LENGTH_LONG).show();
        }


        /**
         * Returns the positions in sayfaVurgulari of every highlight whose inclusive range
         * vurguBas..vurguSon holds iInd, in list order. It returns null, not an empty array, when
         * none match.
         */
        int[] basiliYerdekiVurguNoInner(int iInd) {
            ArrayList<Integer> vInts = new ArrayList<>();
            int vuNo = 0;
            for(VurguType vType : lines2.sayfaVurgulari){
                if(iInd >= vType.vurguBas && iInd <= vType.vurguSon)
                    vInts.add(vuNo);
                vuNo += 1;
            }

            if(vInts.size() > 0) {
                int ix=0;
                int[] vInts2 = new int[vInts.size()];
                for (int rw : vInts) {
                    vInts2[ix] = rw;
                    ix += 1;
                }
                return vInts2;
            } else {
                return null;
            }
        }

        /**
         * Basılan yerdeki kelimeyi kapsayan vurguların sayfaVurgulari içindeki sıra numaralarını döndürür; yoksa null
         * @return int[]
         */

        int[] basiliYerdekiVurguNo() {
            LineWordNo l1 = pixelsToLineWord(now_x, now_y);
            // Uses the middle byte of the tapped word. Example: p_indxBas 100 and p_indxSon 110
            // give 105.
            return basiliYerdekiVurguNoInner((l1.wrd.p_indxSon + l1.wrd.p_indxBas) / 2);
        }


        /**
         * Removes only the first highlight found. Its preference key has the form fileName + "@" +
         * vurguBas. Selection mode ends even when nothing was removed.
         */
        void vurguyuKaldir() {
            int[] vrgNo = basiliYerdekiVurguNo();
            if(vrgNo != null) {
                SharedPreferences.Editor edtr = kitapBoyama.edit();
                edtr.remove(fileName + "@" + lines2.sayfaVurgulari.get(vrgNo[0]).vurguBas);
                edtr.apply();
                boyamalariCek();
                samePage(false);
            }
            secimModuBitti();
        }


        /**
         * Vurgulanan metni ya da lugata baktırılan kelimeyi bsBuilder'a yazar.
         * Metnin latin olup olmadığını döndürür.
         */
        boolean secimMetniniCek(StringBuilder bsBuilder) {
            // The script of the first word decides the mode; later words of the other script are
            // skipped. Non-Latin words are turned into Unicode.
            boolean modLatdirKelime = true;

            //Önce vurguya göre denenecek
            if(vurgu1_pIndx > 0) {
                if(vurgu2_pIndx > 0) {
                    pIndxInner[0] = vurgu1_pIndx;
                    // The loop ends at fileSize, at vurgu2_pIndx or on an empty word. wordCekInner
                    // reads from pIndxInner[0].
                    while (pIndxInner[0] < fileSize && pIndxInner[0] < vurgu2_pIndx) {
                        String wrd = wordCekInner(pIndxInner, fileName, buff, false).wordText;
                        if (wrd.equals("")) break;
                        if (bsBuilder.length() == 0) modLatdirKelime = latinMiBul(wrd);
                        if (latinMiBul(wrd)) {
                            if (modLatdirKelime) bsBuilder.append(wrd);
                        } else {
                            if (!modLatdirKelime) bsBuilder.append(textFuncs.nurFontToUnicode(wrd));
                        }
                    }
                }
            } else {
                //Belirli bir vurgu yapılmamış ise sadece lugata baktırılmak istenen kelime bildirilmiş ise
                if(lugatBas.lugat_kelime_no >= 0
                        && lines2.getMadde(lugatBas.lugat_satir_no).words.size() > lugatBas.lugat_kelime_no){
                    String wrd = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).trimmedWordText;
                    bsBuilder.append(wrd);
                    return latinMiBul(wrd);
                }
            }

            String[] strAry = bsBuilder.toString().split(" ");
            // Example: 8 words are rebuilt as all 8 with a trailing space; 12 words keep the first
            // 10.
            if(strAry.length > 7){//uzun seçimi ilk kelimelerle sınırla
                bsBuilder.delete(0,bsBuilder.length());
                for(int i = 0; i < 10 && i < strAry.length; i++){
                    bsBuilder.append(strAry[i]);
                    bsBuilder.append(" ");
                }
            }
            return modLatdirKelime;
        }

        /**
         * Counts marker bytes from the index start found by fihristBul and returns 5 past the
         * position where the count reaches ayetNo - 1. Example: ayetNo 3 returns 5 past the second
         * marker. It returns 0 if the buffer ends first.
         */
        int ayeteGit(int kitapBasIndx,boolean sureMi,char dilBylm, int ayetNo) {
            int iInd = fihristBul(kitapBasIndx,dilBylm,sureMi);
            int aSayisi = 0;

            for(int i = iInd; i < buff.length; i++){
                if(buff[i] == -68) aSayisi += 1;//ayet başı
                if(aSayisi == ayetNo -1){
                    return i + 5;
                }
            }

            return 0;
        }

        /** Aradaki ayet sayısını döndürür */
        int aradakiAyetSayisi(int bas, int son) {
            int result = 0;

            while(son >= 0 && son > bas){
                if(buff[son] == -68)result += 1;//ayet başı
                son -= 1;
            }

            return result;
        }

        /** Ses çalınırken sesi çalınan kısmı sayfada belli etmekle görevli. */
        void seslendirmeBoyamaYerAyarla(int relativeIndx) {

            // The page is redisplayed when the play popup is showing or the spoken sentence lies
            // partly outside this page's byte range. Otherwise it is only repainted, and only if
            // sesTakipBoya is set.
            if(!sesTakipYok && ((playMenuPopup != null && playMenuPopup.isShowing())
                    || (cumleBasiSeslendir < lines2.getMadde(0).satirBasIndx)
                    || (cumleSonuSeslendir > lines2.getSonMadde().satirSonIndx))){
                satiraGoreDisplayEtInner(relativeIndx);
            } else {
                if(sesTakipBoya) sw_invalidate();
            }

        }

        /** sıradaki ilk ayetin sonlanma indexini döndürür. Yoksa -1 */
        int satirdaAyetSonuIndBul(int sBasIndx, int sonIndx){
            int result = -1;
            if(buff != null) {
                //Önce ayet başını, sonra ayet sonunu ara
                int i = sBasIndx;
                while (i < sonIndx){
                    if(buff[i] == -68) break;//ayet başı
                    i += 1;
                }
                while (i < sonIndx){
                    if(buff[i] == -69) break;//ayet sonu
                    i += 1;
                }
                // i == sonIndx means the range ran out, and that check keeps buff[i] from being
                // read there.
                if(i != sonIndx && buff[i] == -69){
                    if(i != sonIndx - 2) result = i;
                }
            }
            return result;
        }


        /** İki görünümden daha çok karakter içeren sayfanın karakter sayısının üç katını döndürür. */
        int maxCharNoHesapla() {
            int result = lines2.getSonMadde().satirSonIndx - lines2.getMadde(0).satirBasIndx;
            SampleView sw;
            if(swNo == 1) sw = sw2;
            else sw = sw1;
            if(sw != null){
                int result2 = sw.lines2.getSonMadde().satirSonIndx - sw.lines2.getMadde(0).satirBasIndx;
                if(result2 > result) result = result2 * 3;
                else result = result * 3;
            } else {
                result = result * 3;
            }
            return result;
        }

        /**
         * Returns the y distance from the page top to the line holding pIndx. It is negative above
         * the page and zero or positive on or below it. A result of 0 is also returned when pIndx
         * is out of reach, and callers treat 0 as not reachable.
         */
        int getYFromPIndx(int pIndx) {
            int yForRet = 0;
            if (lines2 == null || lines2.getSize() == 0) return 0;
            if (pIndx < lines2.getMadde(0).satirBasIndx) {

                int maxSatir = 0;

                // previous lines no longer end right before the page: rebuild them
                if (prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1) {
                    if (prevLines == null || prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)
                        prevLinesTypeListeOlustur();
                }

                if (prevLines.getSize() == 0) prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);

                LinesTypeListe prevLines1;
                maxSatir = maxCharNoHesapla();

                // extend backwards until pIndx is covered or the range gets too long
                while ((prevLines.getMadde(0).satirBasIndx > 0) && (prevLines.getMadde(0).satirBasIndx > pIndx)) {
                    // Caps backward layout at maxCharNoHesapla() bytes so that a far-away pIndx
                    // cannot lay out the whole file.
                    if (prevLines.getSonMadde().satirSonIndx - prevLines.getMadde(0).satirBasIndx >= maxSatir)
                        break;
                    prevLines1 = new LinesTypeListe(this);
                    prewLinesDoldur(prevLines1, prevLines.getMadde(0).satirBasIndx - 1);

                    // Prepending keeps prevLines in file order, so index 0 stays the earliest
                    // line.
                    prevLines.lines.addAll(0, prevLines1.lines);
                }

                if (prevLines.getMadde(0).satirBasIndx > pIndx) return 0;

                int i = 0;
                while (true) {
                    if (i >= prevLines.getSize()) break;
                    if (pIndx <= prevLines.getMadde(i).satirSonIndx) break;
                    i++;
                }

                if (i >= prevLines.getSize()) return 0;

                // Sums the heights from pIndx's line through the last prev line. With heights 30,
                // 30, 30 and pIndx in the second line this gives 60, and the method returns -60.
                while (i < prevLines.getSize()) {
                    yForRet = yForRet + prevLines.getMadde(i).satirGenisligi;
                    i++;
                }

                return -yForRet;


            } else {
                // A copy is made so that appending the lines after the page leaves lines2
                // unchanged.
                LinesTypeListe prevLines1 = new LinesTypeListe(this);
                prevLines1.lines.addAll(lines2.lines);

                int maxSatir = maxCharNoHesapla();
                // Looks ahead only when pIndx lies less than maxSatir bytes past the page end.
                if (pIndx > lines2.getSonMadde().satirSonIndx && pIndx - lines2.getSonMadde().satirSonIndx < maxSatir) {
                    LinesTypeListe linesTypeListe1 = new LinesTypeListe(this);
                    doldur_yazi_inner(buff, lines2.getSonMadde().satirSonIndx + 1, lines2.getSonMadde().satirSonIndx + maxSatir, linesTypeListe1, false, false, true, 0, fileName);
                    if (linesTypeListe1.getSonMadde().satirSonIndx < pIndx) return 0;
                    prevLines1.lines.addAll(linesTypeListe1.lines);
                }
                int yPoz = 0;
                // yPoz is the total height of all lines before the one that holds pIndx.
                for (LinesType linesType : prevLines1.lines) {
                    if (pIndx >= linesType.satirBasIndx && pIndx <= linesType.satirSonIndx)
                        return yPoz;
                    yPoz = yPoz + linesType.satirGenisligi;
                }
                return 0;
            }

        }

        void satiraGoreDisplayEtInner(int index) {
            int y = getYFromPIndx(index);
            // scroll when the position is reachable, otherwise lay the page out from it
            if (y != 0) {
                flingerYapManuallyCalculate(-y);
            } else {
                doldur_yazi(index, true, false, false);
                sw_invalidate();
            }
        }

        void samePage(boolean keepScroll) {
            samePage(keepScroll, false);
        }

        void samePage(boolean keepScroll, boolean flag) {
            if (lines2 == null) linesDoldur();
            if (lines2.getSize() > 0) {
                doldur_yazi(lines2.getMadde(0).satirBasIndx, keepScroll, false, flag);
            } else {
                doldur_yazi(0, false, false, flag);
            }
            sw_invalidate();
        }

        void samePageInnerIlkTamSatir() {
            if (lines2 == null) linesDoldur();
            if (lines2.getSize() > 0) {
                int kayma = ustYTemel + kaydirmaY;
                // first line that is fully visible after scrolling
                int ilkTamSatir = 0;
                while (true) {
                    if (ilkTamSatir >= lines2.getSize()) {
                        ilkTamSatir = 0;
                        break;
                    }
                    if (lines2.getMadde(ilkTamSatir).lineUstY + kayma >= 0) break;
                    ilkTamSatir++;
                }
                if (ilkTamSatir > 0) {
                    if (prevLines == null) prevLinesTypeListeOlustur();
                    // Lines moved into prevLines are taken out with removeMaddeSade. Lines dropped
                    // for good use removeMaddeRecyle.
                    for (int j = 0; j < ilkTamSatir; j++) {
                        prevLines.addMadde(lines2.getMadde(0));
                        lines2.removeMaddeSade(0);
                    }
                }
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            } else {
                doldur_yazi(0, false, false, false);
            }
            sw_invalidate();
        }

        /**
         * For right-to-left files, forward and backward are swapped. The same applies to the other
         * next/previous wrappers.
         */
        boolean nextPageKaydirmali() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return previousPageKaydirmali2();
            return nextPageKaydirmali2();
        }

        void ciftParmakBmpDoldur() {
            // The bitmap is reused while its height matches screenH. A height change recycles it
            // and creates a new one.
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
        }

        boolean nextPageKaydirmali2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            // draw the current page into the bitmap before moving on
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 2, fileName);
            if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4) {
                bmDrawable = new BitmapDrawable(getResources(), bm);
            }
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            sw_invalidate();
            return true;
        }

        boolean nextPageCurling() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return prevPageCurling2();
            return nextPageCurling2();
        }

        boolean nextPageCurling2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            // No sw_invalidate call here, unlike nextPageKaydirmali2.
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            return true;
        }

        void nextPage() {
            if (OkumaBaseActivity.sagdanSola(fileName)) {
                previousPage2();
            } else {
                nextPage2();
            }
        }

        void nextPage2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return;
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            sw_invalidate();
        }

        /**
         * After a backward fill, drops every line above the last line that starts with "#", so the
         * page begins at that marker. If there is no marker, nothing is removed.
         */
        void prevSayfaBasCut() {
            if (!OkumaBaseActivity.sayfaBasCutVar) return;
            if (lines2.getMadde(0).satirBasIndx == 0) return;
            // drop the lines above the last page-start marker
            int basIndx = -1;
            for (int j = lines2.getSize() - 1; j >= 0; j--) {
                if (lines2.getMadde(j).lineTextStr.startsWith("#")) {
                    basIndx = j;
                    break;
                }
            }
            for (int j = 0; j < basIndx; j++) {
                lines2.removeMaddeRecyle(0);
            }
        }

        void nextPageCut() {
            // index of the last line to keep; -1 keeps all
            int kesIndx = -1;
            if (OkumaBaseActivity.sayfaBasCutVar) {
                for (int j = 1; j < lines2.getSize(); j++) {
                    if (lines2.getMadde(j).lineTextStr.startsWith("#")) {
                        kesIndx = j - 1;
                        break;
                    }
                }
            } else {
                for (int j = 2; j < lines2.getSize(); j++) {
                    if (lines2.getMadde(j).sayfaSonuIsaretiVar) {
                        kesIndx = j;
                        break;
                    }
                }
            }
            if (kesIndx >= 0) {
                for (int j = lines2.getSize() - 1; j > kesIndx; j--) {
                    lines2.removeMaddeRecyle(j);
                }
            }
        }

        boolean previousPageKaydirmali() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return nextPageKaydirmali2();
            return previousPageKaydirmali2();
        }

        boolean previousPageKaydirmali2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return false;
            if (lines2.getMadde(0).satirBasIndx <= 0) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 1, fileName);
            if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4) {
                bmDrawable = new BitmapDrawable(getResources(), bm);
            }
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            // If the backward fill gave fewer than three lines and started within the first three
            // bytes, the first page is laid out instead.
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                // too little before this page: start from the first page
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            sw_invalidate();
            return true;
        }

        boolean prevPageCurling() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return nextPageCurling2();
            return prevPageCurling2();
        }

        boolean prevPageCurling2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return false;
            if (lines2.getMadde(0).satirBasIndx <= 0) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            return true;
        }

        void previousPage() {
            if (OkumaBaseActivity.sagdanSola(fileName)) {
                nextPage2();
            } else {
                previousPage2();
            }
        }

        void previousPage2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return;
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            sw_invalidate();
        }

        void nextPageKaydir() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return;
            if (lines2.getSize() == 0) previousPage();
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            // bm now holds the old page while lines2 holds the next one. No invalidate is done
            // here.
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
        }

        /**
         * Drops top lines until kaydirma is used up or only one line remains, and returns the
         * leftover offset. The height subtracted each round is that of the new first line. Take
         * kaydirma 50 with heights 30, 30: after two rounds kaydirma is -10 and the method returns
         * 10 - 30 = -20.
         */
        int nextSatirKaydir(int kaydirma) {
            atanSatirNo = 0;
            if (lines2.getSize() == 0) return 0;
            // how many scrolled-off lines are kept in prevLines
            int prevMax = lines2.getSize() / 5 + 1;
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) {
                // end of file: shift by a single line only
                if (lines2.getSize() > 3) {
                    int satirGenisligi;
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        while (prevLines.getSize() > prevMax) {
                            prevLines.removeMaddeRecyle(0);
                        }
                        satirGenisligi = lines2.getMadde(0).satirGenisligi;
                        kaydirma -= satirGenisligi;
                    } else {
                        satirGenisligi = 0;
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    // The remaining lines move up by the removed line's height, so their lineUstY
                    // stays relative to the new top.
                    Iterator<LinesType> iterator = lines2.lines.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().lineUstY -= satirGenisligi;
                    }
                    return -kaydirma - satirGenisligi;
                }
                return 0;
            }
            int satirGenisligi;
            do {
                if (prevLines != null) {
                    prevLines.addMadde(lines2.getMadde(0));
                    while (prevLines.getSize() > prevMax) {
                        prevLines.removeMaddeRecyle(0);
                    }
                }
                lines2.removeMaddeSade(0);
                atanSatirNo++;
                satirGenisligi = lines2.getMadde(0).satirGenisligi;
                kaydirma -= satirGenisligi;
            } while (lines2.getSize() > 1 && kaydirma > 0);
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            return -kaydirma - satirGenisligi;
        }

        void previousSatir() {
            if (lines2.getMadde(0).satirBasIndx <= 0) return;
            if (KitapSayfaActivityNew.this.takipClassNew != null) {
                KitapSayfaActivityNew.this.takipClassNew.sesTakibiYap = false;
            }
            doldur_yazi_prevNew(false, lines2.getMadde(0).satirBasIndx - 1);
            sw_invalidate();
        }

        // moves pIndx to the start of the laid-out line containing it
        int duzgun_p_indx_bul(int pIndx) {
            // An index past the buffer falls back to the start of the file.
            if (pIndx >= buff.length) pIndx = 0;
            // An index that already follows a line break is a line start as it is.
            if (pIndx == 0 || pIndx > 0 && OkumaBaseActivity.enterMi(buff[pIndx - 1])) return pIndx;
            pIndxInner[0] = pIndx;
            KitapSayfaActivityNew.this.wordCekInner(pIndxInner, fileName, buff, OkumaBaseActivity.tefekkurModu);
            // The index left by wordCekInner is used as the end of the layout range.
            int kelimeSonu = pIndxInner[0];
            int satirBas = pIndx;
            // Scans back from pIndx to the previous line break, or to -1 at the start of the file.
            for (; satirBas >= 0 && !OkumaBaseActivity.enterMi(buff[satirBas]); satirBas--) {}
            if (satirBas != kelimeSonu - 1) satirBas++;
            if (satirBas < 0) satirBas = 0;
            LinesTypeListe liste = new LinesTypeListe(this);
            // Lays out from the paragraph start up to kelimeSonu and returns where the last line
            // begins. If the layout is empty, kelimeSonu itself is returned.
            doldur_yazi_inner(buff, satirBas, kelimeSonu, liste, false, false, true, 0, fileName);
            if (liste.getSize() > 0) return liste.getSonMadde().satirBasIndx;
            return kelimeSonu;
        }

        // lays out the paragraph that ends at sonIndx
        void prewLinesDoldur(LinesTypeListe liste, int sonIndx) {
            // The scan starts before sonIndx, so a line break at sonIndx belongs to this
            // paragraph. If the byte just before sonIndx is a break, the range starts on that
            // break.
            int basIndx = sonIndx - 1;
            for (; basIndx >= 0 && !OkumaBaseActivity.enterMi(buff[basIndx]); basIndx--) {}
            if (basIndx != sonIndx - 1) basIndx++;
            if (basIndx < 0) basIndx = 0;
            doldur_yazi_inner(buff, basIndx, sonIndx, liste, false, false, true, 0, fileName);
        }

        // fills liste backwards from sonIndx until the screen height is used up
        void doldur_yazi_prewNew_inner(LinesTypeListe liste, int sonIndx) {
            int ustY = ustYTemel;
            boolean devam = true;
            int altY = 0;
            LinesTypeListe parca;
            // Each pass lays out the paragraph before the previous one and continues from one byte
            // before its first line.
            for (; sonIndx >= 0 && devam; sonIndx = parca.getMadde(0).satirBasIndx - 1) {
                parca = new LinesTypeListe(this);
                prewLinesDoldur(parca, sonIndx);
                int minGenislik = Integer.MAX_VALUE;
                // Takes lines bottom-up and prepends each line whose bottom still fits within
                // screenH.
                for (int j = parca.getSize() - 1; devam && j >= 0 && altY < screenH; j--) {
                    altY = parca.getMadde(j).satirGenisligiSade + ustY;
                    ustY += parca.getMadde(j).satirGenisligi;
                    if (parca.getMadde(j).satirGenisligi < minGenislik) {
                        minGenislik = parca.getMadde(j).satirGenisligi;
                    }
                    if (altY <= screenH) {
                        liste.addMadde(0, parca.getMadde(j));
                        // Stops once the space left is smaller than the smallest line height seen
                        // in this paragraph.
                        if (screenH - ustY >= minGenislik) continue;
                    }
                    devam = false;
                }
            }
            linesTipleri(liste, true);
        }


        void doldur_yazi_prevNew(boolean prev, int sayfaBasIndx) {
            linesTypeListeOlustur();
            if(!prev) {
                // A page start on a line-end byte is kept only when the byte before it is also a
                // line end; otherwise layout starts one byte earlier.
                if(sayfaBasIndx > 0 && enterMi(buff[sayfaBasIndx])) {
                    if(enterMi(buff[sayfaBasIndx-1]))
                        doldur_yazi(sayfaBasIndx, true, false, false);
                    else
                        doldur_yazi(sayfaBasIndx - 1, true, false, false);
                } else
                    doldur_yazi(sayfaBasIndx - 1, true, false, false);

                return;
            }
            doldur_yazi_prewNew_inner(lines2, sayfaBasIndx);
            // If the first line begins at index 0 or before, the page is laid out again forward
            // from the start of the buffer.
            if(lines2.getSize() > 0 && lines2.getMadde(0).satirBasIndx <= 0) {
                doldur_yazi(0, false, false, false);
            } else {

                if(lines2.getSize() > 0) {
                    String sayfaNo = sayfayiBulInner();
                    KitapSayfaActivityNew.this.sayfaSetTitle(this);
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBasFileName = fileName;
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBaskName = kName;
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;
                    ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                    // ustYTemel is added only when no scroll is running, so a scroll in progress
                    // keeps the bare line height.
                    if(!kaydirmaSuruyor)
                        ilkSatir_y += ustYTemel;

                    // SayacClass is created only once, so envarRnkSozler and ilkAcilis are taken
                    // from the first page shown.
                    if(KitapSayfaActivityNew.this.sayacClass == null) {
                        KitapSayfaActivityNew.this.sayacClass =
                                new SayacClass(KitapSayfaActivityNew.this,
                                        fileName, mainLinearContainer,
                                        envarRnkSozler, ilkAcilis);
                    }
                    // sayfaNo must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    KitapSayfaActivityNew.this.sayacClass.sayacPopupGoster(Integer.parseInt(sayfaNo));

                } else
                    ilkSatir_y = 0;
            }
        }

        String sonSayfaBul() { // istenirse dosyanin sonuna geldikten sonraki sayfa index bulunur.
            if(buff == null) return "";

            // When envarRnkSozler is positive the last page comes from the table, e.g. length 5
            // gives "4"; with no table the result is empty.
            if(envarRnkSozler > 0) {
                if(rnkSayfaIndx != null)
                    return "" + (rnkSayfaIndx.length - 1);
                else
                    return "";
            }
            // pIndxInner is a one-element in/out index; sayfaBasiniBul moves it to the start of
            // the last page.
            pIndxInner[0] = buff.length-1;
            sayfaBasiniBul();
            return sayfayiBul(buff, pIndxInner[0],
                    envarRnkSozler > 0, rnkSayfaIndx);

        }

        void kaydirma_yap2(int kayma) { //kayma miktari kadar genislik kaydir
            // Once the scroll passes the first line's height, the view moves one line and saves
            // the position; until then it only shifts by kayma pixels.
            if(Math.abs(kaydirmaY) >= ilkSatir_y) {
                nextSatirKaydir(0);
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
            } else {
                kaydirmaY -= kayma;
                sw_invalidate();
            }
        }

        // sayfayi kaydirma metodu
        void kaydirma_yap3(int kayma) { //kayma miktari kadar ekran yüksekligi kadar kaydir
            if(kaydirmaY >= screenH) {
                kaydirmaY = 0;
            }
            if(kaydirmaY == 0) {
                nextPageKaydir();
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
                // A value of 1 marks the page as already turned, so later calls add kayma until a
                // full screen height is reached.
                kaydirmaY = 1;
                sw_invalidate();
            } else {
                kaydirmaY += kayma;
                sw_invalidate();
            }
        }

        int getFormatNoParagSonu(byte cd, int formatNo) {
            if (cd == '>' || cd == '}' || cd == -52 || cd == -50 || cd == -56) {
                formatNo = 0;//sayi type kaydedilmemeli
                return formatNo;
            }
            if (formatNo == 6 && enterMi(cd)) {
                formatNo = 0;
                return formatNo;
            }
            if (formatNo == 5 || formatNo == 9 || formatNo == 8) {
                int indx = pIndxInner[0];
                // A line starting with '#' is skipped, and the check uses the first byte of the
                // next line.
                if((indx < buff.length) && buff[indx] == '#') {
                    while (!enterMi(buff[indx])) {//satir sonu yoksa...
                        indx++;//sonraki satir alinir
                    }
                    indx++;//yeni satirdaki ilk karakter siradaki
                }

                // Formats 5, 9 and 8 carry past a line end unless the next text starts with '<',
                // '{', '#', a space or byte 130.
                if ((indx < buff.length && (buff[indx] == '<' ||
                        buff[indx] == '{' ||
                        buff[indx] == '#' ||
                        buff[indx] == ' ' ||
                        buff[indx] == (byte)130))) {
                    formatNo = 0;
                }
            }
            return formatNo;
        }


        int getFormatNo(byte cd, int formatNo) {
            if (cd == '>' || cd == '}' || cd == -52 || cd == -50 || cd == -56) {
                formatNo = 0;//sayi type kaydedilmemeli
            } else if (formatNo == 6 && enterMi(cd)) {
                formatNo = 0;
            } else if (cd == '\\' || cd == -54) {
                formatNo = 5;
            } else if (cd == '~') {
                formatNo = 9;
            } else if (cd == (char) 127) {
                formatNo = 8;
            }
            return formatNo;
        }

        Bitmap tarihceResimVerInner(int resimNo, int basaGeriKadarGit) {
            Bitmap bm;
            int bugun;
            // Sign files are tested before the "en" prefix, so "ensigns" names get image 0, not
            // 50000 plus.
            if (fileName.contains("isarat") || fileName.contains("ensigns")) {
                resimNo = 0;//isaret dosyasinda
            } else if (fileName.startsWith("os")) {
                // Each prefix moves the number into its own range, e.g. an "os" file with image 7
                // asks for 10007.
                resimNo = 10000 + resimNo; //osmanliF
            } else if (fileName.startsWith("ortak")) {
                resimNo = 20000 + resimNo;
            } else if (fileName.startsWith("al")) {
                resimNo = 30000 + resimNo;
            } else if (fileName.startsWith("ar")) {
                resimNo = 40000 + resimNo;
            }
            else if (fileName.startsWith("en")) {
                resimNo = 50000 + resimNo;
            } else if (fileName.startsWith("ru_")) {
                resimNo = 60000 + resimNo;
            }

            bm = tarihceResimCek(resimNo);
            // With no image, the code scans back for '#' or '@'; '#' asks for resimNo*10+1, e.g.
            // 100071, otherwise resimNo*10+2.
            if(bm == null) {
                boolean bulduk = false;
                while(basaGeriKadarGit >= 0 && !bulduk) {
                    bugun = buff[basaGeriKadarGit];
                    if( bugun == '#' || bugun == '@')
                        bulduk = true;
                    else
                        basaGeriKadarGit--;
                }
                if(buff[basaGeriKadarGit] == '#')
                    bm = tarihceResimCek(resimNo * 10 + 1);
                else
                    bm = tarihceResimCek(resimNo * 10 + 2);
            }

            return bm;
        }

        /**
         * This overload passes -1 as the last argument.
         */
        void doldur_yazi_inner(byte[] b, int okuIndx, int sayfaBasIndx, LinesTypeListe lines2, boolean prev, boolean guncellemeyeBak, boolean oku, int width, String oqunanBolum) {
            doldur_yazi_inner(b, okuIndx, sayfaBasIndx, lines2, prev, guncellemeyeBak, oku, width, oqunanBolum, -1);
        }

        void doldur_yazi_inner(byte[] kitapByte, int kitapByteBasIndx, int kitapByteSonIndx, LinesTypeListe oLines, boolean ufakFont, boolean sadeceGor, boolean sadeceArttir, int ustArtis, String dipNotDurumu, int dipNotOncekiSatirNo) {
            // During a type-0 scroll the lines are laid from the top of the view instead of
            // ustYTemel.
            int ustY = OkumaBaseActivity.kaydirmaTuru == 0 && kaydirmaSuruyor ? 0 : ustYTemel;

            if (ufakFont) {
                if (!sadeceGor) {
                    // Trailing lines whose top lies below the screen are dropped, but at least one
                    // line is always kept to continue from.
                    while (lines2.getSize() > 1 && lines2.getSonMadde().lineUstY + ustY > screenH)
                        lines2.removeMaddeSade(lines2.getSize() - 1);
                }
                if (lines2.getSize() > 0) {
                    kitapByteBasIndx = lines2.getSonMadde().satirSonIndx;
                    int sonrakiIndx = kitapByteBasIndx + 1;
                    // a last line made of a single index holding "#" is started again from that index
                    if (sonrakiIndx <= 0 || lines2.getSonMadde().satirBasIndx != lines2.getSonMadde().satirSonIndx || !lines2.getSonMadde().lineTextStr.contains("#"))
                        kitapByteBasIndx = sonrakiIndx;
                }
            }

            // A negative start, such as one past a line ending at -1, is clamped to the first
            // byte.
            if (kitapByteBasIndx < 0) kitapByteBasIndx = 0;
            pIndxInner[0] = kitapByteBasIndx;

            // A negative format number means the previous line's format is unknown, so it is
            // worked out from the start index.
            if (dipNotOncekiSatirNo < 0) dipNotOncekiSatirNo = formatTara(kitapByteBasIndx);
            OkumaBaseActivity.osmArabTakip = LatArabOsm.latin;
            if (OkumaBaseActivity.kitapArabiFormatta(dipNotDurumu))
                OkumaBaseActivity.osmArabTakip = osmArabFormatTara(pIndxInner[0]);

            int satirArasi = satirArasiHesapla(interSatir);
            int paragArasi = paragArasiHesapla(interParag);
            LinesType linet = new LinesType(pIndxInner[0], dipNotOncekiSatirNo, satirArasi, paragArasi);

            int satirSiddetiT;
            int ikinciSatirGenisligi;
            int yaziLen;
            if (ufakFont && lines2.getSize() > 0) {
                ustY += lines2.getSonMadde().lineUstY + lines2.getSonMadde().satirGenisligi;

                satirSiddetiT = lines2.getMadde(0).satirGenisligi;
                ikinciSatirGenisligi = lines2.getSize() > 1 ? lines2.getMadde(1).satirGenisligi : 0;
                // In sadeceGor mode the allowed overflow is twice the first line plus the second
                // line plus ustArtis. With heights 40 and 30 and ustArtis 10 that is 40*2+30+10 =
                // 120 pixels below tmpInt.
                yaziLen = sadeceGor ? satirSiddetiT * 2 + ikinciSatirGenisligi + ustArtis : 0;
            } else {
                satirSiddetiT = 0;
                ikinciSatirGenisligi = 0;
                yaziLen = 0;
            }

            if (sadeceGor) {
                // sadeceGor stops only on a negative height. Otherwise layout stops when the start
                // is already below the screen.
                if (screenH < 0) return;
            } else if (ustY > screenH) return;

            // When sadeceGor is false, yaziLen stays 0, so with sadeceArttir the int sum on the
            // left can never exceed Integer.MAX_VALUE and the height check never returns.
            int tmpInt = sadeceArttir ? Integer.MAX_VALUE : screenH;
            // how many lines may still overflow the bottom limit
            int tasmaHakki = sadeceGor ? 2 : 0;

            while (this.pIndxInner[0] < kitapByteSonIndx) {
                WordType word = null;
                int rnkSayfaNo;

                // A page-number word is put in only at the start of an empty line, and only if the
                // last stored line does not already begin at this index, so the same number is not
                // inserted twice.
                if (linet.lineTextBuilder.length() == 0 && rnkSayfaIndx != null && !OkumaBaseActivity.sayfaNoGizle1 && (oLines.getSize() == 0 || oLines.getSonMadde().satirBasIndx != pIndxInner[0]) && (rnkSayfaNo = rnkSayfaBasiMi(pIndxInner[0])) > 0) {
                    word = KitapSayfaActivityNew.this.wordCekInner(pIndxInner[0], "\u200c#" + rnkSayfaNo + "\n");
                }

                if (word == null)
                    word = KitapSayfaActivityNew.this.wordCekInner(pIndxInner, fileName, kitapByte, OkumaBaseActivity.tefekkurModu);

                boolean dipNotGoster = false;
                if (OkumaBaseActivity.wCh == '{' || (OkumaBaseActivity.wCh == (byte) 199 &&
                        (word.wordText.contains("\uc73b") ||
                                word.wordText.contains("\uc740")
                        ))) {
                    if (word.wordText.contains("[*]") || word.wordText.contains("\uc740\uc860\uc741")) {

                        dipNotGoster = !aramaVar && mainAramaAltPanel.getVisibility() != View.VISIBLE && dipNotGizle;

                        if (dipNotGoster) {
                            // "}" goes in before the last character, so "[*]a" becomes "[*]}a".
                            if (word.wordText.contains("[*]"))
                                word.wordTextEkle(word.wordText.substring(0, word.wordText.length() - 1) + "}" + word.wordText.substring(word.wordText.length() - 1));
                            else
                                word.wordTextEkle("\uc85d" + word.wordText);
                        }
                    } else if (OkumaBaseActivity.hasiyeGizle && osmLatSecimVarInt == 0 && !aramaVar && !seslendirmeSecimVar && mainAramaAltPanel.getVisibility() == View.GONE) {
                        if (OkumaBaseActivity.wCh == '{') {
                            word.wordTextEkle(word.wordText.substring(0, word.wordText.length() - 1) + "}" + word.wordText.substring(word.wordText.length() - 1));
                            dipNotGoster = true;
                        } else if (OkumaBaseActivity.wCh == (byte) 199 && word.wordText.contains("\uc73b")) {
                            word.wordTextEkle("\uc85d" + word.wordText.trim());
                            dipNotGoster = true;
                        }
                    }
                }

                // Past the end of the book nothing is read and the word has no text at all.
                if (word == null || word.wordText == null || word.wordText.equals("")) return;

                // wCh selects the paint type of the line. The value is also kept in
                // dipNotOncekiSatirNo so the next line and the next call start with it. A wCh
                // matching no branch keeps the previous type.
                if (OkumaBaseActivity.wCh == 0 && word.wordText.startsWith("  ") && dipNotOncekiSatirNo != 1) {
                    linet.paintType = 0;
                    dipNotOncekiSatirNo = 0;
                } else if (OkumaBaseActivity.wCh == 123 || OkumaBaseActivity.wCh == (byte) 199) {
                    linet.paintType = 1;
                    dipNotOncekiSatirNo = 1;
                } else if (OkumaBaseActivity.wCh == 60 || OkumaBaseActivity.wCh == (byte) 205) {
                    linet.paintType = 2;
                    dipNotOncekiSatirNo = 2;
                } else if (OkumaBaseActivity.wCh == 30 || OkumaBaseActivity.wCh == (byte) 208) {
                    linet.paintType = 3;
                    dipNotOncekiSatirNo = 3;
                } else if (OkumaBaseActivity.wCh == 31) {
                    linet.paintType = 4;
                    dipNotOncekiSatirNo = 4;
                } else if (OkumaBaseActivity.wCh == (byte) 209) {
                    linet.paintType = 10;
                    dipNotOncekiSatirNo = 10;
                } else if (OkumaBaseActivity.wCh == 29 || OkumaBaseActivity.wCh == (byte) 207)
                {
                    linet.paintType = 6;
                    dipNotOncekiSatirNo = 6;
                } else if (OkumaBaseActivity.wCh == 124) {
                    linet.paintType = 7;
                    dipNotOncekiSatirNo = 7;
                }
                // Words holding "#" always use paint 0, whatever the line format is.
                word.paintNoAta(word.wordText.contains("#") ? 0 : dipNotOncekiSatirNo);
                if (word.latinMi) {
                    word.latArabOsm = LatArabOsm.latin;
                    word.wordLenYerlestir(this);
                    if (word.trimmedWordText.equals("@")) {
                        // The text sayfayiBul returns here must be a plain integer, or
                        // Integer.parseInt throws NumberFormatException and layout stops.
                        int tarihceNo = Integer.parseInt(KitapSayfaActivityNew.this.sayfayiBul(kitapByte, word.p_indxBas, false, null));
                        word.wordLen	 =	word.wordTrimmedLen	=	screenW;
                        linet.wordEkle(word);
                        // Image height is the smaller of half the screen and 200 times the density
                        // truncated to int. With density 2.75 and screenH 1000, (int)2.75 = 2, so
                        // 400 is used over 500.
                        int resimYuksekligi = screenH / 2 >= (int) metricsDensity * 200 ? (int) metricsDensity * 200 : screenH / 2;
                        linet.satirGenisligiSade = resimYuksekligi;
                        linet.satirGenisligi = resimYuksekligi;

                        Bitmap resBmp = tarihceResimVerInner(tarihceNo, word.p_indxBas - 3);
                        // Width keeps the bitmap's aspect ratio at the chosen height. An 800x400
                        // bitmap drawn 400 high becomes 800 wide.
                        linet.satirBmp = Bitmap.createScaledBitmap(resBmp, (int) (resimYuksekligi * (resBmp.getWidth() * 1f / resBmp.getHeight())), resimYuksekligi, false);

                        linet.resimVar = true;
                    }
                    // With arabiAyriSatir, a Latin word after a non-Latin line closes that line
                    // first, so the two scripts never share a line.
                    if (OkumaBaseActivity.arabiAyriSatir && linet.words.size() > 0 && linet.latArabOsm != LatArabOsm.latin) {
                        // A line that would end past the limit returns at once unless tasmaHakki
                        // is still 2. The first such overflow is let through and drops it to 1, so
                        // the next overflow returns. The very first line of oLines is always
                        // added, whatever its height.
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        // When lines2 gave no heights, the first and second lines added here
                        // supply them, so yaziLen grows the same way as above.
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += linet.satirGenisligi;
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                    // A Latin word wraps when the width would reach the usable width exactly,
                    // while the branch below wraps only past it. A word on an empty line is never
                    // wrapped.
                    if (linet.words.size() != 0 && linet.totalLength + word.wordTrimmedLen >= screenW - leftX - rightX) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        ustY += (linet.satirGenisligi);
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                        // The "@" word was already added above with width screenW, so this wrap
                        // closes the image line and the word is not added a second time.
                        if (!word.trimmedWordText.equals("@"))
                            linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else {
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    }

                    // A word ending in a line break closes the line, except the image word, which
                    // is closed by the wrap above.
                    if (OkumaBaseActivity.sonHarfEnterMi(word.wordText) && !word.trimmedWordText.equals("@")) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += (linet.satirGenisligi);
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }


                } else {
                    if (OkumaBaseActivity.osmArabTakip == LatArabOsm.osmanlica) {
                        if (osmanlicaFontNo2 == 1 && (word.paintNoVer() == 0 || word.paintNoVer() == 1 || word.paintNoVer() == 3 || word.paintNoVer() == 4 || word.paintNoVer() == 10 || word.paintNoVer() == 8))
                            word.wordTextEkle(textFuncs.rikaAyari(word.wordText));
                        else word.wordTextEkle(textFuncs.nesihAyari(word.wordText, true));
                        word.latArabOsm = LatArabOsm.osmanlica;
                        // Paint numbers outside the seven Ottoman paints fall back to 0.
                        if (word.paintNoReal >= osmPaints.length) word.paintNoAta(0);
                    } else {
                        // In an Arabic-format book this marker switches the following words to
                        // Ottoman handling.
                        if (OkumaBaseActivity.kitapArabiFormatta(fileName) && word.wordText.contains("\uc85d") )
                            OkumaBaseActivity.osmArabTakip = LatArabOsm.osmanlica;
                        word.wordTextEkle(textFuncs.nesihAyari(word.wordText, false));
                        word.latArabOsm = LatArabOsm.arab;
                        // Arabic text never uses paint 1 and falls back to 0 for it as well.
                        if (word.paintNoReal >= arabPaints.length || word.paintNoReal == 1)
                            word.paintNoAta(0);
                    }
                    word.wordLenYerlestir(this);

                    // With arabiAyriSatir, a change between Ottoman and Arabic script also closes
                    // the current line.
                    if (OkumaBaseActivity.arabiAyriSatir && linet.words.size() > 0 && ((word.latArabOsm == LatArabOsm.osmanlica && linet.latArabOsm != LatArabOsm.osmanlica) || (word.latArabOsm == LatArabOsm.arab && linet.latArabOsm != LatArabOsm.arab))) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += linet.satirGenisligi;
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                    if (linet.totalLength + word.wordTrimmedLen < screenW - leftX - rightX) {
                        linet.trimmedWordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else if (linet.words.size() == 0) {
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += (linet.satirGenisligi);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    }

                    if (OkumaBaseActivity.sonHarfEnterMi(word.wordText)) {
                        // The line text records which break ended it, "\n" or "\r".
                        linet.lineTextBuilder.append(word.wordText.endsWith("\n") ? "\n" : "\r");
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;

                        }
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        ustY += (linet.satirGenisligi);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                }

                if (dipNotGoster) {
                    // skip to just past the closing mark of the note
                    int dipNotSonIndx;
                    // If no closing byte is found, the index ends one past the end of the array
                    // and the loop stops.
                    for (dipNotSonIndx = this.pIndxInner[0]; dipNotSonIndx < kitapByte.length; dipNotSonIndx++) {
                        byte b = kitapByte[dipNotSonIndx];
                        if (b == 125 || b == -56) break;
                    }
                    this.pIndxInner[0] = dipNotSonIndx + 1;
                    // After a skipped note the next words go back to format 0.
                    dipNotOncekiSatirNo = 0;
                }
            }

            // The last partial line is stored. An empty one is dropped.
            if (linet.words.size() > 0)
                oLines.addNewMadde(linet, sayfaNoGizle);
        }

        void doldur_yazi(int basIndx, boolean ufakF, boolean sGor, boolean sArttir) {
            // Nothing is laid out until the view has a positive height. Layout always runs to the
            // end of the file.
            if (screenH > 0)
                doldur_yazi5(basIndx, fileSize, ufakF, sGor, sArttir);
        }


        void doldur_yazi5(int pIndx,
                          int yToplamInner,
                          boolean pIndxDuzgunle,
                          boolean linesTypeListeVeriHazirlaVar,
                          boolean geriyeSayfaYaz)
        {
            // Nothing is laid out until the view has a height.
            if (screenH > 0)
            {
                // gizli hasiye/dipnot icinde kalan baslangic, hasiyenin basina alinir
                if ((hasiyeGizle)||(dipNotGizle))
                {
                    // Reset so that an index left from an earlier call is never used when
                    // formatTara does not set one.
                    formatTaraInnerIndx = -1;
                    if (formatTara(pIndx) ==1)
                        if(formatTaraInnerIndx>0)
                        {
                            boolean turkceNot=false;
                            // A '[' or -6 byte right after the found position marks a dipnot;
                            // anything else is a hasiye. Only the kind that is currently hidden
                            // moves the start.
                            if ((buff[formatTaraInnerIndx + 1] == '[')
                                    || (buff[formatTaraInnerIndx + 1] == -6))
                                turkceNot = true;
                            if (
                                    (turkceNot && dipNotGizle)||
                                            (!turkceNot && hasiyeGizle)) {
                                // Only right after the hasiye toggle is the start moved 3 more
                                // bytes back. The flag is cleared so this happens once.
                                pIndx = formatTaraInnerIndx - (hasiyeAcKapaBasildi ? 3 : 0);
                                hasiyeAcKapaBasildi = false;
                                // The moved start is forced through duzgun_p_indx_bul, whatever
                                // the caller passed.
                                pIndxDuzgunle = true;
                            }
                        }
                }

                if (pIndxDuzgunle)
                    pIndx = duzgun_p_indx_bul(pIndx);

                // An out-of-range start falls back to the beginning of the book.
                if (pIndx < 0 || pIndx >= fileSize)
                    pIndx = 0;

                // The offset is taken before kaydirmaY is cleared. When paging backwards kaydirmaY
                // is kept.
                int kaydirmaOfset = -kaydirmaY;

                if (!geriyeSayfaYaz)
                    kaydirmaY = 0;

                if (!linesTypeListeVeriHazirlaVar)
                    linesTypeListeOlustur();

                doldur_yazi_inner(buff,
                        pIndx,
                        yToplamInner,
                        lines2,
                        linesTypeListeVeriHazirlaVar,
                        kaydirmaTuru==0 && kaydirmaSuruyor ||
                                elleKaydirmaYapiliyor ||
                                isFling ||
                                isSayfaTakipKaydirma,
                        false
                        , kaydirmaOfset
                        ,fileName
                );
                linesTipleri(lines2,false);
                String yeniSayfaText = sayfayiBulInner();

                // On first opening the title is set empty, then filled in 50 ms later. The flag
                // makes this happen only once.
                if (ilkAcilisBarAyariVar)
                {
                    KitapSayfaActivityNew.this.sayfaSetTitle(this,"","","");
                    new Handler().postDelayed(() -> KitapSayfaActivityNew.this.sayfaSetTitle(this), 50L);
                    ilkAcilisBarAyariVar=false;
                }
                else
                    KitapSayfaActivityNew.this.sayfaSetTitle(this);

                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName = kName;
                // The first visible line's start is stored as the last successfully shown
                // position.
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;

                ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The base offset is added only when no scroll is in progress.
                if (!kaydirmaSuruyor)
                    ilkSatir_y += ustYTemel;

                // Created once, on the first fill, with the file name of that moment.
                if (sayacClass==null)
                    sayacClass = new SayacClass(KitapSayfaActivityNew.this,fileName,mainLinearContainer,envarRnkSozler,ilkAcilis);
                // The page text must be a plain integer, or parseInt throws.
                sayacClass.sayacPopupGoster(Integer.parseInt(yeniSayfaText));
            }
        }

        void notSayfaSatirNoBul(LinesTypeListe lines2, int notIndx)
        {
            // Only the first line whose inclusive range holds notIndx is marked.
            for (int j = 0; j < lines2.getSize(); j++)
                if ((notIndx >= lines2.getMadde(j).satirBasIndx)
                        && (notIndx <= lines2.getMadde(j).satirSonIndx)) {
                    lines2.getMadde(j).notVar = true;
                    break;
                }
        }

        void linesTipleri(LinesTypeListe lines2, boolean cizgiBakiyorum)
        {
            if (lines2.getSize() == 0) return;

            pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            int ustCizgiY;
            int yToplamBuyuk;
            // Cut-off height is twice the first line, plus the screen, plus the scroll amount,
            // plus the second line. For example, lines of 40 and 40, screenH 1000 and kaydirmaY
            // -30 give 80+1000+30+40 = 1150.
            ustCizgiY = lines2.getMadde(0).satirGenisligi * 2;
            ustCizgiY += screenH + Math.abs(kaydirmaY);
            if (lines2.getSize() > 1)
                ustCizgiY += lines2.getMadde(1).satirGenisligi;

            int toplam = 0;
            yToplamBuyuk = -1;

            // satirlarin ust y degerleri
            for (int i = 0;
                 i < lines2.getSize();
                 i++)
            {
                lines2.getMadde(i).lineUstY = toplam;
                toplam += lines2.getMadde(i).satirGenisligi;
                if (cizgiBakiyorum&&(toplam > ustCizgiY))
                {
                    yToplamBuyuk = i;
                    break;
                }
            }
            if (cizgiBakiyorum&&(yToplamBuyuk > 0))
                for (int i = lines2.getSize() - 1;
                     i > yToplamBuyuk;
                     i--)
                    lines2.removeMaddeRecyle(i);

            for (LinesType linesX : lines2.lines) {
                linesX.kitapIsaretVar = isaretVarMi(linesX.satirBasIndx, linesX.satirSonIndx);
                // Cleared on every line here, then set again below only from the notes in
                // sayfaVurgulari.
                linesX.notVar = false;

                // hasiye isi
                if ((linesX.lineTextStr.contains("{"))
                        || (linesX.lineTextStr.contains("\uC85F"))
                        || (linesX.lineTextStr.contains("}"))
                        || (linesX.lineTextStr.contains("\uC85D"))
                ) {

                    for (WordType word : linesX.words) {
                        if (word.hasiyeBasSonWordLen > 0)
                            linesX.hasiyelerBasSon.add(
                                    new HasiyeType(word.draw_x, word.draw_x + word.hasiyeBasSonWordLen));
                    }
                }
                linesX.hasiyeVar = linesX.hasiyelerBasSon.size() > 0;

                // program bas/son isaretleri
                linesX.programBasIsaretVar = false;
                linesX.programSonIsaretVar = false;
                // Program marks are checked only when a program is active. Both ends of a line's
                // range are inclusive.
                if (programAdi!=null)
                {
                    if (
                            (programBugunBasIndx >= linesX.satirBasIndx)
                                    && (programBugunBasIndx <= linesX.satirSonIndx)
                    ) linesX.programBasIsaretVar = true;
                    if (
                            (programBugunSonIndx >= linesX.satirBasIndx)
                                    && (programBugunSonIndx <= linesX.satirSonIndx)
                    ) linesX.programSonIsaretVar = true;
                }
            }

            sayfadakiVurgulariNotlariEkle(lines2);

            // notu olan satirlari isaretle
            for (VurguType notMadde : lines2.sayfaVurgulari) {
                if (notMadde.notMu) {
                    if ((notMadde.vurguBas <= lines2.getMadde(0).satirBasIndx)
                            && (notMadde.vurguSon > lines2.getMadde(0).satirBasIndx))
                        lines2.getMadde(0).notVar = true;
                    else if ((notMadde.vurguBas >= lines2.getMadde(0).satirBasIndx)
                            && (notMadde.vurguBas < lines2.getSonMadde().satirSonIndx))
                        notSayfaSatirNoBul(lines2, notMadde.vurguBas);
                }
            }
        }

        String fihristAl() {
            // The heading is looked up for the first visible line.
            return fihristAl(lines2.getMadde(0).satirBasIndx);
        }

        String fihristAl(int pIndx_inner) {
            if (fihristNames == null)
                fihristIndxOlustur();

            // Only the empty first entry exists, so there is no heading to show.
            if (fihristNames.size() <=1)
                return "";

            int fihrIndx=1;

            // Index 0 pairs with the empty first name. The loop stops at the last heading whose
            // start is at or before pIndx_inner, and that heading's name is returned.
            while ((fihrIndx < fihristIndexes.size())
                    && (fihristIndexes.get(fihrIndx) <= pIndx_inner ))
                fihrIndx++;

            String fihrListeni = fihristNames.get(fihrIndx-1);

            if ((fileName.startsWith("kuran"))
                &&(fihrIndx<fihristNames.size()))
            {
                // kuran icin cuz ve hizb numarasi eklenir
                int cuzNo;
                int hizbNo;
                int pIndx = lines2.getMadde(0).satirBasIndx;
                // When the page starts on a '#' or '%' marker, the backward scan starts 10 bytes
                // further on. This lets separators just after the marker be counted too.
                if ((buff[pIndx]=='#') ||
                        (buff[pIndx]=='%'))
                    pIndx += 10;
                int hizbIndx=0;
                while (pIndx>=0)
                    if (buff[pIndx--]=='&') // hizb ayracini bul
                        hizbIndx++;
                // The count includes every '&' from the page start back to byte 0, and two are
                // taken off. For example, 7 separators give hizbIndx 5, which is cüz 2, hizb 2.
                hizbIndx = hizbIndx-2;

                cuzNo = (hizbIndx /4)+1;
                hizbNo = (hizbIndx %4)+1;

                // A count of zero or less is pinned to cüz 1, hizb 1. Java's remainder keeps the
                // sign, so -1 would otherwise give hizb 0.
                if (hizbIndx <=0) {
                    cuzNo = 1;
                    hizbNo = 1;
                }

                fihrListeni +=  " (" + cuzNo+". Cüz-"+hizbNo+". Hizb)";
            }
            return fihrListeni;
        }

        void fihristIndxOlustur() {
            String fileNameF = this.fileName;
            if (this.fileName.equals("kuranmeal2.and"))
                fileNameF = "kuran.and";
            // The last 4 characters are dropped and "F.txt" is added. For example, "kuran.and"
            // becomes "kuranF.txt". kuranmeal2.and uses the same fihrist as kuran.
            fileNameF = fileNameF.substring(0, fileNameF.length() - 4); // uzanti atilir
            fileNameF += "F.txt"; // fihrist
            try {
                InputStream is = context.getAssets().open("books/" + fileNameF);
                int size = is.available();
                byte[] buffer = new byte[size];
                // The file is read in one call sized by available(). A shorter read shows a toast
                // but continues with what was read.
                int readSize = is.read(buffer, 0, size);
                if (readSize < size)
                    Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                String fihrBLO;
                if (fileName.startsWith("os")) {
                    StringBuilder satirText=new StringBuilder();
                    StringBuilder satirlarText=new StringBuilder();
                    // For os files each line is converted through textFuncs and lines are rejoined
                    // with "\r\n", so the split below works as for the other files.
                    for (int ii = 0; ii < buffer.length; ii++) {
                        if (buffer[ii]==(byte)0x0a)
                        {
                            satirlarText.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satirText)));
                            satirlarText.append("\r\n");
                            satirText = new StringBuilder();
                        }
                        else
                            satirText.append((char)(buffer[ii]+256));
                    }
                    // The last line has no trailing newline, so it is flushed here.
                    satirlarText.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satirText)));
                    fihrBLO = satirlarText.toString();
                } else {
                    fihrBLO = new String(buffer, "utf-8");
                }
                is.close();

                String[] fihristLetters = fihrBLO.split("\r\n");
                fihristNames = new ArrayList<>();


                if (!fileName.startsWith("os")) {
                    // The deepest indent is tested first because a longer tab prefix also starts
                    // with every shorter one. The first line always gives an empty name, and a
                    // later line with no leading tab adds nothing.
                    for (int ii = 0; ii < fihristLetters.length; ii++) {
                        if (ii == 0)
                            fihristNames.add("");
                        else if (fihristLetters[ii].startsWith("\t\t\t\t\t"))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t\t") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("\t\t\t\t"))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("\t\t\t"))
                            fihristNames.add("("
                                    + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                    + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("\t\t"))
                            fihristNames.add("("
                                    + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("\t"))
                            fihristNames.add("(" + fihristLetters[ii].trim() + ")");
                    }
                } else {
                    // os dosyalarinda tab yerine bosluk var
                    for (int ii = 0; ii < fihristLetters.length; ii++) {
                        if (ii == 0)
                            fihristNames.add("");
                        else if (fihristLetters[ii].startsWith("          "))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "      ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "        ") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("        "))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "      ") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("      "))
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("    "))
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("  "))
                            fihristNames.add("(" + fihristLetters[ii].trim() + ")");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // fihrist basliklarinin kitaptaki yerleri
            fihristIndexes = new ArrayList<>();
            // Each '%' is recorded at the first '#' found 5, 4, 3 or 6 bytes back, checked in that
            // order. Otherwise the '%' itself is recorded. A '%' in the first 11 bytes is recorded
            // as 0.
            for (int i = 0; i < fileSize; i++) {
                if (buff[i] == '%') {
                    if (i > 10) {
                        if (buff[i - 5] == '#')
                            fihristIndexes.add(i - 5);
                        else if (buff[i - 4] == '#')
                            fihristIndexes.add(i - 4);
                        else if (buff[i - 3] == '#')
                            fihristIndexes.add(i - 3);
                        else if (buff[i - 6] == '#')
                            fihristIndexes.add(i - 6);
                        else
                            fihristIndexes.add(i);
                    } else
                        fihristIndexes.add(0);
                }
            }
            // Names and indexes are paired by position, so a count mismatch is only reported, not
            // corrected.
            if (fihristNames.size() != fihristIndexes.size())
                Toast.makeText(
                        context,
                        getResources().getString(R.string.kitap_sayfa_actitivty_21),
                        Toast.LENGTH_SHORT).show();
        }

        boolean isaretVarMi(int pIndx_inner,
                            int lineIndxNo) {
            // True when any entry's indxNo lies in the inclusive range. The second argument is the
            // line's end index.
            for (int ii = 0; ii < f_tafsilatType.size(); ii++) {
                if (
                        (f_tafsilatType.get(ii).indxNo >= pIndx_inner)
                                && (f_tafsilatType.get(ii).indxNo <= lineIndxNo)
                )
                    return true;
            }
            return false;
        }

        void sayfadakiVurgulariNotlariEkle(LinesTypeListe lines2) {
            boolean bulunduVurgu=false;
            for (int ii = 0; ii < kitapVurgularList.getSize(); ii++) {
                Vurgular gVurgu = kitapVurgularList.vurguAl(ii);
                int gVrgBas = gVurgu.kitapBoyamaBas;
                int gVrgSon = gVurgu.kitapBoyamaSon;

                int sBasindx = lines2.getMadde(0).satirBasIndx;
                int sSonIndx = lines2.getSonMadde().satirSonIndx;
                // Overlap test: the mark starts before the page and ends after the page start, or
                // it starts in [page start, page end). The same test is used for notes below.
                if (
                        ((gVrgBas < sBasindx)
                                &&
                                (gVrgSon > sBasindx))
                                ||
                                (
                                        (gVrgBas >= sBasindx)
                                                &&
                                                (gVrgBas < sSonIndx)
                                )
                )
                {
                    // bura olmadiklarina ekle
                    bulunduVurgu=false;
                    // Entries with equal start and end are added only once, so repeated redraws do
                    // not stack them. Highlights and notes share this list, so a note with exactly
                    // the range of a highlight is not added.
                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        if ((vurgu.vurguBas==gVrgBas)
                                &&(vurgu.vurguSon==gVrgSon))
                        {
                            bulunduVurgu=true;
                            break;
                        }
                    }
                    if (!bulunduVurgu)
                    {
                        VurguType asVrgEleman = new VurguType();
                        asVrgEleman.vurguBas = gVurgu.kitapBoyamaBas;
                        asVrgEleman.vurguSon = gVurgu.kitapBoyamaSon;
                        asVrgEleman.vurguRGB = gVurgu.renkRGB;
                        asVrgEleman.boyaAltCizAta(gVurgu.boyamaVarMi,gVurgu.altCizgi);
                        asVrgEleman.dersNotMu = gVurgu.dersNotuMu;
                        asVrgEleman.mealMi = gVurgu.mealMi;
                        // vurguListeNo keeps the index in the source list, and notMu tells which
                        // list that is.
                        asVrgEleman.vurguListeNo = ii;
                        asVrgEleman.notMu = false;
                        lines2.sayfaVurgulari.add(asVrgEleman);
                    }
                }
            }

            for (int ii = 0; ii < kitapNotlarList.getSize(); ii++) {
                Notlar gVurgu = kitapNotlarList.notlarList.get(ii);
                int gVrgBas = gVurgu.kitapBoyamaBas;
                int gVrgSon = gVurgu.kitapBoyamaSon;

                int sBasindx = lines2.getMadde(0).satirBasIndx;
                int sSonIndx = lines2.getSonMadde().satirSonIndx;
                if (
                        ((gVrgBas < sBasindx)
                                &&
                                (gVrgSon > sBasindx))
                                ||
                                (
                                        (gVrgBas >= sBasindx)
                                                &&
                                                (gVrgBas < sSonIndx)
                                )
                )
                {
                    // bura olmadiklarina ekle
                    bulunduVurgu=false;
                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        if ((vurgu.vurguBas==gVrgBas)
                                &&(vurgu.vurguSon==gVrgSon))
                        {
                            bulunduVurgu=true;
                            break;
                        }
                    }
                    if (!bulunduVurgu)
                    {
                        VurguType asVrgEleman = new VurguType();
                        asVrgEleman.vurguBas = gVurgu.kitapBoyamaBas;
                        asVrgEleman.vurguSon = gVurgu.kitapBoyamaSon;
                        asVrgEleman.vurguRGB = gVurgu.renkRGB;
                        asVrgEleman.boyaAltCizAta(gVurgu.boyamaVarMi,gVurgu.altCizgi);
                        asVrgEleman.dersNotMu = false;
                        asVrgEleman.mealMi = false;
                        asVrgEleman.notMu = true;
                        asVrgEleman.vurguListeNo = ii;
                        lines2.sayfaVurgulari.add(asVrgEleman);
                    }
                }
            }
        }
        void sayfaBasiniBul() {
            while (true) {
                // pIndxInner[0] steps back to the nearest '#' at or before it. If there is none it
                // ends at -1.
                if ((pIndxInner[0] < 0) || (buff[pIndxInner[0]] == '#'))
                    break;
                pIndxInner[0]--;
            }
        }

		/**
		 * Returns the zero-based number of the section that holds baslangicNo. The search window
		 * ends further past baslangicNo when that byte is a '#'.
		 */
		int fihristSay(int baslangicNo,char lastChar,boolean isFihristAyetMeali) {
			int lastNo = buff[baslangicNo] == '#' ? baslangicNo + 10 : baslangicNo + 4;
			if (lastChar == '%') {
				if (fihristIndexes == null) return 0;
				int i2 = 1;
				// Finds the last fihrist start at or before lastNo. The result is never below 0
				// because i2 starts at 1.
				while (i2 < fihristIndexes.size()) {
					if (fihristIndexes.get(i2) <= lastNo) {
						i2++;
						continue;
					}
					break;
				}
				if (!isFihristAyetMeali) return i2 - 1;
				String trKit = fihristNames.get(i2 - 1);
				try {
					AssetManager assetManager = context.getAssets();
					InputStream inptstr = assetManager.open("books/kuranF2.txt");
					int size = inptstr.available();
					byte[] buffer = new byte[size];
					if (inptstr.read(buffer, 0, size) < size)
						Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
					String rusen = new String(buffer, "utf-8");
					String[] sureHepsi = rusen.split("\r\n");
					for (int i = 1; i < sureHepsi.length; i++) {
						if (trKit.contains(sureHepsi[i].trim()))
							return i;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return 0;
			}
			int adversirSayisi = 0;
			int i;
			// After this loop, i equals lastNo unless the buffer ended first, so the '#' check
			// below looks at the byte at lastNo.
			for (i = 0; i < buff.length; i++) {
				if (i >= lastNo) break;
				if (buff[i] == lastChar) {
					adversirSayisi++;
				}
			}
			if (i < buff.length) {
				if (buff[i] == '#') {
					// a '&' on the line after the header line also counts
					int j = i + 1;
					while (j < buff.length && !OkumaBaseActivity.enterMi(buff[j])) j++;
					if (j + 1 < buff.length && buff[j + 1] == '&') {
						adversirSayisi++;
					} else if (j + 2 < buff.length && buff[j + 2] == '&') {
						adversirSayisi++;
					}
				}
			}
			// The count is turned into a zero-based section number: one match gives 0, and no
			// match also gives 0.
			return adversirSayisi > 0 ? adversirSayisi - 1 : 0;
		}

		int renkBelirle3(boolean arkaplanVar) {
			int solik;
			if (arkaplanVar) {
				switch(OkumaBaseActivity.temaGrupNoAl(fileName)) {
					case EVRAD_TEMA:
						solik = arabPaints[0].paint.getColor();
						break;
					case OSM_ARB_TEMA:
						solik = osmPaints[0].paint.getColor();
						break;
					default:
						solik = latinPaints[0].paint.getColor();
						break;
				}
			} else
				solik = Color.argb(150, 255, 255, 0);
			return solik;
		}
		/**
		 * This is the inverse of fihristSay: it maps a zero-based section number back to a buffer
		 * index.
		 */
		int fihristBul(int sureBasilanKonumNo,char lastChar,boolean isFihristAyetMeali){
			int sayac = 0;
			if (lastChar == '%')
			{
				// An index past the fihrist list gives 0, which is the start of the book.
				if (!isFihristAyetMeali) return sureBasilanKonumNo < fihristIndexes.size() ? fihristIndexes.get(sureBasilanKonumNo) : sayac;
				try {
					InputStream inptstr = context.getAssets().open("books/kuranF2.txt");
					int size = inptstr.available();
					byte[] buffer = new byte[size];
					if (inptstr.read(buffer, 0, size) < size)
						Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
					String rusen = new String(buffer, "utf-8");
					String[] sureHepsi = rusen.split("\r\n");
					// The ")" suffix makes the fihrist name match on its trailing sure name.
					String aranacakSureAdi = sureHepsi[sureBasilanKonumNo].trim() + ")";
					for (int i = 0; i < fihristNames.size(); i++) {
						if (fihristNames.get(i).endsWith(aranacakSureAdi))
							return fihristIndexes.get(i);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return sayac;
			}
			int i2;
			// The loop stops just after the (n+1)th lastChar and returns the index past it. With
			// '&' at 3 and 10 and n=1, it returns 11. If there are fewer matches, it returns
			// fileSize.
			for (i2 = 0; sayac <= sureBasilanKonumNo && i2 < fileSize; i2++) {
				if (buff[i2] == lastChar) sayac++;
			}
			return i2;
		}
		String kopyaMetniCek(int baslangic,int bitis){
			return kopyaMetniCek(baslangic,bitis,Integer.MAX_VALUE);
		}
		String kopyaMetniCek(int baslangic,int bitis, int rakamAdeti){
			return kopyaMetniCekHarici(baslangic,bitis, buff,pIndxInner,fileName,fileSize,rakamAdeti);
		}

		void kaydirmaBasla() {
			// The keep-screen-on flag is only set at awakeLevel 2. kaydirmaSonIptal clears it
			// under the same condition.
			if(awakeLevel==2)
				KitapSayfaActivityNew.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.kaydirmaSuruyor =true;
			if(kaydirmaTuru==0)
				samePage(false);
			if(kaydirmaTuru==1)
			{
				// The shadow drawable is loaded once into the static cache and shared by every
				// view.
				if(DrawableVars.golgeDrawable == null) {
					DrawableVars.golgeDrawable = ContextCompat.getDrawable(getApplicationContext(),
							R.drawable.golge_yatay);
				}
			}

			handler.post(rn);
		}

		void yeniKitapAc(String fileName, String kname,boolean deleteFromList, boolean kitapAc){
			yeniKitapAc(fileName, kname,deleteFromList, kitapAc,false,-1);
		}
		void yeniKitapAc(String fileName, String kname,boolean deleteFromList, boolean kitapAc,boolean listGuncelle,int baslik){
			if(listGuncelle)
				sayfaGecisListesiGuncelle();

		// Reopening the same file without a target position does nothing. A baslik of 0 or more
		// forces a reload.
		if(this.fileName.equals(fileName) && baslik<0)
			return;
		if (deleteFromList) {
			// This runs before fileName is replaced, so it still sees the outgoing book.
			acikKitabiKaydet();
		}

		// Per-book caches are dropped so nothing from the previous book survives the switch.
		pBilgi=null;
		programAdi=null;
		mKelimeResult=null;
		fihristNames=null;
		mealIndexes=null;
			sesKitapSiraNo=null;
			sesKitapSahifeNo=null;
			sesKitapYerIndx=null;
			kuranDosyaSesIndx=null;
			rnkSayfaIndx=null;
		this.fileName = fileName;
		f_connection_ac();
		this.kName=kname;
			uygunSettingsleriAssignEt();
			font_init();
		this.backBitmap=backDesenAl(this.backDesenNo);
			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			rnkSayfaIndxOlustur(buff);

			if (kitapAc){
				// The start position is chosen in this order: the explicit baslik, then the
				// position saved under the file name, then 0.
				if (baslik >= 0)
					doldur_yazi(baslik,true, false,false);
				else if (mOkumaSettings.contains(this.fileName))
					doldur_yazi((int)mOkumaSettings.getLong(this.fileName, 0),true, false,false);
				else
					doldur_yazi(0,false, false,false);

				sw_invalidate();
			}

	}
		/**
		 * Unlike yeniKitapAc, this has no same-file shortcut. It also resets the sentence
		 * selection and stores the start position in pIndxInner.
		 */
		void basamaklaSonrasiYeniKitapAc(String fileName, String kname, int basamaklaSonrasiSeciliLongClickLetterIndx) {
			mKelimeResult = null;
			fihristNames = null;
			mealIndexes = null;
			this.fileName = fileName;
			f_connection_ac();
			this.kName = kname;
			cumleSec = new CumleSec();
			sesKitapYerIndx = null;
			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			rnkSayfaIndxOlustur(buff);
			uygunSettingsleriAssignEt();
			font_init();
			int gidilecekYer;
			if (basamaklaSonrasiSeciliLongClickLetterIndx >= 0){
				doldur_yazi(basamaklaSonrasiSeciliLongClickLetterIndx,true, false,false);
				gidilecekYer = basamaklaSonrasiSeciliLongClickLetterIndx;
			}
			else if (mOkumaSettings.contains(this.fileName)) {
				gidilecekYer = (int) mOkumaSettings.getLong(this.fileName, 0);
				doldur_yazi((int) mOkumaSettings.getLong(this.fileName, 0),true, false,false);
			}
			else {
				doldur_yazi(0,false, false,false);
				gidilecekYer = 0;
			}
			pIndxInner[0] = gidilecekYer;
			sw_invalidate();
			}
		void sayfayaGit(int ozel,int atlanacakSayfa,boolean gecmisKaydet){
			// ozel 0 jumps to page atlanacakSayfa, 1 to the first page, 2 to the last, 3 to the
			// previous and 4 to the next.
			switch (ozel){
				case 0:

					if(gecmisKaydet)
						gecmisKaydetNew();
					// the number written after the first character of the file
					int atlanacaSayfafNo=0;
					// This reads the decimal number that starts at buff[1] and runs to the end of
					// the line. For example, "X12\n" gives 12.
					for(int i=1;!enterMi(buff[i]);i++) {
						atlanacaSayfafNo*=10;
						atlanacaSayfafNo+=buff[i]-48;
					}
					// Any page number up to that value opens the start of the book.
					if(atlanacakSayfa<=atlanacaSayfafNo)
					{
						doldur_yazi(0,false, false,false);
						sw_invalidate();
					}
					else {
						// Books with a page table use rnkSayfaIndx. The others look for a
						// "#<page>\n" marker in the text.
						if(envarRnkSozler>0) {
							if(atlanacakSayfa>=rnkSayfaIndx.length)
								Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();
							else {
								doldur_yazi(rnkSayfaIndx[atlanacakSayfa], false,false,false);
								sw_invalidate();
								Toast.makeText(context, atlanacakSayfa + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
						}
						else {
							akilliAramaSearch("#"+atlanacakSayfa+"\n",true);
							aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false,false,false,false);
							int foundIndex =first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);
							if (foundIndex != -1) {
								doldur_yazi(foundIndex,false, false,false);
								aramaKelimeleriSearch=null;
								sw_invalidate();
								Toast.makeText(context, atlanacakSayfa + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
							else
								Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();
						}
					}

					break;
				case 1:
					gecmisKaydetNew();
					doldur_yazi(0,false, false,false);
					sw_invalidate();
					break;
				case 2:
					gecmisKaydetNew();
					doldur_yazi_prevNew(true, fileSize - 1);
					sw_invalidate();
					break;
				case 3:
					if (envarRnkSozler > 0) {
						if (atlanacakSayfa > 4) {
							doldur_yazi(rnkSayfaIndx[atlanacakSayfa - 1]	,false, false,false);
							sw_invalidate();
							Toast.makeText(context, atlanacakSayfa - 1 + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
					 } else {
						 // This scans back from just before the first visible line to the previous
						 // '#'. m only goes below 0 when the line starts at 0, and then it is
						 // clamped.
						 int m=lines2.getMadde(0).satirBasIndx - 1;
						 while(m>0 && buff[m]!='#'){
							 m--;
						 }
						 if(m<0){
							 m=0;
						 }
						 doldur_yazi(m, false, false, false);
						 sw_invalidate();
					 }
					break;
				case 4:
					if (envarRnkSozler > 0) {
						int[] rnkSayfaIndx2 = rnkSayfaIndx;
						if (atlanacakSayfa < rnkSayfaIndx2.length - 1) {
							doldur_yazi(rnkSayfaIndx2[atlanacakSayfa + 1], false, false,false);
							sw_invalidate();
							Toast.makeText(context, atlanacakSayfa + 1 + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
						}
					} else {
						// This scans forward to the next '#'. If the end of the file is reached,
						// the last page is shown instead.
						int yzSayfa = lines2.getMadde(0).satirSonIndx + 1;
						while (yzSayfa < fileSize && buff[yzSayfa] != '#') {
							yzSayfa++;
						}
						if (yzSayfa >= fileSize) {
							doldur_yazi_prevNew(true, fileSize - 1);
						} else
							doldur_yazi(yzSayfa, false, false,false);
						sw_invalidate();

					}

					break;
			}

		}

		void kaydirmaSonIptal(){
			this.kaydirmaSuruyor=false;
			// Removing rn stops the scrolling loop that kaydirmaBasla posted.
			handler.removeCallbacks(rn);
			if(awakeLevel==2)
				KitapSayfaActivityNew.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kaydirmaPopupWindow.dismiss();
			samePage(false);
		}

		void rn4RunnableBaslat(){
			// The curl step is the smaller screen side divided by (speed+4), using integer
			// division. For 1080x1920 at speed 6, 1080/10 = 108.
			mCurlSpeedCurl=Math.min (sw1.screenW /((OkumaBaseActivity.sayfaCevirmeHiz)+4)
					,sw1.screenH /((OkumaBaseActivity.sayfaCevirmeHiz)+4) );
			sayfaSesiCikar();

			handler3.post(rn4);
		}
		void sonrakiniGoster(){
			boolean oncekikiGosterSonrakiYerVar;
			aramaVar = true;
			boolean aramadanCikmadanSilemi=true;
			// A positive first entry selects kelimeBul. Otherwise the Arabic search path is used.
			if(aramaKelimeleriSearch[0].ara_kelime1[0]>0)
			{
				// The search starts 2 past the current hit's sentence end so that the same hit is
				// not found again.
				oncekikiGosterSonrakiYerVar=kelimeBul(Cumle.cumleSonuSearch + 2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1,
						KulliAramaVars.herhangiBirKelime1,true);
			if (oncekikiGosterSonrakiYerVar) {
				aramaGoster(true, 20);
				if(KulliAramaVars.kulliSonuclari!=null)
					KulliAramaVars.kulliTeferruatSira++;
				aramadanCikmadanSilemi=false;
			}
			else {
				// When this book has no more hits and multi-book results are active, the next
				// listed book is opened and searched from teferruat 0.
				if(!kitaptaArandi&&KulliAramaVars.kulliSonuclari!=null&&KulliAramaVars.kulliKitapSira<KulliAramaVars.kulliSonuclari.length-1) {
					 KulliAramaVars.kulliKitapSira++;

					KulliAramaVars.kulliTeferruatSira=0;
					String kitapAdi=KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					int ilkParantez=kitapAdi.indexOf('(');
					// The book title is the part of the result entry before its first '('.
					String kitapAdi2=kitapAdi.substring(0,ilkParantez);
					yeniKitapAc(statikler.fileNameBul(kitapAdi2)+".and",kitapAdi2,false,true);
					aramaSpinnerInit = true;
					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);

				}
				else
				{
					// With no further book to move to, a message is shown and the search restarts
					// from cumleBasiSearch.
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1,
							KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true, 20);
					aramadanCikmadanSilemi=false;
				}

			}}
			else
			{
				oncekikiGosterSonrakiYerVar=	arapcaKelimeBul(Cumle.cumleSonuSearch + 2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true);


				if (oncekikiGosterSonrakiYerVar) {
					aramaGoster(true, 20);
					if(KulliAramaVars.kulliSonuclari!=null)
						KulliAramaVars.kulliTeferruatSira++;
					aramadanCikmadanSilemi=false;
				}
				else {
					if(!kitaptaArandi&&KulliAramaVars.kulliSonuclari!=null&&KulliAramaVars.kulliKitapSira<KulliAramaVars.kulliSonuclari.length-1) {
						KulliAramaVars.kulliKitapSira++;
						KulliAramaVars.kulliTeferruatSira=0;
						String kitapAdi=KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
						int ilkParantez=kitapAdi.indexOf('(');
						String kitapAdi2=kitapAdi.substring(0,ilkParantez);
						yeniKitapAc(statikler.fileNameBul(kitapAdi2)+".and",kitapAdi2,false,true);
						aramaSpinnerInit = true;
						arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
					}
					else
					{
						Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
						arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true);
						aramaGoster(true, 20);
						aramadanCikmadanSilemi=false;
					}

				}

			}
			// aramadanCikmadanSilemi stays true only when another book was opened.
			aramaYerSayisiniTazele(aramadanCikmadanSilemi);
		}


        void oncekiniGoster() {
            aramaVar = true;

            boolean onceki = true;
            // A positive first value in ara_kelime1 selects kelimeBul; otherwise arapcaKelimeBul
            // is used with its own option set.
            if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
                // Searches from 0 to just before the current sentence start. In the sonucSon_olsun
                // branch of kelimeBul this selects the last match in that range.
                if (kelimeBul(0, Cumle.cumleBasiSearch - 2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true)) {
                    aramaGoster(true, 20);
                    // During a search across books, kulliTeferruatSira tracks the match index
                    // within the current book and moves back one with each step.
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira--;
                    onceki = false;
                } else if (KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira > 0) {
                    KulliAramaVars.kulliKitapSira--;

                    String data = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
                    // Entries have the form name(count). "Kitap(12)" gives kitapAdi "Kitap", yer
                    // "12" and kulliTeferruatSira 11, the last match in that book.
                    String yer = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
                    String kitapAdi = data.substring(0, data.indexOf('('));
                    String dosyaAdi = statikler.fileNameBul(kitapAdi) + ".and";

                    KulliAramaVars.kulliTeferruatSira = Integer.parseInt(yer) - 1;
                    yeniKitapAc(dosyaAdi, kitapAdi, false, true);
                    aramaSpinnerInit = true;
                    aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                    // With nothing earlier here and no earlier book, the message is shown and the
                    // search runs forward from the current sentence start instead.
                    kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true);
                    aramaGoster(true, 20);
                    onceki = false;
                }
            } else {
                if (this.arapcaKelimeBul(aramaKelimeleriSearch, aramaKelimeleriSearch[0].skip, 0, Cumle.cumleBasiSearch - 2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, true)) {
                    aramaGoster(true, 20);
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira--;
                    onceki = false;
                } else if (KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira > 0) {
                    KulliAramaVars.kulliKitapSira--;

                    String data = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
                    String yer = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
                    String kitapAdi = data.substring(0, data.indexOf('('));
                    String dosyaAdi = statikler.fileNameBul(kitapAdi) + ".and";

                    KulliAramaVars.kulliTeferruatSira = Integer.parseInt(yer) - 1;
                    yeniKitapAc(dosyaAdi, kitapAdi, false, true);
                    aramaSpinnerInit = true;
                    arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                    // Unlike the call in the first branch, this one passes false for
                    // sonucSon_olsun.
                    arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, false);
                    aramaGoster(true, 20);
                    onceki = false;
                }
            }
            // onceki stays true only when a different book was opened.
            aramaYerSayisiniTazele(onceki);
        }

        boolean osmToLatKelimeBul(AramaKelimeType[] aramaKelimeleri, int[] skip, int baslangic, int bitis,
                                  float oran) {
            List<Integer> results = new ArrayList<>();
            int indexPre = baslangic;
            // indexPre > 0 doubles as the found test, so a match at offset 0 is dropped. The loop
            // stops after the first match ending past bitis, and that match is still kept.
            do {
                foundSonIndx = -1;
                indexPre =
                        first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], true, 1, false);
                if (indexPre > 0) {
                    results.add(indexPre);
                    indexPre = foundSonIndx;
                }
            } while (indexPre > 0 && foundSonIndx <= bitis);
            if (results.size() == 0)
                return false;
            else if (results.size() == 1)
                return kelimeBul(baslangic, bitis, 0, true, true, false, false, false);
            else {
                // Picks the match whose relative position (offset - baslangic) / (bitis -
                // baslangic) is closest to oran, on the assumption that the distances fall and
                // then rise. Example: range 0..1000, oran 0.5, matches at 100, 480 and 900 give
                // 0.4, 0.02 and 0.4; the loop breaks at 900 and index - 1 selects 480.
                float gerbirkelYerSonuc = bitis - baslangic;
                int index = 0;
                float onceki = 1.0f;
                // the closest match to the given ratio is the one before the distance starts growing again
                do {
                    float sonuc = (float) (results.get(index) - baslangic);
                    float benimbulum = Math.abs(sonuc / gerbirkelYerSonuc - oran);
                    if (benimbulum > onceki)
                        break;
                    index++;
                    if (index >= results.size())
                        break;
                    onceki = benimbulum;
                }
                while (true);
                // index - 1 is the match just before the one where the distance grew, or the last
                // match when the loop ran off the end. It is passed to kelimeBul as the zero-based
                // match number to stop at.
                return kelimeBul(baslangic, bitis, index - 1, true, true, false, false, false);
            }
        }

        void mustakilResultsDoldur(boolean kesmeAra, boolean tamKelime) {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;
            int offset = 0;
            if (aramaKelimeleriSearch.length == 1) {
                offset = first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime ? 1 : 0, false);
                while (offset > -1) {
                    // The stored end is foundSonIndx + 1, one past the last matched byte. The next
                    // search starts there, so matches never overlap.
                    mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                    offset = first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime ? 1 : 0, false);
                }
            } else {
                for (AramaKelimeType item : aramaKelimeleriSearch) {
                    offset = first_search(buff, item.skip, 0, buff.length, item, kesmeAra, tamKelime ? 1 : 0, false);
                    while (offset > -1) {
                        mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                        offset = first_search(buff, item.skip, foundSonIndx + 1, buff.length, item, kesmeAra, tamKelime ? 1 : 0, false);
                    }
                }
                // Each word's matches are appended in turn, so they are sorted by start offset to
                // interleave them. Equal offsets keep their order because the sort is stable.
                Collections.sort(mKelimeResult.results, (yerleri, t1) -> {
                    if (yerleri.offset == t1.offset)
                        return 0;
                    else if (yerleri.offset > t1.offset)
                        return 1;
                    else
                        return -1;
                });
            }
        }

        void mustakilResultsDoldurArapca(boolean kesmeAra, boolean tamKelime, boolean vav) {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;
            int offset = 0;
            // Only the first search word is used here.
            offset = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime, vav);
            while (offset > -1) {
                mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                offset = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime, vav);
            }
        }

        /**
         * Searches from baslangicSeviyesi to fileSize.
         */
        boolean kelimeBul(int baslangicSeviyesi, int seciliNo, boolean kesmeAra, boolean tamSozcuk, boolean vav, boolean for_or_and, boolean sonucSon_olsun) {
            return kelimeBul(baslangicSeviyesi, fileSize, seciliNo, kesmeAra, tamSozcuk, vav, for_or_and, sonucSon_olsun);
        }

        boolean kelimeBul(int baslangic, int bitis, int seciliNo, boolean kesmeAra, boolean tamSozcuk, boolean vav, boolean for_or_and, boolean sonucSon_olsun) {
            int search2Offset;
            int indexPre;
            int toplam = 0;
            int sayac = 0;
            foundKelimeSira = 0;
            // The options are stored in KulliAramaVars so that oncekiniGoster reuses them on the
            // next step.
            KulliAramaVars.kesmeChecked1 = kesmeAra;
            KulliAramaVars.tamKelimeChecked1 = tamSozcuk;
            foundSonIndx = -1;
            // With several words and no OR mode, each hit of the first word counts only if
            // cleverSearch accepts it.
            if (aramaKelimeleriSearch.length > 1 && !for_or_and) {//ara + birlestir
                indexPre = baslangic;
                // A bitis below the buffer length means a bounded range: every match in it is
                // counted, and any hit passes. Otherwise the loop stops as soon as match number
                // seciliNo (zero-based) has passed cleverSearch.
                if (bitis < (buff.length)) {
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            // extraChar counts the matched characters beyond the word length.
                            // Offset 100, foundSonIndx 106 and lenKelime 5 give 7 characters and
                            // extraChar 2.
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, sonucSon_olsun))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (indexPre > 0);
                    if (sayac > 0)
                        return true;
                    else
                        return false;
                } else {
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, sonucSon_olsun))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (sayac <= seciliNo && indexPre > 0);
                    if (sayac > seciliNo)//seciliNo'dan buyuk demek.
                        return true;
                    else
                        return false;
                }
            }
            else if (sonucSon_olsun) {
                // The list is built only when mKelimeResult is null. It then covers the whole
                // buffer and is reused by later calls until the field is cleared.
                if (mKelimeResult == null)
                    mustakilResultsDoldur(kesmeAra, tamSozcuk);
                if (mKelimeResult.results.size() == 0)
                    return false;
                else if (baslangic > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1))
                    return false;
                else if (bitis < mKelimeResult.offsetVer(0))
                    return false;
                else {
                    mKelimeResult.seciliNo = 0;
                    // A positive seciliNo takes priority over the range bounds and is stored as
                    // given.
                    if (seciliNo > 0) {
                        mKelimeResult.seciliNo = seciliNo;
                        return true;
                    } else if (baslangic > 0) {
                        int mSeciliNo = 0;
                        // Advances to the first match whose offset is at or after baslangic.
                        while (mSeciliNo < mKelimeResult.results.size() && baslangic > mKelimeResult.offsetVer(mSeciliNo))
                            mSeciliNo++;
                        if (mSeciliNo < mKelimeResult.results.size()) {
                            mKelimeResult.seciliNo = mSeciliNo;
                            return true;
                        }
                    } else if (bitis < buff.length) {
                        //ikisi de olmamış demek. sondan saymaya baslamis demek.
                        int mSeciliNo = mKelimeResult.results.size() - 1;
                        // Walks back to the last match whose offset is at or before bitis; a
                        // backward search with baslangic 0 reaches this branch.
                        while (mSeciliNo >= 0 && bitis < mKelimeResult.offsetVer(mSeciliNo))
                            mSeciliNo--;
                        if (mSeciliNo >= 0) {
                            mKelimeResult.seciliNo = mSeciliNo;
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
            else {
                if (!for_or_and) {
                    indexPre = baslangic;
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, false))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (sayac <= seciliNo && indexPre > 0);
                } else {
                    indexPre = baslangic;
                    do {
                        // OR mode: first_searchVeya matches any search word and sets
                        // foundKelimeSira to the one it found, so offset and extraChar are written
                        // to that word.
                        search2Offset = first_searchVeya(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch, kesmeAra, tamSozcuk);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[foundKelimeSira].offSet = search2Offset;
                            aramaKelimeleriSearch[foundKelimeSira].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;
                            sayac++;
                        }
                        indexPre = foundSonIndx + 1;
                    } while (sayac <= seciliNo && indexPre > 0);
                }
                // indx takes the offset of the last match counted; outside OR mode foundKelimeSira
                // stays 0.
                indx = aramaKelimeleriSearch[foundKelimeSira].offSet;
                if (sayac > seciliNo)
                    return true;
                else
                    return false;
            }
            // toplam is never changed, so reaching here, when no match fits the bounds, returns
            // false.
            return toplam > 0;
        }

        boolean latToOsmKelimeAra(AramaKelimeType[] aramaKelimeleri, int[] skip, int baslangic, int bitis,
                                  float oran) {
            List<Integer> results = new ArrayList<>();
            int indexPre = baslangic;
            do {
                foundSonIndx = -1;
                // The first pass uses tamKelime true; the loop below repeats the search with false
                // only when this pass finds nothing.
                indexPre = arapca_first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], false, true, true);
                if (indexPre > 0) {
                    results.add(indexPre);
                    indexPre = foundSonIndx;
                }
            } while (indexPre > 0 && foundSonIndx <= bitis);
            if (results.size() == 0) {
                foundSonIndx = -1;
                indexPre = baslangic;
                do {
                    foundSonIndx = -1;
                    indexPre =
                            arapca_first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], false, false, true);
                    if (indexPre > 0) {
                        results.add(indexPre);
                        indexPre = foundSonIndx;
                    }
                } while (indexPre > 0 && foundSonIndx <= bitis);
            }

            if (results.size() == 0)
                return false;
            else if (results.size() == 1)
                return this.arapcaKelimeBul(aramaKelimeleri, skip, baslangic, bitis, 0, false, false, true, false);
            else {
                // Same closest-ratio pick as in osmToLatKelimeBul.
                float gerbirkelYerSonuc = bitis - baslangic;
                int index = 0;
                float onceki = 1.0f;
                // the closest match to the given ratio is the one before the distance starts growing again
                do {
                    float sonuc = (float) (results.get(index) - baslangic);
                    float benimbulum = Math.abs(sonuc / gerbirkelYerSonuc - oran);
                    if (benimbulum > onceki)
                        break;
                    index++;
                    if (index >= results.size())
                        break;
                    onceki = benimbulum;
                }
                while (true);
                return this.arapcaKelimeBul(aramaKelimeleri, skip, baslangic, bitis, index - 1, false, true, true, false);
            }
        }

        /**
         * Searches the current words from baslangic to fileSize.
         */
        boolean arapcaKelimeBul(int baslangic, int seciliNo, boolean bosluklarlaAyrilmis2, boolean kelimeBasi2, boolean tamKelime2, boolean sonucSon_olsun) {
            return this.arapcaKelimeBul(aramaKelimeleriSearch, skipSearch, baslangic, fileSize, seciliNo, bosluklarlaAyrilmis2, kelimeBasi2, tamKelime2, sonucSon_olsun);
        }

        /**
         * With istatistik set, this only selects an entry in mKelimeResult and reports whether one
         * applies. Otherwise it searches buff directly and reports whether hit number
         * seciliMaddeNo was reached.
         */
        boolean arapcaKelimeBul(AramaKelimeType[] aramaKelimeleri, int[] indx, int bitisIndx, int lengthT, int seciliMaddeNo
                , boolean cbBosluklar, boolean cbKelimeBaslangici, boolean cbTamKelime, boolean istatistik) {
            KulliAramaVars.boslukChecked1 = cbBosluklar;
            KulliAramaVars.kelimeBasChecked1 = cbKelimeBaslangici;
            arabiAramaTamKelime = cbTamKelime;
            foundSonIndx = -1;
            if(istatistik) {
                // sonuçlar mKelimeResult üzerinden seçilir
                if(mKelimeResult == null) {
                    // Results are built here and reused by later calls while mKelimeResult stays
                    // set.
                    mustakilResultsDoldurArapca(cbBosluklar, cbKelimeBaslangici, cbTamKelime);
                }
                if(mKelimeResult.results.size() == 0) return false;
                // No result lies at or after bitisIndx.
                if(bitisIndx > mKelimeResult.offsetVer(mKelimeResult.results.size()-1)) {
                    return false;
                }
                // No result lies at or before lengthT.
                if(lengthT < mKelimeResult.offsetVer(0)) {
                    return false;
                }
                mKelimeResult.seciliNo = 0;
                // An explicit item number wins over both positions. When no branch finds a match,
                // seciliNo stays 0, the first result.
                if(seciliMaddeNo > 0) {
                    mKelimeResult.seciliNo = seciliMaddeNo;
                } else if(bitisIndx > 0) {
                    // bitisIndx'ten sonraki ilk sonuç
                    int seciliNo = 0;
                    while(seciliNo < mKelimeResult.results.size()) {
                        if(bitisIndx > mKelimeResult.offsetVer(seciliNo)) {
                            seciliNo++;
                        } else {
                            break;
                        }
                    }
                    if(seciliNo < mKelimeResult.results.size()) {
                        mKelimeResult.seciliNo = seciliNo;
                    }
                } else if(lengthT < buff.length) {
                    // lengthT'den önceki son sonuç
                    int seciliNo = mKelimeResult.results.size()-1;
                    while(seciliNo >= 0) {
                        if(lengthT < mKelimeResult.offsetVer(seciliNo)) {
                            seciliNo--;
                        } else {
                            break;
                        }
                    }
                    if(seciliNo >= 0) {
                        mKelimeResult.seciliNo = seciliNo;
                    }
                }
                return true;
            } else {
                int kelimeBulSayisi = 0;
                do {
                    int idr = KitapSayfaActivityNew.this.arapca_first_search(buff, indx, bitisIndx, lengthT, aramaKelimeleri[0]
                            , cbBosluklar, cbKelimeBaslangici, cbTamKelime);
                    if(idr > -1) {
                        aramaKelimeleri[0].offSet = idr;
                        // extraChar counts the matched characters beyond lenKelime, so offSet +
                        // extraChar + lenKelime is one past foundSonIndx. For example, idr 100,
                        // foundSonIndx 106 and lenKelime 5 give extraChar 2 and an end of 107.
                        aramaKelimeleri[0].extraChar = (foundSonIndx - idr - aramaKelimeleri[0].lenKelime) + 1;
                        aramaKelimeleri[0].bulundu = true;
                        kelimeBulSayisi++;
                    }
                    // The next pass starts at the end of this hit, so the passes walk forward
                    // through buff.
                    bitisIndx = foundSonIndx;
                    // seciliMaddeNo is zero-based: 0 stops after the first hit and 2 after the
                    // third. A foundSonIndx of zero or less ends the loop early, and the method
                    // then returns false.
                    if(kelimeBulSayisi > seciliMaddeNo || bitisIndx <= 0) {
                        break;
                    }
                } while (true);
                // The outer indx takes the offset of the word at foundKelimeSira.
                KitapSayfaActivityNew.this.indx = aramaKelimeleri[foundKelimeSira].offSet;
                return kelimeBulSayisi > seciliMaddeNo;
            }
        }

        void aramaGoster(boolean aramaDisplay, int negYon) {
            aramaGoster(aramaDisplay, true, negYon);
        }

        void aramaGoster(boolean aramaDisplay, boolean cokBeklemez, int negYon) {
            int cumleBasi;
            if(KulliAramaVars.herhangiBirKelime1) {
                if(mKelimeResult != null) {
                    cumleBasi = Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    cumleBasi = Cumle.cumleBasiSearch = aramaKelimeleriSearch[foundKelimeSira].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[foundKelimeSira].offSet + aramaKelimeleriSearch[foundKelimeSira].extraChar + aramaKelimeleriSearch[foundKelimeSira].lenKelime;
                }
            } else {
                if(aramaKelimeleriSearch.length == 1) {
                    if(mKelimeResult != null) {
                        cumleBasi = Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                        Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                    } else {
                        cumleBasi = Cumle.cumleBasiSearch = aramaKelimeleriSearch[0].offSet;
                        Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].extraChar + aramaKelimeleriSearch[0].lenKelime;
                    }
                } else {
                    // birden çok kelime: en küçük başlangıç ve en büyük bitiş
                    if(aramaKelimeleriSearchSonuclar != null) {
                        cumleBasi = aramaKelimeleriSearchSonuclar.get(0).offset;
                        for(int i=1; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                            if(aramaKelimeleriSearchSonuclar.get(i).offset < cumleBasi) {
                                cumleBasi = aramaKelimeleriSearchSonuclar.get(i).offset;
                            }
                        }
                        Cumle.cumleBasiSearch = cumleBasi;
                        Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
                        for(int i=1; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                            if(aramaKelimeleriSearchSonuclar.get(i).offsetSon > Cumle.cumleSonuSearch) {
                                Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(i).offsetSon;
                            }
                        }
                    } else {
                        cumleBasi = aramaKelimeleriSearch[0].offSet;
                        for(int i=1; i < aramaKelimeleriSearch.length; i++) {
                            if(aramaKelimeleriSearch[i].offSet < cumleBasi) {
                                cumleBasi = aramaKelimeleriSearch[i].offSet;
                            }
                        }
                        Cumle.cumleBasiSearch = cumleBasi;
                        // Each word's end is offSet + extraChar + lenKelime, the same one-past-end
                        // rule used for single-word hits.
                        Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].extraChar + aramaKelimeleriSearch[0].lenKelime;
                        for(int i=1; i < aramaKelimeleriSearch.length; i++) {
                            if(aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].extraChar + aramaKelimeleriSearch[i].lenKelime > Cumle.cumleSonuSearch) {
                                Cumle.cumleSonuSearch = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].extraChar + aramaKelimeleriSearch[i].lenKelime;
                            }
                        }
                    }
                }
            }
            aramaGoster_sonKisim(cumleBasi, aramaDisplay, cokBeklemez, negYon);
        }

        void aramaGoster_sonKisim(int cumleBasi, boolean aramaDisplay, boolean cokBeklemez, int negYon) {
            int pIndxInner = KitapSayfaActivityNew.this.teferruatBasBul(buff, cumleBasi, negYon);
            if(aramaDisplay) {
                // The highlight runs 50 ms later on this Handler's thread, after the position
                // below has been applied.
                new Handler().postDelayed(() -> KitapSayfaActivityNew.this.aramaVarGoster(true, cokBeklemez), 50);
            } else {
                osmLatSecimVarInt = 1;
            }
            // While screenH is 0, the start index is only stored in pIndxInner[0]. Otherwise the
            // page is laid out at once from the next index.
            if(screenH == 0) {
                this.pIndxInner[0] = pIndxInner;
            } else {
                satiraGoreDisplayEtInner(pIndxInner + 1);
            }
        }

        void aramaBasla(String src, int negYon) {
            akilliAramaSearch(src, latAramaType == 2);
            // A null word array means the query gave nothing to search, so the not-found message
            // is shown and the method returns.
            if(aramaKelimeleriSearch == null) {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                return;
            }
            // In herhangiBirKelime1 mode with more than one word, preprocessing goes through
            // aramaPreProcessingVeya. A single word uses aramaPreProcessing in either mode.
            if(KulliAramaVars.herhangiBirKelime1 && aramaKelimeleriSearch.length != 1) {
                aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1
                        , KulliAramaVars.takkeChecked1, KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1);
            } else {
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1
                        , KulliAramaVars.takkeChecked1, KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1, false, false, false);
            }
            if(kelimeBul(0, negYon, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1
                    , KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true)) {
                aramaGoster(true, 20);
            } else {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
            }
        }

        void arapcaAramaBasla(String src, int negYon) {
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(src);
            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch
                    , KulliAramaVars.boslukChecked1, true, true, false);
            if(arapcaKelimeBul(0, negYon, KulliAramaVars.boslukChecked1
                    , KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, true)) {
                aramaGoster(true, 20);
            } else {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
            }
        }

        void sayfaGecisListesiGuncelle() {
            // An out-of-range sayfaGecisListeSiraNo leaves the list unchanged.
            if(sayfaGecisListeSiraNo >= 0 && sayfaGecisListeSiraNo < sayfaGecisList.size()) {
                SayfaGecisClass sgc = new SayfaGecisClass(lines2.getMadde(0).satirBasIndx, kName, fileName);
                sgc.aktifMi = true;
                // The entry is marked as a program tab only on tab 1 and only when programAdi is
                // set.
                sgc.programSekmesiMi = (swNo == 1 && programAdi != null);
                sayfaGecisList.set(sayfaGecisListeSiraNo, sgc);
            }
        }

        /**
         * Only the position under fileName is stored, without the shelf and history updates done
         * by acikKitabiKaydet.
         */
        void sadeceAcikYeriKaydet(int pIndx) {
            SharedPreferences.Editor mSettingsEditor;
            mSettingsEditor = mOkumaSettings.edit();
            mSettingsEditor.putLong(fileName, pIndx);
            mSettingsEditor.apply();
        }

        void acikKitabiKaydet() {
            SharedPreferences.Editor mSettingsEditor;
            mSettingsEditor = mOkumaSettings.edit();
            mSettingsEditor.putLong(fileName, pIndxInner[0]);
            if(programAdi != null) {
                if(swNo <= 1) { // yalnızca 0 ve 1. sekmeler kaydedilir
                    mSettingsEditor.putLong(programAdi, pIndxInner[0]);
                }
            }
            mSettingsEditor.apply();
            {
                // üst raf listesi: bu kitap başa alınır, en çok 12 kitap tutulur
                String ff = fileName.substring(0, fileName.indexOf('.'));
                String tmp;
                SharedPreferences mSettingsU = getSharedPreferences("OkumaUstRaf", 0);
                String ustr = mSettingsU.getString("UstRafKitaplar", "");
                StringBuilder neWust = new StringBuilder();
                // While a search is active, the shelf order is left unchanged.
                if(aramaVar) {
                    // hiç yapma
                } else {
                    if(ustr == null || ustr.equals("")) {
                        neWust.append(ff);
                    } else {
                        String[] bol = ustr.split(" ");
                        int indx = 0;
                        while(indx < bol.length) {
                            if(bol[indx].equals(ff)) break;
                            indx++;
                        }
                        if(indx < bol.length) {
                            // Earlier entries shift down one slot over the found one, and this
                            // book goes to the front. For example, "a b c" opened at c becomes "c
                            // a b".
                            while(indx > 0) {
                                bol[indx] = bol[indx-1];
                                indx--;
                            }
                            bol[indx] = ff;
                            for(String u : bol) {
                                neWust.append(u).append(" ");
                            }
                        } else {
                            // A new book goes first and at most 11 old ones follow, so the list
                            // never exceeds 12. With 12 already stored, the last one is dropped.
                            int kmax = 12;
                            if (bol.length < 12) kmax = bol.length + 1;
                            neWust.append(ff).append(" ");
                            for(int k=0; k < (kmax-1); k++) {
                                neWust.append(bol[k]).append(" ");
                            }
                        }
                    }
                    tmp = neWust.toString().trim();
                    SharedPreferences.Editor yazu = mSettingsU.edit();
                    yazu.putString("UstRafKitaplar", tmp);
                    yazu.apply();
                }
            }
            gecmisKaydetNew();
        }   // acikKitabıKaydet

        void gecmisKaydetNew() {
            // A first-line start at or past the end of the buffer is reported, and nothing is
            // recorded.
            if(lines2.getMadde(0).satirBasIndx >= buff.length) {
                Toast.makeText(context, getString(R.string.gecmiste_sorun) + " Kitap= " + kName + "  - bufflen= " + buff.length, Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences mSettings = getSharedPreferences("GecmisListesi", 0);
            SharedPreferences.Editor mSettingsEditor;
            // History is read from storage only on the first call. Later calls work on the
            // in-memory list.
            if(gecmisArrayList == null) {
                // kayıtlar: anahtar = zaman, değer = dosya@indeks@fihrist
                Map<String, ?> allEntries = mSettings.getAll();
                gecmisArrayList = new ArrayList<>();
                if(allEntries.size() > 0) {
                    for(String key : allEntries.keySet()) {
                        // Every key must parse as a long and every value must hold at least three
                        // '@'-separated parts, or loading throws.
                        long z = Long.parseLong(key);
                        String Value = (String) allEntries.get(key);
                        if(Value != null) {
                            String[] vl = Value.split("@");
                            gecmisArrayList.add(new GecmisType(getContext(), z, Integer.parseInt(vl[1]), vl[0], vl[2]));
                        }
                    }
                }
            }
            int ind0 = lines2.getMadde(0).satirBasIndx;
            long timeNow = Calendar.getInstance().getTimeInMillis();
            long miliniYonunaGit = Long.MAX_VALUE;
            int geciciInt = -1;
            int adet = 0;
            boolean bellekGuncellendi = false;
            for(int i=0; i < gecmisArrayList.size(); i++) {
                if(gecmisArrayList.get(i).fName.equals(fileName)) {
                    adet++;
                    if(gecmisArrayList.get(i).timeInMillis < miliniYonunaGit) {
                        miliniYonunaGit = gecmisArrayList.get(i).timeInMillis;
                        geciciInt = i;
                    }
                    // Revisiting the same start index refreshes that entry's time instead of
                    // adding a duplicate.
                    if(gecmisArrayList.get(i).indNo == ind0) {
                        bellekGuncellendi = true;
                        gecmisArrayList.get(i).timeInMillis = timeNow;
                    }
                } else {
                    // liste 50'yi aşınca başka kitapların eski kayıtları atılır
                    if(gecmisArrayList.size() > 50 && (timeNow - gecmisArrayList.get(i).timeInMillis) > DELTA_T) {
                        // Only other books' entries are pruned, and only while the list holds more
                        // than 50 and the entry is older than DELTA_T. i-- keeps the element that
                        // shifted into slot i from being skipped.
                        gecmisArrayList.remove(i);
                        i--; // sonra otomatik artacak
                        continue;
                    }
                }
            }
            // When this book has 15 or more entries, only its single oldest entry is dropped.
            if(adet >= 15 && geciciInt >= 0) gecmisArrayList.remove(geciciInt);
            if(bellekGuncellendi == false) {
                gecmisArrayList.add(new GecmisType(getContext(), Calendar.getInstance().getTimeInMillis(), ind0, fileName, sayfayiBulInner() + " " + fihristAl()));
            }
            mSettingsEditor = mSettings.edit();
            // The stored set is cleared and then rewritten in full, so pruned entries also leave
            // storage.
            mSettingsEditor.clear();
            mSettingsEditor.apply();
            for(GecmisType gz : gecmisArrayList) {
                mSettingsEditor.putString(String.valueOf(gz.timeInMillis), gz.fName + "@" + gz.indNo + "@" + gz.fihrist);
            }
            mSettingsEditor.apply();
        }

        int satirArasiHesapla(int katSayi) {
            int spacing = 100;
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                // Spacing is a quarter of the font spacing times katSayi: a font spacing of 40
                // with katSayi 3 gives 30. If the theme's first paint is missing, 100 is returned.
                if(latinPaints[0].paint != null) spacing = (int) (latinPaints[0].paint.getFontSpacing() / 4 * katSayi);
            } else if (temaGrupNoAl(fileName) == TemaGrup.EVRAD_TEMA) {
                if(arabPaints[0].paint != null) spacing = (int) (arabPaints[0].paint.getFontSpacing() / 4 * katSayi);
            } else {
                if(osmPaints[0].paint != null) spacing = (int) (osmPaints[0].paint.getFontSpacing() / 4 * katSayi);
            }
            return spacing;
        }

        int paragArasiHesapla(int normalPara) {
            // In tefekkurModu, normalPara is ignored and the multiplier is fixed at 4 for the
            // Latin theme and 3 otherwise.
            if (tefekkurModu) {
                if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                    return satirArasiHesapla(4);
                } else {
                    return satirArasiHesapla(3);
                }
            } else {
                return satirArasiHesapla(normalPara);
            }
        }

        void lugataBak() {
            if (lugatBas.latinMi)
                if (latinDigitMi(lugatBas.lugat_boyama_kelime))
                    qLugatClass.qLugatPopupGoster(lugatBas.lugat_boyama_kelime, "", 2, false);
                else
                    lugataBakLatinKelime(lugatBas.lugat_boyama_kelime);
            else if (arabicDigitMi(lugatBas.lugat_boyama_kelime))
                qLugatClass.qLugatPopupGoster(arabLatinTarih(lugatBas.lugat_boyama_kelime), "", 2, false);
            else {
                if (fileName.startsWith("ar") || fileName.startsWith("frs_")) {
                    // Mode 1 opens the popup empty, and the web translation fills it afterwards.
                    qLugatClass.qLugatPopupGoster("", "", 1, true);
                    String pageCumle = textFuncs.nurFontToAutoUnicode(lugatBas.lugat_boyama_kelime, false);
                    // Created on first use and reused by later lookups.
                    if (yandexWebOk == null)
                        yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                    yandexWebOk.ceviriYap(langDon(fileName), pageCumle);
                }
            }
            // Search and selection state is cleared after every lookup, whichever branch ran.
            aramaVar = false;
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sw_invalidate();
        }

        void sw_invalidate() {
            // Hardware rendering is tried first and the view drops to a software layer if
            // invalidate throws.
            if (sw.getLayerType() != View.LAYER_TYPE_HARDWARE)
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                invalidate();
            } catch (UnsupportedOperationException e) {
                //The spec for Canvas#drawBitmapMesh() and Canvas#drawVertices() says that they are not supported
                // in a hardware-accelerated Canvas, so view will have to be rendered in software to use this
                // function.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                invalidate();
            }
        }

        void sw_invalidate_curling() {
            // When curl hardware acceleration is off, the software layer is forced before drawing.
            if (pageCurlHwAcc) {
                if (sw.getLayerType() != View.LAYER_TYPE_HARDWARE)
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                try {
                    invalidate();
                } catch (UnsupportedOperationException e) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } else {
                if (sw.getLayerType() != View.LAYER_TYPE_SOFTWARE)
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                invalidate();
            }
        }

        void canvasaBackGround(Canvas canvas) {
            if (backDesenMi && (backBitmap != null)) {
                // Patterns 3 to 11 are stretched over the whole screen. Any other pattern is
                // tiled.
                if (backDesenNo > 2 && backDesenNo < 12) {
                    Drawable dr = new BitmapDrawable(getResources(), backBitmap);
                    dr.setBounds(0, 0, screenW, screenH);
                    dr.draw(canvas);
                } else {
                    // karodan oluşan desen var onu çiz.
                    int karoW = backBitmap.getWidth();
                    int karoH = backBitmap.getHeight();
                    // One extra tile covers the remainder. Example: width 1080 with 256-px tiles
                    // gives 5 tiles, 1280 px.
                    int adet_w = screenW / karoW + 1;
                    int adet_h = screenH / karoH + 1;
                    for (int h = 0; h < adet_h; h++) {
                        for (int w = 0; w < adet_w; w++) {
                            canvas.drawBitmap(backBitmap, w * karoW, h * karoH, null);
                        }
                    }
                }
            } else
                canvas.drawColor(backRGB);
        }

        int gecis_pIndx_to_gecisSira(int pIndx) {
            // Stops at length - 1 so that i + 1 stays in range. The closing entry at fileSize
            // bounds the last real section, and an index before the first position or at or past
            // fileSize gives -1.
            for (int i = 0; i < gecisIndxPos.length - 1; i++)
                if (pIndx >= gecisIndxPos[i] && pIndx < gecisIndxPos[i + 1])
                    return i;
            return -1; //Eğer bulamazsa -1 döndürür.
        }

        int gecis_siraKodu_to_gecisSira(int siraKodu) {
            // A linear search that can also match the closing entry added after the loaded
            // records.
            for (int i = 0; i < gecisIndxSira.length; i++)
                if (siraKodu == gecisIndxSira[i])
                    return i;
            return -1; //Eğer bulamazsa -1 döndürür.
        }

        public int gecisDeltaBolgeHesabi(int gecisSira) {
            int curIndx = gecisIndxPos[gecisSira];
            // The last slot has no following start, so it is measured up to fileSize - 1.
            int nextIndx = (gecisSira == gecisIndxPos.length - 1) ? (fileSize - 1) : (gecisIndxPos[gecisSira + 1]);

            int delta = nextIndx - curIndx;
            if (yabanciDilMi(fileName)) {
                // '{' ile başlayıp '(' ile devam etmeyen bölümler '}' karakterine kadar sayılmaz.
                while (curIndx < nextIndx - 1) {
                    // 123 is '{', 40 is '(' and 125 is '}'.
                    if (buff[curIndx] == 123 && buff[curIndx + 1] != 40) {
                        int atlanan = 0;
                        while (curIndx <= nextIndx && buff[curIndx] != 125) {
                            curIndx++;
                            atlanan++;
                        }
                        delta = delta - atlanan;
                    }
                    curIndx++;
                }

            }
            return delta;
        }

        public void f_gecisIndAc() {
            String basename;
            if (fileName.endsWith(".and"))
                basename = fileName.substring(0, fileName.indexOf(".and"));
            else
                basename = fileName;
            int i;
            try {
                AssetManager assets = getAssets();
                try {
                    fis = assets.open("gecisIndx/" + (basename) + "GecisIndx" + ".ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }
                int dSize = fis.available(); //dosya boyutu.
                byte[] Data = new byte[dSize];
                int okunan = fis.read(Data);
                if (okunan < dSize)
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                // One slot more than the record count holds the closing entry written after the
                // loop: sequence code one past the last, position fileSize.
                gecisIndxSira = new int[dSize / 5 + 1];
                gecisIndxPos = new int[dSize / 5 + 1];
                int j = 0;
                // Each record is 5 bytes: a 3-byte little-endian position and a 2-byte
                // little-endian sequence code. Java bytes are signed, so each byte gets 256 added
                // when negative (-16 becomes 240). Example: bytes 16, 39, 0 give position 16 +
                // 39*256 = 10000.
                for (i = 0; i < dSize; i = i + 5) {  //her kayıt 5 byte: 3 byte konum, 2 byte sıra kodu.
                    int d0, d1;
                    d0 = Data[i];
                    if (d0 < 0) d0 = d0 + 256;
                    d1 = Data[i + 1];
                    if (d1 < 0) d1 = d1 + 256;
                    int d2 = Data[i + 2];
                    if (d2 < 0) d2 = d2 + 256;

                    gecisIndxPos[j] = d0 + (d1 * 256) + (d2 * 65536);
                    d0 = Data[i + 3];
                    if (d0 < 0) d0 = d0 + 256;
                    d1 = Data[i + 4];
                    if (d1 < 0) d1 = d1 + 256;
                    gecisIndxSira[j++] = d0 + (d1 * 256);
                }
                int enSonIndx = gecisIndxSira[j - 1];
                gecisIndxSira[j] = enSonIndx + 1;
                gecisIndxPos[j] = fileSize;

                fis.close();
            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamad\u0131", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            screenW = w;
            screenH = h;
            // Example: on a 1080x1920 view, minW is 36 and mCurlSpeedSlip is min(154, 274) = 154.
            minW = Math.min(h, w) / 30;
            mCurlSpeedSlip = Math.min(w / 7, h / 7);

            super.onSizeChanged(w, h, oldw, oldh);
            // 0 means not yet set; it then becomes 1 for the landscape resource value and 2
            // otherwise.
            if (landScapeMode == 0)
                // Landcape moda ;; 1, aksi durumda ;; 2
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
            else if (getSupportActionBar() != null && !getSupportActionBar().isShowing()
                    //Action bar yok ise. Eğer Landscape varsayılan moddan farklı ise...
                    && landsNavBarSagda
                    && ((this.getResources().getBoolean(R.bool.lands) && (this.landScapeMode == 2)) ||
                    (!(this.getResources().getBoolean(R.bool.lands)) && (this.landScapeMode == 1)))) {
                // The orientation no longer matches the stored mode while the action bar is hidden
                // and the nav bar is on the right. The layout is redone for full screen and this
                // pass ends without refilling the page.
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
                landPortTamEkranAyarla();
                return;
            }
            // Keeps the start index of the first visible line before the lines are discarded, so
            // the refill after the size change starts from the same text.
            if (lines2 != null && lines2.getSize() > 0)
                pIndxInner[0] = lines2.getMadde(0).satirBasIndx;

            // Popup positions depend on the old size, so the popup is closed and the word marking
            // is cleared.
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
                lugatBas.hepsiniSifirla();
            }
            if (bm != null) {
                bm.recycle();
                bm = null;
            }
            eskiLinesYokEt(prevLines);
            eskiLinesYokEt(lines2);
            System.gc();
            // Passes true only while ihtiyatActionNo is 0. Setting it to -1 afterwards makes later
            // size changes pass false.
            ilkSayfaDoldur(ihtiyatActionNo == 0);
            ihtiyatActionNo = -1;
        }

        void flingerYapManuallyCalculate(int endY) {
            scrollerForceFinished();
            // The velocity sign is opposite to endY. The stop point itself comes from endY.
            flingerStart(endY > 0 ? -5000 : 5000, endY);
        }

        void flingerStart(int velocity, int finalY) {
            // The fling is limited to 5 times the larger screen side in either direction. X never
            // moves because its velocity is 0.
            int maxFling = 5 * Math.max(screenH, screenW);
            scroller = new Scroller(KitapSayfaActivityNew.this);
            scroller.fling(0, 0, 0, velocity, 0, 10, -maxFling, maxFling);
            // A nonzero finalY fixes where the fling stops and switches to the mode that snaps to
            // a full first line at the end.
            if (finalY != 0) scroller.setFinalY(finalY);
            enSonSayfaModuMu = (finalY != 0);
            // lastY is reset because each fling starts at 0, and computeScroll measures steps from
            // lastY.
            lastY = 0;
            isFling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }

        void flingerStart(int velocity) {
            flingerStart(velocity, 0);
        }

        void scrollerForceFinished() {
            if (scroller != null && !scroller.isFinished()) scroller.forceFinished(true);
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            if (isFling) {
                boolean more = scroller.computeScrollOffset();
                int newY = scroller.getCurrY();
                // Positive diffY moves toward the following lines and negative toward the
                // preceding ones. lastY only advances on a nonzero step.
                int diffY = (lastY - newY);
                if (scroller.isFinished()) {
                    isFling = false;
                    altUstModu = true;
                    // A normal fling ends here without a final step. An end-page fling takes one
                    // more step after snapping to the first full line.
                    if (!enSonSayfaModuMu)
                        return;
                    else {
                        altUstModu = false;
                        samePageInnerIlkTamSatir();//Burası çok önemli.
                    }
                }
                if (diffY != 0) lastY = newY;
                flingYap(diffY);
                if (more) {
                    ViewCompat.postInvalidateOnAnimation(this);
                } else
                    isFling = false;
            }
        }

        void flingYap(int diffY) {
            //diffY -> + ise Asagi
            if (diffY < 0) {
                flingPrevs(diffY);
                sw_invalidate();
                kaydirmaYonu = 1;
            } else {
                flingNexts(diffY);
                sw_invalidate();
                kaydirmaYonu = 2;
            }
        }

        void flingPrevs(int diffY) {
            // While the offset stays within the current lines, only kaydirmaY shifts and the page
            // is redrawn from the same first line. Otherwise the preceding lines ending just
            // before that first line are loaded.
            if ((-this.kaydirmaY) + diffY > 0) {
                kaydirmaY -= diffY;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else
                kaydirmaY = getPrevLines(-diffY, lines2.getMadde(0).satirBasIndx - 1);
        }

        void flingNexts(int diffY) {
            // Same idea going forward: below ilkSatir_y the current lines are only shifted, and
            // past it the view advances by whole lines.
            if (diffY - kaydirmaY < ilkSatir_y) {
                kaydirmaY -= diffY;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else {
                kaydirmaY = nextSatirKaydir(diffY - kaydirmaY - ilkSatir_y + ustYTemel);

            }
        }

        void drawableBoya(Canvas canvas, LinesType madde, int trnsY) {
            int screenBoyut = Math.min(screenW, screenH);
            // Marks are centered vertically on the middle of the line.
            int transZ = madde.lineUstY + trnsY + madde.satirGenisligi / 2;
            if (madde.kitapIsaretVar) {
                if (DrawableVars.kitap_mark == null) {
                    DrawableVars.kitap_mark = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark);
                    DrawableVars.kitap_mark2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark_ters);
                }
                // Right-to-left text puts the mark on the right edge using the mirrored drawable.
                // The bookmark is a quarter of the shorter side wide and one sixteenth tall.
                if (sagdanSola(fileName)) {
                    DrawableVars.kitap_mark2.setBounds(screenW - screenBoyut / 4, transZ - screenBoyut / 32, screenW, transZ + screenBoyut / 32);
                    DrawableVars.kitap_mark2.draw(canvas);
                } else {
                    DrawableVars.kitap_mark.setBounds(0, transZ - screenBoyut / 32, screenBoyut / 4, transZ + screenBoyut / 32);
                    DrawableVars.kitap_mark.draw(canvas);
                }
            }
            if (madde.notVar) {
                if (DrawableVars.not_mark == null)
                    DrawableVars.not_mark = ContextCompat.getDrawable(getContext(), R.drawable.blog_post_edit);
                if (sagdanSola(fileName)) {
                    DrawableVars.not_mark.setBounds(screenW - screenBoyut / 7, transZ - screenBoyut / 14, screenW, transZ + screenBoyut / 14);
                    DrawableVars.not_mark.draw(canvas);
                } else {
                    DrawableVars.not_mark.setBounds(0, transZ - screenBoyut / 14, screenBoyut / 7, transZ + screenBoyut / 14);
                    DrawableVars.not_mark.draw(canvas);
                }
            }
            if (madde.programBasIsaretVar || madde.programSonIsaretVar) {
                if (DrawableVars.prog_mark == null) {
                    DrawableVars.prog_mark = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari);//sari
                    DrawableVars.prog_mark2 = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari_ters);//sari
                }
                // The mirrored, right-edge mark is used for a start mark in right-to-left text or
                // an end mark in left-to-right text.
                boolean programBasiKoyalim =
                        (sagdanSola(fileName) && madde.programBasIsaretVar) || (!sagdanSola(fileName) && madde.programSonIsaretVar);
                if (programBasiKoyalim) {
                    DrawableVars.prog_mark2.setBounds(screenW - screenBoyut / 4, transZ - screenBoyut / 32, screenW, transZ + screenBoyut / 32);
                    DrawableVars.prog_mark2.draw(canvas);
                } else {
                    DrawableVars.prog_mark.setBounds(0, transZ - screenBoyut / 32, screenBoyut / 4, transZ + screenBoyut / 32);
                    DrawableVars.prog_mark.draw(canvas);
                }
            }
        }

        /**
         * Bu index'in nerede olduğunu bulmakta yarar var...
         *
         * @return LineWordNo
         */
        LineWordNo indxToLineWord(int indx) {
            int satirNo = 0, wordNo = 0;
            for (int j = 0; j < lines2.getSize(); j++)
                if (indx >= lines2.getMadde(j).satirBasIndx && indx <= lines2.getMadde(j).satirSonIndx) {
                    satirNo = j;
                    break;
                }
            if (satirNo < lines2.getSize()) {
                LinesType aktifSatir = lines2.getMadde(satirNo);
                for (int w = 0; w < aktifSatir.words.size(); w++)
                    if ((indx >= aktifSatir.words.get(w).p_indxBas && indx <= aktifSatir.words.get(w).p_indxSon)) {
                        wordNo = w;
                        break;
                    }
            }
            return new LineWordNo(satirNo, lines2.getMadde(satirNo),
                    wordNo, lines2.getMadde(satirNo).words.get(wordNo));
        }

        LineWordNo lineNo_X_pixel_ToLineWord(int lineNo, float x) {
            //x deki pixla göre word bulur.
            int lastWordNo = 0;
            if (lineNo < lines2.getSize()) {
                LinesType aktifSatir = lines2.getMadde(lineNo);

                // An x at or past the last word's start picks the last word. An x before the first
                // word, or a line number out of range, falls back to index 0.
                if ((aktifSatir.getLastWord() != null) && (x >= aktifSatir.getLastWord().draw_x))
                    lastWordNo = aktifSatir.words.size() - 1;
                else
                    for (int i = 0; i < aktifSatir.words.size() - 1; i++) {
                        if (x >= aktifSatir.words.get(i).draw_x && x < aktifSatir.words.get(i + 1).draw_x) {
                            lastWordNo = i;
                            break;
                        }
                    }
            } else {
                lineNo = 0;
            }
            return new LineWordNo(lineNo, lines2.getMadde(lineNo),
                    lastWordNo, lines2.getMadde(lineNo).words.get(lastWordNo));
        }

        int y_pixelToLineNo(float y) {
            // Screen y is converted to line coordinates by removing the scroll offset and the top
            // margin. A y below every line maps to the last line.
            float f_ypos = y - (kaydirmaY + ustYTemel);
            int min = -1;
            for (int i = 0; i < lines2.getSize(); i++)
                if (f_ypos >= lines2.getMadde(i).lineUstY && f_ypos <= lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligi) {
                    min = i;
                    break;
                }
            if (min == -1) min = lines2.getSize() - 1;
            return min;
        }

        LineWordNo pixelsToLineWord(float x, float y) {
            return lineNo_X_pixel_ToLineWord(y_pixelToLineNo(y), x);
        }

        void canvasRenklendirSecim(final Canvas canvas, final CumleSec cumleSecArama, final Paint mTextPaint, final int c,
                                   final BoyaAltCiz boyaAltCiz, final boolean canvasEcCall) {
            canvasRenklendirSecim(canvas, cumleSecArama.cumleBasiSec, cumleSecArama.cumleSonuSec, cumleSecArama.altDashedCizgi, mTextPaint, c, boyaAltCiz, canvasEcCall);
        }

        /**
         * Highlights secimBas..secimSon (both inclusive text indexes); boyaSekli picks fill,
         * underline or both, and notlarboyama replaces both with a boyamaSeffafPaint fill.
         */
        void canvasRenklendirSecim(Canvas canvas, int secimBas, int secimSon,
                                   boolean altDashedCizgi, Paint paint, int topAlanYL, BoyaAltCiz boyaSekli,
                                   boolean notlarboyama) {

            Point drawBas=new Point();
            Point drawSon=new Point();
            LineWordNo indx1,indx2;
            int i;
            int bb,bs;
            int yukseklik;

            // Range lies wholly before or after this page: nothing to draw.
            if (secimSon < lines2.getMadde(0).satirBasIndx
                    || secimBas > lines2.getSonMadde().satirSonIndx)
                return;

            // Clamps both ends to the page so indxToLineWord gets a visible index; page 1200..1850
            // and selection 1100..1300 start at 1200.
            i = secimBas >= lines2.getMadde(0).satirBasIndx ? secimBas : lines2.getMadde(0).satirBasIndx;
            indx1 = indxToLineWord(i);
            i = secimSon <= lines2.getSonMadde().satirSonIndx ? secimSon : lines2.getSonMadde().satirSonIndx;
            indx2 = indxToLineWord(i);

            // Selection inside one line of non-Latin words: one rectangle from the leftmost to the rightmost word
            if (indx1.lineNo == indx2.lineNo) {
                if (!indx1.wrd.latinMi && !indx2.wrd.latinMi) {
                    // One Latin word between the two ends falls through to the per-word loop
                    // below.
                    boolean coklu = true;
                    for (i = indx1.wordNo + 1; i < indx2.wordNo; i++) {
                        if (indx1.satir.words.get(i).latinMi) coklu = false;
                    }
                    if (coklu) {
                        // Right-to-left order means either end may be the leftmost; e.g. bb=300,
                        // bs=120 spans 120 to 300 plus the width of the indx1 word.
                        bb = indx1.wrd.draw_x;
                        bs = indx2.wrd.draw_x;
                        drawBas.set(bb < bs ? bb : bs, indx1.satir.lineUstY);
                        yukseklik = indx1.satir.satirGenisligiSade;
                        drawSon.set(bb < bs ? bs + indx2.wrd.wordTrimmedLen :
                                bb + indx1.wrd.wordTrimmedLen, indx1.satir.lineUstY + yukseklik);
                        // yukseklik now holds the underline bottom in canvas coordinates.
                        yukseklik = drawSon.y + topAlanYL;
                        // Notes mode ignores boyaSekli and draws only the transparent fill.
                        if (notlarboyama) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, boyamaSeffafPaint);
                            return;
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_BOYA) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, paint);
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_ALT_CIZ) {
                            canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x, yukseklik, sayfaArasiPaint);
                        }
                        return;
                    }
                }
            }

            for (i = indx1.lineNo; i <= indx2.lineNo; i++) {
                if (i != indx1.lineNo && i != indx2.lineNo) {
                    drawBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    drawSon.set(lines2.getMadde(i).basX + lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY +
                            lines2.getMadde(i).satirGenisligi);
                    // Underline bottom uses satirGenisligiSade, while the filled box uses
                    // satirGenisligi.
                    yukseklik = lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligiSade+topAlanYL;
                    if (notlarboyama) {
                        canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                drawSon.y + topAlanYL, boyamaSeffafPaint);
                    } else if (!lines2.getMadde(i).lineTextStr.contains("#")) {
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_BOYA) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, paint);
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_ALT_CIZ) {
                            canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x, yukseklik, sayfaArasiPaint);
                        }
                        if (altDashedCizgi) {
                            // Bounds are centered on the box bottom; density 2 and bottom 100 give
                            // 94..106.
                            Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                            if (bg != null) {
                                bg.setBounds(drawBas.x, (int)(drawSon.y-3*metricsDensity + topAlanYL), drawSon.x,
                                        (int)(drawSon.y+3*metricsDensity + topAlanYL));
                                bg.draw(canvas);
                            }
                        }
                    }
                } else {
                    LinesType satir = lines2.getMadde(i);
                    for (int j = 0; j < satir.words.size(); j++) {
                        WordType w = satir.words.get(j);
                        // Only words whose start index is in range are drawn, so a word in which
                        // the selection begins part-way gets no box.
                        if (w.p_indxBas >= secimBas && w.p_indxBas <= secimSon) {
                            bb = satir.lineUstY;
                            // Only the last selected line stops at satirGenisligiSade; earlier
                            // lines use satirGenisligi.
                            bs = i == indx2.lineNo ? satir.satirGenisligiSade : satir.satirGenisligi;
                            yukseklik = bb + bs;

                            drawBas.set(w.draw_x, bb);
                            // When the next word is selected too, the box reaches its draw_x so
                            // the gap between words is covered.
                            if (j < satir.words.size() - 1) {
                                if (satir.words.get(j + 1).p_indxBas >= secimBas && satir.words.get(j + 1).p_indxBas <= secimSon) {
                                    drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                            } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                            yukseklik = satir.lineUstY + satir.satirGenisligiSade+topAlanYL;
                            if (notlarboyama) {
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                        drawSon.y + topAlanYL, boyamaSeffafPaint);
                                // Skips the "#" check, so notes highlighting covers "#" words as
                                // well.
                                continue;
                            }
                            if (w.wordText.contains("#"))
                                continue;
                            if(boyaSekli==BoyaAltCiz.HER_IKISDE||boyaSekli==BoyaAltCiz.SADECE_BOYA)
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                        drawSon.y + topAlanYL, paint);
                            if(boyaSekli==BoyaAltCiz.HER_IKISDE||boyaSekli==BoyaAltCiz.SADECE_ALT_CIZ)
                                canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x,
                                    yukseklik, sayfaArasiPaint);
                            if(altDashedCizgi) {
                                Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                if (bg != null) {
                                    bg.setBounds(drawBas.x, (int) (drawSon.y - 3 * metricsDensity + topAlanYL),
                                            drawSon.x, (int) (drawSon.y + 3 * metricsDensity + topAlanYL));
                                    bg.draw(canvas);
                                }
                            }
                        }
                    }
                }
            }
        }

        void canvasRenklendirKelimeler(Canvas canvas, CumleSec cumleBilgisi, Paint paint, int topAlanYL, boolean digerleriboyamamak,boolean serly) {
            canvasRenklendirKelimeler(canvas, cumleBilgisi.cumleBasiSec, cumleBilgisi.cumleSonuSec,
                    cumleBilgisi.altDashedCizgi, paint, topAlanYL, digerleriboyamamak,serly);
        }

        /**
         * Draws indxbas..indxson with partial-word precision; serly draws outlines,
         * digerleriboyamamak rounds corners with radius 5.
         */
        void canvasRenklendirKelimeler(Canvas canvas, int indxbas, int indxson,
                                       boolean altDashedCizgi, Paint paint, int topAlanYL, boolean digerleriboyamamak,boolean serly) {

            if (indxson < lines2.getMadde(0).satirBasIndx
                    || indxbas > lines2.getSonMadde().satirSonIndx)
                return;
            LinesType satir;
            int bb,bs,yukseklik;
            WordType w;
            Point drawBas = new Point();
            Point drawSon = new Point();

            // The style stays set on the caller's paint after return.
            if(serly) paint.setStyle(Paint.Style.STROKE);
            else paint.setStyle(Paint.Style.FILL);

            int i = indxbas >= lines2.getMadde(0).satirBasIndx ? indxbas : lines2.getMadde(0).satirBasIndx;
            LineWordNo indx1 = indxToLineWord(i);
            i = indxson <= lines2.getSonMadde().satirSonIndx ? indxson : lines2.getSonMadde().satirSonIndx;
            LineWordNo indx2 = indxToLineWord(i);

            for (i = indx1.lineNo; i <= indx2.lineNo; i++) {
                if (i != indx1.lineNo && i != indx2.lineNo) {
                    drawBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    drawSon.set(lines2.getMadde(i).basX + lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY +
                            lines2.getMadde(i).satirGenisligi);
                    if (digerleriboyamamak) {
                        canvas.drawRoundRect(new RectF(drawBas.x, drawBas.y + topAlanYL,
                                        drawSon.x, drawSon.y + topAlanYL), 5f, 5f, paint);
                    } else
                        canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x, drawSon.y + topAlanYL, paint);
                } else {
                    satir = lines2.getMadde(i);
                    for (int j = 0; j < satir.words.size(); j++) {
                        w = satir.words.get(j);

                        // True when pb <= indxbas < ps or pb < indxson <= ps, with pb and ps the
                        // word's p_indxBas and p_indxSon.
                        if (!(indxbas < w.p_indxBas || indxbas >= w.p_indxSon) ||
                             !(indxson <= w.p_indxBas || indxson > w.p_indxSon))  {

                            bb = satir.lineUstY;
                            bs = i == indx2.lineNo ? satir.satirGenisligiSade : satir.satirGenisligi;
                            yukseklik = bb + bs;

                            // Latin widths are measured from wordText at latinPaints[0]'s text
                            // size; word at 1000 with indxbas 1003 starts after the width of 3
                            // chars.
                            if (w.latinMi) {
                                if (indxbas <= w.p_indxBas) {
                                    drawBas.set(w.draw_x , bb);
                                } else drawBas.set(w.draw_x + WordType.textMeasureNew(w.wordText,
                                                0, indxbas-w.p_indxBas,
                                            w.paintClass,(int)latinPaints[0].paint.getTextSize()), bb);

                                // Selection reaching the word end extends to the next word's
                                // draw_x if that word starts in range.
                                if (indxson >= w.p_indxSon) {
                                    if (j < satir.words.size() - 1) {
                                        if (satir.words.get(j + 1).p_indxBas >= indxbas && satir.words.get(j + 1).p_indxBas <= indxson) {
                                            drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                        } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                    } else
                                        drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                } else
                                    drawSon.set(w.draw_x + WordType.textMeasureNew(w.wordText,
                                            0, indxson-w.p_indxBas,
                                            w.paintClass, (int)latinPaints[0].paint.getTextSize()), yukseklik);
                            } else {
                                // Right-to-left text: the selection start sets the right edge, the end sets the left edge
                                if (indxbas <= w.p_indxBas) {
                                    if (j < satir.words.size() - 1) {
                                        if (satir.words.get(j + 1).p_indxBas >= indxbas && satir.words.get(j + 1).p_indxBas <= indxson) {
                                            drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                        } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                    } else
                                        drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                } else {
                                    // Width of the first p_indxSon-indxbas chars of
                                    // trimmedWordText; word 500..506 with indxbas 502 measures 4
                                    // chars.
                                    drawSon.set(w.draw_x + WordType.textMeasureNewArab(w.trimmedWordText,
                                            0, w.p_indxSon-indxbas, w.paintClass,false,
                                            (int)osmPaints[0].paint.getTextSize()), yukseklik);
                                }

                                // Same from the other end; indxson 504 in a word ending at 506
                                // offsets the left edge by 2 chars.
                                if (indxson >= w.p_indxSon) {
                                    drawBas.set(w.draw_x, bb);
                                } else
                                    drawBas.set(w.draw_x + WordType.textMeasureNewArab(w.trimmedWordText,
                                            0, w.p_indxSon-indxson, w.paintClass,false,
                                            (int)osmPaints[0].paint.getTextSize()), bb);
                            }
                            if (digerleriboyamamak) {
                                canvas.drawRoundRect(new RectF(drawBas.x, drawBas.y + topAlanYL,
                                                drawSon.x, drawSon.y + topAlanYL), 5f, 5f, paint);
                            } else
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x, drawSon.y + topAlanYL, paint);
                            if (altDashedCizgi) {
                                Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                if (bg != null) {
                                    bg.setBounds(drawBas.x, (int) (drawSon.y - 3 * metricsDensity + topAlanYL),
                                            drawSon.x, (int) (drawSon.y + 3 * metricsDensity + topAlanYL));
                                    bg.draw(canvas);
                                }
                            }

                        }
                    }
                }
            }

        }

        // Draws the space-separated parts, the second (and with four or more parts also the third) with esmaPaint
        void esmaYaz(Canvas mcanvas, WordType w, float y, String trimmedWordText) {

            // isimler[1] is read unconditionally, so the text needs at least one space; parts
            // after the fourth are not drawn.
            String[] isimler = trimmedWordText.split(" ");

            float toplamwidth = w.draw_x;

            mcanvas.drawText(isimler[0], toplamwidth, y, w.paintClass.paint);
            // Every advance is measured with the word's paint plus one space, even after a part
            // drawn with esmaPaint.
            toplamwidth += WordType.arabTextMeasure2(isimler[0] + " ", w.paintClass,false,0);
            mcanvas.drawText(isimler[1], toplamwidth, y, esmaPaint.paint);
            if(isimler.length==3) {
                toplamwidth += WordType.arabTextMeasure2(isimler[1] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[2], toplamwidth, y, w.paintClass.paint);
            }
            else if(isimler.length>3){
                toplamwidth += WordType.arabTextMeasure2(isimler[1] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[2], toplamwidth, y, esmaPaint.paint);
                toplamwidth += WordType.arabTextMeasure2(isimler[2] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[3], toplamwidth, y, w.paintClass.paint);
            }

        }

        // Text from each marker char 51293 through the next char 51295 is drawn with esmaPaint
        void ayetleriRenklendir(Canvas c, WordType w, float y) {
            float toplamwidth;

            // Works on the harakat-free text, which is drawn over the harakat layer.
            String trimmedWordText = w.arabiHarekesizTrimmedWordText;
            int bas = 0;

            int aye1 = trimmedWordText.indexOf((char) 51293);
            toplamwidth = w.draw_x;
            float yyy=y;

            // Each segment advances by the width of the paint it was drawn with.
            while (aye1 >= 0) {
                String yaz = trimmedWordText.substring(bas, aye1);
                c.drawText(yaz, toplamwidth, yyy, w.paintClass.paint);
                toplamwidth += WordType.arabTextMeasure2(yaz, w.paintClass,false, 0);

                // One past the closing char, so the closing char is part of the colored segment;
                // every opening char needs a later closing char.
                bas = trimmedWordText.indexOf((char) 51295, aye1 + 1) + 1;
                yaz = trimmedWordText.substring(aye1, bas);
                c.drawText(yaz, toplamwidth, yyy, esmaPaint.paint);
                toplamwidth += WordType.arabTextMeasure2(yaz, esmaPaint,false, 0);
                aye1 = trimmedWordText.indexOf((char) 51293, bas);
            }
            // Text after the last closing char is drawn plain.
            if (bas < trimmedWordText.length()) {
                String yaz = trimmedWordText.substring(bas);
                c.drawText(yaz, toplamwidth, yyy, w.paintClass.paint);
            }
        }

        /**
         * Draws one line's words, then its separator lines; word baselines are ustY + topAlanY +
         * ascent.
         */
        void canvasaYazSatirInner(Canvas c, LinesType satir, String bkName, int topAlanY) {
            for (WordType wrd : satir.words) {
                if (wrd.latinMi) {
                    if (!sayfaNoGizle || !satir.lineTextStr.startsWith("#")) {
                        // Paints are shared between words, so scaleX is reset to 1.0 right after
                        // drawing.
                        if (satir.scaleX!=1.0f) {
                                wrd.paintClass.paint.setTextScaleX(satir.scaleX);
                            c.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent, wrd.paintClass.paint);
                            wrd.paintClass.paint.setTextScaleX(1.0f);
                        }
                        else
                            c.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent, wrd.paintClass.paint);
                    }
                } else {
                    // Osmanlica words are drawn once with their own paint; the others get two
                    // passes.
                    if (wrd.latArabOsm == LatArabOsm.osmanlica) {
                        c.drawText(wrd.trimmedWordText,
                                wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,
                                wrd.paintClass.paint);
                    } else {
                        // Harakat layer first, then the plain text on top of it
                        c.drawText(wrd.trimmedWordText,
                                wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,
                                wrd.latArabOsm == LatArabOsm.arab ?
                                        (wrd.paintNoVer()==1 ? harekePaintArHasiye : harekePaintArNormal).paint
                                        : harekePaintOsm[satir.paintType].paint);
                        if((bkName.equals("kuran.and")||bkName.startsWith("hizbkuran"))&&wrd.arabiHarekesizTrimmedWordText.contains("\uc85f"))
                            ayetleriRenklendir(c,wrd,wrd.ustY + topAlanY + wrd.paintClass.ascent);
                        else if((bkName.startsWith("tesbihat")|| bkName.startsWith("hizbulhakaik")) &&wrd.arabiHarekesizTrimmedWordText.contains("\uc73a"))
                            esmaYaz(c,wrd, wrd.ustY + topAlanY + wrd.paintClass.ascent,wrd.arabiHarekesizTrimmedWordText.replaceAll("\uc73a", " ").replaceAll("\uc73b", " "));
                        else
                            c.drawText(wrd.arabiHarekesizTrimmedWordText,
                                    wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,wrd.paintClass.paint);
                    }
                }

                // The braceless else below belongs to the contains("#") test: words without "#"
                // draw only when envarRnkSozler > 0, sayfaNoGizle1 holds and rnkSayfaBasiMi is
                // positive.
                if(sayfaArasiCizgi)
                if(wrd.wordText.contains("#")) {
                    if(wrd.wordText.startsWith("#")) {
                        if(envarRnkSozler ==0)
                            c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);
                    }
                    else if(envarRnkSozler >0)
                        c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);
                }
                else if(envarRnkSozler >0 && sayfaNoGizle1)
                    if(rnkSayfaBasiMi(wrd.p_indxBas)>0)
                        c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);

                if(wrd.hasiyeBasSonWordLen >0){
                    for(int hizalamFark =0;hizalamFark<metricsDensity;hizalamFark++) {
                        if(metricsDensity>1) {
                            c.drawLine(wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.paint.getFontSpacing() - 2-hizalamFark, wrd.draw_x + wrd.hasiyeBasSonWordLen,
                                    wrd.ustY + topAlanY + wrd.paintClass.paint.getFontSpacing() - 2-hizalamFark,  wrd.paintClass.paint);
                        }
                    }
                }
            }
            // lineUstY is not added here; the line sits satirGenisligiSade below topAlanY.
            if (satirArasiCizgi)
                c.drawLine(0, satir.satirGenisligiSade + topAlanY, screenW, satir.satirGenisligiSade + topAlanY, sayfaArasiPaint);
        }

        /**
         * Draws a page at the fixed ustYTemel origin, with no scroll offset, horizontal shift or
         * selection handles.
         */
        void canvasaYazTmpSayfa(LinesTypeListe tmpLines, Canvas canvas, int serh, String fileName ) {
            // sayfanin üst başlığı
            int cizimUstY = ustYTemel;

            if (tmpLines.sayfaVurgulari != null) {

                for (VurguType vurgu : tmpLines.sayfaVurgulari) {
                    Paint renkPaint = new Paint();
                    renkPaint.setColor(vurgu.vurguRGB);
                    canvasRenklendirSecim(canvas, vurgu.vurguBas, vurgu.vurguSon, false, renkPaint, cizimUstY,vurgu.boyaAltCiz ,vurgu.dersNotMu);
                }
            }

            if (seslendirmeSecimVar)
                if (cumleBasiSeslendir>=0)
                canvasRenklendirSecim(canvas, cumleBasiSeslendir,cumleSonuSeslendir, false, boyamaSeffafPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);



            for (LinesType line : tmpLines.lines) {

                drawableBoya(canvas, line,cizimUstY);
                if (line.satirBmp != null) {
                    // Picture lines start at their own basX; other bitmap lines start at x 0.
                    if (line.resimVar)
                        canvas.drawBitmap(line.satirBmp, line.basX, cizimUstY + line.lineUstY, null);
                    else
                        canvas.drawBitmap(line.satirBmp, 0, cizimUstY + line.lineUstY, null);
                } else {

                    canvasaYazSatirInner(canvas, line, fileName, cizimUstY + line.lineUstY);
                }

            }
            // When serh is 1 or more, two-pixel vertical borders go down both edges, at x 0-1 and
            // screenW-1 to screenW.
            if (serh >= 1) {
                canvas.drawLine(0, 0, 0, screenH, latinPaints[0].paint);
                canvas.drawLine(1, 0, 1, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW, 0, screenW, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW - 1, 0, screenW - 1, screenH, latinPaints[0].paint);

            }



        }


        /**
         * hareketliX shifts only the bitmap lines sideways; lines drawn by canvasaYazSatirInner
         * get no horizontal shift.
         */
        void canvasaKaliciYaz(Canvas canvas, int hareketliX) {

            // The pressed-area rectangle is drawn for one pass only, since the flag is cleared
            // right after. It goes first so everything else lands on top.
            if (basmaBoyamaVar) {
                //off boyama (kaldırma)
                RectF rectf = new RectF(basmaBoyama_x1,
                        basmaBoyama_y1,
                        basmaBoyama_x2,
                        basmaBoyama_y2);
                canvas.drawRoundRect(rectf, 20, 20, boyamaSolidPaint);
                basmaBoyamaVar = false;
            }




            if (lines2 != null && lines2.getSize() > 0) {

                int cizimUstY = ustYTemel + kaydirmaY;

                // While scrolling, type 0 uses kaydirmaY alone as the origin; any other type
                // ignores the offset and keeps the page at ustYTemel.
                if (kaydirmaSuruyor) {
                    if (kaydirmaTuru == 0)
                        cizimUstY = kaydirmaY;
                    else {
                        cizimUstY = ustYTemel;
                    }
                }


                // Keeps the origin actually used for this frame.
                ustYLast = cizimUstY;


                // Highlights are painted before the lines, so the text is drawn over them.
                if (lines2.sayfaVurgulari.size() > 0) {

                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        Paint renkPaint = new Paint();
                        // A stored colour of 1 means "use the current theme colour" from
                        // renkBelirle3, not the literal value.
                        if (vurgu.vurguRGB != 1)
                            renkPaint.setColor(vurgu.vurguRGB);
                        else renkPaint.setColor(renkBelirle3(false));
                        canvasRenklendirSecim(canvas, vurgu.vurguBas, vurgu.vurguSon, false, renkPaint, cizimUstY,vurgu.boyaAltCiz ,vurgu.dersNotMu);
                    }
                }
                boolean ilkOkVar=true,ikinciOkVar=true;
                if (vurguVar) {
                        // A handle whose line is off this page gets no arrow, its Y stays 0 and
                        // its index keeps the previous value.
                        ilkOkVar = (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize());
                        ikinciOkVar = (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize());

                        basOkX = vurguX1;
                        sonOkX = vurguX2;
                        basOkY = 0;
                        if (ilkOkVar) {
                            // Arrow top sits 3/4 of the line's plain height below the line top.
                            // lineUstY 100, height 40, origin 20 gives 150.
                            basOkY = lines2.lines.get(vurguSatirNo1).lineUstY +
                                    lines2.getMadde(vurguSatirNo1).satirGenisligiSade * 3 / 4 + cizimUstY;
                            LineWordNo xLine = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                            vurgu1_pIndx = xLine.wrd.p_indxBas;
                        }

                        sonOkY = 0;
                        if (ikinciOkVar) {
                            sonOkY = lines2.lines.get(vurguSatirNo2).lineUstY +
                                    lines2.getMadde(vurguSatirNo2).satirGenisligiSade * 3 / 4 + cizimUstY;
                            LineWordNo xLine = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                            vurgu2_pIndx = xLine.wrd.p_indxSon;
                        }
                        canvasRenklendirSecim(canvas, vurgu1_pIndx, vurgu2_pIndx, false, boyamaSolidPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);

                }
                if (lugatBas.lugatiBoya) {
                    canvasRenklendirKelimeler(canvas, lugatBas.lugatBasPindx, lugatBas.lugatSonPindx, false, boyamaSeffafPaint,cizimUstY,false,false);
                }
                // Mode 1 paints the selection word by word; mode 2 paints it as one range. 0 means
                // no selection.
                if (osmLatSecimVarInt == 1 && cumleSec.secimVar()) {
                    canvasRenklendirKelimeler(canvas, cumleSec, boyamaSeffafPaint,cizimUstY,false,false);
                }
                if (osmLatSecimVarInt == 2 && cumleSec.secimVar()) {
                    canvasRenklendirSecim(canvas, cumleSec, boyamaSeffafPaint,cizimUstY, BoyaAltCiz.SADECE_BOYA,false);
                }


                if (mKelimeResult != null ) {
                    Paint renkPaint = new Paint();
                    renkPaint.setColor(renkBelirle3(false));
                    // Safe because the page is known to hold at least one line here.
                    int ilkSatirBasIndx=lines2.getMadde(0).satirBasIndx;
                    int sonSatirSonIndx=lines2.getSonMadde().satirSonIndx;

                    // Assumes results are sorted by offset: skip hits before the page's first
                    // index, then paint until an offset passes the last index.
                    int i=0;
                    while (i < mKelimeResult.results.size() && mKelimeResult.offsetVer(i)< ilkSatirBasIndx) {
                        i++;
                    }
                    int j=i;
                    while (j < mKelimeResult.results.size() && mKelimeResult.offsetVer(j)<=sonSatirSonIndx) {
                        // The selected hit is painted twice, the theme colour first and then red
                        // with the last flag set, so it stands out from the others.
                        if (j==mKelimeResult.seciliNo){
                                renkPaint.setColor(renkBelirle3(false));
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,false);
                                renkPaint.setColor(Color.RED);
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,true);
                           }else {
                                renkPaint.setColor(renkBelirle3(false));
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,false);
                          }
                        j++;
                    }
                }




                    if (aramaKelimeleriSearchSonuclar!=null ) {
                        Paint renkPaint = new Paint();
                        int ilkSatirBasIndx=lines2.getMadde(0).satirBasIndx;
                        int sonSatirSonIndx=lines2.getSonMadde().satirSonIndx;
                        for (TeferruatKelimeYerleri kelimeYer:aramaKelimeleriSearchSonuclar){
                            // Only hits lying wholly inside the page are painted; a hit crossing a
                            // page boundary is skipped on both pages.
                            if (kelimeYer.offset>=ilkSatirBasIndx && kelimeYer.offsetSon<=sonSatirSonIndx)
                            {
                                renkPaint.setColor(Color.YELLOW);
                                canvasRenklendirKelimeler(canvas, kelimeYer.offset, kelimeYer.offsetSon, false, renkPaint,cizimUstY,true,false);
                                renkPaint.setColor(Color.RED);
                                canvasRenklendirKelimeler(canvas, kelimeYer.offset, kelimeYer.offsetSon, false, renkPaint,cizimUstY,true,true);
                                }
                            }
                        }
                
                
                if (seslendirmeSecimVar)
                    if (cumleBasiSeslendir>=0)
                         canvasRenklendirSecim(canvas, cumleBasiSeslendir,cumleSonuSeslendir, false, boyamaSeffafPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);

                if (osmLatSecimVarInt>0 && closeDrawVar) {//0 ise yok demektir.
                    // Loaded once into the shared static and reused on later draws; alpha 150 of
                    // 255 makes it translucent.
                    if (DrawableVars.closeDrawable1 == null){
                        DrawableVars.closeDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_cancel);
                        if (DrawableVars.closeDrawable1 !=null)
                            DrawableVars.closeDrawable1.setAlpha(150);
                    }
                    // Close icon is a 4*drawWidth square, drawWidth in from the right and
                    // 7*drawWidth up from the bottom. On 1080x1920, drawWidth is 60 and the bounds
                    // are (780, 1260, 1020, 1500).
                    drawWidth=Math.min(screenW,screenH)/18;
                    DrawableVars.closeDrawable1.setBounds(screenW - drawWidth*5, screenH - drawWidth*11, screenW - drawWidth, screenH - drawWidth*7);

                    DrawableVars.closeDrawable1.draw(canvas);
                }


                canvasNowY = now_y;
                for (LinesType line : lines2.lines) {
                    drawableBoya(canvas, line,cizimUstY);
                    if (line.satirBmp != null) {
                        if (line.resimVar)
                            canvas.drawBitmap(line.satirBmp, line.basX + hareketliX, cizimUstY + line.lineUstY, null);
                        else
                            canvas.drawBitmap(line.satirBmp, hareketliX, cizimUstY + line.lineUstY, null);
                    } else
                        canvasaYazSatirInner(canvas, line, fileName,cizimUstY + line.lineUstY);


                }

                if (vurguVar) {

                    // Arrow size is 5 mm in pixels, since metricsXDpi / 25.4 is pixels per
                    // millimetre. At 320 dpi, 5*320/25.4 rounds to 63 px.
                    int okBoyutu=Math.round(5*metricsXDpi /25.4f);

                    if (ilkOkVar) {
                        DrawableVars.textSelectDrawable.setBounds(basOkX - okBoyutu / 2, basOkY, basOkX + okBoyutu / 2, basOkY + okBoyutu);
                        DrawableVars.textSelectDrawable.draw(canvas);
                    }

                    if (ikinciOkVar) {
                        DrawableVars.textSelectDrawable.setBounds(sonOkX - okBoyutu / 2, sonOkY, sonOkX + okBoyutu / 2, sonOkY + okBoyutu);
                        DrawableVars.textSelectDrawable.draw(canvas);
                    }
                }
            }
        }



        void vurguAyarla() {
            // Returns only when both handles are off; if just one is negative, the range checks
            // below skip that side and leave its x and index unchanged.
            if (vurguSatirNo1 < 0 && vurguSatirNo2 < 0) return;
            //aynı satirdaysa
            if (vurguSatirNo1 == vurguSatirNo2) {
                LineWordNo xLine1,xLine2;
                xLine1 = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                xLine2 = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (!xLine1.wrd.latinMi  && !xLine2.wrd.latinMi){
                    //ilk kelimenin basindaysa sayma degil de sonradanmi
                    boolean gecerliBas = true;
                    for (int j = xLine1.wordNo+1; j < xLine1.wordNo; j++) {
                        if (xLine1.satir.words.get(j).latinMi)
                            gecerliBas = false;
                    }
                    // For two non-Latin ends on one line, the ends cross: the first handle takes
                    // its word's start x and that word's end index, the second handle takes its
                    // word's end x and that word's start index. This branch returns before the
                    // per-handle snapping below.
                    if (gecerliBas) {
                        vurguX1 = xLine1.wrd.draw_x ;
                        vurgu2_pIndx = xLine1.wrd.p_indxSon;
                        vurguX2 = xLine2.wrd.draw_x + xLine2.wrd.wordTrimmedLen ;
                        vurgu1_pIndx = xLine2.wrd.p_indxBas;
                        sw_invalidate();
                        return;
                    }
                }
            }

            if (vurguSatirNo1 >= 0 &&  vurguSatirNo1<lines2.getSize()) {
                LineWordNo xLine1;
                xLine1 = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                // A Latin word snaps the first handle to the word's left edge; a non-Latin word
                // snaps it to the right edge (draw_x + wordTrimmedLen). The second handle below
                // does the opposite.
                if (xLine1.wrd.latinMi) vurguX1 = xLine1.wrd.draw_x;
                else
                    vurguX1 = xLine1.wrd.draw_x + xLine1.wrd.wordTrimmedLen ;
                vurgu1_pIndx = xLine1.wrd.p_indxBas;
            }
            if (vurguSatirNo2 >= 0 && vurguSatirNo2<lines2.getSize()) {
                LineWordNo xLine2;
                xLine2 = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (xLine2.wrd.latinMi)
                    vurguX2 = xLine2.wrd.draw_x + xLine2.wrd.wordTrimmedLen ;
                else vurguX2 = xLine2.wrd.draw_x ;
                vurgu2_pIndx = xLine2.wrd.p_indxSon;
            }

            sw_invalidate();
        }

        /**
         * Returns 0, screenH/3 or 2*screenH/3 depending on where the two arrows sit. With screenH
         * 900: arrows at 100 and 700 give 300; at 100 and 400 give 600; at 400 and 500 give 600; a
         * first arrow at 700 gives 0.
         */
        int bolgeFarkiBul() {
            int basmaYeri = 0;
            if (basOkY < screenH / 3) {
                if (sonOkY >= 2 * screenH / 3) {
                    basmaYeri = 1;
                } else basmaYeri = 2;
            } else if (basOkY < 2 * screenH / 3 && sonOkY < 2 * screenH / 3) {
                basmaYeri = 2;
            }
            return basmaYeri * screenH / 3;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // First frame only: the cover is drawn as the largest centred square. Then the state
            // moves to 1, and rn_ilkAnimasyon is posted after 100 ms to run the next steps.
            if (ilkAcilis==0) {
                DrawableVars.ilkAcilisKitapResmi = ContextCompat.getDrawable(getApplicationContext(), OkumaBaseActivity.fileNameToResim(fileName, false));
                // For example, with screenW=1080 and screenH=1920, cnt=1080 and the bounds are
                // (0,420,1080,1500). In landscape, the square is centred horizontally instead.
                int cnt = Math.min(screenH, screenW);
                if (cnt == screenW)
                    DrawableVars.ilkAcilisKitapResmi.setBounds(0, (screenH - cnt) / 2, cnt, (screenH + cnt) / 2);
                else
                    DrawableVars.ilkAcilisKitapResmi.setBounds((screenW - cnt) / 2, 0, (screenW + cnt) / 2, cnt);
                DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
                ilkAcilis = 1;
                handler3.postDelayed(rn_ilkAnimasyon, 100);
            } else if (ilkAcilis == 1) {
                // State 1 redraws the drawable made in state 0, so state 0 must always run first.
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
            } else if (ciftParmak) {
                if (this.bm == null) return;
                canvasaBackGround(canvas);
                // The pivot is the top centre, so zooming keeps the top edge fixed and grows
                // equally to both sides.
                canvas.scale(scaleFact, scaleFact, screenW / 2, 0);
                if (drawPaint == null) {
                    drawPaint = new Paint();
                }
                canvas.drawBitmap(this.bm, 0, 0, drawPaint);
            } else if (isCurling) {
                if (bm == null)
                    return;
                canvas.drawColor(Color.WHITE);
                if (drawPaint == null) {
                    drawPaint = new Paint();
                    drawPaint.setAntiAlias(false);
                }
                yeniCurlingDraw(canvas);
            }
            else if (kaydirmaSuruyor && kaydirmaTuru == 1) {//scroll
                if (this.bm == null)
                    return;
                // The old page bitmap fills the view. The new content is drawn only above
                // kaydirmaY, then the clip is restored so the 30 dp shadow below the seam is not
                // clipped.
                canvas.drawBitmap(this.bm, 0, 0, null);
                canvas.save();
                canvas.clipRect(0, 0, screenW, kaydirmaY);
                canvasaBackGround(canvas);
                canvasaKaliciYaz(canvas, 0);
                canvas.restore();
                DrawableVars.golgeDrawable.setBounds(0, kaydirmaY, screenW, (int) (kaydirmaY + 30 * metricsDensity));
                DrawableVars.golgeDrawable.draw(canvas);
            } else {
                canvasaBackGround(canvas);
                // d = now_x - now_x_lugat is the drag offset. The live content is drawn one screen
                // width beside the dragged bitmap. For example, with screenW=1080 and d=300, it is
                // drawn at -780 and bm at 300.
                if (elleSayfaKaydirildi && sayfaAnimasyonNo1 == 3) {//eğer döngüye göre bir sonraki ya da önceki sayfa görüntülenecek ise
                    if ((now_x-now_x_lugat) > 0) {//önceki
                        canvasaKaliciYaz(canvas, now_x - now_x_lugat - screenW);
                    } else {//sonraki
                        canvasaKaliciYaz(canvas, screenW + now_x - now_x_lugat);
                    }
                } else {
                    canvasaKaliciYaz(canvas, 0);
                }
                //yön işareti
                if (OkumaBaseActivity.sayfadaYonIsaretiVar && !altUstModu && !kaydirmaSuruyor && !elleKaydirmaYapiliyor && !elleSayfaKaydirildi && !isFling && !sayfaSonHareket && !vurguVar) {
                    // The marker is 6*cnt1 wide and 10*cnt1 tall. With a short side of 1080,
                    // cnt1=18, which gives a 108x180 px box in a bottom corner. Right-to-left
                    // books get it at the bottom left.
                    int cnt1 = Math.min(screenH, screenW) / 60;
                    if (sagdanSola(fileName)) {
                        Drawable drawable1;
                        if (gunduzModu)
                            drawable1 = DrawableVars.sayfaYonIsaretiDrawableSol;
                        else
                            drawable1 = DrawableVars.sayfaYonIsaretiDrawableSolGece;
                        // The resource fallback is not stored in DrawableVars, so while the cache
                        // is null it is fetched on every draw.
                        if (drawable1 == null) {
                            if (gunduzModu)
                                drawable1 = getResources().getDrawable(R.drawable.kenarlik5_ters);
                            else
                                drawable1 = getResources().getDrawable(R.drawable.kenarlik5_ters_beyaz);
                        }
                        if (drawable1 != null) {
                            drawable1.setBounds(0, screenH - cnt1 * 10, cnt1 * 6, screenH);
                            drawable1.draw(canvas);
                        }
                    } else {
                        Drawable drawable2;
                        if (gunduzModu)
                            drawable2 = DrawableVars.sayfaYonIsaretiDrawableSag;
                        else
                            drawable2 = DrawableVars.sayfaYonIsaretiDrawableSagGece;
                        if (drawable2 == null) {
                            if (gunduzModu)
                                drawable2 = getResources().getDrawable(R.drawable.kenarlik5);
                            else
                                drawable2 = getResources().getDrawable(R.drawable.kenarlik5_beyaz);
                        }
                        if (drawable2 != null) {
                            drawable2.setBounds(screenW - cnt1 * 6, screenH - cnt1 * 10, screenW, screenH);
                            drawable2.draw(canvas);
                        }
                    }
                }
                if (this.elleSayfaKaydirildi) {//elle sayfa kaydırıldığında resmi aktar.
                    if (this.bm == null)
                        return;
                    if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4 && bmDrawable != null) {
                        // Integer maths: alpha falls from 255 toward 55 as |d| reaches screenW.
                        // For example, d=540 and screenW=1080 give 255-100=155.
                        bmDrawable.setAlpha(255 - Math.abs(((now_x - now_x_lugat) * 200) / screenW));
                        bmDrawable.setBounds(this.now_x - now_x_lugat, 0, this.now_x - now_x_lugat + screenW, screenH);
                        bmDrawable.draw(canvas);
                    } else canvas.drawBitmap(this.bm, now_x - now_x_lugat, 0, null);
                }
            }
        }

        /**
         * With meshWidth 1, each row has two vertices of two floats, so vs1 holds 4 floats per
         * row. vs1.length must be a multiple of 4 and at least 8. The shadow bitmaps are decoded
         * once and kept.
         */
        void drawBmpMesh(Canvas canvas, float[] vs1, int i) {
            int enine = 1;
            int boyuna = vs1.length/4-1;
            if (i==0) {
                if (bm_shadow1 == null) bm_shadow1 = BitmapFactory.decodeResource(getResources(), R.drawable.golge3);
                canvas.drawBitmapMesh(bm_shadow1, enine, boyuna, vs1, 0, null, 0, null);
            } else {
                if (bm_shadow2 == null) bm_shadow2 = BitmapFactory.decodeResource(getResources(), R.drawable.golge4);
                canvas.drawBitmapMesh(bm_shadow2, enine, boyuna, vs1, 0, null, 0, null);
            }
        }

        /**
         * The corner number picks the edges. Corners 0 and 1 use the bottom edge (h1=screenH),
         * corners 0 and 2 use the right edge (kc=screenW), and the others use 0. s2 and f2 must
         * differ in both x and y, or the divisions give infinity or NaN.
         */
        void golgeEdgeBas(Canvas canvas, float shadowMargin, PointF s2, PointF f2, int sayfaKoseNo) {
            float[] vs1;
            //s2 ve f2 den geçen doğrunun ekranın yatay (h1) ve dikey (kc) kenarlarıyla kesişimi
            float h1 = 0;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) h1 = screenH;
            float x = (h1 - s2.y)*(s2.x-f2.x)/(s2.y - f2.y) + s2.x;
            float kc = 0;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) kc = screenW;
            float y = (s2.y - f2.y)*(kc-s2.x)/(s2.x-f2.x) + s2.y;

            float marginX;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) marginX = shadowMargin;
            else marginX = -shadowMargin;
            // The margin moves toward the page interior: x is flipped for corners 1 and 3, and y
            // for corners 2 and 3.
            if (sayfaKoseNo != 0 && sayfaKoseNo != 1) shadowMargin = -shadowMargin;

            //gölge genişliğinin eksenlerdeki karşılığı
            double cdeg = Math.atan((s2.y - f2.y)/(s2.x - f2.x));
            // These are the axis spans of a strip GOLGE_WIDTH wide measured perpendicular to the
            // line. At 45° with GOLGE_WIDTH=20, both are about 28.3.
            float golgeX = Math.abs((float) (GOLGE_WIDTH / Math.sin(cdeg)));
            float golgeY = Math.abs((float) (GOLGE_WIDTH / Math.cos(cdeg)));
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) golgeX = -golgeX;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) golgeY = -golgeY;

            float golgeX2 = 0;
            // If the line leaves past the top or bottom by more than the shadow width, its end is
            // clamped there and x is recomputed. The second end then widens horizontally instead
            // of vertically.
            if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && y < -GOLGE_WIDTH) {//ekranın üst kenarı aşılıyor
                y = -GOLGE_WIDTH;
                kc = f2.x + (y - f2.y)*(f2.x-s2.x)/(f2.y - s2.y);
                golgeX2 = golgeX;
                golgeY = 0;
            } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && y > screenH + GOLGE_WIDTH) {//ekranın alt kenarı aşılıyor
                y = screenH + GOLGE_WIDTH;
                kc = f2.x + (y - f2.y)*(f2.x-s2.x)/(f2.y - s2.y);
                golgeX2 = golgeX;
                golgeY = 0;
            }

            // Two rows of two vertices: row 0 is at the horizontal edge and row 1 at the vertical
            // edge. Within each row, the inner point comes first and the outer one second.
            vs1 = new float[4*2];
            vs1[0] = x + marginX;
            vs1[1] = h1 + shadowMargin;
            vs1[2] = vs1[0] + golgeX;
            vs1[3] = vs1[1];
            vs1[4] = kc + marginX;
            vs1[5] = y + shadowMargin;
            vs1[6] = vs1[4] + golgeX2;
            vs1[7] = vs1[5] + golgeY;

            drawBmpMesh(canvas,vs1,0);
        }
        void golgeKoseBas(Canvas canvas, PointF s0, PointF f0, PointF f2, int sayfaKoseNo) {
            float[] vs1;

                // Both branches build 12 floats, which is 3 mesh rows. Rows run through the
                // horizontal edge, the corner f0 with its offset corner, and the vertical edge.
                if (f0.x != s0.x && f0.y != f2.y) {
                    //s0-f0 kenarı için gölge genişliği
                    double cdeg = Math.atan((f0.x - s0.x)/(s0.y - f0.y));
                    float golge = Math.abs((float) (GOLGE_WIDTH / (Math.cos(cdeg))));
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2)
                        golge = -golge;
                    float a0, b0;
                    a0 = s0.x + golge;
                    b0 = s0.y;
                    float a1, b1;
                    a1 = f0.x + golge;
                    b1 = f0.y;

                    //f0-f2 kenarı için gölge genişliği
                    double cdeg2 = Math.atan((f2.y - f0.y)/(f2.x - f0.x));
                    float golgeX = Math.abs((float) (GOLGE_WIDTH / Math.sin(cdeg2)));
                    float golgeY = Math.abs((float) (GOLGE_WIDTH / Math.cos(cdeg2)));
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) golgeX = -golgeX;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) golgeY = -golgeY;
                    float a2, b2;
                    a2 = f2.x;
                    b2 = f2.y + golgeY;
                    float a3, b3;
                    a3 = f0.x;
                    b3 = f0.y + golgeY;

                    //kaydırılmış iki kenarın kesişim noktası
                    float dy = b1 - b0;
                    float dx = a1 - a0;
                    float dx2 = a3 - a2;
                    float m1 = dy * dx2;
                    float m2 = (b3 - b2) * dx;
                    float rx, ry;
                    rx = (m1 * a1 - a3 * m2 + dx2 * dx * (b3 - b1)) / (m1 - m2);
                    ry = dy * (rx - a1) / dx + b1;

                    //s0-f0 doğrusunun ekranın yatay kenarıyla kesişimi
                    float h0;
                    // The edge lines are extended one shadow width past the screen, so the
                    // shadow's end never shows.
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) h0 = screenH + GOLGE_WIDTH;
                    else h0 = -GOLGE_WIDTH;
                    float x0 = (h0 - s0.y) * (s0.x - f0.x) / (s0.y - f0.y) + s0.x;

                    //f0-f2 doğrusunun ekranın dikey kenarıyla kesişimi
                    float kc;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) kc = screenW + GOLGE_WIDTH;
                    else kc = -GOLGE_WIDTH;
                    float y2 = (f2.y - f0.y) * (kc - f2.x) / (f2.x - f0.x) + f2.y;
                    float golgeX2 = 0;
                    if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && y2 < -GOLGE_WIDTH) {//üst dışında
                        y2 = -GOLGE_WIDTH;
                        kc = (y2 - f2.y) * (f2.x - f0.x) / (f2.y - f0.y) + f2.x;
                        golgeX2 = golgeX;
                        golgeY = 0;
                    } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && y2 > screenH + GOLGE_WIDTH) {//alt dışında
                        y2 = screenH + GOLGE_WIDTH;
                        kc = (y2 - f2.y) * (f2.x - f0.x) / (f2.y - f0.y) + f2.x;
                        golgeX2 = golgeX;
                        golgeY = 0;
                    }

                    vs1 = new float[6 * 2];
                    vs1[0] = x0;
                    vs1[1] = h0;
                    vs1[2] = x0 + golge;
                    vs1[3] = h0;
                    vs1[4] = f0.x;
                    vs1[5] = f0.y;
                    vs1[6] = rx;
                    vs1[7] = ry;
                    vs1[8] = kc;
                    vs1[9] = y2;
                    vs1[10] = kc + golgeX2;
                    vs1[11] = y2 + golgeY;

                } else {
                    float h1 = 0;
                    float m1, m2;
                    float x1;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) {
                        m1 = -GOLGE_WIDTH;
                        x1 = screenW;
                    }
                    else {
                        m1 = GOLGE_WIDTH;
                        x1 = 0;
                    }
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) {
                        h1 = screenH;
                        m2 = -GOLGE_WIDTH;
                    } else {
                        m2 = GOLGE_WIDTH;
                    }

                    vs1 = new float[4*3];
                    vs1[0] = f0.x;
                    vs1[1] = h1;
                    vs1[2] = f0.x + m1;
                    vs1[3] = h1;
                    vs1[4] = f0.x;
                    vs1[5] = f0.y;
                    vs1[6] = f0.x + m1;
                    vs1[7] = f0.y + m2;
                    vs1[8] = x1;
                    vs1[9] = f0.y;
                    vs1[10] = x1;
                    vs1[11] = f0.y + m2;
                }


            drawBmpMesh(canvas,vs1,1);
        }

        /**
         * B(t) = (1-t)²p0 + 2(1-t)t·p1 + t²p2. At t=0.5, the weights are 0.25, 0.5 and 0.25. A
         * null p1 or p2 is treated as the origin; p0 must not be null.
         */
        PointF calcQuadraticBezier(float t, PointF p0, PointF p1, PointF p2) {
            float a, b, c;
            if (p1 == null) p1 = new PointF(0,0);
            if (p2 == null) p2 = new PointF(0,0);
            a = (float) Math.pow(1 - t, 2);
            b = 2 * (1 - t) * t;
            c = (float) Math.pow(t, 2);
            PointF p = new PointF();
            p.x =  a * p0.x + b*p1.x + c*p2.x ;
            p.y =  a * p0.y + b*p1.y + c*p2.y ;
            return p;
        }

        /**
         * Builds a polyline of x,y pairs along the page's lower fold, then turns each point into
         * an inner and an outer vertex. s1 is read even when s0 is null, so it must not be null.
         */
        void golgeAltKisim(Canvas canvas, PointF s0, PointF s1, PointF edgePoint1, PointF f1, PointF edgeNormal1, PointF s2, PointF edgePoint2, PointF f2, PointF pAltK2, float shadowMargin, int sayfaKoseNo) {
            float x1, y1, x3, y3;
            float[] vs1;
            List<Float> points = new ArrayList<>();
            if (s0!=null && s1.y < screenH) {
                points.add(s0.x);
                points.add(s0.y);
            }
            //ilk eğri, kenar noktasına yaklaştığı sürece ekleniyor
            float dist_min = Float.MAX_VALUE;
            // Float steps of 0.01 give about 100 samples. The first sample is always added because
            // any distance is below MAX_VALUE. Sampling stops once the y distance to edgePoint1
            // stops shrinking.
            for (float t = 0.0F; t < 1.0F; t = (float) (t + 0.01)) {
                PointF p12;
                p12 = calcQuadraticBezier(t, s1, edgeNormal1, f1);
                if (!(Math.abs(edgePoint1.y - p12.y) < dist_min)) break;
                dist_min = Math.abs(edgePoint1.y - p12.y);
                points.add(p12.x);points.add(p12.y);
            }
            //kenar ekran dışına taşıyorsa ekran sınırında kesiliyor, yoksa ikinci eğri ekleniyor
            if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && edgePoint2.y < 0) {
                float yaltkenar = -GOLGE_WIDTH;
                points.add((yaltkenar - edgePoint1.y) * (edgePoint1.x - edgePoint2.x) / (edgePoint1.y - edgePoint2.y) + edgePoint1.x);
                points.add(yaltkenar);
            } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && edgePoint2.y > screenH) {
                float yaltkenar = screenH + GOLGE_WIDTH;
                points.add((yaltkenar - edgePoint1.y) * (edgePoint1.x - edgePoint2.x) / (edgePoint1.y - edgePoint2.y) + edgePoint1.x);
                points.add(yaltkenar);
            } else {
                points.add(edgePoint2.x);
                points.add(edgePoint2.y);
                float dist1 = Float.MAX_VALUE;
                boolean egriBulundu = false;
                // Samples are skipped while they approach edgePoint2 in x. From the first one past
                // that point, samples are added until the curve leaves the right or top of the
                // screen.
                for (float t = 0.0F; t < 1.0F; t = (float) (t + 0.01)) {
                    PointF p12;
                    p12 = calcQuadraticBezier(t, s2, pAltK2, f2);
                    if (egriBulundu) {
                        points.add(p12.x);points.add(p12.y);
                        if (p12.x >= screenW || p12.y <= -GOLGE_WIDTH) break;
                    } else if (Math.abs(edgePoint2.x - p12.x) < dist1) {//kenar noktasına en yakın yer aranıyor
                        dist1 = Math.abs(edgePoint2.x - p12.x);
                    } else {
                        points.add(p12.x);points.add(p12.y);
                        egriBulundu = true;
                    }
                }
            }

            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) x1=-shadowMargin;
            else x1 = shadowMargin;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) y1 = -shadowMargin;
            else y1 = shadowMargin;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) x3 = GOLGE_WIDTH;
            else x3 = -GOLGE_WIDTH;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) y3 = GOLGE_WIDTH;
            else y3 = -GOLGE_WIDTH;

            // Each point takes 2 floats and gives 4 floats (two vertices), so the length is
            // points.size()*2. There are always at least the first sample and one edge point, so
            // at least 2 rows.
            vs1 = new float[points.size() * 2];
            for (int i = 0,k=0,l=1; i < points.size(); i=i+2) {
                // For a point (px,py), the row is [px+x1, py+y1, px+x1+x3, py+y1+y3].
                vs1[k+i*2] = points.get(i) + x1;
                vs1[l+i*2] = points.get(i+1) + y1;
                vs1[k+i*2+2] = points.get(i) + x3 + x1;
                vs1[l+i*2+2] = points.get(i+1) + y3 + y1;
            }

            drawBmpMesh(canvas,vs1,0);
        }



        /**
         * Builds the back-face outline: a line from p1 toward p2, then either a straight cut along
         * the screen edge or the p2-p4-p5 curve, and, when closeCurve is set, the part of the
         * p7-p8-p9 curve past the point nearest p6. Callers pass closeCurve true only when p8 and
         * p9 are non-null.
         */
        Path edgePathOlustur(PointF p1, PointF p2, PointF p3, PointF p4, PointF p5, PointF p6, PointF p7, PointF p8, PointF p9, boolean closeCurve, int curlIstikamet) {

            PointF backFaceMin = new PointF();
            Path path = new Path();
            path.rewind();
            path.moveTo(p1.x, p1.y);

            // backface başlangıcı p 1 den backface min e

            if (((curlIstikamet == 0 || curlIstikamet == 1) && p2.y < 0) ||
                    ((curlIstikamet == 2 || curlIstikamet == 3) && p2.y > screenH)) {
                // p2 noktasının y si ekran dışında ise çizgiyi doğrudan backface margine kadar çiz
                backFaceMin.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                // Where the line through p1 and p2 meets the horizontal screen edge. p1.y lies
                // strictly inside the screen here while p2.y lies outside, so the divisor is never
                // zero.
                backFaceMin.x = (backFaceMin.y -p2.y) * (p2.x - p1.x) /(p2.y - p1.y) + p2.x;

                path.lineTo(backFaceMin.x, backFaceMin.y);

                // alt köşeden curl çizgisine lineto

                PointF curl_alt_cizgiye_lineto = new PointF();
                curl_alt_cizgiye_lineto.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                // Same intersection for the line through p6 and p3, so the outline follows the
                // fold line down to the edge.
                curl_alt_cizgiye_lineto.x = (curl_alt_cizgiye_lineto.y -p3.y) * (p3.x - p6.x) /(p3.y - p6.y) + p3.x;

                path.lineTo(curl_alt_cizgiye_lineto.x, curl_alt_cizgiye_lineto.y);

                // p6 ya lineto yap
                path.lineTo(p6.x, p6.y);


            } else {


                // p1 den p2 ye lineto,
                path.lineTo(p2.x, p2.y);

                // Quadratic Bezier eğrisi p2, p4, p5 noktalarıyla
                float mesafenXMin = Float.MAX_VALUE;
                boolean kenaraUlasti = false;

                // The curve is sampled in steps of 0.01. Sampling stops at the first point whose x
                // distance to p3 grows, so the curve is only traced up to the point nearest p3 in
                // x.
                for (float t = 0.01f; t < 1; t += 0.01) {

                    PointF pb = calcQuadraticBezier(t, p2, p4, p5);

                    if (((curlIstikamet == 0 || curlIstikamet == 1) && pb.y <= 0) ||
                            ((curlIstikamet == 2 || curlIstikamet == 3) && pb.y >= screenH)) {
                        // backface min noktasını tespit et ve son çizgiyi çiz
                        path.lineTo(pb.x, pb.y);
                        backFaceMin.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                        backFaceMin.x = (backFaceMin.y -p6.y) * (p6.x - p3.x) /(p6.y - p3.y) + p6.x;

                        path.lineTo(backFaceMin.x, backFaceMin.y);
                        path.lineTo(p6.x, p6.y);
                        kenaraUlasti = true;
                        break;
                    } else {
                        path.lineTo(pb.x, pb.y);

                        // p3 ile pb arasındaki mesafe küçülmeye devam ediyor mu
                        if (Math.abs(p3.x - pb.x) < mesafenXMin) {
                            mesafenXMin = Math.abs(p3.x - pb.x);
                        } else {
                            // mesafe büyümeye başladı, döngüden çık
                            break;
                        }
                    }

                }

                // kenara ulaşılmadıysa p6 ya lineto
                if (!kenaraUlasti)
                    path.lineTo(p6.x, p6.y);

            }

            if (closeCurve) {

                boolean generatedCurve2Points = false;
                float mesafenXMin = Float.MAX_VALUE;
                // p6 ya en yakın noktadan sonra curve2 noktaları path e eklenir

                for (float t = 0.1f; t < 1; t += 0.01) {
                    PointF pb2Loop = calcQuadraticBezier(t, p7, p8, p9);
                    if (generatedCurve2Points) {
                        path.lineTo(pb2Loop.x, pb2Loop.y);
                    } else {

                        // p6 ile pb2Loop arasındaki mesafe
                        if (Math.abs(p6.x - pb2Loop.x) < mesafenXMin) {
                            mesafenXMin = Math.abs(p6.x - pb2Loop.x);
                        } else {
                            generatedCurve2Points = true;
                        }
                    }
                }

            }
            return path;
        }

        private void yeniCurlingDraw(Canvas canvas) {
                if (pageCurlHwAcc)
                    yeniCurlingDrawHWAcc(canvas);
                else
                    yeniCurlingDrawSWLayer(canvas);
        }

        private void yeniCurlingDrawHWAcc(Canvas canvas) {
            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            // --- DEĞİŞKENLER ---
            // kıvrılan köşe, istikamete göre seçilir
            int startX = (curlIstikamet == 0 || curlIstikamet == 2) ? screenW : 0;
            int startY = (curlIstikamet == 0 || curlIstikamet == 1) ? screenH : 0;

            // walking is the x of the opposite vertical edge (0 or screenW), and walking2 is the y
            // of the opposite horizontal edge.
            int walking = Math.abs(this.screenW - startX);
            int walking2 = Math.abs(this.screenH - startY);

            int pcx = now_x + (((curlIstikamet == 0 || curlIstikamet == 2) ? -delta_x : delta_x));
            int pcy = now_y + (((curlIstikamet == 0 || curlIstikamet == 1) ? delta_y : -delta_y));

            // --- SINIRLANDIRMA ---
            if (pcy < minW * 2) {
                pcy = minW * 2;
            } else if (pcy > this.screenH - minW * 2) {
                pcy = this.screenH - minW * 2;
            }

            if (startY == 0) {
                pcy = Math.max(1, Math.min(this.screenH / 2, pcy));
            } else {
                pcy = Math.max(this.screenH / 2, Math.min(this.screenH - 1, pcy));
            }

            // --- KIVRILMA HESAPLAMALARI ---
            int dx = Math.max(1, Math.abs(pcx - startX));
            int farkY = pcy - startY;
            int dy = Math.max(1, Math.abs(farkY));

            // kıvrım çizgisinin yatay kenarı kestiği nokta
            int kesisimX = (dy * dy / dx + dx) / 2;
            if (startX != 0) {
                kesisimX = startX - kesisimX;
            }

            // kesişim ekran dışına çıktıysa dokunma noktasının x i düzeltilir
            if (kesisimX < 0 || kesisimX > this.screenW) {
                // Geometrik düzeltme
                float yCorr = startY - pcy;
                // Moves pcx so the touch point lies screenW away from the opposite corner
                // (walking, startY), which keeps the fold intersection on screen.
                pcx = Math.abs(walking - (int) Math.sqrt(this.screenW * this.screenW - yCorr * yCorr));
                dx = Math.max(1, Math.abs(pcx - startX));
                dy = Math.max(1, Math.abs(farkY));
                kesisimX = (dy * dy / dx + dx) / 2;
                if (startX != 0) {
                    kesisimX = startX - kesisimX;
                }
            }

            // kıvrım çizgisinin dikey kenarı kestiği nokta
            int kesisimY = (dx * dx / dy + dy) / 2;
            if (startY != 0) {
                kesisimY = startY - kesisimY;
            }

            // --- CONTROL POINT HESAPLAMALARI ---
            float yatayX = pcx - kesisimX;
            float yatayY = farkY;
            // The control offsets are half the distance from the touch point to each intersection,
            // negated for left or top corners so they point into the page.
            float yatayKontrolFark = (float) Math.sqrt(yatayX * yatayX + yatayY * yatayY) / 2.0F;
            if (startX == 0) {
                yatayKontrolFark = -yatayKontrolFark;
            }

            float dikeyX = pcx - startX;
            float dikeyY = pcy - kesisimY;
            float dikeyKontrolFark = (float) Math.sqrt(dikeyX * dikeyX + dikeyY * dikeyY) / 2.0F;
            if (startY == 0) {
                dikeyKontrolFark = -dikeyKontrolFark;
            }

            // --- CURL PATH ÇİZİMİ ---
            myFgPath.rewind();
            PointF p1 = new PointF(pcx, pcy);  // Dokunma noktası

            PointF p2 = new PointF((pcx + startX) / 2, (pcy + kesisimY) / 2);

            PointF p3 = new PointF(startX, kesisimY - dikeyKontrolFark);  // Bitiş noktası

            PointF c1 = new PointF(startX, kesisimY);  // Dikey kenardaki control point

            float altKontrolX = kesisimX - yatayKontrolFark;

            PointF yedekKose = null;
            PointF altKose;
            // The opposite corner stays in the clip outline only while the bottom control point
            // lies within one page width of the corner.
            if (Math.abs(altKontrolX - startX) < this.screenW) {
                altKose = new PointF(walking, startY);
            } else {
                altKose = null;
            }

            PointF p4;
            PointF p5;
            PointF c2;
            // There are three cases: the bottom control point is on screen, only the intersection
            // is on screen, or neither is. In the last case there is no bottom curve, so c2 and p5
            // are null and yedekKose stands in for the shadow corner.
            if (altKontrolX >= 0 && altKontrolX <= this.screenW) {
                p4 = new PointF(altKontrolX, startY);
                p5 = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = new PointF(kesisimX, startY);
            } else if (kesisimX >= 0 && kesisimX <= this.screenW) {
                p4 = new PointF(walking, startY);
                p5 = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = new PointF(kesisimX, startY);
            } else {
                p4 = new PointF(walking, startY);
                yedekKose = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = null;
                p5 = null;
            }

            // kenarY sits 1/8 of the way from the vertical-edge intersection toward the touch
            // point and is pulled by twice the control offset.
            PointF kenarY = new PointF((startX * 7 + pcx) / 8, (kesisimY * 7 + pcy - dikeyKontrolFark * 2.0F) / 8.0F);

            PointF kenarX;
            boolean closeCurve;
            if (altKontrolX >= 0 && altKontrolX <= this.screenW) {
                kenarX = new PointF((kesisimX * 7 + pcx - yatayKontrolFark * 2.0F) / 8.0F, (startY * 7 + pcy) / 8);
                closeCurve = true;
            } else if (kesisimX < 0 || kesisimX > this.screenW) {
                kenarX = new PointF(walking, startY);
                closeCurve = false;
            } else {
                // yatay kenardaki eğrinin en üst noktası bulunur
                topMostPath.rewind();
                topMostPath.moveTo(walking, startY);
                topMostPath.quadTo(kesisimX, startY, (pcx + kesisimX) / 2, (pcy + startY) / 2);
                float[] topPoint = new float[2];
                // topPoint receives the x,y written by findTopPoint and becomes the end of the
                // back-face outline on the horizontal edge.
                findTopPoint(topMostPath, topPoint, kesisimX, startY);
                kenarX = new PointF(topPoint[0], topPoint[1]);
                closeCurve = true;
            }

            // The shadow under the page is skipped while the curl animates.
            if (!isCurlingAnim)
                golgeAltKisim(canvas, altKose, p4, kenarX, p5, c2, p2, kenarY, p3, c1, KAYDIR_W, curlIstikamet);

            myFgPath.moveTo(p1.x, p1.y);
            myFgPath.lineTo(p2.x, p2.y);
            myFgPath.quadTo(c1.x, c1.y, p3.x, p3.y);
            float kenarYPos = startY;
            if (Math.abs(p3.y - kenarYPos) < this.screenH)
                myFgPath.lineTo(startX, walking2);
            myFgPath.lineTo(walking, walking2);
            if (altKose != null)
                myFgPath.lineTo(altKose.x, altKose.y);
            myFgPath.lineTo(p4.x, p4.y);
            if (p5 != null)
                myFgPath.quadTo(c2.x, c2.y, p5.x, p5.y);

            canvas.save();
            // The front page is drawn only inside the region not yet curled away; save and restore
            // must stay paired.
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            PointF koseNoktasi = p5 != null ? p5 : yedekKose;
            golgeKoseBas(canvas, koseNoktasi, p1, p2, curlIstikamet);

            canvas.restore();

            // Arka yüz çizimi
            drawPaint.setColor(bm.getPixel(0, 0));

            Path edgePath = edgePathOlustur(p1, p2, kenarY, c1, p3, kenarX, p4, c2, p5, closeCurve, curlIstikamet);
            canvas.drawPath(edgePath, drawPaint);

            // arka yüzün döndürüleceği merkez
            float pcpbacix = (pcx + kesisimX) / 2.0F;
            float pcpbaciy = (pcy + startY) / 2.0F;
            // When neither point is on the horizontal edge, the opposite corner becomes the
            // rotation pivot.
            if ((altKontrolX < 0 || altKontrolX > this.screenW) && (kesisimX < 0 || kesisimX > this.screenW)) {
                pcpbacix = walking;
                pcpbaciy = kenarYPos;
            }

            float pivotFarkX = pcpbacix - pcx;
            float pivotFarkY = pcpbaciy - pcy;
            float uzunlukCurl = (float) Math.sqrt(pivotFarkX * pivotFarkX + pivotFarkY * pivotFarkY);
            // x of the touch point after rotating it onto the horizontal line through the pivot.
            float pcpbaciOnPlaneXPt = pcpbacix - uzunlukCurl;

            double aciSinus = pivotFarkY / uzunlukCurl;
            // asin only covers -90..90 degrees, so 180 minus the angle is used when the pivot is
            // left of the touch point.
            float pcToPbaci_Aci = (float) Math.toDegrees(Math.asin(aciSinus));
            if (pcpbacix < pcx)
                pcToPbaci_Aci = (float) Math.toDegrees(Math.PI - Math.asin(aciSinus));

            canvas.save();
            canvas.clipPath(edgePath);

            // The bitmap is rotated about the pivot, then mirrored about the canvas center. Each
            // corner needs its own offset, and left corners add 180 degrees.
            if (curlIstikamet == 0) {
                canvas.rotate(pcToPbaci_Aci, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -pcpbaciOnPlaneXPt, pcpbaciy - this.screenH, drawPaint);
            } else if (curlIstikamet == 2) {
                canvas.rotate(pcToPbaci_Aci, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -pcpbaciOnPlaneXPt, pcpbaciy, drawPaint);
            } else if (curlIstikamet == 1) {
                canvas.rotate(pcToPbaci_Aci + 180.0F, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, this.screenW - pcpbacix - uzunlukCurl, pcpbaciy - this.screenH, drawPaint);
            } else if (curlIstikamet == 3) {
                canvas.rotate(pcToPbaci_Aci + 180.0F, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, this.screenW - pcpbacix - uzunlukCurl, pcpbaciy, drawPaint);
            }
            // A white veil lightens the back face: alpha 160 in day mode, 60 at night.
            if (gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            // Arka yüzün bitiş kenarı çizimi
            canvas.save();
            canvas.clipPath(edgePath);

            golgeEdgeBas(canvas, KAYDIR_W, kenarX, kenarY, curlIstikamet);

            canvas.restore();

        }

        private void yeniCurlingDrawSWLayer(Canvas canvas) {

            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            int x = 0;
            int y = 0;

            // curlIstikamet picks the lifted corner (x, y): 0 is bottom-right, 1 bottom-left, 2
            // top-right and 3 top-left. (oldX, oldY) below is the diagonally opposite corner.
            if (curlIstikamet == 0 || curlIstikamet == 2) {
                x = screenW;
            }
            if (curlIstikamet == 0 || curlIstikamet == 1) {
                y = screenH;
            }

            int oldX = Math.abs(screenW - x);
            int oldY = Math.abs(screenH - y);

            int toX = now_x + (curlIstikamet == 0 || curlIstikamet == 2 ? -delta_x : delta_x);
            int toY = now_y + (curlIstikamet == 0 || curlIstikamet == 1 ? delta_y : -delta_y);

            // The dragged point stays at least 2·minW from the top and bottom. On a screen shorter
            // than 4·minW the first branch wins, so toY ends up past the second limit.
            if(toY<minW*2)toY=minW*2;
            else if (toY > screenH - minW * 2) toY = screenH-minW*2;

            int oldX3;
            int oldY3 = 0;

            // oldY3 is limited to the half of the screen that holds the lifted corner's edge, and
            // it never equals y.
            if (y == 0) {
                oldY3 = Math.max(1, Math.min(screenH/ 2, toY));
            } else {
                oldY3 = Math.max(screenH / 2, Math.min(screenH - 1, toY));
            }

            // Both distances are kept at least 1 because each one is used as a divisor below.
            int f1 = Math.max(1, Math.abs(toX - x));
            int f2 = Math.max(1, Math.abs(oldY3 - y));

            // Gives the distance from the corner, along its horizontal edge, to where the fold
            // crosses that edge. The fold is the perpendicular bisector between the corner and the
            // dragged point (toX, oldY3), so it meets the edge at (f1² + f2²) / (2·f1). With f1 =
            // 400 and f2 = 200 that is (400 + 100) / 2 = 250. Integer division truncates each
            // term.
            oldX3 = (f1 + f2 * f2 / f1) / 2;
            if (x != 0) {
                oldX3 = x - oldX3;
            }

            // A crossing outside 0..screenW would put the fold beyond the far edge. In that case
            // the dragged point is pulled onto the circle of radius screenW around (oldX, y), so
            // the flap is never longer than the page, and both crossings are recomputed.
            if (oldX3 < 0 || oldX3 > screenW) {

                float dy = y - oldY3;
                toX = Math.abs(oldX - (int) Math.sqrt(screenW * screenW - dy * dy));
                f1 = Math.max(1, Math.abs(toX - x));
                f2 = Math.max(1, Math.abs(oldY3 - y));
                oldX3 = (f1 + f2 * f2 / f1) / 2;
                if (x != 0) {
                    oldX3 = x - oldX3;
                }
            }

            // Gives the same bisector's crossing on the vertical edge through the corner, (f2 +
            // f1²/f2) / 2. With f1 = 400 and f2 = 200 it is (200 + 800) / 2 = 500. It is measured
            // from the corner and made absolute below when y is not 0.
            int oldY2 = (f2 + f1 * f1 / f2) / 2;
            if (y != 0) {
                oldY2 = y - oldY2;
            }


            // top bend radius
            float r1 = (float) Math.sqrt((toX - oldX3) * (float) (toX - oldX3) + (float) (oldY3 - y) * (float) (oldY3 - y)) / 2;

            // r1 and r2 are signed so that subtracting them always moves away from the corner
            // along its edge. They set where the rounded fold curves start.
            if (x == 0) r1 = -r1;
            // side bend radius
            float r2 = (float) Math.sqrt((toX - x) * (float) (toX - x) + (float) (oldY3 - oldY2) * (float) (oldY3 - oldY2)) / 2;

            if (y == 0) {
                r2 = -r2;
            }

            // fill style
            myEdgePaint.setStyle(Paint.Style.FILL);

            // shadow layer
            myEdgePaint.setShadowLayer(50, 0, 0, 0xC0000000);



            // myFgPath outlines the part of the current page that still lies flat. The edge
            // shadows are drawn first, and the bitmap clipped to this path is painted over them,
            // so only the shadow outside the fold stays visible.
            myFgPath.rewind();
            myFgPath.moveTo(toX, oldY3);
            myFgPath.lineTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            myFgPath.quadTo(x, oldY2, x, oldY2 - r2);

            // The corner (x, oldY) is included only while the end of the side curve lies within
            // the page height.
            if (Math.abs(oldY2 - r2 - y) < screenH) {
                myFgPath.lineTo(x, oldY);
            }

            myFgPath.lineTo(oldX, oldY);

            if (Math.abs(oldX3 - r1 - x) < screenW) {
                myFgPath.lineTo(oldX, y);
            }

            if (myQuadPath1 == null) {
                myQuadPath1 = new Path();
                myQuadPath2 = new Path();
            }
            if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {



                myFgPath.lineTo(oldX3 - r1, y);
                myFgPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);


                myQuadPath1.rewind();
                myQuadPath1.moveTo(oldX3 - r1, y);
                myQuadPath1.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                canvas.drawPath(myQuadPath1, myEdgePaint);


            } else if (oldX3 >= 0 && oldX3 <= screenW) {

                myFgPath.lineTo(oldX, y);
                myFgPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                myQuadPath1.rewind();
                myQuadPath1.moveTo(oldX, y);
                myQuadPath1.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                canvas.drawPath(myQuadPath1, myEdgePaint);

            } else {
                myFgPath.lineTo(oldX, y);
            }

            myQuadPath2.rewind();
            myQuadPath2.moveTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            myQuadPath2.quadTo(x, oldY2, x, oldY2 - r2);

            canvas.drawPath(myQuadPath2, myEdgePaint);



            canvas.save();
            // top part of bitmap and background color image
            canvas.clipPath(myFgPath);
            // top part of bitmap
            canvas.drawBitmap(bm, 0, 0, drawPaint);


            canvas.restore();

            //Kitap yapraklarının arkasındaki renge ayarlama
            myEdgePaint.setColor(bm.getPixel(0, 0));


            float tmpf1=0;
            float tmpf2=0;




            Path curlPath = new Path();
            float[] point = new float[2];

            float si = 0;
            float co = 0;

            curlPath.rewind();
            curlPath.moveTo(toX, oldY3);
            curlPath.lineTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            curlPath.quadTo((toX + x * 3) / 4, (oldY3 + oldY2 * 3) / 4, (toX + x * 7) / 8, (oldY3 + oldY2 * 7 - 2 * r2) / 8);
            if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {
                curlPath.lineTo((toX + oldX3 * 7 - 2 * r1) / 8, (oldY3 + y * 7) / 8);
                curlPath.quadTo((toX + oldX3 * 3) / 4, (oldY3 + y * 3) / 4, (toX + oldX3) / 2, (oldY3 + y) / 2);
            } else if (oldX3 >= 0 && oldX3 <= screenW) {
                topMostPath.rewind();
                topMostPath.moveTo(oldX, y);
                topMostPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                // This is used when the top curve would start off screen but its control point is
                // on it. point is reused for the shadow path below.
                findTopPoint(topMostPath, point, oldX3, y);

                curlPath.lineTo(point[0], point[1]);
                curlPath.quadTo((toX + oldX3 * 3) / 4, (oldY3 + y * 3) / 4, (toX + oldX3) / 2, (oldY3 + y) / 2);
            } else {
                curlPath.lineTo(oldX, y);
            }

            // While animating, the flap back is filled with the page colour and no shadow layer.
            // drawPaint keeps that colour afterwards.
            if (isCurlingAnim) {
                drawPaint.setColor(bm.getPixel(0, 0));
                canvas.drawPath(curlPath, drawPaint);
            } else {
                canvas.drawPath(curlPath, myEdgePaint);
            }

            float gx = 0;
            float gy = 0;

            // The pivot is the end of the top fold curve, and the mirrored bitmap is rotated
            // around it to form the back of the flap.
            gx = (toX + oldX3) / 2f;
            gy = (oldY3 + y) / 2f;


            // When both possible starts of the top curve lie off screen, the pivot falls back to
            // the far point (oldX, y) on the lifted edge.
            if ((oldX3 - r1 < 0 || oldX3 - r1 > screenW) && (oldX3 < 0 || oldX3 > screenW)) {
                gx = oldX;
                gy = y;
            }


            tmpf1 = gx - toX;
            tmpf2 = gy - oldY3;

            float hp = (float) Math.sqrt(tmpf1 * tmpf1 + tmpf2 * tmpf2);
            float hp2 = gx - hp;
            si = tmpf2 / hp;
            co = (float) Math.toDegrees(Math.asin(si));
            // asin only returns -90..90 degrees, so a pivot left of the dragged point needs the
            // supplementary angle.
            if (gx < toX) {
                co = (float) Math.toDegrees(Math.PI - Math.asin(si));
            }

            // image clip region is the lower part of page
            canvas.save();
            canvas.clipPath(curlPath);

            // change matrix mode.  curling page will be 3d effect
            if (curlIstikamet == 0) {
                canvas.rotate(co, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, -hp2, gy - screenH, drawPaint);

            } else if (curlIstikamet == 2) {
                canvas.rotate(co, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, -hp2, gy, drawPaint);

            } else if (curlIstikamet == 1) {
                canvas.rotate(co + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, screenW - gx - hp, gy - screenH, drawPaint);

            } else if (curlIstikamet == 3) {
                canvas.rotate(co + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, screenW - gx - hp, gy, drawPaint);

            }

            // the back side of the turned page is drawn lighter
            if (gunduzModu) {
                canvas.drawARGB(0xA0, 0xFF, 0xFF, 0xFF);
            } else {
                canvas.drawARGB(60, 0xFF, 0xFF, 0xFF);
            }

            canvas.restore();


            //shadow on background.  simple implementation


                if (sayfaGolgePath == null) {
                    sayfaGolgePath = new Path();
                }

                sayfaGolgePath.rewind();

                sayfaGolgePath.moveTo((toX + x * 7) / 8, (oldY3 + oldY2 * 7 - 2 * r2) / 8);
                if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {
                    sayfaGolgePath.lineTo((toX + oldX3 * 7 - 2 * r1) / 8, (oldY3 + y * 7) / 8);
                } else if (oldX3 >= 0 && oldX3 <= screenW) {
                    sayfaGolgePath.lineTo(point[0], point[1]);
                } else {
                    sayfaGolgePath.lineTo(oldX, y);
                }

                sayfaGolgePath.lineTo(x, y);

            // The flap shadow is offset 10 px away from the lifted corner's vertical edge.
            if(curlIstikamet==0||curlIstikamet==2) {
                myEdgePaint.setShadowLayer(30, -10, 0, 0xC0000000);
            } else {
                myEdgePaint.setShadowLayer(30, 10, 0, 0xC0000000);
            }

            // This clip is not wrapped in save/restore, so it stays on the canvas after the method
            // returns.
            canvas.clipPath(curlPath);
            canvas.drawPath(sayfaGolgePath, myEdgePaint);

        }

        // walks along the path while the distance to (oldX3, y) keeps shrinking and stores the last closer point
        void findTopPoint(Path path, float[] hpoint, int oldX3, int y) {
            PathMeasure pm = new PathMeasure(path, false);
            float length = pm.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];

            float tmpDistance2 = 0;
            float distPointToDpoint = screenH;
            float xx = 0;
            float yy = 0;

            for (int step = 0; step < length; step++) {

                pm.getPosTan(step, pos, tan);

                tmpDistance2 = (float) Math.sqrt((pos[0] - oldX3) * (pos[0] - oldX3) + (pos[1] - y) * (pos[1] - y));

                // The walk stops at the first step that is not closer. If the first sample is
                // already no closer than screenH, (0, 0) is stored. If the distance keeps
                // shrinking to the end of the path, hpoint is left unchanged.
                if (!(tmpDistance2 < distPointToDpoint)) {
                    hpoint[0] = xx;
                    hpoint[1] = yy;
                    return;
                }
                distPointToDpoint = tmpDistance2;
                xx = pos[0];
                yy = pos[1];
            }
        }

        /**
         * Highlights columns x1..x2 across the lookup row's current vertical span.
         */
        void basmaBoyama(int x1, int x2) {
            basmaBoyamaVar=true;
            basmaBoyama_x1 = x1;
            basmaBoyama_x2 = x2;
            basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
            basmaBoyama_y2 = lugatBas.lugat_boyama_y2;

            sw_invalidate();

        }
        /**
         * Sets the highlight rectangle for a touch region code and always raises basmaBoyamaVar. A
         * code with no case keeps the previous rectangle.
         */
        void basmaBoyama(int sayfaAnimasyonNo1) {
            basmaBoyamaVar=true;
            switch (sayfaAnimasyonNo1){
                case 30:
                    int minEn=Math.min(screenH,screenW);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn / 4+5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 31:
                    int minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = screenW-minEn2 / 4+5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 32:
                    // Builds a square of side at least screenH/10, centred on the lookup row. For
                    // a row spanning 500..560 on a 1920 px screen the side is 192, so the box
                    // spans 434..626.
                    int minEn3=Math.max(lugatBas.lugat_boyama_y2-lugatBas.lugat_boyama_y1, screenH/10);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn3;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1-minEn3)/2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1+minEn3)/2;

                    break;
                case 33:
                    int minEn4=Math.max(lugatBas.lugat_boyama_y2-lugatBas.lugat_boyama_y1, screenH/10);
                    basmaBoyama_x1 = screenW-minEn4;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1-minEn4)/2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1+minEn4)/2;
                    break;
                // Builds a box 6 drawWidth wide at the right edge, lying between 12 and 6
                // drawWidth above the bottom.
                case 3:
                    basmaBoyama_x1 = screenW - drawWidth*6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1= screenH - drawWidth*12;
                    basmaBoyama_y2= screenH - drawWidth*6;
                    break;
                case 60:
                    // Runs from 20 px left of basX to 20 px past screenW - basX, with 10 px added
                    // above and below. lugat_satir_no must be a valid index into lines2.
                    basmaBoyama_x1 = lines2.getMadde(lugatBas.lugat_satir_no).basX-20;
                    basmaBoyama_x2 = screenW - lines2.getMadde(lugatBas.lugat_satir_no).basX+20;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1-10;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2+10;

                    break;
                case 53://en sol dikey
                    minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn2 / 4+5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 54://en sağ dikey
                    minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = screenW-minEn2 / 4+5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 100://en sol alt köşe
                    int basmaBoyamaYsol= bolgeFarkiBul();
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = drawWidth*6;
                    basmaBoyama_y1= basmaBoyamaYsol;
                    basmaBoyama_y2= basmaBoyamaYsol+drawWidth*6;
                    break;
                case 101://en sağ alt köşe
                    int basmaBoyamaYsag= bolgeFarkiBul();
                    basmaBoyama_x1 = screenW - drawWidth*6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1= basmaBoyamaYsag;
                    basmaBoyama_y2= basmaBoyamaYsag+drawWidth*6;
                    break;
            }

            sw_invalidate();

        }


        /**
         * Starts a page change from a horizontal swipe. It clears lookup state and popups, stops
         * speech follow and realigns a vertically scrolled page, then begins either a curl or a
         * sliding change.
         */
        void sagSolKaydir() {
            lugataBasKaldirildi=true;
            lugatBas.hepsiniSifirla();
            if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();
            if(secimPopupWindow!=null && secimPopupWindow.isShowing()) secimPopupWindow.dismiss();
            if(takipClassNew!=null) takipClassNew.sesTakibiYap=false;


            // Leaving vertical mode snaps the page to a whole line. With satirGenisligi 60 the
            // limit is 40, and passing it requires a second entry in lines2.
            if (altUstModu) {
                if (Math.abs(kaydirmaY) > (lines2.getMadde(0).satirGenisligi * 2)/3) { //ilk satırın 2/3'ünden fazlası kaydırılmışsa sonraki satırdan başla
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                } else {
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } //if (Math.abs(kaydirmaY) > lines2.getMadde(0).satirGenisligi*2/3
                sw_invalidate();
                altUstModu=false;
            }

            // Cancels any pending rn2 so it cannot run during the page change.
            handler2.removeCallbacks(rn2);

            // This is read only after the snap above.
            animasyonFirstSayfaBasIndx=lines2.getMadde(0).satirBasIndx;

            // In curl mode the right corners (0, 2) turn to the next page and the left corners to
            // the previous one. When there is no such page, enBasEnSon is set instead of starting
            // a curl.
            if(sayfaAnimasyonNo1==2){
                if (curlIstikamet == 0 || curlIstikamet == 2) {
                    curlingSoldanSagaNow=false;
                    curlingSoldanSagaInit=false;
                    if(nextPageCurling()){
                        isCurling =true;
                    } else {
                        enBasEnSon = true;
                    } //if(nextPageCurling
                } else {
                    curlingSoldanSagaNow=true;
                    curlingSoldanSagaInit=true;
                    if(prevPageCurling()){
                        isCurling =true;
                    } else {
                        enBasEnSon=true;
                    } //if(prevPageCurling
                } //if (curlIstikamet == 0 || curlIstikamet == 2)

            } else {
                // A touch left of the reference x means a right-to-left swipe, which moves
                // forward. The reference is then placed 2 px from the current touch and copied to
                // mOldMovementx.
                if(now_x<now_x_lugat){
                    now_x_lugat=now_x+2;
                    sagdanSolaIlk=true;
                    if(nextPageKaydirmali()){
                        elleSayfaKaydirildi=true;
                    } else {
                        enBasEnSon=true;
                    }//if (nextPageKaydirmali())
                } else {
                    now_x_lugat=now_x-2;
                    sagdanSolaIlk=false;
                    if(previousPageKaydirmali()){
                        elleSayfaKaydirildi=true;
                    } else {
                        enBasEnSon=true;
                    }//if (previousPageKaydirmali())
                } //if(now_x<now_x_lugat)
                mOldMovementx=now_x_lugat;
            } //if (sayfaAnimasyonNo1==2)

        }

        /**
         * Starts a manual vertical scroll. It cancels a pending rn2, closes the word popup and
         * turns off sesTakibiYap before the scroll offset is set up.
         */
        void altUstKaydir(){
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
            if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();
            elleKaydirmaYapiliyor = true;
            now_y_lugat = now_y;
            upDownIstikamet = 0;
            if(takipClassNew!=null) takipClassNew.sesTakibiYap = false;
            duzeltmeHesapla();
            elleSatirInit();
        }

        /**
         * Marks a margin or button press and cancels any pending rn2, so the press is not taken as
         * a word lookup.
         */
        void butonaBasildiTrueYap(){
            butonaBasildi = true;
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
        }

        /**
         * A handle above the first shown line maps to -1, and one below the last shown line maps
         * to getSize(). Both mean off-screen.
         */
        void oklarinSatirNoBul(){
            if(vurgu1_pIndx < lines2.getMadde(0).satirBasIndx) vurguSatirNo1 = -1;
            else if(vurgu1_pIndx > lines2.getSonMadde().satirSonIndx) vurguSatirNo1 = lines2.getSize();
            else vurguSatirNo1 = indxToLineWord(vurgu1_pIndx).lineNo;

            if(vurgu2_pIndx < lines2.getMadde(0).satirBasIndx) vurguSatirNo2 = -1;
            else if(vurgu2_pIndx > lines2.getSonMadde().satirSonIndx) vurguSatirNo2 = lines2.getSize();
            else vurguSatirNo2 = indxToLineWord(vurgu2_pIndx).lineNo;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false does not consume the down, so the rest of this gesture is not
            // delivered to the view.
            if (ilkAcilis < 2 || touchLock) {
                return false;
            }

            // 60 dp converted to px. At density 2.0 this is 120 px.
            final int Y_GIZLE_LIMIT = (int) (60 * metricsDensity);
            if(dersNotClass !=null && dersNotClass.dersNotPopup!=null && dersNotClass.dersNotPopup.isShowing() && dersNotClass.dersNotPopup.getHeight() > Y_GIZLE_LIMIT) {
                // With no group chosen and more than one data entry, the popup stays expanded and
                // a hint is shown. Either way the touch is not consumed.
                if(dersNotClass.enSonSecilenName.equals("") && dersNotClass.data.length > 1) {
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.bir_grup_secin), Toast.LENGTH_SHORT).show();
                }else{
                    dersNotClass.dersNotPopupDaralt(false);
                }
                return false;
            }

            // While a selection has no highlight, any touch ends selection mode.
            if(secimModu && !vurguVar) {secimModuBitti(); return false;}

            final int aksiyon = event.getAction();

            now_x = (int) event.getX();
            now_y = (int) event.getY();

            // touch outside the view: finish any running scroll or page turn
            if (now_y < 0 || now_y > screenH || now_x < 0 || now_x > screenW){
                lugatBas.hepsiniSifirla();

                // Only a move that leaves the view finishes a scroll or page turn here. Other
                // actions outside the view just reset the press state.
                if (aksiyon == MotionEvent.ACTION_MOVE){
                    if(!isCurling && !elleSayfaKaydirildi) {
                        if(this.elleKaydirmaYapiliyor){
                            this.elleKaydirmaYapiliyor = false;
                            lugatBas.hepsiniSifirla();
                            if (vt == null) { vt = VelocityTracker.obtain(); }
                            vt.addMovement(event);
                            // The velocity is in px per second, capped at maxFlingSpeed.
                            vt.computeCurrentVelocity(1000, maxFlingSpeed);
                            // kaydirmaYonu is 2 after an upward direction (upDownIstikamet 1),
                            // otherwise 1.
                            kaydirmaYonu = upDownIstikamet == 1?2:1;
                            elleKaydirHareketTamamla(vt.getYVelocity());
                            // The tracker is recycled and nulled, so the next gesture obtains a
                            // fresh one.
                            vt.recycle();
                            vt = null;
                        }
                    } else {
                        sayfaSesiCikar();
                        if(isCurling) rn4RunnableBaslat();
                        else handler3.post(rn3);
                    }
                }

                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);
                // A zero gecenTime makes the next down's time difference huge, so it cannot count
                // as the second tap of a double tap.
                gecenTime = 0;
                return false;
            }

            if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
                // && binds tighter than ||. The top 10 px are always ignored while the action bar
                // is hidden. The bottom 10 px are ignored only when the lands resource is false,
                // or when it is true and the navigation bar is not on the right.
                if (now_y < 10 || now_y > screenH -10 && (!getResources().getBoolean(R.bool.lands) || getResources().getBoolean(R.bool.lands) && !landsNavBarSagda)) {
                    return false;
                }
            }

            if(kaydirmaSuruyor) {
                kaydirmaDialog(true);
                return false;
            }

            // drawWidth is 1/18 of the shorter side. For example 1080x1920 gives 60.
            drawWidth = Math.min(screenW, screenH)/18;

            //secim mod
            if (!vurguVar && !butonaBasildi && ((aksiyon & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
                aktifSayfaSec(swNo);
                if(elleSayfaKaydirildi || isCurling || elleKaydirmaYapiliyor){return true;
                }else if (altUstModu) {
                    sayfaModunaGec(0);
                    handler2.removeCallbacks(rn2); ciftParmakKilidi = true;
                    return true;
                } else if (event.getPointerCount() == 2) {
                    // The pinch distance is the larger of the vertical and horizontal finger gaps,
                    // not the straight-line distance. ilkDist stays fixed as the reference for
                    // scaleFact.
                    oldDist = ilkDist = Math.max(Math.abs(event.getY(0) - event.getY(1)),
                            Math.abs(event.getX(0) - event.getX(1)));
                    // The ratio is saved before scaling so the other size can be derived
                    // afterwards. For example arab 40 and latin 20 give 2.0.
                    latinArabScale = (float)arabSize/latinSize;
                    ciftParmakBmpDoldur();
                    lugataBasKaldirildi = true;
                    lugatBas.hepsiniSifirla();
                    handler2.removeCallbacks(rn2); ciftParmak = true;
                }
                return true;
            }

            if (aksiyon == MotionEvent.ACTION_DOWN) {
                // While the panel is expanded or anchored, downs are consumed but not handled.
                if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN)return true;

                butonaBasildi = false;
                // -1 marks that no move has been seen yet in this gesture.
                first_down_x = first_down_y = -1;
                aktifSayfaSec(swNo);

                if(ciftParmakKilidi) return true;

                if(vurguVar){
                    // The hit box of a handle is btnSize + 5 px either side of its x, and from 5
                    // px above its y to 2*btnSize + 5 px below (14/7 = 2). With btnSize 72 that is
                    // x ±77 and y from -5 to +149.
                    int btnSize = Math.min(screenW, screenH)/15;
                    isaretNo = 0;
                    if (now_x >= basOkX - btnSize - 5 && now_x <= basOkX + btnSize + 5) {
                        if (now_y >= basOkY - 5 && now_y <= (basOkY + btnSize*14/7 + 5)) {
                            isaretNo = 1;
                            // Keeps the offset between the finger and the handle top, so the
                            // handle does not jump to the finger during the drag.
                            okPixelFarki = now_y - basOkY;
                        }
                    }

                    // The start handle is tested first, so it wins where the two hit boxes
                    // overlap.
                    if (isaretNo == 0 && now_x >= sonOkX - btnSize - 5 && now_x <= sonOkX + btnSize + 5) {
                        if (now_y >= sonOkY - 5 && now_y <= (sonOkY + btnSize*14/7 + 5)) {
                            isaretNo = 2;
                            okPixelFarki = now_y - sonOkY;
                        }
                    }
                    if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();

                    // A touch away from both handles restarts the rn2 post, with the press flags
                    // reset.
                    if(isaretNo ==0){
                        handler2.removeCallbacks(rn2);
                        lugataBasildi = true;
                        lugataBasKaldirildi = false;
                        lugatBas.hepsiniSifirla();
                        handler2.post(rn2);
                    }

                    return true;
                }

                enBasEnSon = false;
                long timeDif = event.getEventTime() - gecenTime;
                // A double tap is a second down within doubleTapTimeOut, in the middle third
                // horizontally and above the bottom quarter.
                if(timeDif <= doubleTapTimeOut &&
                        now_x >= screenW/3 && now_x <= screenW*2/3
                        && now_y<(screenH*3)/4) {

                    // Downs closer than 50 ms to the previous one are dropped without updating
                    // gecenTime, so they neither start nor end a double tap.
                    if(timeDif < 50) return false;
                    // This second down within doubleTapTimeOut cancels the single-tap
                    // rnDoubleTouch that ACTION_UP delayed by doubleTapTimeOut + 15, so a double
                    // tap never also runs the single-tap action.
                    doubleHandler.removeCallbacks(rnDoubleTouch);
                    doubleTapYapildi = true;
                    tamEkranYap();
                    return false;
                } else{
                    doubleTapYapildi = false;

                    gecenTime =event.getEventTime()  ;
                    // first_y is stored relative to the current kaydirmaY offset.
                    first_y = (int)(event.getY() - kaydirmaY);
                    lugataBasildi =true;
                    mOldMovementx = now_x_lugat = now_x;
                    now_y_lugat = now_y;

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    } else {
                        vt.clear();
                    }
                    vt.addMovement(event);
                    lugataBasKaldirildi = false;
                    //sağdan sayfa çevirme
                    {
                        // curlIstikamet encodes the quadrant of the down: 0 bottom-right, 2
                        // top-right, 1 bottom-left, 3 top-left.
                        curlingOldX = now_x;
                        if (now_x >= screenW / 2) {
                            if(now_y >= screenH / 2){
                                curlIstikamet = 0;
                            }else{
                                curlIstikamet = 2;
                            }
                            curlingSoldanSagaNow = false;
                            curlingSoldanSagaInit = false;
                        }else{
                            if(now_y >= screenH / 2){
                                curlIstikamet = 1;
                            }else{
                                curlIstikamet = 3;
                            }
                            curlingSoldanSagaNow = true;
                            curlingSoldanSagaInit = true;
                        }

                        // The curl offsets are used only when the touch is more than 5*minW from
                        // both top and bottom. delta_y is the gap to the nearer edge minus 2*minW.
                        // For example screenH 2000, minW 20 and y 300 give delta_x 40 and delta_y
                        // 260.
                        if (now_y < screenH - (minW * 5) && now_y > (minW * 5)) {
                            delta_x = minW * 2;
                            delta_y = now_y < screenH / 2 ? now_y - (minW * 2) : screenH - now_y - (minW * 2);
                        } else {
                            delta_y = delta_x = 0;
                        }

                    }

                    // A down on the right half inverts the book's sagdanSola value for
                    // sagdanSolaIlk.
                    if(mOldMovementx > (screenW >> 1)){
                        sagdanSolaIlk = !sagdanSola(fileName);
                        sagdanSolaMove = true;
                    }else{
                        sagdanSolaIlk = sagdanSola(fileName);
                        sagdanSolaMove = false;
                    }

                    handler2.removeCallbacks(rn2);
                    if(!isFling){
                        long e_click = System.currentTimeMillis();
                        // rn2 is posted at most once per 300 ms of wall-clock time, and never
                        // while a fling is running.
                        if((e_click - lugatLastClick) > 300) {
                            lugatLastClick = e_click;
                            handler2.post(rn2);
                        }
                    }

                    flingerStopped = false;
                    // A down during a fling only stops the scroller. flingerStopped makes the
                    // matching ACTION_UP return before any tap action.
                    if (isFling) {
                        scrollerForceFinished();
                        flingerStopped = true;
                    }

                    // This hit box, the right 6*drawWidth and between 12 and 6 drawWidth above the
                    // bottom, is tested again at ACTION_UP. The action runs only if the finger
                    // also lifts inside it.
                    if (osmLatSecimVarInt > 0 && closeDrawVar) {
                        if (now_x > screenW - 6 * drawWidth && now_y > (screenH - 12 * drawWidth) && now_y < (screenH - 6 * drawWidth)) {
                            basmaBoyama(3);
                            butonaBasildiTrueYap();
                            return true;
                        }
                    } else if(sayfaModu!=1 && sayfaModu!=2) {
                        // Each branch stores the row in butonaBasildiSatirNo and sets sayfaModu to
                        // 3, and ACTION_UP opens the item for that row. The margin side is
                        // mirrored for right-to-left books, and the order decides which item wins
                        // when a row has several.
                        if(now_x<= Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && !sagdanSola(fileName)) {
                            basmaBoyama(30); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y);sayfaModu = 3; return true;
                        }else if(lines2.getMadde(boyaSatirNoBul(now_y)).resimVar && now_x>screenW/5  && now_x < screenW*4/5) {
                            basmaBoyama(60); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3; return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4+5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && sagdanSola(fileName)) {
                            basmaBoyama(31); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x<= Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && !sagdanSola(fileName)) {
                            basmaBoyama(32); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && sagdanSola(fileName)) {
                            basmaBoyama(33); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x<= Math.min(screenW, screenH)/4 +5 &&
                                ((lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && !sagdanSola(fileName))
                                        || (lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && sagdanSola(fileName)))) {
                            basmaBoyama(53); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4 +5 &&
                                ((lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && sagdanSola(fileName))
                                        || (lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && !sagdanSola(fileName)))) {
                            basmaBoyama(54); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(lines2.getMadde(boyaSatirNoBul(now_y)).hasiyeVar) { //hasiye için
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                            LinesType satirKlas = lines2.getMadde(butonaBasildiSatirNo);
                            for (int i = 0; i < satirKlas.hasiyelerBasSon.size(); i++) {
                                if (now_x >= satirKlas.hasiyelerBasSon.get(i).hasiyeBasX && now_x <= satirKlas.hasiyelerBasSon.get(i).hasiyeSonX) {
                                    basmaBoyama(satirKlas.hasiyelerBasSon.get(i).hasiyeBasX, satirKlas.hasiyelerBasSon.get(i).hasiyeSonX); butonaBasildi = true;
                                    sayfaModu = 133; return true;
                                }
                            }
                        }
                    } else {
                        if (now_x > screenW - 6 * drawWidth && now_y < 6 * drawWidth) {
                            basmaBoyama(6);butonaBasildiTrueYap(); return true;
                        }
                    }
                }
            }

            if (aksiyon == MotionEvent.ACTION_MOVE) {
                if(ciftParmakKilidi) return true;

                // Moves are swallowed while the selection popup is shown with its share button
                // gone.
                if (secimPopupWindow != null && secimPopupWindow.isShowing() && secimPopupWindow.getContentView().findViewById(R.id.bt_secimPaylas).getVisibility() == View.GONE) {
                    return true;
                }else{
                    if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                        handler2.removeCallbacks(rn2);
                        return true;
                    }
                }

                if(!butonaBasildi && vurguVar){
                    int newSatir = y_pixelToLineNo(now_y - okPixelFarki);
                    boolean vurguyaDegdiler = false;
                    if (isaretNo == 1) {
                        // Dragging the start handle past the end handle swaps their roles and
                        // data, so handle 1 always stays before handle 2 in reading order.
                        // isaretNo then follows the finger to the other handle.
                        if (newSatir > vurguSatirNo2 || (newSatir == vurguSatirNo2 && now_x > vurguX2)){ //işaretler yer değiştiriyor
                            isaretNo = 2; vurguX1 = vurguX2; vurguY1 = vurguY2; vurguSatirNo1 = vurguSatirNo2;
                            vurguX2 = now_x; vurguY2 = now_y-okPixelFarki; vurguSatirNo2 = newSatir; vurguyaDegdiler=true;
                            sw_invalidate();
                        }
                    } else if (isaretNo == 2) {
                        if (newSatir < vurguSatirNo1 || (newSatir == vurguSatirNo1 && now_x < vurguX1)){ //işaretler yer değiştiriyor
                            isaretNo = 1; vurguX2 = vurguX1; vurguY2 = vurguY1; vurguSatirNo2 = vurguSatirNo1;
                            vurguX1 = now_x; vurguY1 = now_y-okPixelFarki; vurguSatirNo1 = newSatir; vurguyaDegdiler=true;
                            sw_invalidate();
                        }
                    }

                    // isaretNo is still nonzero after a swap, so a handle drag always returns here
                    // after moving the handle to the finger, less the grab offset.
                    if (isaretNo == 1) {
                        vurguX1 = now_x; vurguY1 = now_y-okPixelFarki; vurguSatirNo1=pixelsToLineWord(vurguX1,vurguY1).lineNo;
                        sw_invalidate();
                        return true;

                    } else if (isaretNo == 2) {
                        vurguX2 = now_x; vurguY2 = now_y-okPixelFarki; vurguSatirNo2=pixelsToLineWord(vurguX2,vurguY2).lineNo;
                        sw_invalidate();
                        return true;
                    }else if(vurguyaDegdiler) {
                        return true;
                    }

                    // With no handle grabbed, a drag scrolls the page. Vertical scrolling starts
                    // only after the finger moves more than touchSlop from the first move.
                    if (!qLugatClass.popUpIsShowing()){
                        if(!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                            kaydirma_yap(false);
                            oklarinSatirNoBul();
                        } else {
                            if (first_down_y == -1) {
                                first_down_y = event.getY();
                            } else if (Math.abs(first_down_y - event.getY()) > touchSlop) {
                                altUstKaydir();
                            }
                        }
                        return true;
                    }
                }
                //lugat bas kontrolü
                if(touchLock || speakIptalEdildi || (this.lugatBas.lugatBoyaBasSatirNo >= 0 && event.getEventTime() - gecenTime >= uzunBasisSureVer()))
                    return true;

                if(elleSayfaKaydirildi){
                    // The slide direction is recomputed on every move from the previous x.
                    sagdanSolaMove = now_x < mOldMovementx;
                    mOldMovementx = now_x;
                    sw_invalidate();
                    return true;
                }else if(ciftParmak){
                    if (event.getPointerCount() > 1){
                        double newDist = Math.max(Math.abs(event.getY(0) - event.getY(1)),
                                Math.abs(event.getX(0) - event.getX(1)));

                        // The pinch updates only after the gap changes by more than 10 px. Scales
                        // outside 0.2 to 5 leave oldDist unchanged and are not drawn.
                        if(Math.abs(newDist) > 10 && Math.abs(newDist - oldDist) > 10){
                            scaleFact = (float)(oldDist / ilkDist);
                            if(scaleFact<=5 && scaleFact>=.2){
                                sw_invalidate();
                                oldDist = newDist;
                            }
                        }

                        // A third finger makes the release open the page preview when the scale is
                        // at most 0.5, instead of resizing the fonts.
                        if (event.getPointerCount() > 2) {
                            ucuncuParmak = true;
                        }
                    }

                    return true;
                }else if(isCurling){
                    curlingSoldanSagaNow = now_x > curlingOldX;
                    curlingOldX = now_x;
                    mOldMovementx = now_x;
                    sw_invalidate_curling();

                    return true;
                }

                if (vt == null) {
                    vt = VelocityTracker.obtain();
                }
                vt.addMovement(event);

                // Scroll to follow the motion event
                if(!elleSayfaKaydirildi && this.elleKaydirmaYapiliyor){
                    kaydirma_yap(true);
                }else {
                    final float xDiff, yDiff;
                    // The first move only records the start point. Direction is judged from the
                    // second move on.
                    if (first_down_x == -1) {
                        first_down_x = event.getX();
                        first_down_y = event.getY();

                        return false;
                    } else {
                        xDiff = Math.abs(first_down_x - event.getX());
                        yDiff = Math.abs(first_down_y - event.getY());
                    }

                    // In altUstModu only vertical movement counts, and 3/4 of touchSlop is enough
                    // to start the scroll.
                    if (altUstModu && yDiff > touchSlop * 3 / 4) {
                        altUstKaydir();

                        if (butonaBasildi) {
                            butonaBasildi = false;
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        return false;
                    } else if (!altUstModu && (yDiff > touchSlop || xDiff > touchSlop)) {
                        // One axis must exceed the other threefold to pick a direction at once.
                        // For example yDiff 40 and xDiff 10 scrolls vertically. Ambiguous moves
                        // are consumed until 250 ms after the down, and then the larger axis wins.
                        if (yDiff > xDiff * 3) {
                            altUstKaydir();
                        } else if (xDiff > yDiff * 3) {
                            sagSolKaydir();
                        } else {
                            long timeDif = event.getEventTime() - gecenTime;
                            if (timeDif > 250) {
                                if (yDiff > xDiff) {
                                    altUstKaydir();
                                } else {
                                    sagSolKaydir();
                                }

                            } else {
                                return true;
                            }
                        }

                        // Starting a scroll cancels a pending button press and its highlight.
                        if (butonaBasildi) {
                            butonaBasildi = false;
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        return false;
                    }
                }
            }

            if(aksiyon == MotionEvent.ACTION_UP) {
                handler2.removeCallbacks(rn2);

                // A tap in the middle third, within the panel's first part plus twice its
                // transparent area from the bottom, acts as a click on slidingMenuHideCollapse
                // while the panel is anchored.
                if(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED && now_x >= screenW/3 && now_x <= screenW*2/3 && now_y >= screenH - getResources().getDimension(R.dimen.slider_menu_ilk_part_h2) - getResources().getDimension(R.dimen.slider_menu_transp_area_h) * 2){
                    slidingMenuHideCollapse.performClick(); return true;
                }

                if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return true;
                }

                if(ciftParmakKilidi) { ciftParmakKilidi = false; return true; }

                if(vurguVar) {
                    // The assignment inside the condition keeps the released handle number in
                    // isaretNoEski before isaretNo is cleared.
                    if((isaretNoEski = isaretNo)!=0){
                        vurguAyarla(); isaretNo = 0;
                        popupSecimMenuGoster(false);
                    }else if(elleKaydirmaYapiliyor){
                        elleKaydirmaYapiliyor = false;
                        lugatBas.hepsiniSifirla();
                        kaydirmaYonu = upDownIstikamet == 1?2:1;
                        popupSecimMenuGoster(false);
                    }else if(!qLugatClass.bosStringDurumunuVer() && !qLugatClass.popUpIsShowing()){
                        secimModuBitti();
                    }
                    gecenTime = 0;
                    return true;
                }

                if(ciftParmak){
                    if(ucuncuParmak && scaleFact<=.5){
                        sayfaPreviewAc();
                        ucuncuParmak=false;
                        return true;
                    }

                    // For Arabic-format books and these file prefixes, arabSize drives the resize
                    // and latinSize follows by the saved ratio. For example arab 40 at scale 1.5
                    // becomes 60, and latin becomes 60 / 2.0 = 30. Other books scale latinSize and
                    // derive arabSize.
                    if(kitapArabiFormatta(fileName) || fileName.startsWith("kuran") || fileName.startsWith("cevsen") || fileName.startsWith("hizbul")){
                        arabSize = (int) (arabSize * scaleFact);
                        osmSize = (int) (osmSize * scaleFact);
                        latinSize = (int) Math.round(arabSize/latinArabScale);
                    }else{
                        latinSize = (int) (latinSize * scaleFact);
                        arabSize = (int) Math.round(latinSize*latinArabScale);
                    }

                    // The limits are integer resources in dp times density. Clamping happens after
                    // both sizes are derived, so a clamped size can break the saved ratio.
                    int sizeMax = (int) (getResources().getInteger(R.integer.max_arab_size) * metricsDensity);
                    int sizeMaxLatin = (int) (getResources().getInteger(R.integer.max_lat_size) * metricsDensity);

                    int sizeMin = (int) (getResources().getInteger(R.integer.min_arab_size) * metricsDensity);
                    int sizeMinLatin = (int) (getResources().getInteger(R.integer.min_lat_size) * metricsDensity);

                    if(arabSize>sizeMax) arabSize=sizeMax;
                    if(osmSize>sizeMax) osmSize=sizeMax;
                    if(latinSize>sizeMaxLatin) latinSize=sizeMaxLatin;

                    if(arabSize<sizeMin) arabSize=sizeMin;
                    if(osmSize<sizeMin) osmSize=sizeMin;
                    if(latinSize<sizeMinLatin) latinSize=sizeMinLatin;

                    font_init();
                    fontBuyukluguKaydet();

                    samePage(true);
                    gecenTime = 0;
                    // The other page view takes the same settings and reflows. swNo 0 or 1 pairs
                    // with sw2, and swNo 2 pairs with sw1.
                    SampleView oteki = null;
                    if(swNo <= 1 && sw2!=null){
                        oteki = sw2;
                    }else if(swNo == 2){
                        oteki = sw1;
                    }

                    if(oteki != null){
                        oteki.uygunSettingsleriAssignEt();
                        oteki.font_init();
                        oteki.samePage(true);
                    }
                    ciftParmak = false;
                    ucuncuParmak = false;
                    return true;
                }

                if(speakIptalEdildi){
                    speakIptalEdildi = false;
                    gecenTime = 0;
                    return true;
                }

                if(enBasEnSon){
                    enBasEnSon = false;
                    gecenTime = 0;
                    return true;
                }

                if(this.elleKaydirmaYapiliyor){
                    this.elleKaydirmaYapiliyor = false;
                    lugatBas.hepsiniSifirla();
                    if (vt == null) { vt = VelocityTracker.obtain(); }
                    vt.addMovement(event);
                    vt.computeCurrentVelocity(1000, maxFlingSpeed);
                    kaydirmaYonu = upDownIstikamet == 1?2:1;
                    // The release velocity decides how the manual scroll is completed.
                    elleKaydirHareketTamamla(vt.getYVelocity());
                    vt.recycle();
                    vt = null;
                    gecenTime = 0;
                    return true;
                }

                if (vt != null) {
                    vt.recycle();
                    vt = null;
                }

                if(elleSayfaKaydirildi){
                    lugatBas.hepsiniSifirla();
                    sayfaSesiCikar();
                    handler3.post(rn3);
                    gecenTime = 0;
                    return true;
                }

                if(isCurling){
                    lugatBas.hepsiniSifirla();
                    rn4RunnableBaslat();
                    gecenTime = 0;
                    return true;
                }

                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);

                // After a long press on a word, the release only clears the press state.
                if(lugatBas.lugatBoyaBasSatirNo >= 0) {
                    if(this.lugatKelimeBoyamaVar) {this.lugatKelimeBoyamaVar = false; gecenTime = 0; return true;}

                    long timeDif = event.getEventTime() - gecenTime;
                    if(timeDif >= uzunBasisSureVer()) {
                        lugatBas.hepsiniSifirla();
                        sayfaModu =0;gecenTime = 0;return true;
                    }
                }

                if(osmLatSecimVarInt >0 && butonaBasildi) {
                    butonaBasildi = false;
                    if(now_x > screenW - 6*drawWidth && now_y > screenH - 12*drawWidth && now_y < screenH - 6*drawWidth){
                        osmLatSecimVarInt = 0;
                        aramaKelimeleriSearch = null;
                        aramaKelimeleriLugat = null;

                        cumleSec = new CumleSec();
                        // Only one service is notified, and the media service takes precedence
                        // over TTS.
                        if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                            Intent intent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                            intent.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
                            startForegroundServiceCompat(intent);
                        }else if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING){
                            Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                            intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
                            startForegroundServiceCompat(intent);
                        }

                        if(kitapVurgularList !=null)kitapVurgularList.deleteMealler();
                        samePage(false);
                        gecenTime = 0;

                        // The other page view drops its sentence choice and meal highlights too,
                        // so both pages redraw the same way.
                        SampleView sw = (swNo == 1)?sw2:sw1;
                        if(sw!=null){
                            sw.cumleSec = new CumleSec();
                            if(sw.kitapVurgularList !=null)sw.kitapVurgularList.deleteMealler();
                            sw.samePage(false);
                        }

                        return true;
                    }
                }else if(sayfaModu >0 && butonaBasildi){
                    butonaBasildi = false;

                    // 133 is the marker set at ACTION_DOWN for a touch on a hasiye range.
                    if(sayfaModu == 133){
                        sayfaModu = 0;
                        LineWordNo lNo = pixelsToLineWord(now_x, now_y);
                        if(lNo.wrd.wordText.contains("{") || lNo.wrd.wordText.contains("\uc85f")) {
                            if(lNo.wrd.wordText.contains("[*]") || lNo.wrd.wordText.contains("\uc740\uc860\uc741")) dipNotGizle = !dipNotGizle;
                            else hasiyeGizle= !hasiyeGizle;

                        } else if(formatTara(lNo.wrd.p_indxBas) == 1 && formatTaraInnerIndx>0) {
                            hasiyeAcKapaBasildi = true;
                            // The byte after formatTaraInnerIndx decides between toggling
                            // dipNotGizle and hasiyeGizle, so formatTaraInnerIndx + 1 must lie
                            // inside buff.
                            if(buff[formatTaraInnerIndx+1] == '[' || buff[formatTaraInnerIndx+1] == (byte)0xfa)
                                dipNotGizle= !dipNotGizle;
                            else hasiyeGizle = !hasiyeGizle;

                        }

                        samePage(false);
                        if(sw2!=null) {if(swNo <= 1) sw2.samePage(false); else sw1.samePage(false);}
                        return true;
                    }else if(sayfaModu > 2 || !(now_x > screenW - 6*drawWidth && now_y < 6*drawWidth)) {
                        if(sayfaModu != 1){
                            butonaBasildi = false;
                            int satirNo = this.butonaBasildiSatirNo;
                            if(lines2.getMadde(satirNo).kitapIsaretVar) {
                                dialogTextEntryShow(isaretIsminiAl(lines2.getMadde(satirNo).satirBasIndx, lines2.getMadde(satirNo).satirSonIndx), false);

                            } else if(lines2.getMadde(satirNo).notVar) {
                                Notlar not = kitapNotlarList.notAl(fileName, lines2.getMadde(satirNo).satirBasIndx, lines2.getMadde(satirNo).satirSonIndx);
                                notMetinPopupGoster(not, (int)event.getRawX(), (int)event.getRawY());
                            } else if(lines2.getMadde(satirNo).resimVar) {
                                String sayfaNo = sayfayiBul(buff, lines2.getMadde(satirNo).satirBasIndx,false, null);

                                LayoutInflater inflater = LayoutInflater.from(KitapSayfaActivityNew.this);
                                View fileView = inflater.inflate(R.layout.img_view, mainLinearContainer, false);
                                ImageView resim = fileView.findViewById(R.id.imv_resimGoster);

                                int indxBas = lines2.getMadde(satirNo).satirBasIndx-3;
                                // sayfaNo must hold only digits, because parseInt throws
                                // NumberFormatException otherwise.
                                int sayfaInt = Integer.parseInt(sayfaNo);
                                resim.setImageBitmap(tarihceResimVerInner(sayfaInt, indxBas));

                                AlertDialog fileDialog = new AlertDialog.Builder(KitapSayfaActivityNew.this)
                                        .setView(fileView).create();

                                if(fileDialog.getWindow()!=null){fileDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);}
                                fileDialog.show();

                            } else {
                                String pno = pBilgi._programAdi;
                                if(lines2.getMadde(satirNo).programBasIsaretVar) pno += getString(R.string.prg_baslangic_notasi);
                                else pno += getString(R.string.prg_bitis_noktasi);
                                new AlertDialog.Builder(KitapSayfaActivityNew.this).setTitle("").setMessage(pno).show();
                            }
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        gecenTime = 0;
                        return true;
                    }else{
                        sayfaModu = 0;
                        sw_invalidate();
                        gecenTime = 0;
                        return true;
                    }
                }

                if (flingerStopped){
                    doubleTapYapildi = false;
                    return true;
                }else if(altUstModu) {
                    sayfaModunaGec(0);

                    if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                        playMenuGoster();
                    }else{
                        if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                            ttsPlayMenuGoster();
                        }
                    }

                }else if (now_x < screenW * 7/10 && now_x > screenW * 3/10){
                    if (now_y<screenH/4) {
                        sayfaModunaGec(2);
                        gecenTime = 0;

                        if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }else {
                            previousSatir();
                        }
                    }else if (now_y>=screenH * 2/3){
                        doubleHandler.post(rnDoubleTouch);
                    }else {
                        doubleHandler.postDelayed(rnDoubleTouch, doubleTapTimeOut + 15);
                    }

                }else {
                    if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }else if(OkumaBaseActivity.sayfaDokununcaDegissin){
                        if(now_x >= screenW * 7/10){
                            nextPageGecisYap();
                        }else if(now_x <= screenW * 3/10){
                            prevPageGecisYap();
                        }
                    }
                }
            }

            return true;
        }

        // font büyüklüklerini kitabın tema grubuna göre kaydeder
        void fontBuyukluguKaydet() {
            // A group other than LATIN_TEMA or EVRAD_TEMA, including a null group, falls into the
            // last branch. The static fields update at once for the running session, while apply()
            // writes the preferences in the background.
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            TemaGrup grup = OkumaBaseActivity.temaGrupNoAl(fileName);
            if (grup == TemaGrup.LATIN_TEMA) {
                OkumaBaseActivity.latinSize1 = latinSize;
                OkumaBaseActivity.arabSize1 = arabSize;
                editor.putInt("latinSize", latinSize);
                editor.putInt("arabSize", arabSize);
            } else if (grup == TemaGrup.EVRAD_TEMA) {
                OkumaBaseActivity.latinSize2 = latinSize;
                OkumaBaseActivity.arabSize2 = arabSize;
                editor.putInt("latinSize2", latinSize);
                editor.putInt("arabSize2", arabSize);
            } else {
                OkumaBaseActivity.osmSize1 = osmSize;
                OkumaBaseActivity.arabSize3 = arabSize;
                editor.putInt("latinSize3", osmSize);
                editor.putInt("arabSize3", arabSize);
            }
            editor.apply();
        }

        /**
         * Only acts while altUstModu is set. serbest 0 means the user released a drag, 1 means
         * start from the top visible line, and any other value means start from the next line.
         * Values 0 and other need lines2 to hold at least two lines.
         */
        void sayfaModunaGec(int serbest) {
            if (altUstModu) {
                if (serbest == 0) {  //yukarı çekmek cancel etmek gibi birşey.
                    if (Math.abs(kaydirmaY) > ((lines2.getMadde(0).satirGenisligi * 2) / 3))  //eğer yukarı çekmemiz satır seviyesini geçmişse başla alt sayfadan
                        doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                    else   //başla anlık üst sayfadan
                        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } else if (serbest == 1)  //normal once, baslangici ekranda en ustteki olmali
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                else    //küçük hareket, once ekranda alttakinin basi gelmeli
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);

                // Reset before redrawing so the refilled page is drawn without the leftover scroll
                // offset.
                kaydirmaY = 0;
                sw_invalidate();
                altUstModu = false;
            }
        }


        void elleKaydirHareketTamamla(float popVx) {
            // At the very first line of the book, or when the last shown line ends on the final
            // byte of buff and at most 3 lines remain, a fling would run past the text. So the
            // page is snapped back in place instead.
            if ((lines2.getMadde(0).satirBasIndx == 0) ||
                    ((lines2.getSonMadde().satirSonIndx + 1 == buff.length) && (lines2.getSize() <= 3))
                    ) {
                //sayfanin duzgun bitmesi icin bunu yapiyorum.
                kaydirmaY = 0;
                samePage(false);
                altUstModu = false;
            } else {
                // The running scroll is stopped first so the new fling does not fight an
                // unfinished one.
                scrollerForceFinished();
                flingerStart((int) popVx);
            }
        }
        void nextPageGecisYap() {
            // Scroll mode is left first so the page is rebuilt from its top line before the
            // transition starts.
            sayfaModunaGec(1);
            if (takipClassNew != null) takipClassNew.sesTakibiYap=false;
            // Modes 1 and 3 or higher slide, mode 2 curls, and any other value changes the page
            // with no animation.
            if ((OkumaBaseActivity.sayfaAnimasyonNo1 == 1) || (OkumaBaseActivity.sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x + 2;
                sagdanSolaIlk = true;
                sagdanSolaMove = true;
                // The sound and the animation runnable start only when a next page exists. The
                // lookup state is cleared either way.
                if (nextPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else if (OkumaBaseActivity.sayfaAnimasyonNo1 == 2) {
                curlingSoldanSagaNow = false;
                curlingSoldanSagaInit = false;
                if (nextPageCurling()) {
                    isCurling = true;
                    rn4RunnableBaslat();
                }
                lugatBas.hepsiniSifirla();
            } else nextPage();
        }
        void prevPageGecisYap() {
            sayfaModunaGec(1);
            if (takipClassNew != null) takipClassNew.sesTakibiYap=false;
            if ((OkumaBaseActivity.sayfaAnimasyonNo1 == 1) || (OkumaBaseActivity.sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x - 2;
                sagdanSolaIlk = false;
                sagdanSolaMove = false;
                // Mirror of nextPageGecisYap: the offset is subtracted and the curl runs left to
                // right.
                if (previousPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else if (OkumaBaseActivity.sayfaAnimasyonNo1 == 2) {
                curlingSoldanSagaNow = true;
                curlingSoldanSagaInit = true;
                if (prevPageCurling()) {
                    isCurling = true;
                    rn4RunnableBaslat();
                }
                lugatBas.hepsiniSifirla();
            } else previousPage();
        }
        void tuslarlaGecisIcinInit(boolean nextPageGidis) {
            if (nextPageGidis) {
                // Simulates a touch near an edge so key-driven paging reuses the touch logic. With
                // screenW 1080, next page uses x = 972 and previous page uses x = 108.
                now_x = (screenW * 9) / 10;  //sağ tarafta olduğu için sonradan sağdansolamove=true yapıyor.
            } else {
                now_x = (screenW) / 10;  //sol tarafta olduğu için sonradan sağdansolamove=false yapıyor.
            }
            // Five pixels above the bottom. For any screenH of 10 or more this is in the lower
            // half, so only directions 0 and 1 are chosen below.
            now_y = screenH - 5;
            now_x_lugat = now_x;
            now_y_lugat = now_y;
            mOldMovementx = now_x;

            if (now_x >= screenW / 2) {
                if (now_y >= screenH / 2) {
                    curlIstikamet = 0;  //aşağı sola
                } else {
                    curlIstikamet = 2;  // yukarı sola
                }
                curlingSoldanSagaNow = false;   //nextPage geçişi varsayımıyla
                curlingSoldanSagaInit = false;
            } else {
                if (now_y >= screenH / 2) {
                    curlIstikamet = 1;  //aşağı sağa
                } else {
                    curlIstikamet = 3;  //yukarı sağa
                }
                curlingSoldanSagaNow = true;    //previouspage geçişi varsayımıyla
                curlingSoldanSagaInit = true;
            }
            curlingOldX = now_x;

            // sagdanSolaMove follows only the side that was touched. sagdanSolaIlk is also flipped
            // by sagdanSola(fileName), so the direction of the first page turn depends on the
            // book.
            if (now_x > (screenW >> 1)) {
                sagdanSolaIlk = (!sagdanSola(fileName));
                sagdanSolaMove = true;
            } else {
                sagdanSolaIlk = (sagdanSola(fileName));
                sagdanSolaMove = false;
            }
        }
    }

    /**
     * Typefaces held here are static, so every SampleView shares them and each font_init call
     * replaces them for all views.
     */
    static class TypefaceVars {
        static Typeface latinLivaNur;
        static Typeface trado;
        static Typeface tradoItalic;
        static Typeface trado_degis;
        static Typeface trado_hareke_bold;
        static Typeface trado_hareke_normal;
    }

    /**
     * Five shortcut buttons in the slide-up panel. Each slot holds an action number in
     * actionArray, and noOfHits counts how often each action is used.
     */
    private class QMenuClass implements View.OnClickListener, View.OnLongClickListener {
        ImageButton imgButtons[];
        final int NO_OF_BUTTONS = 5;
        String[] ilkCommnds;
        /**
         * Index n is the icon for action n in qMenuButonaBasildi, for example 1 is full screen and
         * 16 is the date tool. Adding an action needs an entry at the same position.
         */
        int[] imgIdsGunduz = {
                R.drawable.ic_crop_free,
                R.drawable.circle_full_screen,
                R.drawable.circle_tefekkur,
                R.drawable.circle_gece_gunduz,
                R.drawable.circle_mehaz_topla,
                R.drawable.circle_full_arama,
                R.drawable.circle_sh_git,
                R.drawable.circle_fihrist,
                R.drawable.circle_yeni_kitap,
                R.drawable.circle_isaretler,
                R.drawable.circle_kaydir,
                R.drawable.circle_seslendir,
                R.drawable.circle_ayarlar,
                R.drawable.circle_gecmis,
                R.drawable.circle_notlar,
                R.drawable.circle_lugat,
                R.drawable.circle_tarih_cevir
        };

        int noOfHits[];
        int actionArray[];
        final int STATIC_ASSIGN = 100000;

        QMenuClass() {

            String[] temp_array = getResources().getStringArray(R.array.alt_slider_menu);
            ilkCommnds = temp_array;
            // Action numbers stored in actionArray index this array, so each one must be below the
            // length of alt_slider_menu.
            noOfHits = new int[temp_array.length];
            actionArray = new int[NO_OF_BUTTONS];

            imgButtons = new ImageButton[NO_OF_BUTTONS];
            imgButtons[0] = findViewById(R.id.imb_sliding_kisayol1);
            imgButtons[1] = findViewById(R.id.imb_sliding_kisayol2);
            imgButtons[2] = findViewById(R.id.imb_sliding_kisayol3);
            imgButtons[3] = findViewById(R.id.imb_sliding_kisayol4);
            imgButtons[4] = findViewById(R.id.imb_sliding_kisayol5);

            for (int i = 0; i < imgButtons.length; i++) {
                imgButtons[i].setOnClickListener(this);
                imgButtons[i].setOnLongClickListener(this);
                // The tag is the slot number as a string, 0 to 4, and is used to find the slot in
                // actionArray.
                imgButtons[i].setTag(i + "");

            }
            // Runs last because geceGunduzAyari reads the activity's slider views and mLayout,
            // which must already be set.
            initButtons();
            geceGunduzAyari();
        }

        /**
         * Each press adds 10 to a count, so this is true once any assigned shortcut has been used
         * at least once. Slot value 0 is never counted.
         */
        boolean menuKullanildiMi() {
            for (int i : actionArray) {
                if (noOfHits[i] >= 10) return true;
            }
            return false;
        }

        void qMenuButonaBasildi(int tag_no) {

            int no = actionArray[tag_no];
            // Slot value 0 is an empty slot and is never counted.
            if (no > 0) noOfHits[no] += 10;

            boolean hideMenu = true;
            switch (actionArray[tag_no]) {
                case 1:// TAMEKRAN
                    tamEkranYap();
                    break;
                case 2:// TEFEKKUR
                    tefeffurAcKapa();
                    break;
                case 3:// GECEGUNDUZ
                    geceGunduz();
                    geceModu();
                    break;
                case 4:// MEHAZTOPLA
                    KitapSayfaActivityNew ksan;
                    dersNotClass = new DersNotData(ksan = KitapSayfaActivityNew.this, ksan.sw, false, gunduzModu, mainLinearContainer);
                    break;
                case 5:// ARAMA
                    hideMenu = false;
                    KulliAramaVars.aramaKitaptaMiYapildi = true;
                    aramaEkraniniAc("", false, 0, false);
                    break;
                case 6:// SAYFAGIT
                    qLugatSayfayaGitDialogGoster();
                    break;
                case 7:// FIHRIST
                    qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                    break;
                case 8:// YENIKITAP_ACILISI
                    qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                    break;
                case 9:// KITAPISARETLERI
                    hideMenu = false;
                    kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                    break;
                case 10:// KAYDIR
                    sw.kaydirmaBasla();
                    break;
                case 11:// SESLENDIR
                    seslendir();
                    break;
                case 12:// AYARLAR
                    hideMenu = false;
                    ekranSettingsleriniKaydet();
                    ekranAyarMenuGoster();
                    break;
                case 13:// GECMIS
                    qLugatGecmisMenuDialogGoster();
                    break;
                case 14:// NOTLAR
                    hideMenu = false;
                    notlariAc(null, 1);
                    break;
                // An empty slot opens the shortcut picker. The panel is left as it is, because the
                // check below skips value 0.
                case 0:
                    kisaYolSecDialog(tag_no);
                    break;
                case 16:
                    tarihGoster();
                    break;
            }
            if (actionArray[tag_no] != 0) {
                cancelSliderHandler();
                // Actions that open their own screen set hideMenu to false, and the panel is then
                // collapsed without the scroll motion.
                if (hideMenu) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else
                    mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        }

        /**
         * Drops every pending callback on the panel's handler and puts the anchor back to the
         * default used when the menu fits.
         */
        void cancelSliderHandler() {

            if (mLayout.handler != null) {
                mLayout.handler.removeCallbacksAndMessages(null);
                mLayout.setAnchorPoint(0.14f, 1.00f);
            }
        }

        void sliderMenuSettings() {

            float slideHeaderH = getResources().getDimension(R.dimen.slider_menu_h_total);

            // In full screen the whole device height is available; otherwise the bar height is
            // taken off.
            float maxh = (OkumaBaseActivity.deviceHeight - (tamEkran ? 0 : barHeight));

            if (slideHeaderH < maxh) {
                mLayout.setAnchorPoint(0.14f, 1.00f);
            } else {
                // When the menu is taller than the space, the anchor shows only its first part.
                // With a first part of 300 and maxh 1500, the anchor is 0.2.
                float anchor = (getResources().getDimension(R.dimen.slider_menu_ilk_part_h) * 1.0f / maxh) * 1.0f;
                mLayout.setAnchorPoint(anchor, 1.00f);
            }
        }

        void geceGunduzAyari() {

            int butonTextColor;
            int[] imgIds;
            int ayracArkaRenk;
            if (gunduzModu) {
                butonTextColor = getResources().getColor(R.color.gri_android);
                imgIds = imgIdsGunduz;
                ayracArkaRenk = R.color.beyaz_android_trans;
                vw_sliderCizgi.setBackgroundResource(R.color.gri_acik_solid);
            } else {
                butonTextColor = getResources().getColor(R.color.beyaz_android_trans);
                imgIds = imgIdsGunduz;
                ayracArkaRenk = R.color.siyah_appcompat_dark_actionbar_trans;
                vw_sliderCizgi.setBackgroundResource(R.color.gri80_solid);
            }

            // The collapse/expand icon is chosen from the panel state at the time of the call, so
            // this must run again after the state changes.
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2);
            } else
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);

            vw_sliderMenuAltParca.setBackgroundResource(ayracArkaRenk);
            vw_sliderMenuUstBar.setBackgroundResource(ayracArkaRenk);

            butonlariDuzenle();

            // Each button takes the icon at its action number in imgIds, from 1 to 16.
            bt_sliderMenuTamEkran.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[1], 0, 0);
            bt_sliderMenuTamEkran.setTextColor(butonTextColor);
            bt_sliderMenuTefekkur.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[2], 0, 0);
            bt_sliderMenuTefekkur.setTextColor(butonTextColor);
            bt_sliderMenuGeceGunduz.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[3], 0, 0);
            bt_sliderMenuGeceGunduz.setTextColor(butonTextColor);

            Button bt_mehaz_topla_menu = findViewById(R.id.bt_sliding_mehaz_topla);
            bt_mehaz_topla_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[4], 0, 0);
            bt_mehaz_topla_menu.setTextColor(butonTextColor);
            Button bt_arama = findViewById(R.id.bt_sliding_arama);
            bt_arama.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[5], 0, 0);
            bt_arama.setTextColor(butonTextColor);

            Button bt_sayfa_git_menu = findViewById(R.id.bt_sliding_sayfagit);
            bt_sayfa_git_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[6], 0, 0);
            bt_sayfa_git_menu.setTextColor(butonTextColor);
            Button bt_fihrist_menu = findViewById(R.id.bt_sliding_fihrist);
            bt_fihrist_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[7], 0, 0);
            bt_fihrist_menu.setTextColor(butonTextColor);
            Button bt_kitap_ac_menu = findViewById(R.id.bt_sliding_kitap_ac);
            bt_kitap_ac_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[8], 0, 0);
            bt_kitap_ac_menu.setTextColor(butonTextColor);

            Button bt_kitap_isaretleri_menu = findViewById(R.id.bt_sliding_kisaretler);
            bt_kitap_isaretleri_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[9], 0, 0);
            bt_kitap_isaretleri_menu.setTextColor(butonTextColor);
            Button bt_kaydir_menu = findViewById(R.id.bt_sliding_kaydir);
            bt_kaydir_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[10], 0, 0);
            bt_kaydir_menu.setTextColor(butonTextColor);

            bt_sliderMenuSeslendir.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[11], 0, 0);
            bt_sliderMenuSeslendir.setTextColor(butonTextColor);
            Button bt_ayarlar = findViewById(R.id.bt_sliding_ayarlar);
            bt_ayarlar.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[12], 0, 0);
            bt_ayarlar.setTextColor(butonTextColor);
            Button bt_gecmis = findViewById(R.id.bt_sliding_gecmis);
            bt_gecmis.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[13], 0, 0);
            bt_gecmis.setTextColor(butonTextColor);
            Button bt_notlar = findViewById(R.id.bt_sliding_notlar);
            bt_notlar.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[14], 0, 0);
            bt_notlar.setTextColor(butonTextColor);

            Button bt_tarihcevir = findViewById(R.id.bt_sliding_tarihcevir);
            bt_tarihcevir.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[16], 0, 0);
            bt_tarihcevir.setTextColor(butonTextColor);
        }


        /**
         * Slots hold action numbers and noOfHits is indexed by action. Each use adds 10; a pinned
         * action also carries +100000.
         */
        void butonlariGuncelle(int assignedNo) {
            noOfHits[assignedNo] += 10;
            boolean butonVar = false;
            for (int i: actionArray) {
                if (i == assignedNo) {
                    butonVar = true;
                    break;
                }
            }

            // The action is not on any button yet, so it replaces the slot with the fewest hits.
            // Ties go to the later slot. Once a zero-hit slot is found the scan stops moving, so
            // the first never-used slot wins.
            if (!butonVar) {
                int minOfNoOfHits = 100001;
                int indexOfIcerik = -1;
                for (int i = 0; i < actionArray.length; i++) {
                    if (minOfNoOfHits > 0) {
                        int hit = noOfHits[actionArray[i]];
                        if (hit <= minOfNoOfHits) {
                            minOfNoOfHits = hit;
                            indexOfIcerik = i;
                        }
                    }
                }

                if (indexOfIcerik >= 0) {
                    if (minOfNoOfHits == 0) {	//i.e. this menu button was never pushed before
                        actionArray[indexOfIcerik] = assignedNo;
                    } else {
                        // shift the buttons left, skipping the pinned ones (hits >= 100000)
                        int sonTasinan = indexOfIcerik;
                        int i = indexOfIcerik;
                        while (i < actionArray.length-1) {
                            int j;
                            for (j = i+1; j< actionArray.length; j++) {
                                if (noOfHits[actionArray[j]] < 100000)
                                    break;
                            }
                            if (j < actionArray.length) {
                                actionArray[i] = actionArray[j];
                                sonTasinan = j;
                            }
                            i = j;
                        }
                        actionArray[sonTasinan] = assignedNo;
                    }
                    butonlariDuzenle();
                }
            }
        }

        void butonlariDuzenle() {
            for (int i = 0; i < actionArray.length; i++) {
                imgButtons[i].setImageResource(imgIdsGunduz[actionArray[i]]);
            }
        }


        void initButtons() {
            // Stored as "hits,slot" pairs, one pair per action in action order, with slot -1 when
            // the action is on no button. A string with fewer than 2 * noOfHits.length numbers
            // throws.
            SharedPreferences settings = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE);
            String str = settings.getString("OkumaQMenu22", null);
            if (str != null) {
                String [] dizi = str.split(",");
                for (int i =0, j= 0; i < noOfHits.length; i++, j+=2) {
                    noOfHits[i] = Integer.parseInt(dizi[j]);
                    int actionNo = Integer.parseInt(dizi[j+1]);
                    // The -1 slots are skipped here, so those actions get no button.
                    if (actionNo >= 0 && actionNo < actionArray.length) {
                        actionArray[actionNo] = i;
                    }
                }
            } else {
                // Default: slot 0 shows action 3, which is given a head start of 6 hits, and the
                // other slots show action 0.
                actionArray[0] = 3; actionArray[1] = 0; actionArray[2] = 0; actionArray[3] = 0; actionArray[4] = 0;
                noOfHits[3] = 6;
            }
            butonlariDuzenle();
        }

        /**
         * Returns the first slot showing btnNo. An action shown on several slots is therefore
         * saved, and later restored, on one slot only.
         */
        int assignedButtonNoVer(int btnNo) {
            for (int i = 0; i < actionArray.length; i++) {
                if (actionArray[i] == btnNo)
                    return i;
            }
            return -1;
        }

        void actionArrayiKaydet() {
            SharedPreferences settings = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < noOfHits.length; i++) {
                str.append(",").append(noOfHits[i]).append(",").append(assignedButtonNoVer(i));
            }

            // Drops the leading comma. This needs at least one action, because substring(1) on an
            // empty builder throws.
            editor.putString("OkumaQMenu22", str.substring(1));
            editor.apply();
        }

        @Override
        public void onClick(View v) {
            // A drag that just finished also ends in a click, which must not run the action.
            if (draggingYapildi)
                return;
            // The tag holds the slot index as text.
            int assignedNo = Integer.parseInt(v.getTag().toString());
            qMenuButonaBasildi(assignedNo);
        }

        @Override
        public boolean onLongClick(View v) {
            int assignedNo = Integer.parseInt(v.getTag().toString());
            kisaYolSecDialog(assignedNo);
            // Returning false leaves the long press unconsumed.
            return false;
        }

        ArrayAdapter<ResimliListClass> resimliListAdapterVer() {
            List<ResimliListClass> resimliArrayList = new ArrayList<>();
            // A list position equals the action number, and the click handler in kisaYolSecDialog
            // relies on this.
            for (int i = 0; i < ilkCommnds.length; i++) {
                resimliArrayList.add(new ResimliListClass(imgIdsGunduz[i], ilkCommnds[i]));
            }
            return new ArrayAdapter<ResimliListClass>(KitapSayfaActivityNew.this, android.R.layout.simple_list_item_1, resimliArrayList) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    ResimViewHolder holder;
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Inflate the view
                        view = inflater.inflate(R.layout.resimli_text_list_item, parent, false);
                        holder = new ResimViewHolder();
                        holder.resimli_item_isim = view.findViewById(R.id.resimli_item_isim);
                        holder.resimli_item_ikon = view.findViewById(R.id.resimli_item_ikon);
                        view.setTag(holder);
                    } else {
                        holder = (ResimViewHolder)view.getTag();
                    }
                    holder.resimli_item_isim.setText(resimliArrayList.get(position).listName);
                    holder.resimli_item_ikon.setImageResource(resimliArrayList.get(position).ikonId);
                    holder.resimli_item_ikon.setScaleType(ImageView.ScaleType.CENTER);
                    return view;
                }
            };
        }

        void kisaYolSecDialog(int butId) {
            final View alertDialogSecildi = View.inflate(KitapSayfaActivityNew.this, R.layout.alert_dialog_listview, null);
            ListView lv =  alertDialogSecildi.findViewById(R.id.listViewAlertDialogListview);
            lv.setAdapter(resimliListAdapterVer());
            AlertDialog.Builder b = new AlertDialog.Builder(KitapSayfaActivityNew.this);
            b.setView(alertDialogSecildi)
                    .setTitle(R.string.kisayol_sec)
                    .setCancelable(true)
                    .setNegativeButton(R.string.vazgec, null);
            AlertDialog dialog = b.create();
            lv.setOnItemClickListener((parent, view, position, id) -> {
                // The slot's previous action loses its pin before the new one is pinned. Choosing
                // the same action again therefore ends up pinned exactly once.
                int onceki = actionArray[butId];
                int oncekiHit = noOfHits[onceki];
                if (oncekiHit >= 100000)
                    noOfHits[onceki] -= 100000;

                // Action 0 is never pinned.
                if (position > 0) {
                    noOfHits[position] += 100000;
                }

                actionArray[butId] = position;
                butonlariDuzenle();
                String msg = "Kısa Yol '" + ilkCommnds[position] + "' olarak seçildi.";
                Toast.makeText(KitapSayfaActivityNew.this, msg, Toast.LENGTH_SHORT).show();
                dialog.cancel();
            });
            dialog.show();
        }
    }

    /**
     * Owns the quick lookup popup shown over a SampleView. Each call to qLugatPopupGoster replaces
     * the previous popup, so at most one instance is showing at a time.
     */
    class QLugatClass {
        private PopupWindow qlugatPopup;
        private View popupView;
        private boolean qLugatBosString;
        private SampleView sw;

        public QLugatClass(SampleView sw) {
            this.sw = sw;
            qlugatPopup = new PopupWindow();
        }

        public void dismissPopup() {
            qlugatPopup.dismiss();
        }

        public boolean popUpIsShowing() {
            return qlugatPopup.isShowing();
        }

        void qLugatPopupGoster(String latLugatString, String latAnlamString, int qLugatTip, boolean yukleniyor) {
            qLugatPopupGoster(latLugatString, latAnlamString, qLugatTip, yukleniyor, null, null);
        }

        @SuppressWarnings("deprecation")
        void qLugatPopupGoster(String latLugatString, String latAnlamString, int qLugatTip, boolean yukleniyor,
                               String enOncekiKelimeString, String oncekiKelimeString) {
            qLugatBosString = false;
            // With nothing loading and both strings empty, no popup is shown. The selection state
            // is cleared instead, and the empty result is flagged so that bosStringDurumunuVer
            // reports it once.
            if (!yukleniyor && latLugatString.equals("") && latAnlamString.equals("")) {
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                sayfaModu = 0;
                qLugatBosString = true;
                sw.sw_invalidate();
                if (secimPopupWindow ==null || !secimPopupWindow.isShowing())
                    sw.isaretle();
                return;
            }
            popupView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).
                    inflate(gunduzModu?R.layout.quick_lugat_dialog2:R.layout.quick_lugat_dialog_gece, mainLinearContainer, false);
            // The old popup must be dismissed before the slider panel is hidden below. Its dismiss
            // listener shows the panel again, so reversing the order would leave the panel visible
            // under the new popup.
            if (qlugatPopup != null) {
                qlugatPopup.dismiss();
            }
            sliderPanelShowHideActual(false);
            qlugatPopup = new PopupWindow(popupView,
                    sw.screenW,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            qlugatPopup.setOutsideTouchable(true);
            final String tarih0 = "";
            // On dismiss the slider panel is restored, the lookup selection and meaning highlights
            // are cleared, and the page is redrawn. A media or TTS service that is playing is then
            // asked to broadcast its state, and night mode is reapplied.
            qlugatPopup.setOnDismissListener(() -> {
                qlugatPopup.dismiss();
                sliderPanelShowHideActual(true);
                sw.lugatBas.hepsiniSifirla();
                if (sw.kitapVurgularList != null) {
                    sw.kitapVurgularList.deleteMealler();
                    sw.samePage(true, true);
                }
                if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                    Intent gonder = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                    gonder.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
                    startForegroundServiceCompat(gonder);
                } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                    Intent gonder = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                    gonder.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
                    startForegroundServiceCompat(gonder);
                }
                aramaKelimeleriLugat = null;
                geceModu();
            });
            qlugatPopup.setAnimationStyle(R.style.fade_in_out_anim);
            ScrollView mTextScroll = popupView.findViewById(R.id.sw_qLugatText);
            FrameLayout mPBar =  popupView.findViewById(R.id.fl_qLugatPBar);
            mPBar.setVisibility(View.GONE);
            LinearLayout mTarih = popupView.findViewById(R.id.ll_qTarihText);
            // With type 1 and yukleniyor set, only the progress bar is shown. A later call with
            // the result replaces this popup.
            if (qLugatTip == 1) {
                mTarih.setVisibility(View.GONE);
                if (yukleniyor) {
                    mPBar.setVisibility(View.VISIBLE);
                    mTextScroll.setVisibility(View.GONE);
                } else {
                    String latinGoster;
                    String dil;
                    mTextScroll.setVisibility(View.VISIBLE);
                    mPBar.setVisibility(View.GONE);
                        if (latAnlamString != null && latAnlamString.length() > 0) {
                            dil = latAnlamString.trim();
                            latinGoster = latLugatString;
                            qlugatTextViewDoldur(sw.fileName, dil, latinGoster, false);
                        } else {
                            // This array exists only while the lookup runs, because it is set back
                            // to null once the popup is filled.
                            aramaKelimeleriLugat = new AramaKelimeType[1];
                            aramaKelimeleriLugat[0] = new AramaKelimeType();
                            List<String> ss = osmKelimeleriBul(latLugatString, false);
                            if (ss.size() > 0) {
                                // Only the first match is used, and the part after its tab is
                                // converted. For example, "abc\tdef" gives "def". With no tab,
                                // indexOf returns -1 and the whole entry is kept.
                                int comm = ss.get(0).indexOf('\t');
                                dil = ss.get(0).substring(comm + 1);
                                latinGoster = latLugatString + ": " + textFuncs.nurFontToUnicode(dil);
                                qlugatTextViewDoldur(sw.fileName, latinGoster, latLugatString, false);
                            } else {
                                qlugatTextViewDoldur(sw.fileName, latLugatString, latLugatString, false);
                            }
                        }
                }
            } else if (qLugatTip == 2) {
                mTarih.setVisibility(View.VISIBLE);
                mTextScroll.setVisibility(View.GONE);
                final String tarih = tarihiCek(latLugatString);
                final Button mQtButHicri = popupView.findViewById(R.id.buttonQTarihHicri);
                ((Button) popupView.findViewById(R.id.buttonQTarihHicri))
                        .setOnClickListener(v -> {
                            tarihGoster(0, tarih);
                            secimModuBitti();
                        });
                // tarih is either tarih0 or a string Integer.parseInt accepts. Any other value
                // throws NumberFormatException in these three branches.
                if (tarih.equals(tarih0)) {
                    mQtButHicri.setText(getResources().getString(R.string.hicriden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.hicriden_cevir) + ":";
                    int miladi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.HICRI_MILADI);
                    int rumi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.HICRI_RUMI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + miladi
                            + "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rumi;
                    SpannableString ssTarih = new SpannableString(metin);
                    // Only the heading and its ':' are bold. The two converted years below it keep
                    // the normal style.
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButHicri.setText(ssTarih);
                }

                final Button mQtButRumi = popupView.findViewById(R.id.buttonQTarihRumi);
                ((Button) popupView.findViewById(R.id.buttonQTarihRumi))
                        .setOnClickListener(v -> {
                            tarihGoster(1, tarih);
                            secimModuBitti();
                        });
                if (tarih.equals(tarih0)) {
                    mQtButRumi.setText(getResources().getString(R.string.rumiden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.rumiden_cevir) + ":";
                    int miladi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.RUMI_MILADI);
                    int hicri = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.RUMI_HICRI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + miladi
                            + "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hicri;
                    SpannableString ssTarih = new SpannableString(metin);
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButRumi.setText(ssTarih);
                }

                final Button mQtButMiladi = popupView.findViewById(R.id.buttonQTarihMiladi);
                ((Button) popupView.findViewById(R.id.buttonQTarihMiladi))
                        .setOnClickListener(v -> {
                            tarihGoster(2, tarih);
                            secimModuBitti();
                        });
                if (tarih.equals(tarih0)) {
                    mQtButMiladi.setText(getResources().getString(R.string.miladiden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.miladiden_cevir) + ":";
                    int hicri = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.MILADI_HICRI);
                    int rumi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.MILADI_RUMI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hicri
                            + "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rumi;
                    SpannableString ssTarih = new SpannableString(metin);
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButMiladi.setText(ssTarih);
                }
                ((TextView)popupView.findViewById(R.id.TextViewQuickTarih)).setText(tarih);
            } else if (qLugatTip == 3) {
                mTarih.setVisibility(View.GONE);
                mTextScroll.setVisibility(View.VISIBLE);
                ((TextView)popupView.findViewById(R.id.TextViewQuickLugat)).setText(latLugatString);
            } else if (qLugatTip == 4) {
                mTarih.setVisibility(View.GONE);
                mTextScroll.setVisibility(View.VISIBLE);
                String str0;
                if (!latAnlamString.equals("")) {
                    mTextScroll.setVisibility(View.VISIBLE);
                    // the word is stored reversed
                    String str1 = new StringBuilder(latLugatString).reverse().toString();
                    // Reversal happens before font conversion. For example, "cba" is converted as
                    // "abc".
                    str1 = textFuncs.nurFontToUnicode(str1, false);
                    str0 = str1 + ": " + latAnlamString;
                    qlugatTextViewDoldur(sw.fileName, str0, latAnlamString, true, enOncekiKelimeString, oncekiKelimeString);
                } else {
                    mTextScroll.setVisibility(View.GONE);
                }
            }
            // Every shown popup ends the selection in the same way as the empty-result path above.
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sayfaModu = 0;
            sw.sw_invalidate();
            if (secimPopupWindow ==null || !secimPopupWindow.isShowing())
                sw.isaretle();
            // For swNo 2 in landscape the popup's x offset is one screen width. In portrait its y
            // offset starts at half the frame height.
            int popSolUst = 0;
            if (getResources().getBoolean(R.bool.lands))
                if (sw.swNo == 2)
                    popSolUst += sw.screenW;
            int popHor = 0;
            if (!getResources().getBoolean(R.bool.lands))
                if (sw.swNo == 2)
                    popHor = mainFramesAnaFrame.getHeight() / 2;
            LineWordNo b = sw.indxToLineWord(sw.lugatBas.lugatSonPindx);
            // This is the bottom of the line holding the last selected index, after scrolling. For
            // example, lineUstY 100 with satirGenisligi 40 and kaydirmaY -20 gives 120.
            int b1 = b.satir.lineUstY + b.satir.satirGenisligi + sw.kaydirmaY;
            // near the top of the screen the popup is placed below the selected line
            if (b1 < sw.screenH / 3) {
                int[] konum = new int[2];
                sw.getLocationOnScreen(konum);
                // The view's screen top and the selection handle height are added so the popup
                // clears the handle. For example, b1 120 with konum[1] 80 and a 30 px handle adds
                // 230.
                popHor += b1 + (konum[1] + DrawableVars.textSelectDrawable.getIntrinsicHeight());
            }
            // showAtLocation can throw, for example when the window is no longer attached. The
            // exception is only logged, so no popup appears.
            try {
                qlugatPopup.showAtLocation(sw, Gravity.NO_GRAVITY, popSolUst, popHor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @SuppressWarnings("deprecation")
        void qlugatTextViewDoldur(String fileName, String latGiris, String origGiris, boolean arMetin) {
            qlugatTextViewDoldur(fileName, latGiris, origGiris, arMetin, null, null);
        }

        @SuppressWarnings("deprecation")
        void qlugatTextViewDoldur(String fileName, String latGiris, String origGiris, boolean arMetin,
                                  String enOncekiKelimeString, String onceliKelimeString) {
            // Empty input leaves the text view unchanged. This guard also guarantees that
            // substring(0, 1) below has a character to read.
            if (latGiris.equals("")) return;
            TextView mText = popupView.findViewById(R.id.TextViewQuickLugat);
            final int renk = gunduzModu ? R.color.kirmizi_koyu : R.color.keep_turuncu;
            String latin = langDon(fileName);
            Locale locale;
            if (latin == null) locale = new Locale("tr");
            else locale = new Locale(latin);
            // Capitalizing uses the book's language, falling back to Turkish. Under "tr",
            // "istanbul" becomes "İstanbul".
            latGiris = latGiris.substring(0, 1).toUpperCase(locale) + latGiris.substring(1);
            final int turkceBas;
            if ((turkceBas = latGiris.indexOf("Yandex Translator, Google Translator")) < 0) {
                // Each comma-separated word of origGiris is looked up alone, then with
                // onceliKelimeString after it, then with enOncekiKelimeString before it. Only the
                // first word that yields any text is appended.
                if (arMetin) {
                    String[] ss;
                    String str1;
                    ss = origGiris.split(", ");
                    for (String s : ss) {
                        str1 = qLugatGoster(s, false);
                        if (onceliKelimeString!=null) {
                            String str3 = qLugatGoster(s + " " + onceliKelimeString, true);
                            if (str3.length() > 0) {
                                if (str1.length() > 0) str1 += "\n";
                                str1 += str3;
                            }
                        }
                        if (enOncekiKelimeString!=null) {
                            String str3 = qLugatGoster(enOncekiKelimeString + " " + s, true);
                            if (str3.length() > 0) {
                                if (str1.length() > 0) str1 += "\n";
                                str1 += str3;
                            }
                        }
                        if (str1.length() > 0) {
                            latGiris += "\n\n" + str1;
                            break; // tek'de duralim.
                        }
                    }
                }
            }
            int enBas = -1;
            SpannableString ss1 = new SpannableString(latGiris);
            // each line's text up to and including ':' is colored and bold
            do {
                int bas = enBas + 1;
                int ust = latGiris.indexOf(':', bas) + 1;
                if (bas >= 0 && ust > 0 && ust > bas) {
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(), renk)), bas, ust, 0);
                    ss1.setSpan(new StyleSpan(Typeface.BOLD), bas, ust, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search restarts six characters after the previous break. A break within five
                // characters of the last one, such as the second '\n' of "\n\n", therefore starts
                // no new range.
                enBas = latGiris.indexOf('\n', enBas + 6);
            } while (enBas >= 0);

            int acikParantez = -1;
            // Each run of characters with code 1500 or above is colored. A run that reaches the
            // end of the text is never closed, so it stays uncolored.
            for (int sayac = 0; sayac < latGiris.length(); sayac++) {
                if (latGiris.charAt(sayac)>=1500 && acikParantez< 0)
                    acikParantez = sayac;
                if (latGiris.charAt(sayac)<1500 && acikParantez >=0) {
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(), renk)), acikParantez, sayac, 0);
                    acikParantez = -1;
                }
            }

            String finalLatin = latin;
            // When the credit text appears after position 0 and the language is known, the credit
            // is shrunk to 0.7 and aligned opposite. It is then split into two links at its first
            // comma.
            if (turkceBas > 0 && latin != null) {
                int latSonuc = latGiris.indexOf(",", turkceBas);
                if (latSonuc > 0) {
                    RelativeSizeSpan rightTextSize = new RelativeSizeSpan(0.7f);
                    ss1.setSpan(rightTextSize, turkceBas, latGiris.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    AlignmentSpan.Standard alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                    ss1.setSpan(alignSpan, turkceBas, latGiris.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    String aramaKelime = "";
                    // The search word is the text before the first ':'. It stays empty if the ':'
                    // is missing or at position 0.
                    int dnktIndx = latGiris.indexOf(':');
                    if (dnktIndx > 0) {
                        aramaKelime = latGiris.substring(0, dnktIndx);
                    }
                    // Without LinkMovementMethod the ClickableSpans below would not receive taps.
                    mText.setMovementMethod(LinkMovementMethod.getInstance());
                    String finalAraKelime = aramaKelime;
                    ClickableSpan yandexYerle = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            secimModuBitti();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://ceviri.yandex.com.tr/?lang=" + finalLatin + "-tr&text=" + finalAraKelime));
                            startActivity(browserIntent);
                        }
                    };
                    ss1.setSpan(yandexYerle, turkceBas, latSonuc, 0);
                    ClickableSpan googleYerle = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            secimModuBitti();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://translate.google.com/#view=home&op=translate&sl=" + finalLatin
                                            + "&tl=tr&text=" + finalAraKelime));
                            startActivity(browserIntent);
                        }
                    };
                    // This skips the ", " after the comma. If the credit starts at turkceBas, the
                    // comma is at turkceBas + 17 and the Google link starts at turkceBas + 19.
                    ss1.setSpan(googleYerle, latSonuc + 2, latGiris.length(), 0);
                }
            }
            mText.setText(ss1, TextView.BufferType.SPANNABLE);

            // Without the credit text, a tap anywhere ends selection mode. With it, the listener
            // is cleared so taps reach only the links.
            if (turkceBas<0) {
                mText.setOnClickListener(view1 -> secimModuBitti());
            } else
                mText.setOnClickListener(null);
        }

        /**
         * This is read-and-clear. It returns true once after an empty-result call, then false
         * until the next empty result.
         */
        boolean bosStringDurumunuVer() {
            boolean bosString = qLugatBosString;
            qLugatBosString = false;
            return bosString;
        }
    }

    class SeslendirmeTakipClassNew {
        SampleView swInner;
        int metinBasPIndx;
        int metinSonPIndx;
        int sesBasMsec;
        int sesSonMsec;
        int metinChSayisi;
        float hiz;
        int enSonGoruntulenenSatirBasPIndx;
        boolean sesTakibiYap;
        LinesTypeListe localLines;
        List<SeslendirmeParcaClass> sParcaList;
        int ekranPxSayisi;
        int dortteBir;

        public SeslendirmeTakipClassNew(SampleView sw, int metinBasPIndx, int metinSonPIndx, int sesBasMsec, int sesSonMsec) {
            this.swInner = sw;
            this.metinBasPIndx = metinBasPIndx;
            this.metinSonPIndx = metinSonPIndx;
            this.sesBasMsec = sesBasMsec;
            this.sesSonMsec = sesSonMsec;
            // hiz is milliseconds of audio per character, e.g. 30000 ms over 600 characters gives
            // 50 ms per character.
            metinChSayisi = metinSonPIndx - metinBasPIndx;
            float toplamSuresaniye = (sesSonMsec - sesBasMsec);
            hiz = (toplamSuresaniye / (float) metinChSayisi); // msec cinsinden
            enSonGoruntulenenSatirBasPIndx = -1;
            sesTakibiYap = true;
            ekranPxSayisi = sw.screenH;
            dortteBir = ekranPxSayisi / 4;
            localLines = new LinesTypeListe(sw);

            int duzgun_basPIndx = swInner.duzgun_p_indx_bul(metinBasPIndx);
            swInner.doldur_yazi_inner(swInner.buff, duzgun_basPIndx, metinSonPIndx, localLines, false, false, true, 0, swInner.fileName);
            int ustY = swInner.ustYTemel;
            int enKucukIndx = 0;

            // satırları ekranın dörtte biri yüksekliğinde parçalara bölelim
            sParcaList = new ArrayList<>();
            for(int satirNo = 0; satirNo<localLines.getSize(); satirNo++){

                ustY+=localLines.getMadde(satirNo).satirGenisligi;
                if (ustY >= dortteBir) {
                    int satirBasIndx = localLines.getMadde(enKucukIndx).satirBasIndx;
                    sParcaList.add(new SeslendirmeParcaClass(satirBasIndx));
                    enKucukIndx = satirNo+1;
                    ustY = swInner.ustYTemel;
                }
            }
            // With fewer than four chunks the page is not scrolled along with the audio;
            // sayfaSesGoreTakip checks for null.
            if (sParcaList.size()>3){
                // The first chunk always starts at offset 0, so timeToParcaBasIndx never steps
                // back past index 0 for a time of 0 or more.
                sParcaList.get(0).t0=0;
                for (int k=1; k<(sParcaList.size()-1); k++){
                    // t0 of chunk k is the time at which reading reaches the first character of
                    // chunk k+1. For example, 200 characters after the segment start at 50 ms each
                    // gives 10000 ms. The values rise with k because chunk starts rise.
                    sParcaList.get(k).t0 = Math.round( (sParcaList.get(k+1).basIndxNo - duzgun_basPIndx) * hiz);
                }
                // sonuncuyu ilave etmeyiz
                sParcaList.remove(sParcaList.size()-1);
            } else {
                sParcaList=null;
            }
        }

        /**
         * Called on every audio progress tick, so a chunk already on screen is skipped rather than
         * redrawn each time.
         */
        void satiraGoreDisplayEt(int satirBasIndx){
            if (!sesTakibiYap) {// false yapılırsa
                return; // işlemi durdur
            }
            if (satirBasIndx == enSonGoruntulenenSatirBasPIndx){
                // aynı satırı tekrarlama
                return;
            }
            swInner.satiraGoreDisplayEtInner(satirBasIndx);
            enSonGoruntulenenSatirBasPIndx = satirBasIndx;
        }

        /**
         * Returns the start index of the chunk with the largest t0 not above time. Requires time
         * >= 0 and a non-empty list.
         */
        int timeToParcaBasIndx(int time){
            // listede bakıp
            // içindeki değerlerden
            // aşamayan en büyük değeri arar
            for (int i=0; i<sParcaList.size(); i++){
                if (time == sParcaList.get(i).t0)
                    return sParcaList.get(i).basIndxNo;
                else if (time < sParcaList.get(i).t0)
                    return sParcaList.get(i-1).basIndxNo;
            }
            return sParcaList.get(sParcaList.size()-1).basIndxNo;
        }

        /**
         * time is absolute audio position in milliseconds; the chunk lookup needs it relative to
         * sesBasMsec.
         */
        void sayfaSesGoreTakip(int time) {
            if (playMenuPopup !=null && playMenuPopup.isShowing()) {
                TextView tvPlayMenuCurrPos = playPopupView.findViewById(R.id.tv_playMenuCurrPos);
                TextView tvPlayMenuTotalLen = playPopupView.findViewById(R.id.tv_playMenuTotalLen);
                SeekBar sbPlayMenu = playPopupView.findViewById(R.id.sb_playMenu);
                tvPlayMenuTotalLen.setText(msecToStr(currSesLength));
                tvPlayMenuCurrPos.setText(msecToStr(time));
                // On the first tick after prev/next, the raw millisecond count replaces the
                // formatted time once; the flag is then cleared.
                if (prevNextFirst){
                    tvPlayMenuCurrPos.setText(String.format(locale,"%d", time));
                }

                prevNextFirst=false;

                sbPlayMenu.setMax(currSesLength);
                sbPlayMenu.setProgress(time);
            }

            // liste'ye bakıp mevcut indx'e göre pozisyonu bulalım
            if (sParcaList!= null && sParcaList.size()>0) {
                satiraGoreDisplayEt(timeToParcaBasIndx(time - sesBasMsec));
            }
        }
    }

    /**
     * smp and the task are static, so a newer instance replaces both for any instance created
     * earlier.
     */
    static class YandexWebOkuJSon {
        static SampleView smp;
        String aramaKelime;
        String lang;
        static YandexWebJSonAsynch yandexWebJSonAsynch;


        public YandexWebOkuJSon(SampleView smp, String aramaKelime, String lang) {
            YandexWebOkuJSon.smp=smp;
            this.aramaKelime = aramaKelime;
            this.lang = lang;
            // An AsyncTask can run only once, so each lookup builds a new one.
            yandexWebJSonAsynch = new YandexWebJSonAsynch();
        }

        public void executeInner() {
            yandexWebJSonAsynch.execute(aramaKelime, lang);
        }

        private static class YandexWebJSonAsynch extends AsyncTask<String, Integer, String> {
            StringBuffer neticeSBuff=null;
            String kelime;
            String lang;
            JSONObject jObj=null;

            @Override
            protected String doInBackground(String... sUrl) {
                kelime=sUrl[0];
                lang=sUrl[1];
                BufferedReader reader=null;
                URLConnection conn;
                try {
                    URL url = new URL("https://dictionary.yandex.net/dicservice.json/lookupMultiple?ui=tr&srv=tr-text&text="
                                    +Uri.encode(kelime)+"&dict="+lang+"-tr.regular&flags=231");
                    conn = url.openConnection();

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String satir;
                    neticeSBuff = new StringBuffer();

                    while ((satir = reader.readLine()) != null)
                        neticeSBuff.append(satir);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                finally {
                    try { if (reader!=null) reader.close(); }
                    catch(Exception e) {e.printStackTrace(); }
                }
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
            }


            @Override
            protected void onPostExecute(String result) {
                // jsonda aldığımızı ayrıştıralım
                StringBuilder neticeKelimeler = new StringBuilder(kelime + ": ");
                if (neticeSBuff !=null && neticeSBuff.length()>0) {
                    try {
                        jObj = new JSONObject(neticeSBuff.toString());
                        // Expected shape: {"<lang>-tr": {"regular": [{"tr": [{"text": ..., "syn":
                        // [{"text": ...}]}]}]}}. Output lines look like "1. Koşmak, Kaçmak".
                        JSONArray dizi = jObj.getJSONObject(lang+"-tr").getJSONArray("regular");
                        for (int i=0; i<dizi.length(); i++) { // regular
                            JSONArray trAnlamlar = dizi.getJSONObject(i).getJSONArray("tr");
                            for (int k=0; k<trAnlamlar.length(); k++){
                                neticeKelimeler.append((k+1)+". ");
                                JSONObject anlamObj = trAnlamlar.getJSONObject(k);
                                neticeKelimeler.append(ilkHarfBuyuk(anlamObj.getString("text")));
                                // syn içinde anlamlar varsa ekleyelim
                                if (!anlamObj.isNull("syn")){
                                    JSONArray synAnlamlar = anlamObj.getJSONArray("syn");
                                    for (int j=0; j<synAnlamlar.length(); j++){
                                        neticeKelimeler.append(", ").append(
                                                ilkHarfBuyuk(synAnlamlar.getJSONObject(j).getString("text")));
                                    }
                                }
                                neticeKelimeler.append("\n");
                            }
                        }
                        neticeKelimeler.append("\nYandex Translator, Google Translator");
                    } catch (JSONException e) {
                        Log.e("JSONPARSER", "Error creating Json Object"+e.toString());
                    }

                }
                String s=neticeKelimeler.toString();
                // Runs even when parsing failed, so a popup always appears for each lookup.
                smp.qLugatClass.qLugatPopupGoster(s, s, 1, false);
            }

            /**
             * metin must be non-empty, or substring(0, 1) throws. The Turkish locale turns "i"
             * into "İ".
             */
            private String ilkHarfBuyuk(String metin) {
                String s1=metin.substring(0, 1); // ilk harf
                s1=s1.toUpperCase(new Locale("tr"));
                return s1+metin.substring(1);
            }
        }
    }

    static class YandexWebOku {
        /**
         * evaluateJavascript returns the HTML as a JSON-encoded string, so quotes arrive as \" and
         * every search pattern here includes the backslash.
         */
        final String tag11 = "\"fullTextTranslation\\\">";
        Context context;
        WebView w;
        String kelime;
        SampleView smp;
        Handler handler = new Handler();


        public YandexWebOku(Context context, SampleView smp) {
            this.context = context;
            this.smp = smp;
            // w has just been initialised, so each instance always gets its own new WebView.
            if (w==null)
                w = new WebView(context);
            // JavaScript must be enabled for evaluateJavascript in getHtml to return the page
            // body.
            w.getSettings().setJavaScriptEnabled(true);
            w.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can fire more than once per load, and each call may show the
                    // popup again.
                    Log.d("aabbcc", "2.");
                    getHtml();
                    super.onPageFinished(view, url);
                }
            });
        }

        public void ceviriYap(String lang, String kelime){
            this.kelime= kelime;
            w.loadUrl("https://ceviri.yandex.com.tr/?lang="+lang+"-tr&text="+Uri.encode(kelime));
        }

        void getHtml() {
            w.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    Log.d("abcdes", "sourceReceived");
                    String yandexKelimeler = getYandexKelimeler(html);
                    // null means no main translation was found, so no popup is shown.
                    if (yandexKelimeler!=null) {
                        Log.d("abcdes", "handler remove");
                        smp.qLugatClass.qLugatPopupGoster(yandexKelimeler, yandexKelimeler, 1, false);
                    }
                }
            });
        }

        /**
         * Builds "word: First.\n1. a, b; 2. c" plus a source line. Returns null unless the
         * full-text translation starts with a letter.
         */
        String getYandexKelimeler(String html) {
            String first1 = kelime+": ";
            StringBuilder neticeKelimeler = new StringBuilder(first1);
            boolean ilkKez=true;
            int ind1 = html.indexOf(tag11);
            int letterInd;
            int ind2;
            int indxTemp=0;
            if (ind1>0){
                letterInd = ind1+tag11.length();
                if (Character.isLetter(html.charAt(letterInd))){
                    // The translation ends at the backslash of the escaped closing quote.
                    ind2 = html.indexOf("\\", letterInd);
                    if (ind2>0){
                        indxTemp=ind2;
                        String ilkKelime = IlkHarfBuyuk(html.substring(letterInd, ind2));
                        neticeKelimeler.append(ilkKelime);
                        ilkKez=false;
                    }
                }
            }
            if (!ilkKez){
                ind1 = html.indexOf("data-value=\\\"tr:", indxTemp);
                if (ind1>0) {
                    // son dictionary item bulmak için
                    int sonDictItem = html.indexOf("dictionary-item", ind1);
                    if (sonDictItem < 0) {
                        sonDictItem = html.length();
                    }
                    // çok anlamlılık için dictionary-meanings-item kullanmak lazım
                    int sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                    if (sonDictMeaningsItem < 0) {
                        sonDictMeaningsItem = html.length();
                    }
                    int meaningsItemNum=1;
                    boolean sonentry=true;
                    // A dictionary-item boundary passed restarts numbering at 1. A
                    // dictionary-meanings-item boundary increments it. Within one group, words are
                    // joined with commas.
                    while (ind1 > 0) {
                        if (ind1>sonDictItem) {
                            // dictionary entry değişti
                            sonDictItem = html.indexOf("dictionary-item", ind1);
                            if (sonDictItem < 0) {
                                sonDictItem = html.length();
                            }
                            sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                            if (sonDictMeaningsItem < 0) {
                                sonDictMeaningsItem = html.length();
                            }
                            meaningsItemNum=1;
                            sonentry=true;
                        }
                        else if (ind1>sonDictMeaningsItem) {
                            sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                            if (sonDictMeaningsItem < 0) {
                                sonDictMeaningsItem = html.length();
                            }
                            meaningsItemNum++;
                            sonentry=true;
                        }
                        // 16 is the length of data-value=\"tr: so letterInd points at the first
                        // letter of the value.
                        letterInd=ind1+16;
                        // Values not starting with a letter are skipped without changing grouping
                        // state.
                        if (!Character.isLetter(html.charAt(letterInd))){
                            ind1 = html.indexOf("data-value=\\\"tr:", letterInd);
                            continue;
                        }
                        ind2 = html.indexOf("\\\"", letterInd+1);
                        if (ind2>0) {
                            String kelime = IlkHarfBuyuk(html.substring(letterInd, ind2));
                            if (sonentry)
                                neticeKelimeler.append(meaningsItemNum==1?".\n":"; ").append(meaningsItemNum).append(". ").append(kelime);
                            else
                                neticeKelimeler.append(", ").append(kelime);
                            sonentry=false;
                        }
                        ind1 = html.indexOf("data-value=\\\"tr:", letterInd);
                    }
                }
            }
            if (!ilkKez){
                neticeKelimeler.append("\nYandex Translator, Google Translator");
                return neticeKelimeler.toString();
            } else {
                return null;
            }
        }

        private String IlkHarfBuyuk(String metin) {
            String s1=metin.substring(0, 1); // ilk harf
            s1=s1.toUpperCase(new Locale("tr"));
            return s1+metin.substring(1);
        }
    }

    class SeslendirmeParcaClass {
        /**
         * t0 is the offset in ms from the segment's audio start; basIndxNo is the text index where
         * the chunk begins.
         */
        int t0;
        int basIndxNo;

        public SeslendirmeParcaClass(int basIndxNo) {
            this.basIndxNo = basIndxNo;
        }
    }
}
