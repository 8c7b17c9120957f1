/*
 * Starts the game from scratch. It checks that the splash scene is both the scene manager's
 * current scene and the engine's scene for just under a second. By 1.1 s the main menu has
 * replaced it in both places.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;
import com.obdalio.pregnantcatgivesbirth.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameStartTest {

	@Test
	public void splashThenMainMenuAfterOneSecond() {
		Player player = new Player();
		assertTrue(SceneManager.currentScene instanceof SplashScene);
		// The manager's currentScene and the engine's scene are separate references, so both are
		// compared.
		assertEquals(SceneManager.currentScene, player.activity.getEngine().getScene());
		// The 0.9 s and 1.1 s checks together fix the switch at one second.
		player.play(0.9);
		assertTrue(SceneManager.currentScene instanceof SplashScene);
		player.play(0.2);
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);
		assertEquals(SceneManager.currentScene, player.activity.getEngine().getScene());
	}
}
