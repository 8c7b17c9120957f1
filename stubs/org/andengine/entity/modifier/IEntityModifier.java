package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IEntityModifier: changes an entity over time.
 */
public interface IEntityModifier {
	/**
	 * Advances the modifier and returns the seconds it used of pSecondsElapsed.
	 */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	/**
	 * Makes the modifier start over on its next update.
	 */
	void reset();
}
