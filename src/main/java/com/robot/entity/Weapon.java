/*
 * Holds one equipped weapon for a libGDX game: its stats, textures, muzzle-flash state and the
 * live projectiles it has fired. One of the two init methods loads the stats, either from shared
 * tables parsed out of config/weapon.txt or from explicit drop parameters, and registers the shot
 * sounds with the game state manager's audio manager. setTextureRegion must follow before drawing
 * or a flipped shot, because it sets the textures and derives the origins from the weapon width.
 * Each frame, update copies the arm pose into fields, ticks every projectile list and handles
 * hits, cooldown and reload. shoot reads those fields to spawn projectiles, and updatepos,
 * drawBullets and draw move and render them, while dispose clears the static tables shared by all
 * instances.
 */
package com.robot.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;
import com.robot.weapon.FlameThrower;
import com.robot.weapon.LaserGun;
import com.robot.weapon.MachineGun;
import com.robot.weapon.PlasmaGun;
import com.robot.weapon.RPG;

public class Weapon {
	
	/**
	 * Parsed lines of config/weapon.txt, shared by every Weapon: weaponconf holds each weapon's
	 * texture line and weapona its animation texture line; weaponstats holds eleven fields per
	 * weapon, so weapon n's fields start at index n*11.
	 */
	public static Array<String> weaponconf = new Array<String>();
	public static Array<String> weaponstats = new Array<String>();
	public static Array<String> weapona = new Array<String>();
	public String sweapon1, sweapon1a, sfire_tex;	// weapon files
	private String type, sfx_s;						// weapon type and shooting sound
	/**
	 * counter is the line cursor used while parsing weapon.txt (0 texture, 1 animation, 2 stats).
	 * cooldown drops by one per update and gates shoot. curammo counts the shots left out of ammo,
	 * and currtime accumulates toward rtime during a reload.
	 */
	private float counter = 0, cooldown = 0,		// counters and reload
				ammo = 0, curammo = 0,
				rtime = 0, currtime,
				bullets = 0,						// number of bullets
				speed = 0, damage = 0, 				// speed and damage
				bultimeofs = 0; 					// time offset shooting
	private float wx, wy,							// weapon x,y 
				wangle = 0;							// weapon angle
	private int wID = 0,							// weapon ID
				fire_index,							// random fire position
				counter_animation_fire;				// firing animation
	/**
	 * fire_scale is rerolled on each shot around stat_fs, which keeps the configured flash scale;
	 * fire_rand is the spread width in degrees.
	 */
	private float fire_scale, fire_rand, stat_fs;	// backup fire parameters
	private boolean flipweap;						// flip weapon
	/**
	 * Each shooting method raises firecount, and draw clears it once the muzzle flash has shown;
	 * reload blocks shoot until update refills curammo.
	 */
	private Boolean firecount, reload = false;		// fire and reload flag
	private Vector2 origin, arm, armorigin;			// weapon origins
	private Array<Vector2> fire_position;			// fire positions
	private TextureRegion weapon1, weapon1a,		// weapon textures
						fire_tex;					// fire texture
	private Array<MachineGun> mprojectiles = new Array<MachineGun>();	// machine gun projectiles
	private Array<RPG> mrpg = new Array<RPG>();							// rpg projectiles
	private Array<FlameThrower> mflames = new Array<FlameThrower>();	// flame projectiles
	private Array<LaserGun> mlaser = new Array<LaserGun>();				// laser guns
	private Array<PlasmaGun> mplasma = new Array<PlasmaGun>();			// plasma guns
	private GameStateManager gsm; 					// reference to gsm
	public boolean initialized = false;				// initialization flag
	private FileHandle handle; 						// file handle
	private String[] temp;							// temp string array
	/**
	 * An int, so the float subtraction in update truncates; it throttles the flame sound.
	 */
	private int music_counter;						// music restrainer
	private Color weaponColor;						// weapon color for damage strings
	/**
	 * Camera zoom and offset written by updatescale; draw3 and drawW map a world x to screen as
	 * currscale*x - cameraX.
	 */
	public float currscale = 1f, cameraX = 0, cameraY = 0; // map scale and positions
	/**
	 * criticalhit is the chance that a machine gun or laser bullet crits, 0.05 plus the bonus
	 * passed to update; adddamage is the flat bonus added to those bullets' damage.
	 */
	private float criticalhit,						// critical hit modifier
				adddamage; 							// additional damage modifier
	
	/**
	 * Constructor
	 * @param g GameStateManager
	 */
	public Weapon(GameStateManager g) {
		// Only stores the manager; one of the init methods must run before update, shoot or draw,
		// since they read the fields it sets.
		gsm = g;
	}
	
