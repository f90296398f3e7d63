/*
 * Builds and runs a computer-controlled boss robot made of a foot, body and head, plus an arm with
 * two weapons and two abilities. init loads the upgrade table, sums upgrade stats in loadStats,
 * packs all sprites into one atlas in getRob, and builds one Box2D body with ten fixtures in a
 * fixed order that later code reads back by index. Fixtures 0 to 2 are foot, body and head, 3 to 8
 * are edge sensors and 9 is a magnet sensor. Each frame, updateSpeed must run before update: it
 * refreshes pos and the part points that update, shoot and magnet read. update then spends energy,
 * runs shields and abilities, checks part life, picks a movement target and may shoot, and draw
 * renders everything in pixel space scaled by the camera values from updatescale.
 */
package com.robot.ai_boss;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.robot.box2D.UData;
import com.robot.box2D.World_Points;
import com.robot.entity.Ability;
import com.robot.entity.Enemy;
import com.robot.entity.Weapon;
import com.robot.gamestate.GameStateManager;

/**
 * Positions come in two units: fields ending in cen are pixels, and the Box2D body works in world
 * units equal to pixels divided by 500. updatePosition converts from the body back to pixels.
 */
public class KI_Boss_1_Construct extends Enemy {

	/**
	 * Pixel x of the foot's lower-left corner; 3000 is the start before init places the body at
	 * (3000 + 2) / 500 = 6.004 world units.
	 */
	public float footcenX = 3000;
	private float footcenY = 500;

	public float bodycenX;
	private float bodycenY;

	public float headcenX;
	private float headcenY;

	public float armcenX;
	private float armcenY;

	public int aktu = 0;

	public Rectangle head;
	public Rectangle body;
	public Rectangle foot;

	/**
	 * Screen-space box around the whole robot; updatePosition moves it 20 pixels out from the foot
	 * corner and scales it by currscale.
	 */
	private Rectangle robmouse;
	public boolean initialized = false;

	private FileHandle handle;

	private TextureRegion armimg;
	private TextureRegion headimg;
	private TextureRegion bodyimg;
	private TextureRegion footimg;

	/**
	 * Robot-wide armour written into the body's UData; update swaps it for 10000 while an ability
	 * reports invincible.
	 */
	private float allschutz = 1;

	@SuppressWarnings("unused")
	private float ank = 0, gek = 0;

	/**
	 * Target point in pixels chosen by shoot. It is kept between calls, so when no target is
	 * visible the arms still turn toward the last one.
	 */
	private Vector2 mousevector = new Vector2(0, 0);
	public float currscale = 1;
	public float cameraX = 0;
	public float cameraY = 0;
	/**
	 * Sum of the three part lives, so it starts at 300 and only changes when update recomputes it.
	 */
	private float life = 300;
	/**
	 * World point that update builds each frame and hands to moveRob as the head's destination.
	 */
	private Vector2 robvec = new Vector2(0, 0);

	/**
	 * bright is set once the robot has pushed right past the target, and blocks the move-left
	 * branch until x passes the random limit; bdown is toggled at random and forces the downward
	 * target.
	 */
	private Boolean bright, bdown;
	/**
	 * Flight flag with hysteresis, switched in update by the energy level.
	 */
	private boolean fly;
	private Body robot;
	/**
	 * Energy capacity and current energy; init resets both to 3000 plus the energy-cap upgrade.
	 */
	private float eleccap = 3000, eleccur = 3000;

	/**
	 * Rows of integers parsed from the upgrade file, parallel to uparr, which holds the name line
	 * that precedes each row.
	 */
	private Array<Integer[]> upconf = new Array<Integer[]>();
	private Array<String> uparr;
	/**
	 * Eight equipment slots read by loadStats: stats[8] to stats[14], then -1 as an always-empty
	 * eighth slot. Each value indexes upconf, or is -1 for no upgrade.
	 */
	@SuppressWarnings("unchecked")
	private Array<Integer> equipmentconf = new Array<Integer>();
	private String[] temp;

	private boolean jetpackinuse;

	/**
	 * Integer copies of the foot, body and head fixture lives, refreshed in update and used for
	 * destroyed checks and the life getters.
	 */
	private int lhead, lbody, lfoot;
	private float suit, shield;

	/**
	 * -100 while a part is intact; partDestroyed sets it to 0 or 1, which loadStats uses to pick
	 * the emptied slot.
	 */
	private float upfoot, upbody, uphead;
	private float armora,armorf,armorb,armorh;
	private Texture atlas;

	
	//upgrades
	//fuss,kÃ¶rper,kopf,arm, robmod
	private float u0_headarmor,u1_bodyarmor,u2_footarmor,u3_armor,u4_energycap,u5_energydrain,u6_energygen,u7_energyshield,u8_enshieldregen,u9_physshield,u10_speed,u11_flyspeed,u12_weight,u13_damagebuff,u14_aiming,u15_critical,u16_fireres,u17_reload,uJ_energydrain;
	
	/**
	 * Multiplies part armour and total armour in init and partDestroyed.
	 */
	protected float modifier_armor;
	private Ability ab1;
	private Ability ab2;
	protected float modifier_shoot;
	private Vector2 pos;
	protected float modifier_speed;
	private Vector2 posFoot;
	private Vector2 posBody;
	private Vector2 posHead;

	private Vector2 toFoot;
	private Vector2 toBody;
	private Vector2 toHead;
	protected float modifier_chance;
	protected float modifier_ability;
	/**
	 * Middle of the robot in world units (position plus half width and height), used as movement
	 * base and ray-cast origin.
	 */
	private Vector2 vm;
	private GameStateManager gsm;
	/**
	 * Offset from the body origin to the head centre in world units; moveRob adds it so movement
	 * steers the head point toward the target.
	 */
	private float toHeadX;
	private float toHeadY;

	/**
	 * Only stores the state manager; init must run before any other method because it creates the
	 * body, weapons, abilities and images they use.
	 */
	public KI_Boss_1_Construct(GameStateManager g) {
		gsm = g;
	}

