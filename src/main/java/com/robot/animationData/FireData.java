/*
 * Tracks a fire that sinks and owns a Box2D sensor circle for part of its life. The constructor
 * creates the body in the shared world held by the state manager. update counts the remaining life
 * down by delta and destroys the body once fewer than 5 units remain; after that getFire returns
 * null.
 */
package com.robot.animationData;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;

public class FireData {
	private float currlife ,scale;
	private final int lifetime;
	private Vector2 position ;
	private Body fire;
	private GameStateManager gsm;
	
	public FireData( float x, float y , float nscale , int life , GameStateManager g) {
		gsm = g;
		position = new Vector2();
		position.x = (int)x;
		position.y = y;
		scale = nscale;
		lifetime = life;
		currlife = lifetime;
		
		BodyDef def = new BodyDef();
		// Dividing by 500 converts positions into world units, and the same factor is used in
		// update.
		def.position.set( (x + 50)/ 500, (y + 100)/500 );
		fire = gsm.bD.world.createBody(def);
		
		FixtureDef fix = new FixtureDef();
		fix.isSensor = true;
		CircleShape circle = new CircleShape();
		circle.setRadius(0.18f);
		fix.shape = circle;
		
		// collides with everything except its own category (512) and 16384
		fix.filter.categoryBits = 512;
		fix.filter.maskBits = -16897;
		
		fire.createFixture(fix);
		circle.dispose();
		fire.setUserData(new UData());
		fire.getFixtureList().get(0).setUserData(new UData());
	}
	
	public void update(float delta) {
		
		currlife -= delta;
		System.out.println("LIFE: " + lifetime);
		System.out.println("LCIFE: " + currlife);
		// Clearing fire after destroyBody means the world body is destroyed only once.
		if(currlife < 5 && fire != null) {
			gsm.bD.world.destroyBody(fire);
			fire = null;
		}else if(fire != null){
			fire.setTransform(position.x/500 + 0.1f ,position.y/500 +0.2f,0);
		}
		
		// The y value drops by 4 per update while above 350, then snaps to 350. For example, 352
		// goes to 348 and is set to 350 on the next call.
		if(position.y > 350) {
			position.y -= 4;
		}else if(position.y<350) {
			position.y = 350;
		}
		
	}

	
	public Body getFire() {return fire;}
	public float getLife() {return currlife;}
	public Vector2 getPosition() {return position;}
	public float getScale() {return scale;}
	
}
