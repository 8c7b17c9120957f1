/*
 * Taps Play on the main menu and checks that the bedroom becomes the current scene.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BedRoomScene;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuPlayTest {

	@Test
	public void playShowsTheBedRoom() {
		Player player = Player.atMainMenu();
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);
		// No play() comes between the tap and the check, so the scene switch has to happen within
		// the tap itself.
		player.tap(240, 738);
		assertTrue(SceneManager.currentScene instanceof BedRoomScene);
	}
}
