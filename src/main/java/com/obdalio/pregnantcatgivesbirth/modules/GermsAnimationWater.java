/*
 * Runs a touch-driven mini-game in which the player drags four tools over a scene to clear wounds,
 * dust, cuts and a set of wandering animated germs. One shared instance loads its textures, sounds
 * and sprites into a single root entity when it is built. attachToScene then shows it as a modal
 * child scene and registers the four tools as touch areas. Each tool's touch handler moves the
 * tool with the finger, shows its animated tip and a badge, and shrinks, fades or hides whatever
 * the tip overlaps. Releasing a tool after its targets are cleared slides in the next tool, in the
 * order laser, dust sucker, germ killer, tube. The tube's finish stops the music, disposes the
 * instance and tells the parent scene the module is done.
 */
package com.obdalio.pregnantcatgivesbirth.modules;

import com.obdalio.pregnantcatgivesbirth.manager.AdManager;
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
 * Acts both as a scene and as a click listener. The click callback is empty, and all play goes
 * through the tool sprites' onAreaTouched overrides.
 */
public class GermsAnimationWater extends BaseScene implements ButtonSprite.OnClickListener {
	/**
	 * Parent scene passed to attachToScene; it hosts this scene as a child and receives
	 * onModuleFinished when detachModule runs.
	 */
	private BaseScene baseScene;
	/**
	 * The one instance handed out by getSharedInstance. dispose sets it to null, so the next
	 * request builds and loads everything again.
	 */
	private static GermsAnimationWater instance;

	// ====== Management ======
	private ResourceManager resourceManager;
	/**
	 * Root container for every sprite of the module. The attach order in load sets the drawing
	 * order, with later sprites drawn over earlier ones.
	 */
	private Entity entity;

	// ======= Resources =======
	// ======= Graphics =======
	private BuildableBitmapTextureAtlas textureAtlas;
	/**
	 * Plain 600 by 600 atlas for the tiled animation strips, each placed by hand at a pixel offset
	 * in loadGraphicResources; the buildable atlas above packs the single-frame images itself.
	 */
	private BitmapTextureAtlas animationAtlas;
	/**
	 * Single-frame regions, all packed into textureAtlas by the builder in loadGraphicResources.
	 */
	private ITextureRegion backgroundRegion;
	private ITextureRegion dustRegion;
	private ITextureRegion dustSuckerRegion;
	private ITextureRegion germKillerRegion;
	private ITextureRegion laserRegion;
	private ITextureRegion trayRegion;
	private ITextureRegion tubeRegion;
	private ITextureRegion woundRegion;
	private ITextureRegion cutRegion;
	private ITextureRegion germsPasteRegion;
	private ITextureRegion woundPasteRegion;
	private ITextureRegion badgeWoundRegion;
	private ITextureRegion badgeGermRegion;
	private ITextureRegion badgeDustRegion;
	private ITextureRegion badgeCutRegion;
	/**
	 * Tiled regions hold animation frames in one row; the sprites built from them cycle through
	 * those frames with animate.
	 */
	private ITiledTextureRegion laserBeamRegion;
	private ITiledTextureRegion dustSuckerTipRegion;
	private ITiledTextureRegion germKillerTipRegion;
	private ITiledTextureRegion tubeTipRegion;
	private ITiledTextureRegion germ1Region;
	private ITiledTextureRegion germ2Region;
	private ITiledTextureRegion germ3Region;
	private ITiledTextureRegion germ4Region;

	// ======= Sounds =======
	private Sound dustSuckerSound;
	/**
	 * Tool sounds are played again on every down or move event of their tool, so dragging replays
	 * them over and over.
	 */
	private Sound germKillerSound;
	private Sound laserSound;
	/**
	 * Module music, set to loop. playBGM starts it and mutes the app-wide music, and detachModule
	 * stops it and restores that volume.
	 */
	private Music backgroundMusic;

	// ====== Sprites ======
	private Sprite backgroundSprite;
	/**
	 * Three sprites share cutRegion. The tube fades them, and the module ends once all three have
	 * alpha at or below 0.1.
	 */
	private Sprite cutSprite1;
	private Sprite cutSprite2;
	private Sprite cutSprite3;
	/**
	 * Two sprites share dustRegion and are shrunk by the dust sucker. Both must reach scale 0.1 or
	 * less on each axis before the germ killer is brought in.
	 */
	private Sprite dustSprite1;
	private Sprite dustSprite2;
	/**
	 * Draggable tools, each an anonymous Sprite subclass with its own onAreaTouched handler.
	 */
	private Sprite dustSuckerSprite;
	private Sprite germKillerSprite;
	private Sprite laserSprite;
	private Sprite traySprite;
	private Sprite tubeSprite;
	/**
	 * Three sprites share woundRegion and are shrunk by the laser. All three must reach scale 0.1
	 * or less on both axes before the dust sucker is brought in.
	 */
	private Sprite woundSprite1;
	private Sprite woundSprite2;
	private Sprite woundSprite3;
	/**
	 * Splash sprites kept at alpha 0. fadeOut and killGerm move one onto the treated target and
	 * fade it from alpha 1 to 0 over two seconds.
	 */
	private Sprite woundPasteSprite;
	private Sprite germsPasteSprite;
	/**
	 * Badges sit at the top-left corner, each visible only while its tool is touched: wound with
	 * the laser, germ with the germ killer, dust with the dust sucker, cut with the tube.
	 */
	private Sprite badgeWoundSprite;
	private Sprite badgeGermSprite;
	private Sprite badgeDustSprite;
	private Sprite badgeCutSprite;
	/**
	 * Animated tips that follow their tool while it is touched. Collisions are tested against the
	 * tip, not the tool body.
	 */
	private AnimatedSprite laserBeamSprite;
	private AnimatedSprite dustSuckerTipSprite;
	private AnimatedSprite germKillerTipSprite;
	private AnimatedSprite tubeTipSprite;
	/**
	 * Two sprites per germ type; each pair starts at one point and drifts apart through
	 * independent random moves. The germ killer hides them, and all eight must be hidden before
	 * the tube is brought in.
	 */
	private AnimatedSprite germ11Sprite;
	private AnimatedSprite germ12Sprite;
	private AnimatedSprite germ21Sprite;
	private AnimatedSprite germ22Sprite;
	private AnimatedSprite germ31Sprite;
	private AnimatedSprite germ32Sprite;
	private AnimatedSprite germ41Sprite;
	private AnimatedSprite germ42Sprite;

	// ======= Utils =======
	private IEaseFunction easeFunction;
	/**
	 * Created lazily on the first randInt call.
	 */
	private Random random;
	/**
	 * Scratch values for the latest moveRandom call. They are read into the new MoveModifier at
	 * once, so later calls that overwrite them do not change moves already under way.
	 */
	private int germX2Position;
	private int germY2Position;
	private int germMoveDuration;

	/**
	 * Private, so getSharedInstance is the only way to get an instance. The ease function and root
	 * entity must exist before load runs, because load attaches sprites to the entity and the tool
	 * handlers use the ease.
	 */
	private GermsAnimationWater() {
		this.easeFunction = EaseCubicInOut.getInstance();
		this.resourceManager = ResourceManager.getSharedInstance();
		this.entity = new Entity();
		this.load();
	}

