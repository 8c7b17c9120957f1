/*
 * Loads the game's AndEngine textures scene by scene and exposes the resulting regions as public
 * fields of one shared ResourceManager. Each loader first points the factory's static asset base
 * path at a scene folder. It then creates its atlas if none exists and cuts regions from image
 * files. Packed (buildable) atlases are arranged by a Black Pawn builder; plain atlases hold tiled
 * animation strips at hand-picked pixel offsets. Finally load() hands the atlas to the
 * TextureManager. Scene code reads a region field only after calling the matching loader, because
 * until then the field is null.
 */
package com.obdalio.pregnantcatgivesbirth.manager;

import com.obdalio.pregnantcatgivesbirth.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Only one instance exists, created eagerly when the class initializes. The private constructor
 * blocks any other, so every caller of getSharedInstance shares the same atlases and region
 * fields.
 */
public class ResourceManager 
{
	/**
	 * Creating this instance runs all the field initializers below during class initialization. If
	 * GameActivity.getSharedInstance() still returns null at that moment, reading getEngine()
	 * throws and class initialization fails. The activity must therefore be set up before anything
	 * touches ResourceManager.
	 */
	private static ResourceManager instance = new ResourceManager();
	/**
	 * Serves as the Context for the createFromAsset calls and as the source of the TextureManager
	 * that every atlas here is registered with.
	 */
	public GameActivity activity = GameActivity.getSharedInstance();
	public Engine engine = activity.getEngine();
	/**
	 * Like engine, vbom and font, this reference is read only once, when the singleton is built.
	 * If the activity later assigns a different object to mCamera or mFont, these fields keep the
	 * old one.
	 */
	public Camera camera = activity.mCamera;
	public VertexBufferObjectManager vbom = activity.getVertexBufferObjectManager();
	public Font font = activity.mFont;
	/**
	 * These are primitive copies taken once at class initialization. With SPRITE_X_SCALE_FACTOR
	 * equal to 1.5 at that moment, xScaleFactor stays 1.5 regardless of what the activity's field
	 * holds afterwards.
	 */
	public float xScaleFactor = activity.SPRITE_X_SCALE_FACTOR,yScaleFactor = activity.SPRITE_Y_SCALE_FACTOR,densityFactor = activity.SPRITE_DENSITY_FACTOR;
	/**
	 * Packed atlas for the main menu. It is created on the first call to loadMainMenuResources and
	 * kept afterwards, so a repeated call adds its sources to this same object instead of a new
	 * one.
	 */
	private BuildableBitmapTextureAtlas mainMenuTextureAtlas;
	public ITextureRegion mainMenuTextureRegion;
	public ITextureRegion playButtonRegion1;
	public ITextureRegion playButtonRegion2;
	public ITextureRegion soundButtonRegion;
	public ITextureRegion soundButtonRegion1;
	public ITextureRegion muteButtonRegion;
	public ITextureRegion muteButtonRegion1;
	public ITextureRegion topAppsButton1;
	public ITextureRegion topAppsButton2;
	public ITextureRegion rateUsButton1;
	public ITextureRegion rateUsButton2;
	public ITextureRegion moreGamesButton1;
	public ITextureRegion moreGamesButton2;
	
	/**
	 * Assigned by loadMainBackgroundAndPetResources from background.png under gfx/labour_scene/.
	 */
	public ITextureRegion labourBackgroundRegion;
	
	/**
	 * balloonRegion and titleRegion sit apart from the menu button fields but come from the main
	 * menu atlas. They are valid only after loadMainMenuResources.
	 */
	public ITextureRegion balloonRegion;
	
	public ITextureRegion titleRegion;
	/**
	 * Assigned from background.png under gfx/baby_labour_scene/. It shares a file name with
	 * labourBackgroundRegion, so the base path set just before decides which image is read.
	 */
	public ITextureRegion babyLabourBackgroundRegion;
	
	
	public ITextureRegion nextSceneButtonRegion1;
	public ITextureRegion nextSceneButtonRegion2;
	
	/**
	 * Cut from dirt.png on the labour scene's packed atlas.
	 */
	public ITextureRegion mainPetDirtTextureRegion;
	/**
	 * The only atlas that this class releases. unloadSplashResources unloads it and sets it to
	 * null, so a later loadSplashResources creates a fresh one.
	 */
	private BitmapTextureAtlas logoTextureAtlas;
	public ITextureRegion logoTextureRegion;
	/**
	 * Packed 2048 by 2048 atlas holding the labour background, table, congratulation text and dirt
	 * images.
	 */
	private BuildableBitmapTextureAtlas labourSceneTextureAtlas;
	public ITextureRegion congratulationTextRegion;
	public ITextureRegion tableRegion;
	/**
	 * Despite its position among the labour fields, this region is loaded by loadBedRoomResources
	 * from the bed room atlas.
	 */
	public ITextureRegion basketFrontRegion;
	/**
	 * Plain atlas whose strips are placed at explicit pixel coordinates. A new strip needs a free
	 * rectangle that overlaps no existing one and stays inside 1024 by 1024.
	 */
	private BitmapTextureAtlas labourAnimationAtlas;
	/**
	 * Both injection strips are six frames in one row, so each frame is one sixth of its image's
	 * width.
	 */
	public ITiledTextureRegion injectionTakingBloodAnimation;
	public ITiledTextureRegion injectionPouringBloodAnimation;
	
	public ITextureRegion heartRegion;
	public ITextureRegion ecgRegion;
	public ITextureRegion ecgMonitorRegion;
	public ITextureRegion pulseRegion;
	public ITextureRegion pulseMonitorRegion;
	
