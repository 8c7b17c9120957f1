package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITiledTextureRegion: a picture cut into equal tiles; its width and
 * height are those of one tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
