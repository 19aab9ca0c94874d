/*
 * Drives the shelf home-screen widget. For each widget id, onUpdate builds a RemoteViews whose
 * list is fed by RaflarListWidgetService. All item taps in that list go through one broadcast
 * template that targets this provider with RAFLAR_SEC_ACTION. onReceive catches that broadcast and
 * reads the book name that the tapped row filled in under RAFLAR_KITAP_KNAME. It then starts
 * SplashActivity in a new task with that name as raflarActionKname.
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

public class RaflarWidget extends AppWidgetProvider {

    // aktarılacak kitabın adı
    public static final String RAFLAR_KITAP_KNAME = "com.example.android.raflar_widget.KITAP_KNAME";
    // rafta seçilen kitap için uygulamayı açacak
    public static final String RAFLAR_SEC_ACTION = "com.example.android.raflar_widget.SEC_ACTION";


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context,appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("aaa","raflar  onUpdate");
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = updateRaflarWidgetListView(context,appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    private RemoteViews updateRaflarWidgetListView(Context context, int appWidgetId) {
        Log.d("aaa","updateRaflarWidgetListView");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.raflar_widget);
        Intent svcIntent = new Intent(context, RaflarListWidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so putting the intent's own URI in its data makes each
        // widget id's service intent distinct and keeps the system from sharing one adapter
        // between widgets.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        remoteViews.setRemoteAdapter(R.id.lv_raflar_widget, svcIntent);

        Intent clickIntentTemplate = new Intent(context, RaflarWidget.class);
        clickIntentTemplate.setAction(RaflarWidget.RAFLAR_SEC_ACTION);
        clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The template is made unique per widget id the same way; with request code 0 shared,
        // FLAG_UPDATE_CURRENT could otherwise overwrite one widget's template with another's.
        clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        // From Android 12 a mutability flag is required, and the template must be mutable so each
        // row's fill-in extras can be merged into it.
        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.lv_raflar_widget, clickPendingIntentTemplate);

        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);

        String action = intent.getAction();
        if (action != null) {
            if (action.equals(RaflarWidget.RAFLAR_SEC_ACTION)) {
                String selectedKitapK = intent.getStringExtra(RAFLAR_KITAP_KNAME);
                Intent sabitRaftenIntent = new Intent(context,SplashActivity.class);
                // The new-task flag is required because the activity is started from a receiver
                // context, not from an activity.
                sabitRaftenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sabitRaftenIntent.putExtra("raflarActionKname",selectedKitapK);
                context.startActivity(sabitRaftenIntent);
            }
        }
        // super.onReceive dispatches the standard widget broadcasts to onUpdate and onDeleted, so
        // the custom branch must not return before it.
        super.onReceive(context, intent);
    }
}