	/**
	 * Creates and fully loads the instance on the first call, or on the first call after dispose;
	 * otherwise returns the existing one.
	 */
	public static GermsAnimationWater getSharedInstance() {
		if (instance == null) {
			instance = new GermsAnimationWater();
		}

		return instance;
	}

	/**
	 * Order matters here. Sounds and textures must load before any sprite uses a region, and each
	 * tool must be placed before its tip, whose start spot is copied from the tool's position.
	 * Attach order also decides layering, so tools, tips and badges are drawn over the targets and
	 * the tray.
	 */
	private void load() {
		this.loadSoundResources();
		this.loadGraphicResources();
		this.loadBackground();
		AdManager.getSharedInstance().destroyAirPushBanner();
		// Cuts and wound paste are attached before the wounds, so each wound is drawn over the cut
		// beneath it and over the paste splash.
		this.loadCuts();
		this.loadWoundPaste();
		this.loadWounds();
		this.loadDust();
		// Each loadGermN starts its pair animating and wandering at once, before attachToScene is
		// called.
		this.loadGerm1();
		this.loadGerm2();
		this.loadGerm3();
		this.loadGerm4();
		this.loadGermsPaste();
		// The tray is attached after all targets and germs, so it covers any of them that wander
		// below its top edge.
		this.loadTray();
		this.loadDustSucker();
		this.loadDustSuckerTip();
		this.loadGermKiller();
		this.loadGermKillerTip();
		this.loadLaser();
		this.loadLaserBeam();
		this.loadTube();
		this.loadTubetip();
		this.loadBadges();

	}

	/**
	 * Fills two atlases. Regions can be used only once their atlas is loaded, and every
	 * sprite-building method in load depends on this running first.
	 */
	private void loadGraphicResources() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");

		// An existing atlas is kept. A new instance after dispose starts with null atlases and
		// creates them again.
		if (this.textureAtlas == null) {
			this.textureAtlas = new BuildableBitmapTextureAtlas(
					this.resourceManager.activity.getTextureManager(), 2048,
					2048);
		}

