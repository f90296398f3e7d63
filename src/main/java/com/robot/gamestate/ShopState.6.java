package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.entity.ShopRobot;

/**
 * Shop screen that pages through a 3x3 grid of parts, previews them on a robot and sells or equips
 * the selected one.
 */
public class ShopState extends GameState{
	private FileHandle handle;
	private Texture moneytex;
	private int page = 1;
	private int shopnumber = 1;
	private Boolean mpressed = false;
	private Boolean touchedit = true;
	private ShopRobot shoprob;
	private int shx, shy, sbx, sby, sax, say, sfx, sfy, sux,
			suy, swx, swy, sbackx, sbacky, sbuyx, sbuyy, sabx,
			saby, scx1, scx2, scx3, scy1, scy2, scy3, sadx, sady, saux, sauy;
	private TextureRegion shophead2, shopbody2, shoparm2, shopfoot2, shopweapon2, shopupgrades2,
			shopanbuy, shopanback, shopanau, shopanad, shopdown, shopup, shopbuy,
			shopartback, shopAuswahl, shopab2;
	private TextureRegion statmoney, statprice, statwindow;
	private TextureRegion s1, s2, s3, s4, s5, se, c1, c2, ce;
	private TextureRegion as1, as2, as3, as4, as5, as6, as7, as8, as9;
	private int cscx1, cscx2, cscx3, cscy1, cscy2, cscy3;
	private BitmapFont fontwhite, fontgreen, fontyellow, fontorange, mfontwhite;
	private float dispscale;
	private String shoppagestate, animpressed;
	private String[] temp;
	private Array<String> shopheadconf = new Array<String>();
	private Array<String> shopbodyconf = new Array<String>();
	private Array<String> shoparmconf = new Array<String>();
	private Array<String> shopfootconf = new Array<String>();
	private Array<Integer> robotconf = new Array<Integer>();
	private Array<Integer> equipmentconf = new Array<Integer>();
	private boolean pagechanged = true;
	private int tint = 0;
	private int tshop = 0;
	private Vector2 e = new Vector2(0, 0);
	private int currArmStat = 0;
	private int currCapStat = 0;
	private int currWeiStat = 0;
	/**
	 * Inserts a dot before every group of three characters counted from the right, e.g. "1234567"
	 * becomes "1.234.567".
	 */
	private String splitMoney(String money){
		// The lookahead splits between every pair of characters, giving one string per character.
		String shop_money_list[] = money.split("(?!^)");
		String shop_money = "";
		for (int i = 0; i < shop_money_list.length; i++){
			// No dot goes in front of the first character, so "123" stays "123".
			if ((shop_money_list.length - i) % 3 == 0 && i > 0) shop_money += ".";
			shop_money += shop_money_list[i];
		}
		return shop_money;
	}
	/**
	 * Positions are given in design units and divided by the display scale for the font, while the
	 * coin icon is drawn at the unscaled position.
	 */
	private void drawMoney(BitmapFont f, SpriteBatch batch, String money, float x, float y, float ds){
		// The separator pattern is two or more apostrophes; the text before it is drawn as is and
		// only the last part gets dots.
		String temp[] = money.split("'+'");
		String str = splitMoney(temp[temp.length - 1]);
		// Without a separator the whole string is the number, so the prefix must be emptied to
		// avoid drawing it twice.
		if (temp.length == 1) temp[0] = "";
		float width = f.getBounds(str).width, height = f.getBounds(str).height;
		// The coin icon is scaled to match the text height.
		float scale = (height / (float)moneytex.getHeight() * gsm.dispscale);
		f.draw(batch, temp[0] + str, x / ds, y / ds);
		drawS(batch, moneytex, width * ds + x + 5 * scale, y - moneytex.getHeight() * scale - 5 * scale, scale);
	}
	/**
	 * Item data is laid out with five config entries per item (arrConf) and two per item in the
	 * part lists, so size is twice the item count.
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
		// The state strings are compared by identity, so shoppagestate and animpressed must be set
		// from the same string literals.
		if (page > 1 && shoppagestate == "up") {
			page--;
			shoppagestate = "";
			pagechanged = true;
		} else if (page < size / 18 && shoppagestate == "down") {
			page++;
			shoppagestate = "";
			pagechanged = true;
		}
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
		// Maps page and cell 1-9 to an item index: page 1, cell 1 gives 0; page 2, cell 9 gives
		// 17.
		tshop = shopnumber - 10 + (page * 9);
		tint = tshop;
		tint *= 5;
		// The preview and stats are rebuilt only once per selection change, not every frame.
		if (touchedit) {
			// Entries after the item start are armor, capacity, weight and price; armor and weight
			// are scaled by 50 to fill the 10-segment bars.
			currArmStat = (int) (Double.parseDouble(arrConf.get(tint + 1)) * 50.0);
			currCapStat = Integer.parseInt(arrConf.get(tint + 2));
			currWeiStat = (int) (Double.parseDouble(arrConf.get(tint + 3)) * 50.0);
			String head;
			// Only the slot of the current category shows the selected item; the other slots keep
			// the equipped parts from robotconf.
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
		// The bar colour depends on the total value, so every filled segment has the same tier.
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
		for (int i = 0; i < 2; i++){
			if (i < currCapStat) {
				if (currCapStat == 1) {
					draw2(batch, c1, i * 300 + 1200, 190);
				} else {
					draw2(batch, c2, i * 300 + 1200, 190);
				}
			} else draw2(batch, ce, i * 300 + 1200, 190);
		}
		// Weight uses the tiers in reverse order, so a light part gets the tier that a strong
		// armor value gets.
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
		// Runs after the page change above, so the new page loads in the same frame.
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
			// The tint stays on the batch until reset, so it must be cleared before anything else
			// is drawn.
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
		// The current selection is drawn untinted over any pressed highlight.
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
		shoprob.update();
		shoprob.draw(batch);
		fontwhite.draw(batch, "Armor", 1200 / dispscale, 425 / dispscale);
		fontwhite.draw(batch, "Capacity", 1200 / dispscale, 308 / dispscale);
		fontwhite.draw(batch, "Weight", 1200 / dispscale, 183 / dispscale);
		Integer money = robotconf.get(12);
		String mstr = money.toString();
		// Amounts above eight digits are capped and shown with a plus sign.
		if (money > 99999999) {
			drawMoney(mfontwhite, batch, "+" + "99999999", 1480, 1025, dispscale);
		} else {
			drawMoney(mfontwhite, batch, mstr, 1480, 1025, dispscale);
		}
		// Slots 0, 3, 8 and 11 of robotconf hold the equipped head, body, arm and foot, and slot
		// 12 holds the money.
		if (tshop == robotconf.get(connum)) {
			fontgreen.draw(batch, "equipped", 1480 / dispscale, 915 / dispscale);
		} else if (tshop >= arrList.size){
			fontwhite.draw(batch, "-", 1480 / dispscale, 915 / dispscale);
		} else if (arrList.get(tshop) == 1) {
			fontyellow.draw(batch, "purchased", 1480 / dispscale, 915 / dispscale);
		} else if (robotconf.get(12) > Integer.parseInt(arrConf.get(tint + 4))) {
			drawMoney(fontwhite, batch, arrConf.get(tint + 4), 1480, 915, dispscale);
		} else {
			drawMoney(fontorange, batch, arrConf.get(tint + 4), 1480, 915, dispscale);
		}
		if (shoppagestate == "buy") {
			shoppagestate = "";
			// Buy or equip the selected item
			if (tshop < size / 2) {
				if (robotconf.get(12) > Integer.parseInt(arrConf.get(tint + 4))) {
					robotconf.set(connum, tshop);
					shoppagestate = "";
					Boolean tempBool = (arrList.get(tshop) == 0);
					// Money is taken only for items not yet owned; owned items are just equipped.
					if (tempBool) robotconf.set(12, robotconf.get(12) - Integer.parseInt(arrConf.get(tint + 4)));
					if (tempBool) arrList.set(tshop, 1);
					// Write the configs into the files
					try {
						handle = Gdx.files.local("config/robot.txt");
						// Each file is copied to the backup folder before it is overwritten.
						if (handle.exists()) handle.copyTo(Gdx.files.local("backup/robot.txt"));
						String tempString = new String();
						// The robot file always gets exactly 13 lines, one per robotconf slot.
						for (int i = 0; i < 13; i++) {
							tempString += robotconf.get(i);
							tempString += "\r\n";
						}
						handle.writeString(tempString, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each file is written in its own try block, so a failed write does not stop
					// the others.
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
}
