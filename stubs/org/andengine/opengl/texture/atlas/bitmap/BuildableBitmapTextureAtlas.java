package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: no GPU here, so building places nothing
 * and loading only marks it loaded; it may be built again.
 */
public class BuildableBitmapTextureAtlas {
	private final BitmapTextureAtlas mBitmapTextureAtlas;

	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
		mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight);
	}

	public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		return this;
	}

	public void load() {
		mBitmapTextureAtlas.load();
	}

	public void unload() {
		mBitmapTextureAtlas.unload();
	}
}