	public ITextureRegion circleRegion;
	public ITextureRegion NextButtonRegion;
	public ITextureRegion NextButtonPressRegion;
	public ITextureRegion stethoScopeIconRegion1;
	public ITextureRegion stethoScopeIconRegion2;
	public ITextureRegion stethoScopeRegion;
	public ITextureRegion ecgCalculatorIconRegion1;
	public ITextureRegion ecgCalculatorIconRegion2;
	public ITextureRegion ecgCalculatorRegion;
	public ITextureRegion bPApparatusIconRegion1;
	public ITextureRegion bPApparatusIconRegion2;
	public ITextureRegion bPApparatusRegion;
	public ITextureRegion pulseCalculatorIconRegion1;
	public ITextureRegion pulseCalculatorIconRegion2;
	public ITextureRegion thermometerIconRegion1;
	public ITextureRegion thermometerIconRegion2;
	public ITextureRegion pumpPressRegion;
	public ITextureRegion needleRegion;
	public ITextureRegion pumpRegion;
	public ITextureRegion gaugeRegion;
	public ITextureRegion oxygenMaskRegion;
	public ITextureRegion oxygenStreamIconRegion1;
	public ITextureRegion oxygenStreamIconRegion2;
	/**
	 * Four-frame strip cut in loadBabyLabourSceneAnimationResources from stream.png on the 2048 by
	 * 2048 baby animation atlas.
	 */
	public ITiledTextureRegion oxygenStream_Region;
	public ITextureRegion ultrasoundIconRegion1;
	public ITextureRegion ultrasoundIconRegion2;
	public ITextureRegion ultrasoundRegion;
	public ITextureRegion injectionIconRegion1;
	public ITextureRegion injectionIconRegion2;
	public ITextureRegion injectionRegion;
	public ITextureRegion injectionCylinderRegion;
	public ITextureRegion injectionPistonRegion;
	public ITextureRegion injectionFillRegion;
	public ITextureRegion microscopeRegion;
	public ITextureRegion bloodSpotRegion;
	public ITextureRegion trayRegion;
	public ITextureRegion heartRegion1;
	public ITextureRegion woundRegion;
	public ITextureRegion woundRegion1;
	/**
	 * Loaded with the baby labour scene's background atlas, not with the bed room atlas where
	 * babyWrapperRegion lives.
	 */
	public ITextureRegion wrappedBabyRegion;
	public ITextureRegion babyNextButtonRegion1;
	public ITextureRegion babyNextButtonRegion2;
	public ITextureRegion babyPreviousButtonRegion1;
	public ITextureRegion babyPreviousButtonRegion2;
	public ITextureRegion arrow2Region;
	/**
	 * Two-frame strip on labourAnimationAtlas, placed at x 290, y 190 by loadAnimationResources.
	 */
	public ITiledTextureRegion motherEyesRegion;
	public ITiledTextureRegion motherEyeBlinkRegion2;
	public ITiledTextureRegion plierRegion1;
	public ITiledTextureRegion plierRegion2;
	public ITiledTextureRegion wingsAnimation;
	public ITiledTextureRegion xrayBabyRegion;
	/**
	 * babyWrapperRegion and pamperRegion come from gfx/bed_room/ through loadBedRoomResources.
	 */
	public ITextureRegion babyWrapperRegion;
	public ITextureRegion pamperRegion;
	/**
	 * These four come from gfx/labour_scene/ through loadInstrumentResources. The babyNext and
	 * babyPrevious fields read identically named files under gfx/baby_labour_scene/.
	 */
	public ITextureRegion  nextButtonRegion1;
	public ITextureRegion  nextButtonRegion2;
	public ITextureRegion  previousButtonRegion1;
	public ITextureRegion  previousButtonRegion2;
	
	/**
	 * Packed 2048 by 2048 atlas with every static bed room image; the ambulance strip goes to its
	 * own plain atlas.
	 */
	private BuildableBitmapTextureAtlas bedRoomTextureAtlas;
	public ITextureRegion bedRoomBackgroundRegion;
	public ITextureRegion hospitalRegion;
	public ITextureRegion feederRegion;
	/**
	 * Although feederRegion is a bed room image, this animation strip is placed on
	 * labourAnimationAtlas by loadAnimationResources.
	 */
	public ITiledTextureRegion feeder_animation;
	public ITextureRegion shirtRegion;
	public ITextureRegion toyRegion;
	public ITextureRegion handInBedRoomRegion;
	public ITextureRegion mobileRegion;
	public ITextureRegion mobileButton;
	public ITextureRegion oneButtonRegion;
	public ITextureRegion nineButtonRegion;
	public ITextureRegion text1Region;
	public ITextureRegion text2Region;
	public ITextureRegion text3Region;
	public ITextureRegion text4Region;
	public ITextureRegion text5Region;
	public ITextureRegion callButton;
	public ITextureRegion nippleRegion;
	public ITextureRegion oneTextRegion;
	public ITextureRegion ninetextRegion;
	public ITextureRegion callingTextRegion;
	
	/**
	 * Plain 1024 by 1024 atlas holding only the ambulance strip at the origin.
	 */
	private BitmapTextureAtlas ambulanceSceneAnimationAtlas;
	public ITiledTextureRegion ambulanceRegion;
	/**
	 * Packed 1024 by 1024 atlas for baby.png and hand.png; the baby's eye and smile strips use a
	 * separate local atlas.
	 */
	private BuildableBitmapTextureAtlas babyTextureAtlas;
	public ITextureRegion babyRegion;
	public ITextureRegion handRegion;
	private BuildableBitmapTextureAtlas uspSceneTextureAtlas;
	public ITextureRegion uspBackgroundRegion;
	public ITextureRegion uspTextRegion;
	public ITextureRegion uspNextBtnRegion;
	public ITextureRegion uspNextBtnPressRegion;
	
