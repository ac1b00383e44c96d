// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** A region the size of the asset's picture, read from its header; 0 x 0 if the asset cannot be read. */
    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            android.util.Log.e("TextureRegionFactory", "Failed loading asset " + sAssetBasePath + pAssetPath, e);
        }
        return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY,
                Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