	/**
	 * Initialize by weapon number
	 * @param weaponNumber
	 */
	public void init(Integer weaponNumber) {
		// Resets pose, projectile lists and flash state, then picks color and sound from the
		// weapon number, parses the config file into the static tables and reads weapon wID's
		// entries back out of them.
		origin = new Vector2(0, 0);
		arm = new Vector2(0, 0);
		armorigin = new Vector2(0, 0);	
		mprojectiles = new Array<MachineGun>();
		mrpg = new Array<RPG>();
		mflames = new Array<FlameThrower>();
		mlaser = new Array<LaserGun>();
		mplasma = new Array<PlasmaGun>();
		music_counter = 0;
		fire_rand = 0f;
		fire_index = 0;
		counter_animation_fire = 0;
		fire_scale = 0f;
		fire_position = new Array<Vector2>();
		flipweap = false;
		firecount = false;
		wID = weaponNumber;
		// set weapon color and weapon sound 
		switch (weaponNumber - 3) {
			case -3:
				weaponColor = Color.valueOf("803300");
	        	sfx_s = "shotSturm";
	        	break;
			case -2:
				weaponColor = Color.valueOf("ff9955");
	        	sfx_s = "shotSG";
	        	break;
			case -1:
				weaponColor = Color.valueOf("c87137");
	        	sfx_s = "shotS";
	        	break;
	        case 0:
	        	weaponColor = Color.valueOf("808080");
	        	sfx_s = "shotSG";	// gray
	            break;
	        case 1:    
	        	weaponColor = Color.valueOf("677821");
	        	sfx_s = "shotMG";
				break;
			case 2:
				weaponColor = Color.valueOf("502D16");
	        	sfx_s = "shotSturm";
				break;
			case 3:
				weaponColor = Color.valueOf("483737");
	        	sfx_s = "shotMP";
				break;
			case 4:
				weaponColor = Color.valueOf("162D50");
	        	sfx_s = "shotS";
				break;
			case 5:
				weaponColor = Color.valueOf("CCCCCC");
	        	sfx_s = "shotMini";
				break;
			case 6:
				weaponColor = Color.valueOf("FF6600");
	        	sfx_s = "shotSG";
				break;
			case 7:
				weaponColor = Color.valueOf("005544");
	        	sfx_s = "shotSturm";
				break;
			case 8:
				weaponColor = Color.valueOf("AA0000");
	        	sfx_s = "shotMG";
				break;
			case 9:
				weaponColor = Color.valueOf("FFD42A");
	        	sfx_s = "shotMP";
				break;
			case 10:
				weaponColor = Color.valueOf("0088AA");
	        	sfx_s = "shotS";
				break;
			case 11:
				weaponColor = Color.valueOf("338000");
	        	sfx_s = "shotSG";
				break;
			case 12:
				weaponColor = Color.valueOf("D40000");
				sfx_s = "shotFire";
				break;
			case 13:
				weaponColor = Color.valueOf("333333");
	        	sfx_s = "shotLaser";
	        	break;
			case 14:
				weaponColor = Color.valueOf("2b0000");
	        	sfx_s = "shotLaser";
	        	break;
			case 15:
				weaponColor = Color.valueOf("666666");
	        	sfx_s = "shotSG";
	        	break;
			case 16:
				weaponColor = Color.valueOf("782121");
	        	sfx_s = "shotLaser";
	        	break;
			case 17:
				weaponColor = Color.valueOf("6600ff");
	        	sfx_s = "shotMG";
				break;
			case 18:
				weaponColor = Color.valueOf("2ca05a");
	        	sfx_s = "shotLaser";
				break;
		}
		// import the sound
        gsm.audioMGR.importSFX(sfx_s, Gdx.audio.newSound(Gdx.files.internal("SFX/" + sfx_s + ".wav")));
        gsm.audioMGR.importSFX("mgisfx", Gdx.audio.newSound(Gdx.files.internal("SFX/shotImpact.wav")));
        
		sfire_tex = "shopweapons/wFire.png"; // fire texture
		// check if text file exists to read from
		handle = Gdx.files.internal("config/weapon.txt");
		if(handle.exists()) {
			// Splitting on CRLF only means the file needs Windows line endings; with plain LF
			// endings the whole file becomes a single element.
			temp = handle.readString().split("\r\n");
		}
		
		// read the weapons information from weapon.txt
		for(int i = 0; i < temp.length; i++) {
			// first line: weapon texture
			if(counter == 0) {
				// Lines come in groups of three per weapon: texture path, animation texture path,
				// then a colon-separated stats line. counter walks through these states, and the
				// stats branch returns it to 0.
				weaponconf.add(temp[i]);
				counter = 1;
			}else
			// second line: weapon animation texture
			if(counter == 1) {
				weapona.add(temp[i]);
				counter = 2;
			}else{
				// third line: weapon stats
				String[] temp2 = temp[i].split(":");
				// Exactly eleven fields are taken from each stats line, so weapon n occupies
				// indices n*11 to n*11+10. A line with fewer fields throws
				// ArrayIndexOutOfBoundsException, and extra fields are ignored.
				for (int index2 = 0; index2 < 11; index2++) {
					weaponstats.add(temp2[index2]);
				
					counter = 0;
				}
			}
		}
		// new weapon properties
		sweapon1 = weaponconf.get(wID);
		sweapon1a = weapona.get(wID);
		type = weaponstats.get(wID*11);
		damage = Integer.parseInt(weaponstats.get(wID*11+1));
		bultimeofs = Integer.parseInt(weaponstats.get(wID*11+2));
		speed = Integer.parseInt(weaponstats.get(wID*11+3));
		bullets = Integer.parseInt(weaponstats.get(wID*11+4));
		ammo = Integer.parseInt(weaponstats.get(wID*11+5));
		curammo = ammo; // make sure that we start reloaded
		rtime = Integer.parseInt(weaponstats.get(wID*11+6));
		// read the different fire positions
		String[] t_pos = weaponstats.get(wID*11+8).split(",");
        for(int index = 0; index < t_pos.length/2; index++) {
			fire_position.add(new Vector2(Integer.parseInt(t_pos[index*2]), Integer.parseInt(t_pos[index*2+1])));
		}
        
        fire_scale = Float.parseFloat(weaponstats.get(wID*11+9));
		// The configured spread is doubled, so a value of 3 gives fire_rand 6, and shoot then
		// spreads shots by up to 3 degrees either side.
		fire_rand = Float.parseFloat(weaponstats.get(wID*11+10))*2;
		stat_fs = fire_scale;
		initialized = true;
		criticalhit = 0.05f;
		adddamage = 0f;
    }
    