	private BuildableBitmapTextureAtlas outSideTheaterSceneAtlas;
	public ITextureRegion outSideTheaterBackgroundRegion;
	public ITextureRegion operationTheaterTextRegion;
	public ITextureRegion outsideNextBtnRegion;
	public ITextureRegion outsideNextBtnPressRegion;
	public ITextureRegion lightOnRegion;
	public ITextureRegion lightOffRegion;
	/**
	 * The tiled light strip lives on labourAnimationAtlas, while the separate lightOn and lightOff
	 * images come from the outside theater atlas.
	 */
	public ITiledTextureRegion lightRegion;
	private BuildableBitmapTextureAtlas doctorSceneTextureAtlas;
	public ITextureRegion doctorBackgroundRegion;
	public ITextureRegion doctorTextRegion;
	public ITextureRegion doctorNextBtnRegion;
	public ITextureRegion doctorNextBtnPressRegion;
	
	/**
	 * instrumentsTextureAtlas and allResourcesTextureAtlas are both filled from gfx/labour_scene/.
	 * They are split from labourSceneTextureAtlas so each 2048 by 2048 build packs only its own
	 * sources.
	 */
	private BuildableBitmapTextureAtlas instrumentsTextureAtlas;
	private BuildableBitmapTextureAtlas allResourcesTextureAtlas;
	public ITextureRegion scissorRegion;
	public ITextureRegion scissorIconRegion;
	public ITiledTextureRegion scissor_AnimationRegion;
	/**
	 * Cut from bed.png under gfx/baby_labour_scene/ by loadBabySceneInstrumentResources.
	 */
	public ITextureRegion BabybedRegion;
	public ITextureRegion babyStethoScopeIconRegion1;
	public ITextureRegion babyStethoScopeIconRegion2;
	public ITextureRegion babyStethoScopeRegion;
	public ITextureRegion weightToolRegion;
	/**
	 * The three packed atlases mirror the labour scene split: background, instruments and
	 * remaining components each get their own 2048 by 2048 atlas.
	 */
	private BuildableBitmapTextureAtlas babyLabourSceneTextureAtlas;
	private BuildableBitmapTextureAtlas babyInstrumentsTextureAtlas;
	private BuildableBitmapTextureAtlas allResourcesOfBabyLabourSceneTextureAtlas;
	/**
	 * Plain 2048 by 2048 atlas for the baby labour animation strips. The larger size leaves room
	 * for the scissor strip placed at x 1200.
	 */
	private BitmapTextureAtlas babyLabourSceneAnimationAtlas;
	public ITextureRegion congrateTextRegion;
	public ITextureRegion babyNextSceneButtonRegion;
	public ITextureRegion babyNextSceneButtonPressRegion;
	public ITextureRegion babyInjectionRegion;
	/**
	 * Typed as TiledTextureRegion, the concrete type that createTiledFromAsset returns, rather
	 * than the interface used by most tiled fields.
	 */
	public TiledTextureRegion babyEyesAnimationTiled;
	public TiledTextureRegion babySmileExpressionTiled;
	public ITextureRegion babyInjectionIconRegion1;
	public ITextureRegion babyInjectionIconRegion2;
	/**
	 * Three frames in one row at the origin of labourAnimationAtlas.
	 */
	public ITiledTextureRegion ultraSoundMachineRegion;
	public ITiledTextureRegion splashBabyEyeBlinkRegion;
	public ITiledTextureRegion splashMotherEyeBlinkRegion;
	public ITiledTextureRegion babyEyeBlink_Region;
	public ITextureRegion babyInjectionCylinderRegion;
	public ITextureRegion babyInjectionPistonRegion;
	public ITextureRegion babyInjectionFillRegion;
	public ITextureRegion babyNeedleRegion;
	/**
	 * Cut from UmbilicalCord_full.png on the baby instruments atlas.
	 */
	public ITextureRegion umblicalCordFullRegion;
	public ITextureRegion babyHeartRegion;
	public ITextureRegion babyCircleRegion;
	//BabyScene
	private BuildableBitmapTextureAtlas mommyTextureAtlas;
	/**
	 * Loaded by loadMommyResources, the only region on the packed mommy atlas.
	 */
	public ITextureRegion mommyRegion;
	/**
	 * Packed atlas of 2048 by 1600 that holds the baby scene background and its selection buttons.
	 */
	private BuildableBitmapTextureAtlas baby_SceneTextureAtlas;
	public ITextureRegion baby_SceneBackgroundRegion;
	/**
	 * In each pair here, Region1 reads the plain button file and Region2 reads the matching _press
	 * file.
	 */
	public ITextureRegion smiles_SelectionButtonTextureRegion1;
	public ITextureRegion smiles_SelectionButtonTextureRegion2;
	public ITextureRegion eye_BrowsSelectionButtonTextureRegion1;
	public ITextureRegion eye_BrowsSelectionButtonTextureRegion2;
	public ITextureRegion eyeColors_SelectionButtonTextureRegion1;
	public ITextureRegion eyeColors_SelectionButtonTextureRegion2;
	public ITextureRegion hair_SelectionButtonTextureRegion1;
	public ITextureRegion hair_SelectionButtonTextureRegion2;
	public ITextureRegion dress_SelectionButtonTextureRegion1;
	public ITextureRegion dress_SelectionButtonTextureRegion2;
	public ITextureRegion toys_SelectionButtonTextureRegion1;
	public ITextureRegion toys_SelectionButtonTextureRegion2;
	public ITextureRegion pamper_SelectionButtonTextureRegion1;
	public ITextureRegion pamper_SelectionButtonTextureRegion2;
	public ITextureRegion baby_SceneNextRegion;
	public ITextureRegion baby_SceneNextPressRegion;
	/**
	 * The wrapper icons and cloth are loaded with the baby labour background atlas, not with
	 * baby_SceneTextureAtlas.
	 */
	public ITextureRegion wrapperIconRegion;
	public ITextureRegion wrapperIconPressRegion;
	public ITextureRegion wrapperClothRegion;
	public ITextureRegion baby_TextTitleRegion;
	/**
	 * The weight icons and text come from gfx/baby_labour_scene/ via
	 * loadMainBackgroundAndBabyResources.
	 */
	public ITextureRegion weightIconRegion1;
	public ITextureRegion weightIconRegion2;
	public ITextureRegion weightTextRegion;
	