	/**
	 * Sets up stats, sprites and physics in a fixed order: upgrades are read before loadStats,
	 * weapons and abilities exist before getRob reads their texture paths, and the images from
	 * getRob are needed for every size and offset after it.
	 */
	@Override
	public void init(int[] stats) {
		uparr = new Array<String>();
		upconf = new Array<Integer[]>();
		equipmentconf = new Array<Integer>();
		// Copies seven equipment ids from stats[8..14]; the added -1 fills slot 7, so loadStats
		// can always read eight entries.
		for (int i = 0; i < 7; i++) {
			equipmentconf.add(stats[i + 8]);
		}
		equipmentconf.add(-1);
		handle = Gdx.files.internal("config/upgrades.txt");
		if (handle.exists()) {
			temp = handle.readString().split("\r\n");
		}
		// Integer division drops a trailing name line that has no number line after it.
		for (int j = 0; j < temp.length / 2; j++) {
			String[] tString = temp[j * 2 + 1].split(":");
			Integer[] tInt = new Integer[tString.length];
			for (int i = 0; i < tString.length; i++) {
				tInt[i] = Integer.parseInt(tString[i]);
			}
			upconf.add(tInt);
			uparr.add(temp[j * 2]);
		}
		// Every stat is reset first, so a repeated init starts from the same defaults before
		// loadStats adds upgrades.
		armora = 0;
		armorf = 0;
		armorb = 0;
		armorh = 0;
		upfoot = -100;
		upbody = -100;
		uphead = -100;
		lfoot = 100;
		lbody = 100;
		lhead = 100;
		suit = 0;
		shield = 0;
		u0_headarmor = 0;
		u1_bodyarmor = 0;
		u2_footarmor = 0;
		u3_armor = 0;
		u4_energycap = 0;
		u5_energydrain = 0;
		u6_energygen = 0;
		u7_energyshield = 0;
		u8_enshieldregen = 0;
		u9_physshield = 0;
		u10_speed = 10;
		u11_flyspeed = 0;
		u12_weight = 0;
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
		uJ_energydrain = 0;
		// All three arguments -100 means no part is lost, so every slot counts and the weight
		// upgrade is added too.
		loadStats(-100, -100, -100);
		// Energy starts full at the new capacity.
		eleccur = 3000 + u4_energycap;
		eleccap = 3000 + u4_energycap;
		flippedrob = false;

		posFoot = new Vector2(0, 0);
		posBody = new Vector2(0, 0);
		posHead = new Vector2(0, 0);

		toFoot = new Vector2(0, 0);
		toBody = new Vector2(0, 0);
		toHead = new Vector2(0, 0);

		currWeap0AngleDest = 0;
		weapAngCurr = 0;
		weapAngTar = 0;
		weap2AngCurr = 0;
		weap2AngTar = 0;
		currweapon = true;
		fly = true;
		jetpackinuse = false;
		bright = false;
		bdown = false;

		vm = new Vector2();
		pos = new Vector2();
		// Both weapons must exist here because getRob loads their sprite files by the paths they
		// expose.
		weapon = new Weapon(gsm);
		weapon2 = new Weapon(gsm);
		weapon.init(99, "p", 25, 50, 40, 1, 18, 2, 0, new Vector2(195, 78),
				"ai/boss1weapon1.png");
		weapon2.init(99, "l", 12, 30, 10, 1, 8, 2, 0, new Vector2(360, 43),
				"ai/boss1weapon2.png");
		// Abilities are created before getRob for the same reason: it reads their stex1 and stex2
		// paths.
		ab1 = new Ability(-1, (short) 2,gsm);
		ab2 = new Ability(-1, (short) 2,gsm);
		// Fills footimg, headimg, bodyimg and armimg, which every size calculation below reads.
		getRob(stats);
		// Werte an upgrades anpassen und default
		armorf = 0.02f * modifier_armor;
		armorb = 0.02f * modifier_armor;
		armorh = 0.01f * modifier_armor;
		armora = 0.01f * modifier_armor;
		// Total armour is the four part shares plus the armour upgrade, times 1.4 ×
		// modifier_armor; with modifier 1 and no upgrade that is (0.02 + 0.02 + 0.01 + 0.01) × 1.4
		// = 0.084.
		allschutz = armorf + armorb + armorh + armora + u3_armor;
		allschutz = (float)(allschutz*(1.4*modifier_armor));
		// width becomes the widest of foot, head and body images.
		width = footimg.getRegionWidth() > headimg.getRegionWidth() ? footimg
				.getRegionWidth() : headimg.getRegionWidth();
		width = width > bodyimg.getRegionWidth() ? width : bodyimg
				.getRegionWidth();
		// Centres body and head over the foot: foot centre minus half their width. With a
		// 240-pixel foot and a 200-pixel body, bodycenX = footcenX + 120 − 100 = footcenX + 20.
		bodycenX = footcenX + footimg.getRegionWidth() / 2
				- bodyimg.getRegionWidth() / 2;
		headcenX = footcenX + footimg.getRegionWidth() / 2
				- headimg.getRegionWidth() / 2;
		armcenX = footcenX + footimg.getRegionWidth() / 2;
		// The body starts halfway up the foot, so the two images overlap by half the foot's
		// height.
		bodycenY = footcenY + footimg.getRegionHeight() / 2;
		armcenY = footcenY + bodyimg.getRegionHeight() * 3 / 5
				+ footimg.getRegionHeight() / 2;
		// The head sits on top of the body, two pixels lower so the images overlap.
		headcenY = bodycenY + bodyimg.getRegionHeight() - 2;
		// Full robot height in pixels, from the foot's bottom to the head's top.
		height = (int) (headcenY + headimg.getRegionHeight() - footcenY);
		// Hit boxes are inset by one pixel on every side.
		body = new Rectangle(bodycenX + 1, bodycenY + 1,
				bodyimg.getRegionWidth() - 2, bodyimg.getRegionHeight() - 2);
		head = new Rectangle(headcenX + 1, headcenY + 1,
				headimg.getRegionWidth() - 2, headimg.getRegionHeight() - 2);

		robmouse = new Rectangle(footcenX - 10, footcenY - 10, width + 20,
				height + 20);
		BodyDef robo_def = new BodyDef();
		robo_def.type = BodyType.DynamicBody;
		// The body origin is the foot's lower-left corner plus 2 pixels, in world units.
		robo_def.position.set((footcenX + 2) / 500f, (footcenY + 2) / 500f);
		robot = gsm.bD.getWorld().createBody(robo_def);
		// Fixed rotation keeps the stacked parts upright whatever forces hit them.
		robot.setFixedRotation(true);
		PolygonShape foot = new PolygonShape();
		FixtureDef foot_def = new FixtureDef();
		// Six foot vertices given in pixels over 500: (6,30), (30,6), (207,6), (231,30), (207,54),
		// (30,54), a flat shape with cut corners.
		foot.set(new float[] { 6 / 500f, 30 / 500f, 30 / 500f, 6 / 500f,
				207 / 500f, 6 / 500f, 231 / 500f, 30 / 500f, 207 / 500f,
				54 / 500f, 30 / 500f, 54 / 500f });
		// Mask -3 has every bit set except the value 2, so these fixtures do not collide with any
		// category-2 fixture, the robot's own included.
		foot_def.filter.categoryBits = 2;
		foot_def.filter.maskBits = -3;
		foot_def.shape = foot;
		foot_def.density = 10f;
		foot_def.friction = 0.8f;
		foot_def.restitution = 0.1f;
		robot.createFixture(foot_def);
		// The same PolygonShape is reshaped for each fixture; Box2D copies the shape into the
		// fixture at createFixture, so later changes do not affect earlier fixtures. This box is
		// the body image minus 6 pixels per side, centred above the foot's middle.
		foot.setAsBox((bodyimg.getRegionWidth() / 2f - 6f) / 500f,
				(bodyimg.getRegionHeight() / 2f - 6f) / 500f, new Vector2(
						footimg.getRegionWidth() / 2f / 500f,
						(footimg.getRegionHeight() / 2f + bodyimg
								.getRegionHeight() / 2f)
								/ 500f), 0);
		FixtureDef body_def = new FixtureDef();
		body_def.filter.categoryBits = 2;
		body_def.filter.maskBits = -3;
		body_def.shape = foot;
		body_def.density = 10f;
		body_def.friction = 0.1f;
		body_def.restitution = 0.1f;
		robot.createFixture(body_def);
		// Head box, centred where the head image sits: above the foot's centre by half the foot,
		// the full body minus 4 pixels, and half the head.
		foot.setAsBox((headimg.getRegionWidth() / 2f - 6f) / 500f,
				((headimg.getRegionHeight() - 2) / 2f - 2) / 500f, new Vector2(
						footimg.getRegionWidth() / 2f / 500f,
						(headimg.getRegionHeight() / 2f
								+ footimg.getRegionHeight() / 2f
								+ bodyimg.getRegionHeight() - 4) / 500f), 0);
		FixtureDef bodyhead_def = new FixtureDef();
		bodyhead_def.filter.categoryBits = 2;
		bodyhead_def.filter.maskBits = -3;
		bodyhead_def.shape = foot;
		bodyhead_def.density = 10f;
		bodyhead_def.friction = 0.1f;
		bodyhead_def.restitution = 0.1f;
		robot.createFixture(bodyhead_def);
		// Sensor thickness in pixels; 40 / 500 = 0.08 world units of half-extent.
		float size = 40f;
		FixtureDef boundh_def = new FixtureDef();
		// sensors around the robot: left, middle-left, middle-right, right, top, bottom
		foot.setAsBox(size / 500, height / 1000f - 0.06f, new Vector2(
				(-size / 500), height / 1000f + 0.03f), 0);
		// Sensors report overlaps without pushing anything. The first one, on the left, spans x
		// from −0.16 to 0 and is centred vertically on the robot, since height / 1000 is half its
		// height in world units.
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Middle-left sensor: half-width width / 2000 centred at width / 2000, so it covers the
		// left half of the robot's width.
		foot.setAsBox(width / 2000f, height / 1000f - 0.04f,
				new Vector2((width / 2000f), height / 1000f + 0.02f), 0);
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Middle-right sensor: same size, centred three quarters across, so it covers the right
		// half.
		foot.setAsBox(width / 2000f, height / 1000f - 0.04f,
				new Vector2((width / 1000f + width / 2000f), height / 1000f
						+ 0.02f), 0);
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Right sensor: mirrors the left one just past the robot's right edge at width / 500.
		foot.setAsBox(size / 500f, height / 1000f - 0.06f, new Vector2(
				(size / 500f + width / 500f), height / 1000f + 0.03f), 0);
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Top sensor: spans the robot's width plus 0.16 each side, and sits just above the head at
		// height / 500.
		foot.setAsBox(width / 1000f + size / 250f, size / 500f, new Vector2(
				(width / 1000f), height / 500f + size / 500f), 0);
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Bottom sensor: same span, centred 0.08 below the body origin, so it touches whatever the
		// foot stands on.
		foot.setAsBox(width / 1000f + size / 250f, size / 500f, new Vector2(
				(width / 1000f), -size / 500f), 0);
		boundh_def.isSensor = true;
		boundh_def.filter.categoryBits = 2;
		boundh_def.filter.groupIndex = 2;
		boundh_def.filter.maskBits = -3;
		boundh_def.shape = foot;
		boundh_def.density = 10f;
		boundh_def.friction = 0.1f;
		boundh_def.restitution = 0.1f;
		robot.createFixture(boundh_def);
		// Magnet sensor: a 1.2-unit (600-pixel) circle centred on the body image.
		CircleShape circle = new CircleShape();
		circle.setRadius(1.2f);
		circle.setPosition(new Vector2(footimg.getRegionWidth() / 2f / 500f,
				(footimg.getRegionHeight() / 2f + bodyimg.getRegionHeight() / 2f) / 500f));
		FixtureDef magnet_def = new FixtureDef();
		magnet_def.filter.categoryBits = 2;
		// 256 × 64 = 16384, so this sensor only pairs with fixtures whose category has that one
		// bit.
		magnet_def.filter.maskBits = 256 * 64;
		magnet_def.shape = circle;
		magnet_def.density = 10f;
		magnet_def.friction = 0.1f;
		magnet_def.restitution = 0.1f;
		magnet_def.isSensor = true;
		robot.createFixture(magnet_def);
		// Setting mass data replaces the mass Box2D derived from the densities with 3, and the
		// default centre of (0,0) puts the centre of mass at the body origin, so getWorldCenter
		// matches getPosition.
		MassData md = new MassData();
		md.mass = 3;
		robot.setMassData(md);
		// Half the foot width is the horizontal centre line for foot, body and head alike.
		toHeadX = footimg.getRegionWidth() / 2f / 500f;
		toHeadY = (headimg.getRegionHeight() / 2f + footimg
				.getRegionHeight() / 2f + bodyimg.getRegionHeight() - 4) / 500f;
		toHead.x = toHeadX;
		toHead.y = toHeadY;
		// Foot, body and head offsets from the body origin; updateSpeed adds them to the body
		// position to get each part's world point.
		toFoot.x = toHeadX;
		toFoot.y = (footimg.getRegionHeight() / 2f) / 500;
		toBody.x = toHeadX;
		toBody.y = (footimg.getRegionHeight() / 2f + bodyimg.getRegionHeight()
				- 4f) / 500f;
		// Fixtures hold their own copies, so the shared shapes can be released now.
		foot.dispose();
		circle.dispose();
		// The body's UData carries robot-wide armour, fire resistance, energy shield and suit;
		// update reads shield and suit back each frame.
		robot.setUserData(new UData());
		UData data_1 = (UData) robot.getUserData();
		data_1.armor = allschutz;
		data_1.fireRes = 1+u16_fireres;
		data_1.shield = u7_energyshield;
		data_1.suit = u9_physshield;
		// The fixture list keeps creation order, so indices 0–2 are foot, body and head, 3–8 the
		// sensors and 9 the magnet. Each gets its own UData because update, ground and magnet read
		// those records by index. This local temp hides the String[] field of the same name.
		Array<Fixture> temp = robot.getFixtureList();
		temp.get(0).setUserData(new UData());
		temp.get(1).setUserData(new UData());
		temp.get(2).setUserData(new UData());
		temp.get(3).setUserData(new UData());
		temp.get(4).setUserData(new UData());
		temp.get(5).setUserData(new UData());
		temp.get(6).setUserData(new UData());
		temp.get(7).setUserData(new UData());
		temp.get(8).setUserData(new UData());
		temp.get(9).setUserData(new UData());
		UData data_2 = (UData) temp.get(0).getUserData();
		UData data_3 = (UData) temp.get(1).getUserData();
		UData data_4 = (UData) temp.get(2).getUserData();
		// Part armour is five times the part share plus five times its upgrade scaled by
		// modifier_armor; with modifier 1 and no upgrade the foot gets 0.02 × 5 = 0.1.
		data_2.armor = armorf * 5 + u2_footarmor * 5*modifier_armor;
		data_3.armor = armorb * 5 + u1_bodyarmor * 5*modifier_armor;
		data_4.armor = armorh * 5 + u0_headarmor * 5*modifier_armor;
		// Each part starts at 100 life; update adds the three for getLife and treats 0 or below as
		// destroyed.
		data_2.life = 100;
		data_3.life = 100;
		data_4.life = 100;
		// initialized stays false unless the first weapon reports itself ready.
		if (weapon.initialized) {
			initialized = true;
		}
		// Base weight 5 comes off both speeds: without speed upgrades ground speed becomes 10 - 5 *
		// 0.6 = 7, and fly speed 0 - 5 is clamped to 0.
		float total_weight = u12_weight + 5;
		u11_flyspeed -= total_weight;
		if (u11_flyspeed < 0)
			u11_flyspeed = 0;
		u10_speed -= total_weight*0.6;
		if (u10_speed < 0)
			u10_speed = 0;

		// Collapses the arm region to zero size, so the arm draws nothing and shoot passes a width
		// of 30 and a height of 0 for it.
		armimg.setRegion(0, 0, 0, 0);
		// Pivot points, in pixels of each weapon image, that the weapons turn around.
		weapon.setOrigin(52, 143);
		weapon2.setOrigin(92, 85);
	}

