package com.airpush.android;

/**
 * Stand-in for the AirPush ad SDK: an ad service that is not rebuilt here. It shows nothing; it
 * only keeps whether its smart wall and its banner are showing.
 */
public class AirPush {
	private static boolean sSmartWallShowing;
	private static boolean sBannerShowing;

	public static void startSmartWallAd() {
		sSmartWallShowing = true;
	}

	public static void startBannerAd() {
		sBannerShowing = true;
	}

	public static void destroyBannerAd() {
		sBannerShowing = false;
	}

	public static boolean isSmartWallShowing() {
		return sSmartWallShowing;
	}

	public static boolean isBannerShowing() {
		return sBannerShowing;
	}
}
