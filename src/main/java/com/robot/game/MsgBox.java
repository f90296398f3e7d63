/*
 * Shows a modal message box over the screen, in a small or big layout each cut from its own atlas,
 * with either a single OK button or a no/yes pair. init() loads both atlases and builds the font
 * and touch rectangles, and it must run before anything else. newMsg() opens a box and stores a
 * caller string for getString(). checkAnimation() highlights the button under a touch, and
 * checkTouch() turns a touch into "abort", "ok" or "" and closes the box on a hit. draw() renders
 * only while a box is open.
 */
package com.robot.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.robot.gamestate.GameStateManager;

public class MsgBox {

	private BitmapFont font;
	private String head, text;
	
	private TextureRegion overlay, button_no, button_yes, button_ok, button_a, box_back;
	private TextureRegion bigbutton_no, bigbutton_yes, bigbutton_ok, bigbutton_a, bigbox_back, bigoverlay;
	/**
	 * Hit areas in screen units: left, center and right serve the small box, and the b-prefixed
	 * ones serve the big box, placed 120 units lower.
	 */
	private Rectangle center, left, right, bcenter, bleft, bright;
	
	private Texture atlas, atlasbig;
	
	/**
	 * Pressed-button marker: "ab" for the left button, "ce" for the single centre button, "ok" for
	 * the right button, and "" for none.
	 */
	private String animpressed;
	
	private boolean active, simplebox, big;
	
	/**
	 * Caller-supplied tag carried with the open message and read back through getString().
	 */
	private String saveString;
	
	private GameStateManager gsm;
	
	public MsgBox(GameStateManager g) {
		
		gsm = g;
		
	}
	
	public void init() {
		
				
				saveString = "";
				
				big = false;
				
				atlas = new Texture(Gdx.files.internal("hud2/atlas_msgBox.png"), true);
				atlas.setFilter(gsm.tex1, gsm.tex2);
		
				button_no = new TextureRegion(atlas, 271, 0, 270, 147);
				button_yes = new TextureRegion(atlas, 542, 0, 270, 147);
				button_ok  = new TextureRegion(atlas, 0, 148, 270, 147);
				
				button_a = new TextureRegion(atlas, 0, 0, 270, 140);
					
				box_back = new TextureRegion(atlas, 0, 296, 821, 536);
				
				overlay = new TextureRegion(atlas, 50, 822, 2, 2);
				
				atlasbig = new Texture(Gdx.files.internal("hud2/atlas_msgBig.png"), true);
				atlasbig.setFilter(gsm.tex1, gsm.tex2);

				bigbutton_no = new TextureRegion(atlasbig, 271, 0, 270, 147);
				bigbutton_yes = new TextureRegion(atlasbig, 542, 0, 270, 147);
				bigbutton_ok  = new TextureRegion(atlasbig, 813, 0, 270, 147);
				bigbutton_a = new TextureRegion(atlasbig, 0, 0, 270, 140);
							
				bigbox_back = new TextureRegion(atlasbig, 0, 148, 1396, 819);
				bigoverlay = new TextureRegion(atlasbig, 100, 950, 2, 2);
				

				float ds = gsm.dispscale;
				
				FreeTypeFontGenerator generator;

				generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.ttf"));
				
				 FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

				 // Font metrics are divided by the display scale; with dispscale 2 the size
				 // becomes 34 and the shadow offset 3.
				 parameter.size = (int) (68f/ds);
				 
				 parameter.borderWidth = (5f/ds);
				 parameter.borderColor = Color.BLACK;
				 parameter.shadowOffsetX = (int) (6f/ds);
				 parameter.shadowOffsetY = (int) (6f/ds);
				 // Only these characters get glyphs; any other character in a heading or text has
				 // no glyph to draw.
				 parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,^:{}\"\u00b4`'<>";
				 parameter.color = Color.valueOf("FFFFFF");
				 parameter.genMipMaps = true;

				// Generating the font to draw text with.
				 font = generator.generateFont(parameter);
				font.getRegion().getTexture().setFilter(gsm.tex1,gsm.tex2);
				font.setUseIntegerPositions(true);
				// Disposing the generator, which is pretty useless
				// after using it.
				generator.dispose();
				
				// The rectangles match the button draw positions in x and size but start 10 units
				// lower. Dividing by ds turns design units into screen units; for example, ds 2
				// makes left (282, 110, 135, 73).
				left = new Rectangle((int)(565f/ds), (int)(220f/ds), (int)(270f/ds), (int)(147f/ds)); 
				center = new Rectangle((int)(820f/ds), (int)(220f/ds), (int)(270f/ds), (int)(147f/ds)); 
				right  = new Rectangle((int)(1085f/ds), (int)(220f/ds), (int)(270f/ds), (int)(147f/ds)); 
				
				bleft = new Rectangle((int)(565f/ds), (int)(100f/ds), (int)(270f/ds), (int)(147f/ds)); 
				bcenter = new Rectangle((int)(820f/ds), (int)(100f/ds), (int)(270f/ds), (int)(147f/ds)); 
				bright  = new Rectangle((int)(1085f/ds), (int)(100f/ds), (int)(270f/ds), (int)(147f/ds));
				
				animpressed = "";

	}
	public boolean active() {
		return active;
	}
	/**
	 * Leaves big unchanged; since closing resets big to false, this normally opens a small box.
	 */
	public void newMsg(String h, String t, boolean sb, String s) {
		
		head = h; text = t;
		
		simplebox = sb;
		saveString = s;
		
		active = true;
		
		animpressed = "";
		
	}	
	
	public void newMsg(String h, String t, boolean sb, boolean bb, String s) {
		
		head = h; text = t;
		
		simplebox = sb;
		saveString = s;
		
		active = true;
		big = bb;
		
		animpressed = "";
		
	}	

