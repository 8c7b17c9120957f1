package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ScaleModifier: scales about the entity's scale centre.
 */
public class ScaleModifier extends EntityModifier {
	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	/**
	 * No listener or ease-function overloads, unlike AndEngine's ScaleModifier.
	 */
	public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
		super(pDuration, null);
		mFromScaleX = pFromScaleX;
		mToScaleX = pToScaleX;
		mFromScaleY = pFromScaleY;
		mToScaleY = pToScaleY;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setScale(interpolate(mFromScaleX, mToScaleX, pPercentage), interpolate(mFromScaleY, mToScaleY, pPercentage));
	}
}
