package com.ralvinor.okumaeng;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Home-screen widget that stacks the checked quotes of "WidgetPrefs". Its items come from
 * StackWidgetService (StackRemoteViewsFactory); a tap on an item opens WidgetDuzenleActivity at
 * that quote.
 */
public class StackWidgetProvider extends AppWidgetProvider {

    // yığında seçilen vecize için düzenleme ekranını açacak
    public static final String STACK_SEC_ACTION = "com.example.android.stackwidget.SEC_ACTION";
    // StackRemoteViewsFactory'nin fill-in intent'e koyduğu sıra
    public static final String EXTRA_ITEM = "com.example.android.stackwidget.EXTRA_ITEM";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent svcIntent = new Intent(context, StackWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Extras do not make intents differ, so the intent's own URI is put in its data to
            // give each widget its own adapter.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.stack_widget);
            rv.setRemoteAdapter(R.id.stack_view, svcIntent);
            rv.setEmptyView(R.id.stack_view, R.id.stack_empty_view);

            Intent secIntent = new Intent(context, StackWidgetProvider.class);
            secIntent.setAction(STACK_SEC_ACTION);
            secIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            secIntent.setData(Uri.parse(secIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // The items' fill-in intents add their position, so the template must be mutable from
            // Android 12 on.
            PendingIntent secPendingIntent = PendingIntent.getBroadcast(context, 0, secIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.stack_view, secPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(STACK_SEC_ACTION)) {
            // The position counts checked quotes only, as WidgetDuzenleActivity's
            // "stackSeciliSira" expects.
            Intent duzenleIntent = new Intent(context, WidgetDuzenleActivity.class);
            duzenleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            duzenleIntent.putExtra("stackSeciliSira", intent.getIntExtra(EXTRA_ITEM, 0));
            context.startActivity(duzenleIntent);
        }
        super.onReceive(context, intent);
    }
}
