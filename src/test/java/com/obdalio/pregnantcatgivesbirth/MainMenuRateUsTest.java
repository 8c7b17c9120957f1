/*
 * Checks the main menu's rate-us tap. It first starts a market link. Then activity checks are
 * turned on and only a browser resolves the web-store link, and the same tap starts that web link
 * instead.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuRateUsTest {

	@Test
	public void rateUsOpensTheStoreOrElseTheWebStore() {
		Player player = Player.atMainMenu();
		player.tap(84, 675);
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.pregnantcatgivesbirth&hl=en", intent.getDataString());

		// With no store app, only a browser can open it.
		shadowOf(player.activity.getApplication()).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=com.example.pregnantcatgivesbirth&hl=en";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// The browser is registered only for the exact web-store intent. The market intent
		// therefore still resolves to nothing, and the second tap passes only if the game falls
		// back to the web link.
		shadowOf(player.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		player.tap(84, 675);
		assertEquals(web, shadowOf(player.activity).getNextStartedActivity().getDataString());
	}
}
