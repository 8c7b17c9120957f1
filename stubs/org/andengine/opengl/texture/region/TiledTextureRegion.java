package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's TiledTextureRegion: a picture of pTileColumns x pTileRows equal tiles,
 * numbered row by row.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;

	public TiledTextureRegion(float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		mTileWidth = pWidth / pTileColumns;
		mTileHeight = pHeight / pTileRows;
		mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public float getWidth() {
		return mTileWidth;
	}

	@Override
	public float getHeight() {
		return mTileHeight;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}
}
