package com.ralvinor.okumaeng;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentTransaction;

import com.colorpicker.ColorPickerDialogFragment;
import com.colorpicker.OnColorPickerSelect;
import com.google.android.material.tabs.TabLayout;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.SayacClass;

/**
 * Reading screen that shows a book in one window (sw1) or two (sw1 and sw2). sw is the window that
 * actions apply to; closing or swapping windows points it back at sw1.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,   View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    /**
     * Static, so it is shared by every instance. When it is false, the icons use the _beyaz
     * variants.
     */
    static boolean gunduzModu = true;
    QMenuClass qMenuClass;
    int[] vurguRenks;
    LinearLayout mainLinearContainer;
    DersNotData dersNotClass;
    ImageButton imb_aktifSayfaChange, imb_aktifSayfaWinSynch,
            imb_cokluEkranAyar, imb_cokluEkranAdd;
    LinearLayout ll_actionBarNormaParca, ll_aktifSayfaTitleBarPanel;
    FrameLayout multiKitapAraCizgi;
    ImageButton[] imbsVurguRenkSec;
    Button bt_aktifSayfaSec1, bt_aktifSayfaSec2;
    LinearLayout ll_frame1TitleBar, ll_frame2TitleBar;
    private SlidingUpPanelLayout mLayout;
    /**
     * Holds 1 or 2. Closing window 1 sets it back to 1.
     */
    int noOfOpenedWindow = 1;
    FrameLayout mainFrame1;
    Button b_frame1Close;
    SampleView sw1, sw2;
    FrameLayout mainFrame2;
    LinearLayout ll_frameMain2;
    Button b_frame2Close;
    boolean windowsSynchMi = false;
    ImageButton imbMenuButton;
    SampleView sw;
    SharedPreferences mOkumaSettings;
    SharedPreferences kitapBoyama;

    TabLayout cokluKitapTabLayout;
    Button bt_sliderMenuTamEkran;
    ToggleButton multiSayfaTogButton;
    boolean seslendirmeSecimVar;
    int osmLatSecimVarInt;

    /* kaydirma islemi degiskenleri  */
    PopupWindow kaydirmaPopupWindow;

    Dialog ekranAyarDialog;

    /**
     * The window (1 or 2) whose book the audio service plays. It is updated when windows close or
     * swap.
     */
    int calanSwNo;
    /* play menu */
    PopupWindow playMenuPopup;
    View ttsPlayPopupView;
    PopupWindow ttsPlayMenuPopup;

    /**
     * Tells ttsSpeakStop whether to move to the next or previous item, repeat the current one, or
     * stop.
     */
    enum TtsSpeak {
        SPEAK_SONRAKI,
        SPEAK_ONCEKI,
        SPEAK_AYNISI,
        SPEAK_STOP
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
            ekranFontAyarItemAyarla((FrameLayout) ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarLatinPanel),
                    (ImageView) ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuLatinIcon),
                    (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuArab) {
            ekranFontAyarItemAyarla((FrameLayout) ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArabPanel),
                    (ImageView) ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArabIcon),
                    (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArabFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuHasiye) {
            ekranFontAyarItemAyarla((FrameLayout) ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarHasiyePanel),
                    (ImageView) ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuHasiyeIcon),
                    (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuHasiyeFontAyar));
        } else if (v.getId() == R.id.ll_ekranAyarMenuArkaAlan) {
            ekranFontAyarItemAyarla((FrameLayout) ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArkaAlanPanel),
                    (ImageView) ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArkaAlanIcon),
                    (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArkaAlan));
        } else if (v.getId() == R.id.ll_ekranAyarMenuGorunum) {
            ekranFontAyarItemAyarla((FrameLayout) ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarGorunumPanel),
                    (ImageView) ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuGorunumIcon),
                    (TextView) ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuGorunum));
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
}
