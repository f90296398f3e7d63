package com.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.robot.arena.Arena;
import com.robot.engine.ControlBar;
import com.robot.entity.Robot;
import com.robot.game.AudioMGR;
import com.robot.game.RobotGame;
import com.robot.gamestate.ArenaState;
import com.robot.gamestate.GameStateManager;
import com.robot.gamestate.MenuState;

/** The pause menu, the sound buttons and the virtual sticks of a running fight (ArenaState). */
public class PauseTest {
	// Centres of ArenaState's rectangles, in design pixels: the buttons at the bottom right...
	private static final float PAUSE = 1422, MUSIC = 1602, SFX = 1782, BUTTONS_Y = 228;
	// ...the pause menu's column, the stick toggles of More options and the sticks themselves
	private static final float MENU_X = 1630, BACK_Y = 979, EXIT_Y = 799, MORE_Y = 429;
	private static final float TOGGLES_Y = 879, LEFT_TOGGLE = 362, RIGHT_TOGGLE = 962;
	private static final float STICKS_Y = 600, LEFT_STICK = 250, RIGHT_STICK = 1670;
	// The sliders run from x 700 to 1200
	private static final float AMBIENCE_Y = 435, MUSIC_Y = 555, SFX_Y = 675;

	@AfterClass
	public static void backToTheMenu() throws Exception {
		leaveFight();
		Game.mainMenu();
	}

	@Test
	public void thePauseButtonStopsTheFightAndItsMusicAndStartsThemAgain() throws Exception {
		fight();
		Game.tap(PAUSE, BUTTONS_Y);
		assertTrue(paused());
		assertFalse(playing());
		String clock = of("time");
		Game.frames(90);
		assertEquals("the clock stands", clock, of("time"));
		Game.tap(PAUSE, BUTTONS_Y);
		assertFalse(paused());
		assertTrue(playing());
		Game.waitFor("the clock to run", () -> !clock.equals(of("time")), 10000);
	}

	@Test
	public void escapePausesAndResumesTheFight() throws Exception {
		fight();
		Game.key(Input.Keys.ESCAPE);
		assertTrue(paused());
		assertFalse(playing());
		Game.key(Input.Keys.ESCAPE);
		assertFalse(paused());
		assertTrue(playing());
	}

	@Test
	public void losingTheFocusPausesTheFightAndASecondLossKeepsThePause() throws Exception {
		fight();
		RobotGame game = Game.start();
		Game.onGame(() -> { game.pause(); return null; });
		assertTrue(paused());
		assertFalse(playing());
		Game.onGame(() -> { game.pause(); return null; });
		assertTrue(paused());
		assertFalse(playing());
		Game.tap(PAUSE, BUTTONS_Y);
		assertFalse(paused());
		assertTrue(playing());
	}

	@Test
	public void backInThePauseMenuResumesTheFight() throws Exception {
		fight();
		Game.tap(PAUSE, BUTTONS_Y);
		Game.tap(MENU_X, MORE_Y);
		assertTrue(of("moreoptions"));
		Game.tap(MENU_X, BACK_Y);
		assertFalse(paused());
		assertFalse(of("moreoptions"));
		assertTrue(playing());
	}

	@Test
	public void theMuteButtonsSilenceAndRestoreMusicAndSounds() throws Exception {
		fight();
		Game.tap(PAUSE, BUTTONS_Y);
		Game.tap(MUSIC, BUTTONS_Y);
		assertEquals(0, audio().getMusicMV(), 0);
		assertEquals(0, Game.onGame(() -> music().getVolume()), 0);
		assertEquals("the slider follows", 0, ((ControlBar) of("music")).scale(), 0);
		Game.tap(MUSIC, BUTTONS_Y);
		assertEquals(1, audio().getMusicMV(), 0);
		assertEquals(1, Game.onGame(() -> music().getVolume()), 0);
		assertEquals(1, ((ControlBar) of("music")).scale(), 0);
		Game.tap(SFX, BUTTONS_Y);
		assertEquals(0, audio().getSFXMV(), 0);
		assertEquals(0, ((ControlBar) of("sfx")).scale(), 0);
		Game.tap(SFX, BUTTONS_Y);
		assertEquals(1, audio().getSFXMV(), 0);
		assertEquals(1, ((ControlBar) of("sfx")).scale(), 0);
		Game.tap(MENU_X, BACK_Y);
	}