	/**
	 * Pushes the robot so its head point heads for vec. The head's position is predicted a third
	 * of a second ahead from the current velocity, and the impulse is mass × remaining distance ×
	 * 3 × 1.5 per axis, then scaled down to the axis limit.
	 */
	private void moveRob(Vector2 vec) {
		float freq = 3;
		float targPosX = vec.x;
		float targPosY = vec.y;
		float currPosX = robot.getWorldCenter().x + toHeadX;
		float currPosY = robot.getWorldCenter().y + toHeadY;
		float nextPosX = currPosX + robot.getLinearVelocity().x / freq;
		float nextPosY = currPosY + robot.getLinearVelocity().y / freq;
		float changeX = 0.275f;
		// Horizontal limit is 0.275 in the air and 0.3 + u10_speed with the foot on ground; with
		// the default speed of 7 that is 7.3.
		if (ground()) {
			changeX = 0.3f + u10_speed;
		}
		float totalWayX, changeY;
		totalWayX = targPosX - nextPosX;
		changeY = u11_flyspeed;
		float totalWayY = targPosY - nextPosY;
		// Example: mass 3 and a target one unit right of the prediction give impx = 3 × 1 × 3 ×
		// 1.5 = 13.5; on ground with a limit of 7.3 it is scaled by 7.3 / 13.5 down to 7.3.
		float impx = robot.getMass()
				* (totalWayX) * freq* 1.5f;
		float impy = robot.getMass()
				* (totalWayY) * freq* 1.5f;
		float i_scaleX = 1;
		float i_scaleY = 1;
		if (abs(impx) > changeX) {
			i_scaleX = changeX / abs(impx);
		}
		// u11_flyspeed is the fly-speed upgrades minus the weight of 5, clamped to 0, so unless
		// those upgrades pass 5 any non-zero impy is scaled to 0.
		if (abs(impy) > changeY) {
			i_scaleY = changeY / abs(impy);
		}
		impx *= i_scaleX;
		impy *= i_scaleY;
		// Only upward vertical impulse is applied, and none when energy is below the jetpack drain
		// from slot 1.
		if (impy < 0 || eleccur < uJ_energydrain) {
			impy = 0;
		}
		robot.applyLinearImpulse(impx, impy, robot.getWorldCenter().x,
				robot.getWorldCenter().y, true);

	}

