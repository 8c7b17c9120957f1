/*
 * Builds the main menu's play button and two sound toggle buttons onto a given scene, then handles
 * their clicks. The sound and mute buttons sit at the same spot, and only one is visible at a
 * time, chosen from the current background music volume. loadButtons must run before clicks
 * arrive, because onClick compares against the sprites it creates and reads them.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MainMenuSceneButtons extends Entity implements ButtonSprite.OnClickListener
{
	private ResourceManager resourceManager = ResourceManager.getSharedInstance();
	/**
	 * Declared as Sprite but created as ButtonSprite in loadButtons, so onClick's equals checks
	 * match the exact objects that received the touch.
	 */
	private Sprite playButtonSprite, playSoundButtonSprite, muteSoundButtonSprite;

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{

		if (pButtonSprite.equals(playButtonSprite))
		{
			// Both the click sound and the scene switch run on the Android UI thread rather than
			// the thread that delivered the click.
			this.resourceManager.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					SoundsManager.getSharedInstance().playClickSound();
					SceneManager.getSharedInstance().createUSPScene();
				}
			});

		}
		else if (pButtonSprite.equals(playSoundButtonSprite))
		{
			// Tapping the visible sound button mutes the music and swaps in the mute button;
			// tapping that restores volume 0.5. Starting at 0.5: tap, volume 0 and mute shown; tap
			// again, 0.5 and sound shown.
			SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
			playSoundButtonSprite.setVisible(false);
			muteSoundButtonSprite.setVisible(true);
		}
		else if (pButtonSprite.equals(muteSoundButtonSprite))
		{
			SoundsManager.getSharedInstance().backgroundMusic.setVolume(0.5f);
			muteSoundButtonSprite.setVisible(false);
			playSoundButtonSprite.setVisible(true);
		}
	}

	public void loadButtons(BaseScene scene)
	{

		playButtonSprite = new ButtonSprite(0, 0, this.resourceManager.playButtonRegion1, this.resourceManager.playButtonRegion2,
				this.resourceManager.activity.getVertexBufferObjectManager(), this);
		scene.registerTouchArea(playButtonSprite);
		scene.attachChild(playButtonSprite);
		// Move and up events stay bound to the button that received the down event.
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Design coordinates are multiplied by these factors; with 0.5 on both axes the play
		// button lands at (55, 300).
		float xScaleFactor = ResourceManager.getSharedInstance().xScaleFactor;
		float yScaleFactor = ResourceManager.getSharedInstance().yScaleFactor;

		playButtonSprite.setScaleCenter(0, 0);
		playButtonSprite.setScale(xScaleFactor, yScaleFactor);
		playButtonSprite.setPosition(110 * xScaleFactor, 600 * yScaleFactor);

		playSoundButtonSprite = new ButtonSprite(0, 0, this.resourceManager.soundButtonRegion, this.resourceManager.soundButtonRegion1,
				this.resourceManager.activity.getVertexBufferObjectManager(), this);
		scene.registerTouchArea(playSoundButtonSprite);
		scene.attachChild(playSoundButtonSprite);
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		playSoundButtonSprite.setScaleCenter(0, 0);
		playSoundButtonSprite.setScale(xScaleFactor, yScaleFactor);
		playSoundButtonSprite.setPosition(1f * xScaleFactor, 20 * yScaleFactor);
		// Any volume above zero counts as sound on; the mute button below uses the opposite test,
		// so exactly one of the pair is visible after loading.
		if (SoundsManager.getSharedInstance().backgroundMusic.getVolume() > 0)
		{
			playSoundButtonSprite.setVisible(true);
		}
		else
		{
			playSoundButtonSprite.setVisible(false);
		}

		muteSoundButtonSprite = new ButtonSprite(0, 0, this.resourceManager.muteButtonRegion, this.resourceManager.muteButtonRegion1,
				this.resourceManager.activity.getVertexBufferObjectManager(), this);
		scene.registerTouchArea(muteSoundButtonSprite);
		scene.attachChild(muteSoundButtonSprite);
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		muteSoundButtonSprite.setScaleCenter(0, 0);
		muteSoundButtonSprite.setScale(xScaleFactor, yScaleFactor);
		muteSoundButtonSprite.setPosition(1f * xScaleFactor, 20 * yScaleFactor);
		if (SoundsManager.getSharedInstance().backgroundMusic.getVolume() > 0)
		{
			muteSoundButtonSprite.setVisible(false);
		}
		else
		{
			muteSoundButtonSprite.setVisible(true);
		}

	}
}
