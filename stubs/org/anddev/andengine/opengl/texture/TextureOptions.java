// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.texture;

/** How a texture is sampled: bilinear filtering, colours premultiplied by alpha. */
public class TextureOptions {
    /**
     * Holds no filter, wrap or alpha settings, unlike AndEngine's.
     */
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
