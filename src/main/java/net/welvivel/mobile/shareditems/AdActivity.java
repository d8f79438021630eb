/*
 * Base activity that sets up the layout, toolbar and analytics tracker and, unless IS_PRO is set,
 * a bottom banner ad plus an AdMob interstitial. The banner is an Amazon AdLayout when
 * DeviceTest.isKindleFire() is true and an AdMob AdView otherwise. The Amazon listener callbacks
 * swap the banner container's child between the two, falling back to AdMob when an Amazon load
 * fails. switchFragment places fragments in the main or detail container, records a screen view
 * and pushes a back stack entry, which onBackPressed pops before leaving. The lifecycle overrides
 * pause, resume and destroy whichever ad views onCreate created.
 */
package net.welvivel.mobile.shareditems;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import net.welvivel.mobile.shareditems.support.DebugTest;
import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.shareditems.support.SWLog;

/**
 * Implements AdListener so the Amazon banner reports its load results to onAdLoaded and
 * onAdFailedToLoad.
 */
public class AdActivity extends ActionBarActivity implements AdListener {

	/**
	 * This is the pro flag. When set, no ads are shown.
	 */
	protected static boolean IS_PRO = false;

	protected Toolbar mToolbar;

	/**
	 * Assigned only when IS_PRO is false, so it and the ad view fields below stay null in pro
	 * mode.
	 */
	protected ViewGroup adViewContainer;
	protected AdView admobAdView;
	protected InterstitialAd admobInterstitial;
	protected AdLayout amazonAdView;
	/**
	 * One request shared by every banner and interstitial load; the emulator and two fixed device
	 * IDs are registered as test devices, so they receive test ads.
	 */
	final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	                                                      .addTestDevice("63AC6E90CFF17287FCCEEA14F61F5A29")
	                                                      .addTestDevice("A296914C2A9244806D6973560429A72C")
	                                                      .build();

