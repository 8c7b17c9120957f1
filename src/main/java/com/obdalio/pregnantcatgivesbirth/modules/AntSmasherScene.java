/*
 * Runs a timed tapping mini-game on an AndEngine scene: germ sprites fall from above the screen at
 * random x positions and speeds, tapping a germ2 sprite scores a point and tapping any other germ
 * costs a life. createScene loads textures and music, shows an intro text for three seconds and
 * then enables the start button. The start click builds all game sprites and starts the falling
 * loops, a 15-second delay that reveals the skip button, and a one-second countdown. Score, lives
 * and time are plain fields changed on the UI thread through runOnUiThread, and running out of
 * lives or time calls hit, which shows the game-over sprite and retry button and parks the germs
 * above the screen. Retry resets the counters and restarts the falling; reaching 20 points or
 * pressing skip calls onModuleFinished, which stops the countdown, frees the module's music and
 * atlases and calls back.
 */
package com.obdalio.pregnantcatgivesbirth.modules;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;
import com.obdalio.pregnantcatgivesbirth.manager.SoundsManager;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Acts as its own click listener for the start, retry and skip buttons, which onClick tells apart
 * by identity.
 */
public class AntSmasherScene extends BaseScene implements ButtonSprite.OnClickListener {
	
	/**
	 * score counts taps on germ2 sprites and ends the module at 20; lives starts at 5 and each tap
	 * on any other germ takes one, with hit called when it reaches 0.
	 */
	private int score=0, lives=5;
	private Entity entity;
	private Sprite scoopSprite,backgroundSprite,gameOverSprite,startButtonSprite,destroyTextSprite,skipButtonSprite,retryButtonSprite,veinSprite;
	private AnimatedSprite eyesSprite,germ11Sprite,germ21Sprite,germ31Sprite,germ41Sprite,germ12Sprite,germ22Sprite,germ32Sprite,germ42Sprite;
	private BuildableBitmapTextureAtlas moduleTextureAtlas;
	private BitmapTextureAtlas eyesTextureAtlas,animationAtlas;
	private ITiledTextureRegion eyesTextureRegion,germ1Region,germ2Region,germ3Region,germ4Region;
	private ITextureRegion backgroundTextureRegion,scoopTextureRegion,gameOverRegion,destroyTextRegion,startButtonRegion,retryButtonRegion1,retryButtonRegion2;
	private ITextureRegion skipButtonRegion1,skipButtonRegion2,veinTextureRegion;
	/**
	 * Shared by every instance; randInt recreates it if it is ever null.
	 */
	static Random random = new Random();
	/**
	 * Scratch values written by each moveRandom call; all germs share them, but each value is read
	 * only within the call that set it.
	 */
	private int randomXPosition,germY2Position,germMoveDuration;
	/**
	 * Copies of the resource manager's screen scale factors, set in createScene and used to size
	 * and place the three texts.
	 */
	public float xScaleFactor,yScaleFactor;
	private Text scoreText,livesText,timeText;
	/**
	 * Countdown timer created once by timeCounter and cancelled in onModuleFinished; it keeps
	 * ticking while the game-over screen shows.
	 */
	private Timer timer;
	
	/**
	 * Length of a round in seconds; time counts down from it and is reset to it on retry and
	 * whenever it reaches zero.
	 */
	private final int initialTime;
	private int time;
	boolean flag;
	
	private Music backgroundMusic;
	
	public AntSmasherScene(){
	
		initialTime = 60;
		time = initialTime;
		flag = true;
	}

