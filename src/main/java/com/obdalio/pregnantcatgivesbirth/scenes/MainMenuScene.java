/*
 * Builds the main menu: a scaled background, a play button, a sound and a mute button on the same
 * spot, three utility buttons and a rocking title, then asks AdManager to load ads and sets
 * background music to full volume. Every button uses this scene as its click listener, so onClick
 * tells them apart by comparing the pressed sprite with the fields, after playing a click sound.
 * Play opens the room scene on the UI thread. Sound and mute set the music volume to 0 or 1 and
 * swap which of the two is visible. The remaining buttons open an app wall or Google Play pages
 * through ACTION_VIEW intents.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.chartboost.sdk.Chartboost;
import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MainMenuScene extends BaseScene implements ButtonSprite.OnClickListener  {

	/**
	 * Buttons are kept in fields because onClick identifies the pressed one by equality against
	 * them; they stay null until the load methods run.
	 */
	private Sprite topAppButtonSprite, playButtonSprite, soundButtonSprite, muteButtonSprite, backgroundSprite, moreGamesButtonSprite, rateUsButtonSprite;
    private Sprite titleSprite;
    private AnimatedSprite motherEyeBlinkSprite;
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Runs for every press before the branch is chosen, so pressing play also plays a second
		// sound inside the posted runnable.
		SoundsManager.getSharedInstance().playClickSound();
		
		if(pButtonSprite.equals(playButtonSprite))
		{
			// The scene switch is posted to the UI thread, so onClick returns before the room
			// scene is created.
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					SoundsManager.getSharedInstance().playClick1Sound();
					SceneManager.getSharedInstance().createRoomScene();
				}});	             
		}
		else if (pButtonSprite.equals(soundButtonSprite))
        {
                
            // Stop background music and swap Buttons
        	SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
            // Both buttons sit at design point (19, 305), so hiding one and showing the other
            // keeps exactly one toggle visible at that spot.
            soundButtonSprite.setVisible(false);
            muteButtonSprite.setVisible(true);
        }           
        // If muteButton pressed
        else if (pButtonSprite.equals(muteButtonSprite))
        {
                // Start background music and swap Buttons
        	SoundsManager.getSharedInstance().backgroundMusic.setVolume(1);
            muteButtonSprite.setVisible(false);
            soundButtonSprite.setVisible(true);
        }
        else if(pButtonSprite.equals(topAppButtonSprite))
        {
        	AdManager.getSharedInstance().loadLeadBoltAppWall();
        }
        else if(pButtonSprite.equals(moreGamesButtonSprite))
        {
        	// The first attempt and the fallback in the catch use this same web address, so the
        	// fallback sends the identical intent again.
        	String url = "https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en";
            // define a Uri object with above url
            Uri uri = Uri.parse(url);
            // define the intent
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // now try to start the activity
            try {
            	// startActivity throws ActivityNotFoundException when no installed app can handle
            	// the intent; an exception from the fallback call propagates out of onClick.
            	activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en")));
            }
        }
        else if(pButtonSprite.equals(rateUsButtonSprite))
    	{
        	// The market scheme is opened by the store app; if no app handles it, the catch falls
        	// back to the http details page for the same package id.
        	String url = "market://details?id=com.example.pregnantcatgivesbirth&hl=en";
        	
            // define a Uri object with above url
            Uri uri = Uri.parse(url);
            // define the intent
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // now try to start the activity
            try {
            	activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException anfe) {
                    // Google play store is not installed
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.pregnantcatgivesbirth&hl=en")));
            }
    	}
	}

	@Override
	public void onBackKeyPressed() {
		 // Both outcomes end the method, so outside a Chartboost view a back press has no effect
		 // on this scene.
		 if (Chartboost.onBackPressed())
		        // If a Chartboost view exists, close it and return
		        return;
	}

	@Override
	public void createScene() {
		// Children are drawn in attach order, so the background goes first and the title, attached
		// last, appears above the buttons.
		loadBackground();
        loadMainSceneButtons();
        loadUtilityButtons();
        loadTitle();
        AdManager.getSharedInstance().loadChartboostInterstitial();
        AdManager.getSharedInstance().loadAirPushSmartWall();
        // Full volume at start matches the sound button showing; the mute button starts hidden.
        SoundsManager.getSharedInstance().backgroundMusic.setVolume(1);
	}

	@Override
	public void disposeScene() {
	}
	/**
     * Load the background
     */
    public void loadBackground()
    {
    	// Placed at the origin and scaled from its top-left corner by the scene's own factors, so
    	// a factor of 1.5 stretches it from (0, 0) to 1.5 times its size.
    	backgroundSprite = new Sprite(0, 0, resourceManager.mainMenuTextureRegion, vbom);
	    backgroundSprite.setScaleCenter(0, 0);
	    backgroundSprite.setScale(xScaleFactor, yScaleFactor);
		
		attachChild(backgroundSprite);        
    }
    /**
     * Positions are design coordinates multiplied by the resource manager's scale factors; with
     * factors of 2 the play button at (161, 693) lands at (322, 1386), and the (0, 0) scale center
     * makes it grow right and down from there.
     */
    public void loadMainSceneButtons()
	{	
		playButtonSprite = new ButtonSprite(0, 0, resourceManager.playButtonRegion1, resourceManager.playButtonRegion2, vbom, this);
		playButtonSprite.setScaleCenter(0, 0);
		playButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		playButtonSprite.setPosition(161 * resourceManager.xScaleFactor, 693 * resourceManager.yScaleFactor);
		registerTouchArea(playButtonSprite);
		// With binding on action down, the button that received the finger-down keeps getting move
		// and up events after the finger slides off it; the same flag is set again for each
		// button.
		setTouchAreaBindingOnActionDownEnabled(true);
		attachChild(playButtonSprite);
		
		muteButtonSprite = new ButtonSprite(0, 0, resourceManager.muteButtonRegion, resourceManager.muteButtonRegion1,  vbom, this);
        muteButtonSprite.setScaleCenter(0, 0);
        muteButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        muteButtonSprite.setPosition(19 * resourceManager.xScaleFactor, 305 * resourceManager.yScaleFactor);
        // Starts hidden so the sound button shows, matching the volume of 1 that createScene sets.
        muteButtonSprite.setVisible(false);
        registerTouchArea(muteButtonSprite);
        setTouchAreaBindingOnActionDownEnabled(true);
        attachChild(muteButtonSprite);

        soundButtonSprite = new ButtonSprite(0, 0, resourceManager.soundButtonRegion, resourceManager.soundButtonRegion1, vbom, this);
        soundButtonSprite.setScaleCenter(0, 0);
        soundButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        soundButtonSprite.setPosition(19 * resourceManager.xScaleFactor, 305 * resourceManager.yScaleFactor);
        registerTouchArea(soundButtonSprite);
        setTouchAreaBindingOnActionDownEnabled(true);
        attachChild(soundButtonSprite);
	}
    /**
     * Each button is created only if its field is still null; the scaling, positioning, touch
     * registration and attaching run on every call.
     */
    private void loadUtilityButtons() {
        
        if (topAppButtonSprite == null) {
            topAppButtonSprite = new ButtonSprite(0, 0,
                    resourceManager.topAppsButton1,
                    resourceManager.topAppsButton2, vbom, this);
        }
        topAppButtonSprite.setScaleCenter(0, 0);
        topAppButtonSprite.setScale(resourceManager.xScaleFactor,
        		resourceManager.yScaleFactor);
        topAppButtonSprite.setPosition(304 * resourceManager.xScaleFactor,
                725 * resourceManager.yScaleFactor);
        registerTouchArea(topAppButtonSprite);
        attachChild(topAppButtonSprite);
        
        if (rateUsButtonSprite == null) {
            rateUsButtonSprite = new ButtonSprite(0, 0,
            		resourceManager.rateUsButton1,
            		resourceManager.rateUsButton2, vbom, this);
        }
        rateUsButtonSprite.setScaleCenter(0, 0);
        rateUsButtonSprite.setScale(resourceManager.xScaleFactor,
        		resourceManager.yScaleFactor);
        rateUsButtonSprite.setPosition(14 * resourceManager.xScaleFactor,
                640 * resourceManager.yScaleFactor);
        registerTouchArea(rateUsButtonSprite);
        attachChild(rateUsButtonSprite);
        
        if (moreGamesButtonSprite == null) {
            moreGamesButtonSprite = new ButtonSprite(0, 0,
            		resourceManager.moreGamesButton1,
            		resourceManager.moreGamesButton2, vbom, this);
        }
        moreGamesButtonSprite.setScaleCenter(0, 0);
        moreGamesButtonSprite.setScale(resourceManager.xScaleFactor,
        		resourceManager.yScaleFactor);
        moreGamesButtonSprite.setPosition(379 * resourceManager.xScaleFactor,
                727 * resourceManager.yScaleFactor);
        registerTouchArea(moreGamesButtonSprite);
        attachChild(moreGamesButtonSprite);
    }
    /**
     * Places the title at design point (-32, -80), so it begins above and left of the screen
     * corner, and rocks it between -5 and 5 degrees.
     */
    private void loadTitle() {
    	titleSprite = new Sprite(0, 0,resourceManager.titleRegion, vbom);
    	titleSprite.setScaleCenter(0, 0);
    	titleSprite.setScale(xScaleFactor, yScaleFactor);
    	titleSprite.setPosition(-32*xScaleFactor, -80 * yScaleFactor);
        attachChild(titleSprite);
        
        ScaleModifier scaleModifierDown = new ScaleModifier(0.3f, xScaleFactor, 0.8f*xScaleFactor, yScaleFactor, 0.8f * yScaleFactor);
        ScaleModifier scaleModifierUp = new ScaleModifier(0.3f, 0.8f*xScaleFactor, xScaleFactor, 0.8f * yScaleFactor, yScaleFactor);
        
        // The pivot is half the texture size times the scale factors; a 400 by 200 title at
        // factors of 1 turns about (200, 100).
        titleSprite.setRotationCenter(titleSprite.getWidth()/2 * xScaleFactor, titleSprite.getHeight()/2 * yScaleFactor);
 
        RotationModifier rotationModifierLeft = new RotationModifier(0.5f, -5, 5);
        RotationModifier rotationModifierRight = new RotationModifier(0.5f, 5, -5);
        
        // A LoopEntityModifier with no count repeats without end: 0.5 s from -5 to 5 degrees, then
        // 0.5 s back, one full swing per second.
        titleSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(rotationModifierLeft, rotationModifierRight)));
       
    }
    private void loadMotherEyeBlink() {
    	 motherEyeBlinkSprite = new AnimatedSprite(0, 0, resourceManager.splashMotherEyeBlinkRegion,vbom);
    	 motherEyeBlinkSprite.setScaleCenter(0,0);
    	 motherEyeBlinkSprite.setScale(xScaleFactor,yScaleFactor);
    	 motherEyeBlinkSprite.setPosition(138*xScaleFactor, 356*yScaleFactor);
    	 motherEyeBlinkSprite.animate(new long[]{2000,400}, new int[]{0, 1});
    	 attachChild(motherEyeBlinkSprite);
    }
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void onModuleFinished() {
	}

}