	@Test
	public void theSlidersInMoreOptionsSetTheThreeVolumes() throws Exception {
		fight();
		Game.tap(PAUSE, BUTTONS_Y);
		Game.tap(MENU_X, MORE_Y);
		Game.drag(710, AMBIENCE_Y, 825, AMBIENCE_Y, 5);
		Game.drag(710, MUSIC_Y, 950, MUSIC_Y, 5);
		Game.drag(710, SFX_Y, 1075, SFX_Y, 5);
		assertEquals(0.25f, audio().getAmbMV(), 0.01f);
		assertEquals(0.5f, audio().getMusicMV(), 0.01f);
		assertEquals(0.5f, Game.onGame(() -> music().getVolume()), 0.01f);
		assertEquals(0.75f, audio().getSFXMV(), 0.01f);
		Game.tap(MENU_X, BACK_Y);
	}

	@Test
	public void moreOptionsTurnsTheSticksOnAndOff() throws Exception {
		fight();
		boolean left = of("leftStickEnabled"), right = of("rightStickEnabled");
		Game.tap(PAUSE, BUTTONS_Y);
		Game.tap(MENU_X, MORE_Y);
		Game.tap(LEFT_TOGGLE, TOGGLES_Y);
		assertEquals(!left, of("leftStickEnabled"));
		assertEquals(right, of("rightStickEnabled"));
		Game.tap(RIGHT_TOGGLE, TOGGLES_Y);
		assertEquals(!right, of("rightStickEnabled"));
		Game.tap(LEFT_TOGGLE, TOGGLES_Y);
		Game.tap(RIGHT_TOGGLE, TOGGLES_Y);
		assertEquals(left, of("leftStickEnabled"));
		assertEquals(right, of("rightStickEnabled"));
		// More again closes the page
		Game.tap(MENU_X, MORE_Y);
		assertFalse(of("moreoptions"));
		Game.tap(MENU_X, BACK_Y);
	}

	@Test
	public void theLeftStickFliesTheRobot() throws Exception {
		sticksFight();
		// The robot's pushes are per frame and the world's steps per time, so how far it gets
		// depends on the frame rate; its jetpack fires whenever it is pushed up
		assertFalse(jetpack());
		Game.press(LEFT_STICK, STICKS_Y, 0);
		moveTo(LEFT_STICK, STICKS_Y + 100);
		Game.waitFor("the jetpack", PauseTest::jetpack, 10000);
		// The knob, 80 across, follows the finger to the stick's rim, 100 above its centre, and no farther
		int stick = Game.pixel(LEFT_STICK, STICKS_Y);
		assertEquals(stick, Game.pixel(LEFT_STICK, STICKS_Y + 130));
		assertNotEquals(stick, Game.pixel(LEFT_STICK, STICKS_Y + 170));
		Game.release(LEFT_STICK, STICKS_Y + 100, 0);
		Game.frames(2);
		assertFalse(jetpack());
	}

	@Test
	public void theRightStickAimsAndFiresWhileItIsHeld() throws Exception {
		sticksFight();
		Game.waitFor("the gun loaded", () -> robot().weapon.getReloadTime() == 0, 10000);
		float ammo = ammo();
		Game.press(RIGHT_STICK, STICKS_Y, 0);
		moveTo(RIGHT_STICK + 100, STICKS_Y);
		Game.waitFor("the arm to point right", () -> MathUtils.cosDeg(arm()) > 0.999f, 10000);
		Game.waitFor("a shot", () -> ammo() < ammo, 10000);
		Game.release(RIGHT_STICK + 100, STICKS_Y, 0);
		float left = ammo();
		Game.frames(60);
		assertFalse("a shot after the release", ammo() < left);
	}

	@Test
	public void whereADisabledStickWouldBeATouchActsAsOnTheArena() throws Exception {
		newFight(false);
		// The robot starts above the floor (at y 375) and falls once the fight runs
		Game.waitFor("the robot on the floor", () -> robot().getfootcenY() < 400, 10000);
		// Aim up, then touch the right stick's place: the arm turns there
		Game.tap(60, 1000);
		Game.press(RIGHT_STICK, STICKS_Y, 0);
		Game.waitFor("the arm to turn to the touch", () -> MathUtils.cosDeg(arm()) > 0.9f, 10000);
		Game.release(RIGHT_STICK, STICKS_Y, 0);
		// The left stick's place is next to the robot at the start: a touch there takes the robot
		// up to it
		Game.press(LEFT_STICK, STICKS_Y, 0);
		Game.waitFor("the jetpack", PauseTest::jetpack, 10000);
		Game.release(LEFT_STICK, STICKS_Y, 0);
	}

