package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's IFont: what a Text draws its characters with.
 */
public interface IFont {
}
