/*
 * Shows a centered logo on a white background for one second, loading the game's resources when
 * that delay begins and opening the main menu when it ends.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
	Sprite logoSprite;
	@Override
	public void createScene() {
		loadLogo();
		loadDelayResources();
	}
	/**
	 * Loads the logo for the white background
	 */
	private void loadLogo()
	{
		// Background colors are RGB values from 0 to 1, so (1, 1, 1) is white.
		setBackground(new Background(1, 1, 1));
		logoSprite = new Sprite(0, 0, resourceManager.logoTextureRegion, vbom);
		logoSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		
		// Centers using the unscaled size; a 480-wide camera and a 200-wide logo give x = 140.
		float xPosition = mCamera.getWidth()/2 - logoSprite.getWidth()/2;
		float yPosition = mCamera.getHeight()/2 - logoSprite.getHeight()/2;
		logoSprite.setPosition(xPosition, yPosition);
		attachChild(logoSprite);
	}
	/**
	 * Loads the delay modifier
	 */
	private void loadDelayResources()
	{
		DelayModifier delayModifier = new DelayModifier(1f)
		{
 
			@Override
			protected void onModifierFinished(IEntity pItem) 
			{
				SceneManager.getSharedInstance().createMainMenuScene();
			}
 
			@Override
			protected void onModifierStarted(IEntity pItem) 
			{
				// All loading runs once, when the delay first updates, before the menu is created
				// at its end.
				ParticlesManager.getSharedInstance().loadParticleResources();
				resourceManager.loadAnimationResources();
				resourceManager.loadBabyLabourSceneAnimationResources();
				resourceManager.loadBabyResources();
				resourceManager.loadMommyResources();
				resourceManager.loadBedRoomResources();
			}
		}; 
		
		registerEntityModifier(delayModifier);
	}
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
	}
	@Override
	public void onModuleFinished() {
	}
}
