// Stand-in for the Amazon Mobile Ads SDK class AdLayout: an empty banner view; loading serves no ad.
package com.amazon.device.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
	final AdSize adSize;
	AdListener listener;

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
		this.adSize = adSize;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/** No ad can be had, so nothing is shown and no callback comes. */
	public void loadAd(AdTargetingOptions options) {
	}

	public void destroy() {
	}
}
