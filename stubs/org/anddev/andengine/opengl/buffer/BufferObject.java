// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.opengl.buffer;

/** A GL buffer (vertex buffer) in AndEngine; shapes here keep no vertices. */
public class BufferObject {
}
