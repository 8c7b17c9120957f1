package org.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/**
 * Stand-in for AndEngine's SoundFactory: opens the asset under the static base path, so a missing
 * file throws IOException, and returns a Sound.
 */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (!pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("pAssetBasePath must end with '/'.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
		in.close();
		return new Sound();
	}
}
