// Stand-in for the Amazon Mobile Ads SDK class AdSize: the two banner sizes the activities ask for.
package com.amazon.device.ads;

public class AdSize {
	public static final AdSize SIZE_320x50 = new AdSize();
	public static final AdSize SIZE_600x90 = new AdSize();

	AdSize() {
	}
}
