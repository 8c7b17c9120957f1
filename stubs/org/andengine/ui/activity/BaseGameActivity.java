package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for AndEngine's BaseGameActivity. When the activity is created it asks for the engine
 * options, makes the engine and its view, then asks for the resources and the scene, in that
 * order. The engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
	private Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract void onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(new RenderSurfaceView(this, mEngine));
		onCreateResources();
		onCreateScene();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}

	public SoundManager getSoundManager() {
		return mEngine.getSoundManager();
	}
}
