/*
 * Draws a jet pack on a robot body and, while it is flying, emits two exhaust particles per update
 * with a rate-limited thruster sound. Callers feed it state each frame. updateState sets flying
 * and facing, update passes the body centre and fires the emitters when active, and updatescale
 * supplies the camera that draw uses. setTextureRegion must be called before draw or a flying
 * update, since it creates drawPos.
 */
package com.robot.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.robot.gamestate.GameStateManager;

public class JetPack {

	private float music_counter;
	private final int type;
	public final String sjetPackTex;
	private Vector2 emitter1;
	private Vector2 emitter2;
	
	
	private GameStateManager gsm;
	private Vector2 bodyCenter;

	private Vector2 drawPos;
	private boolean flipped;
	
	private float cameraX;
	private float cameraY;
	private float currscale;
	
	public TextureRegion jetPackTex;
	private boolean active;
	
	public JetPack(int type, GameStateManager gsm) {
		this.gsm = gsm;
		gsm.audioMGR.importSFX("shotFire",Gdx.audio.newSound(Gdx.files.internal("SFX/shotFire.wav")));
		flipped = false;
		bodyCenter = new Vector2();	
		active = false;
		// The incoming type picks the texture and the two emitter offsets, while the stored type
		// is 0 in every branch.
		if(type==-1|| type==4) {
			sjetPackTex = "animation/j1.png";
			
			emitter1 = new Vector2(37,0);
			emitter2 = new Vector2(37,0);
			
			this.type = 0;
		}
		else if(type==5) {
			sjetPackTex = "animation/j2.png";
			
			emitter1 = new Vector2(20,0);
			emitter2 = new Vector2(50,0);
			
			this.type = 0;	
		}
		else {
			sjetPackTex = "animation/j3.png";
			
			emitter1 = new Vector2(19,0);
			emitter2 = new Vector2(50,0);
			
			this.type = 0;	
		}
		
	}
	
	public void setTextureRegion(TextureRegion t) {
		jetPackTex = t;
		// Anchors the texture so the body centre sits 40% across and 36% up it; a 100x50 region
		// gives (-40, -18).
		drawPos = new Vector2(-jetPackTex.getRegionWidth()*0.4f, -jetPackTex.getRegionHeight()*0.36f);
	}
	
	public void update(float dt, float cenX, float cenY) {
				
		//sound effects
		music_counter-=dt;
		// Cooldown for the sound: it drops by dt and is clamped at 0, which createFire treats as
		// ready.
		if(music_counter < 0 ) music_counter = 0;
		
		bodyCenter.set(cenX,cenY);
																	
		if(active) {
			createFire();
		}
							
	}
	
	public void updateState(boolean active, boolean flipped) {
		
		//active = set fly mode, flip = adjust particles position for flipped mode		
		this.active = active;
		this.flipped = flipped;
		
	}
	
	public void draw3(SpriteBatch batch, TextureRegion tex, float X, float Y, float rotation, int cenX, int cenY) {
		int flip = 1;
		if(flipped) flip = -1;
		// Passing flip as scaleX mirrors the texture about its origin instead of moving it.
		batch.draw(tex, currscale*X-cameraX, currscale*Y-cameraY, cenX*currscale, cenY*currscale, tex.getRegionWidth()*currscale, 
							tex.getRegionHeight()*currscale, flip, 1, rotation);			
	}
	
	public void draw(SpriteBatch batch) {
		int flip = 1;
		if(flipped) flip = -1;
		draw3(batch,jetPackTex,bodyCenter.x+drawPos.x*flip,bodyCenter.y+drawPos.y,0,0,0);	
		
	}
   
	private void createFire() {
		
		if(music_counter == 0) {
			gsm.audioMGR.playSFX("shotFire", bodyCenter.x);
			// The sound plays again only after another 30 units of dt have brought the counter
			// back to 0.
			music_counter = 30;	
		}
		int f = 1;
		if(flipped) f = -1;
		
		// Horizontal offsets are multiplied by f to mirror them about the body centre: a centre of
		// 200, drawPos.x of -40 and emitter of 37 give 197 unflipped and 203 flipped.
		gsm.particleFire2.addJetParticle((int) (bodyCenter.x+drawPos.x*f+emitter1.x*f), (int )(bodyCenter.y+drawPos.y+emitter1.y), type);
		gsm.particleFire2.addJetParticle((int) (bodyCenter.x+drawPos.x*f+emitter2.x*f), (int )(bodyCenter.y+drawPos.y+emitter2.y), type);
		
	}
	
	public void updatescale(float x, float y, float scale) {
		
		cameraX = x;
		cameraY = y;
		currscale = scale;
		
	}
	
	public void dispose() {
		gsm.audioMGR.disposeSFX("shotFire");
	}
	
}
