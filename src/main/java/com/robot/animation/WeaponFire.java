/*
 * Spawns bursts of fire particles that share one texture and draws them with a camera offset and
 * zoom. init loads the textures and must run before the other methods. updateScale must be called
 * before draw, because the stored camera values place every particle. update ages each particle
 * and removes those whose lifetime falls below 1.
 */
package com.robot.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.robot.particle.FireParticles;

public class WeaponFire {
	private Texture particle , tex; 
	private float cameraX, cameraY , currscale;
	private Array<FireParticles> fireparts;
	
	
	public void init() {
		
		fireparts = new Array<FireParticles>();
		particle = new Texture("particles/wfpart.png");
		tex = new Texture("particles/wfpart.png");
		
	}
	
	public void newParticles(int x, int y, float rotation , float scale) {
			// Each burst creates between 80 and 100 particles.
			int size = MathUtils.random(80 , 100);
			for(int i = 0 ; i < size ; i++) {
				float speed = MathUtils.random(15f, 20f);
				int nr = MathUtils.random(0, 1);
				float off_rot = MathUtils.random(-10f , 10f);
				float new_scale = MathUtils.random(0.6f , 1);
				int rand = MathUtils.random(0,8);
				// With nr at 0 or 1, the angle is rotation+45 or rotation−45, plus up to 10 either
				// way, so rotation 0 gives two fans near 45 and −45. Life is 10 minus 0 to 8, so 2
				// to 10. Scale is 0.9 to 1.5 times the given scale.
				fireparts.add(new FireParticles(x,y,scale*new_scale*1.5f,speed,45+rotation+(-(nr*90))+off_rot,particle.getWidth(),particle.getHeight(),10-rand,0));
			}
	}
	public void updateScale(float cx, float cy, float sc) {
		currscale = sc;
		cameraX = cx;
		cameraY = cy;
	}
	
	public void update(float delta) {
			for(int i = 0;i <  fireparts.size; i++) {

				fireparts.get(i).update(delta);
				if(fireparts.get(i).getLifeTime() < 1) {
					fireparts.removeIndex(i);
					// Stepping back i keeps the element shifted into slot i from being skipped.
					i--;
				}
		}
	}
	private void drawE(SpriteBatch batch , Texture image, float x , float y , float rotation , float scale) {
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// World positions are multiplied by currscale before the camera offset is subtracted. The
		// origin is half the texture size times currscale only, without the particle's own scale.
		batch.draw(image, (currscale*x) - cameraX , (currscale*y) - cameraY , (image.getWidth()/2)*currscale, (image.getHeight()/2)*currscale , (image.getWidth())*currscale*scale, (image.getHeight())*currscale*scale, 1, 1,rotation, 0, 0, image.getWidth(), image.getHeight(), false, false);
	}
	
	public void draw(SpriteBatch batch) {
		
		// four vertices of x, y, packed color, u, v
		float cords[] = {
				500,500,Color.toFloatBits(1, 1, 1, 1), 1, 1,
				1000, 500, Color.toFloatBits(1, 1, 1, 1), 1,1,
				1000, 100 , Color.toFloatBits(1, 1, 1, 1),1,1,
				500 , 500 , Color.toFloatBits(1, 1, 1, 1) , 1,1};
		
		batch.draw(tex, cords, 4, 5);
		for(FireParticles i : fireparts) {
			batch.setColor(i.getCol());
			// Particles are drawn with rotation 0, whatever angle they were spawned with.
			drawE(batch,particle , i.getDrawX(),  i.getDrawY(), 0 , i.getScale());
			batch.setColor(1, 1, 1, 1);
		}
		
	}
	public void dispose() {
		particle.dispose();
		tex.dispose();
	}
}
