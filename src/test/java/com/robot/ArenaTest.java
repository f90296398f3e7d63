package com.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.robot.ai_boss.KI_Boss_1_Hard;
import com.robot.ai_boss.KI_Boss_2_Easy;
import com.robot.animation.Explosion;
import com.robot.animation.JetPack;
import com.robot.arena.Arena;
import com.robot.box2D.UData;
import com.robot.entity.Enemy;
import com.robot.entity.KI_Easy;
import com.robot.entity.KI_Hard;
import com.robot.entity.KI_Insane;
import com.robot.entity.KI_Mid;
import com.robot.entity.Robot;
import com.robot.entity.Weapon;
import com.robot.game.RobotGame;
import com.robot.gamestate.ArenaState;
import com.robot.gamestate.GameStateManager;
import com.robot.gamestate.MenuState;
import com.robot.particle.Damage;
import com.robot.weapon.MachineGun;

/**
 * The fight, played by taps and drags: robots are saved as the workshop saves them (robot.txt,
 * equipment.txt) before the fight reads them.
 */
public class ArenaTest {
	private static RobotGame game;
	private static final Set<Damage> seen = Collections.newSetFromMap(new IdentityHashMap<Damage, Boolean>());

	@BeforeClass
	public static void openAllLevels() throws Exception {
		game = Game.start();
		Game.mainMenu();
		// A save with every level of both stages open. The menu reads it as it starts, so leave
		// it once, through the workshop.
		int[] open = new int[24];
		save("arena.txt", open);
		Game.openShop();
		Game.key(Input.Keys.ESCAPE);
		Game.mainMenu();
	}

	@After
	public void backToTheMenu() throws Exception {
		if(Game.state() instanceof ArenaState) {
			Game.waitFor("the fight", Game::running, 30000);
			if(isIn("tap", "begin")) go();
			if(isIn("win", "lose")) {
				tapEndScreen(460);
			} else {
				// The pause menu's Exit
				Game.key(Input.Keys.ESCAPE);
				Game.tap(1630, 800);
			}
		}
		Game.mainMenu();
	}

	@Test
	public void theFightOpensOnTheTapScreenCountsDownStartsTheClockAndShowsTheSavedRobotOnTheHud() throws Exception {
		// Head, body and foot 1 hold two upgrades each: 11 gives a shield of 100, 12 a suit of 200
		robot(1, 1, 2, 1, 0, 1, -1, -1, 1, 5, 7, 9, 11, 12, 13, 15);
		fight(0, 0, 0, KI_Easy.class);
		Game.frames(30);
		assertEquals("tap", state("wlstate"));
		assertEquals("the clock stands", "3:00", state("time"));
		float enemyY = enemy().getfootcenY();
		Game.tap(960, 600);
		// 3, 2, 1 and GO, a second each, and nothing moves before GO
		List<Integer> shown = new ArrayList<Integer>();
		Game.waitFor("GO", () -> {
			if(!isIn("begin")) return true;
			int image = (int) (float) Game.<Float>field(Game.state(), "beginningtimer") / 60;
			if(shown.isEmpty() || shown.get(shown.size() - 1) != image) shown.add(image);
			if(enemy().getfootcenY() != enemyY) shown.add(-1);
			return false;
		}, 15000);
		assertEquals("[3, 2, 1, 0]", shown.toString());
		Game.waitFor("the clock at 2:59", () -> "2:59".equals(state("time")), 5000);
		Game.waitFor("the clock at 2:58", () -> "2:58".equals(state("time")), 5000);

		// The bars show life, shield and suit out of 300; the energy bar the charge out of the
		// capacity (3000, and 5000 a unit of the core upgrade 1's capacity 2)
		Robot robot = robot();
		assertEquals(300, robot.getLife(), 0);
		assertEquals(100, robot.getShield(), 0);
		assertEquals(200, robot.getSuit(), 0);
		assertEquals(13000, robot.geteleccap(), 0);
		assertEquals(1, robot.getHeadLife() * robot.getBodyLife() * robot.getFootLife(), 0);
		// The upgrades of the head, body and foot slots, the player's and the enemy's (none)
		assertEquals("[7, 9, 11, 12, 13, 15, -, -, -, -, -, -]", upgradesShown());
		// Hits take the shield first
		Game.waitFor("the shield hit", () -> robot.getShield() < 100, 60000);
		assertEquals(300, robot.getLife(), 0);
	}

