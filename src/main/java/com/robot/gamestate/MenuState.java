/*
 * Runs the menu screens as a GameState. init loads option values, atlas regions, level progress
 * and a font; update advances timers; draw renders whichever screen the menu string names; the
 * touch callbacks change that string or hand control to the state manager. A screen change is a
 * slide: acounter climbs past 1080, menu takes the pending tempstring, then acounter falls back to
 * 0, and most draw offsets add or subtract acounter. touchDown and mouse set anstring to highlight
 * the button under the finger, and touchUp runs the action through detectTouch when the capture
 * reports a click. init must run before draw or any touch handler.
 */
package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.engine.ControlBar;
import com.robot.engine.LinearElementsArrangement;
import com.robot.engine.MotionCapture;
import com.robot.game.Animation;

public class MenuState extends GameState  {

	/**
	 * Transition slide offset, stepped by animationver by value; 0 means screens are at rest, and
	 * draw adds or subtracts it to move elements off screen.
	 */
	private int acounter=0;
	/**
	 * Signed step for acounter: +60 while sliding out, -60 while sliding back; animationver
	 * restores +60 once acounter reaches 0.
	 */
	private int value=60;
	/**
	 * Climbs from -100 and wraps back to -100 once past 100, so abs(animcounter) is a 0..100..0
	 * triangle wave used for button wobble.
	 */
	private float animcounter;
	/**
	 * Carousel page, computed as 1 - lea.getState(); detectTouch maps -1, 0 and 1 to the three
	 * center-card actions.
	 */
	private int currentpage=0;
	/**
	 * Extra x shift during the carousel page-change slide; grows by 50 per draw and resets once
	 * past 1000.
	 */
	private int animmenu2=0;
	/**
	 * Direction of that slide: 0 after a left tap shifts cards right, 1 after a right tap shifts
	 * them left.
	 */
	private int temppagestate=0;
	/**
	 * Selected cell of the 4x3 arena grid, 0 to 11; together with currentstage it indexes
	 * arenaconf as level + stage*12.
	 */
	private int currentlevel=0;
	private int currentstage=0;
	/**
	 * Set to 1 for the single update in which animatcount wraps from 1080 back to 0.
	 */
	private int anblock;

	private boolean leftStickEnabled, rightStickEnabled;
	private static Array<String> arenaconf = new Array<String>();
	private static Array<String> stageconf = new Array<String>();
	private MotionCapture cap;
	private LinearElementsArrangement lea;
	private TextureRegion universestars;
	private TextureRegion universeFG;
	private TextureRegion mpl;
	private TextureRegion mpla;
	private TextureRegion mop;
	private TextureRegion mopa;
	private TextureRegion mcr;
	private TextureRegion mcra;
	private TextureRegion mra;
	private TextureRegion mfa;
	private TextureRegion mfaa;
	private TextureRegion mtw;
	private TextureRegion mtwa;
	private TextureRegion backa;
	private TextureRegion difa;
	private TextureRegion logoOGL;
	private TextureRegion logoGDX;
	private TextureRegion logoSFX;
	private TextureRegion stageheader;
	private TextureRegion[] stagefield;
	private TextureRegion m2a;
	private TextureRegion dif0;
	private TextureRegion dif1;
	private TextureRegion dif2;
	private TextureRegion dif3;
	private TextureRegion diffg;
	private TextureRegion menu2arena;
	private TextureRegion menu2workshop;
	private TextureRegion menu2tournament;
	private TextureRegion menu2back;
	private TextureRegion[] sprites;
	private TextureRegion currstage;
	private TextureRegion nostage;
	private TextureRegion stagelock;
	private TextureRegion stagestart;
	private TextureRegion stars0;
	private TextureRegion stars1;
	private TextureRegion stars2;
	private TextureRegion stars3;
	private TextureRegion stars4;
	private TextureRegion opbarbg;
	private TextureRegion opbarfg;
	private TextureRegion opback;
	private TextureRegion opban;
	private TextureRegion opbarc;

	private TextureRegion opsave;
	private TextureRegion[] opls;
	private TextureRegion[] oprs;
	private TextureRegion[] opgame;
	private TextureRegion[] opvideo;
	private TextureRegion opline;

	private Texture atlas_mbg;
	private Texture atlas_mc;
	private Texture atlas_mo;
	private Texture atlas_m2;
	private Texture atlas_ms;
	private Texture atlas_md;
	private Texture atlas_ma;
	private BitmapFont font;

	/**
	 * Display scale copied from the manager in init; every design coordinate below is divided by
	 * it before drawing or hit testing.
	 */
	private Float dscale;

	private float angle;
	/**
	 * Name of the screen drawn and handled now; message-box OK buttons also write it directly
	 * through detectTouch.
	 */
	private String menu="menu";
	/**
	 * Screen that animationver assigns to menu at the peak of the slide.
	 */
	private String tempstring="menu";
	/**
	 * Key of the highlighted button under the finger; touchAnimation rewrites it and touchUp
	 * clears it.
	 */
	private String anstring;
	private String[] temp;
	private Animation animation=new Animation();
	/**
	 * anim runs the menu2 carousel slide; animv runs the screen transition, and update calls
	 * animationver on each frame while it is set.
	 */
	private Boolean anim=false;
	private Boolean animv=false;

	/**
	 * Vertical scroll offset of the star background, kept in 0..1080 by update.
	 */
	private float animatcount;
	/**
	 * ops is the credits step 0 to 9: each group of three slides one block in, holds it, then
	 * slides it out, and 9 returns to the menu; opan counts down from 1080 within each step.
	 */
	private int ops;
	private int opan;

	private Array<Integer> options;
	private FileHandle handle;


	//Buttons
	private Rectangle playrect;
	private Rectangle optionsrect;
	private Rectangle creditsrect;

	private Rectangle twitterrect;
	private Rectangle facebookrect;

	private Rectangle menu2center;
	private Rectangle menu2left;
	private Rectangle menu2right;
	private Rectangle menu2backrect;

	private Rectangle stagemenu_1;
	private Rectangle stagemenu_2;
	private Rectangle stagemenu_3;
	private Rectangle stagemenu_4;

	private Rectangle stagemenu_5;
	private Rectangle stagemenu_6;
	private Rectangle stagemenu_7;
	private Rectangle stagemenu_8;

	private Rectangle stagemenu_9;
	private Rectangle stagemenu_10;
	private Rectangle stagemenu_11;
	private Rectangle stagemenu_12;

	private Rectangle stage_1;
	private Rectangle stage_2;
	private Rectangle start;

	//Rect Difficult

	private Rectangle rdif0;
	private Rectangle rdif1;
	private Rectangle rdif2;
	private Rectangle rdif3;

	//Options

	private Rectangle leftStickRect;
	private Rectangle rightStickRect;
	private Rectangle opbackRect;
	private Rectangle opgameRect;

	/**
	 * Static, so it reflects the latest init or dispose of any instance; getLoaded reports it.
	 */
	public static boolean loaded=false;

	private ControlBar ambience, music, sfx;

	public MenuState(GameStateManager gsm){
		this.gsm=gsm;
	}