	//MommyScene
	public TiledTextureRegion mommyEyesAnimationTiled;
	/**
	 * Two-frame strip cut from mommyExpression.png on the local atlas that loadMommyResources
	 * builds.
	 */
	public TiledTextureRegion mommyExpressionTiled;
	
	//LastScene
	private BuildableBitmapTextureAtlas lastSceneTextureAtlas;
	/**
	 * Regions from the last scene's packed 2048 by 2048 atlas, filled by loadLastSceneResources.
	 */
	public ITextureRegion lastSceneBackgroundRegion;
	public ITextureRegion catBabyRegion;
	public ITextureRegion cat1Region;
	public ITextureRegion cat2Region;
	/**
	 * collideShelfRegion comes from collideShelf.png in gfx/last_scene/. The similarly named
	 * shelfRegion below is read from gfx/baby_labour_scene/.
	 */
	public ITextureRegion collideShelfRegion;
	public ITextureRegion lastSceneHomeButtonRegion;
	public ITextureRegion lastSceneHomeButtonPressRegion;
	/**
	 * Assigned by loadMainBackgroundAndBabyResources, not by loadLastSceneResources.
	 */
	public ITextureRegion shelfRegion;
	/**
	 * Private so that the eager static instance remains the only one.
	 */
	private ResourceManager() {}

	/**
	 * Returns the eagerly created instance with no lazy check. The first call is what triggers
	 * class initialization if nothing else has.
	 */
	public static ResourceManager getSharedInstance() 
	{
		return instance;
	}


	
	/**
	 * Fills the plain 1024 by 1024 animation atlas with six tiled strips at fixed offsets, then
	 * uploads it. No build step is needed because every position is given explicitly.
	 */
	public void loadAnimationResources(){
		// The factory's base path is static shared state, so every loader resets it before reading
		// files.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/animation/");
		
        // The null check keeps one atlas across calls, so calling this again places the strips
        // onto the same object.
        if(labourAnimationAtlas == null) {
        	labourAnimationAtlas=new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
		}
		
		// With 3 columns and 1 row, the image is split into three equal frames. An image 600
		// pixels wide yields three 200 by h frames, where h is the full image height.
		ultraSoundMachineRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"ultrasound_machine.png",0, 0, 3, 1); 
		
		splashMotherEyeBlinkRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"splash_mother_eye.png",0,184, 2, 1); 
		// The pouring strip starts at y 260 and this one at y 330, both at x 0. The pouring image
		// can therefore be at most 70 pixels tall before the two overlap.
		injectionTakingBloodAnimation=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"injection_takingBlood.png",0,330, 6, 1); 
		injectionPouringBloodAnimation=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"injection_pouringBlood.png",0,260, 6, 1); 
		// This strip starts at x 290, so the splash eye strip at x 0, y 184 must be under 290
		// pixels wide to stay clear of it.
		motherEyesRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"motherEyes.png",290,190, 2, 1); 
		lightRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"light.png",600,185, 2, 1); 
		// Starting at x 797 leaves 1024 minus 797, or 227 pixels. With four frames, each frame can
		// be at most 56 pixels wide.
		feeder_animation=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"feeder_animation.png",797,39, 4, 1);
		// This is a plain atlas, so load alone hands it to the TextureManager with sources at the
		// coordinates given above.
		labourAnimationAtlas.load();
	}
	/**
	 * Creates, if absent, a plain 512 by 512 atlas for the splash logo and uploads it. The
	 * matching release is unloadSplashResources.
	 */
	public void loadSplashResources(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		 // After unloadSplashResources sets the field to null, this check makes the next call
		 // build a fresh atlas.
		 if(logoTextureAtlas == null) {
				logoTextureAtlas=new BitmapTextureAtlas(activity.getTextureManager(), 512, 512);
			}
		 
		 // On a plain atlas, the position must be passed explicitly; here the logo sits at the
		 // origin.
		 logoTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoTextureAtlas, activity, "splash_logo.png", 0, 0);
		 logoTextureAtlas.load();
	}
	/**
	 * Must follow loadSplashResources. If logoTextureAtlas is null, for instance after two unload
	 * calls in a row, isLoadedToHardware throws a NullPointerException.
	 */
	public void unloadSplashResources(){
		// Clearing the region first means code checking logoTextureRegion sees null rather than a
		// region tied to a released texture.
		logoTextureRegion=null;
		// Unload only runs when the atlas actually reached the GPU; otherwise the field is simply
		// dropped.
		if(logoTextureAtlas.isLoadedToHardware())
			logoTextureAtlas.unload();
		logoTextureAtlas=null;
	}
	
	/**
	 * Places the baby labour animation strips at fixed offsets on a plain 2048 by 2048 atlas and
	 * uploads it.
	 */
	public void loadBabyLabourSceneAnimationResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby_labour_scenen_animation/");
		if(babyLabourSceneAnimationAtlas == null){
			babyLabourSceneAnimationAtlas=new BitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		}
		// The blink strip sits at x 700, y 200, well clear of the origin where stream.png starts
		// at y 350.
		babyEyeBlink_Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyLabourSceneAnimationAtlas,activity,"baby_eye_blink.png",700,200, 2, 1);
		// Four frames in one row, starting at x 0, y 350.
		oxygenStream_Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyLabourSceneAnimationAtlas,activity,"stream.png",0,350, 4, 1);
		splashBabyEyeBlinkRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyLabourSceneAnimationAtlas,activity,"splash_baby_eye.png",820,60, 2, 1);
		// Starting at x 1200 on a 2048-wide atlas leaves 848 pixels, so each of the two frames can
		// be at most 424 pixels wide.
		scissor_AnimationRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyLabourSceneAnimationAtlas, activity, "scissor_animation.png",1200,350, 2, 1);
		plierRegion1=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"plier_1.png",760,260, 2, 1); 
		plierRegion2=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(labourAnimationAtlas,activity,"plier_2.png",760,190, 2, 1);
		// Uploads the four strips placed on babyLabourSceneAnimationAtlas above.
		babyLabourSceneAnimationAtlas.load();
	}
	/**
	 * Packs all main menu images into one buildable atlas of 1600 by 1024, then uploads it once
	 * the build succeeds.
	 */
	public void loadMainMenuResources() {
		// 1. Set the path in which the textures reside
		// 2. Set the asset bade
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main_menu_scene/");
		if(mainMenuTextureAtlas == null) {
			// 3. Create the BitmapTextureAtlas
			mainMenuTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1600, 1024);
		}
        // No coordinates are given: on a buildable atlas, createFromAsset only registers the
        // source, and build picks its position.
        mainMenuTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "bg.png");
        playButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_play.png");
        playButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_play_press.png");
        soundButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_sound.png");
        soundButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_sound_press.png");
        muteButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_mute.png");
        muteButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_mute_press.png");
        topAppsButton1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_top.png");
        topAppsButton2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_top_press.png");
        rateUsButton1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_rate.png");
        rateUsButton2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_rate_press.png");
        moreGamesButton1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_more.png");
        moreGamesButton2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "btn_more_press.png");
        titleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "tittle.png");
        balloonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "balloon.png");
        
        nextSceneButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "next_scene_button.png");
        nextSceneButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "next_scene_button_press.png");
        try 
        {
            // Arguments of 0, 0, 0 set zero border spacing, source spacing and padding, so packed
            // images may touch one another.
            this.mainMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            // Load follows build because region positions are fixed only once packing completes.
            this.mainMenuTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                // If the images do not fit or packing fails, build throws and load is skipped. The
                // method still returns normally, so the region fields are set but the atlas never
                // reaches the GPU.
                Debug.e(e);
        }
	}
