/*
 * Runs one arena fight as a game state. init fills the enemy setup array erob for the current
 * level and stage, picks the enemy class from boss level and difficulty, builds the physics walls,
 * loads HUD atlases from region text files and lays out touch rectangles. update moves wlstate
 * through "tap", the "begin" countdown, "" for live play and "win" or "lose", while it ticks the
 * match clock, steps both robots and effects, and refits camera scale and offset so both robots
 * stay in view. draw layers the arena, robots, effects, HUD, pause menu, countdown and end screen.
 * A strip button is chosen by checkClick on press and fires in checkButton only if the release
 * lands on the same button.
 */
package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.robot.ai_boss.KI_Boss_1_Easy;
import com.robot.ai_boss.KI_Boss_1_Hard;
import com.robot.ai_boss.KI_Boss_1_Insane;
import com.robot.ai_boss.KI_Boss_1_Mid;
import com.robot.ai_boss.KI_Boss_2_Easy;
import com.robot.ai_boss.KI_Boss_2_Hard;
import com.robot.ai_boss.KI_Boss_2_Insane;
import com.robot.ai_boss.KI_Boss_2_Mid;
import com.robot.arena.Arena;
import com.robot.box2D.UData;
import com.robot.box2D.World_Points;
import com.robot.engine.ControlBar;
import com.robot.engine.MotionCapture;
import com.robot.engine.VirtualStick;
import com.robot.entity.Enemy;
import com.robot.entity.KI_Easy;
import com.robot.entity.KI_Hard;
import com.robot.entity.KI_Insane;
import com.robot.entity.KI_Mid;
import com.robot.entity.MapObject;
import com.robot.entity.Robot;

public class ArenaState extends GameState {
	/**
	 * Set true only as the last step of init and reported by getLoaded, so a caller can tell when
	 * all assets and physics bodies exist.
	 */
	public boolean loaded = false;
	private Robot robot;
	private Enemy enemyrob;
	private MapObject obj;
	private Arena arena;
	/**
	 * Phase of the fight. "" is live play, "tap" waits for a first release, "begin" runs the
	 * countdown, and "win" or "lose" show the end screen. update, draw, detectTouch and
	 * checkButton all branch on it.
	 */
	private String wlstate = "";
	private TextureRegion background; // Hintergrundbild
	private TextureRegion b_stop, b_play, b_mon, b_moff, b_son, b_soff, op_bg, op_fg, op_mo, op_ex, op_re, opa, bar, barfg, barbg, barc, barback;
	private Texture atlas_bar, atlas_FG, atlas_SS, atlas_OP;
	private TextureRegion stopb, stopa;// button stop, an/aus
	private TextureRegion stopfg2;

	private BitmapFont time_font;
	/**
	 * Zoom used to map world pixels to the screen. update recomputes it each live frame and clamps
	 * it between scalemax and scalemin.
	 */
	private float currscale = 1;
	private float cameraX = 0;
	private float cameraY = 0;
	/**
	 * HUD and button positions are written in one fixed layout and divided by this value to get
	 * screen units.
	 */
	private float dispscale;
	private VirtualStick leftStick, rightStick;
	private ControlBar sfx, music, ambience;
	private TextureRegion[] ls, rs;
	/**
	 * Upper clamp for currscale, derived from the display width in the constructor.
	 */
	private final float scalemin;
	/**
	 * Lower clamp for currscale, derived from the display width in the constructor.
	 */
	private final float scalemax;
	/**
	 * options is the open pause menu, which also freezes live play in update. moreoptions is its
	 * second page with the volume bars and the stick toggles.
	 */
	private boolean options = false, moreoptions;
	/**
	 * Button to draw highlighted in the current frame. detectTouch sets it from the held touch,
	 * and draw reads it and then clears it.
	 */
	private String animpressed;
	/**
	 * Sixteen-value setup handed to enemyrob.init once the physics world exists.
	 */
	private int[] erob;
	/**
	 * Button chosen at touch-down by checkClick, or -1 for none. checkButton acts only when the
	 * release is also inside that button, and touchUp resets it to -1.
	 */
	private int id = -1;
	private boolean leftStickEnabled, rightStickEnabled;
	private Rectangle leftStickRect, rightStickRect;
	// match timer: minutes, tens of seconds, seconds, frames
	private int t_m = 3, t_s2 = 0, t_s1 = 0, t_fps = 60;
	/**
	 * Clock text drawn on the HUD, rebuilt from the three digit fields every live frame.
	 */
	private String time = "";
	/**
	 * Pointers currently held in the button strip, -1 when free. While either is held, update runs
	 * detectTouch so that dragging across buttons moves the highlight.
	 */
	private int pointer1 = -1, pointer2 = -1;

	// Hud-Elemente
	private TextureRegion healtb, shieldb, suitb, bg, fg, glas, healthbar, bgwl; // Hintergrund,
																// Vordergrund,
																// Anzeigen
	private TextureRegion a1, a2, w1, w2, a1a, a2a, w1a, w2a, wafg, reload, elecbar; // Buttons
	private TextureRegion jetb, hsb, hsf, hsh;
	private TextureRegion hud_stats, ucross;
	/**
	 * Twelve equipment icons: entries 0 to 5 are the player's equipment slots 2 to 7 and entries 6
	 * to 11 are the enemy's, drawn as two 2-by-3 grids.
	 */
	private Array<TextureRegion> hsu;

	/**
	 * Countdown images, indexed by beginningtimer / 60. At the starting value 240 that index is 4.
	 */
	private TextureRegion[] beginning;
	private TextureRegion overlay, overlay2;
	/**
	 * Starts at 240, stays there during "tap", and drops by delta during "begin" until it reaches
	 * 0 and live play starts.
	 */
	private float beginningtimer;

	private TextureRegion mouse_out, mouse_in;

	private Rectangle op1, op2, op3, re, mo, ex;
	private Rectangle we1, we2, ab1, ab2;
	private MotionCapture cap;
	/**
	 * Last touch or drag position inside the button strip, read by detectTouch.
	 */
	private Vector2 e = new Vector2();

	// End Screen
	private Rectangle endback, endrestart, endcontinue;
	private TextureRegion win3;

	/**
	 * Both zoom limits scale with display width. Example: at width 1920 scalemin is 1920/1280 =
	 * 1.5 and scalemax is 0.5 / (1920/1920) = 0.5, so currscale stays within 0.5 to 1.5.
	 */
	public ArenaState(final GameStateManager gsm) {
		this.gsm = gsm;

		scalemin = (float) gsm.dispwidth / 1280f;
		scalemax = 0.5f / (1920f / gsm.dispwidth);
	}

