package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: steps through its tiles with the update time, visible
 * or not, in a loop or once, stopping on the last frame.
 */
public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private long mAnimationProgress;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
		long[] frameDurations = new long[getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		animate(frameDurations, 0, getTileCount() - 1, true);
	}

	public void animate(long[] pFrameDurations, int[] pFrames) {
		animate(pFrameDurations, pFrames, true);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		animate(pFrameDurations, frames, pLoop);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoop = pLoop;
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFrames[0]);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		long totalDuration = 0;
		for (int i = 0; i < mFrames.length; i++) {
			totalDuration += mFrameDurations[i];
		}
		// Rounds each update to whole milliseconds, so one under half a millisecond adds nothing;
		// AndEngine counts progress in nanoseconds.
		mAnimationProgress += Math.round(pSecondsElapsed * 1000);
		if (mAnimationProgress >= totalDuration) {
			if (!mLoop || totalDuration == 0) {
				// Ends with no listener to tell, where AndEngine calls the IAnimationListener's
				// onAnimationFinished.
				mAnimationRunning = false;
				setCurrentTileIndex(mFrames[mFrames.length - 1]);
				return;
			}
			mAnimationProgress %= totalDuration;
		}
		long frameEnd = 0;
		for (int i = 0; i < mFrames.length; i++) {
			frameEnd += mFrameDurations[i];
			if (mAnimationProgress < frameEnd) {
				setCurrentTileIndex(mFrames[i]);
				return;
			}
		}
	}
}
