// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/** Loads the engine on create, resources and scene on the first resume; runs the engine while resumed; hands the view's touches to it. */
public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    private boolean mGameLoaded;

    public Engine getEngine() {
        return mEngine;
    }

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    public void onGamePaused() {
    }

    public void onGameResumed() {
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onLoadEngine();
        View surface = new View(this);
        surface.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View pView, MotionEvent pMotionEvent) {
                return mEngine.onTouch(pView, pMotionEvent);
            }
        });
        setContentView(surface);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameLoaded) {
            mGameLoaded = true;
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
        }
        mEngine.start();
        onGameResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
        onGamePaused();
    }
}
