// Stand-in for the Amazon Mobile Ads SDK class AdRegistration: app key and debug switches, which change nothing here.
package com.amazon.device.ads;

public class AdRegistration {
	public static void setAppKey(String key) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void enableLogging(boolean enable) {
	}
}
