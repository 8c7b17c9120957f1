package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager: there is no audio device, so it only types the factory's
 * first parameter.
 */
public class MusicManager {
}