    /**
	 * Initialize by dropped weapon parameters
	 * @param weaponNumber, stype, dam, bultime, sp, bul, am, rt, fs, fpos, weapon
	 */
	public void init(Integer weaponNumber, String stype, int dam, int bultime, int sp, int bul, int am, int rt, 
					int fs, Vector2 fpos, String weapon) {
		// Sets the same state as the file-based init, but from explicit values. It leaves the
		// static tables, the projectile lists and the origin vectors untouched.
		music_counter = 0;
		fire_rand = 0f;
		fire_index = 0;
		counter_animation_fire = 0;
		fire_scale = 0f;
		fire_position = new Array<Vector2>();
		flipweap = false;
		firecount = false;
		wID = weaponNumber;
		// Numbers are used as they are here, without the shift by 3 of the file-based init. 0 to
		// 12, 99 and 100 have entries; any other number keeps the previous color and sound.
		switch (wID) {
	        case 0:
	        	weaponColor = Color.valueOf("808080");
	        	sfx_s = "shotSG";
	            break; 
	        case 1:    
	        	weaponColor = Color.valueOf("677821");
	        	sfx_s = "shotMG";
				break;
			case 2:
				weaponColor = Color.valueOf("502D16");
	        	sfx_s = "shotSturm";
				break;
			case 3:
				weaponColor = Color.valueOf("483737");
	        	sfx_s = "shotMP";
				break;
			case 4:
				weaponColor = Color.valueOf("162D50");
	        	sfx_s = "shotS";
				break;
			case 5:
				weaponColor = Color.valueOf("CCCCCC");
	        	sfx_s = "shotMini";
				break;
			case 6:
				weaponColor = Color.valueOf("FF6600");
	        	sfx_s = "shotSG";
				break;
			case 7:
				weaponColor = Color.valueOf("005544");
	        	sfx_s = "shotSturm";
				break;
			case 8:
				weaponColor = Color.valueOf("AA0000");
	        	sfx_s = "shotMG";
				break;
			case 9:
				weaponColor = Color.valueOf("FFD42A");
	        	sfx_s = "shotMP";
				break;
			case 10:
				weaponColor = Color.valueOf("0088AA");
	        	sfx_s = "shotS";
				break;
			case 11:
				weaponColor = Color.valueOf("338000");
	        	sfx_s = "shotSG";
				break;
			case 12:
				weaponColor = Color.valueOf("D40000");
				sfx_s = "shotFire";
				break;
			case 99:
				weaponColor = Color.valueOf("D40000");
				sfx_s = "shotLaser";
				break;
			case 100:
				weaponColor = Color.valueOf("00D4D4");
				sfx_s = "shotLaser";
				break;
		}
		// import the sound
        gsm.audioMGR.importSFX(sfx_s, Gdx.audio.newSound(Gdx.files.internal("SFX/" + sfx_s + ".wav")));
        gsm.audioMGR.importSFX("mgisfx", Gdx.audio.newSound(Gdx.files.internal("SFX/shotImpact.wav")));
        
		sfire_tex = "shopweapons/wFire.png"; // fire texture
		
		// new weapon properties
		sweapon1 = weapon;
		// The animation texture name is the weapon name with "anim" prefixed.
		sweapon1a = "anim"+weapon;
		type = stype;
		damage = dam;
		bultimeofs = bultime;
		speed = sp;
		bullets = bul;
		ammo = am;
		curammo = ammo; // make sure that we start reloaded
		rtime = rt;
		// Only one fire position is added, so the random pick in shoot lands on it every time.
		fire_position.add(fpos);
        fire_scale = fs;
		// The spread is derived from the flash scale argument, at twice its value.
		fire_rand = fs*2;
		stat_fs = fire_scale;
		initialized = true;
		criticalhit = 0.05f;
		adddamage = 0f;
    }
	
