package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITextureRegion: a picture's place in an atlas, with its size in pixels.
 */
public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
