/*
 * Builds the newborn scene: a scaled background, a beating heart and a pulsing circle that start
 * hidden, a BabyInstruments set that is given this scene, and a hidden next button. Each sprite is
 * placed at a design-space coordinate multiplied by the screen scale factors from ResourceManager.
 * createScene runs from the BaseScene constructor, so all of this exists as soon as the object is
 * built. onModuleFinished later closes the wound step: it retires the wound sprite, activates the
 * injection tool and starts a particle burst.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.model.BabyInstruments;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class BabyLabourScene extends BaseScene implements ButtonSprite.OnClickListener {

	private Sprite backgroundSprite;
	public Sprite needleSprite;

	private int x, y;

	public Sprite babyBedSprite;

	public Sprite heartSprite, circleSprite;

	public Sprite weightToolSprite, weightTextSprite;

	public ButtonSprite weightIconButtonSprite;

	boolean flag = true;

	public ButtonSprite nextSceneButtonSprite;

	private AnimatedSprite eyeBlinkSprite;

	private BabyInstruments babyInstruments;

	@Override
	public void createScene() {

		// Children are drawn in attach order, so the background goes first and sits under every
		// later sprite, and the next button goes last and sits on top.
		loadBackground();
		AdManager.getSharedInstance().loadAirPushSmartWall();
		loadAllSprites();
		loadBabySceneInstruments();
		loadNextButton();

		// Binds each touch to the area that got its ACTION_DOWN, so a ButtonSprite still gets the
		// release when the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {

		return null;
	}

	@Override
	public void disposeScene() {
		this.detachChild(backgroundSprite);
		this.detachChild(nextSceneButtonSprite);

		this.detachChild(nextSceneButtonSprite);
		this.detachChild(heartSprite);
		this.detachChild(circleSprite);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pButtonSprite.equals(nextSceneButtonSprite)) {

			nextSceneButtonSprite.setVisible(false);

			SoundsManager.getSharedInstance().playClickSound();
		}

	}

	private void loadBackground() {
		backgroundSprite = new Sprite(0, 0,
				resourceManager.babyLabourBackgroundRegion, vbom);
		backgroundSprite.setScaleCenter(0, 0);
		backgroundSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		backgroundSprite.setPosition(0, 0);
		attachChild(backgroundSprite);
	}

	private void loadBabySceneInstruments() {

		// BabyInstruments gets this scene both in its constructor and in loadBabyInstruments.
		// onModuleFinished reads its woundSprite and injectionIconSprite, so this call must have
		// run first.
		babyInstruments = new BabyInstruments(this);
		babyInstruments.loadBabyInstruments(this);

	}

	public void loadAllSprites() {

		heartSprite = new Sprite(0, 0, this.resourceManager.babyHeartRegion, vbom);
		heartSprite.setScaleCenter(0, 0);
		heartSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		heartSprite.setPosition(319 * resourceManager.xScaleFactor,
				434 * resourceManager.yScaleFactor);
		attachChild(heartSprite);
		heartSprite.setVisible(false);
		// One beat grows the heart from 1x to 1.3x the screen scale in 0.3s and shrinks it back in
		// 0.5s, about its centre, so the loop below beats every 0.8s. The centre uses the unscaled
		// width and height because ScaleAtModifier takes local coordinates.
		ScaleModifier scaleModifier = new ScaleAtModifier(0.3f, xScaleFactor,
				xScaleFactor * 1.3f, yScaleFactor, yScaleFactor * 1.3f,
				heartSprite.getWidth() / 2, heartSprite.getHeight() / 2);
		ScaleModifier scaleModifier2 = new ScaleAtModifier(0.5f,
				xScaleFactor * 1.3f, xScaleFactor, yScaleFactor * 1.3f,
				yScaleFactor, heartSprite.getWidth() / 2, heartSprite
						.getHeight() / 2);
		heartSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(scaleModifier, scaleModifier2)));

		circleSprite = new Sprite(0, 0, this.resourceManager.babyCircleRegion,
				vbom);
		circleSprite.setScaleCenter(0, 0);
		circleSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);

		// A ScaleModifier with one from value and one to value scales both axes alike. While this
		// 0.4s loop runs, the circle's vertical scale follows xScaleFactor (1.0x to 1.1x) rather
		// than yScaleFactor.
		circleSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.2f,
						resourceManager.xScaleFactor * 1.0f,
						resourceManager.xScaleFactor * 1.1f), new ScaleModifier(
						0.2f, resourceManager.xScaleFactor * 1.1f,
						resourceManager.xScaleFactor * 1.0f))));
		circleSprite.setVisible(false);
		this.attachChild(circleSprite);

	}

	private void loadNextButton() {
		nextSceneButtonSprite = new ButtonSprite(
				0,
				0,
				resourceManager.nextSceneButtonRegion1,
				resourceManager.nextSceneButtonRegion2,
				resourceManager.vbom,
				BabyLabourScene.this);
		nextSceneButtonSprite.setScaleCenter(0, 0);
		nextSceneButtonSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		nextSceneButtonSprite.setPosition(
				410 * resourceManager.xScaleFactor, 80 * resourceManager.yScaleFactor);
		attachChild(nextSceneButtonSprite);
		nextSceneButtonSprite.setVisible(false);
		// The button is registered for touches while it is hidden; pressing it makes onClick hide
		// it and play the click sound.
		registerTouchArea(nextSceneButtonSprite);
	}

	@Override
	public void onModuleFinished() {
		// Hides the wound, stops its animations and removes its touch area so it can no longer be
		// tapped, before the injection tool is enabled as the next step.
		babyInstruments.woundSprite.setVisible(false);
		babyInstruments.woundSprite.clearEntityModifiers();
		this.unregisterTouchArea(babyInstruments.woundSprite);
		babyInstruments
				.activateButton(babyInstruments.injectionIconSprite);
		
		// The particle burst starts at design point (283, 506) scaled to the screen and is
		// attached to this scene.
		ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, this);
		
		AdManager.getSharedInstance().loadAirPushSmartWall();
		AdManager.getSharedInstance().loadAirPushBanner();
		
	}

}
