package com.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.robot.engine.ControlBar;
import com.robot.engine.LinearElementsArrangement;
import com.robot.engine.MotionCapture;
import com.robot.gamestate.ArenaState;
import com.robot.gamestate.GameStateManager;
import com.robot.gamestate.MenuState;
import com.robot.gamestate.ShopState;

/** The main menu (gamestate/MenuState), played by taps and drags. */
public class MenuTest {
	/** Arena progress for stage 1 and 2: level 1 beaten on insane ... level 4 on easy, level 5 open, the rest locked. */
	private static final int[] PROGRESS = {4, 3, 2, 1, 0, -1, -1, -1, -1, -1, -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

	private static GameStateManager gsm() {
		return (GameStateManager) Game.gsm();
	}

	private static Object box() {
		return Game.field(gsm(), "msgBox");
	}

	private static boolean boxShown() {
		return (Boolean) Game.field(box(), "active");
	}

	private static <T> T menu(String name) {
		return Game.field(Game.state(), name);
	}

	/** Writes a local config file as the game saves it. */
	private static void writeLocal(String name, int... values) {
		StringBuilder s = new StringBuilder();
		for(int v : values) s.append(v).append("\r\n");
		Gdx.files.local("config/" + name).writeString(s.toString(), false);
	}

	/** Leaves the menu for the shop and comes back, so the menu starts anew and reads its files. */
	private static void restartMenu() throws Exception {
		Game.openShop();
		Game.key(Input.Keys.ESCAPE);
		Game.waitFor("the menu again", () -> Game.state() instanceof MenuState && Game.running(), 60000);
	}

	/** Play, the Arena card, and the stage select screen. */
	private static void stageSelect() throws Exception {
		Game.carousel(0);
		Game.tap(935, 640);
		screen("arena");
	}

	/** Waits until the menu shows the named screen, its slide over (as Game.menu, with time for a busy machine). */
	private static void screen(String name) throws Exception {
		Game.waitFor("the menu screen " + name, () -> Game.state() instanceof MenuState && Game.running()
				&& name.equals(menu("menu")) && !(Boolean) menu("animv"), 60000);
	}

	private static void back() throws Exception {
		Game.tap(200, 100);
	}

	/** The regions the menu draws in one frame with their design positions ("x,y"): the screen drawn once into a recording batch. */
	private static List<Object[]> drawn() throws Exception {
		return Game.onGame(() -> {
			List<Object[]> out = new ArrayList<Object[]>();
			float ds = gsm().dispscale;
			SpriteBatch batch = new SpriteBatch(100) {
				@Override
				public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {
					out.add(new Object[] {r, Math.round(x * ds) + "," + Math.round(y * ds)});
				}
			};
			batch.begin();
			Game.state().draw(batch);
			batch.end();
			batch.dispose();
			return out;
		});
	}

	/** Where the frame shows the region. */
	private static TreeSet<String> at(List<Object[]> drawn, TextureRegion region) {
		TreeSet<String> places = new TreeSet<String>();
		for(Object[] d : drawn) if(d[0] == region) places.add((String) d[1]);
		return places;
	}

	/** The design position of a level tile on the stage select screen. */
	private static String tile(int level) {
		return (135 + level % 4 * 386) + "," + (710 - level / 4 * 244);
	}

	/** Taps the middle of a level tile as drawn. */
	private static void tapTile(int level) throws Exception {
		Game.tap(325 + level % 4 * 386, 830 - level / 4 * 244);
	}

	/** In a fight: starts it, pauses it with Escape and leaves by the pause menu's Exit. */
	private static void leaveFight() throws Exception {
		// The tap screen shows from the fight's first update on; a tap starts the countdown
		Game.waitFor("the tap screen", () -> !"".equals(Game.field(Game.state(), "wlstate"))
				|| (Float) Game.field(Game.state(), "beginningtimer") <= 0, 60000);
		if("tap".equals(Game.field(Game.state(), "wlstate"))) Game.tap(1000, 100);
		Game.waitFor("the fight to run", () -> "".equals(Game.field(Game.state(), "wlstate")), 60000);
		if(!(Boolean) Game.field(Game.state(), "options")) Game.key(Input.Keys.ESCAPE);
		Game.tap(1630, 800);
		Game.waitFor("the menu after the fight", () -> Game.state() instanceof MenuState && Game.running(), 60000);
	}

	@After
	public void backToTheMainMenu() throws Exception {
		Game.waitFor("a running state", Game::running, 60000);
		if(Game.state() instanceof ArenaState) leaveFight();
		if(Game.state() instanceof ShopState) Game.key(Input.Keys.ESCAPE);
		Game.waitFor("the menu", () -> Game.state() instanceof MenuState && Game.running(), 60000);
		for(int i = 0; i < 6 && (boxShown() || !"menu".equals(menu("menu"))); i++) {
			Game.waitFor("the slide to end", () -> !(Boolean) menu("animv"), 60000);
			if(!boxShown()) back();
			else if(!(Boolean) Game.field(box(), "simplebox")) Game.key(Input.Keys.ESCAPE);
			else Game.tap(955, (Boolean) Game.field(box(), "big") ? 170 : 290);
		}
		screen("menu");
		assertFalse(boxShown());
	}

	@Test
	public void aFirstStartShowsTwoWelcomePagesEachClosedWithOk() throws Exception {
		Game.start();
		if(!boxShown() || !"Welcome(1/2)".equals(Game.field(box(), "head"))) {
			// Not the first class of the run: the menu starts as on a first start again
			Game.mainMenu();
			Game.onGame(() -> gsm().firstStart = true);
			restartMenu();
		}
		Game.waitFor("the first page", () -> boxShown() && "Welcome(1/2)".equals(Game.field(box(), "head")), 60000);
		Game.tap(955, 170);
		Game.waitFor("the second page", () -> boxShown() && "Welcome(2/2)".equals(Game.field(box(), "head")), 60000);
		Game.tap(955, 170);
		screen("menu");
		Game.frames(5);
		assertFalse(boxShown());
	}

	@Test
	public void dragFlingAndTheSideAreasTurnTheCarousel() throws Exception {
		Game.start();
		Game.carousel(0);
		LinearElementsArrangement lea = menu("lea");
		// A long drag to the right brings the Workshop to the centre
		Game.drag(500, 600, 1500, 600, 20);
		Game.waitFor("the Workshop", () -> (Integer) menu("currentpage") == -1 && lea.getCam(2) == 0, 60000);
		Game.tap(1700, 600);
		Game.waitFor("the Arena", () -> (Integer) menu("currentpage") == 0 && lea.getCam(1) == 0, 60000);
		// A fling to the left: the drag alone moves the cards half a card (525 window pixels), from where they would fall back
		Game.drag(1400, 600, 612, 600, 1);
		Game.waitFor("the Tournament", () -> (Integer) menu("currentpage") == 1 && lea.getCam(0) == 0, 60000);
		// The left area brings the card on the left to the centre, the right area the one on the right
		int[] left = {0, -1, -1};
		for(int page : left) {
			Game.tap(150, 600);
			Game.waitFor("the slide", () -> !(Boolean) menu("anim"), 60000);
			Game.frames(2);
			assertEquals(page, (int) menu("currentpage"));
		}
		int[] right = {0, 1, 1};
		for(int page : right) {
			Game.tap(1700, 600);
			Game.waitFor("the slide", () -> !(Boolean) menu("anim"), 60000);
			Game.frames(2);
			assertEquals(page, (int) menu("currentpage"));
		}
	}

	@Test
	public void theCentreCardOpensWhatItShowsAlsoDuringTheSlide() throws Exception {
		Game.start();
		// From the Arena the left area slides the Workshop in: a tap on it opens the shop
		Game.carousel(0);
		Game.tap(150, 600);
		assertTrue((Boolean) menu("anim"));
		Game.tap(935, 640);
		Game.waitFor("the shop", () -> Game.state() instanceof ShopState && Game.running(), 60000);
		Game.key(Input.Keys.ESCAPE);
		// From the Workshop the right area slides the Arena in: a tap on it opens stage select
		Game.carousel(-1);
		Game.tap(1700, 600);
		assertTrue((Boolean) menu("anim"));
		Game.tap(935, 640);
		screen("arena");
		back();
		screen("menu2");
		back();
		screen("menu");
		// The Tournament is not built: its tap only clicks
		Game.carousel(1);
		Game.tap(935, 640);
		Game.frames(30);
		assertTrue(Game.state() instanceof MenuState);
		assertEquals("menu2", menu("menu"));
	}

	@Test
	public void aSliderSwipeThenBackThenPlayLeavesTheCarouselStill() throws Exception {
		Game.start();
		Game.carousel(0);
		back();
		screen("menu");
		Game.tap(1500, 300);
		screen("options");
		// A quick swipe from the ambience slider to the right, then Back and Play
		Game.press(700, 435, 0);
		Game.release(1900, 435, 0);
		back();
		screen("menu");
		Game.tap(975, 485);
		screen("menu2");
		// The menu feeds the carousel this speed on every frame
		assertEquals(0f, ((MotionCapture) menu("cap")).getSpeed().x, 0f);
		Game.frames(30);
		assertEquals(0, (int) menu("currentpage"));
		Game.tap(935, 640);
		screen("arena");
	}

	@Test
	public void stageSelectShowsTheSavedProgressWithLockCoversAndStars() throws Exception {
		Game.start();
		Game.mainMenu();
		writeLocal("arena.txt", PROGRESS);
		restartMenu();
		stageSelect();
		TextureRegion[] stars = {menu("stars0"), menu("stars1"), menu("stars2"), menu("stars3"), menu("stars4")};
		TextureRegion[] tiles = menu("stagefield");
		for(int stage = 0; stage < 2; stage++) {
			Game.tap(190 + 380 * stage, 1025);
			assertEquals(stage, (int) menu("currentstage"));
			List<Object[]> frame = drawn();
			TreeSet<String> locked = new TreeSet<String>();
			for(int level = 0; level < 12; level++) {
				assertEquals("tile " + level, new TreeSet<String>(Arrays.asList(tile(level))), at(frame, tiles[stage * 12 + level]));
				if(PROGRESS[stage * 12 + level] == -1) locked.add(tile(level));
			}
			assertEquals(locked, at(frame, menu("nostage")));
			// The chosen level: a frame around it and Start if it is open, its stars below
			for(int level = 0; level < 12; level++) {
				tapTile(level);
				assertEquals(level, (int) menu("currentlevel"));
				int progress = PROGRESS[stage * 12 + level];
				frame = drawn();
				assertEquals(progress == -1 ? 0 : 1, at(frame, menu("currstage")).size());
				assertEquals(progress == -1 ? 0 : 1, at(frame, menu("stagestart")).size());
				assertEquals("stars of level " + level, 1, at(frame, stars[Math.max(progress, 0)]).size());
			}
		}
	}

	@Test
	public void startOnALockedLevelTellsToUnlockItAndOnAnOpenOneOpensTheDifficulties() throws Exception {
		Game.start();
		Game.mainMenu();
		writeLocal("arena.txt", PROGRESS);
		restartMenu();
		stageSelect();
		tapTile(5);
		Game.tap(1700, 100);
		assertTrue(boxShown());
		assertEquals("Level 6 - Stage 1", Game.field(box(), "head"));
		assertEquals("You have to unlock\nthis level.", Game.field(box(), "text"));
		Game.tap(955, 290);
		assertFalse(boxShown());
		Game.frames(30);
		assertEquals("arena", menu("menu"));
		tapTile(4);
		Game.tap(1700, 100);
		screen("dif");
	}

	@Test
	public void backOnEachScreenGoesOneScreenBack() throws Exception {
		Game.start();
		stageSelect();
		tapTile(0);
		Game.tap(1700, 100);
		screen("dif");
		String[] screens = {"arena", "menu2", "menu"};
		for(String screen : screens) {
			back();
			screen(screen);
		}
	}

	@Test
	public void eachDifficultyStartsTheFightOfTheChosenLevel() throws Exception {
		Game.start();
		Game.mainMenu();
		// The menu reads arena.txt whenever it starts, so after the first fight these levels are open
		writeLocal("arena.txt", PROGRESS);
		int[][] fights = {{0, 0, 0}, {0, 3, 1}, {1, 0, 2}, {0, 4, 3}};
		for(int[] f : fights) {
			Game.startFight(f[0], f[1], f[2]);
			assertArrayEquals(f, new int[] {gsm().stage, gsm().level, gsm().difficult});
			leaveFight();
		}
	}

	@Test
	public void theVolumeSlidersChangeTheVolumeAtOnce() throws Exception {
		Game.start();
		Game.mainMenu();
		Game.tap(1500, 300);
		screen("options");
		ObjectMap<String, Music> music = Game.field(gsm().audioMGR, "music");
		// The bars start at x 700 and are 500 long; SFX at y 640, music 520, ambience 400
		Game.press(825, 675, 0);
		assertEquals(0.25f, gsm().audioMGR.getSFXMV(), 0.01f);
		Game.release(825, 675, 0);
		Game.press(950, 555, 0);
		assertEquals(0.5f, gsm().audioMGR.getMusicMV(), 0.01f);
		assertEquals(0.5f, music.get("theme").getVolume(), 0.01f);
		Game.release(950, 555, 0);
		Game.press(1075, 435, 0);
		assertEquals(0.75f, gsm().audioMGR.getAmbMV(), 0.01f);
		Game.release(1075, 435, 0);
		// A drag moves the knob and the volume with it
		Game.drag(950, 555, 750, 555, 4);
		assertEquals(0.1f, gsm().audioMGR.getMusicMV(), 0.01f);
		assertEquals(0.1f, music.get("theme").getVolume(), 0.01f);
		assertEquals(0.1f, ((ControlBar) menu("music")).scale(), 0.01f);
	}

	@Test
	public void theStickTogglesAndBackSaveTheOptionsThatTheNextStartReads() throws Exception {
		Game.start();
		Game.mainMenu();
		writeLocal("options.txt", 0, 0, 0, 100, 40, 20, 0, 0);
		Game.tap(1500, 300);
		screen("options");
		boolean left = menu("leftStickEnabled"), right = menu("rightStickEnabled");
		Game.tap(360, 880);
		Game.tap(960, 880);
		assertEquals(!left, menu("leftStickEnabled"));
		assertEquals(!right, menu("rightStickEnabled"));
		// 30 % SFX, 80 % music, 20 % ambience (the bars start at x 700 and are 500 long)
		Game.tap(851, 675);
		Game.tap(1101, 555);
		Game.tap(801, 435);
		back();
		screen("menu");
		String[] saved = {"0", "0", "0", "30", "80", "20", left ? "0" : "1", right ? "0" : "1"};
		assertArrayEquals(saved, Game.saved("options.txt"));
		assertEquals("0\r\n0\r\n0\r\n100\r\n40\r\n20\r\n0\r\n0\r\n", Gdx.files.local("backup/options.txt").readString());
		// The next start: the volumes as a new program has them, then the menu starts anew
		Game.onGame(() -> {
			gsm().audioMGR.setSFXMasterVolume(1f);
			gsm().audioMGR.setMusicMasterVolume(0.4f);
			gsm().audioMGR.setAmbienceMasterVolume(0.2f);
			return null;
		});
		restartMenu();
		Game.mainMenu();
		assertEquals(0.3f, gsm().audioMGR.getSFXMV(), 0.001f);
		assertEquals(0.8f, gsm().audioMGR.getMusicMV(), 0.001f);
		assertEquals(0.2f, gsm().audioMGR.getAmbMV(), 0.001f);
		assertEquals(!left, menu("leftStickEnabled"));
		assertEquals(!right, menu("rightStickEnabled"));
		// Back to the sticks as they were
		Game.tap(1500, 300);
		screen("options");
		Game.tap(360, 880);
		Game.tap(960, 880);
		back();
	}

	@Test
	public void theCreditsPlayThroughAndReturnToTheMenu() throws Exception {
		Game.start();
		Game.mainMenu();
		Game.tap(300, 100);
		screen("credits");
		Game.waitFor("the second page", () -> (Integer) menu("ops") >= 3, 60000);
		screen("menu");
		// 9 starts the return; on a slow machine the count may pass it during the slide
		assertTrue((Integer) menu("ops") >= 9);
	}

	@Test
	public void backLeavesTheCreditsEarlyAndTheyStartAgainFromTheFirstPage() throws Exception {
		Game.start();
		Game.mainMenu();
		Game.tap(300, 100);
		screen("credits");
		Game.waitFor("the first page to hold", () -> (Integer) menu("ops") >= 1, 60000);
		back();
		screen("menu");
		assertTrue((Integer) menu("ops") < 9);
		Game.tap(300, 100);
		assertEquals(0, (int) menu("ops"));
		assertEquals(1080, (int) menu("opan"));
		screen("credits");
	}

	@Test
	public void theSocialButtonsOpenTheirPagesInTheBrowser() throws Exception {
		Game.start();
		Game.mainMenu();
		List<Object> opened = new ArrayList<Object>();
		Net net = Gdx.net;
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
			if(method.getName().equals("openURI")) opened.add(args[0]);
			return method.getReturnType() == boolean.class ? true : null;
		});
		try {
			Game.tap(1010, 115);
			Game.tap(785, 115);
		} finally {
			Gdx.net = net;
		}
		assertEquals(Arrays.asList("https://social.example/game-news", "https://social.example/game-page"), opened);
		assertEquals("menu", menu("menu"));
	}

	@Test
	public void escapeOpensTheExitBoxOnEveryMenuScreenAndNoClosesIt() throws Exception {
		Game.start();
		Game.mainMenu();
		exitBoxNo("menu");
		Game.tap(1500, 300);
		screen("options");
		exitBoxNo("options");
		back();
		screen("menu");
		Game.tap(300, 100);
		screen("credits");
		exitBoxNo("credits");
		back();
		screen("menu");
		Game.carousel(0);
		exitBoxNo("menu2");
		Game.tap(935, 640);
		screen("arena");
		exitBoxNo("arena");
		tapTile(0);
		Game.tap(1700, 100);
		screen("dif");
		exitBoxNo("dif");
	}

	private static void exitBoxNo(String screen) throws Exception {
		Game.key(Input.Keys.ESCAPE);
		assertTrue(boxShown());
		assertEquals("Exit", Game.field(box(), "head"));
		Game.tap(700, 290);
		assertFalse(boxShown());
		Game.frames(5);
		assertEquals(screen, menu("menu"));
		assertTrue(Game.running());
	}
}
