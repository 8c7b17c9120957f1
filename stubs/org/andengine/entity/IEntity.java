package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: a node of the scene tree with the state the modifiers change.
 */
public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setScale(float pScaleX, float pScaleY);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void onUpdate(float pSecondsElapsed);

	/**
	 * Maps a point of this entity's own, unscaled coordinates to its parent's.
	 */
	float[] convertLocalToParentCoordinates(float pX, float pY);
}
