package com.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ScreenUtils;
import com.robot.animation.ParticleFire2;
import com.robot.animation.WeaponFire;
import com.robot.box2D.Collision;
import com.robot.box2D.Collision2;
import com.robot.box2D.RayCast;
import com.robot.engine.TexturePacker;
import com.robot.gamestate.GameStateManager;
import com.robot.particle.Parts;

/** The engine parts no screen uses, through their public calls; the game stays on the main menu. */
public class EngineTest {
	@Before
	public void mainMenu() throws Exception {
		Game.start();
		Game.mainMenu();
	}

	@Test
	public void texturePackerPacksRowByRowGrowsTheSheetAndWritesTheRegionFile() throws Exception {
		String[] images = {"particles/p1.png", "particles/p2.png", "particles/p3.png", "particles/spark.png", "particles/p4.png"};
		// The first row fills the 128x32 sheet; the fifth image starts a second row, which needs it grown twice
		int[][] regions = {{0, 0, 32, 32}, {33, 0, 32, 32}, {66, 0, 32, 32}, {99, 0, 16, 4}, {0, 33, 32, 32}};
		FileHandle file = Gdx.files.local("enginetest_region.txt");
		Pixmap.Blending blending = Pixmap.getBlending();
		try {
			Game.onGame(() -> {
				TexturePacker packer = new TexturePacker();
				packer.newTextureRegion(images.length, 32);
				for(String image : images) packer.addTexture(image);
				assertArrayEquals(regions, packer.getRegion());
				Texture atlas = packer.getAtlasTexture();
				assertEquals(256, atlas.getWidth());
				assertEquals(128, atlas.getHeight());
				Pixmap shown = drawn(256, 128, batch -> batch.draw(atlas, 0, 0));
				atlas.dispose();
				for(int i = 0; i < images.length; i++) {
					// Each image is one colour; the atlas's rows go down from its top, the frame buffer's up
					Pixmap image = new Pixmap(Gdx.files.internal(images[i]));
					int[] r = regions[i];
					assertEquals(images[i], image.getPixel(0, 0), shown.getPixel(r[0] + r[2] / 2, 127 - r[1] - r[3] / 2));
					image.dispose();
				}
				assertEquals("the gap", 0, shown.getPixel(32, 127));
				shown.dispose();
				packer.writeRegionToFile("enginetest_");
				return null;
			});
			assertEquals("0:0:32:32\r\n33:0:32:32\r\n66:0:32:32\r\n99:0:16:4\r\n0:33:32:32\r\n", file.readString());
		} finally {
			Pixmap.setBlending(blending);
			Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
			file.delete();
		}
	}

	@Test
	public void collisionStepsSpeedsPushesOtherGroupsApartAndDealsDamage() throws Exception {
		// A heavy floor block, a box of another group that deals 10 sunk 10 into its top, a box of its
		// own group sunk as far, and a free box given speed 8 to the right
		int floor = Collision.initNewObject(new Rectangle(100, 50, 300, 100), 1, false, 0, 100, 2, 0, 0);
		int box = Collision.initNewObject(new Rectangle(150, 140, 100, 100), 2, true, 10, 100, 2, 0, 0);
		int mate = Collision.initNewObject(new Rectangle(300, 140, 50, 50), 1, false, 0, 100, 2, 0, 0);
		int free = Collision.initNewObject(new Rectangle(1000, 500, 50, 50), 3, false, 0, 100, 2, 0, 0);
		try {
			Collision.updateObject(free, new Rectangle(1000, 500, 50, 50), 3, false, 0, 100, 2, 0, 8, 0);
			Collision.update();
			// Weight 2 halves the X speed and pulls down by 4
			assertEquals(4, Collision.returnSpeedX(free), 1e-9);
			assertEquals(-4, Collision.returnSpeedY(free), 1e-9);
			assertEquals(-4, Collision.returnSpeedY(mate), 1e-9);
			assertTrue(Collision.returnSpeedY(box) > 0);
			assertEquals(0, Collision.returnSpeedY(floor), 1e-9);
			assertEquals(Array.with(60.0, 100.0, 100.0, 100.0), stat(Collision.class, "life"));
		} finally {
			for(int id : new int[] {floor, box, mate, free}) Collision.remove(id);
		}
	}

