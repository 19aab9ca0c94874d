package com.ralvinor.okumaeng.genel;

import android.content.Context;

import com.ralvinor.okumaeng.OkumaBaseActivity;
import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.statikler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One reading-history entry: when (timeInMillis), which book (fName, and its display name kName)
 * and where (indNo, the byte index, and fihrist, the page and index title shown for it). Stored
 * as key timeInMillis, value "fName@indNo@fihrist".
 */
public class GecmisType
{
    public long timeInMillis;
    public int indNo;
    public String fName;
    public String kName;
    public String fihrist;
    private final String bugunStr;

    public GecmisType(Context context, long timeInMillis, int indNo, String fName, String fihrist)
    {
        this.timeInMillis = timeInMillis;
        this.indNo = indNo;
        this.fName = fName;
        this.fihrist = fihrist;
        // fileNoDon sets groupNo, so it is called before groupNo is read
        int kitapNo = OkumaBaseActivity.fileNoDon(fName);
        this.kName = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][kitapNo];
        bugunStr = context.getString(R.string.bugun);
    }

    /**
     * Day heading of the entry: the "today" text, "00" when the time is unknown, otherwise
     * "yyyy:MM:dd:dayname", so that a descending sort puts the newest day first.
     */
    public String gunuVer()
    {
        if (timeInMillis <= 0) return "00";
        Calendar gun = Calendar.getInstance();
        gun.setTimeInMillis(timeInMillis);
        Calendar bugun = Calendar.getInstance();
        if (gun.get(Calendar.YEAR) == bugun.get(Calendar.YEAR) && gun.get(Calendar.DAY_OF_YEAR) == bugun.get(Calendar.DAY_OF_YEAR))
            return bugunStr;
        return new SimpleDateFormat("yyyy:MM:dd:EEEE", Locale.getDefault()).format(gun.getTime());
    }

    public String saatDakikaVer()
    {
        return " (" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeInMillis) + ")";
    }

    public String gunAyYilSaatDakikaVer()
    {
        return " (" + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(timeInMillis) + ")";
    }
}
