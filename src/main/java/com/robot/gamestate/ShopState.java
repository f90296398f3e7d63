/*
 * Runs the shop screen, where the player buys and equips robot parts, weapons, abilities and
 * upgrades. init reads robot, equipment, part, weapon, upgrade and ownership files, preferring
 * local saved copies where it checks for them, and builds the fonts, texture regions and touch
 * rectangles. Each frame, draw calls detectTouch and then one panel method chosen by shopstate:
 * parts, weapons, ability, upgradeStat or upgrades. A panel reloads its nine cell images through a
 * load method and getShop when pagechanged is set, recomputes the selection when touchedit is set,
 * and consumes requests left in shoppagestate. touchDown records the button under the finger in
 * touchstr, and touchUp's checkClick acts only if the release is still inside that button.
 * Purchases change robotconf, equipmentconf and the ownership lists in memory, then rewrite the
 * matching local config files after copying each old file into backup/.
 */
package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.entity.ShopRobot;

// Shop screen: textures, hit-test rectangles, layout coordinates, configuration lists and upgrade values.
public class ShopState extends GameState {
	
	/**
	 * Set true at the end of init and false in dispose, and reported by getLoaded. Because it is
	 * static, one value is shared by every ShopState instance.
	 */
	public static boolean loaded = false;
	
	/**
	 * Number of abilities offered. init sets it to 6, which matches the six price and description
	 * pairs in shopabconf and the lengths given to listab and listab1.
	 */
	private int absize;
	
	/**
	 * Name of the button under a held touch, rewritten every frame by detectTouch. The panel
	 * methods compare it with literals to draw the pressed texture for that button, and an empty
	 * string means nothing is hit.
	 */
	private String animpressed;

	
	private TextureRegion ab1tex;
	private TextureRegion ab1texa;
	private TextureRegion ab2tex;
	private TextureRegion ab2texa;
	private int bsize;
	/**
	 * Set by loadChange for every stat that either the equipped or the candidate upgrade touches.
	 * Only stats with a true flag get a bar, a label and change signs in the upgrade list, and the
	 * flags are all cleared at the start of each loadChange call.
	 */
	private boolean bups0;
	private boolean bups1;
	private boolean bups10;
	private boolean bups11;
	private boolean bups12;
	private boolean bups13;
	private boolean bups14;
	private boolean bups15;
	private boolean bups16;
	private boolean bups17;
	private boolean bups2;
	private boolean bups3;
	private boolean bups4;
	private boolean bups5;
	private boolean bups6;
	private boolean bups7;
	private boolean bups8;
	private boolean bups9;
	private TextureRegion c1;
	private TextureRegion c2;
	private TextureRegion ce;
	/**
	 * Zero-based index, 0 to 7, into equipmentconf of the upgrade slot being edited. The slot
	 * buttons in checkClick set it, the remove action empties that slot, and upgrades writes the
	 * bought upgrade into it.
	 */
	private int chosenUpgradeSlot;
	public Rectangle creditsrect;
	/**
	 * Centre points of the three grid columns and rows, derived in init from scx/scy plus half the
	 * cell size. Cell images are scaled around these centres so that images of any size stay
	 * centred in their cells.
	 */
	private int cscx1, cscx2, cscx3;
	private int cscy1, cscy2, cscy3;
	private int cu1x;
	private int cu1y;
	private int cu2x, cu3x, cu4x, cu5x, cu6x, cu7x, cu8x;
	private int cu2y, cu3y, cu4y, cu5y, cu6y, cu7y, cu8y;
	/**
	 * Selects the ability slot the ability panel edits. The value 0 means robotconf entry 1,
	 * listab and shopability.txt. The value 1 means robotconf entry 2, listab1 and
	 * shopability2.txt.
	 */
	private int curAbility;
	/**
	 * Weapon stats for the selected cell. weapons recomputes them when touchedit is set, and turns
	 * them into bar counts and colour tiers when it draws.
	 */
	private int currAmmo;
	private int currDamage;
	private int currFireRate;
	public Rectangle digappsrect;
	/**
	 * Copy of gsm.dispscale taken in init. Every layout coordinate, rectangle and font size is
	 * divided by it to reach screen units, so a larger value draws everything smaller.
	 */
	private float dispscale;
	private BitmapFont fontgreen;
	private BitmapFont fontorange;
	private BitmapFont fontwhite;
	private BitmapFont fontyellow;
	/**
	 * Slot capacity of the equipped foot part, refreshed by update from field 2 of its stat
	 * record. Together with hsize and bsize it decides which of upgrade slots 2 to 7 are usable,
	 * locked or removable.
	 */
	private int fsize;
	/**
	 * Shared handle for every config read and write. Each use reassigns it before touching a file,
	 * so a stale value from an earlier use is never relied on.
	 */
	private FileHandle handle;
	private int hsize;
	private TextureRegion hud2bg;
	private BitmapFont mfontwhite;
	/**
	 * Marker images that getShop stamps onto the cell images: xb on owned items, xc on items not
	 * owned, and xl on cells that getLocked reports as locked.
	 */
	private Pixmap xb;
	private Pixmap xc;
	private Pixmap xl;
	public Rectangle optionsrect;
	/**
	 * Rotation state for the large preview in the weapons panel. outerrotw is the current angle in
	 * degrees, outerrotspeed is added to it every frame, and rotupw is the direction in which the
	 * speed is currently ramping.
	 */
	private float outerrotspeed;
	private float outerrotw;
	public Rectangle playrect;
	private boolean rotupw;
	private TextureRegion s1;

	private TextureRegion s2;
	private TextureRegion s3;
	private TextureRegion s4;
	private TextureRegion s5;
	private int sab1x;
	private int sab1y;
	private int sab2x;
	private int sab2y;
	private int sabx;
	private int saby;
	private int sadx;
	private int sady;
	private int saux;
	private int sauy;
	private int sax;
	private int say;
	private int sbackx;
	private int sbacky;
	private int sbuyx;
	private int sbuyy;
	private int sbx;
	private int sby;
	private int sch;
	private int scw;
	private int scx1, scx2, scx3;
	private int scy1, scy2, scy3;
	private TextureRegion se;

	private int sfx;

	private int sfy;

	private TextureRegion as1;

	private TextureRegion as2;

	private TextureRegion as3;

	private TextureRegion as4;

	private TextureRegion as5;

	private TextureRegion as6;

	private TextureRegion as7;

	private TextureRegion as8;
	private TextureRegion as9;

	private Texture atlas;
	private TextureRegion background;

	private Texture moneytex;
	
	/**
	 * Active tab, one of "head", "body", "arm", "foot", "ext", "weapon" or "ab". draw dispatches
	 * on it, getLocked and getShop read it, and checkButton uses it to enable the buttons that
	 * belong to one tab.
	 */
	private String shopstate = "head";
	/**
	 * One-based page of the nine-cell grid. The tab buttons derive it from the equipped item index
	 * with index/9+1, so index 11 opens page 2.
	 */
	private int page = 1;

	/**
	 * Selected cell. In the grid panels it runs from 1 to 9, counted row by row from the top-left
	 * cell. In the upgrade slot overview it holds the zero-based slot index 0 to 7 instead.
	 */
	private int shopnumber = 1;
	/**
	 * Line count of weapon.txt. Each weapon takes three lines, so the weapon count is
	 * shopweaponsize/3 and one page of nine weapons covers 27 lines.
	 */
	private int shopweaponsize = 0;

	/**
	 * Source pixmaps for the selection frame and the slot lock. They are copied into every atlas
	 * that getShop builds, and become the regions shopAuswahl and ulock.
	 */
	private Pixmap pshopAuswahl;

	private Pixmap pulock;

	/**
	 * Images for the nine grid cells of the current page, filled by one of the load methods and
	 * packed by getShop. shopdispose frees them before each reload, and loadUpgrades_stat leaves
	 * shop9 null.
	 */
	private Pixmap shop1,shop2,shop3,shop4,shop5,shop6,shop7,shop8,shop9;

	/**
	 * Touch rectangles of the nine cells in screen units. shop1r to shop3r form the top row and
	 * shop7r to shop9r the bottom row, matching the placement of as1 to as9.
	 */
	public Rectangle shop1r, shop2r, shop3r, shop4r, shop5r, shop6r, shop7r, shop8r, shop9r;

	private TextureRegion shopAuswahl;

	private TextureRegion shopab1;

	public Rectangle shopab1rect;

	private TextureRegion shopab2;

	public Rectangle shopab2rect;

	public Rectangle shopabrect;

	private TextureRegion shopanad;

	private TextureRegion shopanau;

	private TextureRegion shopanback;
	private TextureRegion shopanbuy;

	private TextureRegion shoparm1, shoparm2;

	public Rectangle shoparmrect;

	private int shoparmsize;

	private TextureRegion shopartback;

	private Texture shopatlas;

	private TextureRegion shopback;

	public Rectangle shopbackrect;

	private Texture shopbg;

	private TextureRegion shopbody1, shopbody2;

	public Rectangle shopbodyrect;

	private int shopbodysize;

	private TextureRegion shopbuy;

	public Rectangle shopbuyrect;

	private TextureRegion shopdown;

	public Rectangle shopdownrect;

	public Rectangle shopextrect;

	private TextureRegion shopfoot1, shopfoot2;

	public Rectangle shopfootrect;

	private int shopfootsize;

	private TextureRegion shophead1,shophead2;
	
	public Rectangle shopheadrect;
	
	private int shopheadsize;

	/**
	 * One-shot request that the active panel consumes during draw: "up", "down", "buy" or
	 * "uremove". Each handler resets it to an empty string after acting, and panels that cannot
	 * honour a request clear it as well.
	 */
	private String shoppagestate;
	
	public Rectangle shoprect;
	
	private ShopRobot shoprob;
	
	private TextureRegion shopup;

	private TextureRegion shopupgrades1;
	private TextureRegion shopupgrades2;

	public Rectangle shopuprect;

	public Rectangle shopw1rect;
	public Rectangle shopw2rect;
	
	private TextureRegion shopweapon1;
	private TextureRegion shopweapon2;

	public Rectangle shopweaponrect;

	private TextureRegion shopws;

	private int shw1x;

	private int shw1y;

	private int shw2x;

	private int shw2y;

	private int shx;
	private int shy;
	private TextureRegion statmoney;
	private TextureRegion statprice;
	private TextureRegion statwindow;
	/**
	 * Current totals of the 18 robot stats from the equipped parts and upgrades, filled by
	 * loadStats. The number in each name is the stat id used in upgrades.txt records.
	 */
	private float sups0;
	private float sups1;
	private float sups10;
	private float sups11;
	private float sups12;
	private float sups13;
	private float sups14;
	private float sups15;
	private float sups16;
	private float sups17;
	private float sups2;
	private float sups3;
	private float sups4;
	private float sups5;
	private float sups6;
	private float sups7;
	private float sups8;
	private float sups9;
	private int sux;
	private int suy;
	private int swx;
	private int swy;
	/**
	 * Scratch array for split file contents. A read replaces it only when the file exists;
	 * otherwise the following loop works on whatever the array held before.
	 */
	private String[] temp;
	private int u1x;
	private int u1y;
	private int u2x;
	private int u2y;
	private int u3x;
	private int u3y;
	private int u4x;
	private int u4y;
	private int u5x;
	private int u5y;
	private int u6x;
	private int u6y;
	private int u7x;
	private int u7y;
	private int u8x;
	private int u8y;
	private TextureRegion ubody;
	private TextureRegion uchange;
	public Rectangle uchangeR;
	private TextureRegion uchangea;
	private int uchax;
	private int uchay;
	private TextureRegion uelec;
	private BitmapFont ufontgreen;
	private BitmapFont ufontred;
	private BitmapFont ufontwhite;
	private TextureRegion ufoot;
	private TextureRegion uhead;
	private TextureRegion ujet;
	private TextureRegion ulock;
	public Rectangle upback;
	public Rectangle upbuy;
	public Rectangle upgrade1;
	public Rectangle upgrade2;
	public Rectangle upgrade3;
	public Rectangle upgrade4;
	public Rectangle upgrade5;
	public Rectangle upgrade6;
	public Rectangle upgrade7;
	public Rectangle upgrade8;
	private TextureRegion upgradeconfwindow;
	/**
	 * True when the upgrade under the cursor in the upgrade list already sits in one of the eight
	 * slots. It shows "equipped" and blocks the buy action.
	 */
	private boolean upgradeequipped;
	/**
	 * Change each stat would see if the selected upgrade replaced the one in the chosen slot.
	 * loadChange fills these values, and the bars draw them on top of the sups totals.
	 */
	private float ups0;
	private float ups1;
	private float ups10;
	private float ups11;
	private float ups12;
	private float ups13;
	private float ups14;
	private float ups15;
	private float ups16;
	private float ups17;
	private float ups2;
	private float ups3;
	private float ups4;
	private float ups5;
	private float ups6;
	private float ups7;
	private float ups8;
	private float ups9;
	private TextureRegion uremove;
	public Rectangle uremoveR;
	private TextureRegion uremovea;
	private int uremx;
	private int uremy;
	private int us1x;
	private int us1y;
	private int us2x;
	private int us2y;
	private int us3x;
	private int us3y;
	private int us4x;
	private int us4y;
	private int us5x;
	private int us5y;
	private TextureRegion usbarbg;
	private TextureRegion usbarfg;
	private TextureRegion usbaruber;
	private TextureRegion usbarunit;
	
	private TextureRegion weapon1tex;
	private TextureRegion weapon1texa;
	private TextureRegion weapon2tex;
	private TextureRegion weapon2texa;

	/**
	 * True between touchDown and touchUp. It gates every pressed highlight and the hit test in
	 * detectTouch.
	 */
	private Boolean mpressed = false;
	/**
	 * When true, the active panel recomputes the selected item's stats, its preview or its upgrade
	 * delta at the next draw, and then clears the flag.
	 */
	private Boolean touchedit = true;
	/**
	 * Flattened colon-separated stat fields of every part. Head, body and foot lines are read as
	 * five fields per item, so item n's fields start at n*5.
	 */
	private Array<String> bodyconf = new Array<>();
	private Array<String> headconf = new Array<>();
	private Array<String> footconf = new Array<>();
	private Array<String> armconf = new Array<>();
	private Array<String> shopheadconf = new Array<>();
	private Array<String> shopbodyconf = new Array<>();
	private Array<String> shoparmconf = new Array<>();
	private Array<String> shopfootconf = new Array<>();
	private Array<String> shopweaponconf = new Array<>();
	private Array<String> weaponconf = new Array<>();
	/**
	 * Upgrade names taken from the even lines of upgrades.txt. The load methods build image paths
	 * from them as shopupgrades/Upgrade<name>.png.
	 */
	private Array<String> shopupconf = new Array<>();
	/**
	 * Ability data held as price and description pairs. Index 2n is the price as digits and index
	 * 2n+1 is the multi-line text.
	 */
	private Array<String> shopabconf = new Array<>();
	/**
	 * Thirteen values from robot.txt. As the code reads them, index 0 is the head, 1 and 2 the
	 * abilities, 3 the body, 8 the arm, 9 and 10 the weapons, 11 the foot and 12 the money. The
	 * whole array is written back on every purchase.
	 */
	private Array<Integer> robotconf = new Array<>();
	/**
	 * Upgrade index held in each of the eight upgrade slots, where -1 means empty. Slots 2–3, 4–5
	 * and 6–7 depend on the head, body and foot capacity respectively.
	 */
	private Array<Integer> equipmentconf = new Array<>();
	/**
	 * Ownership flags per item, where 1 means bought. Lines missing from the file count as 0, and
	 * each list has exactly one entry per item of its catalogue.
	 */
	private Array<Integer> listhead = new Array<>();
	private Array<Integer> listbody = new Array<>();
	private Array<Integer> listfoot = new Array<>();
	private Array<Integer> listarm = new Array<>();
	/**
	 * The two weapon slots and the two ability slots keep separate ownership lists and files. A
	 * weapon bought for slot 1 is therefore still unowned, and priced, for slot 2.
	 */
	private Array<Integer> listweapon = new Array<>();
	private Array<Integer> listup = new Array<>();
	private Array<Integer> listweapon2 = new Array<>();
	private Array<Integer> listab = new Array<>();
	private Array<Integer> listab1 = new Array<>();
	/**
	 * Parsed odd lines of upgrades.txt, one Integer array per upgrade. Element [0] is the slot
	 * category, [1] is the price, and the rest are pairs of stat id and value.
	 */
	private Array<Integer[]> upconf = new Array<>();
	/**
	 * When true, the active panel reloads its cell images and rebuilds the atlas at its next draw,
	 * then clears the flag.
	 */
	private boolean pagechanged = true;
	/**
	 * Offset of the selected item's first field in the flattened conf arrays. It is tshop*5 for
	 * parts and tshop*8 for weapons.
	 */
	private int confStart = 0;
	/**
	 * Zero-based item index of the selected cell across all pages, computed as shopnumber - 10 +
	 * page*9.
	 */
	private int tshop = 0;
	/**
	 * Button name recorded by checkButton at touchDown. checkClick acts only when the release
	 * point still lies inside the rectangle of that same button, so sliding off a button cancels
	 * it.
	 */
	private String touchstr = "";
	/**
	 * Latest touch or mouse position, written by touchDown, touchUp and mouse and read by every
	 * hit test.
	 */
	private Vector2 e = new Vector2(0.0F, 0.0F);
	/**
	 * Bar counts for the selected part: armor and weight multiplied by 50, and capacity taken as
	 * is.
	 */
	private int currArmStat = 0;
	private int currCapStat = 0;
	private int currWeiStat = 0;
	/**
	 * Selects the weapon slot the weapon panel edits. The value 0 means robotconf entry 9,
	 * listweapon and shoplistweapon.txt; 1 means entry 10, listweapon2 and shoplistweapon2.txt.
	 */
	private int curWeapon = 0;
	/**
	 * The value -1 shows the upgrade slot overview. Any other value is the slot category whose
	 * upgrades the list shows and filters with find_upgrade.
	 */
	private int upgradeStat = -1;
	/**
	 * Category of the slot last picked in the overview. The change button copies it into
	 * upgradeStat to open the list.
	 */
	private int temp_upgradeStat = -1;
	/**
	 * upconf index of the upgrade under the cursor in the upgrade list, or -1 when the cell is
	 * empty. Buying and the price display read it.
	 */
	private int currUpgradeIndex = 0;
	
	/**
	 * Creates a new shop state
	 * @param gsm GameState Manager
	 */
	public ShopState(GameStateManager gsm)
	{
		// Only stores the manager. All assets and configuration are loaded by init, so nothing may
		// be drawn before init has run.
		this.gsm = gsm;
	}

	/**
	 * Returns true, if shop state is fully loaded
	 * @return Whether or not shop state is fully loaded
	 */
	@Override
	public boolean getLoaded(){ return loaded; }


