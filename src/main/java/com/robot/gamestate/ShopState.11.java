package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class ShopState extends GameState {

	private Texture atlas;

	private Pixmap shop1, shop2, shop3, shop4, shop5, shop6, shop7, shop8, shop9, pshopAuswahl, pulock;
	private Pixmap xb, xc, xl;
	private TextureRegion as1, as2, as3, as4, as5, as6, as7, as8, as9, shopAuswahl, ulock;
	private String shopstate = "head";
	private int page = 1;
	private int shopnumber = 1;
	
	/**
	 * Per cell, an index into the shop list, or -1 for an empty cell.
	 */
	private Array<Integer> equipmentconf = new Array<>();
	/**
	 * Per upgrade, element 0 is the upgrade state it belongs to. A value of -1 puts it under every
	 * state above 1.
	 */
	private Array<Integer[]> upconf = new Array<>();
	private boolean pagechanged = true;
	private String touchstr = "";
	
	private int upgradeStat = -1;
	private int chosenUpgradeSlot, temp_upgradeStat = -1;
	
	/**
	 * Only eight cells are filled here and shop9 keeps whatever an earlier load left in it. The
	 * image name comes from equipmentconf, which is read only after the position check passes. A
	 * value of -1 there shows the placeholder.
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
	
	private void loadUpgrades(Array<String> arrShop, int size, int cpage, int upgrade_state){
		
		int currindex = 0;
		// Skip the (cpage-1)*9 matches shown on earlier pages, stepping one past each hit. Page 3
		// skips 18. With fewer matches, currindex turns -1 and every cell below gets the
		// placeholder.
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
	 * Returns the first index from index_counter up to size-1 whose upconf entry [0] equals
	 * upgrade_state. For states above 1, an entry of -1 also matches. A -1 input or no match gives
	 * -1, so one miss carries through every later call.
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
	
	/**
	 * Weapon entries take three list slots each, and only the first slot is loaded as the image.
	 * Cell k reads (cpage-1)*27 + 3k, so page 2, cell 1 reads index 30. Past the end the
	 * placeholder is used.
	 */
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
	 * Part entries take two list slots each, 18 per page. Cell k reads (cpage-1)*18 + 2k, so page
	 * 1, cell 4 reads index 8.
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
	
	@Override
	public void back() {
		
		touchstr = "";

		// Leaves the shop except in the upgrade view with a state chosen. There it returns to the
		// state list at page 1 and flags the page for rebuilding.
		if(shopstate != "ext" || upgradeStat == -1) {
			gsm.setState(0);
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
	 * Packs the cell images, the selection frame and the lock into one 1024x1024 map, left to
	 * right with a 1px gap. It starts a new row when the next image would pass the right edge. All
	 * images together must fit in the map.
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
		// rowHeight grows before the wrap test and is never reset. The image that moves to a new
		// row therefore counts toward the row it leaves. A 100px image wrapping after 64px icons
		// moves yPos down by 101.
		if(height > rowHeight) {
			rowHeight = height;
		}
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
		
		// Badges are drawn into the map before the texture is built, so they end up inside the
		// cell regions. Each one is anchored from the cell's bottom-right corner. A locked cell
		// shows the lock badge, and otherwise a list value of 1 picks xb and anything else picks
		// xc.
		if(list != null && shopstate != "ext") {
			for(int i = 0; i < 9; i++) if(list.size > (this.page-1)*9 + i) { if(this.getLocked(i, this.page, this.shopstate)) atlasmap.drawPixmap(this.xl, count[i][0] + count[i][2] - 40, count[i][1] + count[i][3] - 55); else if(list.get((this.page-1)*9 + i) == 1) atlasmap.drawPixmap(this.xb, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50); else atlasmap.drawPixmap(this.xc, count[i][0] + count[i][2] - 50, count[i][1] + count[i][3] - 50); }
		}
		else if(list != null){
			
			// In the upgrade view, cells map to matches of the chosen state rather than to list
			// positions.
			for(int i = 0; i < 9; i ++){
				// walk to the upgrade shown in cell i of the current page
				int currindex = 0;
				// Each pass finds the next match after the previous one. The first pass starts at
				// 0 without stepping, so cell i of page p lands on match number (p-1)*9+i+1. For
				// example, page 2, cell 0 takes 10 passes and yields the tenth match. A -1 ends
				// the walk and no badge is drawn for that cell.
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
	 * In head, foot, arm and body, every cell past the third is locked. In weapon, every page past
	 * the first and the ninth cell of page 1 are locked.
	 */
	private boolean getLocked(int number, int page, String str) {
		return ((str == "head" || str == "foot" || str == "arm" || str == "body") && number > 2) || (str == "weapon" && (page > 1 || number == 8));
	}
		
}
