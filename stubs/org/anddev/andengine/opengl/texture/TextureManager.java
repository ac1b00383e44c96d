// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** The textures to be loaded into GL; here they are only kept. */
public class TextureManager {
    private final HashSet<Texture> mTextures = new HashSet<Texture>();

    /** @return false if the texture was already loaded. */
    public boolean loadTexture(Texture pTexture) {
        return mTextures.add(pTexture);
    }
}