		// Regions created here have no place in the texture yet; build below packs them into the
		// 2048 by 2048 page.
		this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "water_background.png");

		this.dustRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "dust.png");

		this.dustSuckerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "dust_sucker.png");

		this.germKillerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "germ_killer.png");

		this.laserRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "laser.png");

		this.trayRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "tray.png");

		this.tubeRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "tube.png");

		this.woundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "wound.png");

		this.cutRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "cut.png");

		this.germsPasteRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "germs_paste.png");

		this.woundPasteRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "wound_paste.png");

		this.badgeWoundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "badge_wound.png");

		this.badgeGermRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "badge_germ.png");

		this.badgeDustRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "badge_dust.png");

		this.badgeCutRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.textureAtlas,
						this.resourceManager.activity, "badge_cut.png");

		// BlackPawn packing with zero border spacing, zero source spacing and zero padding, so
		// images sit edge to edge. If packing fails, for example when the images do not fit in
		// 2048 by 2048, the exception is logged, load is skipped and the regions have no loaded
		// texture.
		try {
			this.textureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
			this.textureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// The same base path is set again before each tiled asset. createTiledFromAsset resolves
		// the file names against it.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");

		if (this.animationAtlas == null) {

			this.animationAtlas = new BitmapTextureAtlas(
					this.resourceManager.activity.getTextureManager(), 600, 600);
		}

		// Two frames side by side in one row, placed at pixel (0, 0) of the animation atlas; each
		// frame is half the image's width. Each strip covers its offset plus its image size and
		// must fit within 600 by 600.
		this.germ1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"germ_1.png", 0, 0, 2, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		// Three frames in one row, placed at pixel (64, 64).
		this.germ2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"germ_2.png", 64, 64, 3, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		// Two frames, placed at pixel (128, 0).
		this.germ3Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"germ_3.png", 128, 0, 2, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		// Three frames, placed at pixel (128, 128).
		this.germ4Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"germ_4.png", 128, 128, 3, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		// Laser beam strip at (200, 200). The tip strips below follow along the diagonal at (300,
		// 300), (400, 400) and (500, 500).
		this.laserBeamRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"laser_beam.png", 200, 200, 2, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		this.dustSuckerTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"dust_sucker_tip.png", 300, 300, 2, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		this.germKillerTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"germ_killer_tip.png", 400, 400, 2, 1);
		this.animationAtlas.load();

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/germs/");
		this.tubeTipRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.animationAtlas,
						this.resourceManager.activity.getAssets(),
						"tube_tip.png", 500, 500, 2, 1);
		this.animationAtlas.load();

	}

	/**
	 * Music and sounds come from mfx/germs/. An asset that fails to load is logged and its field
	 * keeps its earlier value, null on a fresh instance. playBGM runs at the end, so the module's
	 * music starts as soon as the instance is built.
	 */
	private void loadSoundResources() {
		MusicFactory
				.setAssetBasePath("mfx/germs/");
		try {
			this.backgroundMusic = MusicFactory.createMusicFromAsset(
					this.resourceManager.activity.getMusicManager(),
					this.activity, "germ_bgm.mp3");
			// Looping, so the track repeats until detachModule stops it.
			this.backgroundMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory
				.setAssetBasePath("mfx/germs/");
		try {
			this.laserSound = SoundFactory.createSoundFromAsset(
					this.activity.getSoundManager(), this.activity,
					"laser_sound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory
				.setAssetBasePath("mfx/germs/");
		try {
			this.dustSuckerSound = SoundFactory.createSoundFromAsset(
					this.activity.getSoundManager(), this.activity,
					"dust_sucker_sound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory
				.setAssetBasePath("mfx/germs/");
		try {
			this.germKillerSound = SoundFactory.createSoundFromAsset(
					this.activity.getSoundManager(), this.activity,
					"germ_killer_sound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}

		this.playBGM();
	}

	/**
	 * Silences the app-wide music held by SoundsManager instead of stopping it, so detachModule
	 * can bring it back by setting volume 1.
	 */
	private void playBGM() {
		SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
		this.backgroundMusic.play();
	}

	/**
	 * Every load method follows one pattern: create the sprite only if it is missing, reset its
	 * scale and position, detach it from any old parent, then attach it to the root entity. The
	 * detach step means attachChild never gets a sprite that already has a parent.
	 */
	private void loadBackground() {
		if (this.backgroundSprite == null) {
			this.backgroundSprite = new Sprite(0, 0, this.backgroundRegion,
					this.resourceManager.vbom);
		}
		// Scale center (0, 0) keeps the top-left corner at the set position while the design-size
		// image is stretched by the screen factors.
		this.backgroundSprite.setScaleCenter(0, 0);
		this.backgroundSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		if (this.backgroundSprite.hasParent()) {
			this.backgroundSprite.detachSelf();
		}
		this.entity.attachChild(this.backgroundSprite);
	}

	private void loadTray() {
		if (this.traySprite == null) {
			this.traySprite = new Sprite(0, 0, this.trayRegion,
					this.resourceManager.vbom);
		}
		this.traySprite.setScaleCenter(0, 0);
		this.traySprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		// Design coordinates are multiplied by the screen factors. With yScaleFactor 1.5, the
		// tray's top sits at 730 * 1.5 = 1095 pixels.
		this.traySprite.setPosition(0, 730 * this.resourceManager.yScaleFactor);
		if (this.traySprite.hasParent()) {
			this.traySprite.detachSelf();
		}
		this.entity.attachChild(this.traySprite);
	}

	/**
	 * Wounds get their scale center at half their width and half their height, each multiplied by
	 * the screen factor. This is the same point scaleDown sets, while most other sprites here
	 * scale from (0, 0).
	 */
	private void loadWounds() {
		if (this.woundSprite1 == null) {
			this.woundSprite1 = new Sprite(0, 0, this.woundRegion,
					this.resourceManager.vbom);
		}
		this.woundSprite1.setScaleCenter(this.resourceManager.xScaleFactor *
				this.woundSprite1.getWidth() / 2,
				this.resourceManager.yScaleFactor *
				this.woundSprite1.getHeight() / 2);
		this.woundSprite1.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		// The three wounds sit at design spots (300, 200), (200, 400) and (100, 350).
		this.woundSprite1.setPosition(300 *
				this.resourceManager.xScaleFactor, 200 * this.resourceManager.yScaleFactor);
		if (this.woundSprite1.hasParent()) {
			this.woundSprite1.detachSelf();
		}
		this.entity.attachChild(this.woundSprite1);

		if (this.woundSprite2 == null) {
			this.woundSprite2 = new Sprite(0, 0, this.woundRegion, this.resourceManager.vbom);
		}
		this.woundSprite2.setScaleCenter(this.resourceManager.xScaleFactor * this.woundSprite2.getWidth() / 2,
				this.resourceManager.yScaleFactor * this.woundSprite2.getHeight() / 2);
		this.woundSprite2.setScale(this.resourceManager.xScaleFactor, this.resourceManager.yScaleFactor);
		this.woundSprite2.setPosition(200 * this.resourceManager.xScaleFactor, 400 * this.resourceManager.yScaleFactor);
		if (this.woundSprite2.hasParent()) {
			this.woundSprite2.detachSelf();
		}
		this.entity.attachChild(this.woundSprite2);

		if (this.woundSprite3 == null) {
			this.woundSprite3 = new Sprite(0, 0, this.woundRegion, this.resourceManager.vbom);
		}
		this.woundSprite3.setScaleCenter(this.resourceManager.xScaleFactor * this.woundSprite3.getWidth() / 2,
				this.resourceManager.yScaleFactor * this.woundSprite3.getHeight() / 2);
		this.woundSprite3.setScale(this.resourceManager.xScaleFactor, this.resourceManager.yScaleFactor);
		this.woundSprite3.setPosition(100 * this.resourceManager.xScaleFactor, 350 * this.resourceManager.yScaleFactor);
		if (this.woundSprite3.hasParent()) {
			this.woundSprite3.detachSelf();
		}
		this.entity.attachChild(this.woundSprite3);
	}
	/**
	 * Cuts sit at design spots (350, 240), (250, 440) and (150, 390). Each is 50 right of and 40
	 * below one of the wounds, which are drawn over them.
	 */
	private void loadCuts() {
		if (this.cutSprite1 == null) {
			this.cutSprite1 = new Sprite(0, 0, this.cutRegion,
					this.resourceManager.vbom);
		}
		this.cutSprite1.setScaleCenter(0, 0);
		this.cutSprite1.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.cutSprite1.setPosition(350 * this.resourceManager.xScaleFactor,
				240 * this.resourceManager.yScaleFactor);
		if (this.cutSprite1.hasParent()) {
			this.cutSprite1.detachSelf();
		}
		this.entity.attachChild(this.cutSprite1);

		if (this.cutSprite2 == null) {
			this.cutSprite2 = new Sprite(0, 0, this.cutRegion,
					this.resourceManager.vbom);
		}
		this.cutSprite2.setScaleCenter(0, 0);
		this.cutSprite2.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.cutSprite2.setPosition(250 * this.resourceManager.xScaleFactor,
				440 * this.resourceManager.yScaleFactor);
		if (this.cutSprite2.hasParent()) {
			this.cutSprite2.detachSelf();
		}
		this.entity.attachChild(this.cutSprite2);

		if (this.cutSprite3 == null) {
			this.cutSprite3 = new Sprite(0, 0, this.cutRegion,
					this.resourceManager.vbom);
		}
		this.cutSprite3.setScaleCenter(0, 0);
		this.cutSprite3.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.cutSprite3.setPosition(150 * this.resourceManager.xScaleFactor,
				390 * this.resourceManager.yScaleFactor);
		if (this.cutSprite3.hasParent()) {
			this.cutSprite3.detachSelf();
		}
		this.entity.attachChild(this.cutSprite3);
	}

	/**
	 * Dust sits at design spots (100, 200) and (200, 300). Its scale center starts at (0, 0), and
	 * scaleDown moves it before the first shrink step.
	 */
	private void loadDust() {
		if (this.dustSprite1 == null) {
			this.dustSprite1 = new Sprite(0, 0, this.dustRegion,
					this.resourceManager.vbom);
		}
		this.dustSprite1.setScaleCenter(0, 0);
		this.dustSprite1.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.dustSprite1.setPosition(100 * this.resourceManager.xScaleFactor,
				200 * this.resourceManager.yScaleFactor);
		if (this.dustSprite1.hasParent()) {
			this.dustSprite1.detachSelf();
		}
		this.entity.attachChild(this.dustSprite1);

		if (this.dustSprite2 == null) {
			this.dustSprite2 = new Sprite(0, 0, this.dustRegion,
					this.resourceManager.vbom);
		}
		this.dustSprite2.setScaleCenter(0, 0);
		this.dustSprite2.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.dustSprite2.setPosition(200 * this.resourceManager.xScaleFactor,
				300 * this.resourceManager.yScaleFactor);
		if (this.dustSprite2.hasParent()) {
			this.dustSprite2.detachSelf();
		}
		this.entity.attachChild(this.dustSprite2);
	}

	/**
	 * Both germ 1 sprites start at design (100, 230), switch frames every 400 ms and start
	 * wandering immediately.
	 */
	private void loadGerm1() {
		if (this.germ11Sprite == null) {
			this.germ11Sprite = new AnimatedSprite(0, 0, this.germ1Region,
					this.resourceManager.vbom);
		}
		this.germ11Sprite.setScaleCenter(0, 0);
		this.germ11Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ11Sprite.setPosition(100 * this.resourceManager.xScaleFactor,
				230 * this.resourceManager.yScaleFactor);
		if (this.germ11Sprite.hasParent()) {
			this.germ11Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ11Sprite);
		this.germ11Sprite.animate(400);
		this.moveRandom(this.germ11Sprite);

		if (this.germ12Sprite == null) {
			this.germ12Sprite = new AnimatedSprite(0, 0, this.germ1Region,
					this.resourceManager.vbom);
		}
		this.germ12Sprite.setScaleCenter(0, 0);
		this.germ12Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ12Sprite.setPosition(100 * this.resourceManager.xScaleFactor,
				230 * this.resourceManager.yScaleFactor);
		if (this.germ12Sprite.hasParent()) {
			this.germ12Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ12Sprite);
		this.germ12Sprite.animate(400);
		this.moveRandom(this.germ12Sprite);
	}

	/**
	 * Germ types 2 to 4 all start at design (390, 590), and random moves spread them out from
	 * there.
	 */
	private void loadGerm2() {
		if (this.germ21Sprite == null) {
			this.germ21Sprite = new AnimatedSprite(0, 0, this.germ2Region,
					this.resourceManager.vbom);
		}
		this.germ21Sprite.setScaleCenter(0, 0);
		this.germ21Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ21Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ21Sprite.hasParent()) {
			this.germ21Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ21Sprite);
		this.germ21Sprite.animate(400);
		this.moveRandom(this.germ21Sprite);

		if (this.germ22Sprite == null) {
			this.germ22Sprite = new AnimatedSprite(0, 0, this.germ2Region,
					this.resourceManager.vbom);
		}
		this.germ22Sprite.setScaleCenter(0, 0);
		this.germ22Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ22Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ22Sprite.hasParent()) {
			this.germ22Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ22Sprite);
		this.germ22Sprite.animate(400);
		this.moveRandom(this.germ22Sprite);
	}

	private void loadGerm3() {
		if (this.germ31Sprite == null) {
			this.germ31Sprite = new AnimatedSprite(0, 0, this.germ3Region,
					this.resourceManager.vbom);
		}
		this.germ31Sprite.setScaleCenter(0, 0);
		this.germ31Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ31Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ31Sprite.hasParent()) {
			this.germ31Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ31Sprite);
		this.germ31Sprite.animate(400);
		this.moveRandom(this.germ31Sprite);

		if (this.germ32Sprite == null) {
			this.germ32Sprite = new AnimatedSprite(0, 0, this.germ3Region,
					this.resourceManager.vbom);
		}
		this.germ32Sprite.setScaleCenter(0, 0);
		this.germ32Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ32Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ32Sprite.hasParent()) {
			this.germ32Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ32Sprite);
		this.germ32Sprite.animate(400);
		this.moveRandom(this.germ32Sprite);
	}

	private void loadGerm4() {

		if (this.germ41Sprite == null) {
			this.germ41Sprite = new AnimatedSprite(0, 0, this.germ4Region,
					this.resourceManager.vbom);
		}
		this.germ41Sprite.setScaleCenter(0, 0);
		this.germ41Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ41Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ41Sprite.hasParent()) {
			this.germ41Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ41Sprite);
		this.germ41Sprite.animate(400);
		this.moveRandom(this.germ41Sprite);

		if (this.germ42Sprite == null) {
			this.germ42Sprite = new AnimatedSprite(0, 0, this.germ4Region,
					this.resourceManager.vbom);
		}
		this.germ42Sprite.setScaleCenter(0, 0);
		this.germ42Sprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germ42Sprite.setPosition(390 * this.resourceManager.xScaleFactor,
				590 * this.resourceManager.yScaleFactor);
		if (this.germ42Sprite.hasParent()) {
			this.germ42Sprite.detachSelf();
		}
		this.entity.attachChild(this.germ42Sprite);
		this.germ42Sprite.animate(400);
		this.moveRandom(this.germ42Sprite);
	}

	/**
	 * The touch handler is installed only when the sprite is first created. Later calls only reset
	 * its scale and its start spot at design (200, 900).
	 */
	private void loadDustSucker() {
		if (this.dustSuckerSprite == null) {
			this.dustSuckerSprite = new Sprite(0, 0,
					this.dustSuckerRegion, this.resourceManager.vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Down and move events both drag the tool, and the tool is placed left of and
					// above the finger. With width 120, height 200 and both factors 1.5, the
					// tool's top-left lands 120 / 1.2 * 1.5 = 150 px left of and 200 / 4 * 1.5 =
					// 75 px above the finger.
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {
						GermsAnimationWater.this.dustSuckerSound.play();
						this.setPosition(
								pSceneTouchEvent.getX() - this.getWidth()
										/ 1.2f
										* GermsAnimationWater.this.resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - this.getHeight() / 4
										* GermsAnimationWater.this.resourceManager.yScaleFactor);
						GermsAnimationWater.this.dustSuckerTipSprite
								.setVisible(true);
						GermsAnimationWater.this.badgeDustSprite
								.setVisible(true);

						// The tip is placed again after the tool moves: 35 design units right of
						// and 1 above the tool's top-left.
						GermsAnimationWater.this.dustSuckerTipSprite
								.setPosition(
										GermsAnimationWater.this.dustSuckerSprite
												.getX()
												+ 35
												* GermsAnimationWater.this.resourceManager.xScaleFactor,
										GermsAnimationWater.this.dustSuckerSprite
												.getY()
												- 1
												* GermsAnimationWater.this.resourceManager.yScaleFactor);

						// Else-if chain, so each event shrinks at most one dust patch, the first
						// in order that the tip overlaps, by 0.01 on each axis.
						if (GermsAnimationWater.this.dustSuckerTipSprite
								.collidesWith(GermsAnimationWater.this.dustSprite1)) {
							GermsAnimationWater.this
									.scaleDown(GermsAnimationWater.this.dustSprite1);
						} else if (GermsAnimationWater.this.dustSuckerTipSprite
								.collidesWith(GermsAnimationWater.this.dustSprite2)) {
							GermsAnimationWater.this
									.scaleDown(GermsAnimationWater.this.dustSprite2);
						}
					} else {
						// Any other action, such as lifting the finger, hides the tip and badge,
						// then moves the tool according to progress.
						GermsAnimationWater.this.dustSuckerTipSprite
								.setVisible(false);
						GermsAnimationWater.this.badgeDustSprite
								.setVisible(false);

						// All dust removed: put the tool away and bring in the next one
						if (GermsAnimationWater.this.dustSprite1.getScaleX() <= 0.1f
								&& GermsAnimationWater.this.dustSprite1
										.getScaleY() <= 0.1f
								&& GermsAnimationWater.this.dustSprite2
										.getScaleX() <= 0.1f
								&& GermsAnimationWater.this.dustSprite2
										.getScaleY() <= 0.1f) {
							// Done: over one second with the cubic ease, the dust sucker slides to
							// design (200, 900) and the germ killer slides up to (200, 700).
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									900 * GermsAnimationWater.this.resourceManager.yScaleFactor,
									GermsAnimationWater.this.easeFunction));
							GermsAnimationWater.this.germKillerSprite
									.registerEntityModifier(new MoveModifier(
											1,
											GermsAnimationWater.this.germKillerSprite
													.getX(),
											GermsAnimationWater.this.resourceManager.xScaleFactor
													* 200,
											GermsAnimationWater.this.germKillerSprite
													.getY(),
											GermsAnimationWater.this.resourceManager.yScaleFactor
													* 700,
											GermsAnimationWater.this.easeFunction));
						} else {
							// Not done: the tool glides back to its resting spot at design (200,
							// 700), so every release returns it there.
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									GermsAnimationWater.this.resourceManager.yScaleFactor
											* 700,
									GermsAnimationWater.this.easeFunction));
						}
					}
					// Returning true consumes every event on the tool, including events that
					// change nothing.
					return true;
				}
			};
		}

		// Starts at design (200, 900) and stays there until the laser's completion slides it up to
		// 700.
		this.dustSuckerSprite.setScaleCenter(0, 0);
		this.dustSuckerSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.dustSuckerSprite.setPosition(
				200
						* this.resourceManager.xScaleFactor,
				900
						* this.resourceManager.yScaleFactor);
		if (this.dustSuckerSprite.hasParent()) {
			this.dustSuckerSprite.detachSelf();
		}
		this.entity.attachChild(this.dustSuckerSprite);
	}

	/**
	 * Same drag-and-release logic as the dust sucker, except that it hides germs with killGerm and
	 * hands over to the tube.
	 */
	private void loadGermKiller() {
		if (this.germKillerSprite == null) {
			this.germKillerSprite = new Sprite(0, 0,
					this.germKillerRegion, this.resourceManager.vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {
						GermsAnimationWater.this.germKillerSound.play();
						this.setPosition(
								pSceneTouchEvent.getX() - this.getWidth()
										/ 1.2f
										* GermsAnimationWater.this.resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - this.getHeight() / 4
										* GermsAnimationWater.this.resourceManager.yScaleFactor);
						GermsAnimationWater.this.germKillerTipSprite
								.setVisible(true);
						GermsAnimationWater.this.badgeGermSprite
								.setVisible(true);

						// The tip sits 25 design units right of and 10 above the tool's top-left.
						GermsAnimationWater.this.germKillerTipSprite
								.setPosition(
										GermsAnimationWater.this.germKillerSprite
												.getX()
												+ 25
												* GermsAnimationWater.this.resourceManager.xScaleFactor,
										GermsAnimationWater.this.germKillerSprite
												.getY()
												- 10
												* GermsAnimationWater.this.resourceManager.yScaleFactor);

						// Only the first colliding visible germ in list order is killed, so one germ
						// at most per event. Killed germs are hidden but keep wandering.
						if (GermsAnimationWater.this.germ11Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ11Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ11Sprite);
						} else if (GermsAnimationWater.this.germ12Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ12Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ12Sprite);
						} else if (GermsAnimationWater.this.germ21Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ21Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ21Sprite);
						} else if (GermsAnimationWater.this.germ22Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ22Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ22Sprite);
						} else if (GermsAnimationWater.this.germ31Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ31Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ31Sprite);
						} else if (GermsAnimationWater.this.germ32Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ32Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ32Sprite);
						} else if (GermsAnimationWater.this.germ41Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ41Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ41Sprite);
						} else if (GermsAnimationWater.this.germ42Sprite.isVisible() && GermsAnimationWater.this.germKillerTipSprite
								.collidesWith(GermsAnimationWater.this.germ42Sprite)) {
							GermsAnimationWater.this
									.killGerm(GermsAnimationWater.this.germ42Sprite);
						}
					} else {
						// Release hides the tip and badge. The completion test counts a germ as
						// gone only when it is invisible.
						GermsAnimationWater.this.germKillerTipSprite
								.setVisible(false);
						GermsAnimationWater.this.badgeGermSprite
								.setVisible(false);

						// All germs killed: put the tool away and bring in the next one
						if (!GermsAnimationWater.this.germ11Sprite.isVisible()
								&& !GermsAnimationWater.this.germ12Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ21Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ22Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ31Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ32Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ41Sprite
										.isVisible()
								&& !GermsAnimationWater.this.germ42Sprite
										.isVisible()) {
							// Done: the germ killer slides to design (200, 900) and the tube
							// slides up to (200, 700).
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									900 * GermsAnimationWater.this.resourceManager.yScaleFactor,
									GermsAnimationWater.this.easeFunction));
							GermsAnimationWater.this.tubeSprite
									.registerEntityModifier(new MoveModifier(
											1,
											GermsAnimationWater.this.tubeSprite
													.getX(),
											GermsAnimationWater.this.resourceManager.xScaleFactor
													* 200,
											GermsAnimationWater.this.tubeSprite
													.getY(),
											GermsAnimationWater.this.resourceManager.yScaleFactor
													* 700,
											GermsAnimationWater.this.easeFunction));
						} else {
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									GermsAnimationWater.this.resourceManager.yScaleFactor
											* 700,
									GermsAnimationWater.this.easeFunction));
						}
					}
					return true;
				}
			};
		}

		// Starts at design (200, 900) and stays there until the dust sucker's completion brings it
		// up.
		this.germKillerSprite.setScaleCenter(0, 0);
		this.germKillerSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germKillerSprite.setPosition(
				200
						* this.resourceManager.xScaleFactor,
				900
						* this.resourceManager.yScaleFactor);
		if (this.germKillerSprite.hasParent()) {
			this.germKillerSprite.detachSelf();
		}
		this.entity.attachChild(this.germKillerSprite);
	}

	/**
	 * The laser is the first tool. Unlike the others, it starts at design (200, 700), already at
	 * its resting spot.
	 */
	private void loadLaser() {
		if (this.laserSprite == null) {
			this.laserSprite = new Sprite(0, 0, this.laserRegion,
					this.resourceManager.vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {
						GermsAnimationWater.this.laserSound.play();
						this.setPosition(
								pSceneTouchEvent.getX() - this.getWidth()
										/ 1.2f
										* GermsAnimationWater.this.resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - this.getHeight() / 4
										* GermsAnimationWater.this.resourceManager.yScaleFactor);
						GermsAnimationWater.this.laserBeamSprite
								.setVisible(true);
						GermsAnimationWater.this.badgeWoundSprite
								.setVisible(true);

						// The beam sits 40 design units right of and 1 below the laser's top-left.
						GermsAnimationWater.this.laserBeamSprite
								.setPosition(
										GermsAnimationWater.this.laserSprite
												.getX()
												+ 40
												* GermsAnimationWater.this.resourceManager.xScaleFactor,
										GermsAnimationWater.this.laserSprite
												.getY()
												+ 1
												* GermsAnimationWater.this.resourceManager.yScaleFactor);

						// Each event shrinks one wound. A wound starts at the screen factor's
						// scale, so it needs about (factor - 0.1) / 0.01 events of overlap to
						// count as healed; with factor 1.5 that is about 140 events.
						if (GermsAnimationWater.this.laserBeamSprite
								.collidesWith(GermsAnimationWater.this.woundSprite1)) {
							GermsAnimationWater.this
									.scaleDown(GermsAnimationWater.this.woundSprite1);
						} else if (GermsAnimationWater.this.laserBeamSprite
								.collidesWith(GermsAnimationWater.this.woundSprite2)) {
							GermsAnimationWater.this
									.scaleDown(GermsAnimationWater.this.woundSprite2);
						} else if (GermsAnimationWater.this.laserBeamSprite
								.collidesWith(GermsAnimationWater.this.woundSprite3)) {
							GermsAnimationWater.this
									.scaleDown(GermsAnimationWater.this.woundSprite3);
						}
					} else {
						GermsAnimationWater.this.laserBeamSprite
								.setVisible(false);
						GermsAnimationWater.this.badgeWoundSprite
								.setVisible(false);

						// All wounds healed: put the tool away and bring in the next one
						if (GermsAnimationWater.this.woundSprite1.getScaleX() <= 0.1f
								&& GermsAnimationWater.this.woundSprite1
										.getScaleY() <= 0.1f
								&& GermsAnimationWater.this.woundSprite2
										.getScaleX() <= 0.1f
								&& GermsAnimationWater.this.woundSprite2
										.getScaleY() <= 0.1f
								&& GermsAnimationWater.this.woundSprite3
										.getScaleX() <= 0.1f
								&& GermsAnimationWater.this.woundSprite3
										.getScaleY() <= 0.1f) {
							// Done: the laser slides to design (200, 900) and the dust sucker
							// slides up to (200, 700).
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									900 * GermsAnimationWater.this.resourceManager.yScaleFactor,
									GermsAnimationWater.this.easeFunction));
							GermsAnimationWater.this.dustSuckerSprite
									.registerEntityModifier(new MoveModifier(
											1,
											GermsAnimationWater.this.dustSuckerSprite
													.getX(),
											GermsAnimationWater.this.resourceManager.xScaleFactor
													* 200,
											GermsAnimationWater.this.dustSuckerSprite
													.getY(),
											GermsAnimationWater.this.resourceManager.yScaleFactor
													* 700,
											GermsAnimationWater.this.easeFunction));
						} else {
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									GermsAnimationWater.this.resourceManager.yScaleFactor
											* 700,
									GermsAnimationWater.this.easeFunction));
						}
					}
					return true;
				}
			};
		}

		this.laserSprite.setScaleCenter(0, 0);
		this.laserSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.laserSprite.setPosition(200
				* this.resourceManager.xScaleFactor,
				700
						* this.resourceManager.yScaleFactor);
		if (this.laserSprite.hasParent()) {
			this.laserSprite.detachSelf();
		}
		this.entity.attachChild(this.laserSprite);
	}

	/**
	 * Must run after loadLaser, because the beam's start spot, 42 right of and 30 above the laser,
	 * is taken from the laser's position. The beam stays hidden until the laser is touched, yet it
	 * cycles frames every 40 ms from the start.
	 */
	private void loadLaserBeam() {
		if (this.laserBeamSprite == null) {
			this.laserBeamSprite = new AnimatedSprite(0, 0,
					this.laserBeamRegion, this.resourceManager.vbom);
		}
		this.laserBeamSprite.setScaleCenter(0, 0);
		this.laserBeamSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.laserBeamSprite.setPosition(this.laserSprite.getX()
				+ (42 * this.resourceManager.xScaleFactor),
				this.laserSprite.getY() - (30 * this.resourceManager.yScaleFactor));
		if (this.laserBeamSprite.hasParent()) {
			this.laserBeamSprite.detachSelf();
		}
		this.entity.attachChild(this.laserBeamSprite);
		this.laserBeamSprite.setVisible(false);
		this.laserBeamSprite
				.animate(40);
	}

	/**
	 * Must run after loadDustSucker for the same reason. The first touch replaces the start offset
	 * with the handler's own offset.
	 */
	private void loadDustSuckerTip() {
		if (this.dustSuckerTipSprite == null) {
			this.dustSuckerTipSprite = new AnimatedSprite(0, 0,
					this.dustSuckerTipRegion, this.resourceManager.vbom);
		}
		this.dustSuckerTipSprite.setScaleCenter(0, 0);
		this.dustSuckerTipSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.dustSuckerTipSprite.setPosition(this.dustSuckerSprite.getX()
				+ (42 * this.resourceManager.xScaleFactor),
				this.dustSuckerSprite.getY() - (30 * this.resourceManager.yScaleFactor));
		if (this.dustSuckerTipSprite.hasParent()) {
			this.dustSuckerTipSprite.detachSelf();
		}
		this.entity.attachChild(this.dustSuckerTipSprite);
		this.dustSuckerTipSprite.setVisible(false);
		this.dustSuckerTipSprite
				.animate(40);
	}

	/**
	 * Must run after loadGermKiller. This tip switches frames every 80 ms, half the rate of the
	 * other tips.
	 */
	private void loadGermKillerTip() {
		if (this.germKillerTipSprite == null) {
			this.germKillerTipSprite = new AnimatedSprite(0, 0,
					this.germKillerTipRegion, this.resourceManager.vbom);
		}
		this.germKillerTipSprite.setScaleCenter(0, 0);
		this.germKillerTipSprite
				.setScale(this.resourceManager.xScaleFactor,
						this.resourceManager.yScaleFactor);
		this.germKillerTipSprite.setPosition(this.germKillerSprite.getX()
				+ (42 * this.resourceManager.xScaleFactor),
				this.germKillerSprite.getY() - (30 * this.resourceManager.yScaleFactor));
		if (this.germKillerTipSprite.hasParent()) {
			this.germKillerTipSprite.detachSelf();
		}
		this.entity.attachChild(this.germKillerTipSprite);
		this.germKillerTipSprite.setVisible(false);
		this.germKillerTipSprite
				.animate(80);
	}

	/**
	 * Must run after loadTube, whose position gives the tip's start spot.
	 */
	private void loadTubetip() {
		if (this.tubeTipSprite == null) {
			this.tubeTipSprite = new AnimatedSprite(0, 0, this.tubeTipRegion,
					this.resourceManager.vbom);
		}

		this.tubeTipSprite.setScaleCenter(0, 0);
		this.tubeTipSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.tubeTipSprite.setPosition(this.tubeSprite.getX()
				+ (42 * this.resourceManager.xScaleFactor),
				this.tubeSprite.getY() - (30 * this.resourceManager.yScaleFactor));
		if (this.tubeTipSprite.hasParent()) {
			this.tubeTipSprite.detachSelf();
		}
		this.entity.attachChild(this.tubeTipSprite);
		this.tubeTipSprite.setVisible(false);
		this.tubeTipSprite
				.animate(40);
	}

	/**
	 * Unlike the other tools, the tube plays no sound, and it is held 1/1.2 of its height above
	 * the finger.
	 */
	private void loadTube() {

		if (this.tubeSprite == null) {
			this.tubeSprite = new Sprite(0, 0, this.tubeRegion,
					this.resourceManager.vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionMove()
							|| pSceneTouchEvent.isActionDown()) {
						// For a tube 150 high with factor 1, the top-left lands 150 / 1.2 = 125 px
						// above the finger.
						this.setPosition(
								pSceneTouchEvent.getX() - this.getWidth()
										/ 1.2f
										* GermsAnimationWater.this.resourceManager.xScaleFactor,
								pSceneTouchEvent.getY() - this.getHeight()
										/ 1.2f
										* GermsAnimationWater.this.resourceManager.yScaleFactor);

						GermsAnimationWater.this.tubeTipSprite
								.setVisible(true);
						GermsAnimationWater.this.badgeCutSprite
								.setVisible(true);

						// The tip sits 20 design units right of and 1 above the tube's top-left.
						GermsAnimationWater.this.tubeTipSprite
								.setPosition(
										GermsAnimationWater.this.tubeSprite
												.getX()
												+ 20
												* GermsAnimationWater.this.resourceManager.xScaleFactor,
										GermsAnimationWater.this.tubeSprite
												.getY()
												- 1
												* GermsAnimationWater.this.resourceManager.yScaleFactor);

						// fadeOut drops a cut's alpha to 0 in one step when Delayer allows it, so
						// one accepted event per cut is enough.
						if (GermsAnimationWater.this.tubeTipSprite
								.collidesWith(GermsAnimationWater.this.cutSprite1)) {
							GermsAnimationWater.this
									.fadeOut(GermsAnimationWater.this.cutSprite1);
						} else if (GermsAnimationWater.this.tubeTipSprite
								.collidesWith(GermsAnimationWater.this.cutSprite2)) {
							GermsAnimationWater.this
									.fadeOut(GermsAnimationWater.this.cutSprite2);
						} else if (GermsAnimationWater.this.tubeTipSprite
								.collidesWith(GermsAnimationWater.this.cutSprite3)) {
							GermsAnimationWater.this
									.fadeOut(GermsAnimationWater.this.cutSprite3);
						}
					} else {
						GermsAnimationWater.this.tubeTipSprite
								.setVisible(false);
						GermsAnimationWater.this.badgeCutSprite
								.setVisible(false);

						// All cuts treated: put the tool away and finish the module
						if (GermsAnimationWater.this.cutSprite1.getAlpha() <= 0.1f
								&& GermsAnimationWater.this.cutSprite2
										.getAlpha() <= 0.1f
								&& GermsAnimationWater.this.cutSprite3
										.getAlpha() <= 0.1f) {
							// Done: the tube starts sliding away and detachModule runs at once,
							// without waiting for the slide to end.
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									900 * GermsAnimationWater.this.resourceManager.yScaleFactor,
									GermsAnimationWater.this.easeFunction));
							GermsAnimationWater.this.detachModule();
						} else {
							// Not done: the tube returns to design (200, 700).
							this.registerEntityModifier(new MoveModifier(
									1,
									this.getX(),
									GermsAnimationWater.this.resourceManager.xScaleFactor
											* 200,
									this.getY(),
									700 * GermsAnimationWater.this.resourceManager.yScaleFactor,
									GermsAnimationWater.this.easeFunction));
						}
					}
					return true;
				}
			};
		}
		this.tubeSprite.setScaleCenter(0, 0);
		this.tubeSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		// Starts at design (200, 900) and stays there until the germ killer's completion brings it
		// up.
		this.tubeSprite.setPosition(200
				* this.resourceManager.xScaleFactor,
				900
						* this.resourceManager.yScaleFactor);
		if (this.tubeSprite.hasParent()) {
			this.tubeSprite.detachSelf();
		}
		this.entity.attachChild(this.tubeSprite);
	}

	/**
	 * Attached after the germs, so killGerm's splash is drawn over them. It stays invisible at
	 * alpha 0 until moved and faded.
	 */
	private void loadGermsPaste() {
		if (this.germsPasteSprite == null) {
			this.germsPasteSprite = new Sprite(0, 0,
					this.germsPasteRegion, this.resourceManager.vbom);
		}
		this.germsPasteSprite.setScaleCenter(0, 0);
		this.germsPasteSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.germsPasteSprite.setPosition(0, 0);
		if (this.germsPasteSprite.hasParent()) {
			this.germsPasteSprite.detachSelf();
		}
		this.entity.attachChild(this.germsPasteSprite);
		this.germsPasteSprite.setAlpha(0);
	}
	/**
	 * Attached after the cuts and before the wounds, so fadeOut's splash is drawn over the cut but
	 * under the wounds.
	 */
	private void loadWoundPaste() {
		if (this.woundPasteSprite == null) {
			this.woundPasteSprite = new Sprite(0, 0,
					this.woundPasteRegion, this.resourceManager.vbom);
		}
		this.woundPasteSprite.setScaleCenter(0, 0);
		this.woundPasteSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.woundPasteSprite.setPosition(0, 0);
		if (this.woundPasteSprite.hasParent()) {
			this.woundPasteSprite.detachSelf();
		}
		this.entity.attachChild(this.woundPasteSprite);
		this.woundPasteSprite.setAlpha(0);
	}

	/**
	 * All four badges sit at (0, 0) and start hidden. Each tool handler shows its badge on down or
	 * move and hides it on any other action.
	 */
	private void loadBadges() {
		if (this.badgeWoundSprite == null) {
			this.badgeWoundSprite = new Sprite(0, 0,
					this.badgeWoundRegion, this.resourceManager.vbom);
		}
		this.badgeWoundSprite.setScaleCenter(0, 0);
		this.badgeWoundSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.badgeWoundSprite.setPosition(0, 0);
		if (this.badgeWoundSprite.hasParent()) {
			this.badgeWoundSprite.detachSelf();
		}
		this.entity.attachChild(this.badgeWoundSprite);
		this.badgeWoundSprite.setVisible(false);

		if (this.badgeGermSprite == null) {
			this.badgeGermSprite = new Sprite(0, 0,
					this.badgeGermRegion, this.resourceManager.vbom);
		}
		this.badgeGermSprite.setScaleCenter(0, 0);
		this.badgeGermSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.badgeGermSprite.setPosition(0, 0);
		if (this.badgeGermSprite.hasParent()) {
			this.badgeGermSprite.detachSelf();
		}
		this.entity.attachChild(this.badgeGermSprite);
		this.badgeGermSprite.setVisible(false);

		if (this.badgeDustSprite == null) {
			this.badgeDustSprite = new Sprite(0, 0,
					this.badgeDustRegion, this.resourceManager.vbom);
		}
		this.badgeDustSprite.setScaleCenter(0, 0);
		this.badgeDustSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.badgeDustSprite.setPosition(0, 0);
		if (this.badgeDustSprite.hasParent()) {
			this.badgeDustSprite.detachSelf();
		}
		this.entity.attachChild(this.badgeDustSprite);
		this.badgeDustSprite.setVisible(false);

		if (this.badgeCutSprite == null) {
			this.badgeCutSprite = new Sprite(0, 0,
					this.badgeCutRegion, this.resourceManager.vbom);
		}
		this.badgeCutSprite.setScaleCenter(0, 0);
		this.badgeCutSprite.setScale(this.resourceManager.xScaleFactor,
				this.resourceManager.yScaleFactor);
		this.badgeCutSprite.setPosition(0, 0);
		if (this.badgeCutSprite.hasParent()) {
			this.badgeCutSprite.detachSelf();
		}
		this.entity.attachChild(this.badgeCutSprite);
		this.badgeCutSprite.setVisible(false);
	}

	/**
	 * Can be called again: the root entity is detached first, so attaching it to this scene never
	 * meets an entity that already has a parent.
	 */
	public void attachToScene(final BaseScene baseScene) {
		this.baseScene = baseScene;
		if (this.entity.hasParent()) {
			this.entity.detachSelf();
		}
		this.attachChild(this.entity);
		// With binding on, once a finger goes down on a tool, its later move and up events keep
		// going to that tool even after the finger leaves it, which lets the release branch run.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.registerTouchArea(this.dustSuckerSprite);
		this.registerTouchArea(this.laserSprite);
		this.registerTouchArea(this.germKillerSprite);
		this.registerTouchArea(this.tubeSprite);
		// Keeps drawing the parent but stops its updates and its touch handling while this scene
		// is its child.
		this.baseScene.setChildScene(this, false, true, true);
	}

	/**
	 * Shrinks a sprite by 0.01 on each axis per call, about the half-size point multiplied by the
	 * screen factors, then clamps each axis at 0. For example, scale 0.005 becomes -0.005 and is
	 * clamped to 0, and scale 0 becomes -0.01 and is clamped back to 0.
	 */
	private void scaleDown(final Sprite sprite) {
		// Only the X scale is tested. A sprite with Y at 0 and X above 0 still shrinks on both
		// axes, and the clamp below returns Y to 0.
		if (sprite.getScaleX() >= 0) {
			sprite.setScaleCenter(
					this.resourceManager.xScaleFactor *
							sprite.getWidth() / 2,
					this.resourceManager.yScaleFactor *
							sprite.getHeight() / 2);
			sprite.setScale(sprite.getScaleX() - 0.01f,
					sprite.getScaleY() - 0.01f);
		}

		sprite.setScaleCenter(
				this.resourceManager.xScaleFactor *
						sprite.getWidth() / 2,
				this.resourceManager.yScaleFactor *
						sprite.getHeight() / 2);
		sprite.setScale(sprite.getScaleX() > 0 ? sprite
				.getScaleX() : 0, sprite.getScaleY() > 0 ? sprite
						.getScaleY() : 0);

	}
	/**
	 * Acts only when Delayer.getSharedInstance().checkValidity() returns true. Then the cut
	 * vanishes at once, and the wound paste, moved onto the cut's position, fades from alpha 1 to
	 * 0 over two seconds. Events for which the check returns false leave the cut as it is.
	 */
	private void fadeOut(final Sprite cutSprite) {
		if (Delayer.getSharedInstance().checkValidity()) {
			cutSprite.setAlpha(0);
			// setPosition with an entity copies that entity's x and y, so the splash's top-left
			// matches the cut's top-left.
			this.woundPasteSprite.setPosition(cutSprite);
			this.woundPasteSprite.registerEntityModifier(new AlphaModifier(
					2, 1, 0));
		}

	}

	/**
	 * Same gating as fadeOut. Instead of fading, the germ is hidden, so its random moves go on
	 * while it is invisible, and the germ paste splash fades where the germ was.
	 */
	private void killGerm(final Sprite germSprite) {
		if (Delayer.getSharedInstance().checkValidity()) {
			germSprite.setVisible(false);
			this.germsPasteSprite.setPosition(germSprite);
			this.germsPasteSprite.registerEntityModifier(new AlphaModifier(
					2, 1, 0));
		}
	}

	/**
	 * Starts a move from the germ's current spot to a random design point, x from 50 to 390 and y
	 * from 85 to 640, scaled to the screen, over a whole number of seconds from 1 to 4. Example: x
	 * 200 with xScaleFactor 1.5 gives target x 300. When the move ends, onModifierFinished calls
	 * moveRandom again, so each germ keeps moving for as long as the sprite exists.
	 */
	private void moveRandom(final Sprite germSprite) {
		this.germX2Position = this.randInt(50, 390);
		this.germY2Position = this.randInt(85, 640);
		this.germMoveDuration = this.randInt(1, 4);
		germSprite.registerEntityModifier(new MoveModifier(
				this.germMoveDuration,
				germSprite.getX(),
				this.resourceManager.xScaleFactor
				* this.germX2Position,
				germSprite.getY(),
				this.resourceManager.yScaleFactor
				* this.germY2Position) {
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				GermsAnimationWater.this.moveRandom(germSprite);
			}
		});
	}

	/**
	 * Inclusive on both ends: nextInt(max - min + 1) returns 0 to max - min, and min is added.
	 * randInt(1, 4) uses nextInt(4) and gives 1, 2, 3 or 4. If max is below min, the bound is not
	 * positive and nextInt throws IllegalArgumentException.
	 */
	private int randInt(final int min, final int max) {

		if (this.random == null) {
			this.random = new Random();
		}

		return this.random.nextInt((max - min) + 1) + min;
	}

	/**
	 * Empty; all setup runs in the constructor through load.
	 */
	@Override
	public void createScene() {

	}

	/**
	 * Empty, so a back key press that reaches this scene does nothing. Within this class, only the
	 * tube's completion ends the module, through detachModule.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	/**
	 * Returns null rather than a SceneManager.SceneType value.
	 */
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	/**
	 * Empty; textures and sounds are freed in dispose instead.
	 */
	@Override
	public void disposeScene() {

	}

	/**
	 * Empty. This class calls onModuleFinished on baseScene, never on itself.
	 */
	@Override
	public void onModuleFinished() {

	}

	/**
	 * Shows or hides only the root entity and leaves this scene's own visibility as it is. Each
	 * call, whether showing or hiding, also grows the background from scale 0 to 1 over two
	 * seconds, about half its width and height times the screen factors.
	 */
	@Override
	public void setVisible(final boolean pVisible) {
		this.entity.setVisible(pVisible);

		this.backgroundSprite.registerEntityModifier(new ScaleAtModifier(2, 0,
				1, this.backgroundSprite.getWidth() * (this.resourceManager.xScaleFactor) / 2, this.backgroundSprite
						.getHeight() * (this.resourceManager.yScaleFactor) / 2));
	}

	/**
	 * Empty. Within this class, state is reset only by dispose followed by a new getSharedInstance
	 * call.
	 */
	public void restart() {

	}

	@Override
	public void dispose() {
		// The singleton reference is cleared, the atlases unloaded and the music and sounds
		// released. The next getSharedInstance call builds a new instance and reloads every
		// texture, sound and sprite.
		instance = null;
		this.animationAtlas.unload();
		this.textureAtlas.unload();
		this.backgroundMusic.release();
		this.laserSound.release();
		this.dustSuckerSound.release();
		this.germKillerSound.release();
	}

	/**
	 * Empty, and no ButtonSprite is created in this class.
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	}

	/**
	 * The app music is set back to full volume and this music is stopped before dispose releases
	 * it. back() runs before dispose. baseScene is notified last; dispose does not clear that
	 * field, so it can still be used.
	 */
	private void detachModule() {
		// Undoes the mute applied in playBGM.
		SoundsManager.getSharedInstance().backgroundMusic.setVolume(1);
		this.backgroundMusic.stop();
		this.back();
		this.dispose();
		this.baseScene.onModuleFinished();
	}

}
