// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/** A line of text in a font, at most pCharactersMaximum characters, that can be changed; sized to the text. */
public class ChangeableText extends RectangularShape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private String mText;

    public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
        super(pX, pY, 0, pFont.getLineHeight(), null);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        mText = pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText;
        setWidth(mFont.getStringWidth(mText));
    }

    @Override
    protected void onUpdateVertexBuffer() {
    }
}
