/*
 * Drives a computer-controlled robot opponent built from foot, body, head and arm parts, two
 * weapons, two abilities and a jetpack. init must run first: it reads the upgrade and shop text
 * files, packs all part images into one texture, and builds a Box2D body whose ten fixtures are
 * later fetched by index. It also derives armor, energy and speed from the equipment. Each frame,
 * updateSpeed copies the physics position into pixel coordinates and World_Points; update then
 * spends energy, tracks part damage, picks a movement target from the sensor fixtures, and aims
 * and fires at the points it is given. draw renders the parts in layered order.
 */
package com.robot.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.robot.animation.JetPack;
import com.robot.box2D.UData;
import com.robot.box2D.World_Points;
import com.robot.gamestate.GameStateManager;

public class KI_Construct extends Enemy {

	/**
	 * Primary and secondary guns. currweapon true selects weapon and false selects weapon2, while
	 * an ability's both() flag lets both guns aim and fire together.
	 */
	private Weapon weapon;
	private Weapon weapon2;
	private TextureRegion footimg;
	private TextureRegion headimg;
	private TextureRegion bodyimg;
	private TextureRegion armimg;
	/**
	 * Pixel position of the foot image's lower-left corner. The 1500 start places the physics body
	 * at 1502/500 = 3.004 m on each axis; after that, updatePosition overwrites it from the body
	 * every frame.
	 */
	public float footcenX = 1500;
	private float footcenY = 1500;
	public float bodycenX;
	private float bodycenY;
	public float headcenX;
	private float headcenY;
	public float armcenX;
	private float armcenY;
	/**
	 * Summed shop-part weight plus the weight upgrade, kept so partDestroyed can take it off the
	 * speeds again after loadStats rebuilds them.
	 */
	private float weight;
	/**
	 * Integer copies of the foot, body and head fixture lives, each starting at 100. A value at or
	 * below zero triggers partDestroyed.
	 */
	private int lfoot;
	private int lbody;
	private int lhead;
	public int aktu = 0;
	public boolean initialized = false;
	/**
	 * Whole-body armor: the four part armors plus the general armor upgrade, times 1.4 and
	 * modifier_armor. It is written to the body's UData except while an ability grants
	 * invincibility.
	 */
	private float allschutz = 1;
	private float armorf;
	private float armorb;
	private float armorh;
	private float armora;
	/**
	 * Scratch x and y distances from the arm pivot to the aim point, reused by shoot for both
	 * weapons.
	 */
	private float ank = 0;
	private float gek = 0;
	private Vector2 mousevector = new Vector2(0, 0);
	/**
	 * Padded box around the robot, rescaled by currscale in updatePosition.
	 */
	private Rectangle robmouse;
	/**
	 * Zoom factor applied to every drawn coordinate and size; it is set through updatescale.
	 */
	public float currscale = 1;
	private Body robot;
	/**
	 * Offsets in metres from the physics body's origin to the centres of the foot, body and head.
	 * They are set at the end of init and added to the body position in updateSpeed.
	 */
	private Vector2 toFoot;
	private Vector2 toBody;
	private Vector2 toHead;
	private Vector2 pos;
	private Vector2 posFoot;
	private Vector2 posBody;
	private Vector2 posHead;
	/**
	 * Metre offset from the body origin to the head centre; moveRob measures the robot's position
	 * at this point.
	 */
	private float toHeadY;
	private float toHeadX;
	public float cameraX = 0;
	public float cameraY = 0;
	/**
	 * Scratch value for the fire-window test in shoot: target minus current angle, shifted by 5
	 * and wrapped into one turn.
	 */
	private float currWeap0AngleDest;
	public float weapAngCurr;
	public float weapAngTar;
	private FileHandle handle;
	private String[] temp; 
	private Array<String> shopheadconf = new Array<String>();
	private Array<String> shopbodyconf = new Array<String>();
	private Array<String> shopfootconf = new Array<String>();
	private Array<String> shoparmconf = new Array<String>();
	public Rectangle head;
	public Rectangle foot;
	public Rectangle body;
	/**
	 * Sum of the three part fixture lives, 300 while all are intact.
	 */
	private float life = 300;
	private boolean flippedrob;
	private Vector2 robvec = new Vector2(0, 0);
	/**
	 * Energy store: eleccap is 3000 plus the energy-cap upgrade, and update clamps eleccur into
	 * 0..eleccap. It pays for flight, shield regeneration and abilities.
	 */
	private float eleccap = 3000;
	private float eleccur = 3000;
	private float suit;
	private float shield;
	private JetPack jet;
	private boolean jetpackinuse;
	private Ability ab1;
	private Ability ab2;
	/**
	 * One integer row per upgrade from upgrades.txt, with uparr holding the matching name line;
	 * equipment slots index into both.
	 */
	private Array<Integer[]> upconf = new Array<Integer[]>();
	/**
	 * Eight equipped upgrade indices taken from stats[8..15], followed by a -1 entry; -1 means an
	 * empty slot.
	 */
	private Array<Integer> equipmentconf = new Array<Integer>();
	/**
	 * Upgrade totals rebuilt by loadStats, one per upgrade type 0 to 17, each being the raw config
	 * value times that type's factor.
	 */
	private float u0_headarmor;
	private float u1_bodyarmor;
	private float u2_footarmor;
	private float u3_armor;
	private float u4_energycap;
	private float u5_energydrain;
	private float u6_energygen;
	private float u7_energyshield;
	private float u8_enshieldregen;
	private float u9_physshield;
	private float u10_speed;
	private float u11_flyspeed;
	private float u12_weight;
	private float u13_damagebuff;
	private float u14_aiming;
	private float u15_critical;
	private float u16_fireres;
	private float u17_reload;
	private Array<String> uparr;
	public float weap2AngCurr;
	public float weap2AngTar;
	public boolean currweapon;
	private boolean fly;
	/**
	 * Energy taken in each frame in which moveRob applies an upward impulse above 0.3. It is set
	 * only from drain entries of equipment slot 1.
	 */
	private float uJ_energydrain;
	/**
	 * Per-part destruction state: -100 while the part is intact, otherwise the 0 or 1 picked in
	 * partDestroyed, which selects the upgrade slot that is lost.
	 */
	private float upbody;
	private float upfoot;
	private float uphead;
	private GameStateManager gsm;
	/**
	 * Multipliers read by the AI: ability toggling, armor, aim drop correction, random activation
	 * and firing, and movement and turn speed.
	 */
	protected float modifier_ability;
	protected float modifier_armor;
	protected float modifier_shoot;
	protected float modifier_chance;
	protected float modifier_speed;
	private Texture atlas;
	/**
	 * Centre of the robot's bounding box in metres, recomputed each update. Movement targets and
	 * the firing ray start from it.
	 */
	private Vector2 vm;
	/**
	 * AI toggles. bdown forces the vertical target down and flips at random. While bright is set
	 * it blocks the move-left branch; it clears once the robot passes a jittered x of about 7 m.
	 */
	private Boolean bdown;
	private Boolean bright;
	
	/**
	 * Only stores the game state manager; all other setup waits for init, which every other method
	 * relies on.
	 */
	public KI_Construct(GameStateManager g) {
		gsm = g;
	}

