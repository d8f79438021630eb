// Stand-in for the Amazon Mobile Ads SDK type Ad: the ad handed to AdListener callbacks.
package com.amazon.device.ads;

public interface Ad {
}
