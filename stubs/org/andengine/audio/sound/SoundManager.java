package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: there is no audio device, so it only types the factory's
 * first parameter.
 */
public class SoundManager {
}
