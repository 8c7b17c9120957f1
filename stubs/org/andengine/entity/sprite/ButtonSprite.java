package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's ButtonSprite: tile 0 normal, tile 1 pressed. A press and a release
 * inside it is a click. While hidden it contains no point, so it takes no touch.
 */
public class ButtonSprite extends TiledSprite {
	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private static final int TILE_NORMAL = 0;
	private static final int TILE_PRESSED = 1;

	private final OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
		this(pX, pY, pNormalTextureRegion, pNormalTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
		// Ignores the pressed region, so both tiles take the normal region's size; AndEngine's
		// ButtonSprite builds its tiles from both regions.
		super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getWidth() * 2, pNormalTextureRegion.getHeight(), 2, 1), pVertexBufferObjectManager);
		mOnClickListener = pOnClickListener;
	}

	public boolean isPressed() {
		return getCurrentTileIndex() == TILE_PRESSED;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return isVisible() && super.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Has no enabled flag, which in AndEngine's ButtonSprite blocks presses and clicks when
		// off.
		if (pSceneTouchEvent.isActionDown()) {
			setCurrentTileIndex(TILE_PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			setCurrentTileIndex(TILE_NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && isPressed()) {
			setCurrentTileIndex(TILE_NORMAL);
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}
}
