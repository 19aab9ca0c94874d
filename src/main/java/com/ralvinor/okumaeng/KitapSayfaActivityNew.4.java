package com.ralvinor.okumaeng;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import com.ralvinor.okumaeng.genel.TextIndent;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,
        SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    static boolean gunduzModu = true;
    static float metricsDensity;
    Handler handler3 = new Handler();

    SharedPreferences mOkumaSettings;
    Button b_frame1Close, b_frame2Close;
    LinearLayout ll_frameMain2, ll_frame1TitleBar, ll_frame2TitleBar;
    FrameLayout mainFrame1, mainFrame2, mainFramesAnaFrame, multiKitapAraCizgi;
    ToggleButton multiSayfaTogButton;
    LinearLayout cokluKitapTabPanel;
    TabLayout cokluKitapTabLayout;
    ImageButton multi_sayfaGoster, imb_aktifSayfaWinSynch;

    private MediaPlayer shMediaPlayer;
    SampleView sw1, sw2, sw;
    PBilgiClass pBilgi;
    int programBugunBasIndx;
    int programBugunSonIndx;
    boolean sayfaNoGizle;
    String programAdi;
    DersNotData dersNotClass;
    private SayacClass sayacClass;
    PopupWindow kaydirmaPopupWindow;
    SayfaPreviewDialog sayfaPreviewDialog;
    List<SayfaGecisClass> sayfaGecisList;
    int noOfOpenedWindow = 1;
    int tabListenerActive;
    Window window;
    boolean windowsSynchMi = false;
    int ilkAcilis;
    boolean landsNavBarSagda;
    int kaydirmaPixel;
    int kaydirmaZaman;
    boolean sayfaArasiCizgi;

    QMenuClass qMenuClass;
    final Runnable hideUIRunnable;
    final Runnable showUIRunnable;
    Dialog ekranAyarDialog;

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
     * Static drawables shared by every instance of this activity; they keep their values across
     * recreation.
     */
    public static class DrawableVars {
        static Drawable textSelectDrawable;
        static Drawable closeDrawable1;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable golgeDrawable;
        static Drawable kitap_mark, kitap_mark2, prog_mark, prog_mark2, not_mark;
        static Drawable ilkAcilisKitapResmi;
    }
}
