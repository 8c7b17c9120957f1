package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost ad SDK: an ad service that is not rebuilt here. It shows nothing;
 * it only keeps whether an interstitial is showing, which Back closes.
 */
public class Chartboost {
	private static boolean sInterstitialShowing;

	public static void showInterstitial(String pLocation) {
		sInterstitialShowing = true;
	}

	public static boolean isAnyViewVisible() {
		return sInterstitialShowing;
	}

	/**
	 * Closes a showing interstitial and returns true; returns false when none is showing.
	 */
	public static boolean onBackPressed() {
		boolean closed = sInterstitialShowing;
		sInterstitialShowing = false;
		return closed;
	}
}
