package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ShopState extends GameState {
	private BitmapFont mfontwhite;
	private int cscx1, cscx2, cscx3,cscy1,cscy2,cscy3; // Cellscale Coordinates
	private int currDamage,currAmmo,currFireRate;
	private float orwc;
	private float dispscale;
	private String shoppagestate, animpressed;
	private FileHandle handle;
	private TextureRegion shopbuy,shopdown, shopup, shopfoot2, shoparm2, shophead2, shopbody2, shopab2, shopweapon2, shopupgrades2;
	private TextureRegion hud2bg;
	private int sux, suy, swx, swy;
	private Boolean mpressed = false;
	private Boolean touchedit = true;
	

	private Array<Integer> robotconf = new Array<>();
	private float outerrotw;

	
	private int page = 1;
	private boolean pagechanged = true;
	private int shopnumber = 1;
	private int tint = 0;
	private int tshop = 0;
	
	private BitmapFont fontwhite,fontgreen,fontorange,fontyellow;
	private TextureRegion as1,as2,as3,as4,as5,as6,as7,as8,as9;
	
	private Vector2 e = new Vector2(0, 0);	
	private int curWeapon = 0;
	
	private TextureRegion weapon1tex, weapon2tex, weapon1texa, weapon2texa, shopAuswahl, shopartback;
	private int sbx, sby, sfx, sfy, shx, shy, sax, say, sbuyx, sbuyy,shw1x, shw1y,shw2x,shw2y;
	private int scx1, scx2, scx3, scy1, scy2, scy3;
		
	private int sady, saby, saux, sauy, sadx, sbacky, sbackx, sabx; 
	private boolean rotupw;
	private TextureRegion s1, s2, s3, s4, s5, se, statprice,statmoney,statwindow;
    
    private TextureRegion shopanau, shopanback, shopanad, shopanbuy;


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
		
		
		// The background is offset by (-19, -21) behind whichever weapon slot is active.
		if (curWeapon == 0) {
			draw2(batch, hud2bg, shw1x-19, shw1y-21); // Shop Weapon Background					
		} else {
			draw2(batch, hud2bg, shw2x-19, shw2y-21);	
		};
	
		draw2(batch, weapon1tex, shw1x, shw1y);		
		draw2(batch, weapon2tex, shw2x, shw2y);		

		// These highlights show only while the pointer is held down.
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

		// Global zero-based item index from the slot on the current page, 9 slots per page: page 1
		// slot 1 gives 0, page 2 slot 3 gives 11.
		tshop = shopnumber - 10 + (page * 9);
		tint = tshop;
		// Each item takes 8 consecutive entries in arrConf, so item 11 starts at 88; offsets 1, 2,
		// 4, 5 and 7 are read below, with 7 being the price.
		tint = tint * 8;
		
		// Stats are parsed only while touchedit is true and the flag is cleared right after, so
		// they stay fixed until something sets it again.
		if (touchedit == true) {
			if (tshop < (iDimension/3)) {
				currAmmo = (int) (Double.parseDouble(arrConf.get(tint+5)));
				int i = Integer.parseInt(arrConf.get(tint+1));
				currDamage = i * Integer.parseInt(arrConf.get(tint+4));
				// A value of 4 gives 50; a value of 0 divides to Infinity, and the int cast turns
				// that into Integer.MAX_VALUE.
				currFireRate = (int) (200 / Double.parseDouble(arrConf.get(tint+2)));
				
			} else {
				currAmmo = 0;
				currDamage = 0;
				currFireRate = 0;				
			};
			touchedit = false;
		};
		
		for(int i=0; i<10; i++){
			
			// Each of the 10 segments stands for 5 damage: damage 12 lights segments 0, 1 and 2.
			// The texture tier depends on the total, so all lit segments share one colour.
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
		
		for(int i=0; i<10; i++){
			
			// The ammo bar uses steps of 6: ammo 20 lights 4 segments (0, 6, 12, 18).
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
		
		// The reload has to run before the draw3 calls below, because as1 to as9 are replaced for
		// the new page; pagechanged starts true so the first frame loads page 1.
		if (pagechanged == true) {  		
			shopdispose();
			loadWeapons(arrShop, iDimension, page);		
			pagechanged = false;	
			getShop(arrList);			
		};	
		
		// Icons are centred on the cell points and scaled by shopCellScale; slots 1 to 3 sit on
		// the cscy3 row and 7 to 9 on cscy1, matching the shopnumber layout below.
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
        
			// The orange tint must be reset after the highlight, or every later draw would be
			// tinted too.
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
		
		
		float rotationpower = 1f;
		
		// The direction flips only once the angle passes ±30; the speed needs about 100 frames at
		// 0.02 to swing from +1 to -1, so the swing overshoots.
		if (outerrotw > 30) {
			rotupw = false;
		} else if (outerrotw < -30) {
			rotupw = true;		
		};

		// the rotation speed stops changing once it is beyond +-1
  		if (rotupw == true) {  
			if (!(orwc > 1)) {
				orwc = orwc + 0.02f;
			};				
		} else {
			if (!(orwc < -1)) {
				orwc = orwc - 0.02f;
			};			
		};
									
		outerrotw += orwc;

		if (shopnumber == 1) {
			draw2(batch, shopAuswahl, scx1, scy3);
			// The selected item is previewed at native size, centred on (1600, 640), and rotated
			// by outerrotw.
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
		
		
		// Font coordinates are divided by dispscale here, whereas draw2 takes unscaled values and
		// drawMoney gets dispscale passed in.
		fontwhite.draw(batch, "Damage", 1200 / dispscale, 425 / dispscale);
		fontwhite.draw(batch, "Ammo", 1200 / dispscale, 308 / dispscale);
		fontwhite.draw(batch, "Fire-Rate", 1200 / dispscale, 183 / dispscale);
		Integer i = robotconf.get(12);
		String str = i.toString();  
		// Money above 99999999 is shown capped so the text keeps its width.
		if (i > 99999999) {
			drawMoney(mfontwhite, batch, "+99999999", 1480, 1025, dispscale);	
		} else {
			drawMoney(mfontwhite, batch, str, 1480, 1025, dispscale);	
		};	
		
		// The equipped check comes before the range check, so the equipped item is labelled even
		// if tshop is past arrList.
		if (tshop == robotconf.get(curWeapon + 9)) {
			fontgreen.draw(batch, "equipped",1480 / dispscale, 915 / dispscale);
		} else if (tshop >= arrList.size) {
			fontwhite.draw(batch, "-",1480 / dispscale, 915 / dispscale);	
		} else if (arrList.get(tshop) == 1) {
			fontyellow.draw(batch, "purchased",1480 / dispscale, 915 / dispscale);	
		} else if (robotconf.get(12) > Integer.parseInt(arrConf.get(tint+7))) {
			drawMoney(fontwhite, batch, arrConf.get(tint+7), 1480, 915, dispscale);	
		} else {
				drawMoney(fontorange, batch, arrConf.get(tint+7), 1480, 915, dispscale);	
		};	
		
		if (shoppagestate == "buy") {
			shoppagestate = "";
			if (tshop < (iDimension/3)) {						
				if (robotconf.get(12) > Integer.parseInt(arrConf.get(tint+7))) {
					
					// Equipping happens whether or not the item is owned; money is deducted and
					// the item marked owned only when arrList still holds 0.
					robotconf.set((curWeapon + 9) , tshop);		
					shoppagestate = "";

					Boolean x = (arrList.get(tshop) == 0);

						if (x == true) {
							robotconf.set(12, (robotconf.get(12) - Integer.parseInt(arrConf.get(tint+7))));							
						};
	
						if (x == true) {
							arrList.set(tshop, 1);	
						};
					
					try {													
						// robotconf is saved as 13 values, one per line with CRLF; index 12 is
						// money and indices 9 and 10 are the equipped item of weapon slot 0 and 1.
						handle = Gdx.files.local("config/" + "robot" + ".txt");							
						if (handle.exists() == true) {
							// The existing file is copied to backup/ before being overwritten, so
							// one previous copy survives.
							handle.copyTo(Gdx.files.local("backup/" + "robot" + ".txt"));
						};
						
						String tempState = new String();
						
						for (int i1 = 0; i1 < 13; i1++) {
							tempState = tempState + robotconf.get(i1)+"\r\n"; 
						};
						
						handle.writeString(tempState, false);
							
					} catch (Exception e) {
						e.printStackTrace();
					};
					
					if (x == true) {
						try {
							String tempFileName = "shoplistweapon.txt";
							// Weapon slot 0 saves its ownership list to shoplistweapon.txt, slot 1
							// to shoplistweapon2.txt.
							if (curWeapon == 1) {
								tempFileName = "shoplistweapon2.txt";						
							};
							handle = Gdx.files.local("config/" + tempFileName);							
							if (handle.exists() == true) {
								handle.copyTo(Gdx.files.local("backup/" + tempFileName));
							};
								
							String tempState = new String();
							
							for (int i1 = 0; i1 < arrList.size; i1++) {
								tempState = tempState + arrList.get(i1)+ "\r\n"; 
							};
								
							handle.writeString(tempState, false);
				
							
						} catch (Exception e) {
							e.printStackTrace();
						};						
					};		
				};
			};
		};
		
		
 	};
	
	@Override
	public void keyPressed(int k) {
		
	}
	
	@Override
	public void keyReleased(int k) {
		
	}
  
	public void mousePressed() {
		mpressed = true;	
	}
	
	public void mouseReleased() {
		mpressed = false;
	}

	/**
	 * The edges count as inside, since only points strictly beyond them are rejected.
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
	};

}
