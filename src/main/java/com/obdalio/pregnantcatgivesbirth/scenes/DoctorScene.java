/*
 * Shows the doctor scene: first a background and a hidden, sliding next button. After 1.5s a text
 * sprite appears and spins two full turns in 1s. When the spin ends, it starts a particle burst
 * and reveals the button, about 2.5s after creation. Pressing the button plays a click and asks
 * SceneManager to build the outside-hospital scene. The timed chain runs through entity modifiers
 * on the scene and on the text sprite, so it advances only as the engine updates this scene.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class DoctorScene extends BaseScene implements ButtonSprite.OnClickListener {

	private Sprite doctorBackgroudSprite;

	public ButtonSprite nextButtonSprite;

	private Sprite doctorTextSprite;

	@Override
	public void createScene() {

		loadBackgroud();
		AdManager.getSharedInstance().loadAirPushSmartWall();
		this.loadNextButton();

		// The delay is registered before loadText creates doctorTextSprite. This works because
		// modifiers only advance during engine updates, which come after createScene has returned.
		DelayModifier doctorDelayModifier = new DelayModifier(
				1.5f) {

			@Override
			protected void onModifierFinished(IEntity pItem) {

				doctorTextSprite.setVisible(true);

				// Going from 0 to -720 degrees makes two full turns in the negative direction over
				// 1s.
				doctorTextSprite
						.registerEntityModifier(new RotationModifier(
								1.0f, 0, -720) {

							@Override
							protected void onModifierFinished(IEntity pItem) {
								
								ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, DoctorScene.this);
								nextButtonSprite.setVisible(true);

							}
						});

			}
		};
		
		this.registerEntityModifier(doctorDelayModifier);

		

		loadText();

	}

	@Override
	public void onBackKeyPressed() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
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

		if (pButtonSprite.equals(nextButtonSprite)) {

			SoundsManager.getSharedInstance().playClickSound();
			SceneManager.getSharedInstance().createOutSideHospitalScene();

		}

	}

	private void loadBackgroud() {

		// Reuses an existing sprite. On the first call, from the BaseScene constructor, the field
		// is still null.
		if (doctorBackgroudSprite == null) {
			doctorBackgroudSprite = new Sprite(0, 0,
					resourceManager.doctorBackgroundRegion, vbom);
		}

		doctorBackgroudSprite.setScaleCenter(0, 0);

		doctorBackgroudSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);

		this.attachChild(doctorBackgroudSprite);
	}

	private void loadNextButton() {

		if (nextButtonSprite == null) {
			nextButtonSprite = new ButtonSprite(0,
					0, resourceManager.doctorNextBtnRegion, resourceManager.doctorNextBtnPressRegion,
					vbom, this);
		}

		nextButtonSprite.setScaleCenter(0, 0);

		nextButtonSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);

		this.registerTouchArea(nextButtonSprite);

		nextButtonSprite.setPosition(380 * xScaleFactor,
				90 * yScaleFactor);

		// Each 1.7s pass slides the button from x 380 to 395 in design units. The loop restarts at
		// 380, so the button jumps back rather than gliding back.
		nextButtonSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveXModifier(1.7f, 380 * resourceManager.xScaleFactor,
						395 * resourceManager.xScaleFactor)));
		nextButtonSprite.setVisible(false);

		this.attachChild(nextButtonSprite);
	}

	private void loadText() {

		if (doctorTextSprite == null) {
			doctorTextSprite = new Sprite(0, 0,
					resourceManager.doctorTextRegion, vbom);
		}

		doctorTextSprite.setScaleCenter(0, 0);
		doctorTextSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// At scale factors of 1.5 and 2 the text sits at (73.5, 336).
		doctorTextSprite.setPosition(49*resourceManager.xScaleFactor,
				168 * resourceManager.yScaleFactor);
		doctorTextSprite.setVisible(false);

		attachChild(doctorTextSprite);

	}

	private void sceneFinished() {

	}

	

}
