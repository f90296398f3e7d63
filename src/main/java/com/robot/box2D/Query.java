/*
 * Collects every fixture whose bounding box overlaps an axis-aligned rectangle in the physics
 * world taken from the manager. init must run before que_fixture, since the world is looked up
 * only there.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;

public class Query {
	private GameStateManager gsm;
	private World w;
	private QueryCallback q;
	
	private Array<Fixture> fixtures;
	
	public Query(GameStateManager g){
		this.q = new QueryCallback(){

			@Override
			public boolean reportFixture(Fixture fixture) {
				fixtures.add(fixture);
				return true;
			}
			
		};
		this.gsm = g;
	}
	
	public void init(){
		fixtures = new Array<Fixture>();
		w = gsm.bD.world;
	}
	
	/**
	 * Each call starts a fresh array, so later queries do not change an array already returned.
	 */
	public Array<Fixture> que_fixture(Vector2 downvec, Vector2 upvec){
		fixtures = new Array<Fixture>();
		w.QueryAABB(q, downvec.x, downvec.y, upvec.x , upvec.y);
		
		return fixtures;
	}
	
}
