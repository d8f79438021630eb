// Stand-in for the Amazon Mobile Ads SDK class AdTargetingOptions: options passed to AdLayout.loadAd (none here).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
