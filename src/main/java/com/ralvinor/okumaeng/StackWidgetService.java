/*
 * Hands each widget view request a StackRemoteViewsFactory built from the application context and
 * the request's intent.
 */
package com.ralvinor.okumaeng;

import android.content.Intent;
import android.widget.RemoteViewsService;

/** Serves the items of StackWidgetProvider's R.id.stack_view. */
public class StackWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
