package com.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.box2D.World_Points;
import com.robot.entity.Enemy;
import com.robot.gamestate.ArenaState;
import com.robot.gamestate.GameState;
import com.robot.gamestate.MenuState;
import com.robot.gamestate.ShopState;

/** After a fight: money, arena progress, gifts and Continue (issue 7). */
public class ProgressTest {
	private static final int MONEY = 10000;

	@After
	public void backToTheMainMenu() throws Exception {
		Game.start();
		if(Game.state() instanceof ArenaState) leaveFight();
		if(Game.state() instanceof ShopState) Game.key(Input.Keys.ESCAPE);
		Game.waitFor("the menu", () -> Game.state() instanceof MenuState && Game.running(), 30000);
		for(int i = 0; i < 3; i++) {
			Game.waitFor("the menu's slide", () -> !(Boolean) Game.field(Game.state(), "animv"), 15000);
			if("menu".equals(Game.field(Game.state(), "menu"))) break;
			Game.tap(200, 100);
		}
		Game.mainMenu();
	}

	@Test
	public void aWinAtStage2PaysRecordsTheDifficultyAndOpensTheNextLevelInTheStageSelect() throws Exception {
		int[] arena = arena(2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 0);
		startFight(arena, 1, 1, 0, 0);
		List<String> money = Game.onGame(() -> record(Game.field(Game.state(), "arena"), "fontgreen"));
		assertEquals("win", play(true));
		Object end = endScreen();
		// Level 2 of stage 2, first win at Easy: 1.2 * 10 * 100 and half of it again
		int total = MONEY + 1800 + (Integer) Game.field(end, "rgmvalue");
		assertEquals(total, Integer.parseInt(Game.saved("robot.txt")[12]));
		assertEquals("the total shown", String.format(Locale.GERMANY, "%,d", total), money.get(money.size() - 1));
		arena[13] = 1;
		arena[14] = 0;
		assertArrayEquals(lines(arena), Game.saved("arena.txt"));

		Game.tap(460, 180);
		stageSelect(1);
		Object menu = Game.state();
		TextureRegion lock = Game.field(menu, "nostage");
		assertFalse("level 3 is open", drawn(lock, 907, 710));
		assertTrue("level 4 stays locked", drawn(lock, 1293, 710));
		Game.tap(735, 844);
		assertTrue("one star for Easy", drawn(Game.field(menu, "stars1"), 732, 10));
		Game.tap(335, 844);
		assertTrue("four stars for Insane", drawn(Game.field(menu, "stars4"), 732, 10));
	}

