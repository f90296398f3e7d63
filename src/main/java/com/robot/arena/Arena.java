/*
 * Runs the surroundings of one arena fight. It loads saved settings, robot data, shop unlock lists
 * and stage art, animates the stage decorations each frame, and when the fight ends works out the
 * payout, rolls random unlock gifts, writes every list back to local storage and draws the result
 * screen. The constructor fills the lists from config files, builds the stage sprites as alltex
 * with a parallel list of placed copies in texpos, and registers music and sounds with the state
 * manager's audio manager under stage-dependent names. Each frame the caller passes camera values
 * through updateScale, then calls update, draw and drawEndScreen. The first call of end switches
 * update into a countdown of explosions and slide-in counters, which drawEndScreen turns into
 * motion and fades, and dispose releases the textures, fonts and audio entries registered here.
 */
package com.robot.arena;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.robot.box2D.World_Points;
import com.robot.gamestate.GameStateManager;

public class Arena {

	/**
	 * Line count of weapon.txt. Weapons take three lines each, so the weapon unlock lists hold
	 * shopweaponsize / 3 entries and a weapon's texture path sits at line weapon_number * 3.
	 */
	private int					shopweaponsize	= 0;
	/**
	 * Set only for stage 2; while true, update starts the amb2 track at random with a 0.5% chance
	 * per call.
	 */
	private boolean				useAmb2			= false;	// choose if have additional ambience				
	private GameStateManager	gsm;
	/**
	 * Copy of the state manager's display scale. Font sizes and all screen-space coordinates of
	 * the end screen are divided by it, so at 2 a 68-pixel font is generated at 34.
	 */
	private float				dispscale;
	/**
	 * Camera offset and zoom from updateScale; drawE maps a world x to currscale * x - cameraX on
	 * screen.
	 */
	private float				cameraX;
	private float				cameraY;
	private float				currscale;

	private Texture				atlas_stage;				// texture atlas of the stage
	private TextureRegion		background;
	/**
	 * Stage sprites. texpos.get(i) lists the placed copies of alltex.get(i), so both lists must
	 * grow together. Each copy is a float[7] where 0 and 1 are x and y, 3 the scale, 4 the
	 * rotation, 5 a per-copy state or timer used by update, and 6 the flip flag passed to drawE.
	 */
	private Array<TextureRegion>	alltex;
	private Array<Array<float[]>>	texpos;

	private TextureRegion		star0;
	private TextureRegion		star1;
	private TextureRegion		star2;
	private TextureRegion		star3;
	private TextureRegion		star32;
	/**
	 * Region of 3840 by 2000 from the stage atlas; only its width and height are read, by drawB.
	 */
	public final TextureRegion	bg;

	/* ----- SHOPS AND ROBOT CONFIGURE PARAMETERS ------ */
	private BitmapFont	fontwhite, bigfontwhite, fontgreen, bigfontgreen,
						bigfontred;
	/**
	 * One integer per line of options.txt. Indices 3, 4 and 5 are the SFX, music and ambience
	 * master volumes in percent, and 6 and 7 are the 1 or 0 flags behind ls and rs.
	 */
	private Array<Integer> options;
	/**
	 * Raw lines of the bundled shop files. Head, body, arm and foot items take two lines each with
	 * the texture path on the even line, weapons take three, and shopupconf keeps only the even
	 * lines of upgrades.txt, which become part of an upgrade texture path.
	 */
	private Array<String> shopheadconf;
	private Array<String> shopbodyconf;
	private Array<String> shoparmconf;
	private Array<String> shopfootconf;
	private Array<String> shopweaponconf;
	private Array<String> shopupconf;
	/**
	 * One integer per fight at index (stage - 1) * 12 + level - 1. A won fight stores its
	 * difficulty there, and a negative value marks a fight that end() opens by setting it to 0
	 * once the fight before it is won.
	 */
	private Array<Integer> arena;
	/**
	 * First 13 integers of robot.txt; index 12 is the money balance that end() adds the payout to.
	 */
	private Array<Integer> robotconf;
	/**
	 * Unlock flags, one per item of the matching shop list, where 1 means owned. The gift methods
	 * set an entry to 1, or report failure when it is already 1.
	 */
	private Array<Integer> listhead;
	private Array<Integer> listbody;
	private Array<Integer> listfoot;
	private Array<Integer> listarm;
	private Array<Integer> listweapon;
	private Array<Integer> listup;
	/**
	 * Second weapon unlock list with the same length as listweapon; getWeaponGift picks one of the
	 * two by coin flip.
	 */
	private Array<Integer> listweapon2;
	private Array<Integer> listup2;
	/**
	 * Scratch file handle and line buffer reused by every load in the constructor and by
	 * saveToFile; each load overwrites temp only when its file exists.
	 */
	private FileHandle handle;
	private String[] temp;
	/**
	 * Line counts of the four armor shop files; each item takes two lines, so their unlock lists
	 * hold half as many entries.
	 */
	private int shopheadsize;
	private int shopbodysize;
	private int shoparmsize;
	private int shopfootsize;

	/* ---------------- END SCREEN -------------------- */
	
	private Texture			atlas_end;
	private TextureRegion	endscreenfg;
	private TextureRegion	endan, endne, endex, endre;
	/**
	 * Gift slots for the end screen, one texture, type and value each for money, armor, weapon and
	 * upgrade. An empty type means no gift in that slot, which drawEndScreen skips. The textures
	 * start as a placeholder image so each can always be disposed before a gift replaces it.
	 */
	private Texture			rgmtex;
	private String			rgmtype;
	private int				rgmvalue;
	private Texture			rgatex;
	private String			rgatype;
	private int				rgavalue;
	private Texture			rgwtex;
	private String			rgwtype;
	private int				rgwvalue;
	private Texture			rgutex;
	private String			rgutype;
	private int				rguvalue;
	/**
	 * Tile drawn behind each gift icon, stacked 220 units apart.
	 */
	private TextureRegion	plate;

	/**
	 * money is the payout credited by end(); moneycounter runs from 0 to 150 to count the shown
	 * award up.
	 */
	private int		level, stage, difficult, anim, moneycounter, money;
	// COUNTERS AND FLAGS
	public int		acounter1, acounter2;
	/**
	 * Read from option indices 6 and 7 once at construction; setOptions writes new values into
	 * options but leaves these fields unchanged.
	 */
	public final boolean	ls, rs;
	/**
	 * end turns true on the first end() call and stays true. wait starts at 1080 there and update
	 * lowers it by 10 per call; after it reaches 0, acounter1 and then acounter2 count down from
	 * 1080.
	 */
	public boolean end, win, timeup;
	public int wait;
	
	// MUSIC AMBIENCE AND SFX PARAMETERS
	private float endmusic;
	
	/**
	 * Audio keys carry the stage number, for example "mus2" for stage 2, so dispose removes
	 * exactly the entries this stage registered.
	 */
	private final String amb1; // ARENA AMBIENCE SFX music
	private final String amb2; // ARENA AMBIENCE music SFX
	private final String music; // ARENA music

