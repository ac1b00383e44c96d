// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene implements IEntity {
    private final Layer[] mLayers;
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mBackgroundEnabled = true;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate, mChildSceneModalTouch;

    public Scene(int pLayerCount) {
        mLayers = new Layer[pLayerCount];
        for (int i = 0; i < pLayerCount; i++) {
            mLayers[i] = new Layer();
        }
    }

    public int getLayerCount() {
        return mLayers.length;
    }

    public Layer getLayer(int pLayerIndex) {
        return mLayers[pLayerIndex];
    }

    /**
     * This stub stores the flag but never reads it, since it draws nothing; in AndEngine it
     * decides whether the scene's background is drawn.
     */
    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public void setOnAreaTouchListener(IOnAreaTouchListener pListener) {
        mOnAreaTouchListener = pListener;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
        mOnSceneTouchListener = pListener;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /**
     * pModalDraw is ignored in this stub, as nothing is drawn; in AndEngine a modal-draw child
     * keeps the parent's layers from being drawn.
     */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    /** Layers first (unless a modal child scene stops them), then the child scene. */
    public void onUpdate(float pSecondsElapsed) {
        Scene child = mChildScene;
        if (child == null || !mChildSceneModalUpdate) {
            for (Layer layer : mLayers) {
                layer.onUpdate(pSecondsElapsed);
            }
        }
        if (child != null) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** The child scene first (a modal one keeps the event), then the touch areas holding the point, then the scene listener. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        Scene child = mChildScene;
        if (child != null && (child.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch)) {
            return true;
        }
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mOnAreaTouchListener != null) {
            for (int i = 0; i < mTouchAreas.size(); i++) {
                ITouchArea area = mTouchAreas.get(i);
                if (area.contains(x, y)) {
                    float[] local = area.convertSceneToLocalCoordinates(x, y);
                    if (mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, area, local[0], local[1])) {
                        return true;
                    }
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    public static interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);
    }

    public static interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public static interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
