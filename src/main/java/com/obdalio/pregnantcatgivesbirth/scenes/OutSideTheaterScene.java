/*
 * Shows the outside-theater background with an animated light, requests an ad wall and adds a next
 * button that starts hidden and sways sideways. A timer chain drives the scene: 1.5 s after
 * createScene the light shows frame 1, and 5.5 s later it returns to frame 0. Then, if Delayer
 * allows it, a long cat cry plays and the next button appears. Clicking that button plays a click
 * sound and opens the baby labour scene. LightAnimation is started before loadNextButton, which
 * works because the button field is first read seven seconds later.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.model.Delayer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class OutSideTheaterScene extends BaseScene implements ButtonSprite.OnClickListener{

	private Sprite backgroundSprite, lightOnSprite, lightOffSprite, outsideTextSprite;
    private AnimatedSprite lightSprite;
    /**
     * Public and read by the delayed callback in LightAnimation, which makes it visible.
     */
    public ButtonSprite nextButtonSprite;
    
	@Override
	public void createScene() {
		loadBackground();
		loadLight();
        LightAnimation();
        AdManager.getSharedInstance().loadAirPushSmartWall();
        loadNextButton();
		
	}

	@Override
	public void onBackKeyPressed() {
		// Posts an empty runnable, so the back key has no visible effect in this scene.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
			}});
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onModuleFinished() {
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The next button is the only sprite created with this listener, so it is the only press
		// handled.
		if(pButtonSprite.equals(nextButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			SceneManager.getSharedInstance().createBabyLabourScene();
		}
	}
	private void loadBackground() {
		// The sprite is built on the first call only and reused afterwards; scaling and attaching
		// run each time.
		if (backgroundSprite == null) {
			backgroundSprite = new Sprite(0, 0, resourceManager.outSideTheaterBackgroundRegion, vbom);
        }
        backgroundSprite.setScaleCenter(0, 0);
        backgroundSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        attachChild(backgroundSprite);
	}
	private void loadLights() {
        if (lightOnSprite == null) {
        	lightOnSprite = new Sprite(0, 0, resourceManager.lightOnRegion, vbom);
        }
        lightOnSprite.setScaleCenter(0, 0);
        lightOnSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        lightOnSprite.setPosition(187 * resourceManager.xScaleFactor , 3 * resourceManager.yScaleFactor);
        attachChild(lightOnSprite);
        if (lightOffSprite == null) {
        	lightOffSprite = new Sprite(0, 0, resourceManager.lightOffRegion, vbom);
        }
        lightOffSprite.setScaleCenter(0, 0);
        lightOffSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        lightOffSprite.setPosition(187 * resourceManager.xScaleFactor , 7 * resourceManager.yScaleFactor);
        attachChild(lightOffSprite);
    }
    private void loadLight() {
    	if (lightSprite == null) {
    		lightSprite = new AnimatedSprite(0, 0, resourceManager.lightRegion, vbom);
        }
    	lightSprite.setScaleCenter(0, 0);
    	lightSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
    	// Uses the scene's own scale factors for position but the resource manager's for scale;
    	// the sprite shows frame 0 until the timer changes it.
    	lightSprite.setPosition(190 * xScaleFactor, 70*yScaleFactor);
        
        attachChild(lightSprite);
    }
    // Switches the light on after a delay, then off again and reveals the next button
    private void LightAnimation()
    {
    	// The outer 1.5 s delay runs on the scene and, when done, registers a 5.5 s delay on the
    	// light sprite, so the light goes dark and the button can appear 7 s after createScene.
    	DelayModifier delayModifier = new DelayModifier(1.5f)
    	{
    		@Override
			protected void onModifierFinished(IEntity pItem) {
    			lightSprite.setCurrentTileIndex(1);
    			lightSprite.registerEntityModifier(new DelayModifier(5.5f)
    	    	{
    	    		@Override
    				protected void onModifierFinished(IEntity pItem) {
    	    			lightSprite.setCurrentTileIndex(0);
    	    			// The cry and button reveal happen only when this check passes; otherwise
    	    			// the light still goes dark and the button stays hidden, since nothing
    	    			// else shows it.
    	    			if(Delayer.getSharedInstance().checkValidity(1000L))
    	    			{
    	    				SoundsManager.getSharedInstance().playCatCryLong();
    	    				nextButtonSprite.setVisible(true);
    						
    	    			}
    	    		}
    	    	});   			
    		}
    	};
    	// Registered on the scene, so the countdown advances with the scene's updates.
    	registerEntityModifier(delayModifier);   	
    }
    private void loadNextButton() {
        if (nextButtonSprite == null) {
        	nextButtonSprite = new ButtonSprite(0, 0,
            		resourceManager.outsideNextBtnRegion,
            		resourceManager.outsideNextBtnPressRegion, vbom, this);
        }
        nextButtonSprite.setScaleCenter(0, 0);
        nextButtonSprite.setScale(resourceManager.xScaleFactor,
        		resourceManager.yScaleFactor);
        registerTouchArea(nextButtonSprite);
        // Placed at design point (380, 110), then moved by a looping 1.7 s slide from x 380 to 395
        // that restarts at 380 each round; at factor 2 it covers 760 to 790.
        nextButtonSprite.setPosition(380 * xScaleFactor,
        		110 * yScaleFactor);
        nextButtonSprite.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(1.7f, 380 * resourceManager.xScaleFactor, 395 * resourceManager.xScaleFactor)));
        nextButtonSprite.setVisible(false);
        attachChild(nextButtonSprite);
    }
    private void loadText() {
    	if (outsideTextSprite == null) {
        	outsideTextSprite = new Sprite(0, 0,resourceManager.operationTheaterTextRegion, vbom);
        }
        outsideTextSprite.setScaleCenter(0, 0);
        outsideTextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        outsideTextSprite.setPosition(201 * resourceManager.xScaleFactor, 112 * resourceManager.yScaleFactor);
        attachChild(outsideTextSprite);
    }
	
	private void sceneFinished() {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				SceneManager.getSharedInstance().createLabourScene();
				
			}});
	}
}
