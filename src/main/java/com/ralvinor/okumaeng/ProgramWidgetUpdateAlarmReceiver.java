/*
 * On any non-null broadcast, tells every ProgramVecizeWidget instance that the data behind its
 * lv_program_widget collection view has changed, so each widget reloads that list.
 */
package com.ralvinor.okumaeng;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ProgramWidgetUpdateAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName CN = new ComponentName(context, ProgramVecizeWidget.class);
            int[] widgetIDs = appWidgetManager.getAppWidgetIds(CN);
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetIDs, R.id.lv_program_widget);
        }
    }
}
