/*
 * Shared helper that places bedroom content onto another scene. loadCompleteRoom stores that
 * scene, moves the bedRoomEntity container onto it, and then builds the arrows, a hidden hint hand
 * and a hidden next button, in that order. The arrows and the hand live inside the container,
 * while the next button and all touch areas go straight onto the stored scene. Clicks come back
 * through onClick: each handled button plays the click sound, and the next button switches to the
 * labour scene. handAnimation and clearHandAnimation drive the hint hand, and unregisterSprite
 * snaps a sprite into a drop box once it is inside it.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import com.obdalio.pregnantcatgivesbirth.manager.ParticlesManager;
import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class BedRoomModel extends BaseScene implements ButtonSprite.OnClickListener
{
	private static BedRoomModel instance;
	private ResourceManager resourceManager = ResourceManager.getSharedInstance();
	private ButtonSprite nextSceneButtonSprite;
	private Sprite wallSprite, matSprite, dressSprite1, dressSprite2, dressSprite3, dressSprite4, dressSprite5, dressSprite6, dressSprite7, dressSprite8,
			windowSprite, cupboardSprite, bedSprite, tableSprite, lampSprite, handSprite, arrow1Sprite, arrow2Sprite;
	/**
	 * Set by loadCompleteRoom; every method that registers touch areas or reads scale factors from
	 * it needs that call first.
	 */
	private BaseScene baseScene;

	/**
	 * Container for the arrows and the hand; because it is moved as a whole, these children follow
	 * it from scene to scene.
	 */
	public Entity bedRoomEntity = new Entity();

	private BedRoomModel()
	{
	}

	public static BedRoomModel getSharedInstance()
	{

		if (null == instance)
			instance = new BedRoomModel();

		return instance;
	}

	@Override
	public void createScene()
	{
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
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{

		if (pButtonSprite.equals(nextSceneButtonSprite))
		{
			SoundsManager.getSharedInstance().playClickSound();

			// The scene switch is posted to the Android UI thread instead of running on the thread
			// that delivered the click.
			this.resourceManager.activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					SceneManager.getSharedInstance().createLabourScene();
				}
			});

		}
		else if (pButtonSprite.equals(dressSprite2))
		{
			SoundsManager.getSharedInstance().playClickSound();
			// Clearing modifiers stops any looping pulse on this sprite, such as the one
			// activateButton adds.
			dressSprite2.clearEntityModifiers();
		}
		else if (pButtonSprite.equals(dressSprite3))
		{
			SoundsManager.getSharedInstance().playClickSound();
			dressSprite3.clearEntityModifiers();

		}
		else if (pButtonSprite.equals(dressSprite4))
		{
			SoundsManager.getSharedInstance().playClickSound();
			dressSprite4.clearEntityModifiers();

		}
		else if (pButtonSprite.equals(dressSprite5))
		{
			SoundsManager.getSharedInstance().playClickSound();
			dressSprite5.clearEntityModifiers();

		}
		else if (pButtonSprite.equals(dressSprite6))
		{
			SoundsManager.getSharedInstance().playClickSound();
			dressSprite6.clearEntityModifiers();

		}
		else if (pButtonSprite.equals(dressSprite7))
		{
			SoundsManager.getSharedInstance().playClickSound();
			dressSprite7.clearEntityModifiers();

		}

	}

	public void loadCompleteRoom(BaseScene scene)
	{
		baseScene = scene;

		// AndEngine rejects attaching an entity that already has a parent, so the container is
		// detached from its old scene first.
		if (bedRoomEntity.hasParent())
			bedRoomEntity.detachSelf();
		scene.attachChild(bedRoomEntity);

		// Arrows are loaded before the hand, so the hand is a later child of the container and
		// draws on top of them.
		loadDresses();
		loadArrows();
		loadHand();
		loadNextButton();

	}

	/**
	 * Makes the sprite touchable and pulses it from its base scale to 1.2 times that scale in 0.3
	 * s, then back in 0.5 s, forever; with a factor of 0.5 the scale goes 0.5, 0.6, 0.5 every 0.8
	 * s, anchored at the top-left corner.
	 */
	private void activateButton(Sprite buttonSprite)
	{
		baseScene.registerTouchArea(buttonSprite);

		ScaleModifier scaleModifier = new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier2 = new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor, 1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);
		buttonSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier, scaleModifier2)));
	}

	private void loadNextButton()
	{
		// A new button is made on each load with this model as its listener, so onClick compares
		// against the latest instance.
		nextSceneButtonSprite = new ButtonSprite(0, 0, resourceManager.nextSceneButtonRegion1, resourceManager.nextSceneButtonRegion2, this.resourceManager.vbom, this);
		baseScene.registerTouchArea(nextSceneButtonSprite);
		baseScene.attachChild(nextSceneButtonSprite);
		// Move and up events stay bound to the area that received the down event, even if the
		// finger slides off it.
		baseScene.setTouchAreaBindingOnActionDownEnabled(true);

		nextSceneButtonSprite.setScaleCenter(0, 0);
		nextSceneButtonSprite.setScale(this.resourceManager.xScaleFactor, this.resourceManager.yScaleFactor);
		nextSceneButtonSprite.setPosition(400 * this.resourceManager.xScaleFactor, 180 * this.resourceManager.yScaleFactor);
		// Starts hidden; it only shows once something calls setVisible(true) on it.
		nextSceneButtonSprite.setVisible(false);
	}

	private void loadDresses()
	{
	}

	/**
	 * Stops the hint hand, then tests the sprite's top-left corner against the design box x
	 * 250–464, y 692–825. With scale 1, a sprite at (300, 700) slides to (270, 708) in 0.5 s,
	 * while one at (200, 700) is left where it is.
	 */
	private void unregisterSprite(final Sprite sprite)
	{
		clearHandAnimation();

		if ((sprite.getX() >= 250 * baseScene.xScaleFactor && sprite.getX() <= 464 * baseScene.xScaleFactor) && (sprite.getY() >= 692 * baseScene.yScaleFactor)
				&& (sprite.getY() <= 825 * baseScene.yScaleFactor))
		{
			sprite.registerEntityModifier(new MoveModifier(0.5f, sprite.getX(), baseScene.xScaleFactor * 270, sprite.getY(), baseScene.yScaleFactor * 708)
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					// Runs after the slide ends: a particle burst at design point (352, 715), then
					// the sprite stops taking touches and the dress sprites stop pulsing.
					ParticlesManager.getSharedInstance().createFWParticleSystem(352 * baseScene.xScaleFactor, 715 * baseScene.yScaleFactor, baseScene);

					baseScene.unregisterTouchArea(sprite);
					dressSprite2.clearEntityModifiers();
					dressSprite3.clearEntityModifiers();
					dressSprite4.clearEntityModifiers();
					dressSprite5.clearEntityModifiers();
					dressSprite6.clearEntityModifiers();
					dressSprite7.clearEntityModifiers();
				}
			});
		}
	}

	/**
	 * Detaching and reattaching moves each existing item to the end of the container's child list
	 * in this order, so the lamp ends up drawn over the table, the table over the bed, and so on
	 * back to the wall.
	 */
	private void reAttachRoomItems()
	{
		if (null != wallSprite)
		{
			wallSprite.detachSelf();
			bedRoomEntity.attachChild(wallSprite);
		}
		if (null != windowSprite)
		{
			windowSprite.detachSelf();
			bedRoomEntity.attachChild(windowSprite);
		}

		if (null != matSprite)
		{
			matSprite.detachSelf();
			bedRoomEntity.attachChild(matSprite);
		}

		if (null != cupboardSprite)
		{
			cupboardSprite.detachSelf();
			bedRoomEntity.attachChild(cupboardSprite);
		}
		if (null != bedSprite)
		{
			bedSprite.detachSelf();
			bedRoomEntity.attachChild(bedSprite);
		}
		if (null != tableSprite)
		{
			tableSprite.detachSelf();
			bedRoomEntity.attachChild(tableSprite);
		}
		if (null != lampSprite)
		{
			lampSprite.detachSelf();
			bedRoomEntity.attachChild(lampSprite);
		}

	}

	/**
	 * Each null check lets this run even when some items were never created.
	 */
	private void unregisterItems()
	{
		if (null != dressSprite1)
			baseScene.unregisterTouchArea(dressSprite1);
		if (null != dressSprite1)
			baseScene.unregisterTouchArea(dressSprite1);
		if (null != dressSprite2)
			baseScene.unregisterTouchArea(dressSprite2);
		if (null != dressSprite3)
			baseScene.unregisterTouchArea(dressSprite3);
		if (null != dressSprite1)
			baseScene.unregisterTouchArea(dressSprite1);
		if (null != dressSprite4)
			baseScene.unregisterTouchArea(dressSprite4);
		if (null != dressSprite5)
			baseScene.unregisterTouchArea(dressSprite5);
		if (null != dressSprite6)
			baseScene.unregisterTouchArea(dressSprite6);
		if (null != dressSprite7)
			baseScene.unregisterTouchArea(dressSprite7);
		if (null != dressSprite8)
			baseScene.unregisterTouchArea(dressSprite8);
		if (null != windowSprite)
			baseScene.unregisterTouchArea(windowSprite);
		if (null != matSprite)
			baseScene.unregisterTouchArea(matSprite);
		if (null != bedSprite)
			baseScene.unregisterTouchArea(bedSprite);
		if (null != cupboardSprite)
			baseScene.unregisterTouchArea(cupboardSprite);
		if (null != tableSprite)
			baseScene.unregisterTouchArea(tableSprite);
		if (null != lampSprite)
			baseScene.unregisterTouchArea(lampSprite);
	}

	/**
	 * Only the singleton reference is cleared; the container and its children stay attached to
	 * whatever scene holds them.
	 */
	@Override
	public void dispose()
	{
		instance = null;
	}

	private void loadHand()
	{
		// The previous hand is detached before a new one is made, so repeated loads leave only one
		// hand in the container.
		if (null != handSprite)
			handSprite.detachSelf();

		handSprite = new Sprite(0, 0, resourceManager.handRegion, resourceManager.vbom);
		handSprite.setScaleCenter(0, 0);
		handSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		handSprite.setPosition(375 * resourceManager.xScaleFactor, 300 * resourceManager.yScaleFactor);
		bedRoomEntity.attachChild(handSprite);
		handSprite.setVisible(false);
	}

	private void loadArrows()
	{
		if (null != arrow1Sprite)
			arrow1Sprite.detachSelf();

		// Arrow 1 sits at the same design point as the hand (375, 300) and starts hidden; arrow 2
		// at (324, 610) starts visible. Both use the same 0.3 s up and 0.5 s down pulse as
		// activateButton.
		arrow1Sprite = new Sprite(0, 0, resourceManager.handInBedRoomRegion, resourceManager.vbom);
		arrow1Sprite.setScaleCenter(0, 0);
		arrow1Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		arrow1Sprite.setPosition(375 * resourceManager.xScaleFactor, 300 * resourceManager.yScaleFactor);
		bedRoomEntity.attachChild(arrow1Sprite);
		ScaleModifier scaleModifier = new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier2 = new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor, 1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);
		arrow1Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier, scaleModifier2)));
		arrow1Sprite.setVisible(false);

		if (null != arrow2Sprite)
			arrow2Sprite.detachSelf();

		arrow2Sprite = new Sprite(0, 0, resourceManager.arrow2Region, resourceManager.vbom);
		arrow2Sprite.setScaleCenter(0, 0);
		arrow2Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		arrow2Sprite.setPosition(324 * resourceManager.xScaleFactor, 610 * resourceManager.yScaleFactor);
		bedRoomEntity.attachChild(arrow2Sprite);
		ScaleModifier scaleModifier3 = new ScaleAtModifier(0.3f, resourceManager.xScaleFactor, 1.2f * resourceManager.xScaleFactor, resourceManager.yScaleFactor, 1.2f * resourceManager.yScaleFactor, 0, 0);
		ScaleModifier scaleModifier4 = new ScaleAtModifier(0.5f, 1.2f * resourceManager.xScaleFactor, resourceManager.xScaleFactor, 1.2f * resourceManager.yScaleFactor, resourceManager.yScaleFactor, 0, 0);
		arrow2Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(scaleModifier3, scaleModifier4)));
		arrow2Sprite.setVisible(true);
	}

	/**
	 * Takes design coordinates and scales them. The forward leg takes duration and the return leg
	 * half of it; duration 1 from (100, 200) to (300, 200) at scale 1 moves right in 1 s, back in
	 * 0.5 s, and repeats. handSprite exists only after loadCompleteRoom has run.
	 */
	public void handAnimation(float duration, float from_x, float to_x, float from_y, float to_y)
	{
		handSprite.setVisible(true);
		handSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(duration, from_x * resourceManager.xScaleFactor, to_x
				* resourceManager.xScaleFactor, from_y * resourceManager.yScaleFactor, to_y * resourceManager.yScaleFactor), new MoveModifier(duration / 2, resourceManager.xScaleFactor * to_x, resourceManager.xScaleFactor
				* from_x, resourceManager.yScaleFactor * to_y, resourceManager.yScaleFactor * from_y))));

	}

	/**
	 * Removes every modifier on the hand, including the loop from handAnimation, and hides it.
	 */
	public void clearHandAnimation()
	{
		handSprite.clearEntityModifiers();
		handSprite.setVisible(false);
	}

}
