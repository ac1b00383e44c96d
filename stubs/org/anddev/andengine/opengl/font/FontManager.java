// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

/** The fonts to be loaded into GL; here they are only kept. */
public class FontManager {
    private final HashSet<Font> mFonts = new HashSet<Font>();

    public void loadFont(Font pFont) {
        mFonts.add(pFont);
    }
}
