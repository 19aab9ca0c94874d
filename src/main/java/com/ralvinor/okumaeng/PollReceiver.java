/*
 * Sets and cancels the per-program alarms that deliver NotAlarmReceiver broadcasts, and after boot
 * schedules every program listed in preferences. scheduleAlarm and cancelAlarm build the same
 * intent, with the program name as data, so the PendingIntent that cancelAlarm creates matches the
 * one scheduleAlarm set. scheduleAlarm works out the next firing time from the program's days,
 * hour and minute in ProgramAlarmInfo.
 */
package com.ralvinor.okumaeng;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class PollReceiver extends BroadcastReceiver {


    static void scheduleAlarm(Context context, String prgName) {
        Calendar nowCalendar = Calendar.getInstance();
        int todays = ProgramAlarmInfo.currentDay(nowCalendar);
        Intent intent = new Intent(context, NotAlarmReceiver.class);
        intent.putExtra("prgName", prgName);
        intent.setData(Uri.parse(prgName));

        // Request code 0 is shared by all programs, and the data URI is what keeps their
        // PendingIntents apart.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long alarmTimeMillis;

        if (alarmManager != null) {
            ProgramAlarmInfo programAlarmInfo = new ProgramAlarmInfo(context, prgName);
            if (programAlarmInfo.status == 1) return;

            // A program that starts on a later day takes its date from baseMillis plus days. For
            // example, days = 3 adds 259,200,000 ms. The day, month and year are copied from that
            // date.
            if (programAlarmInfo.days > todays) {
                alarmTimeMillis = ProgramAlarmInfo.baseMillis() + (programAlarmInfo.days * 24 * 60 * 60 * 1000L);
                Date alarmDate = new Date(alarmTimeMillis);
                Calendar kurtarilanCalendar = Calendar.getInstance();
                kurtarilanCalendar.setTime(alarmDate);

                // Only the year, month and day come from the computed date. The rest starts from
                // now, and the hour and minute are overwritten below.
                Calendar tarihFixCalendar = Calendar.getInstance();
                tarihFixCalendar.setTimeInMillis(System.currentTimeMillis());
                tarihFixCalendar.set(Calendar.YEAR, kurtarilanCalendar.get(Calendar.YEAR));
                tarihFixCalendar.set(Calendar.DAY_OF_MONTH, kurtarilanCalendar.get(Calendar.DAY_OF_MONTH));
                tarihFixCalendar.set(Calendar.MONTH, kurtarilanCalendar.get(Calendar.MONTH));

                nowCalendar = tarihFixCalendar;
            } else {
                nowCalendar.setTimeInMillis(System.currentTimeMillis());
                int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = nowCalendar.get(Calendar.MINUTE);
                int nowTotalMinutes = nowHour * 60 + nowMinute;
                int alarmTotalMinutes = programAlarmInfo.hour * 60 + programAlarmInfo.minute;

                // If today's alarm time has already passed, or falls in this very minute, the
                // alarm moves to tomorrow. At 14:30 (870 minutes), an alarm at 09:00 (540) or
                // 14:30 (870) is set for the next day, while one at 15:00 (900) stays today.
                if (alarmTotalMinutes <= nowTotalMinutes)
                    nowCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // Both branches end here, where the program's hour and minute with zero seconds give
            // the final time.
            nowCalendar.set(Calendar.HOUR_OF_DAY, programAlarmInfo.hour);
            nowCalendar.set(Calendar.MINUTE, programAlarmInfo.minute);
            nowCalendar.set(Calendar.SECOND, 0);

            // The computed time, the RTC type and the PendingIntent are passed to w.d_2.b together
            // with the AlarmManager.
            w.d_2.b(alarmManager, AlarmManager.RTC, nowCalendar.getTimeInMillis(), sender);
        }
    }

    static void cancelAlarm(Context context, String prgName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent(context, NotAlarmReceiver.class);
            intent.putExtra("prgName", prgName);
            intent.setData(Uri.parse(prgName));
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(sender);
        }
    }

    /**
     * The list under OkumaProgramKitaplar2 is a space-separated string of program names. An empty
     * string splits into one empty item, which the first check uses to stop. With cancelFirst,
     * each alarm is cancelled before it is set again.
     */
    static void scheduleAll(Context context, boolean cancelFirst) {
        SharedPreferences ikazProgramPref = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
        String alarmProgramlar = ikazProgramPref.getString("OkumaProgramKitaplar2", "");
        String[] alarmProgramArr = alarmProgramlar.split(" ");
        String prgName;
        if (alarmProgramArr[0].equals("")) return;
        for (String item : alarmProgramArr) {
            prgName = item;
            if (cancelFirst) {
                cancelAlarm(context, prgName);
            }
            scheduleAlarm(context, prgName);
            Log.d("abc", "Alarm kur çağrıldı");
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // Only boot completion is handled. AlarmManager alarms do not survive a reboot, so
            // every listed program is scheduled again here, without cancelling first.
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                scheduleAll(context, false);
                Log.d("abc", "Schedule çağrıldı");
            }
        }
    }



}