	@Test
	public void collision2PushesARotatedBoxByItsCorners() throws Exception {
		// Turned by 45 degrees, the box's lowest corner sinks 10.7 into the floor; unturned it would stay above
		int floor = Collision2.initNewObject(new Rectangle(100, 50, 300, 100), 1, false, 0, 100, 2, 0, 0, 0);
		int box = Collision2.initNewObject(new Rectangle(150, 160, 100, 100), 2, true, 10, 100, 2, 0, 0, 45);
		int free = Collision2.initNewObject(new Rectangle(1000, 500, 50, 50), 3, false, 0, 100, 2, 0, 0, 0);
		try {
			Collision2.updateObject(free, new Rectangle(1000, 500, 50, 50), 3, false, 0, 100, 2, 0, 8, 0);
			Collision2.update();
			assertEquals(4, Collision2.returnSpeedX(free), 1e-9);
			assertEquals(-4, Collision2.returnSpeedY(free), 1e-9);
			assertTrue(Collision2.returnSpeedY(box) > 0);
			assertEquals(0, Collision2.returnSpeedY(floor), 1e-9);
			assertEquals(Array.with(60.0, 100.0, 100.0), stat(Collision2.class, "life"));
		} finally {
			for(int id : new int[] {floor, box, free}) Collision2.remove(id);
		}
	}

	@Test
	public void collision2RemoveKeepsTheCornersOfTheOthers() throws Exception {
		// Three falling boxes in a row, 200 apart
		int left = Collision2.initNewObject(new Rectangle(100, 500, 100, 100), 1, false, 0, 100, 1, 0, 0, 0);
		int middle = Collision2.initNewObject(new Rectangle(1000, 500, 100, 100), 2, false, 0, 100, 1, 0, 0, 0);
		int right = Collision2.initNewObject(new Rectangle(400, 500, 100, 100), 3, false, 0, 100, 1, 0, 0, 0);
		try {
			Collision2.update();
			Collision2.remove(middle);
			// A pass on the corners of the last update finds nothing to push
			Collision2.check();
			assertEquals(-2, Collision2.returnSpeedY(left), 1e-9);
			assertEquals(-2, Collision2.returnSpeedY(right), 1e-9);
		} finally {
			Collision2.remove(left);
			Collision2.remove(right);
		}
	}

	@Test
	public void weaponFireBurstsTheWayItFacesAndBurnsOut() throws Exception {
		Game.onGame(() -> {
			WeaponFire fire = new WeaponFire();
			fire.init();
			fire.updateScale(0, 0, 1);
			fire.newParticles(100, 100, 0, 1);
			Array<?> particles = Game.field(fire, "fireparts");
			assertTrue(particles.size >= 80 && particles.size <= 100);
			fire.update(1);
			// Facing right, the sparks fly up and down to the right, tinted orange
			Pixmap shown = drawn(200, 200, fire::draw);
			int spark = shown.getPixel(105, 105);
			assertTrue(Integer.toHexString(spark), (spark >>> 24) > 150 && (spark >> 8 & 0xff) < 40);
			assertEquals(0, shown.getPixel(85, 100));
			shown.dispose();
			// No spark lives longer than 10 frames
			for(int i = 0; i < 10; i++) fire.update(1);
			assertEquals(0, particles.size);
			shown = drawn(200, 200, fire::draw);
			assertEquals(0, shown.getPixel(105, 105));
			shown.dispose();
			fire.dispose();
			assertEquals(0, ((Texture) Game.field(fire, "particle")).getTextureObjectHandle());
			return null;
		});
	}

