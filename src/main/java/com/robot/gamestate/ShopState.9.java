package com.robot.gamestate;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.robot.entity.ShopRobot;

/**
 * Shop screen. A category (head, body, arm, foot, weapon, ability or upgrades) is chosen, and its
 * items are shown in pages of nine selectable slots. Choices are confirmed through a message box.
 */
public class ShopState extends GameState {

    public static boolean loaded = false;
    public Rectangle shoparmrect;
    public Rectangle shopabrect, shopab1rect, shopab2rect;
    public Rectangle shopfootrect;
    public Rectangle shopextrect;
    public Rectangle shopbackrect;
    public Rectangle shopbuyrect;
    private Texture moneytex;
	private Texture atlas;
	private Pixmap pulock, pshopAuswahl, shop1, shop2, shop3, shop4, shop5, shop6, shop7, shop8, shop9;
	public Rectangle shop1r, shop2r, shop3r, shop4r, shop5r, shop6r, shop7r, shop8r, shop9r;
    public Rectangle shopweaponrect, shopw1rect, shopw2rect;
    public Rectangle shopbodyrect;
    public Rectangle shopuprect, shopdownrect;
    public Rectangle shopheadrect;
    public Rectangle uchangeR, uremoveR;
    public Rectangle upgrade1, upgrade2, upgrade3, upgrade4, upgrade5, upgrade6, upgrade7, upgrade8;
    private BitmapFont fontwhite, fontgreen, fontorange, fontyellow, mfontwhite;
    private BitmapFont ufontwhite, ufontred, ufontgreen;
	private Texture shopatlas;
    private Pixmap xb, xc, xl;
    private int fsize,hsize,bsize;
    private int chosenUpgradeSlot;

    /**
     * The shop opens on the head category, page 1, slot 1.
     */
    private String shopstate = "head";
    private int page = 1;
    private int shopnumber = 1;

    private Boolean mpressed = false;
    private Boolean touchedit = true;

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
    private Array<Integer> robotconf = new Array<Integer>();
    private ShopRobot shoprob;
    private Array<Integer> listhead = new Array<Integer>();
    private Array<Integer> listbody = new Array<Integer>();
    private Array<Integer> listfoot = new Array<Integer>();
    private Array<Integer> listarm = new Array<Integer>();
    private Array<Integer> listweapon = new Array<Integer>();
    private Array<Integer> listup = new Array<Integer>();
    private Array<Integer> listweapon2 = new Array<Integer>();
    private Array<Integer> listab = new Array<Integer>();
    private Array<Integer> listab1 = new Array<Integer>();
    private boolean pagechanged = true;
    private String shoppagestate;
    private String touchstr = "";

    private Vector2 e = new Vector2(0, 0);
    private int curWeapon = 0;
    private int curAbility;
    private int upgradeStat = -1;
    private int temp_upgradeStat = -1;

