package com.obdalio.pregnantcatgivesbirth;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obdalio.pregnantcatgivesbirth.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;

/**
 * Plays the game as a person would: Robolectric starts GameActivity as Android's launcher does,
 * time passes on the main looper, and touches go to the activity at points of the 480x800 design
 * layout, scaled to the screen's pixels. The game keeps its engine in statics, so each test class starts it once.
 */
public class Player {
	public final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

	public static Player atMainMenu() {
		Player player = new Player();
		player.play(1.1);
		return player;
	}

	/**
	 * From the menu's Play into the bed room, through its 6 s intro.
	 */
	public static Player inBedRoom() {
		Player player = atMainMenu();
		player.tap(240, 738);
		player.play(6.1);
		return player;
	}

	/**
	 * Drags the six baby items from their places into the basket, waits for the phone button and
	 * taps it.
	 */
	public void packBasketAndTakePhone() {
		float[][] itemCentres = { { 33, 758 }, { 169, 672 }, { 59, 582 }, { 53, 495 }, { 186, 355 }, { 174, 492 } };
		for (float[] centre : itemCentres) {
			drag(centre[0], centre[1], 330, 745);
			play(0.6);
		}
		play(1.5);
		tap(88, 353);
	}

	/**
	 * From the start to the labour scene: the bed room played through.
	 */
	public static Player inLabour() {
		Player player = inBedRoom();
		player.packBasketAndTakePhone();
		player.tap(433, 499);
		player.tap(330, 428);
		player.tap(330, 428);
		player.tap(387, 562);
		player.play(7);
		player.tap(372, 212);
		player.play(6.6);
		return player;
	}

	/**
	 * From the start to the doctor: the labour chain played, the germ game skipped.
	 */
	public static Player atDoctor() {
		Player player = inLabour();
		player.examineMother();
		player.play(3);
		player.tap(240, 303);
		player.play(15.5);
		player.tapClear(50, 770);
		player.tap(432, 212);
		return player;
	}

	/**
	 * From the start to the baby's labour, through the doctor and outside the theatre.
	 */
	public static Player inBabyLabour() {
		Player player = atDoctor();
		player.play(2.6);
		player.tap(430, 130);
		player.play(7.1);
		player.tap(430, 150);
		return player;
	}

	/**
	 * From the start to the last scene, with the baby's labour played through.
	 */
	public static Player atLastScene() {
		Player player = inBabyLabour();
		player.tap(45, 216);
		player.play(1);
		player.drag(220, 707, 251, 561);
		player.play(6);
		player.tap(45, 328);
		player.play(15.5);
		player.tap(45, 440);
		player.drag(232, 768, 258, 513);
		player.tap(432, 212);
		return player;
	}

	/**
	 * Drags the kitten onto the shelf and the bottle to it, until the end buttons show.
	 */
	public void feedKitten() {
		drag(122, 760, 224, 454);
		play(1);
		drag(351, 775, 240, 490);
		play(4.8);
	}

	/**
	 * Plays the labour chain of tools until the eyepiece opens the germ-smashing game.
	 */
	public void examineMother() {
		tap(37, 219);
		play(1);
		drag(200, 685, 400, 580);
		play(4.5);
		tap(37, 310);
		play(2);
		drag(261, 780, 290, 400);
		play(9);
		tap(37, 400);
		play(6.5);
		tap(37, 500);
		play(1);
		drag(250, 765, 380, 520);
		play(1.5);
		tap(405, 511);
		play(2.5);
		tap(300, 717);
		play(2.5);
		tap(347, 647);
	}

	/**
	 * Taps once no germ of the germ game lies under the point.
	 */
	public void tapClear(float x, float y) {
		Object game = field(SceneManager.getSharedInstance(), "antSmasherScene");
		float screenX = x * activity.SPRITE_X_SCALE_FACTOR;
		float screenY = y * activity.SPRITE_Y_SCALE_FACTOR;
		for (int frame = 0; frame < 600 && germAt(game, screenX, screenY, "11", "12", "21", "22", "31", "32", "41", "42"); frame++) {
			play(1 / 60.0);
		}
		tap(x, y);
	}

	/**
	 * Whether one of the germs, named by kind and number such as "21", lies under the screen point.
	 */
	public static boolean germAt(Object game, float x, float y, String... germs) {
		for (String germ : germs) {
			if (Player.<Sprite>field(game, "germ" + germ + "Sprite").contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits in real time, up to two seconds, for what the game's timer threads post to the game,
	 * letting the game run meanwhile.
	 */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	public void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		play(0.1);
	}

	/**
	 * Presses at the start, moves there in steps to the end, and lifts.
	 */
	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
			play(0.05);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		play(0.1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		play(0.1);
	}

	/**
	 * Touches at a point of the 480x800 design layout, in pixels of the screen it is shown on.
	 */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * activity.SPRITE_X_SCALE_FACTOR, y * activity.SPRITE_Y_SCALE_FACTOR, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Reads a field of the game, such as a sprite of a scene, by its name.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