/**
 * Loads the bed room images into a packed 2048 by 2048 atlas, then the ambulance strip into a
 * separate plain atlas. The second part runs even when the first build fails.
 */
public void loadBedRoomResources(){
		
		
		// 1. Set the path in which the textures reside
		// 2. Set the asset base
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/bed_room/");
		if(bedRoomTextureAtlas == null) {
			// 3. Create the BitmapTextureAtlas
			bedRoomTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		}
        // Reads bg.png from gfx/bed_room/. The main menu and last scene use the same file name in
        // their own folders, so the base path set above chooses the image.
        bedRoomBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "bg.png");
        hospitalRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "hospital.png");
        feederRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "feeder.png");
		nippleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "nipple.png");
		babyWrapperRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "babyWrapper.png");
		pamperRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "pamper.png");
		shirtRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "shirt.png");
		toyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "toy.png");
		basketFrontRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "basket_front.png");
		// The baby loader also reads a file named hand.png, but from gfx/baby/; this one goes to
		// handInBedRoomRegion.
		handInBedRoomRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "hand.png");
		arrow2Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "arrow2.png");
		mobileRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "mobile.png");
		mobileButton=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "mobileButton.png");
		nineButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "nineDigit.png");
		oneButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "oneDigit.png");
		ninetextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "nineText.png");
		oneTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "oneText.png");
		callingTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "calling.png");
		callButton=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "callButton.png");
		
		
		text1Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "text1.png");
		text2Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "text2.png");
		text3Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "text3.png");
		text4Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "text4.png");
		text5Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bedRoomTextureAtlas, activity, "text5.png");
        try 
        {
        	// Packs the bed room sources with the same zero spacing used by the other buildable
        	// atlases.
        	bedRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        	bedRoomTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                // The catch only logs, so control falls through to the ambulance atlas below
                // whatever happened to the build.
                Debug.e(e);
        }
        // 1. Set the assets folder string
        // 2. Create the BitmapTextureAtlas
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/bed_room/");
        // The ambulance atlas is created only once and reused on later calls.
        if(ambulanceSceneAnimationAtlas == null) {
        	ambulanceSceneAnimationAtlas=new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
		}
        // 3. Create the TextureRegion from the BitmapTextureAtlas
        ambulanceRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ambulanceSceneAnimationAtlas, this.activity.getAssets(), "ambulance.png", 0, 0, 1, 2);
        // A plain atlas needs no build; the ambulance strip sits at the origin.
        ambulanceSceneAnimationAtlas.load();
	}
public void unloadRoomResources() {
		
	}
/**
 * Packs the USP background, text and both next button images into a 1024 by 1024 atlas and uploads
 * it.
 */
public void loadUSPResources(){
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/usp/");
	if(uspSceneTextureAtlas == null) {
		// 3. Create the BitmapTextureAtlas
		uspSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
	}
	
	uspBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(uspSceneTextureAtlas, activity, "usp_bg.png");
	// text_1.png and next_btn.png also exist under other scene folders. Only the gfx/usp/ path set
	// above ties these regions to this scene's files.
	uspTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(uspSceneTextureAtlas, activity, "text_1.png");
	uspNextBtnRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(uspSceneTextureAtlas, activity, "next_btn.png");
	uspNextBtnPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(uspSceneTextureAtlas, activity, "next_btn_press.png");
	
    try 
    {
        // If packing fails, the error is logged and the four USP regions stay on an atlas that is
        // not uploaded.
        this.uspSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        this.uspSceneTextureAtlas.load();
    } 
    catch (final TextureAtlasBuilderException e)
    {
    	 Debug.e(e);
    }
	
}

public void unloadUSPResources(){
	
}

/**
 * Packs the outside-hospital images, including the on and off light pictures, into a 1024 by 1024
 * atlas and uploads it.
 */
