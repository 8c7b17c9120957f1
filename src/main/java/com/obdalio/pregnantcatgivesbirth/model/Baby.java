/*
 * Keeps one shared baby figure: a body sprite, a smile-expression animated sprite and a looping
 * eyes animation, grouped under babyEntity. loadCompleteBaby builds whichever sprites do not exist
 * yet and moves babyEntity onto the given scene, so later calls reuse the same sprites and only
 * change their parent.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Baby
{
	private static Baby instance;
	private ResourceManager resourceManager = ResourceManager.getSharedInstance();
	private BaseScene baseScene;
	private Sprite babySprite;
	public Sprite handSprite;
	public AnimatedSprite eyesSprite;
	public AnimatedSprite babySmileExpresionSprite;
	public boolean isEverythingPositioned = true;

	public Entity babyEntity = new Entity();

	private Baby()
	{
	}

	public static Baby getSharedInstance()
	{

		if (null == instance)
			instance = new Baby();

		return instance;
	}

	public void loadCompleteBaby(BaseScene scene)
	{
		baseScene = scene;
		loadBaby();

		if (null == eyesSprite)
		{
			loadEyesAnimation();
		}

		// AndEngine will not attach an entity that already has a parent, so it is first detached
		// from the previous scene.
		if (babyEntity.hasParent())
			babyEntity.detachSelf();
		scene.attachChild(babyEntity);
	}

	private void loadBaby()
	{
		// Built only once; the smile sprite is set up here but this method does not attach it to
		// babyEntity.
		if (null == babySprite)
		{
			babySprite = new Sprite(0, 0, resourceManager.babyRegion, baseScene.vbom);
			babySprite.setScaleCenter(0, 0);
			babySprite.setScale(baseScene.xScaleFactor, baseScene.yScaleFactor);
			// Positions are design coordinates times the scale factors, and scale center (0,0)
			// keeps the top-left corner fixed; with a factor of 0.5 the body lands at (5.5,
			// 108.5).
			babySprite.setPosition(11 * baseScene.xScaleFactor, 217 * baseScene.yScaleFactor);
			babyEntity.attachChild(babySprite);

			babySmileExpresionSprite = new AnimatedSprite(0, 0, resourceManager.babySmileExpressionTiled, resourceManager.vbom);
			babySmileExpresionSprite.setScaleCenter(0, 0);
			babySmileExpresionSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			babySmileExpresionSprite.setPosition(215 * resourceManager.xScaleFactor, 404 * resourceManager.yScaleFactor);
		}

	}

	private void loadEyesAnimation()
	{
		eyesSprite = new AnimatedSprite(0, 0, resourceManager.babyEyesAnimationTiled, resourceManager.vbom);

		eyesSprite.setScaleCenter(0, 0);
		eyesSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		eyesSprite.setPosition(230 * resourceManager.xScaleFactor, 369 * resourceManager.yScaleFactor);
		// Frame 0 is held 2000 ms and frame 1 for 400 ms, looping, so one cycle lasts 2.4 s.
		eyesSprite.animate(new long[] { 2000, 400 }, 0, 1, true);
		babyEntity.attachChild(eyesSprite);
	}

	private void reAttachEyes()
	{
		if (null != eyesSprite)
		{
			eyesSprite.detachSelf();
			babyEntity.attachChild(eyesSprite);
		}
	}

	public void dispose()
	{
		// Only the singleton reference is dropped, so the next getSharedInstance call builds a new
		// Baby while the old sprites stay attached where they were.
		instance = null;
	}

}