	@Test
	public void collisionStoresMoveASharedObjectIdOnceKeepItOnARemoveAndKeepPrivateGroupsApart() throws Exception {
		// a and b share object id 5 and so one speed; c and d are free, d sunk 10 into c's top
		Rectangle[] r = {new Rectangle(2000, 500, 50, 50), new Rectangle(2100, 500, 50, 50), new Rectangle(1000, 1000, 50, 50),
				new Rectangle(1000, 1040, 50, 50)};
		int[] one = new int[4], two = new int[4];
		for(int i = 0; i < 4; i++) {
			one[i] = Collision.initNewObject(r[i], i < 2 ? 4 : 0, false, 0, 100, 2, 0, i < 2 ? 5 : 0);
			two[i] = Collision2.initNewObject(r[i], i < 2 ? 4 : 0, false, 0, 100, 2, 0, i < 2 ? 5 : 0, 0);
		}
		try {
			Collision.update();
			Collision2.update();
			// Weight 2 pulls the shared speed down by 4 once a step, not once for each of its boxes
			assertEquals(-4, Collision.returnSpeedY(one[1]), 1e-9);
			assertEquals(-4, Collision2.returnSpeedY(two[1]), 1e-9);
			// c is given its own group again while third in the store, and d while third after a is gone
			Collision.updateObject(one[2], r[2], 0, false, 0, 100, 2, 0, 0, 0);
			Collision2.updateObject(two[2], r[2], 0, false, 0, 100, 2, 0, 0, 0);
			Collision.remove(one[0]);
			Collision2.remove(two[0]);
			assertEquals(-4, Collision.returnSpeedY(one[1]), 1e-9);
			assertEquals(-4, Collision2.returnSpeedY(two[1]), 1e-9);
			Collision.updateObject(one[3], r[3], 0, false, 0, 100, 2, 0, 0, 0);
			Collision2.updateObject(two[3], r[3], 0, false, 0, 100, 2, 0, 0, 0);
			Collision.update();
			Collision2.update();
			// Still apart, c and d collide: d is pushed up out of c
			assertEquals(1, Collision.returnSpeedY(one[3]), 1e-9);
			assertEquals(1, Collision2.returnSpeedY(two[3]), 1e-9);
		} finally {
			for(int i = 1; i < 4; i++) {
				Collision.remove(one[i]);
				Collision2.remove(two[i]);
			}
		}
	}

	@Test
	public void collision2PushesAStackLikeItsMirrorImageAndATurnedSquareLikeItsQuarterTurn() throws Exception {
		// Three boxes, each sunk 10 into the one below, and the same stack upside down
		double[] up = pushed(new float[] {1000, 1040, 1080}, 0), down = pushed(new float[] {1100, 1060, 1020}, 0);
		for(int i = 0; i < 3; i++) assertEquals(-up[i], down[i], 1e-9);
		// A square turned by 30 degrees has the shape of one turned by 60
		assertArrayEquals(pushed(new float[] {1000, 1045, 1110}, 30), pushed(new float[] {1000, 1045, 1110}, 60), 1e-9);
	}

	@Test
	public void rayCastGivesTheNearestHitWhicheverTheEngineReportsFirst() throws Exception {
		// Boxes around x 3 and x 6 on the ray; the engine reports the one at 6 first, from either end
		World world = new World(new Vector2(), false);
		for(float x : new float[] {3, 6}) {
			BodyDef def = new BodyDef();
			def.position.set(x, 0);
			PolygonShape box = new PolygonShape();
			box.setAsBox(0.5f, 0.5f);
			world.createBody(def).createFixture(box, 1);
			box.dispose();
		}
		try {
			RayCast ray = new RayCast(null);
			Field w = RayCast.class.getDeclaredField("w");
			w.setAccessible(true);
			w.set(ray, world);
			assertEquals(0.25f, ray.frac2(new Vector2(0, 0), new Vector2(10, 0), (short) 0), 1e-6);
			assertEquals(2.5f, ray.point().x, 1e-5);
			assertEquals(0.35f, ray.frac(new Vector2(10, 0), new Vector2(0, 0), (short) 0), 1e-6);
			assertEquals(6.5f, ray.point().x, 1e-5);
		} finally {
			world.dispose();
		}
	}