	/**
	 * Stores camera offset and zoom and passes them on, so weapons and abilities draw in the same
	 * screen space as the robot.
	 */
	public void updatescale(float cx, float cy, float cs) {
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
		weapon.updatescale(cx, cy, cs);
		weapon2.updatescale(cx, cy, cs);
		ab1.updateScale(cx,cy,cs);
		ab2.updateScale(cx,cy,cs);
	}

	private float abs(float a) {
		return a < 0 ? -a : a;
	}

	/**
	 * Must run before update each frame: it refreshes pos, on which update, shoot and magnet rely.
	 */
	public void updateSpeed(float delta) {
		pos = robot.getPosition();
		posFoot.x=pos.x+toFoot.x;
		posFoot.y=pos.y+toFoot.y;
		posBody.x=pos.x+toBody.x;
		posBody.y=pos.y+toBody.y;
		posHead.x=pos.x+toHead.x;
		posHead.y=pos.y+toHead.y;
		// Publishes foot, body and head under index 1 in World_Points; update compares point (1,1)
		// with point (0,1) to pick the facing side.
		World_Points.change_point(1, 0, posFoot);
		World_Points.change_point(1, 1, posBody);
		World_Points.change_point(1, 2, posHead);
		updatePosition(delta);
	}

	/**
	 * Applies a force of 0.04 to each body listed by the magnet sensor's senFixt, along the line
	 * from posBody to that body.
	 */
	private void magnet() {
		UData magnetdata = (UData) robot.getFixtureList().get(9).getUserData();
		for(int i=0;i<magnetdata.senFixt.size;i++){
			Body body=magnetdata.senFixt.get(i).getBody();
			Vector2 bodyvec=body.getPosition();
			Vector2 magnetvec=posBody;
			float ank=bodyvec.x-magnetvec.x;
			float gek=bodyvec.y-magnetvec.y;
			// atan2 takes the x difference first, so sinDeg and cosDeg of the result give the x
			// and y direction. A body straight above gives atan2(0, 1) = 0 and a force of (0,
			// 0.04), which points away from the robot.
			float angle = MathUtils.atan2(ank, gek)*57.295776f;
			body.applyForceToCenter(MathUtils.sinDeg(angle)*0.04f,MathUtils.cosDeg(angle)*0.04f,true);
		}
	}

	/**
	 * Converts the body position to whole pixels and rebuilds every part anchor from it, then
	 * updates weapons and abilities.
	 */
	private void updatePosition(float delta) {
		footcenX = (int) (pos.x * 500f);
		footcenY = (int) (pos.y * 500f);
		bodycenX = footcenX + footimg.getRegionWidth() / 2
				- bodyimg.getRegionWidth() / 2;
		headcenX = footcenX + footimg.getRegionWidth() / 2
				- headimg.getRegionWidth() / 2;
		armcenX = footcenX + footimg.getRegionWidth() / 2;
		bodycenY = footcenY + footimg.getRegionHeight() / 2;
		armcenY = footcenY + bodyimg.getRegionHeight() * 2 / 5
				+ footimg.getRegionHeight() / 2;
		headcenY = bodycenY + bodyimg.getRegionHeight() - 2;
		// The box starts 20 pixels out from the foot corner and is scaled by zoom; the camera
		// offset is not subtracted.
		robmouse.x = footcenX - 20;
		robmouse.y = footcenY - 20;
		robmouse.x=robmouse.x * currscale;
		robmouse.y=robmouse.y * currscale;
		robmouse.width = (width + 20) * currscale;
		robmouse.height = (height + 20) * currscale;
		// Critical chance gets +1 while either ability reports crit.
		float crit=0;
		if(ab1.crit()||ab2.crit()){
			crit=1f;
		}
		// Damage multiplier starts at 1 and adds each active damage buff; the weapons get
		// u13_damagebuff times it.
		float damage=1;
		if(ab1.damagebuff()){
			damage+=ab1.damage();
		}
		if(ab2.damagebuff()){
			damage+=ab2.damage();
		}
		// The first weapon is anchored 20 pixels left and 26 below the arm point, and the second
		// at the arm point itself.
		weapon.update(delta, armcenX - 20, armcenY - 26, weapAngCurr,
				flippedrob, u13_damagebuff*damage, u15_critical+crit, u17_reload);
		weapon2.update(delta, armcenX, armcenY, weap2AngCurr, flippedrob, u13_damagebuff*damage, u15_critical+crit, u17_reload);
		ab1.update(delta);
		ab2.update(delta);
	}

	public float min(float s, float t) {
		return (s < t) ? s : t;
	}

	public float max(float s, float t) {
		return (s > t) ? s : t;
	}

