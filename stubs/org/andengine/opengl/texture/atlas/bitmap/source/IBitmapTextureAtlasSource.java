package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's IBitmapTextureAtlasSource: a picture put into an atlas; here only a
 * type argument of the atlas builder.
 */
public interface IBitmapTextureAtlasSource {
}