public void loadTheaterOutSideSceneResources(){
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/outside_hospital/");
	if(outSideTheaterSceneAtlas == null) {
		// 3. Create the BitmapTextureAtlas
		outSideTheaterSceneAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
	}
	outSideTheaterBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "outside_hospital_bg.png");
	// Shares the file name text_1.png with the USP and doctor scenes; the base path decides which
	// file is read.
	operationTheaterTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "text_1.png");
	outsideNextBtnRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "next_btn.png");
	outsideNextBtnPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "next_btn_press.png");
	
	// These still images are separate from lightRegion, the two-frame strip placed on
	// labourAnimationAtlas.
	lightOnRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "lightOn.png");
	lightOffRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(outSideTheaterSceneAtlas, activity, "lightOff.png");
	try 
    {
        this.outSideTheaterSceneAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        this.outSideTheaterSceneAtlas.load();
    } 
    catch (final TextureAtlasBuilderException e)
    {
    	// Failures here go to the standard error stream instead of AndEngine's Debug log, and load
    	// is skipped as in the other loaders.
    	e.printStackTrace();
    }
	
}
/**
 * Packs the doctor scene background, text and next button images into a 1024 by 1024 atlas and
 * uploads it.
 */
public void loadDoctorSceneResources(){
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/doctor_scene/");
	if(doctorSceneTextureAtlas == null) {
		// 3. Create the BitmapTextureAtlas
		doctorSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
	}
	// bg.png is read from gfx/doctor_scene/, not from the menu or bed room folders that hold files
	// of the same name.
	doctorBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(doctorSceneTextureAtlas, activity, "bg.png");
	doctorTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(doctorSceneTextureAtlas, activity, "text_1.png");
	doctorNextBtnRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(doctorSceneTextureAtlas, activity, "next_btn.png");
	doctorNextBtnPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(doctorSceneTextureAtlas, activity, "next_btn_press.png");
	
	try 
    {
        // The same zero-spacing Black Pawn build as the other scenes; load follows only on
        // success.
        this.doctorSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        this.doctorSceneTextureAtlas.load();
    } 
    catch (final TextureAtlasBuilderException e)
    {
        	Debug.e(e);
    }
	
}

