/*
 * Builds the tool sprites of a LabourScene and runs them as a chain of steps. activateButton makes
 * an icon pulse and take clicks. onClick turns the icon off again and slides its tool in. The
 * player drags the tool onto the scene's circleSprite, and a timed DelayModifier plays the effect
 * and enables the next icon. After loadInstruments the chain runs ECG, oxygen mask, ultrasound and
 * syringe, then tray and microscope, whose tap shows the next button and requests the ant smasher
 * scene. The constructor must run first, because it fills the static positions and the toolsEntity
 * that loading uses.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import android.util.Log;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.modules.Delayer;
import com.obdalio.pregnantcatgivesbirth.scenes.LabourScene;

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

/**
 * Passes itself as the click listener of every ButtonSprite it creates, so onClick tells them
 * apart by comparing the clicked button with each field.
 */
public class LabourInstruments implements ButtonSprite.OnClickListener {
	
	/**
	 * None of these is created by the constructor; each stays null until its load method runs.
	 */
	public Sprite traySprite, gaugeSprite, tableSprite, needleSprite, pumpSprite,microscopeSprite,
	stethoScopeSprite,stethoScopeSprite2, stethoScopeIconSprite,
	ecgCalculatorSprite,ecgCalculatorSprite2, ecgCalculatorIconSprite,
	injectionSprite, injectionFillSprite, injectionIconSprite, injectionCylinderSprite,injectionPistonSprite,
	bPApparatusSprite,bPApparatusIconSprite,oxygenMaskSprite,oxygenStreamIconSprite,
	ultraSoundMachineSprite,ultraSoundMachineIconSprite,bloodSpotSprite,
	handSprite,thermometerIconSprite,ultrasoundMachineSprite2,pulseCalculatorIconSprite,
	pulseCalculatorSprite2,congratulationTextSprite;
	/**
	 * Static, so all instances share these positions and each construction overwrites them. Tools
	 * rest at toolsyPosition, 128 scaled units above the camera's bottom edge.
	 */
	private static float toolsyPosition;							
	/**
	 * This is 400 scaled units below the tray row. With a 1280-high camera and scale 1 it is 1152
	 * + 400 = 1552, below the visible area.
	 */
	private static float toolsFinalyPosition;
	private static float stethoScopeXposition;
	private static float ecgCalculatorXPosition;
	private static float injectionFillXPosition;
	private static float injectionPistonXPosition;	
	private static float injectionCylinderXPosition;
	private static float bPApparatusXPosition;	
	private static float ultraSoundMachineIconXPosition;
	public AnimatedSprite oxygenStreamSprite,injectionPouringBloodSprite,ultraSoundSprite,
	injectionTakingBloodSprite, injectionTakingBloodSprite2, injectionPouringBloodSprite2;
	
	/**
	 * Cubic in-out easing, shared by the glides that send tools back to their tray spots.
	 */
	private IEaseFunction easeFunction=EaseCubicInOut.getInstance();
	float leftAlphaFactor=0, rightAlphaFactor=0;
	/**
	 * The scene supplies circleSprite, heartSprite and the ECG display sprites, and its touch-area
	 * registrations decide which sprites respond.
	 */
	private LabourScene scene;
	private ResourceManager resourceManager;
	/**
	 * Holds only the latest effect timer, because each loadDelayModifier call replaces it. Earlier
	 * timers keep running on the scene.
	 */
	private DelayModifier delayModifier;	
	private static float delay=3.0f;
	private ButtonSprite previousToolButtonSprite;
	/**
	 * Static step counter that loadInstruments resets to 0.
	 */
	public  static int toolIndex=0;
	/**
	 * Static container for the draggable tools. loadInstruments attaches it last, so its children
	 * draw above the scene's other children. Its children's coordinates equal scene coordinates
	 * only while it stays at the origin.
	 */
	static Entity toolsEntity;


	private ButtonSprite nextToolButtonSprite;
	
	/**
	 * Stores references and computes positions only. No sprite exists until loadInstruments runs.
	 */
	public LabourInstruments(LabourScene mainScene) {
		

		resourceManager=ResourceManager.getSharedInstance();
		scene=mainScene;
		toolsEntity=new Entity();
		// With a 1280-high camera and scale factors of 1, tools rest at y 1152. A scale factor of
		// 2 doubles every base offset below, so stethoScopeXposition becomes 60.
		toolsyPosition=mainScene.mCamera.getHeight()-(128)*resourceManager.yScaleFactor;
		toolsFinalyPosition=toolsyPosition+400*resourceManager.yScaleFactor;
		stethoScopeXposition=30f*resourceManager.xScaleFactor;
		ecgCalculatorXPosition=110f*resourceManager.xScaleFactor;
		injectionFillXPosition=185f*resourceManager.xScaleFactor;
		bPApparatusXPosition=200f*resourceManager.xScaleFactor;
		ultraSoundMachineIconXPosition=215f*resourceManager.xScaleFactor;
		
	}


