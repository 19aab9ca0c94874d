/*
 * Handles the broadcast that PollReceiver schedules for a program. If the program still has an
 * entry in GunlukProgramPrefs2 and its ProgramAlarmInfo status is 0, it starts AlarmServisi and,
 * on KitKat and later, schedules the next alarm. Otherwise it cancels the alarm for that name.
 */
package com.ralvinor.okumaeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

public class NotAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String prgName;
        if (intent == null) return;
        if (intent.getDataString() == null) return;
        SharedPreferences ikazProgramPref = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
        prgName = intent.getDataString();
        // An empty or missing preference entry counts as a removed program.
        if (!ikazProgramPref.getString(prgName, "").equals("")) {
            if ((new ProgramAlarmInfo(context, prgName)).status == 0) {
                Intent i = new Intent(context, AlarmServisi.class);
                i.setData(Uri.parse(prgName));
                context.startService(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PollReceiver.scheduleAlarm(context, prgName);
                }
            } else {
                PollReceiver.cancelAlarm(context, prgName);
            }
        } else {
            PollReceiver.cancelAlarm(context, prgName);
        }
    }

}
