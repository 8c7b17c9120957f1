package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound: no audio device plays it; it keeps its volume.
 */
public class Sound {
	private float mVolume = 1;

	Sound() {
	}

	public void play() {
	}

	/**
	 * Frees the sound; there is nothing loaded to free.
	 */
	public void release() {
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}
}
