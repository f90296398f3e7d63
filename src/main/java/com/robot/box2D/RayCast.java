/*
 * Casts rays through the physics world to report the nearest hit with its point and normal, or
 * every fixture on the path. cast and frac2 use a callback that skips fixtures whose category bits
 * overlap the filter. frac gathers all hits first and then picks the nearest unfiltered one. init
 * must run first to fetch the world, and point(), normal() and fraction() read whatever the last
 * query left.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;

public class RayCast {
	private GameStateManager gsm;
	private World w;
	/**
	 * Fraction along the ray to the nearest accepted hit; 1 means no hit.
	 */
	private float frac;
	private Vector2 vec;
	private Vector2 norm;
	private RayCastCallback r;
	private short ignoredBits;
	
	private Array<Short>   f_list;
	private Array<Vector2> p_list;
	private Array<Vector2> n_list;
	private Array<Float>   frac_list;
	private RayCastCallback r2;
	
	private Array<Fixture> fixtures;
	private RayCastCallback rcc_fixtures;
	
	public RayCast(GameStateManager g){
		this.frac = 1;
		this.vec = new Vector2(0,0);
		this.norm = new Vector2(0,0);
		
		this.f_list = new Array<Short>();
		this.p_list = new Array<Vector2>();
		this.n_list = new Array<Vector2>();
		this.frac_list = new Array<Float>();
		
		this.fixtures = new Array<Fixture>();
		
		this.r = new RayCastCallback(){
			@Override
			public float reportRayFixture(Fixture fixture,
					Vector2 point, Vector2 normal, float fraction) {
			
				float clip = 0;
				// A fixture is a hit only if none of its category bits are in ignoredBits. Such a
				// fixture returns its fraction, which clips the ray there, so only nearer fixtures
				// are reported after it; the engine reports fixtures in no particular order.
				if((fixture.getFilterData().categoryBits & ignoredBits) == 0){
					// clip the ray cast at this unmasked fixture
					clip = fraction;
				
					if(fraction < frac) {
						vec.set(point);
						norm.set(normal);
						frac = fraction;
					}
				}else{
					// Returning 1 lets the ray pass this ignored fixture without clipping.
					clip = 1f;
				}
				
				return clip;
			}
		};
		
		this.rcc_fixtures = new RayCastCallback(){
			@Override
			public float reportRayFixture(Fixture fixture, Vector2 point,
					Vector2 normal, float fraction) {
				
				fixtures.add(fixture);
				
				// Returning 1 keeps the full ray, so every fixture along it is reported.
				return 1f;
			}
		};
		
		this.r2 = new RayCastCallback(){
			@Override
			public float reportRayFixture(Fixture fixture,
					Vector2 point, Vector2 normal, float fraction) {
			
				f_list.add(fixture.getFilterData().categoryBits);
				// The engine reuses point and normal for every report, so each hit keeps a copy.
				p_list.add(point.cpy());
				n_list.add(normal.cpy());
				frac_list.add(fraction);
				
				return 1f;
			}
		};
		
		this.gsm = g;
	}
	public void init(){
		w = gsm.bD.world;
	}
	
	/**
	 * Returns true when no fixture outside the filter was hit before the end of the ray.
	 */
	public boolean cast(Vector2 vec1, Vector2 vec2, short filter){
		
		this.frac = 1;
		this.vec.set(0,0);
		this.norm.set(0,0);
		this.ignoredBits = filter;
		w.rayCast(this.r, vec1, vec2);
		
		return this.frac == 1;
	}
	
	public float frac(Vector2 vec1, Vector2 vec2, short filter){
		
		this.frac = 1;
		this.vec.set(0,0); this.norm.set(0,0);
		// The lists are replaced, so each call compares only its own hits.
		this.f_list = new Array<Short>();
		this.p_list = new Array<Vector2>();
		this.n_list = new Array<Vector2>();
		this.frac_list = new Array<Float>();
		w.rayCast(this.r2, vec1, vec2);
		
		for(int i = 0; i < this.frac_list.size; i++){
			// Example: hits at 0.7 and 0.4, where the 0.4 fixture's category bits overlap the
			// filter, give frac 0.7 along with that hit's point and normal.
			if( ((f_list.get(i) & filter) == 0) && frac_list.get(i) < frac){
				frac = frac_list.get(i);
				// vec and norm then point to the copies held in the lists, not to their own
				// objects.
				vec = this.p_list.get(i);
				norm = this.n_list.get(i);
			}
		}
		
		return this.frac;
		
	}
	
	
	public Array<Fixture> frac_fixture(Vector2 vec1, Vector2 vec2){
		
		this.fixtures = new Array<Fixture>();
		w.rayCast(this.rcc_fixtures, vec1, vec2);
		
		return this.fixtures;
		
	}
	public float frac2(Vector2 vec1, Vector2 vec2, short filter){
		
		this.frac = 1;
		this.vec.set(0,0); this.norm.set(0,0);
		this.ignoredBits = filter;
		w.rayCast(this.r, vec1, vec2);
		
		return this.frac;
		
	}

	/**
	 * Returns the live field, which later casts overwrite; copy it to keep the value.
	 */
	public Vector2 point(){
		return this.vec;
	}
	public Vector2 normal(){
		return this.norm;
	}
	public float fraction(){
		return this.frac;
	}
	
	
	
}
