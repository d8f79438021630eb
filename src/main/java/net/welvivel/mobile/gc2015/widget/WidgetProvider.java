/*
 * Draws the home screen widget for the event stored in Appdata as the widget event. Each draw
 * loads that event into the ListProviderParameter singleton and builds a RemoteViews with a list
 * backed by WidgetService, previous and next buttons, and the headline and detail texts. The
 * buttons send broadcasts back to this provider; onReceive shifts the shared round by one, redraws
 * every instance and tells their lists to reload. Since the round lives in the singleton, all
 * instances show the same round.
 */
package net.welvivel.mobile.gc2015.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {

    public static String NAME_ROUND = "NAME_ROUND";
    public static String NAME_EVENT_ID = "NAME_EVENT_ID";
    /**
     * Compared with the incoming intent's action in onReceive to tell the two buttons apart.
     */
    public String WIDGET_BUTTON_NEXT = "net.welvivel.mobile.gc2015.WIDGET_BUTTON_NEXT";
    public String WIDGET_BUTTON_PREVIOUS = "net.welvivel.mobile.gc2015.WIDGET_BUTTON_PREVIOUS";

    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds
    ) {

        int widgetCount = appWidgetIds.length;

        for (int i = 0; i < widgetCount; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews = updateWidgetListView(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intentUpdate = new Intent(context, getClass());
        intentUpdate.setAction(action);
        // Both buttons use request code 0, but their actions differ, so the two intents do not
        // compare equal and each button keeps its own PendingIntent instead of one overwriting the
        // other.
        return PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected RemoteViews updateWidgetListView(Context context, int appWidgetId) {

        //which layout to show on widget
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

        //RemoteViews Service needed to provide adapter for ListView
        ListProviderParameter.getInstance().loadData(context,
                Appdata.getInstance(context).getWidgetEventId());
        // The result is discarded; the call is needed for its side effects, setting the detail
        // read below and clamping selectedRound before the list factory reads it.
        ListProviderParameter.getInstance().getCurrentData();

        // The Uri built from this intent includes the widget id extra; plain extras are ignored
        // when intents are compared, so without it every widget would share one list adapter
        // binding.
        Intent svcIntent = new Intent(context, WidgetService.class);
        //passing app widget id to that RemoteViews Service
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //setting a unique Uri to the intent
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        //setting adapter to listview of the widget
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            remoteViews.setRemoteAdapter(
                    R.id.widget_result_list,
                    svcIntent);
        else
            //noinspection deprecation
            remoteViews.setRemoteAdapter(
                    appWidgetId,
                    R.id.widget_result_list,
                    svcIntent);
        //setting an empty view in case of no data
        remoteViews.setEmptyView(R.id.widget_result_list, R.id.empty_view);
        remoteViews.setOnClickPendingIntent(R.id.widget_previous, getPendingSelfIntent(context, WIDGET_BUTTON_PREVIOUS));
        remoteViews.setOnClickPendingIntent(R.id.widget_next, getPendingSelfIntent(context, WIDGET_BUTTON_NEXT));

        // The headline comes from loadData, the detail from the getCurrentData call above.
        remoteViews.setTextViewText(R.id.widget_event_name, ListProviderParameter.getInstance().getHeadline());
        remoteViews.setTextViewText(R.id.widget_event_group, ListProviderParameter.getInstance().getDetail());

        Intent startActivityIntent = new Intent(context, MainActivity.class);
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0,
                startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Each tap on a list row fires this PendingIntent, combined with any fill-in intent the
        // row sets, and opens MainActivity.
        remoteViews.setPendingIntentTemplate(R.id.widget_result_list, startActivityPendingIntent);

        return remoteViews;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceive(Context context, Intent intent) {
        // Same globals as in the configuration activity, set here too because the system can drive
        // the provider without that activity; every broadcast redraws, so they are set before any.
        Appdata.IS_PRO_VERSION = false;
        Appdata.APP_FOR_EVENT = "GC";
        Appdata.APP_EVENT_ID = 9;
        Appdata.IS_UPDATABLE = false;
        Appdata.IS_LEAGUE = false;
        Appdata.DEFAULT_PREFIX = "parser_v2_";

        super.onReceive(context, intent);

        // Next may push the round past the last section; the redraw below clamps it to the final
        // when one exists.
        if (WIDGET_BUTTON_NEXT.equals(intent.getAction()) ) {
            ListProviderParameter.getInstance().setSelectedRound(ListProviderParameter.getInstance().getSelectedRound() + 1);
        }
        if (WIDGET_BUTTON_PREVIOUS.equals(intent.getAction()) ) {
            // Previous may make the round -1; getCurrentData in the redraw below resets it to 0.
            ListProviderParameter.getInstance().setSelectedRound(ListProviderParameter.getInstance().getSelectedRound() - 1);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, WidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
        //refresh the widget
        for (int appWidgetId : appWidgetIds) {
            // Every broadcast, including the standard ones super.onReceive already handled,
            // redraws all instances of this provider.
            appWidgetManager.updateAppWidget(appWidgetId, updateWidgetListView(context, appWidgetId));
        }
        // Makes each list's factory reload its rows so they match the new round.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_result_list);
    }
}
