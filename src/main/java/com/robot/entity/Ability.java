/*
 * Models one timed robot ability chosen by an integer index. The constructor derives energy drain,
 * duration, cooldown, effect flags and texture paths from the index. activate starts the ability
 * once its cooldown has run out, and update advances the use time, fades the visuals, and spawns
 * particles and a name label through the GameStateManager, then starts the cooldown when the
 * duration ends. The effect queries return true only while the ability is active. updatePosition
 * and updateScale supply the body position and camera for draw.
 */
package com.robot.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.robot.gamestate.GameStateManager;

public class Ability {

	private float cameraX;
	private float cameraY;
	private float currscale;
	private TextureRegion tex1, tex2;
	private GameStateManager gsm;
	private Vector2 robpos;
	private int index;
	private Vector2 erobpos;
	private boolean active;
	private final float energyDrain;
	private final int useTime;
	private final int cooldownTime;
	private final boolean emp;
	private final boolean damagebuff;
	private final boolean invincible;
	private final float damage;
	private final boolean attackCritter;
	private final boolean magnet;
	private final boolean crit;
	private final boolean bothWeapons;
	private final boolean useTex;
	private final short group;
	private float fade;
	public final String stex1;
	public final String stex2;
	private float currUse;
	private float currCooldown;
	
	//0:magnet,1:uber-shield,2:dual weapons,3:critical shots,4:v3 bullets,5:emp
	public Ability(int index, short gr, GameStateManager manager) {
		gsm = manager;
		robpos = new Vector2();
		this.index = index;
		erobpos = new Vector2();
		active = false;
		if (index == 2)
			energyDrain = 60;
		else if (index == 0 || index == 4)
			energyDrain = 90;
		else if (index == 5 || index == 6|| index == 1)
			energyDrain = 120;
		else
			energyDrain = 0;

		// Indices with no entry here, including 6, 7 and -1, get a use time of 0, so update ends
		// their activation on its first call.
		if (index == 1 || index == 5)
			useTime = 200;
		else if (index == 3)
			useTime = 450;
		else if (index == 0 || index == 2 || index == 4)
			useTime = 800;
		else
			useTime = 0;

		// Cooldown grows with index % 3: index 5 gives 1380 + 2*60 = 1500, index 4 gives 1440 and
		// index 0 gives 1380.
		float cooldownStep = index % 3;
		if (index == -1) {
			cooldownTime = 0;
		} else
			cooldownTime = 1380 + (int) cooldownStep * 60;

		emp = index==5;
		damagebuff = index==4;
		if(index == 1)
		invincible = true;
		else 
			invincible = false;
		if (index == 4)
			damage = 0.3f;
		else if (index == 6)
			damage = 10f;
		else if (index ==7)
			damage = 75f;
		else
			damage = 0f;
		if(index ==6||index ==7)
		attackCritter = true;
		else
			attackCritter = false;
		magnet = index==0;
		crit = index==3;
		bothWeapons = index==2;
		if(index ==0||index ==1||index ==6||index ==7)
		useTex = true;
		else 
		useTex = false;
		group = gr;
		if(index ==0)
		stex1 = "abilities_tex/am.png";
		else if (index==1)
		stex1 = "abilities_tex/ai.png";
		else
		stex1 = "hud/cursori.png";	
		if(index ==0)
		stex2 = "abilities_tex/am2.png";
		else
		stex2 = "hud/cursori.png";
		currUse=0;
		currCooldown = 0;
	}
	
	public void setTextureRegion(TextureRegion region1, TextureRegion region2){
		tex1 = region1;
		tex2 = region2;
	}

	/**
	 * Starts only once the remaining cooldown is below 1. The cooldown is set to full here, but
	 * update counts it down only while the ability is inactive, so the wait begins after the use
	 * time ends.
	 */
	public void activate() {
		if (currCooldown < 1) {
			if (index != -1)
				gsm.audioMGR.playSFX("ability", robpos.x);
			active = true;
			currUse = 0;
			currCooldown = cooldownTime;
		}
	}

