/*
 * Lets the user pick a country, city and district from lists bundled as asset text files, then
 * shows that district's prayer times for a chosen day, a ticking clock and a countdown to the next
 * time. Selection flows down a chain of spinner listeners: the country list loads cities, the city
 * list loads districts, and a district choice calls vakitCek, which reads that day's times from a
 * per-district SharedPreferences cache. The rnSaat runnable ticks every second between onStart and
 * onStop, refreshing the clock, recomputing the countdown each minute and reloading when the date
 * changes. guncelle downloads a JSON list of days on a worker thread, and datayiYaz stores it in
 * the cache on the main thread. onStop saves the current selection and query code for other parts
 * of the app.
 */
package com.ralvinor.okumaeng;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertNamazVakitDialog extends DialogFragment {
    /**
     * Set by newInstance; when that was not used, onViewCreated falls back to the hosting
     * activity.
     */
    private Context context;
    private SharedPreferences mOkumaSettings;
    private String[] ulkeler;
    private String[] sehirler;
    private String[] ilceler;
    private Spinner ulkeler_s;
    private Spinner sehirler_s;
    private Spinner ilceler_s;

    private TextView saatTextView;
    private TextView tarihTextView;
    private TextView hicriTextView;
    private TextView kalanTextView;
    /**
     * Seven views: the six prayer times and the qibla time in the last slot.
     */
    private TextView[] namazTexts;
    private TextView[] namazLabels;
    /**
     * Minutes since midnight of the six prayer times for the shown day, in order; the qibla time
     * is left out, so it never takes part in the countdown.
     */
    private int[] vakitlerDakika;
    private Handler saatHandler;
    private ImageButton onceki;
    private ImageButton sonraki;
    private ImageButton curr;
    private Calendar showDate;
    private NamazVakitlerClass namazVakitlerClass;
    /**
     * Fixed when the fragment object is built; saatGuncelle compares each tick against it to
     * detect midnight.
     */
    private String currDate = date_to_yil_ay_gun(Calendar.getInstance());
    private boolean widgetAyar;
    /**
     * Minutes since midnight of the first time of the day after the shown one, or -1 when the
     * cache has no such day.
     */
    private int sonrakiImsak;

    final static String ULKE_NO = "ulkeNoStr5";
    final static String SEHIR_NO = "sehirNoStr5";
    final static String ILCE_NO = "ilceNoSTR5";
    private SplashComm splashComm;

    /**
     * Hands the values over through fields rather than arguments, so a fragment recreated by the
     * system has a null context and a null NamazVakitlerClass; both cases are handled later.
     */
    public static AlertNamazVakitDialog newInstance(Context c, NamazVakitlerClass vakitlerClass, boolean widgetCall){
        AlertNamazVakitDialog dialog = new AlertNamazVakitDialog();
        dialog.context = c;
        dialog.namazVakitlerClass = vakitlerClass;
        dialog.widgetAyar = widgetCall;
        return dialog;
    }

    public static AlertNamazVakitDialog newInstance(Context c, NamazVakitlerClass vakitlerClass){
        return newInstance(c, vakitlerClass, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before posting keeps the clock from running twice when onViewCreated has
        // already posted it.
        if (saatHandler != null) {
            saatHandler.removeCallbacks(rnSaat);
            saatHandler.post(rnSaat);
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;

            int dialogWidthInDp = 360;
            int dialogHeightInDp = 650;

            // Sizes are given in dp and converted with the screen density, e.g. at density 2.0 the
            // window becomes 720 by 1300 pixels.
            int width = (int) (dialogWidthInDp * density);
            int height = (int) (dialogHeightInDp * density);

            dialog.getWindow().setLayout(width, height);
        }
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Tells the hosting activity first, before the base class finishes the dismissal.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.namaz, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity must implement SplashComm, or this cast throws.
        splashComm = (SplashComm) getActivity();

        if (getDialog() != null) getDialog().setTitle(getResources().getString(R.string.namaz_vakit_dialog_baslik));

        // The selected district entry is passed raw; guncelle extracts its code with urlCek.
        view.findViewById(R.id.buttonNamazGuncelle).setOnClickListener(v -> guncelle(ilceler[ilceler_s.getSelectedItemPosition()]));

        onceki = view.findViewById(R.id.imageButtonNamazOncek);
        // Steps the shown day back without resetting it to today; vakitCek enables this button
        // only when the cache holds the previous day.
        onceki.setOnClickListener(v -> {
            if (showDate == null) showDate = Calendar.getInstance();
            showDate.add(Calendar.DATE, -1);
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), false);
        });

        sonraki = view.findViewById(R.id.imageButtonNamazSonraki);
        sonraki.setOnClickListener(v -> {
            if (showDate == null) showDate = Calendar.getInstance();
            showDate.add(Calendar.DATE, 1);
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), false);
        });

        curr = view.findViewById(R.id.imageButtonNamazSimdi);
        // Jumps back to today and re-enables the highlight and countdown.
        curr.setOnClickListener(v -> vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), true));


        namazTexts = new TextView[7];
        namazTexts[0] = view.findViewById(R.id.textViewNamazImsak);
        namazTexts[1] = view.findViewById(R.id.textViewNamazGunes);
        namazTexts[2] = view.findViewById(R.id.textViewNamazOgle);
        namazTexts[3] = view.findViewById(R.id.textViewNamazIkindi);
        namazTexts[4] = view.findViewById(R.id.textViewNamazAksam);
        namazTexts[5] = view.findViewById(R.id.textViewNamazYatsi);
        namazTexts[6] = view.findViewById(R.id.textViewNamazKible);

        namazLabels = new TextView[6];
        namazLabels[0] = view.findViewById(R.id.textViewNamazImsakTxt);
        namazLabels[1] = view.findViewById(R.id.textViewNamazGunesTxt);
        namazLabels[2] = view.findViewById(R.id.textViewNamazOgleTxt);
        namazLabels[3] = view.findViewById(R.id.textViewNamazIkindiTxt);
        namazLabels[4] = view.findViewById(R.id.textViewNamazAksamTxt);
        namazLabels[5] = view.findViewById(R.id.textViewNamazYatsiTxt);

        vakitlerDakika = new int[6];

        kalanTextView = view.findViewById(R.id.textViewNamazKalan);
        kalanTextView.setText("");

        tarihTextView = view.findViewById(R.id.textViewNamazTarih);
        hicriTextView = view.findViewById(R.id.tv_namazTarihHicri);
        saatTextView = view.findViewById(R.id.textViewNamazSaat);
        // Created on the calling thread's looper, which is the main thread here, so rnSaat may
        // touch views.
        saatHandler = new Handler();
        saatHandler.post(rnSaat);

        if (context == null) context = getActivity();
        mOkumaSettings = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        int ulkeNo = mOkumaSettings.getInt(ULKE_NO, 0);
        // With no saved choice the first country and the city at index 65 are preselected.
        int sehirNo = mOkumaSettings.getInt(SEHIR_NO, 65);
        int ilceNo = mOkumaSettings.getInt(ILCE_NO, 0);

        try {
            InputStream is = context.getAssets().open("namaz_vakit/ulkeler.txt");
            // The whole asset is read in one call sized by available(); a short read only shows a
            // toast and the partly filled buffer is still parsed.
            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer, 0, size) < size)
                Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            is.close();

            String ulkeStr = new String(buffer, StandardCharsets.UTF_8);
            // Entries are separated by CRLF, and each holds a display name and a code joined by
            // underscores.
            ulkeler = ulkeStr.split("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }

        ulkeler_s = view.findViewById(R.id.spinnerNamazUlkeler);
        sehirler_s = view.findViewById(R.id.spinnerNamazSehirler);
        ilceler_s = view.findViewById(R.id.spinnerNamazIlceler);

        ArrayAdapter<String> adapter = genelAdapterOlustur(ulkeler);
        ulkeler_s.setAdapter(adapter);
        ulkeler_s.setSelection(ulkeNo);
        // Android fires this listener for the initial selection too, which starts the whole
        // loading chain. The saved city and district are restored only when the saved country is
        // chosen; any other country starts at index 0.
        ulkeler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sehirSpinnerDegistir(urlCek(ulkeler[i]),
                        i == ulkeNo ? sehirNo : 0,
                        i == ulkeNo ? ilceNo : 0);
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // In the widget setup mode the info text and day controls are hidden and a confirm button
        // dismisses the dialog, which leads to onStop saving the selection.
        if (widgetAyar) {
            view.findViewById(R.id.tv_namazBilgi).setVisibility(View.GONE);
            view.findViewById(R.id.ll_namazKontrolPanel).setVisibility(View.GONE);
            ImageButton tamam = view.findViewById(R.id.imb_namazConfigureTamam);
            tamam.setVisibility(View.VISIBLE);
            tamam.setOnClickListener(v -> dismiss());
        } else {
            view.findViewById(R.id.tv_namazBilgi).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_namazKontrolPanel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.imb_namazConfigureTamam).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the trimmed text after the last underscore, e.g. "Name_12 " gives "12"; without an
     * underscore the whole trimmed entry is returned.
     */
    private String urlCek(String ulke) {
        return ulke.substring(ulke.lastIndexOf('_') + 1).trim();
    }

    /**
     * Shows only the text before the first underscore of each entry, e.g. "Name_12" appears as
     * "Name"; an entry without an underscore makes substring throw.
     */
    private ArrayAdapter<String> genelAdapterOlustur(String[] dizi) {
        String[] spinnerArray = new String[dizi.length];

        for (int i = 0; i < dizi.length; i++) {
            spinnerArray[i] = dizi[i].substring(0, dizi[i].indexOf('_'));
        }

        return new ArrayAdapter<>(
                context,
                R.layout.text_view,
                spinnerArray
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        if (saatHandler != null) saatHandler.removeCallbacks(rnSaat);

        // Saves the spinner positions so onViewCreated can restore them, plus the query code last
        // loaded by vakitCek.
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putInt(ULKE_NO, ulkeler_s.getSelectedItemPosition());
        editor.putInt(SEHIR_NO, sehirler_s.getSelectedItemPosition());
        editor.putInt(ILCE_NO, ilceler_s.getSelectedItemPosition());
        editor.putString("sorguKodu4", seciliSorguKod);

        // A null selection throws on toString; the catch keeps the remaining values from being
        // lost.
        Object selItem = ilceler_s.getSelectedItem();
        try {
            editor.putString("seciliIlce", selItem.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.apply();

        // Runs after apply, whose in-memory update is immediate, so the re-initialisation sees the
        // new choice.
        if (namazVakitlerClass != null) {
            namazVakitlerClass.init();
        }
    }

    /**
     * Loads the city list file named by the country code; the spinner is replaced only when the
     * whole file was read.
     */
    private void sehirSpinnerDegistir(String seciliUlkeUrl, int seciliIndex, int seciliIlceNo) {
        InputStream is;
        int size;
        byte[] buffer;
        try {
            is = context.getAssets().open("namaz_vakit/sehirler/" + seciliUlkeUrl + ".txt");
            size = is.available();
            buffer = new byte[size];
            if (is.read(buffer, 0, size) == size) {
                String ulkeStr = new String(buffer, StandardCharsets.UTF_8);
                sehirler = ulkeStr.split("\r\n");
                ArrayAdapter<String> adapter = genelAdapterOlustur(sehirler);
                sehirler_s.setAdapter(adapter);
                sehirler_s.setSelection(seciliIndex);
                sehirler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The raw city entry goes on so ilceSpinnerDegistir can either read its
                        // district file or use it directly; the saved district is kept only for
                        // the saved city index.
                        ilceSpinnerDegistir(seciliUlkeUrl, sehirler[i],
                                i == seciliIndex ? seciliIlceNo : 0);
                    }
                    @Override public void onNothingSelected(AdapterView<?> adapterView) {}
                });
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void ilceSpinnerDegistir(String seciliUlkeUrl, String seciliIlceUrl, int seciliIlceNo) {

        String ilceAd = urlCek(seciliIlceUrl);

        // Only these countries have separate district lists; others use the city itself
        if (seciliUlkeUrl.equals("2") ||
                seciliUlkeUrl.equals("13") ||
                seciliUlkeUrl.equals("33") ||
                seciliUlkeUrl.equals("52")) {
            try {
                InputStream is = context.getAssets().open("namaz_vakit/sehirler/" + ilceAd + ".txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                if (is.read(buffer, 0, size) < size)
                    Toast.makeText(context, getResources().getString(R.string.namaz_vakit_no_dosya), Toast.LENGTH_SHORT).show();
                is.close();

                String ilceStr = new String(buffer, StandardCharsets.UTF_8);
                ilceler = ilceStr.split("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A single-entry list holding the city entry, so the city code serves as the query
            // code.
            ilceler = new String[1];
            ilceler[0] = seciliIlceUrl;
        }

        ArrayAdapter<String> adapter = genelAdapterOlustur(ilceler);
        ilceler_s.setAdapter(adapter);
        // Setting a new adapter makes the listener fire for this position, which loads the times
        // for today.
        ilceler_s.setSelection(seciliIlceNo);
        ilceler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                vakitCek(urlCek(ilceler[i]), true);
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 stays "12".
     */
    private String sifirEkle(int sayi) {
        if (sayi >= 10) return String.valueOf(sayi);
        else return "0" + sayi;
    }

    /**
     * Resets every time and label to black before a new highlight, or when a day other than today
     * is shown.
     */
    private void butunVakitleriBeyazYap() {
        for (TextView tv : namazTexts) {
            tv.setTextColor(Color.BLACK);
        }
        for (TextView tv : namazLabels) {
            tv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Returns the index of the last time that has already begun, e.g. with times at 300, 400, 720,
     * 900, 1080 and 1200 minutes and 13:00 (780) the loop stops at 900 (index 3) and returns 2.
     * Returns -1 before the first time and 5 after the last. It colours that entry only while curr
     * is disabled, which vakitCek does only for today.
     */
    private int seciliVaktiSariYap(@NonNull Calendar suanZaman) {
        int kalanDakika = suanZaman.get(Calendar.HOUR_OF_DAY) * 60 + suanZaman.get(Calendar.MINUTE);
        int i = 0;
        while (i < vakitlerDakika.length) {
            if (kalanDakika < vakitlerDakika[i]) break;
            i++;
        }
        i--;
        if (i >= 0 && ! curr.isEnabled()) {
            namazTexts[i].setTextColor(ContextCompat.getColor(context, R.color.kirmizi_koyu));
            namazLabels[i].setTextColor(ContextCompat.getColor(context, R.color.kirmizi_koyu));
        }

        return i;
    }

    private void vakitGuncelle() {
        Calendar suanZaman = Calendar.getInstance();
        int kalanDakika = suanZaman.get(Calendar.HOUR_OF_DAY) * 60 + suanZaman.get(Calendar.MINUTE);

        String dakikaKaldi = "";

        butunVakitleriBeyazYap();
        int i = seciliVaktiSariYap(suanZaman);

        // Any index below the last, including -1 before the first time, counts down to the next
        // entry of the same day.
        if (i < vakitlerDakika.length - 1) {
            kalanDakika = vakitlerDakika[i + 1] - kalanDakika;
        } else {
            if (sonrakiImsak >= 0) {
                // After the last time the countdown runs to the next day's first time, e.g. at
                // 22:00 (1320) with that time at 300 it gives 300 + 1440 - 1320 = 420 minutes.
                kalanDakika = sonrakiImsak + 24 * 60 - kalanDakika;
            } else kalanDakika = -1;
        }

        // Minutes since the current time began, or -1 before the first time of the day.
        int vakitDakika = -1;
        if (i >= 0) {
            vakitDakika = suanZaman.get(Calendar.HOUR_OF_DAY) * 60 + suanZaman.get(Calendar.MINUTE);
            vakitDakika = vakitDakika - vakitlerDakika[i];
        }

        if (kalanDakika >= 0) {

            int saat = kalanDakika / 60;

            // E.g. 95 minutes give the hour part "1" and the minute part "35"; the hour part is
            // left out under one hour.
            if (saat > 0) dakikaKaldi = saat + " " + getResources().getString(R.string.saat) + " ";

            dakikaKaldi += sifirEkle(kalanDakika % 60) + " " + getResources().getString(R.string.dakika_kaldi);

            // The last 30 minutes before a time take the red colour, and the first 30 after one
            // the navy colour; otherwise the earlier colour stays.
            if (kalanDakika > 0 && kalanDakika <= 30) {
                kalanTextView.setTextColor(ContextCompat.getColor(context, R.color.kirmizi_koyu_night));
            } else if (vakitDakika >= 0 && vakitDakika <= 30) {
                kalanTextView.setTextColor(ContextCompat.getColor(context, R.color.navy_mavi_night));
            }
        } else {
            // Shown when the next day is missing from the cache, so no time after the last one can
            // be computed.
            dakikaKaldi = "???";
        }
        kalanTextView.setText(dakikaKaldi);
    }

    /**
     * Builds year-month-day with a 1-based month, since Calendar months start at 0. The order
     * matches the cache keys datayiYaz writes.
     */
    public static String date_to_yil_ay_gun (Calendar subat4 ) {

        int gun = subat4.get(Calendar.DAY_OF_MONTH);
        int ay = subat4.get(Calendar.MONTH) + 1;
        int yil = subat4.get(Calendar.YEAR);
        return yil + "-" + OkumaBaseActivity.sifirEkle(ay) + "-" + OkumaBaseActivity.sifirEkle(gun);
    }


    private void saatGuncelle() {
        Calendar sTarih = Calendar.getInstance();
        String dateNow = date_to_yil_ay_gun(sTarih);
        // At midnight, today's times are reloaded and the countdown is rebuilt instead of drawing
        // the clock on that tick.
        if (!dateNow.equals(currDate)) {
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), true);
            currDate = dateNow;
        } else {
            String saat = sifirEkle(sTarih.get(Calendar.HOUR_OF_DAY)) + ":" +
                    sifirEkle(sTarih.get(Calendar.MINUTE)) + ":" +
                    sifirEkle(sTarih.get(Calendar.SECOND));
            saatTextView.setText(saat);
            // The countdown has one-minute resolution, so it is recomputed only on the first
            // second of each minute.
            if (sTarih.get(Calendar.SECOND) == 0)
                vakitGuncelle();
        }
    }

    /**
     * Reposts itself every second; onStop removes it and onStart posts it again.
     */
    private final Runnable rnSaat = new Runnable() {
        @Override
        public void run() {
            saatGuncelle();
            saatHandler.postDelayed(this, 1000);
        }
    };

    private String seciliSorguKod;

    private void vakitCek(String sorguStr, boolean bugun) {
        // Remembered so onStop can save the code whose times are shown.
        seciliSorguKod = sorguStr;

        // With bugun false the day set by the previous or next buttons is kept.
        if (bugun) showDate = Calendar.getInstance();
        int gun = showDate.get(Calendar.DAY_OF_MONTH);

        int yil = showDate.get(Calendar.YEAR);
        String prefKey = date_to_yil_ay_gun(showDate);
        String ay = new SimpleDateFormat("MMMM", new Locale("TR")).format(showDate.getTime());
        String gunStr = new SimpleDateFormat("EEEE", new Locale("TR")).format(showDate.getTime());

        String tarihStr = sifirEkle(gun) + " " + ay + " " + yil + " " + gunStr;

        // Each query code has its own preferences file with one entry per day, holding seven times
        // joined by underscores, and a second entry with the "hicri" suffix.
        SharedPreferences pref = context.getSharedPreferences("NamazVakitlerPrefsNew_" + sorguStr, Context.MODE_PRIVATE);
        String vakitler = pref.getString(prefKey, null);

        String hicri = pref.getString(prefKey + "hicri", null);
        hicriTextView.setText(hicri);

        // The copy is moved one day back, then two days forward, to test the days on both sides of
        // the shown day.
        Calendar ters = (Calendar) showDate.clone();
        ters.add(Calendar.DATE, -1);
        String vakitlerOnceki = pref.getString(date_to_yil_ay_gun(ters), null);
        onceki.setEnabled(vakitlerOnceki != null);

        ters.add(Calendar.DATE, 2);
        String vakitlerSonraki = pref.getString(date_to_yil_ay_gun(ters), null);
        sonraki.setEnabled(vakitlerSonraki != null);
        sonrakiImsak = -1;
        if (vakitlerSonraki != null) {
            String[] versusSonraki = vakitlerSonraki.split("_");
            // The first field of the next day is its first time, used by vakitGuncelle after the
            // current day's last time.
            sonrakiImsak = saatToInt(versusSonraki[0]);
        }

        tarihTextView.setText(tarihStr);

        if (vakitler == null) {
            for (TextView namaz : namazTexts) {
                namaz.setText("?????");
                namaz.setTextColor(Color.BLACK);
            }
            for (TextView tv : namazLabels) {
                tv.setTextColor(Color.BLACK);
            }
        } else {

            // Preset so the qibla slot has a value even when the stored string has fewer than
            // seven fields.
            namazTexts[namazTexts.length - 1].setText("00:00");

            String[] versus = vakitler.split("_");
            for (int i = 0; i < versus.length; i++) {
                namazTexts[i].setText(versus[i]);
                if (i < vakitlerDakika.length) {
                    vakitlerDakika[i] = saatToInt(versus[i]);
                }
            }
            // This runs before curr is updated below, so its highlight follows the previous state;
            // the block below then sets the final highlight.
            vakitGuncelle();
        }

        Calendar sTarih = Calendar.getInstance();
        if (vakitler != null) {
            // Only today's times get the countdown and highlight; any other day hides the
            // countdown and resets the colours.
            if (sTarih.get(Calendar.DAY_OF_MONTH) == showDate.get(Calendar.DAY_OF_MONTH) &&
                    sTarih.get(Calendar.MONTH) == showDate.get(Calendar.MONTH) &&
                    sTarih.get(Calendar.YEAR) == showDate.get(Calendar.YEAR)) {
                curr.setEnabled(false);
                kalanTextView.setVisibility(View.VISIBLE);
                seciliVaktiSariYap(sTarih);
            } else {
                curr.setEnabled(true);
                kalanTextView.setVisibility(View.INVISIBLE);
                butunVakitleriBeyazYap();
            }
        }
    }

    /**
     * Converts "HH:mm" to minutes since midnight, e.g. "05:42" gives 342. Null, a missing colon or
     * non-numeric parts all give 0.
     */
    public static int saatToInt(String saat) {
        int saatInt, dakikaInt;
        try {
            int iki_nok = saat.indexOf(':');
            saatInt = Integer.parseInt(saat.substring(0, iki_nok));
            dakikaInt = Integer.parseInt(saat.substring(iki_nok + 1));
        } catch (Exception e) {
            return 0;
        }

        return saatInt * 60 + dakikaInt;
    }

    /**
     * Written and read only while downloadKilit is held, together with neticeSBuff.
     */
    private String downloadSorguKod;
    private final Object downloadKilit = new Object();

    private void guncelle(String gelenUrl) {

        // doInBackground reads the code from a field, so the field is set under the lock together
        // with the download. The posted callback uses this local copy.
        String sorguKod = urlCek(gelenUrl);

        Toast.makeText(context, getResources().getString(R.string.guncelleme_basladi), Toast.LENGTH_SHORT).show();

        // A new single-thread executor per call; shutdown lets the queued download finish and then
        // ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> {
            String netice;
            synchronized (downloadKilit) {
                downloadSorguKod = sorguKod;
                doInBackground();
                netice = neticeSBuff == null ? null : neticeSBuff.toString();
            }
            handler.post(() -> {
                // Skips the UI work when the fragment was detached during the download.
                if (isAdded()) {
                    datayiYaz(sorguKod, netice);
                    vakitCek(sorguKod, true);
                }
            });
        });
        executorService.shutdown();
    }

    /**
     * Address of the prayer-times service; the district code is appended to it.
     */
    public static String vakitlerAdresi = "https://ezanvakti.herokuapp.com/vakitler?ilce=";

    /**
     * Holds the downloaded text; it is shared between downloads and read under downloadKilit.
     */
    StringBuffer neticeSBuff = null;
    private void doInBackground() {
        URL url = null;
        BufferedReader rd = null;
        String line;
        // A failed download must not hand the previous download's text to datayiYaz.
        neticeSBuff = null;

        try {
            // The district code is appended to the service address; line breaks dropped by
            // readLine are not restored.
            url = new URL(vakitlerAdresi + downloadSorguKod);
            URLConnection conn = url.openConnection();
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            neticeSBuff = new StringBuffer();
            while ((line = rd.readLine()) != null) {
                neticeSBuff.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects a JSON array with one object per day. A null or empty body only shows the error
     * toast.
     */
    private void datayiYaz(String ilceNo, String vakitlerJSON) {
        if (vakitlerJSON != null && ! vakitlerJSON.equals("")) {
            SharedPreferences pref = context.getSharedPreferences("NamazVakitlerPrefsNew_" + ilceNo, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            try {
                JSONArray vakitlerJA = new JSONArray(vakitlerJSON);
                // The cache is cleared only within this editor, so when a day object fails to
                // parse the editor is never applied and the old cache stays intact.
                editor.clear();
                for (int i =0; i < vakitlerJA.length(); i++) {
                    JSONObject vakit = vakitlerJA.getJSONObject(i);

                    // The date arrives as day.month.year and is reversed into the year-month-day
                    // key that vakitCek looks up.
                    String[] miladiTarihKisa_s = vakit.getString("MiladiTarihKisa").split("\\.");

                    String dd = miladiTarihKisa_s[2] + "-" + miladiTarihKisa_s[1] + "-" + miladiTarihKisa_s[0];
                    // The field order here fixes the slot order that vakitCek and vakitGuncelle
                    // rely on: the six prayer times, then the qibla time last.
                    String strVakit = vakit.getString("Imsak") + "_" +
                            vakit.getString("Gunes") + "_" +
                            vakit.getString("Ogle") + "_" +
                            vakit.getString("Ikindi") + "_" +
                            vakit.getString("Aksam") + "_" +
                            vakit.getString("Yatsi") + "_" +
                            vakit.getString("KibleSaati");
                    editor.putString(dd, strVakit);
                    String hicri = vakit.getString("HicriTarihUzun");
                    editor.putString(dd + "hicri", hicri);
                }
                editor.apply();
                Toast.makeText(context, getResources().getString(R.string.guncelleme_basarili), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, getResources().getString(R.string.guncelleme_hatasi), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, getResources().getString(R.string.guncelleme_hatasi), Toast.LENGTH_SHORT).show();
        }
    }
}