	/** One Collision2 step of three 50 squares at these heights and groups 1 to 3, the upper two turned, with no speed after the pull. */
	private static double[] pushed(float[] y, double angle) {
		int[] id = new int[3];
		for(int i = 0; i < 3; i++) id[i] = Collision2.initNewObject(new Rectangle(1000, y[i], 50, 50), i + 1, false, 0, 100, 1, 0, 0, i == 0 ? 0 : angle);
		double[] speeds = new double[3];
		try {
			for(int i = 0; i < 3; i++) Collision2.updateObject(id[i], new Rectangle(1000, y[i], 50, 50), i + 1, false, 0, 100, 1, 0, 0, 2);
			Collision2.update();
			for(int i = 0; i < 3; i++) speeds[i] = Collision2.returnSpeedY(id[i]);
		} finally {
			for(int i = 0; i < 3; i++) Collision2.remove(id[i]);
		}
		return speeds;
	}

	@Test
	public void aFallingParticleSlowsItsFlightAndItsSpinInFramesShorterThanASixtiethToo() {
		// Flying right at 10 and turning by 10 a frame, the spin damped by 1.1 a frame; frames of 15 ms
		Parts part = new Parts(0, 0, 1, 1, 20, 0, 16, 16, 100, 0.5f, 0.5f, 0, true, false, 1, 1.1f, 10, Color.WHITE);
		float[] x = new float[3], turned = new float[3];
		for(int i = 0; i < 3; i++) {
			part.update(0.9f);
			x[i] = part.getDrawX();
			turned[i] = part.getCurrentRotation();
		}
		assertTrue("flight " + Arrays.toString(x), x[2] - x[1] < x[1] - x[0]);
		assertTrue("spin " + Arrays.toString(turned), turned[2] - turned[1] < turned[1] - turned[0]);
	}

	@Test
	public void aSingleFireStartsTheFireSound() throws Exception {
		GameStateManager gsm = (GameStateManager) Game.gsm();
		List<String> calls = new ArrayList<String>();
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> { calls.add(method.getName()); return method.getReturnType() == long.class ? 0L : null; });
		Game.onGame(() -> {
			ObjectMap<String, Sound> sounds = Game.field(gsm.audioMGR, "sfx");
			Sound arenas = sounds.put("fire", sound);
			gsm.bD.init();
			ParticleFire2 fires = new ParticleFire2(gsm);
			fires.init();
			try {
				// Without a fire the sound stops; one fire lit starts it on the next update
				fires.update(1, new Vector2(), new Vector2());
				fires.newFire(500, 400, 1);
				fires.update(1, new Vector2(), new Vector2());
			} finally {
				fires.dispose();
				gsm.bD.dispose();
				if(arenas == null) sounds.remove("fire"); else sounds.put("fire", arenas);
			}
			return null;
		});
		assertEquals("[stop, play]", calls.toString());
	}

	/** Draws with a new batch into a new frame buffer, cleared to transparent, and reads it (rows bottom-up). */
	private static Pixmap drawn(int width, int height, Consumer<SpriteBatch> draw) {
		FrameBuffer buffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
		SpriteBatch batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		buffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		draw.accept(batch);
		batch.end();
		Pixmap pixels = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
		buffer.end();
		batch.dispose();
		buffer.dispose();
		return pixels;
	}

	/** A private static field, as Game.field reads an object's. */
	@SuppressWarnings("unchecked")
	private static <T> T stat(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(null);
	}
}