	/**
	 * Branches compare the clicked button with each field in turn. A button that matches no
	 * branch, such as the previous button or the hand, does nothing.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pButtonSprite.equals(nextToolButtonSprite)){
			SoundsManager.getSharedInstance().playClickSound();
			// Scene creation is posted to the Android UI thread through the activity rather than
			// run inside the click callback.
			resourceManager.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					SceneManager.getSharedInstance().createDoctorScene();
					
				}
			});
			
		}else if(pButtonSprite.equals(pumpSprite)){
			// Each press adds 10 degrees to the needle's current angle while that angle is 150 or
			// less. From 0, with every step finished, presses 1 to 16 reach 160 and press 17 takes
			// the else branch.
			if(needleSprite.getRotation()<=150f){								
               SoundsManager.getSharedInstance().playBloodPressurePumpingSound();
			   // Clearing drops an unfinished 0.1 s step, so the new step starts from the needle's
			   // current angle and quick taps still add 10 each.
			   needleSprite.clearEntityModifiers();
		       needleSprite.registerEntityModifier(new RotationModifier(0.1f, needleSprite.getRotation(), needleSprite.getRotation()+10f));
			}else{				
			   // Past 150 the pump is hidden and the needle falls back to 0 over 1.5 s. When it
			   // lands, hideBPApparatus puts the set away.
			   pumpSprite.setVisible(false);
			   needleSprite.registerEntityModifier(new RotationModifier(1.5f, needleSprite.getRotation(), 0.0f){
				   
				   @Override
				protected void onModifierFinished(IEntity pItem) {
					   hideBPApparatus();			   					   
				   }
			   });
			}			
		}else if (pButtonSprite.equals(ultraSoundMachineIconSprite)) {
			// Each icon branch plays a click and clears the pulse loop that activateButton
			// started. It unregisters the icon so a second click cannot reach it, then starts the
			// icon's tool.
			SoundsManager.getSharedInstance().playClickSound();				
			ultraSoundMachineIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(ultraSoundMachineIconSprite);
			showUltraSoundMachine();
		}else if (pButtonSprite.equals(injectionIconSprite)) {
			SoundsManager.getSharedInstance().playClickSound();
			 injectionIconSprite.clearEntityModifiers();
			 scene.unregisterTouchArea(injectionIconSprite);		      
		     showInjection();
		}else if (pButtonSprite.equals(stethoScopeIconSprite)) {
			// the stethoscope icon does nothing on click
		}else if (pButtonSprite.equals(oxygenStreamIconSprite)) {
			SoundsManager.getSharedInstance().playClickSound();				
			oxygenStreamIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(oxygenStreamIconSprite);
			showOxygenMask();
		}else if (pButtonSprite.equals(bPApparatusIconSprite)) {
			SoundsManager.getSharedInstance().playClickSound();				
			bPApparatusIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(bPApparatusIconSprite);
			showBpApparatusTool();
		}else if (pButtonSprite.equals(ecgCalculatorIconSprite)) {
			SoundsManager.getSharedInstance().playClickSound();				
			ecgCalculatorIconSprite.clearEntityModifiers();
			scene.unregisterTouchArea(ecgCalculatorIconSprite);
			showECG();
		}
		
		
	}
	
	/**
	 * Attach order sets draw order, with later children drawn on top, and toolsEntity is attached
	 * last. Of the icons loaded here, only the ECG one starts active; the others open one at a
	 * time.
	 */
	public void loadInstruments(LabourScene mainScene) {
		toolIndex=0;
		loadEcgCalculator(mainScene);
		loadInjectionIcon(mainScene);
		loadNextAndPrevious(mainScene);
		loadOxygenIcon();
		loadStreamAnimation();
		loadOxygenMask();
		loadUltraSoundMacineIcon(mainScene);
		loadTray();
		loadBloodSpot();
		loadMicroscope();
		loadInjectionTakingAnimation();
		loadInjectionPouringAnimation();
		loadHand();
		mainScene.attachChild(toolsEntity);
		// Binding on action down keeps sending a gesture's move and up events to the area that
		// took the down, so a fast drag keeps hold of its tool.
		scene.setTouchAreaBindingOnActionDownEnabled(true);		
	}
	