	/**
	 * f, b and h are the target's foot, body and head in world units. emp empties energy and skips
	 * movement and shooting for that frame.
	 */
	public void update(float delta, Vector2 f, Vector2 b, Vector2 h,boolean emp) {
		// Facing flips with 0.1 units of hysteresis: it turns when this robot's body is more than
		// 0.1 right of the target's body and turns back when it is more than 0.1 left; in between
		// it keeps the last value.
		if (!flippedrob && World_Points.getPoint(1, 1).x > World_Points.getPoint(0, 1).x + 0.1f) {
			flippedrob = true;
		} else if (World_Points.getPoint(1, 1).x < World_Points.getPoint(0, 1).x - 0.1f) {
			flippedrob = false;
		}

		// Energy changes per second scaled by delta: base drain, generation, then each ability's
		// own drain.
		eleccur -= u5_energydrain * delta;
		eleccur += u6_energygen * delta;
		eleccur -= ab1.energyDrain()*delta;
		eleccur -= ab2.energyDrain()*delta;
		if(emp){
			eleccur=0;
		}
		// Shield regeneration waits until shield_timer has counted down. It then adds
		// u8_enshieldregen per second up to u7_energyshield, costing 100 energy per shield point,
		// and only while energy exceeds 100 × regen. Example: regen 0.1 gives 0.1 shield per
		// second for 10 energy per second.
		UData data_1 = (UData) robot.getUserData();
		if (data_1.shield < 0) {
			data_1.shield = 0;
		}
		if (data_1.shield_timer > 0) {
			data_1.shield_timer -= 1f * delta;
		} else {
			if (data_1.shield < u7_energyshield) {
				if (eleccur > u8_enshieldregen * 100) {
					data_1.shield += u8_enshieldregen * delta;
					eleccur -= u8_enshieldregen * 100 * delta;
				}
			}
		}
		// Energy is clamped at 0 before abilities are checked, so any overdraft also switches both
		// abilities off.
		if (eleccur < 0) {
			eleccur = 0;
		}
		if (eleccur == 0) {
			if(ab1.activestate()){
				ab1.activeFalse();
			}
			if(ab2.activestate()){
				ab2.activeFalse();
			}
		}
		// Capped only after regen and drain, so gains never carry past the capacity.
		if (eleccur > eleccap) {
			eleccur = eleccap;
		}
		
		// Above 60 % energy each ability has a 2 % × modifier_chance roll per frame to start, but
		// only while the other reports inactive; because ab1 is checked first, both are not
		// started by the same frame.
		if (eleccur > eleccap * 0.6f) {
		if(!ab2.activestate()){
			if(MathUtils.randomBoolean(0.02f*modifier_chance)){
				ab1.activate();
			}
		}
		}
		if (eleccur > eleccap * 0.6f) {
		if(!ab1.activestate()){
			if(MathUtils.randomBoolean(0.02f*modifier_chance)){
				ab2.activate();
			}
		}
		}

		// Armour is set fresh each frame, so invincibility ends as soon as no ability reports it.
		if(ab1.invincible()||ab2.invincible()){
			data_1.armor=10000;
		}else{
			data_1.armor = allschutz;
		}
		jetpackinuse = false;

		UData temp_1 = (UData) robot.getFixtureList().get(0).getUserData();
		UData temp_2 = (UData) robot.getFixtureList().get(1).getUserData();
		UData temp_3 = (UData) robot.getFixtureList().get(2).getUserData();
		// Part destruction is checked every frame, but partDestroyed acts only once per part
		// because it ignores any part whose up value is no longer -100.
		life = (temp_1.life + temp_2.life + temp_3.life);
		lfoot = (int) temp_1.life;
		lbody = (int) temp_2.life;
		lhead = (int) temp_3.life;
		if (lhead <= 0) {
			partDestroyed(1);
		}
		if (lbody <= 0) {
			partDestroyed(2);
		}
		if (lfoot <= 0) {
			partDestroyed(3);
		}
		suit = data_1.suit;
		shield = data_1.shield;
		// vm is the robot's middle; robvec starts there and gets offsets below.
		vm.x=pos.x + width / 1000f;
		vm.y=pos.y + height / 1000f;
		robvec.x=vm.x;
		robvec.y=vm.y;
		// Sensor records by fixture index: 8 bottom, 7 top, 6 right, 5 middle-right, 3 left, 4
		// middle-left.
		UData tdd = ((UData) robot.getFixtureList().get(8).getUserData());
		UData tdu = ((UData) robot.getFixtureList().get(7).getUserData());
		UData tdro = ((UData) robot.getFixtureList().get(6).getUserData());
		UData tdrm = ((UData) robot.getFixtureList().get(5).getUserData());
		UData tdlo = ((UData) robot.getFixtureList().get(3).getUserData());
		UData tdlm = ((UData) robot.getFixtureList().get(4).getUserData());
		// Flight hysteresis: with a capacity of 3000 flying stops below 900 energy and resumes
		// above 1800; in between the last state holds.
		if (eleccur < eleccap * 0.3f) {
			fly = false;
		} else if (eleccur > eleccap * 0.6f) {
			fly = true;
		}
		// Vertical choice: go down 0.2 when standing on something and not flying, or when bdown is
		// set; otherwise go up 0.8 when nothing is overhead and flying is on; else step left 0.8.
		// All are scaled by modifier_speed.
		if ((tdd.senFixt.size != 0 && !fly) || bdown) {
			robvec.y = vm.y - 0.2f*modifier_speed;
		} else if (tdu.senFixt.size == 0 && fly) {
			robvec.y = vm.y + 0.8f*modifier_speed;
		} else {
			robvec.x = vm.x - 0.8f*modifier_speed;
		}
		// bdown flips at random with chance 0.008 × modifier_ability per frame.
		if(MathUtils.randomBoolean(0.008f*modifier_ability)){
			bdown=!bdown;
		}
		// The right-hand limit is 7 units times a fresh random 0.8–1.2 each frame, so bright
		// clears somewhere between x 5.6 and 8.4.
		if (vm.x > 7*MathUtils.random(0.8f, 1.2f)) {
			bright = false;
		}
		// Horizontal choice overwrites the step-left x from above except in its last branch. It
		// moves left 1.4 when the left is clear, bright is unset and the target foot is over 1.4
		// to the left; otherwise it moves right when the right is clear and x is below 7, marking
		// bright once the target foot is not that far left; else it rises 0.8.
		if (tdlo.senFixt.size == 0 && !bright && f.x < vm.x - 1.4f) {
			robvec.x = vm.x - 1.4f*modifier_speed;
		} else if (tdro.senFixt.size == 0 && vm.x < 7) {
			robvec.x = vm.x + 1.4f*modifier_speed;
			if (f.x > vm.x - 1.4f) {
				bright = true;
			}
		} else {
			robvec.y = vm.y + 0.8f*modifier_speed;
		}
		// Shooting is attempted on a random share of frames equal to modifier_chance.
		if (!emp) {
			moveRob(robvec);
			if(MathUtils.randomBoolean(modifier_chance)){
			shoot(f, b, h);
			}
		}
		// Each ability with the magnet effect adds its own pass, so two such abilities push twice.
		if(ab1.magnet()){
			magnet();	
		}
		if(ab2.magnet()){
			magnet();
		}
		// Hit boxes are rebuilt from the anchors updatePosition computed this frame.
		foot = new Rectangle(footcenX + 1, footcenY + 1,
				footimg.getRegionWidth() - 1, footimg.getRegionHeight() - 1);
		body = new Rectangle(bodycenX + 1, bodycenY + 1,
				bodyimg.getRegionWidth() - 1, bodyimg.getRegionHeight() - 1);
		head = new Rectangle(headcenX + 1, headcenY + 1,
				headimg.getRegionWidth() - 1, headimg.getRegionHeight() - 1);
		weapon.updatepos();
		weapon2.updatepos();
		// Abilities follow the robot's body point and get the target's body point from
		// World_Points index 0.
		ab1.updatePosition(posBody, World_Points.getPoint(0, 1));
		ab2.updatePosition(posBody, World_Points.getPoint(0, 1));
	}

	/**
	 * Current and target angles of both weapons in degrees; current angles are kept in [0, 360).
	 */
	public float weapAngCurr, weapAngTar, weap2AngCurr, weap2AngTar;
	private Weapon weapon;
	private Weapon weapon2;
	/**
	 * true means the first weapon aims and fires and the second rests; false the reverse. Both
	 * work while an ability reports both.
	 */
	public boolean currweapon;
	private float currWeap0AngleDest;
	private boolean flippedrob;

