package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's Background: a clear colour, kept as red, green and blue from 0 to 1.
 */
public class Background implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