	public void update(float delta) {
		if (currCooldown > 0 && active ==false)
			currCooldown -= delta;
		if (active) {
			if (currUse < useTime) {
				currUse += delta;
				// Fade rises linearly over the first tenth of the use time, holds at 1, then falls
				// over the last tenth; with useTime 200, currUse 10 gives 0.5 and currUse 190
				// gives (200-190)/20 = 0.5.
				float tfade = currUse / (useTime * 0.1f);
				if (tfade < 1)
					fade = tfade;
				else
					fade = 1;
				if(currUse > useTime* 0.9f){
					tfade = (useTime -currUse)/(useTime-useTime * 0.9f);
					fade = tfade;
				}
//--------PARTICLES--------
				int size = MathUtils.random(1);
				if(index == 5)
					size = 0;
				if(index ==5 && currUse ==1)
					size = 360;
				for (int index2 = 0; index2 < size; index2++) {
					float speed = 3f;
					if(index ==5)
						speed = 20;
					if(index ==0||index==1)
						speed = 4f;
					boolean gravity = false;
					if(index ==5)
						gravity = true;
					Color color = new Color();
					String hex = "FFFFFF";
					int type = 1;
					if(index ==0)
					hex = "00FF66";
					else if(index ==1){
					hex = "CCCCCC";
					type = 3;
					}else if(index ==2){
						hex = "FFCC00";
						type = 3;
					}else if(index ==3){
					hex = "FF6600";
					type = 7;
					}else if(index ==4){
					hex = "D40000";
					type = 2;
					}else if(index ==5){
					hex = "00CCFF";
					type = 6;
					}else if(index ==6){
					hex = "0044AA";
					type = 6;
					}else if(index ==7){
					hex = "550000";
					type = 2;
					}
					int liferand = MathUtils.random(-10,10);
					float speedrand = MathUtils.random(0.6f,1f);
					int offx = MathUtils.random(-30,30);
					int offy = MathUtils.random(-30,30);
					if(index==3)
						offx = MathUtils.random(-60,60);
					else if (index ==4)
						offy = MathUtils.random(-60,60);
					float rotation = 90;
					if(index ==0||index==1||index==2||index==5)
						rotation = MathUtils.random(360f);
					else if(index ==3||index==4){
						// Particles of these two abilities travel straight up or down: rotation is
						// 90 or -90.
						int rand = MathUtils.random(1);
					rotation = 90 - rand*180;
					}
					color = Color.valueOf(hex);
					float scale = 0.6f;
					if(index ==5)
						scale = 0.75f;
					// Magnet particles start on a ring of radius up to 100 around the robot,
					// placed along their rotation.
					if (index ==0){
					float rad = MathUtils.random(1f);
						offx = (int)(MathUtils.cosDeg(rotation)*rad*100);
					offy = (int)(MathUtils.sinDeg(rotation)*rad *100);}
					gsm.particles.newParticles((int) robpos.x + offx,
							(int) robpos.y + offy, rotation, scale, 0.3f, speed * speedrand,
							liferand + 50, 0.2f, 0.3f, 0.1f, gravity, false, 1, 1, 0, color,
							type, false);
				}
				// The same exact-1 check shows the ability name in its colour once per activation
				// through the damage-string display.
				if(currUse ==1){
					String hex = "FFFFFF";
					if(index ==0)
					hex = "00FF66";
					else if(index ==1){
					hex = "CCCCCC";
					}else if(index ==2){
						hex = "FFCC00";
					}else if(index ==3){
					hex = "FF6600";
					}else if(index ==4){
					hex = "D40000";
					}else if(index ==5){
					hex = "00CCFF";
					}else if(index ==6){
					hex = "0044AA";
					}else if(index ==7){
					hex = "550000";
					}
					Color color = Color.valueOf(hex);
					String string = "";
					if(index ==0)
						string = "Magnet";
					else if(index==1)
						string = "Uber-Energy-Shield";
					else if(index==2)
						string = "Dual-Weapon-Core";
					else if(index==3)
						string = "Overclocked-Scope";
					else if(index==4)
						string = "V_III-Bullets";
					else if(index==5)
						string = "EMP";
					else if(index==6)
						string = "0044AA";
					else if(index==7)
						string = "550000";
					int angle = MathUtils.random(125,145);
					gsm.damageString.newString((int)robpos.x, (int)robpos.y, string, color, angle);
					}
			} else {
				// Use time reached, so the ability deactivates and the full cooldown starts.
				active = false;
				currCooldown = cooldownTime;
			}
		}
	}

