package com.leadbolt;

/**
 * Stand-in for the LeadBolt ad SDK's app wall: an ad service that is not rebuilt here. It shows
 * nothing; it only keeps whether the app wall is showing.
 */
public class AppWall {
	private static boolean sShowing;

	public static void show() {
		sShowing = true;
	}

	public static boolean isShowing() {
		return sShowing;
	}
}