	/**
	 * Needs gsm to carry dispscale, audioMGR and the texture filter and mipmap settings. Every
	 * parsed file must hold integers separated by CRLF, robot.txt needs at least 13 lines, and
	 * arena.txt needs an entry at this fight's index, or parsing or lookup throws. Art and audio
	 * are set up here only for stages 1 and 2.
	 */
	public Arena(int level, int stage, int difficult, final GameStateManager g) {
		// GSM
		gsm = g;
        // Fade factor for the stage music after the fight ends; update lowers it from 1 to 0 by
        // 0.1 * delta per call.
        endmusic = 1.0f;
		
		// Booleans
		win = false;
		timeup = false;
		
		// init parameters 
		rgmtex = new Texture("hud/cursori.png");
		rgatex = new Texture("hud/cursori.png");
		rgwtex = new Texture("hud/cursori.png");
		rgutex = new Texture("hud/cursori.png");
		shopheadconf = new Array<String>(); 
		shopbodyconf = new Array<String>(); 
		shoparmconf = new Array<String>(); 
		shopfootconf = new Array<String>(); 
		shopweaponconf = new Array<String>(); 
		shopupconf = new Array<String>(); 
		arena = new Array<Integer>(); 
		robotconf = new Array<Integer>(); 
		listhead = new Array<Integer>(); 
		listbody = new Array<Integer>(); 
		listfoot = new Array<Integer>(); 
		listarm = new Array<Integer>(); 
		listweapon = new Array<Integer>(); 
		listup = new Array<Integer>();
		listweapon2 = new Array<Integer>(); 
		listup2 = new Array<Integer>();

		// One generator makes all five fonts: 68 / dispscale pixels in white and green, then 120 /
		// dispscale in white, red and green. Only colour and size change between generateFont
		// calls, and the generator is disposed afterwards while the fonts stay usable.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("hud/ComicReliefBold.otf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		dispscale = gsm.dispscale;
		
		parameter.size = (int) (68 / dispscale);
		parameter.color = Color.BLACK;
		parameter.borderWidth = 5f / dispscale;
		parameter.borderColor = Color.BLACK;
		parameter.shadowOffsetX = (int) (6 / dispscale);
		parameter.shadowOffsetY = (int) (6 / dispscale);
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,:{}\"´`'<>";
		parameter.color = Color.valueOf("FFFFFF");
		fontwhite = generator.generateFont(parameter);
		parameter.color = Color.valueOf("37C837");
		fontgreen = generator.generateFont(parameter);
		parameter.size = (int) (120 / dispscale);
		parameter.color = Color.valueOf("FFFFFF");
		bigfontwhite = generator.generateFont(parameter);
		parameter.color = Color.valueOf("D40000");
		bigfontred = generator.generateFont(parameter);
		parameter.color = Color.valueOf("44AA00");
		bigfontgreen = generator.generateFont(parameter);
		generator.dispose();

		// OPTIONS: custom from local storage or default from assets
		options = new Array<Integer>(); 
		// A local copy written by saveToFile takes priority over the bundled default.
		if (Gdx.files.local("config/options.txt").exists())
			handle = Gdx.files.local("config/options.txt");
		else
			handle = Gdx.files.internal("config/options.txt");
		// Lines are split on CRLF, the same separator saveToFile writes; a file with other line
		// endings comes through as a single entry.
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		for (int index = 0; index < temp.length; index++) {
			options.add(Integer.parseInt(temp[index]));
		}	
		// ROBOT
		if (Gdx.files.local("config/robot.txt").exists())
			handle = Gdx.files.local("config/robot.txt");
		else
			handle = Gdx.files.internal("config/robot.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Only the first 13 entries are kept, the balance at index 12 among them.
		for (int index = 0; index < 13; index++) {
			robotconf.add(Integer.parseInt(temp[index]));
		}

		// SHOPS 
		// HEAD 
		handle = Gdx.files.internal("config/shophead.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// For example 40 lines give 20 head items, so listhead below gets 20 entries.
		shopheadsize = temp.length;
		for (int index = 0; index < shopheadsize; index++) {
			shopheadconf.add(temp[index]);
		}
		// WEAPON 
		handle = Gdx.files.internal("config/weapon.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		shopweaponsize = temp.length;
		for (int index = 0; index < shopweaponsize; index++) {
			shopweaponconf.add(temp[index]);
		}
		// BODY 
		handle = Gdx.files.internal("config/shopbody.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		shopbodysize = temp.length;
		for (int index = 0; index < shopbodysize; index++) {
			shopbodyconf.add(temp[index]);
		}
		// ARM 
		handle = Gdx.files.internal("config/shoparm.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		shoparmsize = temp.length;
		for (int index = 0; index < shoparmsize; index++) {
			shoparmconf.add(temp[index]);
		}
		// FOOT 
		handle = Gdx.files.internal("config/shopfoot.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		shopfootsize = temp.length;
		for (int index = 0; index < shopfootsize; index++) {
			shopfootconf.add(temp[index]);
		}
		// UPGRADES 
		handle = Gdx.files.internal("config/upgrades.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Two lines per upgrade: with 10 lines, the names at 0, 2, 4, 6 and 8 become shopupconf
		// entries 0 to 4.
		for (int index = 0; index < temp.length / 2; index++) {
			shopupconf.add(temp[index * 2]);
		}
		if (Gdx.files.local("config/shoplistupgrade.txt").exists())
			handle = Gdx.files.local("config/shoplistupgrade.txt");
		else
			handle = Gdx.files.internal("config/shoplistupgrade.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Saved upgrade flags are padded with 0 up to the number of upgrades, so 3 saved values
		// and 5 upgrades give [a, b, c, 0, 0]. Saved values beyond that count are dropped.
		for (int index = 0; index < shopupconf.size; index++) {
			if (index < temp.length)
				listup.add(Integer.parseInt(temp[index]));
			else
				listup.add(0);
		}

		// SHOP UNLOCKS
		handle = Gdx.files.internal("config/upgrades.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		if (Gdx.files.local("config/shoplisthead.txt").exists())
			handle = Gdx.files.local("config/shoplisthead.txt");
		else
			handle = Gdx.files.internal("config/shoplisthead.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Same padding as listup, up to half the head file's line count; the body, foot and arm
		// lists follow the same pattern.
		for (int index = 0; index < shopheadsize / 2; index++) {
			if (index < temp.length)
				listhead.add(Integer.parseInt(temp[index]));
			else
				listhead.add(0);
		}
		if (Gdx.files.local("config/shoplistbody.txt").exists())
			handle = Gdx.files.local("config/shoplistbody.txt");
		else
			handle = Gdx.files.internal("config/shoplistbody.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		for (int index = 0; index < shopbodysize / 2; index++) {
			if (index < temp.length)
				listbody.add(Integer.parseInt(temp[index]));
			else
				listbody.add(0);
		}
		if (Gdx.files.local("config/shoplistfoot.txt").exists())
			handle = Gdx.files.local("config/shoplistfoot.txt");
		else
			handle = Gdx.files.internal("config/shoplistfoot.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		for (int index = 0; index < shopfootsize / 2; index++) {
			if (index < temp.length)
				listfoot.add(Integer.parseInt(temp[index]));
			else
				listfoot.add(0);
		}
		if (Gdx.files.local("config/shoplistarm.txt").exists())
			handle = Gdx.files.local("config/shoplistarm.txt");
		else
			handle = Gdx.files.internal("config/shoplistarm.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		for (int index = 0; index < shoparmsize / 2; index++) {
			if (index < temp.length)
				listarm.add(Integer.parseInt(temp[index]));
			else
				listarm.add(0);
		}
		if (Gdx.files.local("config/arena.txt").exists())
			handle = Gdx.files.local("config/arena.txt");
		else
			handle = Gdx.files.internal("config/arena.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Every line is kept with no padding, so arena.txt alone sets how many fights exist.
		for (int index = 0; index < temp.length; index++) {
			arena.add(Integer.parseInt(temp[index]));
		}
		if (Gdx.files.local("config/shoplistweapon.txt").exists())
			handle = Gdx.files.local("config/shoplistweapon.txt");
		else
			handle = Gdx.files.internal("config/shoplistweapon.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		// Weapon flags are sized to a third of weapon.txt's lines, matching three lines per
		// weapon.
		for (int index = 0; index < shopweaponsize / 3; index++) {
			if (index < temp.length)
				listweapon.add(Integer.parseInt(temp[index]));
			else
				listweapon.add(0);
		}
		if (Gdx.files.local("config/shoplistweapon2.txt").exists())
			handle = Gdx.files.local("config/shoplistweapon2.txt");
		else
			handle = Gdx.files.internal("config/shoplistweapon2.txt");
		if (handle.exists())
			temp = handle.readString().split("\r\n");
		for (int index = 0; index < shopweaponsize / 3; index++) {
			if (index < temp.length)
				listweapon2.add(Integer.parseInt(temp[index]));
			else
				listweapon2.add(0);
		}

		// random gifts
		rgmtype = "";
		rgatype = "";
		rgwtype = "";
		rgutype = "";
		rgmvalue = 0;
		rgavalue = 0;
		rgwvalue = 0;
		rguvalue = 0;
		moneycounter = 0;
		float mod_money = 100f; // REQ. MULT:
								// A multiplier coefficient for the amount of
								// money you get given after the fight.
		float mod_level = 1 + (level * 0.1f); // A multiplier coefficient for
											  // the
											  // amount of money changing with
											  // level
		if (level % 12 == 0)
			mod_level *= 2.5f;
		// Before this, every twelfth level multiplies the level factor by 2.5, so level 12 gives
		// (1 + 1.2) * 2.5 = 5.5. The stage factor is the stage number, except stage 2, which uses
		// 10.
		float mod_stage = stage; // A multiplier coefficient for the amount of
								 // money changing with stage
		if (stage == 2)
			mod_stage = 10;
		// Difficulty 1, 2 and 3 give 1.0, 1.5 and 2.0.
		float mod_difficult = (0.5f + (0.5f * difficult)); 
		float base = mod_level * mod_stage * mod_money;
		
		// Adjusts the payout by the value already stored for this fight in the arena list, read at
		// the menu's index (stage-1)*12+level-1. Example with level 1, stage 1, difficult 1: base
		// is 110. A stored 0 gives mod_done -55 and money 165. A stored 1 gives 110. A stored 2
		// gives 55.
		float mod_done = (arena.get((stage - 1) * 12 + level - 1) - 1) * base / 2;
		// Only this first term carries the difficulty factor; mod_done uses base without it. With
		// level 12, stage 2, difficult 2 and a stored 1, money is 5.5 * 10 * 1.5 * 100 = 8250. On
		// a loss end() replaces it.
		money = (int) (mod_level * mod_stage * mod_difficult * mod_money - mod_done);
		end = false;
		
		// BACKGROUNDS
		alltex = new Array<TextureRegion>();
		texpos = new Array<Array<float[]>>();

		this.level = level;
		this.stage = stage;
		this.difficult = difficult;

		// END SCREEN ATLAS LOAD
		atlas_end = new Texture(Gdx.files.internal("hud2/atlas_endscreen.png"), g.useMipMaps);
		atlas_end.setFilter(g.tex1, g.tex2);
				
		endscreenfg = new TextureRegion(atlas_end, 0, 0, 1440, 1000);
		moneytex = new Texture("shop3/money.png");
		endan = new TextureRegion(atlas_end, 1441, 0, 280, 280);
		endex = new TextureRegion(atlas_end, 1722, 0, 280, 280);
		endne = new TextureRegion(atlas_end, 0, 1001, 280, 280);
		endre = new TextureRegion(atlas_end, 281, 1001, 280, 280);
		star0 = new TextureRegion(atlas_end, 562, 1001, 457, 202);
		star1 = new TextureRegion(atlas_end, 1020, 1001, 457, 202);
		star2 = new TextureRegion(atlas_end, 1478, 1001, 457, 219);
		star3 = new TextureRegion(atlas_end, 0, 1282, 457, 219);
		plate = new TextureRegion(atlas_end, 458, 1282, 204, 206);
		
		// AMBIENCE - SFX
		amb1 = "1amb" + stage;
		amb2 = "2amb" + stage;
		music = "mus" + stage;
		
		// CHOOSE STAGE 
		if (stage == 1) {
			// Stage 1 layout: group 0 is one sprite patrolling horizontally, group 1 is fifteen
			// copies 300 apart from -300 to 3900 on a row at y 1570, group 2 is three copies
			// shrinking from scale 1 to 0.8, and group 3 is one strip at scale 2. Groups 4 and 5
			// start empty and are filled by update.
			atlas_stage = new Texture(Gdx.files.internal("arena/atlas_s1.png"), g.useMipMaps);
			atlas_stage.setFilter(g.tex1, g.tex2); 
			background = new TextureRegion(atlas_stage, 0, 0, 1920, 1000);
			// alive things
			alltex.add(new TextureRegion(atlas_stage, 0, 1001, 243, 200));
			texpos.add(new Array<float[]>());
			texpos.get(0).add(new float[] { 3500, 600, 0, 1f, 0, 0, 0 });
			alltex.add(new TextureRegion(atlas_stage, 244, 1001, 267, 309));
			texpos.add(new Array<float[]>());
			texpos.get(1).add(new float[] { -300, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 0,    1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 300,  1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 600,  1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 900,  1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 1200, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 1500, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 1800, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 2100, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 2400, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 2700, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 3000, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 3300, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 3600, 1569 + 1, 0, 1f, 0, 0, 0 });
			texpos.get(1).add(new float[] { 3900, 1569 + 1, 0, 1f, 0, 0, 0 });
			alltex.add(new TextureRegion(atlas_stage,  512, 1001, 220, 192));
			texpos.add(new Array<float[]>());
			texpos.get(2).add(new float[] { 20, 500 , 0, 1f, 0, 0, 0 });
			texpos.get(2).add(new float[] { 20, 700 , 0, 0.9f, 0, 0, 0 });
			texpos.get(2).add(new float[] { 20, 900 , 0, 0.8f, 0, 0, 0 });
			alltex.add(new TextureRegion(atlas_stage, 0, 1311, 1920, 352));
			texpos.add(new Array<float[]>());
			texpos.get(3).add(new float[] { 0, 1300, 0, 2F, 0, 0, 0});
			alltex.add(new TextureRegion(atlas_stage, 733, 1001, 118, 123));
			
			// FALLING OBJECTS
			texpos.add(new Array<float[]>());
			
			// SNOW FLAKES
			alltex.add(new TextureRegion(atlas_stage, 1921, 1311, 48, 48));
			// Each texpos group is added right after its texture so both lists keep the same
			// index.
			texpos.add(new Array<float[]>());
			
			// SOUNDS AND MUSIC
			gsm.audioMGR.importAmbience(amb1, Gdx.audio.newMusic(Gdx.files.internal("music/s1_amb.ogg")));
			// Ambience starts now, while the music waits for startGame.
			gsm.audioMGR.importMusic(music, Gdx.audio.newMusic(Gdx.files.internal("music/s1_main.ogg")));
			gsm.audioMGR.startAmbience(amb1);
			gsm.audioMGR.importSFX("win", Gdx.audio.newSound(Gdx.files.internal("SFX/win.wav")));
			gsm.audioMGR.importSFX("lose", Gdx.audio.newSound(Gdx.files.internal("SFX/lose.wav")));
			
		} else if (stage == 2) {
			System.out.println(stage);
			atlas_stage = new Texture(Gdx.files.internal("arena/atlas_s2.png"), g.useMipMaps);
			atlas_stage.setFilter(g.tex1, g.tex2); 
			background = new TextureRegion(atlas_stage, 0, 0, 1920, 1000);
			alltex.add(new TextureRegion(atlas_stage, 0, 1001, 960, 540));
			texpos.add(new Array<float[]>());
			texpos.get(0).add(new float[] { 0, 0, 0, 4F, 0, 0, 0 });
			// The second copy sits 2160 below the first (-1 * 2 * 540 * 2); update wraps each copy
			// back to -2160 once it passes 2160, so the two keep the scroll continuous.
			texpos.get(0).add(new float[] { 0, -1 * (1 + 1) * 540 * 2, 0, 4F, 0, 0, 0 });
			alltex.add(new TextureRegion(atlas_stage, 961, 1001, 960, 540));
			texpos.add(new Array<float[]>());
			texpos.get(1).add(new float[] { 0, 0, 0, 4F, 0, 0, 0 });
			
			// SOUNDS AND MUSIC
			gsm.audioMGR.importAmbience(amb1, Gdx.audio.newMusic(Gdx.files.internal("music/s2_amb.ogg")));
			// amb2 is registered as music so update can start it as a one-off through playMusic;
			// useAmb2 below enables that.
			gsm.audioMGR.importMusic(amb2, Gdx.audio.newMusic(Gdx.files.internal("music/s2_amb2.ogg")));
			gsm.audioMGR.importMusic(music, Gdx.audio.newMusic(Gdx.files.internal("music/s2_main.ogg")));
			gsm.audioMGR.startAmbience(amb1);
			gsm.audioMGR.importSFX("win", Gdx.audio.newSound(Gdx.files.internal("SFX/win.wav")));
			gsm.audioMGR.importSFX("lose", Gdx.audio.newSound(Gdx.files.internal("SFX/lose.wav")));
		
			useAmb2 = true;
			
		}
		
		// Reads atlas_stage, so it has to follow the stage branch that loads it.
		bg = new TextureRegion(atlas_stage, 0, 0, 3840, 2000);
		// Option values are percentages: 80 gives a master volume of 0.8.
		gsm.audioMGR.setMusicMasterVolume(options.get(4) / 100f);
		gsm.audioMGR.setAmbienceMasterVolume(options.get(5) / 100f);
		gsm.audioMGR.setSFXMasterVolume(options.get(3) / 100f);
		
		if (options.get(6) == 1) {
			ls = true;
		}
		else
			ls = false;
		if (options.get(7) == 1) {
			rs = true;
		}
		else
			rs = false;
	}
	
	/**
	 * Stores the current master volumes as whole percentages, truncated so 0.755 becomes 75, and
	 * the two flags as 1 or 0 in options. They reach disk only when save() runs from end().
	 */
	public void setOptions(boolean ls, boolean rs) {
		int sls = 0, srs = 0;
		if (ls)
			sls = 1;
		if (rs)
			srs = 1;

		int sfx = (int) (gsm.audioMGR.getSFXMV() * 100);
		int music = (int) (gsm.audioMGR.getMusicMV() * 100);
		int amb = (int) (gsm.audioMGR.getAmbMV() * 100);
		options.set(3, sfx);
		options.set(4, music); 
		options.set(5, amb);
		options.set(6, sls);
		options.set(7, srs); 
		
	}
	
	/**
	 * Starts the stage music under its key; the ambience is already running from the constructor.
	 */
	public void startGame() {
    	gsm.audioMGR.playMusic(music );
	}
	
	public String getMusic() { return music;}

	/**
	 * drawE reads these values, so they need setting before draw each frame.
	 */
	public void updateScale(float cx, float cy, float sc) {
		currscale = sc;
		cameraX = cx;
		cameraY = cy;
	}

	/**
	 * Advances the decorations for the current stage and, after end(), the end sequence. Stage 1
	 * moves sprites by delta, stage 2 by gsm.constDelta. Random events use MathUtils, so spawn and
	 * sound chances apply per call.
	 */
	public void update(float delta) {
		if (useAmb2) {
			if (MathUtils.randomBoolean(0.005f)) {
				gsm.audioMGR.playMusic(amb2);
			}
		}
		if (stage == 1) { // SNOW LEVEL
			for (int index1 = 0; index1 < texpos.get(0).size; index1++) {
				// The state in index 5 is 0 for moving left, 1 for moving right, and 2 or more for
				// a pause that counts up by delta. Starting at x 3500 in state 0, the sprite walks
				// left until below 2900, pauses until the counter passes 150, walks right until
				// beyond 3900, then turns left again.
				if (texpos.get(0).get(index1)[5] == 0) {
					texpos.get(0).get(index1)[0] -= 2 * delta;
					if (texpos.get(0).get(index1)[0] < 2900) {
						texpos.get(0).get(index1)[5] = 2;
					}
				} else if (texpos.get(0).get(index1)[5] == 1) {
					texpos.get(0).get(index1)[0] += 2 * delta;
					if (texpos.get(0).get(index1)[0] > 3900) {
						texpos.get(0).get(index1)[5] = 0;
					}
				} else {
					if (texpos.get(0).get(index1)[5] > 150) {
						texpos.get(0).get(index1)[5] = 1;
					} else {
						texpos.get(0).get(index1)[5] += 1 * delta;
					}
				}
				// The flip takes the state while moving, so only rightward movement (state 1)
				// mirrors the sprite; during a pause it is 0.
				texpos.get(0).get(index1)[6] = (texpos.get(0).get(index1)[5] > 1) ? 0
						: texpos.get(0).get(index1)[5];
			}

			for (int index1 = 0; index1 < texpos.get(1).size; index1++) {
				texpos.get(1).get(index1)[0] += 2 * delta;
				// A copy that reaches 3900 is replaced by a new one at -300 at the front of the
				// list, keeping fifteen on the row. index1 steps back because the list order
				// changed, and each recycle spawns one group 4 object at (2450, 1700).
				if (texpos.get(1).get(index1)[0] >= 3900) {
					texpos.get(1).removeIndex(index1);
					texpos.get(1).insert(0, new float[] { -300, 1569 + 1, 0, 1f, 0, 0, 0 });
					index1--;
					
					// Add snow ball i the air
					texpos.get(4).add(new float[] { 2450, 1700 , 0, 1f, 0, 0, 0 });
				}
			}

			for (int index1 = 0; index1 < texpos.get(4).size; index1++) {
				// Group 4 objects only age through index 5 and are removed at 20.
				texpos.get(4).get(index1)[5] += 1 * delta;
				if (texpos.get(4).get(index1)[5] >= 20) {
					texpos.get(4).removeIndex(index1);
					
				}
			}
			
			for (int index1 = 0; index1 < texpos.get(5).size; index1++) {
				// Group 5 flakes move along x by 50 * delta and are removed beyond 540.
				texpos.get(5).get(index1)[0] += 50 * delta;
				if (texpos.get(5).get(index1)[0] > 540) {
					texpos.get(5).removeIndex(index1);
				}
			}
			// A 2% chance per call spawns one flake. random(2) picks 0, 1 or 2 inclusive, each a
			// fixed start with scale 0.8, 0.6 or 0.4.
			if (MathUtils.randomBoolean(0.02f)) {
				int rand = MathUtils.random(2);
				if (rand == 0)
					texpos.get(5).add(new float[] { 240, 600 , 0, 0.8f, 0, 0, 0 });
				else if (rand == 1)
					texpos.get(5).add(new float[] { 220, 790 , 0, 0.6f, 0, 0, 0 });
				else if (rand == 2)
					texpos.get(5).add(new float[] { 200, 980 , 0, 0.4f, 0, 0, 0 });
			}
		} else if (stage == 2) { // ROCK LEVEL
			for (int index1 = 0; index1 < texpos.get(0).size; index1++) {
				// Uses the manager's constant step rather than delta.
				texpos.get(0).get(index1)[1] += 0.4f * gsm.constDelta;
				if (texpos.get(0).get(index1)[1] > 2160) {
					texpos.get(0).get(index1)[1] = -2160;
				}
			}
		}

		if (end) {
			// wait drops by 10 per call regardless of delta. From 1080 it hits a multiple of 120
			// at 960, 840 and so on down to 120, each giving an explosion of size 1 or 2 near a
			// World_Points position scaled by 500, and at 0 one size-4 explosion: 108 calls in
			// all. A win uses getPoint(1, ...) and a loss getPoint(0, ...).
			if (wait > 0) {
				wait-=10;
				if (wait%120==0) {
					if (wait==0) {
						if (win) {
							gsm.explosion.createExplosion((int)(World_Points.getPoint(1,1).x*500), 
									(int)(World_Points.getPoint(1,1).y*500),4);				
						} else {
							gsm.explosion.createExplosion((int)(World_Points.getPoint(0,1).x*500), 
									(int)(World_Points.getPoint(0,1).y*500),4);							
						}
					} else if (win) {
					gsm.explosion.createExplosion((int)(World_Points.getPoint(1,1).x*500) + 
							MathUtils.random(-100,100), 
							(int)(World_Points.getPoint(1,MathUtils.random(2)).y*500) + 
							MathUtils.random(-20,20),MathUtils.random(1,2));
					} else {
					gsm.explosion.createExplosion((int)(World_Points.getPoint(0,1).x*500) +
							 MathUtils.random(-100,100), 
							 (int)(World_Points.getPoint(0,MathUtils.random(2)).y*500)
							 + MathUtils.random(-20,20),MathUtils.random(1,2));
					}
				}
			} else if (acounter1 > 0){
				// The counters are ints, so each step truncates: with delta 0.02 the first step
				// gives 1080 - 0.6 = 1079.4, stored as 1079, so while positive they fall by at
				// least 1 per call. acounter2 moves only once acounter1 is 0 or below.
				acounter1 -= 30 * delta;
			} else if (acounter2 > 0){
				acounter2 -= 20 * delta;
			}
			// Music volume becomes master volume times endmusic, reaching silence after 10 units
			// of accumulated delta.
			if (endmusic > 0)
				endmusic -= 0.1f*delta;
			if (endmusic < 0)
				endmusic = 0; 
			gsm.audioMGR.setMusicVolume(music, (gsm.audioMGR.getMusicMV() * endmusic));
		}
	}

	// draw texture
	private void draw2(SpriteBatch batch, TextureRegion image, int x, int y) {
		// dispscale for resolution
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, 0, 0,
				image.getRegionWidth() / gsm.dispscale, image.getRegionHeight() / gsm.dispscale,
				1, 1, 0);
	}
	
	// draw texture
	private void drawE(SpriteBatch batch, TextureRegion image, float x, float y, float rot,
			float scalex, float flipx) {
		// Draws a world-space region through the camera. The position is scaled by currscale and
		// offset by the camera, and the origin is the scaled centre, so rotation and a flip (an x
		// scale of -1 when flipx is 1) both pivot on the middle.
		int flip = 1;
		if (flipx == 1)
			flip = -1;
		batch.draw(
				image,
				currscale * x - cameraX,
				currscale * y - cameraY,
				image.getRegionWidth() / 2 * currscale * scalex,
				image.getRegionHeight() / 2 * currscale * scalex,
				image.getRegionWidth() * currscale * scalex,
				image.getRegionHeight() * currscale * scalex, 1 * flip,
				1, rot);
	}
	
	// draw texture background (scrolling effect)
	private void drawB(SpriteBatch batch, TextureRegion image, float x, float y, float rot,
			float scalex, float flipx) {
		// draw always passes 2, so its calls take the drawE path.
		if (scalex > 0) {
			drawE(batch, image, x, y, rot, scalex, flipx);
		} else {
			background.setRegion(cameraX, cameraY, bg.getRegionWidth()
					* scalex * currscale, bg.getRegionHeight() * scalex
					* currscale);
			batch.draw(image, x, y, image.getRegionWidth() / 2,
					image.getRegionHeight() / 2, image.getRegionWidth(),
					image.getRegionHeight(), 1, 1, rot);
		}
	}

	// draw smooth 
	private void drawS(SpriteBatch batch, Texture image, int x, int y, float sc) {
		// dispscale for resolution
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Screen-space draw used for the gift icons with integer coordinates. It switches the
		// texture to linear filtering on each call and draws from the bottom-left corner at sc
		// times the texture's size, all divided by dispscale.
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, 0, 0, image.getWidth() 
				/ gsm.dispscale*(sc), image.getHeight() / gsm.dispscale*(sc),
				1, 1, 0, 0, 0, image.getWidth(), image.getHeight(), false, false);
	}
	
	// draw level background
	public void draw(SpriteBatch batch) {
		// Stage 1 paints the background first with the sprites on top; stage 2 draws it after the
		// sprites so it covers them, since SpriteBatch draws in call order.
		if (stage != 2)
			drawB(batch, background, 0, 300, 0, 2F, 0);
		for (int index1 = 0; index1 < texpos.size; index1++) {
			for (int index2 = 0; index2 < texpos.get(index1).size; index2++) {
				drawE(batch, alltex.get(index1), texpos.get(index1).get(index2)[0],
						texpos.get(index1).get(index2)[1],
						texpos.get(index1).get(index2)[4],
						texpos.get(index1).get(index2)[3], texpos.get(index1).get(index2)[6]);
			}
		}
		
		if (stage == 2) // Continue rock level + pieces
			drawB(batch, background, 0, 300, 0, 2F, 0);
	}
	
	/**
	 * The counter reset and SFX run on every call, but the payout, unlocks and saving run only on
	 * the first, guarded by end. A loss pays (level * stage) * 50, for example 300 for level 3 of
	 * stage 2, and rolls no gifts.
	 */
	public void end(boolean win, boolean time) {
		acounter1 = 1080;
		acounter2 = 1080;
		wait = 1080;
		if (win) {
			gsm.audioMGR.playSFX("win", 1920);
		} else {
				gsm.audioMGR.playSFX("lose", 1920);
		}
		if (!end) {
			end = true;
			endMusic();
			this.win = win;
			timeup = time;
			if (!win) {
				money = (level*stage)*50;
			} else {
				// Records the difficulty beaten for this fight at the menu's index and opens the
				// next level, if there is one and it is still locked.
				int index = (stage - 1) * 12 + level - 1;
				arena.set(index,difficult);
				if (index + 1 < arena.size && arena.get(index + 1) < 0)
					arena.set(index + 1,0);
			}
			if (win) {
				genRandomGift();
			}
			// rgmvalue stays 0 unless a money gift was rolled, which only happens on a win.
			money += rgmvalue;
			// The new balance goes into robotconf before save() writes every list, options
			// included.
			int newMoney = robotconf.get(12) + money;
			robotconf.set(12, newMoney);
			save();
		}
	}

	// RANDOM GIFT
	private void genRandomGift() {
		// The money gift is a chain of else-ifs, so at most one applies, and each later branch is
		// tried only when no earlier one applied. The random roll comes before the stage and
		// difficulty checks. At stage 3 and difficult 2: 20% for 1000, else 10% for 5000 (8%
		// overall), else 10% for 10000 (7.2% overall).
		if (MathUtils.randomBoolean(0.2f) 
				&& (level > 5 || stage > 1)) { // Rare - 20% chance
			rgmtype = "money";
			rgmvalue = 1000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m1.png");
		} else if (MathUtils.randomBoolean(0.1f)
				&& stage > 2) { // Very rare - 10% chance 
			rgmtype = "money";
			rgmvalue = 5000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m5.png");
		} else if (MathUtils.randomBoolean(0.1f)
				&& stage > 2 && difficult > 1) { // Very rare - 10% chance 
			rgmtype = "money";
			rgmvalue = 10000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m10.png");
		} else if (MathUtils.randomBoolean(0.09f)
				&& stage > 3 && difficult > 2) { // Very rare - 9% chance 
			rgmtype = "money";
			rgmvalue = 50000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m50.png");
		} else if (MathUtils.randomBoolean(0.07f)
				&& difficult > 2 && stage > 4) { // Very rare - 7% chance 
			rgmtype = "money";
			rgmvalue = 95000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m95.png");
		} else if (MathUtils.randomBoolean(0.04f) && difficult > 3) {
			// Extremely rare - 4% chance
			rgmtype = "money";
			rgmvalue = 200000;
			rgmtex.dispose();
			rgmtex = new Texture("shop3/m200.png");
		} 
		
		int value;
		boolean gift = false;
		
		// One value from 0 to 2 picks the item within whichever armor tier is tried. Tiers are
		// tried in order, and a later one only when no earlier one granted an item. getArmorGift
		// returns false when the item is already owned, which lets the next tier roll. If none
		// grants, the slot type is cleared so no plate is shown.
		value = MathUtils.random(2);
		gift = false;
		if (MathUtils.randomBoolean(0.1f) && difficult > 1) {
			rgatype = "tier1";
			rgavalue = value;
			gift = getArmorGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 1 && stage > 1) {
			rgatype = "tier2";
			rgavalue = value;
			gift = getArmorGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 1) {
			rgatype = "tier3";
			rgavalue = value;
			gift = getArmorGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 1) {
			rgatype = "tier4";
			rgavalue = value;
			gift = getArmorGift();
		}
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgatype = "tier5";
			rgavalue = value;
			gift = getArmorGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgatype = "tier6";
			rgavalue = value;
			gift = getArmorGift();
		}
		if (!gift) {
			rgatype= "";
		} 
	
		// The weapon value is 0 or 1, and the +2 branches reach 2 or 3, so tier1 covers weapon
		// numbers 1 to 4 and tier2 covers 6 to 9.
		value = MathUtils.random(1);
		gift = false;
		if (MathUtils.randomBoolean(0.1f) && difficult > 1) {
			rgwtype = "tier1";
			rgwvalue = value;
			gift = getWeaponGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 1 && stage > 1) {
			rgwtype = "tier1";
			rgwvalue = value+2;
			gift = getWeaponGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 1) {
			rgwtype = "tier2";
			rgwvalue = value;
			gift = getWeaponGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgwtype = "tier2";
			rgwvalue = value+2;
			gift = getWeaponGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgwtype = "tier3";
			rgwvalue = value;
			gift = getWeaponGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 3) {
			rgwtype = "tier3";
			rgwvalue = value+2;
			gift = getWeaponGift();
		}
		if (!gift) {
			rgwtype= "";
		} 
		
		value = MathUtils.random(2);
		gift = false;
		if (MathUtils.randomBoolean(0.1f) && difficult > 1) {
			rgutype = "tier1";
			rguvalue = value;
			gift = getUpgradeGift();
		} 
		// The tier3 attempt sits in the else, so it runs only when this whole tier2 condition is
		// false. If tier2 is tried and the upgrade is already owned, tier3 is skipped and tier4
		// comes next.
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2) {
			rgutype = "tier2";
			rguvalue = value;
			gift = getUpgradeGift();
		} 
		else {
			if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 1 && stage > 1) {
				rgutype = "tier3";
				rguvalue = value;
				gift = getUpgradeGift();
			} 
		}    
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 1) {
			rgutype = "tier4";
			rguvalue = value;
			gift = getUpgradeGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgutype = "tier5";
			rguvalue = value;
			gift = getUpgradeGift();
		} 
		if (!gift && MathUtils.randomBoolean(0.1f) && difficult > 2 && stage > 2) {
			rgutype = "tier6";
			rguvalue = value;
			gift = getUpgradeGift();
		}
		if (!gift) {
			rgutype= "";
		} 
	}

	// save to local storage
	private void save() {
		// Every list goes to config/ in local storage under the names the constructor looks for
		// there, so the next Arena reads these values instead of the bundled defaults.
		saveToFile("arena.txt", arena.size, arena);
		saveToFile("robot.txt", robotconf.size, robotconf);
		saveToFile("shoplistarm.txt", listarm.size, listarm);
		saveToFile("shoplisthead.txt", listhead.size, listhead);
		saveToFile("shoplistfoot.txt", listfoot.size, listfoot);
		saveToFile("shoplistbody.txt", listbody.size, listbody);
		saveToFile("shoplistupgrade.txt", listup.size, listup);
		saveToFile("shoplistweapon.txt", listweapon.size, listweapon);
		saveToFile("shoplistweapon2.txt", listweapon2.size, listweapon2);
		saveToFile("options.txt", options.size, options);

	}

	/**
	 * Before overwriting, an existing local file is copied to backup/ under the same name. Values
	 * are joined with CRLF, so [1, 0, 2] becomes "1\r\n0\r\n2\r\n", which the constructor's split
	 * reads back as three entries. Errors are printed and swallowed, so one failed file does not
	 * stop the others.
	 */
	private void saveToFile(String name, int size, Array<Integer> content) {
		try {
			handle = Gdx.files.local("config/"+name);

			if (handle.exists()) 
				handle.copyTo(Gdx.files.local("backup/"+name));
			String tempString = new String();
			for (int i = 0; i < size; i++) {
				tempString += content.get(i) + "\r\n";
			}
			handle.writeString(tempString, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called once per end-screen frame after the slide-in. The counter rises to 150 and the result
	 * is that fraction of the payout: money 300 at count 50 gives 100, so the award counts up over
	 * 150 calls.
	 */
	private int getMoney() {
		if (moneycounter < 150)
			moneycounter++;
		return (int) (moneycounter * money / 150f) ;
	}
	
	// GAMEOVER - TODO choose music
	private void endMusic() {
	}

	// animation
	public void setAnimation(int animation) {
		// anim chooses which of three positions gets the endan overlay in drawEndScreen; position
		// 3 is drawn only after a win.
		anim = animation;
	}
	/**
	 * Draws nothing until end() has run. Many items are offset by acounter2 squared over 100,
	 * which is 11664 units at 1080 and 100 at 100, so they sweep in fast and settle as the counter
	 * reaches 0.
	 */
	public void drawEndScreen(SpriteBatch batch) {
		if (end) {
			// The foreground's alpha is 1 - acounter2 / 1080, so it starts invisible, is half
			// opaque at 540 and fully opaque at 0.
			batch.setColor(1, 1, 1, 1-(Math.max(acounter2, 0)/1080f));
			draw2(batch, endscreenfg, 240, 40);
			batch.setColor(1, 1, 1, 1);
			draw2(batch, endex, 320 - acounter2, 40 - acounter2);
			draw2(batch, endre, 820, 40 - acounter2);
			if (anim == 1) 
				draw2(batch, endan, 320 - acounter2, 40 - acounter2);
			if (anim == 2) 
				draw2(batch, endan, 820, 40 - acounter2);
			if (win) {
				draw2(batch, endne, acounter2 + 1320, 40 - acounter2);
				if (anim == 3) 
					draw2(batch, endan, acounter2 + 1320, 40 - acounter2);			
				// On a win the star image follows difficulty 1, 2 or 3; a loss always shows star0.
				if (difficult == 1) 
					draw2(batch, star1, 960 - star1.getRegionWidth() / 2 , 
							580 + (acounter2 * acounter2 / 100));
					else if (difficult == 2) 
						draw2(batch, star2, 960 - star2.getRegionWidth() / 2 , 
								580 + (acounter2 * acounter2 / 100));
					else if (difficult == 3) 
						draw2(batch, star3, 960 - star3.getRegionWidth() / 2 , 
								580 + (acounter2 * acounter2 / 100));
			} else {
					draw2(batch, star0, 960 - star0.getRegionWidth() / 2 , 
							580 + (acounter2 * acounter2 / 100));
			}
			// One plate per non-empty gift slot, starting at y 850 and stacking down 220 apart,
			// all shifted by the slide offset.
			int y_counter = 0 + (acounter2 * acounter2 / 100);
			float change = 0.6f;
			if (rgmtype != "") {
				draw2(batch, plate, 1690, 850 - y_counter);
				y_counter+=220;
			}
			if (rgatype != "") {
				draw2(batch, plate, 1690, 850 - y_counter);
				y_counter+=220;
			}
			if (rgwtype != "") {
				draw2(batch, plate, 1690, 850 - y_counter);
				y_counter+=220;
			}
			if (rgutype != "") {
				draw2(batch, plate, 1690, 850 - y_counter);
				y_counter+=220;
			}
			// The offset restarts so each icon lines up with its plate: centred at x 1785 with its
			// centre 95 above the plate's bottom, drawn at 0.6 scale through the integer drawS
			// overload.
			y_counter = 0 + (acounter2 * acounter2 / 100);
			if (rgmtype != "") {
				drawS(batch, rgmtex, 1785 - (int)(rgmtex.getWidth() / 2 * change)
						, 850 - y_counter + 95 
						- (int)(rgmtex.getHeight() / 2 * change), change);
				y_counter+=220;
			}
			if (rgatype != "") {
				drawS(batch, rgatex, 1785 - (int)(rgatex.getWidth() / 2 * change)
						, 850 - y_counter + 95 
						- (int)(rgatex.getHeight() / 2 * change), change);
				y_counter+=220;
			}
			if (rgwtype != "") {
				drawS(batch, rgwtex, 1785 - (int)(rgwtex.getWidth() / 2 * change)
						, 850 - y_counter + 95 
						- (int)(rgwtex.getHeight() / 2 * change), change);
				y_counter+=220;
			}
			if (rgutype != "") {
				drawS(batch, rgutex, 1785 - (int)(rgutex.getWidth() / 2 * change)
						, 850 - y_counter + 95 
						- (int)(rgutex.getHeight() / 2 * change), change);
				y_counter+=220;
			}
	    	int tmoney = 0;
	    	// The award counts up only once the slide-in is over.
	    	if (acounter2< 1)
	    		tmoney = getMoney();
			// On a win the first line slides in sideways with wait and the second vertically. A
			// time-up loss drops its two-line text with acounter1, and other losses move with
			// wait.
			if (win) { 
					bigfontgreen.draw(batch, "Awesome!", 
							(960 - bigfontwhite.getBounds("Awesome!").width / 2)
				    		/ dispscale + wait, 1030 / dispscale);
					bigfontgreen.draw(batch, "You win! :)", 
							(960 - bigfontwhite.getBounds("You win! :)").width / 2) / dispscale,
							920 / dispscale + wait);
			} else {
				if (timeup) {
					bigfontred.drawMultiLine(batch, "Time is over! :(\n You lost!", 
							(960 - bigfontwhite.getBounds("Time is over! :(").width / 2) / dispscale,
							1020  / dispscale + (acounter1 * acounter1 / 100));
				} else {
					bigfontred.draw(batch, "What a pity! :(", 
							(960 - bigfontwhite.getBounds("What a pity! :(").width / 2) / dispscale
							+ (wait * wait / 100), 1020  / dispscale);
					bigfontred.draw(batch, "You lose!", 
							(960 - bigfontwhite.getBounds("You lose!").width / 2) / dispscale,
							900  / dispscale + (wait * wait / 100));
				}
			}
			bigfontwhite.draw(batch, "Award: ", 
		    		450 / dispscale, 580 / dispscale + (acounter2 * acounter2 / 100));
			// The "+''" prefix lets drawMoney split off the plus sign before the digits are
			// grouped.
			drawMoney(bigfontgreen, batch, "+''"+tmoney, 900, 
					580 + (acounter2 * acounter2 / 100), dispscale);
		
			// Shows the balance before this fight's payout plus the counted-up share, so it climbs
			// from the old balance to the new one as tmoney rises.
			drawMoney(fontgreen, batch, "" + (robotconf.get(12) - money + tmoney), 880, 
				400 - (acounter2 * acounter2 / 100), dispscale);
			fontwhite.draw(batch, "Money: ", 
		    		600 / dispscale, 400 / dispscale - (acounter2 * acounter2 / 100));
			
			// After the icon loop, y_counter minus the slide offset is 220 per shown gift, so the
			// label appears only when at least one gift was granted.
			if (y_counter - (acounter2 * acounter2 / 100) > 0) {
				fontwhite.draw(batch, "Unlocked: ", 
			    		1300 / dispscale, 1020  / dispscale + (acounter2 * acounter2 / 100));
			}
		}
	}
	
	
	// draw texture
	private void drawS(SpriteBatch batch, Texture image, float x, float y, float sc) {
		// dispscale for resolution
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, image.getWidth() / 2f, 
				image.getHeight() / 2f, image.getWidth() / gsm.dispscale*(sc), 
				image.getHeight() / gsm.dispscale*(sc),
				1, 1, 0, 0, 0, image.getWidth(), image.getHeight(), 
				false, false);
	}
	
    /**
     * Money icon loaded in the constructor; drawMoney scales it to the text height.
     */
    private Texture		moneytex;
	/**
	 * Draws an amount followed by the money icon. The text position is divided by ds, while the
	 * icon goes through the float drawS overload, which divides by dispscale itself, so the
	 * measured text width is multiplied back by ds first.
	 */
	private void drawMoney(BitmapFont font, SpriteBatch batch, 
    		String money, float x, float y, float ds) {
		// The regex "'+'" matches two or more apostrophes, so "+''300" splits into "+" and "300",
		// while a plain "1500" stays whole and its prefix becomes empty.
		String[] temp = money.split("'+'");
		String formatted = splitMoney(temp[temp.length - 1]);
		if (temp.length == 1)
			temp[0] = "";
		float width = font.getBounds(temp[0] + formatted).width;
		float height = font.getBounds(formatted).height;
		// The icon's height follows the digits' height: text 40 high with an 80-pixel icon at
		// dispscale 1 gives 0.5.
		float scale = (height / moneytex.getHeight() * gsm.dispscale);
		font.draw(batch, temp[0] + formatted, x / ds, y / ds);	
		drawS(batch, moneytex, width * ds + x + 5 * scale, 
    			y - moneytex.getHeight() * scale - 5 * scale, scale);
	}
	
	private String splitMoney(String money) {
		// "(?!^)" splits between every character. A dot goes before each digit whose count of
		// remaining digits is a multiple of three, so "1234567" becomes "1.234.567" and "123456"
		// becomes "123.456".
		String[] shop_money_list = money.split("(?!^)");
		String shop_money = "";
		for (int index = 0; index < shop_money_list.length; index++) {
			if ((shop_money_list.length - index) % 3 == 0 && index > 0) {
				shop_money += ".";				
			}
			shop_money += shop_money_list[index];				
		}
		return shop_money;
	}
	
	// Get random gift
	private boolean getArmorGift() {
		if (rgatype != "") {
			int armor_number = -1;
			int armor_type = -1;
			if (rgatype == "tier1") {
				if (rgavalue == 0) {
					armor_number = 9;
					armor_type = 0;
				} else if (rgavalue == 1) {
					armor_number = 9;
					armor_type = 1;
				} else if (rgavalue == 2) {
					armor_number = 18;
					armor_type = 1;
				}
			} else if (rgatype == "tier2") {
				if (rgavalue == 0) {
					armor_number = 1;
					armor_type = 0;
				} else if (rgavalue == 1) {
					armor_number = 10;
					armor_type = 1;
				} else if (rgavalue == 2) {
					armor_number = 1;
					armor_type = 2;
				}
			} else if (rgatype == "tier3") {
				if (rgavalue == 0) {
					armor_number = 2;
					armor_type = 3;
				} else if (rgavalue == 1) {
					armor_number = 29;
					armor_type = 1;
				} else if (rgavalue == 2) {
					armor_number = 38;
					armor_type = 1;
				}
			} 
			if (rgatype == "tier4") {
				if (rgavalue == 0) {
					armor_number = 12;
					armor_type = 0;
				} else if (rgavalue == 1) {
					armor_number = 12;
					armor_type = 1;
				} else if (rgavalue == 2) {
					armor_number = 21;
					armor_type = 1;
				}
			}
			// Set armor (head, arm, foot, body)
			if (armor_type == 0) {
				if (listhead.get(armor_number) == 1) 
					return false;
				else 
					listhead.set(armor_number,1);
					rgatex.dispose();
					rgatex = new Texture(shopheadconf.get(armor_number*2));				
			} else if (armor_type == 1) { 
				if (listbody.get(armor_number) == 1) 
					return false;
				else 
					listbody.set(armor_number,1);
					rgatex.dispose();
					rgatex = new Texture(shopbodyconf.get(armor_number*2));				
			} else if (armor_type == 2) {
				if (listarm.get(armor_number) == 1) 
					return false;
				else 
					listarm.set(armor_number,1);
					rgatex.dispose();
					rgatex = new Texture(shoparmconf.get(armor_number*2));				
			} else if (armor_type == 3) {
				if (listfoot.get(armor_number) == 1) 
					return false;
				else 
					listfoot.set(armor_number,1);
					rgatex.dispose();
					rgatex = new Texture(shopfootconf.get(armor_number*2));				
			}
		}
		return true;
	}

	// Get random gift
	private boolean getWeaponGift() {
		Boolean firstgun = MathUtils.randomBoolean();
		if (rgwtype != "") {
			int weapon_number = -1;
			if (rgwtype == "tier1") {
				if (rgwvalue == 0) {
					weapon_number = 1;
				} else if (rgwvalue == 1) {
					weapon_number = 2;
				} else if (rgwvalue == 2) {
					weapon_number = 3;
				} else if (rgwvalue == 3) {
					weapon_number = 4;
				}
			} else if (rgwtype == "tier2") {
				if (rgwvalue == 0) {
					weapon_number = 6;
				} else if (rgwvalue == 1) {
					weapon_number = 7;
				} else if (rgwvalue == 2) {
					weapon_number = 8;
				} else if (rgwvalue == 3) {
					weapon_number = 9;
				}
			} else if (rgwtype == "tier3") {
				if (rgwvalue == 0) {
					weapon_number = 10;
				} else if (rgwvalue == 1) {
					weapon_number = 11;
				} else if (rgwvalue == 2) {
					weapon_number = 12;
				} else if (rgwvalue == 3) {
					weapon_number = 13;
				}			
			} 
			if (rgwtype == "tier4") {
				if (rgwvalue == 0) {
					weapon_number = 14;
				} else if (rgwvalue == 1) {
					weapon_number = 15;
				} else if (rgwvalue == 2) {
					weapon_number = 16;
				} else if (rgwvalue == 3) {
					weapon_number = 17;
				}
			}
			if (firstgun) {
				if (listweapon.get(weapon_number) == 1) 
					return false;
				else 
					listweapon.set(weapon_number,1);
			} else {
				if (listweapon2.get(weapon_number) == 1) 
					return false;
				else 
					listweapon2.set(weapon_number,1);
			}
			rgwtex.dispose();
			rgwtex = new Texture(shopweaponconf.get(weapon_number * 3));	
		}
		return true;
	}

	// Get random gift
	private boolean getUpgradeGift() {
		// Maps tier and value to an upgrade index. An owned upgrade returns false; otherwise it is
		// marked owned and the icon becomes "shopupgrades/Upgrade" plus that upgrade's name from
		// shopupconf, so tier3 with value 1 uses entry 23.
		if (rgutype != "") {
			int upgrade_number = -1;
			if (rgutype == "tier1") {
				if (rguvalue == 0) {
					upgrade_number = 7;
				} else if (rguvalue == 1) {
					upgrade_number = 10;
				} else if (rguvalue == 2) {
					upgrade_number = 13;
				}
			} else if (rgutype == "tier2") {
				if (rguvalue == 0) {
					upgrade_number = 8;
				} else if (rguvalue == 1) {
					upgrade_number = 11;
				} else if (rguvalue == 2) {
					upgrade_number = 14;
				}
			} else if (rgutype == "tier3") {
				if (rguvalue == 0) {
					upgrade_number = 20;
				} else if (rguvalue == 1) {
					upgrade_number = 23;
				} else if (rguvalue == 2) {
					upgrade_number = 26;
				}			
			} 
			if (rgutype == "tier4") {
				if (rguvalue == 0) {
					upgrade_number = 21;
				} else if (rguvalue == 1) {
					upgrade_number = 24;
				} else if (rguvalue == 2) {
					upgrade_number = 27;
				}
			}
			if (listup.get(upgrade_number) == 1) 
				return false;
			else 
				listup.set(upgrade_number, 1);
			rgutex.dispose();
			rgutex = new Texture("shopupgrades/Upgrade"+shopupconf.get(upgrade_number)+".png");			
		
		}
		return true;
	}

	public float getAcounter1() {
		return acounter1;
	}

	/**
	 * Releases every texture and font created here and drops the audio entries under the keys used
	 * at registration. amb2 is disposed through the music channel, matching how stage 2 registered
	 * it.
	 */
	public void dispose() {
		atlas_stage.dispose();
		atlas_end.dispose();
		rgmtex.dispose();
		rgatex.dispose();
		rgwtex.dispose();
		rgutex.dispose();
		moneytex.dispose();
		fontwhite.dispose();
		bigfontwhite.dispose();
		fontgreen.dispose();
		bigfontred.dispose();
		bigfontgreen.dispose();
		gsm.audioMGR.disposeAmbience(amb1);
		gsm.audioMGR.disposeMusic(amb2);
		gsm.audioMGR.disposeMusic(music);
		gsm.audioMGR.disposeSFX("win");
		gsm.audioMGR.disposeSFX("lose");
	}
}
