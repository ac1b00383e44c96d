// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** The surface fills the whole view: the camera is stretched over it. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
