package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's MoveXModifier.
 */
public class MoveXModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;

	/**
	 * No listener or ease-function overloads, unlike AndEngine's MoveXModifier.
	 */
	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		super(pDuration, null);
		mFromX = pFromX;
		mToX = pToX;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setX(interpolate(mFromX, mToX, pPercentage));
	}
}
