// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/** Keeps the camera, textures and scene; updates the scene 60 times a second on the main looper while started. */
public class Engine {
    /**
     * In this stub updates come every 1000 / 60 = 16 ms via a Handler on the main looper;
     * AndEngine's Engine runs updates on its own update thread instead.
     */
    private static final long FRAME_MILLIS = 1000 / 60;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() { return mEngineOptions.getCamera(); }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public Scene getScene() { return mScene; }
    public void setScene(Scene pScene) { mScene = pScene; }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(float pSecondsElapsed) {
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    /** The view's touch, stretched from the view onto the camera, goes to the scene. */
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        if (mScene == null) {
            return false;
        }
        Camera camera = getCamera();
        float x = camera.getMinX() + pMotionEvent.getX() * camera.getWidth() / Math.max(pView.getWidth(), 1);
        float y = camera.getMinY() + pMotionEvent.getY() * camera.getHeight() / Math.max(pView.getHeight(), 1);
        return mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getAction()));
    }
}
