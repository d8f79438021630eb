// Stand-in for the Google Analytics SDK class Tracker: sends nothing, keeps the screen name of every hit it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	/** Screen names of the hits sent, oldest first. */
	public final List<String> sentScreenNames = new ArrayList<String>();
	String screenName;
	boolean advertisingIdCollection;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		sentScreenNames.add(screenName);
	}
}
