/*
 * Base for these scenes. The constructor copies the engine, activity, vertex buffer manager,
 * camera and both scale factors from the shared ResourceManager, then calls createScene, so
 * ResourceManager must be filled before any scene is constructed.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.GameActivity;
import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

	protected ResourceManager resourceManager;
	public Engine engine;
	protected GameActivity activity;
	public VertexBufferObjectManager vbom;
	public Camera mCamera;
	public float xScaleFactor;
	public float yScaleFactor;

	public BaseScene() {
		this.resourceManager = ResourceManager.getSharedInstance();
		this.engine = resourceManager.engine;
		this.activity = resourceManager.activity;
		this.vbom = resourceManager.vbom;
		this.mCamera = resourceManager.camera;
		this.xScaleFactor = resourceManager.xScaleFactor;
		this.yScaleFactor = resourceManager.yScaleFactor;
		// createScene runs before a subclass's field initializers. A field that createScene sets
		// must not have an initializer of its own, or that initializer would overwrite the value
		// once this constructor returns.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();

	public abstract void onModuleFinished();

}
