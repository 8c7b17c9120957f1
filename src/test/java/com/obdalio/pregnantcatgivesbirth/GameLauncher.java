package com.obdalio.pregnantcatgivesbirth;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game as Android's launcher would, on a 480x800 screen, lets five seconds of game time
 * pass and prints each scene that comes on screen. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameLauncher {

	@Test
	public void start() {
		Player player = new Player();
		Scene shown = null;
		for (int frame = 0; frame <= 5 * 60; frame++) {
			Scene scene = player.activity.getEngine().getScene();
			if (scene != shown) {
				System.out.printf("%.2f s: %s%n", frame / 60.0, scene.getClass().getSimpleName());
				shown = scene;
			}
			player.play(1 / 60.0);
		}
	}
}
