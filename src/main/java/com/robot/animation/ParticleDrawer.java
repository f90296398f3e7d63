/*
 * Loads one atlas texture, cuts it into a fixed table of regions, and draws a region chosen by
 * index in camera space. Other animation classes reach it through the game state manager and pick
 * regions by number. init must run before any draw. updatescale must follow every camera move or
 * zoom, because every draw uses the stored offset and zoom. The variants differ in where the
 * rotation origin lies and whether scale enlarges the size or is passed as a scale factor.
 */
package com.robot.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.robot.gamestate.GameStateManager;

public class ParticleDrawer {

	private Texture textureAtlas;
	public TextureRegion[] particles;
	
	private float cameraX;
	private float cameraY;
	private float currscale;	
	private GameStateManager gsm;
		
	public ParticleDrawer(GameStateManager gsm) {
		this.gsm = gsm;
	}
	
	public void init() {
		
		// filters etc external
		textureAtlas = new Texture(Gdx.files.internal("animation/atlas.png"), gsm.useMipMaps);
		textureAtlas.setFilter(gsm.tex1, gsm.tex2);
				
		// read texture region info coordinates
		final int REGIONS = 22;
		particles = new TextureRegion[REGIONS];	
				
		FileHandle file = Gdx.files.internal("animation/region.txt");
		// Needs at least 22 lines split by CRLF, each holding four colon-separated integers: the
		// x, y, width and height of one region in the atlas. A shorter file or other line endings
		// make the loop throw.
		String region_info[] = file.readString().split("\r\n");
		
		for(int i = 0; i< REGIONS; i++) {
			String[] tokens = region_info[i].split(":");
			particles[i] = new TextureRegion(textureAtlas,Integer.parseInt(tokens[0]),Integer.parseInt(tokens[1]),
												Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]));
		}
			
	}
	
	public void updatescale(float x, float y, float scale) {	
		cameraX = x;
		cameraY = y;
		currscale = scale;	
	}
		
	//draw texture region regular
	public void drawE(SpriteBatch sb, int index, float X, float Y, float rotation, float scale, boolean flipx, boolean flipy) { 
		// World position maps to screen as currscale*X - cameraX: zoom 0.5, X 400 and cameraX 100
		// put the region at 100. The flip flags turn the scale factor negative, which mirrors the
		// region about its centre origin.
		TextureRegion t = particles[index];
		
		int flipy2 = 1; if(flipy) flipy2 = -1;
		int flipx2 = 1; if(flipx) flipx2 = -1;
		
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, (t.getRegionWidth()/2)*currscale, 
				(t.getRegionHeight()/2)*currscale ,  t.getRegionWidth()*currscale, t.getRegionHeight()*currscale, 
				flipx2*scale, flipy2*scale, rotation);	
		
	}	
	
	// draws from center with center at left down
	public void drawE2(SpriteBatch sb, int index, float X, float Y, float rotation, float scale) {
		// Scale enlarges the drawn size while the origin stays at half the unscaled size, so for a
		// scale above 1 the pivot lies left of and below the drawn centre.
		TextureRegion t = particles[index];
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, (t.getRegionWidth()/2)*currscale, 
					(t.getRegionHeight()/2)*currscale ,  t.getRegionWidth()*currscale*scale, t.getRegionHeight()*currscale*scale, 
					1, 1, rotation);	
		
	}
	
	// draw texture scaled around its center
	public void drawEP(SpriteBatch sb, int index, float X, float Y, float rotation, float scale) {
		TextureRegion t = particles[index];
		// The size stays unscaled and scale goes in as the scale factor, so the region grows
		// around its centre origin.
		float w = t.getRegionWidth()*currscale;
		float h = t.getRegionHeight()*currscale;
		
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, (t.getRegionWidth()/2)*currscale, 
				(t.getRegionHeight()/2)*currscale ,  w, h, 
				scale, scale, rotation);	
		
	}
	
	// draws from center with center at left down
	public void drawE3(SpriteBatch sb, int index, float X, float Y, float rotation, float scale) {
		TextureRegion t = particles[index];
		
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, (t.getRegionWidth()/2)*currscale, 
					(t.getRegionHeight()/2)*currscale ,  t.getRegionWidth()*currscale*scale, t.getRegionHeight()*currscale*scale, 
					1, 1, rotation);	
		
	}
	
	//draws with the origin at the lower left corner
	public void drawE(SpriteBatch sb, int index, float X, float Y, float rotation, int placcX, int placcY, float scaleC) {
		TextureRegion t = particles[index];
		// Origin 0,0 makes rotation pivot on the lower-left corner, and scaleC enlarges the region
		// away from that corner.
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, 0,0,  t.getRegionWidth()*currscale*scaleC, t.getRegionHeight()*currscale*scaleC, 
					1, 1, rotation);
		
	}
	
	public void drawE(SpriteBatch sb, int index, float X, float Y, float rotation, float scaleC) {
		TextureRegion t = particles[index];
		// orgX is the center
		sb.draw(t, currscale *X - cameraX, currscale* Y - cameraY, (t.getRegionWidth()/2)*currscale, 
				(t.getRegionHeight()/2)*currscale ,  t.getRegionWidth()*currscale*scaleC, t.getRegionHeight()*currscale*scaleC, 
				1, 1, rotation);
		
	}
	
	public void dispose() {
		textureAtlas.dispose();
	}
	
}
