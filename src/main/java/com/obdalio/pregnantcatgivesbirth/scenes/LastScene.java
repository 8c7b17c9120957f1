/*
 * Runs the closing scene, in which the player drags the baby cat onto a shelf area and then drags
 * a feeder into a target box, after which the home, rate and more-games buttons appear.
 * createScene builds every sprite, with most of them hidden, and the touch handlers reveal them in
 * stages. Dropping the baby swaps the two cat images, shows the feeder and the pulsing hand hint,
 * and starts the balloon rising. Dropping the feeder makes it glide, rotate and animate, and then
 * shows the buttons. onClick checks which button was pressed and either returns to the main menu
 * after disposing the shared Baby and Mommy objects or opens a store page. Positions are given in
 * design units multiplied by scale factors.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.model.Baby;
import com.obdalio.pregnantcatgivesbirth.model.Mommy;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class LastScene extends BaseScene implements ButtonSprite.OnClickListener
{
	private AnimatedSprite feederSprite;
	private Sprite backgroudSprite ;
	/**
	 * Set hidden in loadCollideShelf and never made visible in this class; it only supplies the
	 * bounds the baby is tested against.
	 */
	private Sprite collideShelfSprite ;
	private Sprite moreGamesButtonSprite;
	private Sprite rateUsButtonSprite	;
	public static Sprite babyRoomScreenSprite ;
	public static Sprite mommyRoomScreenSprite ;
	private Sprite cat1Sprite;
	private Sprite cat2Sprite;
	private Sprite catBabySprite;
	private Sprite balloonSprite;
	/**
	 * Pulsing hint that appears with the feeder and is hidden again on the first touch of the
	 * feeder.
	 */
	private Sprite handSprite ;
	private ButtonSprite homeButtonSprite;
	/**
	 * The call order sets the drawing order, because each loader appends its sprite as the next
	 * child: the background is attached first so it stays behind, and the balloon is attached last
	 * so it passes in front of the rest.
	 */
	@Override
	public void createScene() 
	{
		loadBackgroud();
		AdManager.getSharedInstance().loadChartboostInterstitial();
		AdManager.getSharedInstance().loadAirPushSmartWall();
		loadHomeButton();
		loadCollideShelf();
		loadCatOne();
		loadCatTwo();
		loadCatBaby();
		loadBabyFeeders();
		loadButtons();
		loadHands();
		// Once a touch goes down on a sprite, that sprite keeps getting the move events even if
		// the finger slides off its bounds, so a fast drag does not drop the baby or the feeder.
		setTouchAreaBindingOnActionDownEnabled(true);
		loadBalloon();
		// A zero-length delay finishes on the scene's first update, so the applause and laugh
		// sounds start when the scene begins running, not while it is still being built.
		registerEntityModifier(new DelayModifier(0)
        {
           
            @Override
            protected void onModifierFinished(IEntity pItem)
            {
            	
            	SoundsManager.getSharedInstance().playApplauseSound();
            	SoundsManager.getSharedInstance().playBabyLaughSound();
            }
        });
		
	}

	@Override
	public void onBackKeyPressed() 
	{
		// The back key does nothing on this scene.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
			}
		});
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
	public void onModuleFinished() 
	{
		
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) 
	{
		if (pButtonSprite.equals(homeButtonSprite))
		{
			// Tears down the shared objects and switches to the main menu on the Android UI
			// thread, not on the engine thread that delivered the click.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					Baby.getSharedInstance().dispose();
					Mommy.getSharedInstance().dispose();
					AdManager.getSharedInstance().destroyAirPushBanner();
					SceneManager.getSharedInstance().createMainMenuScene();
				}
			});
		}
		else if (pButtonSprite.equals(moreGamesButtonSprite)) 
		{
			// Opens the developer's store listing through whatever app handles the web link.
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try 
			{
				activity.startActivity(goToMarket);
			} 
			catch (ActivityNotFoundException e) 
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse("https://play.google.com/store/apps/developer?id=ExampleGameStudio&hl=en")));
			}
		}
		else if (pButtonSprite.equals(rateUsButtonSprite))
		{
			// The market: scheme is handled only when a store app is installed; otherwise
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id=com.example.pregnantcatgivesbirth&hl=en");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try 
			{
				activity.startActivity(goToMarket);
			} 
			catch (ActivityNotFoundException e) 
			{
				// Falls back to the same listing as a web page, which a browser can open.
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.example.pregnantcatgivesbirth&hl=en")));
			}
		}
	}
	private void loadBackgroud()
	{
		if (backgroudSprite == null)
		{
			backgroudSprite = new Sprite(0, 0, resourceManager.lastSceneBackgroundRegion, vbom);
		}
		// Each loader scales around the top-left corner, so the set position stays at the sprite's
		// top-left on every screen size. Loaders other than loadBalloon reuse a sprite that
		// already exists and only reset its scale and position.
		backgroudSprite.setScaleCenter(0, 0);
		backgroudSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		attachChild(backgroudSprite);
	}
	private void loadHands()
	{
		if (handSprite == null)
		{
			handSprite = new Sprite(0, 0, resourceManager.handRegion, vbom);
		}
		handSprite.setScaleCenter(0, 0);
		handSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		// With a scale factor of 2, the design point (345, 600) lands at (690, 1200), just above
		// the feeder's start at (323, 750).
		handSprite.setPosition(345*resourceManager.xScaleFactor,600*resourceManager.yScaleFactor);
		attachChild(handSprite);
		handSprite.setVisible(false);
		
		// Pulsing hint animation for the hand
		ScaleModifier scaleUp =new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, resourceManager.yScaleFactor,1.2f * resourceManager.yScaleFactor, 0, 0);
		// The hand grows for 0.3 s and shrinks back for 0.5 s, so each pulse lasts 0.8 s. Scaling
		// is anchored at (0, 0), so a hand 100 units wide swells to 120 units toward the right and
		// down.
		ScaleModifier scaleDown =new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor, 1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);
		handSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleUp,scaleDown)));
	}
	
	 private void loadBabyFeeders()
	      {
	      
	          if (feederSprite==null)
	          {
	        	
	        	  feederSprite=new AnimatedSprite(0, 0, resourceManager.feeder_animation, resourceManager.vbom)
	        	  {
	                      @Override
                          public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                          final float pTouchAreaLocalX,
                                          final float pTouchAreaLocalY)
                          {
	                    	  // Only down and move events drag the feeder. An up event does
	                    	  // nothing but is still consumed by the return true below.
	                    	  if((pSceneTouchEvent.isActionDown()||pSceneTouchEvent.isActionMove()) && isVisible())
	                    	  {
	                    		 
	                    		  handSprite.setVisible(false);
	                    		  // Centres the feeder under the finger using its on-screen size.
	                    		  // For example, a frame 80 wide at xScaleFactor 1.5 is 120 wide
	                    		  // on screen, so a touch at x = 300 places its left edge at 300 −
	                    		  // 60 = 240.
	                    		  setPosition(	pSceneTouchEvent.getX() -  (getWidth() / 2)* resourceManager.xScaleFactor  ,pSceneTouchEvent.getY() - (getHeight() / 2 ) * resourceManager.yScaleFactor );
	                              // Called on every drag step, so the target check runs
	                              // continuously while the feeder moves.
	                              unregisterSprite(feederSprite);
	                    	  }
	                         return true;
                          }
	                 };
	      }

	   
	      feederSprite.setScaleCenter(0, 0);
	      feederSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
	      feederSprite.setPosition(323*resourceManager.xScaleFactor,750*resourceManager.yScaleFactor);
	      attachChild(feederSprite);
	      registerTouchArea(feederSprite);
	      // Hidden until the baby is dropped on the shelf. Its touch area is registered from the
	      // start, but the handler ignores touches while it is hidden.
	      feederSprite.setVisible(false);
	}
	// When the feeder is dragged into the target area, snap it into place, play its animation,
	// then remove it and show the end buttons.
	private void unregisterSprite(final AnimatedSprite sprite)
    {
       
        // The drop target is a box on the feeder's top-left corner: x from 204 to 247 and y from
        // 455 to 489 in design units. At xScaleFactor 2, an x of 420 passes (408–494) and an x of
        // 500 fails.
        if ( sprite.getX() >= 204 * xScaleFactor	&&  sprite.getX() <= 247 * xScaleFactor &&sprite.getY() >= 455 * yScaleFactor && sprite.getY() <= 489 * yScaleFactor )
        {
            // Glides the feeder from wherever it entered the window to the fixed spot (212, 462)
            // over 1.5 seconds. A glide started by an earlier event is dropped, so one glide runs,
            // and the feeder takes no new drag.
            sprite.clearEntityModifiers();
            // Removing the touch area stops any further drag, so the glide cannot be fought by the
            // finger.
            unregisterTouchArea(sprite);
            sprite.registerEntityModifier(new MoveModifier(1.5f, sprite.getX(), 212 * xScaleFactor, sprite.getY(), 462 * yScaleFactor)
            {
                @Override
                protected void onModifierStarted(IEntity pItem)
                {
                    
                }

                @Override
                protected void onModifierFinished(IEntity pItem)
                {
                	// Tilts the feeder by −14 degrees once it has reached its resting spot.
                	sprite.setRotation(-14);
                	// The four frame times add up to 500 + 800 + 900 + 1000 = 3200 ms, which the
                	// 3.2 s delay below matches. With false the animation plays once and stays on
                	// its last frame.
                	sprite.animate(new long[]
                            {500, 800, 900, 1000},  new int[] {0,1,2,3 }, false);
                	// Once the animation has played, 3.2 seconds after the glide finishes, the
                	// feeder is removed and the end buttons appear.
                	sprite.registerEntityModifier(new DelayModifier(3.2f)
        	        {
        	           
        	            @Override
        	            protected void onModifierFinished(IEntity pItem)
        	            {
        	            	
        	            	 // Fireworks burst at design point (250, 520), near where the feeder
        	            	 // rests, and are attached to this scene.
        	            	 ParticlesManager.getSharedInstance().createFWParticleSystem(250 * xScaleFactor, 520 * yScaleFactor,LastScene.this);
        	            	 unregisterTouchArea(sprite);
        	                 sprite.setVisible(false);
        	                 homeButtonSprite.setVisible(true);
        	                 rateUsButtonSprite.setVisible(true);
        	                 moreGamesButtonSprite.setVisible(true);
        	                 
        	            }
        	        });
                	
                	
                }
            });
           
        }

    }
	private void loadCollideShelf()
	{
		if (collideShelfSprite == null)
		{
			collideShelfSprite = new Sprite(0, 0, resourceManager.collideShelfRegion, vbom);
		}
		collideShelfSprite.setScaleCenter(0, 0);
		collideShelfSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		// The shelf's top-left sits at design point (124, 424), e.g. (248, 848) at a scale factor
		// of 2. collidesWith in the baby's handler is tested against this box.
		collideShelfSprite.setPosition(124*resourceManager.xScaleFactor,424*resourceManager.yScaleFactor);
		attachChild(collideShelfSprite);
		collideShelfSprite.setVisible(false);
	}
	
	private void loadButtons()
	{
		if (rateUsButtonSprite == null)
		{
			rateUsButtonSprite = new ButtonSprite(0,0,resourceManager.rateUsButton1,resourceManager.rateUsButton2, vbom, this);
		}
		rateUsButtonSprite.setScaleCenter(0, 0);
		// The three end buttons stack on the left edge at design heights 192 (home), 271 (rate)
		// and 355 (more games). All of them are hidden until the feeder finishes animating.
		rateUsButtonSprite.setScale(resourceManager.xScaleFactor * 1f,resourceManager.yScaleFactor *1f);
		rateUsButtonSprite.setPosition(2*resourceManager.xScaleFactor,271*resourceManager.yScaleFactor);
		registerTouchArea(rateUsButtonSprite);
		
		attachChild(rateUsButtonSprite);
		rateUsButtonSprite.setVisible(false);
		if (moreGamesButtonSprite == null)
		{
			moreGamesButtonSprite = new ButtonSprite(0,0,resourceManager.moreGamesButton1,resourceManager.moreGamesButton2, vbom, this);
		}
		moreGamesButtonSprite.setScaleCenter(0, 0);
		moreGamesButtonSprite.setScale(resourceManager.xScaleFactor * 1f,resourceManager.yScaleFactor * 1f);
		moreGamesButtonSprite.setPosition(8*resourceManager.xScaleFactor,355*resourceManager.yScaleFactor);
		registerTouchArea(moreGamesButtonSprite);
		
		attachChild(moreGamesButtonSprite);
		moreGamesButtonSprite.setVisible(false);
		
	}
	private void loadHomeButton()
	{
		if (homeButtonSprite == null)
		{
			homeButtonSprite = new ButtonSprite(0,0,resourceManager.lastSceneHomeButtonRegion,resourceManager.lastSceneHomeButtonPressRegion, vbom, this);
		}
		homeButtonSprite.setScaleCenter(0, 0);
		homeButtonSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		homeButtonSprite.setPosition(2*xScaleFactor,192*yScaleFactor);
		registerTouchArea(homeButtonSprite);
		attachChild(homeButtonSprite);
		homeButtonSprite.setVisible(false);
	}
	
	private void loadBalloon()
	{
			// Unlike the other loaders, this one creates a new balloon on every call.
			balloonSprite = new Sprite(0, 0, resourceManager.balloonRegion, vbom);
			balloonSprite.setScaleCenter(0, 0);
			balloonSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			// Starts at design y = 900, low on the screen, until showBallonAnimation moves it.
			balloonSprite.setPosition(0,900*yScaleFactor);
			attachChild(balloonSprite);
	}
	public void showBallonAnimation()
	{
		// Rises 1350 design units in 1.5 s, from y = 900 to y = −450, which is 900 units per
		// second at a scale factor of 1.
		balloonSprite.registerEntityModifier(new MoveYModifier(1.5f, 900 * yScaleFactor, -450 *yScaleFactor));
		
	}

	private void loadCatBaby()
	{
			if(catBabySprite == null)
			{
				catBabySprite=new Sprite(0, 0, resourceManager.catBabyRegion, vbom)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()||pSceneTouchEvent.isActionMove())
						{
							// Same centring as the feeder: half the on-screen width and height are
							// subtracted from the touch point.
							setPosition(	pSceneTouchEvent.getX() -  (getWidth() / 2)* resourceManager.xScaleFactor  ,pSceneTouchEvent.getY() - (getHeight() / 2 ) * resourceManager.yScaleFactor );
							
							// Dropping the baby on the shelf swaps the cat image and brings up the feeder
							if(catBabySprite.collidesWith(collideShelfSprite) && catBabySprite.isVisible())
							{
								// cat1 and cat2 share the design position (112, 227), so switching
								// their visibility replaces one image with the other in place.
								cat2Sprite.setVisible(true);
								cat1Sprite.setVisible(false);
								catBabySprite.setVisible(false);
								// Without its touch area, the hidden baby takes no more drags, so
								// the reveal runs just once.
								unregisterTouchArea(catBabySprite);
								ParticlesManager.getSharedInstance().createFWParticleSystem(320 * xScaleFactor, 427 * yScaleFactor,LastScene.this);
								feederSprite.setVisible(true);
								handSprite.setVisible(true);
								showBallonAnimation();
								
							}
						}

						return true;
					}
					
					
				};

			}
		
		
		catBabySprite.setScaleCenter(0, 0);
		catBabySprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		// The baby starts at the lower left, at design point (82, 730), away from the shelf, so
		// the drop needs an actual drag.
		catBabySprite.setPosition(82*resourceManager.xScaleFactor,730*resourceManager.yScaleFactor);
		attachChild(catBabySprite);
		registerTouchArea(catBabySprite);
		
	}
		

	private void sceneFinished() 
	{
		
		
	}


	private void loadCatTwo()
	{
		if (cat2Sprite == null)
		{
			cat2Sprite = new Sprite(0, 0, resourceManager.cat2Region, vbom);
		}
		cat2Sprite.setScaleCenter(0, 0);
		cat2Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		cat2Sprite.setPosition(112*resourceManager.xScaleFactor,227*resourceManager.yScaleFactor);
		attachChild(cat2Sprite);
		cat2Sprite.setVisible(false);
	}

	
	private void loadCatOne()
	{
			if (cat1Sprite==null)
			{
				cat1Sprite = new Sprite(0, 0, resourceManager.cat1Region, vbom);
			}
			cat1Sprite.setScaleCenter(0, 0);
			cat1Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			cat1Sprite.setPosition(112*resourceManager.xScaleFactor,227*resourceManager.yScaleFactor);
			attachChild(cat1Sprite);

	}
}