public void unloadDoctorSceneResources(){
	
}
	
	/**
	 * Builds the labour scene from three independent packed atlases. Each helper sets its own base
	 * path and catches its own build failure, so one failed atlas does not stop the next from
	 * loading.
	 */
	public void loadLabourSceneResources(){
		loadMainBackgroundAndPetResources();
		loadInstrumentResources();
		loadAllComponentsResources();
	}
	/**
	 * Holds the four large labour scene images on their own 2048 by 2048 atlas.
	 */
	private void loadMainBackgroundAndPetResources() 
	{
		// 1. Set the path in which the textures reside
		// 2. Set the asset bade
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/labour_scene/");
		if(labourSceneTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
			labourSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		}
		
        // background.png from gfx/labour_scene/. The baby labour loader reads a file of the same
        // name from its own folder.
        labourBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(labourSceneTextureAtlas, activity, "background.png"); 
        congratulationTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(labourSceneTextureAtlas, activity, "congratulation.png");
        tableRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(labourSceneTextureAtlas, activity, "table.png");
        mainPetDirtTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(labourSceneTextureAtlas, activity, "dirt.png");
        try 
        {
                // Builds and uploads only the four images above; instruments and components follow
                // in the next helpers.
                this.labourSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
                this.labourSceneTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
	}
	/**
	 * Packs 32 tool images from gfx/labour_scene/ into one 2048 by 2048 atlas. If together they do
	 * not fit, build throws and none of them are uploaded.
	 */
	private void loadInstrumentResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/labour_scene/");
		if(instrumentsTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
			instrumentsTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		}
		nextButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "next_tool.png");
		nextButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "next_tool_press.png");
		previousButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "previous_tool.png");
		previousButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "previous_tool_press.png");
		stethoScopeIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "stethoscope_icon.png");
		stethoScopeIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "stethoscope_icon_press.png");
		stethoScopeRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "stethoscope.png");
		ecgCalculatorIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ecg_icon.png");
		ecgCalculatorIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ecg_icon_press.png");
		ecgCalculatorRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ecg_calculator.png");
		injectionIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection_icon.png");
		injectionIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection_icon_press.png");
		injectionRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection.png");
		injectionCylinderRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection_cylinder.png");
		injectionPistonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection_piston.png");
		injectionFillRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "injection_fill.png");
		gaugeRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "gauge.png");
		// bPApparatusRegion reads bps_icon.png, while the two icon fields below read
		// bp_apparatus_icon files.
		bPApparatusRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "bps_icon.png");
				
		bPApparatusIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "bp_apparatus_icon.png");
		bPApparatusIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "bp_apparatus_icon_press.png");
		pumpRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "pump.png");
		pumpPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "pump_press.png");
		needleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "needle.png");
		oxygenMaskRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "oxygen_mask.png");
		oxygenStreamIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "oxygen_icon.png");
		oxygenStreamIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "oxygen_icon_press.png");
		
		ultrasoundIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ultrasound_icon.png");
		ultrasoundIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ultrasound_icon_press.png");
		ultrasoundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "ultrasound.png");
		bloodSpotRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "bloodSpot.png");
		
		trayRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "tray.png");
		microscopeRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(instrumentsTextureAtlas, activity, "microscope.png");
				
				
		try 
        {
                // A failure here leaves the background atlas from the previous helper untouched,
                // since each atlas is built separately.
                this.instrumentsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
                this.instrumentsTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
		
	}
	/**
	 * Packs the eight monitor, heart and next-scene images into their own 2048 by 2048 atlas.
	 */
	private void loadAllComponentsResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/labour_scene/");
		if(allResourcesTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
			allResourcesTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048,2048);
		}
		heartRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"heart.png");
		ecgRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"ecg.png");
		ecgMonitorRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"ecg_background.png");
		pulseRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"pulse.png");
		pulseMonitorRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"pulse_background.png");
		circleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"circle.png");
		// Reads next_scene.png from gfx/labour_scene/. The baby labour version reads the same name
		// into babyNextSceneButtonRegion.
		NextButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"next_scene.png");
		NextButtonPressRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesTextureAtlas, activity,"next_scene_press.png");
        try 
        {
        	// Builds and uploads the eight component images; failure is logged, not rethrown.
        	this.allResourcesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.allResourcesTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
	}
	
	/**
	 * Packs baby.png and hand.png into a reusable atlas. It then builds a new local plain atlas
	 * for the eye and smile strips.
	 */
	public void loadBabyResources() 
	{
		// 1. Set the path in which the textures reside
				// 2. Set the asset bade
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby/");
				if(babyTextureAtlas == null) {
					// 3. Create the BitmapTextureAtlas
					babyTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
				}
				// Both regions are packed by the build below rather than placed by hand.
				babyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyTextureAtlas, activity, "baby.png");
				handRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyTextureAtlas, activity, "hand.png");
				try 
				{
				        this.babyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				        this.babyTextureAtlas.load();
				} 
				catch (final TextureAtlasBuilderException e)
				{
					// On failure the stack trace is printed and the method goes on to the
					// animation atlas below.
					e.printStackTrace();
				}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby/");
    	
        // A local variable, so every call creates and loads a new 1024 by 1024 atlas. Only the two
        // tiled regions keep a reference to it.
        BitmapTextureAtlas babyEyesAnimationTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(),1024,1024  );
        // Two frames in one row at the origin. This strip must end left of x 350 or above y 100 to
        // avoid the smile strip.
        babyEyesAnimationTiled = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyEyesAnimationTextureAtlas,activity.getAssets(),"eyes_animation.png",0,0, 2, 1); 
        // Placed at x 350, y 100 with two frames side by side.
        babySmileExpressionTiled = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(babyEyesAnimationTextureAtlas,activity.getAssets(),"smile_expression.png",350,100, 2, 1); 
        // Uploads the local atlas holding the eye and smile strips.
        babyEyesAnimationTextureAtlas.load();
	}
	public void unloadBabyResources() 
	{
	}
	
	/**
	 * Builds the baby labour scene from three packed atlases, each loaded independently, in the
	 * same way as loadLabourSceneResources.
	 */
	public void loadBabyLabourSceneResources() 
	{
        loadMainBackgroundAndBabyResources();
        loadBabySceneInstrumentResources();
        loadAllComponentsOfBabySceneResources();
	}
	
	/**
	 * Holds the baby labour background, weight, shelf, wrapper, wound and wrapped baby images on
	 * one 2048 by 2048 atlas.
	 */
	private void loadMainBackgroundAndBabyResources() 
	{
		// 1. Set the path in which the textures reside
		// 2. Set the asset bade
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby_labour_scene/");
        if(babyLabourSceneTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
        	babyLabourSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(),  2048, 2048);
		}
        
        // The leading space inside the call is harmless. The file comes from
        // gfx/baby_labour_scene/, set just above.
        babyLabourBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "background.png"); 
        congrateTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "congratulation.png");
        weightToolRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "weight_tool.png");
        weightIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "weight_icon.png");
        weightIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "weight_icon_press.png");
        weightTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "weight_text.png");
        // shelfRegion is loaded here, so it becomes valid after loadBabyLabourSceneResources, not
        // after the last scene loader.
        shelfRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "shelf.png");
        wrapperIconRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "wrapping.png");
        wrapperIconPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "wrapping_press.png");
        wrapperClothRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "wrappercCloth.png");
        woundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "wound.png");
        wrappedBabyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset( babyLabourSceneTextureAtlas, activity, "wrappedBaby.png");
        try 
        {
           // Eleven images are packed together. If they exceed 2048 by 2048, build throws, the
           // error is logged and this atlas is not uploaded.
           this.babyLabourSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
           this.babyLabourSceneTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
	}
	
	/**
	 * Packs 18 baby tool images, including the navigation buttons, scissors, cord and injection
	 * parts, into a 2048 by 2048 atlas.
	 */
	private void loadBabySceneInstrumentResources()

	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby_labour_scene/");
		if(babyInstrumentsTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
			babyInstrumentsTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		}
		// next_tool.png and the previous_tool files share names with the labour scene tools. They
		// are read here from gfx/baby_labour_scene/.
		babyNextButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "next_tool.png");
		babyNextButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "next_tool_press.png");
		
		babyPreviousButtonRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "previous_tool.png");
		babyPreviousButtonRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "previous_tool_press.png");
        
		babyStethoScopeIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "stethoscope_icon.png");
		babyStethoScopeIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "stethoscope_icon_press.png");
		babyStethoScopeRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "stethoscope.png");
		
		BabybedRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "bed.png");
		scissorIconRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "scissor_Icon.png");
		
		scissorRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "scissor.png");
		umblicalCordFullRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "UmbilicalCord_full.png");
		
		babyInjectionIconRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection_icon.png");
		babyInjectionIconRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection_icon_press.png");
		babyInjectionRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection.png");
		
		// Cylinder, piston and fill parts are separate regions, so a scene can draw them as
		// distinct sprites.
		babyInjectionCylinderRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection_cylinder.png");
		babyInjectionPistonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection_piston.png");
		babyInjectionFillRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "injection_fill.png");
		babyNeedleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(babyInstrumentsTextureAtlas, activity, "needle.png");
        try 
        {
        	// Builds and uploads only this helper's 18 sources, independently of the other two
        	// baby labour atlases.
        	this.babyInstrumentsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        	this.babyInstrumentsTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
		}
	
	/**
	 * Packs the baby heart, circle and next-scene images into their own 2048 by 2048 atlas.
	 */
	private void loadAllComponentsOfBabySceneResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby_labour_scene/");
		if(allResourcesOfBabyLabourSceneTextureAtlas== null) {
			// 3. Create the BitmapTextureAtlas
			
			allResourcesOfBabyLabourSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(),2048,2048);
		}
		babyHeartRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesOfBabyLabourSceneTextureAtlas, activity,"heart.png");
		babyCircleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesOfBabyLabourSceneTextureAtlas, activity,"circle.png");
		babyNextSceneButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesOfBabyLabourSceneTextureAtlas, activity,"next_scene.png");
		babyNextSceneButtonPressRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(allResourcesOfBabyLabourSceneTextureAtlas, activity,"next_scene_press.png");
        try 
        {
        	// A failure is logged and leaves these four regions on an atlas that is not uploaded.
        	this.allResourcesOfBabyLabourSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.allResourcesOfBabyLabourSceneTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                Debug.e(e);
        }
	}
