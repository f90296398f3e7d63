package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.robot.entity.ShopRobot;

/**
 * Shop screen. init loads the part, weapon, upgrade and ability configs plus saved ownership
 * lists, then builds fonts, atlas regions and touch rectangles scaled by dispscale.
 */
public class ShopState extends GameState {
	private ShopRobot shoprob;
	
	private int shopheadsize;
	private int shopbodysize;
	private int shopfootsize;
	private int shoparmsize;
	private int absize;
	
	private BitmapFont fontgreen;	//fonts
	private BitmapFont fontorange;
	private BitmapFont fontyellow;
	private BitmapFont fontwhite;
	private BitmapFont mfontwhite;
	private BitmapFont ufontwhite;
	private BitmapFont ufontred;
	private BitmapFont ufontgreen;
	
	private FileHandle handle;	//shopupgrades
	private Pixmap pshopAuswahl;
	private Pixmap pulock;
	private boolean rotupw;
	private float orwc;
	private float outerrotw;

	private int chosenUpgradeSlot;
	
	/**
	 * Set at the very end of init, so it is true only after every load step has completed.
	 */
	public static boolean loaded = false;
	
	private int sabx;
	private int saby;
	private int curAbility;
	private int scx1, scx2, scx3;	//positions of the shop items
	private int scy1, scy2, scy3;
	private int u1x, u1y; //position of upgrades
	private int u2x, u2y;
	private int u3x, u3y;
	private int u4x, u4y;
	private int u5x, u5y;
	private int u6x, u6y;
	private int u7x, u7y;
	private int u8x, u8y;
	private int cu1x, cu1y; //center positions of the items
	private int cu2x, cu2y;
	private int cu3x, cu3y;
	private int cu4x, cu4y;
	private int cu5x, cu5y;
	private int cu6x, cu6y;
	private int cu7x, cu7y;
	private int cu8x, cu8y;
	private int sauy, saux, sady, sadx, sbackx, sbacky, sbuyx, sbuyy;
	private int sab1x,sab1y,sab2x,sab2y;
	private int shw1x,shw1y,shw2x,shw2y;
	private int scw,sch;
	private int uchax, uchay;
	private int cscx1, cscx2, cscx3;	//center positions of the items
	private int cscy1, cscy2, cscy3;
	public Rectangle shop1r, shop2r, shop3r;
	public Rectangle shop4r, shop5r, shop6r;
	public Rectangle shop7r, shop8r, shop9r;
	public Rectangle shopuprect, shopdownrect, shopbackrect, shopbuyrect;
	public Rectangle shopabrect;
	public Rectangle shopextrect;
	public Rectangle shopab1rect;
	public Rectangle shopab2rect;
	public Rectangle shopheadrect;
	public Rectangle shopfootrect;
	public Rectangle shopbodyrect;
	public Rectangle shoparmrect;
	public Rectangle shopw1rect;
	public Rectangle shopw2rect;
	public Rectangle shopweaponrect;	
	public Rectangle uchangeR; //change rectangle
	
	private Texture shopbg;		//texture
	private TextureRegion shopupgrades1;
	private TextureRegion shopupgrades2;
	private TextureRegion shopweapon1;	
	private TextureRegion shopweapon2;
	private TextureRegion shopab1; 
	private TextureRegion shopab2; 
	private TextureRegion shopws;  
	private TextureRegion shopup; 
	private TextureRegion shopdown; 
	private TextureRegion shopback; 
	private TextureRegion shopbuy;	
	private TextureRegion shopartback;
	private TextureRegion shopanbuy;
	private TextureRegion shopanback;
	private TextureRegion shopanau;
	private TextureRegion shopanad;
	private TextureRegion ubody,uchange,uchangea,uelec;
	private TextureRegion ab1tex, ab1texa, ab2tex, ab2texa;
	private TextureRegion hud2bg;
	private Texture shopatlas;
	private TextureRegion shoparm1;	
	private TextureRegion background;
	private TextureRegion shopbody1;
	private TextureRegion shopfoot1;
	private TextureRegion shoparm2;	
	private TextureRegion shopbody2;
	private TextureRegion shopfoot2;
	private TextureRegion shophead1;
	private TextureRegion shophead2;
	private TextureRegion se;
	private TextureRegion c1;
	private TextureRegion c2;
	private TextureRegion statwindow;
	private TextureRegion statmoney;
	private TextureRegion statprice;	
	private TextureRegion s1;
	private TextureRegion s2;
	private TextureRegion s3;
	private TextureRegion s4;
	private TextureRegion s5;
	private TextureRegion ce;
	private Texture moneytex;
	private int shx,shy,sbx,sby,sax,say,sfx,sfy,swx,swy,sux,suy;
	private String[] temp;
	
