package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationModifier: degrees, about the entity's rotation centre.
 */
public class RotationModifier extends EntityModifier {
	private final float mFromRotation;
	private final float mToRotation;

	/**
	 * No listener or ease-function overloads, unlike AndEngine's RotationModifier.
	 */
	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, null);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setRotation(interpolate(mFromRotation, mToRotation, pPercentage));
	}
}
