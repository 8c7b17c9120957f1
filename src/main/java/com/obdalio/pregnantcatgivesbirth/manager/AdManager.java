package com.obdalio.pregnantcatgivesbirth.manager;

import com.airpush.android.AirPush;
import com.chartboost.sdk.Chartboost;
import com.leadbolt.AppWall;

/**
 * Singleton through which the scenes ask for ads. Each method asks the matching ad SDK for one ad.
 */
public class AdManager {

	private static final AdManager instance = new AdManager();

	private AdManager() {
	}

	public static AdManager getSharedInstance() {
		return instance;
	}

	public void loadAirPushSmartWall() {
		AirPush.startSmartWallAd();
	}

	public void loadAirPushBanner() {
		AirPush.startBannerAd();
	}

	public void destroyAirPushBanner() {
		AirPush.destroyBannerAd();
	}

	public void loadChartboostInterstitial() {
		Chartboost.showInterstitial("Default");
	}

	public void loadLeadBoltAppWall() {
		AppWall.show();
	}
}
