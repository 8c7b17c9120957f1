package org.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/**
 * Stand-in for AndEngine's MusicFactory: opens the asset under the static base path, so a missing
 * file throws IOException, and returns a Music that keeps its state.
 */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (!pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("pAssetBasePath must end with '/'.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
		in.close();
		return new Music();
	}
}
