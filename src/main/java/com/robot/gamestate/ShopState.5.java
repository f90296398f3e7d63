package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Upgrade shop screen: a 3x3 grid of upgrade cells per page, with stat bars for the selected
 * upgrade, the player's money, the price, and a buy button that equips and saves.
 */
public class ShopState extends GameState{
	
	private TextureRegion shopup;
	private TextureRegion shopdown;
	private TextureRegion shopbuy;
	private TextureRegion shopab2;
	private TextureRegion shopfoot2;
	private TextureRegion shoparm2;
	private TextureRegion shopbody2;
	private TextureRegion shophead2;
	private TextureRegion shopweapon2;
	private TextureRegion shopupgrades2;
	private TextureRegion statmoney;
	private TextureRegion statprice;
	
	private TextureRegion shopAuswahl;
	private TextureRegion shopartback;
	
	private TextureRegion shopanad;
	private TextureRegion shopanau;
    private TextureRegion shopanback;
    private TextureRegion shopanbuy;
	
	private BitmapFont fontwhite;
	private BitmapFont fontgreen;
	private BitmapFont fontyellow;
	private BitmapFont fontorange;
	private BitmapFont mfontwhite;
	
	
	//config files
	private FileHandle handle;
	/**
	 * Divisor applied to every text and money coordinate in this class; the layout numbers are
	 * written unscaled.
	 */
	private float dispscale;
	
	//touch state
	private Boolean mpressed = false;
	private String animpressed;
	private Boolean touchedit = true;
	
	//robot
	private Array<Integer> robotconf = new Array<>();
	/**
	 * One upgrade index per slot; the shown code reads and writes exactly 8 entries.
	 */
	private Array<Integer> equipmentconf = new Array<>();

	//upgrades
    private String shoppagestate;
	/**
	 * One-based page; each page holds 9 cells.
	 */
	private int page = 1;
	private boolean pagechanged = true;
	/**
	 * Selected cell on the current page, 1 to 9; cells 1-3 use row scy3, 4-6 use scy2, 7-9 use
	 * scy1.
	 */
	private int shopnumber = 1;
	private int tint = 0;
	private int tshop = 0;
	
	/**
	 * Index of the selected upgrade in arrconf and arrlist, or -1 when the selected cell has none.
	 */
	private int currUpgradeIndex = 0;
	private boolean upgradeequipped;
	private Vector2 e = new Vector2(0.0F, 0.0F);
	
	
	//button and cell positions
	private int sabx ;
	private int saby ;
	private int sadx ;
	private int sady ;
	private int saux ;
	private int sauy ;
	private int sax ;
	private int say ;
	private int sbackx ;
	private int sbacky ;
	private int sbuyx ;
	private int sbuyy ;
	private int sbx ;
	private int sby ;
	private int scx1;
	private int scx2;
	private int scx3;
	private int scy1;
	private int scy2 ;
	private int scy3 ;
	private int sfx ;
	private int sfy ;
	private int cscx1;
	private int cscx2;
	private int cscx3;
	private int cscy1;
	private int cscy2;
	private int cscy3;

	private int shx ;
	private int shy ;
	private int sux ;
	private int suy ;
	private int swx ;
	private int swy ;
	
	//cell icons
	private TextureRegion as1;
	private TextureRegion as2;
	private TextureRegion as3;
	private TextureRegion as4;
	private TextureRegion as5;
	private TextureRegion as6;
	private TextureRegion as7;
	private TextureRegion as8;
	private TextureRegion as9;
	