	@Test
	public void draggingTheRobotWalksItDraggingItUpFliesItOnItsJetAndTheCameraFollows() throws Exception {
		// Light parts; upgrade 6, a fly-speed upgrade, in the jet slot, 15 for speed on the foot,
		// and no core to recharge the energy
		robot(1, 1, 1, 1, 0, 1, -1, -1, -1, 6, -1, -1, -1, -1, 15, -1);
		fight(0, 0, 1, KI_Mid.class);
		go();
		Robot robot = robot();
		JetPack jet = Game.field(robot, "jet");
		assertEquals("the jet of upgrade 6", "animation/j3.png", Game.field(jet, "sjetPackTex"));
		float x = robot.getfootcenX(), floor = robot.getfootcenY(), energy = robot.geteleccap();
		float[] head = Game.onGame(() -> new float[] {screenX(robot.getPosHead().x * 500), screenY(robot.getPosHead().y * 500)});
		List<String> offScreen = new ArrayList<String>();
		Game.press(head[0], head[1], 0);
		// Dragged right and a little down, to the body: no lift
		Game.waitFor("the robot walking right", () -> {
			moveTo(head[0] + 600, head[1] - 100, 0);
			offScreen.addAll(offScreen());
			return robot.getfootcenX() > x + 400;
		}, 20000);
		assertEquals("on the floor", floor, robot.getfootcenY(), 20);
		// Dragged straight up until it hovers, so that it falls clear of the platform in the middle
		float[] last = {x};
		Game.waitFor("the robot flying up", () -> {
			moveTo(screenX(robot.getPosHead().x * 500), 1050, 0);
			offScreen.addAll(offScreen());
			float moved = Math.abs(robot.getfootcenX() - last[0]);
			last[0] = robot.getfootcenX();
			return robot.getfootcenY() > floor + 600 && moved < 2;
		}, 20000);
		assertTrue("the jet uses energy", robot.geteleccur() < energy);
		Game.release(head[0], 1050, 0);
		Game.waitFor("the robot landing", () -> {
			offScreen.addAll(offScreen());
			return robot.getfootcenY() < floor + 20;
		}, 20000);
		// The robot put 1600 right of the enemy: the camera zooms out to both, as on the left
		Game.onGame(() -> {
			Body r = Game.field(robot, "robot"), e = Game.field(enemy(), "robot");
			e.setTransform(700 / 500f, e.getPosition().y, 0);
			r.setTransform(2300 / 500f, r.getPosition().y, 0);
			return null;
		});
		Game.frames(3);
		offScreen.addAll(Game.onGame(ArenaTest::offScreen));
		assertEquals("[]", offScreen.toString());
	}

	@Test
	public void theMachineGunAndTheRocketLauncherFireFromTheirSlotsHitAndReload() throws Exception {
		// Weapon 0 is a machine gun, weapon 2 a rocket launcher
		robot(2, 2, 2, 2, 0, 2, -1, -1, 0, 4, -1, -1, -1, -1, -1, -1);
		fight(0, 0, 2, KI_Hard.class);
		go();
		Enemy enemy = enemy();
		Weapon rockets = robot().weapon2;
		assertTrue("slot 1 is on", robot().getCurrWeapon());
		float life = enemy.getLife();
		fireAtEnemy("machine-gun hits on the enemy", () -> onEnemy("803300").size() > 0 && enemy.getLife() < life, 30000);
		Game.tap(291, 228);
		assertFalse("slot 2 is on", robot().getCurrWeapon());
		// The blasts' numbers on the enemy come up around its middle, a random 100 off; a blast
		// next to the player's robot hits it too, around its own middle
		Robot robot = robot();
		List<String> blast = new ArrayList<String>();
		int[] onMiddle = {0};
		fireAtEnemy("blasts on the enemy and the rockets reloading", () -> {
			for(Damage d : onEnemy("d42800")) {
				if(nearMiddle(d, enemy.getfootcenX(), enemy.getWidth(), enemy.getbodycenY())) onMiddle[0]++;
				else if(!nearMiddle(d, robot.getfootcenX(), robot.width, robot.getbodycenY()))
					blast.add((int) d.getPosition().x + "," + (int) d.getPosition().y);
			}
			return onMiddle[0] > 0 && rockets.getReloadTime() > 0;
		}, 40000);
		assertTrue("the enemy's parts lose life", enemy.getHeadLife() + enemy.getBodyLife() + enemy.getFootLife() < 3);
		assertEquals("[]", blast.toString());
		Game.waitFor("the rockets reloaded", () -> rockets.getReloadTime() == 0, 30000);
		fireAtEnemy("a rocket after the reload", () -> Game.<Float>field(rockets, "curammo") < Game.<Float>field(rockets, "ammo"), 20000);
		// A blast lasts 60 frames however short they are: 120 updates of half a frame end every one
		Explosion blasts = ((GameStateManager) Game.gsm()).explosion;
		Game.onGame(() -> {
			blasts.createExplosion(-5000, 5000, 2);
			for(int i = 0; i < 120; i++) blasts.update(0.5f);
			return null;
		});
		assertEquals(0, Game.<Array<?>>field(blasts, "explosions").size);
	}

