package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's MoveModifier: moves the top-left corner; the arguments are fromX, toX,
 * fromY, toY.
 */
public class MoveModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	/**
	 * Takes no IEntityModifierListener, which AndEngine's MoveModifier constructors can also take.
	 */
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setPosition(interpolate(mFromX, mToX, pPercentage), interpolate(mFromY, mToY, pPercentage));
	}
}
