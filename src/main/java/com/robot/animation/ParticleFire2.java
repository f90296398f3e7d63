/*
 * Runs ground fires that damage bodies touching their sensors, plus the flame particles the fires
 * and jet packs emit. newFire places a FireData on a 50-unit grid slot. Each update ages the
 * fires, applies their damage, spawns flames, starts or stops the fire sound and ages every
 * particle. draw renders each particle twice: a backing region first, then a tinted flame on top.
 * init must run before any other call, since it creates the lists and textures.
 */
package com.robot.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.robot.animationData.FireData;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;
import com.robot.particle.FireParticles;

public class ParticleFire2 {

	private Array<FireParticles> firepart;
	private Array<FireData> data;
	private Texture firetexture;
	private Texture firebg;
	private GameStateManager gsm;
	private float counter;
	
	private float cameraX;
	private float cameraY;
	private float currscale;
	
	public ParticleFire2(GameStateManager gsm) {
		this.gsm = gsm;
	}
	
	public void init() {
	
		firepart = new Array<FireParticles>();
		data = new Array<FireData>();
		counter = 0;
		firetexture = new Texture("fire/pf1.png");
		firebg = new Texture("fire/b1.png");
		
	}
	
	public void newFire(float x, float y, float scale) {
		
		// Returns x snapped to a grid slot, or -1 when a fire already holds that slot, so fires
		// never stack.
		float X = getPosX((int)x);
		if(X!=-1)
			data.add(new FireData(X,y,scale,400-MathUtils.random(0,100),gsm));
		
	}
	
	public void updateScale(float x, float y, float scale) {
		currscale = scale;
		cameraX = x;
		cameraY = y;
	}
	
	private Integer getPosX(int x) {
			
		// Rounds to the nearest multiple of 50: x 74 gives 1.98, which truncates to 1, so slot 50,
		// while x 75 gives slot 100.
		int nr =(int) (x/50f + 0.5f);
		int checkValue = nr*50;
		
		return (checkPosition(checkValue)) ? checkValue : -1;
		
	}
	
	private Boolean checkPosition(int pos) {
		
		for(FireData fi : data)
			if((int)fi.getPosition().x == pos) return false;
		return true;
		
	}
	
	// adds a short-lived jet exhaust particle
	public void addJetParticle(int draw_x, int draw_y, int x_dir) {
		
		// With an x_dir of 0 the type is 2 or 3, and draw maps these to vertical mirroring, with 3
		// also mirrored horizontally.
		int direction = MathUtils.random(2,3);
		direction += x_dir;
		float scale = MathUtils.random(0.35f,0.35f);
		float speed = MathUtils.random(1,6);
		float angle = MathUtils.random(225,315);
		int lifeTime = 10;
		
		firepart.add(new FireParticles(draw_x,draw_y,scale,speed,angle, firetexture.getWidth(), firetexture.getHeight(), lifeTime, direction));
				
	}
	
	public void update(float dt, Vector2 RobPos, Vector2 EnPos) {
	
		// The counter wraps to 0 after passing 300, and the sound starts only when it is exactly
		// 0. With no fires it is set to -1, so a dt of 1 brings it to 0 on the next update and the
		// sound starts for a new fire.
		counter+=dt;if(counter>300) counter = 0;
		if(data.size==0) { gsm.audioMGR.stopSFX("fire"); counter = -1; } 
		
		
		for(int i=0; i< data.size; i++) {
						
			data.get(i).update(dt);
			// Damage runs before the removal check, so a fire still deals damage on the update its
			// life drops below 1.
			damage(data.get(i).getFire(),RobPos,EnPos, data.get(i).getLife());			
			if(data.get(i).getLife()<1) { data.removeIndex(i); i--; }
						
		}
		
		float f_pos  = 0;
		for(FireData fa : data) {
			
			// The summed x positions become the average fire position, which sets where the fire
			// sound is played.
			f_pos  += fa.getPosition().x;
			for(int i = 0; i<1;i++) {
				int type = MathUtils.random(0,1);
				// Each fire adds a flame per update, spread 30 units either side and up to 20
				// above, with a life of 120.
				int x = (int) fa.getPosition().x+ MathUtils.random(-30,30);
				int y = (int)fa.getPosition().y+MathUtils.random(20);
				float scale = MathUtils.random(0.5f,1f);
				int  speed = MathUtils.random(1,4);
				int angle = MathUtils.random(0,180);
				int life = 120;			
				Texture tex = firetexture;
				if( (int)fa.getLife() % 1 == 0 ) {
					firepart.add(new FireParticles(x,y,scale,speed,angle,tex.getWidth(), tex.getHeight(), life, type));
				}
			}
			
		}
		
		// With no fires this is 0/0 = NaN, but it is only used when a fire exists.
		f_pos  /=data.size;
		
		if(counter == 0 && data.size>0) { 
			gsm.audioMGR.playSFX("fire", f_pos);
		} 
		
		
		for(int i =0; i<firepart.size; i++) {
			
			firepart.get(i).update(dt);
			if(firepart.get(i).getLifeTime()<1) { firepart.removeIndex(i); i--; }
			
		}
		
	}
	
