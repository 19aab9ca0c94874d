package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResultLauncher;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    LinearLayout mainAramaAltPanel, cokluKitapTabPanel;
    LinearLayout mainLinearContainer;
    SeekBar kaydirmaHizAyar;
    ImageButton aramaButtonGeri;
    ToggleButton multiSayfaTogButton;
    private SlidingUpPanelLayout mLayout;

    PopupWindow kaydirmaPopupWindow;
    /**
     * Back with 2 windows open closes the second window instead of leaving the page.
     */
    int noOfOpenedWindow = 1;

    SharedPreferences kitapIsaretler;
    SharedPreferences mOkumaSettings;

    SampleView sw;
    private MediaPlayer shMediaPlayer;
    DersNotData dersNotClass;

    List<String> isaretGruplari;
    String[] isaretGrups;

    boolean aramaVar;
    int sayfaModu;
    boolean secimModu;
    boolean kulliMi;

    AlertDialog ttsAyarDialog;

    ActivityResultLauncher<Intent> activityResultTTS;

    Handler handler;
    Runnable rn_kaydirPopupDismiss;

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
        intent.setAction(Settings.ACTION_TTS_SETTINGS);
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
}
