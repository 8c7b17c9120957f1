/*
 * Walks through the last scene. Dragging the kitten onto the shelf swaps the cat sprites, shows
 * the hand and the bottle, and sends the balloons up once. The bottle, dragged to the kitten,
 * glides, tilts, plays to its last tile and hides. Home then appears, and a tap on it returns to
 * the main menu and takes the ad banner down.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.airpush.android.AirPush;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.LastScene;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LastSceneTest {

	@Test
	public void feedTheKittenThenGoHome() {
		Player player = Player.atLastScene();
		Scene last = SceneManager.currentScene;
		assertTrue(last instanceof LastScene);
		assertTrue(AirPush.isBannerShowing());

		// The hidden bottle takes no drag before the kitten is on the shelf.
		AnimatedSprite bottle = Player.field(last, "feederSprite");
		player.drag(351, 775, 240, 490);
		// 323 is the bottle's starting x, so the drag did not move it.
		assertEquals(323, bottle.getX(), 0.01);

		// Once on the shelf, the kitten brings the bottle and the balloons once, though the
		// finger moves on.
		player.touch(MotionEvent.ACTION_DOWN, 122, 760);
		// One move reaching the shelf is enough for the swap; the later moves in this gesture do
		// not trigger it again.
		player.touch(MotionEvent.ACTION_MOVE, 224, 454);
		assertTrue(Player.<Sprite>field(last, "cat2Sprite").isVisible());
		assertFalse(Player.<Sprite>field(last, "cat1Sprite").isVisible());
		assertTrue(Player.<Sprite>field(last, "handSprite").isVisible());
		assertTrue(bottle.isVisible());
		player.play(1.5);
		Sprite balloons = Player.field(last, "balloonSprite");
		// The balloons have stopped at -450; the same check after more moves shows they were not
		// started again.
		assertEquals(-450, balloons.getY(), 0.01);
		player.touch(MotionEvent.ACTION_MOVE, 230, 460);
		player.touch(MotionEvent.ACTION_UP, 230, 460);
		player.play(0.1);
		assertEquals(-450, balloons.getY(), 0.01);

		// The bottle moved twice in the drop window glides once, from the last point.
		player.touch(MotionEvent.ACTION_DOWN, 351, 775);
		player.touch(MotionEvent.ACTION_MOVE, 240, 490);
		// The half-second pause still lies inside the drop window, so the second move counts.
		player.play(0.5);
		player.touch(MotionEvent.ACTION_MOVE, 245, 492);
		player.touch(MotionEvent.ACTION_UP, 245, 492);
		player.play(1.1);
		// At 1.1 s the bottle is still gliding and has not started to tilt.
		assertEquals(0, bottle.getRotation(), 0);
		player.play(0.5);
		// The bottle ends at (212, 462), tilted -14 degrees, wherever the finger was let go.
		assertEquals(212, bottle.getX(), 0.01);
		assertEquals(462, bottle.getY(), 0.01);
		assertEquals(-14, bottle.getRotation(), 0);
		assertFalse(Player.<Sprite>field(last, "homeButtonSprite").isVisible());
		player.play(3.3);
		// The bottle is hidden once its animation reaches tile 3.
		assertEquals(3, bottle.getCurrentTileIndex());
		assertFalse(bottle.isVisible());
		assertTrue(Player.<Sprite>field(last, "homeButtonSprite").isVisible());

		player.tap(37, 227);
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);
		assertFalse(AirPush.isBannerShowing());
	}
}
