package com.ralvinor.okumaeng;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResultLauncher;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.Locale;

/**
 * Reading page screen with up to two SampleView pages, sw1 and sw2, where sw2 is null when only
 * one is shown. Settings edits act on sw and are copied to the other page when both pages share a
 * theme group.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    Locale locale;
    /**
     * Display density, used to turn stored pixel sizes into the dp values shown on the size bars.
     */
    static float metricsDensity;
    private SlidingUpPanelLayout mLayout;
    private View dragView;
    public boolean shortcutFinishKontrol;
    Handler handler;
    final Runnable hideUIRunnable;

    //slider menu
    QMenuClass qMenuClass;

    SampleView sw1, sw2, sw;

    int osmLatSecimVarInt;
    int sayfaModu;

    Dialog ekranAyarDialog;
    boolean ekranAyarDialogTamEkranResetVar;

    // ekran ayar diyaloğundaki spinner'ların ilk (otomatik) seçimini atlamak için
    boolean hasiyeStyleIlk;
    boolean harekeRenkIlk;
    boolean arabiStyleIlk;
    boolean latinStyleIlk;
    boolean arabFontNoIlk;
    boolean fontNoIlk;
    boolean paragArasiIlk;
    boolean satirArasiIlk;
    boolean hizalamaIlk;

    ActivityResultLauncher<Intent> activityResultInputRequest;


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
        ((FrameLayout) ekranAyarDialog.findViewById(R.id.FrameLayoutEkranFontAyar))
                .setOnClickListener(v -> ekranAyarDialog.cancel());
        ekranAyarDialog.findViewById(R.id.ll_ekranFontAyarPanel)
                .setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        isikAyarInner((ToggleButton) ekranAyarDialog.findViewById(R.id.tg_isikayar_ekran_menu),
                (SeekBar) ekranAyarDialog.findViewById(R.id.sb_isik_ekran_menu));
        ((Button) ekranAyarDialog.findViewById(R.id.buttonEkranAyarTumAyarlar)).setOnClickListener(v -> {
            tumAyarlarEkraniniAc();
            ekranAyarDialog.cancel();
            shortcutFinishKontrol = false;
        });
        temaGrupNoAl(sw.fileName);
        ((Button) ekranAyarDialog.findViewById(R.id.buttonReset)).setOnClickListener(v -> ayarlarResetDialog());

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
        Spinner fontSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.font_name_spinner);
        TextView fontAdiTextView = (TextView) ekranAyarDialog.findViewById(R.id.FontAdiTextView);
        ArrayAdapter<CharSequence> fontAdapter = ArrayAdapter.createFromResource(this, R.array.font_names_jb,
                R.layout.spinner_item);
        fontAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setSelection(sw.fontNo);
        fontSpinner.setOnItemSelectedListener(this);

        // latin
        Spinner latinStyleSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.spinnerLatinStyle);
        ArrayAdapter<CharSequence> styleAdapter = ArrayAdapter.createFromResource(this, R.array.font_styles,
                R.layout.spinner_item);
        styleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        latinStyleSpinner.setAdapter(styleAdapter);
        latinStyleSpinner.setSelection(sw.latinStyle);
        latinStyleSpinner.setOnItemSelectedListener(this);
        ImageButton latinRenkButton = (ImageButton) ekranAyarDialog.findViewById(R.id.imb_qAyarLatinFontRenk);
        latinRenkButton.setBackgroundColor(sw.latinRGB);
        latinRenkButton.setOnClickListener(this);

        // arabi
        Spinner arabiStyleSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.spinnerArabiStyle);
        // The three style spinners share one adapter, so the positions of sw.latinStyle, arabStyle
        // and hasiyeStyle refer to the same list.
        arabiStyleSpinner.setAdapter(styleAdapter);
        arabiStyleSpinner.setSelection(sw.arabStyle);
        arabiStyleSpinner.setOnItemSelectedListener(this);
        ImageButton arabiRenkButton = (ImageButton) ekranAyarDialog.findViewById(R.id.imb_qAyarArabiFontRenk);
        arabiRenkButton.setBackgroundColor(sw.arabRGB);
        arabiRenkButton.setOnClickListener(this);
        ImageButton harekeRenkButton = (ImageButton) ekranAyarDialog.findViewById(R.id.imb_qAyarHarekeFontRenk);
        harekeRenkButton.setBackgroundColor(sw.harekeRGB);
        harekeRenkButton.setOnClickListener(this);

        // hasiye
        Spinner hasiyeStyleSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.spinnerHasiyeStyle);
        hasiyeStyleSpinner.setAdapter(styleAdapter);
        hasiyeStyleSpinner.setSelection(sw.hasiyeStyle);
        hasiyeStyleSpinner.setOnItemSelectedListener(this);
        ImageButton hasiyeRenkButton = (ImageButton) ekranAyarDialog.findViewById(R.id.imb_qAyarHasiyeFontRenk);
        hasiyeRenkButton.setBackgroundColor(sw.hasiyeRGB);
        hasiyeRenkButton.setOnClickListener(this);

        // arka alan
        Spinner arkaDesenSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.SpinnerArkaRenk);
        arkaDesenSpinner.setAdapter(new DesenAdapter(this, getResources().getStringArray(R.array.desen_names),
                getLayoutInflater()));
        arkaDesenSpinner.setSelection(sw.backDesenNo);
        arkaDesenSpinner.setOnItemSelectedListener(this);
        ImageButton arkaRenkButton = (ImageButton) ekranAyarDialog.findViewById(R.id.imb_qAyarArkaRenk);
        arkaRenkButton.setBackgroundColor(sw.backRGB);
        arkaRenkButton.setOnClickListener(this);
        CheckBox arkaPlanDesenCheckBox = (CheckBox) ekranAyarDialog.findViewById(R.id.CheckBoxArkaPlanDesen);
        TextView arkaAlanDesenRenkTextView = (TextView) ekranAyarDialog.findViewById(R.id.TextViewArkaAlanDesenRenk);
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
        Spinner hizalamaSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.SpinnerHizalama);
        ArrayAdapter<CharSequence> hizalamaAdapter = ArrayAdapter.createFromResource(this, R.array.gorunum_ayar_hizalamaLat,
                R.layout.spinner_item);
        hizalamaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        hizalamaSpinner.setAdapter(hizalamaAdapter);
        // The stored indent is mapped to a spinner position here, and textIndentTersDon maps the
        // selection back when it changes.
        hizalamaSpinner.setSelection(textIndentDon(sw.latinIndent));
        hizalamaSpinner.setOnItemSelectedListener(this);

        Spinner satirArasiSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.spinnerSatirArasi);
        ArrayAdapter<CharSequence> arasiAdapter = ArrayAdapter.createFromResource(this, R.array.satir_parag_arasi,
                R.layout.spinner_item);
        arasiAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        satirArasiSpinner.setAdapter(arasiAdapter);
        satirArasiSpinner.setSelection(sw.interSatir);
        satirArasiSpinner.setOnItemSelectedListener(this);
        Spinner paragArasiSpinner = (Spinner) ekranAyarDialog.findViewById(R.id.spinnerParagArasi);
        paragArasiSpinner.setAdapter(arasiAdapter);
        paragArasiSpinner.setSelection(sw.interParag);
        paragArasiSpinner.setOnItemSelectedListener(this);

        SeekBar satirBasiBar = (SeekBar) ekranAyarDialog.findViewById(R.id.SeekBarSatirBasi);
        // The margin bars work directly in dp, and the labels show the same value.
        satirBasiBar.setProgress(sw.leftX_dp);
        satirBasiBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewSatirBas))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_1),
                        sw.leftX_dp));
        SeekBar satirSonuBar = (SeekBar) ekranAyarDialog.findViewById(R.id.SeekBarSatirSonu);
        satirSonuBar.setProgress(sw.rightX_dp);
        satirSonuBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewSatirSon))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_2),
                        sw.rightX_dp));
        SeekBar ustMesafeBar = (SeekBar) ekranAyarDialog.findViewById(R.id.SeekBarUstMesafe);
        ustMesafeBar.setProgress(sw.ustYTemel_dp);
        ustMesafeBar.setOnSeekBarChangeListener(this);
        ((TextView) ekranAyarDialog.findViewById(R.id.TextViewEnUst))
                .setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_3),
                        sw.ustYTemel_dp));

        // yazı büyüklükleri; arabi formattaki kitapta latin çubuğu osmanlıca büyüklüğü gösterir
        SeekBar latinSizeBar = (SeekBar) ekranAyarDialog.findViewById(R.id.SeekBarLatinSize);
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

        SeekBar arabSizeBar = (SeekBar) ekranAyarDialog.findViewById(R.id.SeekBarArabSize);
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

        TextView latinFontAyarTextView = (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar);
        TextView latinFontSitilTextView = (TextView) ekranAyarDialog.findViewById(R.id.TextViewLatinFontSitil);
        TextView latinFontRengiTextView = (TextView) ekranAyarDialog.findViewById(R.id.TextViewLatinFontRengi);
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


}
