package com.airpush.android;

/**
 * Stand-in for the AirPush ad SDK: an ad service that is not rebuilt here. It shows nothing; it
 * only keeps whether its banner is showing.
 */
public class AirPush {
	private static boolean sBannerShowing;

	public static void startSmartWallAd() {
	}

	public static void startBannerAd() {
		sBannerShowing = true;
	}

	public static void destroyBannerAd() {
		sBannerShowing = false;
	}

	public static boolean isBannerShowing() {
		return sBannerShowing;
	}
}
