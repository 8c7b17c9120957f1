/*
 * Plays from the start to the doctor and then into the scene outside the theatre, and checks its
 * light. The light shows tile 0 at first, tile 1 after 1.6 s, and tile 0 again by 7.1 s, when the
 * next button shows and leads to the baby labour scene.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BabyLabourScene;
import com.obdalio.pregnantcatgivesbirth.scenes.OutSideTheaterScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class OutsideTheaterTest {

	@Test
	public void theLightGoesOnAndOffThenNextLeadsToTheBabyLabour() {
		Player player = Player.atDoctor();
		player.play(2.6);
		player.tap(430, 130);
		Scene outside = SceneManager.currentScene;
		assertTrue(outside instanceof OutSideTheaterScene);
		AnimatedSprite light = Player.field(outside, "lightSprite");
		Sprite next = Player.field(outside, "nextButtonSprite");
		assertEquals(0, light.getCurrentTileIndex());
		player.play(1.6);
		assertEquals(1, light.getCurrentTileIndex());
		// The waits add up from the scene's start: 1.6 + 5.5 = 7.1 s, the same wait
		// Player.inBabyLabour uses before tapping next.
		player.play(5.5);
		assertEquals(0, light.getCurrentTileIndex());
		assertTrue(next.isVisible());
		player.tap(430, 150);
		assertTrue(SceneManager.currentScene instanceof BabyLabourScene);
	}
}
