/*
 * Background job that marks the list data of every ProgramVecizeWidget as changed, so each one
 * reloads lv_program_widget. It then asks ProgramVecizeWidget to schedule its next update alarm
 * and always reports success.
 */
package com.ralvinor.okumaeng;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WidgetWorkerGunlukProgramDegistir extends Worker {
    Context context;

    public WidgetWorkerGunlukProgramDegistir(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
    }

    @NonNull
    @Override
    public Result doWork() {

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, ProgramVecizeWidget.class));
        widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_program_widget);
        ProgramVecizeWidget.programWidgetUpdateAlarmKur(context);

        return Result.success();
    }
}
