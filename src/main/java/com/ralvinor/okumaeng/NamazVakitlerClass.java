/*
 * Shows in an optional TextView how long remains until the next of a day's stored clock times.
 * init uses a code saved in OkumaPrefs to pick a preferences file, reads the '_'-separated strings
 * stored under today's and tomorrow's date keys, and turns "H:M" fields into minutes since
 * midnight via saatToInt. guncelle places the current minute among those values, then writes and
 * colors the countdown. A Calendar on another date makes guncelle reload through init first.
 */
package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

class NamazVakitlerClass {
    Context context;
    TextView tv;
    /**
     * Minute-of-day values for today; null when the store has no entry for today's date, which
     * makes guncelle show "???".
     */
    private int[] vakitlerDakika;
    private String currDate;
    /**
     * Minute of day of tomorrow's first field, or -1 when tomorrow has no entry; used once the
     * current time is past today's last value.
     */
    private int sonrakiImsak;

    NamazVakitlerClass(Context context, TextView tv) {
        this.context = context;
        this.tv = tv;
        init();
    }

    NamazVakitlerClass(Context context) {
        this.context = context;
        this.tv = null;
        init();
    }

    private String date_to_yil_ay_gun(Calendar takvim) {
        int gun = takvim.get(Calendar.DATE);
        int ay = takvim.get(Calendar.MONTH) + 1;
        int yil = takvim.get(Calendar.YEAR);

        // Calendar months are 0-based, hence the +1 above; this string is the key the store is
        // read with.
        return yil + "-" + OkumaBaseActivity.sifirEkle(ay) + "-" + OkumaBaseActivity.sifirEkle(gun);
    }

    void init() {
        SharedPreferences sharedPref = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        // "15553" is only the fallback when no code has been saved.
        String sorguKodu = sharedPref.getString("sorguKodu4", "15553");

        Calendar takvim = Calendar.getInstance();
        currDate = date_to_yil_ay_gun(takvim);
        SharedPreferences sp = context.getSharedPreferences("NamazVakitlerPrefsNew_" + sorguKodu, Context.MODE_PRIVATE);
        String vakitlerStr = sp.getString(currDate, null);

        // The two adds together move one day forward; Calendar carries over month and year ends.
        Calendar ertesiGun = (Calendar) takvim.clone();
        ertesiGun.add(Calendar.DAY_OF_MONTH, -1);
        ertesiGun.add(Calendar.DAY_OF_MONTH, 2);
        String vakitlerStrSonraki = sp.getString(date_to_yil_ay_gun(ertesiGun), null);

        sonrakiImsak = -1;
        if (vakitlerStrSonraki != null) {
            sonrakiImsak = saatToInt(vakitlerStrSonraki.split("_")[0]);
        }

        if (vakitlerStr == null) {
            if (tv != null) {
                tv.setText("??");
                tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
            }
            vakitlerDakika = null;
        } else {
            String[] vakitlerVeSaatler = vakitlerStr.split("_");
            vakitlerDakika = new int[6]; //Atlanan vakit olabilir?
            // Reads every field except the last, and at most six; slots with no field, or whose
            // field fails to parse, stay 0.
            for (int i = 0; i < vakitlerVeSaatler.length - 1; i++) {
                if (i >= vakitlerDakika.length) break; //OverFlow
                vakitlerDakika[i] = saatToInt(vakitlerVeSaatler[i]);
            }
        }

        guncelle(takvim);
    }

    /**
     * Parses "H:M" to minutes, e.g. "05:30" gives 5*60+30 = 330; a missing colon makes substring
     * throw and, like any non-number, yields 0.
     */
    private int saatToInt(String saat) {
        int saatint, dakikaint;
        try {
            int sp2 = saat.indexOf(':');
            saatint = Integer.parseInt(saat.substring(0, sp2));
            dakikaint = Integer.parseInt(saat.substring(sp2 + 1));
        } catch (Exception e) {
            return 0;
        }

        return saatint * 60 + dakikaint;
    }

    void guncelle(Calendar takvim) {
        // On a new date init reloads the values and calls guncelle again with a fresh current
        // time, not with this takvim.
        if (!date_to_yil_ay_gun(takvim).equals(currDate)) {
            init();
            return;
        }
        if (vakitlerDakika == null) {
            if (tv != null) {
                tv.setText("???");
                tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
            }
            return;
        }

        int currDk = takvim.get(Calendar.HOUR_OF_DAY) * 60 +
                takvim.get(Calendar.MINUTE);

        // Stops at the first value not yet passed; the strict test makes a value equal to now
        // count as next. With 300, 720, 900, 1080, 1170, 1260 and now 800, it stops at index 2:
        // next in 100 minutes, previous 80 minutes ago.
        int sonrakiVakitIndex = 0, onceVakitIndex;
        while (sonrakiVakitIndex < vakitlerDakika.length && currDk > vakitlerDakika[sonrakiVakitIndex])
            sonrakiVakitIndex++;
        onceVakitIndex = sonrakiVakitIndex - 1;
        int sonrakiVakitFark;
        // True when the loop stopped inside the array; otherwise all six values have passed.
        if (onceVakitIndex < vakitlerDakika.length - 1) {
            sonrakiVakitFark = vakitlerDakika[sonrakiVakitIndex] - currDk;
        } else {
            if (sonrakiImsak < 0) {
                sonrakiVakitFark = -1;
            } else {
                // With tomorrow's first value 330 and now 1300: 330 + 1440 - 1300 = 470, shown as
                // 7:50.
                sonrakiVakitFark = sonrakiImsak + 24 * 60 - currDk;
            }
        }
        int onceVakitFark;
        if (onceVakitIndex >= 0) {
            onceVakitFark = currDk - vakitlerDakika[onceVakitIndex];
        } else {
            onceVakitFark = -1;
        }
        // Now is exactly a stored value: count it as just passed and count down to the following
        // one, or to tomorrow's first.
        if (sonrakiVakitFark == 0) {
            onceVakitFark = 0;
            if (onceVakitIndex < vakitlerDakika.length - 2) {
                sonrakiVakitIndex++;
                sonrakiVakitFark = vakitlerDakika[sonrakiVakitIndex] - currDk;
            } else {
                if (sonrakiImsak >= 0) {
                    sonrakiVakitFark = sonrakiImsak + 24 * 60 - currDk;
                }
            }
        }
        if (tv != null) {
            if (sonrakiVakitFark < 0) {
                tv.setText("???");
                tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
                return;
            }

            String tv2 = sonrakiVakitFark / 60 + ":";
            tv2 += OkumaBaseActivity.sifirEkle(sonrakiVakitFark % 60);
            tv.setText(tv2);
            // A next value within 30 minutes wins over a previous one passed within 30 minutes.
            if (sonrakiVakitFark > 0 && sonrakiVakitFark <= 30) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.keep_kirmizi));
            } else if (onceVakitFark >= 0 && onceVakitFark <= 30) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.kitkat_yesil));
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
            }
        }
    }

}
