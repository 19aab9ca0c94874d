package com.ralvinor.okumaeng;


public class ListWidgetService extends android.widget.RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(android.content.Intent intent) {
        return null;
    }
}