	public void updatePosition(Vector2 bodyCenter, Vector2 enemy) {
		// Body coordinates are scaled by 500 into the pixel space used for drawing and particles.
		robpos.set(bodyCenter.x * 500, bodyCenter.y * 500);
		erobpos.set(enemy);
	}

	public void updateScale(float cx, float cy, float cs) {
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
	}

	private void draw3(SpriteBatch batch, TextureRegion image, int x, int y,
			float rotation, int originX, int originY,float scale) {
		// World pixel coordinates are multiplied by the camera scale and shifted by the camera
		// position; origin and size are scaled the same way.
		batch.draw(image,
				x * currscale - cameraX,
				y * currscale - cameraY, originX * currscale, originY * currscale,
				image.getRegionWidth() * currscale,
				image.getRegionHeight() * currscale, scale, scale, rotation);
	}
	
	public void draw(SpriteBatch batch) {
		// Only indices 0, 1, 6 and 7 draw textures, and setTextureRegion must have supplied both
		// regions before this runs.
		if (useTex == false || active == false)
			return;
		batch.setColor(1f,1f,1f,fade);
		int offset_tex1x = 0;
		int offset_tex1y = 0;
		int offset_tex2x = 0;
		int offset_tex2y = 0;
		float tex1_rot = 0;
		// The first texture of indices 0 and 1 spins two degrees per unit of use time.
		if(index ==0||index ==1)
		tex1_rot = (currUse*2)%360;
		
		draw3(batch,tex1,(int)(robpos.x+offset_tex1x-tex1.getRegionWidth()/2),
				(int)(robpos.y+offset_tex1y-tex1.getRegionHeight()/2),tex1_rot,
				tex1.getRegionWidth()/2,tex1.getRegionHeight()/2,1f);
		
		if(index ==0){
			// The second magnet texture grows from scale 0 to 1 every 80 units and fades out over
			// the last quarter; sc 0.9 gives alpha (1-0.9)/0.25 = 0.4.
			float sc = (currUse%80)/80f;
			float sf = 1f;
			if(sc>0.75)
				sf = (1f-sc)/0.25f;
			batch.setColor(1f,1f,1f,sf);
			draw3(batch,tex2,(int)(robpos.x+offset_tex2x-tex2.getRegionWidth()/2),
					(int)(robpos.y+offset_tex2y-tex2.getRegionHeight()/2),0,
					tex2.getRegionWidth()/2,tex2.getRegionHeight()/2,sc);	
		}
		else
		draw3(batch,tex2,(int)(robpos.x+offset_tex2x-tex2.getRegionWidth()/2),
				(int)(robpos.y+offset_tex2y-tex2.getRegionHeight()/2),0,
				tex2.getRegionWidth()/2,tex2.getRegionHeight()/2,1f);	
		// Restores opaque white so later batch draws are not tinted by the fade.
		batch.setColor(1f,1f,1f,1f);
	}
	
	/**
	 * Reports the remaining cooldown divided by 60 and truncated, so 1500 gives 25; it returns 0
	 * while the ability is active.
	 */
	public int getCooldown(){
		if(active == false)
		return (int)(currCooldown/60f);
		else
			return 0;
	}
	/**
	 * Ends the ability early and starts the full cooldown, just as the normal end of update does.
	 */
	public void activeFalse(){
		active = false;
		currCooldown = cooldownTime;
	}
	
	public float energyDrain(){
		if(active)
		return energyDrain;
		else
			return 0;
	}

	public boolean emp(){
		if(emp && active)
		return true;
		else
			return false;
	}
	public boolean magnet(){
		if(magnet && active)
			return true;
		else
			return false;
	}
		
	public boolean damagebuff(){
		if(damagebuff && active)
			return true;
		else
			return false;
	}
	/**
	 * Unlike the flag queries, this returns the configured damage whether or not the ability is
	 * active.
	 */
	public float damage(){
		return damage;
	}
		
	public boolean crit(){
		if(crit && active)
			return true;
		else
			return false;
	}
	public boolean both(){
		if(bothWeapons && active)
			return true;
		else
			return false;
	}
	public boolean invincible(){
		if(invincible && active)
			return true;
		else
			return false;
	}
	public boolean activestate(){
		return active;
	}
}
