package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's ITextureAtlasBuilder: what packs the pictures of a buildable atlas.
 */
public interface ITextureAtlasBuilder<T, A> {
	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
