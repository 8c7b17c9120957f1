package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's MoveYModifier.
 */
public class MoveYModifier extends EntityModifier {
	private final float mFromY;
	private final float mToY;

	/**
	 * No listener or ease-function overloads, unlike AndEngine's MoveYModifier.
	 */
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration, null);
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setY(interpolate(mFromY, mToY, pPercentage));
	}
}
