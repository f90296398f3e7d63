/*
 * Builds and runs a boss enemy whose foot, body and head parts share one Box2D body and one packed
 * texture, and which steers, aims and fires on its own. init must run first: it reads upgrade
 * entries from config/upgrades.txt, folds the equipped slots into stat fields via loadStats, packs
 * the images in getRob, then creates ten fixtures whose creation order the rest of the code relies
 * on when it reads them back by index. Each frame, updateSpeed copies the physics position into
 * pixel coordinates and publishes the part points, and update then spends energy, reads part life
 * and sensors, moves the body with impulses and calls shoot. draw renders the parts with the scale
 * and camera set by updatescale. Losing a part makes partDestroyed disable one upgrade slot and
 * rerun loadStats.
 */
package com.robot.ai_boss;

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
import com.robot.box2D.UData;
import com.robot.box2D.World_Points;
import com.robot.entity.Ability;
import com.robot.entity.Enemy;
import com.robot.entity.Weapon;
import com.robot.gamestate.GameStateManager;

/**
 * Pixel coordinates are world units times 500 throughout: init places the body at
 * (footcenX+2)/500, and updatePosition turns the physics position back into pixels with pos*500.
 */
public class KI_Boss_2_Construct extends Enemy{
	/**
	 * Single texture holding every part, weapon and ability image packed by getRob; each
	 * TextureRegion below points into it, and dispose releases it.
	 */
	private Texture atlas;

	/**
	 * Pixel x of the foot image's lower-left corner; the body, arm and head coordinates are all
	 * derived from it and footcenY. With the starting values, init puts the physics body at
	 * (3002/500, 502/500) = (6.004, 1.004).
	 */
	public float footcenX = 3000;
	private float footcenY = 500;
	public float bodycenX;
	private float bodycenY;
	public float armcenX;
	private float armcenY;
	public float headcenX;
	private float headcenY;
	private TextureRegion bodyimg;
	private TextureRegion footimg;
	private TextureRegion headimg;
	private TextureRegion armimg;
	
	public int aktu = 0;
	/**
	 * Set true at the end of init only when the weapon reports itself initialized.
	 */
	public boolean initialized = false;
	
	/**
	 * Total armor written to the robot body's UData; update swaps in 10000 while an ability is
	 * invincible and puts this value back afterwards.
	 */
	private float allschutz = 1;
	/**
	 * Scratch x and y offsets from the arm pivot to the aim target, written by shoot.
	 */
	private float ank = 0;
	private float gek = 0;
	public Rectangle body;
	public Rectangle head;
	public Rectangle foot;
	/**
	 * Box around the whole robot. init pads it by 10 px in pixel space; updatePosition then moves
	 * it 20 px out and scales it by currscale.
	 */
	private Rectangle robmouse;
	
	/**
	 * Aim target in pixels: the chosen target part's world point times 500.
	 */
	private Vector2 mousevector = new Vector2(0,0);
	/**
	 * Screen mapping set by updatescale; draw3 multiplies pixel positions by currscale and
	 * subtracts the camera offset.
	 */
	public float currscale = 1;
	public float cameraX = 0;
	public float cameraY = 0;

	/**
	 * Sum of the three part lives, refreshed each update; each part starts at 100, so a full robot
	 * has 300.
	 */
	private float life = 300;
	private float shield;
	private float suit;

	/**
	 * Target point in world units that update builds and hands to moveRob.
	 */
	private Vector2 robvec = new Vector2(0,0);
	/**
	 * Energy capacity and current energy; init resets both to 3000 plus u4_energycap, and update
	 * clamps eleccur to the range 0..eleccap.
	 */
	private float eleccap = 3000;
	private float eleccur = eleccap;
	
	private GameStateManager gsm;
	
	private FileHandle handle;
	/**
	 * Lines of the upgrades file. Even lines hold an upgrade name that goes to uparr; the
	 * following odd line holds colon-separated integers that go to upconf at the same index.
	 */
	private String[] temp;
	private Array<Integer[]> upconf = new Array<Integer[]>();
	private Array<String> uparr;
	/**
	 * Eight equipment slots holding indexes into upconf and uparr; -1 marks an empty slot.
	 */
	private Array<Integer> equipmentconf = new Array<Integer>();
	/**
	 * -100 while the part is intact; after it is destroyed, 0 or 1, which selects the slot
	 * loadStats skips.
	 */
	private float upfoot;
	private float upbody;
	private float uphead;
	/**
	 * Part life cast to int, read back from the fixture UData in update; 100 is a full part.
	 */
	private int lfoot;
	private int lbody;
	private int lhead;
	
	/**
	 * Base armor per part, 0.03*modifier_armor each; these four plus u3_armor give allschutz.
	 */
	private float armora;
	private float armorf;
	private float armorb;
	private float armorh;
	
	/**
	 * Stat totals that loadStats adds up from every active equipment slot; each is scaled by its
	 * upgrade type.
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
	/**
	 * Energy threshold set by a type-5 upgrade in slot 1; moveRob gives no upward impulse while
	 * eleccur is below it.
	 */
	private float uJ_energydrain;
	
	private boolean jetpackinuse;
	
	/**
	 * True while this robot's body point lies more than 0.1 world units right of the group-0 body
	 * point; it mirrors the drawing and the resting arm angle.
	 */
	private boolean flippedrob;
	
	/**
	 * World-unit centers of foot, body and head, each the body position plus the matching to*
	 * offset below.
	 */
	private Vector2 posFoot;
	private Vector2 posBody;
	private Vector2 posHead;
	
	private Vector2 toFoot;
	private Vector2 toBody;
	private Vector2 toHead;
        
    /**
     * Offset in world units from the body origin to the head fixture's center; moveRob adds it to
     * the world center to get the point it steers.
     */
    private float toHeadX;
    private float toHeadY;
	
	/**
	 * Scratch value for the angle-gap test that decides when shoot fires.
	 */
	private float currWeap0AngleDest;
	/**
	 * Weapon angles in degrees, kept in 0..360 by shoot; Curr turns toward Tar by a limited step
	 * each call.
	 */
	public float weapAngCurr;
	public float weapAngTar;
	public float weap2AngCurr;
	public float weap2AngTar;
	/**
	 * True while the first weapon aims at the target and the second rests; false swaps the roles.
	 */
	public boolean currweapon;
	private boolean fly;
	/**
	 * Boolean wrappers. bdown forces a downward target until the bottom sensor touches something;
	 * bright blocks leftward moves after a rightward move.
	 */
	private Boolean bright, bdown;
	
	private Weapon weapon;
	private Ability ab1;
	private Ability ab2;
	
	/**
	 * The one Box2D body that carries every fixture of the robot.
	 */
	private Body robot;
	/**
	 * Center of the robot's bounding box in world units, recomputed in update from pos and
	 * width/height.
	 */
	private Vector2 vm;
	private Vector2 pos;
	
	/**
	 * Scaling factors for armor, movement and turning, ability use and shot chance. They are only
	 * read in this class, so they must hold their values before init uses modifier_armor.
	 */
	protected float modifier_armor;
	protected float modifier_speed;
	protected float modifier_ability;
	protected float modifier_chance;
	protected float modifier_shoot;
	
