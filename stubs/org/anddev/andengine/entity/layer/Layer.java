// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;

/** One layer of a scene: its entities, updated in the order they were added. */
public class Layer implements IEntity {
    private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

    public void addEntity(IEntity pEntity) {
        mEntities.add(pEntity);
    }

    public int getEntityCount() {
        return mEntities.size();
    }

    public IEntity getEntity(int pIndex) {
        return mEntities.get(pIndex);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).onUpdate(pSecondsElapsed);
        }
    }
}