	/**
	 * Builds the robot from stats: entries 0 to 3 pick the head, body, foot and arm shop items, 4
	 * and 5 the weapons, 6 and 7 the abilities, and 8 to 15 the equipment slots; stats[9] also
	 * goes to the JetPack. The steps are ordered: loadStats runs before the energy values, the
	 * weapons and abilities before getRob (which reads their image paths), and getRob before any
	 * use of the part images.
	 */
	@Override
	public void init(int[] stats) {
		uparr = new Array<String>();
		upconf = new Array<Integer[]>();
		equipmentconf = new Array<Integer>();
		int index;
		for (index = 0; index < 8; index++) {
			equipmentconf.add(stats[index + 8]);
		}
		// The extra -1 entry is a ninth slot that loadStats' eight-slot loop never reads; getEq
		// returns an empty string for it.
		equipmentconf.add(-1);
		// upgrades.txt alternates a name line and a colon-separated integer row, split on CRLF. An
		// odd last line is skipped because the loop runs to length / 2.
		handle = Gdx.files.internal("config/upgrades.txt");
		if(handle.exists()) temp = handle.readString().split("\r\n");
		for (index = 0; index < temp.length / 2; index++) {
			String[] tString = temp[index * 2 + 1].split(":");
			Integer[] tInt = new Integer[tString.length];
			for (int i = 0; i < tString.length; i++) {
				tInt[i] = Integer.parseInt(tString[i]);
			}
			upconf.add(tInt);
			uparr.add(temp[index * 2]);
		}
		weight = 0;
		armora = 0;
		armorf = 0;
		armorb = 0;
		armorh = 0;
		// -100 marks each part as intact, so partDestroyed can detect the first destruction of a
		// part.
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
		u10_speed = 0;
		u11_flyspeed = 0;
		u12_weight = 0;
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
		uJ_energydrain = 0;
		// Passing -100 for all three tells loadStats this is the first load, so the weight upgrade
		// is rebuilt as well.
		loadStats(-100, -100, -100);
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
		jet = new JetPack(stats[9], gsm);
		String[] tempFS;
		String[] tempBS;
		String[] tempHS;
		String[] tempAS;
		
		// Each shop file is appended whole; items are then read in pairs, so item k's image path
		// is at 2k and its stats at 2k + 1.
		handle = Gdx.files.internal("config/shophead.txt");
		if(handle.exists()) temp = handle.readString().split("\r\n");
		int shopheadsize = temp.length;
		for (index = 0; index < shopheadsize; index++) {
			shopheadconf.add(temp[index]);
		}
		
		handle = Gdx.files.internal("config/shopbody.txt");
		if(handle.exists()) temp = handle.readString().split("\r\n");
		int shopbodysize = temp.length;
		for (index = 0; index < shopbodysize; index++) {
			shopbodyconf.add(temp[index]);
		}
		
		handle = Gdx.files.internal("config/shoparm.txt");
		if(handle.exists()) temp = handle.readString().split("\r\n");
		int shoparmsize = temp.length;
		for (index = 0; index < shoparmsize; index++) {
			shoparmconf.add(temp[index]);
		}
		
		handle = Gdx.files.internal("config/shopfoot.txt");
		if(handle.exists()) temp = handle.readString().split("\r\n");
		int shopfootsize = temp.length;
		for (index = 0; index < shopfootsize; index++) {
			shopfootconf.add(temp[index]);
		}
		
		weapon = new Weapon(gsm);
		weapon2 = new Weapon(gsm);
		weapon.init(stats[4]);
		weapon2.init(stats[5]);
		ab1 = new Ability(stats[6], (short) 2, gsm);
		ab2 = new Ability(stats[7], (short) 2, gsm);
		getRob(stats);
		// Field 1 of each shop row is the part's armor, scaled by modifier_armor.
		tempFS = shopfootconf.get(stats[2] * 2 + 1).split(":");
		tempBS = shopbodyconf.get(stats[1] * 2 + 1).split(":");
		tempHS = shopheadconf.get(stats[0] * 2 + 1).split(":");
		tempAS = shoparmconf.get(stats[3] * 2 + 1).split(":");
		armorf = (float) Double.parseDouble(tempFS[1]) * modifier_armor;
		armorb = (float) Double.parseDouble(tempBS[1]) * modifier_armor;
		armorh = (float) Double.parseDouble(tempHS[1]) * modifier_armor;
		armora = (float) Double.parseDouble(tempAS[1]) * modifier_armor;
		// with all schutz
		allschutz = armorf + armorb + armorh + armora + u3_armor;
		allschutz *= 1.4 * modifier_armor;
		// The widest of the foot, head and body images; the arm is not counted. width and height
		// feed the sensor layout and vm.
		width = footimg.getRegionWidth() > headimg.getRegionWidth() ? footimg
				.getRegionWidth() : headimg.getRegionWidth();
		width = width > bodyimg.getRegionWidth() ? width : bodyimg
				.getRegionWidth();
		// Pixel layout measured from the foot corner, using integer division. With a 60 px foot
		// and a 40 px body, the body starts 30 - 20 = 10 px right of the foot. The arm pivot sits
		// three fifths of the way up the body.
		bodycenX = footcenX + footimg.getRegionWidth() / 2
				- bodyimg.getRegionWidth() / 2;
		headcenX = footcenX + footimg.getRegionWidth() / 2
				- headimg.getRegionWidth() / 2;
		armcenX = footcenX + footimg.getRegionWidth() / 2;
		bodycenY = footcenY + footimg.getRegionHeight() / 2;
		armcenY = footcenY + bodyimg.getRegionHeight() * 3 / 5
				+ footimg.getRegionHeight() / 2;
		// The head starts 2 px below the body's top edge, so the two overlap.
		headcenY = bodycenY + bodyimg.getRegionHeight() - 2;
		height = (int) (headcenY + headimg.getRegionHeight() - footcenY);
		// Hit rectangles inset by 1 px on each side; update rebuilds them every frame with a 1 px
		// smaller inset.
		body = new Rectangle(bodycenX + 1, bodycenY + 1,
				bodyimg.getRegionWidth() - 2, bodyimg.getRegionHeight() - 2);
		head = new Rectangle(headcenX + 1, headcenY + 1,
				headimg.getRegionWidth() - 2, headimg.getRegionHeight() - 2);
		robmouse = new Rectangle(footcenX - 10, footcenY - 10, width + 20,
				height + 20);
		// Box2D initialization
		BodyDef roboDef = new BodyDef();
		roboDef.type = BodyDef.BodyType.DynamicBody;
		// Pixel positions are divided by 500 throughout, so 500 px make one metre.
		roboDef.position.set((footcenX + 2) / 500, (footcenY + 2) / 500);
		robot = gsm.bD.getWorld().createBody(roboDef);
		// Fixed rotation keeps the stacked parts upright however the body is pushed.
		robot.setFixedRotation(true);
		PolygonShape foot = new PolygonShape();
		FixtureDef footFixt = new FixtureDef();
		// Foot outline as a six-point convex polygon in metres, spanning 0.012 to 0.462 across and
		// 0.012 to 0.108 up, about 225 by 48 px.
		foot.set(new float[] { 0.012f, 0.06f, 0.06f, 0.012f, 0.414f, 0.012f,
				0.462f, 0.06f, 0.414f, 0.108f, 0.06f, 0.108f });
		// Category bit 0x0002. The mask 0xfffd clears only that bit, so these fixtures collide
		// with every category except other 0x0002 fixtures.
		footFixt.filter.categoryBits = 0x0002;// robots
		footFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		footFixt.shape = foot;
		footFixt.density = 10;
		footFixt.friction = 0.8f;
		footFixt.restitution = 0.1f;
		robot.createFixture(footFixt);
		// The same PolygonShape object is reset for every following fixture; Box2D copies the
		// shape into each fixture at createFixture, so earlier fixtures keep their outline. This
		// box is the body image shrunk by 6 px per side, centred above the foot's midline.
		foot.setAsBox((bodyimg.getRegionWidth() / 2f - 6) / 500,
				(bodyimg.getRegionHeight() / 2f - 6) / 500, new Vector2(
						(footimg.getRegionWidth() / 2f) / 500,
						(footimg.getRegionHeight() / 2f + bodyimg
								.getRegionHeight() / 2f) / 500), 0);
		FixtureDef bodyFixt = new FixtureDef();
		bodyFixt.filter.categoryBits = 0x0002;// robots
		bodyFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bodyFixt.shape = foot;
		bodyFixt.density = 10;
		bodyFixt.friction = 0.1f;
		bodyFixt.restitution = 0.1f;
		robot.createFixture(bodyFixt);
		// Head box, raised by the foot's half height plus the body height minus 4 px, matching
		// toHeadY below.
		foot.setAsBox((headimg.getRegionWidth() / 2f - 6) / 500,
				((headimg.getRegionHeight() - 2) / 2f - 2) / 500, new Vector2(
						(footimg.getRegionWidth() / 2f) / 500,
						(headimg.getRegionHeight() / 2f + footimg
								.getRegionHeight() / 2f + bodyimg
								.getRegionHeight() - 4) / 500), 0);
		FixtureDef bh2Fixt = new FixtureDef();
		bh2Fixt.filter.categoryBits = 0x0002;// robots
		bh2Fixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bh2Fixt.shape = foot;
		bh2Fixt.density = 10;
		bh2Fixt.friction = 0.1f;
		bh2Fixt.restitution = 0.1f;
		robot.createFixture(bh2Fixt);
		// Sensor strips that detect contacts without pushing anything, created in a fixed order
		// that update relies on. Index 3 is a 0.16 m strip left of the robot, 4 and 5 are the left
		// and right halves of its box, 6 is a strip on the right, 7 lies above and 8 below.
		float size = 40;
		FixtureDef bhFixt = new FixtureDef();
		foot.setAsBox(size / 500f, height / 1000f - 0.06f, new Vector2(-size
				/ 500f, height / 1000f + 0.03f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		foot.setAsBox(width / 2000f, height / 1000f - 0.04f, new Vector2(
				width / 2000f, height / 1000f + 0.02f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		foot.setAsBox(width / 2000f, height / 1000f - 0.04f, new Vector2(
				width / 1000f + width / 2000f, height / 1000f + 0.02f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		foot.setAsBox(size / 500f, height / 1000f - 0.06f, new Vector2(size
				/ 500f + width / 500f, height / 1000f + 0.03f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		foot.setAsBox(width / 1000f + size / 250f, size / 500f, new Vector2(
				width / 1000f, height / 500f + size / 500f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		foot.setAsBox(width / 1000f + size / 250f, size / 500f, new Vector2(
				width / 1000f, -size / 500f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = 0x0002;// robots
		bhFixt.filter.groupIndex = 2;
		bhFixt.filter.maskBits = (short) 0xfffd;// everything but friendly
													// projectiles(boss)
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		// A sensor circle of 1.2 m (600 px) at the body centre that reacts only to category
		// 0x4000. Its contacts are what magnet() pushes, and it becomes fixture 9.
		CircleShape circle = new CircleShape();
		circle.setRadius(1.2f);
		circle.setPosition(new Vector2((footimg.getRegionWidth() / 2f) / 500,
				(footimg.getRegionHeight() / 2f + bodyimg.getRegionHeight() / 2f) / 500));
		FixtureDef magnetFixt = new FixtureDef();
		magnetFixt.filter.categoryBits = 0x0002;// robots
		magnetFixt.filter.maskBits = 0x4000;
		magnetFixt.shape = circle;
		magnetFixt.density = 10;
		magnetFixt.friction = 0.1f;
		magnetFixt.restitution = 0.1f;
		magnetFixt.isSensor = true;
		robot.createFixture(magnetFixt);
		// Mass is forced to 3 regardless of the densities. The centre stays at the default zero,
		// so getWorldCenter equals getPosition, the foot polygon's origin.
		MassData md = new MassData();
		md.mass = 3.0f;
		robot.setMassData(md);
		// Same offsets as the head, foot and body fixtures, in metres.
		toHeadX = (footimg.getRegionWidth()) / 2f / 500;
		toHeadY = (headimg.getRegionHeight() / 2f + footimg.getRegionHeight()
				/ 2f + bodyimg.getRegionHeight() - 4) / 500;
		toHead.x = toHeadX;
		toHead.y = toHeadY;
		toFoot.x = toHeadX;
		toFoot.y = footimg.getRegionHeight() / 2f / 500;
		toBody.x = toHeadX;
		toBody.y = (footimg.getRegionHeight() / 2f + bodyimg
				.getRegionHeight() - 4) / 500;
		// The shapes are disposed once every fixture holding a copy exists.
		foot.dispose();
		circle.dispose();
		// The body-level UData carries the whole-body armor, fire resistance, energy shield and
		// physical shield; update reads and clamps these.
		robot.setUserData(new UData());
		UData dataR = (UData) robot.getUserData();
		dataR.armor = allschutz;
		dataR.fireRes = 1 + u16_fireres;
		dataR.shield = u7_energyshield;
		dataR.suit = u9_physshield;
		Array<Fixture> tempFixt = robot.getFixtureList();
		// Every fixture gets its own UData. Fixtures 0, 1 and 2 are foot, body and head and carry
		// part armor and life; the sensors are read for their contact lists.
		tempFixt.get(0).setUserData(new UData());
		tempFixt.get(1).setUserData(new UData());
		tempFixt.get(2).setUserData(new UData());
		tempFixt.get(3).setUserData(new UData());
		tempFixt.get(4).setUserData(new UData());
		tempFixt.get(5).setUserData(new UData());
		tempFixt.get(6).setUserData(new UData());
		tempFixt.get(7).setUserData(new UData());
		tempFixt.get(8).setUserData(new UData());
		tempFixt.get(9).setUserData(new UData());
		UData data1 = (UData) tempFixt.get(0).getUserData();
		UData data2 = (UData) tempFixt.get(1).getUserData();
		UData data3 = (UData) tempFixt.get(2).getUserData();
		// Part armor is five times the shop armor plus five times the matching upgrade. Example:
		// armorf 2 and u2 0.18 with modifier 1 give 10 + 0.9 = 10.9.
		data1.armor = armorf * 5 + u2_footarmor * 5 * modifier_armor;
		data2.armor = armorb * 5 + u1_bodyarmor * 5 * modifier_armor;
		data3.armor = armorh * 5 + u0_headarmor * 5 * modifier_armor;
		data1.life = 100;
		data2.life = 100;
		data3.life = 100;
		// Readiness follows the first weapon only.
		if (weapon.initialized)
			initialized = true;
		// Field 3 of each shop row is weight. Example: 0.5 + 1 + 0.5 + 0.5 plus a weight upgrade
		// of 0.04 gives 2.54.
		float total_weight = u12_weight;
		tempHS = shopheadconf.get(stats[0] * 2 + 1).split(":");
		tempBS = shopbodyconf.get(stats[1] * 2 + 1).split(":");
		tempFS = shopfootconf.get(stats[2] * 2 + 1).split(":");
		tempAS = shoparmconf.get(stats[3] * 2 + 1).split(":");
		total_weight = total_weight + (float) (Double.parseDouble(tempHS[3])
				+ Double.parseDouble(tempBS[3])
				+ Double.parseDouble(tempFS[3])
				+ Double.parseDouble(tempAS[3]));
		// Each weight point lowers fly speed by 1 and ground speed by 0.6, both floored at 0; e.g.
		// weight 2 cuts 2 and 1.2. It is kept in weight, as partDestroyed takes it off again.
		weight = total_weight;
		u11_flyspeed = u11_flyspeed - total_weight;
		if (u11_flyspeed < 0)
			u11_flyspeed = 0;
		u10_speed = (float) (u10_speed - (total_weight * 0.6));
		if (u10_speed < 0)
			u10_speed = 0;
	}

	/**
	 * Steers toward a target point in metres with impulses. It predicts where the head point will
	 * be a third of a second ahead, turns the remaining distance into an impulse of mass ×
	 * distance × 4.5, then scales each axis down to its cap. Example: mass 3 and 1 m to go on x
	 * give 13.5, which the 0.275 airborne cap reduces to 0.275.
	 */
	private void moveRob(Vector2 vec) {
		float freq = 3;
		// move data
		float targPosX = vec.x;
		float targPosY = vec.y;
		// current data
		float currPosX = robot.getWorldCenter().x + toHeadX;
		float currPosY = robot.getWorldCenter().y + toHeadY;
		// predicted data
		float nextPosX = currPosX + robot.getLinearVelocity().x / freq;
		float nextPosY = currPosY + robot.getLinearVelocity().y / freq;
		// max impulses
		float changeX = 0.275f;
		// On the ground the horizontal cap grows to 0.3 plus the speed upgrade.
		if (ground()) {
			changeX = 0.3f + u10_speed;
		} 
		float totalWayX = (targPosX - nextPosX);
		// The vertical cap is the fly-speed upgrade alone, so with u11_flyspeed 0 the scale is 0
		// and no vertical impulse is applied.
		float changeY = u11_flyspeed;
		float totalWayY = (targPosY - nextPosY);
		// Impulse calculation
		float impx = robot.getMass() * totalWayX * freq * 1.5f;
		float impy = robot.getMass() * totalWayY * freq * 1.5f;
		// Impulse scaling
		float i_scaleX = 1;
		float i_scaleY = 1;
		if (abs(impx) > changeX) {
			i_scaleX = changeX / abs(impx);
		}
		if (abs(impy) > changeY) {
			i_scaleY = changeY / abs(impy);
		}
		impx *= i_scaleX;
		impy *= i_scaleY;
		// Only a strong upward push counts as jetpack use; the flag is read and cleared in the
		// next update.
		if (impy > 0.3f) {
			eleccur -= uJ_energydrain;
			jetpackinuse = true;
		}
		// Downward impulses are dropped, so the robot descends by gravity. An upward push is
		// dropped too when energy is below one frame's drain.
		if (impy < 0 || eleccur < uJ_energydrain) {
			impy = 0;
		}
		// apply Impulse
		robot.applyLinearImpulse(impx, impy, robot.getWorldCenter().x,
				robot.getWorldCenter().y, true);
	}

	/**
	 * Stores the camera offset and zoom and forwards them to both weapons, the jetpack and both
	 * abilities so they all draw in the same space.
	 */
	@Override
	public void updatescale(float cx, float cy, float cs) {
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
		weapon.updatescale(cx, cy, cs);
		weapon2.updatescale(cx, cy, cs);
		jet.updatescale(cx, cy, cs);
		ab1.updateScale(cx, cy, cs);
		ab2.updateScale(cx, cy, cs);
	}

	/**
	 * Float absolute value used for impulse scaling.
	 */
	private float abs(float value) {
		return value < 0 ? -value : value;
	}

	/**
	 * Reads the body position and publishes the foot, body and head points as World_Points set 1
	 * (points 0, 1 and 2); update compares them with set 0. update also reads the pos stored here.
	 */
	@Override
	public void updateSpeed(float delta) {
		pos = robot.getPosition();
		posFoot.x = pos.x + toFoot.x;
		posFoot.y = pos.y + toFoot.y;
		posBody.x = pos.x + toBody.x;
		posBody.y = pos.y + toBody.y;
		posHead.x = pos.x + toHead.x;
		posHead.y = pos.y + toHead.y;
		World_Points.change_point(1, 0, posFoot);
		World_Points.change_point(1, 1, posBody);
		World_Points.change_point(1, 2, posHead);
		updatePosition(delta);
	}

	/**
	 * Pushes every body touching the circle sensor (fixture 9) directly away from the robot's body
	 * point with a force of 0.04. atan2 takes x first here, so the sine and cosine of the angle
	 * form the unit vector from robot to body. Example: a body straight above gives angle 0 and
	 * force (0, 0.04).
	 */
	private void magnet() {
		UData magnetdata = (UData) robot.getFixtureList().get(9).getUserData();
		for (int index = 0; index < magnetdata.senFixt.size; index++) {
			Body body = magnetdata.senFixt.get(index).getBody();
			Vector2 bodyvec = body.getPosition();
			Vector2 magnetvec = posBody;
			float ank = bodyvec.x - magnetvec.x;
			float gek = bodyvec.y - magnetvec.y;
			float angle = MathUtils.atan2(ank, gek) * 57.295779513082320876798154814105f;
			body.applyForceToCenter(MathUtils.sinDeg(angle) * 0.04f, MathUtils.cosDeg(angle) * 0.04f, true);
		}
	}

	/**
	 * Converts the body position to whole pixels, rebuilds the part layout, then advances the
	 * jetpack, weapons and abilities. The jetpack sits at the body's right edge when flipped and
	 * at its left edge otherwise.
	 */
	private void updatePosition(float delta) {
		footcenX = (int) (pos.x * 500);
		footcenY = (int) (pos.y * 500);
		bodycenX = footcenX + footimg.getRegionWidth() / 2	- bodyimg.getRegionWidth() / 2;
		headcenX = footcenX + footimg.getRegionWidth() / 2	- headimg.getRegionWidth() / 2;
		armcenX = footcenX + footimg.getRegionWidth() / 2;
		bodycenY = footcenY + footimg.getRegionHeight() / 2;
		armcenY = footcenY + bodyimg.getRegionHeight() * 3 / 5 + footimg.getRegionHeight() / 2;
		headcenY = bodycenY + bodyimg.getRegionHeight() - 2;
		robmouse.x = footcenX - 20;
		robmouse.y = footcenY - 20;
		robmouse.x *= currscale;
		robmouse.y *= currscale;
		robmouse.width = (width + 20) * currscale;
		robmouse.height = (height + 20) * currscale;
		if (flippedrob) {
			jet.update(delta, bodycenX + bodyimg.getRegionWidth(), bodycenY
					+ bodyimg.getRegionHeight() / 2);
		} else {
			jet.update(delta, bodycenX, bodycenY + bodyimg.getRegionHeight() / 2);
		}
		// Any crit ability adds 1 to the crit upgrade. Damage buffs add to a base of 1 that
		// multiplies the damage upgrade; one buff of 0.5 gives u13 × 1.5.
		float crit = 0;
		if (ab1.crit() || ab2.crit()) {
			crit = 1;
		}
		float damage = 1;
		if (ab1.damagebuff()) {
			damage += ab1.damage();
		}
		if (ab2.damagebuff()) {
			damage += ab2.damage();
		}
		weapon.update(delta, armcenX, armcenY, weapAngCurr, flippedrob,
				u13_damagebuff * damage, u15_critical + crit, u17_reload);
		weapon2.update(delta, armcenX, armcenY, weap2AngCurr, flippedrob,
				u13_damagebuff * damage, u15_critical + crit, u17_reload);
		ab1.update(delta);
		ab2.update(delta);
	}

	/**
	 * Used by shoot to clamp each turn step.
	 */
	public float min(float val1, float val2) {
		return val1 < val2 ? val1 : val2;
	}
	
	public float max(float val1, float val2) {
		return val1 > val2 ? val1 : val2;
	}

	/**
	 * Per-frame AI step. f, b and h are points in metres used as aim and ray targets; emp drains
	 * all energy and suppresses moving and shooting. The steps run in order: facing, energy and
	 * shield, ability toggles, part health, movement target, impulse and fire, then magnet and hit
	 * boxes.
	 */
	@Override
	public void update(float delta, Vector2 f, Vector2 b, Vector2 h,boolean emp) {
		// update of flipped robot
		if ( !flippedrob && World_Points.getPoint(1, 1).x > World_Points.getPoint(0, 1).x + 0.1f) {
			flippedrob = true;
		} else if (World_Points.getPoint(1, 1).x < World_Points.getPoint(0, 1).x - 0.1f) {
			flippedrob = false;
		}
		// energy handling
		eleccur -= u5_energydrain * delta;
		eleccur += u6_energygen * delta;
		eleccur -= ab1.energyDrain() * delta;
		eleccur -= ab2.energyDrain() * delta;
		if (emp) {
			eleccur = 0;
		}
		UData dataR = (UData)robot.getUserData();
		// While shield_timer runs down, regeneration waits. Afterwards the shield regains u8 per
		// second at 100 energy per point, as long as energy exceeds 100 × u8. Example: u8 0.5
		// needs over 50 energy, gains 0.5 and pays 50 per second.
		if (dataR.shield < 0) dataR.shield = 0;
		if(dataR.shield_timer > 0) {
			dataR.shield_timer -= 1*delta;
		} else if (dataR.shield < u7_energyshield && eleccur > u8_enshieldregen*100) {
			dataR.shield += u8_enshieldregen*delta;
			eleccur -= u8_enshieldregen*100*delta;
		}
		if (eleccur < 0) {
			eleccur = 0;
		}
		// Running dry switches both abilities off.
		if (eleccur == 0) {
			if (ab1.activestate())
				ab1.activeFalse();
			if (ab2.activestate())
				ab2.activeFalse();
		}
		if (eleccur > eleccap) {
			eleccur = eleccap;
		}
		// Above 60% energy, each ability has a 0.02 × modifier_chance chance per call to start,
		// provided the other one is not active.
		if (eleccur > eleccap * 0.6f && !ab2.activestate()
				&& MathUtils.randomBoolean(0.02f*modifier_chance)) {
			ab1.activate();
		}
		if (eleccur > eleccap * 0.6f && !ab1.activestate()
				&& MathUtils.randomBoolean(0.02f*modifier_chance)) {
			ab2.activate();
		}
		// Invincibility is modelled as an armor of 10000 on the body UData.
		if (ab1.invincible() || ab2.invincible()) {
			dataR.armor = 10000;
		} else {
			dataR.armor = allschutz;
		}
		// The jetpack shows the flag moveRob set during the previous update, since moveRob runs
		// later in this one. Clearing it here limits each flag to one frame.
		jet.updateState(jetpackinuse, flippedrob);
		jetpackinuse = false;
		// healthupdate
		UData temp1 = (UData) robot.getFixtureList().get(0).getUserData();
		UData temp2 = (UData) robot.getFixtureList().get(1).getUserData();
		UData temp3 = (UData) robot.getFixtureList().get(2).getUserData();
		// The fixture lives are the source of truth, not the life field. partDestroyed is called
		// on every frame a part stays at zero but only acts the first time.
		life = temp1.life + temp2.life + temp3.life;
		
		lfoot = (int)temp1.life;
		lbody = (int)temp2.life;
		lhead = (int)temp3.life;
		if (lhead <= 0) {
			partDestroyed(1);
		}
		if (lbody <= 0) {
			partDestroyed(2);
		}
		if (lfoot <= 0) {
			partDestroyed(3);
		}
		suit = dataR.suit;
		shield = dataR.shield;
		// movement
		vm.x = pos.x + width/1000f;
		vm.y = pos.y + height/1000f;
		robvec.x = vm.x;
		robvec.y = vm.y;
		UData tdd = (UData) robot.getFixtureList().get(8).getUserData();
		UData tdu = (UData) robot.getFixtureList().get(7).getUserData();
		UData tdro = (UData) robot.getFixtureList().get(6).getUserData();
		UData tdrm = (UData) robot.getFixtureList().get(5).getUserData();
		UData tdlo = (UData) robot.getFixtureList().get(3).getUserData();
		UData tdlm = (UData) robot.getFixtureList().get(4).getUserData();
		// Flight hysteresis: below 30% energy flight stops, and it only resumes above 60%.
		if (eleccur < eleccap * 0.3f) {
			fly = false;
		} else if (eleccur > eleccap * 0.6f) {
			fly = true;
		}
		// Vertical target. && binds before ||, so the target drops 0.2 when the bottom sensor
		// touches something and flight is off, or whenever bdown is set. It rises 0.8 when flying
		// with a clear top sensor; otherwise it shifts 0.8 left.
		if (tdd.senFixt.size != 0 && !fly || bdown) {
			robvec.y = vm.y - 0.2f*modifier_speed;
		} else if (tdu.senFixt.size == 0 && fly) {
			robvec.y = vm.y + 0.8f*modifier_speed;
		} else {
			robvec.x = vm.x - 0.8f*modifier_speed;
		}
		if(MathUtils.randomBoolean(0.008f*modifier_ability)) {
			bdown = !bdown;
		}
		// The right-side limit is jittered to between 5.6 and 8.4 m each frame, so bright clears
		// at slightly different places.
		if(vm.x > 7f*MathUtils.random(0.8f, 1.2f)) {
			bright = false;
		}
		// Horizontal target: move 1.4 left if the far-left sensor is clear, bright is off and f
		// lies more than 1.4 left of vm. Otherwise move 1.4 right while the far-right sensor is
		// clear and vm is left of 7 m, latching bright when f is not that far left. Otherwise go
		// up.
		if (tdlo.senFixt.size == 0 && !bright && f.x < vm.x-1.4f) {
			robvec.x = vm.x - 1.4f*modifier_speed;
		} else if (tdro.senFixt.size == 0 && vm.x < 7f) {
			robvec.x = vm.x + 1.4f*modifier_speed;	
			if(f.x > vm.x-1.4f) {
				bright = true;
			}
		} else {
			robvec.y = vm.y + 0.8f*modifier_speed;
		}
		// With modifier_chance 1, the fire attempt happens on every update.
		if(!emp) {
			moveRob(robvec);
			if (MathUtils.randomBoolean(1f * modifier_chance)) {// angriff
				shoot(f, b, h);
			}
		}
		// When both abilities are magnets, magnet runs twice and the push doubles.
		if (ab1.magnet()) {
			magnet();
		}
		if (ab2.magnet()) {
			magnet();
		}
		// The hit rectangles are rebuilt from the new layout. The foot field is only set here, so
		// it stays null until the first update.
		foot = new Rectangle(footcenX + 1, footcenY + 1,
				footimg.getRegionWidth() - 1, footimg.getRegionHeight() - 1);
		body = new Rectangle(bodycenX + 1, bodycenY + 1,
				bodyimg.getRegionWidth() - 1, bodyimg.getRegionHeight() - 1);
		head = new Rectangle(headcenX + 1, headcenY + 1,
				headimg.getRegionWidth() - 1, headimg.getRegionHeight() - 1);
		weapon.updatepos();
		weapon2.updatepos();
		// Abilities are placed from the robot's body point toward the body point of World_Points
		// set 0.
		ab1.updatePosition(posBody, World_Points.getPoint(0, 1));
		ab2.updatePosition(posBody, World_Points.getPoint(0, 1));
	}
	
	/**
	 * Chooses a target point and a weapon, turns the guns toward the target a few degrees per
	 * call, and fires a gun once it is within 5 degrees.
	 */
	private void shoot(Vector2 f, Vector2 b, Vector2 h) {
		// A 0.1% chance per call flips weapons, and a weapon that is still reloading (non-zero
		// reload time) hands over to the other.
		if (MathUtils.randomBoolean(0.001f)) {
			currweapon = !currweapon; //random weaponswitching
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
		
		// Target choice: a ray from vm to b that crosses any category 0x0008 fixture blocks the
		// body; then h is tried, then f. If all three are blocked, shoot stays empty and nothing
		// fires.
		String shoot = "";
		// Ziel priorisierung
		Boolean temp_check = true;
		Array<Fixture> tfixes = gsm.rayCast.frac_fixture(vm, b);
		int index;
		short temp_cat;
		for (index = 0; index < tfixes.size; index++) {
			temp_cat = tfixes.get(index).getFilterData().categoryBits;
			if (temp_cat == 0x0008) {
				temp_check = false;
			}
		}
		if (!temp_check) {
			temp_check = true;
			tfixes = gsm.rayCast.frac_fixture(vm, h);
			for (index = 0; index < tfixes.size; index++) {
				temp_cat = tfixes.get(index).getFilterData().categoryBits;
				if (temp_cat == 0x0008) {
					temp_check = false;
				}
			}
			if (temp_check) {
				shoot = "head";
			} else {
				temp_check = true;
				tfixes = gsm.rayCast.frac_fixture(vm, f);
				for (index = 0; index < tfixes.size; index++) {
					temp_cat = tfixes.get(index).getFilterData().categoryBits;
					if (temp_cat == 0x0008) {
						temp_check = false;
					}
				}
				if (temp_check) {
					shoot = "foot";
				}
			}
		} else {
			shoot = "body";
		}

		Boolean can_shoot = true;
		// Comparing strings with == works here because shoot only ever holds string literals,
		// which Java interns.
		if (shoot == "body") {
			// Targets are converted to pixels to match the arm coordinates.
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

		boolean both;
		if(ab1.both() || ab2.both()) both = true;
		else both = false;
		float distX;
		// Rotation of weapons
		if (currweapon || both) {
			// Angle in degrees from the arm pivot, 20 by 26 px into the arm image, to the target.
			ank = (mousevector.x) - (getarmcenX() + 20);
			gek = (mousevector.y) - (getarmcenY() + 26);
			weapAngTar = MathUtils.atan2(gek, ank) * 57.295779513082320876798154814105f;
			// Drop correction lowers the aim by distX² × modifier_shoot / speed³ degrees, with
			// distX always measured to b. Example: 2 m away, modifier 1 and speed 2 give 4 / 8 =
			// 0.5 degrees.
			distX = vm.x-b.x;
			weapAngTar -= distX*distX*modifier_shoot/(weapon.getSpeed()*weapon.getSpeed()*weapon.getSpeed());
			// Turns the shorter way round: the difference is wrapped into −180..180, clamped to
			// ±changeW1, and the result wrapped into 0..360. Example: target 350, current 10 and
			// step 2 give −20, then −2, then 8.
			float totalRotationW1 = weapAngTar - weapAngCurr;
			float changeW1 = 2f*modifier_speed+u14_aiming*modifier_speed;
			while (totalRotationW1 < -180)
				totalRotationW1 += 360;
			while (totalRotationW1 > 180)
				totalRotationW1 -= 360;
			weapAngCurr += min(changeW1, max(-changeW1, totalRotationW1));
			weapAngCurr += 360;
			weapAngCurr %= 360;
			// While only one gun aims, the idle gun swings back to level (180 when flipped) at the
			// base step, which ignores modifier_speed.
			if (!both) {
				if (flippedrob) {
					weap2AngTar = 180;
				} else {
					weap2AngTar = 0;
				}
				float totalRotationW2 = weap2AngTar - weap2AngCurr;
				float changeW2 = 2f+u14_aiming;
				while (totalRotationW2 < -180)
					totalRotationW2 += 360;
				while (totalRotationW2 > 180)
					totalRotationW2 -= 360;
				weap2AngCurr += min(changeW2, max(-changeW2, totalRotationW2));
				weap2AngCurr += 360;
				weap2AngCurr %= 360;
			}
		}
		if (!currweapon || both) {
			ank = (mousevector.x) - (getarmcenX() + 20);
			gek = (mousevector.y) - (getarmcenY() + 26);
			weap2AngTar = MathUtils.atan2(gek, ank) * 57.295779513082320876798154814105f;
			distX = vm.x-b.x;
			weap2AngTar -= distX*distX*modifier_shoot/(weapon2.getSpeed()*weapon2.getSpeed()*weapon2.getSpeed());
			float totalRotationW2 = weap2AngTar - weap2AngCurr;
			float changeW2 = 2f*modifier_speed+u14_aiming*modifier_speed;
			while (totalRotationW2 < -180)
				totalRotationW2 += 360;
			while (totalRotationW2 > 180)
				totalRotationW2 -= 360;
			weap2AngCurr += min(changeW2, max(-changeW2, totalRotationW2));
			weap2AngCurr += 360;
			weap2AngCurr %= 360;
			if (!both) {
				if (flippedrob) {
					weapAngTar = 180;
				} else {
					weapAngTar = 0;
				}
				float totalRotationW1 = weapAngTar - weapAngCurr;
				float changeW1 = 2f+u14_aiming;
				while (totalRotationW1 < -180)
					totalRotationW1 += 360;
				while (totalRotationW1 > 180)
					totalRotationW1 -= 360;
				weapAngCurr += min(changeW1, max(-changeW1, totalRotationW1));
				weapAngCurr += 360;
				weapAngCurr %= 360;
			}
		}
		//Schiessen
		if ((currweapon || both) && can_shoot) {
			// Fire window: adding 5 and wrapping makes 0 < value < 10 true only for angle errors
			// between −5 and 5 degrees. Example: target 30 and current 28 give 7, so the gun
			// fires.
			currWeap0AngleDest = (weapAngTar - weapAngCurr) + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if (currWeap0AngleDest > 0 && currWeap0AngleDest < 10) {
				// The muzzle direction passed to the weapon is the gun angle plus 90.
				float angle2 = (weapAngCurr + 90) % 360;
				weapon.shoot(armcenX,
						armimg.getRegionWidth() + 30,
						armcenY, armimg.getRegionHeight(), angle2, weapAngCurr, (short) 2);
			}
		}
		//Schiessen
		if ((!currweapon || both) && can_shoot) {
			currWeap0AngleDest = (weap2AngTar - weap2AngCurr) + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if (currWeap0AngleDest > 0 && currWeap0AngleDest < 10) {
				float angle2 = (360 + weap2AngCurr + 90) % 360;
				weapon2.shoot(armcenX,
						armimg.getRegionWidth() + 30,
						armcenY, armimg.getRegionHeight(), angle2, weap2AngCurr,
						(short) 2);
			}
		}
	}

	/**
	 * Draws an image at its pixel position, scaled by currscale and shifted by the camera. When
	 * flipped, the x scale of −1 mirrors it about originX.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x,
			float y, float rotation, int originX, int originY) {
		int fx = 1;
		if (flippedrob) {
			fx = -1;
		}
		batch.draw(image, currscale * x - cameraX, currscale * y - cameraY,
				originX * currscale, originY * currscale, image.getRegionWidth()
						* currscale, image.getRegionHeight()
						* currscale, fx * 1, 1, rotation);
	}

	/**
	 * Arm variant: when flipped it also adds 180 to the rotation, so the mirrored arm points the
	 * same way as the gun angle.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x,
			float y, float rotation, int originX, int originY, boolean yflip) {
		int fx = 1;
		if (flippedrob) {
			rotation += 180;
			fx = -1;
		}
		batch.draw(image, currscale * x - cameraX, currscale * y - cameraY,
				originX * currscale, originY * currscale, image.getRegionWidth()
						* currscale, image.getRegionHeight()
						* currscale, fx * 1, 1, rotation);
	}

	/**
	 * Painter's order: weapon2 and its arm go behind the body, then come foot, head, jetpack, the
	 * front arm and weapon, with the abilities on top.
	 */
	@Override
	public void draw(SpriteBatch batch) {
		weapon2.draw(batch);
		draw3(batch, armimg, getarmcenX(), getarmcenY(), weap2AngCurr, 20, 26,
				flippedrob);
		draw3(batch, bodyimg, getbodycenX(), getbodycenY(), 0,
				bodyimg.getRegionWidth() / 2, bodyimg.getRegionHeight() / 2);
		draw3(batch, footimg, getfootcenX(), getfootcenY(), 0,
				footimg.getRegionWidth() / 2, footimg.getRegionHeight() / 2);
		draw3(batch, headimg, getheadcenX(), getheadcenY(), 0,
				headimg.getRegionWidth() / 2, headimg.getRegionHeight() / 2);
		jet.draw(batch);
		draw3(batch, armimg, getarmcenX(), getarmcenY(), weapAngCurr, 20, 26,
				flippedrob);
		weapon.draw(batch);
		ab1.draw(batch);
		ab2.draw(batch);
	}

	/**
	 * The robot counts as on the ground when the foot fixture's UData reports a sensor contact.
	 */
	private Boolean ground() {
		UData tData = (UData) robot.getFixtureList().get(0).getUserData();
		return tData.senColl;
	}

	@Override
	public float getfootcenX() {
		return footcenX;
	}

	@Override
	public float getfootcenY() {
		return footcenY;
	}

	@Override
	public float getbodycenX() {
		return bodycenX;
	}

	@Override
	public float getbodycenY() {
		return bodycenY;
	}

	@Override
	public float getarmcenX() {
		return armcenX;
	}

	@Override
	public float getarmcenY() {
		return armcenY;
	}

	@Override
	public float getheadcenX() {
		return headcenX;
	}

	@Override
	public float getheadcenY() {
		return headcenY;
	}

	@Override
	public float getLife() {
		return life;
	}

	@Override
	public float getShield() {
		return shield;
	}

	@Override
	public float getSuit() {
		return suit;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setWeapon(Boolean bool) {
		currweapon = bool;
	}

	@Override
	public Boolean getCurrWeapon() {
		return currweapon;
	}

	/**
	 * 
	 * @param uh
	 *            data of user for headupgrades if -100 not destroyed and
	 *            random(0,1)
	 * @param ub
	 *            data of user for bodyupgrades if -100 not destroyed and
	 *            random(0,1)
	 * @param uf
	 *            data of user for footupgrades if -100 not destroyed and
	 *            random(0,1)
	 */
	private void loadStats(float uh, float ub, float uf) {
		// Recomputes every upgrade total from scratch out of the eight equipment slots, minus
		// slots dropped for destroyed parts. Values derived from these totals (armor, energy cap,
		// the weight off the speeds) must be reapplied by the caller.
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
		u10_speed = 0;
		u11_flyspeed = 0;
		// Weight is only reset and summed when all three arguments are -100, as in init; later
		// reloads leave u12_weight and the weight field as they were.
		if (uh == ub && uf == ub && uh == -100)
			u12_weight = 0;
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
		int cUpgradeIndex;
		for (int index = 0; index < 8; index++) {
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
			cUpgradeIndex = equipmentconf.get(index);
			// if upgrade is destroyed the index is negative
			if (index == 2 + uh || index == 4 + ub || index == 6 + uf ) {
				cUpgradeIndex = -1;
			}
			if (cUpgradeIndex != -1) {
				// A row holds (type, value) pairs from index 2 on, and the loop reads length / 2 −
				// 1 of them; a six-entry row gives pairs at 2–3 and 4–5.
				for (int index2 = 0; index2 < upconf.get(cUpgradeIndex).length / 2 - 1; index2++) {
					// Within one slot a repeated type keeps its last value, while values add up
					// across slots. Each case applies that type's scale; for example, type 4 with
					// value 2 gives 10000 energy capacity.
					switch (upconf.get(cUpgradeIndex)[index2 * 2 + 2]) {
					case 0:{
						temp_sups0 = (float) ((float) upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.09);
						break;}
					case 1:{
						temp_sups1 = (float) ((float) upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.09);
						break;}
					case 2:{
						temp_sups2 = (float) ((float) upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.09);
						break;}
					case 3:{
						temp_sups3 = (float) ((float) upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.03);
						break;}
					case 4:{
						temp_sups4 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						temp_sups4 *= 5000;
						break;}
					case 5:{
						// Drain in slot 1 goes to the jetpack drain instead, times 5 and replacing
						// any earlier value; example: 4 gives 20 per frame.
						if(index == 1) {
							uJ_energydrain = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 5;
						} else {
							temp_sups5 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
							temp_sups5 *= 5;
						}
						break;}
					case 6:{
						temp_sups6 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						temp_sups6 *= 10;
						break;}
					case 7:{
						temp_sups7 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						temp_sups7 *= 100;
						break;}
					case 8:{
						temp_sups8 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						temp_sups8 *= 0.1f;
						break;}
					case 9:{
						temp_sups9 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						temp_sups9 *= 100;
						break;}
					case 10:{
						temp_sups10 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.6f;
						break;}
					case 11:{
						temp_sups11 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.45f;
						break;}
					case 12:{
						temp_sups12 = (float) ((float) upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.04);
						break;}
					case 13:{
						temp_sups13 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 1.0f;
						break;}
					case 14:{
						temp_sups14 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue();
						break;}
					case 15:{
						temp_sups15 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.1f;
						break;}
					case 16:{
						temp_sups16 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.2f;
						break;}
					case 17:{
						temp_sups17 = upconf.get(cUpgradeIndex)[index2 * 2 + 3].intValue()	* 0.1f;
						break;}}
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
			if (uh == ub && uf == ub && uh == -100)
				u12_weight += temp_sups12;
			u13_damagebuff += temp_sups13;
			u14_aiming += temp_sups14;
			u15_critical += temp_sups15;
			u16_fireres += temp_sups16;
			u17_reload += temp_sups17;
		}
	}

	/**
	 * Releases the guns, the jetpack and the packed texture built in getRob.
	 */
	@Override
	public void dispose() {
		weapon.dispose();
		weapon2.dispose();
		jet.dispose();
		atlas.dispose();
	}

	/**
	 * Fraction of the head's starting 100 life; 50 gives 0.5.
	 */
	@Override
	public float getHeadLife() {
		return (float) lhead / 100f;
	}

	@Override
	public float getBodyLife() {
		return (float) lbody / 100f;
	}

	@Override
	public float getFootLife() {
		return (float) lfoot / 100f;
	}

	/**
	 * Name of the upgrade in a slot, or an empty string for -1.
	 */
	@Override
	public String getEq(int index) {
		return equipmentconf.get(index) == -1 ? "" : uparr.get(equipmentconf.get(index));
	}

	/**
	 * Runs the first time a part (1 head, 2 body, 3 foot) is destroyed. It picks 0 or 1 with
	 * MathUtils.random(1), which includes both ends, rebuilds the upgrade totals without that
	 * slot, and reapplies everything init derived from them. Later calls for the same part change
	 * nothing.
	 */
	private void partDestroyed(int part) {
		boolean newPart = false;
		// one part on KI is destroyed a random not destroyed upgrade is chosen
		if (part == 1 && uphead == -100) {
			newPart = true;
			uphead = MathUtils.random(1);
		} else if (part == 2 && upbody == -100) {
			newPart = true;
			upbody = MathUtils.random(1);
		} else if (part == 3 && upfoot == -100) {
			newPart = true;
			upfoot = MathUtils.random(1);
		}
		if (newPart) {
			loadStats(uphead, upbody, upfoot);
			UData temp1 = (UData) robot.getFixtureList().get(0).getUserData();
			UData temp2 = (UData) robot.getFixtureList().get(1).getUserData();
			UData temp3 = (UData) robot.getFixtureList().get(2).getUserData();
			// The shop armor values stay; only the lost upgrade's share disappears.
			allschutz = armorf + armorb + armorh + armora + u3_armor;
			allschutz = (float) (allschutz * (1.4 * modifier_armor));
			temp1.armor = armorf * 5 + u2_footarmor * 5 * modifier_armor;
			temp2.armor = armorb * 5 + u1_bodyarmor * 5 * modifier_armor;
			temp3.armor = armorh * 5 + u0_headarmor * 5 * modifier_armor;
			// eleccur is not cut here; update clamps it to the new cap.
			eleccap = 3000 + u4_energycap;
			// loadStats keeps the weight, so the stored weight is taken off the rebuilt speeds
			// again, floored at 0.
			u11_flyspeed = Math.max(0, u11_flyspeed - weight);
			u10_speed = (float) Math.max(0, u10_speed - weight * 0.6);
		}
	}

	@Override
	public boolean getEMP() {
		return ab1.emp() || ab2.emp();
	}

	/**
	 * Toggles the ability only while energy exceeds 200; below that, even switching it off is
	 * ignored.
	 */
	@Override
	public void activate_ab1() {
		if (eleccur > 200) {
			if (!ab1.activestate()) {
				ab1.activate();
			} else {
				ab1.activeFalse();
			}
		}
	}

	@Override
	public void activate_ab2() {
		if (eleccur > 200) {
			if (!ab2.activestate()) {
				ab2.activate();
			} else {
				ab2.activeFalse();
			}
		}
	}

	@Override
	public boolean emp() {
		return ab1.emp() || ab2.emp();
	}

	@Override
	public Integer get_ab1_cooldown() {
		return ab1.getCooldown();
	}

	@Override
	public Integer get_ab2_cooldown() {
		return ab2.getCooldown();
	}

	@Override
	public boolean ab1active() {
		return ab1.activestate();
	}
	@Override
	public boolean ab2active() {
		return ab2.activestate();
	}

	@Override
	public float getUphead() {
		return uphead;
	}

	@Override
	public float getUpbody() {
		return upbody;
	}

	@Override
	public float getUpfoot() {
		return upfoot;
	}

	@Override
	public void drawBullets(SpriteBatch batch) {
		weapon.drawBullets(batch);
		weapon2.drawBullets(batch);
	}

	/**
	 * Packs fourteen images into one 2048×1024 pixmap in order, 1 px apart, wrapping at x = 1024,
	 * and records each image's x, y, width and height in region. Example: widths 300, 400 and 400
	 * put the third at x 701, where it would end at 1101, so it wraps to x 0 at y maxHeight + 1.
	 * maxHeight keeps growing and is not reset per row.
	 */
	private void getRob(int[] stats) {
		//Berechnung TextureRegions
		Pixmap map = new Pixmap(2048,1024,Pixmap.Format.RGBA8888);
		int x = 0;
		int y = 0;
		int maxHeight = 0;
		// Rows: 0 foot, 1 head, 2 body, 3 arm, 4 weapon.sfire_tex, 5–6 weapon, 7–8 weapon2, 9–10
		// ability 1, 11–12 ability 2, 13 jetpack.
		int[] regionSize = {14,4};
		int[][] region = new int[regionSize[0]][regionSize[1]];
		Pixmap rob = new Pixmap(Gdx.files.internal(shopfootconf.get(stats[2] * 2)));
		int width = rob.getWidth();
		int height = rob.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		// The wrap test runs before drawing, so an image wider than 1024 still starts at x 0.
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob, x, y);
		region[0][0] = x;
		region[0][1] = y;
		region[0][2] = width;
		region[0][3] = height;
		x += width + 1;
		rob.dispose();
		Pixmap rob1 = new Pixmap(Gdx.files.internal(shopheadconf.get(stats[0] * 2)));
		width = rob1.getWidth();
		height = rob1.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob1, x, y);
		region[1][0] = x;
		region[1][1] = y;
		region[1][2] = width;
		region[1][3] = height;
		x += width + 1;
		rob1.dispose();
		Pixmap rob2 = new Pixmap(Gdx.files.internal(shopbodyconf.get(stats[1] * 2)));
		width = rob2.getWidth();
		height = rob2.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob2, x, y);
		region[2][0] = x;
		region[2][1] = y;
		region[2][2] = width;
		region[2][3] = height;
		x += width + 1;
		rob2.dispose();
		Pixmap rob3 = new Pixmap(Gdx.files.internal(shoparmconf.get(stats[3] * 2)));
		width = rob3.getWidth();
		height = rob3.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob3, x, y);
		region[3][0] = x;
		region[3][1] = y;
		region[3][2] = width;
		region[3][3] = height;
		x += width + 1;
		rob3.dispose();
		// Weapon and ability image paths must already be set, which is why init creates them
		// before calling getRob.
		Pixmap rob4 = new Pixmap(Gdx.files.internal(weapon.sfire_tex));
		width = rob4.getWidth();
		height = rob4.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob4, x, y);
		region[4][0] = x;
		region[4][1] = y;
		region[4][2] = width;
		region[4][3] = height;
		x += width + 1;
		rob4.dispose();
		Pixmap rob5 = new Pixmap(Gdx.files.internal(weapon.sweapon1));
		width = rob5.getWidth();
		height = rob5.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob5, x, y);
		region[5][0] = x;
		region[5][1] = y;
		region[5][2] = width;
		region[5][3] = height;
		x += width + 1;
		rob5.dispose();
		Pixmap rob6 = new Pixmap(Gdx.files.internal(weapon.sweapon1a));
		width = rob6.getWidth();
		height = rob6.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob6, x, y);
		region[6][0] = x;
		region[6][1] = y;
		region[6][2] = width;
		region[6][3] = height;
		x += width + 1;
		rob6.dispose();
		Pixmap rob7 = new Pixmap(Gdx.files.internal(weapon2.sweapon1));
		width = rob7.getWidth();
		height = rob7.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob7, x, y);
		region[7][0] = x;
		region[7][1] = y;
		region[7][2] = width;
		region[7][3] = height;
		x += width + 1;
		rob7.dispose();
		Pixmap rob8 = new Pixmap(Gdx.files.internal(weapon2.sweapon1a));
		width = rob8.getWidth();
		height = rob8.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob8, x, y);
		region[8][0] = x;
		region[8][1] = y;
		region[8][2] = width;
		region[8][3] = height;
		x += width + 1;
		rob8.dispose();
		Pixmap rob9 = new Pixmap(Gdx.files.internal(ab1.stex1));
		width = rob9.getWidth();
		height = rob9.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob9, x, y);
		region[9][0] = x;
		region[9][1] = y;
		region[9][2] = width;
		region[9][3] = height;
		x += width + 1;
		rob9.dispose();
		Pixmap rob10 = new Pixmap(Gdx.files.internal(ab1.stex2));
		width = rob10.getWidth();
		height = rob10.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob10, x, y);
		region[10][0] = x;
		region[10][1] = y;
		region[10][2] = width;
		region[10][3] = height;
		x += width + 1;
		rob10.dispose();
		Pixmap rob11 = new Pixmap(Gdx.files.internal(ab2.stex1));
		width = rob11.getWidth();
		height = rob11.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob11, x, y);
		region[11][0] = x;
		region[11][1] = y;
		region[11][2] = width;
		region[11][3] = height;
		x += width + 1;
		rob11.dispose();
		Pixmap rob12 = new Pixmap(Gdx.files.internal(ab2.stex2));
		width = rob12.getWidth();
		height = rob12.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob12, x, y);
		region[12][0] = x;
		region[12][1] = y;
		region[12][2] = width;
		region[12][3] = height;
		x += width + 1;
		rob12.dispose();
		Pixmap rob13 = new Pixmap(Gdx.files.internal(jet.sjetPackTex));
		width = rob13.getWidth();
		height = rob13.getHeight();
		if (height > maxHeight) {
			maxHeight = height;
		}
		if(x+width>1024){
			x=0;
			y+=maxHeight+1;
		}
		map.drawPixmap(rob13, x, y);
		region[13][0] = x;
		region[13][1] = y;
		region[13][2] = width;
		region[13][3] = height;
		x += width + 1;
		rob13.dispose();
		// The second argument asks for mipmaps; the filters come from the game state manager.
		atlas = new Texture(map,true);
		atlas.setFilter(gsm.tex1,gsm.tex2);
		footimg = new TextureRegion(atlas, region[0][0], region[0][1], region[0][2], region[0][3]);
		headimg = new TextureRegion(atlas, region[1][0], region[1][1], region[1][2], region[1][3]);
		bodyimg = new TextureRegion(atlas, region[2][0], region[2][1], region[2][2], region[2][3]);
		armimg = new TextureRegion(atlas, region[3][0], region[3][1], region[3][2], region[3][3]);
		TextureRegion wfire = new TextureRegion(atlas, region[4][0], region[4][1], region[4][2], region[4][3]);
		TextureRegion w1 = new TextureRegion(atlas, region[5][0], region[5][1], region[5][2], region[5][3]);
		TextureRegion w1a = new TextureRegion(atlas, region[6][0], region[6][1], region[6][2], region[6][3]);
		TextureRegion w2 = new TextureRegion(atlas, region[7][0], region[7][1], region[7][2], region[7][3]);
		TextureRegion w2a = new TextureRegion(atlas, region[8][0], region[8][1], region[8][2], region[8][3]);
		TextureRegion a11 = new TextureRegion(atlas, region[9][0], region[9][1], region[9][2], region[9][3]);
		TextureRegion a12 = new TextureRegion(atlas, region[10][0], region[10][1], region[10][2], region[10][3]);
		TextureRegion a21 = new TextureRegion(atlas, region[11][0], region[11][1], region[11][2], region[11][3]);
		TextureRegion a22 = new TextureRegion(atlas, region[12][0], region[12][1], region[12][2], region[12][3]);
		// The local jet shadows the field, hence this.jet below.
		TextureRegion jet = new TextureRegion(atlas, region[13][0], region[13][1], region[13][2], region[13][3]);
		weapon.setTextureRegion(w1,w1a,wfire);
		weapon2.setTextureRegion(w2,w2a,wfire);
		ab1.setTextureRegion(a11,a12);
		ab2.setTextureRegion(a21,a22);
		this.jet.setTextureRegion(jet);
		// The pixmap is disposed once the texture has been built from it.
		map.dispose();
	}
	
}
