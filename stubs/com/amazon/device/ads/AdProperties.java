// Stand-in for the Amazon Mobile Ads SDK class AdProperties: details of a loaded ad (none here).
package com.amazon.device.ads;

public class AdProperties {
}
