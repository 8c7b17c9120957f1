/*
 * Runs the newborn-care stage of a BabyLabourScene by building sprites on that scene and driving a
 * series of touch-and-animation steps with AndEngine entity modifiers. The constructor must run
 * first, because it sets the static toolsEntity and the static layout positions that every loader
 * reads. loadBabyInstruments then attaches the sprites before any touch arrives. Tools are dragged
 * onto a pulsing target circle and snap into place, and nested modifier callbacks play each step
 * before activating the next icon. In the loaded path, injection activates the weight icon,
 * weighing activates the wrapper icon, and wrapping reveals the next button, which asks
 * SceneManager for the last scene.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import android.util.Log;

import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BabyLabourScene;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseCubicInOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class BabyInstruments extends BaseScene implements ButtonSprite.OnClickListener{

	//----------------------------------------------------------------------------------------------------------------
	//Sprites References
	//----------------------------------------------------------------------------------------------------------------
	public Sprite stethoScopeSprite;
	/**
	 * Shown in place of stethoScopeSprite while loadDelayModifier plays the heartbeat. It sits at
	 * 80,465 (scaled), the same spot the dragged stethoscope snaps to, so the swap does not jump.
	 */
	public Sprite stethoScopeSprite2;
	public Sprite stethoScopeIconSprite;
	public Sprite injectionIconSprite;
	public Sprite scissorIconSprite;
	public Sprite heartSprite;
	public Sprite injectionSprite;
	public Sprite injectionFillSprite;
	public Sprite injectionPistonSprite;
	public Sprite injectionCylinderSprite;
	public Sprite scissorSprite;
	/**
	 * Frame-animated scissors that take over from scissorSprite once it overlaps the cord, playing
	 * the cutting frames while they slide.
	 */
	public AnimatedSprite scissorAnimationSprite;
	public Sprite circleSprite;
	public Sprite needleSprite;
	public Sprite weightToolSprite;
	public Sprite babyBedSprite;
	public Sprite weightTextSprite;
	public Sprite weightIconButtonSprite;
	public Sprite wrapperClothSprite;
	public Sprite wrapperIconSprite;
	public Sprite wrappedBabySprite;
	public Sprite shelfSprite;
	public Sprite woundSprite;
	public Sprite umblicalCordFullSprite;
	public Sprite congratulationTextSprite;
	/**
	 * scissorSprite1 is the draggable pair of scissors. scissorSprite2 replaces it at 220,525 once
	 * it snaps, and a touch-down on it runs cutCord.
	 */
	private AnimatedSprite scissorSprite1;
	private AnimatedSprite scissorSprite2;
	public Sprite inchTapeTextSprite;
	public Sprite handSprite;
	//----------------------------------------------------------------------------------------------------------------
	float leftAlphaFactor=0.0f;
	float rightAlphaFactor=0.0f;
	private static float delay = 3.0f;	
	/**
	 * Static, so every instance shares it. toggleNavigationButtonsVisibility reads it to pick
	 * which navigation buttons show.
	 */
	public static int toolIndex=0;
	//----------------------------------------------------------------------------------------------------------------
	private ResourceManager resourceManager = ResourceManager.getSharedInstance();
	/**
	 * Static layout values written by each constructor call, so the most recently built instance
	 * sets them for all. Each one is a design coordinate multiplied by a resourceManager scale
	 * factor.
	 */
	private static float toolsyPosition;
	private static float toolsFinalyPosition;
	private static float stethoScopeXposition;
	private static float ecgCalculatorXPosition;
	private static float injectionFillXPosition;
	private static float injectionPistonXPosition;
	private static float bPApparatusXPosition;
	private static float injectionCylinderXPosition;
	private static float ultraSoundMachineIconXPosition;
	private ButtonSprite nextToolButtonSprite;
	private ButtonSprite previousToolButtonSprite;
	private AnimatedSprite plierSprite1;
	private AnimatedSprite plierSprite2;
	//-----------------------------------------------------------------------------------------------------------------
	private DelayModifier delayModifier;
	/**
	 * Static parent for injectionSprite, stethoScopeSprite2 and the pliers, so
	 * toggleNavigationButtonsVisibility can slide them as one group. The constructor replaces it
	 * with a fresh Entity each time.
	 */
	static Entity toolsEntity;
	/**
	 * Cubic in-out easing used when tools glide back or away, so they start and stop slowly.
	 */
	private IEaseFunction easeFunction = EaseCubicInOut.getInstance();
	/**
	 * The BabyLabourScene these sprites, touch areas and scene-level delays are all registered on.
	 */
	private BabyLabourScene scene;
	//-----------------------------------------------------------------------------------------------------------------
	
	
	public BabyInstruments(BabyLabourScene mainScene){
		scene = mainScene;
		toolsEntity = new Entity();
		// The tool row sits 128 design pixels above the camera's bottom edge, and
		// toolsFinalyPosition lies 400 below that. Example: camera height 800 and yScaleFactor 1
		// give 672 and 1072, the second well past the camera's height.
		toolsyPosition = mainScene.mCamera.getHeight()- 128*resourceManager.yScaleFactor;
		toolsFinalyPosition = toolsyPosition + 400*resourceManager.yScaleFactor;
		// Rest x for each tool. Tools start 400 scaled pixels left of these, off camera, and slide
		// in later. Example: with both scale factors 1 the syringe starts at 150 - 400 = -250 and
		// showInjection brings it to 150.
		stethoScopeXposition = 30*resourceManager.xScaleFactor;
		ecgCalculatorXPosition = 110*resourceManager.xScaleFactor;
		injectionFillXPosition = 150*resourceManager.xScaleFactor;
		bPApparatusXPosition = 200*resourceManager.xScaleFactor;
		ultraSoundMachineIconXPosition = 215*resourceManager.xScaleFactor;
	}

	/**
	 * The BaseScene lifecycle overrides are empty. This object is built through its constructor
	 * and loadBabyInstruments instead.
	 */
	@Override
	public void createScene() {
		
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
		
	}

	@Override
	public void onModuleFinished() {
		
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Buttons are told apart by comparing against the stored sprite fields. A button that
		// matches no branch is ignored.
		if(pButtonSprite.equals(nextToolButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			// createLastScene is posted to the Android UI thread instead of being run inside this
			// touch callback.
			resourceManager.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SceneManager.getSharedInstance().createLastScene();
				}
			});
		}
		else if(pButtonSprite.equals(injectionIconSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			// Each icon branch stops the icon's pulse and drops its touch area before starting its
			// step, so a second tap cannot restart the same step.
			injectionIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(injectionIconSprite);
			showInjection();
		}
		else if(pButtonSprite.equals(stethoScopeIconSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			stethoScopeIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(stethoScopeIconSprite);
			showStethoScope();
		}
		else if(pButtonSprite.equals(scissorIconSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			scissorIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(scissorIconSprite);
			showPlier1();
		}
		
		else if(pButtonSprite.equals(wrapperIconSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			wrapperIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(wrapperIconSprite);
			// Wrapping has no slide-in. The cloth appears on the shelf and its drag handler
			// becomes reachable.
			wrapperClothSprite.setVisible(true);
			scene.registerTouchArea(wrapperClothSprite);
		}
		
		else if(pButtonSprite.equals(weightIconButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			weightIconButtonSprite.clearEntityModifiers();
			scene.unregisterTouchArea(weightIconButtonSprite);
			babyWeightMeasurement();
		}
	}

	//Creating Infant Tools Scene
	public void loadBabyInstruments(BabyLabourScene mainScene){
		
		// toolIndex is static, so it is reset here and carries no state from an earlier load.
		toolIndex = 0;
		// Attach order is draw order. The bed goes on before the baby, toolsEntity after most
		// sprites, and the hand last so it draws over everything.
		loadBedandWeightTool(mainScene);
		loadBaby(mainScene);
		loadInjection(mainScene);
		loadNeedleAndWeightText(mainScene);
		loadWeightIcon(mainScene);
		loadWrappingIcon(mainScene);
		loadNextAndPrevious(mainScene);
		loadShelf(mainScene);
		loadWound(mainScene);
		loadWrapperCloth(mainScene);
		loadWrappedBaby(mainScene);
		mainScene.attachChild(toolsEntity);
		
		
		// Loading Hand.
		loadHand(mainScene);
		// Touch binding keeps sending move and up events to the sprite that took the down, so a
		// fast drag keeps its tool even when the finger outruns it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		
	}

	private void loadHand(BabyLabourScene mainScene) {
		// Attached last so it draws over everything. It stays hidden until the scissors snap into
		// place and scissorSprite2 waits for a tap.
		handSprite = new Sprite(0, 0, resourceManager.handRegion, mainScene.vbom);
		handSprite.setScaleCenter(0, 0);
		handSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		handSprite.setPosition(2*resourceManager.xScaleFactor, 463*resourceManager.yScaleFactor);
		scene.attachChild(handSprite);
		// Pulses between 1x and 1.1x of the base scale, 0.5 s each way, looping without end. The
		// 0,0 scale center makes it grow away from its top-left corner.
		ScaleModifier sm1 = new ScaleModifier(0.5f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.1f, 
				resourceManager.yScaleFactor, resourceManager.yScaleFactor*1.1f);
		ScaleModifier sm2 = new ScaleModifier(0.5f, resourceManager.xScaleFactor*1.1f, resourceManager.xScaleFactor, 
				resourceManager.yScaleFactor*1.1f, resourceManager.yScaleFactor);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(sm1, sm2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);
		handSprite.registerEntityModifier(loopEntityModifier);
		handSprite.setVisible(false);
		
		
	}

	private void loadWound(BabyLabourScene mainScene) {
		// Overriding onAreaTouched without calling super bypasses ButtonSprite's own press
		// handling, so onClick never receives this sprite. A touch-down here re-activates the
		// injection icon instead.
		woundSprite = new ButtonSprite(0, 0, resourceManager.woundRegion, mainScene.vbom, this){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					activateButton(injectionIconSprite);
				}
				return true;
			}
		};
		woundSprite.setScaleCenter(0, 0);
		woundSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Placed at 238,498 and hidden. The wrapper cloth tests against its bounds even while it
		// is hidden, and loadCutUmblical and cutCord are what show it.
		woundSprite.setPosition(238*resourceManager.xScaleFactor, 498*resourceManager.yScaleFactor);
		woundSprite.setVisible(false);
		
	}

	private void loadWrappingIcon(BabyLabourScene mainScene) {
		// Attached but not registered for touch. It answers taps only after the weighing chain
		// calls activateButton on it.
		wrapperIconSprite = new ButtonSprite(0, 0, resourceManager.wrapperIconRegion, 
				resourceManager.wrapperIconPressRegion, mainScene.vbom, this);
		wrapperIconSprite.setScaleCenter(0, 0);
		wrapperIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		wrapperIconSprite.setPosition(5*resourceManager.xScaleFactor, 400*resourceManager.yScaleFactor);
		scene.attachChild(wrapperIconSprite);
		
	}
	
	private void loadWrappedBaby(BabyLabourScene mainScene) {
		wrappedBabySprite = new Sprite(0, 0, resourceManager.wrappedBabyRegion, mainScene.vbom);
		wrappedBabySprite.setScaleCenter(0, 0);
		wrappedBabySprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Hidden until the cloth reaches the wound, when it replaces the loose baby at 155,160.
		wrappedBabySprite.setPosition(155*resourceManager.xScaleFactor, 160*resourceManager.yScaleFactor);
		scene.attachChild(wrappedBabySprite);
		wrappedBabySprite.setVisible(false);
		
	}

	private void loadWrapperCloth(BabyLabourScene mainScene) {
		wrapperClothSprite = new Sprite(0, 0, resourceManager.wrapperClothRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
				{
					// Centers the cloth on the finger. Half the texture size times the scale
					// factor equals half the drawn size, because the scale center is 0,0. Example:
					// width 200 at xScaleFactor 1.5 shifts it 150 left.
					setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2)*resourceManager.xScaleFactor, pSceneTouchEvent.getY()-(this.getHeight()/2)*resourceManager.yScaleFactor);
					// Reaching the wound completes wrapping. The loose baby and eyes are swapped
					// for the wrapped sprite, the cloth is hidden and the next button appears.
					// Once hidden, the cloth completes nothing more.
					if(wrapperClothSprite.isVisible() && wrapperClothSprite.collidesWith(woundSprite))
					{
						Baby.getSharedInstance().babyEntity.setVisible(false);
						Baby.getSharedInstance().eyesSprite.setVisible(false);
						wrappedBabySprite.setVisible(true);
						nextToolButtonSprite.setVisible(true);
						wrapperClothSprite.setVisible(false);
						// The particle burst goes off at 283,506 (scaled), the same point every
						// completed step in this class uses.
						ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, scene);
						
					}
				}
				return true;
			}
		};
		wrapperClothSprite.setScaleCenter(0, 0);
		wrapperClothSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Starts hidden on the shelf at 152,738. The wrapper icon's click shows it and registers
		// it for touch.
		wrapperClothSprite.setPosition(152*resourceManager.xScaleFactor, 738*resourceManager.yScaleFactor);
		scene.attachChild(wrapperClothSprite);
		wrapperClothSprite.setVisible(false);
		
	}

	public void loadBaby(BabyLabourScene mainScene){
		
		// Baby keeps its own sprites. Apart from loading, this class reaches only its babyEntity
		// and eyesSprite, when wrapping hides them.
		Baby.getSharedInstance().loadCompleteBaby(mainScene);
		
	}
	
	public void loadBedandWeightTool(BabyLabourScene mainScene){
		
		// Bed rest x 71 and the weight tool's parked x 500 are the two ends that
		// babyWeightMeasurement slides between.
		babyBedSprite = new Sprite(0,0,resourceManager.BabybedRegion, mainScene.vbom);
		babyBedSprite.setScaleCenter(0, 0);
		babyBedSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		babyBedSprite.setPosition(71*resourceManager.xScaleFactor, 389*resourceManager.yScaleFactor);
		scene.attachChild(babyBedSprite);
		
		weightToolSprite = new Sprite(0,0,resourceManager.weightToolRegion, mainScene.vbom);
		weightToolSprite.setScaleCenter(0, 0);
		weightToolSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		weightToolSprite.setPosition(500*resourceManager.xScaleFactor, 92*resourceManager.yScaleFactor);
		weightToolSprite.setVisible(true);
		scene.attachChild(weightToolSprite);
	}

	private void loadStethoScope(BabyLabourScene mainScene){

		stethoScopeIconSprite = new ButtonSprite(0, 0, resourceManager.babyStethoScopeIconRegion1, resourceManager.babyStethoScopeIconRegion2,  mainScene.vbom, this);
		stethoScopeIconSprite.setScaleCenter(0, 0);
		stethoScopeIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		stethoScopeIconSprite.setPosition(6*resourceManager.xScaleFactor, 260*resourceManager.yScaleFactor);
		scene.attachChild(stethoScopeIconSprite);

		heartSprite = new Sprite(0, 0, resourceManager.babyHeartRegion, mainScene.vbom);
		heartSprite.setScaleCenter(0, 0);
		heartSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		heartSprite.setPosition(390*resourceManager.xScaleFactor, 350*resourceManager.yScaleFactor);
		scene.attachChild(heartSprite);
		heartSprite.setVisible(false);
		// ScaleAtModifier pulses the heart around its middle: up to 1.3x over 0.3 s, then back
		// over 0.5 s, looping. These use the unqualified scale factors rather than
		// resourceManager's.
		ScaleModifier sA1 = new ScaleAtModifier(0.3f, xScaleFactor, xScaleFactor*1.3f, yScaleFactor, 
				yScaleFactor * 1.3f, heartSprite.getWidth()/2, heartSprite.getHeight()/2);
		ScaleModifier sA2 = new ScaleAtModifier(0.5f, xScaleFactor*1.3f, xScaleFactor, yScaleFactor*1.3f, yScaleFactor, 
				heartSprite.getWidth()/2, heartSprite.getHeight()/2);
		SequenceEntityModifier sEM = new SequenceEntityModifier(sA1, sA2);
		LoopEntityModifier lEM = new LoopEntityModifier(sEM);
		heartSprite.registerEntityModifier(lEM);

		//Stethoscope
		stethoScopeSprite = new Sprite(0, 0, resourceManager.babyStethoScopeRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Each down or move shows the target circle at 244,452. It then places the
				// stethoscope so the finger sits about five-sixths across and one-eighth down its
				// unscaled texture.
				if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown())
				{
					circleSprite.setVisible(true);
					circleSprite.setPosition(244*resourceManager.xScaleFactor, 452*resourceManager.yScaleFactor);
					
					setPosition(pSceneTouchEvent.getX()-getWidth()/1.2f, pSceneTouchEvent.getY()-getHeight()/8);

					// On overlap the stethoscope glides to 80,465 over 1 s. A 3 s scene delay then
					// swaps in stethoScopeSprite2 and shows the beating heart, and when the delay
					// ends the stethoscope leaves past the camera's bottom.
					if(collidesWith(circleSprite))
					{
						MoveModifier mM = new MoveModifier(1.0f, getX(), 80*resourceManager.xScaleFactor, getY(), 465*resourceManager.yScaleFactor)
						{
							@Override
							protected void onModifierFinished(IEntity pItem) {
								super.onModifierFinished(pItem);
								loadDelayModifier(stethoScopeSprite, 3);
							}

						};
						SequenceEntityModifier sEM = new SequenceEntityModifier(mM);
						registerEntityModifier(sEM);
					}
				}
				else{
					// Any other action, such as lifting the finger short of the circle, hides the
					// circle and eases the stethoscope back to its rest spot over 1 s.
					circleSprite.setVisible(false);
					MoveModifier mM = new MoveModifier(1.0f, getX(), stethoScopeXposition, getY(), (toolsyPosition), easeFunction);
					registerEntityModifier(mM);
					Log.d("StethoScope", " Stethoscope is selected");
				}
				return true;
			}
		};


		// Registered for touch at once, but it starts 400 scaled pixels left of its rest x until
		// showStethoScope slides it in.
		mainScene.registerTouchArea(stethoScopeSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);

		stethoScopeSprite.setScaleCenter(0, 0);
		stethoScopeSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		stethoScopeSprite.setPosition(stethoScopeXposition - (scene.xScaleFactor)*400, toolsyPosition);
		stethoScopeSprite.setCullingEnabled(true);
		scene.attachChild(stethoScopeSprite);

		stethoScopeSprite2 = new Sprite(0, 0, resourceManager.babyStethoScopeRegion, mainScene.vbom);
		stethoScopeSprite2.setScaleCenter(0, 0);
		stethoScopeSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		stethoScopeSprite2.setPosition(80*resourceManager.xScaleFactor, 465*resourceManager.yScaleFactor);
		stethoScopeSprite2.setVisible(false);
		toolsEntity.attachChild(stethoScopeSprite2);


	}

	private void loadInjection(BabyLabourScene mainScene){

		injectionIconSprite = new ButtonSprite(0, 0, resourceManager.babyInjectionIconRegion1, resourceManager.babyInjectionIconRegion2,  mainScene.vbom, this);
		injectionIconSprite.setScaleCenter(0, 0);
		injectionIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		injectionIconSprite.setPosition(5*resourceManager.xScaleFactor, 176*resourceManager.yScaleFactor);
		scene.attachChild(injectionIconSprite);
		// Activating the injection icon at load makes injection the first step. The weight and
		// wrapper icons wait for activateButton later.
		activateButton(injectionIconSprite);

		circleSprite = new Sprite(0, 0, resourceManager.babyCircleRegion, mainScene.vbom);
		circleSprite.setScaleCenter(0, 0);
		circleSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Pulses 1x to 1.1x, 0.2 s each way. The two-value ScaleModifier sets both axes from
		// xScaleFactor, so while it runs the circle does not use yScaleFactor.
		ScaleModifier scaleModifierUp = new ScaleModifier(0.2f, resourceManager.xScaleFactor*1, resourceManager.xScaleFactor * 1.1f);
		ScaleModifier scaleModifierDown = new ScaleModifier(0.2f, resourceManager.xScaleFactor * 1.1f, resourceManager.xScaleFactor * 1);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(scaleModifierUp, scaleModifierDown);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);
		circleSprite.registerEntityModifier(loopEntityModifier);
		circleSprite.setVisible(false);
		scene.attachChild(circleSprite);

		injectionSprite = new Sprite(0, 0, resourceManager.babyInjectionRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown())
				{
					circleSprite.setVisible(true);
					// The syringe's target circle sits at 221,531 (scaled).
					circleSprite.setPosition(221*resourceManager.xScaleFactor, 531*resourceManager.yScaleFactor);
					
					setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));

					// On reaching the circle it snaps to 87,568 over 1 s. The 4 s delay then runs
					// the plunger animation, and the cry plays only when the Delayer check passes.
					// Later moves restart that one snap, and the syringe takes no new touch.
					if(collidesWith(circleSprite))
					{
						// Clearing removes any return glide still running from an earlier release,
						// so it cannot fight the snap to 87,568.
						clearEntityModifiers();
						mainScene.unregisterTouchArea(injectionSprite);
						MoveModifier mM = new MoveModifier(1.0f, getX(), 87*resourceManager.xScaleFactor, getY(), 568*resourceManager.yScaleFactor)
						{
							@Override
							protected void onModifierFinished(IEntity pItem) {
								super.onModifierFinished(pItem);
								loadDelayModifier(injectionSprite, 4);
								if(Delayer.getSharedInstance().checkValidity(1000))
								{
									SoundsManager.getSharedInstance().playBabyCrySound();
								}
							}

						};
						registerEntityModifier(mM);
					}
				}
				else{
					// Released short of the target, the syringe eases back to
					// injectionFillXPosition at y 687 (scaled) over 1 s.
					circleSprite.setVisible(false);
					MoveModifier mM = new MoveModifier(1.0f, getX(), injectionFillXPosition, getY(), (687*resourceManager.yScaleFactor),
							easeFunction);
					registerEntityModifier(mM);
					Log.d("Injection", " Injection is selected");
				}
				return true;
			}
		};

		mainScene.registerTouchArea(injectionSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);

		injectionSprite.setScaleCenter(0, 0);
		injectionSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Starts 400 scaled pixels left of its rest x, inside toolsEntity, until showInjection
		// slides it in.
		injectionSprite.setPosition(injectionFillXPosition - (scene.xScaleFactor)*400, (687*resourceManager.yScaleFactor));
		injectionSprite.setCullingEnabled(true);
		toolsEntity.attachChild(injectionSprite);

		// Fill, piston and cylinder make up the injecting pose. They start hidden, and
		// loadDelayModifier positions, tilts and shows them.
		injectionFillSprite = new Sprite(0, 0, resourceManager.babyInjectionFillRegion, mainScene.vbom);
		injectionFillSprite.setScaleCenter(0, 0);
		injectionFillSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		scene.attachChild(injectionFillSprite);
		injectionFillSprite.setVisible(false);

		injectionPistonSprite = new Sprite(0, 0, resourceManager.babyInjectionPistonRegion, mainScene.vbom);
		injectionPistonSprite.setScaleCenter(0, 0);
		injectionPistonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// setPosition with an entity copies that entity's current position, which is still 0,0
		// here. The real placement happens in loadDelayModifier.
		injectionPistonSprite.setPosition(injectionFillSprite);
		scene.attachChild(injectionPistonSprite);
		injectionPistonSprite.setVisible(false);

		injectionCylinderSprite = new Sprite(0, 0, resourceManager.babyInjectionCylinderRegion, mainScene.vbom);
		injectionCylinderSprite.setScaleCenter(0, 0);
		injectionCylinderSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		injectionCylinderSprite.setPosition(injectionFillSprite);
		scene.attachChild(injectionCylinderSprite);
		injectionCylinderSprite.setVisible(false);
	}

	private void loadNeedleAndWeightText(BabyLabourScene mainScene){
		//Loading needle sprite
		needleSprite = new Sprite(0,0, resourceManager.babyNeedleRegion, resourceManager.vbom);
		needleSprite.setScaleCenter(0, 0);
		needleSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// The needle turns about a point 42 scaled pixels from its left edge and halfway down its
		// texture height.
		needleSprite.setRotationCenter(42*resourceManager.xScaleFactor, needleSprite.getHeight()/2);
		needleSprite.setPosition(365*resourceManager.xScaleFactor, 613*resourceManager.yScaleFactor);
		needleSprite.setVisible(false);
		scene.attachChild(needleSprite);

		//Loading weight text sprite
		weightTextSprite = new Sprite(0, 0, resourceManager.weightTextRegion, resourceManager.vbom);
		weightTextSprite.setScaleCenter(0, 0);
		weightTextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		weightTextSprite.setPosition(371*resourceManager.xScaleFactor, 517*resourceManager.yScaleFactor);
		weightTextSprite.setVisible(false);
		scene.attachChild(weightTextSprite);

	}

	private void babyWeightMeasurement(){
		

		// Seven steps run in series, each started from the previous modifier's onModifierFinished:
		// bed out 2 s, tool in 2 s, pause 1 s, needle sweep 4 s, reading 2 s, tool out 2 s, bed
		// back 2 s, for 15 s in all.
		babyBedSprite.registerEntityModifier(new MoveXModifier(2,babyBedSprite.getX(), 500*resourceManager.xScaleFactor)
		{

			@Override
			protected void onModifierFinished(IEntity pItem) {
				weightToolSprite.setVisible(true);
				weightToolSprite.registerEntityModifier(new MoveXModifier(2,weightToolSprite.getX(), 92*resourceManager.xScaleFactor)
				{
					@Override
					protected void onModifierFinished(IEntity pItem) {
						// Set to 90 degrees before it appears, then swept a quarter turn to 180
						// over 4 s. The weight text appears when the sweep ends.
						needleSprite.setRotation(90);
						SoundsManager.getSharedInstance().playWeightSound();
						needleSprite.setVisible(true);
						needleSprite.registerEntityModifier(new DelayModifier(1)
						{
							@Override
							protected void onModifierFinished(IEntity pItem) {
								needleSprite.registerEntityModifier(new RotationModifier(4,90, 180)
								{
									@Override
									protected void onModifierFinished(IEntity pItem) {
										
										weightTextSprite.setVisible(true);
										weightTextSprite.registerEntityModifier(new DelayModifier(2){
											@Override
											protected void onModifierFinished(
													IEntity pItem) {
												
												// After 2 s the reading and the needle hide, before
												// the tool slides back out to x 500.
												weightTextSprite.setVisible(false);
												needleSprite.setVisible(false);
												weightToolSprite.registerEntityModifier(new MoveXModifier(2,weightToolSprite.getX(), 500*resourceManager.xScaleFactor)
												{
													@Override
													protected void onModifierFinished(IEntity pItem) {
														babyBedSprite.registerEntityModifier(new MoveXModifier(2,babyBedSprite.getX(), 71*resourceManager.xScaleFactor)
														{
															@Override
															protected void onModifierFinished(IEntity pItem) {
																scene.unregisterTouchArea(weightIconButtonSprite);
																
																ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, scene);
																scene.unregisterTouchArea(weightIconButtonSprite);
																// With the bed home, the wrapper icon starts pulsing
																// and takes taps, which hands over to the wrapping
																// step.
																activateButton(wrapperIconSprite);
																
																
															}
														});
													}
												});
											}});
													
										
									}
								});
							}
						});
					}
				});
			}
		});
		
		
	}
	
	/*Buttons */

	private void loadNextAndPrevious(BabyLabourScene mainScene){
		loadNextButton(mainScene);
		loadPreviousButton(mainScene);
	}
	
	/**
	 * The same 1.1x loop as the hand, 0.5 s each way. Unlike activateButton, it registers no touch
	 * area.
	 */
	public void animateIcon(ButtonSprite buttonSprite){
		ScaleModifier sM1 = new ScaleModifier(0.5f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.1f, 
				resourceManager.yScaleFactor, resourceManager.yScaleFactor * 1.1f);
		ScaleModifier sM2 = new ScaleModifier(0.5f, resourceManager.xScaleFactor*1.1f, resourceManager.xScaleFactor, 
				resourceManager.yScaleFactor*1.1f, resourceManager.yScaleFactor);
		SequenceEntityModifier sEM = new SequenceEntityModifier(sM1, sM2);
		LoopEntityModifier lEM = new LoopEntityModifier(sEM);
		buttonSprite.registerEntityModifier(lEM);
	}

	private void loadNextButton(BabyLabourScene mainScene){
		nextToolButtonSprite = new ButtonSprite(0, 0, resourceManager.nextSceneButtonRegion1, 
				resourceManager.nextSceneButtonRegion2, resourceManager.vbom, this);
		// Registered for touch at load but hidden. Wrapping or showCongratulation makes it
		// visible, and its pulse is already running when it appears.
		mainScene.registerTouchArea(nextToolButtonSprite);
		mainScene.attachChild(nextToolButtonSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		nextToolButtonSprite.setScaleCenter(0, 0);
		nextToolButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		nextToolButtonSprite.setPosition(400*resourceManager.xScaleFactor, 180*resourceManager.yScaleFactor);
		nextToolButtonSprite.setVisible(false);
		animateIcon(nextToolButtonSprite);
		
	}
	
	private void loadWeightIcon(BabyLabourScene mainScene){
		weightIconButtonSprite = new ButtonSprite(0, 0, resourceManager.weightIconRegion1, resourceManager.weightIconRegion2,  mainScene.vbom, this);
		weightIconButtonSprite.setScaleCenter(0, 0);
		weightIconButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		weightIconButtonSprite.setPosition(5*resourceManager.xScaleFactor, 288*resourceManager.yScaleFactor);
		scene.attachChild(weightIconButtonSprite);
	}
	
	
	private void loadShelf(BabyLabourScene mainScene){
		shelfSprite = new Sprite(0, 0, resourceManager.shelfRegion, mainScene.vbom);
		shelfSprite.setScaleCenter(0, 0);
		shelfSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		shelfSprite.setPosition(0*resourceManager.xScaleFactor, 737*resourceManager.yScaleFactor);
		scene.attachChild(shelfSprite);
	}
	private void loadPreviousButton(BabyLabourScene mainScene){
		previousToolButtonSprite = new ButtonSprite(0, 0, resourceManager.babyPreviousButtonRegion1, 
				resourceManager.babyPreviousButtonRegion2, resourceManager.vbom, this);
		mainScene.registerTouchArea(previousToolButtonSprite);
		mainScene.attachChild(previousToolButtonSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		previousToolButtonSprite.setScaleCenter(0, 0);
		previousToolButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Placed 250 design pixels above the camera's bottom edge and hidden.
		// toggleNavigationButtonsVisibility is what shows it.
		previousToolButtonSprite.setPosition(0*resourceManager.xScaleFactor, mainScene.mCamera.getHeight()-250*resourceManager.yScaleFactor);
		previousToolButtonSprite.setCullingEnabled(true);  
		previousToolButtonSprite.setVisible(false);
		
	}

	/**
	 * toolIndex 0 shows next only, 1 shows both, and 2 shows previous only. Any other value resets
	 * to 0 and slides toolsEntity back to x 0 over 0.3 s, without updating the buttons in that call.
	 */
	private void toggleNavigationButtonsVisibility(){ 
		if(toolIndex==0)
		{
			nextToolButtonSprite.setVisible(true);
			previousToolButtonSprite.setVisible(false);
		}
		else if(toolIndex==1)
		{
			nextToolButtonSprite.setVisible(true);
			previousToolButtonSprite.setVisible(true);
		}
		else if(toolIndex==2)
		{
			nextToolButtonSprite.setVisible(false);
			previousToolButtonSprite.setVisible(true);
		}
		else {
			toolIndex=0;
			toolsEntity.registerEntityModifier(new MoveXModifier(0.3f, toolsEntity.getX(), 0));
		}
	}

	/*Delay modifier to perform desired completion*/
	private void loadDelayModifier(final Sprite sprite, final float delay){
		
				// The delay is registered on the scene, not on the sprite, so the sprite's own
				// clearEntityModifiers cannot cancel it. onModifierStarted runs when the delay
				// begins and onModifierFinished when it ends. Both choose their action by
				// comparing sprite with the tool fields, and a sprite that matches none only
				// waits.
				delayModifier = new DelayModifier(delay)
				{
					@Override
					protected void onModifierStarted(IEntity pItem) {
						if(sprite.equals(stethoScopeSprite))
						{
							SoundsManager.getSharedInstance().playHeartBeatSound();
							heartSprite.setVisible(true);
							circleSprite.setVisible(false);
							stethoScopeSprite.setVisible(false);
							stethoScopeSprite2.setVisible(true);
						}
						else if(sprite.equals(plierSprite1))
						{
							// Plier 1 switches to its second tile as soon as it is clamped at
							// 140,502.
							plierSprite1.setCurrentTileIndex(1);
						}
						else if(sprite.equals(plierSprite2))
						{
							// Plier 2 switches to tile 0, and the scissors slide in at the start
							// of its 3 s delay rather than at the end.
							plierSprite2.setCurrentTileIndex(0);
							showScissor();
						}
						else if(sprite.equals(scissorSprite1))
						{
							SoundsManager.getSharedInstance().playHeartBeatSound();
							heartSprite.setVisible(true);
							circleSprite.setVisible(false);
							scissorSprite1.setVisible(false);
							scissorSprite2.setVisible(true);
						}
						else  if(sprite.equals(injectionSprite))
						{
							injectionFillSprite.setVisible(true);
							injectionCylinderSprite.setVisible(true);
							injectionPistonSprite.setVisible(true);
							
							// All three parts tilt to -20 degrees and sit at 105,557, with the
							// piston at 108,554. The piston then moves 13 in x and -30 in y
							// (scaled) over 2.5 s, inside the 4 s delay.
							injectionFillSprite.setRotation(-20);
							injectionCylinderSprite.setRotation(-20);
							injectionPistonSprite.setRotation(-20);
							injectionFillSprite.setPosition(105*resourceManager.xScaleFactor, 557*resourceManager.yScaleFactor);
							injectionCylinderSprite.setPosition(injectionFillSprite);
							injectionPistonSprite.setPosition(108*resourceManager.xScaleFactor, 554*resourceManager.yScaleFactor);
							
							circleSprite.setVisible(false);
							// The circle and the loose syringe hide while the posed parts show, so
							// the two versions never draw together.
							injectionSprite.setVisible(false);
							
							injectionPistonSprite.registerEntityModifier(new MoveModifier(2.5f, injectionPistonSprite.getX(), 
									injectionPistonSprite.getX()+(13*resourceManager.xScaleFactor), injectionPistonSprite.getY(), injectionPistonSprite.getY()-30*resourceManager.yScaleFactor));
						}
					}
					@Override
					protected void onModifierFinished(IEntity entity) {

						if(sprite.equals(stethoScopeSprite))
						{
							stethoScopeSprite.setVisible(true);
							stethoScopeSprite2.setVisible(false);
							heartSprite.setVisible(false);
							// Starts from stethoScopeSprite2's coordinates, where the swapped
							// sprite stood, and eases to toolsFinalyPosition plus 200, past the
							// camera. The icon then stops pulsing and takes no taps.
							stethoScopeSprite.registerEntityModifier(new MoveModifier(1.0f, stethoScopeSprite2.getX(), stethoScopeXposition, stethoScopeSprite2.getY(), 
									(toolsFinalyPosition + 200*(scene.yScaleFactor)), easeFunction));
							stethoScopeIconSprite.clearEntityModifiers();
							scene.unregisterTouchArea(stethoScopeIconSprite);
						}
						else if(sprite.equals(injectionSprite))
						{
							injectionCylinderSprite.setVisible(false);
							injectionPistonSprite.setVisible(false);
							injectionFillSprite.setVisible(false);
							injectionSprite.setVisible(true);
							// The syringe eases from 87,587 to its rest x at toolsyPosition plus
							// 200, past the camera's height. Example: height 800 and scale 1 put
							// it at y 872. The weight icon is then activated for the next step.
							injectionSprite.registerEntityModifier(new MoveModifier(1.0f, 87*resourceManager.xScaleFactor, 
									injectionFillXPosition, 587*resourceManager.yScaleFactor, (toolsyPosition + 200*(scene.yScaleFactor)), easeFunction));
							activateButton(weightIconButtonSprite);
							ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, scene);
							
						}
						
					}
				};
				scene.registerEntityModifier(delayModifier);
	}
	
	private void showCongratulation(){
		SoundsManager.getSharedInstance().playApplauseSound(); 
		// Applause plays at once. Over the 3 s delay the text fades in from alpha 0 during the
		// first second, then hides, and the next button appears.
		scene.registerEntityModifier(new DelayModifier(3)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
				congratulationTextSprite.setVisible(true);
				congratulationTextSprite.registerEntityModifier(new AlphaModifier(1, 0, 1));
			}
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				congratulationTextSprite.setVisible(false);
				nextToolButtonSprite.setVisible(true);
			}
		});
		// The text is shown right away here. The delay's onModifierStarted runs on a later scene
		// update and restarts its fade from alpha 0.
		congratulationTextSprite.setVisible(true);
		
	}
	
	private void loadScissor(BabyLabourScene mainScene){
		scissorIconSprite = new ButtonSprite(0, 0, resourceManager.scissorIconRegion, mainScene.vbom, this);
		scissorIconSprite.setScaleCenter(0, 0);
		scissorIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		scissorIconSprite.setPosition(2*resourceManager.xScaleFactor, 163*resourceManager.yScaleFactor);

		//Scissors Sprite
		scissorSprite = new Sprite(0, 0, resourceManager.scissorRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {


				// Centered on the finger by half its unscaled size. Once it overlaps the full
				// cord, the animated scissors replace it.
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
				{
					setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));
					if(scissorSprite.collidesWith(umblicalCordFullSprite))
					{
						scissorAnimationSprite.setVisible(true);
						scissorSprite.setVisible(false);
						// The animated scissors slide to x 240 over 3 s while looping frame 0 for
						// 2000 ms and frame 1 for 400 ms.
						scissorAnimationSprite.registerEntityModifier(new MoveXModifier(3,scissorAnimationSprite.getX(), 240*resourceManager.xScaleFactor)
						{
							@Override
							protected void onModifierStarted(IEntity pItem) {
								scissorAnimationSprite.animate(new long[]{2000, 400}, 0, 1, true);
							}
							@Override
							protected void onModifierFinished(IEntity pItem) {
								SoundsManager.getSharedInstance().playOuchSound();
								// The cord slides off to the left, to x -500 (scaled), over 2 s.
								umblicalCordFullSprite.registerEntityModifier(new MoveXModifier(2,umblicalCordFullSprite.getX(), -500*resourceManager.xScaleFactor));
								scissorAnimationSprite.registerEntityModifier(new DelayModifier(1)
								{
									@Override
									protected void onModifierFinished(IEntity pItem) {
										
										// After 1 s the scissors stop animating and leave to x
										// 500. The scissor icon stops pulsing and the weight icon
										// is activated.
										scissorAnimationSprite.stopAnimation();
										scissorAnimationSprite.registerEntityModifier(new MoveXModifier(2,scissorAnimationSprite.getX(), 500*resourceManager.xScaleFactor));
										scissorSprite.setVisible(false);
										scissorIconSprite.clearEntityModifiers();
										scene.unregisterTouchArea(scissorIconSprite);
										
										activateButton(weightIconButtonSprite);
										
									}
									
								});
								
								
							}
						});
					}
				}
				else{
					// Released away from the cord, the scissors ease back to
					// injectionFillXPosition on the tool row over 1 s.
					MoveModifier mM = new MoveModifier(1.0f, getX(), injectionFillXPosition, getY(), (toolsyPosition), easeFunction);
					registerEntityModifier(mM);
					Log.d("scissor", " scissor is selected");
				}
				return true;
			}
		};
		mainScene.registerTouchArea(scissorSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		scissorSprite.setScaleCenter(0, 0);
		scissorSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Starts 400 scaled pixels left of x 185, off camera.
		scissorSprite.setPosition(185*resourceManager.xScaleFactor - (scene.xScaleFactor)*400, toolsyPosition);

		scissorAnimationSprite = new AnimatedSprite(0, 0, resourceManager.scissor_AnimationRegion, resourceManager.vbom);
		scissorAnimationSprite.setScaleCenter(0, 0);
		scissorAnimationSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		scissorAnimationSprite.setPosition(500*resourceManager.xScaleFactor, 478*resourceManager.yScaleFactor);
	}

	private void loadCutUmblical(){
		// Cuts without any drag: the animated scissors slide to x 245 over 2.5 s, flipping frames
		// every 400 ms.
		scissorAnimationSprite.setVisible(true);
		scissorAnimationSprite.registerEntityModifier(new MoveXModifier(2.5f,scissorAnimationSprite.getX(), 245*resourceManager.xScaleFactor)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				scissorAnimationSprite.animate(400);
			}
			@Override
			protected void onModifierFinished(IEntity pItem) {
				SoundsManager.getSharedInstance().playOuchSound();
				// The cord starts falling 0.1 s after the cut, to y 900 (scaled) over 3 s. The
				// scissors leave after 0.2 s, when the wound is shown and particles burst.
				umblicalCordFullSprite.registerEntityModifier(new DelayModifier(0.1f)
				{
					@Override
					protected void onModifierFinished(IEntity pItem) {
						umblicalCordFullSprite.registerEntityModifier(new MoveYModifier(3,umblicalCordFullSprite.getY(), 900*resourceManager.yScaleFactor));
					}
				});
				scissorAnimationSprite.registerEntityModifier(new DelayModifier(0.2f)
				{
					@Override
					protected void onModifierFinished(IEntity pItem) {
						scissorAnimationSprite.registerEntityModifier(new MoveXModifier(2,scissorAnimationSprite.getX(), 500*resourceManager.xScaleFactor));
						scissorSprite.setVisible(false);
						scissorIconSprite.clearEntityModifiers();
						scene.unregisterTouchArea(scissorIconSprite);
						woundSprite.setVisible(true);
						ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, scene);
					}
					
				});

				
			}
		});

	}

	private void loadUmblicalCord(BabyLabourScene mainScene)
	{
		umblicalCordFullSprite = new Sprite(0, 0, resourceManager.umblicalCordFullRegion, resourceManager.vbom);
		umblicalCordFullSprite.setScaleCenter(0, 0);
		umblicalCordFullSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Only creates and places the cord at 200,520 (scaled). The scissor handlers test against
		// it and move it.
		umblicalCordFullSprite.setPosition(200*resourceManager.xScaleFactor, 520*resourceManager.yScaleFactor);

	}

	public void activateButton(Sprite buttonSprite){
		// Registers the touch area first, then adds a looping 1.2x pulse from the top-left corner,
		// 0.3 s up and 0.5 s down. Each call adds one more loop, so callers clear modifiers when a
		// step starts.
		scene.registerTouchArea(buttonSprite);
		ScaleModifier sA1 = new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.2f, resourceManager.yScaleFactor, 
				resourceManager.yScaleFactor * 1.2f, 0, 0);
		ScaleModifier sA2 = new ScaleAtModifier(0.5f, resourceManager.xScaleFactor*1.2f, resourceManager.xScaleFactor, resourceManager.yScaleFactor*1.2f, resourceManager.yScaleFactor, 
				0, 0);
		SequenceEntityModifier sEM = new SequenceEntityModifier(sA1, sA2);
		LoopEntityModifier lEM = new LoopEntityModifier(sEM);
		buttonSprite.registerEntityModifier(lEM);
	}

	private void showInjection(){
		// Slides the syringe from its off-camera start to its rest x over 1 s, keeping its y.
		injectionSprite.registerEntityModifier(new MoveXModifier(1, injectionSprite.getX(), injectionFillXPosition));
	}
	private void showStethoScope(){
		stethoScopeSprite.registerEntityModifier(new MoveXModifier(1, stethoScopeSprite.getX(), stethoScopeXposition));
	}
	private void loadScissor(){
		//Scissor animation Sprite1
		scissorSprite1 = new AnimatedSprite(0, 0, resourceManager.scissor_AnimationRegion, scene.vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown())
				{
					circleSprite.setVisible(true);
					// The scissors' target circle sits at 210,520 (scaled).
					circleSprite.setPosition(210*resourceManager.xScaleFactor, 520*resourceManager.yScaleFactor);
					
					setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));

					if(collidesWith(circleSprite))
					{
						// On overlap the scissors glide to 220,525 over 1 s. They then give way to
						// scissorSprite2 at the same spot, with the hand hint shown above it at
						// 220,450.
						MoveModifier mM = new MoveModifier(1.0f, getX(), 220*resourceManager.xScaleFactor, getY(), 525*resourceManager.yScaleFactor)
						{
							@Override
							protected void onModifierFinished(IEntity pItem) {
								scissorSprite1.setVisible(false);
								scissorSprite1.setX(500*resourceManager.xScaleFactor);
								scissorSprite2.setVisible(true);
								scene.registerTouchArea(scissorSprite2);
								scissorSprite2.setPosition(220*resourceManager.xScaleFactor, 525*resourceManager.yScaleFactor);
								handSprite.setVisible(true);
								handSprite.setPosition(220*resourceManager.xScaleFactor, 450*resourceManager.yScaleFactor);
								activateButton(handSprite);
								
								super.onModifierFinished(pItem);
							}

						};
						SequenceEntityModifier sEM = new SequenceEntityModifier(mM);
						registerEntityModifier(sEM);
					}
				}
				else{
					circleSprite.setVisible(false);
				}
				return true;
				}
			};

			scissorSprite1.setScaleCenter(0, 0);
			scissorSprite1.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			scissorSprite1.setPosition(stethoScopeXposition - (scene.xScaleFactor)*400, toolsyPosition);

			//Scissor Sprite2
			scissorSprite2 = new AnimatedSprite(0, 0, resourceManager.scissor_AnimationRegion, scene.vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Any touch on the second scissors hides the hand hint. Only a touch-down
					// starts the cut.
					handSprite.setVisible(false);
					if(pSceneTouchEvent.isActionDown()){
						cutCord();
					}
					return true;
				}
			};
			scissorSprite2.setScaleCenter(0, 0);
			scissorSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			scissorSprite2.setPosition(60*resourceManager.xScaleFactor, 370*resourceManager.yScaleFactor);
			scissorSprite2.setVisible(false);
		}

		private void cutCord(){
			// Four 400 ms frames, alternating tiles 0 and 1, play once for 1.6 s in total,
			// matching the scene delay below so the pieces drop as the snipping ends.
			scissorSprite2.animate(new long[]{400, 400, 400, 400},new int[]{0, 1, 0, 1}, false);
			scene.registerEntityModifier(new DelayModifier(1.6f)
			{
				@Override
				protected void onModifierFinished(IEntity pItem) {
					
					// Both pliers, the scissors and the cord fall to y 900 (scaled) in 0.5 s. The
					// scissors and cord start from plierSprite1's current y rather than from their
					// own.
					plierSprite1.registerEntityModifier(new MoveYModifier(0.5f, plierSprite1.getY(), 900*(resourceManager.yScaleFactor)));
					plierSprite2.registerEntityModifier(new MoveYModifier(0.5f, plierSprite2.getY(), 900*(resourceManager.yScaleFactor)));
					scissorSprite2.registerEntityModifier(new MoveYModifier(0.5f, plierSprite1.getY(), 900*(resourceManager.yScaleFactor)));
					umblicalCordFullSprite.registerEntityModifier(new MoveYModifier(0.5f, plierSprite1.getY(), 900*(resourceManager.yScaleFactor)));
					woundSprite.setVisible(true);
					ParticlesManager.getSharedInstance().createFWParticleSystem(283*resourceManager.xScaleFactor, 506*resourceManager.yScaleFactor, scene);
					
				}
			});
		}

		private void loadPlier(){
			//Plier animation Sprite1
			plierSprite1 = new AnimatedSprite(0, 0, resourceManager.plierRegion1, scene.vbom)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown())
					{
						circleSprite.setVisible(true);
						circleSprite.setPosition(212*resourceManager.xScaleFactor, 502*resourceManager.yScaleFactor);
						
						setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));
						// Every down or move clears this sprite's modifiers and restores its base
						// scale. That stops activateButton's pulse at whatever size it had reached
						// and drops any snap begun by an earlier move, so at most one snap runs.
						clearEntityModifiers();
						setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
						if(collidesWith(circleSprite))
						{
							// Snaps to 140,502 over 0.5 s, then starts the 3 s delay that switches
							// its tile.
							MoveModifier mM = new MoveModifier(0.5f, getX(), 140*resourceManager.xScaleFactor, getY(), 502*resourceManager.yScaleFactor)
							{
								@Override
								protected void onModifierFinished(IEntity pItem) {
									super.onModifierFinished(pItem);
									loadDelayModifier(plierSprite1, 3);
									// Plier 1 stops taking touches once clamped, and plier 2
									// starts pulsing and becomes the tool to drag.
									scene.unregisterTouchArea(plierSprite1);
									activateButton(plierSprite2);
								}

							};
							registerEntityModifier(mM);
						}
					}
					else{
						circleSprite.setVisible(false);
					}
					return true;
				}
			};

			plierSprite1.setScaleCenter(0, 0);
			plierSprite1.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			plierSprite1.setPosition(stethoScopeXposition - (scene.xScaleFactor)*400, toolsyPosition);
			toolsEntity.attachChild(plierSprite1);

			//Plier Sprite2
			plierSprite2 = new AnimatedSprite(0, 0, resourceManager.plierRegion2, scene.vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {


					if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown())
					{
						circleSprite.setVisible(true);
						// Plier 2's target circle sits at 212,620 (scaled), and a snap takes it to
						// 248,620.
						circleSprite.setPosition(212*resourceManager.xScaleFactor, 620*resourceManager.yScaleFactor);
						clearEntityModifiers();
						setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
						setPosition(pSceneTouchEvent.getX()-(this.getWidth()/2), pSceneTouchEvent.getY()-(this.getHeight()/2));

						if(collidesWith(circleSprite))
						{
							MoveModifier mM = new MoveModifier(0.5f, getX(), 248*resourceManager.xScaleFactor, getY(), 620*resourceManager.yScaleFactor)
							{
								@Override
								protected void onModifierFinished(IEntity pItem) {
									super.onModifierFinished(pItem);
									loadDelayModifier(plierSprite2, 3);
								}

							};
							registerEntityModifier(mM);
						}
					}
					else{
						circleSprite.setVisible(false);
					}
					return true;
				}
			};
			plierSprite2.setScaleCenter(0, 0);
			plierSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			plierSprite2.setPosition(stethoScopeXposition - (scene.xScaleFactor)*400, toolsyPosition);
			// Plier 2 starts on tile 1. Its delay switches it to tile 0 as the scissors slide in.
			plierSprite2.setCurrentTileIndex(1);
			toolsEntity.attachChild(plierSprite2);

		}
		private void showPlier1(){
			// Plier 1 slides in to stethoScopeXposition and starts pulsing. Plier 2 glides from a
			// fixed x of 490 to 300, whatever its current x.
			plierSprite1.registerEntityModifier(new MoveXModifier(1, plierSprite1.getX(), stethoScopeXposition));
			activateButton(plierSprite1);
			plierSprite2.registerEntityModifier(new MoveXModifier(1, 490*resourceManager.xScaleFactor, 300*resourceManager.xScaleFactor));
		}
		private void showScissor(){
			// Slides the draggable scissors to x 224 over 1 s, close to the 210,520 circle they
			// are dragged into.
			scissorSprite1.registerEntityModifier(new MoveXModifier(1, scissorSprite1.getX(), 224*resourceManager.xScaleFactor));
		}

	}
