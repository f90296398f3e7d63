/*
 * Builds and runs a player robot from head, body, foot and arm parts chosen in config text files,
 * backed by one Box2D body with three part fixtures and a magnet sensor. init must run once before
 * any update or draw: it parses the upgrade, equipment, robot and shop files, packs every sprite
 * into one atlas, creates the body and sums upgrade stats through loadStats. Each frame
 * updateSpeed turns the body position into world and pixel part positions and ticks the jetpack,
 * weapons and abilities, while update steers the body, settles energy and shield, reads part life
 * from fixture user data and aims and fires the weapons. Touch input gives one pointer to moving
 * (prob) and one to aiming (pwea), and draw renders parts in pixel space scaled by currscale and
 * offset by the camera.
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

public class Robot {
	
	/**
	 * Pixel-space hit box of the body sprite, inset by one pixel; update rebuilds it each frame
	 * together with foot and head.
	 */
	public Rectangle body;
	/**
	 * Scratch value in shoot: target minus current angle plus 5, wrapped into 0..360, used to
	 * decide whether a weapon is close enough to its target to fire.
	 */
	private float currWeap0AngleDest;
	public float weap2AngCurr, weap2AngTar;
	/**
	 * leftActive and rightActive come from leftStick and rightStick; leftStick and rightStick
	 * flags come from the setters and switch steering and aiming between pointer and stick input.
	 */
	private boolean leftActive, rightActive, leftStick, rightStick;
	private float stickAngle;
	/**
	 * True selects weapon as the aimed one and false selects weapon2; the other one is turned to
	 * face forward unless an ability reports both().
	 */
	public boolean currweapon;
	private Vector2 foot1 = new Vector2(0,0), foot2 = new Vector2(0,0);
	/**
	 * One Integer array per upgrade, parsed from the colon-separated line of upgrades.txt; uparr
	 * holds the upgrade name at the same index.
	 */
	private Array<Integer[]> upconf = new Array<Integer[]>();
	/**
	 * Upgrade index per equipment slot, -1 for an empty slot; loadStats reads slots 0 to 7 and
	 * slot 1 is also handed to the JetPack.
	 */
	private Array<Integer> equipmentconf = new Array<Integer>();
	private GameStateManager gsm;
	private String[] temp;
	/**
	 * Per-part life copied as int from the foot, body and head fixture user data; each starts at
	 * 100.
	 */
	private int lfoot, lbody, lhead;
	public int aktu = 0;
	/**
	 * Total armor written to the body user data: sum of the four part armors plus u3_armor, times
	 * 1.4.
	 */
	private float allschutz = 1;
	/**
	 * x and y distance from the arm pivot to the aim pointer, fed to atan2 in shoot.
	 */
	private float ank = 0;
	private float gek = 0;
	/**
	 * Integers from robot.txt; indices read here are 0 head, 1 and 2 abilities, 3 body, 8 arm, 9
	 * and 10 weapons, 11 foot.
	 */
	private Array<Integer> robotconf = new Array<Integer>();
	/**
	 * Offset in meters from the body origin to the head fixture center; moveRob and updatePosition
	 * steer and test touches with this point.
	 */
	private float toHeadX, toHeadY;
	public int width = 0;
	public int height = 0;
	/**
	 * Screen position of the aiming pointer, set on press and drag.
	 */
	private Vector2 mousevector = new Vector2(0,0);
	public float currscale = 1.0f;
	public float cameraX = 0;
	public float cameraY = 0;
	private Array<String> shopheadconf = new Array<String>();
	private Array<String> shopbodyconf = new Array<String>();
	private Array<String> shopfootconf = new Array<String>();
	private Array<String> shoparmconf = new Array<String>();
	/**
	 * Set when this robot's body point lies more than 0.1 m right of World_Points (1, 1), cleared
	 * when it lies more than 0.1 m left of it; the gap stops flicker when both are close. It
	 * mirrors all part sprites.
	 */
	private boolean flippedrob;
	/**
	 * life is the sum of the three fixture lives, so 300 at full; shield and suit are copies of
	 * the body user data for the getters.
	 */
	private float life = 300, shield, suit, weight, armorf,armorb,armorh,armora;
	private JetPack jet;
	/**
	 * Pointer ids holding the movement and aiming roles, -1 when free.
	 */
	private int prob = -1, pwea = -1;
	/**
	 * Screen position of the movement pointer; moveRob steers toward it.
	 */
	private Vector2 robvec = new Vector2(0,0);
	private Body robot;
	/**
	 * Current and maximum energy; both become 3000 plus u4_energycap in init.
	 */
	private float eleccur = 3000, eleccap = 3000;
	private boolean jetpackinuse = false;
	/**
	 * pos fields are world positions of the part centers pushed to World_Points; to fields are
	 * their offsets from the body position in meters.
	 */
	private Vector2 posFoot,posBody,posHead, toFoot, toBody, toHead;
	/**
	 * Pixel coordinates where each sprite's lower-left corner is drawn; the foot starts at (100,
	 * 1500), init places the body from it, and updatePosition later derives all of them from the
	 * body position times 500.
	 */
	public float armcenX, bodycenX, headcenX, footcenX = 100, armcenY, bodycenY,
		headcenY, footcenY = 1500;
	/**
	 * Single texture holding every sprite, built by getRob and disposed in dispose.
	 */
	private Texture atlas;
	private FileHandle handle;
	private Ability ab1, ab2;
	public Weapon weapon, weapon2;
	public float weapAngCurr, weapAngTar;
	private TextureRegion armimg, bodyimg, footimg, headimg;
	/**
	 * Upgrade totals produced by loadStats; u10_speed and u11_flyspeed also have the equipment
	 * weight taken off.
	 */
	private float uphead,upbody,upfoot,u0_headarmor,u1_bodyarmor,