	/**
	 * Picks the active weapon, finds a visible target part by ray casts, turns the weapons a
	 * limited step and fires a weapon when it points within 5 degrees of its target.
	 */
	private void shoot(Vector2 f, Vector2 b, Vector2 h) {
			// A 0.1 % random swap, then a switch away from any weapon that is still reloading.
			if (MathUtils.randomBoolean(0.001f)) {
				currweapon = !currweapon;
			}
		if (currweapon) {
				if (weapon.getReloadTime() != 0) {
					currweapon = false;		
				}
		} else {
			if (weapon2.getReloadTime() != 0) {
				currweapon = true;
			}
		}
		String shoot = "";
		Boolean temp_check = true;
		short temp_cat;
		// A fixture with category 8 anywhere on the ray from vm blocks that line of sight. Body is
		// tried first, then head, then foot; if all are blocked shoot stays empty and nothing
		// fires.
		Array<Fixture> tfixes = gsm.rayCast.frac_fixture(vm, b);
		for (int i = 0; i < tfixes.size; i++) {
			temp_cat = ((Fixture) tfixes.get(i)).getFilterData().categoryBits;
			if (temp_cat == 8) {
				temp_check = false;
			}
		}
		if (temp_check == false) {
			temp_check = true;
			tfixes = gsm.rayCast.frac_fixture(vm, h);
			for (int i = 0; i < tfixes.size; i++) {
				temp_cat = ((Fixture) tfixes.get(i)).getFilterData().categoryBits;
				if (temp_cat == 8) {
					temp_check = false;
				}
			}
			if (temp_check == true) {
				shoot = "head";

			} else {
				temp_check = true;
				tfixes = gsm.rayCast.frac_fixture(vm, f);
				for (int i = 0; i < tfixes.size; i++) {
					temp_cat = ((Fixture) tfixes.get(i)).getFilterData().categoryBits;
					if (temp_cat == 8) {
						temp_check = false;
					}
				}
				if (temp_check == true) {
					shoot = "foot";
				}
			}

		} else {
			shoot = "body";
		}

		Boolean can_shoot = true;
		// Comparing with == works here because shoot only ever holds these string literals, which
		// Java interns.
		if (shoot == "body") {
			mousevector.x = b.x * 500;
			mousevector.y = b.y * 500;

		} else if (shoot == "head") {
			mousevector.x = h.x * 500;
			mousevector.y = h.y * 500;
		} else if (shoot == "foot") {
			mousevector.x = f.x * 500;
			mousevector.y = f.y * 500;
		} else {
			can_shoot = false;
		}
		// both lets the two weapons aim and fire at the same time in this call.
		boolean both;
		if(ab1.both()||ab2.both()){
			both=true;
		}else{
			both=false;
		}
		if (currweapon||both) {
			float total;
			float speed;
			float changeW1;
			// Aim angle from the arm pivot (arm point + 20, + 26) to the target pixel, in degrees;
			// 57.295776 is 180 / π.
			ank = (mousevector.x - (getarmcenX() + 20));
			gek = (mousevector.y - (getarmcenY() + 26));
			weapAngTar = MathUtils.atan2(gek, ank) * 57.295776f;
			// Lead adjustment lowers the aim by dx² × modifier_shoot / speed³; with dx 2, modifier
			// 1 and speed 10 that is 4 / 1000 = 0.004 degrees.
			float distX=(vm.x-b.x);
			weapAngTar -= (distX * distX * modifier_shoot)
					/ (weapon.getSpeed() * weapon.getSpeed() * weapon
							.getSpeed());

			// The difference is wrapped into [−180, 180] so the weapon turns the short way, then
			// limited to (2 + u14_aiming) × modifier_speed degrees a call. Example: current 350
			// and target 10 give −340 + 360 = 20, so with a step of 2 the angle becomes 352.
			total = (weapAngTar - weapAngCurr);
			changeW1 = 2*modifier_speed+u14_aiming*modifier_speed;
			while (total < -180) {
				total += 360;
			}
			while (total > +180) {
				total -= 360;
			}
			weapAngCurr += min(changeW1, max(-changeW1, total));
			weapAngCurr += 360f;
			weapAngCurr%=360;
			// The resting weapon turns back toward 180 when facing flipped, else 0, at 2 +
			// u14_aiming degrees a call.
			if(!both){
				if (flippedrob) {
					weap2AngTar = 180;
				} else {
					weap2AngTar = 0;
				}
				total = (weap2AngTar - weap2AngCurr);
				speed = 2 + u14_aiming;
				while (total < -180) {
					total += 360;
				}
				while (total > +180) {
					total -= 360;
				}
				weap2AngCurr += min(speed * 1, max(-speed * 1, total));

				weap2AngCurr += 360f;
				weap2AngCurr %= 360;
				}
		}
		if (!currweapon||both) {
			float total;
			float speed;
			float changeW2;
			ank = (mousevector.x - (getarmcenX() + 20));
			gek = (mousevector.y - (getarmcenY() + 26));
			weap2AngTar = MathUtils.atan2(gek, ank) * 57.295776f;
			float distX=(vm.x-b.x);
			weap2AngTar -= (distX * distX * modifier_shoot)
					/ (weapon2.getSpeed() * weapon2.getSpeed() * weapon2
							.getSpeed());
			total = (weap2AngTar - weap2AngCurr);
			changeW2 = 2*modifier_speed+u14_aiming*modifier_speed;
			while (total < -180) {
				total += 360;
			}
			while (total > +180) {
				total -= 360;
			}
			weap2AngCurr += min(changeW2, max(-changeW2, total));
			weap2AngCurr += 360f;
			weap2AngCurr%=360;
			if(!both){
				if (flippedrob) {
					weapAngTar = 180;
				} else {
					weapAngTar = 0;
				}
				total = (weapAngTar - weapAngCurr);
				speed = 2 + u14_aiming;
				while (total < -180) {
					total += 360;
				}
				while (total > +180) {
					total -= 360;
				}
				weapAngCurr += min(speed , max(-speed , total));
				weapAngCurr += 360f;
				weapAngCurr%=360;
			}
		}
		// Fires only when (target − current + 5) mod 360 lies strictly between 0 and 10, which
		// means within 5 degrees either way. Example: target 30, current 27 gives 8 and fires;
		// current 36 gives 359 and does not.
		if ((currweapon||both) && can_shoot) {
			currWeap0AngleDest =  (weapAngTar - weapAngCurr)+5;
			currWeap0AngleDest+=360f;
			currWeap0AngleDest%=360;
			if (currWeap0AngleDest>0&&currWeap0AngleDest< 10)
				{
				// Second angle is the current angle turned 90 degrees, kept in [0, 360).
				float angle2=(weapAngCurr + 90);
				angle2%=360;
				weapon.shoot(armcenX, armimg.getRegionWidth() + 30, armcenY,
						armimg.getRegionHeight(),
						angle2,
						weapAngCurr,
						(short) 2);
			}
		}
		// Same window for the second weapon, with 360 added first so its turned angle stays
		// positive.
		if ((!currweapon||both) && can_shoot) {
			float angle2;
			currWeap0AngleDest = (weap2AngTar-weap2AngCurr) + 5;
			currWeap0AngleDest+=360f;
			currWeap0AngleDest%=360;
			if (currWeap0AngleDest > 0 && currWeap0AngleDest < 10) 
				{
				angle2= (360f + weap2AngCurr + 90);
				angle2%=360;
				weapon2.shoot(
						armcenX,
						armimg.getRegionWidth() + 30,
						armcenY,
						armimg.getRegionHeight(),
						angle2,
						weap2AngCurr,
						(short) 2);
			}
		}
	}

	/**
	 * Draws a region at pixel (x, y) in screen space: position times zoom minus camera offset. A
	 * flipped robot mirrors the image horizontally around the scaled origin.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y,
			float rotation, int originX, int originY) {
		int fx = 1;
		if (flippedrob){
			fx = -1;
		}
		batch.draw(image, currscale * x - cameraX, currscale * y - cameraY,
				originX * currscale, originY * currscale, image.getRegionWidth()
						* currscale, image.getRegionHeight() * currscale, fx
						* 1, 1, rotation);
	}

	/**
	 * Flipping here also adds 180 degrees; the arm passes flippedrob as yflip, and mirroring both
	 * axes equals a half turn that the added 180 cancels, so the arm keeps the given angle.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y,
			float rotation, int originX, int originY, boolean yflip) {
		int fx = 1;
		int fy = 1;
		if (flippedrob){
			rotation+=180;
			fx = -1;
		}
		if(yflip){
			fy = -1;
		}
		batch.draw(image, currscale * x - cameraX, currscale * y - cameraY,
				originX * currscale, originY * currscale, image.getRegionWidth()
						* currscale, image.getRegionHeight() * currscale, fx
						* 1, fy * 1, rotation);
	}

	/**
	 * SpriteBatch draws in call order, so later images cover earlier ones: back weapon and arm,
	 * body, foot, head, front arm and weapon, then abilities.
	 */
	public void draw(SpriteBatch batch) {
		weapon2.draw(batch);
		draw3(batch, armimg, getarmcenX(), getarmcenY(),
				weap2AngCurr, 20, 26,flippedrob);
		draw3(batch, bodyimg, getbodycenX(), getbodycenY(), (float) 0,
				(int) (bodyimg.getRegionWidth() / 2),
				(int) (bodyimg.getRegionHeight() / 2));
		draw3(batch, footimg, getfootcenX(), getfootcenY(), (float) 0,
				(int) (footimg.getRegionWidth() / 2),
				(int) (footimg.getRegionHeight() / 2));
		draw3(batch, headimg, getheadcenX(), getheadcenY(), (float) 0,
				(int) (headimg.getRegionWidth() / 2),
				(int) (headimg.getRegionHeight() / 2));
		draw3(batch, armimg, getarmcenX(), getarmcenY(),
				weapAngCurr, 20, 26,flippedrob);
		weapon.draw(batch);
		ab1.draw(batch);
		ab2.draw(batch);
	}

