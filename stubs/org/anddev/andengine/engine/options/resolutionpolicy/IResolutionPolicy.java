// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the render surface is sized in its view. */
public interface IResolutionPolicy {
}