	/**
     * Update
     * 
     * @param delta, x, y, angle, flip, damage, crit, reloadtime
     * 
     */
	public void update(float delta, float x, float y, float angle, boolean flip, float damage, float crit, float reloadtime) {
		// The compound subtraction truncates to int, so for 0 < delta <= 1 the counter drops by at
		// least one per call, e.g. (int)(30 - 0.016) = 29.
		music_counter -= delta;
		if(music_counter < 0) {
			music_counter = 0;
		}
		flipweap = flip;
		wx = x;
		wy = y;
		wangle = angle;
		// Crit chance and bonus damage are refreshed from the caller on every update, so later
		// shots use the latest values.
		criticalhit = 0.05f + crit;
		adddamage = damage;
		
		// MACHINEGUN BULLETS
		for (int i = 0; i < mprojectiles.size; i++) {
			MachineGun p = mprojectiles.get(i);
			p.update(delta);
			if (p.getColl()) {
				gsm.impact.newImpact (p.getIX(), p.getIY(), p.getIA(), 1f, p.getType(), new Color(1f,1f,1f,1f));
				// A damage number appears only when the projectile's added damage is at least 0.1
				// in size, and it is shown times 100: 0.25 gives (int)2.5 = 2, so 25 is shown,
				// while 0.05 gives 0 and nothing is shown.
				if((int)(p.getAddDam()*10.0) != 0) {
					gsm.damageString.newString(p.getIX(), p.getIY(), (int)(p.getAddDam()*100), weaponColor, p.getAngle());
				}
				// removeIndex(i--) steps back so the element shifted into slot i is not skipped;
				// the other loops below do the same.
				mprojectiles.removeIndex(i--);
				gsm.audioMGR.playSFX("mgisfx", p.getIX());
			}
		}
		// LASER GUN BULLETS
		for (int i = 0; i < mlaser.size; i++) {
			LaserGun p = mlaser.get(i);
			p.update(delta);
			if (p.getColl()) {
				gsm.impact.newImpact (p.getIX(), p.getIY(), p.getIA(), 1f, p.getType(), new Color(1f,0.2f,0.2f,1f));
				if((int)(p.getAddDam()*10.0) != 0) {
					gsm.damageString.newString(p.getIX(), p.getIY(), (int)(p.getAddDam()*100), weaponColor, p.getAngle());
				}
				mlaser.removeIndex(i--);
				gsm.audioMGR.playSFX("mgisfx", p.getIX());
			}
		}
		// PLASMA GUN BULLETS
		for (int i = 0; i < mplasma.size; i++) {
			PlasmaGun p = mplasma.get(i);
			p.update(delta);
			if (p.getColl()) {
				gsm.impact.newImpact (p.getIX(), p.getIY(), p.getIA(), 1f, p.getType(), new Color(0.2f,0.8f,0.2f,1f));
				if((int)(p.getAddDam()*10.0) != 0) {
					gsm.damageString.newString(p.getIX(), p.getIY(), (int)(p.getAddDam()*100), weaponColor, p.getAngle());
				}
				mplasma.removeIndex(i--);
				gsm.audioMGR.playSFX("mgisfx", p.getIX());
			}
		}
		// RPG ROCKETS
		for (int i = 0; i < mrpg.size; i++) {
			RPG p = mrpg.get(i);
			p.update(delta);
			if (p.getColl()) {
				// Rockets spawn an explosion at their current position instead of an impact mark.
				gsm.explosion.createExplosion(p.getX(), p.getY(), 2f);
				if((int)(p.getAddDam()*10.0) != 0) {
					gsm.damageString.newString(p.getIX(), p.getIY(), (int)(p.getAddDam()*100), weaponColor, p.getAngle());
				}
				mrpg.removeIndex(i--);
				gsm.audioMGR.playSFX("mgisfx", p.getIX());
			}
		}
		
		// FLAMES PARTICLES
		for (int i = 0; i < mflames.size; i++){
			FlameThrower p = mflames.get(i);
			p.update(delta);
			if(p.getColl()){
				// apply fire
				if(!p.getFire()){
					gsm.particleFire2.newFire(p.getX(), p.getY(), 1f);
					p.setFire();
				}
				// While a flame particle collides, damage numbers appear only on frames where its
				// life is a multiple of 30.
				if(p.life() % 30 == 0) {
					if((int)(p.getAddDam()*10.0) != 0) {
						gsm.damageString.newString(p.getIX(), p.getIY(), (int)(p.getAddDam()*100), weaponColor, p.getAngle());
					}
				}
			}
			// Flame particles are removed when their life runs out, not on collision, so they can
			// keep burning after a hit.
			if(p.life() < 1)
				mflames.removeIndex(i--);
		}
		
		// update the fire cooldown
		cooldown -= 1f;
		
		// check if we are reloading
		if(curammo < 1) {
			// Running out of ammo starts a reload. Together with cooldown dropping by one per call
			// just above, this is what shoot checks before firing.
			reload = true;
		}
		// do once we are reloading
		if(reload){
			// reloading
			currtime += 1f+reloadtime;
			// currtime grows by 1 plus the reload bonus per update. With rtime 60 and bonus 0.5
			// the refill happens on call 41, since 40 * 1.5 = 60 is not yet greater than 60.
			if(currtime > rtime){
				curammo = ammo;
				currtime = 0;
				reload = false;
			}
		}
    }
    
