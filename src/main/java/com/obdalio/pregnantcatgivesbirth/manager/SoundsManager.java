/*
 * Loads the game's background music and sound effects from the mfx/ asset folder, then offers one
 * method per sound to play it. loadSounds must run first, with the game activity supplying
 * AndEngine's music and sound managers. Every play, pause and toggle method calls straight into a
 * field that stays null until loaded. getSharedInstance creates the single instance on first call
 * and returns it after that.
 */
package com.obdalio.pregnantcatgivesbirth.manager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class SoundsManager {
	// /////////////////////////////////////
	// Properties
	// ////////////////////////////////////

	public Sound cameraSound;

	public Sound oxygenSound;

	public Sound babyCrySound;

	public Sound weightSound;

	public Sound inchTapeSound;

	public Sound ouchSound;

	public Sound babyLaughSound;

	public Sound bloodPressurePumpingSound;

	public Sound click1Sound;

	public Sound catCryLongSound;

	public Sound sparkleSound;

	public Sound ecgSound;

	public Sound heartbeatSound;

	public Sound traySound;

	public Sound applauseSound;

	public Music backgroundMusic;

	public Sound clickSound;

	public Sound ambulanceSound;

	ResourceManager resourceManager = ResourceManager.getSharedInstance();

	public static SoundsManager instance;

	private SoundsManager() {
	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static SoundsManager getSharedInstance() {
		if (instance == null)
			instance = new SoundsManager();
		return instance;
	}

	/**
	 * Each asset is loaded in its own try block, so a missing or unreadable file is only logged
	 * through Debug.e. That leaves just that field null while the remaining assets still load. The
	 * factories resolve file names against the base path, which is set to mfx/ before the first
	 * load of each kind. The later calls set that same value again.
	 */
	public void loadSounds(BaseGameActivity activity) {
		MusicFactory.setAssetBasePath("mfx/");
		try {
			backgroundMusic = MusicFactory.createMusicFromAsset(
					activity.getMusicManager(), activity, "bgm.mp3");
			// The music loops until paused and plays at half volume (0.5).
			backgroundMusic.setLooping(true);
			backgroundMusic.setVolume(0.5f);

		} catch (IOException e) {

			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// click.wav is loaded again below into click1Sound, giving two separate Sound objects
			// for the same file.
			clickSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "click.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			ambulanceSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ambulance.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			applauseSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "applause.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			traySound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "tray_sound.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			heartbeatSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "heart_beat.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			catCryLongSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "catCrylong.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			sparkleSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "sparkle.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			ecgSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ecg.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			click1Sound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "click.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			bloodPressurePumpingSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity,
					"blood_pressure_pumping.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			babyLaughSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "baby_laugh.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		try {
			ouchSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ouch.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			inchTapeSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "incheTapeSound.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			weightSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "weight.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			oxygenSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "oxygen.mp3");
			// Raised to 2.5, as are babyCrySound and cameraSound. This runs only when the load
			// succeeded, because an IOException skips the rest of the block.
			oxygenSound.setVolume(2.5f);
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			babyCrySound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "babyCry.mp3");
			babyCrySound.setVolume(2.5f);
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			cameraSound = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "camera.mp3");
			cameraSound.setVolume(2.5f);
		} catch (IOException e) {
			Debug.e(e);
		}

	}

	/**
	 * Starts or resumes the looping music, which requires backgroundMusic to have been loaded by
	 * loadSounds.
	 */
	public void playBGM() {
		backgroundMusic.play();
	}

	public void pauseBGM() {
		backgroundMusic.pause();
	}

	/**
	 * Pauses the music if it is playing and plays it otherwise, so two calls in a row return it to
	 * its earlier state.
	 */
	public void toggleBGM() {
		if (backgroundMusic.isPlaying())
			backgroundMusic.pause();
		else
			backgroundMusic.play();
	}

	/**
	 * Each play method below fires its Sound once, and its field must have been loaded by
	 * loadSounds.
	 */
	public void playClickSound() {
		clickSound.play();
	}

	public void playAmbulanceSound() {
		ambulanceSound.play();
	}

	public void playApplauseSound() {
		applauseSound.play();
	}

	public void playTraySound() {
		traySound.play();
	}

	public void playEcgSound() {
		ecgSound.play();
	}

	public void playHeartBeatSound() {
		heartbeatSound.play();
	}

	public void playSparkleSound() {
		sparkleSound.play();
	}

	public void playCatCryLong() {
		catCryLongSound.play();
	}

	public void playClick1Sound() {
		click1Sound.play();
	}

	public void playBloodPressurePumpingSound() {
		bloodPressurePumpingSound.play();
	}

	public void playBabyLaughSound() {
		babyLaughSound.play();
	}

	public void playOuchSound() {
		ouchSound.play();
	}

	public void playCameraSound() {
		cameraSound.play();
	}

	public void playBabyCrySound() {
		babyCrySound.play();
	}

	public void playInchTapeSound() {
		inchTapeSound.play();
	}

	public void playWeightSound() {
		weightSound.play();
	}

	/**
	 * Plays at the 2.5 volume set in loadSounds.
	 */
	public void playOxygenSound() {
		oxygenSound.play();
	}
}
