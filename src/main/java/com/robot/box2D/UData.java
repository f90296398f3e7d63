/*
 * Mutable record attached to a fixture or a body, read and written by Listener. It holds combat
 * values, collision results, the other side's material and the fixtures a sensor currently
 * overlaps.
 */
package com.robot.box2D;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

public class UData {
	public float armor = 1f;
	public Boolean collided = false;
	public float life = 0f;
	public float damage = 0f;
	public float adddam = 0f;
	public float shield = 0f;
	public float suit = 0f;
	public int shield_timer = 0;
	
	public Boolean senColl  = false;
	
	public float colX = -1f;
	public float colY = -1f;
	public float colAngle = 0f;
	
	public float fireRes = 1f;
	
	public String type = "metal";
	public String coltype = "";
	
	public Array<Fixture> senFixt = new Array<Fixture>();
	
}