	//Stats
	private boolean bups0;
	private boolean bups1;
	private boolean bups2;
	private boolean bups3;
	private boolean bups4;
	private boolean bups5;
	private boolean bups6;
	private boolean bups7;
	private boolean bups8;
	private boolean bups9;
	private boolean bups10;
	private boolean bups11;
	private boolean bups12;
	private boolean bups13;
	private boolean bups14;
	private boolean bups15;
	private boolean bups16;
	private boolean bups17;
	private float sups0;
	private float sups1;
	private float sups2;
	private float sups3;
	private float sups4;
	private float sups5;
	private float sups6;
	private float sups7;
	private float sups8;
	private float sups9;
	private float sups10;
	private float sups11;
	private float sups12;
	private float sups13;
	private float sups14;
	private float sups15;
	private float sups16;
	private float sups17;
	private int chosenUpgradeSlot;
	private float ups0;
	private float ups1;
	private float ups2;
	private float ups3;
	private float ups4;
	private float ups5;
	private float ups6;
	private float ups7;
	private float ups8;
	private float ups9;
	private float ups10;
	private float ups11;
	private float ups12;
	private float ups13;
	private float ups14;
	private float ups15;
	private float ups16;
	private float ups17;
	
	/**
	 * Draws one frame of the shop and handles pending page, selection and buy requests. arrconf
	 * rows hold the price at [1], arrlist holds 1 for purchased upgrades and 0 otherwise, and
	 * change scales the cell icons.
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
      else if ((this.page < size/9) && (this.shoppagestate == "down")) {
    	  int j = 0;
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
      // tint is then 55.
      this.tshop = (this.shopnumber - 10 + this.page * 9);
      this.tint = this.tshop;
      this.tint *= 5;
      
      // Selection is recomputed only after a page change or a buy sets touchedit, not every frame.
      if (touchedit) {
          //management of shown shops
          int j = 0;//upgrade index
          // The first pass does not increment, so the search starts at index 0. Page 2, cell 3
          // needs 12 hits, and j ends on the 12th upgrade found, or -1 if fewer exist.
          for(int k1 = 0; k1 < (this.page - 1)*9+shopnumber && j != -1;k1++){
              if(k1 != 0) j++;
              j = find_upgrade(j, size, currupgrade);
          }
          this.currUpgradeIndex = j;
  
          touchedit = false;
          
          //is the upgrade already in one of the slots
          this.upgradeequipped = false;
          int k = 0;
          // An upgrade counts as equipped if any of the 8 slots holds its index.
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
      // Only enabled stats take a row, so rows pack without gaps, 112 apart from 705 down. With
      // only stats 0 and 3 enabled they land at 705 and 593. The third argument is the value
      // treated as the bar's maximum. The flag is true only for the Energy-Use and Weight rows.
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
        // Icons are reloaded here, before the cells are drawn below, so the new page shows at
        // once. The selection for the new page is computed on the next frame because touchedit is
        // set only now.
        shopdispose();
        loadUpgrades(arrShop, size, this.page, currupgrade);
        
        
        touchedit = true;
        this.pagechanged = false;
        
        getShop(arrlist);
      }
      
      // Each icon is centred on its cell centre and scaled by change. The width is halved as an
      // int before scaling, e.g. width 101 at change 1.5 gives an offset of 75 and a drawn width
      // of 151.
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
    	  // Pressed-cell highlight is tinted; the colour is reset afterwards so later draws in
    	  // this batch are not tinted.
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
      
      // The selected cell is always outlined untinted, on top of any pressed highlight.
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
      Integer num = (Integer)this.robotconf.get(12);//money
      String s = num.toString();
      Integer num2 = 0;
      String s2 = "";
      // With no upgrade selected the price stays 0 and its text stays empty.
      if (this.currUpgradeIndex != -1) {
    	  num2 = arrconf.get(this.currUpgradeIndex)[1];
    	  s2 = num2.toString();
      }
      
      // Amounts above eight digits are shown capped so they fit the panel.
      if (num.intValue() > 99999999) {
    	  drawMoney(this.mfontwhite, batch, "+99999999", 1480.0f, 1025.0f, this.dispscale);
      }else {
    	  drawMoney(this.mfontwhite, batch, s, 1480.0f, 1025.0f, this.dispscale);
      }

      // Label priority: equipped, then empty cell, then purchased, then price in white if
      // affordable, else orange.
      if (this.upgradeequipped == true)
      {
        this.fontgreen.draw(batch, "equipped", 1480.0f/ this.dispscale, 915.0f/ this.dispscale);
      }
      else if (this.currUpgradeIndex == -1) {
    	  this.fontwhite.draw(batch, "-", 1480.0f / this.dispscale, 915.0f / this.dispscale);
      }
      else if (arrlist.get(this.currUpgradeIndex) == 1) {
    	  this.fontyellow.draw(batch, "purchased", 1480.0f / this.dispscale, 915.0f / this.dispscale);
      }else if (num.intValue() > num2.intValue()) {
    	  drawMoney(this.fontwhite, batch, s2, 1480.0f, 915.0f, this.dispscale);
      }else {
    	  drawMoney(this.fontorange, batch, s2, 1480.0f, 915.0f, this.dispscale);
      }
      
      if(shoppagestate == "buy") {
    	  // Forces the selection and equipped state to be recomputed next frame so the labels
    	  // reflect the purchase.
    	  this.touchedit = true;
    	  this.shoppagestate = "";
    	  // Buying is refused for an equipped upgrade or an empty cell; the request is still
    	  // consumed.
    	  if(!this.upgradeequipped && this.currUpgradeIndex != -1) {
          	if(num.intValue() > num2.intValue()) {
                  //upgrade the slot itself
          		equipmentconf.set(this.chosenUpgradeSlot, this.currUpgradeIndex);
                  shoppagestate = "";
                  
          		// Read before arrlist is updated below; it decides both charging and whether the
          		// purchase list is saved.
          		Boolean bx = arrlist.get(this.currUpgradeIndex) == 0;
          		
          		//only pay for upgrades not bought yet
          		if(bx) robotconf.set(12, num.intValue()-num2);
          		if(bx) arrlist.set(this.currUpgradeIndex, 1);
                  
                  // Each file is saved in its own try block, so one failure does not stop the
                  // others; errors are only printed. An existing file is copied to backup before
                  // being overwritten.
                  try {
                	  this.handle = Gdx.files.local("config/robot.txt");
                      if(this.handle.exists()){
                    	  this.handle.copyTo(Gdx.files.local("backup/robot.txt"));
                  	  }
                	  String s6 = new String();
                	  int cw = 0;
                	  // Thirteen values, one per line with CRLF endings.
                	  while(cw<13) {
                		  s6 = s6.concat(robotconf.get(cw)+"\r\n");
                		  cw++;
                	  }
                	  handle.writeString(s6, false);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  try {
                	  this.handle = Gdx.files.local("config/equipment.txt");
                      if(this.handle.exists()){
                    	  this.handle.copyTo(Gdx.files.local("backup/equipment.txt"));
                  	  }
                	  String s6 = new String();
                	  int cw = 0;
                	  // All 8 slots, one per line.
                	  while(cw<8) {
                		  s6 = s6.concat(equipmentconf.get(cw)+"\r\n");
                		  cw++;
                	  }
                	  handle.writeString(s6, false);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  
                  // The purchase list changes only on a first purchase, so it is rewritten only
                  // then, with one line per entry of arrlist.
                  if(bx) {
                      try {
                    	  String filename = "shoplistupgrade.txt";
                    	  this.handle = Gdx.files.local("config/"+filename);
                          if(this.handle.exists()){
                        	  this.handle.copyTo(Gdx.files.local("backup/"+filename));
                      	  }
                    	  String s6 = new String();
                    	  int cw = 0;
                    	  while(cw<arrlist.size) {
                    		  s6 = s6.concat(arrlist.get(cw)+"\r\n");
                    		  cw++;
                    	  }
                    	  handle.writeString(s6, false);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
          	}
          }
      }
    }
}