    /**
     * Update the scaling
     * @param cx, cy, cs
     */
	public void updatescale(float cx, float cy, float cs) {
		// Stores the camera offset and zoom used by draw3 and drawW.
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
	}

    /**
     * MG shooting method
     *
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, speed, damage, bullets, gr, angle2y
     */
    public void mshoot(float armcenX, float offset_x, float armcenY, float offset_y, float tangle, float angle2, 
						float speed, float damage, float bullets, short gr, float angle2y) {
		// add the position and rotation
        float x = armcenX + MathUtils.cosDeg(angle2) * offset_x + -MathUtils.sinDeg(angle2) * offset_y;
		// Rotates the muzzle offset about the arm center, with angle2 for x and angle2y for y.
		// shoot passes equal angles, so this is a plain 2D rotation: offset (10,0) at 90 degrees
		// gives (0,10).
		float y = armcenY + MathUtils.cosDeg(angle2y) * offset_y + MathUtils.sinDeg(angle2y) * offset_x;
		
		float baseDamage = damage; // Store original damage
		
		// Several bullets fan out symmetrically: with fire_rand 4 and 5 bullets, each gets a
		// random offset of -10 to 10 degrees. Each bullet also rolls its own damage within 10
		// percent and its own critical hit.
		if(bullets > 1) {
			for(int i = 0; i < bullets; i++) {
				float rand_angle = MathUtils.random(fire_rand*bullets);
				rand_angle -= (fire_rand*bullets)/2;
				
				float totalDamage = baseDamage + adddamage;
				float randomDamage = totalDamage + MathUtils.random(-0.1f, 0.1f) * totalDamage;
				if(MathUtils.randomBoolean(criticalhit)) {
					// A critical hit adds 150 percent of the rolled damage, so 10 becomes 25.
					randomDamage += randomDamage*1.5f;
				}
				
				MachineGun p = new MachineGun(x, y, tangle+rand_angle, speed, randomDamage, gr, gsm);
				mprojectiles.add(p);
			}
		}else {
			// A single bullet varies its damage more, by up to 15 percent either way, and adds no
			// angle beyond shoot's spread.
			float totalDamage = damage + adddamage;
			float randomDamage = totalDamage + MathUtils.random(-0.15f, 0.15f) * totalDamage;
			if(MathUtils.randomBoolean(criticalhit)) {
				randomDamage += randomDamage*1.5f;
			}
			
			MachineGun p = new MachineGun(x, y, tangle, speed, randomDamage, gr, gsm);
			mprojectiles.add(p);
		}
		//play sound
		gsm.audioMGR.playSFX(sfx_s, x);
		// Makes the next draw calls show the animation texture and the muzzle flash.
		firecount = true;
	}
	
	/**
     * Laser shooting method
     *
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, speed, damage, bullets, gr, angle2y
     */
    public void mlaser(float armcenX, float offset_x, float armcenY, float offset_y, float tangle, float angle2, 
						float speed, float damage, float bullets, short gr, float angle2y) {
		// add the position and rotation
        float x = armcenX + MathUtils.cosDeg(angle2) * offset_x + -MathUtils.sinDeg(angle2) * offset_y;
		float y = armcenY + MathUtils.cosDeg(angle2y) * offset_y + MathUtils.sinDeg(angle2y) * offset_x;
		
		float baseDamage = damage; // Store original damage
		
		if(bullets > 1) {
			for(int i = 0; i < bullets; i++) {
				// The laser offset falls between -(10 - fire_rand) and 2*fire_rand degrees: with
				// fire_rand 2 it is random(12) - 8, so -8 to 4.
				float rand_angle = MathUtils.random(10+fire_rand);
				rand_angle -= (10-fire_rand);
				
				float totalDamage = baseDamage + adddamage;
				float randomDamage = totalDamage + MathUtils.random(-0.1f, 0.1f) * totalDamage;
				if(MathUtils.randomBoolean(criticalhit)) {
					randomDamage += randomDamage*1.5f;
				}
				
				LaserGun p = new LaserGun(x, y, tangle+rand_angle, speed, randomDamage, gr, gsm);
				mlaser.add(p);
			}
		}else {
			float totalDamage = damage + adddamage;
			float randomDamage = totalDamage + MathUtils.random(-0.15f, 0.15f) * totalDamage;
			if(MathUtils.randomBoolean(criticalhit)) {
				randomDamage += randomDamage*1.5f;
			}
			
			LaserGun p = new LaserGun(x, y, tangle, speed, randomDamage, gr, gsm);
			mlaser.add(p);
		}
		//play sound
		gsm.audioMGR.playSFX(sfx_s, x);
		firecount = true;
	}
    
    /**
     * RPG shooting method
     *
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, speed, damage, bullets, gr, angle2y
     */
    public void rpgshoot(float armcenX, float offset_x, float armcenY, float offset_y, float tangle, float angle2, 
						float speed, float damage, float bullets, short gr, float angle2y) {
		// add the position and rotation
        float x = armcenX + MathUtils.cosDeg(angle2) * offset_x + -MathUtils.sinDeg(angle2) * offset_y;
		float y = armcenY + MathUtils.cosDeg(angle2y) * offset_y + MathUtils.sinDeg(angle2y) * offset_x;
		
		// One rocket per call, at the given damage and angle, with no extra spread, damage
		// variation, added damage or critical roll.
		RPG p = new RPG(x, y, tangle, speed, damage, gr, gsm);
		mrpg.add(p);
		
		//play sound
		gsm.audioMGR.playSFX(sfx_s, x);
		firecount = true;
	}

