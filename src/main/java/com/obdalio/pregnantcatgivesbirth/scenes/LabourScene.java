/*
 * Builds the labour scene: a background, an eye-blink animation, a beating heart, ECG and pulse
 * monitors with moving traces, a pulsing circle, a hidden temperature readout, a LabourInstruments
 * set given this scene, and a hidden next button. The monitor sprites start hidden, but their
 * looping modifiers are already registered. tempratureCounter drives the readout with a
 * java.util.Timer whose ticks are posted to the UI thread, and it uses isCounterIdle to refuse
 * overlapping runs.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.model.LabourInstruments;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;

public class LabourScene extends BaseScene implements ButtonSprite.OnClickListener {

	private Sprite backgroundSprite;
	public Sprite blotSprite, woundSprite;

	/**
	 * temperature is the value on screen and targetTemperature is the value where the count stops.
	 * Both are reset at the start of each tempratureCounter run.
	 */
	private int temperature, targetTemperature;

	public Sprite ecgMonitorSprite, ecgSprite, pulseSprite, pulseMonitorSprite,
			circleSprite, glassSprite;

	public Sprite heartSprite;
	
	ScreenGrabber screenCapture;

	private Text temperatureText;
	private static final int minimumTemprature = 80;

	/**
	 * The field is static, so every LabourScene instance draws its targets from one generator.
	 */
	static Random randomCounter = new Random();
	/**
	 * Its initializer runs after createScene, because BaseScene calls createScene from its
	 * constructor. That does no harm here, since createScene never reads it.
	 */
	boolean isCounterIdle = true;

	private ButtonSprite nextSceneButtonSprite;

	private AnimatedSprite eyeBlinkSprite;

	private LabourInstruments instruments;

	private Random random;

	@Override
	public void createScene() {
		// Children are drawn in attach order. The background goes before the eyes, the monitor
		// sprites and the instruments, and the next button is attached last, on top.
		AdManager.getSharedInstance().loadAirPushSmartWall();
		loadBackground();
		loadEyeBlink();
		loadAllSprites();
		loadInstruments();
		loadNextButton();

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
		this.detachChild(blotSprite);
		this.detachChild(woundSprite);
		this.detachChild(ecgMonitorSprite);
		this.detachChild(pulseMonitorSprite);
		this.detachChild(pulseSprite);
		this.detachChild(circleSprite);
		this.detachChild(glassSprite);
		this.detachChild(ecgSprite);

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
				resourceManager.labourBackgroundRegion, vbom);
		backgroundSprite.setScaleCenter(0, 0);
		backgroundSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		backgroundSprite.setPosition(0, 0);
		attachChild(backgroundSprite);
	}

	private void loadEyeBlink() {

		eyeBlinkSprite = new AnimatedSprite(0, 0,
				this.resourceManager.motherEyesRegion, vbom);
		eyeBlinkSprite.setScaleCenter(0, 0);
		eyeBlinkSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		eyeBlinkSprite.setPosition(190 * xScaleFactor,
				315 * yScaleFactor);
		attachChild(eyeBlinkSprite);

		// Frame 0 shows for 2000 ms and frame 1 for 400 ms, looping, so the eyes blink once every
		// 2.4s.
		eyeBlinkSprite.animate(new long[] { 2000, 400 }, 0, 1, true);
	}

	private void loadInstruments() {

		instruments = new LabourInstruments(this);
		
		instruments.loadInstruments(this);

	}

	private void loadAllSprites() {

		// At scale factors of 1.5 and 2 the heart sits at (435, 440).
		heartSprite = new Sprite(0, 0, this.resourceManager.heartRegion, vbom);
		heartSprite.setScaleCenter(0, 0);
		heartSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		heartSprite.setPosition(290 * resourceManager.xScaleFactor,
				220 * resourceManager.yScaleFactor);
		attachChild(heartSprite);
		heartSprite.setVisible(false);
		// One beat grows the heart to 1.3x its screen scale in 0.3s and back in 0.5s about its
		// local centre, an 0.8s cycle, the same beat as the baby scene's heart.
		ScaleModifier scaleModifier = new ScaleAtModifier(0.3f, xScaleFactor,
				xScaleFactor * 1.3f, yScaleFactor, yScaleFactor * 1.3f,
				heartSprite.getWidth() / 2, heartSprite.getHeight() / 2);
		ScaleModifier scaleModifier2 = new ScaleAtModifier(0.5f,
				xScaleFactor * 1.3f, xScaleFactor, yScaleFactor * 1.3f,
				yScaleFactor, heartSprite.getWidth() / 2, heartSprite
						.getHeight() / 2);
		heartSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(scaleModifier, scaleModifier2)));

		ecgMonitorSprite = new Sprite(0, 0,
				this.resourceManager.ecgMonitorRegion, vbom);
		ecgMonitorSprite.setScaleCenter(0, 0);
		ecgMonitorSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		ecgMonitorSprite.setPosition(319 * resourceManager.xScaleFactor, 670
				* resourceManager.yScaleFactor);
		attachChild(ecgMonitorSprite);
		ecgMonitorSprite.setVisible(false);

		ecgSprite = new Sprite(0, 0, this.resourceManager.ecgRegion, vbom);
		ecgSprite.setScaleCenter(0, 0);
		ecgSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		ecgSprite.setPosition(347 * resourceManager.xScaleFactor, 724
				* resourceManager.yScaleFactor);
		// The trace slides from x 347 to 480 in design units over 2s and then jumps back to 347,
		// so the line appears to scroll.
		ecgSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveXModifier(2.0f, 347 * resourceManager.xScaleFactor,
						480 * resourceManager.xScaleFactor)));
		this.attachChild(ecgSprite);
		ecgSprite.setVisible(false);

		pulseMonitorSprite = new Sprite(0, 0,
				this.resourceManager.pulseMonitorRegion, vbom);
		pulseMonitorSprite.setScaleCenter(0, 0);
		pulseMonitorSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		pulseMonitorSprite.setPosition(370 * resourceManager.xScaleFactor, 400
				* resourceManager.yScaleFactor);
		this.attachChild(pulseMonitorSprite);
		pulseMonitorSprite.setVisible(false);

		pulseSprite = new Sprite(0, 0, this.resourceManager.pulseRegion, vbom);
		pulseSprite.setScaleCenter(0, 0);
		pulseSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		pulseSprite.setPosition(350 * resourceManager.xScaleFactor, 400
				* resourceManager.yScaleFactor);
		// This loop moves the pulse trace from x 375 to 480 every 2s. Once it runs, its start
		// value takes the place of the x of 350 set above.
		pulseSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveXModifier(2.0f, 375 * resourceManager.xScaleFactor,
						480 * resourceManager.xScaleFactor)));
		this.attachChild(pulseSprite);
		pulseSprite.setVisible(false);

		circleSprite = new Sprite(0, 0, this.resourceManager.circleRegion, vbom);
		circleSprite.setScaleCenter(0, 0);
		circleSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);

		// A ScaleModifier with one value pair scales both axes alike. During this 0.4s loop (1.0x
		// to 1.1x and back), the circle's vertical scale follows xScaleFactor too.
		circleSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.2f,
						resourceManager.xScaleFactor * 1.0f,
						resourceManager.xScaleFactor * 1.1f), new ScaleModifier(
						0.2f, resourceManager.xScaleFactor * 1.1f,
						resourceManager.xScaleFactor * 1.0f))));
		circleSprite.setVisible(false);
		this.attachChild(circleSprite);

		// Starts hidden at design point (12, 420). Only tempratureCounter shows it and changes its
		// text.
		temperatureText = new Text(0, 0, resourceManager.font, "000 F",
				resourceManager.vbom);
		temperatureText.setVisible(false);
		temperatureText.setScaleCenter(0, 0);
		temperatureText.setScale(xScaleFactor, yScaleFactor);
		temperatureText.setPosition(12 * xScaleFactor, 420 * yScaleFactor);
		attachChild(temperatureText);

	}

	/**
	 * Shows a temperature counting up from 60 to a random target, then grows the text and hides
	 * it. isCounterIdle makes calls during a count or a grow do nothing.
	 */
	public void tempratureCounter() {

		if (isCounterIdle) {

			isCounterIdle = false;

			// Resets the scale to the screen factors, which undoes the 1.5x grow left by the
			// previous run.
			temperatureText.setScale(xScaleFactor, yScaleFactor);
			temperatureText.setVisible(true);
			temperature = 60;
			// nextInt(25) returns 0 to 24, so the target is 80 to 104 and each run counts at least
			// 20 steps.
			targetTemperature = randomCounter.nextInt(25) + minimumTemprature;

			// Ticks every 80 ms with no first delay, so the first tick shows 61. Reaching the target
			// takes targetTemperature - 60 ticks: 80 needs 20 ticks (1.6s) and 104 needs 44 ticks
			// (3.52s). The task runs on the Timer's own thread and posts each tick to the UI thread.
			final Timer timer = new Timer();

			// counts the shown temperature up from 60 to the random target
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The text and its modifier are changed on the UI thread, where the engine
					// updates, not on the timer's own thread.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// This runs on the UI thread, so after a run starts, temperature is
							// incremented only there, one step per posted tick.
							temperature++;
							temperatureText.setText(String.valueOf(temperature) + " °F");

							// An equality test is enough because temperature starts below
							// minimumTemprature and rises by one each tick. A minimum of 60 or lower
							// would never match, and the timer would never be cancelled.
							if (temperature == targetTemperature) {

								// Cancelling stops further ticks from being scheduled. The current
								// tick still finishes and starts the grow below.
								timer.cancel();

								// Grows the text to 1.5x from its top-left over 2s. isCounterIdle is reset
								// only when this grow ends.
								temperatureText.registerEntityModifier(new ScaleAtModifier(
										2.0f, xScaleFactor, 1.5f * xScaleFactor,
										yScaleFactor, 1.5f * yScaleFactor, 0f, 0f) {

									@Override
									protected void onModifierFinished(IEntity pItem) {

										temperatureText.setVisible(false);
										isCounterIdle = true;

									}
								});

							}

						}
					});

				}
			}, 0, 80);
		}
	}

	private void loadNextButton() {
		// A press hides the button and plays the click sound.
		nextSceneButtonSprite = new ButtonSprite(
				0,
				0,
				resourceManager.nextSceneButtonRegion1,
				resourceManager.nextSceneButtonRegion2,
				resourceManager.vbom,
				LabourScene.this);
		nextSceneButtonSprite.setScaleCenter(0, 0);
		nextSceneButtonSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		nextSceneButtonSprite.setPosition(
				410 * resourceManager.xScaleFactor, 80 * resourceManager.yScaleFactor);
		attachChild(nextSceneButtonSprite);
		nextSceneButtonSprite.setVisible(false);
		registerTouchArea(nextSceneButtonSprite);
		// Binds each touch to the area that got its ACTION_DOWN, so the button still receives the
		// release if the finger slides off it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onModuleFinished() {

	}

}
