package com.ralvinor.okumaeng;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.BaseFontArray;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.GecmisType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TextIndent;
import java.io.File;
import java.util.List;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    LinearLayout ll_frameMain2;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_actionBarNormaParca;
    LinearLayout mainAramaAltPanel;
    FrameLayout multiKitapAraCizgi;
    LinearLayout ll_aktifSayfaTitleBarPanel;
    Handler handler3 = new Handler();
    Handler handler;
    QMenuClass qMenuClass;
    ToggleButton multiSayfaTogButton;
    FrameLayout mainFrame2;
    SampleView sw2, sw1, sw;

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
     * 1 while only one window is shown; multiWindIkinciClosed sets it back to 1.
     */
    int noOfOpenedWindow = 1;
    boolean windowsSynchMi = false;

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

    int calanSwNo;
    int kaydirmaPixel;
    int kaydirmaZaman;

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

    AlertFihristDialog alertGecmisGoster;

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
    }
}
