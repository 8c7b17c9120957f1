package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug: logs under the tag AndEngine.
 */
public class Debug {
	public static void e(Throwable pThrowable) {
		Log.e("AndEngine", pThrowable.getMessage(), pThrowable);
	}
}
