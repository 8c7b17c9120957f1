package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ScaleAtModifier: a ScaleModifier that first moves the entity's scale
 * centre to the given point.
 */
public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(float pDuration, float pFromScale, float pToScale, float pScaleCenterX, float pScaleCenterY) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, pScaleCenterX, pScaleCenterY);
	}

	/**
	 * No listener or ease-function overloads, unlike AndEngine's ScaleAtModifier.
	 */
	public ScaleAtModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, float pScaleCenterX, float pScaleCenterY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY);
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		if (pPercentage == 0) {
			pItem.setScaleCenter(mScaleCenterX, mScaleCenterY);
		}
		super.onSetValues(pItem, pPercentage);
	}
}
