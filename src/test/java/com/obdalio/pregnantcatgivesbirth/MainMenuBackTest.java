/*
 * Checks that on the main menu the first Back closes the interstitial ad that is showing. A second
 * Back leaves the menu in place and does not finish the activity.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuBackTest {

	@Test
	public void backClosesTheInterstitialThenLeavesTheMenuAsItIs() {
		Player player = Player.atMainMenu();
		assertTrue(Chartboost.isAnyViewVisible());
		// GameActivity sends Back to the current scene's onBackKeyPressed instead of the default
		// handling.
		player.back();
		assertFalse(Chartboost.isAnyViewVisible());
		player.back();
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);
		// A false isFinishing shows the key was consumed and did not close the activity.
		assertFalse(player.activity.isFinishing());
	}
}