	@Override
	public void createScene() {
		
		// Reset so that a scene created again starts a full round.
		time = initialTime;
		// Textures and music must be loaded before the loaders below build sprites from their
		// regions.
		loadAntSmasherResources();
		
		entity = new Entity();
		
		xScaleFactor = resourceManager.xScaleFactor;
		yScaleFactor = resourceManager.yScaleFactor;

		// Attach order sets drawing order, so the background goes first and everything attached
		// later draws over it.
		loadBackground();
		loadStartButton();
		loadDestroyText();
		
		// After 3 secs the destroy text is hidden and the start button becomes visible.
		
		registerEntityModifier(new DelayModifier(3f) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				// Shown when the delay begins, so the intro text stays on screen for the full
				// three seconds.
				destroyTextSprite.setVisible(true);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				
				startButtonSprite.setVisible(true);
				// The start button becomes a touch area only now, so taps on it during the intro
				// do nothing.
				registerTouchArea(startButtonSprite);
				destroyTextSprite.setVisible(false);
			}
			
		});
		
		// With action-down binding, the touch area that received a down event also receives the
		// following move events, even if the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onBackKeyPressed() {
		// Back closes an open child scene first; only without one does it call disposeScene.
		if(hasChildScene()) {
			clearChildScene();
		}else {
			disposeScene();
		}
		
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
        // The timer and the eyes atlas are created by the start click, so this must only run after
        // it; playBGM muted the shared background music, and it is turned back up before this
        // module's own track is stopped and released.
        SoundsManager.getSharedInstance().backgroundMusic.setVolume(1);
        backgroundMusic.stop();
        // The countdown ends with the module, and its atlases and music are freed.
        timer.cancel();
        backgroundMusic.release();
        moduleTextureAtlas.unload();
        animationAtlas.unload();
        eyesTextureAtlas.unload();
        back();
    }
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		// The skip button only becomes visible 15 seconds after the start click.
		if(pButtonSprite.equals(skipButtonSprite)){
			
			onModuleFinished();
		}
		
		else if(pButtonSprite.equals(startButtonSprite)) {
			
			startButtonSprite.setVisible(false);
			
			// Children are attached in this order, so later sprites draw over earlier ones: the
			// vein at 0.8 alpha covers germ1 and germ2, germ3 and germ4 pass over the vein, and
			// the game-over sprite and buttons draw above every germ.
			loadSelectedScoop();
			loadAnimatedEyes();
			loadScoreText();
			loadLivesText();
			loadTimeText();
		
			loadGerm1();
			loadGerm2();
			loadVein();
			loadGerm3();
			loadGerm4();
			
			loadGameOver();
			loadRetryButton();
			loadSkipButton();
			
			// Animations and falling loops start only after every germ exists, because both touch
			// all eight sprites.
			normalAnimation();
			
			startRandomMovement();
			
			attachChild(entity);
			
			scheduleSkipButton();		
			timeCounter();
		}
		
		else if(pButtonSprite.equals(retryButtonSprite)){
			
			time = initialTime;
			timeText.setVisible(true);
			gameOverSprite.setVisible(false);
			// The counters are restored through their normal update paths: score is set to -1 and
			// increamentScore adds one, so the text shows 0; lives is set to 6 and decreaseLife
			// removes one, so it shows 5.
			score=-1;
			increamentScore();
			lives=6;
			decreaseLife();
			startRandomMovement();
			// startRandomMovement only schedules a 0.3 s delay, so its moveRandom calls run after
			// this line has hidden the retry button and their visibility check passes;
			// normalAnimation is called after hiding for the same reason.
			retryButtonSprite.setVisible(false);
			normalAnimation();
		}
		
	}
	
	private void loadAntSmasherResources(){
		
		// The asset base path is global to the region factory, so it is set again before every
		// load from this module's folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ant_smasher/");
		
		// The atlas, regions, animation strips and music are created only while moduleTextureAtlas
		// is still null; a later createScene on the same instance reuses them.
		if(moduleTextureAtlas == null){
			
			moduleTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1800,1024);
			backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "bg.png");
			gameOverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "gameover.png");
			veinTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "vein.png");
			scoopTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "scoop.png");
			retryButtonRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "retry_button.png");
			retryButtonRegion2  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "retry_button_press.png");
			skipButtonRegion1   = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "skip_button.png");
			skipButtonRegion2   = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "skip_button_press.png");
			startButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "start.png");
			destroyTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moduleTextureAtlas, activity, "destroy.png");
		
			try {
				// The builder packs every region added above with zero spacing and padding; a
				// build failure is only logged and loading continues.
				moduleTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,0 ));
				moduleTextureAtlas.load();
			}catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			
			loadAnimatedGraphicResources();
			loadSoundResources();
		}
		
	}
	
	private void loadAnimatedGraphicResources(){
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ant_smasher/");
		
		// The four germ strips sit side by side in one 1024x100 atlas at x offsets 0, 232, 460 and
		// 710, each a single row; germ2 has 3 frames and the others 4, which is why killGerm uses
		// frame 2 for germ2 and frame 3 for the rest.
		animationAtlas = new BitmapTextureAtlas(engine.getTextureManager(),1024,100,TextureOptions.BILINEAR);
		
		germ1Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas, activity, "germ1.png",0,0,4,1);
		germ2Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas, activity, "germ2.png",710,0,3,1);
		germ3Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas, activity, "germ3.png",232,0,4,1);
		germ4Region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animationAtlas, activity, "germ4.png",460,0,4,1);
		
		animationAtlas.load();
		
	}
	
	private void loadSoundResources(){
		
		MusicFactory.setAssetBasePath("mfx/ant_smasher/");
        try {
            // Looping keeps the track playing for the whole round; if the asset fails to load the
            // error is only logged.
            backgroundMusic = MusicFactory.createMusicFromAsset(resourceManager.activity.getMusicManager(), activity, "germ_bgm.mp3");
            backgroundMusic.setLooping(true);
        } catch (IOException e) {
            Debug.e(e);
        }
        
        playBGM();
		
	}
	
	 private void playBGM() {
		 // The shared background music is muted rather than stopped while this track plays;
		 // onModuleFinished sets it back to 1.
		 SoundsManager.getSharedInstance().backgroundMusic.setVolume(0);
	        backgroundMusic.play();
	    }
	
	private void loadBackground(){
		
		// The null check guards only the constructor; the scaling and attach below run on every
		// call.
		if(backgroundSprite == null)
		backgroundSprite = new Sprite(0,0,backgroundTextureRegion,vbom);
		backgroundSprite.setScaleCenter(0, 0);
		backgroundSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		attachChild(backgroundSprite);
	}
	private void loadGameOver(){
		
		if(gameOverSprite == null)
			gameOverSprite = new Sprite(0,0,gameOverRegion,vbom);
		
		// Scaling about the sprite's center makes the ScaleModifier in hit grow it from the
		// middle.
		gameOverSprite.setScaleCenter(gameOverSprite.getWidth()/2,gameOverSprite.getHeight()/2);
		gameOverSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		// x is (camera width - sprite width) / 2 times the x factor, and y likewise; for example a
		// camera 480 wide, a sprite 400 wide and a factor of 1 give x = 240 - 200 = 40.
		gameOverSprite.setPosition((resourceManager.camera.getWidth()/2*resourceManager.xScaleFactor) - (gameOverSprite.getWidth()/2 * resourceManager.xScaleFactor), (resourceManager.camera.getHeight()/2*resourceManager.yScaleFactor) - (gameOverSprite.getHeight()/2*resourceManager.yScaleFactor));
		attachChild(gameOverSprite);
		gameOverSprite.setVisible(false);
	}
	
	private void loadVein(){
		
		if(veinSprite == null)
			veinSprite = new Sprite(0,0,veinTextureRegion,vbom);
		
		veinSprite.setScaleCenter(0, 0);
		veinSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		veinSprite.setAlpha(0.8f);
		attachChild(veinSprite);
	}
	
	private void loadAnimatedEyes(){
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ant_smasher/");
		
		// A new eyes atlas is built on each call; onModuleFinished unloads it.
		eyesTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(),1200,1024,TextureOptions.BILINEAR);
		
		// expression.png holds four frames in one row: 0 to 2 form the idle loop started in
		// normalAnimation and 3 is a separate expression frame.
		eyesTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(eyesTextureAtlas, activity, "expression.png",0,0,4,1);
		eyesTextureAtlas.load();
		
		
		eyesSprite= new AnimatedSprite(0,0,eyesTextureRegion,vbom);
		eyesSprite.setScaleCenter(0, 0);
		eyesSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		eyesSprite.setPosition(130*resourceManager.xScaleFactor,610*resourceManager.yScaleFactor);
		attachChild(eyesSprite);
	}
	
	private void loadSelectedScoop(){
		
		if(scoopSprite == null)
			scoopSprite = new Sprite(0,0,scoopTextureRegion,vbom);
		
		scoopSprite.setScaleCenter(0, 0);
		scoopSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		scoopSprite.setPosition(125*resourceManager.xScaleFactor,600*resourceManager.yScaleFactor);
		attachChild(scoopSprite);
	}
	private void loadGerm1(){
		 
		// As in every germ loader, the null check guards only the constructor, and a sprite that
		// already has a parent is detached first, since AndEngine refuses to attach an entity that
		// already has one.
		if(germ11Sprite == null)
			germ11Sprite = new AnimatedSprite(0,0,germ1Region,vbom){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Unlike the other germs, this one also reacts to move events, so each move
					// event it receives calls killGerm again.
					if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
						killGerm(this);
					// Returning true marks the touch as handled whether or not killGerm ran.
					return true;
				}
			};
			germ11Sprite.setScaleCenter(0, 0);
			germ11Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			if(germ11Sprite.hasParent())
				germ11Sprite.detachSelf();
			registerTouchArea(germ11Sprite);
			attachChild(germ11Sprite);
			
		 // Second germ
			
			if(germ12Sprite == null)
				germ12Sprite = new AnimatedSprite(0,0,germ1Region,vbom){
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown() )
							killGerm(this);
						return true;
					}
				};
				germ12Sprite.setScaleCenter(0, 0);
				germ12Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
				germ12Sprite.setPosition(100*resourceManager.xScaleFactor,230*resourceManager.yScaleFactor);		
				if(germ12Sprite.hasParent())
					germ12Sprite.detachSelf();
				registerTouchArea(germ12Sprite);			
				attachChild(germ12Sprite);
	}
	private void loadGerm2(){
		
		if(germ21Sprite == null)
			germ21Sprite = new AnimatedSprite(0,0,germ2Region,vbom){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown())
						killGerm(this);
					return true;
				}
			};
			germ21Sprite.setScaleCenter(0, 0);
			germ21Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			// These start positions last only until moveRandom, which sets x for every germ while
			// the fall modifier drives y.
			germ21Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
			if(germ21Sprite.hasParent())
			germ21Sprite.detachSelf();
			registerTouchArea(germ21Sprite);
			attachChild(germ21Sprite);
			
			//Second Germ
			
			if(germ22Sprite == null)
				germ22Sprite = new AnimatedSprite(0,0,germ2Region,vbom){
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown())
							killGerm(this);
						return true;
					}
				};
				germ22Sprite.setScaleCenter(0, 0);
				germ22Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
				germ22Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
				if(germ22Sprite.hasParent())
				germ22Sprite.detachSelf();
				registerTouchArea(germ22Sprite);
				attachChild(germ22Sprite);
	}
	private void loadGerm3(){
		
		// germ3 and germ4 are attached after the vein, so they draw over it; tapping either costs
		// a life.
		if(germ31Sprite == null)
			germ31Sprite = new AnimatedSprite(0,0,germ3Region,vbom){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown())
						killGerm(this);
					return true;
				}
			};
			germ31Sprite.setScaleCenter(0, 0);
			germ31Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			germ31Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
			if(germ31Sprite.hasParent())
			germ31Sprite.detachSelf();
			registerTouchArea(germ31Sprite);
			attachChild(germ31Sprite);
			
			//Second Germ3
			
			if(germ32Sprite == null)
				germ32Sprite = new AnimatedSprite(0,0,germ3Region,vbom){
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown())
							killGerm(this);
						return true;
					}
				};
				germ32Sprite.setScaleCenter(0, 0);
				germ32Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
				germ32Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
				if(germ32Sprite.hasParent())
				germ32Sprite.detachSelf();
				registerTouchArea(germ32Sprite);
				attachChild(germ32Sprite);
		
	}
	private void loadGerm4(){
		
		if(germ41Sprite == null)
			germ41Sprite = new AnimatedSprite(0,0,germ4Region,vbom){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown())
						killGerm(this);
					return true;
				}
			};
			germ41Sprite.setScaleCenter(0, 0);
			germ41Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
			germ41Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
			if(germ41Sprite.hasParent())
			germ41Sprite.detachSelf();
			registerTouchArea(germ41Sprite);
			attachChild(germ41Sprite);
			
			//Second Germ4
			
			if(germ42Sprite == null)
				germ42Sprite = new AnimatedSprite(0,0,germ4Region,vbom){
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown())
							killGerm(this);
						return true;
					}
				};
				germ42Sprite.setScaleCenter(0, 0);
				germ42Sprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
				germ42Sprite.setPosition(390*resourceManager.xScaleFactor,590*resourceManager.yScaleFactor);
				if(germ42Sprite.hasParent())
				germ42Sprite.detachSelf();
				registerTouchArea(germ42Sprite);
				attachChild(germ42Sprite);
	}
	
	private void loadRetryButton(){
		
		// A new ButtonSprite with a normal and a pressed region is made on each call; its scale
		// center is its middle, and hit later grows it from one to two times the screen factor.
		retryButtonSprite=new ButtonSprite(0,0,retryButtonRegion1,retryButtonRegion2,vbom,this);
		retryButtonSprite.setScaleCenter(retryButtonSprite.getWidth()/2, retryButtonSprite.getHeight()/2);
		retryButtonSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		retryButtonSprite.setPosition(200*resourceManager.xScaleFactor,600*resourceManager.yScaleFactor);
		registerTouchArea(retryButtonSprite);
		retryButtonSprite.setCullingEnabled(true);
		retryButtonSprite.setVisible(false);
		attachChild(retryButtonSprite);
	}
	
	private void loadSkipButton(){
		
		skipButtonSprite=new ButtonSprite(0,0,skipButtonRegion1,skipButtonRegion2,vbom,this);
		skipButtonSprite.setScaleCenter(0,0);
		// Drawn at half the screen scale, in the lower left corner.
		skipButtonSprite.setScale(resourceManager.xScaleFactor*0.5f,resourceManager.yScaleFactor*0.5f);
		skipButtonSprite.setPosition(10*resourceManager.xScaleFactor,750*resourceManager.yScaleFactor);
		registerTouchArea(skipButtonSprite);
		skipButtonSprite.setVisible(false);
		attachChild(skipButtonSprite);
	}
	
	private void loadStartButton(){
		
		startButtonSprite = new ButtonSprite(0,0,startButtonRegion,vbom,this);
		startButtonSprite.setScaleCenter(0, 0);
		startButtonSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);
		startButtonSprite.setPosition(145*resourceManager.xScaleFactor,258*resourceManager.yScaleFactor);
		// Stays hidden and without a touch area until the intro delay in createScene finishes.
		startButtonSprite.setVisible(false);
		attachChild(startButtonSprite);
	}
	
	private void loadDestroyText(){
		
		destroyTextSprite = new Sprite(0,0,destroyTextRegion,vbom);
		destroyTextSprite.setScaleCenter(0, 0);
		destroyTextSprite.setScale(resourceManager.xScaleFactor,resourceManager.yScaleFactor);	
		destroyTextSprite.setPosition(72*resourceManager.xScaleFactor,236*resourceManager.yScaleFactor);
		destroyTextSprite.setVisible(false);
		attachChild(destroyTextSprite);
	}
	
	
	/**
	 * Each call gives the sprite a random x from 0 to 450 and a whole-second duration from 1 to 4,
	 * then moves it from y -10 to 900, all scaled, and calls itself when the move ends, so a germ
	 * keeps falling in a loop. For example x 200 and duration 2 with factors of 1.5 put it at x
	 * 300 and move it from -15 to 1350 in two seconds. While the retry button is visible no new
	 * fall starts, which ends every loop after hit.
	 */
	private void moveRandom(final Sprite sprite){
		
		
		if(!retryButtonSprite.isVisible()){
		randomXPosition = randInt(0,450);
		germY2Position = randInt(85,640);
		germMoveDuration = randInt(1,4);
		sprite.setX(randomXPosition*resourceManager.xScaleFactor);
		// The modifier is added alongside any others, so killGerm and stopRandomMovement clear the
		// sprite's modifiers before a germ is restarted or parked.
		sprite.registerEntityModifier(new MoveYModifier(germMoveDuration,-10*resourceManager.yScaleFactor,900*resourceManager.yScaleFactor) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				moveRandom(sprite);
			}  
		});
		}
	}

	/**
	 * Example: randInt(1, 4) calls nextInt(4), giving 0 to 3, then adds 1 for a result from 1 to
	 * 4.
	 */
	private int randInt(int min, int max) {

		if(random==null)
		random = new Random();
		// nextInt is exclusive of the top value, so add 1 to make it inclusive
    	return random.nextInt((max - min) + 1) + min;
	}
	
	/**
	 * Stops the germ's fall, then scores for germ21 or germ22 and shows frame 2, or takes a life
	 * for any other germ and shows frame 3, with a 400 ms frame duration.
	 */
	private void killGerm(final AnimatedSprite animatedSprite ){
		
		animatedSprite.clearEntityModifiers();
		
		if(animatedSprite.equals(germ21Sprite) || animatedSprite.equals(germ22Sprite)){
			increamentScore();
			animatedSprite.animate(new long[]{400},new int[]{2});
		}
		
		else{
		decreaseLife();
		animatedSprite.animate(new long[]{400},new int[]{3});
		}
		// The delay is registered on the scene, not the germ, so clearing the germ's modifiers
		// does not cancel it; after 0.5 s it restarts every germ's idle animation and starts this
		// germ falling from the top again, both skipped if the retry button is showing by then.
		registerEntityModifier(new DelayModifier(0.5f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				normalAnimation();
				moveRandom(animatedSprite);
			}
		});
	}
	
	private void detectCollision(final AnimatedSprite germSprite){
		
		registerEntityModifier(new DelayModifier(0.1f) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				if(germSprite.collidesWith(scoopSprite)){
					scoopAnimateExpressionHit();
					germSprite.clearEntityModifiers();
					moveRandom(germSprite);
					detectCollision(germSprite);
					hit();
				}
			}
			@Override
			protected void onModifierFinished(IEntity pItem) {
				detectCollision(germSprite);
			}
		});
	}
	
	/**
	 * The time text hides, the game-over sprite grows from a tenth of the screen scale to full
	 * scale in 0.3 s, and only then does the retry button grow from one to two times the screen
	 * scale over 1 s. Parking the germs here, with the retry button visible, makes moveRandom and
	 * normalAnimation do nothing until retry hides it again.
	 */
	private void hit(){
		
		timeText.setVisible(false);
		retryButtonSprite.setVisible(true);
		gameOverSprite.setVisible(true);
		gameOverSprite.registerEntityModifier(new ScaleModifier(0.3f,0.1f * resourceManager.xScaleFactor, resourceManager.xScaleFactor,0.1f * resourceManager.yScaleFactor,resourceManager.yScaleFactor)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				retryButtonSprite.registerEntityModifier(new ScaleModifier(1.0f,resourceManager.xScaleFactor,resourceManager.xScaleFactor*2.0f,resourceManager.yScaleFactor,resourceManager.yScaleFactor*2.0f));
		}
		});
		stopRandomMovement();
		
	}
	
	/**
	 * The delay runs on the scene; when it ends all eight germs start their own independent fall
	 * loops.
	 */
	private void startRandomMovement(){
		
		registerEntityModifier(new DelayModifier(0.3f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				moveRandom(germ11Sprite);
				moveRandom(germ12Sprite);
				moveRandom(germ21Sprite);
				moveRandom(germ22Sprite);
				moveRandom(germ31Sprite);
				moveRandom(germ32Sprite);
				moveRandom(germ41Sprite);
				moveRandom(germ42Sprite);
			}
		});
	}
	
	/**
	 * Clearing each germ's modifiers ends its current fall, and y -70 (scaled) parks it above the
	 * screen; a pending killGerm delay still fires, but its moveRandom call sees the retry button
	 * visible and does nothing.
	 */
	private void stopRandomMovement(){
		germ11Sprite.clearEntityModifiers();
		germ11Sprite.setY(-70*resourceManager.yScaleFactor);
		germ12Sprite.clearEntityModifiers();
		germ12Sprite.setY(-70*resourceManager.yScaleFactor);
		germ21Sprite.clearEntityModifiers();
		germ21Sprite.setY(-70*resourceManager.yScaleFactor);
		germ22Sprite.clearEntityModifiers();
		germ22Sprite.setY(-70*resourceManager.yScaleFactor);
		germ31Sprite.clearEntityModifiers();
		germ31Sprite.setY(-70*resourceManager.yScaleFactor);
		germ32Sprite.clearEntityModifiers();
		germ32Sprite.setY(-70*resourceManager.yScaleFactor);
		germ41Sprite.clearEntityModifiers();
		germ41Sprite.setY(-70*resourceManager.yScaleFactor);
		germ42Sprite.clearEntityModifiers();
		germ42Sprite.setY(-70*resourceManager.yScaleFactor);
		
	}
	
	/**
	 * Frame lists match the strips: the eyes loop frames 0, 1 and 2 for 250, 250 and 100 ms, germ2
	 * sprites cycle frames 0 and 1, and the other germs frames 0 to 2, each for 400 ms, leaving
	 * frame 2 of germ2 and frame 3 of the others for killGerm.
	 */
	private void normalAnimation(){
		
		if(!retryButtonSprite.isVisible()){
		eyesSprite.animate(new long[]{250,250,100}, new int[]{0,1,2},true);	
		germ11Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		germ12Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		germ21Sprite.animate(new long[]{400,400}, new int[]{0,1});
		germ22Sprite.animate(new long[]{400,400}, new int[]{0,1});
		germ31Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		germ32Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		germ41Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		germ42Sprite.animate(new long[]{400,400,400}, new int[]{0,1,2});
		}
	}
	
	private void scoopAnimateExpressionHit(){
		
		eyesSprite.animate(new long[]{400}, new int[]{3},false);
	}
	
	/**
	 * Registered on the scene at start; 15 s later the skip button becomes visible, letting the
	 * player leave before scoring 20.
	 */
	private void scheduleSkipButton(){
		
		registerEntityModifier(new DelayModifier(15){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				skipButtonSprite.setVisible(true);
			}
		});
	}
	
	private void loadScoreText(){
		
		// The trailing spaces matter: AndEngine sizes a Text's buffer from its initial string, so
		// a 0 followed by three spaces leaves room for four characters.
		scoreText= new Text(0,0,resourceManager.font,"0   ",vbom);
		scoreText.setScaleCenter(0,0);
		scoreText.setScale(xScaleFactor, yScaleFactor);
		scoreText.setPosition(60*xScaleFactor, 55*yScaleFactor);
		attachChild(scoreText);
	}
	private void loadLivesText(){
		
		// Starts from the current lives value, 5 on a fresh scene, padded to four characters like
		// the score text.
		livesText=new Text(0,0,resourceManager.font,String.valueOf(lives)+"   ",vbom);
		livesText.setScaleCenter(0,0);
		livesText.setScale(xScaleFactor, yScaleFactor);
		livesText.setPosition(440*xScaleFactor, 55*yScaleFactor);
		attachChild(livesText);
	}
	private void increamentScore(){
		
		// The point itself is added later on the UI thread, so score has not changed yet when this
		// method returns.
		scoreText.setVisible(true);
		
		 final Timer timer = new Timer();
		 // The task runs once on the Timer's own thread, because it cancels its Timer on the first
		 // run. The 10 ms period never repeats. It posts its work to the UI thread, where the engine
		 // updates the scene.
		 timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						score += 1;
						
						try {
							
							scoreText.setText(String.valueOf(score));
						}catch (Exception ex) {
							ex.printStackTrace();
						}
						// Reaching 20 points ends the module.
						if(score >= 20)
							onModuleFinished();
					}
				});
				timer.cancel();
			}
		}, 0, 10);
		
	}
	
	/**
	 * Uses the same one-shot Timer hand-off as increamentScore: the Timer thread posts the change
	 * to the UI thread and cancels itself. With five lives, the fifth call brings lives to 0 and
	 * calls hit.
	 */
	private void decreaseLife(){
		livesText.setVisible(true);
		
		 final Timer timer = new Timer();
		 timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						lives -= 1;
						
						try {
							
							livesText.setText(String.valueOf(lives));
						}catch (Exception ex) {
							ex.printStackTrace();
						}
						// At zero the game-over state shows and lives and score are preset to 6
						// and -1; the texts keep their old values until retry updates them.
						if(lives == 0){
							hit();
							lives=6;
							score=-1;
						}
					}
				});
				timer.cancel();
			}
		}, 0, 10);
		
	}	
	private void loadTimeText(){
		
		// Padded to four characters like the score text; the countdown needs at most three, such
		// as 60 and a space.
		timeText= new Text(0,0,resourceManager.font,"0   ",vbom);
		timeText.setScaleCenter(0,0);
		timeText.setScale(xScaleFactor, yScaleFactor);
		timeText.setPosition(220*xScaleFactor, 55*yScaleFactor);
		attachChild(timeText);
	}
	
	/**
	 * The timer field is created only once and reused; the task runs every 1000 ms starting at
	 * once, so the first tick already shows 59.
	 */
	private void timeCounter(){
		
		if(timer == null)
			timer = new Timer();
		
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Each tick is posted to the UI thread, where the engine updates the scene.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						time -= 1;
						timeText.setText(String.valueOf(time)+" ");
						// After 60 ticks time is 0, and hit runs only if the time text is still
						// visible, which it is not once hit has already run, so a round lost on
						// lives does not trigger it twice; the text then hides and time restarts
						// at 60 while the timer keeps ticking.
						if(time==0){
							if(timeText.isVisible())
								hit();
							timeText.setVisible(false);
							time = initialTime;
						}
					}
				});
			}
		}, 0, 1000);
	}
}