u2_footarmor,u3_armor,u4_energycap,u5_energydrain,u6_energygen,u7_energyshield,
u8_enshieldregen,u9_physshield,u10_speed,u11_flyspeed,u12_weight,u13_damagebuff,
u14_aiming,u15_critical,u16_fireres,u17_reload,uJ_energydrain;
	private Array<String> uparr;
	public Rectangle foot, head;
	/**
	 * After updatePosition this holds the head point in meters, 0.1 m lower, and
	 * collis_detect_touch(float, float, Rectangle) tests a circle around its x and y only.
	 */
	private Rectangle robmouse;
	private boolean jumped = false;
	private boolean right = false, left = false, up = false;
	/**
	 * Set only when weapon reports initialized at the end of init.
	 */
	public boolean initialized = false;
	
	/**
	 * Only keeps the manager; init does all loading and must run before any other call.
	 */
	public Robot(GameStateManager g){
		gsm = g;
	}
	
	/**
	 * Order matters here: upgrade and equipment data feed loadStats, the weapons and abilities
	 * must exist before getRob reads their texture paths, and getRob must fill the part images
	 * before their sizes are used for layout and fixtures.
	 */
	public void init(){
		weight = 0;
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
		uparr = new Array<String>();
		upconf = new Array<Integer[]>();
		equipmentconf = new Array<Integer>();
		suit = 0;
		shield = 0;
		u0_headarmor = u1_bodyarmor = u2_footarmor =
				u3_armor = u4_energycap = u5_energydrain = u6_energygen = 
				u7_energyshield = u8_enshieldregen = u9_physshield = u10_speed = 
				u11_flyspeed = u12_weight = u13_damagebuff = u14_aiming =
				u15_critical = u16_fireres = u17_reload = uJ_energydrain = 0;
		// Lines are split on CRLF and come in pairs, a name then colon-separated integers; upconf
		// and uparr share the pair index.
		handle = Gdx.files.internal("config/upgrades.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		int index;
		String[] tString;
		Integer[] tInt;
		// Integer division drops a trailing unpaired line.
		for(index = 0; index < temp.length/2; index++){
			tString = temp[index*2+1].split(":");
			tInt = new Integer[tString.length];
			for(int i = 0; i < tString.length; i++){
				tInt[i] = Integer.parseInt(tString[i]);
			}
			upconf.add(tInt);
			uparr.add(temp[index*2]);
		}
		// A local copy is preferred over the bundled one, so a saved equipment file overrides the
		// default.
		if(Gdx.files.local("config/equipment.txt").exists()){
			handle = Gdx.files.local("config/equipment.txt");
		}else{
			handle = Gdx.files.internal("config/equipment.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		// One integer per line, each an index into upconf or -1 for an empty slot.
		for(index = 0; index < temp.length; index++){
			equipmentconf.add(Integer.parseInt(temp[index]));
		}
		// The -100 triple means no part is lost, so all eight slots count and u12_weight is reset
		// and summed.
		loadStats(-100,-100,-100);
		eleccur = 3000 + u4_energycap;
		eleccap = 3000 + u4_energycap;
		// Equipment slot 1 is given to the jetpack; loadStats routes that slot's drain stat into
		// uJ_energydrain.
		jet = new JetPack(equipmentconf.get(1), gsm);
		flippedrob = false;
		currWeap0AngleDest = 0;
		weapAngCurr = 0;
		weapAngTar = 0;
		weap2AngCurr = 0;
		weap2AngTar = 0;
		currweapon = true;
		posFoot = new Vector2(0,0);
		posBody = new Vector2(0,0);
		posHead = new Vector2(0,0);
		toFoot = new Vector2(0,0);
		toBody = new Vector2(0,0);
		toHead = new Vector2(0,0);
		weapon = new Weapon(gsm);
		weapon2 = new Weapon(gsm);
		if(Gdx.files.local("config/robot.txt").exists()){
			handle = Gdx.files.local("config/robot.txt");
		}else{
			handle = Gdx.files.internal("config/robot.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		for(index = 0; index < temp.length; index++){
			robotconf.add(Integer.parseInt(temp[index]));
		}
		// Shop lists are read only from bundled files.
		handle = Gdx.files.internal("config/shophead.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		int shopheadsize = temp.length;
		for(index = 0; index < shopheadsize; index++){
			shopheadconf.add(temp[index]);
		}
		handle = Gdx.files.internal("config/shopbody.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		int shopbodysize = temp.length;
		for(index = 0; index < shopbodysize; index++){
			shopbodyconf.add(temp[index]);
		}
		handle = Gdx.files.internal("config/shoparm.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		int shoparmsize = temp.length;
		for(index = 0; index < shoparmsize; index++){
			shoparmconf.add(temp[index]);
		}
		handle = Gdx.files.internal("config/shopfoot.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		int shopfootsize = temp.length;
		for(index = 0; index < shopfootsize; index++){
			shopfootconf.add(temp[index]);
		}
		// Weapons and abilities are created before getRob because it loads their texture paths
		// into the atlas.
		weapon.init(robotconf.get(9));
		weapon2.init(robotconf.get(10));
		ab1 = new Ability(robotconf.get(1), (short)4, gsm);
		ab2 = new Ability(robotconf.get(2), (short)4, gsm);
		getRob();
		// The odd stat line of each chosen part; field 1 is its armor.
		String[] tempFS = shopfootconf.get(robotconf.get(11)*2+1).split(":");
		String[] tempBS = shopbodyconf.get(robotconf.get(3)*2+1).split(":");
		String[] tempHS = shopheadconf.get(robotconf.get(0)*2+1).split(":");
		String[] tempAS = shoparmconf.get(robotconf.get(8)*2+1).split(":");
		armorf = (float) Double.parseDouble(tempFS[1]);
		armorb = (float) Double.parseDouble(tempBS[1]);
		armorh = (float) Double.parseDouble(tempHS[1]);
		armora = (float) Double.parseDouble(tempAS[1]);
		// Example: part armors 1, 2, 1, 1 and u3_armor 0 give 5, then 7 after the 1.4 factor.
		allschutz = armorf + armorb + armorh + armora + u3_armor;
		allschutz *= 1.4;
		// Widest of foot, head and body sprites; the arm width is not included.
		width = footimg.getRegionWidth() > headimg.getRegionWidth() ? footimg.getRegionWidth() : headimg.getRegionWidth();
		width = width > bodyimg.getRegionWidth() ? width : bodyimg.getRegionWidth();
		
		// Body and head are centered over the foot and the arm pivot sits at the foot center; the
		// halves use integer division of region widths.
		bodycenX = footcenX+footimg.getRegionWidth()/2 - bodyimg.getRegionWidth()/2;
		headcenX = footcenX+footimg.getRegionWidth()/2 - headimg.getRegionWidth()/2;
		armcenX = footcenX+footimg.getRegionWidth()/2;
		// Body starts at half the foot height and the head 2 pixels below the body top. Example:
		// foot 40 and body 60 pixels tall give bodycenY = footcenY + 20 and headcenY = footcenY +
		// 78.
		bodycenY = footcenY + footimg.getRegionHeight()/2 ;
		armcenY = footcenY + bodyimg.getRegionHeight()*3/5 + footimg.getRegionHeight()/2;
		headcenY = bodycenY+ bodyimg.getRegionHeight() -2;
		// Pixel height from the foot bottom to the head top.
		height = (int) (headcenY + headimg.getRegionHeight()-footcenY);
		
		body = new Rectangle(bodycenX+1, bodycenY+1, bodyimg.getRegionWidth()-2, bodyimg.getRegionHeight()-2);
		head = new Rectangle(headcenX+1, headcenY+1, headimg.getRegionWidth()-2, headimg.getRegionHeight()-2);
		
		robmouse = new Rectangle(footcenX-10,footcenY-10,width+20,height+20);
		{BodyDef roboDef = new BodyDef();
		roboDef.type = BodyDef.BodyType.DynamicBody;
		// 500 pixels equal one meter throughout; the body starts 2 pixels up and right of the foot
		// position.
		roboDef.position.set((footcenX + 2) / 500, (footcenY + 2) / 500);
		robot = gsm.bD.getWorld().createBody(roboDef);
		// Fixed rotation keeps the robot upright, so the off-center impulses below never spin it.
		robot.setFixedRotation(true);
		
		PolygonShape foot = new PolygonShape();
		FixtureDef footFixt = new FixtureDef();
		// Six-vertex foot outline with cut corners, 0.45 m wide and 0.108 m tall, fixed in size
		// and not taken from the foot image.
		foot.set(new float[] { 12f / 1000, 60f / 1000, 60f / 1000, 12f / 1000, 414f / 1000, 12f / 1000,
				(500 - 38) / 1000f, 60f / 1000, 414f / 1000, 108f / 1000, 60f / 1000, 108f / 1000});
		// Every solid robot fixture has category 0x0004 and a mask of all other bits, so it
		// ignores other fixtures of the same category.
		footFixt.filter.categoryBits = 0x0004;
		footFixt.filter.maskBits = (short) ~0x0004;
		footFixt.shape = foot;
		footFixt.density = 10;
		footFixt.friction = 0.8f;
		footFixt.restitution = 0.1f;
		robot.createFixture(footFixt);
		
		// The same PolygonShape is reset to a box for the body fixture; Box2D copies the shape
		// into each fixture, so reuse is fine. Half-extents are 6 pixels smaller than the sprite,
		// and the center sits half a body above the foot middle.
		foot.setAsBox((bodyimg.getRegionWidth()/2f-6)/500, (bodyimg.getRegionHeight()/2f-6)/500, new Vector2(footimg.getRegionWidth()/2f/500, (footimg.getRegionHeight()/2f+bodyimg.getRegionHeight()/2f)/500), 0);
		FixtureDef bodyFixt = new FixtureDef();
		bodyFixt.filter.categoryBits = 0x0004;
		bodyFixt.filter.maskBits = (short) ~0x0004;
		bodyFixt.shape = foot;
		bodyFixt.density = 10;
		bodyFixt.friction = 0.1f;
		bodyFixt.restitution = 0.1f;
		robot.createFixture(bodyFixt);
		
		// Head box, with its center where toHeadX and toHeadY point.
		foot.setAsBox((headimg.getRegionWidth()/2f-6)/500, ((headimg.getRegionHeight()-2)/2f-2)/500, new Vector2(footimg.getRegionWidth()/2f/500, (headimg.getRegionHeight()/2f+footimg.getRegionHeight()/2f+bodyimg.getRegionHeight()-4)/500), 0);
		FixtureDef bhFixt = new FixtureDef();
		bhFixt.filter.categoryBits = 0x0004;
		bhFixt.filter.maskBits = (short) ~0x0004;
		bhFixt.shape = foot;
		bhFixt.density = 10;
		bhFixt.friction = 0.1f;
		bhFixt.restitution = 0.1f;
		robot.createFixture(bhFixt);
		
		// Sensor circle of 1.2 m around the body center that only reports contacts with category
		// 0x2000; magnet() reads its contacts from this fixture's user data.
		CircleShape circle = new CircleShape();
		circle.setRadius(1.2f);
		circle.setPosition(new Vector2(footimg.getRegionWidth()/2f/500, (footimg.getRegionHeight()/2f+bodyimg.getRegionHeight()/2f)/500));
		FixtureDef magnetFixt = new FixtureDef();
		magnetFixt.filter.categoryBits = 0x0004;
		magnetFixt.filter.maskBits = 0x2000;
		magnetFixt.shape = circle;
		magnetFixt.density = 10;
		magnetFixt.friction = 0.1f;
		magnetFixt.restitution = 0.1f;
		magnetFixt.isSensor = true;
		robot.createFixture(magnetFixt);
		
		// Setting mass data replaces the density-derived mass with 3; the center is left at the
		// body origin, so getWorldCenter equals getPosition.
		MassData md = new MassData();
		md.mass = 3;
		robot.setMassData(md);
		// Shapes can be disposed once all fixtures are created from them.
		foot.dispose();
		circle.dispose();}
		
		// Offsets in meters from the body origin to each part center, matching the fixture centers
		// above.
		toHeadX = footimg.getRegionWidth() / 2f / 500;
		toHeadY = (headimg.getRegionHeight() / 2f + footimg.getRegionHeight() / 2f + bodyimg.getRegionHeight() - 4) / 500;
		toHead.x = toHeadX;
		toHead.y = toHeadY;
		toFoot.x = toHeadX;
		toFoot.y = footimg.getRegionHeight() / 2f/ 500;
		toBody.x = toHeadX;
		toBody.y = (footimg.getRegionHeight() / 2f + bodyimg.getRegionHeight() - 4) / 500;
		
		// The body user data holds total armor, fire resistance, shield and suit; fixtures 0 to 2
		// hold per-part armor and life. Fixture list order follows creation order: 0 foot, 1 body,
		// 2 head, 3 magnet sensor.
		robot.setUserData(new UData());
		UData dataR = (UData) robot.getUserData();
		dataR.armor = allschutz;
		dataR.fireRes = 1 + u16_fireres;
		dataR.shield = u7_energyshield;
		dataR.suit = u9_physshield;
		Array<Fixture> tempFixt = robot.getFixtureList();
		tempFixt.get(0).setUserData(new UData());
		tempFixt.get(1).setUserData(new UData());
		tempFixt.get(2).setUserData(new UData());
		tempFixt.get(3).setUserData(new UData());
		UData data1 = (UData) tempFixt.get(0).getUserData();
		UData data2 = (UData) tempFixt.get(1).getUserData();
		UData data3 = (UData) tempFixt.get(2).getUserData();
		// Example: foot armor 2 and u2_footarmor 0.09 give 10 + 0.45 = 10.45.
		data1.armor = armorf*5 + u2_footarmor*5;
		data2.armor = armorb*5 + u1_bodyarmor*5;
		data3.armor = armorh*5 + u0_headarmor*5;
		data1.life = 100;
		data2.life = 100;
		data3.life = 100;
		
		if (weapon.initialized == true) {
			initialized = true;
		}
		
		
		
		// Weight is field 3 of the four shop stat lines plus the upgrade weight. It lowers fly
		// speed one to one and ground speed by 0.6, each clamped at 0. For example, weight 0.5
		// takes flyspeed 0.9 to 0.4 and speed 1.2 to 0.9. It is kept in weight, as partDestroyed
		// takes it off again.
		float total_weight = u12_weight + (float)(Double.parseDouble(shopheadconf.get(robotconf.get(0)*2+1).split(":")[3]) + Double.parseDouble(shopbodyconf.get(robotconf.get(3)*2+1).split(":")[3]) + Double.parseDouble(shopfootconf.get(robotconf.get(11)*2+1).split(":")[3]) + Double.parseDouble(shoparmconf.get(robotconf.get(8)*2+1).split(":")[3]));
		weight = total_weight;
		u11_flyspeed -= total_weight;
		if (u11_flyspeed < 0) {
			u11_flyspeed = 0;
		}
		u10_speed -= total_weight * 0.6;
		if (u10_speed < 0) {
			u10_speed = 0;
		}
		
		
	}
	
	
	//			UPDATE METHODS
	
	
	private void moveRob(Vector2 vec){
		// Probe points just under the foot, 0.36 m apart, refreshed from the body position on each
		// move.
		foot1.x = robot.getPosition().x+0.048f;
		foot2.x = foot1.x + 0.36f;
		foot1.y = robot.getPosition().y - 0.01f;
		foot2.y = foot1.y;
		// Converts screen pixels to meters at the current zoom, the same conversion mousePressed
		// uses.
		float factor = 500 * currscale;
		float freq = 3;
		float targPosX = (vec.x + cameraX) / factor;
		float targPosY = (vec.y + cameraY) / factor;
		float currPosX = robot.getWorldCenter().x  + toHeadX;
		float currPosY = robot.getWorldCenter().y  + toHeadY;
		// Predicts the head point a third of a second ahead from current velocity, so the pull
		// eases off before it overshoots.
		float nextPosX = currPosX + robot.getLinearVelocity().x/freq;
		float nextPosY = currPosY + robot.getLinearVelocity().y/freq;
		// Horizontal impulse cap: 0.275 in the air, 0.2 plus u10_speed on the ground.
		float changeX = 0.275f;
		if(ground()){
		changeX = 0.2f + u10_speed;}
		float totalWayX = targPosX-nextPosX;
		float changeY = u11_flyspeed;
		float totalWayY = targPosY-nextPosY;
		// With the left stick, the stick vector replaces the distance to the pointer.
		if(leftStick){
			totalWayX = stickForce.x/50f;
			totalWayY = stickForce.y/20f;
		}
		// Impulse grows with mass and distance times 4.5. Example: mass 3 and 0.1 m gives 1.35,
		// above a cap of 0.275, so it is scaled down to 0.275 with its sign kept.
		float impx = robot.getMass() * totalWayX * freq * 1.5f;
		float impy = robot.getMass() * totalWayY * freq * 1.5f;
		float i_scaleX = 1;
		float i_scaleY = 1;
		if(abs(impx) > changeX ){
			i_scaleX = changeX/abs(impx);
		}
		if(abs(impy) > changeY ){
			i_scaleY = changeY/abs(impy);
		}
		impx = impx * i_scaleX;
		impy = impy * i_scaleY;
		// An upward impulse above 0.3 counts as jetpack use and takes uJ_energydrain once per
		// call, not per second.
		if(impy > 0.3f){
			eleccur = eleccur - uJ_energydrain;
			jetpackinuse = true;
		}
		// Downward impulses are dropped, and there is no lift once energy is below one call's
		// drain.
		if((impy < 0) || (eleccur < uJ_energydrain)){
			impy = 0;
		}
		robot.applyLinearImpulse(impx, impy, robot.getWorldCenter().x, robot.getWorldCenter().y, true);
	}
	
	/**
	 * Pushes the camera offset and zoom to every owned part that draws.
	 */
	public void updatescale(float cx, float cy, float cs){
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
		weapon.updatescale(cx, cy, cs);
		weapon2.updatescale(cx, cy, cs);
		jet.updatescale(cx, cy, cs);
		ab1.updateScale(cx, cy, cs);
		ab2.updateScale(cx, cy, cs);
	}

	private float abs(float value){
		return value < 0 ? -value : value;
	}
	
	/**
	 * Refreshes all derived positions from the Box2D body position.
	 */
	public void updateSpeed(float delta){
		Vector2 pos = robot.getPosition();
		updatePosition(delta, pos);
	}
	
	/**
	 * Pushes every body seen by the magnet sensor away from posBody.
	 */
	private void magnet(){
		UData magnetdata = (UData)robot.getFixtureList().get(3).getUserData();
		for(int index = 0; index < magnetdata.senFixt.size; index++){
			Body body = magnetdata.senFixt.get(index).getBody();
			Vector2 bodyvec = body.getPosition();
			Vector2 magnetvec = posBody;
			// atan2 gets (x, y) of the offset from posBody, so sinDeg and cosDeg give the x and y
			// parts of a push of magnitude 0.09 away from the body. This runs once per active
			// magnet ability, so twice if both are magnets.
			float angle = MathUtils.atan2(bodyvec.x - magnetvec.x, bodyvec.y - magnetvec.y) * MathUtils.radiansToDegrees;
			body.applyForceToCenter(MathUtils.sinDeg(angle) * 0.09f, MathUtils.cosDeg(angle) * 0.09f, true);
		}
	}
	
	private void updatePosition(float delta, Vector2 pos){
		// World part centers in meters, stored in World_Points slot 0 entries 0 to 2 for other
		// code to read.
		posFoot.x = pos.x+toFoot.x;
		posFoot.y = pos.y+toFoot.y;
		
		posBody.x = pos.x+toBody.x;
		posBody.y = pos.y+toBody.y;
		
		posHead.x = pos.x+toHead.x;
		posHead.y = pos.y+toHead.y;
		
		World_Points.change_point(0, 0, posFoot);
		World_Points.change_point(0, 1, posBody);
		World_Points.change_point(0, 2, posHead);
		
		// Pixel positions are truncated to whole pixels from meters times 500.
		footcenX = (int)(pos.x*500);
		footcenY = (int)(pos.y*500);
		bodycenX = footcenX + footimg.getRegionWidth()/2 - bodyimg.getRegionWidth()/2;
		headcenX = footcenX + footimg.getRegionWidth()/2 - headimg.getRegionWidth()/2;
		// When flipped the arm pivot moves left by half the arm width, because the mirrored sprite
		// is drawn the other way from its origin.
		if(flippedrob == true){
			armcenX = footcenX+footimg.getRegionWidth()/2 - armimg.getRegionWidth()/2;
		}else{
			armcenX = footcenX+footimg.getRegionWidth()/2;
		}
		bodycenY = footcenY + footimg.getRegionHeight()/2 ;
		armcenY = footcenY + bodyimg.getRegionHeight()*3/5 + footimg.getRegionHeight()/2;
		headcenY = bodycenY + bodyimg.getRegionHeight() -2;
		
		// The pixel values first assigned here are overwritten a few lines below; only the head
		// point in meters and the 2 by 2 size remain.
		robmouse.x = footcenX + footimg.getRegionWidth()/2f;
		robmouse.y = footcenY + height/2f;
		robmouse.x = robmouse.x -350;
		robmouse.y = robmouse.y -350;
		float currPosX = robot.getWorldCenter().x  + toHeadX;
		float currPosY = robot.getWorldCenter().y  + toHeadY - 0.1f;
		robmouse.x = currPosX;
		robmouse.y = currPosY;
		robmouse.width = 2;
		robmouse.height = 2;
		// The jetpack sits at the body side away from the facing direction: right edge when
		// flipped, left edge otherwise, at mid body height.
		if(flippedrob == true){
			jet.update(delta,bodycenX+bodyimg.getRegionWidth(), bodycenY+bodyimg.getRegionHeight()/2);
		}else{
			jet.update(delta,bodycenX, bodycenY+bodyimg.getRegionHeight()/2);
		}
		
		// Critical gains 1 if either ability reports crit; damage is 1 plus each buffing ability's
		// damage, so two buffs of 0.5 give 2, then it multiplies u13_damagebuff.
		float crit =0,damage=1;
		if(ab1.crit() || ab2.crit()){
			crit = 1;
		}
		if(ab1.damagebuff()){
			damage = damage + ab1.damage();
		}
		if(ab2.damagebuff()){
			damage = damage + ab2.damage();
		}
		
		weapon.update(delta,armcenX,armcenY,weapAngCurr,flippedrob, u13_damagebuff*damage, u15_critical + crit, u17_reload);
		weapon2.update(delta,armcenX,armcenY,weap2AngCurr, flippedrob, u13_damagebuff*damage, u15_critical + crit, u17_reload);
		
		ab1.update(delta);
		ab2.update(delta);
	}
	
	public float min(float val1, float val2){
		// Returns val1 when it is strictly smaller, otherwise val2; max mirrors this.
		return !(val1<val2) ? val2: val1;
	}
	
	public float max(float val1, float val2){
		return !(val1>val2) ? val2: val1;
	}
	
	/**
	 * Ground contact is the sensor flag on the foot fixture's user data.
	 */
	private Boolean ground(){
		UData tData = (UData)robot.getFixtureList().get(0).getUserData();
		return tData.senColl;
	}
	
	public void update(float delta, boolean emp){
		// Facing is decided by the x of this robot's body point against World_Points (1, 1) with a
		// 0.1 m dead zone.
		if(flippedrob == false){
			if(World_Points.getPoint(0, 1).x > World_Points.getPoint(1, 1).x + 0.1f){
				flippedrob = true;
			}
		}else{
			if(World_Points.getPoint(0, 1).x < World_Points.getPoint(1, 1).x - 0.1f){
				flippedrob = false;
			}
		}
		// Steers only while a movement pointer is held, no EMP is active and the stick is off, or
		// whenever the left stick is active.
		if((prob != -1 && !emp && !leftStick) || leftActive){
			moveRob(robvec);
		}
		// Drain, generation and ability costs are per second, scaled by delta.
		eleccur = eleccur - u5_energydrain * delta;
		eleccur = eleccur + u6_energygen * delta;
		eleccur = eleccur - ab1.energyDrain()*delta;
		eleccur = eleccur - ab2.energyDrain()*delta;
		if(emp){
			eleccur = 0;
		}
		UData dataR = (UData) robot.getUserData();
		if(dataR.shield < 0){
			dataR.shield = 0;
		}
		// The timer is cast to int, so any delta below 1 lowers it by one per frame. Example: 5
		// minus 0.016 gives 4.984, stored as 4.
		if(dataR.shield_timer > 0){
			dataR.shield_timer = (int) (dataR.shield_timer - delta);
		}else{
		// Regeneration runs only with more than 100 times the rate in energy left and costs 100
		// energy per shield point.
		if(dataR.shield < u7_energyshield && eleccur > u8_enshieldregen * 100){
			dataR.shield = dataR.shield + u8_enshieldregen*delta;
			eleccur = eleccur - u8_enshieldregen * 100 * delta;
		}
		}
		// Energy is clamped at 0 first, so abilities turn off exactly when it runs out, then
		// clamped to the cap.
		if(eleccur < 0){
			eleccur = 0;
		}
		if(eleccur == 0){
			if(ab1.activestate()){
				ab1.activeFalse();
			}
			if(ab2.activestate()){
				ab2.activeFalse();
			}
		}
		if(eleccur > eleccap){
			eleccur = eleccap;
		}
		// An invincible ability overrides armor with 10000 and restores allschutz once it ends.
		if(ab1.invincible() || ab2.invincible()){
			dataR.armor = 10000;
		}else{
			dataR.armor = allschutz;
		}
		
		// moveRob sets the flag during this frame; resetting it after reporting means the jetpack
		// sees use only on frames that had lift.
		jet.updateState(jetpackinuse, flippedrob);
		jetpackinuse = false;

		UData temp1 = (UData) robot.getFixtureList().get(0).getUserData();
		UData temp2 = (UData) robot.getFixtureList().get(1).getUserData();
		UData temp3 = (UData) robot.getFixtureList().get(2).getUserData();
		// Total life is read back from fixture user data, where damage is applied, so at most 300.
		life = temp1.life + temp2.life + temp3.life;
		lfoot = (int) temp1.life;
		lbody = (int) temp2.life;
		lhead = (int) temp3.life;


		// Part ids passed on: 1 head, 2 body, 3 foot; partDestroyed acts only once per part.
		if(lhead <= 0){
			partDestroyed(1);
		}
		if(lbody <= 0){
			partDestroyed(2);
		}
		if(lfoot <= 0){
			partDestroyed(3);
		}
		suit = dataR.suit;
		shield = dataR.shield;
		
		// An EMP blocks aiming and firing as well as movement.
		if(!emp){
		shoot();
		}
		// Each magnet ability pushes once, so two magnets push twice as hard.
		if(ab1.magnet()){
			magnet();
		}
		if(ab2.magnet()){
			magnet();
		}
		if(left){
			robot.applyLinearImpulse(-0.22f, 0, 100f, 10f, true);
		}else if(right){
			robot.applyLinearImpulse(0.22f, 0, 100f, 10f, true);
		}
		if(up){
			robot.applyLinearImpulse(0, 0.51f, 100f, 10f, true);
		}
		
		// Rebuilt each frame with width and height 1 pixel smaller, while init used 2.
		foot = new Rectangle(footcenX+1, footcenY+1, footimg.getRegionWidth()-1, footimg.getRegionHeight()-1);
		body = new Rectangle(bodycenX+1, bodycenY+1, bodyimg.getRegionWidth()-1, bodyimg.getRegionHeight()-1);
		head = new Rectangle(headcenX+1, headcenY+1, headimg.getRegionWidth()-1, headimg.getRegionHeight()-1);
		
		weapon.updatepos();
		weapon2.updatepos();

		// Abilities receive the body point and World_Points (1, 1).
		ab1.updatePosition(posBody, World_Points.getPoint(1, 1));
		ab2.updatePosition(posBody, World_Points.getPoint(1, 1));
		
	}
	
	private void shoot(){
		float angle2;
		boolean both;
		if(ab1.both() || ab2.both()){
			both = true;
		}else{
			both = false;
		}
		
		float totalRotationW1;
		float totalRotationW2;
		if(currweapon == true || both){
			// Aim vector from the arm pivot, shifted 20 and 26 pixels and scaled to screen, to the
			// aiming pointer.
			ank = mousevector.x - (getarmcenX()+20)*currscale+cameraX;
			gek = mousevector.y - (getarmcenY()+26)*currscale+cameraY;
			// 57.295776 converts radians to degrees; the right stick angle replaces the pointer
			// angle.
			weapAngTar = 57.295776f * MathUtils.atan2(gek, ank);
			if(rightStick){
				weapAngTar = stickAngle;
			}
			// The difference is wrapped into -180..180 so the weapon turns the short way, at most
			// 2 + u14_aiming degrees per call. Example: target 350 and current 10 give 340, then
			// -20, a step of -2, so 8.
			totalRotationW1 = weapAngTar-weapAngCurr;
			float changeW1 = 2 + u14_aiming;
			while(totalRotationW1 < -180){
				totalRotationW1 = totalRotationW1 + 360;
			}
			while(totalRotationW1 > 180){
				totalRotationW1 = totalRotationW1 - 360;
			}
			weapAngCurr = weapAngCurr + min(changeW1, max(-changeW1, totalRotationW1));
			// Adding 360 before the modulo keeps the angle in 0..360 after a negative step.
			weapAngCurr = weapAngCurr+360;
			weapAngCurr = weapAngCurr%360;
			// The idle weapon turns to point forward, 180 degrees when flipped and 0 otherwise,
			// with the same rate limit.
			if(!both){
				if(flippedrob == true){
					weap2AngTar = 180;
				}else{
					weap2AngTar = 0;
				}
				totalRotationW2 = weap2AngTar-weap2AngCurr;
				float changeW2 = 2 + u14_aiming;
				while(totalRotationW2 < -180){
					totalRotationW2 = totalRotationW2 + 360;
				}
				while(totalRotationW2 > 180){
					totalRotationW2 = totalRotationW2 - 360;
				}
				weap2AngCurr = weap2AngCurr + min(changeW2, max(-changeW2, totalRotationW2));
				weap2AngCurr = weap2AngCurr+360;
				weap2AngCurr = weap2AngCurr%360;
			}
		}
		if(currweapon == false || both){
			ank = mousevector.x - (getarmcenX()+20)*currscale+cameraX;
			gek = mousevector.y - (getarmcenY()+26)*currscale+cameraY;
			weap2AngTar = 57.295776f * MathUtils.atan2(gek, ank);
			if(rightStick){
				weap2AngTar = stickAngle;
			}
			totalRotationW2 = weap2AngTar-weap2AngCurr;
			float changeW2 = 2 + u14_aiming;
			while(totalRotationW2 < -180){
					totalRotationW2 = totalRotationW2 + 360;
			}
			while(totalRotationW2 > 180){
				totalRotationW2 = totalRotationW2 - 360;
			}
			weap2AngCurr = weap2AngCurr + min(changeW2, max(-changeW2, totalRotationW2));
			weap2AngCurr = weap2AngCurr+360;
			weap2AngCurr = weap2AngCurr%360;
			if(!both){
				if(flippedrob == true){
					weapAngTar = 180;
				}else{
					weapAngTar = 0;
				}
				totalRotationW1 = weapAngTar-weapAngCurr;
				float changeW1 = 2 + u14_aiming;
				while(totalRotationW1 < -180){
					totalRotationW1 = totalRotationW1 + 360;
				}
				while(totalRotationW1 > 180){
					totalRotationW1 = totalRotationW1 - 360;
				}
				weapAngCurr = weapAngCurr + min(changeW1, max(-changeW1, totalRotationW1));
				weapAngCurr = weapAngCurr+360;
				weapAngCurr = weapAngCurr%360;
			}
		}
		
		// Fires while the aim pointer is held without the stick, or the right stick is active, and
		// only once the weapon is within 5 degrees of its target. Example: target 30, current 27
		// gives 8, inside 0..10, so it fires.
		if((currweapon == true || both) && ((pwea != -1 && !rightStick) || rightActive)){
			currWeap0AngleDest = weapAngTar - weapAngCurr + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if(currWeap0AngleDest > 0 && currWeap0AngleDest < 10){
				// Shot direction is the weapon angle plus 90 degrees, wrapped to 0..360.
				angle2 = (weapAngCurr + 90) % 360;
				weapon.shoot(armcenX, armimg.getRegionWidth()+30,armcenY,armimg.getRegionHeight(),angle2,weapAngCurr, (short) 4);
			}
		}
		if((currweapon == false || both) && ((pwea != -1 && !rightStick) || rightActive)){
			currWeap0AngleDest = weap2AngTar - weap2AngCurr + 5;
			currWeap0AngleDest += 360;
			currWeap0AngleDest %= 360;
			if(currWeap0AngleDest > 0 && currWeap0AngleDest < 10){
				angle2 = (weap2AngCurr + 360 + 90) % 360;
				weapon2.shoot(armcenX, armimg.getRegionWidth()+30,armcenY,armimg.getRegionHeight(),angle2,weap2AngCurr, (short) 4);
			}
		}
	}
	
	public boolean getEMP(){
		return (ab1.emp() || ab2.emp());
	}

	
	//			DRAW METHODS
	
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, int originX, int originY){
		int fx = 1, fy = 1;
		if(flippedrob == true){
			fx = -1;
		}
		batch.draw(image, currscale*x - cameraX, currscale*y - cameraY,
				originX*currscale, originY*currscale, image.getRegionWidth()*currscale,
				image.getRegionHeight()*currscale, fx, fy, rotation);
	}
	
	private void draw3(SpriteBatch batch, Texture image, float x, float y, float rotation, int originX, int originY){
		int fx = 1, fy = 1;
		if(flippedrob == true){
			fx = -1;
		}
		batch.draw(image, currscale*x - cameraX, currscale*y - cameraY,
				originX*currscale, originY*currscale, image.getWidth()*currscale,
				image.getHeight()*currscale, fx, fy, rotation,0 ,0, image.getWidth(), image.getHeight(),
				false, false);
	}
	
	/**
	 * Arm variant: when flipped, 180 is added to the rotation so the mirrored arm still points
	 * along the weapon angle.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, int originX, int originY, boolean yflip){
		int fx = 1, fy = 1;
		if(flippedrob == true){
			rotation = rotation + 180;
			fx = -1;
		}
		batch.draw(image, currscale*x - cameraX, currscale*y - cameraY,
				originX*currscale, originY*currscale, image.getRegionWidth()*currscale,
				image.getRegionHeight()*currscale, fx, fy, rotation);
	}
	
	/**
	 * Draws at a position and size divided by the display scale, with width and height as
	 * multipliers of the region size.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image, float x, float y, float width, float height){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale,
				0, 0, image.getRegionWidth()*width/gsm.dispscale,
				image.getRegionHeight()*height/gsm.dispscale, 1, 1, 0);
	}
	
	/**
	 * Back-to-front order: weapon2 and its arm behind the body, then body, foot, head and jetpack,
	 * then the front arm and weapon, and abilities on top.
	 */
	public void draw(SpriteBatch batch){
		weapon2.draw(batch);
		draw3(batch, armimg, armcenX, armcenY, weap2AngCurr, armimg.getRegionWidth()/4, armimg.getRegionHeight()/2,flippedrob);
		draw3(batch, bodyimg, getbodycenX(), getbodycenY(), 0, bodyimg.getRegionWidth()/2, bodyimg.getRegionHeight()/2);
		draw3(batch, footimg, getfootcenX(), getfootcenY(), 0, footimg.getRegionWidth()/2, footimg.getRegionHeight()/2);
		draw3(batch, headimg, getheadcenX(), getheadcenY(), 0, headimg.getRegionWidth()/2, headimg.getRegionHeight()/2);
		jet.draw(batch);
		draw3(batch, armimg, armcenX, armcenY, weapAngCurr, armimg.getRegionWidth()/4, armimg.getRegionHeight()/2,flippedrob);
		weapon.draw(batch);
		ab1.draw(batch);
		ab2.draw(batch);
	}
	
	public float getfootcenX(){
		return footcenX;
	}
	
	public float getfootcenY(){
		return footcenY;
	}
	
	public float getbodycenX(){
		return bodycenX;
	}
	
	public float getbodycenY(){
		return bodycenY;
	}
	
	public float getarmcenX(){
		return armcenX;
	}
	
	public float getarmcenY(){
		return armcenY;
	}
	
	public float getheadcenX(){
		return headcenX;
	}
	
	public float getheadcenY(){
		return headcenY;
	}
	
	public boolean isJumped(){
		return jumped;
	}
	
	public float getLife(){
		return life;
	}
	
	public float getShield(){
		return shield;
	}
	
	public float getSuit(){
		return suit;
	}
	
	/**
	 * Part life as a fraction of the starting 100.
	 */
	public float getHeadLife(){
		return lhead/100f;
	}
	
	public float getBodyLife(){
		return lbody/100f;
	}
	
	public float getFootLife(){
		return lfoot/100f;
	}
	
	//			TOUCH METHODS
	
	// robmouse = position of the rob
	
	public void mousePressed(int mouseX, int mouseY, int pointer) {
		// Converts the touch to meters like moveRob so it can be compared with robmouse.
		float factor = 500 * currscale;
		float targPosX = (mouseX + cameraX) / factor;
		float targPosY = (mouseY + cameraY) / factor;

		// A touch near the head point takes the movement role if free; any other touch takes the
		// aiming role if free.
		if (collis_detect_touch(targPosX,targPosY,robmouse) && prob == -1) {
			robvec.x = mouseX;
			robvec.y = mouseY;
			prob = pointer;
			
		} else {
			if (pwea == -1) {
				mousevector.x = mouseX;
				mousevector.y = mouseY;
				pwea = pointer;
			}
		}
		
	}

	public void mouseReleased(int mouseX,int mouseY,int pointer) {
		// Releasing one role's pointer sets the other held role's id to 0.
		if (pointer == prob) {
			prob = -1;
			if(pwea != -1){
				pwea = 0;
			}
		}else{
			if(pwea == pointer){
				pwea = -1;
				if(prob != -1){
					prob=0;
				}
			}
		}
	}
	/**
	 * Strict inside test; points on the edge count as outside.
	 */
	public boolean collis_detect_touch(Vector2 point, Rectangle rect){
		if (rect.x < point.x && rect.x+rect.width > point.x && rect.y < point.y && rect.y + rect.height > point.y){
			return true;
		}
		return false;
	}
	
	/**
	 * Circle test around the rectangle's x and y: squared distance at most 1.44 divided by the
	 * display scale. Example: display scale 1 accepts touches within 1.2 m.
	 */
	public boolean collis_detect_touch(float x, float y, Rectangle rect){
		float a = x - rect.x;
		a *= a;
		float b = y - rect.y;
		b *= b;
		return a + b <= (1.2*1.2)/gsm.dispscale;
	}
	
	
	public void drawBullets(SpriteBatch batch){
		weapon.drawBullets(batch);
		weapon2.drawBullets(batch);
	}


	/**
	 * Drags update only the target of the role the pointer holds.
	 */
	public void mouse(int mouseX, int mouseY, int pointer) {
		
		if (pointer == prob) {
			robvec.x = mouseX;
			robvec.y = mouseY;
		}else{
			if (pwea == pointer) {
				mousevector.x = mouseX;
				mousevector.y = mouseY;
			}
		}
			
	}
	
	public void setPWEA(int id){
		pwea = id;
	}
	
	public void setPROB(int id){
		prob = id;
	}
	
	public void setLeftStick(boolean b){
		leftStick = b;
	}
	
	public void setRightStick(boolean b){
		rightStick = b;
	}
	/**
	 * Stick vector read by moveRob only while leftStick is set, with x divided by 50 and y by 20.
	 */
	private Vector2 stickForce;
	public void leftStick(Vector2 v, boolean b){
		stickForce = v;
		leftActive = b;
	}
	
	/**
	 * Angle in degrees that replaces the aim target while rightStick is set.
	 */
	public void rightStick(float a, boolean b){
		stickAngle = a;
		rightActive = b;
	}

	public int getWidth(){
		return width;
	}
	
	public float geteleccur(){
		return eleccur;
	}
	public float geteleccap(){
		return eleccap;
	}
	public void setWeapon(Boolean bool){
		currweapon = bool;
	}
	public Boolean getCurrWeapon(){
		return currweapon;
	}
	public Vector2 getPosFoot(){
		return posFoot;
	}
	public Vector2 getPosHead(){
		return posHead;
	}
	public Vector2 getPosBody(){
		return posBody;
	}
	public String getEq(int index){
		// Name of the upgrade in the slot, or an empty string for -1.
		return equipmentconf.get(index) == -1 ? "" : uparr.get(equipmentconf.get(index));
	}


	/**
	 * Only the first loss of each part acts. MathUtils.random(1) returns 0 or 1, and this picks
	 * which equipment slot loadStats drops. Armor and energy capacity are recomputed and the
	 * weight from init comes off the speeds again, while current energy is left as it is.
	 */
	private void partDestroyed(int part){
		boolean newPart = false;
		if(part == 1 && uphead == -100){
			newPart = true;
			uphead = MathUtils.random(1);
		}else if(part == 2 && upbody == -100){
			newPart = true;
			upbody = MathUtils.random(1);
		}else if(part == 3 && upfoot == -100){
			newPart = true;
			upfoot = MathUtils.random(1);
		}
		if(newPart){
			UData temp1;
			UData temp2;
			UData temp3;
			// loadStats skips one slot per lost part and keeps u12_weight, so armor, cap and speed
			// lose that upgrade only.
			loadStats(uphead,upbody,upfoot);
			temp1 = (UData) robot.getFixtureList().get(0).getUserData();
			temp2 = (UData) robot.getFixtureList().get(1).getUserData();
			temp3 = (UData) robot.getFixtureList().get(2).getUserData();
			allschutz = armorf + armorb + armorh + armora + u3_armor;
			allschutz *= 1.4;
			temp1.armor = armorf*5 + u2_footarmor*5;
			temp2.armor = armorb*5 + u1_bodyarmor*5;
			temp3.armor = armorh*5 + u0_headarmor*5;
			eleccap = 3000 + u4_energycap;
			// loadStats resets the speeds without weight, so the init weight is taken off again
			// here.
			u11_flyspeed = Math.max(0, u11_flyspeed - weight);
			u10_speed = (float) Math.max(0, u10_speed - weight * 0.6);
		}
		
		
	}
	
	
	private void loadStats(float uh, float ub, float uf){
		u0_headarmor = u1_bodyarmor = u2_footarmor =
				u3_armor = u4_energycap = u5_energydrain = u6_energygen = 
				u7_energyshield = u8_enshieldregen = u9_physshield = u10_speed = 
				u11_flyspeed = u13_damagebuff = u14_aiming =
				u15_critical = u16_fireres = u17_reload = 0;
		// Weight is reset and summed only on the full recompute from init; after a loss the old
		// total stays.
		if(uh == ub && uf == ub &&  uh == -100){
			u12_weight = 0;
		}
		int cUpgradeIndex;
		float temp_sups0, temp_sups1,temp_sups2,temp_sups3,temp_sups4,temp_sups5,
			temp_sups6,temp_sups7,temp_sups8,temp_sups9,temp_sups10,temp_sups11,
			temp_sups12,temp_sups13,temp_sups14,temp_sups15,temp_sups16,temp_sups17;
		
		// Always sums all eight equipment slots, including the jetpack slot 1.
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
			
			cUpgradeIndex = equipmentconf.get(tindex);
			// Skips one slot per lost part: head uses 2 + uh (slot 2 or 3), body 4 + ub (slot 4 or
			// 5) and foot 6 + uf (slot 6 or 7). For example, uh = 1 removes slot 3.
			if(tindex == 2 + uh || tindex == 4 + ub || tindex == 6+uf){
				cUpgradeIndex = -1;
			}
			if(cUpgradeIndex != -1){
			// From index 2 the array holds (stat id, value) pairs, length / 2 - 1 of them.
			// Example: length 6 gives pairs at 2, 3 and 4, 5. A repeated stat id in one upgrade
			// keeps only the last value.
			for(int index = 0; index < upconf.get(cUpgradeIndex).length/2-1; index++){
				switch(upconf.get(cUpgradeIndex)[index*2+2]){
					case 0: {
						temp_sups0 = (float)((float)upconf.get(cUpgradeIndex)[index*2+3] * 0.09);
						break;
					}
					case 1: {
						temp_sups1 = (float)((float)upconf.get(cUpgradeIndex)[index*2+3] * 0.09);
						break;
					}
					case 2: {
						temp_sups2 = (float)((float)upconf.get(cUpgradeIndex)[index*2+3] * 0.09);
						break;
					}
					case 3: {
						temp_sups3 = (float)((float)upconf.get(cUpgradeIndex)[index*2+3] * 0.03);
						break;
					}
					case 4: {
						// Energy cap is value times 5000; a value of 2 adds 10000.
						temp_sups4 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups4 *= 5000;
						break;
					}
					case 5: {
						// Drain on the jetpack slot becomes uJ_energydrain, assigned not added;
						// loadStats never resets it, only init does.
						if(tindex != 1){
							temp_sups5 = upconf.get(cUpgradeIndex)[index*2+3];
							temp_sups5 *= 5;
						}else{
							uJ_energydrain = upconf.get(cUpgradeIndex)[index*2+3]*5;
						}
						break;
					}
					case 6: {
						temp_sups6 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups6 *= 10;
						break;
					}
					case 7: {
						temp_sups7 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups7 *= 100;
						break;
					}
					case 8: {
						temp_sups8 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups8 *= 0.1f;
						break;
					}
					case 9: {
						temp_sups9 = upconf.get(cUpgradeIndex)[index*2+3];
						temp_sups9 *= 100;
						break;
					}
					case 10: {
						temp_sups10 = upconf.get(cUpgradeIndex)[index*2+3] * 0.6f;
						break;
					}
					case 11: {
						temp_sups11 = upconf.get(cUpgradeIndex)[index*2+3] * 0.3f;
						break;
					}
					case 12: {
						temp_sups12 = (float)((float)upconf.get(cUpgradeIndex)[index*2+3] * 0.04);
						break;
					}
					case 13: {
						temp_sups13 = upconf.get(cUpgradeIndex)[index*2+3] * 1.0f;
						break;
					}
					case 14: {
						temp_sups14 = upconf.get(cUpgradeIndex)[index*2+3];
						break;
					}
					case 15: {
						temp_sups15 = upconf.get(cUpgradeIndex)[index*2+3] * 0.1f;
						break;
					}
					case 16: {
						temp_sups16 = upconf.get(cUpgradeIndex)[index*2+3] * 0.2f;
						break;
					}
					case 17: {
						temp_sups17 = upconf.get(cUpgradeIndex)[index*2+3] * 0.1f;
						break;
					}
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
			// Weight from each slot counts only on the full recompute.
			if(uh == ub && uf == ub &&  uh == -100){
				u12_weight += temp_sups12;
			}
			u13_damagebuff += temp_sups13;
			u14_aiming += temp_sups14;
			u15_critical += temp_sups15;
			u16_fireres += temp_sups16;
			u17_reload += temp_sups17;
		}
		
	}
	
	
	public void dispose(){
		// Drops the config lists and releases weapon, jetpack and atlas resources.
		robotconf = new Array<Integer>();
		shopheadconf = new Array<String>();
		shopbodyconf = new Array<String>();
		shopfootconf = new Array<String>();
		shoparmconf = new Array<String>();
		weapon.dispose();
		weapon2.dispose();
		jet.dispose();
		atlas.dispose();
	}
	
	public void activate_ab1(){
		// Toggles only above 200 energy; below that the ability can be neither turned on nor off
		// here.
		if(eleccur > 200){
			if(!ab1.activestate()){
				ab1.activate();
			}else{
				ab1.activeFalse();
			}
		}
	}
	
	public void activate_ab2(){
		if(eleccur > 200){
			if(!ab2.activestate()){
				ab2.activate();
			}else{
				ab2.activeFalse();
			}
		}
	}
	
	public boolean emp(){
		return (ab1.emp() || ab2.emp());
	}
	
	public Integer get_ab1_cooldown(){
		return ab1.getCooldown();
	}
	
	public Integer get_ab2_cooldown(){
		return ab2.getCooldown();
	}
	
	public boolean ab1active(){
		return ab1.activestate();
	}
	
	public boolean ab2active(){
		return ab2.activestate();
	}
	
	public float getUphead(){
		return uphead;
	}
	public float getUpbody(){
		return upbody;
	}
	public float getUpfoot(){
		return upfoot;
	}
	
	/**
	 * Packs fourteen images in a fixed order into one 2048 by 1024 pixmap, left to right with 2
	 * pixel gaps, wrapping when x plus width passes 1024. The row step uses the tallest image so
	 * far, not per row. Example: widths 300, 400, 350 put the third at x 702, past 1024, so it
	 * wraps. Region rows: 0 foot, 1 head, 2 body, 3 arm, 4 fire, 5 to 8 weapons, 9 to 12
	 * abilities, 13 jetpack.
	 */
	private void getRob(){
		// Blending None copies source pixels with their alpha; SourceOver is restored at the end.
		Pixmap.setBlending(Pixmap.Blending.None);
		Pixmap map = new Pixmap(2048,1024, Pixmap.Format.RGBA8888);
		int x = 0;
		int y = 0;
		int maxHeight = 0;
		int [][] region = new int[14][4];
		Pixmap rob = new Pixmap(Gdx.files.internal(shopfootconf.get(robotconf.get(11)*2)));
		int width = rob.getWidth();
		int height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[0][0] = x;
		region[0][1] = y;
		region[0][2] = width;
		region[0][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(shopheadconf.get(robotconf.get(0)*2)));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[1][0] = x;
		region[1][1] = y;
		region[1][2] = width;
		region[1][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(shopbodyconf.get(robotconf.get(3)*2)));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[2][0] = x;
		region[2][1] = y;
		region[2][2] = width;
		region[2][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(shoparmconf.get(robotconf.get(8)*2)));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[3][0] = x;
		region[3][1] = y;
		region[3][2] = width;
		region[3][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sfire_tex));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[4][0] = x;
		region[4][1] = y;
		region[4][2] = width;
		region[4][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[5][0] = x;
		region[5][1] = y;
		region[5][2] = width;
		region[5][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon.sweapon1a));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[6][0] = x;
		region[6][1] = y;
		region[6][2] = width;
		region[6][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon2.sweapon1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[7][0] = x;
		region[7][1] = y;
		region[7][2] = width;
		region[7][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(weapon2.sweapon1a));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[8][0] = x;
		region[8][1] = y;
		region[8][2] = width;
		region[8][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab1.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[9][0] = x;
		region[9][1] = y;
		region[9][2] = width;
		region[9][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab1.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[10][0] = x;
		region[10][1] = y;
		region[10][2] = width;
		region[10][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex1));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[11][0] = x;
		region[11][1] = y;
		region[11][2] = width;
		region[11][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(ab2.stex2));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[12][0] = x;
		region[12][1] = y;
		region[12][2] = width;
		region[12][3] = height;
		x += (width + 2);
		rob.dispose();
		
		rob = new Pixmap(Gdx.files.internal(jet.sjetPackTex));
		width = rob.getWidth();
		height = rob.getHeight();
		if(height > maxHeight){
			maxHeight = height;
		}
		if ((x + width) > 1024) {
			x = 0;
			y += (maxHeight + 2);
		}
		map.drawPixmap(rob, x, y);
		region[13][0] = x;
		region[13][1] = y;
		region[13][2] = width;
		region[13][3] = height;
		x += (width + 2);
		rob.dispose();
		
		// The texture is built with mipmaps and filtered with the manager's settings.
		atlas = new Texture(map,true);
		atlas.setFilter(gsm.tex1, gsm.tex2);
		
		footimg = new TextureRegion(atlas, region[0][0], region[0][1], region[0][2], region[0][3]);
		headimg = new TextureRegion(atlas, region[1][0], region[1][1], region[1][2], region[1][3]);
		bodyimg = new TextureRegion(atlas, region[2][0], region[2][1], region[2][2], region[2][3]);
		armimg = new TextureRegion(atlas, region[3][0], region[3][1], region[3][2], region[3][3]);
		// The fire region comes only from weapon's texture and is given to both weapons.
		TextureRegion wfire = new TextureRegion(atlas, region[4][0], region[4][1], region[4][2], region[4][3]);
		TextureRegion w1 = new TextureRegion(atlas, region[5][0], region[5][1], region[5][2], region[5][3]);
		TextureRegion w1a = new TextureRegion(atlas, region[6][0], region[6][1], region[6][2], region[6][3]);
		TextureRegion w2 = new TextureRegion(atlas, region[7][0], region[7][1], region[7][2], region[7][3]);
		TextureRegion w2a = new TextureRegion(atlas, region[8][0], region[8][1], region[8][2], region[8][3]);
		TextureRegion a11 = new TextureRegion(atlas, region[9][0], region[9][1], region[9][2], region[9][3]);
		TextureRegion a12 = new TextureRegion(atlas, region[10][0], region[10][1], region[10][2], region[10][3]);
		TextureRegion a21 = new TextureRegion(atlas, region[11][0], region[11][1], region[11][2], region[11][3]);
		TextureRegion a22 = new TextureRegion(atlas, region[12][0], region[12][1], region[12][2], region[12][3]);
		TextureRegion jet = new TextureRegion(atlas, region[13][0], region[13][1], region[13][2], region[13][3]);
		
		weapon.setTextureRegion(w1,w1a,wfire);
		weapon2.setTextureRegion(w2,w2a,wfire);
		ab1.setTextureRegion(a11,a12);
		ab2.setTextureRegion(a21,a22);
		this.jet.setTextureRegion(jet);
		
		Pixmap.setBlending(Pixmap.Blending.SourceOver);
		map.dispose();
	}
}
