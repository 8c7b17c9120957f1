/*
 * Switches the AndEngine engine between the game's screens and records the shown screen in static
 * fields, through one eagerly built instance. Each create method loads that screen's resources,
 * builds the scene, stores it and passes it to setScene(BaseScene), which updates the engine and
 * both static fields. setScene(SceneType) can only return to a scene that its create method has
 * already built. The ant smasher scene is laid over the current scene as a child instead of
 * replacing it.
 */
package com.obdalio.pregnantcatgivesbirth.manager;

import com.obdalio.pregnantcatgivesbirth.modules.AntSmasherScene;
import com.obdalio.pregnantcatgivesbirth.scenes.BabyLabourScene;
import com.obdalio.pregnantcatgivesbirth.scenes.BaseScene;
import com.obdalio.pregnantcatgivesbirth.scenes.BedRoomScene;
import com.obdalio.pregnantcatgivesbirth.scenes.DoctorScene;
import com.obdalio.pregnantcatgivesbirth.scenes.LabourScene;
import com.obdalio.pregnantcatgivesbirth.scenes.LastScene;
import com.obdalio.pregnantcatgivesbirth.scenes.MainMenuScene;
import com.obdalio.pregnantcatgivesbirth.scenes.OutSideTheaterScene;
import com.obdalio.pregnantcatgivesbirth.scenes.SplashScene;
import com.obdalio.pregnantcatgivesbirth.scenes.USPScene;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class SceneManager {
	/**
	 * GRID_SCENE has no case in setScene(SceneType), so asking for it changes nothing.
	 */
	public enum SceneType {
		SCENE_SPLASH, SCENE_MAIN_MENU, SCENE_BED_ROOM, SCENE_USP, SCENE_OUTSIDE_HOSPITAL, SCENE_DOCTOR, SCENE_LABOUR, SCENE_BABAY_LABOUR, SCENE_LAST, GRID_SCENE
	}

	/**
	 * createAntSmasherScene attaches its child to this scene, so a scene must already be set
	 * before that call.
	 */
	public static BaseScene currentScene;
	public static Scene mCurrentScene;

	private static final SceneManager instance = new SceneManager();

	/**
	 * Starts as SCENE_SPLASH and is overwritten by each setScene(BaseScene) call with that scene's
	 * getSceneType().
	 */
	public static SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene splashScene;

	private BaseScene mainMenuScene;

	private BaseScene bedRoomScene;

	private BaseScene uSPScene;

	private BaseScene outSideHospitalScene;

	private BaseScene doctorScene;

	private BaseScene antSmasherScene;

	private BaseScene labourScene;

	private BaseScene babyLabourScene;

	private BaseScene lastScene;

	/**
	 * Read once while the single instance is built at class initialisation, so ResourceManager's
	 * engine must be assigned before SceneManager is first used.
	 */
	private Engine engine = ResourceManager.getSharedInstance().engine;

	public static SceneManager getSharedInstance() {
		return instance;
	}

	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Each stored field stays null until its create method runs, e.g. SCENE_DOCTOR needs
	 * createDoctorScene first; GRID_SCENE falls to default and leaves the engine unchanged.
	 */
	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MAIN_MENU:
			setScene(mainMenuScene);
			break;
		case SCENE_BED_ROOM:
			setScene(bedRoomScene);
			break;
		case SCENE_USP:
			setScene(uSPScene);
			break;
		case SCENE_OUTSIDE_HOSPITAL:
			setScene(outSideHospitalScene);
			break;
		case SCENE_DOCTOR:
			setScene(doctorScene);
			break;
		case SCENE_LABOUR:
			setScene(labourScene);
			break;
		case SCENE_BABAY_LABOUR:
			setScene(babyLabourScene);
			break;
		case SCENE_LAST:
			setScene(lastScene);
			break;
		default:
			break;
		}
	}

	/**
	 * Resources are loaded before the scene is built, the order every create method except
	 * createRoomScene follows; calling one again builds a fresh scene and replaces the stored one.
	 */
	public void createSplashScene() {
		ResourceManager.getSharedInstance().loadSplashResources();
		splashScene = new SplashScene();
		currentScene = splashScene;
		getSharedInstance().setScene(splashScene);
	}

	public void createMainMenuScene() {
		ResourceManager.getSharedInstance().loadMainMenuResources();
		mainMenuScene = new MainMenuScene();
		currentScene = mainMenuScene;
		getSharedInstance().setScene(mainMenuScene);
	}

	public void createRoomScene() {
		bedRoomScene = new BedRoomScene();
		currentScene = bedRoomScene;
		getSharedInstance().setScene(bedRoomScene);
	}

	public void createUSPScene() {
		ResourceManager.getSharedInstance().loadUSPResources();
		uSPScene = new USPScene();
		currentScene = uSPScene;
		getSharedInstance().setScene(uSPScene);
	}

	public void createOutSideHospitalScene() {
		ResourceManager.getSharedInstance()
				.loadTheaterOutSideSceneResources();
		outSideHospitalScene = new OutSideTheaterScene();
		currentScene = outSideHospitalScene;
		getSharedInstance().setScene(outSideHospitalScene);
	}

	public void createDoctorScene() {
		ResourceManager.getSharedInstance().loadDoctorSceneResources();
		doctorScene = new DoctorScene();
		currentScene = doctorScene;
		getSharedInstance().setScene(doctorScene);
	}

	public void createLabourScene() {
		ResourceManager.getSharedInstance().loadLabourSceneResources();
		labourScene = new LabourScene();
		currentScene = labourScene;
		getSharedInstance().setScene(labourScene);
	}

	public void createBabyLabourScene() {
		ResourceManager.getSharedInstance().loadBabyLabourSceneResources();
		babyLabourScene = new BabyLabourScene();
		currentScene = babyLabourScene;
		getSharedInstance().setScene(babyLabourScene);
	}
	
	public void createLastScene() {
		ResourceManager.getSharedInstance().loadLastSceneResources();
		lastScene = new LastScene();
		currentScene = lastScene;
		getSharedInstance().setScene(lastScene);
	}

	/**
	 * Leaves currentScene and currentSceneType unchanged and clears any earlier child first. The
	 * flags (draw false, update true, touch true) keep the parent drawn underneath while the child
	 * holds back its updates and touch input.
	 */
	public void createAntSmasherScene() {
		antSmasherScene = new AntSmasherScene();
		currentScene.clearChildScene();
		currentScene.setChildScene(antSmasherScene, false, true, true);

	}

}