	/**
	 * True for large or xlarge screen layouts; it decides both the landscape lock and the banner
	 * size.
	 */
	protected boolean isExecutedOnTablet;
	/**
	 * True while the Amazon banner is the container's child; the listener callbacks check it so
	 * each swap adds a view only once.
	 */
	private boolean amazonAdEnabled;

	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 */
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}

	/**
	 * Cache filled lazily by getTracker, holding at most one tracker per TrackerName value.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (DeviceTest.isSamsung_4_2_2()) {
			setContentView(R.layout.main_samsung);
		} else {
			setContentView(R.layout.main);
		}

		mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
		// Must follow the lookup above; the menu from onCreateOptionsMenu is then shown in this
		// toolbar.
		setSupportActionBar(mToolbar);

		// Get tracker.

		Tracker t = getTracker(TrackerName.APP_TRACKER);

		t.enableAdvertisingIdCollection(true);

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size bucket; a large or
		// xlarge screen counts as a tablet, while normal or small counts as a phone.
		isExecutedOnTablet = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		if (isExecutedOnTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (!IS_PRO) {

			adViewContainer = (ViewGroup) findViewById(R.id.main_adlayout);

			// The app key is registered before any AdLayout is created below.
			AdRegistration.setAppKey(getString(R.string.amazon_ad_key));
			// Enable logging and testing when in debuggable mode
			if (DebugTest.isDebuggable(this)) {
				AdRegistration.enableTesting(true);
				AdRegistration.enableLogging(true);
			}

			admobAdView = new AdView(this);
			admobAdView.setAdUnitId(getResources().getString(R.string.admob_ad_unit_id_banner));

			// Density converts the dp sizes below to pixels; at density 2.0 the phone banner is
			// 640x100 px and the tablet banner is 180 px tall.
			float scale = getApplicationContext().getResources().getDisplayMetrics().density;

			FrameLayout.LayoutParams lp;

			// Tablets get a full-width, 90 dp tall slot with 600x90 and FULL_BANNER ads; phones
			// get a 320x50 dp slot.
			if (isExecutedOnTablet) {
				// Tablet
				lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (90 * scale), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				amazonAdView = new AdLayout(this, AdSize.SIZE_600x90);
				admobAdView.setAdSize(com.google.android.gms.ads.AdSize.FULL_BANNER);
			} else {
				// Phone
				lp = new FrameLayout.LayoutParams((int) (320 * scale), (int) (50 * scale), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				amazonAdView = new AdLayout(this, AdSize.SIZE_320x50);
				admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			}

			// Only the Amazon view gets these params; the AdMob view is added with the container's
			// default params.
			amazonAdView.setLayoutParams(lp);
			amazonAdView.setListener(this);

			admobInterstitial = new InterstitialAd(this);
			admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_ad_unit_id_interstitial));
			// The interstitial is loaded here so displayInterstitial can show it later, once
			// isLoaded reports true.
			admobInterstitial.loadAd(adRequest);

			// Devices where isKindleFire() is true start with the Amazon banner and set
			// amazonAdEnabled, so a failed load makes onAdFailedToLoad swap in AdMob; other
			// devices use AdMob alone.
			if (DeviceTest.isKindleFire()) {
				adViewContainer.addView(amazonAdView);
				amazonAdEnabled = true;
				amazonAdView.loadAd(new AdTargetingOptions());
				admobInterstitial.loadAd(adRequest);
			} else {
				adViewContainer.addView(admobAdView);
				admobAdView.loadAd(adRequest);
				admobInterstitial.loadAd(adRequest);
			}
		}

	}

	/**
	 * Null check covers a layout without the toolbar.
	 */
	public void setSubtitle(String subtitle) {
		if (mToolbar != null) {
			mToolbar.setSubtitle(subtitle);
		}
	}


	/**
	 * Uses the detail container only when inDetailIfPossible is set and the layout has one;
	 * otherwise it replaces the main container and hides any detail pane. Each call sends a screen
	 * view named after the fragment's simple class name and adds one back stack entry.
	 */
	public void switchFragment(Fragment newFragment, boolean inDetailIfPossible) {

		// Send a screen view.
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.setScreenName(newFragment.getClass().getSimpleName());
		t.send(new HitBuilders.AppViewBuilder().build());

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();


		View detailView = findViewById(R.id.fragment_container_detail);

		if (!inDetailIfPossible && detailView != null) {
			detailView.setVisibility(View.GONE);
		}

		if (inDetailIfPossible && detailView != null) {
			detailView.setVisibility(View.VISIBLE);
			transaction.replace(R.id.fragment_container_detail, newFragment);
		} else {
			transaction.replace(R.id.fragment_container, newFragment);
		}

		// Add the transaction to the back stack so the user can navigate back
		transaction.addToBackStack(null);

		// Commit the transaction
		transaction.commit();
	}

	@Override
	public void onPause() {
		// Null checks are needed because no ad views exist when IS_PRO is set.
		if (admobAdView != null) {
			admobAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (admobAdView != null) {
			admobAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (admobAdView != null) {
			admobAdView.destroy();
		}
		if (amazonAdView != null) {
			amazonAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Does nothing unless an interstitial has finished loading, the app is not pro and
	 * isKindleFire() is false.
	 */
	public void displayInterstitial() {
		if (admobInterstitial != null && admobInterstitial.isLoaded() && !IS_PRO && !DeviceTest.isKindleFire()) {
			admobInterstitial.show();
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the options menu for the new configuration.
		invalidateOptionsMenu();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The share item opens a chooser for getDefaultIntent; other items go to the superclass.
		if (item.getItemId() == R.id.menu_share) {
			startActivity(Intent.createChooser(getDefaultIntent(), getString(R.string.share_destination)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Builds a plain-text ACTION_SEND intent with the app name as title and recommendation text,
	 * choosing the text by isKindleFire(); it is protected so subclasses can override it.
	 */
	protected Intent getDefaultIntent() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
		if (DeviceTest.isKindleFire()) {
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.default_intent_recommend_amazon));
		} else {
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.default_intent_recommend));
		}
		sendIntent.setType("text/plain");
		return sendIntent;
	}


	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		// Each switchFragment entry is popped one at a time before the activity itself handles
		// back.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
		// On isKindleFire() devices the flag is already true after onCreate, so this branch only
		// runs after onAdFailedToLoad has cleared it and the Amazon banner loads again.
		if (!amazonAdEnabled && DeviceTest.isKindleFire()) {
			amazonAdEnabled = true;
			adViewContainer.removeView(admobAdView);
			adViewContainer.addView(amazonAdView);
		}
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError adError) {
		// When the Amazon banner is showing, it is replaced by the AdMob banner, which then loads;
		// the flag keeps repeated failures from adding AdMob twice.
		SWLog.e("onAdFailedToLoad" + adError.getMessage());
		if (amazonAdEnabled) {
			amazonAdEnabled = false;
			adViewContainer.removeView(amazonAdView);
			adViewContainer.addView(admobAdView);
			admobAdView.loadAd(adRequest);
		}
	}

	/**
	 * Left empty; AdListener requires these callbacks.
	 */
	@Override
	public void onAdExpanded(Ad ad) {
	}

	@Override
	public void onAdCollapsed(Ad ad) {
	}

	@Override
	public void onAdDismissed(Ad ad) {

	}

	// Returns the tracker.
	synchronized Tracker getTracker(TrackerName trackerId) {

		// Creates each tracker on first request, setting dry run in debuggable builds so hits are
		// not sent. APP_TRACKER is configured from R.xml.analytics and any other value from
		// R.xml.global_tracker.
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			if (DebugTest.isDebuggable(this)) {
				analytics.setDryRun(true);
			}
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(R.xml.analytics);
			} else {
				t = analytics.newTracker(R.xml.global_tracker);
			}
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

}
