package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: no texture goes to a GPU here, so it only types the
 * atlas constructors' first parameter.
 */
public class TextureManager {
}