	/**
	 * Builds the two syringe sprites of the blood step. The first is dragged onto the target. The
	 * second, hidden until then, takes the taps that draw blood and pour it.
	 */
	private void loadInjectionTakingAnimation() {
		 injectionTakingBloodSprite=new AnimatedSprite(0, 0, resourceManager.injectionTakingBloodAnimation, resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				// Down and move drag the syringe centred on the finger and show the target circle.
				// Reaching the circle snaps it to the stop at 355, 476, where the delay swaps in
				// the second syringe. Other actions are ignored, so on release it stays where it
				// was let go. Later moves restart that one snap, and the syringe takes no new
				// touch.
				if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
					scene.circleSprite.setVisible(true);
					// The target circle belongs to the scene and is repositioned on every event,
					// because each tool's drag moves it to its own spot, here 325, 490.
					scene.circleSprite.setPosition(325f*resourceManager.xScaleFactor, 490*resourceManager.yScaleFactor);
				    setPosition(pSceneTouchEvent.getX()-this.getWidth()/2, pSceneTouchEvent.getY()-this.getHeight()/2);
				    if(collidesWith(scene.circleSprite)){		
				    	scene.circleSprite.setVisible(false);
				    	this.clearEntityModifiers();
				    	scene.unregisterTouchArea(injectionTakingBloodSprite);
				    	this.registerEntityModifier(new MoveModifier(1.0f, getX(), 355f*resourceManager.xScaleFactor, getY(), 476f*resourceManager.yScaleFactor){
				    		@Override
				    		protected void onModifierFinished(IEntity pItem) {
				    			super.onModifierFinished(pItem);
				    			// loadDelayModifier swaps in the second syringe as soon as this
				    			// timer starts, not after its 3 s.
				    			loadDelayModifier(injectionTakingBloodSprite, 3);
				    		}
				    	});
				    	
				    }
				}
				return true;
			}
		};
		// Scaling about the top-left corner keeps setPosition naming the drawn top-left corner.
		// The syringe starts at 835, 730 and showInjection slides it in.
		injectionTakingBloodSprite.setScaleCenter(0, 0);
		injectionTakingBloodSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		injectionTakingBloodSprite.setPosition(835f*resourceManager.xScaleFactor, 730f*resourceManager.yScaleFactor);
		scene.attachChild(injectionTakingBloodSprite);		
		scene.registerTouchArea(injectionTakingBloodSprite);
		
		injectionTakingBloodSprite2=new AnimatedSprite(0, 0, resourceManager.injectionTakingBloodAnimation, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					// The second syringe reacts only while shown, and only when it sits exactly
					// on one of its two stops.
					// This stop is where it is placed at load and where the first syringe's delay
					// leaves it; the stop in the else-if branch below is where
					// pouringBloodInTray moves it. The exact float comparison holds only while the
					// scene's scale factors equal the resource manager's, which were used to place
					// it. A tap while it is still moving matches neither stop.
					if(getX()==355f*scene.xScaleFactor && getY()==476f*scene.yScaleFactor ){
						handSprite.setVisible(false);
						// Delayer's checkValidity(600) gates both the draw animation and the 0.7 s
						// timer, so a tap it rejects only hides the hand.
						if(Delayer.getSharedInstance().checkValidity(600)){
							// Six frames at 100 ms each take 0.6 s, so the 0.7 s timer fires just
							// after the last frame.
							injectionTakingBloodSprite2.animate(new long[]{100, 100, 100,100,100,100},new int[]{0,1, 2, 3,4,5}, false);
							scene.registerEntityModifier(new DelayModifier(0.7f){
								@Override
								protected void onModifierFinished(IEntity pItem) {								
									moveInjectionToTray();
								}
							});
						}
						
					}else if(getX()==250f*scene.xScaleFactor && getY()==682f*scene.yScaleFactor){
						handSprite.setVisible(false);	
						
						if(Delayer.getSharedInstance().checkValidity(600)){						
						   // Plays the same frames backwards, 5 to 0. Unlike the first stop, the
						   // blood spot and microscope below run even when the check fails.
						   injectionTakingBloodSprite2.animate(new long[]{100, 100, 100,100,100,100},new int[]{5,4, 3, 2,1,0}, false);
						}
						bloodSpotSprite.setVisible(true);
						// Fades the spot in over 0.6 s. When the fade ends, the syringe is hidden
						// and the microscope slides from x 700 to 220 over 1.5 s, after which the
						// hand moves beside it at 280, 500.
						bloodSpotSprite.registerEntityModifier(new AlphaModifier(0.6f, 0.0f, 1.0f){
							@Override
							protected void onModifierFinished(IEntity pItem) {
								injectionTakingBloodSprite2.setVisible(false);
								microscopeSprite.setVisible(true);
								microscopeSprite.registerEntityModifier(new MoveXModifier(1.5f, microscopeSprite.getX(), 220f*scene.xScaleFactor){
									@Override
									protected void onModifierFinished(IEntity pItem) {
										handSprite.setVisible(true);
										handSprite.setPosition(280f*resourceManager.xScaleFactor, 500f*resourceManager.yScaleFactor);
									};																
								});
							}
						});	
					}				
				}
				return true;
			}
		};
		
		injectionTakingBloodSprite2.setScaleCenter(0,0);
		injectionTakingBloodSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Placed at the first stop that the check in its touch handler compares against. It stays
		// hidden, and ignores touches, until the first syringe's delay starts.
		injectionTakingBloodSprite2.setPosition(355f*resourceManager.xScaleFactor, 476f*resourceManager.yScaleFactor);		
		scene.registerTouchArea(injectionTakingBloodSprite2);
		scene.attachChild(injectionTakingBloodSprite2);		
		injectionTakingBloodSprite2.setVisible(false);
	}
	
	/**
	 * Builds a hidden pouring sprite at 172, 682 on the scene, scaled and anchored like the
	 * others.
	 */
	private void loadInjectionPouringAnimation() {
		 injectionPouringBloodSprite=new AnimatedSprite(0, 0, resourceManager.injectionPouringBloodAnimation, resourceManager.vbom);
		 injectionPouringBloodSprite.setScaleCenter(0, 0);
		 injectionPouringBloodSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		 injectionPouringBloodSprite.setPosition(172f*resourceManager.xScaleFactor, 682f*resourceManager.yScaleFactor);	
		 
		scene.attachChild(injectionPouringBloodSprite);
		injectionPouringBloodSprite.setVisible(false);
	}
	
	/**
	 * Slides the first syringe from x 835 to x 200 over 1 s and keeps its y of 730, so the player
	 * can grab it.
	 */
	private void showInjection() {
		injectionTakingBloodSprite.registerEntityModifier(new MoveXModifier(1, injectionTakingBloodSprite.getX(), 200f*resourceManager.xScaleFactor));
	}
	
	/**
	 * Its handler ends the blood step the same way the microscope eyepiece does, but without
	 * loading the interstitial ad.
	 */
	private void loadBloodSpot() {
		 bloodSpotSprite=new Sprite(0, 0, resourceManager.bloodSpotRegion, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					bloodSpotSprite.setVisible(false);	
					traySprite.setVisible(false);
					microscopeSprite.setVisible(false);
					handSprite.setVisible(false);
					nextToolButtonSprite.setVisible(true);
					// Hides the step's sprites and shows the next button before asking
					// SceneManager for the ant smasher scene.
					SceneManager.getSharedInstance().createAntSmasherScene();
				}
				return true;
			}
		};
		bloodSpotSprite.setScaleCenter(0, 0);
		bloodSpotSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		bloodSpotSprite.setPosition(245f*resourceManager.xScaleFactor, 740f*resourceManager.yScaleFactor);
		
		scene.attachChild(bloodSpotSprite);
		bloodSpotSprite.setVisible(false);
	}
	
	/**
	 * Hidden and parked at x 700 until the blood spot fade slides it in. It is registered from
	 * load, so the isVisible test is what blocks earlier touches.
	 */
	private void loadMicroscope() {
		 microscopeSprite=new Sprite(0, 0, resourceManager.microscopeRegion, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown() && isVisible()){
					// only a touch on the eyepiece of the shown microscope counts
					if(pSceneTouchEvent.getX()>=330f*scene.xScaleFactor && pSceneTouchEvent.getX()<=365f*scene.xScaleFactor &&
					pSceneTouchEvent.getY()>=635f*scene.yScaleFactor && pSceneTouchEvent.getY()<=660f*scene.yScaleFactor ){
					    bloodSpotSprite.setVisible(false);	
					    traySprite.setVisible(false);
						microscopeSprite.setVisible(false);
						handSprite.setVisible(false);
						nextToolButtonSprite.setVisible(true);
						SceneManager.getSharedInstance().createAntSmasherScene();
						// Of the two ways to end this step, only this one loads the interstitial
						// ad.
						AdManager.getSharedInstance().loadChartboostInterstitial();
					}												
				}
				return true;
			}
		};
		microscopeSprite.setScaleCenter(0, 0);
		microscopeSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		microscopeSprite.setPosition(700f*resourceManager.xScaleFactor, 630f*resourceManager.yScaleFactor);
		
		scene.attachChild(microscopeSprite);
		scene.registerTouchArea(microscopeSprite);
		microscopeSprite.setVisible(false);
	}
	
	/**
	 * Visible from load at y 950. pouringBloodInTray raises it to 686. It has no touch handling.
	 */
	private void loadTray() {
		traySprite=new Sprite(0, 0, resourceManager.trayRegion, resourceManager.vbom);
		traySprite.setScaleCenter(0f, 0f);
	    traySprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);	    
	    traySprite.setPosition(2f*resourceManager.xScaleFactor, 950f*resourceManager.yScaleFactor);
	    scene.attachChild(traySprite);	
	}
	
	
	/**
	 * Loads the icon without activating it, because the end of nebulizeCat's stream enables it.
	 * The machine sprite is visible from load at x 550, 374.
	 */
	private void loadUltraSoundMacineIcon(LabourScene mainScene) {
		ultraSoundMachineIconSprite=new ButtonSprite(0f, 0f, resourceManager.ultrasoundIconRegion1, resourceManager.ultrasoundIconRegion2, mainScene.vbom, this);
        ultraSoundMachineIconSprite.setScaleCenter(0f, 0f);
        ultraSoundMachineIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        ultraSoundMachineIconSprite.setPosition(2f*resourceManager.xScaleFactor, 365f*resourceManager.yScaleFactor);
        scene.attachChild(ultraSoundMachineIconSprite);
		
		ultraSoundSprite=new AnimatedSprite(0, 0, resourceManager.ultraSoundMachineRegion, resourceManager.vbom);
		ultraSoundSprite.setScaleCenter(0, 0);
		ultraSoundSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		ultraSoundSprite.setPosition(550f*resourceManager.xScaleFactor, 374f*resourceManager.yScaleFactor);
		scene.attachChild(ultraSoundSprite);
		
	}
	
/**
 * Chains three stages on one sprite: a 2 s slide to x 87, a looping animation, and a 4 s wait. The
 * wait then hides the machine, starts a ParticlesManager system at 283, 506 and enables the
 * syringe icon, about 6 s after the click.
 */