	private void damage(Body shape, Vector2 RobPos, Vector2 EnPos, float life) {
		
		if(shape == null) return;
		
		// The fire body's first fixture carries senFixt, and each fixture in that list takes
		// damage once per call.
		UData sendata = (UData)shape.getFixtureList().get(0).getUserData();		
		for(int i =0; i< sendata.senFixt.size; i++) {			
			
			Vector2 positionPlus = new Vector2(0,0);
			// Category 4 adds the robot offset and category 2 the enemy offset to the text
			// position; any other category leaves it at 0,0.
			if(sendata.senFixt.get(i).getFilterData().categoryBits == (short) 4)
				positionPlus = RobPos;
			else if(sendata.senFixt.get(i).getFilterData().categoryBits == (short) 2)
				positionPlus = EnPos;
			
			Body body = sendata.senFixt.get(i).getBody();
			UData bdata = ((UData)body.getUserData());
			UData fdata = ((UData)sendata.senFixt.get(i).getUserData());
			
			//shield first
			if(bdata.shield>0) {
				// The shield takes damage first, which also resets shield_timer to 120; with
				// fireRes 1 each update removes (1/6)/3.5, about 0.048.
				bdata.shield_timer = 120;
				bdata.shield-= (1f/6f)/bdata.fireRes/3.5f;
			} else if(bdata.suit>0) {
				// Suit and then fixture life lose (1/6)/fireRes divided by ten times the summed
				// armor; fireRes 1 with armors 1 and 1 gives 1/120, about 0.0083.
				bdata.suit-= (1f/6f)/bdata.fireRes/(10*(fdata.armor+bdata.armor));
			} else {				
				//to lifeSource
				fdata.life-= (1f/6f)/bdata.fireRes/(10*(fdata.armor+bdata.armor));
				
			}
			
			//show text string every 30 ticks of fire life
			if(life%30==0) {
				// Text appears only on updates where life is an exact multiple of 30. It is placed
				// at the body's world centre times 500 plus the offset, moved up to 100 either
				// way.
				gsm.damageString.newString(
						(int)(body.getWorldCenter().x*500+positionPlus.x) + MathUtils.random(-100,100), 
						(int)(body.getWorldCenter().y*500+ positionPlus.y) + MathUtils.random(-100,100), "Fire!", Color.valueOf("D40000"), 0);
			}			
			
		}
		
	}
	

	private void drawE(SpriteBatch batch, Texture tex, float X, float Y, float rotation, float scale, boolean flipx, boolean flipy) { 
		
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		batch.draw(tex, currscale *X - cameraX, currscale* Y - cameraY, (tex.getWidth()/2f)*currscale, 
				(tex.getHeight()/2)*currscale, tex.getWidth()*currscale*scale, tex.getHeight()*currscale*scale, 1, 1, 
				rotation, 0, 0, tex.getWidth(), tex.getHeight(), flipx, flipy);	
		
	}
	
	public void draw(SpriteBatch batch) {
				
		//first bacground particle fire
		for(FireParticles f : firepart) {
			
			float scale = f.getScale();				
			
			float frwidth = firetexture.getWidth()/2;
			float fbwidth = firebg.getWidth()/2;
			// Sizes the backing so its half-width equals the flame's scaled half-width plus 5:
			// half-widths of 16 and 32 at scale 0.5 give (5+8)/32, about 0.41.
			scale = (5+frwidth*scale) / fbwidth;
			
			float x = f.getDrawX(),y = f.getDrawY();
			// Shifts the backing 5 units left and down from the flame's draw position.
			x-=5;y-=5;
			Boolean flipx = false;
			Boolean flipy = false;
			// Type maps to flips: 1, 3 and 5 mirror horizontally and 2 and above vertically, so 0
			// draws plain and 3 and 5 mirror both ways.
			if(f.getType() ==1 || f.getType()== 3 || f.getType()==5) 
			{
				flipx = true;
			}
			
			if(f.getType() >=2)
				flipy = true;
			
			gsm.particleDrawer.drawE(batch, 1, x, y, 0, scale,flipx, flipy);
			
			
		}
		
		for(int i = 0; i<firepart.size; i++) {
				  
			FireParticles f = firepart.get(i);
						
			// Types 4 and above keep their own green and alpha but use red 0 and blue 0.9, a
			// bluish tint.
			if(f.getType()<=3)
				batch.setColor(f.getCol());
			else
				batch.setColor(0, f.getCol().g, 0.9f, f.getCol().a);
			
			Boolean flipx = false;
			Boolean flipy = false;
			if(f.getType() ==1 || f.getType()== 3 || f.getType()==5) 
			{
				flipx = true;
			}
			
			if(f.getType() >=2)
				flipy = true;
			
			gsm.particleDrawer.drawE(batch, 15, f.getDrawX(), f.getDrawY(), 0,f.getScale(), flipx, flipy);
			
		}
		
		// Resets the tint so later batch draws are not coloured.
		batch.setColor(1,1,1,1);
			
	}
	
	public void dispose() {
		firetexture.dispose();
		firebg.dispose();
		// Empty lists leave update and draw with nothing to iterate after disposal.
		firepart = new Array<FireParticles>();
		data = new Array<FireData>();
	}
	
}