	/**
	 * Initiation of the Menu
	 */
	public void init(){

		//Options
		options = new Array<Integer>();
		// The local copy, written by saveToFile, wins over the bundled default. Each
		// CRLF-separated line must parse as an integer; indices 3 to 7 are read further down.
		if(Gdx.files.local("config/options.txt").exists()){
			handle = Gdx.files.local("config/options.txt");
		} else {
			handle = Gdx.files.internal("config/options.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		for (int i=0;i<temp.length;i++){
			options.add(Integer.parseInt(temp[i]));
		}

		// Credits start at step 0 with the full 1080 offset.
		ops=0;
		opan=1080;

		cap= new MotionCapture();
		lea= new LinearElementsArrangement(2,1050,1);

		// The theme is imported and looped only when the audio manager lacks it. The difficulty
		// buttons dispose it before leaving, so a later init loads it again.
		if(!gsm.audioMGR.existM("theme")){
			gsm.audioMGR.importMusic("theme", Gdx.audio.newMusic(Gdx.files.internal("music/Theme2.mp3")));
			gsm.audioMGR.loopMusic("theme");
		}

		dscale=gsm.dispscale;
	
		//Load all the Textures from *.png
		atlas_mbg= new Texture(Gdx.files.internal("menu/atlas_menu_bg.png"),gsm.useMipMaps);
		atlas_mbg.setFilter(gsm.tex1, gsm.tex2);
		// Region files are split on CRLF or colon into integers, four per region: x, y, width,
		// height. Twelve tokens give three regions, with tReg[2] built from tokens 8 to 11; tokens
		// past a multiple of four are dropped.
		handle = Gdx.files.internal("menu/region_menu_bg.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		TextureRegion[] tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_mbg,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		universestars=tReg[0];
		universeFG=tReg[1];
		backa=tReg[2];
		menu2back= tReg[3];
		
		
		atlas_mc= new Texture(Gdx.files.internal("menu/atlas_menu_c.png"),gsm.useMipMaps);
		atlas_mc.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_c.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_mc,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		logoSFX=tReg[0];
		logoGDX= tReg[1];
		logoOGL=tReg[2];
		
		atlas_mo= new Texture(Gdx.files.internal("menu/atlas_menu_o.png"),gsm.useMipMaps);
		atlas_mo.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_o.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_mo,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		// Indices follow record order in region_menu_o.txt, so reordering that file changes which
		// art each field gets.
		opbarfg = tReg[8];
		opbarbg = tReg[0];
		opbarc = tReg[7];
		opgame = new TextureRegion[3];
		opvideo = new TextureRegion[3];
		opgame[0]= tReg[16];
		opgame[1]= tReg[14];
		opgame[2]= tReg[15];
		opvideo[0]= tReg[12];
		opvideo[1]= tReg[10];
		opvideo[2]= tReg[11];
		opback=tReg[9];
		opsave=tReg[13];
		opban=tReg[17];
		opls=new TextureRegion[3];
		oprs=new TextureRegion[3];

		// Each stick button has three variants: [0] is drawn while pressed, [1] when enabled and
		// [2] when disabled.
		opls[0]=tReg[1];
		opls[1]=tReg[3];
		opls[2]=tReg[2];

		oprs[0]=tReg[4];
		oprs[1]=tReg[6];
		oprs[2]=tReg[5];

		// A 5x10 slice of the opback region, starting 50 texels further in; draw3 stretches it by
		// 900 in height to a thin separator.
		opline=new TextureRegion();
		opline.setRegion(opback);
		opline.setRegionY(opline.getRegionY()+50);
		opline.setRegionHeight(10);
		opline.setRegionWidth(5);
		
		
		atlas_m2= new Texture(Gdx.files.internal("menu/atlas_menu_2.png"),gsm.useMipMaps);
		atlas_m2.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_2.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_m2,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		menu2arena=tReg[1];
		menu2workshop=tReg[2];
		menu2tournament=tReg[3];
		m2a=tReg[0];
		
		atlas_ms= new Texture(Gdx.files.internal("menu/atlas_menu_s.png"),gsm.useMipMaps);
		atlas_ms.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_s.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_ms,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		mpla= tReg[9];
		mopa= tReg[7];
		mcra= tReg[12];
		mtwa= tReg[3];
		mfaa= tReg[1];
		mpl= tReg[8];
		mop= tReg[6];
		mcr= tReg[11];
		mtw= tReg[2];
		mfa= tReg[0];
		mra= tReg[10];
		// Two frames cycled by animation for the spinning robot sprite.
		sprites= new TextureRegion[2];
		sprites[0]=tReg[4];
		sprites[1]=tReg[5];
		
		atlas_md= new Texture(Gdx.files.internal("menu/atlas_menu_d.png"),gsm.useMipMaps);
		atlas_md.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_d.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_md,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}
		diffg=tReg[5];
		dif0=tReg[0];
		dif1=tReg[1];
		dif2=tReg[2];
		dif3=tReg[3];
		difa=tReg[4];
		
		
		atlas_ma= new Texture(Gdx.files.internal("menu/atlas_menu_a.png"),gsm.useMipMaps);
		atlas_ma.setFilter(gsm.tex1, gsm.tex2);
		handle = Gdx.files.internal("menu/region_menu_a.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}
		tReg = new TextureRegion[temp.length/4];
		for (int i=0;i<temp.length/4;i++){
			tReg[i]= new TextureRegion(atlas_ma,Integer.parseInt(temp[i*4]),Integer.parseInt(temp[i*4+1]),Integer.parseInt(temp[i*4+2]),Integer.parseInt(temp[i*4+3]));
		}		
		stageheader=tReg[23];
		
		stagelock=tReg[30];
		stagestart=tReg[31];
		stars0=tReg[26];
		stars1=tReg[27];
		stars2=tReg[28];
		stars3=tReg[29];
		stars4=tReg[32];
		nostage=tReg[25];
		currstage=tReg[24];
		
		// arenaconf holds one integer per level: -1 means locked, otherwise a star count from 0 to
		// 4, indexed as level + stage*12. Both lists are static and are only appended to here, so
		// dispose must replace them before init runs again, or entries would repeat and indices
		// would shift.
		if(Gdx.files.local("config/arena.txt").exists()){
			handle = Gdx.files.local("config/arena.txt");
		} else {
			handle = Gdx.files.internal("config/arena.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		for (int i=0;i<temp.length;i++){
			arenaconf.add(temp[i]);
		}
		handle = Gdx.files.internal("config/stageconf.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		for (int i=0;i<temp.length;i++){
			stageconf.add(temp[i]);
		}
		// Each block of 12 stageconf lines maps 11 atlas regions of that stage plus the shared
		// tReg[22]. For block 1: stagefield[12]=tReg[11], stagefield[13..20]=tReg[14..21],
		// stagefield[21]=tReg[12], stagefield[22]=tReg[13], stagefield[23]=tReg[22].
		stagefield= new TextureRegion[stageconf.size];
		for (int i=0;i<stageconf.size/12;i++){
			stagefield[i*12+0]=tReg[i*11+0];
			stagefield[i*12+1]=tReg[i*11+2+1];
			stagefield[i*12+2]=tReg[i*11+2+2];
			stagefield[i*12+3]=tReg[i*11+2+3];
			stagefield[i*12+4]=tReg[i*11+2+4];
			stagefield[i*12+5]=tReg[i*11+2+5];
			stagefield[i*12+6]=tReg[i*11+2+6];
			stagefield[i*12+7]=tReg[i*11+2+7];
			stagefield[i*12+8]=tReg[i*11+2+8];
			stagefield[i*12+9]=tReg[i*11+1];
			stagefield[i*12+10]=tReg[i*11+2];
			stagefield[i*12+11]=tReg[22];
		}
		
		
		//button
		playrect=new Rectangle((int)(750/dscale),(int)(270/dscale),(int)(450/dscale),(int)(430/dscale));
		optionsrect=new Rectangle((int)(1350/dscale),(int)(110/dscale),(int)(480/dscale),(int)(330/dscale));
		creditsrect=new Rectangle((int)(10/dscale),(int)(10/dscale),(int)(656/dscale),(int)(208/dscale));
		twitterrect=new Rectangle((int)(905/dscale),(int)(10/dscale),(int)(211/dscale),(int)(211/dscale));
		facebookrect=new Rectangle((int)(680/dscale),(int)(10/dscale),(int)(211/dscale),(int)(211/dscale));
		menu2center=new Rectangle((int)(520/dscale),(int)(220/dscale),(int)(830/dscale),(int)(840/dscale));
		menu2left=new Rectangle((int)(0/dscale),(int)(220/dscale),(int)(310/dscale),(int)(840/dscale));
		menu2right=new Rectangle((int)(1570/dscale),(int)(220/dscale),(int)(350/dscale),(int)(840/dscale));
		menu2backrect=new Rectangle((int)(0/dscale),(int)(0/dscale),(int)(430/dscale),(int)(200/dscale));
		
		//Stages Logic
		
		stagemenu_1=new Rectangle((int)(135/dscale),(int)(719/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_2=new Rectangle((int)(535/dscale),(int)(719/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_3=new Rectangle((int)(935/dscale),(int)(719/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_4=new Rectangle((int)(1335/dscale),(int)(719/dscale),(int)(400/dscale),(int)(250/dscale));
		
		stagemenu_5=new Rectangle((int)(135/dscale),(int)(469/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_6=new Rectangle((int)(535/dscale),(int)(469/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_7=new Rectangle((int)(935/dscale),(int)(469/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_8=new Rectangle((int)(1335/dscale),(int)(469/dscale),(int)(400/dscale),(int)(250/dscale));
		
		stagemenu_9=new Rectangle((int)(135/dscale),(int)(219/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_10=new Rectangle((int)(535/dscale),(int)(219/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_11=new Rectangle((int)(935/dscale),(int)(219/dscale),(int)(400/dscale),(int)(250/dscale));
		stagemenu_12=new Rectangle((int)(1335/dscale),(int)(219/dscale),(int)(400/dscale),(int)(250/dscale));
		
		stage_1=new Rectangle((int)(0/dscale),(int)(973/dscale),(int)(380/dscale),(int)(107/dscale));
		stage_2=new Rectangle((int)(380/dscale),(int)(973/dscale),(int)(380/dscale),(int)(107/dscale));
		start=new Rectangle((int)(1482/dscale),(int)(0/dscale),(int)(500/dscale),(int)(200/dscale));


		//rect Difficulty
		
		rdif0=new Rectangle((int) (581/dscale),(int) (498/dscale),(int) (365/dscale),(int) (175/dscale));
		rdif1=new Rectangle((int) (956/dscale),(int) (498/dscale),(int) (365/dscale),(int) (175/dscale));
		rdif2=new Rectangle((int) (581/dscale),(int) (303/dscale),(int) (365/dscale),(int) (175/dscale));
		rdif3=new Rectangle((int) (956/dscale),(int) (303/dscale),(int) (365/dscale),(int) (175/dscale));

		// Unlike the rectangles above, these keep fractional values.
		leftStickRect=new Rectangle(100/dscale,800/dscale,524/dscale,158/dscale);
		rightStickRect=new Rectangle(700/dscale,800/dscale,524/dscale,158/dscale);
		opbackRect=new Rectangle(5/dscale,0,524/dscale,158/dscale);
		opgameRect=new Rectangle(1370/dscale,800/dscale,524/dscale,158/dscale);

		animation.setFrames(sprites);
		animation.setDelay(200);
		
		// Shown only on the manager's first start. Its tag "menuMSG" becomes menu when OK is
		// tapped, and draw then opens page two.
		if(gsm.firstStart){
			// Welcome Message
			gsm.msgBox.newMsg("Welcome(1/2)", "Thank you for playing my game!\n"
					+ "This is a Demo of my upcoming Game\n"
					+ "Robot Arena. Since I want to give\n"
					+ "YOU the best experience at playing\n"
					+ "this game, I would appreciate it,\n"
					+ "if you give me feedback!\n"
					+ "                                                Page(1/2)",true,true,"menuMSG");
		}
		gsm.firstStart=false;
		
		FreeTypeFontGenerator.FreeTypeFontParameter parameter;
		FreeTypeFontGenerator generator;
		
		generator= new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.otf"));
		parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Size, border and shadow shrink with dscale. Only the listed characters get glyphs. The
		// generator is disposed once the font exists; the font keeps its own texture.
		parameter.size=(int)(120/dscale);
		parameter.borderWidth=5/dscale;
		parameter.borderColor=Color.BLACK;
		parameter.shadowOffsetX=(int)(6/dscale);
		parameter.shadowOffsetY=(int)(6/dscale);
		parameter.characters="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,^:{}\"´`'<>";
		parameter.color=Color.valueOf("FFFFFF");
		parameter.genMipMaps=true;
		font=generator.generateFont(parameter);
		font.getRegion().getTexture().setFilter(gsm.tex1, gsm.tex2);
		font.setUseIntegerPositions(true);
		generator.dispose();

		// Stored percents become 0..1 volumes, e.g. 80 gives 0.8; index 4 is music, 5 ambience and
		// 3 SFX.
		gsm.audioMGR.setMusicMasterVolume(((float)options.get(4))/100f);
		gsm.audioMGR.setAmbienceMasterVolume(((float)options.get(5))/100f);
		gsm.audioMGR.setSFXMasterVolume(((float)options.get(3))/100f);
		
		// A stored 1 enables the stick; any other value disables it.
		if (options.get(6)==1){
			leftStickEnabled=true;
		} else {
			leftStickEnabled=false;
		}

		if (options.get(7)==1){
			rightStickEnabled=true;
		} else {
			rightStickEnabled=false;
		}


		// The three bars share the bar and knob sizes, start at the manager's current volumes and
		// sit at x 700, y 400, 520 and 640; draw labels them Ambience, Music and SFX from the
		// bottom up.
		ambience = new ControlBar(opbarbg.getRegionWidth(),opbarbg.getRegionHeight(),opbarc.getRegionHeight(),gsm.audioMGR.getAmbMV(),700,400,gsm.dispscale);
		music = new ControlBar(opbarbg.getRegionWidth(),opbarbg.getRegionHeight(),opbarc.getRegionHeight(),gsm.audioMGR.getMusicMV(),700,520,gsm.dispscale);
		sfx = new ControlBar(opbarbg.getRegionWidth(),opbarbg.getRegionHeight(),opbarc.getRegionHeight(),gsm.audioMGR.getSFXMV(),700,640,gsm.dispscale);
		
		// Set last, so getLoaded reports true only after every resource above exists.
		loaded=true;
	}
	
	
	/**
	 * Update the menu
	 * @param dt Time passed since the last update
	 */
	public void update(float dt){

		//Animation counter logic
		animcounter+=dt;
		
		// Keeps animcounter between -100 and about 100 for the triangle wave.
		if(animcounter>100){
			animcounter=-100;
		}
		
		// & binds tighter than |. While below 1080 with anblock 0, or at or below 0, the offset
		// grows by dt. Reaching 1080 sets anblock and zeroes it for one frame, and the next call
		// resumes growth from 0.
		if(animatcount<1080f&anblock==0|animatcount<=0){
			animatcount+=dt;
			anblock=0;
		}else{
			if(animatcount>=1080f|anblock==1){
				anblock=1;
				animatcount=0;
			}
		}

		
		// Grows by a fixed 0.3 degrees per call, independent of dt.
		angle+=0.3f;

		cap.update(dt);
		animation.update();


		// Advances the screen slide toward tempstring on each frame until animationver clears
		// animv.
		if(animv){
			animationver(tempstring);
		}

		// Compound assignment truncates to int; with dt 1 it drops 15 per update, taking 72
		// updates to fall below 15 and advance ops.
		if(menu=="credits"){
			opan-=(15*dt);
		}
	}
	
	
	/**
	 * Draws a scaled image
	 * @param batch
	 * @param image : TextureRegion to draw
	 * @param x : X-axis position
	 * @param y : Y-axis position
	 * @param rotation : Rotation angle
	 * @param originx : Center of X-axis
	 * @param originy : Center of Y-axis
	 */
	private void draw2(SpriteBatch batch, TextureRegion image,float x,float y,float rotation,int originx,int originy){
		// Scales position, origin and size by dscale; rotation is in degrees around the scaled
		// origin.
		batch.draw(image, x/dscale, y/dscale, originx/dscale, originy/dscale, (float)image.getRegionWidth()/dscale, (float)image.getRegionHeight()/dscale, 1f, 1f, rotation);
	}
	
	
	/**
	 * Draws a scaled image
	 * @param batch
	 * @param image : TextureRegion to draw
	 * @param x : X-axis position
	 * @param y : Y-axis position
	 */
	private void draw2(SpriteBatch batch, TextureRegion image,float x,float y){
		// Same scaling with zero origin and no rotation.
		batch.draw(image, x/dscale, y/dscale, 0, 0, (float)image.getRegionWidth()/dscale, (float)image.getRegionHeight()/dscale, 1f, 1f, 0);
	}
	
	
	/**
	 * Draws a scaled image
	 * @param batch
	 * @param image : TextureRegion to draw
	 * @param x : X-axis position
	 * @param y : Y-axis position
	 * @param nwidth : Width added to the region width
	 * @param nheight : Height added to the region height
	 */
	private void draw3(SpriteBatch batch, TextureRegion image,float x,float y,int nwidth, int nheight){
		// nwidth and nheight are design units added to the region size, so the image is stretched
		// rather than cropped.
		batch.draw(image, x/dscale, y/dscale, 0, 0, (float)image.getRegionWidth()/dscale+nwidth/dscale, (float)image.getRegionHeight()/dscale+nheight/dscale, 1f, 1f, 0);
	}
	
	/**
	 * Draws a scaled image at the set drawscale
	 * @param batch
	 * @param img : TextureRegion to draw
	 * @param x : X-axis position
	 * @param y : Y-axis position
	 * @param sw : Width scale factor
	 * @param sh : Height scale factor
	 */
	private void draw4(SpriteBatch batch, TextureRegion img, float x, float y, float sw, float sh){
		// Crops instead of stretching: a copy of the region is trimmed, e.g. width 500 and sw 0.4
		// leave 200 texels drawn at 200/dscale. A new TextureRegion is allocated on each call.
		TextureRegion image= new TextureRegion();
		image.setRegion(img);
		
		image.setRegionWidth((int)(img.getRegionWidth()*sw));
		image.setRegionHeight((int)(img.getRegionHeight()*sh));

		batch.draw(image, x/dscale, y/dscale, 0, 0, (float)image.getRegionWidth()/dscale, (float)image.getRegionHeight()/dscale, 1f, 1f, 0);
	}
	
	/**
	 * Draw the Menu
	 * @param batch
	 */
	public void draw(SpriteBatch batch){

		// Two star tiles 1080 apart; as animatcount rises to 1080 the lower tile fills the gap,
		// and at the wrap both return to their starting places without a visible jump.
		draw2(batch,universestars,0,(int)(0+animatcount));
		draw2(batch,universestars,0,(int)(-1080+animatcount));
		

		// Tinted, enlarged copies of universeFG; the color is reset to white before the menu art
		// so later sprites are not tinted.
		batch.setColor(0,1,1,0.5f);
		draw3(batch,universeFG,-450,-100,500,500);

		batch.setColor(0.2f,0.3f,0.7f,0.8f);
		draw3(batch,universeFG,-400,-700,900,900);
		
		batch.setColor(1,0.4f,0.4f,1f);
		draw3(batch,universeFG,1200,-400,900,900);
		
		batch.setColor(0.2f,0.45f,0.8f,0.6f);
		draw3(batch,universeFG,600,-400,500,500);
		
		batch.setColor(1,1,1,0.6f);
		draw3(batch,universeFG,800,700,500,0);
		
		batch.setColor(1,1,1,1);
		
		//Main menu
		if(menu=="menu"){

			// Each highlight variant is drawn over its base button with the same position and
			// motion, so only the touched button changes look.
			draw2(batch,mpl,733+acounter,250+acounter,abs(animcounter)/5-10,227+acounter,200+acounter);
			draw2(batch,mop,1310+MathUtils.sinDeg(angle)*30+acounter,120+MathUtils.cosDeg(angle)*30);
			draw2(batch,mra,370,500+acounter);
			draw2(batch,mcr,10,10-acounter+abs(animcounter)/6);
			draw2(batch,mfa,680,10-acounter-abs(animcounter)/10);
			draw2(batch,mtw,905+abs(animcounter)/12,10-acounter);
			
			if (anstring=="play"){
				

				draw2(batch,mpla,733+acounter,250+acounter,abs(animcounter)/5-10,227+acounter,200+acounter);

			} else if(anstring=="options"){

				draw2(batch,mopa,1310+MathUtils.sinDeg(angle)*30+acounter,120+MathUtils.cosDeg(angle)*30);

			} else if(anstring=="credits"){

				draw2(batch,mcra,10,10-acounter+abs(animcounter)/6);

			} else if(anstring=="facebook"){

				draw2(batch,mfaa,680,10-acounter-abs(animcounter)/10);

			} else if(anstring=="twitter"){

				draw2(batch,mtwa,905+abs(animcounter)/12,10-acounter);

			}
			// The robot spins by angle around an origin offset 40 right of its horizontal center.
			draw2(batch,animation.getImage(),140-acounter,450,angle,animation.getImage().getRegionWidth()/2+40,animation.getImage().getRegionHeight()/4);

			
			
			

		}else if(menu=="SCR"){

			draw2(batch,mpl,733+acounter,150+acounter,abs(animcounter)/5-10,227+acounter,200+acounter);
			draw2(batch,mra,370,400+acounter);
			
			

			draw2(batch,animation.getImage(),140-acounter,450,angle,animation.getImage().getRegionWidth()/2+40,animation.getImage().getRegionHeight()/4);

		} else if(menu=="menuMSG"){

			// Once the first welcome box closes, page two opens; its OK sets menu to "menu".
			if(!gsm.msgBox.active()){
				
				gsm.msgBox.newMsg("Welcome(2/2)", "Every adjustment of the final game\n"
						+ "will be first presented in this Demo!\n"
						+ "If you encounter any bugs, please\n"
						+ "let me know and I will try to fix\n"
						+ "them as soon as possible!\n"
						+ "Thanks and have fun! :D\n"
						+ "                                                Page(2/2)",true,true,"menu");
			}
			
			draw2(batch,mpl,733+acounter,250+acounter,abs(animcounter)/5-10,227+acounter,200+acounter);
			draw2(batch,mop,1310+MathUtils.sinDeg(angle)*30+acounter,120+MathUtils.cosDeg(angle)*30);
			draw2(batch,mra,370,500+acounter);
			draw2(batch,mcr,10,10-acounter+abs(animcounter)/6);
			draw2(batch,mfa,680,10-acounter-abs(animcounter)/10);
			draw2(batch,mtw,905+abs(animcounter)/12,10-acounter);
			if (anstring=="play"){
				
				
				draw2(batch,mpla,733+acounter,250+acounter,abs(animcounter)/5-10,227+acounter,200+acounter);

			} else if(anstring=="options"){

				draw2(batch,mopa,1310+MathUtils.sinDeg(angle)*30+acounter,120+MathUtils.cosDeg(angle)*30);

			} else if(anstring=="credits"){

				draw2(batch,mcra,10,10-acounter+abs(animcounter)/6);

			} else if(anstring=="facebook"){

				draw2(batch,mfaa,680,10-acounter-abs(animcounter)/10);

			} else if(anstring=="twitter"){

				draw2(batch,mtwa,905+abs(animcounter)/12,10-acounter);

			}

			draw2(batch,animation.getImage(),140-acounter,450,angle,animation.getImage().getRegionWidth()/2+40,animation.getImage().getRegionHeight()/4);

		} else if(menu=="menu2"){
			
			
			draw2(batch,menu2back,5,-acounter);

			if(anstring=="backm"){
				draw2(batch,backa,5,-acounter);
			}
			
			// The carousel follows the drag speed reported by the capture on each frame.
			lea.update((cap.getSpeed().x));


			if(!anim){

				draw2(batch,menu2arena,lea.getCam(1)+517,220+acounter+acounter);
				draw2(batch,menu2workshop,lea.getCam(2)+517-acounter-acounter,220);
				draw2(batch,menu2tournament,lea.getCam(0)+517+acounter+acounter,220);
				
				
				// Same mapping as in detectTouch.
				currentpage=2-lea.getState()-1;

			} else {
				// During the slide, cards are drawn one carousel slot over and shifted by
				// animmenu2 in the direction given by temppagestate.
				animmenu2+=50;
				
				if(temppagestate==0){

					draw2(batch,menu2arena,animmenu2+lea.getCam(2)+517,220+acounter+acounter);
					draw2(batch,menu2workshop,animmenu2+lea.getCam(3)+517-acounter-acounter,220);
					draw2(batch,menu2tournament,animmenu2+lea.getCam(1)+517+acounter+acounter,220);

				} else {

					draw2(batch,menu2arena,-animmenu2+lea.getCam(0)+517,220+acounter+acounter);
					draw2(batch,menu2workshop,-animmenu2+lea.getCam(1)+517-acounter-acounter,220);
					draw2(batch,menu2tournament,-animmenu2+lea.getCam(-1)+517-acounter-acounter,220);

				}

			}


			if(animmenu2>1000){

				animmenu2=0;
				anim=false;

			}
			
			
			// The center card highlight shows only while the carousel is not being dragged.
			if(!lea.getCanDrag()){
				if(anstring=="m2a"){
					draw2(batch,m2a,lea.getCam(lea.getState())+517,220+acounter+acounter);
				}
			}

		} else if(menu=="credits") {




			draw2(batch,menu2back,5,-acounter);

			if(anstring=="backm"){
				draw2(batch,backa,5,-acounter);
			}

			// Steps 0, 3 and 6 slide a block in as opan falls to 0, steps 1, 4 and 7 hold it, and
			// steps 2, 5 and 8 slide it out using 1080-opan. Terms doubled with opan move twice as
			// fast.
			if (ops==0){
				font.drawMultiLine(batch, "Music", 0-opan-opan, 900/dscale, 1920/dscale, HAlignment.CENTER);
				// Scale is set to 0.6 only for the subtitle and restored to 1 right after, since
				// font is shared by all text.
				font.setScale(0.6f);
				font.drawMultiLine(batch, "\n\"playing\" by Rolemusic under CC 3.0\n\"Cold Chain OST\" by Rolemusic under CC 3.0", opan+0+opan, 880/dscale, 1920/dscale, HAlignment.CENTER);
				font.setScale(1f);

				font.drawMultiLine(batch, "SFX", opan+0, 400/dscale, 1920/dscale, HAlignment.CENTER);
				draw2(batch,logoSFX,822,100-opan);

			} else if(ops==1) {

				font.drawMultiLine(batch, "Music", 0, 900/dscale, 1920/dscale, HAlignment.CENTER);
				font.setScale(0.6f);
				font.drawMultiLine(batch, "\n\"playing\" by Rolemusic under CC 3.0\n\"Cold Chain OST\" by Rolemusic under CC 3.0", 0f, 880/dscale, 1920/dscale, HAlignment.CENTER);
				font.setScale(1f);

				font.drawMultiLine(batch, "SFX", 0, 400/dscale, 1920/dscale, HAlignment.CENTER);
				draw2(batch,logoSFX,822,100f);

			} else if(ops==2) {

				font.drawMultiLine(batch, "Music", 0-(1080-opan)-(1080-opan), 900/dscale, 1920/dscale, HAlignment.CENTER);
				font.setScale(0.6f);
				font.drawMultiLine(batch, "\n\"playing\" by Rolemusic under CC 3.0\n\"Cold Chain OST\" by Rolemusic under CC 3.0", (1080-opan)+0+(1080-opan), 880/dscale, 1920/dscale, HAlignment.CENTER);
				font.setScale(1f);

				font.drawMultiLine(batch, "SFX", (1080-opan)+0, 400/dscale, 1920/dscale, HAlignment.CENTER);
				draw2(batch,logoSFX,822,100-(1080-opan));

			} else if(ops==3) {

				font.draw(batch, "Box2D", 565/dscale, 900/dscale+opan);
				draw2(batch,logoOGL,960+opan,800);
				draw2(batch,logoGDX,810,600-opan);

			} else if(ops==4) {

				font.draw(batch, "Box2D", 565/dscale, 900/dscale);
				draw2(batch,logoOGL,960,800);
				draw2(batch,logoGDX,810,600);

			} else if(ops==5) {

				font.draw(batch, "Box2D", 565/dscale, 900/dscale+(1080-opan));
				draw2(batch,logoOGL,960+(1080-opan),800);
				draw2(batch,logoGDX,810,600-(1080-opan));

			} else if(ops==6) {

				font.drawMultiLine(batch, "Game created by\n\nJordan Vale", 0, (700/dscale)+opan, 1920/dscale, HAlignment.CENTER);
			} else if(ops==7) {

				font.drawMultiLine(batch, "Game created by\n\nJordan Vale", 0, (700/dscale), 1920/dscale, HAlignment.CENTER);
			} else if(ops==8) {

				font.drawMultiLine(batch, "Game created by\n\nJordan Vale", 0, (700/dscale)+(1080-opan), 1920/dscale, HAlignment.CENTER);
			} else if(ops==9){

				// The last step starts the slide back to the main menu.
				animv=true;
				tempstring="menu";

			}


			// Advances to the next credits step and restarts its countdown.
			if(opan<15){

				ops++;
				opan=1080;

			}




		} else if(menu=="options"){
			
			
			font.draw(batch, "SFX", (430/dscale)-acounter, (720/dscale));
			font.draw(batch, "Music", (340/dscale)-acounter, (600/dscale));
			font.draw(batch, "Ambience", (100/dscale)-acounter, (480/dscale));

			draw2(batch, opbarbg, ambience.bx()+acounter, ambience.by());
			draw2(batch, opbarbg, music.bx()+acounter, music.by());
			draw2(batch, opbarbg, sfx.bx()+acounter, sfx.by());

			// The fill sits 3 units inside the background and is cropped to the bar's scale, so
			// its width shows the volume.
			draw4(batch, opbarfg, ambience.bx()+3f+acounter, ambience.by()+3f, ambience.scale(), 1f);
			draw4(batch, opbarfg, music.bx()+3f+acounter, music.by()+3f, music.scale(), 1f);
			draw4(batch, opbarfg, sfx.bx()+3f+acounter, sfx.by()+3f, sfx.scale(), 1f);

			draw2(batch, opbarc, ambience.cx()+acounter, ambience.cy());
			draw2(batch, opbarc, music.cx()+acounter, music.cy());
			draw2(batch, opbarc, sfx.cx()+acounter, sfx.cy());
			
			
			draw2(batch,opback,5,-acounter);

			draw2(batch,opgame[2],1370+acounter,800);

			draw3(batch,opline,1300+acounter,100,0,900);

			// A pressed button shows its pressed variant plus the opban overlay at the same place.
			if(anstring=="oga"){

				draw2(batch,opgame[0],1370,acounter+800);

				draw2(batch,opban,1370,acounter+800);

			}
			if(anstring=="ors"){

				draw2(batch,oprs[0],700,acounter+800);

				draw2(batch,opban,700,acounter+800);

			}else {
			    // When not pressed, the art reflects the current toggle state.
			    if (rightStickEnabled) {
                    draw2(batch,oprs[1],700,acounter+800);
                } else {
                    draw2(batch,oprs[2],700,acounter+800);
                }
            }

			if(anstring=="ols"){

				draw2(batch,opls[0],100-acounter,800);

				draw2(batch,opban,100-acounter,800);

			} else {
                if (leftStickEnabled) {
                    draw2(batch,opls[1],100-acounter,800);
                } else {
                    draw2(batch,opls[2],100-acounter,800);
                }
            }

			if(anstring=="backm"){

				draw2(batch,opban,5,-acounter);
			}

		} else if(menu=="arena"){
			
			
			draw2(batch,menu2back,5,-acounter);

			if(anstring=="backa"){
				draw2(batch,backa,5,-acounter);
			}
			
			draw2(batch,stageheader,10-2*acounter,972);
			
			// Only stages 0 and 1 have tiles; any other currentstage draws no tiles.
			switch (currentstage){
			case 0:
				for (int j=0;j<3;j++){
					for (int i=0;i<4;i++){
						draw2(batch,stagefield[i+j*4],135+i*386+acounter+acounter,710-j*244);
					}
				}
				break;
			case 1:
				for (int j=0;j<3;j++){
					for (int i=0;i<4;i++){
						draw2(batch,stagefield[i+j*4+12],135+i*386+acounter+acounter,710-j*244);
					}
				}
				break;
			default:
				break;
			}
			// Cells whose arenaconf entry is -1 get the locked overlay. Entries are parsed from
			// strings on each frame.
			for (int j=0;j<3;j++){
				for (int i=0;i<4;i++){
					if(Integer.parseInt(arenaconf.get(j*4+i+currentstage*12))==-1){
						draw2(batch,nostage,135+i*386+acounter+acounter,710-j*244);
					}
				}
			}
			
			
			
			// Frames the selected cell when it is unlocked; e.g. currentlevel 6 is row 1, col 2,
			// giving x 907 and y 466. A locked cell shows the lock art instead of start.
			if(Integer.parseInt(arenaconf.get(currentlevel+currentstage*12))>-1){
				if (currentlevel<4){
					draw2(batch,currstage,135+currentlevel*386,710+acounter);
				} else if (currentlevel<8){
					draw2(batch,currstage,135+(currentlevel-4)*386,466-acounter);

				} else if (currentlevel<12){
					draw2(batch,currstage,135+(currentlevel-8)*386,222-acounter);

				}
				draw2(batch,stagestart,1482,-acounter);
			} else {
				draw2(batch,stagelock,1482,-acounter);
			}
			
			// -1 and 0 both show empty stars; values outside -1..4 draw no stars.
			switch(Integer.parseInt(arenaconf.get(currentlevel+currentstage*12))){
			case -1:
				draw2(batch,stars0,732,10-acounter);
				break;
			case 0:
				draw2(batch,stars0,732,10-acounter);
				break;
			case 1:
				draw2(batch,stars1,732,10-acounter);
				break;
			case 2:
				draw2(batch,stars2,732,10-acounter);
				break;
			case 3:
				draw2(batch,stars3,732,10-acounter);
				break;
			case 4:
				draw2(batch,stars4,732,10-acounter);
				break;
			}
			
			if(anstring=="starta"){
				draw2(batch,backa,1482,-acounter);
			}
				
			
		} else if(menu=="dif"){
			
			// Difficulty buttons are laid out to match the rdif rectangles.
			draw2(batch,diffg,551,273+acounter);
			
			draw2(batch,dif0,581-acounter,498f);
			draw2(batch,dif1,956+acounter,498f);
			draw2(batch,dif2,581-acounter,303f-acounter);
			draw2(batch,dif3,956+acounter,303f-acounter);
			
			
			draw2(batch,menu2back,5,-acounter);

			
			
			if(anstring=="d0"){
				
				draw2(batch,difa,581-acounter,498f);
				
			} else if(anstring=="d1"){
				
				draw2(batch,difa,956+acounter,498f);
				
			} else if(anstring=="d2"){
				
				draw2(batch,difa,581-acounter,303f-acounter);
				
			} else if(anstring=="d3"){
				
				draw2(batch,difa,956+acounter,303f-acounter);
				
			} else if(anstring=="backd"){
				
				draw2(batch,backa,5,-acounter);
				
			}
			
		} else if(menu=="end"){
			
			
			// Reached when an "end" message is confirmed; the manager exits.
			gsm.exit();
			
		}

	}
	
	
	/**
	 * @param i : Number to calculate an absolute value from
	 * @return : Returns the absolute value
	 */
	private float abs(float i){
		// Float absolute value used for the wobble offsets.
		if(i<0){
			return -i;
		} else {
			return i;
		}
	}
	

	
	
	/**
	 * An internal animation for switching between menu screens
	 */
	private void animationver(String state){
		
		// With step 60, acounter reaches 1140 after 19 calls, menu switches, and 19 more calls
		// bring it exactly to 0. The 0 check needs the up and down steps to be equal in size.
		acounter+=value;
		
		if(acounter>1080){
			menu=state;
			value=-60;
		}
		
		if(acounter==0){
			
			value=60;
			animv=false;
			
		}
		
	}
	
	
	/**
	 * Checks if the input touches the object of the rectangle
	 * @param touch: Touch position
	 * @param rect: Rectangle object to check for collision
	 * @return : If the touch position lies inside the rectangle
	 */
	private boolean collis_detect_touch(Vector2 touch, Rectangle rect){
		// Touch and rectangle must share the same scaled coordinate space.
		return rect.contains(touch);
	}
	
	/**
	 * Checks where the player touches the screen
	 * @param e : Position of the touch
	 */
	private void detectTouch(Vector2 e){
		
		// An active message box takes every touch. Its OK sets menu to the message's tag, e.g.
		// "end" from back makes draw exit, and "arena" from the locked-level notice returns to the
		// arena.
		if(gsm.msgBox.active()){
			if (gsm.msgBox.checkTouch(e)=="ok"){
				
				menu=gsm.msgBox.getString();
				
			}
			
		}else {
			if(menu=="menu"){
				
				// Play, options and credits start a slide to their screen; the two social buttons
				// open an external page and stay on this screen.
				if(collis_detect_touch(e,playrect)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					tempstring="menu2";
					animv=true;
					
				} else if(collis_detect_touch(e,optionsrect)){
					
					
					gsm.audioMGR.playSFX("click",1920);
					
					tempstring="options";
					animv=true;
					
				} else if(collis_detect_touch(e,creditsrect)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					// Resets the credits so each visit starts at the first step.
					opan=1080;
					ops=0;
					tempstring="credits";
					animv=true;
					
				} else if(collis_detect_touch(e,twitterrect)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					Gdx.net.openURI("https://social.example/game-news");
					
				} else if(collis_detect_touch(e,facebookrect)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					Gdx.net.openURI("https://social.example/game-page");
					
				}
				
			} else if(menu=="menu2"){
				
				
				if(collis_detect_touch(e,menu2center)){
					
					
					// currentpage -1 switches the manager to state 1, 0 slides to the arena
					// screen, and 1 plays only the click.
					switch (currentpage) {
					case -1:

						gsm.audioMGR.playSFX("click",1920);
						
						gsm.setState(1);

						break;
					case 0:
						
						gsm.audioMGR.playSFX("click",1920);
						
						tempstring="arena";
						animv=true;

						break;
					case 1:
						
						gsm.audioMGR.playSFX("click",1920);
		
						break;
					default:
						break;
					}
					
				} else if(collis_detect_touch(e,menu2left)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					// The slide starts only when canChange allows a change in that direction;
					// currentpage is recomputed after changeCam moves the carousel.
					if(lea.canChange(true)){
						anim=true;
					}

					lea.changeCam(true);
					
					temppagestate=0;
					currentpage=1-lea.getState();
					
				} else if(collis_detect_touch(e,menu2right)){
					gsm.audioMGR.playSFX("click",1920);
					
					if(lea.canChange(false)){
						anim=true;
					}

					lea.changeCam(false);
					
					temppagestate=1;
					currentpage=1-lea.getState();
					
				} else if(collis_detect_touch(e,menu2backrect)){
					
					gsm.audioMGR.playSFX("click",1920);
					
					animv=true;
					tempstring="menu";
					
				}
				
			} else if(menu=="options"){
				
				if(collis_detect_touch(e,menu2backrect)){
					gsm.audioMGR.playSFX("click",1920);
					
					// Volumes and toggles persist only here, when leaving through back.
					saveOptions();

					animv=true;
					tempstring="menu";
					
				} else if (collis_detect_touch(e,leftStickRect)){
					// Toggles change only the in-memory flag until saveOptions writes it.
					leftStickEnabled=!leftStickEnabled;
					gsm.audioMGR.playSFX("click",1920);
				} else if (collis_detect_touch(e,rightStickRect)){
					rightStickEnabled=!rightStickEnabled;
					gsm.audioMGR.playSFX("click",1920);
				}
				
			} else if(menu=="credits"){
				
				if(collis_detect_touch(e,menu2backrect)){
					gsm.audioMGR.playSFX("click",1920);
					
					animv=true;
					tempstring="menu";
					
				}
				
			} else if(menu=="arena"){
				
				if (collis_detect_touch(e,stage_1)){
					gsm.audioMGR.playSFX("click",1920);

					currentstage=0;
				}  else if(collis_detect_touch(e,stage_2)){
					gsm.audioMGR.playSFX("click",1920);

					currentstage=1;
				} else if (collis_detect_touch(e,stagemenu_1)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=0;
				}else if(collis_detect_touch(e,stagemenu_2)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=1;
				} else if (collis_detect_touch(e,stagemenu_3)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=2;
				}else if(collis_detect_touch(e,stagemenu_4)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=3;
				}else if (collis_detect_touch(e,stagemenu_5)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=4;
				}else if(collis_detect_touch(e,stagemenu_6)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=5;
				} else if (collis_detect_touch(e,stagemenu_7)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=6;
				}else if(collis_detect_touch(e,stagemenu_8)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=7;
				}else if (collis_detect_touch(e,stagemenu_9)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=8;
				}else if(collis_detect_touch(e,stagemenu_10)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=9;
				} else if (collis_detect_touch(e,stagemenu_11)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=10;
				}else if(collis_detect_touch(e,stagemenu_12)){
					gsm.audioMGR.playSFX("click",1920);

					currentlevel=11;
				}else if (collis_detect_touch(e,menu2backrect)){
					gsm.audioMGR.playSFX("click",1920);

					if(currentpage>-1){
						temppagestate=currentpage-1;
					}
					
					animv=true;
					tempstring="menu2";
				
				}else if (collis_detect_touch(e,start)){
					
					// A locked cell opens a notice tagged "arena"; an unlocked one slides to the
					// difficulty screen.
					if(Integer.parseInt(arenaconf.get(currentlevel+currentstage*12))==-1){

						gsm.msgBox.newMsg("Level "+(currentlevel+1)+" - Stage "+(currentstage+1), "You have to unlock\nthis level.", true, "arena");


					} else{
						gsm.audioMGR.playSFX("click",1920);

						tempstring="dif";
						animv=true;
					}
					
				}
				
				
			} else if(menu=="dif"){
				
				
				if (collis_detect_touch(e,rdif0)){
					gsm.audioMGR.playSFX("click",1920);

					// Selected stage, level and difficulty go to the manager, and the theme is
					// disposed so init reimports it, before switching to state 4.
					gsm.stage=currentstage;
					gsm.level=currentlevel;
					gsm.difficult=0;
					
					gsm.audioMGR.disposeMusic("theme");
					
					gsm.setState(4);
				}else if (collis_detect_touch(e,rdif1)){
					
					gsm.audioMGR.playSFX("click",1920);

					gsm.stage=currentstage;
					gsm.level=currentlevel;
					gsm.difficult=1;
					
					gsm.audioMGR.disposeMusic("theme");
					
					gsm.setState(4);
				}else if (collis_detect_touch(e,rdif2)){
					
					gsm.audioMGR.playSFX("click",1920);

					gsm.stage=currentstage;
					gsm.level=currentlevel;
					gsm.difficult=2;
					
					gsm.audioMGR.disposeMusic("theme");
					
					gsm.setState(4);
				}else if (collis_detect_touch(e,rdif3)){
					
					gsm.audioMGR.playSFX("click",1920);

					gsm.stage=currentstage;
					gsm.level=currentlevel;
					gsm.difficult=3;
					
					gsm.audioMGR.disposeMusic("theme");
					
					gsm.setState(4);
				} else if(collis_detect_touch(e,menu2backrect)){
					gsm.audioMGR.playSFX("click",1920);

					tempstring="arena";
					animv=true;
				}
				
			}
			
		}
		
	}
	
	/**
	 * Checks on touch where the player touches the screen
	 * @param e : Position of the touch
	 */
	private void touchAnimation(Vector2 e){

		// Cleared first so no highlight remains when the finger is off every button.
		anstring="";

		if(gsm.msgBox.active()){
			// The message box handles its own button highlight.
			gsm.msgBox.checkAnimation(e);

		}else {
			if(menu=="menu"){

				if(collis_detect_touch(e,playrect)){

					anstring="play";

				} else if(collis_detect_touch(e,optionsrect)){

					anstring="options";

				} else if(collis_detect_touch(e,creditsrect)){

					anstring="credits";

				} else if(collis_detect_touch(e,twitterrect)){

					anstring="twitter";

				}  else if(collis_detect_touch(e,facebookrect)){

					anstring="facebook";

				}

			} else if(menu=="menu2"){

				if(collis_detect_touch(e,menu2center)){

					anstring="m2a";


				} else if(collis_detect_touch(e,menu2backrect)){

					anstring="backm";

				}

			} else if(menu=="options"){

				if(collis_detect_touch(e,opbackRect)){

					anstring="backm";

				} else if (opgameRect.contains(e)) {
					anstring = "oga";
				} else if (leftStickRect.contains(e)) {
					anstring = "ols";
				} else if (rightStickRect.contains(e)) {
					anstring = "ors";
				}

			} else if(menu=="credits"){

				if(collis_detect_touch(e,menu2backrect)){
					anstring="backm";
				}

			} else if(menu=="arena"){

				if (collis_detect_touch(e,stage_1)){

					anstring="s1";

				}  else if(collis_detect_touch(e,stage_2)){

					anstring="s2";

				} else if (collis_detect_touch(e,stagemenu_1)){

					anstring="a1";

				}else if(collis_detect_touch(e,stagemenu_2)){

					anstring="a2";

				} else if (collis_detect_touch(e,stagemenu_3)){

					anstring="a3";

				}else if(collis_detect_touch(e,stagemenu_4)){

					anstring="a4";

				}else if (collis_detect_touch(e,stagemenu_5)){

					anstring="a5";

				}else if(collis_detect_touch(e,stagemenu_6)){

					anstring="a6";

				} else if (collis_detect_touch(e,stagemenu_7)){

					anstring="a7";

				}else if(collis_detect_touch(e,stagemenu_8)){

					anstring="a8";

				}else if (collis_detect_touch(e,stagemenu_9)){

					anstring="a9";

				}else if(collis_detect_touch(e,stagemenu_10)){

					anstring="a10";

				} else if (collis_detect_touch(e,stagemenu_11)){

					anstring="a11";

				}else if(collis_detect_touch(e,stagemenu_12)){

					anstring="a12";

				}else if (collis_detect_touch(e,menu2backrect)){

					anstring="backa";

				}else if (collis_detect_touch(e,start)){

					anstring="starta";

				}


			} else if(menu=="dif"){


				if (collis_detect_touch(e,rdif0)){

					anstring="d0";

				}else if (collis_detect_touch(e,rdif1)){

					anstring="d1";

				}else if (collis_detect_touch(e,rdif2)){

					anstring="d2";

				}else if (collis_detect_touch(e,rdif3)){

					anstring="d3";

				} else if(collis_detect_touch(e,menu2backrect)){

					anstring="backd";

				}

			}

		}

	}
	
	public void keyPressed(int k){
	}
	
	
	public void keyReleased(int k) {
	}

	public boolean getLoaded(){
		return loaded;
	}

	/**
	* Saves all the Options.
	*/
	private void saveOptions(){
		// The stick flags become 1 or 0 and volumes are truncated to percents, e.g. 0.756 gives
		// 75. Only indices 3 to 7 change; all other values are written back as read.
		int ls, i;

		if (leftStickEnabled){
			ls=1;
		} else{
			ls=0;
		}

		if (rightStickEnabled){
			i=1;
		} else{
			i=0;
		}

		int sfx= (int)(gsm.audioMGR.getSFXMV()*100);
		int music= (int)(gsm.audioMGR.getMusicMV()*100);
		int amb= (int)(gsm.audioMGR.getAmbMV()*100);
		options.set(3, sfx);
		options.set(4, music);
		options.set(5, amb);
		options.set(6, ls);
		options.set(7, i);
		saveToFile("options.txt",options.size,options);
    }

    /**
     * Saves an Array of numbers in a file.
     * If the file already exists, it will be copied to the backup folder.
     * @param name The file name. For example "options.txt"
     * @param size The size of the list.
     * @param content The List containing the numbers.
     */
    private void saveToFile(String name, int size, Array<Integer> content){
        try{

            // An existing local file is copied to backup before being replaced. After the first
            // save, init reads this local file instead of the bundled one.
            handle=Gdx.files.local("config/"+name);

            if(handle.exists()){

                handle.copyTo(Gdx.files.local("backup/"+name));

            }

            String tempString=new String();

            for(int i=0;i<size;i++){

                // Each value ends with CRLF, matching the split used by init.
                tempString+=content.get(i)+"\r\n";

            }

            // false replaces the file instead of appending; exceptions are printed and not
            // rethrown.
            handle.writeString(tempString, false);

        }catch(Exception e){e.printStackTrace();}

	}
	
	public void touchUp(int screenX, int screenY, int pointer, int button) {
		// The capture decides whether the release counts as a click; only then is the touch acted
		// on. The drag and highlight are reset afterward either way.
		Vector2 temp= new Vector2(screenX,screenY);
		cap.touchUp(screenX, screenY, false);
		if(cap.getClick()){
			detectTouch(temp);
		}
		lea.reset_drag();
		anstring="";
		if (menu=="options"){
			// Releasing the bars applies their final scales to the audio manager.
			ambience.touchUp();
			sfx.touchUp();
			music.touchUp();

			gsm.audioMGR.setAmbienceMasterVolume(ambience.scale());
			gsm.audioMGR.setMusicMasterVolume(music.scale());
			gsm.audioMGR.setSFXMasterVolume(sfx.scale());
		} 
	}
	
	public void touchDown(int screenX, int screenY, int pointer, int button) {
		// Records the press for the capture, highlights the button under it and lets the volume
		// bars grab the knob.
		cap.touchDown(screenX, screenY);
		touchAnimation(new Vector2(screenX,screenY));
		if (menu=="options"){
			ambience.touchDown(screenX, screenY);
			music.touchDown(screenX, screenY);
			sfx.touchDown(screenX, screenY);

			gsm.audioMGR.setAmbienceMasterVolume(ambience.scale());
			gsm.audioMGR.setMusicMasterVolume(music.scale());
			gsm.audioMGR.setSFXMasterVolume(sfx.scale());
		}

	}
	
	public void dispose() {
		
		// Resets the shared flag and lists and frees the atlas textures and font; none of them may
		// be drawn after this until init runs again.
		loaded=false;
		
		arenaconf=new Array<String>();
		stageconf=new Array<String>();
		
		atlas_ms.dispose();
		atlas_mc.dispose();
		atlas_mo.dispose();
		atlas_m2.dispose();
		atlas_ma.dispose();
		atlas_md.dispose();
		atlas_mbg.dispose();
		font.dispose();
	}

    public void mouse(int mouseX, int mouseY, int pointer) {

        // Acts only while the capture reports a held touch. The carousel drags relative to the x
        // where the touch began, and volume bars follow the finger.
        if (cap.touch()) {
            if (menu == "menu2") {

                lea.dragg(cap.down().x, mouseX);

            }


            touchAnimation(new Vector2(mouseX, mouseY));

            if (menu == "options") {

                ambience.touch(mouseX, mouseY);
                sfx.touch(mouseX, mouseY);
                music.touch(mouseX, mouseY);

                gsm.audioMGR.setAmbienceMasterVolume(ambience.scale());
                gsm.audioMGR.setMusicMasterVolume(music.scale());
                gsm.audioMGR.setSFXMasterVolume(sfx.scale());
			}
        }
    }

	@Override
	public void back() {
		// The "end" tag makes draw exit when the user confirms.
		gsm.msgBox.newMsg("Exit", "Do you want to exit?",false,"end");
	}

}
