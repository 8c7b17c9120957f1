/*
 * Runs a timing gauge as a singleton: a strip slides up and down a vertical bar, and a tap is
 * judged by whether the strip is inside the bar's middle band. loadBar must run before
 * attachToScene, isOnGreen or restart, because those read the sprites it creates. Only the
 * vertical layout is built. attachToScene adds the group hidden. isOnGreen tests the moving strip,
 * then swaps in a frozen copy placed where the strip was. restart swaps the two strips back for
 * another try.
 */
package com.obdalio.pregnantcatgivesbirth.modules;

import android.util.Log;

import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

public class Bar implements ButtonSprite.OnClickListener {
    private enum BarTypes {
        VERTICAL, HORIZONTAL,
    }

    private static Bar instance;

    private BarTypes barType = BarTypes.VERTICAL;

    /**
     * Holds the last tap result, which is returned again while the frozen copy is showing.
     */
    private boolean onGreen = false;
    private static final float STRIP_MOVE_DURATION = 1.5f;
    /**
     * The share of the bar's height, as a percent, that counts as green.
     */
    private static final float GREEN_AREA_IN_PERCENT = 8;

    private ResourceManager resourceManager;

    private BuildableBitmapTextureAtlas barTextureAtlas;
    private ITextureRegion verticalalBarRegion;
    private ITextureRegion horizontalStripRegion;

    private ButtonSprite verticalBarSprite;
    private Sprite horizontalStripSprite;
    private Sprite horizontalStripSprite2;

    private Entity barEntity;

    /**
     * These are rebuilt on each loadHorizontalStrip call and shared through static fields.
     */
    private static MoveYModifier moveYModifier1;
    private static MoveYModifier moveYModifier2;
    private static SequenceEntityModifier sequenceModifier;

    private Bar() {
        resourceManager = ResourceManager.getSharedInstance();
        barEntity = new Entity();
    }

    public static Bar getSharedInstance() {
        if (instance == null) {
            instance = new Bar();
        }
        return instance;
    }

    /**
     * If the frozen copy is visible, this tap was already judged since the last restart, so the
     * stored result is returned without testing again. Otherwise the strip's Y, which is its top
     * edge, is compared against the band converted to scene coordinates.
     */
    public synchronized boolean isOnGreen() {
    	if (horizontalStripSprite2.isVisible()){
    		return onGreen;
    	}

    	// The green band is the middle 8 percent of the bar's unscaled height. For height 500 it
    	// is 40 long, from 230 to 270; both ends are then multiplied by yScaleFactor and moved
    	// down by the bar's Y.
    	float greenAreaInFigure = verticalBarSprite.getHeight() * GREEN_AREA_IN_PERCENT / 100; //8 percent of verticalBar height

        float greenStart = (verticalBarSprite.getHeight() - greenAreaInFigure) / 2;
        float greenEnd = greenStart + greenAreaInFigure;

        // Puts the copy exactly where the moving strip is, so the strip appears to stop at the
        // tapped spot.
        if (!horizontalStripSprite2.isVisible()){
            horizontalStripSprite2.setPosition(horizontalStripSprite.getX(), horizontalStripSprite.getY());
        }

        // Both bounds are inclusive. With bar Y 15 and yScaleFactor 1.5 the band spans 360 to 420,
        // so a strip at 420 counts as green and one at 421 counts as red.
        if (horizontalStripSprite.getY() >= verticalBarSprite.getY() + greenStart * resourceManager.yScaleFactor && horizontalStripSprite.getY() <= verticalBarSprite.getY() + greenEnd * resourceManager.yScaleFactor) {
            Log.d("Green", "taped in green area");
            onGreen = true;
        } else {
            Log.d("Red", "taped in red area");
            onGreen = false;
        }
        // The copy stays shown until restart or a new loadHorizontalStrip hides it.
        horizontalStripSprite.setVisible(false);
        horizontalStripSprite2.setVisible(true);

        return onGreen;
    }

    private void setOnGreen(boolean onGreen) {
        this.onGreen = onGreen;
    }

