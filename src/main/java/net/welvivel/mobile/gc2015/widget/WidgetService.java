/*
 * Hands each widget list a ListProvider built with the application context and the intent
 * WidgetProvider sets as the list's remote adapter.
 */
package net.welvivel.mobile.gc2015.widget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

/**
 * Retrieving the data for the Widget
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetService extends RemoteViewsService{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListProvider(this.getApplicationContext(), intent);
    }
}