	@Test
	public void theLaserAndThePlasmaGunHitWithTheDamageTheEnemysOwnArmourAllows() throws Exception {
		// Weapon 3 is a laser, weapon 4 a plasma gun
		robot(2, 2, 2, 2, 3, 4, -1, -1, 0, 4, -1, -1, -1, -1, -1, -1);
		fight(0, 1, 0, KI_Easy.class);
		go();
		Enemy enemy = enemy();
		float life = enemy.getLife();
		fireAtEnemy("laser hits on the enemy", () -> onEnemy("808080").size() > 0 && enemy.getLife() < life, 30000);
		Game.tap(291, 228);
		List<String> plasma = new ArrayList<String>();
		fireAtEnemy("three plasma hits on the enemy", () -> {
			for(Damage d : onEnemy("677821")) plasma.add(d.getString());
			return plasma.size() >= 3;
		}, 40000);
		// 40 damage over ten times the armour of the part hit and of the whole robot: level 2's
		// enemy on Easy has head, body, arm and foot of armour 0.05 * 0.8, a part 5 times that,
		// the robot the four together * 1.4 * 0.8
		assertEquals("[1054, 1054, 1054]", plasma.subList(0, 3).toString());
	}

	@Test
	public void theFlamesBurnTheEnemyTheLaserDestroysItAndTheWinScreenLeadsBackToTheMenu() throws Exception {
		// Weapon 5 is a flamethrower, weapon 7 a double laser; upgrades 9 and 19 add critical
		// hits, 26 and 17 damage
		robot(1, 1, 2, 1, 5, 7, -1, -1, 2, 4, 9, 19, 26, 17, 26, 21);
		fight(0, 0, 0, KI_Easy.class);
		go();
		Enemy enemy = enemy();
		float life = enemy.getLife();
		fireAtEnemy("the flames burning the enemy", () -> enemy.getLife() < life - 10, 40000);
		Game.tap(291, 228);
		fireAtEnemy("the enemy destroyed", () -> !isIn(""), 60000);
		assertEquals("win", state("wlstate"));
		assertTrue("destroyed", enemy.getLife() <= 0);
		Arena arena = state("arena");
		Game.waitFor("the end screen", () -> arena.end && arena.acounter2 < 1, 30000);
		assertTrue(arena.win);
		tapEndScreen(460);
		Game.waitFor("the menu", () -> Game.state() instanceof MenuState, 20000);
	}

	@Test
	public void theAbilityButtonsSwitchTheSavedAbilitiesOnAndOff() throws Exception {
		// Abilities 2, the Dual-Weapon-Core, and 4, the V_III-Bullets; upgrade 2 brings energy
		robot(2, 2, 2, 2, 0, 1, 2, 4, 2, 4, -1, -1, -1, -1, -1, -1);
		fight(0, 0, 0, KI_Easy.class);
		go();
		Robot robot = robot();
		Game.tap(475, 228);
		assertTrue(robot.ab1active());
		Game.tap(659, 228);
		assertTrue(robot.ab2active());
		// The Dual-Weapon-Core fires both weapons at once
		fireAtEnemy("both weapons firing", () -> inFlight(robot.weapon) > 0 && inFlight(robot.weapon2) > 0, 20000);
		assertTrue("the abilities use energy", robot.geteleccur() < robot.geteleccap());
		Game.tap(475, 228);
		assertFalse(robot.ab1active());
		assertTrue("seconds to wait, on the button", robot.get_ab1_cooldown() > 20);
		Game.tap(659, 228);
		assertFalse(robot.ab2active());
		assertTrue(robot.get_ab2_cooldown() > 20);
	}

