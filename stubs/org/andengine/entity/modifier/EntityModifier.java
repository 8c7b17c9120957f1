package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's duration modifiers. The first update starts it (the from-values are
 * applied and onModifierStarted fires); the elapsed time is clamped at the duration, and when it
 * reaches it the to-values are applied exactly and onModifierFinished fires once.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(float pDuration, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onSetValues(pItem, 0);
			onModifierStarted(pItem);
		}
		float secondsUsed;
		if (mSecondsElapsed + pSecondsElapsed >= mDuration) {
			secondsUsed = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
			mFinished = true;
			onSetValues(pItem, 1);
			onModifierFinished(pItem);
		} else {
			secondsUsed = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
			onSetValues(pItem, mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	/**
	 * Applies the values at pPercentage of the way; 0 and 1 give the from- and to-values exactly.
	 */
	protected abstract void onSetValues(IEntity pItem, float pPercentage);

	protected static float interpolate(float pFrom, float pTo, float pPercentage) {
		return pPercentage >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}

	protected void onModifierStarted(IEntity pItem) {
	}

	protected void onModifierFinished(IEntity pItem) {
	}
}
