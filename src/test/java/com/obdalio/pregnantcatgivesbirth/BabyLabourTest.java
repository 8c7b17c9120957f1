package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BabyLabourScene;
import com.obdalio.pregnantcatgivesbirth.scenes.LastScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A taller screen than the design's, so the x and y scale factors differ.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h960dp")
public class BabyLabourTest {

	@Test
	public void injectWeighAndWrapTheBabyThenGoToTheLastScene() {
		Player player = Player.inBabyLabour();
		Scene babyLabour = SceneManager.currentScene;
		assertTrue(babyLabour instanceof BabyLabourScene);
		Object tools = Player.field(babyLabour, "babyInstruments");

		// A syringe let go away from the circle goes back to its row.
		player.tap(45, 216);
		player.play(1);
		Sprite syringe = Player.field(tools, "injectionSprite");
		player.drag(220, 707, 300, 650);
		player.play(1);
		assertEquals(150, syringe.getX(), 0.01);
		assertEquals(687 * 1.2f, syringe.getY(), 0.01);
		player.drag(220, 707, 251, 561);
		player.play(1);
		assertTrue(Player.<Sprite>field(tools, "injectionFillSprite").isVisible());
		player.play(5);

		// The syringe's drop activated the weight icon once, so once used it takes no more touches.
		player.tap(45, 328);
		LabourTest.assertUsed(player, Player.field(tools, "weightIconButtonSprite"), 45, 328);
		Sprite needle = Player.field(tools, "needleSprite");
		player.play(4.5);
		assertTrue(needle.isVisible());
		assertEquals(90, needle.getRotation(), 0);
		player.play(4.6);
		assertEquals(180, needle.getRotation(), 0);
		assertTrue(Player.<Sprite>field(tools, "weightTextSprite").isVisible());
		player.play(6.5);

		player.tap(45, 440);
		player.drag(232, 768, 258, 513);
		assertTrue(Player.<Sprite>field(tools, "wrappedBabySprite").isVisible());
		assertFalse(Player.<Sprite>field(tools, "wrapperClothSprite").isVisible());

		player.tap(432, 212);
		assertTrue(SceneManager.currentScene instanceof LastScene);
	}
}
