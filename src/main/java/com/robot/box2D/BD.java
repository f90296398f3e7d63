/*
 * Owns the Box2D world, with gravity of −10 on y and a contact Listener, and steps it by 1/60
 * scaled by delta. init must run before world is used.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

public class BD {
	
	public World world;
	private float dt = (1f/60f);
	
	public void init(){
		Box2D.init();
		world = new World(new Vector2(0,-10f) , true);
		Listener listener = new Listener();
		world.setContactListener(listener);
	}
	
	public World getWorld() {return world;}
	public void update(float delta) {
		// Velocity and position solving use 6 and 2 iterations.
		world.step(dt*delta, 6, 2);
	}
	
	public void dispose() {
		world.dispose();
	}
}