	/**
	 * Loads everything the shop needs, in an order the later steps depend on. The part and upgrade
	 * lines must be read before the ownership lists that are sized from them, and robotconf must
	 * be read before the preview and the opening page are chosen. Any missing file that was never
	 * read before, or any non-numeric line in a numeric file, ends init with an exception.
	 */
	@Override
	public void init() {
		// The preview robot is created and initialised here. Later it is only given new image
		// paths through edit.
		shoprob = new ShopRobot(gsm);
		absize = 6;
		curAbility = 0;
		rotupw = false;
		outerrotw = 0;
		outerrotspeed = 1;
		shoprob.init();
		chosenUpgradeSlot = 0;
		upgradeStat = -1;
		upgradeequipped = false;
		dispscale = gsm.dispscale;
		
		// All fonts come from one generator. Every generateFont call reuses the same parameter
		// object after changing its colour or size, so the order of these assignments decides each
		// font; at dispscale 2 the large fonts are 34 pixels high.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.otf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (68 / dispscale);
		parameter.color = Color.BLACK;
		parameter.borderWidth = 5 / dispscale;
		parameter.borderColor = Color.BLACK;
		parameter.shadowOffsetX = (int) (6 / dispscale);
		parameter.shadowOffsetY = (int) (6 / dispscale);
		// Glyphs are generated only for these characters, so text containing other characters is
		// not rendered fully.
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,^{}\"\u00b4`'<>";
		parameter.genMipMaps = true;
		parameter.color = Color.valueOf("217921");
		fontgreen = generator.generateFont(parameter);
		parameter.color = Color.valueOf("ff6701");
		fontorange = generator.generateFont(parameter);
		parameter.color = Color.valueOf("ffcc01");
		fontyellow = generator.generateFont(parameter);
		parameter.color = Color.valueOf("FFFFFF");
		fontwhite = generator.generateFont(parameter);
		parameter.size = (int) (50 / dispscale);
		parameter.color = Color.valueOf("FFFFFF");
		mfontwhite = generator.generateFont(parameter);
		parameter.size = (int) (48 / dispscale);
		parameter.color = Color.valueOf("FFFFFF");
		ufontwhite = generator.generateFont(parameter);
		parameter.size = (int) (48 / dispscale);
		parameter.color = Color.valueOf("AA0000");
		ufontred = generator.generateFont(parameter);
		parameter.size = (int) (48 / dispscale);
		parameter.color = Color.valueOf("2CA02C");
		ufontgreen = generator.generateFont(parameter);
		// The generator is freed once every font is built; the fonts keep working without it.
		generator.dispose();
		
		// robot.txt comes from local storage when a saved copy exists, otherwise from the bundled
		// default. Lines are split on CRLF, so a file with bare line feeds becomes a single
		// element and parseInt fails; exactly the first 13 lines are used.
		if(Gdx.files.local("config/robot.txt").exists()){									//robotconf
			handle = Gdx.files.local("config/robot.txt");
		}else{
			handle = Gdx.files.internal("config/robot.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < 13; i++){
			robotconf.add(Integer.parseInt(temp[i]));
		}

		// Part catalogues are read only from internal storage. Their lines come in pairs of image
		// path and stat line, so each size variable holds a line count and the item count is
		// size/2.
		handle = Gdx.files.internal("config/shophead.txt");									//head, weapon, body, arm and foot shopconfig
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		shopheadsize = temp.length;
		for(int i = 0;i < shopheadsize; i++){
			shopheadconf.add(temp[i]);
		}
		// Weapon lines come in groups of three, so 30 lines describe 10 weapons.
		handle = Gdx.files.internal("config/weapon.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		shopweaponsize = temp.length;
		for(int i = 0;i < shopweaponsize; i++){
			shopweaponconf.add(temp[i]);
		}
		handle = Gdx.files.internal("config/shopbody.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		shopbodysize = temp.length;
		for(int i = 0;i < shopbodysize; i++){
			shopbodyconf.add(temp[i]);
		}
		handle = Gdx.files.internal("config/shoparm.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		shoparmsize = temp.length;
		for(int i = 0;i < shoparmsize; i++){
			shoparmconf.add(temp[i]);
		}

		handle = Gdx.files.internal("config/shopfoot.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}
		shopfootsize = temp.length;
		for(int i = 0;i < shopfootsize; i++){
			shopfootconf.add(temp[i]);
		}
		// Equipment slots are read from the local save when it exists. Every line is parsed, so
		// the file decides how many slots exist; the rest of the class indexes slots 0 to 7.
		if(Gdx.files.local("config/equipment.txt").exists()){	//equipmentconf
			handle = Gdx.files.local("config/equipment.txt");
		}else{
			handle = Gdx.files.internal("config/equipment.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0;i < temp.length; i++){
			equipmentconf.add(Integer.parseInt(temp[i]));
		}

		// Even lines hold upgrade names and odd lines the numeric records. The odd lines are
		// parsed further below into upconf.
		handle = Gdx.files.internal("config/upgrades.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < temp.length/2; i++){
			shopupconf.add(temp[(i*2)]);			
		}
		// One ownership flag per upgrade. If the file has fewer lines the missing flags default to
		// 0, and extra lines are ignored.
		if(Gdx.files.local("config/shoplistupgrade.txt").exists()){								//upgradelister
			handle = Gdx.files.local("config/shoplistupgrade.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistupgrade.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shopupconf.size; i++){
			if(i < temp.length){
				listup.add(Integer.parseInt(temp[i]));
			}else{
				listup.add(0);
			}
		}
		// Each odd line becomes an Integer array; for example "2:500:4:2" is category 2, price
		// 500, stat 4 with value 2. Any non-integer field stops init with a NumberFormatException.
		handle = Gdx.files.internal("config/upgrades.txt");										//upgradeconf
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < temp.length/2; i++){
			String[] tString = temp[(i*2)+1].split(":");
			Integer[] tInt = new Integer[tString.length];
			for(int k = 0; k < tString.length; k++){
				tInt[k] = Integer.parseInt(tString[k]);
			}
			upconf.add(tInt);
		}

		// Part ownership lists are sized by item count, which is line count/2 for parts, and
		// padded with 0 when the file is shorter.
		if(Gdx.files.local("config/shoplisthead.txt").exists()){								//lister
			handle = Gdx.files.local("config/shoplisthead.txt");
		}else{
			handle = Gdx.files.internal("config/shoplisthead.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shopheadsize/2; i++){
			if(i < temp.length){
				listhead.add(Integer.parseInt(temp[i]));
			}else{
				listhead.add(0);
			}
		}
		if(Gdx.files.local("config/shoplistbody.txt").exists()){
			handle = Gdx.files.local("config/shoplistbody.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistbody.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shopbodysize/2; i++){
			if(i < temp.length){
				listbody.add(Integer.parseInt(temp[i]));
			}else{
				listbody.add(0);
			}
		}
		if(Gdx.files.local("config/shoplistfoot.txt").exists()){
			handle = Gdx.files.local("config/shoplistfoot.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistfoot.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shopfootsize/2; i++){
			if(i < temp.length){
				listfoot.add(Integer.parseInt(temp[i]));
			}else{
				listfoot.add(0);
			}
		}
		if(Gdx.files.local("config/shoplistarm.txt").exists()){
			handle = Gdx.files.local("config/shoplistarm.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistarm.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shoparmsize/2; i++){
			if(i < temp.length){
				listarm.add(Integer.parseInt(temp[i]));
			}else{
				listarm.add(0);
			}
		}
		if(Gdx.files.local("config/shoplistweapon.txt").exists()){
			handle = Gdx.files.local("config/shoplistweapon.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistweapon.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// Weapon ownership lists hold one flag per weapon, which is line count/3.
		for(int i = 0; i < shopweaponsize/3; i++){
			if(i < temp.length){
				listweapon.add(Integer.parseInt(temp[i]));
			}else{
				listweapon.add(0);
			}
		}
		if(Gdx.files.local("config/shoplistweapon2.txt").exists()){
			handle = Gdx.files.local("config/shoplistweapon2.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistweapon2.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < shopweaponsize/3; i++){
			if(i < temp.length){
				listweapon2.add(Integer.parseInt(temp[i]));
			}else{
				listweapon2.add(0);
			}
		}
		// Ability ownership is read for exactly absize entries, padded with 0.
		if(Gdx.files.local("config/shopability.txt").exists()){
			handle = Gdx.files.local("config/shopability.txt");
		}else{
			handle = Gdx.files.internal("config/shopability.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < absize; i++){
			if(i < temp.length){
				listab.add(Integer.parseInt(temp[i]));
			}else{
				listab.add(0);
			}
		}
		if(Gdx.files.local("config/shopability2.txt").exists()){
			handle = Gdx.files.local("config/shopability2.txt");
		}else{
			handle = Gdx.files.internal("config/shopability2.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0; i < absize; i++){
			if(i < temp.length){
				listab1.add(Integer.parseInt(temp[i]));
			}else{
				listab1.add(0);
			}
		}
		// Each part's stat line is split into one flat list so that item n's fields start at n*5.
		// update and parts rely on exactly five fields per line; a line with a different field
		// count shifts every later item.
		for(int i =0; i < shopheadsize/2; i++){										//headconf for lister
			temp = shopheadconf.get((i*2)+1).split(":");
			for(int k = 0; k < temp.length; k++){
				headconf.add(temp[k]);
			}
		}
		for(int i = 0; i < shopbodysize/2; i++){
			temp = shopbodyconf.get((i*2)+1).split(":");
			for(int k = 0; k < temp.length; k++){
				bodyconf.add(temp[k]);
			}
		}
		for(int i = 0; i < shopfootsize/2; i++){
			temp = shopfootconf.get((i*2)+1).split(":");
			for(int k = 0; k < temp.length; k++){
				footconf.add(temp[k]);
			}
		}
		for(int i = 0; i < shoparmsize/2; i++){
			temp = shoparmconf.get((i*2)+1).split(":");
			for(int k = 0; k < temp.length; k++){
				armconf.add(temp[k]);
			}
		}
		// Only the first eight fields of each weapon stat line are copied, so item n starts at
		// n*8. A line with fewer than eight fields throws ArrayIndexOutOfBoundsException.
		for(int i = 0;i < shopweaponsize/3; i++){
			temp = shopweaponconf.get((i*3)+2).split(":");
			for(int k = 0;k < 8; k++){
				weaponconf.add(temp[k]);
			}
		}
		
		// These pixmaps stay alive for the whole state, because getShop copies them into every
		// rebuilt atlas; dispose frees them.
		pshopAuswahl = new Pixmap(Gdx.files.internal("shopupgrades/auswahl2.png"));
		xc = new Pixmap(Gdx.files.internal("shop3/xcross.png"));
		xb = new Pixmap(Gdx.files.internal("shop3/xbought.png"));
		xl = new Pixmap(Gdx.files.internal("shop3/xlock.png"));
		pulock = new Pixmap(Gdx.files.internal("shopupgrades/ulock.png"));
		
		// The region file holds x:y:w:h per line. Splitting on CRLF or colon gives one flat list
		// with four numbers per region in file order, and every fixed index below depends on that
		// order.
		shopatlas = new Texture(Gdx.files.internal("shop/atlas_shopFG.png"),true);	
		shopatlas.setFilter(gsm.tex1,gsm.tex2);
		handle = Gdx.files.internal("shop/region_shopFG.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}			
		TextureRegion[] tReg = new TextureRegion[temp.length/4];
		for(int i = 0; i < temp.length/4; i++){
			tReg[i] = new TextureRegion(shopatlas, Integer.parseInt(temp[(i*4)]), Integer.parseInt(temp[(i*4)+1]), Integer.parseInt(temp[(i*4)+2]), Integer.parseInt(temp[(i*4)+3]));
		}
		shoparm1 = tReg[2];
		shoparm2 = tReg[3];
		shopbody1 = tReg[10];
		shopbody2 = tReg[11];
		shopfoot1 = tReg[17];
		shopfoot2 = tReg[18];
		shophead1 = tReg[19];
		shophead2 = tReg[20];
		shopupgrades1 = tReg[47];
		shopupgrades2 = tReg[48];
		shopweapon1 = tReg[57];
		shopweapon2 = tReg[58];
		shopab1 = tReg[0]; 
		shopab2 = tReg[1]; 
		shopws = tReg[59];  
		shopup = tReg[6]; 
		shopdown = tReg[4]; 
		shopback = tReg[8]; 
		shopbuy = tReg[12];	
		shopartback = tReg[46];
		shopanbuy = tReg[13];
		shopanback = tReg[9];
		shopanad = tReg[5];
		shopanau = tReg[7];
		ujet = tReg[45];
		uhead = tReg[44];
		ubody = tReg[37];
		ufoot = tReg[43];
		uelec = tReg[42];	
		uchange = tReg[40];
		uchangea = tReg[41];	
		uremove = tReg[49];	
		uremovea = tReg[50];
		usbarbg = tReg[51];
		usbarfg = tReg[54];
		usbarunit = tReg[55];
		usbaruber = tReg[56];
		
		se = tReg[36];
		s1 = tReg[31];
		s2 = tReg[32];
		s3 = tReg[33];
		s4 = tReg[34];
		s5 = tReg[35];
		ce = tReg[16];
		c1 = tReg[14];
		c2 = tReg[15];
		weapon1tex = tReg[26];
		weapon2tex = tReg[28];
		weapon1texa = tReg[27];
		weapon2texa = tReg[29];
		ab1tex = tReg[21];
		ab2tex = tReg[23];
		ab1texa = tReg[22];
		ab2texa = tReg[24];
		hud2bg = tReg[25];
		
		// The background atlas uses the same x:y:w:h region format as the foreground atlas.
		shopbg = new Texture(Gdx.files.internal("shop/atlas_shopBG.png"),true);	
		shopbg.setFilter(gsm.tex1,gsm.tex2);
		handle = Gdx.files.internal("shop/region_shopBG.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n|:");
		}			
		tReg = new TextureRegion[temp.length/4];
		for(int i = 0; i < temp.length/4; i++){
			tReg[i] = new TextureRegion(shopbg, Integer.parseInt(temp[(i*4)]), Integer.parseInt(temp[(i*4)+1]), Integer.parseInt(temp[(i*4)+2]), Integer.parseInt(temp[(i*4)+3]));
		}
		upgradeconfwindow = tReg[2];
		background = tReg[0];
		statmoney = tReg[3];
		statwindow = tReg[1];
		statprice = tReg[4];

		// The money icon is drawn next to every amount by drawMoney.
		moneytex = new Texture("shop3/money.png");
		
		// The preview starts with the equipped parts: robotconf entries 0, 3, 11 and 8 pick the
		// items, and *2 selects each item's image line.
		String head = shopheadconf.get(robotconf.get(0)*2);
		String body = shopbodyconf.get(robotconf.get(3)*2);
		String foot = shopfootconf.get(robotconf.get(11)*2);
		String arm = shoparmconf.get(robotconf.get(8)*2);

		shoprob.edit(head, body, foot, arm);
		

		// Layout uses a fixed coordinate space. Every draw helper and every rectangle below
		// divides these numbers by dispscale.
		shx = 20;		//head textpositions
		shy = 983;
		sbx = 300;
		sby = shy;
		sax = 580;
		say = shy;
		sfx = 860;
		sfy = shy;
		swx = sfx;
		swy = 860;
		sux = sax;
		suy = swy;
		sbuyx = 683;
		sbuyy = 5;
		sbackx = 10;	
		sbacky = 5;
		saux = 965;
		sauy = 541;	
		sadx = saux;
		sady = 222;
		shw1x = 1210;		//weapon textpositions
		shw1y = 650;
		shw2x = 1210;
		shw2y = 470;
		sabx = 300;
		saby = 860;
		sab1x = 1220;
		sab1y = 650;
		sab2x = 1620;
		sab2y = 650;
		// Touch rectangles divide both position and size by dispscale so they match screen
		// coordinates; at dispscale 2, shopab1rect spans x from 610 to 697.
		shopab1rect = new Rectangle(sab1x / dispscale, sab1y / dispscale, 174 / dispscale, 136 / dispscale);
		shopab2rect = new Rectangle(sab2x / dispscale, sab2y / dispscale, 174 / dispscale, 136 / dispscale);		
		shopw1rect = new Rectangle(shw1x / dispscale, shw1y / dispscale, 174 / dispscale, 136 / dispscale);
		shopw2rect = new Rectangle(shw2x / dispscale, shw2y / dispscale, 174 / dispscale, 136 / dispscale);
		// The tab rectangles start 80 units right of their tab graphics and cover 185 by 87 units.
		shopheadrect = new Rectangle((shx+80) / dispscale, shy / dispscale, 185 / dispscale, 87 / dispscale);	//initialise textrectangles for shoparrows
		shopbodyrect = new Rectangle((sbx+80) / dispscale, shy / dispscale, 185 / dispscale, 87 / dispscale);
		shoparmrect = new Rectangle((sax+80) / dispscale, shy / dispscale, 185 / dispscale, 87 / dispscale);
		shopfootrect = new Rectangle((sfx+80) / dispscale, shy / dispscale, 185 / dispscale, 87 / dispscale);
		shopextrect = new Rectangle(sux / dispscale, suy / dispscale, 269 / dispscale, 112 / dispscale);
		shopabrect = new Rectangle(sabx / dispscale, saby / dispscale, 269 / dispscale, 112 / dispscale);
		shopweaponrect = new Rectangle(swx / dispscale, swy / dispscale, 270 / dispscale, 110 / dispscale);
		shopuprect = new Rectangle(saux / dispscale, sauy / dispscale, 165 / dispscale, 286 / dispscale);
		shopdownrect = new Rectangle(sadx / dispscale, sady / dispscale, 165 / dispscale, 286 / dispscale);	
		shopbackrect = new Rectangle(sbackx / dispscale, sbacky / dispscale, 447 / dispscale, 184 / dispscale);
		shopbuyrect = new Rectangle(sbuyx / dispscale, sbuyy / dispscale, 447/ dispscale, 184 / dispscale);
		
		// Grid cells are 190-unit squares at columns 130, 380 and 630 and rows 200, 410 and 620.
		// The top row, 620, holds cells 1 to 3.
		scx1 = 130;	//upgrade bg
		scx2 = 380;
		scx3 = 630;
		scy1 = 200;	
		scy2 = 410;
		scy3 = 620;
		scw = 190;
		sch = 190;
		us1x = 1220;	
		us1y = 840;
		us2x = 1600;
		us2y = 840;
		us3x = 1220;	
		us3y = 620;
		us4x = 1220;		
		us4y = 400;
		us5x = 1220;		
		us5y = 220;
		// These are the eight upgrade slot places in two columns of four, from the top row at y
		// 800 down to y 140.
		u1x = 1350;		//upgrade buyplaces
		u1y = 800;
		u2x = 1650;
		u2y = 800;
		u3x = 1350;
		u3y = 580;
		u4x = 1650;
		u4y = 580;
		u5x = 1350;
		u5y = 360;
		u6x = 1650;
		u6y = 360;
		u7x = 1350;
		u7y = 140;
		u8x = 1650;
		u8y = 140;
		// cu1 works out to (1445, 895); slot images in the overview are centred on these points.
		cu1x = u1x + (scw/2);	//center positions of changecrosses
		cu1y = u1y + (sch/2);
		cu2x = u2x + (scw/2);
		cu2y = u2y + (sch/2);
		cu3x = u3x + (scw/2);
		cu3y = u3y + (sch/2);
		cu4x = u4x + (scw/2);
		cu4y = u4y + (sch/2);
		cu5x = u5x + (scw/2);
		cu5y = u5y + (sch/2);
		cu6x = u6x + (scw/2);
		cu6y = u6y + (sch/2);
		cu7x = u7x + (scw/2);
		cu7y = u7y + (sch/2);
		cu8x = u8x + (scw/2);
		cu8y = u8y + (sch/2);
		uchax = 1620;	//change and remove crosses
		uchay = 10;
		uremx = 1200;
		uremy = 10;
		cscx1 = scx1 + (scw/2);	//center positions of the shop items
		cscx2 = scx2 + (scw/2);
		cscx3 = scx3 + (scw/2);
		cscy1 = scy1 + (sch/2);
		cscy2 = scy2 + (sch/2);
		cscy3 = scy3 + (sch/2);
		// shop1r is the top-left cell and shop9r the bottom-right, the same order detectTouch and
		// checkButton map to "1" to "9".
		shop1r = new Rectangle(scx1 / dispscale, scy3 / dispscale, scw / dispscale, sch / dispscale);	//initialise recangle for shop upgrades
		shop2r = new Rectangle(scx2 / dispscale, scy3 / dispscale, scw / dispscale, sch / dispscale);
		shop3r = new Rectangle(scx3 / dispscale, scy3 / dispscale, scw / dispscale, sch / dispscale);
		shop4r = new Rectangle(scx1 / dispscale, scy2 / dispscale, scw / dispscale, sch / dispscale);
		shop5r = new Rectangle(scx2 / dispscale, scy2 / dispscale, scw / dispscale, sch / dispscale);
		shop6r = new Rectangle(scx3 / dispscale, scy2 / dispscale, scw / dispscale, sch / dispscale);
		shop7r = new Rectangle(scx1 / dispscale, scy1 / dispscale, scw / dispscale, sch / dispscale);
		shop8r = new Rectangle(scx2 / dispscale, scy1 / dispscale, scw / dispscale, sch / dispscale);
		shop9r = new Rectangle(scx3 / dispscale, scy1 / dispscale, scw / dispscale, sch / dispscale);
		upgrade1 = new Rectangle(u1x / dispscale, u1y / dispscale, scw / dispscale, sch / dispscale);	//buy upgrades
		upgrade2 = new Rectangle(u2x / dispscale, u2y / dispscale, scw / dispscale, sch / dispscale);
		upgrade3 = new Rectangle(u3x / dispscale, u3y / dispscale, scw / dispscale, sch / dispscale);
		upgrade4 = new Rectangle(u4x / dispscale, u4y / dispscale, scw / dispscale, sch / dispscale);
		upgrade5 = new Rectangle(u5x / dispscale, u5y / dispscale, scw / dispscale, sch / dispscale);
		upgrade6 = new Rectangle(u6x / dispscale, u6y / dispscale, scw / dispscale, sch / dispscale);
		upgrade7 = new Rectangle(u7x / dispscale, u7y / dispscale, scw / dispscale, sch / dispscale);
		upgrade8 = new Rectangle(u8x / dispscale, u8y / dispscale, scw / dispscale, sch / dispscale);
		// The change and remove rectangles take their size from their texture regions, which exist
		// only after the atlas regions are assigned above.
		uchangeR = new Rectangle(uchax / dispscale, uchay / dispscale, uchange.getRegionWidth() / dispscale, uchange.getRegionHeight() / dispscale);
		uremoveR = new Rectangle(uremx / dispscale, uremy / dispscale, uremove.getRegionWidth() / dispscale, uremove.getRegionHeight() / dispscale);
		
		// The opening page and cell follow the equipped head; head index 11 gives page 2 and cell
		// 3.
		page = robotconf.get(0) / 9 + 1;
		shopnumber = robotconf.get(0) %9 + 1;
		
		
		// Ability data is rebuilt from scratch on every init; prices are kept as digit strings and
		// parsed where they are compared.
		shopabconf = new Array<String>();
		shopabconf.add("120000");
		shopabconf.add("Magnet \n - Deflect all bullets \n - Long Using-Time \n - Medium Energy-Use");
		shopabconf.add("399000");
		shopabconf.add("Uber-Energy-Shield \n - Suffer no damage \n - Short Using-Time \n - High Energy-Use");
		shopabconf.add("150000");
		shopabconf.add("Dual-Weapon-Core \n - Use both Weapons at \n    the same time \n - Long Using-Time \n - Low Energy-Use");
		shopabconf.add("220000");
		shopabconf.add("Overclocked-Scope \n - All your hits are \n    critical \n - Mid Using-Time \n - High Energy-Use");
		shopabconf.add("210000");
		shopabconf.add("V_III-Bullets \n - Deal extra damage \n - Long Using-Time \n - Medium Energy-Use");
		shopabconf.add("250000");
		shopabconf.add("EMP \n - Deactivate the \n    enemy \n - Short Using-Time \n - High Energy-Use");
		loaded = true;
	}



	/**
	 * Keeps the upgrade slots consistent with the equipped parts' slot capacities. It works only
	 * on a page change or a pending buy, the moments when a part may just have changed.
	 */
	@Override
	public void update(float delta) {
		if(pagechanged || shoppagestate=="buy"){
			// Each part record in headconf, bodyconf and footconf has five fields, and field 2 is
			// the part's slot count. For example, head item 3 reads headconf index 17. robotconf
			// indices 0, 3 and 11 select the head, body and foot items.
			hsize = Integer.parseInt(headconf.get(robotconf.get(0)*5+2));
			bsize = Integer.parseInt(bodyconf.get(robotconf.get(3)*5+2));
			fsize = Integer.parseInt(footconf.get(robotconf.get(11)*5+2));
			// Slots 2–3 follow the head, 4–5 the body and 6–7 the foot. A capacity of 1 empties
			// only the second slot of a pair, and 0 empties both. The cleared values reach
			// equipment.txt the next time one of the buy or remove paths writes that file.
			if(hsize<1){
				equipmentconf.set(2, -1);
			}
			if(hsize<2){
				equipmentconf.set(3, -1);
			}
			if(bsize<1){
				equipmentconf.set(4, -1);
			}
			if(bsize<2){
				equipmentconf.set(5, -1);
			}
			if(fsize<1){
				equipmentconf.set(6, -1);
			}
			if(fsize<2){
				equipmentconf.set(7, -1);
			}
		}
	}


	/**
	 * Draws a region at its own size after converting layout units to screen units; with dispscale
	 * 1.5, a 300-wide region placed at x 1200 lands at 800 and is 200 wide.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image,int x,int y){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)image.getRegionWidth()/gsm.dispscale, (float)image.getRegionHeight()/gsm.dispscale, 
				1, 1, (float)0);
	}

	/**
	 * Draws a whole texture scaled by sc; drawMoney uses it for the money icon. The origin at half
	 * the texture size matters only for rotation, which is 0 here.
	 */
	private void drawS(SpriteBatch batch, Texture image,float x,float y,float sc){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)image.getWidth()/(float)2, (float)image.getHeight()/(float)2, (float)image.getWidth()/gsm.dispscale*sc, (float)image.getHeight()/gsm.dispscale*sc, 
				1, 1, (float)0,0,0,image.getWidth(),image.getHeight(),false,false);
	}

	/**
	 * Scales a region from its lower-left corner. The upgrade overview uses it to draw the slot
	 * icons at half size.
	 */
	private void drawS(SpriteBatch batch, TextureRegion image,int x,int y,float sc){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)image.getRegionWidth()/gsm.dispscale*sc, (float)image.getRegionHeight()/gsm.dispscale*sc, 
				1, 1, (float)0);
	}

	/**
	 * Draws a region stretched to an explicit layout size. The panels use it for cell images after
	 * scaling them around a cell centre.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image,int x,int y,int width,int height){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)width/gsm.dispscale, (float)height/gsm.dispscale, 
				1, 1, (float)0);
	}

	/**
	 * Rotates the region by rotation degrees about an origin of half its pixel size; that origin
	 * is not divided by dispscale.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image,int x,int y,int width,int height,float rotation){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, image.getRegionWidth()/2, image.getRegionHeight()/2, (float)width/gsm.dispscale, (float)height/gsm.dispscale, 
				1, 1, (float)rotation);
	}



	/**
	 * detectTouch runs first so animpressed matches the current finger position before anything is
	 * drawn. All tabs are drawn plain, and then the active tab is overdrawn with its highlighted
	 * texture.
	 */
	@Override
	public void draw(SpriteBatch batch){
		detectTouch();
		draw2(batch, background, 0, 0);
		draw2(batch, shophead1, shx, shy);
		draw2(batch, shopbody1, sbx, sby);
		draw2(batch, shoparm1, sax, say);
		draw2(batch, shopfoot1, sfx, sfy);
		draw2(batch, shopws, 7, 828);
		draw2(batch, shopupgrades1, sux, suy);
		draw2(batch, shopweapon1, swx, swy);

		draw2(batch, shopback, sbackx, sbacky);

		draw2(batch, shopab1, sabx, saby);//ab1


		if(shopstate=="head"){
			draw2(batch, shophead2, shx, shy);
			// Head and arm images are drawn at full scale, body and foot at 0.6. The integer
			// argument is the robotconf entry the tab edits.
			parts(batch,shopheadconf,listhead,headconf,0,shopheadsize,1f);
		}else if(shopstate=="body"){
			draw2(batch, shopbody2, sbx, sby);
			parts(batch,shopbodyconf,listbody,bodyconf,3,shopbodysize,0.6f);
		}else if(shopstate=="arm"){
			draw2(batch, shoparm2, sax, say);
			parts(batch,shoparmconf,listarm,armconf,8,shoparmsize,1f);
		}else if(shopstate=="foot"){
			draw2(batch, shopfoot2, sfx, sfy);
			parts(batch,shopfootconf,listfoot,footconf,11,shopfootsize,0.6f);
		}else if(shopstate=="ext"){
			draw2(batch, shopupgrades2, sux, suy);
			// The ext tab shows the slot overview while upgradeStat is -1, and otherwise the
			// upgrade list for that category.
			if(upgradeStat==-1){
				upgradeStat(batch,shopupconf,shopupconf.size,0.8f);
			}else{
				upgrades(batch,shopupconf,shopupconf.size,upconf,listup,upgradeStat,0.8f);
			}
		}else if(shopstate=="weapon"){
			draw2(batch, shopweapon2, swx, swy);
			// The list chosen here decides both the ownership markers and the file a purchase is
			// written to.
			Array<Integer> list = listweapon;
			if(curWeapon==1){
				list = listweapon2;
			}
			weapons(batch,shopweaponconf,list,weaponconf,shopweaponsize,0.6f);
		}else if(shopstate=="ab"){
			draw2(batch, shopab2, sabx, saby);//ab1
			Array<Integer> list = listab;
			if(curAbility==1){
				list=listab1;
			}
			ability(batch,absize,0.9f,list);
		}
	}


	/**
	 * Draws the ability panel for slot curAbility and handles its paging and buying. arrlist is
	 * listab or listab1, and size is the ability count, so the page count is (size+8)/9 and 6
	 * abilities fit on one page.
	 */
	private void ability(SpriteBatch batch, int size,float change,Array<Integer> arrlist){

		draw2(batch, statmoney, 1185, 950);
		draw2(batch, statprice, 1185, 823);
		draw2(batch, shopdown, sadx, sady);
		draw2(batch, shopup, saux, sauy);
		draw2(batch, shopbuy, sbuyx, sbuyy);
		//shopartback



		draw2(batch, shopartback, scx1, scy1);
		draw2(batch, shopartback, scx1, scy2);
		draw2(batch, shopartback, scx1, scy3);
		draw2(batch, shopartback, scx2, scy1);
		draw2(batch, shopartback, scx2, scy2);
		draw2(batch, shopartback, scx2, scy3);
		draw2(batch, shopartback, scx3, scy1);
		draw2(batch, shopartback, scx3, scy2);
		draw2(batch, shopartback, scx3, scy3);

		if(page>1&&shoppagestate=="up"){
			page=page-1;
			shoppagestate = "";
			pagechanged = true;
		}else if(page<(size+8)/9&&shoppagestate=="down"){
			page=page+1;
			shoppagestate = "";
			pagechanged  = true;
		}
		// A request that can't move is dropped
		if(shoppagestate=="up"||shoppagestate=="down") shoppagestate = "";
		// The highlight background sits 19 units left of and 21 units below the chosen ability
		// button.
		if(curAbility==0){
			draw2(batch, hud2bg, sab1x-19, sab1y-21);
		}else{
			draw2(batch, hud2bg, sab2x-19, sab2y-21);
		}
		draw2(batch, ab1tex, sab1x, sab1y);
		draw2(batch, ab2tex, sab2x, sab2y);


		// On a page change, a cell selection of 0 or -1 is reset to 1, the old cell images are
		// freed, the page's ability images are loaded, and the atlas is rebuilt with ownership
		// markers from arrlist.
		if(pagechanged){
			if(shopnumber==-1||shopnumber==0){
				shopnumber=1;
			}
			shopdispose();
			loadAbs(size,page);
			pagechanged = false;
			getShop(arrlist);
		}
		if(mpressed){
			if(animpressed=="head"){
				draw2(batch, shophead2, shx, shy);
			}else if(animpressed=="body"){
				draw2(batch, shopbody2, sbx, sby);
			}else if(animpressed=="arm"){
				draw2(batch, shoparm2, sax, say);
			}else if(animpressed=="foot"){
				draw2(batch, shopfoot2, sfx, sfy);
			}else if(animpressed=="ext"){
				draw2(batch, shopupgrades2, sux, suy);
			}else if(animpressed=="weapon"){
				draw2(batch, shopweapon2, swx, swy);
			}else if(animpressed=="buy"){
				draw2(batch, shopanbuy, sbuyx, sbuyy);
			}else if(animpressed=="back"){
				draw2(batch, shopanback, sbackx, sbacky);
			}else if(animpressed=="up"){
				draw2(batch, shopanau, saux, sauy);
			}else if(animpressed=="down"){
				draw2(batch, shopanad, sadx, sady);
			}else if(animpressed=="ab1"){
				draw2(batch, ab1texa, sab1x, sab1y);
			}else if(animpressed=="ab2"){
				draw2(batch, ab2texa, sab2x, sab2y);
			}else if(animpressed=="ab"){
				draw2(batch, shopab2, sabx, saby);
			}
		}

		// Each cell image is scaled by change, here 0.9, and centred on its cell; a 200-wide image
		// becomes 180 wide and starts 90 units left of the column centre.
		draw3(batch, as1, (int)(cscx1-as1.getRegionWidth()/2*change), (int)(cscy3 -as1.getRegionHeight()/2*change), (int)(as1.getRegionWidth()*change), (int)(as1.getRegionHeight()*change));
		draw3(batch, as2, (int)(cscx2-as2.getRegionWidth()/2*change), (int)(cscy3 -as2.getRegionHeight()/2*change), (int)(as2.getRegionWidth()*change), (int)(as2.getRegionHeight()*change));
		draw3(batch, as3, (int)(cscx3-as3.getRegionWidth()/2*change), (int)(cscy3 -as3.getRegionHeight()/2*change), (int)(as3.getRegionWidth()*change), (int)(as3.getRegionHeight()*change));
		draw3(batch, as4, (int)(cscx1-as4.getRegionWidth()/2*change), (int)(cscy2 -as4.getRegionHeight()/2*change), (int)(as4.getRegionWidth()*change), (int)(as4.getRegionHeight()*change));
		draw3(batch, as5, (int)(cscx2-as5.getRegionWidth()/2*change), (int)(cscy2 -as5.getRegionHeight()/2*change), (int)(as5.getRegionWidth()*change), (int)(as5.getRegionHeight()*change));
		draw3(batch, as6, (int)(cscx3-as6.getRegionWidth()/2*change), (int)(cscy2 -as6.getRegionHeight()/2*change), (int)(as6.getRegionWidth()*change), (int)(as6.getRegionHeight()*change));
		draw3(batch, as7, (int)(cscx1-as7.getRegionWidth()/2*change), (int)(cscy1 -as7.getRegionHeight()/2*change), (int)(as7.getRegionWidth()*change), (int)(as7.getRegionHeight()*change));
		draw3(batch, as8, (int)(cscx2-as8.getRegionWidth()/2*change), (int)(cscy1 -as8.getRegionHeight()/2*change), (int)(as8.getRegionWidth()*change), (int)(as8.getRegionHeight()*change));
		draw3(batch, as9, (int)(cscx3-as9.getRegionWidth()/2*change), (int)(cscy1 -as9.getRegionHeight()/2*change), (int)(as9.getRegionWidth()*change), (int)(as9.getRegionHeight()*change));

		// The pressed cell gets a tinted frame. The batch colour is reset right after, so later
		// draws are not tinted.
		if(mpressed){
			batch.setColor(1.00f,0.80f,0.00f,1f);
			if(animpressed=="1"){
				draw2(batch, shopAuswahl, scx1, scy3);
			}else if(animpressed=="2"){
				draw2(batch, shopAuswahl, scx2, scy3);
			}else if(animpressed=="3"){
				draw2(batch, shopAuswahl, scx3, scy3);
			}else if(animpressed=="4"){
				draw2(batch, shopAuswahl, scx1, scy2);
			}else if(animpressed=="5"){
				draw2(batch, shopAuswahl, scx2, scy2);
			}else if(animpressed=="6"){
				draw2(batch, shopAuswahl, scx3, scy2);
			}else if(animpressed=="7"){
				draw2(batch, shopAuswahl, scx1, scy1);
			}else if(animpressed=="8"){
				draw2(batch, shopAuswahl, scx2, scy1);
			}else if(animpressed=="9"){
				draw2(batch, shopAuswahl, scx3, scy1);
			}
			batch.setColor(1f,1f,1f,1f);
		}

		// The untinted frame marks the selected cell, drawn after the pressed tint so it always
		// appears.
		if(shopnumber==1){
			draw2(batch, shopAuswahl, scx1,scy3);
		}else if(shopnumber==2){
			draw2(batch, shopAuswahl, scx2,scy3);
		}else if(shopnumber==3){
			draw2(batch, shopAuswahl, scx3,scy3);
		}else if(shopnumber==4){
			draw2(batch, shopAuswahl, scx1,scy2);
		}else if(shopnumber==5){
			draw2(batch, shopAuswahl, scx2,scy2);
		}else if(shopnumber==6){
			draw2(batch, shopAuswahl, scx3,scy2);
		}else if(shopnumber==7){
			draw2(batch, shopAuswahl, scx1,scy1);
		}else if(shopnumber==8){
			draw2(batch, shopAuswahl, scx2,scy1);
		}else if(shopnumber==9){
			draw2(batch, shopAuswahl, scx3,scy1);
		}
		// The description colour depends only on the cell number; cells 1 to 8 each have their own
		// colour and cell 9 keeps white.
		String hex = "FFFFFF";
		if(shopnumber-1==0){
			hex = "00FF66";
		}else if(shopnumber-1==1){
			hex = "CCCCCC";
		}else if(shopnumber-1==2){
			hex = "FFCC00";
		}else if(shopnumber-1==3){
			hex = "FF6600";
		}else if(shopnumber-1==4){
			hex = "D40000";
		}else if(shopnumber-1==5){
			hex = "00CCFF";
		}else if(shopnumber-1==6){
			hex = "0044AA";
		}else if(shopnumber-1==7){
			hex = "550000";
		}
		mfontwhite.setColor(Color.valueOf(hex));
		// The description of cell n is read at index n*2-1, so cell 3 reads index 5. Empty cells,
		// where shopnumber-1 is at least size, print nothing.
		if(shopnumber-1<size){
			mfontwhite.drawMultiLine(batch, shopabconf.get(shopnumber*2-1), 1200/dispscale, 625/dispscale);
		}
		mfontwhite.setColor(Color.WHITE);

		// Money above 99999999 is shown as the capped text "+99999999" instead of the real amount.
		Integer money = robotconf.get(12);
		String mstr = money.toString();
		if(money>99999999){
			drawMoney(mfontwhite,batch,"+99999999",1480,1025,dispscale);
		}else{
			drawMoney(fontwhite,batch,mstr,1480,1025,dispscale);
		}
		// The status line shows "equipped" when the cell's overall index equals the slot's
		// robotconf entry, so page 1 cell 4 checks 3. Otherwise it shows "-" for an empty cell,
		// "purchased" when owned, or the price, in orange when money does not exceed it.
		if((page-1)*9+shopnumber-1==robotconf.get(curAbility+1)){
			fontgreen.draw(batch, "equipped", 1480/dispscale, 915/dispscale);
		}else if(shopnumber-1>=size){
			fontwhite.draw(batch, "-", 1480/dispscale, 915/dispscale);
		}else if(arrlist.get(shopnumber-1)==1){
			fontyellow.draw(batch, "purchased", 1480/dispscale, 915/dispscale);
		}else if(robotconf.get(12)>Integer.parseInt(shopabconf.get(shopnumber*2-2))){
			drawMoney(fontwhite,batch,shopabconf.get(shopnumber*2-2),1480,915,dispscale);
		}else{
			drawMoney(fontorange,batch,shopabconf.get(shopnumber*2-2),1480,915,dispscale);
		}
		// A buy needs the ability to be owned or the money to be strictly greater than the price.
		// With 150000 money, an ability costing exactly 150000 cannot be bought.
		if(shoppagestate=="buy"){
			shoppagestate="";
			if(shopnumber<=size){
				if(arrlist.get(shopnumber-1)==1 || robotconf.get(12) > Integer.parseInt(shopabconf.get(shopnumber*2-2))){
					shoppagestate="";
					Boolean tempBool;
					if(arrlist.get(shopnumber-1)==0){
						tempBool = true;
					}else{
						tempBool = false;
					}
					int price = Integer.parseInt(shopabconf.get(shopnumber*2-2));
					// only charge for abilities that are not owned yet
					if(tempBool){
						robotconf.set(12, money-price);
					}
					if(tempBool){
						arrlist.set(shopnumber-1, 1);
					}
					// i is the robotconf entry of the slot being equipped: 1 for the first ability
					// slot and 2 for the second.
					int i = 2;
					if(curAbility==0){
						i=1;
					}

					robotconf.set(i, (page-1)*9+shopnumber-1);
					String file;
					// The current local robot.txt is first copied to backup/, and then the file is
					// replaced by all 13 values, one per CRLF line. A failure is only printed, and
					// the in-memory change stays.
					try{
						handle = Gdx.files.local("config/robot.txt");
						if(handle.exists()){
							handle.copyTo(Gdx.files.local("backup/robot.txt"));
						}
						String tempString = new String();
						for(int i1=0; i1 < 13; i1++){
							tempString = tempString + robotconf.get(i1) +"\r\n";
						}
						handle.writeString(tempString,false);
					}catch(Exception e){
						e.printStackTrace();
					}
					// Ownership is written to the file that belongs to the edited slot, so the two
					// ability slots keep separate purchase records.
					try{
						file = "shopability.txt";
						if(curAbility==1){
							file = "shopability2.txt";
						}

						handle = Gdx.files.local("config/"+file);
						if(handle.exists()){
							handle.copyTo(Gdx.files.local("backup/"+file));
						}
						String tempString = new String();
						for(int i1=0; i1 < arrlist.size; i1++){
							tempString = tempString + arrlist.get(i1) +"\r\n";
						}
						handle.writeString(tempString,false);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	
	


/**
 * Loads the nine cell images for an ability page. Cell k shows shopabilities/ab<index>.png with
 * index (page-1)*9+k, or the hud/cursori.png placeholder once the index reaches size; with 6
 * abilities, cells 7 to 9 on page 1 get the placeholder.
 */
private void loadAbs(int size,int page) {
	int j = page-1;
	if(j*9+0<size) {
		shop1 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+0)+".png"));
	} else {
		shop1 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+1<size) {
		shop2 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+1)+".png"));
	} else {
		shop2 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+2<size) {
		shop3 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+2)+".png"));
	} else {
		shop3 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+3<size) {
		shop4 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+3)+".png"));
	} else {
		shop4 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+4<size) {
		shop5 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+4)+".png"));
	} else {
		shop5 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+5<size) {
		shop6 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+5)+".png"));
	} else {
		shop6 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+6<size) {
		shop7 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+6)+".png"));
	} else {
		shop7 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+7<size) {
		shop8 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+7)+".png"));
	} else {
		shop8 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
	if(j*9+8<size) {
		shop9 = new Pixmap(Gdx.files.internal("shopabilities/ab"+(j*9+8)+".png"));
	} else {
		shop9 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
	}
}


