package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IShape: an entity with an area in the scene.
 */
public interface IShape extends IEntity {
	/**
	 * The corners of the shape in scene coordinates, in order around it.
	 */
	float[] getSceneVertices();

	boolean collidesWith(IShape pOtherShape);
}
