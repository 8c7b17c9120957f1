/*
 * Runs the germ game that examining the mother opens. The player loses five lives on non-scoring
 * germs, checks the game-over screen and retries. Then twenty points win the game, which closes
 * the child scene, brings the music back and stops the countdown. tapGerm drives every step: it
 * waits frame by frame for a germ of the wanted kinds to come into view, taps its centre, and
 * waits until the score or the lives change.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GermGameTest {
	/**
	 * A tap on these germ kinds adds a point; a tap on any of OTHERS costs a life, and both loops
	 * below depend on that split.
	 */
	private static final String[] SCORING = { "21", "22" };
	private static final String[] OTHERS = { "11", "12", "31", "32", "41", "42" };

	private Player player;
	private Object game;

	@Test
	public void fiveLivesLostIsGameOverRetryStartsAgainAndTwentyPointsWin() {
		player = Player.inLabour();
		Scene labour = SceneManager.currentScene;
		player.examineMother();
		game = Player.field(SceneManager.getSharedInstance(), "antSmasherScene");
		assertFalse(Player.<Sprite>field(game, "startButtonSprite").isVisible());
		player.play(3);
		player.tap(240, 303);
		// Starting the game mutes the background music; the win later brings the volume back to 1.
		assertEquals(0, SoundsManager.getSharedInstance().backgroundMusic.getVolume(), 0);
		assertEquals(game, Player.<Sprite>field(game, "scoopSprite").getParent());
		assertEquals(game, Player.<Sprite>field(game, "eyesSprite").getParent());

		// Each tap on a non-scoring germ costs one life, so five taps reach game over.
		for (int lost = 1; lost <= 5; lost++) {
			tapGerm(OTHERS, SCORING);
		}
		Player.waitFor(() -> Player.<Sprite>field(game, "gameOverSprite").isVisible());
		assertTrue(Player.<Sprite>field(game, "retryButtonSprite").isVisible());
		assertFalse(Player.<Text>field(game, "timeText").isVisible());

		player.play(1.5);
		// This taps Retry; the wait then holds until the lives text reads 5 again.
		player.tap(240, 640);
		Player.waitFor(() -> "5".equals(Player.<Text>field(game, "livesText").getText().toString()));
		assertEquals("5", Player.<Text>field(game, "livesText").getText().toString());
		assertEquals("0", Player.<Text>field(game, "scoreText").getText().toString());
		assertFalse(Player.<Sprite>field(game, "gameOverSprite").isVisible());

		// Passing 11 and 12 as "before" skips any scoring germ drawn over one of them, where a tap
		// could hit the wrong germ.
		for (int points = 1; points <= 20; points++) {
			tapGerm(SCORING, new String[] { "11", "12" });
		}
		// The twentieth point closes the germ game, so the labour scene has no child scene any
		// more.
		Player.waitFor(() -> !labour.hasChildScene());
		assertFalse(labour.hasChildScene());
		assertEquals(1, SoundsManager.getSharedInstance().backgroundMusic.getVolume(), 0);

		// The countdown of the finished game stops.
		player.play(0.1);
		Text timeText = Player.field(game, "timeText");
		String timeLeft = timeText.getText().toString();
		// This wait is expected to run out, and the assert then shows the countdown text never
		// changed.
		Player.waitFor(() -> !timeLeft.equals(timeText.getText().toString()));
		assertEquals(timeLeft, timeText.getText().toString());
	}

	/**
	 * Waits for a germ of the given kinds to fall into sight where no germ registered before it
	 * lies, taps it, and waits for the score or the lives to change.
	 */
	private void tapGerm(String[] germs, String[] before) {
		// 1200 frames at 1/60 s give the germs twenty seconds to come into sight before the helper
		// fails.
		for (int frame = 0; frame < 1200; frame++) {
			for (String germ : germs) {
				Sprite sprite = Player.field(game, "germ" + germ + "Sprite");
				float x = sprite.getX() + sprite.getWidth() / 2;
				float y = sprite.getY() + sprite.getHeight() / 2;
				// The centre must sit inside the screen, 20 px from the top and bottom edges and
				// left of x 475, so that the tap lands on the germ.
				if (y > 20 && y < 780 && x < 475 && !Player.germAt(game, x, y, before)) {
					int score = Player.field(game, "score");
					int lives = Player.field(game, "lives");
					// Sprite positions are in screen pixels, but tap takes design units, so the
					// centre is divided by the scale factors.
					player.tap(x / player.activity.SPRITE_X_SCALE_FACTOR, y / player.activity.SPRITE_Y_SCALE_FACTOR);
					// The last life lost ends the round, which then sets 6 lives.
					Player.waitFor(() -> (score != Player.<Integer>field(game, "score") || lives != Player.<Integer>field(game, "lives"))
							&& Player.<Integer>field(game, "lives") != 0);
					// Half a second lets the tapped germ's reaction play out before the next germ
					// is looked for.
					player.play(0.5);
					return;
				}
			}
			player.play(1 / 60.0);
		}
		throw new AssertionError("no germ came into sight");
	}
}