	/**
	 * Called while a touch is down; a touch outside the buttons of the current layout clears the
	 * highlight.
	 */
	public void checkAnimation(Vector2 v) {

		if (big) {
			
			if (!simplebox && bleft.contains(v)) {
				animpressed = "ab";
			} 
			else if (simplebox && bcenter.contains(v)) {
				animpressed = "ce";
			}
			else if (!simplebox && bright.contains(v)) {
				animpressed = "ok";
			}
			else {
				animpressed = "";
			}
			
		}
		else {	
			if (!simplebox && left.contains(v)) {
				animpressed = "ab";
			} 
			else if (simplebox && center.contains(v)) {
				animpressed = "ce";
			}
			else if (!simplebox && right.contains(v)) {
				animpressed = "ok";
			}
			else {
				animpressed = "";
			}
		}

	}
	
	public String getString() {
		
		return saveString;
		
	}
	
	public void back() {
		active = false; big = false;
	}
	
	/**
	 * On a hit, plays a click (or the buy sound for the right-hand yes button) at centre pan,
	 * closes the box and returns the result. A miss returns "" and keeps the box open. The yes
	 * button and the single OK button both return "ok".
	 */
	public String checkTouch(Vector2 vc) {
		
		
		if (big) {
			
			if (!simplebox && bleft.contains(vc)) {

				gsm.audioMGR.playSFX("click", 1920);			
				active = false; big = false;
				
				return "abort";
			} 
			else if (simplebox && bcenter.contains(vc)) {

				gsm.audioMGR.playSFX("click", 1920);			
				active = false; big = false;
								
				return "ok";
			}
			else if (!simplebox && bright.contains(vc)) {

				gsm.audioMGR.playSFX("buy", 1920);			
				active = false; big = false;
								
				return "ok";
			}
			
		}
		else {
			if (!simplebox && left.contains(vc)) {

				gsm.audioMGR.playSFX("click", 1920);			
				active = false; big = false;
				
				return "abort";
			} 
			else if (simplebox && center.contains(vc)) {

				gsm.audioMGR.playSFX("click", 1920);			
				active = false; big = false;
								
				return "ok";
			}
			else if (!simplebox && right.contains(vc)) {

				gsm.audioMGR.playSFX("buy", 1920);			
				active = false;
				big = false;
								
				return "ok";
			}
		}


		return "";
	}

	private void draw2(SpriteBatch sb, TextureRegion img, int x, int y) {
		sb.draw(img, x / gsm.dispscale, y / gsm.dispscale, 0f, 0f, img.getRegionWidth() / gsm.dispscale, img.getRegionHeight() / gsm.dispscale, 1,1, 0f);
	}
	
	/**
	 * w and h multiply the region size, so a 2x2 overlay region stretched by 960 and 540 covers
	 * 1920x1080 design units.
	 */
	private void draw2(SpriteBatch sb, TextureRegion img, int x, int y, float w, float h) {
		sb.draw(img, x / gsm.dispscale, y / gsm.dispscale, 0f, 0f, img.getRegionWidth()*w / gsm.dispscale, img.getRegionHeight()*h / gsm.dispscale, 1,1, 0f);
	}
	
	public void draw(SpriteBatch sb) {

		if (active) {
			
			if (big) { drawBig(sb); }
			else { drawSmall(sb); }
			
		}

	}	
	
	private void drawSmall(SpriteBatch sb) {
			
			draw2(sb, overlay, 0, 0, 960f, 540f);
			draw2(sb, box_back, 555, 220 + 53);
		
			if (simplebox) {
				
				draw2(sb, button_ok, 820, 230);
				// The pressed image is drawn 7 units above the button it covers.
				if (animpressed == "ce") {
					draw2(sb, button_a, 820, 230 + 7);
				}
				
			}
			else {
				
				draw2(sb, button_yes, 1085, 230);
				draw2(sb, button_no, 565, 230);
			
				if (animpressed == "ab") {
					draw2(sb, button_a, 565, 230 + 7);
				}
				else if (animpressed == "ok") {
					draw2(sb, button_a, 1085, 230 + 7);
				}
				
			}			
			
			// The heading and body text are centred across the full 1920-unit width, with the
			// heading 100 units above the text.
			font.drawMultiLine(sb, head, 0f, 780f / gsm.dispscale, (1920f)/ gsm.dispscale, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
			font.drawMultiLine(sb, text, 0f, 680f / gsm.dispscale, 1920f/ gsm.dispscale, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);			

	
	}
	
	private void drawBig(SpriteBatch sb) {
		
		draw2(sb, bigoverlay, 0, 0, 960f, 540f);
		// The big layout sits lower, with the box at y 142 and the buttons at y 110, matching the
		// b-prefixed hit rectangles 10 units beneath.
		draw2(sb, bigbox_back, 273, 220 - 78);
	
		if (simplebox) {
			
			draw2(sb, bigbutton_ok, 820, 220 - 110);
			if (animpressed == "ce") {
				draw2(sb, bigbutton_a, 820, 220 + 7 - 110);
			}
			
		}
		else {
			
			draw2(sb, bigbutton_yes, 1085, 220 - 110);
			draw2(sb, bigbutton_no, 565, 220 - 110);
		
			if (animpressed == "ab") {
				draw2(sb, bigbutton_a, 565, 220 + 7 - 110);
			}
			else if (animpressed == "ok") {
				draw2(sb, bigbutton_a, 1085, 220 + 7 - 110);
			}
			
		}			
		
		font.drawMultiLine(sb, head, 0f, 930f / gsm.dispscale, (1920f)/ gsm.dispscale, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
		font.drawMultiLine(sb, text, 0f, 830f / gsm.dispscale, 1920f/ gsm.dispscale, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);			


}
}
