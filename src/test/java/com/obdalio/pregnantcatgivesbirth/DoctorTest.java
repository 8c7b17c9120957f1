/*
 * Plays the doctor scene. The doctor's message appears between 1.3 and 1.5 seconds and spins, and
 * only after the spin does Next appear and slide right. A tap on Next opens the scene outside the
 * theatre. Positions are checked in pixels, so the expected design values are scaled by the x
 * factor.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.DoctorScene;
import com.obdalio.pregnantcatgivesbirth.scenes.OutSideTheaterScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A wider screen than the design's, so the x and y scale factors differ.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp")
public class DoctorTest {

	@Test
	public void theMessageSpinsThenNextLeadsOutsideTheTheatre() {
		Player player = Player.atDoctor();
		Scene doctor = SceneManager.currentScene;
		assertTrue(doctor instanceof DoctorScene);
		Sprite message = Player.field(doctor, "doctorTextSprite");
		Sprite next = Player.field(doctor, "nextButtonSprite");
		player.play(1.3);
		assertFalse(message.isVisible());
		player.play(0.2);
		assertTrue(message.isVisible());
		assertFalse(next.isVisible());
		player.play(1);
		// -720 degrees is two full turns, which brings the message back upright.
		assertEquals(-720, message.getRotation(), 0);
		assertTrue(next.isVisible());
		// The button slides right, from x 380 towards 395 in design units (1.25 px each here).
		player.play(0.5);
		// 380 · 1.25 = 475 and 395 · 1.25 = 493.75, so an x strictly between them shows the button
		// half way through its slide.
		assertTrue(next.getX() > 380 * 1.25f && next.getX() < 395 * 1.25f);
		// Taps are given in design units; 430 here is 537.5 px.
		player.tap(430, 130);
		assertTrue(SceneManager.currentScene instanceof OutSideTheaterScene);
	}
}
