package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: nothing is drawn, so it only types the
 * sprite and text constructors' last parameter.
 */
public class VertexBufferObjectManager {
}