	/**
	 * On-ground test used by moveRob: the foot fixture's senColl flag.
	 */
	private Boolean ground() {
		UData tData = (UData) ((Fixture) robot.getFixtureList().get(0))
				.getUserData();
		return tData.senColl;
	}

	public float getfootcenX() {
		return footcenX;
	}

	public float getfootcenY() {
		return footcenY;
	}

	public float getbodycenX() {
		return bodycenX;
	}

	public float getbodycenY() {
		return bodycenY;
	}

	public float getarmcenX() {
		return armcenX;
	}

	public float getarmcenY() {
		return armcenY;
	}

	public float getheadcenX() {
		return headcenX;
	}

	public float getheadcenY() {
		return headcenY;
	}

	/**
	 * Sum of three part lives, 300 at most from init.
	 */
	public float getLife() {
		return life;
	}

	public float getShield() {
		return shield;
	}

	public float getSuit() {
		return suit;
	}

	public int getWidth() {
		return width;
	}

	public void setWeapon(Boolean bool) {
		currweapon = bool;
	}

	public Boolean getCurrWeapon() {
		return currweapon;
	}

	/**
	 * Rebuilds all upgrade stats from the eight equipment slots, emptying the slot of each lost
	 * part. Weight is reset and added only when no part is lost, so after a loss it keeps the
	 * full-load value.
	 */
	private void loadStats(float uh, float ub, float uf) {
		u0_headarmor = 0;
		u1_bodyarmor = 0;
		u2_footarmor = 0;
		u3_armor = 0;
		u4_energycap = 0;
		u5_energydrain = 0;
		u6_energygen = 0;
		u7_energyshield = 0;
		u8_enshieldregen = 0;
		u9_physshield = 0;
		// The base ground speed of 10, as in init.
		u10_speed = 10;
		u11_flyspeed = 0;
		if (uh == ub && uf == ub && uh == -100) {
			u12_weight = 0;
		}
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
		// Each slot fills its own temporaries; they are added to the totals at the end of the
		// slot, so different slots add up.
		for (int tindex = 0; tindex < 8; tindex++) {
			float temp_sups0 = 0;
			float temp_sups1 = 0;
			float temp_sups2 = 0;
			float temp_sups3 = 0;
			float temp_sups4 = 0;
			float temp_sups5 = 0;
			float temp_sups6 = 0;
			float temp_sups7 = 0;
			float temp_sups8 = 0;
			float temp_sups9 = 0;
			float temp_sups10 = 0;
			float temp_sups11 = 0;
			float temp_sups12 = 0;
			float temp_sups13 = 0;
			float temp_sups14 = 0;
			float temp_sups15 = 0;
			float temp_sups16 = 0;
			float temp_sups17 = 0;

			int cUpgradeIndex = equipmentconf.get(tindex);
			// uh, ub and uf are -100 until that part is lost, then 0 or 1. A lost head empties
			// slot 2 or 3, a lost body slot 4 or 5 and a lost foot slot 6 or 7; while they are
			// -100 no slot matches.
			if (tindex == 2 + uh || tindex == 4 + ub || tindex == 6 + uf) {
				cUpgradeIndex = -1;
			}
			int index;
			if (cUpgradeIndex != -1) {
				// A row holds (stat id, value) pairs from index 2 on, length / 2 − 1 of them.
				// Example: a row of length 6 with 3, 4, 10, 2 in entries 2–5 adds 4 × 0.03 = 0.12
				// armour and 2 × 0.6 = 1.2 speed.
				for (index = 0; index < ((upconf.get(cUpgradeIndex).length / 2) - 1); index++) {
					// Each stat id has its own scale, such as ×5000 for energy cap, ×100 for
					// shield and ×0.1 for shield regen. A repeated id in one row overwrites the
					// earlier value instead of adding.
					switch (upconf.get(cUpgradeIndex)[index * 2 + 2]) {
					case 0:
						temp_sups0 = (float) (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.09);
						break;
					case 1:
						temp_sups1 = (float) (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.09);
						break;
					case 2:
						temp_sups2 = (float) (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.09);
						break;
					case 3:
						temp_sups3 = (float) (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.03);
						break;
					case 4:
						temp_sups4 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						temp_sups4 *= 5000;
						break;
					case 5:
						// Drain from slot 1 goes to the jetpack drain instead, which is set
						// directly and not reset at the top of this method.
						if (tindex != 1) {
							temp_sups5 = upconf.get(cUpgradeIndex)[index * 2 + 3];
							temp_sups5 *= 5f;
						}else{
							uJ_energydrain = upconf.get(cUpgradeIndex)[index * 2 + 3]*5;
						}
						break;
					case 6:
						temp_sups6 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						temp_sups6 *= 10;
						break;
					case 7:
						temp_sups7 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						temp_sups7 *= 100;
						break;
					case 8:
						temp_sups8 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						temp_sups8 *= 0.1f;
						break;
					case 9:
						temp_sups9 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						temp_sups9 *= 100;
						break;
					case 10:
						temp_sups10 = upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.6f;
						break;
					case 11:
						temp_sups11 = upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.45f;
						break;
					case 12:
						temp_sups12 = (float) (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.04);
						break;
					case 13:
						temp_sups13 = (upconf.get(cUpgradeIndex)[index * 2 + 3] * 1f);
						break;
					case 14:
						temp_sups14 = upconf.get(cUpgradeIndex)[index * 2 + 3];
						break;
					case 15:
						temp_sups15 = (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.1f);
						break;
					case 16:
						temp_sups16 = (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.2f);
						break;
					case 17:
						temp_sups17 = (upconf.get(cUpgradeIndex)[index * 2 + 3] * 0.1f);
						break;
					}
				}
			}
			u0_headarmor += temp_sups0;
			u1_bodyarmor += temp_sups1;
			u2_footarmor += temp_sups2;
			u3_armor += temp_sups3;
			u4_energycap += temp_sups4;
			u5_energydrain += temp_sups5;
			u6_energygen += temp_sups6;
			u7_energyshield += temp_sups7;
			u8_enshieldregen += temp_sups8;
			u9_physshield += temp_sups9;
			u10_speed += temp_sups10;
			u11_flyspeed += temp_sups11;
			// Same all-parts-intact test as above, so a lost part never changes the weight.
			if (uh == ub && uf == ub && uh == -100) {
				u12_weight += temp_sups12;
			}
			u13_damagebuff += temp_sups13;
			u14_aiming += temp_sups14;
			u15_critical += temp_sups15;
			u16_fireres += temp_sups16;
			u17_reload += temp_sups17;
		}
	}

	/**
	 * Releases both weapons and the atlas that every robot image region points into.
	 */
	public void dispose() {
		weapon.dispose();
		weapon2.dispose();
		atlas.dispose();
	}

	/**
	 * Part life as a share of 100; it goes to 0 or below once the part is destroyed.
	 */
	public float getHeadLife() {
		return (float) lhead / 100f;
	}

	public float getBodyLife() {
		return (float) lbody / 100f;
	}

	public float getFootLife() {
		return (float) lfoot / 100f;
	}

	/**
	 * Returns the upgrade name for a slot, or an empty string for -1.
	 */
	public String getEq(int index) {
		return (equipmentconf.get(index) == -1 ? "" : uparr.get(equipmentconf
				.get(index)));
	}