	@Test
	public void exitInThePauseMenuGoesBackToTheMainMenu() throws Exception {
		fight();
		String track = ((Arena) of("arena")).getMusic();
		Game.tap(PAUSE, BUTTONS_Y);
		Game.tap(MENU_X, EXIT_Y);
		Game.menu("menu");
		assertTrue(Game.state() instanceof MenuState);
		assertFalse("the fight's music is gone", audio().existM(track));
		assertTrue("the menu's theme plays", Game.onGame(() -> track("theme").isPlaying()));
	}

	/** A running fight, not paused. */
	private static void fight() throws Exception {
		if(!fighting()) newFight(true);
		if(paused()) Game.tap(PAUSE, BUTTONS_Y);
	}

	/** A running fight with both sticks enabled in the options. */
	private static void sticksFight() throws Exception {
		if(!fighting() || !(Boolean) of("leftStickEnabled") || !(Boolean) of("rightStickEnabled")) newFight(true);
		if(paused()) Game.tap(PAUSE, BUTTONS_Y);
	}

	private static boolean fighting() throws Exception {
		Game.start();
		return Game.state() instanceof ArenaState && Game.running() && "".equals(of("wlstate")) && (Integer) of("t_m") > 0;
	}

	/** Starts the first fight from the main menu, with the options as a saved game has them. */
	private static void newFight(boolean sticks) throws Exception {
		Game.start();
		leaveFight();
		Game.mainMenu();
		FileHandle options = Gdx.files.local("config/options.txt");
		String saved = options.exists() ? options.readString() : null;
		String[] lines = (saved != null ? saved : Gdx.files.internal("config/options.txt").readString()).split("\r\n");
		// The first start's volumes (SFX, music, ambience in percent) and the sticks
		lines[3] = "100";
		lines[4] = "40";
		lines[5] = "20";
		lines[6] = lines[7] = sticks ? "1" : "0";
		options.writeString(String.join("\r\n", lines) + "\r\n", false);
		try {
			Game.startFight(0, 0, 0);
		} finally {
			// The fight has read it; the menu and later tests get the player's own options back
			if(saved == null) options.delete(); else options.writeString(saved, false);
		}
		Game.tap(960, 600);
		Game.waitFor("the countdown", () -> "".equals(of("wlstate")), 20000);
	}

	/** Out of a fight by the pause menu's Exit. */
	private static void leaveFight() throws Exception {
		if(!(Game.state() instanceof ArenaState) || !Game.running()) return;
		if("tap".equals(of("wlstate"))) Game.tap(960, 600);
		Game.waitFor("the fight", () -> !"begin".equals(of("wlstate")), 20000);
		if(!"".equals(of("wlstate"))) {
			// The end screen's back button
			Game.tap(460, 180);
		} else {
			if(!paused()) Game.tap(PAUSE, BUTTONS_Y);
			Game.tap(MENU_X, EXIT_Y);
		}
		Game.waitFor("the menu", () -> Game.state() instanceof MenuState && Game.running(), 20000);
	}

	private static <T> T of(String name) {
		return Game.field(Game.state(), name);
	}

	private static boolean paused() {
		return of("options");
	}

	private static AudioMGR audio() {
		return ((GameStateManager) Game.gsm()).audioMGR;
	}

	private static Music track(String name) {
		ObjectMap<String, Music> tracks = Game.field(audio(), "music");
		return tracks.get(name);
	}

	/** The fight's music track. */
	private static Music music() {
		return track(((Arena) of("arena")).getMusic());
	}

	private static boolean playing() throws Exception {
		return Game.onGame(() -> music().isPlaying());
	}

	private static Robot robot() {
		return of("robot");
	}

	/** The robot's jetpack fires in this frame. */
	private static boolean jetpack() {
		return Game.field(Game.field(robot(), "jet"), "active");
	}

	/** The angle of the robot's arm with its first weapon, in degrees. */
	private static float arm() {
		return Game.field(robot(), "weapAngCurr");
	}

	private static float ammo() {
		return Game.field(robot().weapon, "curammo");
	}

	/** Moves the held pointer 0, as a finger on the screen (window pixels, y down, as Game does). */
	private static void moveTo(float x, float y) throws Exception {
		RobotGame game = Game.start();
		float scale = Gdx.graphics.getWidth() / 1920f;
		Game.onGame(() -> game.touchDragged(Math.round(x * scale), Gdx.graphics.getHeight() - 1 - Math.round(y * scale), 0));
		Game.frames(2);
	}
}
