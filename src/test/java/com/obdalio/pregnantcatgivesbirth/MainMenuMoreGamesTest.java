/*
 * Taps More games on the main menu and checks that it starts a view intent for the developer's
 * store page.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuMoreGamesTest {

	@Test
	public void moreGamesOpensTheDeveloperPage() {
		Player player = Player.atMainMenu();
		player.tap(424, 762);
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		// With ACTION_VIEW and the page as its data, the system chooses which app opens it.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en", intent.getDataString());
	}
}
