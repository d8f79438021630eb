// Stand-in for the Google Analytics SDK class GoogleAnalytics: hands out trackers that keep their hits locally.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	boolean dryRun;

	GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	/** The tracker configuration resource is not read. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