	/**
     * Plasma shooting method
     *
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, speed, damage, bullets, gr, angle2y
     */
    public void plasmashot(float armcenX, float offset_x, float armcenY, float offset_y, float tangle, float angle2, 
						float speed, float damage, float bullets, short gr, float angle2y) {
		// add the position and rotation
        float x = armcenX + MathUtils.cosDeg(angle2) * offset_x + -MathUtils.sinDeg(angle2) * offset_y;
		float y = armcenY + MathUtils.cosDeg(angle2y) * offset_y + MathUtils.sinDeg(angle2y) * offset_x;
		
		// Like rockets, one plasma shot per call at the given damage, without variation, added
		// damage or crits.
		PlasmaGun p = new PlasmaGun(x, y, tangle, speed, damage, gr, gsm);
		mplasma.add(p);
		
		//play sound
		gsm.audioMGR.playSFX(sfx_s, x);
		firecount = true;
	}

	/**
     * Flame shooting method
     *
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, speed, damage, bullets, gr, angle2y
     */
    public void flameshoot(float armcenX, float offset_x, float armcenY, float offset_y, float tangle, float angle2, 
						float speed, float damage, float bullets, short gr, float angle2y) {
		// add the position and rotation
        float x = armcenX + MathUtils.cosDeg(angle2) * offset_x + -MathUtils.sinDeg(angle2) * offset_y;
		float y = armcenY + MathUtils.cosDeg(angle2y) * offset_y + MathUtils.sinDeg(angle2y) * offset_x;
		
		FlameThrower p = new FlameThrower(x, y, tangle, speed, damage, gr, gsm);
		mflames.add(p);
		
		//play sound
		if(music_counter == 0) {
			// The sound plays only once music_counter has run down to 0, and is then held off for
			// about 30 update calls, so continuous flame firing does not restart it on every
			// particle.
			gsm.audioMGR.playSFX(sfx_s, x);
			music_counter = 30;
		}
		firecount = true;
	}
    
	/**
     * Shoot from arm towards position
     * @param armcenX, offset_x, armcenY, offset_y, tangle, angle2, gr
     */
    public void shoot(float armcenX, float offset_x, float armcenY, float offset_y, 
						float tangle, float angle2, short gr) {
		// check fire position
		fire_index = MathUtils.random(fire_position.size-1);

		// The launch point is rebuilt from wx, wy and armorigin, set by update and setOrigin. The
		// fire position picked above, with both ends inclusive, gives the muzzle offset, and draw
		// reuses the same fire_index for the flash.
		float armcenX2 = wx+armorigin.x;
		float armcenY2 = wy+armorigin.y;

		float offset_x2 = -origin.x+fire_position.get(fire_index).x;
		float offset_y2;
		if(flipweap) {
			// When flipped, the fire position's y is mirrored against half the weapon texture
			// height, using integer division, so weapon1 must already be set. y 5 on a region 40
			// high gives -5 + 20 = 15 before origin.y is subtracted.
			offset_y2 = -origin.y+(-(fire_position.get(fire_index).y)+weapon1.getRegionHeight()/2);
		}else {
			offset_y2 = -origin.y+fire_position.get(fire_index).y;
		}
		float angle2y = angle2+0.00f;
		float rand_ang = MathUtils.random(fire_rand);
		rand_ang -= fire_rand/2;
        // Adding 360 before the modulo keeps the angle within 0 to 360 when the spread is
        // negative: tangle 0 with spread -2 gives 358.
        float tangle2 = ((tangle+(360f+rand_ang))%360f); 
        
        // shoot if the cooldown is less than 1 and not reloading
        if(cooldown < 1 && reload == false) {
			// randomize fire scale with stat_fire_scale variation
			fire_scale = stat_fs*MathUtils.random(0.9f, 1.1f); 
			// Ammo and cooldown are spent before dispatch; cooldown is set to the configured shot
			// interval, which update lowers by one per call.
			curammo -= 1;
			cooldown = bultimeofs;
			// check what kind of bullet we have
			if(type.contains("m")) {
				// The type letters are tested in the order m, r, f, l, p, so a type containing
				// several fires the first match, and a type with none spends ammo without
				// spawning. Each kind pushes the muzzle forward by its own amount, and the flame
				// also shifts the arm center by -35.
				mshoot(armcenX2, offset_x2+5, armcenY2, offset_y2, tangle2, angle2, speed, damage, bullets, gr, angle2y);
			}else if(type.contains("r")) {
				rpgshoot(armcenX2, offset_x2+10, armcenY2, offset_y2, tangle2, angle2, speed, damage, bullets, gr, angle2y);
			}else if(type.contains("f")) {
				flameshoot(armcenX2-35, offset_x2+35, armcenY2-35, offset_y2, tangle2, angle2, speed, damage, bullets, gr, angle2y);
			}else if(type.contains("l")) {
				mlaser(armcenX2, offset_x2+20, armcenY2, offset_y2, tangle2, angle2, speed, damage, bullets, gr, angle2y);
			}else if(type.contains("p")) {
				plasmashot(armcenX2, offset_x2+20, armcenY2, offset_y2, tangle2, angle2, speed, damage, bullets, gr, angle2y);
			}
        }
    }
    /**
     * Return reload time
     */
    public Integer getReloadTime() {
    	// Reports 0 until a reload has started counting, then the ticks left truncated to int:
    	// rtime 60 with currtime 45.5 gives 14.
    	if(currtime < 1f) return 0; else
    	return (int)(rtime-currtime);
    }
    
