package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other, each
 * with its own start and finish hooks; time left over by one goes on to the next.
 */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;

	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		mSubSequenceModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while (!isFinished()) {
			IEntityModifier current = mSubSequenceModifiers[mCurrentSubSequenceModifierIndex];
			secondsLeft -= current.onUpdate(secondsLeft, pItem);
			if (!current.isFinished()) {
				break;
			}
			mCurrentSubSequenceModifierIndex++;
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public boolean isFinished() {
		return mCurrentSubSequenceModifierIndex >= mSubSequenceModifiers.length;
	}

	@Override
	public void reset() {
		mCurrentSubSequenceModifierIndex = 0;
		for (IEntityModifier entityModifier : mSubSequenceModifiers) {
			entityModifier.reset();
		}
	}
}
