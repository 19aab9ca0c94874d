/*
 * Background job that shows a reading reminder notification for one daily program, named by the
 * "prgName" input value. doWork acts only if "GunlukProgramPrefs2" holds a nonempty value under
 * that key and PBilgiClass reports _uyariGoster as 0. In that case it calls showNotification and
 * then schedules the next alarm through PollReceiverAlarmKur. showNotification builds a custom
 * layout with a button and a body tap that both open ProgramWidgetSecildiActivity with different
 * actions. It posts the notification only when the program is calculated, not yet read and not
 * finished.
 */
package com.ralvinor.okumaeng;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WidgetWorkerProgramIkaz extends Worker {
  /**
   * Preference key of the program, read once from the work input in the constructor.
   */
  String prgName;

  public WidgetWorkerProgramIkaz(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
    this.prgName = workerParams.getInputData().getString("prgName");
    this.context = appContext;
  }

  @NonNull
  @Override
  public Result doWork() {
    SharedPreferences seciliProgramPref = context.getSharedPreferences("GunlukProgramPrefs2",0);
    // This local prgName holds the stored value, while this.prgName stays the key; only whether
    // the value is empty is tested.
    String prgName = seciliProgramPref.getString(this.prgName,"");
    if(!"".equals(prgName)){
      PBilgiClass pbc = new PBilgiClass(context, this.prgName);
      if (pbc._uyariGoster == 0) {
        showNotification();
        // The next alarm is set only on this branch, right after the notification attempt.
        OkumaBaseActivity.PollReceiverAlarmKur(context, this.prgName);
      }
    }
    return Result.success();
  }

  /**
   * Assigned in the constructor; doWork and showNotification both read it.
   */
  Context context;

  void showNotification() {
    if (!prgName.equals("")) {
      PBilgiClass pbc = new PBilgiClass(context, prgName);
      if (pbc.programHesaplandi && !pbc._okundu && !pbc.programBitti) {
        // When the start and end books match, only the start page is shown, as in "A-5"; otherwise
        // both ends are joined, as in "A-5 B-9".
        String kitapAdi = pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName)?pbc.olmasiGerekenBasKitapName+"-"+pbc.olmasiGerekenBasSayfaNo: pbc.olmasiGerekenBasKitapName+"-"+pbc.olmasiGerekenBasSayfaNo+" " + pbc.olmasiGerekenSonKitapName+"-"+pbc.olmasiGerekenSonSayfaNo;
        Intent intentOkundu = new Intent(context, ProgramWidgetSecildiActivity.class);
        // The action suffix tells the activity which control was used. It also keeps this
        // PendingIntent apart from the body intent below, since both use request code 0.
        intentOkundu.setAction(prgName + "___500");
        intentOkundu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT lets a later notification reuse a matching PendingIntent while
        // carrying the new intent's extras.
        PendingIntent pendingOkundu = PendingIntent.getActivity(getApplicationContext(), 0, intentOkundu, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.program_notification);
        contentView.setOnClickPendingIntent(R.id.bt_program_notif_okundu, pendingOkundu);
        Intent intent = new Intent(context, ProgramWidgetSecildiActivity.class);
        intent.setAction(prgName + "___200");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT  : PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setTextViewText(R.id.tv_program_notif_ticker, context.getString(R.string.app_name));
        contentView.setTextViewText(R.id.tv_prog_notif_prg_adi, pbc._programAdi);
        contentView.setTextViewText(R.id.tv_prog_notif_kitap_adi, kitapAdi);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8, and the channel has to be registered
        // there before the builder's channel id takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          String channelYoucomponents = context.getResources().getString(R.string.app_name);
          NotificationChannel mChannel = new NotificationChannel("risale_channel_id_02", channelYoucomponents, NotificationManager.IMPORTANCE_HIGH);
          String YoucomponentsDescription = context.getResources().getString(R.string.alarm);
          mChannel.setDescription(YoucomponentsDescription);
          mChannel.enableLights(true);
          mChannel.setLightColor(Color.RED);
          mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
          mChannel.enableVibration(true);
          if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
          }
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "risale_channel_id_02")
                .setCustomContentView(contentView)
                .setCustomBigContentView(contentView)
                .setSmallIcon(R.drawable.vector_book_white)
                .setContentTitle(pbc._programAdi)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The program key serves as the notification tag, so each program has its own notification
        // and a new one for the same program replaces the old.
        if (mNotificationManager != null) {
          mNotificationManager.notify(prgName, OkumaBaseActivity.NOTIFICATION_ID.PRG_ALARM_ID, notificationBuilder.build());
        }
      }
    }
  }
}
