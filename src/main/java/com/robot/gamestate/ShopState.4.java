package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ShopState extends GameState 

{
private BitmapFont ufontwhite;

private int page = 1;
private int shopnumber = 1;

private float dispscale;
private Pixmap shop1;
private int cu1x, cu1y, cu2x, cu2y,cu3x, cu3y, cu4x, cu4y, cu5x, cu5y, cu6x, cu6y, cu7x, cu7y, cu8x, cu8y;
private Pixmap shop2, shop3, shop4, shop5, shop6, shop7, shop8, shop9;

private TextureRegion shopAuswahl, upgradeconfwindow, shopbody2, uchange, ulock, uchangea, uremove,uremovea;
private TextureRegion shopweapon2, shoparm2, shopfoot2, shophead2, shopupgrades2, shopab2, shopanbuy, shopanback;
private TextureRegion shopartback, shopanad, shopanau;
private TextureRegion as1, as2, as3, as4, as5, as6, as7, as8;
private TextureRegion uelec, ubody, ufoot, uhead, ujet;

private FileHandle handle;
private Boolean mpressed = false;
private Boolean touchedit = true;

private String animpressed;

private int scx1,scx2,scx3;
private int scy1,scy2,scy3;

private int u1x,u1y,u2x,u2y,u3x,u3y,u4x,u4y,u5x,u5y,u6x,u6y,u7x,u7y,u8x,u8y;
private int us1x,us1y,us2x,us2y,us3x,us3y,us4x,us4y,us5x,us5y;
private int shx, shy, sbx, sby, sax, say, sux, suy, sfx, sfy, swx, swy,uchax,uchay, uremx, uremy;
private int sbuyx, sbuyy, sabx, saux, sauy, sadx, sady, saby, sbackx, sbacky;

private Array<Integer> equipmentconf = new Array<Integer>();

private boolean pagechanged=true;

private Vector2 e = new Vector2(0,0);

private float sups0, sups1, sups2, sups3, sups4, sups5, sups6, sups7, sups8, sups9, sups10, sups11;
private float sups12, sups13, sups14, sups15, sups16, sups17;

private String shoppagestate;
private int hsize,bsize,fsize;

private int chosenUpgradeSlot;

private int upgradeStat = -1;
	
	


/**
 * Each page shows nine abilities, so page is 1-based and slot k of page p loads index (p-1)*9+k.
 * With size 12, page 2 loads ab9 to ab11 and fills the other six slots with hud/cursori.png.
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

private void upgradeStat(SpriteBatch batch, Array<String> arrShop,int size, float fontscale) {
	
	// This runs only on the first frame after pagechanged is set. The flag is cleared here so
	// later frames only draw.
	if(pagechanged){
		shopdispose();
		loadUpgrades_stat(arrShop,size,page);
		pagechanged=false;
		loadStats();
		getShop(null);
	}
	
	draw2(batch,upgradeconfwindow,10,200);
	// Each bar is scaled from 0 to its own maximum. Columns sit at x 30, 380 and 730, and rows
	// step down by 100 from 720. Each label is drawn 90 above its bar, so the label at 810 belongs
	// to the bar at 720.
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
		
		// Slots 1 and 2 are never locked. Slots 3 to 8 pair up as head, body and foot, and the
		// second slot of a pair needs size 2.
		if(hsize<1) draw2(batch,ulock,u3x,u3y);
		if(hsize<2) draw2(batch,ulock,u4x,u4y);
		if(bsize<1) draw2(batch,ulock,u5x,u5y);
		if(bsize<2) draw2(batch,ulock,u6x,u6y);
		if(fsize<1) draw2(batch,ulock,u7x,u7y);
		if(fsize<2) draw2(batch,ulock,u8x,u8y);
		
		draw2(batch,uchange,uchax,uchay);
		draw2(batch,uremove,uremx,uremy);
		
		// Draws the pressed state on top of the normal button drawn earlier, so the order of these
		// draws matters.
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
	    // The region width is halved as an int before scaling. A width of 65 at scale 1.5 gives an
	    // offset of 32*1.5=48 and a drawn width of 97.
	    draw3(batch,as2,(int) (cu2x-as2.getRegionWidth()/2*fontscale),(int)(cu2y-as2.getRegionHeight()/2*fontscale),(int)(as2.getRegionWidth()*fontscale),(int)(as2.getRegionHeight()*fontscale)); 
	    draw3(batch,as3,(int) (cu3x-as3.getRegionWidth()/2*fontscale),(int)(cu3y-as3.getRegionHeight()/2*fontscale),(int)(as3.getRegionWidth()*fontscale),(int)(as3.getRegionHeight()*fontscale));
	    
	    draw3(batch,as4,(int) (cu4x-as4.getRegionWidth()/2*fontscale),(int)(cu4y-as4.getRegionHeight()/2*fontscale),(int)(as4.getRegionWidth()*fontscale),(int)(as4.getRegionHeight()*fontscale));
	    draw3(batch,as5,(int) (cu5x-as5.getRegionWidth()/2*fontscale),(int)(cu5y-as5.getRegionHeight()/2*fontscale),(int)(as5.getRegionWidth()*fontscale),(int)(as5.getRegionHeight()*fontscale));
	    draw3(batch,as6,(int) (cu6x-as6.getRegionWidth()/2*fontscale),(int)(cu6y-as6.getRegionHeight()/2*fontscale),(int)(as6.getRegionWidth()*fontscale),(int)(as6.getRegionHeight()*fontscale));
	    
	    draw3(batch,as7,(int) (cu7x-as7.getRegionWidth()/2*fontscale),(int)(cu7y-as7.getRegionHeight()/2*fontscale),(int)(as7.getRegionWidth()*fontscale),(int)(as7.getRegionHeight()*fontscale));
	    draw3(batch,as8,(int) (cu8x-as8.getRegionWidth()/2*fontscale),(int)(cu8y-as8.getRegionHeight()/2*fontscale),(int)(as8.getRegionWidth()*fontscale),(int)(as8.getRegionHeight()*fontscale));
		
		
		
		if(mpressed==true) {
			// The tint applies only to the grid highlight below.
			batch.setColor(1f,0.8f,0f,1);//orange
			// Cells "1" to "3" are the top row (scy3) and cells "7" to "9" are the bottom row
			// (scy1), left to right.
			if(animpressed=="1") draw2(batch,shopAuswahl,scx1,scy3);
			else if(animpressed=="2") draw2(batch,shopAuswahl,scx2,scy3);
			else if(animpressed=="3") draw2(batch,shopAuswahl,scx3,scy3);
			else if(animpressed=="4") draw2(batch,shopAuswahl,scx1,scy2);
			else if(animpressed=="5") draw2(batch,shopAuswahl,scx2,scy2);
			else if(animpressed=="6") draw2(batch,shopAuswahl,scx3,scy2);
			else if(animpressed=="7") draw2(batch,shopAuswahl,scx1,scy1);
			else if(animpressed=="8") draw2(batch,shopAuswahl,scx2,scy1);
			else if(animpressed=="9") draw2(batch,shopAuswahl,scx3,scy1);
			// Resets to white so the later draws and text are not tinted orange.
			batch.setColor(1,1,1,1);
		}
		
		// shopnumber 0 to 7 marks slots u1 to u8. Any other value draws no selection frame.
		if(shopnumber==0) draw2(batch,shopAuswahl,u1x,u1y);
		else if(shopnumber==1) draw2(batch,shopAuswahl,u2x,u2y);
		else if(shopnumber==2) draw2(batch,shopAuswahl,u3x,u3y);
		else if(shopnumber==3) draw2(batch,shopAuswahl,u4x,u4y);
		else if(shopnumber==4) draw2(batch,shopAuswahl,u5x,u5y);
		else if(shopnumber==5) draw2(batch,shopAuswahl,u6x,u6y);
		else if(shopnumber==6) draw2(batch,shopAuswahl,u7x,u7y);
		else if(shopnumber==7) draw2(batch,shopAuswahl,u8x,u8y);
		
		// Dividing by dispscale makes the text land on the same layout positions as the bars.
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
		
		// Removing a slot stores -1 for it. Setting pagechanged reloads the images and stats on
		// the next frame.
		if(shoppagestate=="uremove"){
			touchedit=true;
			shoppagestate="";
			pagechanged=true;
			// chosenUpgradeSlot must be below the size of equipmentconf. This call sits outside
			// the try, so an out-of-range index is not caught.
			equipmentconf.set(chosenUpgradeSlot, -1);
			shoppagestate="";
			try{
				   handle = Gdx.files.local("config/equipment.txt");
					  // The existing file is copied to backup before it is overwritten, so a
					  // failed write leaves the previous configuration there.
					  if(handle.exists()) handle.copyTo(Gdx.files.local("backup/equipment.txt"));
						String tempString = new String();
						// Writes exactly eight entries, one per line, ending in CRLF. If
						// equipmentconf holds fewer than eight, get throws, and the catch prints
						// the error before anything is written.
						for(int i=0;i<8;i++)
						   tempString+=equipmentconf.get(i)+"\r\n";	   
						   handle.writeString(tempString, false);
				}catch (Exception e){
					e.printStackTrace();
					
				}
			}
}

}