	/**
	 * Stores the game state manager only; init must run before any other method, since it creates
	 * the physics body, the weapon and the abilities.
	 */
	public KI_Boss_2_Construct(GameStateManager g){
		gsm = g;
	}
	
	/**
	 * stats must have at least 15 entries, because indexes 8..14 become equipment slots 0..6. Slot
	 * 7 is appended as -1, so it starts empty.
	 */
	public void init(int[] stats){
		uparr = new Array<String>();
		upconf = new Array<Integer[]>();
		equipmentconf = new Array<Integer>();

		for(int index=0; index<7; index++)
			equipmentconf.add(stats[index+8]);
		equipmentconf.add(-1);
		handle = Gdx.files.internal("config/upgrades.txt");
		if(handle.exists()){
			// The text is split on CRLF, so the file is expected to use Windows line endings for
			// the name/number line pairs to line up.
			temp = handle.readString().split("\r\n");
		}
		// Reads temp.length/2 pairs; an odd trailing line is ignored. A non-numeric field makes
		// Integer.parseInt throw.
		for(int index=0; index<temp.length/2; index++){    // äußerer Loop loopt durch alle uparr-Objekte
			String[] tString = temp[index*2+1].split(":"); //int Array
			Integer[] tInt = new Integer[tString.length];
			for(int i=0; i<tString.length; i++)
				tInt[i] = Integer.parseInt(tString[i]);
			upconf.add(tInt);
			uparr.add(temp[index*2]);
		}
		
		armora = 0;
		armorf = 0;
		armorb = 0;
		armorh = 0;
		// -100 marks a part as intact for loadStats and partDestroyed.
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
		u11_flyspeed = 8;
		u12_weight = 0;
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
		uJ_energydrain = 0;
		// All three arguments are -100, so every slot counts and upgrade weight is added up.
		loadStats(-100, -100, -100);
		
		eleccur = 3000 + u4_energycap;
		eleccap = 3000 + u4_energycap;
		
		flippedrob = false;	
		
		posFoot = new Vector2(0,0);
		posBody = new Vector2(0,0);
		posHead = new Vector2(0,0);
		
		toFoot = new Vector2(0,0);
		toBody = new Vector2(0,0);
		toHead = new Vector2(0,0);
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
		
		// The weapon and both abilities must exist before getRob, which reads their texture paths;
		// getRob in turn must run before the image sizes below are used.
		weapon = new Weapon(gsm);
		weapon.init(99, "l", 8, 30, 40, 3, 40, 90, 0, new Vector2(172,74.5f), "ai/boss2weapon1.png");
		ab1 = new Ability(-1, (short) 2, gsm);
		ab2 = new Ability(-1, (short) 2, gsm);
		getRob(stats);
		
		// Example with modifier_armor 1 and u3_armor 0: each part gets 0.03, the sum is 0.12, and
		// times 1.4 gives allschutz 0.168.
		armorf = 0.03f*modifier_armor;
		armorb = 0.03f*modifier_armor;
		armorh = 0.03f*modifier_armor;
		armora = 0.03f*modifier_armor;
		allschutz = armorf + armorb + armorh + armora + u3_armor;
		allschutz *= 1.4*modifier_armor;
		
		// width is the widest of foot, head and body; the arm image is not counted.
		width = (footimg.getRegionWidth()> headimg.getRegionWidth())? footimg.getRegionWidth() : headimg.getRegionWidth();
		width = (width > bodyimg.getRegionWidth())? width : bodyimg.getRegionWidth();
		
		// Body and head are centered horizontally on the foot using integer halves. Example: foot
		// 100 px wide, body 60 px, footcenX 3000 gives bodycenX 3000+50-30 = 3020. The body starts
		// at the foot's vertical middle, and the head starts 2 px below the top of the body.
		bodycenX = footcenX+footimg.getRegionWidth()/2 - bodyimg.getRegionWidth()/2;
		headcenX = footcenX+footimg.getRegionWidth()/2 - headimg.getRegionWidth()/2;
		armcenX = footcenX+footimg.getRegionWidth()/2;
		bodycenY = footcenY+footimg.getRegionHeight()/2;
		armcenY = footcenY+bodyimg.getRegionHeight()*3/5+footimg.getRegionHeight()/2;
		headcenY = bodycenY+bodyimg.getRegionHeight() - 2;
		// Total height from the foot's bottom to the head's top, in pixels.
		height = (int) (headcenY+headimg.getRegionHeight() - footcenY);
		// The part boxes are inset 1 px on every side of their images.
		body = new Rectangle(bodycenX+1, bodycenY+1, bodyimg.getRegionWidth()-2, bodyimg.getRegionHeight()-2);
		head = new Rectangle(headcenX+1, headcenY+1, headimg.getRegionWidth()-2, headimg.getRegionHeight()-2);
		robmouse = new Rectangle(footcenX-10, footcenY-10, width+20, height+20);
		
		//create Box2d-Body
		BodyDef roboDef = new BodyDef();
		roboDef.type = BodyDef.BodyType.DynamicBody;
		// The +2 px shift is applied before dividing by 500 to get world units.
		roboDef.position.set((footcenX+2)/500f, (footcenY+2)/500f);
		robot = gsm.bD.getWorld().createBody(roboDef);
		// Fixed rotation keeps the robot upright whatever impulses hit it.
		robot.setFixedRotation(true);
		//construct Foot Polygon Shape
		PolygonShape foot = new PolygonShape();
		// The hexagon vertices below are given directly in world units, not pixels.
		FixtureDef footFixt = new FixtureDef();
		
		foot.set(new float[] { 0.012f, 0.06f,
						   0.06f, 0.012f,
						 0.414f, 0.012f,
						 0.462f, 0.06f,
						 0.414f, 0.108f,
						  0.06f, 0.108f });

		//Create PolygonShape->Fixture
		footFixt.filter.categoryBits = (short) 2;
		// Category 2 with mask ~2 means these fixtures ignore every other category-2 fixture,
		// including the robot's own parts.
		footFixt.filter.maskBits = (short) ~2;
		footFixt.shape = foot;
		footFixt.density = 10;
		footFixt.friction = 0.8f;
		footFixt.restitution = 0.1f;
		// This becomes fixture 0 (foot). The order is 0 foot, 1 body, 2 head, 3..8 sensors, 9
		// magnet, and update, ground, magnet and partDestroyed read fixtures back by these
		// positions.
		robot.createFixture(footFixt);
		//Create BODY
		foot.setAsBox(((float)bodyimg.getRegionWidth()/2-6)/500f, ((float)bodyimg.getRegionHeight()/2-6f)/500f
				,new Vector2( (float)footimg.getRegionWidth()/2/500f,
				((float)footimg.getRegionHeight()/2+(float)bodyimg.getRegionHeight()/2)/500f),0); //set PolygonShape to Body-Part Rectangle
		
		// The shape was reset with setAsBox to a box half the body image minus 6 px, centered
		// above the foot; createFixture below adds it as fixture 1 (body).
		FixtureDef bodyFixt = new FixtureDef();
		bodyFixt.filter.categoryBits = (short) 2;
		bodyFixt.filter.maskBits = (short) ~2;
		bodyFixt.shape = foot;
		bodyFixt.density = 10;
		bodyFixt.friction = 0.1f;
		bodyFixt.restitution = 0.1f;
		robot.createFixture(bodyFixt);
		//Create HEAD
		foot.setAsBox(((float)headimg.getRegionWidth()/2-6)/500f, (((float)headimg.getRegionHeight()-2)/2f-2)/500f
				,new Vector2( (float)footimg.getRegionWidth()/2/500f,
				((float)headimg.getRegionHeight()/2+(float)footimg.getRegionHeight()/2+bodyimg.getRegionHeight()-4)/500f),0); //set PolygonShape to Body-Part Rectangle
		
		// The shape was reset to the head box, centered at the same offset later stored in toHead;
		// createFixture below adds it as fixture 2 (head).
		FixtureDef bh2Fixt = new FixtureDef();
		bh2Fixt.filter.categoryBits = (short) 2;
		bh2Fixt.filter.maskBits = (short) ~2;
		bh2Fixt.shape = foot;
		bh2Fixt.density = 10;
		bh2Fixt.friction = 0.1f;
		bh2Fixt.restitution = 0.1f;
		robot.createFixture(bh2Fixt);
		
		// Sensoren
		float size = 40f;
		// One FixtureDef is reused for six sensor boxes, fixtures 3..8. update reads each one's
		// senFixt list to learn whether something overlaps that side; the sizes use width, height
		// and size (40 px).
		FixtureDef bhFixt = new FixtureDef();
		// Fixture 3, left outer. Example with height 300 px: half-height 0.6-0.06 = 0.24 world
		// units (120 px), center 0.33 (165 px), so the box spans 45..285 px up and -80..0 px
		// across.
		foot.setAsBox(size/500f, (float)height/1000-0.06f
				,new Vector2( -size/500f, (float)height/1000+0.03f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Fixture 4, covering the left half of the robot's width: half-width width/2000 world
		// units is width/4 px, centered at width/4 px.
		foot.setAsBox((float)width/2000, (float)height/1000-0.04f
				,new Vector2( (float)width/2000, (float)height/1000+0.02f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Fixture 5, the right half: centered at width/2 + width/4 px with the same half-width.
		foot.setAsBox((float)width/2000, (float)height/1000-0.04f
				,new Vector2( (float)width/1000+(float)width/2000, (float)height/1000+0.02f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Fixture 6, right outer: 80 px wide, starting at the robot's right edge.
		foot.setAsBox(size/500f, (float)height/1000-0.06f
				,new Vector2( size/500f+((float)width/500f), (float)height/1000+0.03f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Fixture 7, above: spans height..height+80 px up and reaches 80 px past both sides.
		foot.setAsBox((float)width/1000+size/250, size/500f
				,new Vector2( (float)width/1000, (float)height/500f + size/500f), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Fixture 8, below: the same width as fixture 7, spanning -80..0 px under the body origin.
		foot.setAsBox((float)width/1000+size/250, size/500f
				,new Vector2( (float)width/1000, -size/ 500f ), 0);
		bhFixt.isSensor = true;
		bhFixt.filter.categoryBits = (short) 2;
		bhFixt.filter.groupIndex = (short) 2;
		bhFixt.filter.maskBits = (short) ~2;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		
		//Magnet
		CircleShape circle = new CircleShape();
		// Radius 1.2 world units (600 px), centered on the body part. With mask 16384 it only
		// reports fixtures in that category; as fixture 9 its UData feeds magnet().
		circle.setRadius(1.2f);
		circle.setPosition( new Vector2( (float)footimg.getRegionWidth()/2/500f,
				((float)footimg.getRegionHeight()/2+(float)bodyimg.getRegionHeight()/2)/500f));
		
		FixtureDef magnetFixt = new FixtureDef();
		magnetFixt.filter.categoryBits = (short) 2;
		magnetFixt.filter.maskBits = (short) 16384;
		magnetFixt.shape = circle;
		magnetFixt.density = 10;
		magnetFixt.friction = 0.1f;
		magnetFixt.restitution = 0.1f;
		magnetFixt.isSensor = true;
		robot.createFixture(magnetFixt);
		

		// The mass is fixed at 3 whatever the densities. The center stays at the MassData default
		// origin, so getWorldCenter in moveRob is the body origin.
		MassData md = new MassData();
		md.mass = 3f;
		robot.setMassData(md);
		
		// These offsets match the fixture centers above, so adding them to the body position
		// yields the world points that updateSpeed publishes.
		toHeadX=(float)footimg.getRegionWidth()/2/500f;
		toHeadY=((float)headimg.getRegionHeight()/2+(float)footimg.getRegionHeight()/2+bodyimg.getRegionHeight()-4)/500f;
		toHead.x=toHeadX;
		toHead.y=toHeadY;
		toFoot.x=toHeadX;
		toFoot.y=(float)footimg.getRegionHeight()/2/500f;
		toBody.x=toHeadX;
		toBody.y=((float)footimg.getRegionHeight()/2+bodyimg.getRegionHeight()-4)/500f;
		
		//----------Body Creation End-----------
		
		foot.dispose();
		// Box2D copies shape data into each fixture, so both shapes can be freed once all fixtures
		// exist.
		circle.dispose();
		// The body-level UData holds the whole robot's armor, fire resistance, energy shield and
		// physical shield, which update reads and adjusts.
		robot.setUserData(new UData());
		UData dataR = (UData)robot.getUserData();
		dataR.armor = allschutz;
		dataR.fireRes = 1+u16_fireres;
		dataR.shield = u7_energyshield;
		dataR.suit = u9_physshield;

		Array<Fixture> tempFixt;
		tempFixt = robot.getFixtureList();
		// Ten UData objects for the ten fixtures, in creation order; sensors and part life are
		// exchanged through them.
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
		UData data1 = (UData)tempFixt.get(0).getUserData(); //foot
		UData data2 = (UData)tempFixt.get(1).getUserData(); //body
		UData data3 = (UData)tempFixt.get(2).getUserData(); //head
		// Example with modifier_armor 1 and a foot-armor upgrade value of 10 (10*0.09 = 0.9):
		// 0.03*5 + 0.9*5 = 4.65.
		data1.armor = armorf*5+u2_footarmor*5*modifier_armor;
		data2.armor = armorb*5+u1_bodyarmor*5*modifier_armor;
		data3.armor = armorh*5+u0_headarmor*5*modifier_armor;
		data1.life = 100;
		data2.life = 100;
		data3.life = 100;
		if(weapon.initialized){
			initialized = true;
		}

			// --> Init moving speed for mob.
			float total_weight = u12_weight + 5;
			// A base weight of 5 plus upgrade weight comes off both speeds. Without upgrades, fly
			// speed 8 becomes 3, and ground speed 0-3 is clamped to 0.
			u11_flyspeed -= total_weight;
			if(u11_flyspeed < 0) u11_flyspeed = 0;
			u10_speed -= total_weight*0.6;
			if(u10_speed < 0) u10_speed = 0;
			
		
		
		// The arm region becomes 0×0, so both arm draws in draw show nothing and shoot passes 0+30
		// and 0 as the arm size.
		armimg.setRegion(0, 0, 0, 0);
		weapon.setOrigin(44, 179);
	}
	
	//----------move Rob----------
	private void moveRob(Vector2 vec){
		float freq = 3;
		float targPosX = vec.x;
		float targPosY = vec.y;
		float currPosX = robot.getWorldCenter().x+toHeadX;
		float currPosY = robot.getWorldCenter().y+toHeadY;
		//Ziel: Bei Frequenz freq die Strecke targPos-dest zurücklegen bzw. targVel=(targPos-dest)*freq erreichen
		float nextPosX = currPosX + robot.getLinearVelocity().x/freq;
		float nextPosY = currPosY + robot.getLinearVelocity().y/freq;
		
		float changeX = 0.275f;
		if(ground()) changeX = 0.3f + u10_speed;
		float totalWayX = targPosX-nextPosX;
		float changeY = u11_flyspeed;
		float totalWayY = targPosY-nextPosY;
		float impx = robot.getMass()*totalWayX*freq*1.5f;
		float impy = robot.getMass()*totalWayY*freq*1.5f;
		float i_scaleX = 1;
		float i_scaleY = 1;
		if(abs(impx)>changeX) i_scaleX = changeX/abs(impx);
		if(abs(impy)>changeY) i_scaleY = changeY/abs(impy);
		impx=impx*i_scaleX;
		impy=impy*i_scaleY;
		// Downward impulse is dropped so gravity does the descending, and all vertical thrust
		// stops while energy is below uJ_energydrain.
		if(impy<0||eleccur<uJ_energydrain) impy = 0;
		robot.applyLinearImpulse(impx, impy, robot.getWorldCenter().x, robot.getWorldCenter().y, true);
	}
	
	/**
	 * Forwards the camera and scale to the weapon and abilities so that they draw in the same
	 * screen space.
	 */
	public void updatescale(float cx, float cy, float cs){
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
		weapon.updatescale(cx, cy, cs);
		ab1.updateScale(cx,cy,cs);
		ab2.updateScale(cx,cy,cs);
	}
	
	private float abs(float value){
		return value < 0 ? -value : value;
	}
	
	/**
	 * Reads the physics position, derives the three part points in world units and publishes them
	 * under group 1, then moves the pixel layout, weapon and abilities via updatePosition. update
	 * uses pos, so this should run first each frame.
	 */
	public void updateSpeed(float delta){
		pos = robot.getPosition();
		
		posFoot.x=pos.x+toFoot.x;
		posFoot.y=pos.y+toFoot.y;
		posBody.x=pos.x+toBody.x;
		posBody.y=pos.y+toBody.y;
		posHead.x=pos.x+toHead.x;
		posHead.y=pos.y+toHead.y;
		
		// Group 1 holds this robot's points. update compares point 1 of group 1 (its own body)
		// with point 1 of group 0.
		World_Points.change_point(1, 0, posFoot);
		World_Points.change_point(1, 1, posBody);
		World_Points.change_point(1, 2, posHead);
		
		updatePosition(delta);
	}
	
	/**
	 * For every body that sensor fixture 9 reports, pushes it with force 0.04 along the direction
	 * from posBody to that body. atan2 takes x first here, so sin gives the x part and cos the y
	 * part. Example: a body straight above gives angle 0 and force (0, 0.04). The locals ank and
	 * gek shadow the fields.
	 */
	private void magnet(){
		UData magnetdata = (UData)(robot.getFixtureList().get(9)).getUserData();
		for(int index=0; index<magnetdata.senFixt.size; index++){
			Body body = magnetdata.senFixt.get(index).getBody();
			Vector2 bodyvec = body.getPosition();
			Vector2 magnetvec = posBody;
			float ank = bodyvec.x - magnetvec.x;
			float gek = bodyvec.y - magnetvec.y;
			float angle = MathUtils.atan2(ank, gek) * MathUtils.radiansToDegrees;
			body.applyForceToCenter(
					 MathUtils.sinDeg(angle) * 0.04f,
					 MathUtils.cosDeg(angle) * 0.04f, true);
		}
	}
	
	/**
	 * Pixel coordinates are truncated to whole pixels. crit becomes 1 when either ability grants
	 * it, and damage starts at 1 and adds each damage-buff ability's bonus before being multiplied
	 * with u13_damagebuff.
	 */
	private void updatePosition(float delta){
		footcenX = (int)( pos.x * 500f );
		footcenY = (int)( pos.y * 500f );
		bodycenX = footcenX+footimg.getRegionWidth()/2 - bodyimg.getRegionWidth()/2;
		headcenX = footcenX+footimg.getRegionWidth()/2 - headimg.getRegionWidth()/2;
		armcenX = footcenX+footimg.getRegionWidth()/2;
		bodycenY = footcenY+footimg.getRegionHeight()/2;
		armcenY = footcenY+bodyimg.getRegionHeight()*2/5+footimg.getRegionHeight()/2;
		headcenY = bodycenY+bodyimg.getRegionHeight() - 2;
		
		robmouse.x = footcenX-20;
		robmouse.y = footcenY-20;
		robmouse.x = robmouse.x*currscale;
		robmouse.y = robmouse.y*currscale;
		robmouse.width = (width+20)*currscale;
		robmouse.height = (height+20)*currscale; 
		
		float crit=0;
		if(ab1.crit()||ab2.crit())crit = 1;
		float damage = 1;
		if(ab1.damagebuff()) damage += ab1.damage();
		if(ab2.damagebuff()) damage += ab2.damage();
		
		// The 20 and 26 offsets match the arm pivot used by draw3 and by the aim vector in shoot.
		weapon.update(delta, armcenX-20, armcenY-26, weapAngCurr, flippedrob,u13_damagebuff*damage,u15_critical+crit, u17_reload); // positions the gun to the body
		
		ab1.update(delta);
		ab2.update(delta);
	}
	
	/**
	 * Used by shoot to clamp each rotation step to plus or minus the turn rate.
	 */
	public float min(float x1, float x2){
		return (x1 < x2) ? x1 : x2;
	}
	public float max(float x1, float x2){
		return (x1 > x2) ? x1 : x2;
	}
	
	/**
	 * f, b and h are the target's foot, body and head points in world units. emp empties energy
	 * and skips movement and shooting for this call.
	 */
	public void update(float delta, Vector2 f, Vector2 b, Vector2 h, boolean emp) {
		
		// The 0.1 gap on each side keeps the facing from flickering while both body points are
		// nearly level.
		if(!flippedrob && World_Points.getPoint(1, 1).x>World_Points.getPoint(0, 1).x+.1f)
			flippedrob=true;
		else if(World_Points.getPoint(1, 1).x<World_Points.getPoint(0, 1).x-.1f)
			flippedrob=false;
		
		// Drain, generation and ability costs are per second, scaled by delta.
		eleccur -= u5_energydrain*delta;
		eleccur += u6_energygen*delta;
		eleccur -= ab1.energyDrain()* delta;
		eleccur -= ab2.energyDrain()* delta;
		if(emp)eleccur=0;
		
		UData dataR = (UData)robot.getUserData();
		// Shield regen waits until shield_timer has counted down. It then costs 100 energy per
		// shield point: with u8 = 0.5, the shield gains 0.5 per second for 50 energy per second,
		// and only while eleccur exceeds 50.
		if(dataR.shield < 0) dataR.shield = 0;
		if(dataR.shield_timer>0)dataR.shield_timer -= 1*delta;
		else if(dataR.shield < u7_energyshield && eleccur > u8_enshieldregen*100){
			dataR.shield += u8_enshieldregen*delta;
			eleccur -=  u8_enshieldregen*100*delta;
		}

		if(eleccur < 0) eleccur = 0;
		// With no energy left, both abilities are switched off.
		if(eleccur == 0){
			if(ab1.activestate())ab1.activeFalse();
			if(ab2.activestate())ab2.activeFalse();
		}
		if(eleccur > eleccap) eleccur = eleccap;
		// Above 60% energy, each ability has a per-frame chance of 0.02*modifier_chance to start,
		// checked only while the other one is inactive.
		if(eleccur > eleccap*0.6f && !ab2.activestate()&& MathUtils.randomBoolean(0.02f*modifier_chance))ab1.activate();
		if(eleccur > eleccap*0.6f && !ab1.activestate()&& MathUtils.randomBoolean(0.02f*modifier_chance))ab2.activate();
		
		if(ab1.invincible()||ab2.invincible()){
			dataR.armor = 10000;
		} else dataR.armor = allschutz;
		
		
		jetpackinuse=false;
		UData temp1 = ((UData)(robot.getFixtureList().get(0)).getUserData()); //foot;
		UData temp2 = ((UData)(robot.getFixtureList().get(1)).getUserData()); //body;
		UData temp3 = ((UData)(robot.getFixtureList().get(2)).getUserData()); //head;
		// Part life lives in the fixture UData; this method only reads it and sums it.
		life = temp1.life + temp2.life + temp3.life;
		lfoot = (int) temp1.life;
		lbody = (int) temp2.life;
		lhead = (int) temp3.life;
	
		// This is called every frame while a part is at zero, but partDestroyed acts only the
		// first time for each part.
		if(lhead <= 0)
			partDestroyed(1);
		if(lbody <= 0)
			partDestroyed(2);
		if(lfoot <= 0)
			partDestroyed(3);
		
		suit = dataR.suit;
		shield = dataR.shield;
		// width/1000 world units is half the width in pixels; for example, 200 px adds 0.2.
		vm.x = pos.x+width/1000f;
		vm.y = pos.y+height/1000f;
		robvec.x = vm.x;
		robvec.y = vm.y;
		// Sensors by fixture index: 8 below, 7 above, 6 right outer, 5 right half, 3 left outer, 4
		// left half.
		UData tdd = (UData)robot.getFixtureList().get(8).getUserData();
		UData tdu = (UData)robot.getFixtureList().get(7).getUserData();
		UData tdro = (UData)robot.getFixtureList().get(6).getUserData();
		UData tdrm = (UData)robot.getFixtureList().get(5).getUserData();
		UData tdlo = (UData)robot.getFixtureList().get(3).getUserData();
		UData tdlm = (UData)robot.getFixtureList().get(4).getUserData();
		
		if(eleccur < eleccap*0.3f){
			fly = false;
		}else if(eleccur > eleccap*0.6f){
			fly = true;
		}
		fly = true;
		
		// With fly true, the target drops 0.2*modifier_speed below vm only while bdown is set, and
		// bdown clears once the bottom sensor touches something. Otherwise it rises 0.8 when
		// nothing is above, or shifts left 0.8 when something is.
		if((tdd.senFixt.size != 0 && !fly)||bdown){
			robvec.y = vm.y-0.2f*modifier_speed;
			if(tdd.senFixt.size != 0){
				bdown = false;
			}
		} else {
			if(tdu.senFixt.size == 0 && fly){
				robvec.y = vm.y+0.8f*modifier_speed;
			} else{
				robvec.x = vm.x-0.8f*modifier_speed;
			} 
		}
		// Each frame there is a 0.008*modifier_ability chance to start a descent.
		if(MathUtils.randomBoolean(0.008f*modifier_ability)){
			bdown=true;
		}
			// bright clears once vm.x passes a random limit between 5.6 and 8.4.
			if(vm.x>7*MathUtils.random(0.8f, 1.2f)){
				bright=false;
		}
		// The horizontal choice overwrites x from above. It goes left 1.4 when the left side is
		// clear, bright is unset and the target's foot lies more than 1.4 left. Otherwise it goes
		// right while the right side is clear and vm.x < 7, setting bright unless the target is
		// far left. Failing both, it rises.
		if(tdlo.senFixt.size == 0 && !bright && f.x < vm.x-1.4f){
			robvec.x = vm.x-1.4f*modifier_speed;
		} else if(tdro.senFixt.size == 0 && vm.x < 7){
			robvec.x = vm.x+1.4f*modifier_speed;
			if(f.x > vm.x-1.4f){
				bright=true;
			}
		} else robvec.y = vm.y+0.8f*modifier_speed;
		 
		// The shot chance per frame is modifier_chance; values of 1 or more give a shot attempt
		// every frame.
		if(emp==false){
			moveRob(robvec);
			if(MathUtils.randomBoolean(modifier_chance))shoot(f,b,h);
		}
		// Each ability with magnet runs magnet() once, so two such abilities apply the push twice.
		if(ab1.magnet())magnet();
		if(ab2.magnet())magnet();
		
		// New rectangles are allocated every frame, inset 1 px on the lower-left only.
		foot = new Rectangle(footcenX+1, footcenY+1, footimg.getRegionWidth()-1, footimg.getRegionHeight()-1);
		body = new Rectangle(bodycenX+1, bodycenY+1, bodyimg.getRegionWidth()-1, bodyimg.getRegionHeight()-1);
		head = new Rectangle(headcenX+1, headcenY+1, headimg.getRegionWidth()-1, headimg.getRegionHeight()-1);
		
		
		weapon.updatepos();
		ab1.updatePosition(posBody,World_Points.getPoint(0, 1));
		ab2.updatePosition(posBody,World_Points.getPoint(0, 1));
		
	}
	
	/**
	 * Picks a weapon and a reachable target part, then turns both weapons and fires when the
	 * active one is within 5 degrees of its target. The first weapon is chosen unless a 0.1% coin
	 * flip swaps it or its reload time is nonzero.
	 */
	private void shoot(Vector2 f, Vector2 b,  Vector2 h){
		currweapon=true;
		if(MathUtils.randomBoolean(0.001f)){currweapon=!currweapon;}
		if(currweapon && !(weapon.getReloadTime()==0)) {currweapon=false;}
		
		
				
		
		//ab hier: ray cast rumballern.
		String shoot = "";
		// A ray from vm is blocked when any fixture it crosses has category 8. The body is tried
		// first, then the head, then the foot; if all are blocked, shoot stays empty and nothing
		// fires.
		Boolean temp_check = true;
		
		Array<Fixture> tfixes = gsm.rayCast.frac_fixture(vm, b);
		for(int index=0; index<tfixes.size; index++){
			short temp_cat = tfixes.get(index).getFilterData().categoryBits;
			if(temp_cat == (short)8) temp_check=false;
		}
		
		// body blocked: try head, then foot
		if(!temp_check){
			temp_check=true;
			tfixes = gsm.rayCast.frac_fixture(vm, h);
			for(int index=0; index<tfixes.size; index++){
				short temp_cat = tfixes.get(index).getFilterData().categoryBits;
				if(temp_cat == (short)8) temp_check=false;
			}
			if(temp_check) shoot = "head";
			else{
				temp_check=true;
				tfixes = gsm.rayCast.frac_fixture(vm, f);
				for(int index=0; index<tfixes.size; index++){
					short temp_cat = tfixes.get(index).getFilterData().categoryBits;
					if(temp_cat == (short)8) temp_check=false;
				}
				if(temp_check) shoot = "foot";
			}
			
		} else shoot = "body";
		
		
		Boolean can_shoot = true;
		// The == comparisons work only because shoot is assigned string literals, which Java
		// interns; assigning computed strings would break them.
		if(shoot == "body"){
			mousevector.x = b.x*500;
			mousevector.y = b.y*500;
		}else if(shoot == "head"){
			mousevector.x = h.x*500;
			mousevector.y = h.y*500;
		}else if(shoot == "foot"){
			mousevector.x = f.x*500;
			mousevector.y = f.y*500;
		}else
			can_shoot = false;
		
		boolean both = false;
		if(ab1.both()||ab2.both())both=true;
		
		// The aim angle runs from the arm pivot (arm corner +20, +26) to the target, plus 5
		// degrees. The step per call is (2+u14_aiming)*modifier_speed, and the idle weapon returns
		// to 0 or 180 at 2+u14_aiming.
		if (currweapon || both){
			ank = mousevector.x - (getarmcenX()+20);
			gek = mousevector.y - (getarmcenY()+26);
			weapAngTar =  MathUtils.radiansToDegrees * MathUtils.atan2(gek, ank);
			
			float distX = vm.x-b.x;
			weapAngTar += 5f;
			
			float totalRotationW1 = weapAngTar - weapAngCurr;
			float changeW1 = 2f * modifier_speed +u14_aiming * modifier_speed;
			
			while(totalRotationW1 < -180) totalRotationW1 += 360;
			while(totalRotationW1 >  180) totalRotationW1 -= 360;
			
			// Example: target 90, current 350, raw difference -260 wraps to +100; with a step of 2
			// the new angle is 352, then it is normalized to 0..360.
			weapAngCurr += min(changeW1, max(-changeW1, totalRotationW1));
			weapAngCurr += 360;
			weapAngCurr %= 360;
			if(!both){
				if(flippedrob) weap2AngTar = 180;
				else weap2AngTar = 0;
				float totalRotationW2 = weap2AngTar - weap2AngCurr;
				float changeW2 = 2 + u14_aiming;
				while(totalRotationW2 < -180) totalRotationW2 += 360;
				while(totalRotationW2 >  180) totalRotationW2 -= 360;
				weap2AngCurr += min(changeW2, max(-changeW2, totalRotationW2));
				weap2AngCurr += 360;
				weap2AngCurr %= 360;
			}
		}
		// Same turning for the second weapon, without the 5-degree offset; the first weapon then
		// returns toward its rest angle.
		if (!currweapon || both){
			ank = mousevector.x - (getarmcenX()+20);
			gek = mousevector.y - (getarmcenY()+26);
			weap2AngTar = MathUtils.radiansToDegrees * MathUtils.atan2(gek, ank);
			float distX = vm.x-b.x;
			float totalRotationW2 = weap2AngTar - weap2AngCurr;
			float changeW2 = 2f * modifier_speed +u14_aiming * modifier_speed;
			
			while(totalRotationW2 < -180) totalRotationW2 += 360;
			while(totalRotationW2 >  180) totalRotationW2 -= 360;
			
			weap2AngCurr += min(changeW2, max(-changeW2, totalRotationW2));
			weap2AngCurr += 360;
			weap2AngCurr %= 360;
			if(!both){
				if(flippedrob) weapAngTar = 180;
				else weapAngTar = 0;
				float totalRotationW1 = weapAngTar - weapAngCurr;
				float changeW1 = 2 + u14_aiming;
				while(totalRotationW1 < -180) totalRotationW1 += 360;
				while(totalRotationW1 >  180) totalRotationW1 -= 360;
				weapAngCurr += min(changeW1, max(-changeW1, totalRotationW1));
				weapAngCurr += 360;
				weapAngCurr %= 360;
			}
		}
		// Fires only when (target - current + 5) mod 360 lies strictly between 0 and 10, that is,
		// when the current angle is within 5 degrees of the target. Example: target 100, current
		// 97 gives 8, so it fires; current 106 gives 359, so it does not.
		if((currweapon || both) && can_shoot){
			currWeap0AngleDest = weapAngTar - weapAngCurr + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if(currWeap0AngleDest > 0 && currWeap0AngleDest < 10){
				float angle2 = (weapAngCurr + 90f) % 360f;
				// The shot direction is the current angle plus 90, kept in 0..360.
				weapon.shoot(armcenX, armimg.getRegionWidth()+30, armcenY, armimg.getRegionHeight(), angle2, weapAngCurr, (short)2);
			}
		}
		if((!currweapon || both) && can_shoot){
			currWeap0AngleDest = weap2AngTar - weap2AngCurr + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if(currWeap0AngleDest > 0 && currWeap0AngleDest < 10){
				float angle2 = (360f + weap2AngCurr + 90f) % 360f;
			}
		}
	}
	
	/**
	 * Maps pixel coordinates to the screen with currscale and the camera. A horizontal scale of -1
	 * mirrors the image around its origin when the robot is flipped.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, int originX, int originY){
		int fx = 1;
		if(flippedrob)fx = -1;
	 batch.draw(image, currscale*x-cameraX, currscale*y-cameraY, currscale*originX, currscale*originY, currscale*image.getRegionWidth(), currscale*image.getRegionHeight(), fx*1, 1, rotation);
	}
	/**
	 * Used for the arms: when flipped, the rotation gains 180 and x is mirrored; yflip also
	 * mirrors y.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, int originX, int originY, boolean yflip){
		int fx= 1;
		int fy= 1;
		if(flippedrob){
			rotation+=180;
			fx = -1;
		}
		if(yflip){
			fy = -1;
		}
	 batch.draw(image, currscale*x-cameraX, currscale*y-cameraY, currscale*originX, currscale*originY, currscale*image.getRegionWidth(), currscale*image.getRegionHeight(), fx*1, fy*1, rotation);
	}
	
	/**
	 * The order sets the layering: second arm behind, then body, foot, head, first arm, weapon and
	 * abilities on top.
	 */
	public void draw(SpriteBatch batch) {
		draw3(batch, armimg, getarmcenX(), getarmcenY(), weap2AngCurr, 20, 26, flippedrob);
		draw3(batch, bodyimg , getbodycenX(), getbodycenY(), 0, bodyimg.getRegionWidth()/2, bodyimg.getRegionHeight()/2);
		draw3(batch, footimg, getfootcenX(), getfootcenY(), 0, footimg.getRegionWidth()/2, footimg.getRegionHeight()/2);
		draw3(batch, headimg , getheadcenX(), getheadcenY(), 0, headimg.getRegionWidth()/2, headimg.getRegionHeight()/2);
		draw3(batch, armimg, getarmcenX(), getarmcenY(), weapAngCurr, 20, 26, flippedrob);
		weapon.draw(batch);
		ab1.draw(batch);
		ab2.draw(batch);
	}

	/**
	 * Grounded when the foot fixture's UData reports a collision; moveRob then allows a stronger
	 * horizontal push.
	 */
	private Boolean ground() {
		UData tData = ((UData)(robot.getFixtureList().get(0)).getUserData()); //foot;
		return tData.senColl;
	}
	
	public float getfootcenX() { return footcenX;}
	public float getfootcenY() { return footcenY;}
	public float getbodycenX() { return bodycenX;}
	public float getbodycenY() { return bodycenY;}
	public float getarmcenX() { return armcenX;}
	public float getarmcenY() { return armcenY;}
	public float getheadcenX() { return headcenX;}
	public float getheadcenY() { return headcenY;}
	public float getLife() {return life;}
	public float getShield() {return shield;}
	public float getSuit() {return suit;}
	public int getWidth(){return width;}
	public void setWeapon(Boolean bool){
		currweapon=bool;
	}
	public Boolean getCurrWeapon(){return currweapon;}
	/**
	 * Zeroes the stats, then sums the upgrades in all eight slots. Each upconf entry holds (type,
	 * value) pairs from index 2 on, and length/2-1 of them are read. Example: entry [x, y, 4, 2]
	 * has one pair, type 4 value 2, adding 10000 to the energy cap. Within one slot a repeated
	 * type keeps its last value.
	 */
	private void loadStats(float uh, float ub, float uf) {
		float temp_sups0;
		float temp_sups1;
		float temp_sups2;
		float temp_sups3;
		float temp_sups4;
		float temp_sups5;
		float temp_sups6;
		float temp_sups7;
		float temp_sups8;
		float temp_sups9;
		float temp_sups10;
		float temp_sups11;
		float temp_sups12;
		float temp_sups13;
		float temp_sups14;
		float temp_sups15;
		float temp_sups16;
		float temp_sups17;
		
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
		// The base fly speed of 8, as in init.
		u11_flyspeed = 8;
		// Weight is zeroed and summed only when all parts are intact, so after a loss the weight
		// from init is kept.
		if(uh==ub&&uf==ub&&uh==-100)
			u12_weight = 0;
		u13_damagebuff = 0;
		u14_aiming = 0;
		u15_critical = 0;
		u16_fireres = 0;
		u17_reload = 0;
	
		// One pass per slot; the temp_sups values collect that slot's contributions before they
		// are added to the totals.
		for(int tindex = 0; tindex < 8; tindex++){
			temp_sups0 = 0;
			temp_sups1 = 0;
			temp_sups2 = 0;
			temp_sups3 = 0;
			temp_sups4 = 0;
			temp_sups5 = 0;
			temp_sups6 = 0;
			temp_sups7 = 0;
			temp_sups8 = 0;
			temp_sups9 = 0;
			temp_sups10 = 0;
			temp_sups11 = 0;
			temp_sups12 = 0;
			temp_sups13 = 0;
			temp_sups14 = 0;
			temp_sups15 = 0;
			temp_sups16 = 0;
			temp_sups17 = 0;
			
			int cUpgradeIndex = equipmentconf.get(tindex);
			// A lost part disables one slot. After the head is lost, uh is 0 or 1, which clears
			// slot 2 or 3. A lost body (ub) clears slot 4 or 5, a lost foot (uf) slot 6 or 7.
			// While a part is intact its value is -100 and matches no slot.
			if(tindex==2+uh||tindex==4+ub||tindex==6+uf)
				cUpgradeIndex=-1;
			//Get modifiers
			if(cUpgradeIndex != -1){	//not empty
				for(int index = 0; index < upconf.get(cUpgradeIndex).length/2-1; index++){
					// The type selects the stat and its scale, for example 0..2 part armor ×0.09,
					// 3 general armor ×0.03, 4 energy cap ×5000.
					switch(upconf.get(cUpgradeIndex)[index*2+2]){
					case 0:
						temp_sups0 = (float)(upconf.get(cUpgradeIndex)[index*2+3]*0.09);
						break;
					case 1:
						temp_sups1 = (float)(upconf.get(cUpgradeIndex)[index*2+3]*0.09);
						break;
					case 2:
						temp_sups2 = (float)(upconf.get(cUpgradeIndex)[index*2+3]*0.09);
						break;
					case 3:
						temp_sups3 = (float)(upconf.get(cUpgradeIndex)[index*2+3]*0.03);
						break;
					case 4:
						temp_sups4 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups4 *= 5000;
						break;
					case 5:
						// A type-5 upgrade in slot 1 sets the jetpack threshold instead of adding
						// to the regular drain.
						if(tindex != 1){
							temp_sups5 = upconf.get(cUpgradeIndex)[index*2+3];
							temp_sups5 *= 5;
						}
						else uJ_energydrain = upconf.get(cUpgradeIndex)[index*2+3]*5;
						break;
					case 6:
						temp_sups6 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups6 *= 10;
						break;
					case 7:
						temp_sups7 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups7 *= 100;
						break;
					case 8:
						temp_sups8 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups8 *= 0.1f;
						break;
					case 9:
						temp_sups9 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups9 *= 100;
						break;
					case 10:
						temp_sups10 = upconf.get(cUpgradeIndex)[index*2+3]*0.6f;
						break;
					case 11:
						temp_sups11 = upconf.get(cUpgradeIndex)[index*2+3]*0.45f;
						break;
					case 12:
						temp_sups12 = (float)(upconf.get(cUpgradeIndex)[index*2+3]*0.04);
						break;
					case 13:
						temp_sups13 = upconf.get(cUpgradeIndex)[index*2+3]*1f;
						break;
					case 14:
						temp_sups14 = upconf.get(cUpgradeIndex)[index*2+3];
						break;
					case 15:
						temp_sups15 = upconf.get(cUpgradeIndex)[index*2+3]*0.1f;
						break;
					case 16:
						temp_sups16 = upconf.get(cUpgradeIndex)[index*2+3]*0.2f;
						break;
					case 17:
						temp_sups17 = upconf.get(cUpgradeIndex)[index*2+3]*0.1f;
						break;
					}
				}
			}
			
			// Totals grow across slots, so two slots with the same type stack.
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
			if(uh==ub&&uf==ub&&uh==-100)
				u12_weight += temp_sups12;
			u13_damagebuff += temp_sups13;
			u14_aiming += temp_sups14;
			u15_critical += temp_sups15;
			u16_fireres += temp_sups16;
			u17_reload += temp_sups17;
		}
		
		
	}

	/**
	 * Frees the weapon and the packed atlas; every region from getRob becomes invalid afterwards.
	 */
	public void dispose(){
		weapon.dispose();
		atlas.dispose();
	}

	/**
	 * Part life as a fraction, where 100 life gives 1.0.
	 */
	@Override
	public float getHeadLife() {
		return lhead/100f;
	}

	@Override
	public float getBodyLife() {
		return lbody/100f;
	}
	
	@Override
	public float getFootLife() {
		return lfoot/100f;
	}
	
	/**
	 * Name of the upgrade in the given slot, or an empty string when the slot is -1.
	 */
	@Override
	public String getEq(int index) {
		return equipmentconf.get(index)==-1?"":uparr.get(equipmentconf.get(index));
	}

	/**
	 * part is 1 head, 2 body or 3 foot. MathUtils.random(1) returns 0 or 1 inclusive, choosing
	 * which of that part's two slots loadStats will skip. Later calls for the same part do
	 * nothing.
	 */
	private void partDestroyed(int part){
		boolean newPart = false;
		if(part == 1){
			if(uphead == -100){
				newPart = true;
				uphead=MathUtils.random(1);
			}
		}
		else if(part == 2){
			if(upbody == -100){
				newPart = true;
				upbody = MathUtils.random(1);
			}
		}
		else if(part == 3){
			if(upfoot == -100){
				newPart = true;
				upfoot = MathUtils.random(1);
			}
		}
		if(newPart){
			// Stats are rebuilt from scratch with the disabled slot skipped, then armor, energy cap
			// and speeds are recomputed from them.
			loadStats(uphead, upbody, upfoot);
			UData temp1 = ((UData)(robot.getFixtureList().get(0)).getUserData()); //foot;
			UData temp2 = ((UData)(robot.getFixtureList().get(1)).getUserData()); //body;
			UData temp3 = ((UData)(robot.getFixtureList().get(2)).getUserData()); //head;
			allschutz = armorf + armorb + armorh + armora + u3_armor;
			allschutz *= 1.4*modifier_armor;
			temp1.armor = armorf*5+u2_footarmor*5*modifier_armor;
			temp2.armor = armorb*5+u1_bodyarmor*5*modifier_armor;
			temp3.armor = armorh*5+u0_headarmor*5*modifier_armor;
			// eleccur is not lowered here; update clamps it to the new cap on the next frame.
			eleccap = 3000 + u4_energycap;
			// The weight from init comes off the speeds again.
			u11_flyspeed = Math.max(0, u11_flyspeed - (u12_weight + 5));
			u10_speed = (float) Math.max(0, u10_speed - (u12_weight + 5) * 0.6);
		}
	}

	@Override
	public boolean getEMP() {
		return(ab1.emp() || ab2.emp());
	}
	/**
	 * Toggles the ability on or off, but only while energy exceeds 200.
	 */
	@Override
	public void activate_ab1() {
		if(eleccur > 200){
			if(!ab1.activestate())
				ab1.activate();
			else ab1.activeFalse();
		}
	}
	@Override
	public void activate_ab2() {
		if(eleccur > 200){
			if(!ab2.activestate())
				ab2.activate();
			else ab2.activeFalse();
				}
	}
	@Override
	public boolean emp() {
		return (ab1.emp()||ab2.emp());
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
	/**
	 * -100 while the head is intact, otherwise the disabled slot choice 0 or 1.
	 */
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
	
	public void drawBullets(SpriteBatch batch){
		weapon.drawBullets(batch);
	}
	
	/**
	 * Packs images left to right into one 1024×1024 pixmap with a 1 px gap. When an image would
	 * pass x 1024, it wraps to x 0 and moves down by the tallest height seen so far plus 1.
	 * Example: widths 300, 400, 400 land at x 0, 301, then wrap to a new row.
	 */
	private void getRob(int[] stats){
		Pixmap map = new Pixmap(1024,1024, Pixmap.Format.RGBA8888);
		int x = 0;
		int y = 0;
		int h = 0;
		int[][] region = new int[14][4];
		
		Pixmap rob = new Pixmap(Gdx.files.internal("ai/boss2foot.png"));
		int width = rob.getWidth();
		int height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[0][0] = x; region[0][1] = y; region[0][2] = width; region[0][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal("ai/boss2head.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[1][0] = x; region[1][1] = y; region[1][2] = width; region[1][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal("ai/boss2body.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[2][0] = x; region[2][1] = y; region[2][2] = width; region[2][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal("ai/boss2arm.png"));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[3][0] = x; region[3][1] = y; region[3][2] = width; region[3][3] = height;
		x+=width+1;
		rob.dispose();

		rob = new Pixmap(Gdx.files.internal(weapon.sfire_tex));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[4][0] = x; region[4][1] = y; region[4][2] = width; region[4][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[5][0] = x; region[5][1] = y; region[5][2] = width; region[5][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1a));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[6][0] = x; region[6][1] = y; region[6][2] = width; region[6][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab1.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[9][0] = x; region[9][1] = y; region[9][2] = width; region[9][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab1.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[10][0] = x; region[10][1] = y; region[10][2] = width; region[10][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[11][0] = x; region[11][1] = y; region[11][2] = width; region[11][3] = height;
		x+=width+1;
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height>h)h=height;
		if(x+width>1024){
			x=0;y+=h+1;
		}
		map.drawPixmap(rob, x, y);
		region[12][0] = x; region[12][1] = y; region[12][2] = width; region[12][3] = height;
		x+=width+1;
		rob.dispose();
		
		
		
		
		// The true argument builds mipmaps, and the filter comes from the game state manager.
		atlas = new Texture(map,true);
		atlas.setFilter(gsm.tex1, gsm.tex2);
		footimg = new TextureRegion(atlas,region[0][0],region[0][1],region[0][2],region[0][3]);
		headimg = new TextureRegion(atlas,region[1][0],region[1][1],region[1][2],region[1][3]);
		bodyimg = new TextureRegion(atlas,region[2][0],region[2][1],region[2][2],region[2][3]);
		armimg = new TextureRegion(atlas,region[3][0],region[3][1],region[3][2],region[3][3]);
		TextureRegion wfire = new TextureRegion(atlas,region[4][0],region[4][1],region[4][2],region[4][3]);
		TextureRegion w1 = new TextureRegion(atlas,region[5][0],region[5][1],region[5][2],region[5][3]);
		TextureRegion w1a= new TextureRegion(atlas,region[6][0],region[6][1],region[6][2],region[6][3]);
		TextureRegion w2 = new TextureRegion(atlas,region[7][0],region[7][1],region[7][2],region[7][3]);
		TextureRegion w2a= new TextureRegion(atlas,region[8][0],region[8][1],region[8][2],region[8][3]);
		TextureRegion a11= new TextureRegion(atlas,region[9][0],region[9][1],region[9][2],region[9][3]);
		TextureRegion a12= new TextureRegion(atlas,region[10][0],region[10][1],region[10][2],region[10][3]);
		TextureRegion a21= new TextureRegion(atlas,region[11][0],region[11][1],region[11][2],region[11][3]);
		TextureRegion a22= new TextureRegion(atlas,region[12][0],region[12][1],region[12][2],region[12][3]);
		// The weapon and abilities receive regions of this shared atlas rather than textures of
		// their own.
		weapon.setTextureRegion(w1, w1a, wfire);
		ab1.setTextureRegion(a11, a12);
		ab2.setTextureRegion(a21, a22);
		map.dispose();
	}
	
}
