package net.welvivel.mobile.gc2015.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.shareditems.support.DebugTest;
import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.shareditems.support.SWLog;
import net.welvivel.mobile.soccer.data.Appdata;

/**
 * The configuration screen for the {@link WidgetProvider WidgetProvider} AppWidget.
 */
public class WidgetConfigurationActivity extends ActionBarActivity implements AdListener {

    /**
     * One request is reused both for the first AdMob load and for the fallback after an Amazon
     * failure. The listed devices receive test ads.
     */
    final AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("636857D4AF16695E88537BA5BEA5CE69")
            .addTestDevice("A27327363B5459F3DA7E6625B249000C")
    .build();

    private int mAppWidgetId;
    private static boolean IS_PRO = false;
    protected AdLayout amazonAdView;
    protected AdView admobAdView;
    private boolean amazonAdEnabled;
    protected ViewGroup adViewContainer;
    protected boolean isExecutedOnTablet;
    protected Toolbar mToolbar;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {

        // Set before super.onCreate so that the fragment and Appdata see this app's event setup.
        // WidgetProvider.onReceive sets identical values; keep both in sync.
        Appdata.IS_PRO_VERSION = false;
        Appdata.APP_FOR_EVENT = "GC";
        Appdata.APP_EVENT_ID = 9;
        Appdata.IS_UPDATABLE = false;
        Appdata.IS_LEAGUE = false;
        Appdata.DEFAULT_PREFIX = "parser_v2_";

        super.onCreate(bundle);

        setContentView(R.layout.widget_configuration_activity);

        mToolbar = (Toolbar) findViewById(R.id.widget_configuration_toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setSubtitle(getString(R.string.widget_configuration_activity_subtitle));

        //intent to start this activity
        Intent intent = getIntent();

        //searching for the widget
        Bundle extras = intent.getExtras();
        // Without extras, mAppWidgetId stays 0 and no result is set.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

            // Set the result to CANCELED.  This will cause the widget host to cancel out of the widget placement if they press the back button.
            setResult(RESULT_CANCELED, resultValue);
        }

        // Obtain the shared Tracker instance.
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);

        // ad banner implementation
        isExecutedOnTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Large and xlarge screens are locked to landscape.
        if (isExecutedOnTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // IS_PRO is private, false and never changed here, so the ad block always runs.
        if (!IS_PRO) {
            adViewContainer = (ViewGroup)findViewById(R.id.widget_configuration_adlayout);

            // Amazon ad initialization
            AdRegistration.setAppKey(getString(R.string.amazon_ad_key));
            if (DebugTest.isDebuggable(this)) {
                AdRegistration.enableTesting(true);
                AdRegistration.enableLogging(true);
            }
            // Admob ad initialization
            admobAdView = new AdView(this);
            admobAdView.setAdUnitId(getResources().getString(R.string.admob_ad_unit_id_banner));
            // Converts dp to pixels. At density 2.0 the phone banner is 640x100 px and the tablet
            // banner is 180 px high.
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams lpAdDefault;
            if (isExecutedOnTablet) {
                lpAdDefault = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(90f * scale),
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // Sizes are paired so both networks fill the same slot: 600x90 and FULL_BANNER on
                // tablets, 320x50 and BANNER on phones.
                amazonAdView = new AdLayout(this, com.amazon.device.ads.AdSize.SIZE_600x90);
                admobAdView.setAdSize(com.google.android.gms.ads.AdSize.FULL_BANNER);
            } else {
                lpAdDefault = new FrameLayout.LayoutParams((int)(320f * scale), (int)(50f * scale), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                amazonAdView = new AdLayout(this, com.amazon.device.ads.AdSize.SIZE_320x50);
                admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            }
            // Only the Amazon view gets explicit layout params; the AdMob view uses the
            // container's defaults.
            amazonAdView.setLayoutParams(lpAdDefault);
            amazonAdView.setListener(this);

            // When DeviceTest.isKindleFire() is true, only the Amazon ad is loaded first;
            // everywhere else only AdMob is used.
            if (DeviceTest.isKindleFire()) {
                adViewContainer.addView(amazonAdView);
                amazonAdEnabled = true;
                amazonAdView.loadAd(new AdTargetingOptions());
            } else {
                adViewContainer.addView(admobAdView);
                admobAdView.loadAd(adRequest);
            }
        }

        // Get the actual Fragment manager for your activity
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Start a new Fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //init Fragment and use fragment_container to place it
        fragmentTransaction.add(R.id.widget_configuration_fragment_container,
                WidgetConfigurationFragment.newInstance(Appdata.APP_FOR_EVENT));
        // Commit the transaction
        fragmentTransaction.commit();
    }

    /**
     * Called by the fragment after an event is picked. The host sends no first update when a
     * configuration activity is declared, so the widget is drawn here before OK is returned.
     */
    public void returnWithResult() {

        WidgetProvider widgetProvider = new WidgetProvider();
        widgetProvider.onUpdate(this, AppWidgetManager.getInstance(this), new int[]{mAppWidgetId});

        // Make sure we pass back the original appWidgetId
        Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        // Amazon listener callback: swaps the Amazon view in if it loaded while it was not
        // enabled.
        if ( !amazonAdEnabled && DeviceTest.isKindleFire() ) {
            amazonAdEnabled = true;
            adViewContainer.removeView(admobAdView);
            adViewContainer.addView(amazonAdView);
        }
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        // Implement as desired
    }

    @Override
    public void onAdDismissed(Ad ad) {
        // Implement as desired
    }

    @Override
    public void onAdExpanded(Ad ad) {
        // Implement as desired
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        SWLog.e("onAdFailedToLoad"+error.getMessage());
        // Falls back to AdMob only once. amazonAdEnabled is false afterwards, so repeated failures
        // do not add views again.
        if ( amazonAdEnabled ) {
            amazonAdEnabled = false;
            adViewContainer.removeView(amazonAdView);
            adViewContainer.addView(admobAdView);
            admobAdView.loadAd(adRequest);
        }
    }

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     *
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
    }

    /**
     * Creates one tracker per name on first use and caches it for this activity. Debuggable builds
     * use dry run, so no hits are sent.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (DebugTest.isDebuggable(this)) {
                analytics.setDryRun(true);
            }
            Tracker tracker = null;
            if ( trackerId == TrackerName.APP_TRACKER )
                tracker = analytics.newTracker(R.xml.analytics);
            else
                tracker = analytics.newTracker(R.xml.global_tracker);

            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
