package com.robot.gamestate;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.entity.ShopRobot;

// Shop screen: textures, hit-test rectangles, layout coordinates, configuration lists and upgrade values.
public class ShopState extends GameState {
	
	/**
	 * Static, so one flag serves every ShopState instance, and getLoaded reports it; the
	 * constructor never resets it, so a new instance sees whatever value the last one left.
	 */
	public static boolean loaded = false;
	
	private int absize;
	
	private String animpressed;

	
	private TextureRegion ab1tex;
	private TextureRegion ab1texa;
	private TextureRegion ab2tex;
	private TextureRegion ab2texa;
	private int bsize;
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
	/**
	 * Public rectangles like this one can be read or replaced by any class holding the state.
	 */
	private TextureRegion ce;
	private int chosenUpgradeSlot;
	public Rectangle creditsrect;
	private int cscx1, cscx2, cscx3;
	private int cscy1, cscy2, cscy3;
	private int cu1x;
	private int cu1y;
	private int cu2x, cu3x, cu4x, cu5x, cu6x, cu7x, cu8x;
	private int cu2y, cu3y, cu4y, cu5y, cu6y, cu7y, cu8y;
	private int curAbility;
	private int currAmmo;
	private int currDamage;
	private int currFireRate;
	public Rectangle digappsrect;
	private float dispscale;
	/**
	 * BitmapFont is disposable as well, and a font that created its own texture frees it in
	 * dispose().
	 */
	private BitmapFont fontgreen;
	private BitmapFont fontorange;
	private BitmapFont fontwhite;
	private BitmapFont fontyellow;
	private int fsize;
	private FileHandle handle;
	private int hsize;
	private TextureRegion hud2bg;
	private BitmapFont mfontwhite;
	/**
	 * These pixmaps, like the ones below, are native resources and follow the same dispose rule.
	 */
	private Pixmap xb;
	private Pixmap xc;
	private Pixmap xl;
	public Rectangle optionsrect;
	private float orwc;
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

	/**
	 * A Texture owns GPU memory and needs dispose(). The TextureRegion fields only point into a
	 * texture, so they become unusable once that texture is disposed.
	 */
	private Texture atlas;
	private TextureRegion background;

	private Texture moneytex;
	
	/**
	 * The shop starts on the "head" tab, on page 1 and at shop number 1.
	 */
	private String shopstate = "head";
	private int page = 1;

	private int shopnumber = 1;
	private int shopweaponsize = 0;

	/**
	 * Pixmaps hold native memory that the garbage collector does not free, so each one needs
	 * dispose() once it is no longer drawn or read.
	 */
	private Pixmap pshopAuswahl;

	private Pixmap pulock;

	private Pixmap shop1,shop2,shop3,shop4,shop5,shop6,shop7,shop8,shop9;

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
	 * Eighteen values with suffixes 0 to 17, declared in string order (0, 1, 10 … 17, 2 … 9)
	 * rather than numeric order. The ups and bups groups follow the same pattern.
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
	private boolean upgradeequipped;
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
	 * Boxed Booleans unbox on use, so setting either one to null would make that use throw
	 * NullPointerException. Both start non-null.
	 */
	private Boolean mpressed = false;
	private Boolean touchedit = true;
	/**
	 * Every list is created here, so none is null after construction. Each starts empty, so
	 * reading index 0 before anything is added throws.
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
	private Array<String> shopupconf = new Array<>();
	private Array<String> shopabconf = new Array<>();
	private Array<Integer> robotconf = new Array<>();
	private Array<Integer> equipmentconf = new Array<>();
	private Array<Integer> listhead = new Array<>();
	private Array<Integer> listbody = new Array<>();
	private Array<Integer> listfoot = new Array<>();
	private Array<Integer> listarm = new Array<>();
	private Array<Integer> listweapon = new Array<>();
	private Array<Integer> listup = new Array<>();
	private Array<Integer> listweapon2 = new Array<>();
	private Array<Integer> listab = new Array<>();
	private Array<Integer> listab1 = new Array<>();
	/**
	 * Each entry is a whole Integer array. Its elements are boxed and may be null.
	 */
	private Array<Integer[]> upconf = new Array<>();
	/**
	 * Starts true, unlike the other flags, which default to false.
	 */
	private boolean pagechanged = true;
	private int tint = 0;
	private int tshop = 0;
	private String touchstr = "";
	/**
	 * A single Vector2 held by the state, starting at (0, 0).
	 */
	private Vector2 e = new Vector2(0.0F, 0.0F);
	private int currArmStat = 0;
	private int currCapStat = 0;
	private int currWeiStat = 0;
	private int curWeapon = 0;
	/**
	 * Both start at -1, below any valid array index, so a 0-based slot index can never equal the
	 * starting value.
	 */
	private int upgradeStat = -1;
	private int temp_upgradeStat = -1;
	private int currUpgradeIndex = 0;
	
	/**
	 * Creates a new shop state
	 * @param gsm GameState Manager
	 */
	public ShopState(GameStateManager gsm)
	{
		// Only the manager is stored here. Every texture, pixmap, font, rectangle and string field
		// without an initializer stays null, and every int 0, until assigned.
		this.gsm = gsm;
	}

	/**
	 * Returns true, if shop state is fully loaded
	 * @return Whether or not shop state is fully loaded
	 */
	@Override
	public boolean getLoaded(){ return loaded; }
}