	@Test
	public void theFightIsLostWhenTheRobotIsDestroyedOrTheClockRunsOutAndRestartStartsItAgain() throws Exception {
		// The lightest robot, without upgrades, against two rocket launchers
		robot(0, 0, 0, 0, 0, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
		fight(0, 4, 3, KI_Insane.class);
		go();
		Game.waitFor("the robot destroyed", () -> !isIn(""), 120000);
		assertEquals("lose", state("wlstate"));
		Arena arena = state("arena");
		Game.waitFor("the end screen", () -> arena.end && arena.acounter2 < 1, 30000);
		assertFalse(arena.win);
		assertFalse(arena.timeup);
		tapEndScreen(960);
		Game.waitFor("the fight again", () -> Game.state() instanceof ArenaState && Game.running() && isIn("tap"), 30000);
		go();
		// Three minutes of play: the clock is put on its last second
		Game.onGame(() -> {
			set(Game.state(), "t_m", 0);
			set(Game.state(), "t_s2", 0);
			set(Game.state(), "t_s1", 1);
			return null;
		});
		Game.waitFor("the time over", () -> isIn("lose"), 10000);
		assertEquals("0:00", state("time"));
		Arena again = state("arena");
		assertTrue(again.timeup);
	}

	@Test
	public void theEnemyOfStageTwoAndTheBossesOfBothStagesMoveAimAndFire() throws Exception {
		robot(2, 2, 2, 2, 0, 1, -1, -1, 0, 4, -1, -1, -1, -1, -1, -1);
		// Stage 2, level 1: the table gives this enemy a rocket launcher first
		fight(1, 0, 3, KI_Insane.class);
		go();
		Weapon first = Game.field(enemy(), "weapon");
		Game.waitFor("a rocket of the enemy", () -> Game.<Array<?>>field(first, "mrpg").size > 0, 30000);
		movesAimsAndFires();
		backToTheMenu();
		fight(0, 11, 2, KI_Boss_1_Hard.class);
		go();
		movesAimsAndFires();
		backToTheMenu();
		fight(1, 11, 0, KI_Boss_2_Easy.class);
		go();
		movesAimsAndFires();
	}

	@Test
	public void aLostPartTakesOneOfItsOwnUpgradesAndTheRestKeepTheirWeightAndArmour() throws Exception {
		// The foot holds upgrades 13 and 15, ground speed 0.6 and 1.2; upgrade 6 in the jet slot
		// gives fly speed. Parts 1 weigh 0.04 each, which comes off both speeds.
		robot(1, 1, 1, 1, 0, 1, -1, -1, -1, 6, -1, -1, -1, -1, 13, 15);
		fight(0, 0, 0, KI_Easy.class);
		go();
		Robot robot = robot();
		Enemy enemy = enemy();
		float[] mine = stats(robot), its = stats(enemy);
		// The robot's foot and the enemy's head, whose slots are empty, are destroyed
		Game.onGame(() -> destroy(robot, 0) + destroy(enemy, 2));
		Game.frames(3);
		mine[0] -= Game.<Float>field(robot, "upfoot") == 0 ? 0.6f : 1.2f;
		assertArrayEquals(mine, stats(robot), 1e-4f);
		assertArrayEquals(its, stats(enemy), 1e-4f);
		backToTheMenu();
		// The boss's core upgrade 0 counts from the start: 5000 on the capacity of 3000
		fight(1, 11, 0, KI_Boss_2_Easy.class);
		go();
		Enemy boss = enemy();
		float[] boss0 = stats(boss);
		assertEquals(8000, boss0[3], 0);
		Game.onGame(() -> destroy(boss, 2));
		Game.frames(3);
		assertArrayEquals(boss0, stats(boss), 1e-4f);
	}

	@Test
	public void theMagnetPushesAnEnemyShotStraightAwayFromTheRobot() throws Exception {
		// Ability 0 is the magnet
		robot(1, 1, 1, 1, 0, 1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1);
		fight(0, 0, 0, KI_Easy.class);
		go();
		Robot robot = robot();
		Game.tap(475, 228);
		assertTrue(robot.ab1active());
		// An enemy shot at rest 0.9 m right of the robot's body, inside the magnet's 1.2 m
		Weapon weapon = Game.field(enemy(), "weapon");
		float x = robot.getPosBody().x + 0.9f, y = robot.getPosBody().y;
		Body shot = Game.onGame(() -> {
			weapon.mshoot(x * 500, 0, y * 500, 0, 0, 0, 0, 1, 1, (short) 2, 0);
			return Game.field(Game.<Array<MachineGun>>field(weapon, "mprojectiles").peek(), "bullet");
		});
		Game.waitFor("the shot pushed to the right", () -> shot.getPosition().x > x + 0.3f, 5000);
		assertEquals("not up", y, shot.getPosition().y, 0.1f);
	}

	private static void movesAimsAndFires() throws Exception {
		Robot robot = robot();
		Enemy enemy = enemy();
		Weapon weapon = Game.field(enemy, "weapon");
		float x = enemy.getfootcenX(), y = enemy.getfootcenY();
		Game.waitFor("the enemy moving", () -> Math.abs(enemy.getfootcenX() - x) + Math.abs(enemy.getfootcenY() - y) > 100, 20000);
		// Its first weapon fires with the arm turned to the robot's foot, body or head
		Game.waitFor("the enemy firing at the robot", () -> {
			float angle = Game.<Float>field(enemy, "weapAngCurr");
			float off = 180;
			for(com.badlogic.gdx.math.Vector2 p : new com.badlogic.gdx.math.Vector2[] {robot.getPosFoot(), robot.getPosBody(), robot.getPosHead()}) {
				float to = MathUtils.atan2(p.y * 500 - enemy.getarmcenY() - 26, p.x * 500 - enemy.getarmcenX() - 20) * MathUtils.radDeg;
				off = Math.min(off, Math.abs(((to - angle) % 360 + 540) % 360 - 180));
			}
			return off < 10 && inFlight(weapon) > 0;
		}, 30000);
	}

	// --- Saves and fights ---

	/** Saves a robot as the workshop does (robot.txt) with its upgrades (equipment.txt). */
	private static void robot(int head, int body, int arm, int foot, int weapon1, int weapon2, int ability1,
			int ability2, int... equipment) {
		save("robot.txt", head, ability1, ability2, body, 0, 0, 0, 0, arm, weapon1, weapon2, foot, 160000);
		save("equipment.txt", equipment);
	}

	private static void save(String name, int... lines) {
		StringBuilder s = new StringBuilder();
		for(int line : lines) s.append(line).append("\r\n");
		Gdx.files.local("config/" + name).writeString(s.toString(), false);
	}

	/** From the main menu into the fight (stage and level 0-based), on its tap screen. */
	private static void fight(int stage, int level, int difficulty, Class<? extends Enemy> enemy) throws Exception {
		Game.mainMenu();
		Game.startFight(stage, level, difficulty);
		assertEquals(enemy, enemy().getClass());
		seen.clear();
	}

	/** Taps the tap screen, waits out the countdown and the robot's drop to the floor. */
	private static void go() throws Exception {
		Game.tap(960, 600);
		Game.waitFor("GO", () -> isIn(""), 15000);
		Game.waitFor("the robot on the floor", () -> robot().getfootcenY() < 400, 10000);
	}

	/** The end screen's buttons, Back at 460 and Restart at 960, once they have slid in. */
	private static void tapEndScreen(float x) throws Exception {
		Arena arena = state("arena");
		Game.waitFor("the end screen", () -> arena.acounter2 < 1, 30000);
		Game.tap(x, 180);
	}

	private static boolean isIn(String... wlstates) {
		String s = state("wlstate");
		for(String w : wlstates) if(w.equals(s)) return true;
		return false;
	}

	private static <T> T state(String field) {
		return Game.field(Game.state(), field);
	}

	private static void set(Object o, String name, int value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, value);
	}

