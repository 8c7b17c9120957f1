package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music: no audio device plays it; it keeps whether it is playing, its
 * volume and looping.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
	}

	/**
	 * Frees the player: it stops.
	 */
	public void release() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}
}