	@Override
	public void init() {
		obj = new MapObject(gsm);
		erob = new int[15];
		erob = new int[16];
		erob[5] = 1; // script1 level
		erob[6] = -1; // script1 modus
		erob[7] = -1; // script2 irgendwas..
		erob[9] = 4; // ki-level -1/0-xx
		erob[10] = -1; // arm -1/0-1 (0=Pistole, 1=LaserGun)
		erob[11] = -1; // armor -1/0-1 (0=leicht,1=schwer)
		erob[12] = -1; // speed -1/0-1 (0=langsam,1=schnell)
		erob[13] = -1; // skill/funktion skillList
		erob[14] = -1; // life/shield/suit/energy
		erob[15] = -1; // special

		{
			// Keyed by level + stage*12. A level with no case, e.g. 11, keeps the
			// defaults assigned above.
			switch (gsm.level + gsm.stage * 12) {
				// Each case swaps in a fresh zeroed array, so any index a case leaves out is 0
				// rather than the default above. Case 5, for example, leaves indices 0, 4 and 5 at
				// 0. No branch writes index 8. Levels 11 and 23, the boss levels, have no case and
				// keep the defaults.
				case 0: {
					erob = new int[16];
					erob[1] = 9;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 1: {
					erob = new int[16];
					erob[0] = 9;
					erob[4] = 1;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 2: {
					erob = new int[16];
					erob[0] = 19;
					erob[1] = 18;
					erob[5] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 3: {
					erob = new int[16];
					erob[0] = 27;
					erob[1] = 46;
					erob[2] = 1;
					erob[4] = 2;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 4: {
					erob = new int[16];
					erob[0] = 46;
					erob[1] = 55;
					erob[4] = 2;
					erob[5] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 5: {
					erob = new int[16];
					erob[1] = 82;
					erob[2] = 1;
					erob[3] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 6: {
					erob = new int[16];
					erob[0] = 37;
					erob[1] = 37;
					erob[2] = 1;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 7: {
					erob = new int[16];
					erob[0] = 10;
					erob[1] = 1;
					erob[2] = 1;
					erob[3] = 1;
					erob[4] = 2;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 8: {
					erob = new int[16];
					erob[0] = 28;
					erob[1] = 64;
					erob[2] = 1;
					erob[3] = 1;
					erob[4] = 2;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 9: {
					erob = new int[16];
					erob[0] = 36;
					erob[1] = 74;
					erob[4] = 1;
					erob[5] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 10: {
					erob = new int[16];
					erob[0] = 18;
					erob[1] = 36;
					erob[4] = 3;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 12: {
					erob = new int[16];
					erob[0] = 20;
					erob[1] = 38;
					erob[4] = 2;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 13: {
					erob = new int[16];
					erob[0] = 20;
					erob[1] = 45;
					erob[3] = 2;
					erob[4] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 14: {
					erob = new int[16];
					erob[0] = 29;
					erob[1] = 56;
					erob[2] = 1;
					erob[3] = 2;
					erob[4] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 15: {
					erob = new int[16];
					erob[0] = 36;
					erob[1] = 38;
					erob[2] = 2;
					erob[3] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 16: {
					erob = new int[16];
					erob[0] = 45;
					erob[1] = 31;
					erob[2] = 1;
					erob[3] = 1;
					erob[4] = 3;
					erob[5] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 17: {
					erob = new int[16];
					erob[0] = 20;
					erob[1] = 47;
					erob[2] = 2;
					erob[3] = 1;
					erob[4] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 18: {
					erob = new int[16];
					erob[0] = 11;
					erob[1] = 2;
					erob[3] = 1;
					erob[4] = 2;
					erob[5] = 2;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 19: {
					erob = new int[16];
					erob[0] = 2;
					erob[1] = 38;
					erob[2] = 2;
					erob[3] = 2;
					erob[4] = 1;
					erob[5] = 1;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 20: {
					erob = new int[16];
					erob[0] = 47;
					erob[1] = 2;
					erob[2] = 1;
					erob[3] = 1;
					erob[4] = 1;
					erob[5] = 3;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 21: {
					erob = new int[16];
					erob[0] = 19;
					erob[1] = 82;
					erob[4] = 4;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
				case 22: {
					erob = new int[16];
					erob[0] = 10;
					erob[1] = 73;
					erob[2] = 1;
					erob[3] = 1;
					erob[4] = 5;
					erob[5] = 4;
					erob[6] = -1;
					erob[7] = -1;
					erob[9] = 4;
					erob[10] = -1;
					erob[11] = -1;
					erob[12] = -1;
					erob[13] = -1;
					erob[14] = -1;
					erob[15] = -1;
				}
					;
					break;
			}
		}

		// With level running 0 to 11 this is true only for level 11. That fight uses a boss class
		// of the current stage, and any difficult value above 2 falls through to the insane class.
		if ((gsm.level + 1) % 12 == 0) {// Endgegner
			if (gsm.stage == 0) {
				if (gsm.difficult == 0)
					enemyrob = new KI_Boss_1_Easy(gsm);
				else if (gsm.difficult == 1)
					enemyrob = new KI_Boss_1_Mid(gsm);
				else if (gsm.difficult == 2)
					enemyrob = new KI_Boss_1_Hard(gsm);
				else
					enemyrob = new KI_Boss_1_Insane(gsm);

			} else if (gsm.stage == 1) {
				if (gsm.difficult == 0)
					enemyrob = new KI_Boss_2_Easy(gsm);
				else if (gsm.difficult == 1)
					enemyrob = new KI_Boss_2_Mid(gsm);
				else if (gsm.difficult == 2)
					enemyrob = new KI_Boss_2_Hard(gsm);
				else
					enemyrob = new KI_Boss_2_Insane(gsm);
			}
		} else {
			// Every level before the boss uses a regular enemy class, chosen by difficult in the
			// same way: 0, 1, 2, or anything higher for insane.
			if (gsm.difficult == 0)
				enemyrob = new KI_Easy(gsm);
			else if (gsm.difficult == 1)
				enemyrob = new KI_Mid(gsm);
			else if (gsm.difficult == 2)
				enemyrob = new KI_Hard(gsm);
			else
				enemyrob = new KI_Insane(gsm);
		}

		robot = new Robot(gsm);

		dispscale = gsm.dispscale;
		// Sticks sit at fixed layout points, (250, 600) on the left and (1670, 600) on the right,
		// scaled by dispscale inside VirtualStick.
		leftStick = new VirtualStick(new Vector2(250f, 600f), dispscale);
		rightStick = new VirtualStick(new Vector2(960f + 710f, 600f), dispscale);
		moreoptions = false;
		// 240 is both the start value of the countdown and the marker update uses to force "tap"
		// until the countdown starts.
		beginningtimer = 240;

		cap = new MotionCapture();
		// Initialisiere alles

		gsm.audioMGR.importSFX("ability", Gdx.audio.newSound(Gdx.files.internal("SFX/ability.wav")));
		gsm.audioMGR.importSFX("explosion", Gdx.audio.newSound(Gdx.files.internal("SFX/explosion.wav")));
		gsm.audioMGR.importSFX("fire", Gdx.audio.newSound(Gdx.files.internal("SFX/fire.wav")));

		// Subsystem setup runs before the ground body below is created from gsm.bD.getWorld() and
		// before either robot's init.
		gsm.bD.init(); // box2D initialisieren
		gsm.particles.init(); // 1st level particle-typs
		gsm.explosion.init(); // 2nd level particle-typs
		gsm.rayCast.init(); // RayCastCallback-Handler
		gsm.query.init(); // WorldQeuryCallback-Handler
		gsm.impact.init(); // ImpactManager Impact-List handler
		gsm.damageString.init(); // DamageString-List handler
		gsm.particleFire2.init(); // ParticleFire2 effect-list handler
		World_Points.init(); // physic-points of both robots
		gsm.particleDrawer.init(); // init the screen particlehandler
								
		// Arena takes level, stage and difficulty as 1-based numbers, so the first level of the
		// first stage on the lowest difficulty is (1, 1, 1).
		arena = new Arena((gsm.level + 1), gsm.stage + 1, gsm.difficult + 1, gsm);

		obj.init();
		obj.initObject(7, 2000, 1200, 0); // init various world objects

		// Only the glyphs in the characters string are generated. That covers the clock digits and
		// colon, reload numbers and the letters of the "SFX", "Music" and "Ambience" labels; other
		// characters have no glyph in this font.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicRelief.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

		parameter.size = (int) (120 / dispscale);
		parameter.color = Color.WHITE;
		parameter.borderColor = Color.WHITE;
		parameter.borderWidth = 6f / dispscale;
		parameter.shadowOffsetX = (int) (6f / dispscale);
		parameter.shadowOffsetY = (int) (6f / dispscale);
		parameter.characters = "0123456789:SFXMusicAmben";
		parameter.genMipMaps = gsm.useMipMaps;
		time_font = generator.generateFont(parameter);
		time_font.getRegion().getTexture().setFilter(gsm.tex1, gsm.tex2);
		generator.dispose();
		
		dispscale = gsm.dispscale;
		// One static body holds four fixtures given as half-extents: a floor 7.68 by 0.1 world
		// units, walls at x -3.88 and 3.882, and a ceiling 3.04 above the body's origin. At the
		// 500 pixels per unit used in update, the floor spans 3840 pixels.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(new Vector2(3.84f, 0.7f));
		Body groundBody = gsm.bD.getWorld().createBody(groundBodyDef);

		PolygonShape groundBox = new PolygonShape();

		FixtureDef boxdef = new FixtureDef();
		boxdef.density = 0.0f;
		boxdef.restitution = 0.0f;
		boxdef.friction = 0.2f;
		// boxdef is reused for every fixture, so the category set here stays in force until it is
		// changed. The floor gets category 8 and the walls and ceiling category 1; mask -1 lets
		// them collide with every category.
		boxdef.filter.categoryBits = 8;
		boxdef.filter.maskBits = -1;

		groundBox.setAsBox(3.84f, 0.05f);
		boxdef.shape = groundBox;
		groundBody.createFixture(boxdef);

		// From here on the walls and ceiling are created with category 1; the floor keeps the 8 it
		// was created with.
		boxdef.filter.categoryBits = 1;
		groundBox.setAsBox(0.04f, 2.16f, new Vector2(-3.88f, 2.16f), 0);
		boxdef.shape = groundBox;
		groundBody.createFixture(boxdef);

		groundBox.setAsBox(0.04f, 2.16f, new Vector2(3.882f, 2.16f), 0);
		boxdef.shape = groundBox;
		groundBody.createFixture(boxdef);

		groundBox.setAsBox(3.84f, 0.05f, new Vector2(0f, 3.04f), 0);
		boxdef.shape = groundBox;
		groundBody.createFixture(boxdef);

		((Fixture) groundBody.getFixtureList().get(0)).setUserData(new UData());
		UData tempUData = (UData) ((Fixture) groundBody.getFixtureList().get(0)).getUserData();
		tempUData.type = "metal2";
		((Fixture) groundBody.getFixtureList().get(1)).setUserData(new UData());
		UData tempUData1 = (UData) ((Fixture) groundBody.getFixtureList().get(1)).getUserData();
		tempUData1.type = "";
		((Fixture) groundBody.getFixtureList().get(2)).setUserData(new UData());
		UData tempUData2 = (UData) ((Fixture) groundBody.getFixtureList().get(2)).getUserData();
		tempUData2.type = "";
		((Fixture) groundBody.getFixtureList().get(3)).setUserData(new UData());
		UData tempUData3 = (UData) ((Fixture) groundBody.getFixtureList().get(3)).getUserData();
		tempUData3.type = "";
		groundBody.setUserData(new UData());
		UData groundUData = (UData) groundBody.getUserData();
		// User data on the body itself carries an armor value of 1000 for the arena bounds.
		groundUData.armor = 1000f;

		// Box2D copies the shape into each fixture, so the shape can be released once all four
		// fixtures exist.
		groundBox.dispose();

		// Both robots are initialised only after the world and its walls exist; the enemy receives
		// the erob setup built above.
		robot.init();
		enemyrob.init(erob);

		// Each region file is a list of integers split on ':' or CRLF, four tokens per region: x,
		// y, width and height in the atlas. Example: tokens 0, 0, 64, 32 give a 64-by-32 region at
		// the atlas origin. Trailing tokens that do not make a full group of four are ignored by
		// the integer division.
		atlas_bar = new Texture(Gdx.files.internal("hud2/atlas_bar.png"), gsm.useMipMaps);
		atlas_bar.setFilter(gsm.tex1, gsm.tex2);
		FileHandle fh_bar = Gdx.files.internal("hud2/region_bar.txt"); // get info about the location of the textures
		String[] list = null;
		if (fh_bar.exists())
			list = fh_bar.readString().split("\r\n|:");

		TextureRegion[] reg_bar = new TextureRegion[list.length / 4];
		for (int i = 0; i < list.length / 4; i++) {
			reg_bar[i] = new TextureRegion(atlas_bar, Integer.parseInt(list[i * 4]), Integer.parseInt(list[i * 4 + 1]), Integer
					.parseInt(list[i * 4 + 2]), Integer.parseInt(list[i * 4 + 3]));
		}
		// The HUD background, foreground and the health, shield and suit bar regions come from
		// fixed positions in the bar atlas.
		bg = reg_bar[1];
		fg = reg_bar[2];
		healtb = reg_bar[0];
		shieldb = reg_bar[3];
		suitb = reg_bar[4];

		atlas_FG = new Texture(Gdx.files.internal("hud2/atlas_hudFG.png"), gsm.useMipMaps);
		atlas_FG.setFilter(gsm.tex1, gsm.tex2);
		fh_bar = Gdx.files.internal("hud2/region_hudFG.txt");
		if (fh_bar.exists())
			list = fh_bar.readString().split("\r\n|:");

		reg_bar = new TextureRegion[list.length / 4];
		for (int i = 0; i < list.length / 4; i++) {
			reg_bar[i] = new TextureRegion(atlas_FG, Integer.parseInt(list[i * 4]), Integer.parseInt(list[i * 4 + 1]), Integer
					.parseInt(list[i * 4 + 2]), Integer.parseInt(list[i * 4 + 3]));
		}
		// Buttons, highlights, reload cover, energy bar and silhouette parts come from fixed slots
		// of the foreground atlas. Equipment icons begin at slot 16.
		a1 = reg_bar[5];
		a2 = reg_bar[7];
		w1 = reg_bar[11];
		w2 = reg_bar[13];
		jetb = reg_bar[0];
		glas = reg_bar[15];
		elecbar = reg_bar[45];
		hud_stats = reg_bar[1];
		hsh = reg_bar[4];
		hsb = reg_bar[2];
		hsf = reg_bar[3];
		w1a = reg_bar[12];
		w2a = reg_bar[14];
		wafg = reg_bar[9];
		a1a = reg_bar[6];
		a2a = reg_bar[8];
		reload = reg_bar[10];
		ucross = reg_bar[44];
		hsu = new Array<TextureRegion>();
		// An empty equipment string gets a 2-by-2 region at (0, 508) of the foreground atlas as a
		// placeholder. Otherwise the string is parsed and offset by 16; example: "3" picks slot
		// 19.
		for (int i = 2; i < 8; i++) { // add player part..
			if (robot.getEq(i) == "")
				hsu.add(new TextureRegion(atlas_FG, 0, 508, 2, 2));
			else
				hsu.add(reg_bar[Integer.parseInt(robot.getEq(i)) + 16]);
		}
		for (int i = 2; i < 8; i++) { // add enemy parts
			if (enemyrob.getEq(i) == "")
				hsu.add(new TextureRegion(atlas_FG, 0, 508, 2, 2));
			else
				hsu.add(reg_bar[Integer.parseInt(enemyrob.getEq(i)) + 16]);
		}

		atlas_SS = new Texture(Gdx.files.internal("hud2/atlas_ss.png"), gsm.useMipMaps); // load screen effects
		atlas_SS.setFilter(gsm.tex1, gsm.tex2);
		fh_bar = Gdx.files.internal("hud2/region_ss.txt");
		if (fh_bar.exists())
			list = fh_bar.readString().split("\r\n|:");

		reg_bar = new TextureRegion[list.length / 4];
		for (int i = 0; i < list.length / 4; i++) {
			reg_bar[i] = new TextureRegion(atlas_SS, Integer.parseInt(list[i * 4]), Integer.parseInt(list[i * 4 + 1]), Integer
					.parseInt(list[i * 4 + 2]), Integer.parseInt(list[i * 4 + 3]));
		}

		// Maps countdown frames so that beginning[timer / 60] shows the right image: slot 4 while
		// the timer is 240 or more, down to slot 0 in the last 60 ticks.
		beginning = new TextureRegion[5];
		beginning[4] = reg_bar[4];
		beginning[3] = reg_bar[2];
		beginning[2] = reg_bar[1];
		beginning[1] = reg_bar[0];
		beginning[0] = reg_bar[3];

		overlay2 = reg_bar[5];

		atlas_OP = new Texture(Gdx.files.internal("hud2/atlas_sop.png"), gsm.useMipMaps); // load Options Hud / buttons
		atlas_OP.setFilter(gsm.tex1, gsm.tex2);
		fh_bar = Gdx.files.internal("hud2/region_sop.txt");
		if (fh_bar.exists())
			list = fh_bar.readString().split("\r\n|:");

		reg_bar = new TextureRegion[list.length / 4];
		for (int i = 0; i < list.length / 4; i++) {
			reg_bar[i] = new TextureRegion(atlas_OP, Integer.parseInt(list[i * 4]), Integer.parseInt(list[i * 4 + 1]), Integer
					.parseInt(list[i * 4 + 2]), Integer.parseInt(list[i * 4 + 3]));
		}

		// overlay is drawn at double size as the pause backdrop and as the fading end overlay;
		// stopfg2 reuses the same region for the second menu page.
		overlay = reg_bar[23]; // options things
		mouse_in = reg_bar[11];
		mouse_out = reg_bar[12];

		rs = new TextureRegion[3];// right stick
		rs[0] = reg_bar[6];
		rs[1] = reg_bar[8];
		rs[2] = reg_bar[7];

		ls = new TextureRegion[3];// left stick
		ls[0] = reg_bar[0];
		ls[1] = reg_bar[2];
		ls[2] = reg_bar[1];

		barbg = reg_bar[19];
		barfg = reg_bar[21];
		barc = reg_bar[20];

		b_stop = reg_bar[14];
		b_play = reg_bar[18];
		b_mon = reg_bar[3];
		b_moff = reg_bar[4];
		b_son = reg_bar[9];
		b_soff = reg_bar[10];

		op_fg = reg_bar[22];
		op_mo = reg_bar[16];
		op_ex = reg_bar[15];
		op_re = reg_bar[17];

		opa = reg_bar[5];

		stopa = reg_bar[13];
		stopfg2 = reg_bar[23];

		// The arena background's width sets the right-hand limit of cameraX in update.
		this.background = arena.bg;

		// Touch areas are the layout positions divided by dispscale so they match touch
		// coordinates. Example: with dispscale 1.5, re covers x 913.3 to 1260 and y 600 to 705.3.
		re = new Rectangle((1370) / dispscale, (900) / dispscale, (520) / dispscale, (158) / dispscale);
		ex = new Rectangle((1370) / dispscale, (720) / dispscale, (520) / dispscale, (158) / dispscale);
		mo = new Rectangle((1370) / dispscale, (350) / dispscale, (520) / dispscale, (158) / dispscale);
		op1 = new Rectangle((1350) / dispscale, (160) / dispscale, (145) / dispscale, (136) / dispscale);
		op2 = new Rectangle((1530) / dispscale, (160) / dispscale, (145) / dispscale, (136) / dispscale);
		op3 = new Rectangle((1710) / dispscale, (160) / dispscale, (145) / dispscale, (136) / dispscale);

		we1 = new Rectangle((20) / dispscale, (160) / dispscale, (174) / dispscale, (136) / dispscale);
		we2 = new Rectangle((204) / dispscale, (160) / dispscale, (174) / dispscale, (136) / dispscale);
		ab1 = new Rectangle((388) / dispscale, (160) / dispscale, (174) / dispscale, (136) / dispscale);
		ab2 = new Rectangle((572) / dispscale, (160) / dispscale, (174) / dispscale, (136) / dispscale);

		// These stick toggles are only checked while moreoptions is open.
		leftStickRect = new Rectangle((100) / dispscale, (800) / dispscale, (524) / dispscale, (158) / dispscale);
		rightStickRect = new Rectangle((700) / dispscale, (800) / dispscale, (524) / dispscale, (158) / dispscale);

		endback = new Rectangle((320) / dispscale, (40) / dispscale, (280) / dispscale, (280) / dispscale);
		endrestart = new Rectangle((820) / dispscale, (40) / dispscale, (280) / dispscale, (280) / dispscale);
		endcontinue = new Rectangle((1320) / dispscale, (40) / dispscale, (280) / dispscale, (280) / dispscale);
		wlstate = "";

		gsm.audioMGR.importSFX("begin0", Gdx.audio.newSound(Gdx.files.internal("SFX/cntdwn1.wav")));
		gsm.audioMGR.importSFX("begin1", Gdx.audio.newSound(Gdx.files.internal("SFX/cntdwn2.wav")));

		// Each volume bar starts at the audio manager's current master volume for its channel and
		// is laid out 120 layout units apart vertically.
		ambience = new ControlBar(barbg.getRegionWidth(), barbg.getRegionHeight(), barc.getRegionHeight(), gsm.audioMGR
				.getAmbMV(), 700, 400, gsm.dispscale);
		music = new ControlBar(barbg.getRegionWidth(), barbg.getRegionHeight(), barc.getRegionHeight(), gsm.audioMGR
				.getMusicMV(), 700, 520, gsm.dispscale);
		sfx = new ControlBar(barbg.getRegionWidth(), barbg.getRegionHeight(), barc.getRegionHeight(), gsm.audioMGR
				.getSFXMV(), 700, 640, gsm.dispscale);

		// Stick visibility starts from the arena's settings; the pause menu can toggle it, and it
		// is handed back to the arena through setOptions when the fight ends.
		leftStickEnabled = arena.ls;
		rightStickEnabled = arena.rs;
		loaded = true;
	}

	@Override
	public boolean getLoaded() {
		return loaded;
	}

	@Override
	public void update(float delta) {

		cap.update(delta);
		arena.update(delta);

		// Countdown sounds depend on exact timer values. "begin0" plays when beginningtimer - 40
		// is a multiple of 60, which is 220, 160, 100 and 40. "begin1" plays while the whole part
		// of the timer is 39.
		if ((wlstate == "begin") && beginningtimer >= 0) { // Beginn des Kampfes

			if (((beginningtimer - 40) % 60) == 0) {
				gsm.audioMGR.playSFX("begin0", 1920f);
			}
			if ((int) beginningtimer == 39) {
				gsm.audioMGR.playSFX("begin1", 1920f);
			}

			beginningtimer -= delta;
			// When the countdown runs out, live play starts with the clock still at its initial
			// value.
			if (beginningtimer <= 0) {
				wlstate = "";

				arena.startGame(); // let the game start
			}
		}
		if (pointer1 != -1 || pointer2 != -1) {
			detectTouch(); // "soft detect" für drüber hinwegziehen als Taste
		}
		// Returning while paused skips the clock, robots, physics, every effect update and the
		// camera, so the whole scene freezes.
		if (wlstate == "") {// Normales Spiel
			if (options)
				return;

			// t_fps counts down by delta and is reset to 60 each time it goes below zero, which
			// takes one second off. Digits borrow like a clock, so 3:00 becomes 2:59. Going below
			// 0:00 leaves the clock at 0:00 and ends the fight as a timeout loss.
			t_fps -= delta;
			if (t_fps < 0) { // Timer, 1-s (60fps)
				t_fps = 60;

				t_s1--;
				if (t_s1 < 0) {
					t_s2--;
					t_s1 = 9;
					if (t_s2 < 0) {
						t_m--;
						t_s2 = 5;
						if (t_m < 0) {
							t_m = 0;
							t_s1 = 0;
							t_s2 = 0;
							wlstate = "lose";
							arena.setOptions(leftStickEnabled, rightStickEnabled);
							arena.end(false, true);
						}
					}
				}
			}
			// Example: t_m 2, t_s2 5 and t_s1 9 give "2:59".
			time = "" + t_m + ":" + t_s2 + t_s1; // Uhrzeitstring

			// The player's life is checked first, so if both robots reach 0 in the same frame the
			// fight is lost. The changed wlstate keeps these checks from running again on later
			// frames.
			if (robot.getLife() <= 0) {
				wlstate = "lose";
				arena.setOptions(leftStickEnabled, rightStickEnabled);

				arena.end(false, false);
			} else {
				if (enemyrob.getLife() <= 0) {
					wlstate = "win";
					arena.setOptions(leftStickEnabled, rightStickEnabled);

					arena.end(true, false);
				}
			}

			// Stick input is passed only while its stick is enabled and held. The right stick
			// angle is turned into 90 - angle before it reaches the robot.
			robot.setLeftStick(leftStickEnabled);

			robot.leftStick(leftStick.getForceVector(), leftStickEnabled && leftStick.getState());
			robot.setRightStick(rightStickEnabled);
			robot.rightStick(90 - rightStick.getAngle(), rightStickEnabled && rightStick.getState());

			// Each robot is updated with the other's emp state, and the enemy also gets the
			// player's foot, body and head positions. The physics step follows both updates.
			robot.update(delta, enemyrob.emp());
			enemyrob.update(delta, robot.getPosFoot(), robot.getPosBody(), robot.getPosHead(), robot.emp());	
			gsm.bD.update(delta);
		}

		// Positions and sizes are read before the effects update, and the half sizes give the
		// centres for the ray and explosion effects.
		float erobX = enemyrob.getfootcenX();
		float robX = robot.getfootcenX();
		float erobY = enemyrob.getfootcenY();
		float robY = robot.getfootcenY();
		int robw = robot.width;
		int erobw = enemyrob.width;
		int robh = robot.height;
		int erobh = enemyrob.height;

		// These effect updates also run during the countdown and on the end screen; only the pause
		// return above stops them.
		obj.update(delta); // update world objects
		gsm.impact.update(delta); // update impacts
		gsm.particleFire2.update(delta, new Vector2(robw / 2, robh / 2), new Vector2(erobw / 2, erobh / 2)); // update the
																												// ray visual
																												// effect
		gsm.explosion.update(delta);

		gsm.damageString.update(delta); // update dmgStrings
		gsm.particles.update(delta);

		if (wlstate == "") { // Normales Spiel
			obj.updateSpeed();
			robot.updateSpeed(delta);// update physic-input (current enemy positions)
			enemyrob.updateSpeed(delta);

			float sca = 1f; // Verhältnis Breite zu Höhe

			if (robX < erobX) {
				sca = (gsm.dispwidth) / (erobX + erobw + 10f - robX + 10f);
			} else {
				sca = (gsm.dispwidth) / (robX + robw + 10f - erobX + 10f);
			}
			if (robY < erobY) {
				sca = gsm.dispheight / (erobY + erobh + 50f + 300);
			} else {
				sca = gsm.dispheight / (robY + robh + 50f + 300);
			}

			// Camera fitting uses physics point 1 of each robot, converted from world units to
			// pixels at 500 per unit and truncated to whole pixels.
			robX = (int) (World_Points.getPoint(0, 1).x * 500f); // aktuelle Position des Spielers
																// (in Pixeln)
			erobX = (int) (World_Points.getPoint(1, 1).x * 500f);

			robY = (int) (World_Points.getPoint(0, 1).y * 500f);
			erobY = (int) (World_Points.getPoint(1, 1).y * 500f);

			// Horizontal span to fit, in pixels: |robX - erobX| + 454. Example: robX 1000 and
			// erobX 2000 give 1454, and so do robX 2000 and erobX 1000.
			float scX = robX - erobX; // Abstand
			if (scX < 0)
				scX *= -1; // wenn der Spieler links ist
			scX += 454;

			// The vertical span is the higher robot's y plus 350 pixels of headroom.
			float scY;
			if (robY < erobY) {
				scY = erobY + 50f + 300;
			} else { // Enemy unter Robot
				scY = robY + 50f + 300;
			}

			// The smaller of the two ratios is used so both spans fit. Example on 1920 by 1080
			// with robX 1000, erobX 2000 and both y at 200: scX = 1920/1454 ≈ 1.32 and scY =
			// 1080/550 ≈ 1.96, so 1.32 is used, which is inside 0.5 to 1.5.
			scX = gsm.dispwidth / scX;
			scY = gsm.dispheight / scY;

			currscale = (scX < scY) ? scX : scY; // Bildskalierungsgrad

			// Despite the names, scalemax is the lower bound and scalemin the upper one.
			currscale = (currscale < scalemax) ? scalemax : currscale;
			currscale = (currscale > scalemin) ? scalemin : currscale;

			// Centres the camera on the robots' midpoint, then clamps it to the background.
			// Example: midpoint 1500 at scale 1.32 gives 1980 - 960 = 1020, kept within 0 and
			// background width × scale - 1920.
			cameraX = (robX < erobX) ? (((robX + erobX) / 2) * currscale - gsm.dispwidth / 2) : (((robX + erobX) / 2)
					* currscale - gsm.dispwidth / 2);
			cameraX = (cameraX < 0) ? 0 : cameraX;
			cameraX = (cameraX > (background.getRegionWidth() * currscale - gsm.dispwidth)) ? (background.getRegionWidth()
					* currscale - gsm.dispwidth) : cameraX;
			// Vertical offset grows with zoom. Example: currscale 1.32 with dispscale 1 gives 300
			// × 0.32 = 96.
			cameraY = 300 * (currscale - 1 / dispscale);

			// update all game-objects..
			arena.updateScale(cameraX, cameraY, currscale);
			obj.updatescale(cameraX, cameraY, currscale);
			robot.updatescale(cameraX, cameraY, currscale);
			enemyrob.updatescale(cameraX, cameraY, currscale);
			gsm.impact.updateScale(cameraX, cameraY, currscale);
			gsm.explosion.updatescale(cameraX, cameraY, currscale, new Vector2(robw / 2, robh / 2),
					new Vector2(erobw / 2, erobh / 2));
			gsm.damageString.updateScale(cameraX, cameraY, currscale);
			gsm.particleFire2.updateScale(cameraX, cameraY, currscale);
			gsm.particles.updateScale(cameraX, cameraY, currscale);
			gsm.particleDrawer.updatescale(cameraX, cameraY, currscale);
		}

		// Until the countdown moves the timer off 240, each update ends in "tap"; a release
		// handled by checkButton then switches to "begin".
		if (beginningtimer == 240)
			wlstate = "tap";
	}

	/**
	 * Sets only the highlight for the held touch at e, using the same rectangles as checkClick.
	 * Menu, stick-toggle and slot checks follow the state, and later matches overwrite earlier
	 * ones. On the end screen it also sets the arena's button animation: 0 when the touch is on
	 * none of the three buttons.
	 */
	private void detectTouch() {
		if (op1.contains(e.x, e.y)) {
			animpressed = "op1";
		} else if (op2.contains(e.x, e.y)) {
			animpressed = "op2";
		} else if (op3.contains(e.x, e.y)) {
			animpressed = "op3";
		} else {

			if (options) {
				if (re.contains(e.x, e.y))
					animpressed = "opre";
				else if (mo.contains(e.x, e.y))
					animpressed = "opmo";
				else if (ex.contains(e.x, e.y))
					animpressed = "opex";
				if (moreoptions) {
					if (leftStickRect.contains(e.x, e.y))
						animpressed = "ols";
					else if (rightStickRect.contains(e.x, e.y))
						animpressed = "ors";
				}
			} else {

				if (we1.contains(e.x, e.y))
					animpressed = "we1";
				else if (we2.contains(e.x, e.y))
					animpressed = "we2";
				else if (ab1.contains(e.x, e.y))
					animpressed = "ab1";
				else if (ab2.contains(e.x, e.y))
					animpressed = "ab2";
			}

			if (wlstate == "win" || wlstate == "lose") {
				if (endback.contains(e.x, e.y))
					arena.setAnimation(1);
				else if (endrestart.contains(e.x, e.y))
					arena.setAnimation(2);
				else if (endcontinue.contains(e.x, e.y))
					arena.setAnimation(3);
				else
					arena.setAnimation(0);
			}
		}
	}

	/**
	 * Draws at natural size from the bottom-left corner, with position and size both converted
	 * from layout units by dispscale.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image, float x, float y) { // Zeichnet das Bild
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, 0, 0, image.getRegionWidth() / gsm.dispscale,
				image.getRegionHeight() / gsm.dispscale, 1, 1, 0);
	}

	/**
	 * Same as above with the drawn size multiplied by scale; the pause overlay uses 2.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image, float x, float y, float scale) { // Zeichnet das Bild
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, 0, 0, (image.getRegionWidth() / gsm.dispscale) * scale,
				(image.getRegionHeight() / gsm.dispscale) * scale, 1, 1, 0);
	}

	/**
	 * Rotation origin is the region's centre, so an x scale of -1 mirrors the image in place. The
	 * enemy's silhouette parts use this.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image, float x, float y, boolean flipx) { // Zeichnet das Bild
		int dir = (flipx) ? -1 : 1;
		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, (image.getRegionWidth() / 2) / gsm.dispscale,
				(image.getRegionHeight() / 2) / gsm.dispscale, image.getRegionWidth() / gsm.dispscale, image
						.getRegionHeight()
						/ gsm.dispscale, dir * 1, 1, 0);

	}

	/**
	 * Crops rather than stretches: the copied region keeps its starting corner and shrinks to sw ×
	 * width and sh × height. Example: a 600-pixel bar at fraction 0.5 shows its first 300 pixels.
	 * A new region object is made on every call.
	 */
	private void draw4(SpriteBatch batch, TextureRegion image, float x, float y, float sw, float sh) { // Zeichnet das
																										// Bild

	TextureRegion img = new TextureRegion();			
	img.setRegion(image);

	img.setRegionWidth((int) (image.getRegionWidth() * sw));
	img.setRegionHeight((int) (image.getRegionHeight() * sh));		
	batch.draw(img, x / gsm.dispscale, y / gsm.dispscale, 0, 0, (img.getRegionWidth() / gsm.dispscale),
			(img.getRegionHeight() / gsm.dispscale), 1, 1, 0);
	}

	/**
	 * Stretches rather than crops, and shifts the drawing right by width × (1 - sw) so the right
	 * edge stays fixed. Example: width 600 and sw 0.25 draw 150 units wide starting 450 to the
	 * right of nx.
	 */
	private void draw5(SpriteBatch batch, TextureRegion image, float nx, float ny, float sw, float sh) {
		float nsw = 1 - sw;
		float nsh = 1 - sh;
		int x = (int) ((image.getRegionWidth() * nsw) + nx);
		int y = (int) ((image.getRegionHeight() * nsh) + ny);

		batch.draw(image, x / gsm.dispscale, y / gsm.dispscale, 0, 0, (image.getRegionWidth() / gsm.dispscale * sw),
				(image.getRegionHeight() / gsm.dispscale * sh), 1, 1, 0);
	}

	/**
	 * Draw order is back to front: arena, robots, world objects, bullets and effects, the HUD,
	 * then the pause menu, countdown and end screen on top.
	 */
	@Override
	public void draw(SpriteBatch batch) {
	
		arena.draw(batch); // draw the arena
		// When the fight has ended, the losing robot is darkened by wait / 1200 + 0.1. Example:
		// wait 0 gives 0.1, nearly black, and wait 1080 gives full brightness.
		if (arena.end && arena.win)
			batch.setColor(arena.wait / 1200f + 0.1f, arena.wait / 1200f + 0.1f, arena.wait / 1200f + 0.1f, 1.0f);
		enemyrob.draw(batch);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (arena.end && !arena.win)
			batch.setColor(arena.wait / 1200f + 0.1f, arena.wait / 1200f + 0.1f, arena.wait / 1200f + 0.1f, 1.0f);
		robot.draw(batch);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		obj.draw(batch);

		robot.drawBullets(batch); // draw bullets
		enemyrob.drawBullets(batch);
		gsm.impact.draw(batch); // draw impacts
		gsm.particles.draw(batch); // draw all 1st level particles
		gsm.particleFire2.draw(batch); // draw the ray visual effect
		gsm.explosion.draw(batch); // draw explosion particles

		gsm.damageString.draw(batch); // draw all DamageStrings

		// Bars are value / 300, so a life of 150 fills half. The player's three bars crop from the
		// left at x 30, and the enemy's are anchored at their right edge from x 1245. Health, suit
		// and shield share one spot, and each later bar is drawn over the earlier one.
		draw2(batch, bg, 0, 0);

		float robothealth = (float) robot.getLife() / 300;
		float robotsuit = (float) robot.getSuit() / 300;
		float robotshield = (float) robot.getShield() / 300;
		float erobothealth = (float) enemyrob.getLife() / 300;
		float erobotsuit = (float) enemyrob.getSuit() / 300;
		float erobotshield = (float) enemyrob.getShield() / 300;		

		draw4(batch, healtb, 30, 20, robothealth, 1); 
		draw4(batch, suitb, 30, 20, robotsuit, 1); 
		draw4(batch, shieldb, 30, 20, robotshield, 1);
		draw5(batch, healtb, 1245, 20, erobothealth, 1);
		draw5(batch, suitb, 1245, 20, erobotsuit, 1);
		draw5(batch, shieldb, 1245, 20, erobotshield, 1);

		draw2(batch, fg, 0, 0);
		time_font.draw(batch, time, 826f / dispscale, 215f / dispscale);
		draw2(batch, glas, 803, 31);

		draw2(batch, w1, 20, 160);
		draw2(batch, w2, 204, 160);
		draw2(batch, a1, 388, 160);
		draw2(batch, a2, 572, 160);
		draw2(batch, hud_stats, 1550, 920);

		// Two columns 45 units apart and three rows 28 units apart, each icon centred on its grid
		// point. Example: i = 3 puts the player's icon centre at (1678, 969); the enemy grid
		// starts at x 1753.
		for (int i = 0; i < 6; i++) {
			int offx = i % 2;
			int offy = i / 2;
			draw2(batch, hsu.get(i), 1633 - (hsu.get(i).getRegionWidth() / 2) + offx * 45, 997 - (hsu.get(i)
					.getRegionHeight() / 2)
					- offy * 28);
		}

		for (int i = 0; i < 6; i++) {
			int offx = i % 2;
			int offy = i / 2;
			draw2(batch, hsu.get(i + 6), 1753 - (hsu.get(i + 6).getRegionWidth() / 2) + offx * 45, 997 - (hsu.get(i + 6)
					.getRegionHeight() / 2)
					- offy * 28);
		}

		// Upgrade markers are shown only for values above -1. A marker is placed at 1620 + 45 ×
		// value for the player, or 1740 + 45 × value for the enemy, with a second marker beside
		// the silhouette.
		float ruch = robot.getUphead(), rucb = robot.getUpbody(), rucf = robot.getUpfoot(), euch = enemyrob.getUphead(), eucb = enemyrob
				.getUpbody(), eucf = enemyrob.getUpfoot();

		float rlh = robot.getHeadLife(), rlb = robot.getBodyLife(), rlf = robot.getFootLife();
		float elh = enemyrob.getHeadLife(), elb = enemyrob.getBodyLife(), elf = enemyrob.getFootLife();

		// Each silhouette part is tinted by its part life through getPartCol; the enemy's copy is
		// mirrored.
		batch.setColor(getPartCol(rlh));
		draw2(batch, hsh, 1572, 990);
		batch.setColor(getPartCol(rlb));
		draw2(batch, hsb, 1567, 954);
		batch.setColor(getPartCol(rlf));
		draw2(batch, hsf, 1560, 935);
		batch.setColor(getPartCol(elh));
		draw2(batch, hsh, 1834, 990, true);
		batch.setColor(getPartCol(elb));
		draw2(batch, hsb, 1821, 954, true);
		batch.setColor(getPartCol(elf));
		draw2(batch, hsf, 1822, 935, true);
		batch.setColor(1, 1, 1, 1);

		if (ruch > -1) {
			draw2(batch, ucross, 1620 + (45 * ruch), 984);
			draw2(batch, ucross, 1571, 984);
		}
		if (rucb > -1) {
			draw2(batch, ucross, 1620 + (45 * rucb), 957);
			draw2(batch, ucross, 1571, 957);
		}
		if (rucf > -1) {
			draw2(batch, ucross, 1620 + (45 * rucf), 930);
			draw2(batch, ucross, 1571, 930);
		}

		if (euch > -1) {
			draw2(batch, ucross, 1740 + (45 * euch), 984);
			draw2(batch, ucross, 1833, 984);
		}
		if (eucb > -1) {
			draw2(batch, ucross, 1740 + (45 * eucb), 957);
			draw2(batch, ucross, 1833, 957);
		}
		if (eucf > -1) {
			draw2(batch, ucross, 1740 + (45 * eucf), 930);
			draw2(batch, ucross, 1833, 930);
		}

		// Energy bar height is cropped to the ratio of current to maximum energy.
		draw4(batch, jetb, 15, 907, 1, robot.geteleccur() / robot.geteleccap());
		draw2(batch, elecbar, 5, 880);

		if (animpressed == "we1")
			draw2(batch, w1a, 20, 160);
		else if (animpressed == "we2")
			draw2(batch, w2a, 204, 160);
		else if (animpressed == "ab1")
			draw2(batch, a1a, 388, 160);
		else if (animpressed == "ab2")
			draw2(batch, a2a, 572, 160);

		if (robot.weapon.getReloadTime() > 0) {
			draw2(batch, reload, 20, 160);
		}
		if (robot.weapon2.getReloadTime() > 0) {
			draw2(batch, reload, 204, 160);
		}
		if (robot.get_ab1_cooldown() > 0) {
			draw2(batch, reload, 388, 160);
		}
		if (robot.get_ab2_cooldown() > 0) {
			draw2(batch, reload, 572, 160);
		}
		// The frame marks weapon slot 1 when getCurrWeapon is true and slot 2 otherwise, so one
		// weapon slot is always framed.
		if (robot.getCurrWeapon())
			draw2(batch, wafg, 20, 160);
		else
			draw2(batch, wafg, 204, 160);
		if (robot.ab1active())
			draw2(batch, wafg, 388, 160);
		if (robot.ab2active())
			draw2(batch, wafg, 572, 160);

		// Weapon reload time is shown divided by 60 with integer division, so 150 shows "2".
		// Ability cooldowns are shown as returned. Each number is centred by subtracting half its
		// text width.
		if (robot.weapon.getReloadTime() > 0) {
			String str = Integer.valueOf(robot.weapon.getReloadTime() / 60).toString();
			float x = (128 - 21) / dispscale - (time_font.getBounds(str)).width / 2;
			time_font.draw(batch, str, x, (410 - 125) / dispscale);
		}

		if (robot.weapon2.getReloadTime() > 0) {
			String str = Integer.valueOf(robot.weapon2.getReloadTime() / 60).toString();
			float x = (312 - 21) / dispscale - (time_font.getBounds(str)).width / 2;
			time_font.draw(batch, str, x, (410 - 125) / dispscale);
		}
		if (robot.get_ab1_cooldown() > 0) {
			String str = robot.get_ab1_cooldown().toString();
			float x = (496 - 21) / dispscale - (time_font.getBounds(str)).width / 2;
			time_font.draw(batch, str, x, (410 - 125) / dispscale);
		}

		if (robot.get_ab2_cooldown() > 0) {
			String str = robot.get_ab2_cooldown().toString();
			float x = (680 - 21) / dispscale - (time_font.getBounds(str)).width / 2;
			time_font.draw(batch, str, x, (410 - 125) / dispscale);
		}

		// The outer ring is centred on the stick position, and the knob is shifted by the stick's
		// maximum distance times its force vector.
		if (leftStickEnabled) { // draw mouse-sticks:)		
			draw2(batch, mouse_out, leftStick.getDrawX() - (mouse_out.getRegionWidth() / 2), leftStick.getDrawY()
					- (mouse_out.getRegionHeight() / 2));
			draw2(batch, mouse_in, (int) leftStick.getDrawX() - (mouse_in.getRegionWidth() / 2) + (leftStick.getMaxDist()
					* leftStick.getForceVectorX()), leftStick.getDrawY() - (mouse_in.getRegionHeight() / 2)
					+ (leftStick.getMaxDist() * leftStick.getForceVectorY()));
		}
		if (rightStickEnabled) {
			draw2(batch, mouse_out, rightStick.getDrawX() - (mouse_out.getRegionWidth() / 2), rightStick.getDrawY()
					- (mouse_out.getRegionHeight() / 2));
			draw2(batch, mouse_in, rightStick.getDrawX() - (mouse_in.getRegionWidth() / 2) + (rightStick.getMaxDist()
					* rightStick.getForceVectorX()), rightStick.getDrawY() - (mouse_in.getRegionHeight() / 2)
					+ (rightStick.getMaxDist() * rightStick.getForceVectorY()));
		}

		// Pause menu at 0.9 alpha. On the second page, each volume bar's fill is cropped to its
		// scale, and each stick toggle shows the pressed image or its enabled or disabled state.
		if (options) {
			batch.setColor(1, 1, 1, 0.9f);
			draw2(batch, overlay, 0, 0, 2);
			draw2(batch, op_fg, 1340, 150);
			if (moreoptions) {
				draw2(batch, stopfg2, 30, 300);
				batch.setColor(1, 1, 1, 1);
				draw2(batch, barbg, ambience.bx(), ambience.by());
				draw2(batch, barbg, music.bx(), music.by());
				draw2(batch, barbg, sfx.bx(), sfx.by());
				draw4(batch, barfg, ambience.bx() + 3, ambience.by() + 3, ambience.scale(), 1);
				draw4(batch, barfg, music.bx() + 3, music.by() + 3, music.scale(), 1);
				draw4(batch, barfg, sfx.bx() + 3, sfx.by() + 3, sfx.scale(), 1);
				draw2(batch, barc, ambience.cx(), ambience.cy());
				draw2(batch, barc, music.cx(), music.cy());
				draw2(batch, barc, sfx.cx(), sfx.cy());

				if (animpressed == "ors") {
					draw2(batch, rs[0], (700), 800);
					draw2(batch, stopa, (700), 800);
				} else {
					if (rightStickEnabled)
						draw2(batch, rs[1], (700), 800);
					else
						draw2(batch, rs[2], (700), 800);
				}

				if (animpressed == "ols") {
					draw2(batch, ls[0], (100), 800);
					draw2(batch, stopa, (100), 800);
				} else {
					if (leftStickEnabled)
						draw2(batch, ls[1], (100), 800);
					else
						draw2(batch, ls[2], (100), 800);
				}
			}
			batch.setColor(1, 1, 1, 1);
			draw2(batch, op_re, 1370, 900);
			draw2(batch, op_ex, 1370, 720);
			draw2(batch, op_mo, 1370, 350);
		}
		// The first strip button shows stop while playing and play while paused.
		if (!options)
			draw2(batch, b_stop, 1350, 160);
		else
			draw2(batch, b_play, 1350, 160);

		// Music and sound buttons show on or off depending on whether the master volume is above
		// 0.
		if (gsm.audioMGR.getMusicMV() > 0)
			draw2(batch, b_mon, 1530, 160);
		else
			draw2(batch, b_moff, 1530, 160);

		if (gsm.audioMGR.getSFXMV() > 0)
			draw2(batch, b_son, 1710, 160);
		else
			draw2(batch, b_soff, 1710, 160);

		if (animpressed == "op1")
			draw2(batch, opa, 1350, 160);
		else if (animpressed == "op2")
			draw2(batch, opa, 1530, 160);
		else if (animpressed == "op3")
			draw2(batch, opa, 1710, 160);
		else if (animpressed == "opre")
			draw2(batch, stopa, 1370, 900);
		else if (animpressed == "opex")
			draw2(batch, stopa, 1370, 720);
		else if (animpressed == "opmo")
			draw2(batch, stopa, 1370, 350);

		// The end overlay starts at 0.9 alpha and fades as the arena counter rises. Example: a
		// counter of 1080 gives alpha 0.
		if (arena.end) { // at game end, start fading Overlay
			batch.setColor(1, 1, 1, 1 - arena.getAcounter1() / 1200f - 0.1f);
			draw2(batch, overlay, 0, 0, 2);
			batch.setColor(1, 1, 1, 1);
		}

		// Spielbeginn Countdown
		if (wlstate == "tap" || wlstate == "begin") {
			batch.setColor(1, 1, 1, beginningtimer / 420f);
			draw2(batch, overlay2, 0, 0);
			batch.setColor(1, 1, 1, 1);
			TextureRegion tex = beginning[(int) beginningtimer / 60];
			float ty = 0f;

			if (wlstate == "begin") {
				ty = (beginningtimer % 60) - 30;
				ty = ty * (ty * ty) * 0.04f;
			}
			draw2(batch, tex, 960 - (tex.getRegionWidth() / 2), (540 - (tex.getRegionHeight() / 2) + ty));
		}

		if (options && moreoptions) {
			time_font.draw(batch, "SFX", 430f / dispscale, 720f / dispscale);
			time_font.draw(batch, "Music", 340f / dispscale, 600f / dispscale);
			time_font.draw(batch, "Ambience", 100f / dispscale, 480f / dispscale);
		}

		// EndScreen
		arena.drawEndScreen(batch);

		// Clearing here means a highlight lasts only while update keeps calling detectTouch for a
		// held strip touch.
		animpressed = "";
	}

	/**
	 * Colour runs from green through yellow to red as part life drops. Below 0 it is dark red.
	 * From 0 to 0.2, red rises from 0.4 to 0.9. From 0.2 to 0.6, green rises to 0.7 at full red.
	 * Above 0.6, red fades out. Example: 0.4 gives (0.9, 0.35, 0). Alpha is always 0.8.
	 */
	private Color getPartCol(float life) { // Diese Funktion berechnet die Farben für die Health-Bar
		Color col = new Color();
		if (life < 0) {
			col.set(0.4f, 0.0f, 0.0f, 0.8f);
		} else if (life < 0.2) {
			col.set(0.9f - (0.5f * (1 - (life / 0.2f))), 0.0f, 0.0f, 0.8f);
		} else if (life < 0.6) {
			col.set(0.9f, ((life - 0.2f) / 0.4f) * 0.7f, 0.0f, 0.8f);
		} else {
			col.set((0.9f * (1 - ((life - 0.6f) / 0.4f))), 0.7f, 0.0f, 0.8f);
		}

		return col;
	}

	@Override
	public void keyPressed(int k) {
	}

	@Override
	public void keyReleased(int k) {
	}

	/**
	 * Records which button a press started on. Later checks overwrite earlier ones, so an
	 * end-screen button takes precedence when rectangles overlap. touchDown calls this only while
	 * id is -1, so a second finger does not replace the first choice.
	 */
	private void checkClick(int x, int y) {
		if (op1.contains(x, y))
			id = 1;
		else if (op2.contains(x, y))
			id = 2;
		else if (op3.contains(x, y))
			id = 3;

		if (options) {
			if (re.contains(x, y))
				id = 4;
			else if (mo.contains(x, y))
				id = 5;
			else if (ex.contains(x, y))
				id = 6;

			if (moreoptions) {
				if (leftStickRect.contains(x, y))
					id = 20;
				else if (rightStickRect.contains(x, y))
					id = 21;
			}
		} else {

			if (we1.contains(x, y))
				id = 8;
			else if (we2.contains(x, y))
				id = 9;
			else if (ab1.contains(x, y))
				id = 10;
			else if (ab2.contains(x, y))
				id = 11;
		}

		if (wlstate == "win" || wlstate == "lose") {
			if (endback.contains(x, y))
				id = 12;
			else if (endrestart.contains(x, y))
				id = 13;
			else if (endcontinue.contains(x, y))
				id = 14;
		}
	}

	/**
	 * Acts on release, and only for the button recorded at press, so sliding off a button cancels
	 * it. In live play the strip buttons come first, then the menu if open, otherwise the weapon
	 * and ability slots. During "tap" any release starts the countdown. On the end screen,
	 * continue is offered only after a win.
	 */
	private void checkButton(int x, int y) {
		if (wlstate == "") {
			if (id == 1 && op1.contains(x, y)) {
				options = (options) ? false : true; // Pause an/aus
				moreoptions = false;
				
				oppause(); // Spiel Pausieren

				gsm.audioMGR.playSFX("click", 1920f);
			} else if (id == 2 && op2.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f); // Soundeffekt

				// The music button is all or nothing: it sets volume 0 or 1 and moves the menu bar
				// to match.
				if (gsm.audioMGR.getMusicMV() > 0) { // Musik aus
					music.setScale(0);
					gsm.audioMGR.setMusicMasterVolume(0f);
				} else {
					music.setScale(1);
					gsm.audioMGR.setMusicMasterVolume(1f);
				}

			} else if (id == 3 && op3.contains(x, y)) {// Sounds aus
				if (gsm.audioMGR.getSFXMV() > 0) {
					sfx.setScale(0);
					gsm.audioMGR.setSFXMasterVolume(0f);
				} else {
					sfx.setScale(1);
					gsm.audioMGR.setSFXMasterVolume(1f);
				}
				gsm.audioMGR.playSFX("click", 1920f);
			} else if (options) {
				if (id == 4 && re.contains(x, y)) {
					options = false;
					moreoptions = false;
					oppause();

					gsm.audioMGR.playSFX("click", 1920f); // Zurück
				} else if (id == 5 && mo.contains(x, y)) {// Weitere Optionen
					moreoptions = !moreoptions;

					gsm.audioMGR.playSFX("click", 1920f);
				} else if (id == 6 && ex.contains(x, y)) { // Exit
					exit();

					gsm.audioMGR.playSFX("click", 1920f);
				}
				// Stick toggles are still checked after a menu button in the same release, because
				// this is a separate if rather than another else branch.
				if (moreoptions) {
					if (id == 20 && leftStickRect.contains(x, y)) { // left stick
						leftStickEnabled = (leftStickEnabled) ? false : true;

						gsm.audioMGR.playSFX("click", 1920f);
					} else if (id == 21 && rightStickRect.contains(x, y)) { // right stick
						rightStickEnabled = (rightStickEnabled) ? false : true;

						gsm.audioMGR.playSFX("click", 1920f);
					}
				}
			} else if (id == 8 && we1.contains(x, y)) { // WeaponSlot 1
				gsm.audioMGR.playSFX("click", 1920f);
				robot.setWeapon(true);
			} else if (id == 9 && we2.contains(x, y)) { // WeaponSlot 2
				gsm.audioMGR.playSFX("click", 1920f);
				robot.setWeapon(false);
			} else if (id == 10 && ab1.contains(x, y)) { // Ability 1
				gsm.audioMGR.playSFX("click", 1920f);
				robot.activate_ab1();
			} else if (id == 11 && ab2.contains(x, y)) { // Ability 2
				gsm.audioMGR.playSFX("click", 1920f);
				robot.activate_ab2();
			}
		} else if (wlstate == "tap") {
			gsm.audioMGR.playSFX("click", 1920f);
			wlstate = "begin"; // Beginne das Spiel
		} else if (wlstate == "lose") {
			if (id == 12 && endback.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f);
				exit();
			} else if (id == 13 && endrestart.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f);
				restart();
			}
		} else if (wlstate == "win") {
			if (id == 12 && endback.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f);
				exit();
			} else if (id == 13 && endrestart.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f);
				restart();
			} else if (id == 14 && endcontinue.contains(x, y)) {
				gsm.audioMGR.playSFX("click", 1920f);
				nextLevel();
			}
		}
	}

	/**
	 * Keeps audio in step with the menu: all audio pauses while options is open and resumes when
	 * it closes.
	 */
	public void oppause() { // Pausiere alles
		if (options) {
			gsm.audioMGR.pauseAll();
		}
		if (!options)
			gsm.audioMGR.unpauseAll();
	}

	/**
	 * An app-level pause opens the menu and pauses audio. If the menu is already open, nothing
	 * changes.
	 */
	@Override
	public void pause() {
		if (!options) {
			options = true;
			gsm.audioMGR.pauseAll();
		}
	}

	/**
	 * The back action toggles the menu in either direction and updates audio to match.
	 */
	@Override
	public void back() {
		options = !options;
		oppause();
	}

	/**
	 * Touches outside the strip are used only when the menu is closed. Touches in the strip,
	 * including all touches while paused, record the button, claim a pointer slot and update e.
	 * Motion capture sees every press, and the volume bars see presses on the second menu page.
	 */
	@Override
	public void touchDown(int screenX, int screenY, int pointer, int button) {
		int x = screenX;
		int y = screenY;

		// Touches outside the top 317-unit strip go to gameplay: an enabled left stick claims the
		// pointer first, then the right, then the robot. Touches in the strip are button input.
		if (!(screenY < (317) / gsm.dispscale) && !options) { // Unterhalb des Bereiches, startet humanLogic
			if (leftStickEnabled && leftStick.touchDown(x, y, pointer))
				robot.setPROB(pointer);
			else if (rightStickEnabled && rightStick.touchDown(x, y, pointer))
				robot.setPWEA(pointer);
			else
				robot.mousePressed(screenX, screenY, pointer);
		} else {
			if (id == -1)
				checkClick(screenX, screenY); // oben am Bildschirm wird auf buttons ueberprueft

			// Slot 1 is used when free; otherwise the pointer goes into slot 2, replacing whatever
			// was there.
			if (pointer1 > -1)
				pointer2 = pointer;
			else
				pointer1 = pointer;

			e.x = screenX;
			e.y = screenY;
		}

		cap.touchDown(screenX, screenY);

		if (options && moreoptions) { // DrueckeStick
			ambience.touchDown(x, y);
			sfx.touchDown(x, y);
			music.touchDown(x, y);
		}
	}

	@Override
	public void touchUp(int screenX, int screenY, int pointer, int button) {
		// The button must be resolved before id is reset, since checkButton compares against the
		// id chosen at press.
		checkButton(screenX, screenY);
		id = -1;

		if (robot != null)
			robot.mouseReleased(screenX, screenY, pointer);

		// soft detect reset
		if (pointer1 == pointer)
			pointer1 = -1;
		else
			pointer2 = -1;

		cap.touchUp(screenX, screenY, false);
		// Both sticks receive every release, and each one releases only if it owns the pointer.
		leftStick.touchUp(pointer);
		rightStick.touchUp(pointer);
		ambience.touchUp();
		sfx.touchUp();
		music.touchUp();

		// While the second menu page is open, every release copies all three bar values into the
		// audio manager's master volumes.
		if (options && moreoptions) {
			gsm.audioMGR.setAmbienceMasterVolume(ambience.scale());
			gsm.audioMGR.setMusicMasterVolume(music.scale());
			gsm.audioMGR.setSFXMasterVolume(sfx.scale());
			gsm.audioMGR.playSFX("click", 1920f);
		}
	}

	/**
	 * Audio is paused before switching to the menu state.
	 */
	private void exit() {
		System.out.println("EXIT!");
		gsm.audioMGR.pauseAll();
		gsm.setState(gsm.MENUSTATE);
	}

	private void restart() {
		// State 4 reloads the arena with the same level and stage.
		gsm.setState(4);
	}

	private void nextLevel() {
		// After the boss of the last stage there is no further fight: back to the menu.
		if (gsm.level == 11 && gsm.stage == 1) {
			gsm.setState(gsm.MENUSTATE);
			return;
		}
		// Example: level 11 of stage 0 becomes level 12, which rolls over to level 0 of stage 1.
		gsm.level++;
		// Past level 11, the boss, the stage advances and the level restarts at 0. State 4
		// reloads the arena.
		if (gsm.level > 11) {
			gsm.stage++;
			gsm.level = 0;
		}
		gsm.setState(4);
	}

	/**
	 * Effect lists, arena, robots, atlases and font are released first, and the physics world
	 * last. The robot and enemy references are set to null, which touchUp checks before it uses
	 * the robot.
	 */
	@Override
	public void dispose() {
		gsm.damageString.dispose();
		gsm.explosion.dispose();
		gsm.impact.dispose(); // dispose impact-list
		gsm.particleFire2.dispose(); // dispose Ray visual-effect
		gsm.particleDrawer.dispose();
		gsm.particles.dispose();

		arena.dispose();
		robot.dispose();
		robot = null;

		enemyrob.dispose();
		enemyrob = null;

		atlas_bar.dispose();
		atlas_FG.dispose();
		atlas_OP.dispose();
		atlas_SS.dispose();

		time_font.dispose();

		gsm.bD.world.dispose();
	}

	/**
	 * Drag handler. The robot always gets the move, and e follows the drag only inside the button
	 * strip. Sticks and volume bars follow only while motion capture reports a touch; the sticks
	 * get coordinates divided by dispscale, while the bars get the raw ones.
	 */
	@Override
	public void mouse(int mouseX, int mouseY, int pointer) {
		robot.mouse(mouseX, mouseY, pointer);

		if (mouseY < (317f / dispscale)) {
			e.x = mouseX;
			e.y = mouseY;
		}

		if (cap.touch()) {
			int x = (int) (mouseX / dispscale);
			int y = (int) (mouseY / dispscale);

			leftStick.update(x, y, pointer);
			rightStick.update(x, y, pointer);

			if (options && moreoptions) {
				ambience.touch(mouseX, mouseY);
				sfx.touch(mouseX, mouseY);
				music.touch(mouseX, mouseY);
			}
		}
	}
}
