// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.font;

/** Loads fonts into GL; here there is nothing to load them into. */
public class FontManager {
    /**
     * Does nothing here, unlike AndEngine, which queues the font for loading.
     */
    public void loadFont(Font pFont) {
    }
}
