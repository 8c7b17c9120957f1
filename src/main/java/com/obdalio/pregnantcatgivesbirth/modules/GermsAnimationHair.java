/*
 * Runs a touch mini game in which four draggable tools clean up a background: a laser shrinks
 * three wounds, a dust sucker shrinks two dust specks, a germ killer hides eight wandering
 * animated germs, and a tube fades three cuts. The private constructor loads sounds and textures,
 * then builds every sprite into one container Entity; getSharedInstance hands out one lazily made
 * instance until dispose clears it. attachToScene puts the container on this scene, registers the
 * four tools as touch areas and shows this scene as a child of the caller. Clearing a tool's
 * targets and releasing it slides the next tool up to the tray in the order laser, dust sucker,
 * germ killer, tube. The tube's completion calls detachModule, which restores the shared music,
 * releases resources and reports back to the caller.
 */
package com.obdalio.pregnantcatgivesbirth.modules;

import com.obdalio.pregnantcatgivesbirth.manager.ResourceManager;
import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseCubicInOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class GermsAnimationHair extends BaseScene implements ButtonSprite.OnClickListener{

	/**
	 * The one lazily created instance; dispose sets it back to null, so the next getSharedInstance
	 * call builds every sprite and texture anew.
	 */
	private static GermsAnimationHair instance;
	private ResourceManager resourceManager;
	/**
	 * The scene passed to attachToScene; detachModule calls its onModuleFinished, so attachToScene
	 * must run before any tool can finish.
	 */
	private BaseScene baseScene;
	/**
	 * Cubic in-out easing shared by every tool slide back to the tray or off the bottom edge.
	 */
	private IEaseFunction easeFunction;
	
	/**
	 * Container for every sprite of the module, so attachToScene can move them onto this scene as
	 * one unit. Attach order is draw order: children attached later are drawn on top.
	 */
	private Entity entity;
	/**
	 * Non-animated sprites: the background, tray, tools, paste splats and the targets. The three
	 * wounds, three cuts and two dust specks each share one texture region per kind.
	 */
	private Sprite backgroundSprite, traySprite, woundSprite1, woundSprite2, cutSprite1,
	cutSprite2, dustSprite1, dustSprite2, woundPasteSprite, germsPasteSprite, cutSprite3,
	dustSuckerSprite, germKillerSprite, laserSprite, woundSprite3, tubeSprite;
	/**
	 * Animated sprites: two germs per germ region, plus the looping effect sprites that follow
	 * each tool. Each is created hidden or animating in its loader.
	 */
	private AnimatedSprite germ11Sprite, germ22Sprite, germ12Sprite, germ21Sprite,
	germ31Sprite, germ32Sprite, germ41Sprite, germ42Sprite, laserBeamSprite, dustSuckerTipSprite, 
	germKillerTipSprite, tubeTipSprite;
	/**
	 * Full-screen badges placed at the origin, each visible only while its matching tool is held
	 * down.
	 */
	private Sprite badgeCutSprite, badgeDustSprite, badgeWoundSprite, badgeGermSprite;
	
	private ITextureRegion backgroundRegion, trayRegion, badgeWoundRegion, badgeCutRegion, badgeDustRegion,
	woundRegion, cutRegion, dustRegion, germsPasteRegion, woundPasteRegion, dustSuckerRegion, 
	germKillerRegion, laserRegion, tubeRegion, badgeGermRegion;
	private ITiledTextureRegion germ1Region, germ2Region, germ3Region, germ4Region, laserBeamRegion, 
	dustSuckerTipRegion, germKillerTipRegion, tubeTipRegion;
	/**
	 * Fixed 600x600 atlas into which each tiled region is placed at an explicit pixel offset,
	 * unlike textureAtlas, which is 2048x2048 and packed by a builder.
	 */
	private BitmapTextureAtlas animationAtlas;
	private BuildableBitmapTextureAtlas textureAtlas;
	
	private Random random;
	/**
	 * Scratch values overwritten by each moveRandom call and read only within that same call, so
	 * the eight germs can share them.
	 */
	private int germX2Position, germY2Position, germMoveDuration;
	
	private Music backgroundMusic;
	private Sound laserSound, dustSuckerSound, germKillerSound;
	
	/**
	 * resourceManager and entity must be set before load, because every loader reads the scale
	 * factors and attaches to the container.
	 */
	private GermsAnimationHair() {
		
		resourceManager = ResourceManager.getSharedInstance();
		entity = new Entity();
		easeFunction = EaseCubicInOut.getInstance();
		load();
	}
	
	/**
	 * The first call does all asset loading on the calling thread; later calls return the same
	 * object until dispose runs.
	 */
	public static GermsAnimationHair getSharedInstance() {
		if (instance == null) {
			instance = new GermsAnimationHair();
		}
		
		return instance;
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
	}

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

	/**
	 * Order matters. Sounds come first and start playing at once. Textures must exist before any
	 * sprite is built. Each tip or beam loader reads its tool's position, so it must follow that
	 * tool's loader. Attach order also sets layering: cuts sit below the wound paste, which sits
	 * below the wounds, and the badges, attached last, cover everything.
	 */
	private void load() {
		
		loadSoundResources();
		loadGraphicResources();
		loadBackground();
		loadCuts();
		loadWoundPaste();
		loadWounds();
		loadDust();
		loadGerm1();
		loadGerm2();
		loadGerm3();
		loadGerm4();
		loadGermsPaste();
		loadTray();
		loadDustSucker();
		loadDustSuckerTip();
		loadGermKiller();
		loadGermKillerTip();
		loadLaser();
		loadLaserBeam();
		loadTube();
		loadTubetip();
		loadBadges();
	}
	
	private void loadGraphicResources() {
		
		// The asset base path is static state shared by the factory, so it is set again before
		// regions are created from these files.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		// The atlas is reused if it already exists, so a repeated call adds regions to the same
		// texture instead of creating another.
		if (textureAtlas == null){
			textureAtlas = new BuildableBitmapTextureAtlas(resourceManager.activity.getTextureManager(), 2048, 2048);
		}
		
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "hair_background.png");
		dustRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "dust.png");
		dustSuckerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "dust_sucker.png");
		germKillerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "germ_killer.png");
		laserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "laser.png");
		trayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "tray.png");
		tubeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "tube.png");
		woundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "wound.png");
		cutRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "cut.png");
		germsPasteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "germs_paste.png");
		woundPasteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "wound_paste.png");
		badgeWoundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "badge_wound.png");
		badgeGermRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "badge_germ.png");
		badgeDustRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "badge_dust.png");
		badgeCutRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,
				resourceManager.activity, "badge_cut.png");
		try {
			// The atlas is packed with zero border spacing, source spacing and padding, and
			// packing must precede load. If packing throws, the error is only logged and load is
			// skipped.
			textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
			textureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		if (animationAtlas == null){
			// Each tiled region takes its frame count from the column and row arguments. For
			// example, germ_2 with 3 columns and 1 row yields three frames, each a third of the
			// image width, placed with the image's top left at pixel 64,64 of this atlas.
			animationAtlas = new BitmapTextureAtlas(resourceManager.activity.getTextureManager(), 600, 600);
		}
		
		germ1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets() , "germ_1.png", 0, 0, 2, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		germ2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas, 
				resourceManager.activity.getAssets(), "germ_2.png", 64, 64, 3, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		germ3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "germ_3.png", 128, 0, 2, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		germ4Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "germ_4.png", 128, 128, 3, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		laserBeamRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "laser_beam.png", 200, 200, 2, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		dustSuckerTipRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "dust_sucker_tip.png", 300, 300, 2, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		germKillerTipRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "germ_killer_tip.png", 400, 400, 2, 1);
		animationAtlas.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");
		tubeTipRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas,
				resourceManager.activity.getAssets(), "tube_tip.png", 500, 500, 2, 1);
		animationAtlas.load();
	}

	private void loadSoundResources() {
		// Music and sounds come from the same asset folder. Any asset that fails to load is logged
		// and its field stays null.
		MusicFactory.setAssetBasePath("mfx/germs/");
		try{
			backgroundMusic = MusicFactory.createMusicFromAsset(resourceManager.activity.getMusicManager(), 
            		activity, "germ_bgm.mp3");
			// The module music loops until detachModule stops it.
			backgroundMusic.setLooping(true);
		}catch(IOException e){
			Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/germs/");
		
		try {
			laserSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "laser_sound.mp3");
		} catch (final IOException e) {
		 Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/germs/");
		
		try {
			dustSuckerSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "dust_sucker_sound.mp3");
		} catch (final IOException e) {
		 Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/germs/");
		
		try {
			germKillerSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "germ_killer_sound.mp3");
		} catch (final IOException e) {
		 Debug.e(e);
		}
		
		playBGM();
	}
	
	private void playBGM() {
		// The app-wide music is muted rather than stopped, and this module's own track plays over
		// it. detachModule sets that volume back to 1.
		SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
	 backgroundMusic.play();
	}
	
	private void loadBackground() {
		// Every loader follows this pattern: create the sprite only if it is null, reapply scale
		// and position, detach it from any old parent, then attach it to the container. Repeating
		// the call therefore reuses the sprite and never attaches it twice.
		if (backgroundSprite == null){
    		backgroundSprite = new Sprite(0, 0, backgroundRegion, resourceManager.vbom);
    	}
    	// With the scale center at the top left, scaling by the screen factors stretches the image
    	// from the origin. The setPosition calls below multiply design coordinates by the same
    	// factors; for example, design x 300 lands at 450 when xScaleFactor is 1.5.
    	backgroundSprite.setScaleCenter(0, 0);
        backgroundSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        if (backgroundSprite.hasParent()){
        	backgroundSprite.detachSelf();
        }
        entity.attachChild(backgroundSprite);
	}
	
	private void loadTray() {
		if (traySprite == null){
    		traySprite = new Sprite(0, 0, trayRegion, resourceManager.vbom);
    	}
    	traySprite.setScaleCenter(0, 0);
        traySprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        // The tray sits at design y 730. Tools resting in their slot at y 700 overlap its top, and
        // tools parked at y 900 sit lower.
        traySprite.setPosition(0, 730 * resourceManager.yScaleFactor);
        if (traySprite.hasParent()){
        	traySprite.detachSelf();
        }
        entity.attachChild(traySprite);
	}
	
	private void loadWounds() {
		
		if (woundSprite1 == null){
    		woundSprite1 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
    	}
		// The scale center is set to half the scaled size, the same point scaleDown sets, so the
		// pivot does not jump when the laser starts shrinking the wound.
		woundSprite1.setScaleCenter((resourceManager.xScaleFactor * woundSprite1.getWidth())/2.0f, 
				(resourceManager.yScaleFactor * woundSprite1.getHeight())/2.0f);
		woundSprite1.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		woundSprite1.setPosition(300 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 200);
        if (woundSprite1.hasParent()){
        	woundSprite1.detachSelf();
        }
        entity.attachChild(woundSprite1);
        
        if (woundSprite2 == null){
    		woundSprite2 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
    	}
		woundSprite2.setScaleCenter((resourceManager.xScaleFactor * woundSprite2.getWidth())/2.0f, 
				(resourceManager.yScaleFactor * woundSprite2.getHeight())/2.0f);
		woundSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		woundSprite2.setPosition(200 * resourceManager.xScaleFactor, 400 * resourceManager.yScaleFactor);
        if (woundSprite2.hasParent()){
        	woundSprite2.detachSelf();
        }
        entity.attachChild(woundSprite2);
        
        if (woundSprite3 == null){
    		woundSprite3 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
    	}
		woundSprite3.setScaleCenter((resourceManager.xScaleFactor * woundSprite3.getWidth())/2.0f, 
				(resourceManager.yScaleFactor * woundSprite3.getHeight())/2.0f);
		woundSprite3.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		woundSprite3.setPosition(100 * resourceManager.xScaleFactor, 350 * resourceManager.yScaleFactor);
        if (woundSprite3.hasParent()){
        	woundSprite3.detachSelf();
        }
        entity.attachChild(woundSprite3);
	}
	
	private void loadCuts() {
		
		// Each cut is placed 50 design units right of and 40 below its matching wound: 350,240
		// against 300,200 for the first pair. Because cuts are attached before wounds, each cut is
		// drawn beneath its wound.
		if (cutSprite1 == null){
    		cutSprite1 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
    	}
		cutSprite1.setScaleCenter(0, 0);
		cutSprite1.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		cutSprite1.setPosition(350 * resourceManager.xScaleFactor, 240 * resourceManager.yScaleFactor);
        if (cutSprite1.hasParent()){
        	cutSprite1.detachSelf();
        }
        entity.attachChild(cutSprite1);
        
        if (cutSprite2 == null){
    		cutSprite2 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
    	}
		cutSprite2.setScaleCenter(0, 0);
		cutSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		cutSprite2.setPosition(250 * resourceManager.xScaleFactor, 440 * resourceManager.yScaleFactor);
        if (cutSprite2.hasParent()){
        	cutSprite2.detachSelf();
        }
        entity.attachChild(cutSprite2);
        
        if (cutSprite3 == null){
    		cutSprite3 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
    	}
		cutSprite3.setScaleCenter(0, 0);
		cutSprite3.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		cutSprite3.setPosition(150 * resourceManager.xScaleFactor, 390 * resourceManager.yScaleFactor);
        if (cutSprite3.hasParent()){
        	cutSprite3.detachSelf();
        }
        entity.attachChild(cutSprite3);
	}
	
	private void loadDust() {
		
		// The two dust specks are the dust sucker's targets. Their scale is what the release check
		// compares against 0.1.
		if (dustSprite1 == null){
    		dustSprite1 = new Sprite(0, 0, dustRegion, resourceManager.vbom);
    	}
		dustSprite1.setScaleCenter(0, 0);
		dustSprite1.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		dustSprite1.setPosition(100 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 200);
        if (dustSprite1.hasParent()){
        	dustSprite1.detachSelf();
        }
        entity.attachChild(dustSprite1);
        
        if (dustSprite2 == null){
    		dustSprite2 = new Sprite(0, 0, dustRegion, resourceManager.vbom);
    	}
		dustSprite2.setScaleCenter(0, 0);
		dustSprite2.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		dustSprite2.setPosition(200 * resourceManager.xScaleFactor, 300 * resourceManager.yScaleFactor);
        if (dustSprite2.hasParent()){
        	dustSprite2.detachSelf();
        }
        entity.attachChild(dustSprite2);
	}
	
	private void loadGerm1() {
		
		// Both germs of a pair start at the same point and animate their frames every 400 ms. Each
		// then calls moveRandom separately and draws its own random target, so the two drift
		// apart.
		if (germ11Sprite == null){
			germ11Sprite = new AnimatedSprite(0, 0, germ1Region, resourceManager.vbom);
    	}
		germ11Sprite.setScaleCenter(0, 0);
		germ11Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ11Sprite.setPosition(100 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 230);
        if (germ11Sprite.hasParent()){
        	germ11Sprite.detachSelf();
        }
        entity.attachChild(germ11Sprite);
        germ11Sprite.animate(400);
        moveRandom(germ11Sprite);
		
        if (germ12Sprite == null){
        	germ12Sprite = new AnimatedSprite(0, 0, germ1Region, resourceManager.vbom);
    	}
		germ12Sprite.setScaleCenter(0, 0);
		germ12Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ12Sprite.setPosition(100 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 230);
        if (germ12Sprite.hasParent()){
        	germ12Sprite.detachSelf();
        }
        entity.attachChild(germ12Sprite);
        germ12Sprite.animate(400);
        moveRandom(germ12Sprite);
        
	}
	
	private void loadGerm2() {
		
		if (germ21Sprite == null){
			germ21Sprite = new AnimatedSprite(0, 0, germ2Region, resourceManager.vbom);
    	}
		germ21Sprite.setScaleCenter(0, 0);
		germ21Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Germ kinds two to four all start both of their sprites at design 390,590. Only kind one
		// starts at 100,230.
		germ21Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ21Sprite.hasParent()){
        	germ21Sprite.detachSelf();
        }
        entity.attachChild(germ21Sprite);
        germ21Sprite.animate(400);
        moveRandom(germ21Sprite);
		
        if (germ22Sprite == null){
        	germ22Sprite = new AnimatedSprite(0, 0, germ2Region, resourceManager.vbom);
    	}
		germ22Sprite.setScaleCenter(0, 0);
		germ22Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ22Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ22Sprite.hasParent()){
        	germ22Sprite.detachSelf();
        }
        entity.attachChild(germ22Sprite);
        germ22Sprite.animate(400);
        moveRandom(germ22Sprite);
        
	}
	
	private void loadGerm3() {
		
		if (germ31Sprite == null){
			germ31Sprite = new AnimatedSprite(0, 0, germ3Region, resourceManager.vbom);
    	}
		germ31Sprite.setScaleCenter(0, 0);
		germ31Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ31Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ31Sprite.hasParent()){
        	germ31Sprite.detachSelf();
        }
        entity.attachChild(germ31Sprite);
        germ31Sprite.animate(400);
        moveRandom(germ31Sprite);
        
        if (germ32Sprite == null){
        	germ32Sprite = new AnimatedSprite(0, 0, germ3Region, resourceManager.vbom);
    	}
		germ32Sprite.setScaleCenter(0, 0);
		germ32Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ32Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ32Sprite.hasParent()){
        	germ32Sprite.detachSelf();
        }
        entity.attachChild(germ32Sprite);
        germ32Sprite.animate(400);
        moveRandom(germ32Sprite);
        
	}
	
	private void loadGerm4() {
		
		if (germ41Sprite == null){
			germ41Sprite = new AnimatedSprite(0, 0, germ4Region, resourceManager.vbom);
    	}
		germ41Sprite.setScaleCenter(0, 0);
		germ41Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ41Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ41Sprite.hasParent()){
        	germ41Sprite.detachSelf();
        }
        entity.attachChild(germ41Sprite);
        germ41Sprite.animate(400);
        moveRandom(germ41Sprite);
        
        if (germ42Sprite == null){
        	germ42Sprite = new AnimatedSprite(0, 0, germ4Region, resourceManager.vbom);
    	}
		germ42Sprite.setScaleCenter(0, 0);
		germ42Sprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germ42Sprite.setPosition(390 * resourceManager.xScaleFactor, resourceManager.yScaleFactor * 590);
        if (germ42Sprite.hasParent()){
        	germ42Sprite.detachSelf();
        }
        entity.attachChild(germ42Sprite);
        germ42Sprite.animate(400);
        moveRandom(germ42Sprite);
        
	}
	
	private void loadDustSucker() {
		
		if (dustSuckerSprite == null){
    		// The tool is created once with its touch handler. The handler reads the tip, badge,
    		// dust and germ killer fields, which all exist by the time a touch can arrive, because
    		// the constructor finishes before attachToScene registers touch areas.
    		dustSuckerSprite = new Sprite(0, 0, dustSuckerRegion, resourceManager.vbom) {
    			@Override
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    			    float pTouchAreaLocalX, float pTouchAreaLocalY) {

    				// Down and move both count as using the tool. Any other action, such as up,
    				// counts as a release and runs the else branch.
    				if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
    						
    					dustSuckerSound.play();
    					// The tool is offset so the finger sits near its right end and upper
    					// quarter. For a 120-wide, 80-tall tool at scale 1, a touch at 300,400
    					// puts the tool's corner at 200,380.
    					setPosition(pSceneTouchEvent.getX() - getWidth()/1.2f * resourceManager.xScaleFactor, 
    							pSceneTouchEvent.getY() - getHeight()/4.0f * resourceManager.yScaleFactor);
    					
    					dustSuckerTipSprite.setVisible(true);
    					badgeDustSprite.setVisible(true);
    					
			    			dustSuckerTipSprite.setPosition(dustSuckerSprite.getX() + 35 * resourceManager.xScaleFactor, 
					    			dustSuckerSprite.getY() - 1 * resourceManager.yScaleFactor);
			    			// At most one speck shrinks per event, and the first speck is checked
			    			// first. Each event removes 0.01 of scale, so a speck at scale 1.0
			    			// needs about 90 down or move events on it to reach 0.1.
			    			if (dustSuckerTipSprite.collidesWith(dustSprite1)){
			    				scaleDown(dustSprite1);
			    			}else if (dustSuckerTipSprite.collidesWith(dustSprite2)){
			    				scaleDown(dustSprite2);
			    			}
    					
    				}else{
    					dustSuckerTipSprite.setVisible(false);
    					badgeDustSprite.setVisible(false);
    					
    					// The dust is done only when both specks are at 0.1 or below on both axes.
    					// Otherwise the tool just returns to its tray slot at design 200,700.
    					if (dustSprite1.getScaleX() <= 0.1f && dustSprite1.getScaleY() <= 0.1f
        						&& dustSprite2.getScaleX() <= 0.1f && dustSprite2.getScaleY() <= 0.1f) {
        					// On completion the dust sucker slides off to design y 900, where
        					// every tool starts, and the germ killer slides up into the tray slot
        					// that the dust sucker leaves.
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 900 * resourceManager.yScaleFactor, 
        							easeFunction));
        					
        					germKillerSprite.registerEntityModifier(new MoveModifier(1f, germKillerSprite.getX(), 
        							resourceManager.xScaleFactor * 200, germKillerSprite.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				} else {
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				}    				
    				
    				}
    			    // Returning true marks the event as handled by this tool.
    			    return true;
    			}
    		};
    	}		
		dustSuckerSprite.setScaleCenter(0, 0);
		dustSuckerSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		dustSuckerSprite.setPosition(200 * resourceManager.xScaleFactor, 900 * resourceManager.yScaleFactor);
        if (dustSuckerSprite.hasParent()){
        	dustSuckerSprite.detachSelf();
        }
        entity.attachChild(dustSuckerSprite);
	}

	private void loadGermKiller() {
		
		if (germKillerSprite == null){
    		germKillerSprite = new Sprite(0, 0, germKillerRegion, resourceManager.vbom) {
    			@Override
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    			    float pTouchAreaLocalX, float pTouchAreaLocalY) {

    				// Same drag and offset scheme as the dust sucker, except that the effect
    				// sprite sits 25 units right of and 10 units above the tool.
    				if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
    						
    					germKillerSound.play();
    					setPosition(pSceneTouchEvent.getX() - getWidth()/1.2f * resourceManager.xScaleFactor, 
    							pSceneTouchEvent.getY() - getHeight()/4.0f * resourceManager.yScaleFactor);
    					
    					germKillerTipSprite.setVisible(true);
    					badgeGermSprite.setVisible(true);
    					
    					germKillerTipSprite.setPosition(germKillerSprite.getX() + 25 * resourceManager.xScaleFactor, 
    							germKillerSprite.getY() - 10 * resourceManager.yScaleFactor);
    					// Only the first colliding visible germ in this fixed order is killed per
    					// touch event. Killed germs are hidden but keep wandering.
    					if (germ11Sprite.isVisible() && germKillerTipSprite.collidesWith(germ11Sprite)){
    						killGerm(germ11Sprite);
    					}else if (germ12Sprite.isVisible() && germKillerTipSprite.collidesWith(germ12Sprite)){
    						killGerm(germ12Sprite);
    					}else if (germ21Sprite.isVisible() && germKillerTipSprite.collidesWith(germ21Sprite)){
    						killGerm(germ21Sprite);
    					}else if (germ22Sprite.isVisible() && germKillerTipSprite.collidesWith(germ22Sprite)){
    						killGerm(germ22Sprite);
    					}else if (germ31Sprite.isVisible() && germKillerTipSprite.collidesWith(germ31Sprite)){
    						killGerm(germ31Sprite);
    					}else if (germ32Sprite.isVisible() && germKillerTipSprite.collidesWith(germ32Sprite)){
    						killGerm(germ32Sprite);
    					}else if (germ41Sprite.isVisible() && germKillerTipSprite.collidesWith(germ41Sprite)){
    						killGerm(germ41Sprite);
    					}else if (germ42Sprite.isVisible() && germKillerTipSprite.collidesWith(germ42Sprite)){
    						killGerm(germ42Sprite);
    					}
    					
    				}else{
    					germKillerTipSprite.setVisible(false);
    					badgeGermSprite.setVisible(false);
    					
    					// The germ stage is done only when all eight germs are hidden; a hidden
    					// germ is one that killGerm has hidden.
    					if (!germ11Sprite.isVisible() && !germ12Sprite.isVisible()
    							&& !germ21Sprite.isVisible() && !germ22Sprite.isVisible()
    							&& !germ31Sprite.isVisible() && !germ32Sprite.isVisible()
    							&& !germ41Sprite.isVisible() && !germ42Sprite.isVisible()){
    						this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 900 * resourceManager.yScaleFactor, 
        							easeFunction));
    						
    						// Completion brings up the tube, the last tool.
    						tubeSprite.registerEntityModifier(new MoveModifier(1f, tubeSprite.getX(), 
        							resourceManager.xScaleFactor * 200, tubeSprite.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				} else {
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				}    				
    				
    				}
    			    return true;
    			}
    		};
    	}		
		germKillerSprite.setScaleCenter(0, 0);
		germKillerSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germKillerSprite.setPosition(200 * resourceManager.xScaleFactor, 900 * resourceManager.yScaleFactor);
        if (germKillerSprite.hasParent()){
        	germKillerSprite.detachSelf();
        }
        entity.attachChild(germKillerSprite);
	}

	private void loadLaser() {
		
		if (laserSprite == null){
    		laserSprite = new Sprite(0, 0, laserRegion, resourceManager.vbom) {
    			@Override
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    			    float pTouchAreaLocalX, float pTouchAreaLocalY) {

    				// Unlike the tube, the laser plays its sound on every down and move event, and
    				// its beam is placed 40 units right of and 1 unit below the tool.
    				if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
    						
    					laserSound.play();
    					setPosition(pSceneTouchEvent.getX() - getWidth()/1.2f * resourceManager.xScaleFactor, 
    							pSceneTouchEvent.getY() - getHeight()/4.0f * resourceManager.yScaleFactor);
    					laserBeamSprite.setVisible(true);
    					badgeWoundSprite.setVisible(true);
    					
    					laserBeamSprite.setPosition(laserSprite.getX() + 40 * resourceManager.xScaleFactor, 
    							laserSprite.getY() + 1 * resourceManager.yScaleFactor);
    					// At most one wound shrinks per event. The first wound takes priority when
    					// the beam overlaps several.
    					if (laserBeamSprite.collidesWith(woundSprite1)){
    						scaleDown(woundSprite1);
    					}else if (laserBeamSprite.collidesWith(woundSprite2)){
    						scaleDown(woundSprite2);
    					}else if (laserBeamSprite.collidesWith(woundSprite3)){
    						scaleDown(woundSprite3);
    					}
    					
    				}else{
    					laserBeamSprite.setVisible(false);
    					badgeWoundSprite.setVisible(false);
    					
    					// All three wounds must be at 0.1 scale or below on both axes before the
    					// dust sucker is brought up.
    					if (woundSprite1.getScaleX() <= 0.1f && woundSprite1.getScaleY() <= 0.1f
    							&& woundSprite2.getScaleX() <= 0.1f && woundSprite2.getScaleY() <= 0.1f
    							&& woundSprite3.getScaleX() <= 0.1f && woundSprite3.getScaleY() <= 0.1f){
    						this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 900 * resourceManager.yScaleFactor, 
        							easeFunction));
    						
    						dustSuckerSprite.registerEntityModifier(new MoveModifier(1f, dustSuckerSprite.getX(), 
        							resourceManager.xScaleFactor * 200, dustSuckerSprite.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				} else {
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), 
        							resourceManager.xScaleFactor * 200, this.getY(), 
        							resourceManager.yScaleFactor * 700, easeFunction));
        				}
    				
    				}
    			    return true;
    			}
    		};
    	}		
		laserSprite.setScaleCenter(0, 0);
		laserSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// The laser is the only tool that starts in the tray slot at design y 700; the others
		// start at y 900 and are slid up one at a time.
		laserSprite.setPosition(200 * resourceManager.xScaleFactor, 700 * resourceManager.yScaleFactor);
        if (laserSprite.hasParent()){
        	laserSprite.detachSelf();
        }
        entity.attachChild(laserSprite);
	}
	
	private void loadLaserBeam() {
		
		if (laserBeamSprite == null){
			laserBeamSprite = new AnimatedSprite(0, 0, laserBeamRegion, resourceManager.vbom);
    	}
		laserBeamSprite.setScaleCenter(0, 0);
		laserBeamSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// This starting spot is replaced on the first touch, when the handler pins the beam to the
		// laser. The beam stays hidden until then and animates every 40 ms.
		laserBeamSprite.setPosition(laserSprite.getX() + 42 * resourceManager.xScaleFactor, 
				laserSprite.getY() - 30 * resourceManager.yScaleFactor);
        if (laserBeamSprite.hasParent()){
        	laserBeamSprite.detachSelf();
        }
        entity.attachChild(laserBeamSprite);
        laserBeamSprite.setVisible(false);
        laserBeamSprite.animate(40);
	}
	
	private void loadDustSuckerTip() {
		
		if (dustSuckerTipSprite == null){
			dustSuckerTipSprite = new AnimatedSprite(0, 0, dustSuckerTipRegion, resourceManager.vbom);
    	}
		dustSuckerTipSprite.setScaleCenter(0, 0);
		dustSuckerTipSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// The tip is placed relative to the dust sucker, so loadDustSucker must have run first. It
		// stays hidden until the tool is pressed.
		dustSuckerTipSprite.setPosition(dustSuckerSprite.getX() + 42 * resourceManager.xScaleFactor, 
				dustSuckerSprite.getY() - 30 * resourceManager.yScaleFactor);
        if (dustSuckerTipSprite.hasParent()){
        	dustSuckerTipSprite.detachSelf();
        }
        entity.attachChild(dustSuckerTipSprite);
        dustSuckerTipSprite.setVisible(false);
        dustSuckerTipSprite.animate(40);
	}
	
	private void loadGermKillerTip() {
		
		if (germKillerTipSprite == null){
			germKillerTipSprite = new AnimatedSprite(0, 0, germKillerTipRegion, resourceManager.vbom);
    	}
		germKillerTipSprite.setScaleCenter(0, 0);
		germKillerTipSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germKillerTipSprite.setPosition(germKillerSprite.getX() + 42 * resourceManager.xScaleFactor, 
				germKillerSprite.getY() - 30 * resourceManager.yScaleFactor);
        if (germKillerTipSprite.hasParent()){
        	germKillerTipSprite.detachSelf();
        }
        entity.attachChild(germKillerTipSprite);
        germKillerTipSprite.setVisible(false);
        // The germ killer's effect switches frames every 80 ms, half the rate of the other tool
        // effects.
        germKillerTipSprite.animate(80);
	}
	
	
	private void loadTubetip() {
		
		if (tubeTipSprite == null){
			tubeTipSprite = new AnimatedSprite(0, 0, tubeTipRegion, resourceManager.vbom);
    	}
		tubeTipSprite.setScaleCenter(0, 0);
		tubeTipSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		// Reads tubeSprite, so loadTube must run before this in load.
		tubeTipSprite.setPosition(tubeSprite.getX() + 42 * resourceManager.xScaleFactor, 
				tubeSprite.getY() - 30 * resourceManager.yScaleFactor);
        if (tubeTipSprite.hasParent()){
        	tubeTipSprite.detachSelf();
        }
        entity.attachChild(tubeTipSprite);
        tubeTipSprite.setVisible(false);
        tubeTipSprite.animate(40);
	}
	
	private void loadTube() {
		
		if (tubeSprite == null){
    		tubeSprite = new Sprite(0, 0, tubeRegion, resourceManager.vbom) {
    			@Override
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    			    float pTouchAreaLocalX, float pTouchAreaLocalY) {

    				if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()){
    						
    					// The tube uses height/1.2 for its vertical offset, where the other tools
    					// use height/4, so the finger sits lower on this tool.
    					setPosition(pSceneTouchEvent.getX() - getWidth()/1.2f * resourceManager.xScaleFactor, 
    							pSceneTouchEvent.getY() - getHeight()/1.2f * resourceManager.yScaleFactor);
    					tubeTipSprite.setVisible(true);
    					badgeCutSprite.setVisible(true);
    					
    					tubeTipSprite.setPosition(tubeSprite.getX() + 20 * resourceManager.xScaleFactor, 
    							tubeSprite.getY() - 1 * resourceManager.yScaleFactor);
    					// Each overlapped cut is faded by fadeOut, again only the first match per
    					// event. The tube plays no sound of its own.
    					if (tubeTipSprite.collidesWith(cutSprite1)){
    						fadeOut(cutSprite1);
    					}else if (tubeTipSprite.collidesWith(cutSprite2)){
    						fadeOut(cutSprite2);
    					}else if (tubeTipSprite.collidesWith(cutSprite3)){
    						fadeOut(cutSprite3);
    					}
    					
    				} else {
    					tubeTipSprite.setVisible(false);
    					badgeCutSprite.setVisible(false);
    					
    					// fadeOut sets a cut's alpha straight to 0, so this check passes once each
    					// cut has been faded once.
    					if (cutSprite1.getAlpha() <= 0.1f && cutSprite2.getAlpha() <= 0.1f
        						&& cutSprite3.getAlpha() <= 0.1f){
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), resourceManager.xScaleFactor * 200, 
        							this.getY(), 900 * resourceManager.yScaleFactor, easeFunction));
        					// Completing the tube stage is the only path shown that calls
        					// detachModule and ends the module.
        					detachModule();
        					
        				} else {
        					this.registerEntityModifier(new MoveModifier(1f, this.getX(), resourceManager.xScaleFactor * 200, 
        							this.getY(), 700 * resourceManager.yScaleFactor, easeFunction));
        				}
						
					}
    				
    				
    			    return true;
    			}
    		};
    	}		
		tubeSprite.setScaleCenter(0, 0);
		tubeSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		tubeSprite.setPosition(200 * resourceManager.xScaleFactor, 900 * resourceManager.yScaleFactor);
        if (tubeSprite.hasParent()){
        	tubeSprite.detachSelf();
        }
        entity.attachChild(tubeSprite);
	}
	
	private void loadGermsPaste() {
		
		if (germsPasteSprite == null){
    		germsPasteSprite = new Sprite(0, 0, germsPasteRegion, resourceManager.vbom);
    	}
		germsPasteSprite.setScaleCenter(0, 0);
		germsPasteSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		germsPasteSprite.setPosition(0, 0);
        if (germsPasteSprite.hasParent()){
        	germsPasteSprite.detachSelf();
        }
        entity.attachChild(germsPasteSprite);
        
        // The splat starts fully transparent. killGerm moves it onto a germ and fades it from 1 to
        // 0.
        germsPasteSprite.setAlpha(0f);
	}
	
	private void loadWoundPaste() {
		
		if (woundPasteSprite == null){
    		woundPasteSprite = new Sprite(0, 0, woundPasteRegion, resourceManager.vbom);
    	}
		woundPasteSprite.setScaleCenter(0, 0);
		woundPasteSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		woundPasteSprite.setPosition(0, 0);
        if (woundPasteSprite.hasParent()){
        	woundPasteSprite.detachSelf();
        }
        entity.attachChild(woundPasteSprite);
        // Same hidden-splat setup, used by fadeOut over a faded cut. It is attached between the
        // cuts and the wounds, so it is drawn above a cut but below a wound.
        woundPasteSprite.setAlpha(0f);
	}
	
	/**
	 * All four badges cover the screen from the origin and start hidden. Each tool handler shows
	 * its own badge on down or move and hides it on release.
	 */
	private void loadBadges() {
		
		if (badgeWoundSprite == null){
    		badgeWoundSprite = new Sprite(0, 0, badgeWoundRegion, resourceManager.vbom);
    	}
		badgeWoundSprite.setScaleCenter(0, 0);
		badgeWoundSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
		badgeWoundSprite.setPosition(0, 0);
        if (badgeWoundSprite.hasParent()){
        	badgeWoundSprite.detachSelf();
        }
        entity.attachChild(badgeWoundSprite);
        badgeWoundSprite.setVisible(false);
        
        if (badgeGermSprite == null){
    		badgeGermSprite = new Sprite(0, 0, badgeGermRegion, resourceManager.vbom);
    	}
        badgeGermSprite.setScaleCenter(0, 0);
        badgeGermSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        badgeGermSprite.setPosition(0, 0);
        if (badgeGermSprite.hasParent()){
        	badgeGermSprite.detachSelf();
        }
        entity.attachChild(badgeGermSprite);
        badgeGermSprite.setVisible(false);
        
        if (badgeDustSprite == null){
    		badgeDustSprite = new Sprite(0, 0, badgeDustRegion, resourceManager.vbom);
    	}
        badgeDustSprite.setScaleCenter(0, 0);
        badgeDustSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        badgeDustSprite.setPosition(0, 0);
        if (badgeDustSprite.hasParent()){
        	badgeDustSprite.detachSelf();
        }
        entity.attachChild(badgeDustSprite);
        badgeDustSprite.setVisible(false);
        
        if (badgeCutSprite == null){
    		badgeCutSprite = new Sprite(0, 0, badgeCutRegion, resourceManager.vbom);
    	}
        badgeCutSprite.setScaleCenter(0, 0);
        badgeCutSprite.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
        badgeCutSprite.setPosition(0, 0);
        if (badgeCutSprite.hasParent()){
        	badgeCutSprite.detachSelf();
        }
        entity.attachChild(badgeCutSprite);
        badgeCutSprite.setVisible(false);
	}
	
	public void attachToScene(BaseScene baseScene) {
		
		this.baseScene = baseScene;
		// The container is detached from any earlier parent first, because an entity can have only
		// one parent.
		if (entity.hasParent()){
			entity.detachSelf();
		}
		this.attachChild(entity);
  		// With binding on action down, the tool touched on down keeps receiving the later move and
  		// up events even after the finger leaves its bounds. That is how the release branch of
  		// each handler runs.
  		this.setTouchAreaBindingOnActionDownEnabled(true);
  		this.registerTouchArea(dustSuckerSprite);
  		this.registerTouchArea(laserSprite);
  		this.registerTouchArea(germKillerSprite);
  		this.registerTouchArea(tubeSprite);
  		// The argument values mean the parent scene is still drawn but not updated, and touches do
  		// not pass through to it while this module is shown.
  		baseScene.setChildScene(GermsAnimationHair.this, false, true, true);     
	}

	/**
	 * Shrinks a target about its center by 0.01 on each axis, then clamps both axes at 0. A scale
	 * of 0.005 becomes -0.005 and then 0; at 0 the first branch still runs, giving -0.01, and the
	 * clamp restores 0. The result never goes negative.
	 */
	private void scaleDown(Sprite sprite) {
        if (sprite.getScaleX() >= 0.0f) {
                sprite.setScaleCenter(
                                (resourceManager.xScaleFactor * sprite.getWidth())/2.0f, 
                                (resourceManager.yScaleFactor * sprite.getHeight())/2.0f);
                sprite.setScale(sprite.getScaleX() - 0.01f, sprite.getScaleY() - 0.01f);
        }
        sprite.setScaleCenter(
                        (resourceManager.xScaleFactor * sprite.getWidth())/2.0f, 
                        (resourceManager.yScaleFactor * sprite.getHeight())/2.0f);
        sprite.setScale(sprite.getScaleX() > 0.0f ? sprite.getScaleX() : 0.0f, 
                        sprite.getScaleY() > 0.0f ? sprite.getScaleY() : 0.0f);
    }
	
	private void fadeOut(Sprite cutSprite) {
		
		// The fade runs only when Delayer's shared instance reports true, so some calls from a
		// continuous drag may do nothing.
		if (Delayer.getSharedInstance().checkValidity()){
			
			// The cut disappears at once. Only the paste splat animates: it is moved to the cut's
			// position, then fades from alpha 1 to 0 over 2 seconds.
			cutSprite.setAlpha(0f);
			woundPasteSprite.setPosition(cutSprite);
		    woundPasteSprite.registerEntityModifier(new AlphaModifier(2, 1, 0));
		}
		
	}
	
	private void killGerm(Sprite germSprite) {
		
		if (Delayer.getSharedInstance().checkValidity()){
			
			// Hiding the germ is what the germ killer's release check counts. The splat is moved
			// onto the germ and fades from alpha 1 to 0 over 2 seconds.
			germSprite.setVisible(false);
			germsPasteSprite.setPosition(germSprite);
			germsPasteSprite.registerEntityModifier(new AlphaModifier(2, 1, 0));
			
		}
		
	}
	
	/**
	 * Picks a random design target with x in 50..390 and y in 85..640, and a whole-second duration
	 * from 1 to 4. It then moves linearly from the sprite's current position. Each finished move
	 * starts the next one from the modifier callback, so the wandering has no end condition.
	 */
	private void moveRandom(final Sprite sprite) {
		
		germX2Position = randInt(50, 390);
		germY2Position = randInt(85, 640);
		germMoveDuration = randInt(1, 4);
		
		sprite.registerEntityModifier(new MoveModifier(germMoveDuration, sprite.getX(), 
	    		resourceManager.xScaleFactor * germX2Position, sprite.getY(), 
	    		resourceManager.yScaleFactor * germY2Position) {
    		@Override
    		protected void onModifierFinished(IEntity pItem) {
    			moveRandom(sprite);
    		}
    	});
	}
	
	private int randInt(int min, int max) {

	    if (random == null) random = new Random();

	    // Both bounds are inclusive: randInt(1, 4) calls nextInt(4), which gives 0..3, then adds 1
	    // to give 1..4.
	    return random.nextInt((max - min) + 1) + min;
	}
	
	/**
	 * Only the container's visibility changes, not this scene's own. Each call also grows the
	 * background from scale 0 to 1 over 2 seconds about its scaled center.
	 */
	@Override
	public void setVisible(boolean visible) {
		entity.setVisible(visible);
    	backgroundSprite.registerEntityModifier(new ScaleAtModifier(2, 0, 1,   
                backgroundSprite.getWidth() * resourceManager.xScaleFactor / 2,   
                backgroundSprite.getHeight() * resourceManager.yScaleFactor / 2));
	}
	
	public void restart() {
		
	}
	
	/**
	 * After this runs, the next getSharedInstance call runs the constructor again and reloads
	 * every asset.
	 */
	@Override
	public void dispose() {
		// This override clears the singleton reference, unloads the atlases and releases the music
		// and sounds.
		instance = null;
		animationAtlas.unload();
		textureAtlas.unload();
		backgroundMusic.release();
		laserSound.release();
		dustSuckerSound.release();
		germKillerSound.release();
	}
	
	/**
	 * Ends the module in a fixed order. It undoes playBGM's mute of the shared music, stops the
	 * module's own track, calls back, then disposes.
	 */
	private void detachModule() {
    	SoundsManager.getSharedInstance().backgroundMusic.setVolume(1f);
    	backgroundMusic.stop();
    	back();
    	// Clears the static instance and frees the textures, music and sounds (see dispose). The
    	// sprites stay attached until the scene itself is released.
    	this.dispose();
    	// The caller is notified last, after this module's music, sounds and textures have been
    	// released and the singleton slot is empty.
    	baseScene.onModuleFinished();
	}
}
