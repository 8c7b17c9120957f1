package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's DelayModifier: changes nothing, only starts and finishes on time.
 */
public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
	}
}