/**
 * Draws the upgrade slot overview shown while upgradeStat is -1. It shows the totals of all 18
 * stats as bars, the eight slots with their equipped upgrade images, locks for slots the parts
 * lack, and the change and remove buttons, and it carries out a pending remove.
 */
private void upgradeStat(SpriteBatch batch, Array<String> arrShop,int size, float fontscale) {
	
	// On entry or after a remove, this loads the slot images, recomputes the totals with loadStats
	// and rebuilds the atlas without ownership markers because the list is null.
	if(pagechanged){
		shopdispose();
		loadUpgrades_stat(arrShop,size,page);
		pagechanged=false;
		loadStats();
		getShop(null);
	}
	// The slots have no pages and nothing to buy: a request is dropped
	if(shoppagestate=="up"||shoppagestate=="down"||shoppagestate=="buy") shoppagestate = "";
	
	draw2(batch,upgradeconfwindow,10,200);
	// These bars show totals with no change; the third number is the value at which a bar is full.
	// reverse only flips the colour tier here, so a high energy-use or weight value gets the
	// colour of an almost empty bar.
	drawUStatBar(batch, sups0,0,0.35f,30,720,false);
	drawUStatBar(batch, sups1,0,0.35f,30,620,false);
	drawUStatBar(batch, sups2,0,0.35f,30,520,false);
	drawUStatBar(batch, sups3,0,1.2f,30,420,false);
	drawUStatBar(batch, sups4,0,45000,30,320,false);
	drawUStatBar(batch, sups5,0,50,30,220,true);
	
	drawUStatBar(batch, sups6,0,100,380,720,false);
	drawUStatBar(batch, sups7,0,3000,380,620,false);
	drawUStatBar(batch, sups8,0,50,380,520,false);
	drawUStatBar(batch, sups9,0,3000,380,420,false);
	drawUStatBar(batch, sups10,0,15,380,320,false);
	drawUStatBar(batch, sups11,0,9,380,220,false);
	
	drawUStatBar(batch, sups12,0,0.7f,730,720,true);
	drawUStatBar(batch, sups13,0,80,730,620,false);
	drawUStatBar(batch, sups14,0,15,730,520,false);
	drawUStatBar(batch, sups15,0,1,730,420,false);
	drawUStatBar(batch, sups16,0,9,730,320,false);
	drawUStatBar(batch, sups17,0,1,730,220,false);

	
	// The part and energy icons beside the slots are drawn at half size from their lower-left
	// corners.
	drawS(batch,uelec,us1x,us1y,0.5f);
	drawS(batch,ujet,us2x,us2y,0.5f);
	drawS(batch,uhead,us3x,us3y,0.5f);
	drawS(batch,ubody,us4x,us4y,0.5f);
	drawS(batch,ufoot,us5x,us5y,0.5f);


		draw2(batch,shopartback,u1x,u1y);
		draw2(batch,shopartback,u2x,u2y);
		draw2(batch,shopartback,u3x,u3y);
		draw2(batch,shopartback,u4x,u4y);
		draw2(batch,shopartback,u5x,u5y);
		draw2(batch,shopartback,u6x,u6y);
		draw2(batch,shopartback,u7x,u7y);
		draw2(batch,shopartback,u8x,u8y);
		
		// A lock covers each slot whose part has too little capacity, using the same thresholds
		// update uses to empty those slots.
		if(hsize<1) draw2(batch,ulock,u3x,u3y);
		if(hsize<2) draw2(batch,ulock,u4x,u4y);
		if(bsize<1) draw2(batch,ulock,u5x,u5y);
		if(bsize<2) draw2(batch,ulock,u6x,u6y);
		if(fsize<1) draw2(batch,ulock,u7x,u7y);
		if(fsize<2) draw2(batch,ulock,u8x,u8y);
		
		draw2(batch,uchange,uchax,uchay);
		draw2(batch,uremove,uremx,uremy);
		
		// "uc" and "ur" are the hit names detectTouch gives the change and remove buttons;
		// checkButton uses "ucha" and "urem" for the same areas.
		if(mpressed==true) {
			if(animpressed=="uc") draw2(batch, uchangea, uchax, uchay);
			else if(animpressed=="ur") draw2(batch, uremovea, uremx, uremy);
			else if(animpressed=="head") draw2(batch, shophead2, shx, shy);
			else if(animpressed=="body") draw2(batch, shopbody2, sbx, sby);
			else if(animpressed=="arm") draw2(batch, shoparm2, sax, say);
			else if(animpressed=="foot") draw2(batch, shopfoot2, sfx, sfy);
			else if(animpressed=="ext") draw2(batch, shopupgrades2, sux, suy);
			else if(animpressed=="weapon") draw2(batch, shopweapon2, swx, swy);
			else if(animpressed=="buy") draw2(batch, shopanbuy, sbuyx, sbuyy);
			else if(animpressed=="back") draw2(batch, shopanback, sbackx, sbacky);
			else if(animpressed=="up") draw2(batch, shopanau, saux, sauy);
			else if(animpressed=="down") draw2(batch, shopanad, sadx, sady);
			else if(animpressed=="ab") draw2(batch, shopab2, sabx, saby);
		}
		
		// upgrade slot images, scaled around their centre
		draw3(batch,as1,(int) (cu1x-as1.getRegionWidth()/2*fontscale),(int)(cu1y-as1.getRegionHeight()/2*fontscale),(int)(as1.getRegionWidth()*fontscale),(int)(as1.getRegionHeight()*fontscale));
	    draw3(batch,as2,(int) (cu2x-as2.getRegionWidth()/2*fontscale),(int)(cu2y-as2.getRegionHeight()/2*fontscale),(int)(as2.getRegionWidth()*fontscale),(int)(as2.getRegionHeight()*fontscale)); 
	    draw3(batch,as3,(int) (cu3x-as3.getRegionWidth()/2*fontscale),(int)(cu3y-as3.getRegionHeight()/2*fontscale),(int)(as3.getRegionWidth()*fontscale),(int)(as3.getRegionHeight()*fontscale));
	    
	    draw3(batch,as4,(int) (cu4x-as4.getRegionWidth()/2*fontscale),(int)(cu4y-as4.getRegionHeight()/2*fontscale),(int)(as4.getRegionWidth()*fontscale),(int)(as4.getRegionHeight()*fontscale));
	    draw3(batch,as5,(int) (cu5x-as5.getRegionWidth()/2*fontscale),(int)(cu5y-as5.getRegionHeight()/2*fontscale),(int)(as5.getRegionWidth()*fontscale),(int)(as5.getRegionHeight()*fontscale));
	    draw3(batch,as6,(int) (cu6x-as6.getRegionWidth()/2*fontscale),(int)(cu6y-as6.getRegionHeight()/2*fontscale),(int)(as6.getRegionWidth()*fontscale),(int)(as6.getRegionHeight()*fontscale));
	    
	    draw3(batch,as7,(int) (cu7x-as7.getRegionWidth()/2*fontscale),(int)(cu7y-as7.getRegionHeight()/2*fontscale),(int)(as7.getRegionWidth()*fontscale),(int)(as7.getRegionHeight()*fontscale));
	    draw3(batch,as8,(int) (cu8x-as8.getRegionWidth()/2*fontscale),(int)(cu8y-as8.getRegionHeight()/2*fontscale),(int)(as8.getRegionWidth()*fontscale),(int)(as8.getRegionHeight()*fontscale));
		
		
		
		if(mpressed==true) {
			batch.setColor(1f,0.8f,0f,1);//orange
			if(animpressed=="1") draw2(batch,shopAuswahl,scx1,scy3);
			else if(animpressed=="2") draw2(batch,shopAuswahl,scx2,scy3);
			else if(animpressed=="3") draw2(batch,shopAuswahl,scx3,scy3);
			else if(animpressed=="4") draw2(batch,shopAuswahl,scx1,scy2);
			else if(animpressed=="5") draw2(batch,shopAuswahl,scx2,scy2);
			else if(animpressed=="6") draw2(batch,shopAuswahl,scx3,scy2);
			else if(animpressed=="7") draw2(batch,shopAuswahl,scx1,scy1);
			else if(animpressed=="8") draw2(batch,shopAuswahl,scx2,scy1);
			else if(animpressed=="9") draw2(batch,shopAuswahl,scx3,scy1);
			batch.setColor(1,1,1,1);
		}
		
		// Here shopnumber is the zero-based slot index, so the value 0 frames the first slot.
		if(shopnumber==0) draw2(batch,shopAuswahl,u1x,u1y);
		else if(shopnumber==1) draw2(batch,shopAuswahl,u2x,u2y);
		else if(shopnumber==2) draw2(batch,shopAuswahl,u3x,u3y);
		else if(shopnumber==3) draw2(batch,shopAuswahl,u4x,u4y);
		else if(shopnumber==4) draw2(batch,shopAuswahl,u5x,u5y);
		else if(shopnumber==5) draw2(batch,shopAuswahl,u6x,u6y);
		else if(shopnumber==6) draw2(batch,shopAuswahl,u7x,u7y);
		else if(shopnumber==7) draw2(batch,shopAuswahl,u8x,u8y);
		
		// Each label sits 90 units above its bar, in three columns of six matching the bar order
		// above.
		ufontwhite.draw(batch,"Head-Armor",30/dispscale,810/dispscale);
		ufontwhite.draw(batch,"Body-Armor",30/dispscale,710/dispscale);
		ufontwhite.draw(batch,"Foot-Armor",30/dispscale,610/dispscale);
		ufontwhite.draw(batch,"Armor",30/dispscale,510/dispscale);
		ufontwhite.draw(batch,"E.-Capacity",30/dispscale,410/dispscale);
		ufontwhite.draw(batch,"E.-Use",30/dispscale,310/dispscale);
		
		ufontwhite.draw(batch,"E.-Gen.",380/dispscale,810/dispscale);
		ufontwhite.draw(batch,"E.-Shield",380/dispscale,710/dispscale);
		ufontwhite.draw(batch,"Shield-Reg.",380/dispscale,610/dispscale);
		ufontwhite.draw(batch,"Phys.-Shield",380/dispscale,510/dispscale);
		ufontwhite.draw(batch,"Speed",380/dispscale,410/dispscale);
		ufontwhite.draw(batch,"Fly-Speed",380/dispscale,310/dispscale);
		
		ufontwhite.draw(batch,"Weight",730/dispscale,810/dispscale);
		ufontwhite.draw(batch,"Damage-Buff",730/dispscale,710/dispscale);
		ufontwhite.draw(batch,"Aiming",730/dispscale,610/dispscale);
		ufontwhite.draw(batch,"Crit. HC",730/dispscale,510/dispscale);
		ufontwhite.draw(batch,"Fire Resist.",730/dispscale,410/dispscale);
		ufontwhite.draw(batch,"Reload Time R.",730/dispscale,310/dispscale);
		
		// Remove empties the chosen slot, flags a page change so images and totals reload, and
		// writes all eight slots to equipment.txt after a backup copy. touchedit is set so the
		// list recomputes if it is opened next.
		if(shoppagestate=="uremove"){
			touchedit=true;
			shoppagestate="";
			pagechanged=true;
			equipmentconf.set(chosenUpgradeSlot, -1);
			shoppagestate="";
			try{
				   handle = Gdx.files.local("config/equipment.txt");
					  if(handle.exists()) handle.copyTo(Gdx.files.local("backup/equipment.txt"));
						String tempString = new String();
						for(int i=0;i<8;i++)
						   tempString+=equipmentconf.get(i)+"\r\n";	   
						   handle.writeString(tempString, false);
				}catch (Exception e){
					e.printStackTrace();
					
				}
			}
}

	
	/**
	 * Draws the list of upgrades that fit category currupgrade, with bars for the selected
	 * upgrade's effect, and handles paging and buying. Upgrades do not sit at fixed indices: the
	 * n-th cell shows the n-th upconf entry accepted by find_upgrade.
	 */
	private void upgrades(SpriteBatch batch, Array<String> arrShop, int size, Array<Integer[]> arrconf, Array<Integer> arrlist, int currupgrade, float change)
    {
      //start
	  draw2(batch, this.statmoney, 1185, 950);
	  draw2(batch, this.statprice, 1185, 823);
	  
	  draw2(batch, this.shopdown, this.sadx, this.sady);
	  draw2(batch, this.shopup, this.saux, this.sauy);
	  draw2(batch, this.shopbuy, this.sbuyx, this.sbuyy);
	  //cells
	  draw2(batch, this.shopartback, this.scx1, this.scy1); //0
	  draw2(batch, this.shopartback, this.scx1, this.scy2); //0
	  draw2(batch, this.shopartback, this.scx1, this.scy3); //0
	  draw2(batch, this.shopartback, this.scx2, this.scy1); //1
	  draw2(batch, this.shopartback, this.scx2, this.scy2); //1
	  draw2(batch, this.shopartback, this.scx2, this.scy3); //1
	  draw2(batch, this.shopartback, this.scx3, this.scy1); //2
	  draw2(batch, this.shopartback, this.scx3, this.scy2); //2
	  draw2(batch, this.shopartback, this.scx3, this.scy3); //2
	  
	  // page changing
      if ((this.page > 1) && (this.shoppagestate == "up"))
      {
        this.page -= 1;
        this.shoppagestate = "";
        this.pagechanged = true;
      }
      else if ((this.page < (size+8)/9) && (this.shoppagestate == "down")) {
    	  // Before turning the page, this checks that a match exists past the current page.
    	  // Starting at the first match, page*9 further steps land on the (page*9+1)-th match,
    	  // which is the 10th on page 1; if that is -1, the page stays.
    	  int j = find_upgrade(0, size, currupgrade);
    	  // only turn the page if another upgrade exists past the current page
    	  for(int i = 0; i < this.page*9 && j != -1; i++){
    	      j++;
    	      j = find_upgrade(j, size, currupgrade);
    	  }
    	  if (j!=-1) {
    		  this.page += 1;
    	      this.shoppagestate = "";
    	      this.pagechanged = true;
    	  }
      }
      // A request that can't move is dropped
      if ((this.shoppagestate == "up") || (this.shoppagestate == "down")) this.shoppagestate = "";

      if (this.mpressed)
      {
        if (this.animpressed == "head")
        {
          draw2(batch, this.shophead2, this.shx, this.shy);
        }
        else if (this.animpressed == "body")
        {
          draw2(batch, this.shopbody2, this.sbx, this.sby);
        } else if (this.animpressed == "arm") {
          draw2(batch, this.shoparm2, this.sax, this.say);
        } else if (this.animpressed == "foot") {
          draw2(batch, this.shopfoot2, this.sfx, this.sfy);
        } else if (this.animpressed == "ext") {
          draw2(batch, this.shopupgrades2, this.sux, this.suy);
        } else if (this.animpressed == "weapon") {
          draw2(batch, this.shopweapon2, this.swx, this.swy); //highlighted arms etc.
        } else if (this.animpressed == "buy") {
          draw2(batch, this.shopanbuy, this.sbuyx, this.sbuyy);
        } else if (this.animpressed == "back") {
          draw2(batch, this.shopanback, this.sbackx, this.sbacky);
        } else if (this.animpressed == "up") {
          draw2(batch, this.shopanau, this.saux, this.sauy);
        } else if (this.animpressed == "down") {
          draw2(batch, this.shopanad, this.sadx, this.sady);
        } else if (this.animpressed == "ab") {
          draw2(batch, this.shopab2, this.sabx, this.saby);
        }
      }
      // Zero-based cell position across all pages, e.g. page 2, cell 3 gives 3 - 10 + 18 = 11, and
      // confStart is then 55.
      this.tshop = (this.shopnumber - 10 + this.page * 9);
      this.confStart = this.tshop;
      this.confStart *= 5;
      
      // The loop walks (page-1)*9+shopnumber matches to reach the selected upgrade; page 1, cell 3
      // stops on the third match.
      if (touchedit) {
          //management of shown shops
          int j = 0;//upgrade index
          for(int k1 = 0; k1 < (this.page - 1)*9+shopnumber && j != -1;k1++){
              if(k1 != 0) j++;
              j = find_upgrade(j, size, currupgrade);
          }
          this.currUpgradeIndex = j;
  
          touchedit = false;
          
          //is the upgrade already in one of the slots
          this.upgradeequipped = false;
          // The upgrade counts as equipped if any of the eight slots holds it, not only the chosen
          // slot.
          int k = 0;
          while(k < 8) {
              if(( j != -1) && j == equipmentconf.get(k)) {
              	this.upgradeequipped = true;
              }
              k++;
          }
          //Stats
  if (j!=-1) {
	    loadStats();
	    loadChange(this.chosenUpgradeSlot, this.currUpgradeIndex);
  }
      }
      // Only stats touched by the swap get a bar, and each shown bar takes the next row 112 units
      // lower. If only armor and speed are flagged, armor is drawn at 705 and speed at 593.
      int tempI = 0;
      if(true && bups0) {
    	  drawUStatBar(batch, this.sups0, this.ups0, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups1) {
    	  drawUStatBar(batch, this.sups1, this.ups1, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups2) {
    	  drawUStatBar(batch, this.sups2, this.ups2, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups3) {
    	  drawUStatBar(batch, this.sups3, this.ups3, 1.2f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups4) {
    	  drawUStatBar(batch, this.sups4, this.ups4, 45000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups5) {
    	  drawUStatBar(batch, this.sups5, this.ups5, 50.0f/*max possible*/, 1200, 705 - (tempI), true);
    	  tempI +=112;
      }
      if(true && bups6) {
    	  drawUStatBar(batch, this.sups6, this.ups6, 100.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups7) {
    	  drawUStatBar(batch, this.sups7, this.ups7, 3000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups8) {
    	  drawUStatBar(batch, this.sups8, this.ups8, 50.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups9) {
    	  drawUStatBar(batch, this.sups9, this.ups9, 3000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups10) {
    	  drawUStatBar(batch, this.sups10, this.ups10, 15.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups11) {
    	  drawUStatBar(batch, this.sups11, this.ups11, 9.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups12) {
    	  drawUStatBar(batch, this.sups12, this.ups12, 0.7f/*max possible*/, 1200, 705 - (tempI), true);
    	  tempI +=112;
      }
      if(true && bups13) {
    	  drawUStatBar(batch, this.sups13, this.ups13, 80.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups14) {
    	  drawUStatBar(batch, this.sups14, this.ups14, 15.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups15) {
    	  drawUStatBar(batch, this.sups15, this.ups15, 1.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups16) {
    	  drawUStatBar(batch, this.sups16, this.ups16, 9.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups17) {
    	  drawUStatBar(batch, this.sups17, this.ups17, 1.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      //pagechanged panels
      if (this.pagechanged)
      {
        shopdispose();
        loadUpgrades(arrShop, size, this.page, currupgrade);
        
        
        touchedit = true;
        this.pagechanged = false;
        
        getShop(arrlist);
      }
      
      draw3(batch, this.as1, (int)(this.cscx1 - (this.as1.getRegionWidth() / 2*change)), (int)(this.cscy3 - (this.as1.getRegionHeight() / 2*change)), (int)(this.as1.getRegionWidth()*change), (int)(this.as1.getRegionHeight()*change));
      draw3(batch, this.as2, (int)(this.cscx2 - (this.as2.getRegionWidth() / 2*change)), (int)(this.cscy3 - (this.as2.getRegionHeight() / 2*change)), (int)(this.as2.getRegionWidth()*change), (int)(this.as2.getRegionHeight()*change));
      draw3(batch, this.as3, (int)(this.cscx3 - (this.as3.getRegionWidth() / 2*change)), (int)(this.cscy3 - (this.as3.getRegionHeight() / 2*change)), (int)(this.as3.getRegionWidth()*change), (int)(this.as3.getRegionHeight()*change));
      
      draw3(batch, this.as4, (int)(this.cscx1 - (this.as4.getRegionWidth() / 2*change)), (int)(this.cscy2 - (this.as4.getRegionHeight() / 2*change)), (int)(this.as4.getRegionWidth()*change), (int)(this.as4.getRegionHeight()*change));
      draw3(batch, this.as5, (int)(this.cscx2 - (this.as5.getRegionWidth() / 2*change)), (int)(this.cscy2 - (this.as5.getRegionHeight() / 2*change)), (int)(this.as5.getRegionWidth()*change), (int)(this.as5.getRegionHeight()*change));
      draw3(batch, this.as6, (int)(this.cscx3 - (this.as6.getRegionWidth() / 2*change)), (int)(this.cscy2 - (this.as6.getRegionHeight() / 2*change)), (int)(this.as6.getRegionWidth()*change), (int)(this.as6.getRegionHeight()*change));
      
      draw3(batch, this.as7, (int)(this.cscx1 - (this.as7.getRegionWidth() / 2*change)), (int)(this.cscy1 - (this.as7.getRegionHeight() / 2*change)), (int)(this.as7.getRegionWidth()*change), (int)(this.as7.getRegionHeight()*change));
      draw3(batch, this.as8, (int)(this.cscx2 - (this.as8.getRegionWidth() / 2*change)), (int)(this.cscy1 - (this.as8.getRegionHeight() / 2*change)), (int)(this.as8.getRegionWidth()*change), (int)(this.as8.getRegionHeight()*change));
      draw3(batch, this.as9, (int)(this.cscx3 - (this.as9.getRegionWidth() / 2*change)), (int)(this.cscy1 - (this.as9.getRegionHeight() / 2*change)), (int)(this.as9.getRegionWidth()*change), (int)(this.as9.getRegionHeight()*change));
      
      if (this.mpressed){
    	  batch.setColor(1f, 0.8f, 0, 1);
          if (this.animpressed == "1") {
          	draw2(batch, this.shopAuswahl, this.scx1, this.scy3);
          }else if (this.animpressed == "2") {
          	draw2(batch, this.shopAuswahl, this.scx2, this.scy3);
          }else if (this.animpressed == "3") {
          	draw2(batch, this.shopAuswahl, this.scx3, this.scy3);
          }else if (this.animpressed == "4") {
          	draw2(batch, this.shopAuswahl, this.scx1, this.scy2);
          }else if (this.animpressed == "5") {
          	draw2(batch, this.shopAuswahl, this.scx2, this.scy2);
          }else if (this.animpressed == "6") {
          	draw2(batch, this.shopAuswahl, this.scx3, this.scy2);
          }else if (this.animpressed == "7") {
          	draw2(batch, this.shopAuswahl, this.scx1, this.scy1);
          }else if (this.animpressed == "8") {
          	draw2(batch, this.shopAuswahl, this.scx2, this.scy1);
          }else if (this.animpressed == "9") {
          	draw2(batch, this.shopAuswahl, this.scx3, this.scy1);
          }
          batch.setColor(1, 1, 1, 1);
      }
      
      // The selection frame is drawn last so it stays visible over the tinted pressed frame.
      int position = this.shopnumber;
      if (position == 1) {
      	draw2(batch, this.shopAuswahl, this.scx1, this.scy3);
      }else if (position == 2) {
      	draw2(batch, this.shopAuswahl, this.scx2, this.scy3);
      }else if (position == 3) {
      	draw2(batch, this.shopAuswahl, this.scx3, this.scy3);
      }else if (position == 4) {
      	draw2(batch, this.shopAuswahl, this.scx1, this.scy2);
      }else if (position == 5) {
      	draw2(batch, this.shopAuswahl, this.scx2, this.scy2);
      }else if (position == 6) {
      	draw2(batch, this.shopAuswahl, this.scx3, this.scy2);
      }else if (position == 7) {
      	draw2(batch, this.shopAuswahl, this.scx1, this.scy1);
      }else if (position == 8) {
      	draw2(batch, this.shopAuswahl, this.scx2, this.scy1);
      }else if (position == 9) {
      	draw2(batch, this.shopAuswahl, this.scx3, this.scy1);
      }
      
      //shoptext
      //StatNames
      tempI = 0;
      if(true && bups0) {
    	  this.mfontwhite.draw(batch, "Head-Armor" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups1) {
    	  this.mfontwhite.draw(batch, "Body-Armor" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups2) {
    	  this.mfontwhite.draw(batch, "Foot-Armor" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups3) {
    	  this.mfontwhite.draw(batch, "Armor" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups4) {
    	  this.mfontwhite.draw(batch, "Energy-Capacity" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups5) {
    	  this.mfontwhite.draw(batch, "Energy-Use" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups6) {
    	  this.mfontwhite.draw(batch, "Energy-Generation" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups7) {
    	  this.mfontwhite.draw(batch, "Energy-Shield" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups8) {
    	  this.mfontwhite.draw(batch, "Shield-Regeneration" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups9) {
    	  this.mfontwhite.draw(batch, "Physical-Shield" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups10) {
    	  this.mfontwhite.draw(batch, "Speed" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups11) {
    	  this.mfontwhite.draw(batch, "Fly-Speed" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups12) {
    	  this.mfontwhite.draw(batch, "Weight" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups13) {
    	  this.mfontwhite.draw(batch, "Damage-Buff" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups14) {
    	  this.mfontwhite.draw(batch, "Aiming" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups15) {
    	  this.mfontwhite.draw(batch, "Critical Hit Chance" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups16) {
    	  this.mfontwhite.draw(batch, "Fire Resistance" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
      if(true && bups17) {
    	  this.mfontwhite.draw(batch, "Reload Time Reduction" , (1200)/ this.dispscale, (805 - (tempI)) / this.dispscale);
    	  tempI +=112;
      }
    
      //BARS
      tempI = 0;
      if(true && bups0) {
    	  drawUStatBarText(batch, this.sups0, this.ups0, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups1) {
    	  drawUStatBarText(batch, this.sups1, this.ups1, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups2) {
    	  drawUStatBarText(batch, this.sups2, this.ups2, 0.40f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups3) {
    	  drawUStatBarText(batch, this.sups3, this.ups3, 1.2f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups4) {
    	  drawUStatBarText(batch, this.sups4, this.ups4, 45000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups5) {
    	  drawUStatBarText(batch, this.sups5, this.ups5, 50.0f/*max possible*/, 1200, 705 - (tempI), true);
    	  tempI +=112;
      }
      if(true && bups6) {
    	  drawUStatBarText(batch, this.sups6, this.ups6, 100.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups7) {
    	  drawUStatBarText(batch, this.sups7, this.ups7, 3000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups8) {
    	  drawUStatBarText(batch, this.sups8, this.ups8, 50.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups9) {
    	  drawUStatBarText(batch, this.sups9, this.ups9, 3000.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups10) {
    	  drawUStatBarText(batch, this.sups10, this.ups10, 15.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups11) {
    	  drawUStatBarText(batch, this.sups11, this.ups11, 9.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups12) {
    	  drawUStatBarText(batch, this.sups12, this.ups12, 0.7f/*max possible*/, 1200, 705 - (tempI), true);
    	  tempI +=112;
      }
      if(true && bups13) {
    	  drawUStatBarText(batch, this.sups13, this.ups13, 80.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups14) {
    	  drawUStatBarText(batch, this.sups14, this.ups14, 15.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups15) {
    	  drawUStatBarText(batch, this.sups15, this.ups15, 1.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups16) {
    	  drawUStatBarText(batch, this.sups16, this.ups16, 9.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      if(true && bups17) {
    	  drawUStatBarText(batch, this.sups17, this.ups17, 1.0f/*max possible*/, 1200, 705 - (tempI), false);
    	  tempI +=112;
      }
      
      //parts (price)
      Integer money = (Integer)this.robotconf.get(12);//money
      String moneyText = money.toString();
      Integer price = 0;
      String priceText = "";
      if (this.currUpgradeIndex != -1) {
    	  price = arrconf.get(this.currUpgradeIndex)[1];
    	  priceText = price.toString();
      }
      
      if (money.intValue() > 99999999) {
    	  drawMoney(this.mfontwhite, batch, "+99999999", 1480.0f, 1025.0f, this.dispscale);
      }else {
    	  drawMoney(this.mfontwhite, batch, moneyText, 1480.0f, 1025.0f, this.dispscale);
      }

      if (this.upgradeequipped == true)
      {
        this.fontgreen.draw(batch, "equipped", 1480.0f/ this.dispscale, 915.0f/ this.dispscale);
      }
      else if (this.currUpgradeIndex == -1) {
    	  this.fontwhite.draw(batch, "-", 1480.0f / this.dispscale, 915.0f / this.dispscale);
      }
      else if (arrlist.get(this.currUpgradeIndex) == 1) {
    	  this.fontyellow.draw(batch, "purchased", 1480.0f / this.dispscale, 915.0f / this.dispscale);
      }else if (money.intValue() > price.intValue()) {
    	  drawMoney(this.fontwhite, batch, priceText, 1480.0f, 915.0f, this.dispscale);
      }else {
    	  drawMoney(this.fontorange, batch, priceText, 1480.0f, 915.0f, this.dispscale);
      }
      
      // A buy equips the selected upgrade into chosenUpgradeSlot if it is not already equipped
      // anywhere and is either owned or cheaper than the current money. touchedit is set so the
      // list refreshes afterwards.
      if(shoppagestate == "buy") {
    	  this.touchedit = true;
    	  this.shoppagestate = "";
    	  if(!this.upgradeequipped && this.currUpgradeIndex != -1) {
          	if(arrlist.get(this.currUpgradeIndex) == 1 || money.intValue() > price.intValue()) {
                  //upgrade the slot itself
          		equipmentconf.set(this.chosenUpgradeSlot, this.currUpgradeIndex);
                  shoppagestate = "";
                  
          		// Only an upgrade not bought yet is charged and marked as owned. Changing back to
          		// an owned upgrade is free.
          		Boolean notBought = arrlist.get(this.currUpgradeIndex) == 0;
          		
          		//only pay for upgrades not bought yet
          		if(notBought) robotconf.set(12, money.intValue()-price);
          		if(notBought) arrlist.set(this.currUpgradeIndex, 1);
                  
                  // robot.txt, equipment.txt and, for a new purchase, shoplistupgrade.txt are each
                  // copied to backup/ and rewritten independently. One failing write does not stop
                  // the others.
                  try {
                	  this.handle = Gdx.files.local("config/robot.txt");
                      if(this.handle.exists()){
                    	  this.handle.copyTo(Gdx.files.local("backup/robot.txt"));
                  	  }
                	  String fileText = new String();
                	  int cw = 0;
                	  while(cw<13) {
                		  fileText = fileText.concat(robotconf.get(cw)+"\r\n");
                		  cw++;
                	  }
                	  handle.writeString(fileText, false);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  try {
                	  this.handle = Gdx.files.local("config/equipment.txt");
                      if(this.handle.exists()){
                    	  this.handle.copyTo(Gdx.files.local("backup/equipment.txt"));
                  	  }
                	  String fileText = new String();
                	  int cw = 0;
                	  while(cw<8) {
                		  fileText = fileText.concat(equipmentconf.get(cw)+"\r\n");
                		  cw++;
                	  }
                	  handle.writeString(fileText, false);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  
                  if(notBought) {
                      try {
                    	  String filename = "shoplistupgrade.txt";
                    	  this.handle = Gdx.files.local("config/"+filename);
                          if(this.handle.exists()){
                        	  this.handle.copyTo(Gdx.files.local("backup/"+filename));
                      	  }
                    	  String fileText = new String();
                    	  int cw = 0;
                    	  while(cw<arrlist.size) {
                    		  fileText = fileText.concat(arrlist.get(cw)+"\r\n");
                    		  cw++;
                    	  }
                    	  handle.writeString(fileText, false);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
          	}
          }
      }
    }

	/**
	 * Inserts a dot before every group of three characters, counted from the right: "1234567"
	 * becomes "1.234.567". Splitting on "(?!^)" yields single characters.
	 */
	private String splitMoney(String money){
		String shop_money_list[] = money.split("(?!^)");
		String shop_money = "";
		for (int i = 0; i < shop_money_list.length; i++){
			if ((shop_money_list.length - i) % 3 == 0 && i > 0) shop_money += ".";
			shop_money += shop_money_list[i];
		}
		return shop_money;
	}

	/**
	 * Draws an amount followed by the money icon. The text is split on runs of two or more
	 * apostrophes; only the last piece is grouped, and when there are several pieces the first is
	 * printed in front of it.
	 */
	private void drawMoney(BitmapFont f, SpriteBatch batch, String money, float x, float y, float ds){
		String temp[] = money.split("'+'");
		String str = splitMoney(temp[temp.length - 1]);
		if (temp.length == 1) temp[0] = "";
		// The icon's scale is the text height over the icon height times dispscale. The icon is
		// placed 5 scaled units right of the text and below its baseline; the text width is
		// multiplied by ds to convert it back to layout units.
		float width = f.getBounds(str).width, height = f.getBounds(str).height;
		float scale = (height / (float)moneytex.getHeight() * gsm.dispscale);
		f.draw(batch, temp[0] + str, x / ds, y / ds);
		drawS(batch, moneytex, width * ds + x + 5 * scale, y - moneytex.getHeight() * scale - 5 * scale, scale);
	}

	/**
	 * Draws one part tab: the grid of items, the preview robot, armor, capacity and weight bars
	 * and the price, and it handles paging and buying. connum is the robotconf entry of the edited
	 * part, and size is the catalogue's line count.
	 */
	private void parts(SpriteBatch batch, Array<String> arrShop, Array<Integer> arrList, Array<String> arrConf, int connum, int size, float change) {
		draw2(batch, statmoney, 1185, 950);
		draw2(batch, statprice, 1185, 823);
		draw2(batch, statwindow, 1185, 432);
		draw2(batch, shopdown, sadx, sady);
		draw2(batch, shopup, saux, sauy);
		draw2(batch, shopbuy, sbuyx, sbuyy);
		draw2(batch, shopartback, scx1, scy1);
		draw2(batch, shopartback, scx1, scy2);
		draw2(batch, shopartback, scx1, scy3);
		draw2(batch, shopartback, scx2, scy1);
		draw2(batch, shopartback, scx2, scy2);
		draw2(batch, shopartback, scx2, scy3);
		draw2(batch, shopartback, scx3, scy1);
		draw2(batch, shopartback, scx3, scy2);
		draw2(batch, shopartback, scx3, scy3);
		if (page > 1 && shoppagestate == "up") {
			page--;
			shoppagestate = "";
			pagechanged = true;
		} else if (page < (size + 17) / 18 && shoppagestate == "down") {
			page++;
			shoppagestate = "";
			pagechanged = true;
		}
		// A request that can't move is dropped
		if (shoppagestate == "up" || shoppagestate == "down") shoppagestate = "";
		if (mpressed) {
			// Pressed Animations
			if (animpressed == "head") {
				draw2(batch, shophead2, shx, shy);
			} else if (animpressed == "body") {
				draw2(batch, shopbody2, sbx, sby);
			} else if (animpressed == "arm") {
				draw2(batch, shoparm2, sax, say);
			} else if (animpressed == "foot") {
				draw2(batch, shopfoot2, sfx, sfy);
			} else if (animpressed == "ext") {
				draw2(batch, shopupgrades2, sux, suy);
			} else if (animpressed == "weapon") {
				draw2(batch, shopweapon2, swx, swy);
			} else if (animpressed == "buy") {
				draw2(batch, shopanbuy, sbuyx, sbuyy);
			} else if (animpressed == "back") {
				draw2(batch, shopanback, sbackx, sbacky);
			} else if (animpressed == "up") {
				draw2(batch, shopanau, saux, sauy);
			} else if (animpressed == "down") {
				draw2(batch, shopanad, sadx, sady);
			} else if (animpressed == "ab") {
				draw2(batch, shopab2, sabx, saby);
			}
		}
		// confStart is tshop*5 because each part has five fields; item 4 starts at 20, so its
		// armor is field 21 and its price field 24.
		tshop = shopnumber - 10 + (page * 9);
		confStart = tshop;
		confStart *= 5;
		// Armor and weight are multiplied by 50 into bar counts, so an armor field of "0.1" gives
		// 5 bars. The preview robot shows the candidate part for this tab and the equipped parts
		// for the others.
		if (touchedit) {
			currArmStat = (int) (Double.parseDouble(arrConf.get(confStart + 1)) * 50.0);
			currCapStat = Integer.parseInt(arrConf.get(confStart + 2));
			currWeiStat = (int) (Double.parseDouble(arrConf.get(confStart + 3)) * 50.0);
			String head;
			if (connum == 0) head = shopheadconf.get(tshop * 2); else head = shopheadconf.get(robotconf.get(0) * 2);
			String body;
			if (connum == 3) body = shopbodyconf.get(tshop * 2); else body = shopbodyconf.get(robotconf.get(3) * 2);
			String foot;
			if (connum == 11) foot = shopfootconf.get(tshop * 2); else foot = shopfootconf.get(robotconf.get(11) * 2);
			String arm;
			if (connum == 8) arm = shoparmconf.get(tshop * 2); else arm = shoparmconf.get(robotconf.get(8) * 2);
			shoprob.edit(head, body, foot, arm);
			touchedit = false;
		}
		// Armor bars change texture with the total count, from s1 below 3 up to s5 from 9 on;
		// unfilled places of the ten show se.
		for (int i = 0; i < 10; i++){
			if (i < currArmStat) {
				if (currArmStat < 3) {
					draw2(batch, s1, i * 60 + 1200, 315);
				} else if (currArmStat < 5) {
					draw2(batch, s2, i * 60 + 1200, 315);
				} else if (currArmStat < 7) {
					draw2(batch, s3, i * 60 + 1200, 315);
				} else if (currArmStat < 9) {
					draw2(batch, s4, i * 60 + 1200, 315);
				} else {
					draw2(batch, s5, i * 60 + 1200, 315);
				}
			} else draw2(batch, se, i * 60 + 1200, 315);
		}
		// Capacity uses two blocks 300 units apart. Both filled blocks use c1 when capacity is 1
		// and c2 when it is 2.
		for (int i = 0; i < 2; i++){
			if (i < currCapStat) {
				if (currCapStat == 1) {
					draw2(batch, c1, i * 300 + 1200, 190);
				} else {
					draw2(batch, c2, i * 300 + 1200, 190);
				}
			} else draw2(batch, ce, i * 300 + 1200, 190);
		}
		// Weight uses the armor textures in reverse order, so a heavy part shows the s1 texture.
		for (int i = 0; i < 10; i++){
			if (i < currWeiStat) {
				if (currWeiStat < 3) {
					draw2(batch, s5, i * 60 + 1200, 65);
				} else if (currWeiStat < 5) {
					draw2(batch, s4, i * 60 + 1200, 65);
				} else if (currWeiStat < 7) {
					draw2(batch, s3, i * 60 + 1200, 65);
				} else if (currWeiStat < 9) {
					draw2(batch, s2, i * 60 + 1200, 65);
				} else {
					draw2(batch, s1, i * 60 + 1200, 65);
				}
			} else draw2(batch, se, i * 60 + 1200, 65);
		}
		if (pagechanged) {
			shopdispose();
			loadParts(arrShop, size, page);
			pagechanged = false;
			getShop(arrList);
		}

		draw3(batch, as1, (int) (cscx1 - as1.getRegionWidth() / 2 * change), (int) (cscy3 - as1.getRegionHeight() / 2 * change),  (int)(as1.getRegionWidth() * change), (int) (as1.getRegionHeight() * change));
		draw3(batch, as2, (int) (cscx2 - as2.getRegionWidth() / 2 * change), (int) (cscy3 - as2.getRegionHeight() / 2 * change),  (int)(as2.getRegionWidth() * change), (int) (as2.getRegionHeight() * change));
		draw3(batch, as3, (int) (cscx3 - as3.getRegionWidth() / 2 * change), (int) (cscy3 - as3.getRegionHeight() / 2 * change),  (int)(as3.getRegionWidth() * change), (int) (as3.getRegionHeight() * change));
		
		draw3(batch, as4, (int) (cscx1 - as4.getRegionWidth() / 2 * change), (int) (cscy2 - as4.getRegionHeight() / 2 * change),  (int)(as4.getRegionWidth() * change), (int) (as4.getRegionHeight() * change));
		draw3(batch, as5, (int) (cscx2 - as5.getRegionWidth() / 2 * change), (int) (cscy2 - as5.getRegionHeight() / 2 * change),  (int)(as5.getRegionWidth() * change), (int) (as5.getRegionHeight() * change));
		draw3(batch, as6, (int) (cscx3 - as6.getRegionWidth() / 2 * change), (int) (cscy2 - as6.getRegionHeight() / 2 * change),  (int)(as6.getRegionWidth() * change), (int) (as6.getRegionHeight() * change));
		
		draw3(batch, as7, (int) (cscx1 - as7.getRegionWidth() / 2 * change), (int) (cscy1 - as7.getRegionHeight() / 2 * change),  (int)(as7.getRegionWidth() * change), (int) (as7.getRegionHeight() * change));
		draw3(batch, as8, (int) (cscx2 - as8.getRegionWidth() / 2 * change), (int) (cscy1 - as8.getRegionHeight() / 2 * change),  (int)(as8.getRegionWidth() * change), (int) (as8.getRegionHeight() * change));
		draw3(batch, as9, (int) (cscx3 - as9.getRegionWidth() / 2 * change), (int) (cscy1 - as9.getRegionHeight() / 2 * change),  (int)(as9.getRegionWidth() * change), (int) (as9.getRegionHeight() * change));
		
		// Tinted highlight on the pressed cell
		if (mpressed) {
			batch.setColor(1, (float) 0.8, 0, 1);
			if (animpressed == "1") {
				draw2(batch, shopAuswahl, scx1, scy3);
			} else if (animpressed == "2") {
				draw2(batch, shopAuswahl, scx2, scy3);
			} else if (animpressed == "3") {
				draw2(batch, shopAuswahl, scx3, scy3);
			} else if (animpressed == "4") {
				draw2(batch, shopAuswahl, scx1, scy2);
			} else if (animpressed == "5") {
				draw2(batch, shopAuswahl, scx2, scy2);
			} else if (animpressed == "6") {
				draw2(batch, shopAuswahl, scx3, scy2);
			} else if (animpressed == "7") {
				draw2(batch, shopAuswahl, scx1, scy1);
			} else if (animpressed == "8") {
				draw2(batch, shopAuswahl, scx2, scy1);
			} else if (animpressed == "9") {
				draw2(batch, shopAuswahl, scx3, scy1);
			}
			batch.setColor(1, 1, 1, 1);
		}
		if (shopnumber == 1) {
			draw2(batch, shopAuswahl, scx1, scy3);
		} else if (shopnumber == 2) {
			draw2(batch, shopAuswahl, scx2, scy3);
		} else if (shopnumber == 3) {
			draw2(batch, shopAuswahl, scx3, scy3);
		} else if (shopnumber == 4) {
			draw2(batch, shopAuswahl, scx1, scy2);
		} else if (shopnumber == 5) {
			draw2(batch, shopAuswahl, scx2, scy2);
		} else if (shopnumber == 6) {
			draw2(batch, shopAuswahl, scx3, scy2);
		} else if (shopnumber == 7) {
			draw2(batch, shopAuswahl, scx1, scy1);
		} else if (shopnumber == 8) {
			draw2(batch, shopAuswahl, scx2, scy1);
		} else if (shopnumber == 9) {
			draw2(batch, shopAuswahl, scx3, scy1);
		}
		// The preview is updated and drawn every frame, after the grid and frames.
		shoprob.update();
		shoprob.draw(batch);
		fontwhite.draw(batch, "Armor", 1200 / dispscale, 425 / dispscale);
		fontwhite.draw(batch, "Capacity", 1200 / dispscale, 308 / dispscale);
		fontwhite.draw(batch, "Weight", 1200 / dispscale, 183 / dispscale);
		Integer money = robotconf.get(12);
		String mstr = money.toString();
		if (money > 99999999) {
			drawMoney(mfontwhite, batch, "+" + "99999999", 1480, 1025, dispscale);
		} else {
			drawMoney(mfontwhite, batch, mstr, 1480, 1025, dispscale);
		}
		// The status shows "equipped" when tshop equals the part's robotconf entry, "-" past the
		// last item, "purchased" when owned, and otherwise the price, in orange when money does
		// not exceed it.
		if (tshop == robotconf.get(connum)) {
			fontgreen.draw(batch, "equipped", 1480 / dispscale, 915 / dispscale);
		} else if (tshop >= arrList.size){
			fontwhite.draw(batch, "-", 1480 / dispscale, 915 / dispscale);
		} else if (arrList.get(tshop) == 1) {
			fontyellow.draw(batch, "purchased", 1480 / dispscale, 915 / dispscale);
		} else if (robotconf.get(12) > Integer.parseInt(arrConf.get(confStart + 4))) {
			drawMoney(fontwhite, batch, arrConf.get(confStart + 4), 1480, 915, dispscale);
		} else {
			drawMoney(fontorange, batch, arrConf.get(confStart + 4), 1480, 915, dispscale);
		}
		if (shoppagestate == "buy") {
			shoppagestate = "";
			// Buy or equip the selected item
			if (tshop < size / 2) {
				// Equipping sets the robotconf entry first; then only a not-yet-owned part is
				// charged and marked owned. equipment.txt is rewritten as well, so slots that
				// update empties for the new part's capacity are saved.
				if (arrList.get(tshop) == 1 || robotconf.get(12) > Integer.parseInt(arrConf.get(confStart + 4))) {
					robotconf.set(connum, tshop);
					shoppagestate = "";
					Boolean tempBool = (arrList.get(tshop) == 0);
					if (tempBool) robotconf.set(12, robotconf.get(12) - Integer.parseInt(arrConf.get(confStart + 4)));
					if (tempBool) arrList.set(tshop, 1);
					// Write the configs into the files
					try {
						handle = Gdx.files.local("config/robot.txt");
						if (handle.exists()) handle.copyTo(Gdx.files.local("backup/robot.txt"));
						String tempString = new String();
						for (int i = 0; i < 13; i++) {
							tempString += robotconf.get(i);
							tempString += "\r\n";
						}
						handle.writeString(tempString, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						handle = Gdx.files.local("config/equipment.txt");
						if (handle.exists()) handle.copyTo(Gdx.files.local("backup/equipment.txt"));
						String tempString = new String();
						for (int i = 0; i < 8; i++) {
							tempString += equipmentconf.get(i);
							tempString += "\r\n";
						}
						handle.writeString(tempString, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only a new purchase rewrites the tab's ownership file, chosen from connum.
					if (tempBool) {
						try {
							String tempFileName = "";
							if (connum == 0) {
								tempFileName = "shoplisthead.txt";
							} else if (connum == 3) {
								tempFileName = "shoplistbody.txt";
							} else if (connum == 8) {
								tempFileName = "shoplistarm.txt";
							} else if (connum == 11) {
								tempFileName = "shoplistfoot.txt";
							}
							handle = Gdx.files.local("config/" + tempFileName);
							if (handle.exists()) handle.copyTo(Gdx.files.local("backup/" + tempFileName));
							String tempString = new String();
							for (int i = 0; i < arrList.size; i++) {
								tempString += arrList.get(i);
								tempString += "\r\n";
							}
							handle.writeString(tempString, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}



	/**
	 * Draws the weapon tab for slot curWeapon: the grid, the rotating preview of the selection,
	 * damage, ammo and fire-rate bars and the price, and it handles paging and buying. iDimension
	 * is the weapon line count, three lines per weapon.
	 */
	private void weapons(SpriteBatch batch, Array<String> arrShop, Array<Integer> arrList, Array<String> arrConf, int iDimension, float shopCellScale) {
		draw2(batch, statmoney, (int) (1185), (int) (950));
		draw2(batch, statprice, (int) (1185), (int) (823));
		draw2(batch, statwindow, (int) (1185), (int) (432));

		draw2(batch, shopdown, sadx, sady);
		draw2(batch, shopup, saux, sauy);
		draw2(batch, shopbuy, sbuyx, sbuyy);
		
		draw2(batch, shopartback, scx1, scy1);
		draw2(batch, shopartback, scx1, scy2);
		draw2(batch, shopartback, scx1, scy3);
		draw2(batch, shopartback, scx2, scy1);
		draw2(batch, shopartback, scx2, scy2);
		draw2(batch, shopartback, scx2, scy3);
		draw2(batch, shopartback, scx3, scy1);
		draw2(batch, shopartback, scx3, scy2);
		draw2(batch, shopartback, scx3, scy3);
		
		if (page > 1 && shoppagestate == "up") {
			page--;				
			shoppagestate = "";
			pagechanged = true;
		} else if (page < iDimension/27 + 1 && shoppagestate == "down") {			
			page++;
			shoppagestate = "";
			pagechanged = true;
		};	
		// A request that can't move is dropped
		if (shoppagestate == "up" || shoppagestate == "down") shoppagestate = "";
		
		
		// The highlight background marks which weapon slot is being edited.
		if (curWeapon == 0) {
			draw2(batch, hud2bg, shw1x-19, shw1y-21); // Shop Weapon Background					
		} else {
			draw2(batch, hud2bg, shw2x-19, shw2y-21);	
		};
	
		draw2(batch, weapon1tex, shw1x, shw1y);		
		draw2(batch, weapon2tex, shw2x, shw2y);		

		if (mpressed == true) { // back, up down, buy menue menue and upgrades highlight
			if (animpressed == "head") {
				draw2(batch, shophead2, shx, shy);					
			} else if (animpressed == "body") {
				draw2(batch, shopbody2, sbx, sby);
			} else if (animpressed == "arm") {
				draw2(batch, shoparm2, sax, say);
			} else if (animpressed == "foot") {
				draw2(batch, shopfoot2, sfx, sfy);
			} else if (animpressed == "ext") {
				draw2(batch, shopupgrades2, sux, suy);
			} else if (animpressed == "weapon") {
				draw2(batch, shopweapon2, swx, swy);
			} else if (animpressed == "buy") {
				draw2(batch, shopanbuy, sbuyx, sbuyy);
			} else if (animpressed == "back") {
				draw2(batch, shopanback, sbackx, sbacky);
			} else if (animpressed == "up") {
				draw2(batch, shopanau, saux, sauy);
			} else if (animpressed == "down") {
				draw2(batch, shopanad, sadx, sady);
			} else if (animpressed == "weapon1") {
				draw2(batch, weapon1texa, shw1x, shw1y);
			} else if (animpressed == "weapon2") {
				draw2(batch, weapon2texa, shw2x, shw2y);
			} else if (animpressed == "ab") {
				draw2(batch, shopab2, sabx, saby);
			};	
		};					

		// Each weapon has eight fields, so item 2 starts at 16 and its price is field 23.
		tshop = shopnumber - 10 + (page * 9);
		confStart = tshop;
		confStart = confStart * 8;
		
		// Damage is field 1 times field 4, ammo is field 5, and the fire-rate score is 200 over
		// field 2. Fields of 3 and 4 give damage 12, and a field 2 of 10 gives 20. Cells past the
		// last weapon show zero bars.
		if (touchedit == true) {
			if (tshop < (iDimension/3)) {
				currAmmo = (int) (Double.parseDouble(arrConf.get(confStart+5)));
				int i = Integer.parseInt(arrConf.get(confStart+1));
				currDamage = i * Integer.parseInt(arrConf.get(confStart+4));
				currFireRate = (int) (200 / Double.parseDouble(arrConf.get(confStart+2)));
				
			} else {
				currAmmo = 0;
				currDamage = 0;
				currFireRate = 0;				
			};
			touchedit = false;
		};
		
		// One damage bar per 5 points, up to 10 bars: damage 12 fills 3 bars in the s3 texture,
		// since 12 is below 14.
		for(int i=0; i<10; i++){
			
			if (i*5 < currDamage) {
				if (currDamage < 6) {
					draw2(batch, s1, 1200+i*60, 315);
				} else if (currDamage < 9) {
					draw2(batch, s2, 1200+i*60, 315);				
				} else if (currDamage < 14) {
					draw2(batch, s3, 1200+i*60, 315);				
				} else if (currDamage < 49) {
					draw2(batch, s4, 1200+i*60, 315);		
				} else {
					draw2(batch, s5, 1200+i*60, 315);				
				};
			} else {
				draw2(batch, se, 1200+i*60, 315);			

			};
		};	
		
		// One ammo bar per 6 rounds: ammo 30 fills 5 bars, in the s3 texture because 30 is below
		// 49.
		for(int i=0; i<10; i++){
			
			if (i*6 < currAmmo) {
				if (currAmmo < 6) {
					draw2(batch, s1, 1200+i*60, 190);
				} else if (currAmmo < 19) {
					draw2(batch, s2, 1200+i*60, 190);				
				} else if (currAmmo < 49) {
					draw2(batch, s3, 1200+i*60, 190);				
				} else if (currAmmo < 249) {
					draw2(batch, s4, 1200+i*60, 190);		
				} else {
					draw2(batch, s5, 1200+i*60, 190);				
				};
			} else {
				draw2(batch, se, 1200+i*60, 190);			

			};
		};

		// One fire-rate bar per 5 points: a score of 20 fills 4 bars in the s3 texture.
		for(int i=0; i<10; i++){
			
			if (i*5 < currFireRate) {
				if (currFireRate < 9) {
					draw2(batch, s1, 1200+i*60, 65);
				} else if (currFireRate < 19) {
					draw2(batch, s2, 1200+i*60, 65);				
				} else if (currFireRate < 29) {
					draw2(batch, s3, 1200+i*60, 65);				
				} else if (currFireRate < 48) {
					draw2(batch, s4, 1200+i*60, 65);		
				} else {
					draw2(batch, s5, 1200+i*60, 65);				
				};
			} else {
				draw2(batch, se, 1200+i*60, 65);			

			};
		};
		
		if (pagechanged == true) {  		
			shopdispose();
			loadWeapons(arrShop, iDimension, page);		
			pagechanged = false;	
			getShop(arrList);			
		};	
		
		draw3(batch, as1, (int) (cscx1 - ((as1.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy3 - ((as1.getRegionHeight() / 2) * shopCellScale)), (int) (as1.getRegionWidth() * shopCellScale), (int) (as1.getRegionHeight() * shopCellScale));
		draw3(batch, as2, (int) (cscx2 - ((as2.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy3 - ((as2.getRegionHeight() / 2) * shopCellScale)), (int) (as2.getRegionWidth() * shopCellScale), (int) (as2.getRegionHeight() * shopCellScale));
		draw3(batch, as3, (int) (cscx3 - ((as3.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy3 - ((as3.getRegionHeight() / 2) * shopCellScale)), (int) (as3.getRegionWidth() * shopCellScale), (int) (as3.getRegionHeight() * shopCellScale));
		draw3(batch, as4, (int) (cscx1 - ((as4.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy2 - ((as4.getRegionHeight() / 2) * shopCellScale)), (int) (as4.getRegionWidth() * shopCellScale), (int) (as4.getRegionHeight() * shopCellScale));
		draw3(batch, as5, (int) (cscx2 - ((as5.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy2 - ((as5.getRegionHeight() / 2) * shopCellScale)), (int) (as5.getRegionWidth() * shopCellScale), (int) (as5.getRegionHeight() * shopCellScale));
		draw3(batch, as6, (int) (cscx3 - ((as6.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy2 - ((as6.getRegionHeight() / 2) * shopCellScale)), (int) (as6.getRegionWidth() * shopCellScale), (int) (as6.getRegionHeight() * shopCellScale));
		draw3(batch, as7, (int) (cscx1 - ((as7.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy1 - ((as7.getRegionHeight() / 2) * shopCellScale)), (int) (as7.getRegionWidth() * shopCellScale), (int) (as7.getRegionHeight() * shopCellScale));
		draw3(batch, as8, (int) (cscx2 - ((as8.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy1 - ((as8.getRegionHeight() / 2) * shopCellScale)), (int) (as8.getRegionWidth() * shopCellScale), (int) (as8.getRegionHeight() * shopCellScale));
		draw3(batch, as9, (int) (cscx3 - ((as9.getRegionWidth() / 2) * shopCellScale)),(int)  (cscy1 - ((as9.getRegionHeight() / 2) * shopCellScale)), (int) (as9.getRegionWidth() * shopCellScale), (int) (as9.getRegionHeight() * shopCellScale));

		if (mpressed == true) { // marked Button
        
			batch.setColor(1f, 0.8f, 0f, 1f);
	
			if (animpressed == "1") {
				draw2(batch, shopAuswahl, scx1, scy3);
			} else if (animpressed == "2") {
				draw2(batch, shopAuswahl, scx2, scy3);
			} else if (animpressed == "3") {
				draw2(batch, shopAuswahl, scx3, scy3);
			} else if (animpressed == "4") {
				draw2(batch, shopAuswahl, scx1, scy2);
			} else if (animpressed == "5") {
				draw2(batch, shopAuswahl, scx2, scy2);
			} else if (animpressed == "6") {
				draw2(batch, shopAuswahl, scx3, scy2);
			} else if (animpressed == "7") {
				draw2(batch, shopAuswahl, scx1, scy1);
			} else if (animpressed == "8") {
				draw2(batch, shopAuswahl, scx2, scy1);
			} else if (animpressed == "9") {
				draw2(batch, shopAuswahl, scx3, scy1);
			};
			
			batch.setColor(1f, 1f, 1f, 1f);
		
		};
		
		
		// The preview swings back and forth. The speed ramps by 0.02 per frame until it passes ±1,
		// and the direction of the ramp flips once the angle passes ±30 degrees.
		float rotationpower = 1f;
		
		if (outerrotw > 30) {
			rotupw = false;
		} else if (outerrotw < -30) {
			rotupw = true;		
		};

		// the rotation speed stops changing once it is beyond +-1
  		if (rotupw == true) {  
			if (!(outerrotspeed > 1)) {
				outerrotspeed = outerrotspeed + 0.02f;
			};				
		} else {
			if (!(outerrotspeed < -1)) {
				outerrotspeed = outerrotspeed - 0.02f;
			};			
		};
									
		outerrotw += outerrotspeed;

		// The selected cell gets its frame, and its image is drawn at native size centred on
		// (1600, 640), rotated by outerrotw.
		if (shopnumber == 1) {
			draw2(batch, shopAuswahl, scx1, scy3);
			draw3(batch, as1,(int)  (1600 - ((as1.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as1.getRegionHeight() / 2) * rotationpower)), (int) (as1.getRegionWidth() * rotationpower), (int) (as1.getRegionHeight() * rotationpower),  outerrotw);									
		} else if (shopnumber == 2) {
			draw2(batch, shopAuswahl, scx2, scy3);
			draw3(batch, as2,(int)  (1600 - ((as2.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as2.getRegionHeight() / 2) * rotationpower)), (int) (as2.getRegionWidth() * rotationpower), (int) (as2.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 3) {
			draw2(batch, shopAuswahl, scx3, scy3);
			draw3(batch, as3,(int)  (1600 - ((as3.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as3.getRegionHeight() / 2) * rotationpower)), (int) (as3.getRegionWidth() * rotationpower), (int) (as3.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 4) {
			draw2(batch, shopAuswahl, scx1, scy2);
			draw3(batch, as4,(int)  (1600 - ((as4.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as4.getRegionHeight() / 2) * rotationpower)), (int) (as4.getRegionWidth() * rotationpower), (int) (as4.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 5) {
			draw2(batch, shopAuswahl, scx2, scy2);
			draw3(batch, as5,(int)  (1600 - ((as5.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as5.getRegionHeight() / 2) * rotationpower)), (int) (as5.getRegionWidth() * rotationpower), (int) (as5.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 6) {
			draw2(batch, shopAuswahl, scx3, scy2);
			draw3(batch, as6,(int)  (1600 - ((as6.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as6.getRegionHeight() / 2) * rotationpower)), (int) (as6.getRegionWidth() * rotationpower), (int) (as6.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 7) {
			draw2(batch, shopAuswahl, scx1, scy1);
			draw3(batch, as7,(int)  (1600 - ((as7.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as7.getRegionHeight() / 2) * rotationpower)), (int) (as7.getRegionWidth() * rotationpower), (int) (as7.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 8) {
			draw2(batch, shopAuswahl, scx2, scy1);
			draw3(batch, as8,(int)  (1600 - ((as8.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as8.getRegionHeight() / 2) * rotationpower)), (int) (as8.getRegionWidth() * rotationpower), (int) (as8.getRegionHeight() * rotationpower),  outerrotw);				
		} else if (shopnumber == 9) {
			draw2(batch, shopAuswahl, scx3, scy1);
			draw3(batch, as9,(int)  (1600 - ((as9.getRegionWidth() / 2) * rotationpower)),(int) (640 - ((as9.getRegionHeight() / 2) * rotationpower)), (int) (as9.getRegionWidth() * rotationpower), (int) (as9.getRegionHeight() * rotationpower),  outerrotw);				
		};			
		
		
		fontwhite.draw(batch, "Damage", 1200 / dispscale, 425 / dispscale);
		fontwhite.draw(batch, "Ammo", 1200 / dispscale, 308 / dispscale);
		fontwhite.draw(batch, "Fire-Rate", 1200 / dispscale, 183 / dispscale);
		Integer i = robotconf.get(12);
		String str = i.toString();  
		if (i > 99999999) {
			drawMoney(mfontwhite, batch, "+99999999", 1480, 1025, dispscale);	
		} else {
			drawMoney(mfontwhite, batch, str, 1480, 1025, dispscale);	
		};	
		
		// "equipped" compares tshop with robotconf entry 9 or 10, depending on the weapon slot
		// being edited.
		if (tshop == robotconf.get(curWeapon + 9)) {
			fontgreen.draw(batch, "equipped",1480 / dispscale, 915 / dispscale);
		} else if (tshop >= arrList.size) {
			fontwhite.draw(batch, "-",1480 / dispscale, 915 / dispscale);	
		} else if (arrList.get(tshop) == 1) {
			fontyellow.draw(batch, "purchased",1480 / dispscale, 915 / dispscale);	
		} else if (robotconf.get(12) > Integer.parseInt(arrConf.get(confStart+7))) {
			drawMoney(fontwhite, batch, arrConf.get(confStart+7), 1480, 915, dispscale);	
		} else {
				drawMoney(fontorange, batch, arrConf.get(confStart+7), 1480, 915, dispscale);	
		};	
		
		// The buy rules are the same as for parts. Only robot.txt and, for a new purchase, the
		// slot's weapon ownership file are rewritten.
		if (shoppagestate == "buy") {
			shoppagestate = "";
			if (tshop < (iDimension/3)) {						
				if (arrList.get(tshop) == 1 || robotconf.get(12) > Integer.parseInt(arrConf.get(confStart+7))) {
					
					robotconf.set((curWeapon + 9) , tshop);		
					shoppagestate = "";

					Boolean notBought = (arrList.get(tshop) == 0);

						if (notBought == true) {
							robotconf.set(12, (robotconf.get(12) - Integer.parseInt(arrConf.get(confStart+7))));							
						};
	
						if (notBought == true) {
							arrList.set(tshop, 1);	
						};
					
					try {													
						handle = Gdx.files.local("config/" + "robot" + ".txt");							
						if (handle.exists() == true) {
							handle.copyTo(Gdx.files.local("backup/" + "robot" + ".txt"));
						};
						
						String fileText = new String();
						
						for (int i1 = 0; i1 < 13; i1++) {
							fileText = fileText + robotconf.get(i1)+"\r\n"; 
						};
						
						handle.writeString(fileText, false);
							
					} catch (Exception e) {
						e.printStackTrace();
					};
					
					if (notBought == true) {
						try {
							String tempFileName = "shoplistweapon.txt";
							if (curWeapon == 1) {
								tempFileName = "shoplistweapon2.txt";						
							};
							handle = Gdx.files.local("config/" + tempFileName);							
							if (handle.exists() == true) {
								handle.copyTo(Gdx.files.local("backup/" + tempFileName));
							};
								
							String fileText = new String();
							
							for (int i1 = 0; i1 < arrList.size; i1++) {
								fileText = fileText + arrList.get(i1)+ "\r\n"; 
							};
								
							handle.writeString(fileText, false);
				
							
						} catch (Exception e) {
							e.printStackTrace();
						};						
					};		
				};
			};
		};
		
		
 	}

	
	@Override
	public void keyPressed(int k) {
		
	}

	
	@Override
	public void keyReleased(int k) {
		
	}

  
	/**
	 * Sets the flag that draws pressed highlights.
	 */
	public void mousePressed() {
		mpressed = true;	
	}

	
	/**
	 * Clears the pressed state.
	 */
	public void mouseReleased() {
		mpressed = false;
	}


	/**
	 * Edges count as inside. The touch point and the rectangle must be in the same screen units,
	 * which the rectangles reach by dividing by dispscale.
	 */
	private boolean collis_detect_touch(int touch_x, int touch_y, Rectangle detectrect) { // returns true when touched in rectangle
		if (touch_x > detectrect.x + detectrect.width ) {
			return false;
		} else if (touch_x < detectrect.x) {
			return false; 
		} else if (touch_y > detectrect.y + detectrect.height) {
			return false;
		} else if (touch_y < detectrect.y) {
			return false;
		};
		
		return true;
	}


    // Records which button is currently held down so it can be drawn pressed.
    private void detectTouch() {
        // With a message box open, the box gets the touch for its own animation and no shop button
        // is highlighted. Otherwise the first matching rectangle in this order wins.
        if (mpressed) {
            animpressed = "";
            if (gsm.msgBox.active())
                gsm.msgBox.checkAnimation(e);
            else {
                if (collis_detect_touch((int) e.x, (int) e.y, shopbodyrect)) animpressed = "body";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopheadrect))
                    animpressed = "head";
                else if (collis_detect_touch((int) e.x, (int) e.y, shoparmrect)) animpressed = "arm";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopfootrect)) animpressed = "foot";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopextrect)) animpressed = "ext";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopweaponrect)) animpressed = "weapon";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopabrect)) animpressed = "ab";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopuprect)) animpressed = "up";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopdownrect)) animpressed = "down";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopbackrect)) animpressed = "back";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopbuyrect)) animpressed = "buy";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop1r)) animpressed = "1";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop2r)) animpressed = "2";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop3r)) animpressed = "3";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop4r)) animpressed = "4";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop5r)) animpressed = "5";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop6r)) animpressed = "6";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop7r)) animpressed = "7";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop8r)) animpressed = "8";
                else if (collis_detect_touch((int) e.x, (int) e.y, shop9r)) animpressed = "9";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopw1rect)) animpressed = "weapon1";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopw2rect)) animpressed = "weapon2";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade1)) animpressed = "1u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade2)) animpressed = "2u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade3)) animpressed = "3u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade4)) animpressed = "4u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade5)) animpressed = "5u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade6)) animpressed = "6u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade7)) animpressed = "7u";
                else if (collis_detect_touch((int) e.x, (int) e.y, upgrade8)) animpressed = "8u";
                else if (collis_detect_touch((int) e.x, (int) e.y, uchangeR)) animpressed = "uc";
                else if (collis_detect_touch((int) e.x, (int) e.y, uremoveR)) animpressed = "ur";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopab1rect)) animpressed = "ab1";
                else if (collis_detect_touch((int) e.x, (int) e.y, shopab2rect)) animpressed = "ab2";
                else animpressed = "";
            }
        }
    }


    // Maps the touch position to the name of the touched button.
    private void checkButton() {
        if (collis_detect_touch((int) e.x, (int) e.y, shopbodyrect)) touchstr = "body";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopheadrect)) touchstr = "head";
        else if (collis_detect_touch((int) e.x, (int) e.y, shoparmrect)) touchstr = "arm";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopfootrect)) touchstr = "foot";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopextrect)) touchstr = "ext";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopweaponrect)) touchstr = "weapon";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopabrect)) touchstr = "ab";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopuprect)) touchstr = "up";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopdownrect)) touchstr = "down";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopbackrect)) touchstr = "back";
        else if (collis_detect_touch((int) e.x, (int) e.y, shopbuyrect)) touchstr = "buy";
        // The cell and slot-button checks run as a second chain that can overwrite the tab result.
        // The weapon and ability slot buttons count only on their own tabs.
        if (collis_detect_touch((int) e.x, (int) e.y, shop1r)) touchstr = "1r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop2r)) touchstr = "2r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop3r)) touchstr = "3r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop4r)) touchstr = "4r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop5r)) touchstr = "5r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop6r)) touchstr = "6r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop7r)) touchstr = "7r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop8r)) touchstr = "8r";
        else if (collis_detect_touch((int) e.x, (int) e.y, shop9r)) touchstr = "9r";
        else if (shopstate == "weapon" && collis_detect_touch((int) e.x, (int) e.y, shopw1rect))
            touchstr = "weapon1";
        else if (shopstate == "weapon" && collis_detect_touch((int) e.x, (int) e.y, shopw2rect))
            touchstr = "weapon2";
        else if (shopstate == "ab" && collis_detect_touch((int) e.x, (int) e.y, shopab1rect))
            touchstr = "ability1";
        else if (shopstate == "ab" && collis_detect_touch((int) e.x, (int) e.y, shopab2rect))
            touchstr = "ability2";
        // The upgrade slot buttons are active only in the ext overview, which keeps them from
        // catching touches in other tabs.
        if (shopstate == "ext" && upgradeStat == -1) {
            if (collis_detect_touch((int) e.x, (int) e.y, upgrade1)) touchstr = "1u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade2)) touchstr = "2u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade3)) touchstr = "3u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade4)) touchstr = "4u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade5)) touchstr = "5u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade6)) touchstr = "6u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade7)) touchstr = "7u";
            else if (collis_detect_touch((int) e.x, (int) e.y, upgrade8)) touchstr = "8u";
            else if (collis_detect_touch((int) e.x, (int) e.y, uremoveR)) touchstr = "urem";
            else if (collis_detect_touch((int) e.x, (int) e.y, uchangeR)) touchstr = "ucha";
        }
    }


    /**
     * Acts on a release. With a message box open, only the box's answer matters: "abort" clears
     * the pending request, and "ok" copies the box's string into shoppagestate. Otherwise the
     * button recorded at touchDown acts only if the release is still inside its rectangle.
     */
    private void checkClick() {
    	if(gsm.msgBox.active()) {
    		String str = gsm.msgBox.checkTouch(e);
    		if(str == "abort")
    			shoppagestate = "";
    		else if(str == "ok")
    			shoppagestate = gsm.msgBox.getString();
    	}
    	else {
	        // Switching tabs opens the page and cell of the equipped item, and sets touchedit and
	        // pagechanged so the panel reloads at once.
	        if(touchstr=="body" && collis_detect_touch((int)e.x, (int)e.y,shopbodyrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="body";
	            page=(robotconf.get(3))/9+1; shopnumber=((robotconf.get(3))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="head" && collis_detect_touch((int)e.x, (int)e.y,shopheadrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="head";
	            page=(robotconf.get(0))/9+1; shopnumber=((robotconf.get(0))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="arm" && collis_detect_touch((int)e.x, (int)e.y,shoparmrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="arm";
	            page=(robotconf.get(8))/9+1; shopnumber=((robotconf.get(8))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="foot" && collis_detect_touch((int)e.x, (int)e.y,shopfootrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="foot";
	            page=(robotconf.get(11))/9+1; shopnumber=((robotconf.get(11))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="ext" && collis_detect_touch((int)e.x, (int)e.y,shopextrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            // The ext tab always opens the slot overview on slot 0.
	            touchstr="";upgradeStat = -1;shopstate="ext";
	            temp_upgradeStat=0;chosenUpgradeSlot=0;shopnumber = 0;
	            page=1;
	            pagechanged=true;
	        }
	        else if(touchstr=="weapon" && collis_detect_touch((int)e.x, (int)e.y,shopweaponrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="weapon";
	            curWeapon = 0;
	            page=(robotconf.get(9))/9+1; shopnumber=((robotconf.get(9))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="ab" && collis_detect_touch((int)e.x, (int)e.y,shopabrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="ab";
	            curAbility = 0;
	            page=(robotconf.get(1))/9+1; shopnumber=((robotconf.get(1))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="up" && collis_detect_touch((int)e.x, (int)e.y,shopuprect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shoppagestate="up";
	            touchedit=true;
	        }
	        else if(touchstr=="down" && collis_detect_touch((int)e.x, (int)e.y,shopdownrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shoppagestate="down";
	            touchedit=true;
	        }
	        else if(touchstr=="back" && collis_detect_touch((int)e.x, (int)e.y,shopbackrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            back();
	        }
	        else if(touchstr=="buy" && collis_detect_touch((int)e.x, (int)e.y,shopbuyrect)){
	            touchstr="";
	            if(getLocked(shopnumber-1, page, shopstate)) {
	            	gsm.msgBox.newMsg("Shop","This item is not\navailable in the\nDemo, sorry :(",true,"");
	            }
	            else {
	            	gsm.msgBox.newMsg("Shop","Do you want to equip\nthis object?",false,"buy");
	            } 
	        }
	        else {
		        // Cell presses select cells 1 to 9 unless getLocked reports the cell as locked, in
		        // which case a notice is shown and the old selection stays. touchedit is set in
		        // both cases.
		        if(touchstr=="1r" && collis_detect_touch((int)e.x, (int)e.y,shop1r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(0, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		        		shopnumber= 1;
		            touchedit=true;
		        }
		        else if(touchstr=="2r" && collis_detect_touch((int)e.x, (int)e.y,shop2r)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(1, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		                shopnumber=  2;
		            touchedit=true;
		        }
		        else if(touchstr=="3r" && collis_detect_touch((int)e.x, (int)e.y,shop3r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(2, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		            	shopnumber=  3;
		            touchedit=true;
		        }
		        else if(touchstr=="4r" && collis_detect_touch((int)e.x, (int)e.y,shop4r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(3, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		        		shopnumber=  4;
		            touchedit=true;
		        }
		        else if(touchstr=="5r" && collis_detect_touch((int)e.x, (int)e.y,shop5r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(4, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		        		shopnumber=  5;
		            touchedit=true;
		        }
		        else if(touchstr=="6r" && collis_detect_touch((int)e.x, (int)e.y,shop6r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(5, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		            	shopnumber=  6;
		            touchedit=true;
		        }
		        else if(touchstr=="7r" && collis_detect_touch((int)e.x, (int)e.y,shop7r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(6, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		            	shopnumber=  7;
		            touchedit=true;
		        }
		        else if(touchstr=="8r" && collis_detect_touch((int)e.x, (int)e.y,shop8r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(7, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		            	shopnumber=  8;
		            touchedit=true;
		        }
		        else if(touchstr=="9r" && collis_detect_touch((int)e.x, (int)e.y,shop9r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            if(getLocked(8, page, shopstate))
		            	gsm.msgBox.newMsg("Demo","This item is not part\nof the Demo. Sorry :(",true, "");
		            else
		            	shopnumber=  9;
		            touchedit=true;
		        }
		        else if(touchstr=="weapon1" && collis_detect_touch((int)e.x, (int)e.y,shopw1rect)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            page=(robotconf.get(9))/9+1; shopnumber=((robotconf.get(9))%9+1);
		            curWeapon=0;
		            touchedit=true;
		            pagechanged=true;
		        }
		        else if(touchstr=="weapon2" && collis_detect_touch((int)e.x, (int)e.y,shopw2rect)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            page=(robotconf.get(10))/9+1; shopnumber=((robotconf.get(10))%9+1);
		            curWeapon=1;
		            touchedit=true;
		            pagechanged=true;
		        }
		        else if(touchstr=="ability1" && collis_detect_touch((int)e.x, (int)e.y,shopab1rect)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            page=(robotconf.get(1))/9+1; shopnumber=((robotconf.get(1))%9+1);
		            curAbility=0;
		            touchedit=true;
		            pagechanged=true;
		        }
		        else if(touchstr=="ability2" && collis_detect_touch((int)e.x, (int)e.y,shopab2rect)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            page=(robotconf.get(2))/9+1; shopnumber=((robotconf.get(2))%9+1);
		            curAbility=1;
		            touchedit=true;
		            pagechanged=true;
		        }
		        // The slot buttons set the slot index and its category: slots 0 and 1 use
		        // categories 0 and 1, slots 2–3 use 2, 4–5 use 3, and 6–7 use 4.
		        if(touchstr=="1u" && collis_detect_touch((int)e.x, (int)e.y,upgrade1)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 0;
		            temp_upgradeStat=0;
		            chosenUpgradeSlot = 0;
		        }
		        else if(touchstr=="2u" && collis_detect_touch((int)e.x, (int)e.y,upgrade2)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 1;
		            temp_upgradeStat=1;
		            chosenUpgradeSlot = 1;
		        }
		        else if(touchstr=="3u" && collis_detect_touch((int)e.x, (int)e.y,upgrade3)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            temp_upgradeStat=2;
		            shopnumber = 2;
		            chosenUpgradeSlot = 2;
		        }
		        else if(touchstr=="4u" && collis_detect_touch((int)e.x, (int)e.y,upgrade4)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 3;
		            temp_upgradeStat=2;
		            chosenUpgradeSlot = 3;
		        }
		        else if(touchstr=="5u" && collis_detect_touch((int)e.x, (int)e.y,upgrade5)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 4;
		            temp_upgradeStat=3;
		            chosenUpgradeSlot = 4;
		        }
		        else if(touchstr=="6u" && collis_detect_touch((int)e.x, (int)e.y,upgrade6)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 5;
		            temp_upgradeStat=3;
		            chosenUpgradeSlot = 5;
		        }
		        else if(touchstr=="7u" && collis_detect_touch((int)e.x, (int)e.y,upgrade7)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 6;
		            temp_upgradeStat=4;
		            chosenUpgradeSlot = 6;
		        }
		        else if(touchstr=="8u" && collis_detect_touch((int)e.x, (int)e.y,upgrade8)) {
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            shopnumber = 7;
		            temp_upgradeStat=4;
		            chosenUpgradeSlot = 7;
		        }
		        else if(touchstr=="urem" && collis_detect_touch((int)e.x, (int)e.y,uremoveR)) {
		            // Remove is allowed only on slots 2 to 7 whose part has the capacity for them;
		            // slots 0 and 1 cannot be emptied here.
		            if((shopnumber == 2 && hsize > 0) || (shopnumber == 3 && hsize > 1)
		                    || (shopnumber == 4 && bsize > 0) || (shopnumber == 5 && bsize > 1)
		                    || (shopnumber == 6 && fsize > 0) || (shopnumber == 7 && fsize > 1))
		            {
		                touchstr="";
		                shoppagestate="uremove";
		                pagechanged=true;
		                gsm.audioMGR.playSFX("click", 1920);
		            }
		        }
		        else if(touchstr=="ucha" && collis_detect_touch((int)e.x, (int)e.y,uchangeR)) {
		            // Change opens the upgrade list for the selected slot's category, starting on
		            // page 1, cell 1. Locked slots are ignored.
		            if(shopnumber == 0 || shopnumber == 1
		                    || (shopnumber == 2 && hsize > 0) || (shopnumber == 3 && hsize > 1)
		                    || (shopnumber == 4 && bsize > 0) || (shopnumber == 5 && bsize > 1)
		                    || (shopnumber == 6 && fsize > 0) || (shopnumber == 7 && fsize > 1))
		            {
		                touchstr="";
		                upgradeStat=temp_upgradeStat;
		                // The list opens on its first upgrade
		                shopnumber = 1;
		                page = 1;
		                pagechanged=true;
		                gsm.audioMGR.playSFX("click", 1920);
		            }
		        }
	        }
    	}
    }


    /**
     * Stores the position and records a button only when none is pending, then marks the touch as
     * held.
     */
    @Override
    public void touchDown(int x, int y,int pointer,int button) {
        e.x = x;
        e.y = y;
        if(touchstr == "")
        	checkButton();
        mpressed=true;
    }


    /**
     * Acts on the release first, then clears the held state and the recorded button, so the next
     * touch starts fresh.
     */
    @Override
    public void touchUp(int x, int y,int pointer,int button) {
        e.x = x;
        e.y = y;
        checkClick();
        mpressed=false;
        touchstr="";
    }


    /**
     * Frees the nine cell pixmaps and nulls them. getShop tests shop9 for null because
     * loadUpgrades_stat loads only eight.
     */
    private void shopdispose() {
        if(shop1!=null)shop1.dispose();
        if(shop2!=null)shop2.dispose();
        if(shop3!=null)shop3.dispose();
        if(shop4!=null)shop4.dispose();
        if(shop5!=null)shop5.dispose();
        if(shop6!=null)shop6.dispose();
        if(shop7!=null)shop7.dispose();
        if(shop8!=null)shop8.dispose();
        if(shop9!=null)shop9.dispose();
        shop1=null;
        shop2=null;
        shop3=null;
        shop4=null;
        shop5=null;
        shop6=null;
        shop7=null;
        shop8=null;
        shop9=null;
    }


	/**
	 * Frees every texture, pixmap and font and replaces the part and ownership lists with empty
	 * ones. loaded is set to false so the manager sees the state as unloaded.
	 */
	@Override
	public void dispose() {
		loaded=false;
		bodyconf=new Array<String>();
		headconf=new Array<String>();
		footconf=new Array<String>();
		armconf=new Array<String>();
		shopheadconf=new Array<String>();
		shopbodyconf=new Array<String>();
		shoparmconf=new Array<String>();
		shopfootconf=new Array<String>();
		shopweaponconf=new Array<String>();
		weaponconf=new Array<String>();
		robotconf=new Array<Integer>();
        listhead=new Array<Integer>();
        listbody=new Array<Integer>();
        listfoot=new Array<Integer>();
        listarm=new Array<Integer>();
        listweapon=new Array<Integer>();
        listup=new Array<Integer>();
        listweapon2=new Array<Integer>();
        listab=new Array<Integer>();
        listab1=new Array<Integer>();
        shopdispose();
        shoprob.dispose();
        pulock.dispose();
        pshopAuswahl.dispose();
        atlas.dispose();
        shopatlas.dispose();
        shopbg.dispose();

        xc.dispose();
        xb.dispose();
        xl.dispose();

        moneytex.dispose();

        fontwhite.dispose();
        fontgreen.dispose();
        fontorange.dispose();
        fontyellow.dispose();
        mfontwhite.dispose();

        ufontwhite.dispose();
        ufontred.dispose();
        ufontgreen.dispose();
	}


    /**
     * Tracks the pointer position without changing the pressed state.
     */
    @Override
    public void mouse(int x, int y, int pointer) {
        e.x = x;
        e.y = y;
    }

    
    /**
     * Draws one stat bar of 20 units, each 15 layout units wide, scaled so that max fills the bar.
     * Units covered by change are recoloured and end caps mark the changed range. curr 20, change
     * 10 and max 40 give norm 10, size 15 and start 10.
     */
    private void drawUStatBar(SpriteBatch batch,float curr,float change,float max,int x,int y,boolean reverse){

		int norm=0;
		int size=0;
		int start;
		boolean plus=false;
		float r=0;
		float g=0;
		float b=0;

		// A value above max gives more than 20 units; size is capped at 20 below, but norm is used
		// uncapped for the colour tier.
		norm=(int)((float)((float)curr/(float)max)*20);

		if(change>0){
			
			size=(int)((float)((float)(curr+change)/(float)max)*20);
			start=norm;
			plus=true;

		}else{
			size=norm;
			start=(int)((float)((float)(curr+change)/(float)max)*20);
			norm=start;
			plus=false;
		}

		// reverse flips the colour tier and the sign of the change colour, so for energy use or
		// weight a rise is drawn in the minus colour.
		if(reverse){
			norm=20-norm;
			if(plus){
				plus=false;
			}else{
				plus=true;
			}
		}
		if(size>20){
			size=20;
		}
		draw2(batch,usbarbg,x,y);
		if(start>19){
			start=19;
		}
		// In the example, units 0 to 9 use the third colour tier, since norm is below 15. Units 10
		// to 14 use the plus colour, and the index adds a slight gradient to the base colour.
		for(int index=0;index<size;index++){

			float a=1f;
			
			// base color shifts with how full the bar is
			if(norm<5){
				r=(192+index)/255f;
				g=0;
				b=0;
			}else if(norm<10){
				r=(235+index)/255f;
				g=(82+index)/255f;
				b=0;
			}else if(norm<15){
				r=(235+index)/255f;
				g=(184+index)/255f;
				b=0;
			}else if(norm<19){
				r=0;
				g=(150+index)/255f;
				b=0;
			}else{
				r=0;
				g=(184+index)/255f;
				b=(235+index)/255f;
			}

			
			// Changed units start at start. For a drop, curr 30, change -10 and max 40 give size
			// 15 and start 10, so units 10 to 14 take the minus colour.
			if(index>=start && change!=0){
				if(plus){
					r=0f;
					g=1f;
					b=0.4f;
				}else{
					r=0.3f;
					g=0.03f;
					b=0.03f;
				}
			}

			
			batch.setColor(r,g,b,a);
			draw2(batch,usbarunit,index*15+x,y+1);
		}

		// The end caps sit at units start-1 and size-1, at x+135 and x+210 in the example. start
		// is raised to at least 1 so the first cap stays on the bar.
		if(change!=0){
			if(start==0){
				start=1;
			}
			if(size>19){
				size=19;
			}
			float a=1f;
			if(plus){
				r=0f;
				g=1f;
				b=0.4f;
			}else{
				r=0.3f;
				g=0.03f;
				b=0.03f;
			}
			batch.setColor(r,g,b,a);
			if(start>0){
			draw2(batch,usbaruber,(start-1)*15+x,y+1);
			}
			if(size>0){
			draw2(batch,usbaruber,(size-1)*15+x,y+1);
			}
		}
		batch.setColor(1,1,1,1);
		
		draw2(batch,usbarfg,x,y);
		
	}


    /**
     * Writes plus or minus signs right of a bar, using the same unit arithmetic as drawUStatBar.
     * The count is size-start+1, so the example with size 15 and start 10 gives 6 signs, at most
     * 9, starting 310 units right of the bar and spaced 40 apart.
     */
    private void drawUStatBarText(SpriteBatch batch,float curr,float change,float max,int x,int y,boolean reverse){

		int norm=0;
		int size=0;
		int start;
		boolean plus=false;

		norm=(int)((float)((float)curr/(float)max)*20);

		if(change>0){
			
			size=(int)((float)((float)(curr+change)/(float)max)*20);
			start=norm;
			plus=true;

		}else{
			size=norm;
			start=(int)((float)((float)(curr+change)/(float)max)*20);
			norm=start;
			plus=false;
		}

		if(reverse){
			int i=20-norm;
			if(plus){
				plus=false;
			}else{
				plus=true;
			}
		}
		if(size>20){
			size=20;
		}
		if(start>19){
			start=19;
		}

		if(change!=0){
			if(start==0){
				start=1;
			}
			if(size>19){
				size=19;
			}
			float a=1f;
			float r;
			float g;
			float b;
			// one sign per changed unit, at most nine
			if(plus){
				r=0f;
				g=1f;
				b=0.4f;
				int end=size-start+1;
				if(end>=10){
					end=9;
				}
				for(int index=0;index<end;index++){
					ufontgreen.draw(batch,"+",(x+310+index*40)/dispscale,(y+40)/dispscale);
				}
			}else{
				r=0.3f;
				g=0.03f;
				b=0.03f;
				int end=size-start+1;
				if(end>=10){
					end=9;
				}
				for(int index=0;index<end;index++){
					ufontred.draw(batch,"-",(x+310+index*40)/dispscale,(y+40)/dispscale);
				}
			}
			batch.setColor(r,g,b,a);
		}
		batch.setColor(1,1,1,1);
		
	}


    /**
     * Recomputes the 18 stat totals from scratch: part armor and weight first, then fixed bases,
     * then every filled upgrade slot. Within one upgrade a repeated stat id keeps only its last
     * value, because values are assigned, not added.
     */
    private void loadStats(){

		sups0=0;
		sups1=0;
		sups2=0;
		sups3=0;

		sups4=0;
		sups5=0;
		sups6=0;
		sups7=0;


		sups8=0;
		sups9=0;
		sups10=0;
		sups11=0;
		sups12=0;
		sups13=0;
        sups14=0;
        sups15=0;
        sups16=0;
		sups17=0;

		// Field 1 of each equipped part's stat line is its armor, and total armor is the sum of
		// the three parts.
		sups0+=Double.parseDouble(shopheadconf.get(robotconf.get(0)*2+1).split(":")[1]);
		sups1+=Double.parseDouble(shopbodyconf.get(robotconf.get(3)*2+1).split(":")[1]);
		sups2+=Double.parseDouble(shopfootconf.get(robotconf.get(11)*2+1).split(":")[1]);

		sups3=sups0+sups1+sups2;

		// Energy capacity starts at a base of 3000 and speed at 5 before upgrades.
		sups4=3000;
		
		
		sups10=5;// base speed
		// Weight is the sum of the three parts' field 3, and fly speed starts at minus four times
		// that weight; part weights summing to 0.5 give a fly speed of -2.
		sups12+=(Double.parseDouble(shopheadconf.get(robotconf.get(0)*2+1).split(":")[3])+Double.parseDouble(shopbodyconf.get(robotconf.get(3)*2+1).split(":")[3])+Double.parseDouble(shopfootconf.get(robotconf.get(11)*2+1).split(":")[3]));

		sups11-=sups12*4;
		
		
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
				
		// Each slot's upgrade adds its values through fixed multipliers per stat id. The record
		// "2:500:4:2:12:3" adds 6000 energy capacity, 0.12 weight and -0.48 fly speed.
		for(int tindex=0;tindex<8;tindex++){
			
			temp_sups0=0;
        	temp_sups1=0;
        	temp_sups2=0;
        	temp_sups3=0;
        	temp_sups4=0;
        	temp_sups5=0;
	        temp_sups6=0;
        	temp_sups7=0;
        	temp_sups8=0;
        	temp_sups9=0;
        	temp_sups10=0;
        	temp_sups11=0;
        	temp_sups12=0;
        	temp_sups13=0;
        	temp_sups14=0;
        	temp_sups15=0;
        	temp_sups16=0;
        	temp_sups17=0;

			int cUpgradeIndex=equipmentconf.get(tindex);
			if(cUpgradeIndex!=-1){
				// Pairs start at field 2, and length/2-1 counts them; a record of six fields has
				// two pairs, and one with only a category and a price has none.
				for(int index=0;index<(upconf.get(cUpgradeIndex)).length/2-1;index++){

					switch(upconf.get(cUpgradeIndex)[index*2+2]){//upgradeconf value
            			case 0:
                			temp_sups0=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
                			break;
            			case 1:
                			temp_sups1=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
                			break;
			            case 2:
							temp_sups2=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
            			    break;
			            case 3:
							temp_sups3=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.03);
						    break;
            			case 4:
							temp_sups4=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups4=temp_sups4*3000f;
            				break;
            			case 5:
           				    temp_sups5=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups5=temp_sups5*5f;
            				break;
            			case 6:
            				temp_sups6=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups6=temp_sups6*10f;
            			    break;
						case 7:
            				temp_sups7=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups7=temp_sups7*1000f;
            			    break;
						case 8:
		   				    temp_sups8=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups8=temp_sups8*5f;
            			    break;
						case 9:
            				temp_sups9=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups9=temp_sups9*1000f;
            				break;
						case 10:
            				temp_sups10=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*1f));
            				break;
            		    case 11:
		            	    temp_sups11=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*1f));
            				break;
            			case 12:
        					temp_sups12=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.04);
            				break;
            			case 13:
            				temp_sups13=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*10.0f));
            				break;
            			case 14:
            				temp_sups14=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
            				break;
						case 15:
            				temp_sups15=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*0.1f));
            				break;
            			case 16:
        					temp_sups16=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
            				break;
            			case 17:
            				temp_sups17=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*0.1f));
            				break;
            			default:

						break;
            		}
			    }
            }



            sups0+=temp_sups0;
            sups4+=temp_sups4;
            sups8+=temp_sups8;
			sups12+=temp_sups12;

            sups1+=temp_sups1;
            sups5+=temp_sups5;
            sups9+=temp_sups9;
			sups13+=temp_sups13;

            sups2+=temp_sups2;
            sups6+=temp_sups6;
			sups10+=temp_sups10;
            sups14+=temp_sups14;

            sups3+=temp_sups3;
            sups7+=temp_sups7;
			// Upgrade weight also lowers fly speed by four times its amount, the same rule the
			// parts' weight follows.
			sups11+=(temp_sups11-(4*temp_sups12));
			sups15+=temp_sups15;

			sups16+=temp_sups16;
			sups17+=temp_sups17;

		}


	}


	/**
	 * Computes the effect of putting upgrade newindex into slot eqindex as the new upgrade's
	 * values minus the values of the one in the slot. If the slot holds stat 10 value 2 and the
	 * new upgrade stat 10 value 3, ups10 becomes 1. Choosing the equipped upgrade gives zero
	 * deltas but still flags its stats.
	 */
	private void loadChange(int eqindex,int newindex){
		// first pass subtracts the equipped upgrade, second adds the new one
		int plus=-1;
		ups0=0;
		ups1=0;
		ups2=0;
		ups3=0;
		ups4=0;
		ups5=0;
		ups6=0;
		ups7=0;
		ups8=0;
		ups9=0;
		ups10=0;
		ups11=0;
		ups12=0;
		ups13=0;
		ups14=0;
		ups15=0;
		ups16=0;
		ups17=0;
		
		bups0=false;
		bups1=false;
		bups2=false;
		bups3=false;
		bups4=false;
		bups5=false;
		bups6=false;
		bups7=false;
		bups8=false;
		bups9=false;
		bups10=false;
		bups11=false;
		bups12=false;
		bups13=false;
		bups14=false;
		bups15=false;
		bups16=false;
		bups17=false;

		
		
		// An empty slot holds -1, so the subtracting pass adds nothing.
		int cUpgradeIndex=equipmentconf.get(eqindex);//upgradeconf value
		for(int tindex=0;tindex<2;tindex++){
		float tups0=0;
        float tups1=0;
        float tups2=0;
        float tups3=0;
        float tups4=0;
        float tups5=0;
        float tups6=0;
        float tups7=0;
        float tups8=0;
        float tups9=0;
        float tups10=0;
        float tups11=0;
        float tups12=0;
        float tups13=0;
        float tups14=0;
        float tups15=0;
        float tups16=0;
        float tups17=0;

		// The second pass switches to the candidate with a positive sign.
		if(tindex==1){plus=1;cUpgradeIndex=newindex;}

		if(cUpgradeIndex!=-1){
		for(int index=0;index<(upconf.get(cUpgradeIndex)).length/2-1;index++){

            switch(upconf.get(cUpgradeIndex)[index*2+2]){//upgradeconf value
            	case 0:
                	tups0=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.09);
					bups0=true;
                	break;
            	case 1:
                	tups1=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.09);
					bups1=true;
                	break;
			    case 2:
					tups2=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups2=(float)(tups2 * 0.09);
					bups2=true;
            	    break;
			    case 3:
					tups3=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups3=(float)(tups3 * 0.03);
					bups3=true;
				    break;
            	case 4:
					tups4=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups4=tups4*3000f;
					bups4=true;
            		break;
            	case 5:
           		    tups5=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups5=tups5*5f;
					bups5=true;
            		break;
            	case 6:
            		tups6=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups6=tups6*10f;
					bups6=true;
            	    break;
				case 7:
            		tups7=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups7=tups7*1000f;
					bups7=true;
            	    break;
				case 8:
		   		    tups8=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups8=tups8*5f;
					bups8=true;
            	    break;
				case 9:
            		tups9=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups9=tups9*1000f;
					bups9=true;
            		break;
				case 10:
            		tups10=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*1f));
					bups10=true;
            		break;
            	case 11:
		            tups11=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*1f));
					bups11=true;
            		break;
            	case 12:
        			tups12=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.04);
					bups12=true;
            		break;
            	case 13:
            		tups13=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*10.0f));
					bups13=true;
            		break;
            	case 14:
            		tups14=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					bups14=true;
            		break;
				case 15:
            		tups15=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*0.1f));
					bups15=true;
            		break;
            	case 16:
        			tups16=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					bups16=true;
            		break;
            	case 17:
            		tups17=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*0.1f));
					bups17=true;
            		break;
            	default:

				break;
            }
        }}




        ups0+=tups0;
        ups4+=tups4;
        ups8+=tups8;
		ups12+=tups12;

        ups1+=tups1;
        ups5+=tups5;
        ups9+=tups9;
		ups13+=tups13;

        ups2+=tups2;
        ups6+=tups6;
		ups10+=tups10;
        ups14+=tups14;

        ups3+=tups3;
        ups7+=tups7;
		// Fly speed again absorbs four times the weight change, matching loadStats.
		ups11+=(tups11-(4*tups12));
		ups15+=tups15;

		ups16+=tups16;
		ups17+=tups17;

		}

		
	}

	
	/**
	 * Loads the images of the eight equipped upgrades for the slot overview; empty slots get the
	 * placeholder. On page 1, the first condition just checks that at least k+1 upgrades exist.
	 */
	private void loadUpgrades_stat(Array<String> arrShop, int size, int cpage){
		
		if((cpage-1)*9 +0 < size && equipmentconf.get(0)>-1){
			shop1 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(0)) + ".png"));
		}
		else shop1 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*9 + 1 < size && equipmentconf.get(1)>-1){
			shop2 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(1)) + ".png"));
		}
		else shop2 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*9 +2  < size && equipmentconf.get(2)>-1){
			shop3 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(2)) + ".png"));
		}
		else shop3 = new Pixmap(Gdx.files.internal("hud/cursori.png"));

		if((cpage-1)*9 +3  < size && equipmentconf.get(3)>-1){
			shop4 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(3)) + ".png"));
		}
		else shop4 = new Pixmap(Gdx.files.internal("hud/cursori.png"));

		if((cpage-1)*9 +4  < size && equipmentconf.get(4)>-1){
			shop5 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(4)) + ".png"));
		}
		else shop5 = new Pixmap(Gdx.files.internal("hud/cursori.png"));

		if((cpage-1)*9 +5  < size && equipmentconf.get(5)>-1){
			shop6 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(5)) + ".png"));
		}
		else shop6 = new Pixmap(Gdx.files.internal("hud/cursori.png"));

		if((cpage-1)*9 +6  < size && equipmentconf.get(6)>-1){
			shop7 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(6)) + ".png"));
		}
		else shop7 = new Pixmap(Gdx.files.internal("hud/cursori.png"));

		if((cpage-1)*9 +7  < size && equipmentconf.get(7)>-1){
			shop8 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(equipmentconf.get(7)) + ".png"));
		}
		else shop8 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
	}

	
	/**
	 * Loads the nine cells of a filtered upgrade page. It first skips (page-1)*9 matches, stepping
	 * one past each; then every cell takes the next match, or the placeholder once find_upgrade
	 * returns -1, after which all further cells are placeholders.
	 */
	private void loadUpgrades(Array<String> arrShop, int size, int cpage, int upgrade_state){
		
		int currindex = 0;
		for(int i = 0; i < (cpage - 1)*9 && currindex != -1; i++){
			currindex = find_upgrade(currindex, size, upgrade_state);
			if(currindex != -1) currindex ++;
		}
		currindex = find_upgrade(currindex, size, upgrade_state); 
		if(currindex == -1){
			shop1 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop1 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop2 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop2 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop3 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop3 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop4 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop4 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop5 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop5 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop6 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop6 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop7 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop7 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop8 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop8 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
		
		currindex = find_upgrade(currindex, size, upgrade_state);
		if(currindex == -1){
			shop9 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		}
		else{
			shop9 = new Pixmap(Gdx.files.internal("shopupgrades/Upgrade" + arrShop.get(currindex) + ".png"));
			currindex++;
		}
	}

	
	/**
	 * Returns the first upconf index at or after index_counter whose category equals
	 * upgrade_state, or -1. Records with category -1 also match states above 1, so with categories
	 * [0, -1, 2, 1] and state 2, the search from 0 returns 1 and the search from 2 returns 2. A
	 * start of -1 returns -1, which lets callers chain searches.
	 */
	private Integer find_upgrade(int index_counter, int size, int upgrade_state){
		if(index_counter != -1){
			for(int index = index_counter; index < size; index++){
				if(upgrade_state == upconf.get(index)[0] || (upgrade_state > 1 && upconf.get(index)[0] == -1)){
					return index;
				}
			}
		}else{ return -1;}
		return -1;
	}

	
	private void loadWeapons(Array<String> arrShop, int size, int cpage){
		if((cpage-1)*27 +0 < size){
			shop1 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 0)));
		}
		else shop1 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 3 < size){
			shop2 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 3)));
		}
		else shop2 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 6 < size){
			shop3 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 6)));
		}
		else shop3 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 9 < size){
			shop4 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 9)));
		}
		else shop4 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 12 < size){
			shop5 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 12)));
		}
		else shop5 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 15 < size){
			shop6 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 15)));
		}
		else shop6 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 18 < size){
			shop7 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 18)));
		}
		else shop7 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 21 < size){
			shop8 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 21)));
		}
		else shop8 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*27 + 24 < size){
			shop9 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*27 + 24)));
		}
		else shop9 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
	}

	
	/**
	 * Cell k of a part page shows the image path on line (cpage-1)*18 + 2k; cells past the
	 * catalogue get the placeholder.
	 */
	private void loadParts(Array<String> arrShop, int size, int cpage){
		if((cpage-1)*18 +0 < size){
			shop1 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 0)));
		}
		else shop1 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 2 < size){
			shop2 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 2)));
		}
		else shop2 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 4 < size){
			shop3 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 4)));
		}
		else shop3 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 6 < size){
			shop4 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 6)));
		}
		else shop4 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 8 < size){
			shop5 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 8)));
		}
		else shop5 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 10 < size){
			shop6 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 10)));
		}
		else shop6 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 12 < size){
			shop7 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 12)));
		}
		else shop7 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 14 < size){
			shop8 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 14)));
		}
		else shop8 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
		if((cpage-1)*18 + 16 < size){
			shop9 = new Pixmap(Gdx.files.internal(arrShop.get((cpage-1)*18 + 16)));
		}
		else shop9 = new Pixmap(Gdx.files.internal("hud/cursori.png"));
		
	}

	
	/**
	 * Back leaves the shop for the menu, except inside the upgrade list, where it returns to the
	 * slot overview on slot 0.
	 */
	@Override
	public void back() {
		
		touchstr = "";

		if(shopstate != "ext" || upgradeStat == -1) {
			gsm.setState(gsm.MENUSTATE);
		}
		else{
			upgradeStat = -1;
			shopstate = "ext";
			temp_upgradeStat = 0;
			chosenUpgradeSlot = 0;
			
			shopnumber = 0;
			page = 1;
			
			pagechanged = true;
		}
	}

	
	/**
	 * Packs the nine cell images, the selection frame and the lock image into one 1024-square
	 * pixmap and uploads it as the texture atlas that as1 to as9, shopAuswahl and ulock point
	 * into. Ownership and lock markers are stamped onto the cell images before the upload.
	 */
	private void getShop(Array<Integer> list){
		int texSize=1024;
		Pixmap atlasmap = new Pixmap(texSize,texSize,Pixmap.Format.RGBA8888);
		
		//Keeping track of dest atlas during insertion
		int xPos = 0;
		int yPos = 0;
		int rowHeight = 0;
		
		//Keeping track of what has been written.
		int[][] count = new int[12][4];
		
		int width, height;
		
		//Shop Upgrade 1
		width = this.shop1.getWidth();
		height = this.shop1.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		// Images are placed left to right with a 1-pixel gap. When the next image would pass 1024,
		// packing wraps to x 0 and moves down by the tallest image so far, since rowHeight never
		// resets. Three 400-wide images sit at 0 and 401, and the third wraps.
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop1, xPos, yPos);
		count[0][0] = xPos;
		count[0][1] = yPos;
		count[0][2] = width;
		count[0][3] = height;
		xPos+=width+1+0;
		
		//Shop Upgrade 2
		width = this.shop2.getWidth();
		height = this.shop2.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop2, xPos, yPos);
		count[1][0] = xPos;
		count[1][1] = yPos;
		count[1][2] = width;
		count[1][3] = height;
		xPos+=width+1;
		
		//Shop Upgrade 3
		width = this.shop3.getWidth();
		height = this.shop3.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop3, xPos, yPos);
		count[2][0] = xPos;
		count[2][1] = yPos;
		count[2][2] = width;
		count[2][3] = height;
		xPos+=width+1;

		//Shop Upgrade 4
		width = this.shop4.getWidth();
		height = this.shop4.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop4, xPos, yPos);
		count[3][0] = xPos;
		count[3][1] = yPos;
		count[3][2] = width;
		count[3][3] = height;
		xPos+=width+1;

		//Shop Upgrade 5
		width = this.shop5.getWidth();
		height = this.shop5.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop5, xPos, yPos);
		count[4][0] = xPos;
		count[4][1] = yPos;
		count[4][2] = width;
		count[4][3] = height;
		xPos+=width+1;

		//Shop Upgrade 6
		width = this.shop6.getWidth();
		height = this.shop6.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop6, xPos, yPos);
		count[5][0] = xPos;
		count[5][1] = yPos;
		count[5][2] = width;
		count[5][3] = height;
		xPos+=width+1;

		//Shop Upgrade 7
		width = this.shop7.getWidth();
		height = this.shop7.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop7, xPos, yPos);
		count[6][0] = xPos;
		count[6][1] = yPos;
		count[6][2] = width;
		count[6][3] = height;
		xPos+=width+1;
		
		//Shop Upgrade 8
		width = this.shop8.getWidth();
		height = this.shop8.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.shop8, xPos, yPos);
		count[7][0] = xPos;
		count[7][1] = yPos;
		count[7][2] = width;
		count[7][3] = height;
		xPos+=width+1;

		//Shop Upgrade 9
		if(this.shop9 != null) {
			width = this.shop9.getWidth();
			height = this.shop9.getHeight();
			if(height > rowHeight) {
				rowHeight = height;
			}
			if(xPos + width > texSize) {
				yPos+=rowHeight+1;
				xPos = 0;
			}
			atlasmap.drawPixmap(this.shop9, xPos, yPos);
			count[8][0] = xPos;
			count[8][1] = yPos;
			count[8][2] = width;
			count[8][3] = height;
			xPos+=width+1;
		}
		
		//shopAuswahl
		width = this.pshopAuswahl.getWidth();
		height = this.pshopAuswahl.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		
		atlasmap.drawPixmap(this.pshopAuswahl, xPos, yPos);
		atlasmap.drawPixmap(this.pshopAuswahl, xPos, yPos);
		atlasmap.drawPixmap(this.pshopAuswahl, xPos, yPos);
		atlasmap.drawPixmap(this.pshopAuswahl, xPos, yPos);

		count[9][0] = xPos;
		count[9][1] = yPos;
		count[9][2] = width;
		count[9][3] = height;
		xPos+=width+1;
		
		// In every tab but ext, each existing item's cell gets the lock, owned or not-owned marker
		// near its lower-right corner, in that priority. Cells past the list are left plain.
		if(list != null && shopstate != "ext") {
			for(int i = 0; i < 9; i++) if(list.size > (this.page-1)*9 + i) { if(this.getLocked(i, this.page, this.shopstate)) atlasmap.drawPixmap(this.xl, count[i][0] + count[i][2] - 40, count[i][1] + count[i][3] - 55); else if(list.get((this.page-1)*9 + i) == 1) atlasmap.drawPixmap(this.xb, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50); else atlasmap.drawPixmap(this.xc, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50); }
		}
		else if(list != null){
			
			// The ext list walks find_upgrade to the upgrade behind each cell and marks it owned
			// or not owned. Cells without a match stay plain.
			for(int i = 0; i < 9; i ++){
				// walk to the upgrade shown in cell i of the current page
				int currindex = 0;
				for(int j = 0; j < (this.page - 1)*9  + i + 1 && currindex != -1; j++){
					if(j != 0) currindex++;
					currindex = find_upgrade(currindex, list.size, this.upgradeStat);
				}
				if( currindex != -1){
					if(list.get(currindex) == 1) atlasmap.drawPixmap(this.xb, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50); else atlasmap.drawPixmap(this.xc, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50);
				}
			}
			
		}
		
		width = this.pulock.getWidth();
		height = this.pulock.getHeight();
		if(height > rowHeight) {
			rowHeight = height;
		}
		if(xPos + width > texSize) {
			xPos = 0;
			yPos+=rowHeight+1;
		}
		atlasmap.drawPixmap(this.pulock, xPos, yPos);
		count[11][0] = xPos;
		count[11][1] = yPos;
		count[11][2] = width;
		count[11][3] = height;
		xPos+=width+1;

		//Injecting into Texture
		if(this.atlas != null) this.atlas.dispose();
		this.atlas = new Texture(atlasmap,true);
		atlas.setFilter(gsm.tex1,gsm.tex2);
		this.as1 = new TextureRegion(this.atlas, count[0][0],count[0][1],count[0][2],count[0][3]);
		this.as2 = new TextureRegion(this.atlas, count[1][0],count[1][1],count[1][2],count[1][3]);
		this.as3 = new TextureRegion(this.atlas, count[2][0],count[2][1],count[2][2],count[2][3]);
		this.as4 = new TextureRegion(this.atlas, count[3][0],count[3][1],count[3][2],count[3][3]);
		this.as5 = new TextureRegion(this.atlas, count[4][0],count[4][1],count[4][2],count[4][3]);
		this.as6 = new TextureRegion(this.atlas, count[5][0],count[5][1],count[5][2],count[5][3]);
		this.as7 = new TextureRegion(this.atlas, count[6][0],count[6][1],count[6][2],count[6][3]);
		this.as8 = new TextureRegion(this.atlas, count[7][0],count[7][1],count[7][2],count[7][3]);
		this.as9 = new TextureRegion(this.atlas, count[8][0],count[8][1],count[8][2],count[8][3]);
		this.shopAuswahl = new TextureRegion(this.atlas, count[9][0],count[9][1],count[9][2],count[9][3]);
		this.ulock = new TextureRegion(this.atlas, count[11][0],count[11][1],count[11][2],count[11][3]);
		atlasmap.dispose();
		
	}

	/**
	 * Part tabs lock cells 4 to 9 on every page. The weapon tab locks every cell after page 1 and
	 * cell 9 on page 1. number is the zero-based cell index.
	 */
	private boolean getLocked(int number, int page, String str) {
		return ((str == "head" || str == "foot" || str == "arm" || str == "body") && number > 2) || (str == "weapon" && (page > 1 || number == 8));
	}
}
