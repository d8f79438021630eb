// Stand-in for the Google Mobile Ads SDK class AdSize: the two banner sizes the activities ask for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();

	AdSize() {
	}
}
