package com.ralvinor.okumaeng;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Adapter service of the list in ProgramVecizeWidget: one row per program.
 */
public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each bound widget gets its own factory on the application context.
        return (new ProgramListWidgetProvider(this.getApplicationContext(), intent));
    }
}
