package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas: no GPU here, so loading only marks it loaded.
 */
public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
		this(pTextureManager, pWidth, pHeight, null);
	}

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void load() {
		// Marks it loaded at once; AndEngine's load only queues it for the GL thread.
		mLoadedToHardware = true;
	}

	public void unload() {
		mLoadedToHardware = false;
	}

	public boolean isLoadedToHardware() {
		return mLoadedToHardware;
	}
}
