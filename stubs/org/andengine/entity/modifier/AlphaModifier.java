package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's AlphaModifier.
 */
public class AlphaModifier extends EntityModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, null);
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setAlpha(interpolate(mFromAlpha, mToAlpha, pPercentage));
	}
}