/**
 * Packs the baby scene background and its paired selection and next buttons, 17 images in all,
 * into a 2048 by 1600 atlas.
 */
public void loadBabySceneResources(){
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby_scene/");
		if(baby_SceneTextureAtlas == null) {
			// The height is 1600 rather than 2048, so all 17 images must pack into that smaller
			// area.
			baby_SceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 1600);
		}		
		
		baby_SceneBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity, "baby_bg.png");
		// Each selection pair reads a normal file and its _press counterpart into Region1 and
		// Region2 respectively.
		smiles_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "smiles_icon.png");
		smiles_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "smiles_icon_press.png");
		
		pamper_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "pamper_icon.png");
		pamper_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "pamper_icon_press.png");
		
		eye_BrowsSelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity, "eyeBrows_Icon.png");
		eye_BrowsSelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity, "eyeBrows_Icon_press.png");
		
		eyeColors_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "eyeColors_button.png");
		eyeColors_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "eyeColors_button_press.png");
		
		hair_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "hair_button.png");
		hair_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "hair_button_press.png");
		
		
        
        
		dress_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "dress_button.png");
		dress_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "dress_button_press.png");
		
		toys_SelectionButtonTextureRegion1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "toys_button.png");
        toys_SelectionButtonTextureRegion2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "toys_button_press.png");
        
        // next_btn.png here comes from gfx/baby_scene/, separate from the USP, outside-hospital
        // and doctor files of the same name.
        baby_SceneNextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "next_btn.png");
		baby_SceneNextPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(baby_SceneTextureAtlas, activity , "next_btn_press.png");
        
		try 
        {
        	// Zero-spacing Black Pawn build, followed by load only if packing succeeds.
        	this.baby_SceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        	this.baby_SceneTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
                // Failure prints a stack trace instead of using Debug.e; load is skipped either
                // way.
                e.printStackTrace();
        }
	}
	
	public void unloadBabySceneResources(){
		
	}
		
/**
 * Packs mommy.png into a reusable atlas. It then builds a new local plain atlas for the mother's
 * eye and expression strips.
 */
public void loadMommyResources() 
{
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mommy/");
	if(mommyTextureAtlas == null) {
		// 3. Create the BitmapTextureAtlas
		mommyTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
	}
	// The only source on mommyTextureAtlas, so the build below packs this one image.
	mommyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mommyTextureAtlas, activity, "mommy.png");
	try 
	{
	        this.mommyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
	        this.mommyTextureAtlas.load();
	} 
	catch (final TextureAtlasBuilderException e)
	{
		// On failure the method still goes on to build the eye animation atlas below.
		e.printStackTrace();
	}
	
	
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mommy/");
    	
        // Local, so every call creates and loads another 1024 by 1024 atlas. The two tiled fields
        // are the only references kept.
        BitmapTextureAtlas mommyEyesAnimationTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(),1024,1024  );
        // Two frames at the origin. To stay clear of the expression strip at x 200, y 40, this
        // strip must be under 200 pixels wide or 40 pixels tall.
        mommyEyesAnimationTiled = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mommyEyesAnimationTextureAtlas,activity.getAssets(),"eyes.png",0,0, 2, 1); 
        mommyExpressionTiled = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mommyEyesAnimationTextureAtlas,activity.getAssets(),"mommyExpression.png",200,40, 2, 1); 
        // Uploads the local atlas holding the eye and expression strips.
        mommyEyesAnimationTextureAtlas.load();
}
public void unloadMommyResources() 
{
	
}
/**
 * Packs seven last scene images, including the cats, shelf and home button pair, into a 2048 by
 * 2048 atlas and uploads it.
 */
public void loadLastSceneResources() {
	// 1. Set the path in which the textures reside
	// 2. Set the asset bade
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/last_scene/");
	if(lastSceneTextureAtlas == null) {
		// 3. Create the BitmapTextureAtlas
		lastSceneTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
	}
    // bg.png under gfx/last_scene/; the base path set above separates it from the other scenes'
    // bg.png files.
    lastSceneBackgroundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "bg.png"); 
    cat1Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "cat1.png");
    cat2Region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "cat2.png");
    catBabyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "catBaby.png");
    collideShelfRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "collideShelf.png");
    lastSceneHomeButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "home_button.png");
	lastSceneHomeButtonPressRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(lastSceneTextureAtlas, activity, "home_button_press.png");
	
    try 
    {
        // Builds with zero spacing and loads only on success, like the other packed atlases.
        this.lastSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
        this.lastSceneTextureAtlas.load();
    } 
    catch (final TextureAtlasBuilderException e)
    {
            // Packing errors are logged through Debug.e and not rethrown, so callers cannot tell
            // whether the atlas was uploaded.
            Debug.e(e);
    }
}

public void unloadBabyHappySceneResources() 
{
	
}
	
}
