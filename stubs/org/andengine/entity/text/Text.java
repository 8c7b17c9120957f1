package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text: the characters it would draw in its font, kept as state.
 */
public class Text extends Entity {
	private final IFont mFont;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		mText = pText;
	}
}
