/*
 * Plays to the last scene, feeds the kitten and taps home, then checks that Play builds a new bed
 * room scene. It also checks that packing the basket works again in that scene: the toy ends at x
 * 270 and the phone shows.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BedRoomScene;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SecondRoundTest {

	@Test
	public void homeThenPlayStartsTheBedRoomAgain() {
		Player player = Player.atLastScene();
		// The first room is read before the round ends, so it can be compared by identity with the
		// room built for the second Play.
		Scene firstRoom = Player.field(SceneManager.getSharedInstance(), "bedRoomScene");
		player.feedKitten();
		player.tap(37, 227);
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);

		player.tap(240, 738);
		Scene room = SceneManager.currentScene;
		assertTrue(room instanceof BedRoomScene);
		assertTrue(room != firstRoom);
		player.play(6.1);
		player.packBasketAndTakePhone();
		assertEquals(270, Player.<Sprite>field(room, "toySprite").getX(), 0.01);
		assertTrue(Player.<Sprite>field(room, "mobileSprite").isVisible());
	}
}
