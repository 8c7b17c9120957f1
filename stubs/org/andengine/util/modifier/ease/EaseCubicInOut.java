package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseCubicInOut: slow, fast, slow; 0 at the start and 1 at the end.
 */
public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float percentage = pSecondsElapsed / pDuration;
		if (percentage < 0.5f) {
			return 4 * percentage * percentage * percentage;
		}
		float rest = 2 - 2 * percentage;
		return 1 - rest * rest * rest / 2;
	}
}
