package com.robot.gamestate;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Shop screen state: tracks the open category, the touch point and which button is held or was
 * last tapped.
 */
public class ShopState extends GameState {

    /**
     * Open category. checkButton compares it with == against string literals, so it should only
     * ever be set to literal constants.
     */
    private String shopstate = "head";
    private Boolean mpressed = false;
    /**
     * Name of the last tapped button. checkButton assigns it only on a hit, so a tap on empty
     * space keeps the previous value.
     */
    private String touchstr = "";
    /**
     * Touch position. It is cast to int before every hit test, so fractional coordinates are
     * truncated.
     */
    private Vector2 e = new Vector2(0,0);
    public Rectangle shopheadrect, shoparmrect, shopfootrect, shopweaponrect, shopbodyrect, shopuprect, shopdownrect, shopextrect, shopbackrect, shopbuyrect, shopabrect, shopab1rect, shopab2rect, shopw1rect, shopw2rect;
    public Rectangle shop1r, shop2r, shop3r, shop4r, shop5r, shop6r, shop7r, shop8r, shop9r;
    public Rectangle upgrade1, upgrade2, upgrade3, upgrade4, upgrade5, upgrade6, upgrade7, upgrade8;
    public Rectangle uchangeR, uremoveR;
    /**
     * Empty string means no button is held. It stays null until the first press.
     */
    private String animpressed;
    /**
     * -1 means no upgrade is selected. Only then are the upgrade buttons hit-tested in the "ext"
     * category.
     */
    private int upgradeStat = -1;

    // Records which button is currently held down so it can be drawn pressed.
    private void detectTouch() {
        // Without a press, the last highlight is left unchanged.
        if (mpressed) {
            // Cleared first so that a press over an active message box highlights no shop button.
            animpressed = "";
            // An active message box takes the touch and no shop buttons are checked.
            if (gsm.msgBox.active())
                gsm.msgBox.checkAnimation(e);
            else {
                // The first matching rectangle wins, so this order sets priority where rectangles
                // overlap. Unlike checkButton, no category filter applies here.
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
        // Category and navigation buttons. Their result can be overwritten by the checks below.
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
        // This is a new if rather than an else-if, so a slot hit replaces any category hit. Slot
        // names end in "r" here, but detectTouch uses the bare digit.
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
        // This check runs last, so an upgrade hit overrides everything above. "urem" is tested
        // before "ucha", the reverse of detectTouch.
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

}
