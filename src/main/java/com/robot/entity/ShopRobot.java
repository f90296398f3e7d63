/*
 * Builds and animates a shop robot from a fixed shop image plus foot, body, arm and head images
 * chosen at run time. init() loads the shop image and points every part at a placeholder region;
 * edit() then packs all five images into one texture, cuts a region for each part and derives part
 * positions from the foot position. draw() renders the parts back to front and swings the arms
 * each frame, and dispose() frees the atlas and the shop pixmap.
 */
package com.robot.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.robot.gamestate.GameStateManager;

public class ShopRobot {

	public int	 centerX = 100;
	private int centerY = 0; 
	/**
	 * Part positions in design units, which draw() uses as each image's lower-left corner; edit()
	 * recomputes the body, arm and head values from the foot values.
	 */
	public int	 footcenX = 1400, bodycenX, armcenX, headcenX;
	private int footcenY = 480, bodycenY, armcenY, headcenY;		
	private int speedX = 0, speedY = 1;
	
	public boolean initialized = false;
	
	private TextureRegion footimg, bodyimg, headimg, armimg, shopbott;
	private Texture atlas;
	private Pixmap pshopbott;
	private Pixmap pfootimg, pbodyimg, parmimg, pheadimg;
	
	/**
	 * Arm swing angle in degrees, which draw() steps within -75..75; up gives the direction.
	 */
	private double angle0 = 0.0;
	
	private boolean up = true;	
	
	private GameStateManager gsm;
	
    public ShopRobot(GameStateManager gsm) {
    	
    	this.gsm = gsm;
    	
    }
    
    public void init() {

    	pshopbott = new Pixmap(Gdx.files.internal("shop2/shop_robbott.png"));		
		// A 16x16 blank texture serves as the atlas until edit(), so draw() has a region to draw
		// and edit() has a texture to dispose.
		Pixmap blank = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
		atlas = new Texture(blank);
		blank.dispose();
    	
		// placeholder region shared by all parts until edit() packs the real images
		TextureRegion placeholder = new TextureRegion(atlas, 0, 0, 2, 2);
		shopbott = placeholder;
		armimg = placeholder;
		bodyimg = placeholder;
		headimg = placeholder;
		footimg = placeholder;
		
    }

