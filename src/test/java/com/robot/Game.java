package com.robot;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.Assume;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.ScreenUtils;
import com.robot.game.DesktopLauncher;
import com.robot.game.RobotGame;
import com.robot.gamestate.ArenaState;
import com.robot.gamestate.GameState;
import com.robot.gamestate.MenuState;
import com.robot.gamestate.ShopState;

/**
 * Test harness: starts the game once per run through its launcher, in a window under Xvfb, and
 * plays it through the launcher's input methods. Positions are design pixels (1920x1080, y up),
 * as the states lay out their buttons; they are turned into window pixels as a mouse gives them.
 */
public final class Game {
	private static RobotGame game;
	private static volatile Throwable crash;

	private Game() { }

	/** Starts the game on the first call, with no saved files, and waits for the first state. */
	public static synchronized RobotGame start() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 1.5.5's desktop natives are x86-64 only; this is " + arch,
				arch.equals("amd64") || arch.equals("x86_64"));
		if(game == null) {
			new FileHandle(new File("config")).deleteDirectory();
			new FileHandle(new File("backup")).deleteDirectory();
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> { crash = e; e.printStackTrace(); });
			DesktopLauncher.main(new String[0]);
			waitFor("the application", () -> Gdx.app != null && Gdx.app.getApplicationListener() != null, 20000);
			game = (RobotGame) Gdx.app.getApplicationListener();
			waitFor("the first state", Game::running, 30000);
		}
		return game;
	}

	public static Object gsm() {
		return field(game, "gsm");
	}

	/** The state on screen. */
	public static GameState state() {
		GameState[] states = field(gsm(), "gameStates");
		return states[(Integer) field(gsm(), "currentState")];
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		for(Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Runs on the game's thread between two frames and waits for the result. */
	public static <T> T onGame(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		long end = System.currentTimeMillis() + 10000;
		while(!task.isDone()) {
			if(crash != null || System.currentTimeMillis() > end) fail("the game stopped: " + crash);
			Thread.sleep(5);
		}
		return task.get();
	}

	public static void frames(int n) throws Exception {
		long end = Gdx.graphics.getFrameId() + n;
		waitFor(n + " frames", () -> Gdx.graphics.getFrameId() >= end, 10000 + n * 100L);
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while(true) {
			if(crash != null) throw new AssertionError("the game crashed while waiting for " + what, crash);
			if(onGameThread(condition)) return;
			if(System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}

	private static boolean onGameThread(BooleanSupplier condition) throws Exception {
		if(game == null) return condition.getAsBoolean();
		return onGame(condition::getAsBoolean);
	}

	private static int wx(float x) {
		return Math.round(x * Gdx.graphics.getWidth() / 1920f);
	}

	private static int wy(float y) {
		return Gdx.graphics.getHeight() - 1 - Math.round(y * Gdx.graphics.getWidth() / 1920f);
	}

	public static void press(float x, float y, int pointer) throws Exception {
		onGame(() -> game.touchDown(wx(x), wy(y), pointer, 0));
		frames(2);
	}

	public static void release(float x, float y, int pointer) throws Exception {
		onGame(() -> game.touchUp(wx(x), wy(y), pointer, 0));
	}

	public static void tap(float x, float y) throws Exception {
		press(x, y, 0);
		release(x, y, 0);
		frames(2);
	}

	/** A mouse drag from one point to another in steps, with the button held. */
	public static void drag(float x0, float y0, float x1, float y1, int steps) throws Exception {
		press(x0, y0, 0);
		for(int i = 1; i <= steps; i++) {
			float x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
			onGame(() -> game.touchDragged(wx(x), wy(y), 0));
			frames(1);
		}
		release(x1, y1, 0);
		frames(2);
	}

	public static void key(int keycode) throws Exception {
		onGame(() -> game.keyDown(keycode));
		onGame(() -> game.keyUp(keycode));
		frames(2);
	}

	/** The loading screen is over and the state runs. */
	public static boolean running() {
		return Boolean.TRUE.equals(field(gsm(), "init"));
	}

	/** Waits until the menu shows the named screen, its slide over. */
	public static void menu(String name) throws Exception {
		waitFor("the menu screen " + name, () -> state() instanceof MenuState && running()
				&& name.equals(field(state(), "menu")) && !(Boolean) field(state(), "animv"), 60000);
	}

	/** The main menu, with the welcome pages of a first start closed by their OK. */
	public static void mainMenu() throws Exception {
		waitFor("the menu", () -> state() instanceof MenuState && running(), 60000);
		Object box = field(gsm(), "msgBox");
		while((Boolean) field(box, "active")) {
			if(!(Boolean) field(box, "simplebox")) key(Input.Keys.ESCAPE);
			else tap(955, (Boolean) field(box, "big") ? 170 : 290);
		}
		menu("menu");
	}

	/** Play, then the carousel card of the page (-1 Workshop, 0 Arena, 1 Tournament) to the centre. */
	public static void carousel(int page) throws Exception {
		mainMenu();
		tap(975, 485);
		menu("menu2");
		for(int tries = 0; tries < 4; tries++) {
			frames(30);
			int current = field(state(), "currentpage");
			if(current == page) return;
			// The left area brings the card on the left to the centre
			if(current > page) tap(150, 600); else tap(1700, 600);
		}
		fail("the carousel does not reach page " + page);
	}

	public static void openShop() throws Exception {
		carousel(-1);
		tap(935, 640);
		waitFor("the shop", () -> state() instanceof ShopState && running(), 20000);
	}

	/** From the main menu through stage select and the difficulty screen into the fight. */
	public static void startFight(int stage, int level, int difficulty) throws Exception {
		carousel(0);
		tap(935, 640);
		menu("arena");
		tap(190 + 380 * stage, 1025);
		tap(335 + 400 * (level % 4), 844 - 250 * (level / 4));
		tap(1700, 100);
		menu("dif");
		tap(763 + 375 * (difficulty % 2), 585 - 195 * (difficulty / 2));
		waitFor("the fight", () -> state() instanceof ArenaState && running(), 30000);
	}

	/** The colour of a design pixel on the screen, as RGBA8888. */
	public static int pixel(float x, float y) throws Exception {
		return onGame(() -> {
			Pixmap p = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// The frame buffer's rows go up from the bottom, as design y does
			int c = p.getPixel(wx(x), wx(y));
			p.dispose();
			return c;
		});
	}

	/** A saved file, as the game wrote it. */
	public static String[] saved(String name) {
		return Gdx.files.local("config/" + name).readString().split("\r\n");
	}
}
