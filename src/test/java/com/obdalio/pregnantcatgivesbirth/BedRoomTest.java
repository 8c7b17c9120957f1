package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BedRoomScene;
import com.obdalio.pregnantcatgivesbirth.scenes.LabourScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BedRoomTest {

	@Test
	public void packTheBasketCallTheDoctorAndGoToHospital() {
		Player player = Player.atMainMenu();
		player.tap(240, 738);
		Scene room = SceneManager.currentScene;
		assertTrue(room instanceof BedRoomScene);
		player.play(2.1);
		assertTrue(Player.<Sprite>field(room, "text1Sprite").isVisible());
		player.play(2);
		assertTrue(Player.<Sprite>field(room, "text2Sprite").isVisible());
		// Tapping the six items puts none in the basket: no phone prompt, and the hint hand,
		// cleared by the first touch, does not come back.
		float[][] items = { { 33, 758 }, { 169, 672 }, { 59, 582 }, { 53, 495 }, { 186, 355 }, { 174, 492 } };
		for (float[] item : items) {
			player.tap(item[0], item[1]);
		}
		player.play(2);
		assertFalse(Player.<Sprite>field(room, "handSprite").isVisible());
		Sprite phone = Player.field(room, "mobileButtonSprite");
		assertFalse(phone.isVisible());

		// The nipple follows the finger with the drop arrow showing; let go outside the basket it
		// stays, let go over it it glides in.
		Sprite nipple = Player.field(room, "nippleSprite");
		Sprite arrow = Player.field(room, "arrow2Sprite");
		player.touch(MotionEvent.ACTION_DOWN, 33, 758);
		player.touch(MotionEvent.ACTION_MOVE, 200, 600);
		assertEquals(170, nipple.getX(), 0.01);
		assertEquals(570, nipple.getY(), 0.01);
		assertTrue(arrow.isVisible());
		player.touch(MotionEvent.ACTION_UP, 200, 600);
		player.play(0.6);
		assertEquals(170, nipple.getX(), 0.01);
		player.touch(MotionEvent.ACTION_DOWN, 200, 600);
		player.touch(MotionEvent.ACTION_MOVE, 330, 745);
		player.touch(MotionEvent.ACTION_UP, 330, 745);
		assertFalse(arrow.isVisible());
		player.play(0.6);
		assertEquals(270, nipple.getX(), 0.01);
		assertEquals(708, nipple.getY(), 0.01);
		player.drag(300, 738, 100, 100);
		assertEquals(270, nipple.getX(), 0.01);

		// The other five go in; the phone prompt comes once, so the phone button stays hidden
		// once tapped.
		for (int i = 1; i < items.length; i++) {
			player.drag(items[i][0], items[i][1], 330, 745);
			player.play(0.6);
		}
		for (int frame = 0; frame < 300 && !phone.isVisible(); frame++) {
			player.play(1 / 60.0);
		}
		player.tap(88, 353);
		player.play(1);
		assertFalse(phone.isVisible());
		assertTrue(Player.<Sprite>field(room, "mobileSprite").isVisible());
		player.tap(433, 499);
		assertTrue(Player.<Sprite>field(room, "ninetextSprite").isVisible());
		player.tap(330, 428);
		player.tap(330, 428);
		assertTrue(Player.<Sprite>field(room, "oneText2Sprite").isVisible());
		player.tap(387, 562);
		assertTrue(Player.<Sprite>field(room, "callingTextSprite").isVisible());
		player.play(3);
		assertTrue(Player.<Sprite>field(room, "text5Sprite").isVisible());
		assertFalse(Player.<Sprite>field(room, "mobileSprite").isVisible());
		player.play(4);
		assertTrue(Player.<Sprite>field(room, "nextSceneButtonSprite").isVisible());

		player.tap(372, 212);
		assertTrue(Player.<Sprite>field(room, "hospitalSprite").isVisible());
		Sprite ambulance = Player.field(room, "ambulanceSprite");
		// A second tap on Next starts no second ambulance run.
		player.play(0.4);
		player.tap(372, 212);
		player.play(1.1);
		assertEquals(-30, ambulance.getX(), 0.01);
		assertTrue(SceneManager.currentScene == room);
		player.play(4.9);
		assertTrue(SceneManager.currentScene instanceof LabourScene);
	}
}