    /**
     * Draw bullets
     * @param batch
     */
    public void drawBullets(SpriteBatch batch) {
        // Each projectile kind is drawn with its own particle sprite. Flames are drawn in two
        // passes, so every backdrop sits beneath every flame particle.
        for(int i = 0; i < mprojectiles.size ; i++){
			MachineGun p = mprojectiles.get(i);
			gsm.particleDrawer.drawE3(batch, 0, p.getX(), p.getY(), p.getAngle(), 1f);
		}
		// draw lasers
		for(int i = 0; i < mlaser.size ; i++){
			LaserGun p = mlaser.get(i);
			gsm.particleDrawer.drawE3(batch, 17, p.getX(), p.getY(), p.getAngle(), 1f);
		}
		// draw plasma shots
		for(int i = 0; i < mplasma.size ; i++){
			PlasmaGun p = mplasma.get(i);
			gsm.particleDrawer.drawE2(batch, 18, p.getX(), p.getY(), p.getAngle(), 1f);
		}
		// draw rocket
		for(int i = 0; i < mrpg.size ; i++){
			RPG p = mrpg.get(i);
			gsm.particleDrawer.drawE3(batch, 16, p.getX(), p.getY(), p.getAngle(), 1f);
		}
		// draw flame backdrop
		for(int i = 0; i < mflames.size ; i++){
			FlameThrower p = mflames.get(i);
			batch.setColor(1f,1f,1f,p.fade());
			float scale;
			float frwidth = 34.5f;
			float fbwidth = 38.5f;
			// The backdrop is sized from the particle scale and fades with it: scale 1 gives (4 +
			// 34.5) / 38.5 = 1, and scale 2 gives 73 / 38.5, about 1.9. It is drawn 4 units down
			// and left of the particle.
			scale = (4+(frwidth*p.scale()))/fbwidth;
			if(p.type() == 0) {
				gsm.particleDrawer.drawE(batch, 3, p.getX()-4, p.getY()-4, p.getAngle(), scale*p.fade(), false, false);
			}else {
				gsm.particleDrawer.drawE(batch, 3, p.getX()-4, p.getY()-4, p.getAngle(), scale*p.fade(), true, false);
			}
		}
		// draws the flame particles
		for(int i = 0; i < mflames.size ; i++){
			FlameThrower p = mflames.get(i);
			batch.setColor(p.col());
			if(p.type() == 0) {
				gsm.particleDrawer.drawE(batch, 4, p.getX(), p.getY(), p.getAngle(), p.scale()*p.fade(), false, false);
			}else {
				gsm.particleDrawer.drawE(batch, 4, p.getX(), p.getY(), p.getAngle(), p.scale()*p.fade(), true, false);
			}
			// Resets the tint to opaque white after each particle so that later drawing in the
			// batch is not colored.
			batch.setColor(1f,1f,1f,1f);
		}
    }
    
    /**
    * Draw a texture
    *
    * @param batch
    * @param image
    * @param x
    * @param y
    * @param originX
    * @param originY
    * @param scale
    */
    private void draw3(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, float originX, float originY, float scale){
		// Position, origin and size are all multiplied by currscale and shifted by the camera,
		// which is why scaleX and scaleY stay 1.
		batch.draw(image, currscale*x-cameraX, currscale*y-cameraY, currscale*originX, currscale*originY, 
										image.getRegionWidth()*currscale, image.getRegionHeight()*currscale, 1f, 1f, rotation);
	}
	
	private void drawW(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, float originX, float originY) {
		// A negative x scale combined with a 180-degree turn flips the weapon vertically, so it
		// still points along the arm angle.
		int fx = 1;
		if (flipweap){
			rotation+=180; 
			fx = -1;
		}
		batch.draw(image, currscale*x-cameraX, currscale*y-cameraY, currscale*originX, currscale*originY, image.getRegionWidth()*currscale, 
								image.getRegionHeight()*currscale, fx, 1f, rotation);
	}
	
