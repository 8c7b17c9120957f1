package org.andengine.opengl.font;

import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font: a typeface at a size in pixels; no glyph is drawn.
 */
public class Font implements IFont {
	private final Typeface mTypeface;
	private final float mSize;

	public Font(Typeface pTypeface, float pSize) {
		mTypeface = pTypeface;
		mSize = pSize;
	}
}
