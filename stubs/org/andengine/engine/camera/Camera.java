package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the visible rectangle of the scene, in scene coordinates.
 */
public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Maps a point of a view that shows the whole camera to scene coordinates.
	 */
	public float[] getSceneCoordinatesFromView(float pViewX, float pViewY, int pViewWidth, int pViewHeight) {
		return new float[] { mX + pViewX * mWidth / pViewWidth, mY + pViewY * mHeight / pViewHeight };
	}
}