	/**
     * Draws the weapon
     *
     * @param batch
     */
    public void draw(SpriteBatch batch){
		// draw the weapon
		if(firecount) { // display fire
			// While firecount is set, the animation texture replaces the normal one. The flash is
			// drawn at the fire position from the last shoot, anchored 20 units back and centered
			// on half its height.
			if(flipweap){
				drawW(batch, weapon1a, wx-origin.x+armorigin.x, wy-origin.y+armorigin.y, wangle, origin.x, origin.y);
				drawW(batch, fire_tex, wx+armorigin.x+(fire_position.get(fire_index).x+-origin.x-20f), wy+armorigin.y+(fire_position.get(fire_index).y+-origin.y-fire_tex.getRegionHeight()/2), 
										wangle, -(fire_position.get(fire_index).x+-origin.x-20f), -(fire_position.get(fire_index).y+-origin.y-fire_tex.getRegionHeight()/2));
			}else {
				drawW(batch, weapon1a, wx-origin.x+armorigin.x, wy-origin.y+armorigin.y, wangle, origin.x, origin.y);
				draw3(batch, fire_tex, (wx-origin.x+armorigin.x)+(fire_position.get(fire_index).x-20f), (wy-origin.y+armorigin.y)+
										(fire_position.get(fire_index).y-fire_tex.getRegionHeight()/2), wangle, origin.x-fire_position.get(fire_index).x+20f,
										origin.y-fire_position.get(fire_index).y+fire_tex.getRegionHeight()/2, fire_scale);
			}
			
			// The flash lasts four draw calls: a counter below 1 is set to 4 and decremented to 3,
			// then 2, 1 and 0, and at 0 firecount is cleared. Firing again mid-flash does not
			// restart the count.
			if(counter_animation_fire < 1)counter_animation_fire = 4;
			counter_animation_fire--;

			if(counter_animation_fire < 1)firecount = false;
		}else {
			if(flipweap){
				drawW(batch, weapon1, wx-origin.x+armorigin.x, wy-origin.y+armorigin.y, wangle, origin.x, origin.y);
			}else {
				drawW(batch, weapon1, wx-origin.x+armorigin.x, wy-origin.y+armorigin.y, wangle, origin.x, origin.y);
			}
		}
	}
	
	/**
     * Update object positions with collision checks
     */
    public void updatepos(){
		// update machine gun bullets
        for(int i = 0; i < mprojectiles.size ; i++){
			// Only projectiles that report isVisible advance here; hits and removal are handled in
			// update.
			MachineGun p = mprojectiles.get(i);
			if(p.isVisible())
				p.updatePos();
		}
		// update lasers
		for(int i = 0; i < mlaser.size ; i++){
			LaserGun p = mlaser.get(i);
			if(p.isVisible())
				p.updatePos();
		}
		// update plasma
		for(int i = 0; i < mplasma.size ; i++){
			PlasmaGun p = mplasma.get(i);
			if(p.isVisible())
				p.updatePos();
		}
		// update rockets
		for(int i = 0; i < mrpg.size ; i++){
			RPG p = mrpg.get(i);
			if(p.isVisible())
				p.updatePos();
		}
		for(int i = 0; i < mflames.size ; i++){
			FlameThrower p = mflames.get(i);
			if(p.isVisible())
				p.updatePos();
		}
    }
	
	/**
	* Returns the bullet speed
	* @return float speed
	*/
	public float getSpeed(){
		// Lasers report a fixed speed of 1000 whatever the configured value.
		if(type.contains("l")) return 1000f;
			return speed;
	}
	
	/** 
	Set all the textures in the weapon
	*/
	public void setTextureRegion(TextureRegion weapon, TextureRegion weaponAnim, TextureRegion fireTexture){
		weapon1 = weapon;
		weapon1a = weaponAnim;
		fire_tex = fireTexture;
		// setOrigin reads weapon1's width, so the textures must be assigned first; the arm size is
		// fixed at 156 by 52.
		setOrigin(156, 52);
		// A zero flash scale shrinks the fire region to nothing, so no muzzle flash shows.
		if(fire_scale==0)fire_tex.setRegion(0,0,0,0);
	}
		
	/**
	 * Set the origin of the total weapon
	 * @param armwidth
	 * @param armheight
	 */
	public void setOrigin(int armwidth, int armheight){
		// With an arm of 156 by 52, arm is (78, 26) and armorigin is (39, 26). origin becomes (w/2
		// - 39, 26) for a weapon width w, e.g. (11, 26) for w 100.
		arm = new Vector2(armwidth/2f,armheight/2f);
		armorigin = new Vector2(armwidth/4f,armheight/2f);
		origin = new Vector2(armorigin.x-arm.x+weapon1.getRegionWidth()/2f,armorigin.y);
	}

	public void setOrigin0(int armwidth, int armheight){
		
	}

	public void setOriginOnly(int x, int y){
		
	}
	
	/**
     * Dispose weapon data and sounds
     */
	public void dispose(){
		// equipped weapon stats
		weaponconf = new Array<String>();
		// Replacing the shared tables makes the next init of any instance parse weapon.txt again;
		// instances already set up keep their own fields.
		weaponstats = new Array<String>();
		weapona = new Array<String>();
		// Each sound is disposed only while the audio manager still reports it, so a repeated
		// dispose skips it.
		if(gsm.audioMGR.existS("mgsfx")) {
			gsm.audioMGR.disposeSFX("mgsfx");
		}
		// mg impact sound
		if(gsm.audioMGR.existS("mgisfx")) {
			gsm.audioMGR.disposeSFX("mgisfx");
		}
	}

}
