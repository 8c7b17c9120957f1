package com.obdalio.pregnantcatgivesbirth;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.Font;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The activity that starts the game. Its camera is the screen in pixels, and the scale factors
 * map the 480x800 design layout onto it. ResourceManager and SceneManager read the shared
 * instance, engine, camera, font and factors once, so they are all set before either is touched.
 */
public class GameActivity extends BaseGameActivity {
	private static final float DESIGN_WIDTH = 480;
	private static final float DESIGN_HEIGHT = 800;

	private static GameActivity instance;

	public Camera mCamera;
	public Font mFont;
	public float SPRITE_X_SCALE_FACTOR, SPRITE_Y_SCALE_FACTOR, SPRITE_DENSITY_FACTOR;

	public static GameActivity getSharedInstance() {
		return instance;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		instance = this;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mCamera = new Camera(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
		SPRITE_X_SCALE_FACTOR = displayMetrics.widthPixels / DESIGN_WIDTH;
		SPRITE_Y_SCALE_FACTOR = displayMetrics.heightPixels / DESIGN_HEIGHT;
		SPRITE_DENSITY_FACTOR = displayMetrics.density;
		return new EngineOptions(mCamera);
	}

	@Override
	public void onCreateResources() {
		mFont = new Font(Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32 * SPRITE_DENSITY_FACTOR);
		SoundsManager.getSharedInstance().loadSounds(this);
	}

	@Override
	public void onCreateScene() {
		SoundsManager.getSharedInstance().playBGM();
		SceneManager.getSharedInstance().createSplashScene();
	}

	/**
	 * Back goes to the scene on screen and goes no further.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.currentScene.onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
