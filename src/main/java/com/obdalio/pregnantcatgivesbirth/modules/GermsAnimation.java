/*
 * Runs a drag-to-clear mini-game as a child scene: four draggable tools each clear one kind of
 * sprite, and the module ends itself once the last kind is gone. The private constructor loads the
 * sounds, both texture atlases and every sprite into one container entity. attachToScene then puts
 * that entity on this scene, registers the four tools as touch areas and shows the scene over the
 * given parent. The tools are staged by position: the laser starts at design y 700 and the others
 * at 900. When a tool's sprites are cleared, its release handler sends it down to 900 and raises
 * the next tool to 700, in the order laser, dust sucker, germ killer, tube. When the tube's cuts
 * have faded, detachModule unmutes the shared music, disposes the singleton and notifies the
 * parent scene.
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
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseCubicInOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Instances are created only through getSharedInstance; dispose clears the static reference, so
 * the next request builds and loads a fresh module.
 */
public class GermsAnimation extends BaseScene implements
		ButtonSprite.OnClickListener {

	/**
	 * Shared manager that every loader reads for the activity, vbom and the x and y scale factors
	 * that map design coordinates onto the screen.
	 */
	private ResourceManager resourceManager;
	/**
	 * Set lazily by getSharedInstance and cleared by dispose.
	 */
	private static GermsAnimation instance;

	// Graphic Resources

	// Folder wise
	private BuildableBitmapTextureAtlas textureAtlas;
	/**
	 * textureAtlas (2048x2048, packed by the builder) holds the static images. animationAtlas
	 * (600x600) holds the tiled frame strips, each placed by hand at the fixed offset passed to
	 * createTiledFromAsset.
	 */
	private BitmapTextureAtlas animationAtlas;

	// Sprite wise
	private ITextureRegion backgroundRegion;
	private Sprite backgroundSprite;

	private ITextureRegion trayRegion;
	private Sprite traySprite;

	private ITextureRegion dustSuckerRegion;
	private Sprite dustSuckerSprite;

	private ITextureRegion germKillerRegion;
	private Sprite germKillerSprite;

	private ITextureRegion laserRegion;
	private Sprite laserSprite;

	private ITextureRegion tubeRegion;
	private Sprite tubeSprite;

	private ITextureRegion dustRegion;
	/**
	 * Both dust sprites share dustRegion. The dust sucker shrinks them, and its release handler
	 * counts the dust as cleared only when both are at scale 0.1 or less on both axes.
	 */
	private Sprite dustSprite1;
	private Sprite dustSprite2;

	private ITextureRegion woundRegion;
	/**
	 * Shrunk by the laser beam; the laser's release handler counts them as cleared when all three
	 * are at scale 0.1 or less on both axes.
	 */
	private Sprite woundSprite1;
	private Sprite woundSprite2;
	private Sprite woundSprite3;

	private ITextureRegion cutRegion;
	/**
	 * Faded by the tube tip; the tube's release handler counts them as cleared when all three
	 * alphas are 0.1 or less.
	 */
	private Sprite cutSprite1;
	private Sprite cutSprite2;
	private Sprite cutSprite3;

	/**
	 * The tip sprites, not the tool bodies, are what the collision tests use. They stay hidden
	 * except while their tool is pressed or dragged.
	 */
	private ITiledTextureRegion dustSuckerTipRegion;
	private AnimatedSprite dustSuckerTipSprite;

	private ITiledTextureRegion germKillerTipRegion;
	private AnimatedSprite germKillerTipSprite;

	/**
	 * Two wandering sprites per germ region. The germ killer hides them, and its release handler
	 * counts them as cleared when none of the eight is visible.
	 */
	private ITiledTextureRegion germ1Region;
	private AnimatedSprite germ11Sprite;
	private AnimatedSprite germ12Sprite;

	private ITiledTextureRegion germ2Region;
	private AnimatedSprite germ21Sprite;
	private AnimatedSprite germ22Sprite;

	private ITiledTextureRegion germ3Region;
	private AnimatedSprite germ31Sprite;
	private AnimatedSprite germ32Sprite;

	private ITiledTextureRegion germ4Region;
	private AnimatedSprite germ41Sprite;
	private AnimatedSprite germ42Sprite;

	private ITiledTextureRegion laserBeamRegion;
	private AnimatedSprite laserBeamSprite;

	/**
	 * Both pastes start fully transparent. killGerm and fadeOut move the matching paste onto the
	 * hit spot and fade it from opaque to clear over two seconds, reusing the same sprite on every
	 * hit.
	 */
	private ITextureRegion germsPasteRegion;
	private Sprite germsPasteSprite;

	private ITextureRegion woundPasteRegion;
	private Sprite woundPasteSprite;

	private ITiledTextureRegion tubeTipRegion;
	private AnimatedSprite tubeTipSprite;

	/**
	 * Each badge is shown while its tool receives down or move events and hidden on any other
	 * touch action.
	 */
	private ITextureRegion badgeWoundRegion;
	private Sprite badgeWoundSprite;

	private ITextureRegion badgeGermRegion;
	private Sprite badgeGermSprite;

	private ITextureRegion badgeDustRegion;
	private Sprite badgeDustSprite;

	private ITextureRegion badgeCutRegion;
	private Sprite badgeCutSprite;

	// Sound Resources
	private Music backgroundMusic;

	/**
	 * Each of these sounds is played on every down and move event of its tool; the tube has no
	 * sound.
	 */
	private Sound laserSound;
	private Sound germKillerSound;
	private Sound dustSuckerSound;

	// local variables

	private BaseScene baseScene;

	/**
	 * Cubic ease used for every tool's return move; the germ wander moves are built without an
	 * ease function.
	 */
	private IEaseFunction easeFunction;

	/**
	 * Root container for all module sprites. The attach order in load() sets the draw order, with
	 * later children drawn over earlier ones.
	 */
	private Entity entity;

	/**
	 * Created on first use by randInt.
	 */
	private Random random;

	/**
	 * germMoveDuration, germX2Position and germY2Position are scratch values that each moveRandom
	 * call overwrites, whichever germ it is for. They are read only within that same call.
	 */
	private int germMoveDuration;

	private int germY2Position;

	private int germX2Position;

	/**
	 * easeFunction, resourceManager and entity are assigned before load(), because the loaders
	 * read the manager and attach everything into entity.
	 */
	private GermsAnimation() {
		// private constructor to avoid initialization by other classes
		easeFunction = EaseCubicInOut.getInstance();
		resourceManager = ResourceManager.getSharedInstance();
		entity = new Entity();
		load();
	}

	/**
	 * The first call creates and fully loads the module, which includes starting its music. Later
	 * calls return the same object until dispose clears it.
	 */
	public static GermsAnimation getSharedInstance() {
		if (instance == null) {
			instance = new GermsAnimation();
		}
		return instance;
	}

	/**
	 * These BaseScene lifecycle hooks have empty bodies. Loading happens in the constructor,
	 * showing in attachToScene and teardown in detachModule.
	 */
	@Override
	public void createScene() {

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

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
	 * Sounds load first, and loadSoundResources ends by starting this module's music. Textures
	 * must be built before any sprite is made from their regions. The sprite loaders then run in
	 * draw order, background first and badges last, so the badges draw over everything.
	 */
	private void load() {
		// Loading Sound Resources First
		loadSoundResources();

		// Loading Resources Second
		loadGraphicResources();

		// Loading Sprites Third

		// Graphic Sprites
		loadBackground();
		loadCuts();
		// Wound paste is attached after the cuts, so the splash that fadeOut places on a cut draws
		// over the cut but under the wounds and everything loaded later.
		loadWoundPaste();
		loadWounds();
		loadDust();
		loadGerm1();
		loadGerm2();
		loadGerm3();
		loadGerm4();
		// Germs paste comes after all eight germs, so the splash killGerm leaves draws over them.
		loadGermsPaste();
		// The tray draws over the field sprites and under the tools, tips and badges.
		loadTray();
		loadDustSucker();
		// Each tip loader runs after its tool's loader because it places the tip from the tool's
		// current x and y; the same holds for the laser beam and the tube tip below.
		loadDustSuckerTip();
		loadGermKiller();
		loadGermKillerTip();
		loadLaser();
		loadLaserBeam();
		loadTube();
		loadTubetip();
		loadBadges();
	}

	// Loading Graphic Resources
	private void loadGraphicResources() {

		// Specifing asset path for the building atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// The atlas is allocated only when the field is null, so running this method again on the
		// same instance does not create a second atlas.
		if (textureAtlas == null) {
			textureAtlas = new BuildableBitmapTextureAtlas(
					resourceManager.activity.getTextureManager(), 2048, 2048);
		}

		// Each createFromAsset only reserves a region. The region's pixel position inside the
		// atlas is assigned later by build().
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"background.png");

		// dustRegion tiles
		dustRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "dust.png");

		// dust sucker tiles
		dustSuckerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"dust_sucker.png");

		// Germ killer tiles
		germKillerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"germ_killer.png");

		// laser tiles
		laserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "laser.png");

		// tray tiles
		trayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "tray.png");

		// tube tiles
		tubeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "tube.png");

		// wound tiles
		woundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "wound.png");

		// cut tiles
		cutRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textureAtlas, resourceManager.activity, "cut.png");

		// germs paste tiles
		germsPasteRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"germs_paste.png");

		// wound paste tiles
		woundPasteRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"wound_paste.png");

		// badge wound tiles
		badgeWoundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"badge_wound.png");

		// badge germ tiles
		badgeGermRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"badge_germ.png");

		// badge dust tiles
		badgeDustRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"badge_dust.png");

		// badge cut tiles
		badgeCutRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, resourceManager.activity,
						"badge_cut.png");

		// BlackPawn packing with zero padding and spacing lays out every region added above, and
		// load() then loads the atlas. If packing fails, the exception is only logged, and load()
		// is skipped because it sits in the same try.
		try {
			textureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
			textureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// This atlas is not packed. Each tiled region below goes at the explicit x and y given to
		// createTiledFromAsset, and the last two arguments are the tile columns and rows.
		if (animationAtlas == null) {
			animationAtlas = new BitmapTextureAtlas(
					resourceManager.activity.getTextureManager(), 600, 600);
		}

		// Germ1 tiles
		germ1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(), "germ_1.png", 0,
						0, 2, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Germ2 tiles
		germ2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(), "germ_2.png", 64,
						64, 3, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Germ3 tiles
		germ3Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(), "germ_3.png", 128,
						0, 2, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Germ4 tiles
		germ4Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(), "germ_4.png",
						128, 128, 3, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Laser beam tiles
		laserBeamRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(),
						"laser_beam.png", 200, 200, 2, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Dust sucker tip tiles
		dustSuckerTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(),
						"dust_sucker_tip.png", 300, 300, 2, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Germ killer tip tiles
		germKillerTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(),
						"germ_killer_tip.png", 400, 400, 2, 1);
		animationAtlas.load();

		// Specifing asset path for the Animated Sprites atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/germs/");

		// Tube tip tiles
		tubeTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(animationAtlas,
						resourceManager.activity.getAssets(), "tube_tip.png",
						500, 500, 2, 1);
		animationAtlas.load();

	}

	// Loading Sound Resources
	private void loadSoundResources() {
		// All four audio assets come from the same base folder. Each load has its own try, so one
		// failed file is logged and the remaining loads still run.
		MusicFactory.setAssetBasePath("mfx/germs/");
		try {
			backgroundMusic = MusicFactory.createMusicFromAsset(
					resourceManager.activity.getMusicManager(), activity,
					"germ_bgm.mp3");
			// Looping keeps the track going until detachModule stops it.
			backgroundMusic.setLooping(true);
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/germs/");
		try {
			laserSound = SoundFactory.createSoundFromAsset(activity
					.getSoundManager(), activity, "laser_sound.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/germs/");
		try {
			dustSuckerSound = SoundFactory.createSoundFromAsset(activity
					.getSoundManager(), activity, "dust_sucker_sound.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/germs/");
		try {
			germKillerSound = SoundFactory.createSoundFromAsset(activity
					.getSoundManager(), activity, "germ_killer_sound.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}

		// The music starts during loading, so it begins when getSharedInstance first builds the
		// module, before attachToScene is ever called.
		playBGM();
	}

	// Playing Background Music
	private void playBGM() {
		// The shared game music is muted rather than stopped, so detachModule can bring it back by
		// setting its volume to 1.
		SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
		backgroundMusic.play();
	}

	// Loading Background
	private void loadBackground() {

		// Background
		if (backgroundSprite == null) {
			backgroundSprite = new Sprite(0, 0, backgroundRegion,
					resourceManager.vbom);
		}
		// Scaled from the top-left corner, so the design-size image stretches by the x and y
		// factors to cover the screen from the origin.
		backgroundSprite.setScaleCenter(0, 0);
		backgroundSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);

		// Detaching first keeps a sprite from being attached twice if its loader runs again. Every
		// loader in this class follows the same null-check and detach-then-attach pattern.
		if (backgroundSprite.hasParent()) {
			backgroundSprite.detachSelf();
		}
		entity.attachChild(backgroundSprite);
	}

	// Loading Tray
	private void loadTray() {

		// Tray
		if (traySprite == null) {
			traySprite = new Sprite(0, 0, trayRegion, resourceManager.vbom);
		}
		traySprite.setScaleCenter(0, 0);
		traySprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// The tray sits at design y 730, between the 700 row where a released tool returns while
		// its sprites remain and the 900 row where the other tools park.
		traySprite.setPosition(0, 730 * resourceManager.yScaleFactor);

		if (traySprite.hasParent()) {
			traySprite.detachSelf();
		}
		entity.attachChild(traySprite);
	}

	// Loading Wounds
	private void loadWounds() {

		// woundSprite1
		if (woundSprite1 == null) {
			woundSprite1 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
		}
		// Wounds scale about their centre, so scaleDown shrinks them toward the middle rather than
		// toward the top-left corner. scaleDown sets the same centre again on every call.
		woundSprite1
				.setScaleCenter(
						resourceManager.xScaleFactor * woundSprite1.getWidth()
								/ 2f,
						resourceManager.yScaleFactor * woundSprite1.getHeight()
								/ 2f);
		woundSprite1.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		woundSprite1.setPosition(300 * resourceManager.xScaleFactor,
				200 * resourceManager.yScaleFactor);

		if (woundSprite1.hasParent()) {
			woundSprite1.detachSelf();
		}
		entity.attachChild(woundSprite1);

		// woundSprite2
		if (woundSprite2 == null) {
			woundSprite2 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
		}
		woundSprite2
				.setScaleCenter(
						resourceManager.xScaleFactor * woundSprite2.getWidth()
								/ 2f,
						resourceManager.yScaleFactor * woundSprite2.getHeight()
								/ 2f);
		woundSprite2.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		woundSprite2.setPosition(resourceManager.xScaleFactor * 200,
				400 * resourceManager.yScaleFactor);

		if (woundSprite2.hasParent()) {
			woundSprite2.detachSelf();
		}
		entity.attachChild(woundSprite2);

		// woundSprite3
		if (woundSprite3 == null) {
			woundSprite3 = new Sprite(0, 0, woundRegion, resourceManager.vbom);
		}
		woundSprite3
				.setScaleCenter(
						resourceManager.xScaleFactor * woundSprite3.getWidth()
								/ 2f,
						resourceManager.yScaleFactor * woundSprite3.getHeight()
								/ 2f);
		woundSprite3.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		woundSprite3.setPosition(100 * resourceManager.xScaleFactor,
				350 * resourceManager.yScaleFactor);

		if (woundSprite3.hasParent()) {
			woundSprite3.detachSelf();
		}
		entity.attachChild(woundSprite3);
	}

	// Loading Cuts
	private void loadCuts() {

		// Cuts
		if (cutSprite1 == null) {
			cutSprite1 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
		}
		// Cuts keep a top-left scale centre because they are only faded, never shrunk.
		cutSprite1.setScaleCenter(0, 0);
		cutSprite1.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		cutSprite1.setPosition(350 * resourceManager.xScaleFactor,
				240 * resourceManager.yScaleFactor);

		if (cutSprite1.hasParent()) {
			cutSprite1.detachSelf();
		}
		entity.attachChild(cutSprite1);

		// Cuts
		if (cutSprite2 == null) {
			cutSprite2 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
		}
		cutSprite2.setScaleCenter(0, 0);
		cutSprite2.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		cutSprite2.setPosition(250 * resourceManager.xScaleFactor,
				440 * resourceManager.yScaleFactor);

		if (cutSprite2.hasParent()) {
			cutSprite2.detachSelf();
		}
		entity.attachChild(cutSprite2);

		// Cuts
		if (cutSprite3 == null) {
			cutSprite3 = new Sprite(0, 0, cutRegion, resourceManager.vbom);
		}
		cutSprite3.setScaleCenter(0, 0);
		cutSprite3.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		cutSprite3.setPosition(150 * resourceManager.xScaleFactor,
				390 * resourceManager.yScaleFactor);

		if (cutSprite3.hasParent()) {
			cutSprite3.detachSelf();
		}
		entity.attachChild(cutSprite3);
	}

	// Loading Dust
	private void loadDust() {

		// Dust
		if (dustSprite1 == null) {
			dustSprite1 = new Sprite(0, 0, dustRegion, resourceManager.vbom);
		}
		// Dust starts with a top-left scale centre. The first scaleDown call switches it to the
		// centre before shrinking.
		dustSprite1.setScaleCenter(0, 0);
		dustSprite1.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		dustSprite1.setPosition(100 * resourceManager.xScaleFactor,
				200 * resourceManager.yScaleFactor);

		if (dustSprite1.hasParent()) {
			dustSprite1.detachSelf();
		}
		entity.attachChild(dustSprite1);

		// Dust
		if (dustSprite2 == null) {
			dustSprite2 = new Sprite(0, 0, dustRegion, resourceManager.vbom);
		}
		dustSprite2.setScaleCenter(0, 0);
		dustSprite2.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		dustSprite2.setPosition(200 * resourceManager.xScaleFactor,
				300 * resourceManager.yScaleFactor);

		if (dustSprite2.hasParent()) {
			dustSprite2.detachSelf();
		}
		entity.attachChild(dustSprite2);
	}

	// Loading Germ1 Sprites
	private void loadGerm1() {

		// Germ11 sprite
		if (germ11Sprite == null) {
			germ11Sprite = new AnimatedSprite(0, 0, germ1Region,
					resourceManager.vbom);
		}
		germ11Sprite.setScaleCenter(0, 0);
		germ11Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Both germ1 sprites start at design point (100, 230), and each then draws its own random
		// targets.
		germ11Sprite.setPosition(resourceManager.xScaleFactor * 100,
				resourceManager.yScaleFactor * 230);

		if (germ11Sprite.hasParent()) {
			germ11Sprite.detachSelf();
		}
		entity.attachChild(germ11Sprite);
		// animate(400) advances a frame every 400 ms across the region's tiles. This frame
		// animation is separate from the move chain started next.
		germ11Sprite.animate(400);

		// Starts this germ's endless chain of random moves from the position just set.
		moveRandom(germ11Sprite);

		// Germ12 sprite
		if (germ12Sprite == null) {
			germ12Sprite = new AnimatedSprite(0, 0, germ1Region,
					resourceManager.vbom);
		}
		germ12Sprite.setScaleCenter(0, 0);
		germ12Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ12Sprite.setPosition(resourceManager.xScaleFactor * 100,
				resourceManager.yScaleFactor * 230);

		if (germ12Sprite.hasParent()) {
			germ12Sprite.detachSelf();
		}
		entity.attachChild(germ12Sprite);
		germ12Sprite.animate(400);

		moveRandom(germ12Sprite);
	}

	// Loading Germ2 Sprites
	private void loadGerm2() {

		// Germ21 sprite
		if (germ21Sprite == null) {
			germ21Sprite = new AnimatedSprite(0, 0, germ2Region,
					resourceManager.vbom);
		}
		germ21Sprite.setScaleCenter(0, 0);
		germ21Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// All germ2, germ3 and germ4 sprites start together at design point (390, 590) before
		// wandering.
		germ21Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ21Sprite.hasParent()) {
			germ21Sprite.detachSelf();
		}
		entity.attachChild(germ21Sprite);
		germ21Sprite.animate(400);

		moveRandom(germ21Sprite);

		// Germ22 sprite
		if (germ22Sprite == null) {
			germ22Sprite = new AnimatedSprite(0, 0, germ2Region,
					resourceManager.vbom);
		}
		germ22Sprite.setScaleCenter(0, 0);
		germ22Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ22Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ22Sprite.hasParent()) {
			germ22Sprite.detachSelf();
		}
		entity.attachChild(germ22Sprite);
		germ22Sprite.animate(400);

		moveRandom(germ22Sprite);
	}

	// Loading Germ3 Sprites
	private void loadGerm3() {

		// Germ31 sprite
		if (germ31Sprite == null) {
			germ31Sprite = new AnimatedSprite(0, 0, germ3Region,
					resourceManager.vbom);
		}
		germ31Sprite.setScaleCenter(0, 0);
		germ31Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ31Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ31Sprite.hasParent()) {
			germ31Sprite.detachSelf();
		}
		entity.attachChild(germ31Sprite);
		germ31Sprite.animate(400);

		moveRandom(germ31Sprite);

		// Germ32 sprite
		if (germ32Sprite == null) {
			germ32Sprite = new AnimatedSprite(0, 0, germ3Region,
					resourceManager.vbom);
		}
		germ32Sprite.setScaleCenter(0, 0);
		germ32Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ32Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ32Sprite.hasParent()) {
			germ32Sprite.detachSelf();
		}
		entity.attachChild(germ32Sprite);
		germ32Sprite.animate(400);

		moveRandom(germ32Sprite);
	}

	// Loading Germ4 Sprites
	private void loadGerm4() {

		// Germ41 sprite
		if (germ41Sprite == null) {
			germ41Sprite = new AnimatedSprite(0, 0, germ4Region,
					resourceManager.vbom);
		}
		germ41Sprite.setScaleCenter(0, 0);
		germ41Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ41Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ41Sprite.hasParent()) {
			germ41Sprite.detachSelf();
		}
		entity.attachChild(germ41Sprite);
		germ41Sprite.animate(400);

		moveRandom(germ41Sprite);

		// Germ42 sprite
		if (germ42Sprite == null) {
			germ42Sprite = new AnimatedSprite(0, 0, germ4Region,
					resourceManager.vbom);
		}
		germ42Sprite.setScaleCenter(0, 0);
		germ42Sprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germ42Sprite.setPosition(resourceManager.xScaleFactor * 390,
				resourceManager.yScaleFactor * 590);

		if (germ42Sprite.hasParent()) {
			germ42Sprite.detachSelf();
		}
		entity.attachChild(germ42Sprite);
		germ42Sprite.animate(400);

		moveRandom(germ42Sprite);
	}

	// Loading Dust Sucker
	private void loadDustSucker() {

		if (dustSuckerSprite == null) {
			dustSuckerSprite = new Sprite(0, 0, dustSuckerRegion,
					resourceManager.vbom) {
				// Handles every touch routed to the dust sucker. Down and move events drag it and
				// clear dust under its tip; any other action, such as up, releases it and checks
				// whether the dust stage is done.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {

						// The sound replays on every down and move event. The tool is then offset
						// from the finger: getWidth() / 1.2f is multiplied by the scale factor. So
						// at factor 1, a 120-wide, 200-high image sits 100 to the left of and 50
						// above the touch.
						dustSuckerSound.play();
						// set Position on Scene
						setPosition(pSceneTouchEvent.getX() - getWidth()
								/ 1.2f * resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - getHeight() / 4
										* resourceManager.yScaleFactor);
						dustSuckerTipSprite.setVisible(true);
						badgeDustSprite.setVisible(true);
						// The tip follows the tool on every event at design offset (35, -1) from
						// the tool's top-left, so collisions are tested where the tool is now.
						dustSuckerTipSprite
								.setPosition(dustSuckerSprite.getX() + 35
										* resourceManager.xScaleFactor,
										dustSuckerSprite.getY() - 1
												* resourceManager.yScaleFactor);
						// Because of the else-if, only the first dust sprite hit is shrunk per
						// event, by 0.01 each time. From scale 1.0, about 90 events bring it down
						// to the 0.1 release threshold.
						if (dustSuckerTipSprite
								.collidesWith(dustSprite1)) {
							scaleDown(dustSprite1);
						} else if (dustSuckerTipSprite
								.collidesWith(dustSprite2)) {
							scaleDown(dustSprite2);
						}
					} else {
						dustSuckerTipSprite.setVisible(false);
						badgeDustSprite.setVisible(false);
						// When both dust sprites are at 0.1 or less, the sucker drops to y 900 and
						// the germ killer rises to 700. Otherwise the sucker returns to 700 for
						// another drag.
						if (dustSprite1.getScaleX() <= 0.1f
								&& dustSprite1.getScaleY() <= 0.1f
								&& dustSprite2.getScaleX() <= 0.1f
								&& dustSprite2.getScaleY() <= 0.1f) {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									900 * resourceManager.yScaleFactor,
									easeFunction));
							germKillerSprite
									.registerEntityModifier(new MoveModifier(1,
											germKillerSprite.getX(),
											resourceManager.xScaleFactor * 200,
											germKillerSprite.getY(),
											resourceManager.yScaleFactor * 700,
											easeFunction));
						} else {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									resourceManager.yScaleFactor * 700,
									easeFunction));
						}
					}
					// Returning true marks every touch action on the tool as handled.
					return true;
				}
			};
		}
		dustSuckerSprite.setScaleCenter(0, 0);
		dustSuckerSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// The sucker starts parked at design (200, 900); the laser's release handler raises it to
		// 700 once the wounds are cleared.
		dustSuckerSprite.setPosition(200 * resourceManager.xScaleFactor,
				900 * resourceManager.yScaleFactor);

		if (dustSuckerSprite.hasParent()) {
			dustSuckerSprite.detachSelf();
		}
		entity.attachChild(dustSuckerSprite);
	}

	// Loading Germ Killer
	private void loadGermKiller() {

		if (germKillerSprite == null) {
			germKillerSprite = new Sprite(0, 0, germKillerRegion,
					resourceManager.vbom) {
				// Same drag logic as the dust sucker, with the tip at offset (25, -10). Down and
				// move events test the tip against visible germs; any other action releases the
				// tool.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {

						germKillerSound.play();
						// set Position on Scene
						setPosition(pSceneTouchEvent.getX() - getWidth()
								/ 1.2f * resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - getHeight() / 4
										* resourceManager.yScaleFactor);
						germKillerTipSprite.setVisible(true);
						badgeGermSprite.setVisible(true);

						germKillerTipSprite
								.setPosition(germKillerSprite.getX() + 25
										* resourceManager.xScaleFactor,
										germKillerSprite.getY() - 10
												* resourceManager.yScaleFactor);
						// Else-if chain: at most one germ is killed per touch event. Killed germs are
						// hidden but keep wandering, so only visible germs are tested.
						if (germ11Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ11Sprite)) {
							killGerm(germ11Sprite);
						} else if (germ12Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ12Sprite)) {
							killGerm(germ12Sprite);
						} else if (germ21Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ21Sprite)) {
							killGerm(germ21Sprite);
						} else if (germ22Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ22Sprite)) {
							killGerm(germ22Sprite);
						} else if (germ31Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ31Sprite)) {
							killGerm(germ31Sprite);
						} else if (germ32Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ32Sprite)) {
							killGerm(germ32Sprite);
						} else if (germ41Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ41Sprite)) {
							killGerm(germ41Sprite);
						} else if (germ42Sprite.isVisible() && germKillerTipSprite
								.collidesWith(germ42Sprite)) {
							killGerm(germ42Sprite);
						}
					} else {
						germKillerTipSprite.setVisible(false);
						badgeGermSprite.setVisible(false);
						// While any germ is still visible, the killer returns to 700. Once all
						// eight are hidden, it drops to 900 and the tube rises to 700.
						if (germ11Sprite.isVisible()
								|| germ12Sprite.isVisible()
								|| germ21Sprite.isVisible()
								|| germ22Sprite.isVisible()
								|| germ31Sprite.isVisible()
								|| germ32Sprite.isVisible()
								|| germ41Sprite.isVisible()
								|| germ42Sprite.isVisible()) {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									resourceManager.yScaleFactor * 700,
									easeFunction));
						} else {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									900 * resourceManager.yScaleFactor,
									easeFunction));
							tubeSprite
									.registerEntityModifier(new MoveModifier(1,
											tubeSprite.getX(),
											resourceManager.xScaleFactor * 200,
											tubeSprite.getY(),
											resourceManager.yScaleFactor * 700,
											easeFunction));
						}
					}
					return true;
				}
			};
		}
		germKillerSprite.setScaleCenter(0, 0);
		germKillerSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Parked at 900 until the dust sucker's release handler raises it.
		germKillerSprite.setPosition(200 * resourceManager.xScaleFactor,
				900 * resourceManager.yScaleFactor);

		if (germKillerSprite.hasParent()) {
			germKillerSprite.detachSelf();
		}
		entity.attachChild(germKillerSprite);
	}

	// Loading Laser
	private void loadLaser() {

		if (laserSprite == null) {
			laserSprite = new Sprite(0, 0, laserRegion,
					resourceManager.vbom) {
				// Same drag logic again. The beam is placed at offset (40, 1) from the laser and
				// shrinks at most one wound per event, testing wounds 1, 2 and 3 in that order.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {

						laserSound.play();
						// set Position on Scene
						setPosition(pSceneTouchEvent.getX() - getWidth()
								/ 1.2f * resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - getHeight() / 4
										* resourceManager.yScaleFactor);
						laserBeamSprite.setVisible(true);
						badgeWoundSprite.setVisible(true);

						laserBeamSprite
								.setPosition(laserSprite.getX() + 40
										* resourceManager.xScaleFactor,
										laserSprite.getY() + 1
												* resourceManager.yScaleFactor);
						if (laserBeamSprite
								.collidesWith(woundSprite1)) {
							scaleDown(woundSprite1);
						} else if (laserBeamSprite
								.collidesWith(woundSprite2)) {
							scaleDown(woundSprite2);
						} else if (laserBeamSprite
								.collidesWith(woundSprite3)) {
							scaleDown(woundSprite3);
						}
					} else {
						laserBeamSprite.setVisible(false);
						badgeWoundSprite.setVisible(false);
						// When all three wounds are at 0.1 or less on both axes, the laser drops
						// to 900 and the dust sucker rises to 700. Otherwise the laser returns to
						// 700.
						if (woundSprite1.getScaleX() <= 0.1f
								&& woundSprite1.getScaleY() <= 0.1f
								&& woundSprite2.getScaleX() <= 0.1f
								&& woundSprite2.getScaleY() <= 0.1f
								&& woundSprite3.getScaleX() <= 0.1f
								&& woundSprite3.getScaleY() <= 0.1f) {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									900 * resourceManager.yScaleFactor,
									easeFunction));
							dustSuckerSprite.registerEntityModifier(new MoveModifier(
									1,
									dustSuckerSprite.getX(),
									resourceManager.xScaleFactor * 200,
									dustSuckerSprite.getY(),
									resourceManager.yScaleFactor * 700,
									easeFunction));
						} else {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									resourceManager.yScaleFactor * 700,
									easeFunction));
						}
					}
					return true;
				}
			};
		}
		laserSprite.setScaleCenter(0, 0);
		laserSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// The laser is the only tool that starts at 700, so it is the first tool the player can
		// use.
		laserSprite.setPosition(200 * resourceManager.xScaleFactor,
				700 * resourceManager.yScaleFactor);

		if (laserSprite.hasParent()) {
			laserSprite.detachSelf();
		}
		entity.attachChild(laserSprite);
	}

	// Loading Laser beam
	private void loadLaserBeam() {

		// Laser beam
		if (laserBeamSprite == null) {
			laserBeamSprite = new AnimatedSprite(0, 0, laserBeamRegion,
					resourceManager.vbom);
		}
		laserBeamSprite.setScaleCenter(0, 0);
		laserBeamSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// This initial offset of (42, -30) from the laser is replaced on the first drag by the
		// (40, 1) offset that the laser's handler sets.
		laserBeamSprite.setPosition(
				laserSprite.getX() + 42 * resourceManager.xScaleFactor,
				laserSprite.getY() - 30 * resourceManager.yScaleFactor);

		if (laserBeamSprite.hasParent()) {
			laserBeamSprite.detachSelf();
		}
		entity.attachChild(laserBeamSprite);
		// Hidden until the laser is dragged; animate(40) advances a frame every 40 ms.
		laserBeamSprite.setVisible(false);
		laserBeamSprite.animate(40);
	}

	// Loading Dust Sucker Tip
	private void loadDustSuckerTip() {

		// Dust sucker tip
		if (dustSuckerTipSprite == null) {
			dustSuckerTipSprite = new AnimatedSprite(0, 0,
					dustSuckerTipRegion, resourceManager.vbom);
		}
		dustSuckerTipSprite.setScaleCenter(0, 0);
		dustSuckerTipSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Placed from the dust sucker's load position. The handler resets it to offset (35, -1) on
		// the first drag.
		dustSuckerTipSprite
				.setPosition(dustSuckerSprite.getX()
						+ 42 * resourceManager.xScaleFactor,
						dustSuckerSprite.getY() - 30
								* resourceManager.yScaleFactor);

		if (dustSuckerTipSprite.hasParent()) {
			dustSuckerTipSprite.detachSelf();
		}
		entity.attachChild(dustSuckerTipSprite);
		// Hidden until the dust sucker receives a down or move event.
		dustSuckerTipSprite.setVisible(false);
		dustSuckerTipSprite.animate(40);
	}

	// Loading Germ Killer Tip
	private void loadGermKillerTip() {

		// Germ killer tip
		if (germKillerTipSprite == null) {
			germKillerTipSprite = new AnimatedSprite(0, 0,
					germKillerTipRegion, resourceManager.vbom);
		}
		germKillerTipSprite.setScaleCenter(0, 0);
		germKillerTipSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		germKillerTipSprite
				.setPosition(
						germKillerSprite.getX()
								+ 42 * resourceManager.xScaleFactor,
						germKillerSprite.getY() - 30
								* resourceManager.yScaleFactor);

		if (germKillerTipSprite.hasParent()) {
			germKillerTipSprite.detachSelf();
		}
		entity.attachChild(germKillerTipSprite);
		germKillerTipSprite.setVisible(false);
		// animate(80) gives 80 ms per frame, twice the period used by the other tips.
		germKillerTipSprite.animate(80);
	}

	// Loading Tube Tip
	private void loadTubetip() {
		// Tube tip
		if (tubeTipSprite == null) {
			tubeTipSprite = new AnimatedSprite(0, 0, tubeTipRegion,
					resourceManager.vbom);
		}
		tubeTipSprite.setScaleCenter(0, 0);
		tubeTipSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		tubeTipSprite.setPosition(tubeSprite.getX() + 42
				* resourceManager.xScaleFactor, tubeSprite.getY() - 30
				* resourceManager.yScaleFactor);

		if (tubeTipSprite.hasParent()) {
			tubeTipSprite.detachSelf();
		}
		entity.attachChild(tubeTipSprite);

		// Hidden until the tube receives a down or move event.
		tubeTipSprite.setVisible(false);
		tubeTipSprite.animate(40);
	}

	// Loading Tube
	private void loadTube() {
		// Tube
		if (tubeSprite == null) {
			tubeSprite = new Sprite(0, 0, tubeRegion, resourceManager.vbom) {
				// Drag logic as for the other tools, but the vertical offset also uses height /
				// 1.2. At factor 1, a 120-high tube sits 100 above the finger instead of 30. This
				// tool plays no sound.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {

						// set Position on Scene
						setPosition(pSceneTouchEvent.getX() - getWidth()
								/ 1.2f * resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - getHeight() / 1.2f
										* resourceManager.yScaleFactor);

						tubeTipSprite.setVisible(true);
						badgeCutSprite.setVisible(true);
						// The tip follows the tube at design offset (20, -1).
						tubeTipSprite
								.setPosition(tubeSprite.getX() + 20
										* resourceManager.xScaleFactor,
										tubeSprite.getY() - 1
												* resourceManager.yScaleFactor);
						// Fades at most one cut per event, testing cuts 1, 2 and 3 in that order.
						// fadeOut acts only when the Delayer check passes.
						if (tubeTipSprite.collidesWith(cutSprite1)) {
							fadeOut(cutSprite1);
						} else if (tubeTipSprite.collidesWith(cutSprite2)) {
							fadeOut(cutSprite2);
						} else if (tubeTipSprite.collidesWith(cutSprite3)) {
							fadeOut(cutSprite3);
						}
					} else {
						tubeTipSprite.setVisible(false);
						badgeCutSprite.setVisible(false);
						// Once all three cut alphas are 0.1 or less, the tube drops to 900 and
						// detachModule ends the module. Otherwise the tube returns to 700.
						if (cutSprite1.getAlpha() <= 0.1f
								&& cutSprite2.getAlpha() <= 0.1f
								&& cutSprite3.getAlpha() <= 0.1f) {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									900 * resourceManager.yScaleFactor,
									easeFunction));
							// detachModule is called only from here, so the module ends only after
							// the tube stage, which is reached through the three earlier stages.
							detachModule();
						} else {
							registerEntityModifier(new MoveModifier(1, getX(),
									resourceManager.xScaleFactor * 200, getY(),
									700 * resourceManager.yScaleFactor,
									easeFunction));
						}
					}
					return true;
				}
			};
		}
		tubeSprite.setScaleCenter(0, 0);
		tubeSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Parked at 900 until the germ killer's release handler raises it.
		tubeSprite.setPosition(200 * resourceManager.xScaleFactor,
				900 * resourceManager.yScaleFactor);

		if (tubeSprite.hasParent()) {
			tubeSprite.detachSelf();
		}
		entity.attachChild(tubeSprite);
	}

	// Loading Germs Paste
	private void loadGermsPaste() {

		if (germsPasteSprite == null) {
			germsPasteSprite = new Sprite(0, 0, germsPasteRegion,
					resourceManager.vbom);
		}
		germsPasteSprite.setScaleCenter(0, 0);
		germsPasteSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Starts invisible at the origin; killGerm moves it onto each germ it hides.
		germsPasteSprite.setPosition(0, 0);

		if (germsPasteSprite.hasParent()) {
			germsPasteSprite.detachSelf();
		}
		entity.attachChild(germsPasteSprite);
		// Alpha is 0 from load, so the paste shows only while an AlphaModifier started by killGerm
		// is running.
		germsPasteSprite.setAlpha(0);
	}

	// Loading Wound Paste
	private void loadWoundPaste() {

		if (woundPasteSprite == null) {
			woundPasteSprite = new Sprite(0, 0, woundPasteRegion,
					resourceManager.vbom);
		}
		woundPasteSprite.setScaleCenter(0, 0);
		woundPasteSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// Starts invisible at the origin; fadeOut moves it onto each cut it clears.
		woundPasteSprite.setPosition(0, 0);

		if (woundPasteSprite.hasParent()) {
			woundPasteSprite.detachSelf();
		}
		entity.attachChild(woundPasteSprite);
		woundPasteSprite.setAlpha(0);
	}

	// Loading Badges
	private void loadBadges() {
		// Wound Badge
		if (badgeWoundSprite == null) {
			badgeWoundSprite = new Sprite(0, 0, badgeWoundRegion,
					resourceManager.vbom);
		}
		badgeWoundSprite.setScaleCenter(0, 0);
		badgeWoundSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		// All badges sit at the origin and start hidden. Each tool's handler toggles only its own
		// badge.
		badgeWoundSprite.setPosition(0, 0);

		if (badgeWoundSprite.hasParent()) {
			badgeWoundSprite.detachSelf();
		}
		entity.attachChild(badgeWoundSprite);
		badgeWoundSprite.setVisible(false);

		// Germ killer Badge
		if (badgeGermSprite == null) {
			badgeGermSprite = new Sprite(0, 0, badgeGermRegion,
					resourceManager.vbom);
		}
		badgeGermSprite.setScaleCenter(0, 0);
		badgeGermSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		badgeGermSprite.setPosition(0, 0);

		if (badgeGermSprite.hasParent()) {
			badgeGermSprite.detachSelf();
		}
		entity.attachChild(badgeGermSprite);
		badgeGermSprite.setVisible(false);

		// Dust Sucker Badge
		if (badgeDustSprite == null) {
			badgeDustSprite = new Sprite(0, 0, badgeDustRegion,
					resourceManager.vbom);
		}
		badgeDustSprite.setScaleCenter(0, 0);
		badgeDustSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		badgeDustSprite.setPosition(0, 0);

		if (badgeDustSprite.hasParent()) {
			badgeDustSprite.detachSelf();
		}
		entity.attachChild(badgeDustSprite);
		badgeDustSprite.setVisible(false);

		// Cut Badge
		if (badgeCutSprite == null) {
			badgeCutSprite = new Sprite(0, 0, badgeCutRegion,
					resourceManager.vbom);
		}
		badgeCutSprite.setScaleCenter(0, 0);
		badgeCutSprite.setScale(resourceManager.xScaleFactor,
				resourceManager.yScaleFactor);
		badgeCutSprite.setPosition(0, 0);

		if (badgeCutSprite.hasParent()) {
			badgeCutSprite.detachSelf();
		}
		entity.attachChild(badgeCutSprite);
		badgeCutSprite.setVisible(false);
	}

	/**
	 * Must run before any tool can react: the tools become touch areas only here, and baseScene,
	 * which detachModule notifies, is set only here. With binding on action down, later move and
	 * up events go to the tool that received the down even after the finger leaves its bounds.
	 * setChildScene(this, false, true, true) keeps the parent drawn but suspends its updates and
	 * touches.
	 */
	public void attachToScene(BaseScene baseScene) {
		this.baseScene = baseScene;
		// Detaching first lets the module be attached again without giving the entity two parents.
		if (entity.hasParent()) {
			entity.detachSelf();
		}
		attachChild(entity);
		setTouchAreaBindingOnActionDownEnabled(true);
		registerTouchArea(dustSuckerSprite);
		registerTouchArea(laserSprite);
		registerTouchArea(germKillerSprite);
		registerTouchArea(tubeSprite);
		baseScene.setChildScene(this, false, true, true);
	}

	/**
	 * Shrinks a sprite about its centre by 0.01 per axis per call, then clamps negatives to 0. For
	 * example, 0.005 becomes -0.005 and is clamped to 0. A sprite already at 0 still passes the >=
	 * 0 test, drops to -0.01 and is clamped back, so repeated calls leave it at 0.
	 */
	private void scaleDown(Sprite sprite) {
		if (sprite.getScaleX() >= 0) {
			sprite.setScaleCenter(resourceManager.xScaleFactor
					* sprite.getWidth() / 2f, resourceManager.yScaleFactor
					* sprite.getHeight() / 2f);
			sprite.setScale(sprite.getScaleX() - 0.01f, sprite.getScaleY()
					- 0.01f);
		}
		sprite.setScaleCenter(
				resourceManager.xScaleFactor * sprite.getWidth() / 2f,
				resourceManager.yScaleFactor * sprite.getHeight() / 2f);
		sprite.setScale(sprite.getScaleX() > 0 ? sprite.getScaleX() : 0,
				sprite.getScaleY() > 0 ? sprite.getScaleY() : 0);
	}

	/**
	 * Acts only when the Delayer's checkValidity returns true. The cut becomes fully transparent
	 * at once, which meets the tube's alpha test of 0.1 or less, and the wound paste jumps to the
	 * cut's x and y and fades from 1 to 0 over 2 seconds.
	 */
	private void fadeOut(Sprite sprite) {
		if (Delayer.getSharedInstance().checkValidity()) {
			sprite.setAlpha(0);
			woundPasteSprite.setPosition(sprite);
			woundPasteSprite.registerEntityModifier(new AlphaModifier(2, 1, 0));
		}
	}

	/**
	 * Gated the same way as fadeOut. The germ is only hidden, so its move chain continues, and the
	 * germs paste replays its 2-second fade at the germ's spot.
	 */
	private void killGerm(Sprite sprite) {
		if (Delayer.getSharedInstance().checkValidity()) {
			sprite.setVisible(false);
			germsPasteSprite.setPosition(sprite);
			germsPasteSprite.registerEntityModifier(new AlphaModifier(2, 1, 0));
		}

	}

	/**
	 * Picks a target in design x 50..390 and y 85..640, scaled to the screen, and a whole-second
	 * duration from 1 to 4. The germ then moves there from its current position without an ease
	 * function.
	 */
	private void moveRandom(final Sprite sprite) {

		germX2Position = randInt(50, 390);
		germY2Position = randInt(85, 640);
		germMoveDuration = randInt(1, 4);

		sprite.registerEntityModifier(new MoveModifier(germMoveDuration,
				sprite.getX(), resourceManager.xScaleFactor * germX2Position,
				sprite.getY(),
				resourceManager.yScaleFactor * germY2Position) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Finishing one move starts the next, so each germ keeps wandering with no stop
				// condition. The sprite parameter is final so this anonymous modifier can reach
				// it.
				moveRandom(sprite);
			}
		});
	}

	/**
	 * Returns a value from min to max inclusive: for (50, 390) that is nextInt(341) + 50. When max
	 * is less than min, the bound passed to nextInt is zero or negative and nextInt throws.
	 */
	private int randInt(int min, int max) {

		if (random == null) {
			random = new Random();
		}

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return random.nextInt((max - min) + 1) + min;
	}

	// Overridden Methods

	@Override
	public void setVisible(boolean pVisible) {
		// Only the container entity is toggled, not the scene itself. Every call, for true or
		// false, starts a new 2-second zoom of the background from scale 0 to 1 about its scaled
		// centre.
		entity.setVisible(pVisible);
		backgroundSprite.registerEntityModifier(new ScaleAtModifier(2, 0, 1,
				backgroundSprite.getWidth() * resourceManager.xScaleFactor / 2,
				backgroundSprite.getHeight() * resourceManager.yScaleFactor / 2));
	}

	public void restart() {

	}

	@Override
	public void dispose() {
		// Clears the static reference, unloads the atlases and releases the music and sounds. The
		// next getSharedInstance call builds a new module and runs load() again, reloading them.
		instance = null;
		animationAtlas.unload();
		textureAtlas.unload();
		backgroundMusic.release();
		laserSound.release();
		germKillerSound.release();
		dustSuckerSound.release();
	}

	// Detach Module
	private void detachModule() {
		// The shared music is unmuted (undoing playBGM) and this track stopped before dispose()
		// releases it. After dispose() clears the singleton, onModuleFinished tells the scene that
		// was passed to attachToScene that the module is done.
		SoundsManager.getSharedInstance().backgroundMusic.setVolume(1f);
		backgroundMusic.stop();
		back();
		dispose();
		baseScene.onModuleFinished();
	}

}