	/** Ground and fly speed, armour of the whole robot, energy capacity. */
	private static float[] stats(Object robot) {
		String[] names = {"u10_speed", "u11_flyspeed", "allschutz", "eleccap"};
		float[] stats = new float[names.length];
		for(int i = 0; i < names.length; i++) stats[i] = Game.<Float>field(robot, names[i]);
		return stats;
	}

	/** On the game thread: the part (0 foot, 1 body, 2 head) loses all its life, as a hit does. */
	private static int destroy(Object robot, int part) {
		((UData) Game.<Body>field(robot, "robot").getFixtureList().get(part).getUserData()).life = 0;
		return part;
	}

	private static Robot robot() {
		return state("robot");
	}

	private static Enemy enemy() {
		return state("enemyrob");
	}

	// --- What the screen shows ---

	private static float screenX(float worldX) {
		return (worldX * (Float) state("currscale") - (Float) state("cameraX")) * (Float) state("dispscale");
	}

	private static float screenY(float worldY) {
		return (worldY * (Float) state("currscale") - (Float) state("cameraY")) * (Float) state("dispscale");
	}

	/** The middle of the enemy's body (its images are 150 high). */
	private static float enemyX() {
		return screenX(enemy().getfootcenX() + enemy().getWidth() / 2f);
	}

