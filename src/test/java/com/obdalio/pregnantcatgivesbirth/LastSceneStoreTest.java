/*
 * Feeds the kitten, then taps Rate us and More games on the last scene. It checks that each tap
 * starts an activity with the expected store address: the app's market page for the first and the
 * developer page for the second.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LastSceneStoreTest {

	@Test
	public void rateUsAndMoreGamesOpenTheStorePagesOfTheMenu() {
		Player player = Player.atLastScene();
		player.feedKitten();
		player.tap(72, 306);
		// getNextStartedActivity returns the started intents in order, so each check sees only the
		// intent its own tap started.
		assertEquals("market://details?id=com.example.pregnantcatgivesbirth&hl=en", shadowOf(player.activity).getNextStartedActivity().getDataString());
		player.tap(53, 390);
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en", shadowOf(player.activity).getNextStartedActivity().getDataString());
	}
}
