package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.Locale;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener
        , DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm
        , AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
        , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface
        , SayacClass.SayacInterface {

    long playPopupDismiss_t;
    LinearLayout mainLinearContainer;
    static float metricsDensity;

    SampleView sw;
    String calanDosyaName;

    static  boolean gunduzModu=true;


    ////////////////////////////////kitap play poopup parametreleri
    boolean playRepeatVar;
    PopupWindow playMenuPopup;
    View playPopupView;
    TextView tv_playRepeat1,tv_playRepeat2;
    Handler playProgressHandler;



    short eq_minEQLevel;
    short eq_maxEQLevel;
    short eq_noOfBands;
    boolean ilkSetMi[];
    short settArray[];
    int [] eq_centerFreq;
    AlertDialog sesCalmaAyarlari;
    View sesCalmaAyarlariView;
    float sesHiziInner;
    Locale locale;
    SharedPreferences mOkumaSettings;
    Runnable playProgressRunnable;
    boolean prevNextFirst;


//region PLAY_POPUP
    /////////////////////////////////////////////////////////////////PLAY_POPUP//(tts)///////////////////////////////////////////////////////////////////////////
    PopupWindow ttsPlayMenuPopup;
    View ttsPlayPopupView;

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
        ImageButton imageButton = (ImageButton)ttsPlayPopupView.findViewById(R.id.imb_ttsPlay);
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
        ImageButton imageButton = (ImageButton)playPopupView.findViewById(R.id.imb_play);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        // The pause icon shows only when the media service is both running and playing.
        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
            imageButton.setImageResource(gunduzModu?R.drawable.vector_pause:R.drawable.vector_pause_beyaz);
        else
            imageButton.setImageResource(gunduzModu?R.drawable.vector_play:R.drawable.vector_play_beyaz);
        ImageButton imageButton1 = (ImageButton)playPopupView.findViewById(R.id.imb_stop);
        imageButton1.setOnClickListener(this);
        ImageButton imageButton2 = (ImageButton)playPopupView.findViewById(R.id.imb_playMenuGizle);
        imageButton2.setOnClickListener(this);
        // While this activity is in front, the hardware volume keys adjust media volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ImageButton imageButton4 = (ImageButton)playPopupView.findViewById(R.id.imb_playMenuPrev);
        imageButton4.setOnClickListener(view -> {
            prevNextFirst=true;
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.prev");
            startForegroundServiceCompat(serviceIntent);
        });
        ImageButton imageButton5 = (ImageButton)playPopupView.findViewById(R.id.imb_playMenuNext);
        imageButton5.setOnClickListener(view -> {
            prevNextFirst=true;
            Intent serviceIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            serviceIntent.setAction("com.ralvinor.okuma.foregroundservice.action.next");
            startForegroundServiceCompat(serviceIntent);
        });
        TextView playDialog_tv_currPos = (TextView) playPopupView.findViewById(R.id.tv_playMenuCurrPos);
        SeekBar seekBar = (SeekBar) playPopupView.findViewById(R.id.sb_playMenu);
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
        tv_playRepeat1 = (TextView) playPopupView.findViewById(R.id.tv_playRepeat1);
        tv_playRepeat2 = (TextView) playPopupView.findViewById(R.id.tv_playRepeat2);
        playMenuRepeatTextViews(playRepeatVar);
        // Ayah marks on the seek bar and the repeat toggle apply only to files whose name starts
        // with "kuran". For all other files the repeat area is hidden.
        if (sw.fileName.startsWith("kuran")) {
            kuranSeekbarAyetIsaretle(sw, seekBar);
            ToggleButton toggleButton = (ToggleButton) playPopupView.findViewById(R.id.tg_playTekrar);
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
        ImageButton imageButton6 = (ImageButton)playPopupView.findViewById(R.id.imb_playAyarlar);
        imageButton6.setOnClickListener(view -> {
            alertSesCalmaAyarDialog();
        });
        // The default "1f" parses as 1.0, because Float.parseFloat accepts a float suffix. Opening
        // the menu writes the stored speed back and, when the service is running, sends it again.
        float sesHizi3 = Float.parseFloat(mOkumaSettings.getString("sesHizi3", "1f"));
        playerSesHiziGuncelle(sesHizi3);
        View seslendirenPanel = playPopupView.findViewById(R.id.ll_seslendirenPanel);
            Spinner seslendirenSpinner = (Spinner) playPopupView.findViewById(R.id.sp_seslendiren);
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
                            ToggleButton tg_playTekrar = (ToggleButton) playPopupView.findViewById(R.id.tg_playTekrar);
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
        TextView tv_sesSeek = (TextView)sesCalmaAyarlariView.findViewById(R.id.tv_sesHizDialogSesSeek);
        LinearLayout sesHizAyarPanel = (LinearLayout)sesCalmaAyarlariView.findViewById(R.id.ll_sesHizAyarPanel);

        // Speed controls only exist from API 23 on. Below that the panel is hidden, and
        // playerSesHiziGuncelle never notifies the service.
        if (Build.VERSION.SDK_INT >= 23) {
            SeekBar sb_sesHizi = (SeekBar) sesCalmaAyarlariView.findViewById(R.id.sp_sesHiz);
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
            LinearLayout ll_equalizer = (LinearLayout)sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq);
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




}