private void showUltraSoundMachine() {
	ultraSoundSprite.registerEntityModifier(new MoveXModifier(2.0f, ultraSoundSprite.getX(), 87f*resourceManager.xScaleFactor){
		@Override
		protected void onModifierFinished(IEntity pItem) {
			// Loops every frame at 300 ms each. Hiding the sprite at the end is what takes it off
			// screen.
			ultraSoundSprite.animate(300);
			ultraSoundSprite.registerEntityModifier(new DelayModifier(4f){
				@Override
				protected void onModifierFinished(IEntity pItem) {				
					super.onModifierFinished(pItem);
					ultraSoundSprite.setVisible(false);
					ParticlesManager.getSharedInstance().createFWParticleSystem(283f*resourceManager.xScaleFactor, 506f*resourceManager.yScaleFactor,scene);				
					activateButton(injectionIconSprite);							
				}
			});
		}
	});
}
	
	/**
	 * Loaded inactive. The ECG timer's finish calls activateButton on it.
	 */
	private void loadOxygenIcon() {		
		oxygenStreamIconSprite=new ButtonSprite(0f, 0f, resourceManager.oxygenStreamIconRegion1, resourceManager.oxygenStreamIconRegion2, scene.vbom, this);
		oxygenStreamIconSprite.setScaleCenter(0f, 0f);
		oxygenStreamIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
		oxygenStreamIconSprite.setPosition(2f*resourceManager.xScaleFactor, 275f*resourceManager.yScaleFactor);
		scene.attachChild(oxygenStreamIconSprite);
	}
	
	/**
	 * Reveals the mask at its load spot, x 500, y 740, and slides it to x 230 over 2 s. Its y is
	 * left for the player's drag.
	 */
	private void showOxygenMask() {
		oxygenMaskSprite.setVisible(true);
		oxygenMaskSprite.registerEntityModifier(new MoveXModifier(2.0f, oxygenMaskSprite.getX(), 230f*resourceManager.xScaleFactor));
	}
	
	/**
	 * Called from the mask timer's start, so this 4 s timer, not the 3 s one, sets how long the
	 * stream shows. At its end the mask slides back to x 500 at its current y, a particle system
	 * plays at 283, 506, and the ultrasound icon becomes active.
	 */
	private void nebulizeCat() {
		oxygenStreamSprite.setVisible(true);
		SoundsManager.getSharedInstance().playOxygenSound();
		oxygenStreamSprite.registerEntityModifier(new DelayModifier(4.0f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				oxygenStreamSprite.setVisible(false);
				oxygenMaskSprite.registerEntityModifier(new MoveXModifier(2.0f, oxygenMaskSprite.getX(), 500f*resourceManager.xScaleFactor));
				oxygenStreamIconSprite.clearEntityModifiers();
				scene.unregisterTouchArea(oxygenStreamIconSprite);
				ParticlesManager.getSharedInstance().createFWParticleSystem(283f*resourceManager.xScaleFactor, 506f*resourceManager.yScaleFactor, scene);
				activateButton(ultraSoundMachineIconSprite);
				
			}
		});
	}
	
	private void loadStreamAnimation() {
		oxygenStreamSprite=new AnimatedSprite(0, 0, resourceManager.oxygenStream_Region, resourceManager.vbom);
		oxygenStreamSprite.setScaleCenter(0, 0);
		oxygenStreamSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		oxygenStreamSprite.setPosition(229f*resourceManager.xScaleFactor, 342f*resourceManager.yScaleFactor);
		scene.attachChild(oxygenStreamSprite);
		oxygenStreamSprite.setVisible(false);
		// Starts looping frames 0 to 3 at 300 ms each while still hidden, so the stream is already
		// cycling when nebulizeCat shows it.
		oxygenStreamSprite.animate(new long[]{300,300,300,300},0,3,true);

	}
	private void loadOxygenMask() {
		oxygenMaskSprite=new Sprite(0, 0, resourceManager.oxygenMaskRegion, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
					scene.circleSprite.setVisible(true);
					scene.circleSprite.setPosition(229f*resourceManager.xScaleFactor, 349f*resourceManager.yScaleFactor);
				    // The finger holds the mask at 1/3.2 of its width from the left edge, about
				    // 31%, and at half its height. Reaching the circle at 229, 349 snaps it to
				    // 229, 351 and starts the 3 s delay, which runs nebulizeCat as soon as it
				    // begins. Later moves restart that one glide, and the mask takes no new
				    // touch.
				    this.setPosition(pSceneTouchEvent.getX()-this.getWidth()/3.2f, pSceneTouchEvent.getY()-this.getHeight()/2);
				    if(this.collidesWith(scene.circleSprite)){		
				    	scene.circleSprite.setVisible(false);
				    	this.clearEntityModifiers();
				    	scene.unregisterTouchArea(oxygenMaskSprite);
				    	this.registerEntityModifier(new MoveModifier(1.0f, getX(), 229f*resourceManager.xScaleFactor, getY(), 351f*resourceManager.yScaleFactor){
				    		@Override
				    		protected void onModifierFinished(IEntity pItem) {
				    			super.onModifierFinished(pItem);
				    			loadDelayModifier(oxygenMaskSprite, 3);
				    		}
				    	});
				    	
				    }
				}
				
				return true;
			}
		};
		oxygenMaskSprite.setScaleCenter(0, 0);
		oxygenMaskSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Parked at 500, 740, hidden but already registered. showOxygenMask reveals it.
		oxygenMaskSprite.setPosition(500f*resourceManager.xScaleFactor, 740f*resourceManager.yScaleFactor);
		
		scene.attachChild(oxygenMaskSprite);
		scene.registerTouchArea(oxygenMaskSprite);
		oxygenMaskSprite.setVisible(false);
	}
	
	/**
	 * Builds the stethoscope icon, a draggable stethoscope inside toolsEntity, and a hidden second
	 * sprite at 37, 258 that is shown while the heartbeat plays.
	 */
	private void loadStethoScope(LabourScene mainScene) {
		stethoScopeIconSprite=new ButtonSprite(0f, 0f, resourceManager.stethoScopeIconRegion1, resourceManager.stethoScopeIconRegion2, mainScene.vbom, this);
        stethoScopeIconSprite.setScaleCenter(0f, 0f);
        stethoScopeIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        stethoScopeIconSprite.setPosition(2f*resourceManager.xScaleFactor, 360f*resourceManager.yScaleFactor);
        scene.attachChild(stethoScopeIconSprite);
		
		stethoScopeSprite=new Sprite(0, 0, resourceManager.stethoScopeRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				      if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
					       mainScene.circleSprite.setVisible(true);
					       mainScene.circleSprite.setPosition(203f*resourceManager.xScaleFactor, 251*resourceManager.yScaleFactor);
				           // The finger holds the tool at 1/1.2 of its width, about 83% from the
				           // left, and at an eighth of its height from the top.
				           this.setPosition(pSceneTouchEvent.getX()-getWidth()/1.2f, pSceneTouchEvent.getY()-getHeight()/8.0f);
				           if(this.collidesWith(mainScene.circleSprite)){
				        	   		// The circle is at 203, 251. Overlapping it glides the tool to
				        	   		// 37, 258 over 1 s, and the end of the glide starts the 3 s
				        	   		// heartbeat timer.
				        	   		this.registerEntityModifier(new SequenceEntityModifier
			        	   				(new MoveModifier(1.0f, getX(), 37f*resourceManager.xScaleFactor, getY(), 258f*resourceManager.yScaleFactor){
			        	   					@Override
			        	   					protected void onModifierFinished(IEntity pItem) {
			        	   						super.onModifierFinished(pItem);
			        	   						loadDelayModifier(stethoScopeSprite, 3);
			        	   					}
			        	   				}
			        	   						));
				           }
			   }else{
				       // Any other action, such as lifting the finger, hides the circle and eases
				       // the tool back to its tray spot over 1 s.
				       mainScene.circleSprite.setVisible(false);
			           this.registerEntityModifier(new MoveModifier(1.0f, this.getX(), stethoScopeXposition, this.getY(), toolsyPosition,easeFunction));
			            Log.d("StethoScope", " Stethoscope is selected");
				   }						
			   return true;
			}
		};
		mainScene.registerTouchArea(stethoScopeSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		stethoScopeSprite.setScaleCenter(0, 0);
    	stethoScopeSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
    	// Starts 400 scaled units left of its tray x. With scale 1 that is 30 - 400 = -370, off
    	// the left edge, and showStethoScope slides it in.
    	stethoScopeSprite.setPosition(stethoScopeXposition-(400f)*scene.xScaleFactor,toolsyPosition*1);
    	stethoScopeSprite.setCullingEnabled(true);
    	toolsEntity.attachChild(stethoScopeSprite);
		
		stethoScopeSprite2=new Sprite(0, 0, resourceManager.stethoScopeRegion, mainScene.vbom);
		stethoScopeSprite2.setScaleCenter(0, 0);
		stethoScopeSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
		stethoScopeSprite2.setPosition(37f*resourceManager.xScaleFactor, 258f*resourceManager.yScaleFactor);
		stethoScopeSprite2.setVisible(false);
		toolsEntity.attachChild(stethoScopeSprite2);
		
		
	}
	
	/**
	 * The only icon activated during loadInstruments, so the chain opens with this tool.
	 */
	private void loadEcgCalculator(LabourScene mainScene) {
		ecgCalculatorIconSprite=new ButtonSprite(0f, 0f, resourceManager.ecgCalculatorIconRegion1, resourceManager.ecgCalculatorIconRegion2, scene.vbom, this);
        ecgCalculatorIconSprite.setScaleCenter(0f, 0f);
        ecgCalculatorIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        ecgCalculatorIconSprite.setPosition(2f*resourceManager.xScaleFactor, 184f*resourceManager.yScaleFactor);
        activateButton(ecgCalculatorIconSprite);
        scene.attachChild(ecgCalculatorIconSprite);
		
		ecgCalculatorSprite=new Sprite(0, 0, resourceManager.ecgCalculatorRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				      if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
					       mainScene.circleSprite.setVisible(true);
					       mainScene.circleSprite.setPosition(304f*resourceManager.xScaleFactor, 555*resourceManager.yScaleFactor);
				           // Uses the same grip as the stethoscope: the finger sits about 83%
				           // across the tool and an eighth of its height down. The circle is at
				           // 304, 555.
				           this.setPosition(pSceneTouchEvent.getX()-getWidth()/1.2f, pSceneTouchEvent.getY()-getHeight()/8.0f);
				           // Once the tool overlaps the target circle, it glides to its fixed
				           // resting spot over 1 s, and the 3 s effect starts when it arrives.
				           // Each later move of the gesture restarts that one glide, and the
				           // tool takes no new touch, so the effect runs once.
				           if(this.collidesWith(mainScene.circleSprite)){
				        	   		this.clearEntityModifiers();
				        	   		mainScene.unregisterTouchArea(ecgCalculatorSprite);
				        	   		this.registerEntityModifier(new SequenceEntityModifier
			        	   				(new MoveModifier(1.0f, getX(), 190f*resourceManager.xScaleFactor, getY(), 567f*resourceManager.yScaleFactor){
			        	   					@Override
			        	   					protected void onModifierFinished(IEntity pItem) {
			        	   						super.onModifierFinished(pItem);
			        	   						loadDelayModifier(ecgCalculatorSprite, 3);
			        	   					}
			        	   				}
			        	   						));
				           }
			   }else{
				       // Any other action hides the circle and eases the tool back to its tray
				       // spot.
				       mainScene.circleSprite.setVisible(false);
			           this.registerEntityModifier(new MoveModifier(1.0f, this.getX(), ecgCalculatorXPosition, this.getY(), toolsyPosition,easeFunction));
			            Log.d("StethoScope", " Stethoscope is selected");
				   }						
			   return true;
			}
		};
		mainScene.registerTouchArea(ecgCalculatorSprite);
		ecgCalculatorSprite.setScaleCenter(0, 0);
    	ecgCalculatorSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
    	// Starts at 110 - 400 = -290 with scale 1, off the left edge. showECG slides it to x 100
    	// after the icon click.
    	ecgCalculatorSprite.setPosition(ecgCalculatorXPosition-(400f)*scene.xScaleFactor,toolsyPosition*1);
    	ecgCalculatorSprite.setCullingEnabled(true);
    	toolsEntity.attachChild(ecgCalculatorSprite);
		
		// A fixed copy at the resting spot, shown while the ECG effect plays.
		ecgCalculatorSprite2=new Sprite(0, 0, resourceManager.ecgCalculatorRegion, resourceManager.vbom);
		ecgCalculatorSprite2.setScaleCenter(0, 0);
		ecgCalculatorSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
		ecgCalculatorSprite2.setPosition(190f*resourceManager.xScaleFactor, 567f*resourceManager.yScaleFactor);
		ecgCalculatorSprite2.setVisible(false);
		toolsEntity.attachChild(ecgCalculatorSprite2);
	}
	
