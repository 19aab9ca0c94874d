/*
 * Turns a start request carrying a program name in its data URI into a notification for that
 * program. onStartCommand loads ProgramAlarmInfo for the name and drops the request when the
 * program is disabled, finished or expired. Otherwise it builds a book-and-page text, makes sure
 * the notification channel exists on Android O and later, attaches a PendingIntent that opens
 * ProgramWidgetSecildiActivity, and posts the result through NotificationManager. No state is kept
 * between calls.
 */
package com.ralvinor.okumaeng;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import w.i_2;

public class AlarmServisi extends Service {

    /**
     * Returning null means the service cannot be bound, so it is reached only through
     * startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String prgName;
        String baslik;
        String msg;

        // A sticky service restarted by the system receives a null intent, so this guard skips
        // that case as well as any request without data.
        if (intent != null && intent.getDataString() != null) {
            prgName = intent.getDataString();
            if (prgName.equals("")) return START_STICKY;

            ProgramAlarmInfo programAlarmInfo = new ProgramAlarmInfo(getBaseContext(), prgName);
            if (!programAlarmInfo.enabled || programAlarmInfo.finished || programAlarmInfo.expired) return START_STICKY;

            // When the start and end books match, only the start is shown: start book A, page 5
            // gives "A-5". Otherwise, with end book B, page 12, it gives "A-5 B-12". The same text
            // is then used as baslik.
            if (programAlarmInfo.startBook.equals(programAlarmInfo.endBook))
                msg = programAlarmInfo.startBook + "-" + programAlarmInfo.startPage;
            else
                msg = programAlarmInfo.startBook + "-" + programAlarmInfo.startPage + " " + programAlarmInfo.endBook + "-" + programAlarmInfo.endPage;
            baslik = msg;
            Bitmap picture = BitmapFactory.decodeResource(getResources(), R.mipmap.eng_icon);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from Android O on. An existing channel with this id keeps its
            // importance, lights and vibration, so later calls do not change them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "risale_channel_id_02";
                CharSequence channelName = getResources().getString(R.string.app_name);
                String channelDescription = getResources().getString(R.string.alarm);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.setDescription(channelDescription);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
            // The channel id passed here must match the one created above.
            i_2.d_2 mBuilder =
                    new i_2.d_2(this, "risale_channel_id_02")
                            .s(R.drawable.vector_book_white)
                            .o(Bitmap.createScaledBitmap(picture, 128, 128, false))
                            .u(prgName)
                            .j(programAlarmInfo.description)
                            .f(true)
                            .i(baslik);

            Intent resultIntent = new Intent(this, ProgramWidgetSecildiActivity.class);
            resultIntent.putExtra("actionNo", 200);
            resultIntent.putExtra("prgName", prgName);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntent matching ignores extras but compares data, so using the program name
            // as data keeps one PendingIntent per program even though each uses request code 0.
            // FLAG_UPDATE_CURRENT then refreshes its extras.
            resultIntent.setData(Uri.parse(prgName));
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.h(resultPendingIntent);

            if (notificationManager != null) {
                // The tag is the program name, so each program gets its own notification and a
                // repeat for the same program replaces it.
                int ID = 552233;
                notificationManager.notify(prgName, ID, mBuilder.b());
            }
        }
        return START_STICKY;
    }

}
