package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: nothing goes to a GPU here, so the
 * pictures get no place in the atlas.
 */
public class BlackPawnTextureAtlasBuilder<T, A> implements ITextureAtlasBuilder<T, A> {
	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
	}
}
