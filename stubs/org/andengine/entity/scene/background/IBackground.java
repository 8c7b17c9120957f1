package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's IBackground: what a scene clears to before drawing.
 */
public interface IBackground {
}