	@Test
	public void aLossPaysItsMoneyRecordsNothingAndRestartPlaysTheLevelAgain() throws Exception {
		int[] arena = arena(1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
		startFight(arena, 0, 9, 3, 0);
		List<String> award = Game.onGame(() -> record(Game.field(Game.state(), "arena"), "bigfontgreen"));
		assertEquals("lose", play(false));
		Object end = endScreen();
		// Level 10 of stage 1: 10 * 1 * 50
		int money = MONEY + 500;
		assertEquals(money, Integer.parseInt(Game.saved("robot.txt")[12]));
		// Read on the game thread, as the end screen goes on drawing the award
		List<String> shown = Game.onGame(() -> new ArrayList<String>(award));
		assertTrue("the award counts up without a dot", shown.stream().allMatch(s -> s.matches("\\+\\d{1,3}")));
		assertEquals("+500", shown.get(shown.size() - 1));
		float after = 900 + Game.onGame(() -> Game.<BitmapFont>field(end, "bigfontgreen").getBounds("+500").width) * 1920f / Gdx.graphics.getWidth();
		assertTrue("the money icon after the last digit", at(Game.field(end, "moneytex")).stream().anyMatch(p -> p[1] > 400 && p[0] > after));
		assertArrayEquals(lines(arena), Game.saved("arena.txt"));

		GameState lost = Game.state();
		Game.tap(1460, 180);
		assertEquals("no Continue after a loss", lost, Game.state());
		Game.tap(960, 180);
		fight();
		assertNotEquals(lost, Game.state());
		assertEquals(9, gsm("level"));
		assertEquals(0, gsm("stage"));
		assertEquals(3, gsm("difficult"));
		leaveFight();
		Game.mainMenu();
		Game.openShop();
		assertEquals(money, (int) Game.<Array<Integer>>field(Game.state(), "robotconf").get(12));
	}

	@Test
	public void aWinMayBringGiftsThatTheEndScreenShowsAndTheShopOwns() throws Exception {
		// At Hard the AI beats a robot in the first parts about half the time; in the heaviest
		// armour (head, body, arm and foot 2) the robot wins whatever the frame times
		startFight(arena(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0), 1, 0, 2, 2);
		// Seeded as the enemy falls, the dice bring 1000 money, body 29, weapon 2 and upgrade 11
		watchForTheWin(3240);
		assertEquals("win", play(true));
		Object end = Game.field(Game.state(), "arena");
		assertEquals(1000, (int) Game.field(end, "rgmvalue"));
		assertEquals(shipped("shopbody.txt")[58], image(end, "rgatex"));
		assertEquals("weapon 2's image", shipped("weapon.txt")[6], image(end, "rgwtex"));
		assertEquals("shopupgrades/Upgrade11.png", image(end, "rgutex"));
		// Level 1 of stage 2, first win at Hard: 1.1 * 10 * 2 * 100 and half of 1100
		assertEquals(MONEY + 2750 + 1000, Integer.parseInt(Game.saved("robot.txt")[12]));
		assertEquals("1", Game.saved("shoplistbody.txt")[29]);
		assertEquals("1", Game.saved("shoplistweapon2.txt")[2]);
		assertEquals("1", Game.saved("shoplistupgrade.txt")[11]);

		Game.tap(460, 180);
		Game.mainMenu();
		Game.openShop();
		assertEquals(1, (int) Game.<Array<Integer>>field(Game.state(), "listbody").get(29));
		assertEquals(1, (int) Game.<Array<Integer>>field(Game.state(), "listweapon2").get(2));
		assertEquals(1, (int) Game.<Array<Integer>>field(Game.state(), "listup").get(11));
	}

	@Test
	public void continueAfterTheBossOfStage1PlaysTheFirstLevelOfStage2() throws Exception {
		// Level 1 of stage 2 was won at Hard already
		int[] arena = arena(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 3);
		startFight(arena, 0, 11, 0, 0);
		assertEquals("win", play(true));
		arena[11] = 1;
		assertArrayEquals("the next level keeps its stars", lines(arena), Game.saved("arena.txt"));
		Game.tap(1460, 180);
		fight();
		assertEquals(0, gsm("level"));
		assertEquals(1, gsm("stage"));
		assertEquals(0, gsm("difficult"));
	}

	@Test
	public void continueAfterTheBossOfStage2ReturnsToTheMenu() throws Exception {
		int[] arena = arena(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
		startFight(arena, 1, 11, 0, 0);
		assertEquals("win", play(true));
		arena[23] = 1;
		assertArrayEquals(lines(arena), Game.saved("arena.txt"));
		Game.tap(1460, 180);
		Game.mainMenu();
	}

	/* ---------------- helpers ---------------- */

	/** Arena progress from the first level on; the levels not given are locked. */
	private static int[] arena(int... first) {
		int[] a = new int[24];
		Arrays.fill(a, -1);
		System.arraycopy(first, 0, a, 0, first.length);
		return a;
	}

	/** A data file as the game ships it. */
	private static String[] shipped(String name) {
		return Gdx.files.internal("config/" + name).readString().split("\r\n");
	}

	private static String[] lines(int[] values) {
		return Arrays.stream(values).mapToObj(String::valueOf).toArray(String[]::new);
	}

	private static void save(String name, String... lines) {
		Gdx.files.local("config/" + name).writeString(String.join("\r\n", lines) + "\r\n", false);
	}

	private static int gsm(String name) {
		return Game.field(Game.gsm(), name);
	}

	/**
	 * Saves a robot with laser 7 and a damage upgrade, MONEY and the arena progress, as a save
	 * holds them, and plays from the main menu into the fight. An older save: the free upgrades
	 * 8, 11 and 14 are not owned, the tier-1 upgrade gifts 7, 10 and 13 are. Head, body, arm and
	 * foot are the owned parts of the shop index given.
	 */
	private static void startFight(int[] arena, int stage, int level, int difficulty, int part) throws Exception {
		Game.start();
		Game.mainMenu();
		save("arena.txt", lines(arena));
		save("robot.txt", "" + part, "0", "-1", "" + part, "0", "0", "0", "0", "" + part, "7", "1", "" + part, "" + MONEY);
		save("equipment.txt", "0", "4", "26", "-1", "-1", "-1", "-1", "-1");
		save("shoplistweapon.txt", "1", "0", "0", "1", "0", "0", "0", "1", "0");
		String[] up = new String[28];
		Arrays.fill(up, "0");
		for(int i : new int[] {0, 3, 4, 7, 10, 13, 16, 26}) up[i] = "1";
		save("shoplistupgrade.txt", up);
		for(String list : new String[] {"head", "body", "arm", "foot", "weapon2"}) {
			String[] owned = shipped("shoplist" + list + ".txt");
			if(!list.equals("weapon2")) owned[part] = "1";
			save("shoplist" + list + ".txt", owned);
		}
		// The menu reads the arena progress when it is built: if it has the level locked, through
		// the shop and back
		Array<String> open = Game.field(Game.state(), "arenaconf");
		if(open.get(stage * 12 + level).equals("-1")) {
			Game.openShop();
			Game.key(Input.Keys.ESCAPE);
			Game.mainMenu();
		}
		Game.startFight(stage, level, difficulty);
	}

	/** Records what one of the arena's fonts draws, in its place. */
	private static List<String> record(Object arena, String font) throws Exception {
		List<String> texts = Collections.synchronizedList(new ArrayList<String>());
		BitmapFont f = Game.field(arena, font);
		set(arena, font, new BitmapFont(f.getData(), f.getRegions(), f.usesIntegerPositions()) {
			@Override
			public TextBounds draw(Batch batch, CharSequence str, float x, float y) {
				texts.add(str.toString());
				return super.draw(batch, str, x, y);
			}
		});
		return texts;
	}

	/** Waits for the fight to be loaded and on its start screen. */
	private static void fight() throws Exception {
		Game.waitFor("the fight", () -> Game.state() instanceof ArenaState && Game.running()
				&& "tap".equals(Game.field(Game.state(), "wlstate")), 30000);
	}

	/**
	 * Starts the fight and, to win, keeps the finger on the enemy so that the robot fires at it;
	 * to lose, takes the robot by its head to the enemy. Returns "win" or "lose".
	 */
	private static String play(boolean win) throws Exception {
		Game.tap(960, 600);
		Game.waitFor("the countdown", () -> "".equals(Game.field(Game.state(), "wlstate")), 30000);
		boolean pressed = false;
		long end = System.currentTimeMillis() + 150000;
		while(System.currentTimeMillis() < end) {
			float[] xy = Game.onGame(() -> {
				GameState s = Game.state();
				if(!"".equals(Game.field(s, "wlstate"))) return null;
				float scale = Game.field(s, "currscale"), cx = Game.field(s, "cameraX"), cy = Game.field(s, "cameraY");
				Vector2 enemy = World_Points.getPoint(1, 1);
				Rectangle head = Game.field(Game.field(s, "robot"), "robmouse");
				float k = 1920f / Gdx.graphics.getWidth();
				return new float[] {(enemy.x * 500 * scale - cx) * k, Math.max(340, (enemy.y * 500 * scale - cy) * k),
						(head.x * 500 * scale - cx) * k, (head.y * 500 * scale - cy) * k};
			});
			if(xy == null) break;
			if(!pressed) {
				if(win) Game.press(xy[0], xy[1], 0); else Game.press(xy[2], xy[3], 0);
				pressed = true;
			} else {
				int x = Math.round(xy[0] * Gdx.graphics.getWidth() / 1920f);
				int y = Gdx.graphics.getHeight() - 1 - Math.round(xy[1] * Gdx.graphics.getWidth() / 1920f);
				Game.onGame(() -> Gdx.app.getInput().getInputProcessor().touchDragged(x, y, 0));
				Game.frames(3);
			}
		}
		Game.release(960, 600, 0);
		return Game.field(Game.state(), "wlstate");
	}

	/** Seeds the dice on the game thread between the frame that fells the enemy and the next. */
	private static void watchForTheWin(long seed) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				GameState s = Game.state();
				if(!(s instanceof ArenaState) || !Game.running()) return;
				String wl = Game.field(s, "wlstate");
				if(wl.equals("win") || wl.equals("lose")) return;
				if(wl.equals("") && Game.<Enemy>field(s, "enemyrob").getLife() <= 0) MathUtils.random.setSeed(seed);
				else Gdx.app.postRunnable(this);
			}
		});
	}

	/** Waits until the end screen has slid in and counted the award up; returns the arena. */
	private static Object endScreen() throws Exception {
		Object arena = Game.field(Game.state(), "arena");
		Game.waitFor("the end screen", () -> (Integer) Game.field(arena, "acounter2") < 1
				&& (Integer) Game.field(arena, "moneycounter") == 150, 60000);
		return arena;
	}

	/** The file of a gift image on the end screen. */
	private static String image(Object arena, String name) {
		return ((FileTextureData) Game.<Texture>field(arena, name).getTextureData()).getFileHandle().path();
	}

	/** Leaves a fight: Back on the end screen, else Exit in the pause menu. */
	private static void leaveFight() throws Exception {
		String wl = Game.field(Game.state(), "wlstate");
		if(wl.equals("win") || wl.equals("lose")) {
			Game.tap(460, 180);
		} else {
			if(wl.equals("tap")) Game.tap(960, 600);
			Game.waitFor("the countdown", () -> "".equals(Game.field(Game.state(), "wlstate")), 30000);
			Game.key(Input.Keys.ESCAPE);
			Game.tap(1630, 800);
		}
		Game.waitFor("the menu", () -> Game.state() instanceof MenuState, 30000);
	}

	/** From the main menu to the stage select, on the stage's tab. */
	private static void stageSelect(int stage) throws Exception {
		Game.carousel(0);
		Game.tap(935, 640);
		Game.menu("arena");
		Game.tap(190 + 380 * stage, 1025);
		Game.frames(3);
	}

	/** Whether the next frame draws the region at the design position. */
	private static boolean drawn(TextureRegion region, float x, float y) throws Exception {
		return at(region).stream().anyMatch(p -> Math.abs(p[0] - x) < 1 && Math.abs(p[1] - y) < 1);
	}

	/** The design positions where the next frame draws the image, a region or a texture. */
	private static List<float[]> at(Object image) throws Exception {
		ApplicationListener game = Gdx.app.getApplicationListener();
		SpriteBatch batch = Game.field(game, "batch");
		List<float[]> at = Collections.synchronizedList(new ArrayList<float[]>());
		float k = 1920f / Gdx.graphics.getWidth();
		Game.onGame(() -> set(game, "batch", new SpriteBatch() {
			@Override
			public void draw(TextureRegion r, float rx, float ry, float ox, float oy, float w, float h, float sx, float sy, float rotation) {
				if(r == image) at.add(new float[] {rx * k, ry * k});
				super.draw(r, rx, ry, ox, oy, w, h, sx, sy, rotation);
			}

			@Override
			public void draw(Texture t, float tx, float ty, float ox, float oy, float w, float h, float sx, float sy, float rotation,
					int srcX, int srcY, int srcW, int srcH, boolean flipX, boolean flipY) {
				if(t == image) at.add(new float[] {tx * k, ty * k});
				super.draw(t, tx, ty, ox, oy, w, h, sx, sy, rotation, srcX, srcY, srcW, srcH, flipX, flipY);
			}
		}));
		Game.frames(2);
		Game.onGame(() -> {
			SpriteBatch recorder = set(game, "batch", batch);
			recorder.dispose();
			return null;
		});
		return at;
	}

	/** Sets a private field; returns the value it held. */
	private static <T> T set(Object o, String name, Object value) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		T old = (T) f.get(o);
		f.set(o, value);
		return old;
	}
}
