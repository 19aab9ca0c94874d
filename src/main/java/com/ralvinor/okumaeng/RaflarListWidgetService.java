/*
 * Hands the shelf widget's list a new RaflarListWidgetProvider built from the application context
 * and the request's intent.
 */
package com.ralvinor.okumaeng;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class RaflarListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new RaflarListWidgetProvider(this.getApplicationContext(), intent));
    }
}
