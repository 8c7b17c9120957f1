package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's RenderSurfaceView: the activity's content view. It renders nothing; it
 * maps each touch from view pixels to camera coordinates and hands it to the engine.
 */
public class RenderSurfaceView extends View {
	private final Engine mEngine;

	public RenderSurfaceView(Context pContext, Engine pEngine) {
		super(pContext);
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		float[] sceneCoordinates = mEngine.getCamera().getSceneCoordinatesFromView(pMotionEvent.getX(), pMotionEvent.getY(), getWidth(), getHeight());
		mEngine.onTouchEvent(new TouchEvent(sceneCoordinates[0], sceneCoordinates[1], pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(pMotionEvent.getActionIndex())));
		return true;
	}
}
