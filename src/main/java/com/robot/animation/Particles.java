/*
 * Keeps nine particle lists, one per texture loaded from particles/p1.png to p9.png, so that a
 * type index from 0 to 8 picks both a texture and its list. init must run before any other call,
 * because the arrays are only created there. newParticles adds one Parts to the list for its type,
 * and update advances every particle and drops those whose lifetime falls below 1. draw tints the
 * batch with each particle's colour and hands the drawing to the state manager's particleDrawer,
 * then resets the tint to white.
 */
package com.robot.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;
import com.robot.particle.Parts;

public class Particles {
	/**
	 * Index i holds the texture loaded from file p(i+1).
	 */
	private Array<Texture> particle ; 
	private Array<Array<Parts>> partID;
	private float cameraX, cameraY , currscale;
	
	private GameStateManager gsm;
	
	public Particles(GameStateManager g) {gsm = g;}
	
	public void init() {
		particle = new Array<Texture>();
		partID = new Array<Array<Parts>>();
		for(int i = 1 ; i < 10 ; i++) {
			particle.add(new Texture("particles/p" + i + ".png"));
			partID.add(new Array<Parts>());
		}
	}
	public void newParticles(float x, float y, float rotation , float scale, float fade ,float speed,int life ,float startFade , float startScale,float maxScale, boolean gravity , boolean gravityrotation , float weight  ,float rotDamper ,float rotSpeed , Color color, int type ,boolean rand) {
		
		float speedmod = MathUtils.random(0.5f , 2);
		float off_rot = MathUtils.random(-10f , 10f);
		float new_scale = MathUtils.random(0.8f , 1);
		float new_fade = 1;
		if(fade != 1) {
			new_fade = MathUtils.random(0.8f , 1);
		}
		int off_life = MathUtils.random(-20, 20);
		float off_weight = 0;
		if(weight != 1) {
			off_weight = MathUtils.random(-0.2f , 0.2f);
		}
		float off_max_s = 0;
		if(maxScale > 0.1) {
			off_max_s = MathUtils.random(-0.1f , 0.1f);
		}
		if(!rand) {
			speedmod = 1;off_rot = 0;new_scale = 1;new_fade = 1; off_life = 0; off_weight = 0;off_max_s = 0;
		}
		// Type must be 0 to 8, since it indexes both arrays directly, and each particle takes its
		// texture's pixel width and height. With rand true, a life of 60 becomes 40 to 80, speed
		// is multiplied by 0.5 to 2, and rotation shifts by up to 10. Fade is jittered only when
		// it is not 1, weight only when it is not 1, and maxScale only when it is above 0.1.
		partID.get(type).add(new Parts(x,y,scale*new_scale,fade*new_fade,speed*speedmod,rotation+off_rot,particle.get(type).getWidth(),
				   particle.get(type).getHeight(),life+off_life,startFade,startScale,maxScale+off_max_s,gravity,gravityrotation,weight+off_weight,rotDamper,rotSpeed,color));
	}
	
	public void updateScale(float cx, float cy, float sc) {
		// Only the stored fields change here. They are read later when a particle is drawn.
		currscale = sc;
		cameraX = cx;
		cameraY = cy;
	}
	public void update(float delta) {
		for(int i = 0;i <  partID.size; i++) {
			for(int q = 0;q < partID.get(i).size ; q++) {
				// Stepping back q after a removal makes the loop re-check the element that shifted
				// into the freed slot.
				partID.get(i).get(q).update(delta);
				if(partID.get(i).get(q).getLifeTime() < 1) {
					partID.get(i).removeIndex(q);
					q--;
				}
			}
		}
	}
	private void drawE(SpriteBatch batch , Texture image, float x , float y , float rotation , float scale) {
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		batch.draw(image, (currscale*x) - cameraX , (currscale*y) - cameraY , (image.getWidth()/2)*currscale*scale, (image.getHeight()/2)*currscale*scale , (image.getWidth())*currscale*scale, (image.getHeight())*scale*currscale, 1, 1,rotation, 0, 0, image.getWidth(), image.getHeight(), false, false);
	}
	
	public void draw(SpriteBatch batch) {
		for(int i = 0;i <  partID.size;i++) {
			for(Parts p : partID.get(i)) {
				batch.setColor(p.getCol());
				// The particleDrawer is given i+6, not the local texture index.
				gsm.particleDrawer.drawEP(batch, i+6,  p.getDrawX(),  p.getDrawY(), p.getCurrentRotation( ),  p.getScale());
				batch.setColor(1, 1, 1, 1);
			}
		}
	}
	public void dispose() {
		for(Texture t : particle ) {
			t.dispose();
		}
	}
}