    /**
     * Arguments are the head, body, foot and arm paths; init() must have run first, since this
     * disposes the current atlas and repacks pshopbott.
     */
    public void edit(String h, String b, String f, String a) {

		atlas.dispose();
    	
		pfootimg = new Pixmap(Gdx.files.internal(f));
		pheadimg = new Pixmap(Gdx.files.internal(h));
		pbodyimg = new Pixmap(Gdx.files.internal(b));
		parmimg = new Pixmap(Gdx.files.internal(a));
    	
    	// Packs row by row with 1-pixel gaps: if an image would pass x 1024, x resets to 0 and y
    	// drops by the tallest height seen so far plus 1. Example: a 300x200 shop image goes to
    	// (0,0) and x becomes 301; a 200x100 foot goes to (301,0) and x becomes 502; a 600-wide
    	// body would reach 1102, so it wraps to (0,201).
    	Pixmap packed = new Pixmap(1024, 1024, Pixmap.Format.RGBA8888);
        int i,j,pwidth,pheight,row = 0,max = 0;
        // Rows in packing order (shop, foot, body, arm, head), each holding x, y, width and
        // height.
        int[][] imgxywh = new int[5][4];
        
        i = j = 0;
        
        pwidth = pshopbott.getWidth();
        pheight = pshopbott.getHeight();
        if (pheight > max) { max = pheight; };
        if (i + pwidth > 1024) { i = 0; j = j + max + 1;}
        packed.drawPixmap(pshopbott, i, j);        
        imgxywh[0][0] = i; imgxywh[0][1] = j; imgxywh[0][2] = pwidth; imgxywh[0][3] = pheight;
        i  = i + pwidth + 1;
        pwidth = pfootimg.getWidth();
        pheight = pfootimg.getHeight();
        if (pheight > max) { max = pheight; };
        if (i + pwidth > 1024) { i = 0; j = j + max + 1;}
        packed.drawPixmap(pfootimg, i, j);   
        imgxywh[1][0] = i; imgxywh[1][1] = j; imgxywh[1][2] = pwidth; imgxywh[1][3] = pheight;
        i  = i + pwidth + 1;
        pwidth = pbodyimg.getWidth();
        pheight = pbodyimg.getHeight();
        if (pheight > max) { max = pheight; };
        if (i + pwidth > 1024) { i = 0; j = j + max + 1;}
        packed.drawPixmap(pbodyimg, i, j);   
        imgxywh[2][0] = i; imgxywh[2][1] = j; imgxywh[2][2] = pwidth; imgxywh[2][3] = pheight;
        i  = i + pwidth + 1;
        pwidth = parmimg.getWidth();
        pheight = parmimg.getHeight();
        if (pheight > max) { max = pheight; };
        if (i + pwidth > 1024) { i = 0; j = j + max + 1;}
        packed.drawPixmap(parmimg, i, j);   
        imgxywh[3][0] = i; imgxywh[3][1] = j; imgxywh[3][2] = pwidth; imgxywh[3][3] = pheight;
        i  = i + pwidth + 1;
        pwidth = pheadimg.getWidth();
        pheight = pheadimg.getHeight();
        if (pheight > max) { max = pheight; };
        if (i + pwidth > 1024) { i = 0; j = j + max + 1;}
        packed.drawPixmap(pheadimg, i, j);   
        imgxywh[4][0] = i; imgxywh[4][1] = j; imgxywh[4][2] = pwidth; imgxywh[4][3] = pheight;
        i  = i + pwidth + 1;
        
        row = i;
        
		atlas = new Texture(packed, true);

		atlas.setFilter(gsm.tex1, gsm.tex2);

		shopbott = new TextureRegion(atlas, imgxywh[0][0], imgxywh[0][1], imgxywh[0][2], imgxywh[0][3]);
		footimg = new TextureRegion(atlas, imgxywh[1][0], imgxywh[1][1], imgxywh[1][2], imgxywh[1][3]);
		bodyimg = new TextureRegion(atlas, imgxywh[2][0], imgxywh[2][1], imgxywh[2][2], imgxywh[2][3]);
		armimg = new TextureRegion(atlas, imgxywh[3][0], imgxywh[3][1], imgxywh[3][2], imgxywh[3][3]);
		headimg = new TextureRegion(atlas, imgxywh[4][0], imgxywh[4][1], imgxywh[4][2], imgxywh[4][3]);

		// Centres the body and head over the foot and puts the arm pivot on the foot's midline;
		// e.g. footcenX 1400, foot width 200 and body width 120 give bodycenX 1400 + 100 - 60 =
		// 1440.
		bodycenX = footcenX + footimg.getRegionWidth() / 2 - bodyimg.getRegionWidth() / 2;
		headcenX = footcenX + footimg.getRegionWidth() / 2 - headimg.getRegionWidth() / 2;
		armcenX = footcenX + footimg.getRegionWidth() / 2;
		
		// The body starts half a foot height up; the arm sits three fifths of the body height
		// above that (a body height of 150 gives 90); the head overlaps the body top by 2.
		bodycenY = footcenY + footimg.getRegionHeight() / 2;
		armcenY = footcenY + bodyimg.getRegionHeight() * 3 / 5 + footimg.getRegionHeight() / 2;
		headcenY = bodycenY + bodyimg.getRegionHeight()- 2;
	    		
		// Part pixmaps are freed once their pixels are in the texture. pshopbott is kept because
		// every edit() packs it again, and dispose() frees it.
		packed.dispose();
		parmimg.dispose(); pfootimg.dispose(); pheadimg.dispose(); pbodyimg.dispose();        
		
    	
    }    
    