	/**
	 * Part 1 is the head, 2 the body and 3 the foot, as update calls it. Only the first call for
	 * each part acts: it picks slot offset 0 or 1, reloads stats without that slot, and recomputes
	 * armour, energy cap and speeds.
	 */
	private void partDestroyed(int part) {
		boolean newPart = false;
		if (part == 1 && uphead == -100) {
			newPart = true;
			// MathUtils.random(1) returns 0 or 1, both included.
			uphead = MathUtils.random(1);
		} else if (part == 2 && upbody == -100) {
			newPart = true;
			upbody = MathUtils.random(1);
		} else if (part == 3 && upfoot == -100) {
			newPart = true;
			upfoot = MathUtils.random(1);
		}
		if (newPart) {
			// The other up values are passed as they stand, so parts lost earlier stay lost.
			loadStats(uphead, upbody, upfoot);
			UData temp_1 = (UData) robot.getFixtureList().get(0).getUserData();
			UData temp_2 = (UData) robot.getFixtureList().get(1).getUserData();
			UData temp_3 = (UData) robot.getFixtureList().get(2).getUserData();
			allschutz = armorf + armorb + armorh + armora + u3_armor;
			allschutz = (float)(allschutz*(1.4*modifier_armor));
			temp_1.armor = armorf * 5 + u2_footarmor * 5*modifier_armor;
			temp_2.armor = armorb * 5 + u1_bodyarmor * 5*modifier_armor;
			temp_3.armor = armorh * 5 + u0_headarmor * 5*modifier_armor;

			// Current energy is not lowered here; update clamps it to the new capacity next frame.
			eleccap = 3000 + u4_energycap;
			// The weight from init comes off the speeds again.
			u11_flyspeed = Math.max(0, u11_flyspeed - (u12_weight + 5));
			u10_speed = (float) Math.max(0, u10_speed - (u12_weight + 5) * 0.6);
		}
	}

	/**
	 * Same result as emp(): true while either ability reports emp.
	 */
	public boolean getEMP() {
		return ab1.emp()||ab2.emp();
	}

	/**
	 * Toggles the ability, but only with more than 200 energy; below that a call does nothing.
	 */
	public void activate_ab1() {
		if (eleccur > 200) {
			if(!ab1.activestate()){
				ab1.activate();
			}else{
				ab1.activeFalse();
			}
		}
	}

	public void activate_ab2() {
		if (eleccur > 200) {
			if(!ab2.activestate()){
				ab2.activate();
			}else{
				ab2.activeFalse();
			}
		}
	}

	public boolean emp() {
		return ab1.emp()||ab2.emp();
	}
	public Integer get_ab1_cooldown(){
		return ab1.getCooldown();
	}
	public Integer get_ab2_cooldown(){
		return ab2.getCooldown();
	}

	public boolean ab1active() {
		return ab1.activestate();
	}
	public boolean ab2active() {
		return ab2.activestate();
	}

	public float getUphead() {
		return uphead;
	}

	public float getUpbody() {
		return upbody;
	}

	public float getUpfoot() {
		return upfoot;
	}
	/**
	 * Bullets are drawn separately from draw, so callers can layer them on their own.
	 */
	public void drawBullets(SpriteBatch batch) {
		weapon.drawBullets(batch);
		weapon2.drawBullets(batch);
	}
	/**
	 * Packs thirteen images into one 1024 × 1024 RGBA pixmap, left to right with a one-pixel gap.
	 * A row wraps when the next image would pass 1024 pixels; region[i] keeps x, y, width and
	 * height for image i.
	 */
	private void getRob(int[] stats) {
		Pixmap map = new Pixmap(1024, 1024, Format.RGBA8888);

		int x = 0;
		int y = 0;

		// These locals hide the fields of the same names; the fields are untouched here.
		int height = 0;
		int maxHeight = 0;

		int[][] region = new int[14][4];
		int width;
		Pixmap rob;
		
		rob = new Pixmap(Gdx.files.internal("ai/boss1foot.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		// Rows are spaced by the tallest image seen so far, not just in the current row. Example:
		// widths 400, 300 and 400 put the third at x 0 because 400 + 1 + 300 + 1 + 400 = 1102 >
		// 1024.
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[0][0] = x;
		region[0][1] = y;
		region[0][2] = width;
		region[0][3] = height;

		// Advances past this image and a one-pixel gap before the next is placed.
		x += width + 1;
		rob.dispose();
		rob = new Pixmap(Gdx.files.internal("ai/boss1head.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[1][0] = x;
		region[1][1] = y;
		region[1][2] = width;
		region[1][3] = height;

		x += width + 1;
		rob.dispose();

		rob = new Pixmap(Gdx.files.internal("ai/boss1body.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[2][0] = x;
		region[2][1] = y;
		region[2][2] = width;
		region[2][3] = height;

		x += width + 1;
		rob.dispose();

		rob = new Pixmap(Gdx.files.internal("ai/boss1arm.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[3][0] = x;
		region[3][1] = y;
		region[3][2] = width;
		region[3][3] = height;

		x += width + 1;
		rob.dispose();
		
		//Weapon-Zone
		rob = new Pixmap(Gdx.files.internal(weapon.sfire_tex));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[4][0] = x;
		region[4][1] = y;
		region[4][2] = width;
		region[4][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[5][0] = x;
		region[5][1] = y;
		region[5][2] = width;
		region[5][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1a));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[6][0] = x;
		region[6][1] = y;
		region[6][2] = width;
		region[6][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon2.sweapon1));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[7][0] = x;
		region[7][1] = y;
		region[7][2] = width;
		region[7][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon2.sweapon1a));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[8][0] = x;
		region[8][1] = y;
		region[8][2] = width;
		region[8][3] = height;

		x += width + 1;
		rob.dispose();
		
		//Ability-Zone
		rob = new Pixmap(Gdx.files.internal(ab1.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[9][0] = x;
		region[9][1] = y;
		region[9][2] = width;
		region[9][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab1.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[10][0] = x;
		region[10][1] = y;
		region[10][2] = width;
		region[10][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[11][0] = x;
		region[11][1] = y;
		region[11][2] = width;
		region[11][3] = height;

		x += width + 1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if (x + width > 1024) {
			x = 0;
			y += maxHeight + 1;
		}
		map.drawPixmap(rob, x, y);

		region[12][0] = x;
		region[12][1] = y;
		region[12][2] = width;
		region[12][3] = height;

		x += width + 1;
		rob.dispose();
	
		// The packed pixmap becomes one texture with mipmaps, filtered with the state manager's
		// settings.
		atlas = new Texture(map, true);
		atlas.setFilter(gsm.tex1, gsm.tex2);

		// Regions 0–3 are foot, head, body and arm, in the order they were packed.
		footimg = new TextureRegion(atlas, region[0][0], region[0][1],
				region[0][2], region[0][3]);
		headimg = new TextureRegion(atlas, region[1][0], region[1][1],
				region[1][2], region[1][3]);
		bodyimg = new TextureRegion(atlas, region[2][0], region[2][1],
				region[2][2], region[2][3]);
		armimg = new TextureRegion(atlas, region[3][0], region[3][1],
				region[3][2], region[3][3]);
		TextureRegion wfire;
		TextureRegion w1;
		TextureRegion w1a;
		TextureRegion w2;
		TextureRegion w2a;
		TextureRegion a11;
		TextureRegion a12;
		TextureRegion a21;
		TextureRegion a22;
		wfire = new TextureRegion(atlas, region[4][0], region[4][1],
				region[4][2], region[4][3]);
		w1 = new TextureRegion(atlas, region[5][0], region[5][1],
				region[5][2], region[5][3]);
		w1a = new TextureRegion(atlas, region[6][0], region[6][1],
				region[6][2], region[6][3]);
		w2 = new TextureRegion(atlas, region[7][0], region[7][1],
				region[7][2], region[7][3]);
		w2a = new TextureRegion(atlas, region[8][0], region[8][1],
				region[8][2], region[8][3]);
		a11= new TextureRegion(atlas, region[9][0], region[9][1],
				region[9][2], region[9][3]);
		a12= new TextureRegion(atlas, region[10][0], region[10][1],
				region[10][2], region[10][3]);
		a21= new TextureRegion(atlas, region[11][0], region[11][1],
				region[11][2], region[11][3]);
		a22= new TextureRegion(atlas, region[12][0], region[12][1],
				region[12][2], region[12][3]);
		// Both weapons share the fire region packed from the first weapon's fire texture.
		weapon.setTextureRegion(w1, w1a, wfire);
		weapon2.setTextureRegion(w2, w2a, wfire);
		ab1.setTextureRegion(a11,a12);
		ab2.setTextureRegion(a21,a22);
		// The texture was built from the pixmap above, so the pixmap is released here.
		map.dispose();
	}
}