/**
 * Creates only the icon. It loads inactive and is enabled when the ultrasound step ends.
 */
private void loadInjectionIcon(LabourScene mainScene) {
		
		injectionIconSprite=new ButtonSprite(0f, 0f, resourceManager.injectionIconRegion1, resourceManager.injectionIconRegion2, mainScene.vbom, this);
        injectionIconSprite.setScaleCenter(0f, 0f);
        injectionIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        injectionIconSprite.setPosition(2f*resourceManager.xScaleFactor, 465f*resourceManager.yScaleFactor);
        scene.attachChild(injectionIconSprite);		
	}

	/**
	 * Builds the injection icon, a draggable syringe whose drop on the circle at 120, 400 starts a
	 * 3 s shot, and the fill, piston and cylinder parts that the timer shows tilted during the
	 * shot.
	 */
	private void loadInjection(LabourScene mainScene) {
		injectionIconSprite=new ButtonSprite(0f, 0f, resourceManager.injectionIconRegion1, resourceManager.injectionIconRegion2, mainScene.vbom, this);
        injectionIconSprite.setScaleCenter(0f, 0f);
        injectionIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        injectionIconSprite.setPosition(2f*resourceManager.xScaleFactor, 465f*resourceManager.yScaleFactor);
        scene.attachChild(injectionIconSprite);		
		
		injectionSprite=new Sprite(0, 0, resourceManager.injectionRegion, mainScene.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				      if(pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
					       mainScene.circleSprite.setVisible(true);
					       mainScene.circleSprite.setPosition(120f*resourceManager.xScaleFactor, 400f*resourceManager.yScaleFactor);
				           this.setPosition(pSceneTouchEvent.getX()-this.getWidth()/2.0f, pSceneTouchEvent.getY()-this.getHeight()/2.0f);
				           if(this.collidesWith(mainScene.circleSprite)){
				        	   		this.registerEntityModifier(new MoveModifier(1.0f, getX(), 40f*resourceManager.xScaleFactor, getY(), 470f*resourceManager.yScaleFactor){
			        	   					@Override
			        	   					protected void onModifierFinished(IEntity pItem) {
			        	   						super.onModifierFinished(pItem);
			        	   						loadDelayModifier(injectionSprite, 3);
			        	   						// Plays the ouch sound only when Delayer's
			        	   						// checkValidity(1000) allows it; the shot timer runs
			        	   						// either way.
			        	   						if(Delayer.getSharedInstance().checkValidity(1000)){
			        	   						   SoundsManager.getSharedInstance().playOuchSound();
			        	   						}			        	   					}
			        	   				});
				           }
			   }else{
				       mainScene.circleSprite.setVisible(false);
			           this.registerEntityModifier(new MoveModifier(1.0f, this.getX(), injectionFillXPosition, this.getY(), toolsyPosition,easeFunction));
			            Log.d("Injection", " Injection is selected");
				   }						
			   return true;
			}
		};
		mainScene.registerTouchArea(injectionSprite);
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		injectionSprite.setScaleCenter(0, 0);
		injectionSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
		injectionSprite.setPosition(injectionFillXPosition*scene.xScaleFactor, toolsyPosition*1);
		
		injectionFillSprite=new Sprite(0, 0, resourceManager.injectionFillRegion, mainScene.vbom);
		injectionFillSprite.setScaleCenter(0, 0);
		injectionFillSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		
		injectionPistonSprite=new Sprite(0, 0, resourceManager.injectionPistonRegion, mainScene.vbom);
		injectionPistonSprite.setScaleCenter(0, 0);
		injectionPistonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Piston and cylinder copy the fill sprite's position, still 0, 0 here. The timer's start
		// moves all three together to 60, 420.
		injectionPistonSprite.setPosition(injectionFillSprite.getX(), injectionFillSprite.getY());
		
		injectionCylinderSprite=new Sprite(0, 0, resourceManager.injectionCylinderRegion, mainScene.vbom);
		injectionCylinderSprite.setScaleCenter(0, 0);
		injectionCylinderSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		injectionCylinderSprite.setPosition(injectionFillSprite.getX(), injectionFillSprite.getY());
		injectionCylinderSprite.setVisible(false);
		
	}

	/**
	 * Builds the cuff icon, a draggable cuff, and the gauge, needle and pump that replace the cuff
	 * once it reaches the circle at 253, 331.
	 */
	private void loadBPApparatus(LabourScene mainScene) {
		bPApparatusIconSprite=new ButtonSprite(0f, 0f, resourceManager.bPApparatusIconRegion1, resourceManager.bPApparatusIconRegion2, scene.vbom, this);
        bPApparatusIconSprite.setScaleCenter(0f, 0f);
        bPApparatusIconSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);        
        bPApparatusIconSprite.setPosition(2*resourceManager.xScaleFactor, 432f*resourceManager.yScaleFactor);
        scene.attachChild(bPApparatusIconSprite);		
        bPApparatusSprite=new Sprite(0f, 0f, resourceManager.bPApparatusRegion, resourceManager.vbom)	{
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()){
        			mainScene.circleSprite.setVisible(true);
        			mainScene.circleSprite.setPosition(253f*resourceManager.xScaleFactor, 331*resourceManager.yScaleFactor);
        			this.setPosition(pSceneTouchEvent.getX()-this.getWidth()/2.0f, pSceneTouchEvent.getY()-this.getHeight()/2.0f);
        			// No glide or timer here. Overlap swaps straight to the gauge set, and the
        			// pump's presses in onClick drive the rest.
        			if(this.collidesWith(mainScene.circleSprite)){
        				showBPApparatus();
        			}
        		}else{
        			// Other actions hide the circle and ease the cuff back to its tray spot.
        			mainScene.circleSprite.setVisible(false);
        			this.registerEntityModifier(new MoveModifier(1.0f, this.getX(), bPApparatusXPosition, this.getY(), toolsyPosition,easeFunction));						    
        		}						
        		return true;
        	}				
        };			
        bPApparatusSprite.setScaleCenter(0, 0);
        bPApparatusSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        bPApparatusSprite.setPosition(bPApparatusXPosition-(400f)*scene.xScaleFactor,toolsyPosition*1);        
        toolsEntity.attachChild(bPApparatusSprite);
        
        gaugeSprite=new Sprite(0f, 0f, resourceManager.gaugeRegion, resourceManager.vbom);
        gaugeSprite.setScaleCenter(0, 0);
		gaugeSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		gaugeSprite.setPosition(290f*resourceManager.xScaleFactor, 243f*resourceManager.yScaleFactor);
		gaugeSprite.setVisible(false);
		scene.attachChild(gaugeSprite);
		
		needleSprite=new Sprite(0f, 0f, resourceManager.needleRegion, resourceManager.vbom);
		needleSprite.setScaleCenter(0, 0);
		needleSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Pivots the needle 42 scaled units from its left edge, halfway down, so the
		// RotationModifiers in onClick swing it about that point.
		needleSprite.setRotationCenter(42f*resourceManager.xScaleFactor, needleSprite.getHeight()/2.0f);
		needleSprite.setPosition(364f*resourceManager.xScaleFactor, 292f*resourceManager.yScaleFactor);
		needleSprite.setVisible(false);
		scene.attachChild(needleSprite);
		
		// The pump is a ButtonSprite with this listener, so its presses reach the pump branch of
		// onClick.
		pumpSprite=new ButtonSprite(0, 0, resourceManager.pumpRegion, resourceManager.pumpPressRegion, resourceManager.vbom, this);	
		pumpSprite.setScaleCenter(0f, 0f);
		pumpSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		pumpSprite.setPosition(375f*resourceManager.xScaleFactor, 390f*resourceManager.yScaleFactor);
		pumpSprite.setVisible(false);
		scene.attachChild(pumpSprite);
	}
	
	private void loadNextAndPrevious(LabourScene mainScene) {
		loadNextButton(mainScene);
		loadPreviousButton(mainScene);		
	}

	/**
	 * A pulsing pointer, hidden at load. The syringe, tray and microscope steps move it beside the
	 * next tap target, and taps hide it.
	 */
	private void loadHand() {
		handSprite=new ButtonSprite(0, 0, resourceManager.arrow2Region, resourceManager.vbom,this);
        handSprite.setScaleCenter(0f, 0f);
        handSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        handSprite.setPosition(222f*resourceManager.xScaleFactor, 617f*resourceManager.yScaleFactor);
		scene.attachChild(handSprite);
		handSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.1f, resourceManager.yScaleFactor, resourceManager.yScaleFactor*1.1f), 
				     new ScaleModifier(0.5f, resourceManager.xScaleFactor*1.1f, resourceManager.xScaleFactor, resourceManager.yScaleFactor*1.1f, resourceManager.yScaleFactor))));		
		handSprite.setVisible(false);
	}

	/**
	 * Unlike activateButton, this only pulses the sprite between 1 and 1.1 times the scale factors
	 * in a 1 s cycle. It registers no touch area.
	 */
	public void animateIcon(ButtonSprite iconSprite){
		iconSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.1f, resourceManager.yScaleFactor, resourceManager.yScaleFactor*1.1f), 
			     new ScaleModifier(0.5f, resourceManager.xScaleFactor*1.1f, resourceManager.xScaleFactor, resourceManager.yScaleFactor*1.1f, resourceManager.yScaleFactor))));
		
	}
	
	/**
	 * Registered and pulsing from load but hidden. The microscope or blood spot tap shows it, and
	 * its click in onClick requests the doctor scene.
	 */
	private void loadNextButton(LabourScene mainScene) {
		nextToolButtonSprite=new ButtonSprite(0, 0, resourceManager.nextSceneButtonRegion1, resourceManager.nextSceneButtonRegion2, resourceManager.vbom, this);
		mainScene.registerTouchArea(nextToolButtonSprite);
		mainScene.attachChild(nextToolButtonSprite);	
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		nextToolButtonSprite.setScaleCenter(0f, 0f);
		nextToolButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		nextToolButtonSprite.setPosition(400f*resourceManager.xScaleFactor, 180f*resourceManager.yScaleFactor);
		nextToolButtonSprite.setVisible(false);
		animateIcon(nextToolButtonSprite);
		
	}	
	
	private void loadPreviousButton(LabourScene mainScene) {
		 previousToolButtonSprite=new ButtonSprite(0, 0, resourceManager.previousButtonRegion1, resourceManager.previousButtonRegion2, resourceManager.vbom, this);
		 mainScene.registerTouchArea(previousToolButtonSprite);
		 mainScene.attachChild(previousToolButtonSprite);	
		 mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		 previousToolButtonSprite.setScaleCenter(0f, 0f);
		 previousToolButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		 // Placed at x 0, 250 scaled units above the camera's bottom edge, and hidden from load.
		 previousToolButtonSprite.setPosition(0f*resourceManager.xScaleFactor, mainScene.mCamera.getHeight()-250f*resourceManager.yScaleFactor);
		 previousToolButtonSprite.setCullingEnabled(true);
		 previousToolButtonSprite.setVisible(false);
	
	}
	
	// Runs the tool's effect for the given time once it has been dropped on the cat, then puts the tool away
	private void loadDelayModifier(final Sprite sprite,float delay) {
		// A new timer is built for each call because its callbacks close over sprite. Branches
		// pick the tool by identity, and a sprite that matches none runs nothing. oxygenMaskSprite
		// has only a start branch, since nebulizeCat handles its return.
		delayModifier=new DelayModifier(delay){

			@Override
			protected void onModifierStarted(IEntity pItem) {
				// At the start of the 3 s, each branch swaps the dragged tool for its fixed copy
				// or parts and turns the effect on.
				if(sprite.equals(stethoScopeSprite)){
					SoundsManager.getSharedInstance().playHeartBeatSound();
					scene.heartSprite.setVisible(true);
					scene.circleSprite.setVisible(false);
					stethoScopeSprite.setVisible(false);
					stethoScopeSprite2.setVisible(true);
				}else if(sprite.equals(ecgCalculatorSprite)){
					SoundsManager.getSharedInstance().playEcgSound();
	        	   	scene.ecgMonitorSprite.setVisible(true);
	        	   	scene.ecgSprite.setVisible(true);
	        	   	scene.circleSprite.setVisible(false);
	        	   	ecgCalculatorSprite.setVisible(false);
	        	   	ecgCalculatorSprite2.setVisible(true);
				}else if(sprite.equals(injectionTakingBloodSprite)){
					scene.circleSprite.setVisible(false);
					injectionTakingBloodSprite.setVisible(false);
	    			// The hidden first syringe is parked at x 500 and keeps its y of 476.
	    			injectionTakingBloodSprite.setX(500f*scene.xScaleFactor);
	    			injectionTakingBloodSprite2.setVisible(true);
	    			handSprite.setVisible(true);
	    			// Shows the hand at 325, 410, beside the second syringe that this branch
	    			// reveals.
	    			handSprite.setPosition(325f*resourceManager.xScaleFactor, 410f*resourceManager.yScaleFactor);
				}else if(sprite.equals(injectionSprite)){					
					injectionCylinderSprite.setVisible(true);
					injectionFillSprite.setVisible(true);
					injectionPistonSprite.setVisible(true);
					injectionFillSprite.setRotation(-20);
					injectionCylinderSprite.setRotation(-20);
					injectionPistonSprite.setRotation(-20);
					injectionFillSprite.setPosition(60f*resourceManager.xScaleFactor, 420f*resourceManager.yScaleFactor);
					injectionCylinderSprite.setPosition(injectionFillSprite.getX(), injectionFillSprite.getY());
					injectionPistonSprite.setPosition(injectionFillSprite.getX(), injectionFillSprite.getY());
					scene.circleSprite.setVisible(false);
					injectionSprite.setVisible(false);
					// Moves the piston 16 right and 30.7 up, both scaled, over 2.5 s. That fits
					// inside the 3 s timer, so the plunger stops before the parts are hidden.
					injectionPistonSprite.registerEntityModifier(new MoveModifier(2.5f, injectionPistonSprite.getX(), injectionPistonSprite.getX()+16f*resourceManager.xScaleFactor, injectionPistonSprite.getY(), injectionPistonSprite.getY()-30.7f*resourceManager.yScaleFactor));
				}else if(sprite.equals(oxygenMaskSprite)){	
					nebulizeCat();
				}
				
				
			}

			// At the end of the 3 s, each branch restores the dragged tool and sends it away with
			// an eased 1 s glide.
			@Override
			protected void onModifierFinished(IEntity entity) {
				if(sprite.equals(stethoScopeSprite)){
					stethoScopeSprite.setVisible(true);
					stethoScopeSprite2.setVisible(false);
					scene.heartSprite.setVisible(false);
					// Ends at toolsFinalyPosition + 200, which is 600 scaled units below the tray
					// row. With a 1280-high camera and scale 1 that is 1152 + 600 = 1752.
					stethoScopeSprite.registerEntityModifier(new MoveModifier(1.0f, stethoScopeSprite2.getX(), stethoScopeXposition, stethoScopeSprite2.getY(), toolsFinalyPosition+200f*scene.yScaleFactor,easeFunction));
				}else if(sprite.equals(ecgCalculatorSprite)){
					ecgCalculatorSprite.setVisible(true);
					ecgCalculatorSprite2.setVisible(false);
					scene.ecgMonitorSprite.setVisible(false);
					scene.ecgSprite.setVisible(false);
					// Starts from the fixed point 10, 410 and ends 200 scaled units below the tray
					// row, 72 below the camera's bottom edge. The particle system waits for the
					// glide to end, but the oxygen icon is enabled at once.
					ecgCalculatorSprite.registerEntityModifier(new MoveModifier(1.0f, 10f*resourceManager.xScaleFactor, ecgCalculatorXPosition, 410f*resourceManager.yScaleFactor, toolsyPosition+200f*scene.yScaleFactor,easeFunction){
						@Override
						protected void onModifierFinished(IEntity pItem) {
					ParticlesManager.getSharedInstance().createFWParticleSystem(283f*resourceManager.xScaleFactor, 506f*resourceManager.yScaleFactor, scene);	
						}				
					});
					activateButton(oxygenStreamIconSprite);
				}else if(sprite.equals(injectionTakingBloodSprite)){
					// nothing to put away for the blood-taking syringe
				}else if(sprite.equals(injectionSprite)){
					injectionCylinderSprite.setVisible(false);
					injectionPistonSprite.setVisible(false);
					injectionFillSprite.setVisible(false);
					injectionSprite.setVisible(true);
					// Like the ECG return, this glide starts from a fixed point, here 10, 470, and
					// ends 72 scaled units below the camera's bottom edge.
					injectionSprite.registerEntityModifier(new MoveModifier(1.0f, resourceManager.xScaleFactor*10f, injectionFillXPosition, 470f*resourceManager.yScaleFactor, toolsyPosition+200f*scene.yScaleFactor,easeFunction));					
				}
			}
		};
		// Registered on the scene rather than the sprite, so clearing a sprite's modifiers does
		// not cancel it.
		scene.registerEntityModifier(delayModifier);
	}

	/**
	 * Hides the dragged cuff and shows the gauge, needle and pump. A drag that keeps overlapping
	 * calls this again with the same result.
	 */
	private void showBPApparatus() {
		bPApparatusSprite.setVisible(false);
		pumpSprite.setVisible(true);
		gaugeSprite.setVisible(true);
		needleSprite.setVisible(true);
	}
	/**
	 * Waits 0.5 s after the needle returns, then parks the cuff at its tray x, 200 scaled units
	 * below the tray row. It hides the gauge set and enables the ECG icon.
	 */
	private void hideBPApparatus() {
		scene.registerEntityModifier(new DelayModifier(0.5f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				bPApparatusSprite.setPosition(bPApparatusXPosition, toolsyPosition+200f*scene.yScaleFactor);
				pumpSprite.setVisible(false);
				gaugeSprite.setVisible(false);
				needleSprite.setVisible(false);
				activateButton(ecgCalculatorIconSprite);
			}
		});
		
	}
	
	/**
	 * Enables an icon in two parts. The touch area lets clicks reach onClick, and the loop pulses
	 * the icon from 1 to 1.2 times the scale factors in 0.3 s and back in 0.5 s, anchored at its
	 * top-left. onClick undoes both, so each activation allows one click.
	 */
	private void activateButton(Sprite buttonSprite) {
		scene.registerTouchArea(buttonSprite);		
		ScaleModifier scaleModifier=new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, resourceManager.xScaleFactor*1.2f, resourceManager.yScaleFactor, resourceManager.yScaleFactor*1.2f,0,0);			
		ScaleModifier scaleModifier2=new ScaleAtModifier(0.5f, resourceManager.xScaleFactor*1.2f, resourceManager.xScaleFactor, resourceManager.yScaleFactor*1.2f, resourceManager.yScaleFactor,0,0);			
		buttonSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier,scaleModifier2)));	
		
	}
	
	/**
	 * Shows the first syringe, plays the baby cry when checkValidity(1000) allows, loops its
	 * frames at 400 ms each, and hides it again after 2.5 s.
	 */
	private void takeBloodAndPourInTray() {
		injectionTakingBloodSprite.setVisible(true);
		if(Delayer.getSharedInstance().checkValidity(1000)){
		   SoundsManager.getSharedInstance().playBabyCrySound();		
		}
		injectionTakingBloodSprite.animate(400);
		injectionTakingBloodSprite.registerEntityModifier(new DelayModifier(2.5f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				injectionTakingBloodSprite.setVisible(false);
   							}
		});

	}

	/**
	 * Moves the second syringe to its second tap stop, 250, 682, in 1 s while the tray rises from
	 * 950 to 686 in 1.5 s. The hand appears at 220, 600 only when the tray arrives, after the
	 * syringe has stopped.
	 */
	private void pouringBloodInTray() {
		injectionTakingBloodSprite2.registerEntityModifier(new MoveModifier(1.0f, injectionTakingBloodSprite2.getX(), 250f*scene.xScaleFactor, 
				                                                  injectionTakingBloodSprite2.getY(), 682f*scene.yScaleFactor));
		traySprite.setVisible(true);
		traySprite.registerEntityModifier(new MoveYModifier(1.5f, 950f*resourceManager.yScaleFactor,686f*resourceManager.yScaleFactor){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				handSprite.setVisible(true);
				handSprite.setPosition(220f*resourceManager.xScaleFactor, 600f*resourceManager.yScaleFactor);
			}
		});
		
		
	}
	
	
	
	
	
	
	
	/**
	 * Slides the stethoscope from its off-screen start to its tray x over 1 s and keeps its y.
	 */
	private void showStethoScope() {
		stethoScopeSprite.registerEntityModifier(new MoveXModifier(1.0f,stethoScopeSprite.getX(), stethoScopeXposition));
		
	}
	
	/**
	 * Slides the cuff from its off-screen start to its tray x over 1 s and keeps its y.
	 */
	private void showBpApparatusTool() {
		bPApparatusSprite.registerEntityModifier(new MoveXModifier(1.0f,bPApparatusSprite.getX(), bPApparatusXPosition));
		
	}
	
	/**
	 * Slides the ECG tool to x 100 scaled, 10 units left of the tray x that its return glide uses.
	 */
	private void showECG() {
		
		ecgCalculatorSprite.registerEntityModifier(new MoveXModifier(1.0f,ecgCalculatorSprite.getX(), 100f*resourceManager.xScaleFactor));
	}
	

	/**
	 * Runs after the first draw animation, from the second syringe's 0.7 s timer, and only calls
	 * pouringBloodInTray.
	 */
	private void moveInjectionToTray() {
		 pouringBloodInTray();	
		
	}
	
	
}