	private static float enemyY() {
		return screenY(enemy().getbodycenY() + 75);
	}

	/** A number within a random 100 of a robot's middle (its body image is 150 high). */
	private static boolean nearMiddle(Damage d, float footX, int width, float bodyY) {
		return Math.abs(d.getPosition().x - footX - width / 2f) <= 130 && Math.abs(d.getPosition().y - bodyY - 75) <= 160;
	}

	/** The robots whose middle leaves the screen. */
	private static List<String> offScreen() {
		List<String> off = new ArrayList<String>();
		Robot r = robot();
		Enemy e = enemy();
		if(!onScreen(r.getfootcenX(), r.getfootcenY(), r.width, r.height)) off.add("robot");
		if(!onScreen(e.getfootcenX(), e.getfootcenY(), e.getWidth(), e.height)) off.add("enemy");
		return off;
	}

	private static boolean onScreen(float x, float y, int width, int height) {
		float middleX = screenX(x + width / 2f), middleY = screenY(y + height / 2f);
		return middleX > 0 && middleX < 1920 && middleY > 0 && middleY < 1080;
	}

	/** The upgrade icons of the HUD, as numbers of the upgrades (icon region 16 + n), - for none. */
	private static String upgradesShown() {
		String[] regions = Gdx.files.internal("hud2/region_hudFG.txt").readString().split("\r\n");
		List<String> shown = new ArrayList<String>();
		for(TextureRegion icon : Game.<Array<TextureRegion>>field(Game.state(), "hsu")) {
			String region = icon.getRegionX() + ":" + icon.getRegionY() + ":" + icon.getRegionWidth() + ":" + icon.getRegionHeight();
			// An empty slot shows the 2x2 spot at (0, 508)
			String upgrade = region.equals("0:508:2:2") ? "-" : "?";
			for(int i = 16; i < 44; i++) if(regions[i].equals(region)) upgrade = "" + (i - 16);
			shown.add(upgrade);
		}
		return shown.toString();
	}

	private static Array<Damage> numbers() {
		return Game.field(((GameStateManager) Game.gsm()).damageString, "strings");
	}

	/** Damage numbers in the colour that came up on or near the enemy since the last look. */
	private static List<Damage> onEnemy(String colour) {
		List<Damage> found = new ArrayList<Damage>();
		Enemy e = enemy();
		for(Damage d : numbers()) {
			float x = d.getPosition().x - e.getfootcenX(), y = d.getPosition().y - e.getfootcenY();
			if(seen.add(d) && d.getColor().toString().startsWith(colour)
					&& x > -150 && x < e.getWidth() + 150 && y > -150 && y < 450) found.add(d);
		}
		return found;
	}

	/** Shots of the weapon in the air. */
	private static int inFlight(Weapon weapon) {
		int n = 0;
		for(String list : new String[] {"mprojectiles", "mrpg", "mflames", "mlaser", "mplasma"})
			n += Game.<Array<?>>field(weapon, list).size;
		return n;
	}

	// --- A finger held on the screen ---

	private static int wx(float x) {
		return Math.round(x * Gdx.graphics.getWidth() / 1920f);
	}

	private static int wy(float y) {
		return Gdx.graphics.getHeight() - 1 - Math.round(y * Gdx.graphics.getWidth() / 1920f);
	}

	/** On the game thread: the held finger moves to (x, y). */
	private static void moveTo(float x, float y, int pointer) {
		game.touchDragged(wx(x), wy(y), pointer);
	}

	/**
	 * A finger put down away from the robot aims; it follows the enemy until the condition holds,
	 * and is lifted then.
	 */
	private static void fireAtEnemy(String what, BooleanSupplier until, long millis) throws Exception {
		Game.press(1800, 1000, 1);
		try {
			Game.waitFor(what, () -> {
				moveTo(enemyX(), enemyY(), 1);
				return until.getAsBoolean();
			}, millis);
		} finally {
			Game.release(1800, 1000, 1);
		}
	}
}
