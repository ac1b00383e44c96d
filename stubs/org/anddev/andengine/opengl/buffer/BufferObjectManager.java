// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
    private static BufferObjectManager sActiveInstance;

    public static BufferObjectManager getActiveInstance() {
        return sActiveInstance;
    }

    public static void setActiveInstance(BufferObjectManager pActiveInstance) {
        sActiveInstance = pActiveInstance;
    }
}
