package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.DoctorScene;
import com.obdalio.pregnantcatgivesbirth.scenes.LabourScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LabourTest {

	@Test
	public void examineTheMotherSkipTheGermsAndGoToTheDoctor() {
		Player player = Player.inLabour();
		Scene labour = SceneManager.currentScene;
		assertTrue(labour instanceof LabourScene);
		Object tools = Player.field(labour, "instruments");

		// The second syringe, hidden until the syringe step, ignores a tap on its spot.
		AnimatedSprite syringe = Player.field(tools, "injectionTakingBloodSprite2");
		player.tap(405, 511);
		player.play(2);
		assertEquals(355, syringe.getX(), 0.01);

		// ECG: a drop away from the circle sends the tool back; on the circle the monitor shows.
		player.tap(37, 219);
		player.play(1);
		Sprite ecg = Player.field(tools, "ecgCalculatorSprite");
		player.drag(200, 685, 300, 700);
		player.play(1.1);
		assertEquals(110, ecg.getX(), 0.01);
		assertEquals(672, ecg.getY(), 0.01);
		player.drag(210, 685, 400, 580);
		player.play(1);
		assertTrue(Player.<Sprite>field(labour, "ecgMonitorSprite").isVisible());
		player.play(3.5);
		assertFalse(Player.<Sprite>field(labour, "ecgMonitorSprite").isVisible());

		// Oxygen: the mask on the circle runs the stream. The ECG's drop activated the icon once,
		// so once used it takes no more touches.
		player.tap(37, 310);
		player.play(2);
		assertUsed(player, Player.field(tools, "oxygenStreamIconSprite"), 37, 310);
		player.drag(261, 780, 290, 400);
		player.play(4);
		assertTrue(Player.<Sprite>field(tools, "oxygenStreamSprite").isVisible());
		player.play(5);
		assertFalse(Player.<Sprite>field(tools, "oxygenStreamSprite").isVisible());

		// Ultrasound: the machine slides in, animates and leaves.
		player.tap(37, 400);
		player.play(2.5);
		AnimatedSprite ultrasound = Player.field(tools, "ultraSoundSprite");
		assertEquals(87, ultrasound.getX(), 0.01);
		assertUsed(player, Player.field(tools, "ultraSoundMachineIconSprite"), 37, 400);
		assertTrue(ultrasound.isAnimationRunning());
		player.play(4);
		assertFalse(ultrasound.isVisible());

		// Injection: the syringe on the circle, then two taps on it, then the microscope.
		player.tap(37, 500);
		player.play(1);
		player.drag(250, 765, 380, 520);
		player.play(1.5);
		assertTrue(syringe.isVisible());
		player.tap(405, 511);
		player.play(2.5);
		assertEquals(250, syringe.getX(), 0.01);
		assertEquals(682, syringe.getY(), 0.01);
		player.tap(300, 717);
		player.play(2.5);
		assertEquals(220, Player.<Sprite>field(tools, "microscopeSprite").getX(), 0.01);
		player.tap(347, 647);
		assertTrue(labour.hasChildScene());
		assertTrue(Player.<Sprite>field(tools, "nextToolButtonSprite").isVisible());

		// The germ game: Start after 3 s, Skip after 15 s.
		player.play(3);
		player.tap(240, 303);
		player.play(15.5);
		player.tapClear(50, 770);
		assertFalse(labour.hasChildScene());
		// The microscope is gone, and its eyepiece's spot starts no second game.
		player.tap(347, 647);
		assertFalse(labour.hasChildScene());

		player.tap(432, 212);
		assertTrue(SceneManager.currentScene instanceof DoctorScene);
	}

	/**
	 * A pressed finger on a used tool icon does not press it.
	 */
	static void assertUsed(Player player, ButtonSprite icon, float x, float y) {
		player.touch(MotionEvent.ACTION_DOWN, x, y);
		assertFalse(icon.isPressed());
		player.touch(MotionEvent.ACTION_UP, x, y);
	}
}
