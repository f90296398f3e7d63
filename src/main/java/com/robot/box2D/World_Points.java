/*
 * Holds two fixed groups of three shared points, ids 0 and 1 with positions 0 to 2. init creates
 * them all at zero and must run before any access.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class World_Points {

	private static Array<Array<Vector2>> points;
	
	public static void init(){
		points = new Array<Array<Vector2>>();
		points.add(new Array<Vector2>());
		points.get(0).add(new Vector2(0, 0));
		points.get(0).add(new Vector2(0, 0));
		points.get(0).add(new Vector2(0, 0));
		points.add(new Array<Vector2>());
		points.get(1).add(new Vector2(0, 0));
		points.get(1).add(new Vector2(0, 0));
		points.get(1).add(new Vector2(0, 0));
	}

	public static void change_point(int id, int position, Vector2 point){
		points.get(id).get(position).set(point);
	}
	
	/**
	 * Returns the stored vector itself, so later change_point calls show through it.
	 */
	public static Vector2 getPoint(int id, int position){
		return points.get(id).get(position);
	}
	
}
