/*
 * Checks the main menu's speaker toggle. The background music starts playing at volume 1 with the
 * mute sprite hidden. A tap at the speaker sets the volume to 0 and swaps the sound sprite for the
 * mute sprite, and a second tap at the same point restores both.
 */
package com.obdalio.pregnantcatgivesbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainMenuSoundTest {

	@Test
	public void firstTapOnTheSpeakerMutesAndMuteTurnsTheMusicBackOn() {
		Player player = Player.atMainMenu();
		Music music = SoundsManager.getSharedInstance().backgroundMusic;
		// Both sprites are read by reflection from the current scene, so their visibility can be
		// compared after each tap.
		Sprite sound = Player.field(SceneManager.currentScene, "soundButtonSprite");
		Sprite mute = Player.field(SceneManager.currentScene, "muteButtonSprite");
		assertTrue(music.isPlaying());
		assertEquals(1, music.getVolume(), 0);
		assertFalse(mute.isVisible());

		// The same design point serves both taps; which way it toggles depends on the current
		// state.
		player.tap(59, 345);
		assertEquals(0, music.getVolume(), 0);
		assertFalse(sound.isVisible());
		assertTrue(mute.isVisible());

		player.tap(59, 345);
		assertEquals(1, music.getVolume(), 0);
		assertTrue(sound.isVisible());
		assertFalse(mute.isVisible());
	}
}
