/*
 * Runs a bedroom scene in which the player drags six item sprites into a basket area, then taps a
 * sequence of phone-key sprites, and finally a button that moves the ambulance sprite in and
 * creates the labour scene. createScene builds every sprite, and attach order is also draw order;
 * it then starts a timed intro of text sprites and a looping hand hint. Each item's touch handler
 * moves the item under the finger and passes it to unregisterSprite, which snaps it into the
 * basket and sets one static flag; showMobileButton acts only once all six flags are true. The
 * phone keys accept touches strictly in the order nineButtonSprite, oneButtonSprite,
 * oneButton2Sprite, callButtonSprite, because each key registers the next one's touch area. After
 * the call, the next-scene button appears, and its click shows the hospital, moves the ambulance
 * and switches scenes 6.5 s later.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * The scene is the OnClickListener for every ButtonSprite it builds, but onClick reacts only to
 * nextSceneButtonSprite and mobileButtonSprite. The six item sprites get all their behaviour from
 * their own onAreaTouched overrides.
 */
public class BedRoomScene extends BaseScene implements ButtonSprite.OnClickListener
{
	private Sprite roomBackgroundSprite, basketFrontSprite;
	private ButtonSprite nextSceneButtonSprite, mobileButtonSprite;
	/**
	 * The six draggable items. unregisterSprite tells them apart with equals, so each field must
	 * hold the instance that is actually attached and touch-registered.
	 */
	private Sprite nippleSprite, babyWrapperSprite, pamperSprite, shirtSprite, feederSprite, toySprite;
	/**
	 * These flags are static, so they outlive a scene instance. One flag is set per draggable
	 * item, and showMobileButton waits for all six to be true.
	 */
	private static boolean isFeederUnregisterd=false,isNippleUnregistered=false,isBabyWrapperUnregistered=false,isShirtUnregistered=false,isToyUnregistered=false,isPamperUnregistered=false;
	/**
	 * arrow2Sprite is shown while any item is being dragged and hidden when the touch ends.
	 */
	private Sprite arrow1Sprite, arrow2Sprite;
	/**
	 * oneButtonSprite and oneButton2Sprite use the same region and position, so the player taps
	 * the same spot twice. Only one of them is touch-registered at a time.
	 */
	private Sprite mobileSprite, nineButtonSprite, oneButtonSprite,oneButton2Sprite, callButtonSprite,ninetextSprite,oneTextSprite,oneText2Sprite, callingTextSprite, text1Sprite, text2Sprite, text3Sprite, text4Sprite, text5Sprite;
	private Sprite hospitalSprite,handSprite;
	/**
	 * Set by the first item touch. The intro chain reads it about 6 s after creation, so the hand
	 * stays hidden once the player has started.
	 */
	private boolean isHandCleared;
	/**
	 * Starts left of the screen and is slid in by moveAmbulance only after the next-scene button
	 * is clicked.
	 */
	private AnimatedSprite ambulanceSprite;
	private AnimatedSprite motherEyeBlinkSprite;
	private static int textIndex=0;
	@Override
	public void createScene()
	{


		AdManager.getSharedInstance().loadAirPushBanner();
		// The static flags are reset before any item exists. Flags left true by an earlier
		// instance would otherwise let showMobileButton start the phone prompt before all six
		// items are placed in this one.
		isFeederUnregisterd=false;
		isNippleUnregistered=false;
		isBabyWrapperUnregistered=false;
		isShirtUnregistered=false;
		isToyUnregistered=false;
		isPamperUnregistered=false;
		// Attach order is draw order. The background goes first and the items next; the basket
		// front from loadBasket goes after them so it covers items lying in the basket; hospital
		// and ambulance go last so they cover everything when shown.
		loadRoomBackground();
		loadRoomItems();
		loadBasketFront();
		loadNextSceneButton();
		loadHand();
		// With this enabled, the touch area that got ACTION_DOWN keeps receiving the following
		// move and up events even when the finger moves faster than the sprite and leaves its
		// bounds. Dragging depends on that.
		setTouchAreaBindingOnActionDownEnabled(true);
		AdManager.getSharedInstance().loadAirPushSmartWall();
		// Replaces the basket front that loadBasketFront attached, so the sprite drawn is the one
		// at y 720 and it sits above the items and the hand.
		loadBasket();
		loadMobileItems();
		loadConversationalText();
		loadArrows();
		loadMotherEyeBlink();
		// Intro timing: nothing for 2 s, text1 for 2 s, text2 for 2 s. The hand hint becomes
		// visible about 6 s after the scene is created, unless an item was touched before. Its
		// movement loop has been running since loadHand.
		registerEntityModifier(new DelayModifier(2) {
			
			@Override
			protected void onModifierFinished (IEntity pItem)
			{
				text1Sprite.setVisible(true);
				
				text1Sprite.registerEntityModifier(new DelayModifier(2) {
					
					@Override
					protected void onModifierFinished (IEntity pItem)
					{
						text1Sprite.setVisible(false);
						text2Sprite.setVisible(true);
						text2Sprite.registerEntityModifier(new DelayModifier(2) {
							
							@Override
							protected void onModifierFinished (IEntity pItem)
							{
								text2Sprite.setVisible(false);
								handSprite.setVisible(!isHandCleared);
							}
						});
					}
				});
			}
		});
		// Attached after all other sprites, so the hospital and ambulance are drawn on top of the
		// room.
		loadHospital();
		loadAmbulance();
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	@Override
	public void disposeScene()
	{
	}
	@Override
	public void onBackKeyPressed()
	{
	}
	private void loadRoomBackground()
	{
		if (roomBackgroundSprite == null)
		{
			roomBackgroundSprite = new Sprite(0, 0, resourceManager.bedRoomBackgroundRegion, vbom);
		}
		roomBackgroundSprite.setScaleCenter(0, 0);
		roomBackgroundSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		attachChild(roomBackgroundSprite);
		roomBackgroundSprite.setVisible(true);
	}
	private void loadMotherEyeBlink()
	{
		// Not null-checked, so every call creates and attaches a fresh sprite.
		motherEyeBlinkSprite = new AnimatedSprite(0, 0, resourceManager.motherEyesRegion, vbom);
		motherEyeBlinkSprite.setScaleCenter(0, 0);
		motherEyeBlinkSprite.setScale(xScaleFactor, yScaleFactor);
		motherEyeBlinkSprite.setPosition(261 * xScaleFactor,263*yScaleFactor);
		// Frame 0 shows for 2000 ms and frame 1 for 400 ms, giving a 2.4 s blink cycle.
		motherEyeBlinkSprite.animate(new long[] {2000, 400}, new int[]{0,1});
		attachChild(motherEyeBlinkSprite);
	}
	private void loadAmbulance()
	{
		if (ambulanceSprite == null)
		{
			ambulanceSprite = new AnimatedSprite(0, 0, resourceManager.ambulanceRegion, vbom);
		}
		ambulanceSprite.setScaleCenter(0, 0);
		// Drawn at 1.5 times the scale used for the other sprites.
		ambulanceSprite.setScale(resourceManager.xScaleFactor * 1.5f, resourceManager.yScaleFactor * 1.5f);
		// Design x -600 is off the left edge. moveAmbulance slides it to -30; with a scale factor
		// of 0.5 that is -300 px to -15 px.
		ambulanceSprite.setPosition(-600 * xScaleFactor, 380 * yScaleFactor);
		attachChild(ambulanceSprite);
	}
	private void moveAmbulance()
	{
		// Runs 0.5 s after the hospital's delay starts, so the hospital appears before the
		// ambulance moves.
		DelayModifier delayModifier = new DelayModifier(0.5f) {
			
			@Override
			protected void onModifierFinished (IEntity pItem)
			{
				SoundsManager.getSharedInstance().playAmbulanceSound();
				// Frames advance every 100 ms while the sprite slides for 1 s from its current x
				// to design x -30.
				ambulanceSprite.animate(100);
				ambulanceSprite.registerEntityModifier(new MoveXModifier(1, ambulanceSprite.getX(), -30 * xScaleFactor));
				
			}
		};
		registerEntityModifier(delayModifier);
	}

	private void loadHospital()
	{
		if (hospitalSprite == null)
		{
			hospitalSprite = new Sprite(0, 0, resourceManager.hospitalRegion, vbom);
		}
		hospitalSprite.setScaleCenter(0, 0);
		hospitalSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		attachChild(hospitalSprite);
		// Hidden until the next-scene button is clicked.
		hospitalSprite.setVisible(false);
	}

	/**
	 * Only the nine key becomes touchable here. The later keys are registered one at a time as the
	 * previous key is pressed, so touching them out of order does nothing.
	 */
	private void CallToDoctor()
	{
		mobileSprite.setVisible(true);
		nineButtonSprite.setVisible(true);
		registerTouchArea(nineButtonSprite);
		oneButtonSprite.setVisible(true);
		oneButton2Sprite.setVisible(true);
		callButtonSprite.setVisible(true);
	}
	private void showMobileButton()
	{
		// All six items must be in the basket before the phone prompt runs. This is called once
		// per item, as it snaps in, so the chain starts once.
		if(isFeederUnregisterd && isNippleUnregistered && isBabyWrapperUnregistered && isShirtUnregistered && isToyUnregistered && isPamperUnregistered)
		{
			// Timeline after the last item snaps: at 1.5 s the mobile button and text3 appear, at
			// 4.5 s text3 is replaced by text4, and at 7 s text4 is hidden.
			registerEntityModifier(new DelayModifier(1.5f) {
				
				@Override
				protected void onModifierStarted (IEntity pItem)
				{
					
				}
				
				@Override
				protected void onModifierFinished (IEntity pItem)
				{
				
					AdManager.getSharedInstance().loadAirPushSmartWall();
					mobileButtonSprite.setVisible(true);
					text3Sprite.setVisible(true);
					text3Sprite.registerEntityModifier(new DelayModifier(3) {
						
						@Override
						protected void onModifierFinished (IEntity pItem)
						{
							text3Sprite.setVisible(false);
							text4Sprite.setVisible(true);
							text4Sprite.registerEntityModifier(new DelayModifier(2.5f) {
								
								@Override
								protected void onModifierFinished (IEntity pItem)
								{
									text4Sprite.setVisible(false);
								}
							});
						}
					});
				}
			});
		}
	}
	private void loadConversationalText()
	{
		// Each text sprite is rebuilt on every call, with the old one detached first. All start
		// hidden and are shown only by the delay chains. text1, text2, text4 and text5 share
		// design position (14, 98), while text3 sits at (35, 33).
		if(text1Sprite != null)
		{
			text1Sprite.detachSelf();
		}
		text1Sprite = new Sprite(0, 0, resourceManager.text1Region, vbom);
		text1Sprite.setScaleCenter(0, 0);
		text1Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		text1Sprite.setPosition(14*xScaleFactor, 98*yScaleFactor);
		attachChild(text1Sprite);
		text1Sprite.setVisible(false);
		
		if(text2Sprite != null)
		{
			text2Sprite.detachSelf();
		}
		text2Sprite = new Sprite(0, 0, resourceManager.text2Region, vbom);
		text2Sprite.setScaleCenter(0, 0);
		text2Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		text2Sprite.setPosition(14*xScaleFactor, 98*yScaleFactor);
		attachChild(text2Sprite);
		text2Sprite.setVisible(false);
		
		if(text3Sprite != null)
		{
			text3Sprite.detachSelf();
		}
		text3Sprite = new Sprite(0, 0, resourceManager.text3Region, vbom);
		text3Sprite.setScaleCenter(0, 0);
		text3Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		text3Sprite.setPosition(35 * xScaleFactor, 33 * yScaleFactor);
		attachChild(text3Sprite);
		text3Sprite.setVisible(false);
		
		if(text4Sprite != null)
		{
			text4Sprite.detachSelf();
		}
		text4Sprite = new Sprite(0, 0, resourceManager.text4Region, vbom);
		text4Sprite.setScaleCenter(0, 0);
		text4Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		text4Sprite.setPosition(14*xScaleFactor, 98*yScaleFactor);
		attachChild(text4Sprite);
		text4Sprite.setVisible(false);
		
		
		if(text5Sprite != null)
		{
			text5Sprite.detachSelf();
		}
		text5Sprite = new Sprite(0, 0, resourceManager.text5Region, vbom);
		text5Sprite.setScaleCenter(0, 0);
		text5Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		text5Sprite.setPosition(14*xScaleFactor, 98*yScaleFactor);
		attachChild(text5Sprite);
		text5Sprite.setVisible(false);
		
	}
	private void loadMobileItems()
	{
		if(mobileButtonSprite == null)
		{
			mobileButtonSprite = new ButtonSprite(0, 0, resourceManager.mobileButton, vbom, this);
		}
		mobileButtonSprite.setScaleCenter(0, 0);
		mobileButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		mobileButtonSprite.setPosition(48*xScaleFactor, 313*yScaleFactor);
		attachChild(mobileButtonSprite);
		// The looping pulse starts now, though the button stays hidden until showMobileButton.
		activateButton(mobileButtonSprite);
		registerTouchArea(mobileButtonSprite);
		mobileButtonSprite.setVisible(false);
		
		if(mobileSprite == null)
		{
			mobileSprite = new Sprite(0, 0, resourceManager.mobileRegion, vbom);
		}
		mobileSprite.setScaleCenter(0, 0);
		mobileSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		mobileSprite.setPosition(294*xScaleFactor,292*yScaleFactor);
		attachChild(mobileSprite);
		mobileSprite.setVisible(false);
		
		if (nineButtonSprite == null)
		{
			// On ACTION_DOWN it shows its digit text and moves touch handling to oneButtonSprite.
			// Every event is consumed by returning true, so touches never pass to sprites beneath
			// it.
			nineButtonSprite = new Sprite(0, 0, resourceManager.nineButtonRegion, vbom) {
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						ninetextSprite.setVisible(true);
						unregisterTouchArea(nineButtonSprite);
						registerTouchArea(oneButtonSprite);
						return true;
					}

					return true;
				}
			};
		}
		nineButtonSprite.setScaleCenter(0, 0);
		nineButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		nineButtonSprite.setPosition(408*xScaleFactor, 474*yScaleFactor);
		attachChild(nineButtonSprite);
		nineButtonSprite.setVisible(false);
		
