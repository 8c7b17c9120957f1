package org.andengine.opengl.texture.atlas.bitmap;

import java.io.DataInputStream;
import java.io.IOException;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes a region of the size of
 * the PNG under the static base path, read from the file's header. A missing or unreadable asset
 * fails with its path.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (!pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/'.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		int[] size = readPngSize(pContext.getAssets(), pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath) {
		int[] size = readPngSize(pContext.getAssets(), pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		return createTiledFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY, pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		int[] size = readPngSize(pAssetManager, pAssetPath);
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/**
	 * A PNG starts with an 8-byte signature and its IHDR chunk, whose data opens with the width and
	 * height as big-endian ints at bytes 16 and 20.
	 */
	private static int[] readPngSize(AssetManager pAssetManager, String pAssetPath) {
		String path = sAssetBasePath + pAssetPath;
		try (DataInputStream in = new DataInputStream(pAssetManager.open(path))) {
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
	}
}
