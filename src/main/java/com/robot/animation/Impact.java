/*
 * Spawns spark particles at a hit point and keeps a short-lived marker for the hit itself, then
 * ages both on each update and draws them through the shared particle drawer. newImpact fills two
 * parallel stores: P_Impact objects in impacts and flat number triples in collision. update must
 * run every tick to advance and prune them, and draw shows whatever is left. init must run before
 * newImpact because it creates the lists and the textures whose sizes each particle receives.
 */
package com.robot.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;
import com.robot.particle.P_Impact;

public class Impact {
		
	private Texture sparkPart;
	private Texture colPart;
	/**
	 * Flat list of triples (timer, x, y): index i*3 holds the timer, and i*3+1 and i*3+2 hold the
	 * position.
	 */
	private Array<Float> collision;
	private Array<P_Impact> impacts;
	private GameStateManager gsm;
	
	private float cameraX;
	private float cameraY;
	private float currscale;
	
	public Impact(GameStateManager gsm) {
		this.gsm = gsm;
	}

	public void init() {
		
		impacts = new Array<P_Impact>();
		collision = new Array<Float>();
		sparkPart = new Texture("particles/spark.png");
		colPart = new Texture("particles/impact.png");
		
	}
	
	public void newImpact(float x, float y, float dir, float force, String type,Color color) {
			int nr = 0;
			// The particle count depends on type: 8 for "metal", 4 for "metal2", and any other
			// type leaves nr at 0, so nothing is added.
			if(type=="metal") nr = 8;
			else if(type=="metal2") nr = 4;
									
			for(int i = 0; i< nr; i++) {
				// Each spark gets its own size, a heading within 50 degrees either side of dir,
				// and a lifetime of 30 - time, which falls between 0 and 30.
				float scale = MathUtils.random(1f, 5f);
				float rot = MathUtils.random(-50f, 50f);
				int time = MathUtils.random(0, 30);
				if(type =="metal") {
					impacts.add(new P_Impact(x, y, force, scale, dir+rot , sparkPart.getWidth(), sparkPart.getHeight(),
												30 - time, type, color));
					// collision postion
					collision.add(3f);
					collision.add(x);
					collision.add(y);
				} else if(type=="metal2") {
					// The lighter variant halves force and divides scale by 1.4, so a scale of 5
					// becomes about 3.57.
					impacts.add(new P_Impact(x, y, force/2, scale/1.4f, dir+rot , sparkPart.getWidth(), sparkPart.getHeight(),
							30 - time, type, color));
					// collision postion
					collision.add(3f);
					collision.add(x);
					collision.add(y);
				}
			}		
	}
	
	public void updateScale(float x, float y, float scale) {
		currscale = scale;
		cameraX = x;
		cameraY = y;
	}
	
	
	public void update(float dt) {
		
		for(int i =0; i<impacts.size; i++) {
			impacts.get(i).update(dt);
			// Stepping i back after a removal revisits the element that shifted into slot i, so
			// none is skipped.
			if(impacts.get(i).getLifeTime() < 1) { impacts.removeIndex(i); i--; }
		}
		for(int i = 0; i < collision.size/3; i++) {
			
			// Counts the triple's timer down by one per update, starting from 3.
			collision.set(i*3, collision.get(i*3)-1);
			if(collision.get(i*3) < 1) { 
				// at collision time = 0, delete it
				collision.removeIndex(i); collision.removeIndex(i); collision.removeIndex(i); i--;
			} 
			
		}
		
		
	}
	
	private void drawE(SpriteBatch batch, Texture tex, float x, float y, float rotation, float scale) { 
		
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		batch.draw(tex, currscale *x - cameraX, currscale* y - cameraY, (tex.getWidth()/2)*currscale, 
				(tex.getHeight()/2)*currscale, tex.getWidth()*currscale*scale, tex.getHeight()*currscale*scale, 1, 1, 
				rotation, 0, 0, tex.getWidth(), tex.getHeight(), false, false);	
		
	}	
	
	public void draw(SpriteBatch batch) {	

		for(P_Impact i : impacts) {
			gsm.particleDrawer.drawE(batch,19,i.getDrawX(),i.getDrawY(),i.getRotation(),i.getScale());
		}
		
		for(int i =0 ; i< collision.size/3; i++) {
			// Subtracts half the impact texture's size so the marker is centred on the stored hit
			// point.
			gsm.particleDrawer.drawE(batch,5, collision.get(i*3+1)-colPart.getWidth()/2 , collision.get(i*3+2)-colPart.getHeight()/2,0,1);
		}

	}
	
	public void dispose() {
		sparkPart.dispose();
		colPart.dispose();
	}
	
}
