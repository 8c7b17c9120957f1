package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: how a texture would be filtered on a GPU.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