    public void update() {
    	
    }
    
    /**
     * Draws img with its lower-left corner at (x, y), rotated by angle degrees around (oX, oY)
     * measured from that corner; all inputs are in design units and are divided by gsm.dispscale.
     */
    public void draw2(SpriteBatch sb, TextureRegion img, int x, int y, float angle, int oX, int oY) {
    	sb.draw(img, x / gsm.dispscale, y / gsm.dispscale, oX / gsm.dispscale, oY / gsm.dispscale, img.getRegionWidth() / gsm.dispscale, img.getRegionHeight() / gsm.dispscale, 1,1, angle);
    }

    public void draw2(SpriteBatch sb, TextureRegion img, int x, int y) {
    	sb.draw(img, x / gsm.dispscale, y / gsm.dispscale, 0f, 0f, img.getRegionWidth() / gsm.dispscale, img.getRegionHeight() / gsm.dispscale, 1,1, 0f);
    }


    /**
     * The drawing order sets the layering: one arm goes behind everything, then the shop image,
     * body, foot and head, then the other arm in front at the opposite angle, so the two arms
     * swing as a mirrored pair.
     */
    public void draw(SpriteBatch sb) {

    	draw2(sb, armimg, getarmcenX(), getarmcenY(), (float) -angle0, 20, 26);    			    	
    	draw2(sb, shopbott, getfootcenX() - 46, getfootcenY() + 10 - shopbott.getRegionHeight() / 2);
    	draw2(sb, bodyimg, getbodycenX(), getbodycenY());
    	draw2(sb, footimg, getfootcenX(), getfootcenY());
    			    	
   		draw2(sb, headimg, getheadcenX(), getheadcenY()); 
    	
	    draw2(sb, armimg, getarmcenX(), getarmcenY(), (float) angle0, 20, 26);
	    
		// The angle steps 0, 3, ... 75; at 75 neither step applies, so that frame only flips the
		// direction, and the angle then falls to -75 the same way. The step runs once per draw()
		// call, so swing speed follows the frame rate.
		if(angle0 < 75 && up) {
			angle0 +=3;
		}
		else if(angle0 > -75 && !up) {
			angle0 -= 3;
		}
		else {
			up = !up;
		}
        
    }

    public void dispose() {
    	atlas.dispose();
    	pshopbott.dispose();
    }
    
    public int getCenterX() { return centerX; }
    public int getCenterY() { return centerY; }

    public int getfootcenX() { return footcenX; }
    public int getfootcenY() { return footcenY; }	
    public int getbodycenX() { return bodycenX; }
    public int getbodycenY() { return bodycenY; }
    public int getarmcenX() { return armcenX; }
    public int getarmcenY() { return armcenY; }
    public int getheadcenX() { return headcenX; }
    public int getheadcenY() { return headcenY; }    	
    	
    public int getSpeedX() { return speedX; }
    public int getSpeedY() { return speedY; }

    public void setCenterX(int cx) { centerX = cx; }
    public void setCenterY(int cy) { centerY = cy; }

    public void setfootcenX(int cx) { footcenX = cx; }
    public void setfootcenY(int cy) { footcenY = cy; } 
    public void setbodycenX(int cx) { bodycenX = cx; }
    public void setbodycenY(int cy) { bodycenY = cy; }
    public void setarmcenX(int cx) { armcenX = cx; }
    public void setarmcenY(int cy) { armcenY = cy; }
    public void setheadcenX(int cx) { headcenX = cx; }
    public void setheadcenY(int cy) { headcenY = cy; }        
    
    public void setSpeedX(int sx) { speedX = sx; }
    public void setSpeedY(int sy) { speedY = sy; }

    public void moveRight() {
    	speedX = 6;
    }

    public void moveLeft() {
    	speedX = -6;
    }

    public void stop() {
    	speedX = 0;
    }

}
