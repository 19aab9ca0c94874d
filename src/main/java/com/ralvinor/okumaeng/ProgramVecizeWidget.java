/*
 * Home-screen widget provider that fills a list through ListWidgetService, turns item taps into an
 * activity launch and schedules a refresh job. onUpdate builds the views for each widget id and
 * then schedules the WorkManager job. Taps come back as SEC_ACTION broadcasts to onReceive, which
 * starts ProgramWidgetSecildiActivity with the item number and program name.
 */
package com.ralvinor.okumaeng;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ProgramVecizeWidget extends AppWidgetProvider {

    public static final String SEC_ACTION = "com.example.android.program_widget.SEC_ACTION";
    public static final String EXTRA_ITEM = "com.example.android.program_widget.EXTRA_ITEM";
    public static final String EXTRA_PROGRAM_ADI = "com.example.android.program_widget.PROGRAM_ADI";
    public static final String EXTRA_ITEM_ELEMAN_NO = "com.example.android.program_widget.ELEMAN_NO";

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Log.d("prg_wid", "ON:uPDATE");
        for (int appWidgetId : appWidgetIds) {
            RemoteViews rv = updateWidgetListView(context,appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        // Rescheduling on every update is harmless because the unique work uses REPLACE, which
        // keeps only one pending request.
        programWidgetUpdateAlarmKur(context);
    }


    /**
     * Builds the views for one widget. The list rows come from ListWidgetService through an intent
     * that carries the widget id in its data URI, because intent equality ignores extras and
     * widgets would otherwise share one adapter.
     */
    private RemoteViews updateWidgetListView(Context context, int appWidgetId) {
        Log.d("aaa","updateWidgetListView");
        //which layout to show on widget:
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.program_widget);

        //RemoteViews Service needed to provide adapter for ListView:
        Intent svcIntent = new Intent(context, ListWidgetService.class);
        //passing app widget id to that RemoteViews Service:
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //setting a unique Uri to the intent
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // setting adapter to listview of the widget
        remoteViews.setRemoteAdapter(R.id.lv_program_widget,svcIntent);
        remoteViews.setEmptyView(R.id.lv_program_widget,R.id.tv_prg_widget_bos ); // Liste boşken gösterilen görünüm.
        //buradan itibaren tıklama olayına adapte ediyoruz.

        //template to handle the click listener for each item
        Intent clickIntent = new Intent(context, ProgramVecizeWidget.class);
        clickIntent.setAction(SEC_ACTION);
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // As with the service intent, putting the widget id into the data URI gives each widget
        // its own PendingIntent even though every request code is 0.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // From Android S a PendingIntent must declare its mutability; this one is mutable because
        // each row's fill-in intent is merged into the template on tap.
        PendingIntent clickPI = PendingIntent
                .getBroadcast(context, 0,
                        clickIntent,
                        Build.VERSION.SDK_INT<Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT:  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(R.id.lv_program_widget, clickPI);
        return remoteViews;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        String action = intent.getAction();
        Log.d("prg_wid", "onreceive. Action:"+action);
        if (action!= null) {

            if (action.equals(SEC_ACTION)) { //listview'de herhangi bir seçim yapıldığında
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                // Missing extras give actionNo -1 and a null programAdi, and both reach the
                // activity unchanged.
                int actionNo = intent.getIntExtra(EXTRA_ITEM_ELEMAN_NO, -1);
                String programAdi = intent.getStringExtra(EXTRA_PROGRAM_ADI);

                Intent Intent = new Intent(context, ProgramWidgetSecildiActivity.class);
                // A broadcast receiver has no activity task of its own, so launching from its
                // context needs FLAG_ACTIVITY_NEW_TASK.
                Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent.putExtra("prgName", programAdi);
                Intent.putExtra("actionNo", actionNo);

                context.startActivity(Intent);

            }
        }
        // super.onReceive runs for every action, so standard widget broadcasts still reach
        // onUpdate and onDeleted.
        super.onReceive(context, intent);
    }

    /**
     * Schedules WidgetWorkerGunlukProgramDegistir for 00:01 of the next day. The delay is that
     * time minus now, e.g. 22:30:00 gives 1 h 31 min, or 5,460,000 ms, which is also passed to the
     * worker as "milisec". The unique name with REPLACE drops any earlier pending request.
     */
    public static void programWidgetUpdateAlarmKur(Context c) {
        Calendar alarmBasladi = Calendar.getInstance();
        Calendar gunBasladi = Calendar.getInstance(); // ertesi günün 00:01'ine ayarlanıyor.
        // Adding the day before setting the time keeps the target in the future even when now
        // falls between 00:00 and 00:01.
        gunBasladi.add(Calendar.DAY_OF_YEAR, +1);
        gunBasladi.set(Calendar.HOUR_OF_DAY, 0);
        gunBasladi.set(Calendar.MINUTE, 1);
        gunBasladi.set(Calendar.SECOND, 0);
        long firstMillis=gunBasladi.getTimeInMillis()-alarmBasladi.getTimeInMillis();
        Data.Builder data=new Data.Builder();
        data.putLong("milisec",firstMillis);

        OneTimeWorkRequest programVecizeWorker =new OneTimeWorkRequest.Builder(WidgetWorkerGunlukProgramDegistir.class)
                .setInputData(data.build())
                .setInitialDelay(firstMillis,TimeUnit.MILLISECONDS)
                .addTag("program_vecize_worker").build();

        WorkManager.getInstance(c).beginUniqueWork("program_vecize_worker", ExistingWorkPolicy.REPLACE, programVecizeWorker).enqueue();
    }
}
