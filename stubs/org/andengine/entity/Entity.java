package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's Entity. Nothing is drawn: position (top-left, in the parent's
 * coordinates), scale and rotation about their centres, alpha and visibility are kept as state.
 * Each update runs the entity's modifiers and then its children, whether visible or not.
 */
public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mCullingEnabled;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	/**
	 * The flag is stored but never read, since nothing is drawn; in AndEngine, culling skips
	 * drawing an entity that lies outside the camera.
	 */
	public void setCullingEnabled(boolean pCullingEnabled) {
		mCullingEnabled = pCullingEnabled;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(IEntity pOtherEntity) {
		setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	/**
	 * Drops every modifier at once; none of them reports its finish.
	 */
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void dispose() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Unlike AndEngine, which also runs an entity's registered update handlers here, this stub has
	 * none, so modifiers and children are the only per-frame work.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A hook may clear or add modifiers while they run, so the live list is walked by index.
		for (int i = 0; i < mEntityModifiers.size(); i++) {
			IEntityModifier entityModifier = mEntityModifiers.get(i);
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished()) {
				int index = mEntityModifiers.indexOf(entityModifier);
				if (index >= 0) {
					mEntityModifiers.remove(index);
					if (index <= i) {
						i--;
					}
				}
			}
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public float[] convertLocalToParentCoordinates(float pX, float pY) {
		float[] point = rotate((pX - mScaleCenterX) * mScaleX + mScaleCenterX, (pY - mScaleCenterY) * mScaleY + mScaleCenterY, mRotation);
		return new float[] { point[0] + mX, point[1] + mY };
	}

	private float[] convertParentToLocalCoordinates(float pX, float pY) {
		float[] point = rotate(pX - mX, pY - mY, -mRotation);
		return new float[] { (point[0] - mScaleCenterX) / mScaleX + mScaleCenterX, (point[1] - mScaleCenterY) / mScaleY + mScaleCenterY };
	}

	private float[] rotate(float pX, float pY, float pDegrees) {
		if (pDegrees == 0) {
			return new float[] { pX, pY };
		}
		double radians = Math.toRadians(pDegrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float dx = pX - mRotationCenterX;
		float dy = pY - mRotationCenterY;
		return new float[] { mRotationCenterX + dx * cos - dy * sin, mRotationCenterY + dx * sin + dy * cos };
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			point = entity.convertLocalToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] point = mParent instanceof Entity ? ((Entity) mParent).convertSceneToLocalCoordinates(pX, pY) : new float[] { pX, pY };
		return convertParentToLocalCoordinates(point[0], point[1]);
	}
}
