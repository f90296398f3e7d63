package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ShopState extends GameState {
	//ability-sachen
	private TextureRegion ab1tex;
	private TextureRegion ab1texa;
	private TextureRegion ab2texa;
	private TextureRegion ab2tex;
	private int absize;

	private String animpressed;

	private TextureRegion as1;
	private TextureRegion as2;
	private TextureRegion as3;
	private TextureRegion as4;
	private TextureRegion as5;
	private TextureRegion as6;
	private TextureRegion as7;
	private TextureRegion as8;
	private TextureRegion as9;

	private TextureRegion background;
	private int bsize;
	private int cscx1;
	private int cscx2;
	private int cscx3;
	private int cscy1;
	private int cscy2;
	private int cscy3;
	private int curAbility;

	private float dispscale;

	private BitmapFont fontgreen;
	private BitmapFont fontorange;
	private BitmapFont fontwhite;
	private BitmapFont fontyellow;

	private int fsize;
	private FileHandle handle;
	private int hsize;

	private TextureRegion hud2bg;

	private BitmapFont mfontwhite;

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
	private int scx1;
	private int scx2;
	private int scx3;
	private int scy1;
	private int scy2;
	private int scy3;
	private int sfx;
	private int sfy;
	private TextureRegion shopAuswahl;
	private TextureRegion shopab1;
	private TextureRegion shopab2;
	private TextureRegion shopanad;
	private TextureRegion shopanau;
	private TextureRegion shopanback;
	private TextureRegion shopanbuy;
	private TextureRegion shoparm1;
	private TextureRegion shoparm2;
	private int shoparmsize;
	private TextureRegion shopartback;
	private TextureRegion shopback;
	private TextureRegion shopbody1;
	private TextureRegion shopbody2;
	private int shopbodysize;
	private TextureRegion shopbuy;
	private TextureRegion shopdown;
	private TextureRegion shopfoot1;
	private TextureRegion shopfoot2;
	private int shopfootsize;
	private TextureRegion shophead1;
	private TextureRegion shophead2;
	private int shopheadsize;
	private String shoppagestate;
	private TextureRegion shopup;
	private TextureRegion shopupgrades1;
	private TextureRegion shopupgrades2;
	private TextureRegion shopweapon1;
	private TextureRegion shopweapon2;
	private TextureRegion shopws;
	
	private int shx;
	private int shy;
	private TextureRegion statmoney;
	private TextureRegion statprice;
	private int sux;
	private int suy;
	private int swx;
	private int swy;
	private String shopstate = "head";

	private int page = 1;

	//shopnumber ist nummer von angewehltem segment
	private int shopnumber = 1;

	private int shopweaponsize = 0;
	private Boolean mpressed = false;

	private Array<String> bodyconf = new Array<String>();
	private Array<String> headconf = new Array<String>();
	private Array<String> footconf = new Array<String>();
	private Array<String> armconf = new Array<String>();
	private Array<String> shopheadconf = new Array<String>();
	private Array<String> shopbodyconf = new Array<String>();
	private Array<String> shoparmconf = new Array<String>();
	private Array<String> shopfootconf = new Array<String>();
	private Array<String> shopweaponconf = new Array<String>();
	private Array<String> weaponconf = new Array<String>();
	private Array<String> shopupconf = new Array<String>();
	private Array<String> shopabconf = new Array<String>();

	private Array<Integer> robotconf = new Array<Integer>();
	private Array<Integer> equipmentconf = new Array<Integer>();
	private Array<Integer> listhead = new Array<Integer>();
	private Array<Integer> listbody = new Array<Integer>();
	private Array<Integer> listfoot = new Array<Integer>();
	private Array<Integer> listarm = new Array<Integer>();
	private Array<Integer> listweapon = new Array<Integer>();
	private Array<Integer> listup = new Array<Integer>();
	private Array<Integer> listweapon2 = new Array<Integer>();
	private Array<Integer> listab = new Array<Integer>();
	private Array<Integer> listab1 = new Array<Integer>();

	private Array<Integer[]> upconf = new Array<Integer[]>();
	private boolean pagechanged = true;

	private Vector2 e = new Vector2(0,0);
	private int curWeapon = 0;
	private int upgradeStat = -1;


	@Override
	public void update(float delta) {
		// This runs after a page change and on every frame while a buy is pending, so a newly
		// equipped part drops equipment it can no longer hold.
		if(pagechanged || shoppagestate=="buy"){
			// Each part record in headconf, bodyconf and footconf has five fields, and field 2 is
			// the part's slot count. For example, head item 3 reads headconf index 17. robotconf
			// indices 0, 8 and 11 select the head, body and foot items.
			hsize = Integer.parseInt(headconf.get(robotconf.get(0)*5+2));
			bsize = Integer.parseInt(bodyconf.get(robotconf.get(8)*5+2));
			fsize = Integer.parseInt(footconf.get(robotconf.get(11)*5+2));
			// Each part owns two equipment slots: head owns 2 and 3, body owns 4 and 5, foot owns
			// 6 and 7. A slot beyond the part's count is set to -1. A size of 1 clears only the
			// second slot; a size of 0 clears both.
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
	 * Positions and sizes are given in layout pixels and divided by gsm.dispscale to get screen
	 * units. Drawing starts at the bottom-left corner with no rotation.
	 */
	private void draw2(SpriteBatch batch, TextureRegion image,int x,int y){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)image.getRegionWidth()/gsm.dispscale, (float)image.getRegionHeight()/gsm.dispscale, 
				1, 1, (float)0);
	}
	/**
	 * This draws the whole texture scaled by sc, with the origin at the texture's centre.
	 */
	private void drawS(SpriteBatch batch, Texture image,float x,float y,float sc){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)image.getWidth()/(float)2, (float)image.getHeight()/(float)2, (float)image.getWidth()/gsm.dispscale*sc, (float)image.getHeight()/gsm.dispscale*sc, 
				1, 1, (float)0,0,0,image.getWidth(),image.getHeight(),false,false);
	}
	private void drawS(SpriteBatch batch, TextureRegion image,int x,int y,float sc){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)image.getRegionWidth()/gsm.dispscale*sc, (float)image.getRegionHeight()/gsm.dispscale*sc, 
				1, 1, (float)0);
	}
	private void draw3(SpriteBatch batch, TextureRegion image,int x,int y,int width,int height){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, (float)0, (float)0, (float)width/gsm.dispscale, (float)height/gsm.dispscale, 
				1, 1, (float)0);
	}
	/**
	 * The rotation origin is the region's unscaled centre, not the centre of the drawn width and
	 * height.
	 */
	private void draw3(SpriteBatch batch, TextureRegion image,int x,int y,int width,int height,float rotation){
		batch.draw(image, x/gsm.dispscale, y/gsm.dispscale, image.getRegionWidth()/2, image.getRegionHeight()/2, (float)width/gsm.dispscale, (float)height/gsm.dispscale, 
				1, 1, (float)rotation);
	}


	@Override
	public void draw(SpriteBatch batch){
		// Touch input is handled before drawing, so a tab or button change shows in the same
		// frame.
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


		// All tab buttons are drawn first; the active tab's highlighted image is then drawn over
		// its button. Body and foot items are drawn at 0.6 scale.
		if(shopstate=="head"){
			draw2(batch, shophead2, shx, shy);
			parts(batch,shopheadconf,listhead,headconf,0,shopheadsize,(float)1);
		}else if(shopstate=="body"){
			draw2(batch, shopbody2, sbx, sby);
			parts(batch,shopbodyconf,listbody,bodyconf,3,shopbodysize,(float)0.6);
		}else if(shopstate=="arm"){
			draw2(batch, shoparm2, sax, say);
			parts(batch,shoparmconf,listarm,armconf,8,shoparmsize,(float)1);
		}else if(shopstate=="foot"){
			draw2(batch, shopfoot2, sfx, sfy);
			parts(batch,shopfootconf,listfoot,footconf,11,shopfootsize,(float)0.6);
		}else if(shopstate=="ext"){
			draw2(batch, shopupgrades2, sux, suy);
			// An upgradeStat of -1 shows the stat list; any other value shows the upgrades for
			// that stat.
			if(upgradeStat==-1){
				upgradeStat(batch,shopupconf,shopupconf.size,(float)0.8);
			}else{
				upgrades(batch,shopupconf,shopupconf.size,upconf,listup,upgradeStat,(float)0.8);
			}
		}else if(shopstate=="weapon"){
			draw2(batch, shopweapon2, swx, swy);
			// The second weapon and the second ability use their own ownership lists.
			Array<Integer> list = listweapon;
			if(curWeapon==1){
				list = listweapon2;
			}
			weapons(batch,shopweaponconf,list,weaponconf,shopweaponsize,(float)0.6);
		}else if(shopstate=="ab"){
			draw2(batch, shopab2, sabx, saby);//ab1
			Array<Integer> list = listab;
			if(curAbility==1){
				list=listab1;
			}
			ability(batch,absize,(float)0.9,list);
		}
	}

	/**
	 * This draws and handles the ability page: a 3x3 grid of icons, paging, selection, price and
	 * status, and buying the selected ability.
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
		}else if(page<size/27+1&&shoppagestate=="down"){
			page=page+1;
			shoppagestate = "";
			pagechanged  = true;
		}
		if(curAbility==0){
			draw2(batch, hud2bg, sab1x-19, sab1y-21);
		}else{
			draw2(batch, hud2bg, sab2x-19, sab2y-21);
		}
		draw2(batch, ab1tex, sab1x, sab1y);
		draw2(batch, ab2tex, sab2x, sab2y);


		// A page change resets a selection of 0 or -1 to slot 1. It then frees the old icons
		// before loading the new page and refreshes ownership through getShop.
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

		// The icons are numbered 1 to 9 from row cscy3 down to cscy1, left to right. Each icon is
		// scaled by change and centred on its cell.
		draw3(batch, as1, (int)(cscx1-as1.getRegionWidth()/2*change), (int)(cscy3 -as1.getRegionHeight()/2*change), (int)(as1.getRegionWidth()*change), (int)(as1.getRegionHeight()*change));
		draw3(batch, as2, (int)(cscx2-as2.getRegionWidth()/2*change), (int)(cscy3 -as2.getRegionHeight()/2*change), (int)(as2.getRegionWidth()*change), (int)(as2.getRegionHeight()*change));
		draw3(batch, as3, (int)(cscx3-as3.getRegionWidth()/2*change), (int)(cscy3 -as3.getRegionHeight()/2*change), (int)(as3.getRegionWidth()*change), (int)(as3.getRegionHeight()*change));
		draw3(batch, as4, (int)(cscx1-as4.getRegionWidth()/2*change), (int)(cscy2 -as4.getRegionHeight()/2*change), (int)(as4.getRegionWidth()*change), (int)(as4.getRegionHeight()*change));
		draw3(batch, as5, (int)(cscx2-as5.getRegionWidth()/2*change), (int)(cscy2 -as5.getRegionHeight()/2*change), (int)(as5.getRegionWidth()*change), (int)(as5.getRegionHeight()*change));
		draw3(batch, as6, (int)(cscx3-as6.getRegionWidth()/2*change), (int)(cscy2 -as6.getRegionHeight()/2*change), (int)(as6.getRegionWidth()*change), (int)(as6.getRegionHeight()*change));
		draw3(batch, as7, (int)(cscx1-as7.getRegionWidth()/2*change), (int)(cscy1 -as7.getRegionHeight()/2*change), (int)(as7.getRegionWidth()*change), (int)(as7.getRegionHeight()*change));
		draw3(batch, as8, (int)(cscx2-as8.getRegionWidth()/2*change), (int)(cscy1 -as8.getRegionHeight()/2*change), (int)(as8.getRegionWidth()*change), (int)(as8.getRegionHeight()*change));
		draw3(batch, as9, (int)(cscx3-as9.getRegionWidth()/2*change), (int)(cscy1 -as9.getRegionHeight()/2*change), (int)(as9.getRegionWidth()*change), (int)(as9.getRegionHeight()*change));

		if(mpressed){
			// A pressed cell is tinted orange-yellow. The batch colour stays in effect for every
			// later draw, so it is set back to white afterwards.
			batch.setColor((float)1.00,(float)0.80,(float)0.00,(float)1);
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
			batch.setColor((float)1,(float)1,(float)1,(float)1);
		}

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
		// Slots 1 to 8 get a fixed text colour; slot 9 and anything else stay white.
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
		if(shopnumber-1<size){
			// The shopabconf list holds two entries per ability: the price at shopnumber*2-2 and
			// the description at shopnumber*2-1. For example, slot 3 reads the price from index 4
			// and the text from index 5.
			mfontwhite.drawMultiLine(batch, shopabconf.get(shopnumber*2-1), 1200/dispscale, 625/dispscale);
		}
		mfontwhite.setColor(Color.WHITE);

		// Amounts above 99999999 are shown as "+99999999" in the smaller font.
		Integer money = robotconf.get(12);
		String mstr = money.toString();
		if(money>99999999){
			drawMoney(mfontwhite,batch,"+99999999",1480,1025,dispscale);
		}else{
			drawMoney(fontwhite,batch,mstr,1480,1025,dispscale);
		}
		// The checks run in order: equipped, then an empty slot past size, then purchased, then
		// the price in white when money is above it or in orange otherwise.
		if(shopnumber-1==robotconf.get(curAbility+1)){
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
		if(shoppagestate=="buy"){
			// The buy flag is cleared before anything else, so one press handles at most one
			// purchase. A press on an empty slot or with too little money is also used up.
			shoppagestate="";
			if(shopnumber<=size){
				if(robotconf.get(12) > Integer.parseInt(shopabconf.get(shopnumber*2-2))){
					shoppagestate="";
					Boolean tempBool;
					// A 0 in arrlist means not owned. Buying an owned ability costs nothing and
					// only equips it again.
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
					// robotconf index 1 holds the first ability slot and index 2 the second. Index
					// curAbility+1 is compared against the selection further up.
					int i = 2;
					if(curAbility==0){
						i=1;
					}

					robotconf.set(i, shopnumber*page-1);
					String file;
					// The two files are saved in separate try blocks, so a failure writing
					// robot.txt does not stop the ownership file from being saved. Exceptions are
					// only printed.
					try{
						handle = Gdx.files.local("config/robot.txt");
						// The previous file is copied to backup/ before it is overwritten.
						if(handle.exists()){
							handle.copyTo(Gdx.files.local("backup/robot.txt"));
						}
						String tempString = new String();
						// Only the first 13 robotconf values are written, one per line with CRLF
						// endings. Index 12 is the money.
						for(int i1=0; i1 < 13; i1++){
							tempString = tempString + robotconf.get(i1) +"\r\n";
						}
						handle.writeString(tempString,false);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						file = "shopability.txt";
						// Ownership flags for the second ability slot go to a separate file.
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
}
