/*
 * Draws a firework as a ring of sparks that fly out from one point, fade and are then removed.
 * loadParticleResources packs the particle image into one small atlas and keeps its region, and
 * every burst reuses that region, so the load has to happen first. Both methods read the
 * ResourceManager singleton for the activity, the vertex buffer manager and the scale factors.
 */
package com.obdalio.pregnantcatgivesbirth.manager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Singleton for the firework bursts. loadParticleResources must run before the first burst.
 */
public class ParticlesManager {

	private static final ParticlesManager instance = new ParticlesManager();

	/**
	 * The sparks are spread evenly around the circle, 360 / 12 = 30 degrees apart.
	 */
	private static final int PARTICLE_COUNT = 12;
	/**
	 * The move, the fade and the delay that removes the burst all last this many seconds, so the
	 * burst leaves the scene just as its sparks become fully transparent.
	 */
	private static final float BURST_DURATION = 0.8f;
	/**
	 * This is in design pixels. It is multiplied by the scale factors, so with an x factor of 1.25
	 * a spark travels 100 px across.
	 */
	private static final float BURST_RADIUS = 80;

	private BuildableBitmapTextureAtlas particleTextureAtlas;
	private ITextureRegion particleRegion;

	private ParticlesManager() {
	}

	public static ParticlesManager getSharedInstance() {
		return instance;
	}

	public void loadParticleResources() {
		ResourceManager resourceManager = ResourceManager.getSharedInstance();
		// The base path is static on the factory, so it also holds for later createFromAsset calls
		// from other code.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		particleTextureAtlas = new BuildableBitmapTextureAtlas(resourceManager.activity.getTextureManager(), 64, 64);
		particleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleTextureAtlas, resourceManager.activity, "particle.png");
		try {
			// A failed build is only logged, and load() is then skipped, so the atlas stays
			// unloaded.
			particleTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			particleTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Sparks fly out of (x, y), in scene pixels, and fade; the burst leaves the scene when done.
	 */
	public void createFWParticleSystem(float x, float y, Scene scene) {
		ResourceManager resourceManager = ResourceManager.getSharedInstance();
		final Entity burst = new Entity();
		// Sprites are placed by their top-left corner, so half the region's size is subtracted to
		// centre each spark on (x, y).
		float startX = x - particleRegion.getWidth() / 2;
		float startY = y - particleRegion.getHeight() / 2;
		for (int i = 0; i < PARTICLE_COUNT; i++) {
			// Spark 3 gets 2π·3/12 = π/2, where the cosine is 0, so it moves only along y.
			double angle = 2 * Math.PI * i / PARTICLE_COUNT;
			// Each axis has its own factor, so the ring becomes an ellipse on other aspect ratios;
			// factors 1 and 1.2 give 80 px along x and 96 px along y.
			float endX = startX + (float) Math.cos(angle) * BURST_RADIUS * resourceManager.xScaleFactor;
			float endY = startY + (float) Math.sin(angle) * BURST_RADIUS * resourceManager.yScaleFactor;
			Sprite particle = new Sprite(startX, startY, particleRegion, resourceManager.vbom);
			particle.setScale(resourceManager.xScaleFactor, resourceManager.yScaleFactor);
			particle.registerEntityModifier(new MoveModifier(BURST_DURATION, startX, endX, startY, endY));
			particle.registerEntityModifier(new AlphaModifier(BURST_DURATION, 1, 0));
			burst.attachChild(particle);
		}
		// The group's own delay ends together with its children's modifiers and then detaches the
		// whole group, so finished bursts do not pile up in the scene.
		burst.registerEntityModifier(new DelayModifier(BURST_DURATION) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				burst.detachSelf();
			}
		});
		scene.attachChild(burst);
	}
}
