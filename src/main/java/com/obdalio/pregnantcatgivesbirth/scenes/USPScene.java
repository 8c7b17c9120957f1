/*
 * Shows the USP background, requests an ad wall, then adds a next button that sways sideways and a
 * text image on top. Each sprite is built once and reused if its load method runs again. Pressing
 * the next button plays a click sound and opens the outside-hospital scene.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class USPScene extends BaseScene implements ButtonSprite.OnClickListener{

	private Sprite uspTextSprite, uspBackgroudSprite;
	public ButtonSprite nextButtonSprite;
	
	@Override
	public void createScene() {
		// Attach order sets draw order, so the text added last is drawn over the button.
		loadBackgroud();
		AdManager.getSharedInstance().loadAirPushSmartWall();
	    loadNextButton();
		loadText();
	}

	@Override
	public void onBackKeyPressed() {
			// Posts an empty runnable, so the back key has no visible effect here.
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
		// The next button is the only sprite using this listener, so no other presses arrive here.
		if(pButtonSprite.equals(nextButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			SceneManager.getSharedInstance().createOutSideHospitalScene();
		}
	}
	/**
	 * Loads the usp background
	 */
	private void loadBackgroud() {
		if (uspBackgroudSprite == null) {
			uspBackgroudSprite = new Sprite(0, 0, resourceManager.uspBackgroundRegion, vbom);
        }
        uspBackgroudSprite.setScaleCenter(0, 0);
        uspBackgroudSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        attachChild(uspBackgroudSprite);
	}
	private void loadNextButton() {
        if (nextButtonSprite == null) {
        	nextButtonSprite = new ButtonSprite(0, 0,
            		resourceManager.uspNextBtnRegion,
            		resourceManager.uspNextBtnPressRegion, vbom, this);
        }
        nextButtonSprite.setScaleCenter(0, 0);
        nextButtonSprite.setScale(resourceManager.xScaleFactor,
        		resourceManager.yScaleFactor);
        registerTouchArea(nextButtonSprite);
        // Unlike the outside-theater scene, this button is visible at once; it starts at design
        // point (380, 180) and its looping 1.7 s slide runs from x 380 to 395, restarting at 380.
        nextButtonSprite.setPosition(380 * xScaleFactor,
        		180 * yScaleFactor);
        nextButtonSprite.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(1.7f, 380 * resourceManager.xScaleFactor, 395 * resourceManager.xScaleFactor)));
        attachChild(nextButtonSprite);
    }
	private void loadText() {
    	if (uspTextSprite == null) {
        	uspTextSprite = new Sprite(0, 0,
        			resourceManager.uspTextRegion, vbom);
        }
        uspTextSprite.setScaleCenter(0, 0);
        uspTextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        // Design point (21, 52) scaled by the resource manager's factors, for example (42, 104) at
        // factor 2.
        uspTextSprite.setPosition(21 * resourceManager.xScaleFactor, 52 * resourceManager.yScaleFactor);
        attachChild(uspTextSprite);
    }
	
	private void sceneFinished() {
	}
}
