// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.texture;

public class Texture {
    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
    }
}