	private float dispscale;

	@Override
	public void init() {
		shoprob = new ShopRobot(gsm);
		// Six abilities, matching the six price/description pairs in shopabconf.
		absize = 6;
		curAbility = 0;
		rotupw = false;
		outerrotw = 0;
		orwc = 1;
		shoprob.init();
		chosenUpgradeSlot = 0;
		upgradeStat = -1;
		upgradeequipped = false;
		dispscale = gsm.dispscale;
		
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.otf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// The parameter object is reused, so size and colour carry over from one generateFont call
		// to the next. With dispscale 1.5 the size is 68/1.5 = 45.
		parameter.size = (int) (68 / dispscale);
		parameter.color = Color.BLACK;
		parameter.borderWidth = 5 / dispscale;
		parameter.borderColor = Color.BLACK;
		parameter.shadowOffsetX = (int) (6 / dispscale);
		parameter.shadowOffsetY = (int) (6 / dispscale);
		// Only these glyphs are generated; any text drawn with these fonts must use characters
		// from this set.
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
		// Disposed only after every font has been generated; the fonts produced stay usable.
		generator.dispose();
		
		// A local copy, when present, overrides the bundled default, so saved progress takes
		// precedence over the shipped file.
		if(Gdx.files.local("config/robot.txt").exists()){									//robotconf
			handle = Gdx.files.local("config/robot.txt");
		}else{
			handle = Gdx.files.internal("config/robot.txt");
		}
		if(handle.exists()){
			// Files must use CRLF line endings; a file saved with bare LF splits into a single
			// element, and the loops below then index past it or parse the whole text as one
			// number.
			temp = handle.readString().split("\r\n");
		}	
		// robot.txt needs at least 13 lines; entries 0, 3, 8 and 11 choose the head, body, arm and
		// foot shown below.
		for(int i = 0; i < 13; i++){
			robotconf.add(Integer.parseInt(temp[i]));
		}

		handle = Gdx.files.internal("config/shophead.txt");									//head, weapon, body, arm and foot shopconfig
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// The part files hold two lines per item: the even line is the item string handed to
		// shoprob.edit, the odd line its colon-separated stats. So a file of 10 lines describes 5
		// items.
		shopheadsize = temp.length;
		for(int i = 0;i < shopheadsize; i++){
			shopheadconf.add(temp[i]);
		}
		handle = Gdx.files.internal("config/weapon.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// The weapon file holds three lines per item, so its item count is shopweaponsize/3 and
		// the stats sit on the third line of each triple.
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
		handle = Gdx.files.internal("config/equipment.txt");	//equipmentconf
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		for(int i = 0;i < temp.length; i++){
			equipmentconf.add(Integer.parseInt(temp[i]));
		}

		handle = Gdx.files.internal("config/upgrades.txt");
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// upgrades.txt alternates a name line (kept here) with a colon-separated integer line
		// (parsed into upconf below). A trailing unpaired line is dropped by the /2.
		for(int i = 0; i < temp.length/2; i++){
			shopupconf.add(temp[(i*2)]);			
		}
		if(Gdx.files.local("config/shoplistupgrade.txt").exists()){								//upgradelister
			handle = Gdx.files.local("config/shoplistupgrade.txt");
		}else{
			handle = Gdx.files.internal("config/shoplistupgrade.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// listup is padded with 0 so it has exactly one entry per upgrade; saved lines beyond that
		// count are ignored.
		for(int i = 0; i < shopupconf.size; i++){
			if(i < temp.length){
				listup.add(Integer.parseInt(temp[i]));
			}else{
				listup.add(0);
			}
		}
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

		if(Gdx.files.local("config/shoplisthead.txt").exists()){								//lister
			handle = Gdx.files.local("config/shoplisthead.txt");
		}else{
			handle = Gdx.files.internal("config/shoplisthead.txt");
		}
		if(handle.exists()){
			temp = handle.readString().split("\r\n");
		}	
		// Each saved list gets one entry per shop item, padded with 0 when the saved file is
		// shorter.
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
		// Stats of all items are appended one after another with no separator, so headconf and the
		// like hold no per-item boundaries of their own.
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
		// Exactly the first 8 fields of each weapon's stats line are kept, so weapon i owns
		// weaponconf entries i*8 to i*8+7. A stats line with fewer than 8 fields throws.
		for(int i = 0;i < shopweaponsize/3; i++){
			temp = shopweaponconf.get((i*3)+2).split(":");
			for(int k = 0;k < 8; k++){
				weaponconf.add(temp[k]);
			}
		}
		
		pshopAuswahl = new Pixmap(Gdx.files.internal("shopupgrades/auswahl2.png"));
		xc = new Pixmap(Gdx.files.internal("shop3/xcross.png"));
		xb = new Pixmap(Gdx.files.internal("shop3/xbought.png"));
		xl = new Pixmap(Gdx.files.internal("shop3/xlock.png"));
		pulock = new Pixmap(Gdx.files.internal("shopupgrades/ulock.png"));
		
		shopatlas = new Texture(Gdx.files.internal("shop/atlas_shopFG.png"),true);	
		shopatlas.setFilter(gsm.tex1,gsm.tex2);
		handle = Gdx.files.internal("shop/region_shopFG.txt");
		if(handle.exists()){
			// Each region line is "x:y:w:h"; splitting on both CRLF and ':' leaves four tokens per
			// region, so region i starts at token i*4.
			temp = handle.readString().split("\r\n|:");
		}			
		TextureRegion[] tReg = new TextureRegion[temp.length/4];
		for(int i = 0; i < temp.length/4; i++){
			tReg[i] = new TextureRegion(shopatlas, Integer.parseInt(temp[(i*4)]), Integer.parseInt(temp[(i*4)+1]), Integer.parseInt(temp[(i*4)+2]), Integer.parseInt(temp[(i*4)+3]));
		}
		// Indices follow the line order of region_shopFG.txt, which must list at least 60 regions
		// (highest used is 59).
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
		// region_shopBG.txt must list at least 5 regions.
		upgradeconfwindow = tReg[2];
		background = tReg[0];
		statmoney = tReg[3];
		statwindow = tReg[1];
		statprice = tReg[4];

		moneytex = new Texture("shop3/money.png");
		
		String head = shopheadconf.get(robotconf.get(0)*2);
		String body = shopbodyconf.get(robotconf.get(3)*2);
		String foot = shopfootconf.get(robotconf.get(11)*2);
		String arm = shoparmconf.get(robotconf.get(8)*2);

		shoprob.edit(head, body, foot, arm);
		

		shx = 20;		//head textpositions
		shy = 983;
		sbx = 300;
		// All four part tabs share one row, so their y values follow shy.
		sby = shy;
		sax = 580;
		say = shy;
		sfx = 860;
		sfy = shy;
		// The weapon tab sits in the foot tab's column and the upgrade tab in the arm tab's
		// column, one row lower.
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
		// Layout values are divided by dispscale to map them onto the screen; with dispscale 2, x
		// 1220 becomes 610.
		shopab1rect = new Rectangle(sab1x / dispscale, sab1y / dispscale, 174 / dispscale, 136 / dispscale);
		shopab2rect = new Rectangle(sab2x / dispscale, sab2y / dispscale, 174 / dispscale, 136 / dispscale);		
		shopw1rect = new Rectangle(shw1x / dispscale, shw1y / dispscale, 174 / dispscale, 136 / dispscale);
		shopw2rect = new Rectangle(shw2x / dispscale, shw2y / dispscale, 174 / dispscale, 136 / dispscale);
		// The arrow hit box starts 80 to the right of the text position and keeps the shared row
		// height shy.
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
		// Centre is the slot corner plus half the 190 slot size: 1350 + 95 = 1445, 800 + 95 = 895.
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
		// Same half-size offset; scx1 130 gives a centre x of 225.
		cscx1 = scx1 + (scw/2);	//center positions of the shop items
		cscx2 = scx2 + (scw/2);
		cscx3 = scx3 + (scw/2);
		cscy1 = scy1 + (sch/2);
		cscy2 = scy2 + (sch/2);
		cscy3 = scy3 + (sch/2);
		// Slots are numbered row by row from the largest y: 1 to 3 at scy3, 4 to 6 at scy2, 7 to 9
		// at scy1.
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
		// Sized from the uchange and uremove regions, so these two rectangles must be built after
		// the atlas regions are assigned.
		uchangeR = new Rectangle(uchax / dispscale, uchay / dispscale, uchange.getRegionWidth() / dispscale, uchange.getRegionHeight() / dispscale);
		uremoveR = new Rectangle(uremx / dispscale, uremy / dispscale, uremove.getRegionWidth() / dispscale, uremove.getRegionHeight() / dispscale);
		
		// Nine shop items per page, both values 1-based: head index 10 gives page 2, shopnumber 2.
		page = robotconf.get(0) / 9 + 1;
		shopnumber = robotconf.get(0) %9 + 1;
		
		
		// Pairs of price and description per ability, in ability order; the "\n" breaks split each
		// description into lines.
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
		// Kept last so that loaded is never set while a resource above is still missing.
		loaded = true;
	}

	
	
}