    /**
     * Does nothing; the bar only passes itself as the button's required listener.
     */
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    }

    public void loadBar() {
        // Resources come first because the sprite constructors need the texture regions.
        loadBarResources();
        switch (barType) {
            case VERTICAL:
                loadVerticalBar();
                loadHorizontalStrip();
                break;
            case HORIZONTAL:
                loadHorizontalBar();
                loadVerticalStrip();
                break;
        }
    }

    private void loadBarResources() {
        // The base path is a static setting on the factory, so it stays in force for later
        // createFromAsset calls until it is set again.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/bar/");
        // The 512 by 512 atlas is created once and reused when loadBar runs again.
        if (barTextureAtlas == null) {
            barTextureAtlas = new BuildableBitmapTextureAtlas(resourceManager.activity.getTextureManager(), 512, 512);
        }
        switch (barType) {
            case VERTICAL:
                verticalalBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(barTextureAtlas, resourceManager.activity, "vertical_bar.png");
                horizontalStripRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(barTextureAtlas, resourceManager.activity, "horizontal_strip.png");
                break;
        }
        // Regions are packed with zero border, spacing and padding. If packing fails, the error is
        // only logged and load is skipped.
        try {
            barTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            barTextureAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * The sprite is created once; scale and position are reapplied on every call, scaling from the
     * top-left corner so the scaled offset of 10, 10 stays the corner.
     */
    private void loadVerticalBar() {
        if (verticalBarSprite == null) {
            verticalBarSprite = new ButtonSprite(0, 0, verticalalBarRegion, resourceManager.vbom, this);
        }
        verticalBarSprite.setScaleCenter(0, 0);
        verticalBarSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        verticalBarSprite.setPosition(10 * resourceManager.xScaleFactor, 10 * resourceManager.yScaleFactor);
        // Detaching first lets the reused sprite be attached again without already having a
        // parent.
        if (verticalBarSprite.hasParent()) {
            verticalBarSprite.detachSelf();
        }
        barEntity.attachChild(verticalBarSprite);
    }

    private void loadHorizontalStrip() {
        if (horizontalStripSprite == null) {
            horizontalStripSprite = new Sprite(0, 0, horizontalStripRegion, resourceManager.vbom);
        }
        horizontalStripSprite.setScaleCenter(0, 0);
        horizontalStripSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        if (horizontalStripSprite.hasParent()) {
            horizontalStripSprite.detachSelf();
        }
        barEntity.attachChild(horizontalStripSprite);
        // The X matches the bar's left edge, so the strip spans the bar horizontally.
        horizontalStripSprite.setX(10 * resourceManager.xScaleFactor);
        
        if (horizontalStripSprite2 == null) {
            horizontalStripSprite2 = new Sprite(0, 0, horizontalStripRegion, resourceManager.vbom);
        }
        horizontalStripSprite2.setScaleCenter(0, 0);
        horizontalStripSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        if (horizontalStripSprite2.hasParent()) {
            horizontalStripSprite2.detachSelf();
        }
        barEntity.attachChild(horizontalStripSprite2);
        horizontalStripSprite2.setX(10 * resourceManager.xScaleFactor);
        // The copy starts hidden and appears only once a tap has been judged.
        horizontalStripSprite2.setVisible(false);


        // Both values stay 0 for the horizontal type, since that branch sets nothing.
        float start = 0;
        float end = 0;
        switch (barType) {
            case VERTICAL:
                // With yScaleFactor 1.5 the bar's Y is 15, so start is 30. With bar height 500 and
                // strip height 20, end is 15 + 480 * 1.5 = 735, where the strip meets the bar's foot.
                start = verticalBarSprite.getY() + 10 * resourceManager.yScaleFactor;
                end = verticalBarSprite.getY() + (verticalBarSprite.getHeight() - horizontalStripSprite.getHeight()) * resourceManager.yScaleFactor;
                
                // Each leg takes STRIP_MOVE_DURATION seconds, so one down-and-back cycle lasts 3
                // seconds, repeated indefinitely by the loop.
                moveYModifier1 = new MoveYModifier(STRIP_MOVE_DURATION, start, end);
                moveYModifier2 = new MoveYModifier(STRIP_MOVE_DURATION, end, start);
                
                // The strip goes down from start to end, then back up.
                sequenceModifier = new SequenceEntityModifier(moveYModifier1, moveYModifier2);
                break;
            case HORIZONTAL:
                break;
        }
        // The loop restarts the down-and-up sequence each time it finishes.
        horizontalStripSprite.registerEntityModifier(new LoopEntityModifier(sequenceModifier));
    }

    private void loadHorizontalBar() {

    }

    private void loadVerticalStrip() {

    }

    /**
     * Registering the bar as a touch area lets the button sprite receive touches. setVisible then
     * hides the group and clears the stored result.
     */
    public void attachToScene(BaseScene scene) {
        if (barEntity.hasParent()) {
            barEntity.detachSelf();
        }
        scene.attachChild(barEntity);
        scene.registerTouchArea(verticalBarSprite);
        setVisible(false);
    }

    /**
     * Takes base coordinates; 100, 50 with both factors at 1.5 becomes 150, 75.
     */
    public void setPosition(float pX, float pY) {
        barEntity.setPosition(pX * resourceManager.xScaleFactor, pY * resourceManager.yScaleFactor);
    }

    /**
     * Every show or hide clears the last tap result.
     */
    public void setVisible(boolean pVisilbity) {
        setOnGreen(false);
        barEntity.setVisible(pVisilbity);
    }

    /**
     * Shows the moving strip again and hides the frozen copy, so the next isOnGreen call tests
     * afresh.
     */
    public void restart() {
        horizontalStripSprite.setVisible(true);
        horizontalStripSprite2.setVisible(false);
    }

    /**
     * Clears the static instance and unloads the atlas textures.
     */
    public void dispose() {
        instance = null;
        barTextureAtlas.unload();
    }
}
