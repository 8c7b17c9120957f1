package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

		player.drag(122, 760, 224, 454);
		assertTrue(Player.<Sprite>field(last, "cat2Sprite").isVisible());
		assertFalse(Player.<Sprite>field(last, "cat1Sprite").isVisible());
		assertTrue(Player.<Sprite>field(last, "handSprite").isVisible());
		AnimatedSprite bottle = Player.field(last, "feederSprite");
		assertTrue(bottle.isVisible());
		player.play(1.5);
		assertEquals(-450, Player.<Sprite>field(last, "balloonSprite").getY(), 0.01);

		player.drag(351, 775, 240, 490);
		player.play(1.5);
		assertEquals(212, bottle.getX(), 0.01);
		assertEquals(462, bottle.getY(), 0.01);
		assertEquals(-14, bottle.getRotation(), 0);
		assertFalse(Player.<Sprite>field(last, "homeButtonSprite").isVisible());
		player.play(2.1);
		assertEquals(3, bottle.getCurrentTileIndex());
		assertFalse(bottle.isVisible());
		assertTrue(Player.<Sprite>field(last, "homeButtonSprite").isVisible());

		player.tap(37, 227);
		assertTrue(SceneManager.currentScene instanceof MainMenuScene);
		assertFalse(AirPush.isBannerShowing());
	}
}
