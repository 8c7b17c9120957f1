package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.IShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Sprite: a rectangle of its region's size. It is drawn nowhere; its
 * corners in the scene, after scale, rotation, position and every parent, give contains() and
 * collidesWith(), which ignore visibility. It handles no touch unless a subclass does.
 */
public class Sprite extends Entity implements IShape, ITouchArea {
	/**
	 * Size is fixed at construction; AndEngine's Sprite can be resized with setWidth, setHeight
	 * and setSize.
	 */
	private final float mWidth;
	private final float mHeight;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
		setScaleCenter(mWidth / 2, mHeight / 2);
		setRotationCenter(mWidth / 2, mHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	@Override
	public float[] getSceneVertices() {
		float[] vertices = new float[8];
		float[][] corners = { { 0, 0 }, { mWidth, 0 }, { mWidth, mHeight }, { 0, mHeight } };
		for (int i = 0; i < 4; i++) {
			float[] point = convertLocalToSceneCoordinates(corners[i][0], corners[i][1]);
			vertices[2 * i] = point[0];
			vertices[2 * i + 1] = point[1];
		}
		return vertices;
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] vertices = getSceneVertices();
		boolean anyPositive = false;
		boolean anyNegative = false;
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			float cross = (vertices[2 * j] - vertices[2 * i]) * (pY - vertices[2 * i + 1]) - (vertices[2 * j + 1] - vertices[2 * i + 1]) * (pX - vertices[2 * i]);
			anyPositive |= cross > 0;
			anyNegative |= cross < 0;
		}
		return !(anyPositive && anyNegative);
	}

	/**
	 * True when the two quads overlap or touch: no edge of either separates them.
	 */
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		float[] vertices = getSceneVertices();
		float[] otherVertices = pOtherShape.getSceneVertices();
		return !hasSeparatingEdge(vertices, otherVertices) && !hasSeparatingEdge(otherVertices, vertices);
	}

	private static boolean hasSeparatingEdge(float[] pVertices, float[] pOtherVertices) {
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			float axisX = pVertices[2 * i + 1] - pVertices[2 * j + 1];
			float axisY = pVertices[2 * j] - pVertices[2 * i];
			float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
			float otherMin = Float.POSITIVE_INFINITY, otherMax = Float.NEGATIVE_INFINITY;
			for (int k = 0; k < 4; k++) {
				float projection = pVertices[2 * k] * axisX + pVertices[2 * k + 1] * axisY;
				min = Math.min(min, projection);
				max = Math.max(max, projection);
				float otherProjection = pOtherVertices[2 * k] * axisX + pOtherVertices[2 * k + 1] * axisY;
				otherMin = Math.min(otherMin, otherProjection);
				otherMax = Math.max(otherMax, otherProjection);
			}
			if (max < otherMin || otherMax < min) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