		if (oneButtonSprite == null)
		{
			// Same pattern as the nine key: its press shows oneTextSprite and hands touch handling
			// to oneButton2Sprite.
			oneButtonSprite = new Sprite(0, 0, resourceManager.oneButtonRegion, vbom) {
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						oneTextSprite.setVisible(true);
						unregisterTouchArea(oneButtonSprite);
						registerTouchArea(oneButton2Sprite);
						final DelayModifier delayModifier = new DelayModifier(0.3f) {
							
							@Override protected void onModifierFinished(IEntity pItem) {
								
							}
						};
						
						return true;
					}

					return true;
				}
			};
		}
		oneButtonSprite.setScaleCenter(0, 0);
		oneButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		oneButtonSprite.setPosition(305 * xScaleFactor, 403 * yScaleFactor);
		attachChild(oneButtonSprite);
		oneButtonSprite.setVisible(false);
		
		
		if (oneButton2Sprite == null)
		{
			// The second tap on the shared spot shows oneText2Sprite and enables the call key.
			oneButton2Sprite = new Sprite(0, 0, resourceManager.oneButtonRegion, vbom) {
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						oneText2Sprite.setVisible(true);
						unregisterTouchArea(oneButton2Sprite);
						registerTouchArea(callButtonSprite);
						final DelayModifier delayModifier = new DelayModifier(0.3f) {
							
							@Override protected void onModifierFinished(IEntity pItem) {
								
							}
						};
						
						return true;
					}

					return true;
				}
			};
		}
		oneButton2Sprite.setScaleCenter(0, 0);
		oneButton2Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		oneButton2Sprite.setPosition(305 * xScaleFactor, 403 * yScaleFactor);
		attachChild(oneButton2Sprite);
		oneButton2Sprite.setVisible(false);
		
		
		if (callButtonSprite == null)
		{
			// The final key hides the three digit texts, shows the calling text and removes its
			// own touch area, so the call chain below can start only once.
			callButtonSprite = new Sprite(0, 0, resourceManager.callButton, vbom) {
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						ninetextSprite.setVisible(false);
						oneTextSprite.setVisible(false);
						oneText2Sprite.setVisible(false);
						callingTextSprite.setVisible(true);
						unregisterTouchArea(callButtonSprite);
						// Timeline from the call press: the calling text shows for 3 s, then the
						// phone parts are hidden and text5 shows for 4 s, so the next-scene button
						// appears 7 s after the press.
						registerEntityModifier(new DelayModifier(3) {
							
							@Override
							protected void onModifierFinished (IEntity pItem)
							{
								text5Sprite.setVisible(true);
								nineButtonSprite.setVisible(false);
								oneButton2Sprite.setVisible(false);
								oneButtonSprite.setVisible(false);
								callingTextSprite.setVisible(false);
								callButtonSprite.setVisible(false);
								mobileSprite.setVisible(false);
								
								text5Sprite.registerEntityModifier(new DelayModifier(4) {
									
									@Override
									protected void onModifierFinished (IEntity pItem)
									{
										text5Sprite.setVisible(false);
										nextSceneButtonSprite.setVisible(true);
									}
								});
							}
						});
					}

					return true;
				}
			};
		}
		callButtonSprite.setScaleCenter(0, 0);
		callButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		callButtonSprite.setPosition(337 * xScaleFactor, 537*yScaleFactor);
		attachChild(callButtonSprite);
		callButtonSprite.setVisible(false);

		// The digit texts sit at design x 321, 346 and 371 on the same row, 25 units apart, so
		// pressed digits line up left to right.
		if (ninetextSprite == null)
		{
			ninetextSprite = new Sprite(0, 0, resourceManager.ninetextRegion, vbom);
		}
		ninetextSprite.setScaleCenter(0, 0);
		ninetextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		ninetextSprite.setPosition(321 * xScaleFactor,  368 * yScaleFactor);
		attachChild(ninetextSprite);
		ninetextSprite.setVisible(false);

		
		if (oneTextSprite == null)
		{
			oneTextSprite = new Sprite(0, 0, resourceManager.oneTextRegion, vbom);
		}
		oneTextSprite.setScaleCenter(0, 0);
		oneTextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		oneTextSprite.setPosition(346 * xScaleFactor,  368* yScaleFactor);
		attachChild(oneTextSprite);
		oneTextSprite.setVisible(false);
		
		if (oneText2Sprite == null)
		{
			oneText2Sprite = new Sprite(0, 0, resourceManager.oneTextRegion, vbom);
		}
		oneText2Sprite.setScaleCenter(0, 0);
		oneText2Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		oneText2Sprite.setPosition(371 * xScaleFactor,  368* yScaleFactor);
		attachChild(oneText2Sprite);
		oneText2Sprite.setVisible(false);
		
		if (callingTextSprite == null)
		{
			callingTextSprite = new Sprite(0, 0, resourceManager.callingTextRegion, vbom);
		}
		callingTextSprite.setScaleCenter(0, 0);
		callingTextSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		callingTextSprite.setPosition(314 * xScaleFactor, 369 * yScaleFactor);
		attachChild(callingTextSprite);
		callingTextSprite.setVisible(false);
	}
	/**
	 * Any touch on an item hides the hand hint first. The box is tested against the sprite's
	 * top-left corner in design units: x 250..464, y 692..825. Only an item inside it snaps to
	 * (270, 708) over 0.5 s. After the snap, particles are emitted at (352, 715), the item
	 * stops receiving touches and its flag is set.
	 */
	private void unregisterSprite(final Sprite sprite)
	{
		// Any touch, in or out of the basket, ends the hand hint.
		clearHandAnimation();

		// Example with both scale factors 0.5: the box is x 125..232 and y 346..412.5 in pixels,
		// so a sprite whose top-left is at (200, 400) passes and glides to (135, 354).
		if((sprite.getX() >= 250 * xScaleFactor && sprite.getX() <= 464 * xScaleFactor) && (sprite.getY() >= 692 * yScaleFactor && sprite.getY() <= 825 * yScaleFactor))
		{
			sprite.registerEntityModifier(new MoveModifier(0.5f, sprite.getX(), xScaleFactor * 270, sprite.getY(), yScaleFactor * 708)
			{
				@Override
				protected void onModifierFinished (IEntity pItem)
				{	
					ParticlesManager.getSharedInstance().createFWParticleSystem(352 * xScaleFactor , 715 * yScaleFactor, BedRoomScene.this);	
					// The item's flag is set here, once: the item lies in the basket and its touch
					// area is removed.
					if(unregisterTouchArea(sprite))
					{
						// equals matches at most one of the six fields, so one flag changes, and
						// |= never clears a flag that is already set.
						isNippleUnregistered|=sprite.equals(nippleSprite);
						isBabyWrapperUnregistered|=sprite.equals(babyWrapperSprite);
						isPamperUnregistered|=sprite.equals(pamperSprite);
						isShirtUnregistered|=sprite.equals(shirtSprite);
						isFeederUnregisterd|=sprite.equals(feederSprite);
						isToyUnregistered|=sprite.equals(toySprite);
						showMobileButton();
					}
				}
			});
		}
	}
	private void activateButton(Sprite buttonSprite)
	{
		// Example with scale factors 0.5: the scale grows 0.5 to 0.6 in 0.3 s and shrinks back in
		// 0.5 s, an 0.8 s cycle. Because the scale center is (0, 0), the button grows toward the
		// right and down.
		ScaleModifier scaleModifier = new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, 
				resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier2 = new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor,
				1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);

		buttonSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier, scaleModifier2)));
	}
	private void loadRoomItems()
	{
		// Every item is rebuilt on each call, and the previous instance is detached first so
		// duplicates are not drawn.
		if(nippleSprite != null)
		{
			nippleSprite.detachSelf();
		}
		nippleSprite = new ButtonSprite(0, 0,resourceManager.nippleRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Clearing modifiers on every event cancels a snap still in progress. Picking an
				// item up during its 0.5 s glide stops it, so only a glide that completes with no
				// further touch sets the flag.
				nippleSprite.clearEntityModifiers();
				// Down, move and outside events drag the item; any other action, such as up or
				// cancel, falls to the release branch.
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					// Centres the item on the finger using its scaled size. A sprite 100 wide at
					// scale 0.5, touched at x 300, gets x = 300 - 50 * 0.5 = 275, so it spans
					// 275..325.
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					// Called on every move, this starts a glide whenever the item is over the box,
					// and the next event cancels it. Only the glide started by the last event runs
					// to the end.
					unregisterSprite(this);
				}
				else
				{
					// On release the item snaps if it is inside the box; otherwise it stays where
					// it was dropped and can be dragged again.
					unregisterSprite(this);
					arrow2Sprite.setVisible(false);
				}
				return true;
			}
		};
		nippleSprite.setScaleCenter(0, 0);
		nippleSprite.setScale(xScaleFactor,yScaleFactor);
		nippleSprite.setPosition(3 * xScaleFactor,728 * yScaleFactor);
		registerTouchArea(nippleSprite);
		attachChild(nippleSprite);
		
		
		if(babyWrapperSprite != null)
		{
			babyWrapperSprite.detachSelf();
		}
		babyWrapperSprite = new ButtonSprite(0, 0,  resourceManager.babyWrapperRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			
				// Same drag-and-drop handling as nippleSprite, applied to this item.
				babyWrapperSprite.clearEntityModifiers();
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					unregisterSprite(this);
				}
				else
				{
					unregisterSprite(this);
					arrow2Sprite.setVisible(false);
				}
				
				return true;
			}
		};
		babyWrapperSprite.setScaleCenter(0, 0);
		babyWrapperSprite.setScale(xScaleFactor,yScaleFactor);
		babyWrapperSprite.setPosition(119 * xScaleFactor, 622 * yScaleFactor);
		registerTouchArea(babyWrapperSprite);
		attachChild(babyWrapperSprite);	
		
		
		if(pamperSprite != null)
		{
			pamperSprite.detachSelf();
		}
	
		pamperSprite = new ButtonSprite(0, 0,  resourceManager.pamperRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			
				// Same handling as the other items, except the arrow is hidden before the box
				// check on release.
				pamperSprite.clearEntityModifiers();
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					unregisterSprite(this);
				}
				else
				{
					arrow2Sprite.setVisible(false);
					unregisterSprite(this);
				}
				
				return true;
			
			}
		};
		pamperSprite.setScaleCenter(0, 0);
		pamperSprite.setScale(xScaleFactor,yScaleFactor);
		pamperSprite.setPosition(14 * xScaleFactor, 542 * yScaleFactor);
		registerTouchArea(pamperSprite);
		attachChild(pamperSprite);
		
		

		if(shirtSprite != null)
		{
			shirtSprite.detachSelf();
		}
		shirtSprite = new ButtonSprite(0, 0, resourceManager.shirtRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			
				// Same handling as nippleSprite for this item.
				shirtSprite.clearEntityModifiers();
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					unregisterSprite(this);
				}
				else
				{
					arrow2Sprite.setVisible(false);
					unregisterSprite(this);
				}
				
				return true;
			}
		};
		shirtSprite.setScaleCenter(0, 0);
		shirtSprite.setScale(xScaleFactor,yScaleFactor);
		shirtSprite.setPosition(3 * xScaleFactor,450 * yScaleFactor);
		registerTouchArea(shirtSprite);
		attachChild(shirtSprite);
		
		

		if(feederSprite != null)
		{
			feederSprite.detachSelf();
		}
		 feederSprite = new ButtonSprite(0, 0,  resourceManager.feederRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			
				// Same handling as nippleSprite for this item.
				feederSprite.clearEntityModifiers();
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					unregisterSprite(this);
				}
				else
				{
					
					unregisterSprite(this);
					arrow2Sprite.setVisible(false);
				}
				
				return true;
			}
		};
		feederSprite.setScaleCenter(0, 0);
		feederSprite.setScale(xScaleFactor,yScaleFactor);
		feederSprite.setPosition(156 * xScaleFactor, 305 * yScaleFactor);
		registerTouchArea(feederSprite);
		attachChild(feederSprite);

		
		
		if(toySprite != null)
		{
			toySprite.detachSelf();
		}
		toySprite = new ButtonSprite(0, 0,  resourceManager.toyRegion, vbom, this)
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			
				// Same handling as nippleSprite for this item.
				toySprite.clearEntityModifiers();
				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside())
				{
					arrow2Sprite.setVisible(true);
					this.setPosition(pSceneTouchEvent.getX() - (this.getWidth() / 2) * resourceManager.xScaleFactor  , pSceneTouchEvent.getY() - (this.getHeight() / 2) * resourceManager.yScaleFactor );
					unregisterSprite(this);
				}
				else
				{
					unregisterSprite(this);
					arrow2Sprite.setVisible(false);
				}
				
				return true;
			}
		};
		toySprite.setScaleCenter(0, 0);
		toySprite.setScale(xScaleFactor,yScaleFactor);
		toySprite.setPosition(129 * xScaleFactor, 447 * yScaleFactor);
		registerTouchArea(toySprite);
		attachChild(toySprite);
	}
	private void loadBasketFront()
	{
		if(basketFrontSprite == null)
		{
			basketFrontSprite = new Sprite(0, 0, resourceManager.basketFrontRegion, vbom);
		}
		basketFrontSprite.setScaleCenter(0, 0);
		basketFrontSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		basketFrontSprite.setPosition(247*xScaleFactor, 723*yScaleFactor);	
		attachChild(basketFrontSprite);
		basketFrontSprite.setVisible(true);
		
	}
	private void loadNextSceneButton()
	{
		if(nextSceneButtonSprite == null)
		{
			// The two regions give the button its normal and pressed looks.
			nextSceneButtonSprite = new ButtonSprite(0, 0, resourceManager.nextSceneButtonRegion1,resourceManager.nextSceneButtonRegion2,vbom, this);
		}
		nextSceneButtonSprite.setScaleCenter(0, 0);
		nextSceneButtonSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		nextSceneButtonSprite.setPosition(340*xScaleFactor, 180*yScaleFactor);
		registerTouchArea(nextSceneButtonSprite);
		// It stays hidden until the call chain's last step makes it visible.
		nextSceneButtonSprite.setVisible(false);
		attachChild(nextSceneButtonSprite);
	
	}

	@Override
	public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pButtonSprite.equals(nextSceneButtonSprite))
		{	
			SoundsManager.getSharedInstance().playClickSound();
			// One tap starts the hospital run, so the button takes no further touch.
			unregisterTouchArea(nextSceneButtonSprite);
			// The hospital and ambulance steps are posted to the activity's UI thread rather than
			// run inside the click callback.
			resourceManager.activity.runOnUiThread(new Runnable() {
				@Override public void run() {
							
					hospitalSprite.setVisible(true);
					// Timeline from the click: the hospital shows at 0 s, the ambulance sound and
					// slide start at 0.5 s and end at 1.5 s, and the labour scene is created at
					// 6.5 s.
					hospitalSprite.registerEntityModifier(new DelayModifier(6.5f) {
						
						@Override
						protected void onModifierStarted (IEntity pItem)
						{
							// onModifierStarted fires when the 6.5 s delay begins, so the
							// ambulance moves during the wait, not after it.
							moveAmbulance();
						}
						
						@Override protected void onModifierFinished(IEntity pItem) {
							SceneManager.getSharedInstance().createLabourScene();
						}
					});
					
				}
			});
		}
		else if(pButtonSprite.equals(mobileButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();
			// Hides the button, then shows the phone with only its first key touchable.
			mobileButtonSprite.setVisible(false);
			CallToDoctor();
		}
	}
	private void sceneFinished()
	{
		nextSceneButtonSprite.setVisible(true);
		// A zero-length delay finishes on the scene's next update, and the scene change is then
		// posted to the UI thread.
		registerEntityModifier(new DelayModifier(0f) {
			@Override protected void onModifierFinished(IEntity pItem) 
			{
				activity.runOnUiThread(new Runnable() {
					@Override public void run() 
					{
						SceneManager.getSharedInstance().createLabourScene();
					}
				});
			}
		});
	}

	@Override
	public void onModuleFinished ()
	{
		
		
	}
	private void loadBasket()
	{
		// Detaches the basket front made by loadBasketFront and attaches a new one at design y 720
		// instead of 723.
		if(basketFrontSprite != null)
		{
			basketFrontSprite.detachSelf();
		}
		basketFrontSprite = new Sprite(0, 0, resourceManager.basketFrontRegion, vbom);
		basketFrontSprite.setScaleCenter(0, 0);
		basketFrontSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		basketFrontSprite.setPosition(247*xScaleFactor, 720*yScaleFactor);	
		attachChild(basketFrontSprite);
		basketFrontSprite.setVisible(true);
	}
	public void showBasketFront()
	{
		// Fades the basket front in over 1 s, holds it for 3 s and fades it out over 1 s. It ends
		// at alpha 0 while still flagged visible.
		basketFrontSprite.setVisible(true);
		basketFrontSprite.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1, 0, 1),
				new DelayModifier(3),
				new AlphaModifier(1, 1, 0)));
	}
	private void loadArrows()
	{
		if(arrow1Sprite != null)
		{
			arrow1Sprite.detachSelf();
		}
		// Uses the same region as the hand hint and pulses with the same 0.3 s / 0.5 s cycle as
		// activateButton, but starts hidden.
		arrow1Sprite = new Sprite(0, 0,resourceManager. handInBedRoomRegion, resourceManager.vbom);
		arrow1Sprite.setScaleCenter(0, 0);
		arrow1Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		arrow1Sprite.setPosition(375 * resourceManager.xScaleFactor, 300 * resourceManager.yScaleFactor);
		arrow1Sprite.setVisible(false);
		attachChild(arrow1Sprite);
		
		ScaleModifier scaleModifier11 = new ScaleAtModifier(0.3f,resourceManager. xScaleFactor, 1.2f * resourceManager.xScaleFactor, 
				resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier12 = new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor,
				1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);

		arrow1Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier11, scaleModifier12)));
		
		
		
		if(arrow2Sprite != null)
		{
			arrow2Sprite.detachSelf();
		}
		arrow2Sprite = new Sprite(0, 0,resourceManager. arrow2Region, resourceManager.vbom);
		arrow2Sprite.setScaleCenter(0, 0);
		arrow2Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Placed at design (324, 610), just above the basket box, and pulses like the other arrow
		// while visible.
		arrow2Sprite.setPosition(324 * resourceManager.xScaleFactor, 610 * resourceManager.yScaleFactor);
		arrow2Sprite.setVisible(false);
		attachChild(arrow2Sprite);
		ScaleModifier scaleModifier21 =new  ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, 
				resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier22 = new  ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor,
				1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);

		arrow2Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier21, scaleModifier22)));
		
		
	}
	private void handAnimation(float pDuration, float pFromX, float pToX, float pFromY, float pToY)
	{
		// Each loop moves the hand from the start point to the end point in pDuration, then
		// returns in half that time.
		handSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(pDuration, pFromX * xScaleFactor, pToX * xScaleFactor, pFromY * yScaleFactor, pToY * yScaleFactor),
				new MoveModifier(pDuration / 2, xScaleFactor * pToX, xScaleFactor * pFromX, yScaleFactor * pToY, yScaleFactor * pFromY)
		)));

	}
	/**
	 * Called on every item touch. It drops the looping move and hides the hand, and nothing in
	 * this scene restarts the loop or shows the hand again.
	 */
	private void clearHandAnimation()
	{
		handSprite.clearEntityModifiers();
		handSprite.setVisible(false);
		isHandCleared=true;
	}
	private void loadHand()
	{
		if(handSprite == null)
		{
			handSprite = new Sprite(0, 0, resourceManager.handInBedRoomRegion, vbom);
		}
		handSprite.setScaleCenter(0, 0);
		handSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		handSprite.setPosition(240 * xScaleFactor,  300 * yScaleFactor);
		attachChild(handSprite);
		handSprite.setVisible(false);
		// The hand moves from (50, 500) to (270, 700) in 1 s and returns in 0.5 s. Its end point
		// is near the snap target (270, 708), so the hint traces a drag into the basket. The start
		// position set above is replaced once the move begins.
		handAnimation(1, 50, 270, 500, 700);

	}
}
