/*
 * Checks that the bedroom phone ignores keys pressed in the wrong order and that Next does nothing
 * before the call. The player packs the basket and takes the phone, then presses keys out of
 * order, and no calling text appears. A tap on Next's spot leaves the hospital hidden and the
 * scene unchanged after seven seconds.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BedRoomCallOrderTest {

	@Test
	public void keysOutOfOrderAndTheHiddenNextDoNothing() {
		Player player = Player.inBedRoom();
		Scene room = SceneManager.currentScene;
		assertTrue(Player.<Sprite>field(room, "handSprite").isVisible());
		// Next has not been shown yet, so this tap must not start the hospital run checked for at
		// the end.
		player.tap(372, 212);
		player.packBasketAndTakePhone();
		// A 1 pressed before any 9, followed by the call key, shows no digit and starts no call.
		player.tap(330, 428);
		player.tap(387, 562);
		assertFalse(Player.<Sprite>field(room, "oneTextSprite").isVisible());
		assertFalse(Player.<Sprite>field(room, "callingTextSprite").isVisible());
		// With only the 9 entered, the call key still shows no calling text.
		player.tap(433, 499);
		player.tap(387, 562);
		assertTrue(Player.<Sprite>field(room, "ninetextSprite").isVisible());
		assertFalse(Player.<Sprite>field(room, "callingTextSprite").isVisible());
		player.tap(372, 212);
		player.play(7);
		assertFalse(Player.<Sprite>field(room, "hospitalSprite").isVisible());
		assertTrue(SceneManager.currentScene == room);
	}
}
