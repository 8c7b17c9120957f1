/*
 * Builds one shared cat figure from three layered parts: a body sprite, an eyes animation that
 * blinks, and an expression sprite, all grouped under a single entity. loadCompleteMommy must run
 * first, with the target scene. It creates each missing part once and reuses the parts on later
 * calls, then moves the group into that scene. The body is scaled by the scene's factors, while
 * the eyes and expression use the resource manager's factors. dispose only drops the static
 * reference, so the next getSharedInstance call builds a fresh figure.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Mommy {
    private static Mommy instance;
    private ResourceManager resourceManager;
    private Sprite mommySprite;
    public AnimatedSprite eyesSprite;
    public AnimatedSprite mommyExpression;
    public Entity mommyEntity;

    public boolean isEverythingPositioned = true;

    private BaseScene baseScene;

    private Mommy() {
        resourceManager = ResourceManager.getSharedInstance();
        mommyEntity = new Entity();
    }

    public static Mommy getSharedInstance() {
        if (instance == null) {
            instance = new Mommy();
        }
        return instance;
    }

    /**
     * The scene is stored before loadMommy runs because the body sprite reads its vertex buffer
     * and scale factors. Because an entity can have only one parent, the group is detached before
     * it is attached.
     */
    public void loadCompleteMommy(BaseScene baseScene) {
        this.baseScene = baseScene;
        loadMommy();
        if (eyesSprite == null)
            loadEyesAnimation();
        if (mommyExpression == null)
            loadMommyExpression();
        if (mommyEntity.hasParent()) {
            mommyEntity.detachSelf();
        }
        baseScene.attachChild(mommyEntity);
    }

    private void loadMommy() {
        if (mommySprite == null) {
            mommySprite = new Sprite(0, 0, resourceManager.mommyRegion, baseScene.vbom);
            mommySprite.setScaleCenter(0, 0);
            mommySprite.setScale(baseScene.xScaleFactor, baseScene.yScaleFactor);
            // Base coordinates are multiplied by the scale factors, so with factors of 1.5 the
            // body's top-left corner lands at 216, 162.
            mommySprite.setPosition(144 * baseScene.xScaleFactor, 108 * baseScene.yScaleFactor);
            mommyEntity.attachChild(mommySprite);
        }
    }

    private void loadEyesAnimation() {
        eyesSprite = new AnimatedSprite(0, 0, resourceManager.mommyEyesAnimationTiled, resourceManager.vbom);
        eyesSprite.setScaleCenter(0, 0);
        eyesSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        eyesSprite.setPosition(178 * resourceManager.xScaleFactor, 168 * resourceManager.yScaleFactor);
        // Frame 0 shows for 2000 ms and frame 1 for 400 ms, looping forever, which gives a long
        // open-eye pause between short blinks.
        eyesSprite.animate(new long[] {2000, 400}, 0, 1, true);
        mommyEntity.attachChild(eyesSprite);
    }

    private void loadMommyExpression() {
        mommyExpression = new AnimatedSprite(0, 0, resourceManager.mommyExpressionTiled, resourceManager.vbom);
        mommyExpression.setScaleCenter(0, 0);
        mommyExpression.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        mommyExpression.setPosition(204 * resourceManager.xScaleFactor, 203 * resourceManager.yScaleFactor);
        mommyEntity.attachChild(mommyExpression);
    }

    /**
     * Detaching and re-adding the eyes makes them the last child of the group, so they are drawn
     * above the other parts.
     */
    private void reAttachEyes() {
        if (eyesSprite != null) {
            eyesSprite.detachSelf();
            mommyEntity.attachChild(eyesSprite);
        }
    }

    /**
     * The sprites stay attached to whatever scene holds the group.
     */
    public void dispose() {
        instance = null;
    }
}