    private void checkClick() {
    	if(gsm.msgBox.active()) {
    		String str = gsm.msgBox.checkTouch(e);
    		// These comparisons use ==, so they match only when both sides are the same String
    		// instance, as with identical literals. The same holds for every touchstr test below.
    		if(str == "abort")
    			shoppagestate = "";
    		else if(str == "ok")
    			shoppagestate = gsm.msgBox.getString();
    	}
    	else {
	        // A button fires only if touchDown stored its name in touchstr and the release point
	        // is still inside the same rectangle. Dragging off the button cancels the press.
	        if(touchstr=="body" && collis_detect_touch((int)e.x, (int)e.y,shopbodyrect)){
	        	gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="body";
	            // Each part list is paged nine to a page, so a stored part index maps to a 1-based
	            // page and a 1-based slot on it. For example, body index 20 gives page 20/9+1 = 3
	            // and slot 20%9+1 = 3. Head, arm, foot, weapon and ability entries below use the
	            // same formula, each with its own robotconf index.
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
	            // Upgrade mode starts with nothing applied (upgradeStat -1) but with slot 0
	            // preselected. From here on, shopnumber is used as a 0-based upgrade slot, not a
	            // 1-based item slot.
	            touchstr="";upgradeStat = -1;shopstate="ext";
	            // chosenUpgradeSlot and temp_upgradeStat start at slot 0 and that slot's stat, so
	            // pressing change at once applies stat 0.
	            temp_upgradeStat=0;chosenUpgradeSlot=0;shopnumber = 0;
	            page=1;
	            pagechanged=true;
	        }
	        else if(touchstr=="weapon" && collis_detect_touch((int)e.x, (int)e.y,shopweaponrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="weapon";
	            // Entering the weapon category always edits the first weapon, so it shows that
	            // weapon's page and slot, the same as the weapon1 tab.
	            curWeapon = 0;
	            page=(robotconf.get(9))/9+1; shopnumber=((robotconf.get(9))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="ab" && collis_detect_touch((int)e.x, (int)e.y,shopabrect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            touchstr="";shopstate="ab";
	            // Entering the ability category always edits the first ability, the same as the
	            // ability1 tab.
	            curAbility = 0;
	            page=(robotconf.get(1))/9+1; shopnumber=((robotconf.get(1))%9+1);
	            touchedit=true;pagechanged=true;
	        }
	        else if(touchstr=="up" && collis_detect_touch((int)e.x, (int)e.y,shopuprect)){
	            gsm.audioMGR.playSFX("click", 1920);
	            // Only a request is recorded here. Paging happens wherever shoppagestate is read.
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
	            // The buy button plays no click sound, unlike the other buttons.
	            touchstr="";
	            // The item check takes a 0-based slot, while shopnumber is 1-based here.
	            if(getLocked(shopnumber-1, page, shopstate)) {
	            	gsm.msgBox.newMsg("Shop","This item is not\navailable in the\nDemo, sorry :(",true,"");
	            }
	            else {
	            	// The "buy" tag comes back through getString when the player confirms, and
	            	// lands in shoppagestate via the msgBox branch above.
	            	gsm.msgBox.newMsg("Shop","Do you want to equip\nthis object?",false,"buy");
	            } 
	        }
	        else {
		        if(touchstr=="1r" && collis_detect_touch((int)e.x, (int)e.y,shop1r)){
		            gsm.audioMGR.playSFX("click", 1920);
		            touchstr="";
		            // A locked slot shows the notice and keeps the current selection unchanged.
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
		            // The second weapon uses robotconf index 10 and the first uses index 9. The
		            // abilities use indexes 1 and 2.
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
		        // This chain is separate from the one above. The branches cannot both fire,
		        // because every match clears touchstr and the names differ.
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
		            // The upgrade slots share stats in pairs: slots 2–3 map to stat 2, 4–5 to stat
		            // 3 and 6–7 to stat 4. Slots 0 and 1 each have their own stat.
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
		            // Removal applies only to paired slots that are filled. In each pair, the
		            // first slot needs a count above 0 and the second a count above 1, where hsize
		            // covers slots 2–3, bsize 4–5 and fsize 6–7. A refused press plays no sound
		            // and leaves touchstr set, and touchUp then clears it.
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
		            // Changing is always allowed for slots 0 and 1. The paired slots follow the
		            // same fill rule as removal.
		            if(shopnumber == 0 || shopnumber == 1
		                    || (shopnumber == 2 && hsize > 0) || (shopnumber == 3 && hsize > 1)
		                    || (shopnumber == 4 && bsize > 0) || (shopnumber == 5 && bsize > 1)
		                    || (shopnumber == 6 && fsize > 0) || (shopnumber == 7 && fsize > 1))
		            {
		                touchstr="";
		                // The chosen stat is committed only here. Picking a slot alone changes
		                // only temp_upgradeStat.
		                upgradeStat=temp_upgradeStat;
		                pagechanged=true;
		                gsm.audioMGR.playSFX("click", 1920);
		            }
		        }
	        }
    	}
    }

    @Override
    public void touchDown(int x, int y,int pointer,int button) {
        e.x = x;
        e.y = y;
        if(touchstr == "")
        	checkButton();
        mpressed=true;
    }

    @Override
    public void touchUp(int x, int y,int pointer,int button) {
        e.x = x;
        e.y = y;
        checkClick();
        mpressed=false;
        touchstr="";
    }

    /**
     * Each pixmap is nulled after disposal, so calling this again skips the ones already released.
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

	@Override
	public void dispose() {
		loaded=false;
		// The lists are replaced with new empty arrays rather than cleared in place.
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
        // The page pixmaps go through shopdispose because they may be null. The other resources
        // are released directly.
        shopdispose();
        shoprob.dispose();
        pulock.dispose();
        pshopAuswahl.dispose();
        atlas.dispose();
        shopatlas.dispose();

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

    @Override
    public void mouse(int x, int y, int pointer) {
        e.x = x;
        e.y = y;
    }

}
