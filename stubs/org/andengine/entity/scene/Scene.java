package org.andengine.entity.scene;

import java.util.ArrayList;

import android.util.SparseArray;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene: the root of a tree. Touches are offered to the touch areas in
 * the order they were registered, and the first that contains the point and handles it takes it.
 * With binding on action down, the later events of that pointer go to the area that took the down,
 * wherever the finger is. A child scene set with modal update and touch freezes this scene: only
 * the child is updated and offered touches.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private IBackground mBackground;
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene() {
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pTouchAreaBindingOnActionDownEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
	}

	public void setBackground(IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	/**
	 * Leaves this scene: clears its own child and takes it off its parent.
	 */
	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene childScene = mChildScene;
		if (childScene != null) {
			boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}
		int pointerID = pSceneTouchEvent.getPointerID();
		if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
			ITouchArea boundTouchArea = mTouchAreaBindings.get(pointerID);
			if (boundTouchArea != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					mTouchAreaBindings.remove(pointerID);
				}
				return onAreaTouchEvent(pSceneTouchEvent, boundTouchArea);
			}
		}
		for (ITouchArea touchArea : new ArrayList<ITouchArea>(mTouchAreas)) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					mTouchAreaBindings.put(pointerID, touchArea);
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
