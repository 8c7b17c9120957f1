/*
 * Checks that a tap at the main menu's top-apps point opens the app wall, read through its static
 * showing flag, which starts false.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.leadbolt.AppWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuTopAppsTest {

	@Test
	public void topAppsShowsTheAppWall() {
		Player player = Player.atMainMenu();
		assertFalse(AppWall.isShowing());
		player.tap(339, 760);
		assertTrue(AppWall.isShowing());
	}
}
