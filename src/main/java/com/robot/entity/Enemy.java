/*
 * Declares the contract every opponent robot implements. It covers setup through init, a per-frame
 * update against the player's head, body and foot positions, camera scaling, and drawing of the
 * body and bullets. It also covers queries for part centers, life values, armor stats, weapon
 * choice and two abilities.
 */
package com.robot.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public abstract class Enemy {

	public abstract String getEq(int index);

	public abstract void init(int[] values);
	
	/**
	 * Receives the player robot's position and its head and foot positions each frame, plus the
	 * hitCrit flag.
	 */
	public abstract void update(float delta, Vector2 position_Rob,Vector2 headRPos, Vector2 footRPos, boolean hitCrit);

	public abstract void updateSpeed(float delta);

	public abstract void updatescale(float cx, float cy, float cs);

	public abstract void draw(SpriteBatch batch);

	public abstract void drawBullets(SpriteBatch batch);

	public abstract void dispose();

	public abstract float getheadcenY();

	public abstract float getbodycenY();

	public abstract float getfootcenY();

	public abstract float getheadcenX();

	public abstract float getbodycenX();

	public abstract float getfootcenX();

	public abstract float getarmcenX();
	
	public abstract float getarmcenY();

	public abstract float getShield();

	public abstract float getSuit();
	
	public abstract int getWidth();

	public abstract float getLife();

	public abstract float getHeadLife();

	public abstract float getBodyLife();

	public abstract float getFootLife();
	
	public abstract float getUphead();
	
	public abstract float getUpbody();
	
	public abstract float getUpfoot();
	
	public abstract Boolean getCurrWeapon();
	
	public abstract void setWeapon(Boolean b);
	
	public abstract void activate_ab1();
	
	public abstract boolean ab1active();
	
	public abstract void activate_ab2();
	
	public abstract boolean ab2active();
	
	public abstract Integer get_ab1_cooldown();
	
	public abstract Integer get_ab2_cooldown();
	
	public abstract boolean getEMP();

	public abstract boolean emp();
	
	/**
	 * Public dimensions set by subclasses; unlike the rest of the class, they are plain fields
	 * rather than abstract accessors.
	 */
	public int width;
	public int height;
	
}
