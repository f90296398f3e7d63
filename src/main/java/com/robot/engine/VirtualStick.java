/*
 * Tracks one on-screen joystick bound to a single pointer. touchDown claims a pointer that lands
 * in a square around the center, update turns that pointer's later positions into a force vector
 * of length at most 1, and touchUp releases the pointer and zeroes the force. Callers read the
 * force, angle and draw position through the getters.
 */
package com.robot.engine;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class VirtualStick {
	private final Vector2 center;
	private Vector2 force;
	private float angle;
	private final float MAX_DIST;
	private int index;
	private final float dispscale;
	private boolean active;

	public VirtualStick(Vector2 cen, float displayscale) {
		dispscale = displayscale;
		// Stick radius in the divided coordinate space; getMaxDist multiplies it back, so it
		// always reports 100.
		MAX_DIST = 100 / dispscale;
		active = false;
		center = new Vector2(cen.x / dispscale, cen.y / dispscale);
		force = new Vector2();
		angle = 0;
		index = -1;
	}

	public void update(float x, float y, int ind) {
		if (index == ind) {
			x *= dispscale;
			y *= dispscale;

			if (active) {
				float dist = getDistance(center, x, y);
				if (dist > MAX_DIST) {
					dist = MAX_DIST;
				}
				angle = getVectorAngleDeg(center, x, y);
				// atan2 gets (dx, dy), so the angle runs from the +y axis and sin/cos give back
				// dx/dist and dy/dist. With MAX_DIST 100, an offset of (30,40) gives force
				// (0.3,0.4), and (120,160) is clamped to (0.6,0.8).
				force.x = MathUtils.sinDeg(angle) * dist / MAX_DIST;
				force.y = MathUtils.cosDeg(angle) * dist / MAX_DIST;
			}
		}
	}

	private float getDistance(Vector2 vec1, float x, float y) {
		float distX = vec1.x - x;
		float distY = vec1.y - y;
		return (float) Math.sqrt(distX * distX + distY * distY);
	}

	private float getVectorAngleDeg(Vector2 vec1, float x, float y) {
		float ank = (x - vec1.x);
		float gek = (y - vec1.y);
		return MathUtils.atan2(ank, gek) * MathUtils.radDeg;
	}

	public void touchUp(int ind) {
		if (index == ind || index == -1) {
			index = -1;
			active = false;
			force.set(0f, 0f);
		}
	}

	public boolean touchDown(int x, int y, int ind) {
		boolean ret = false;
		// Only a free stick or the pointer already holding it can claim it; the hit area is a
		// square of side MAX_DIST, not a circle.
		if (index == ind || index == -1)
			if (x >= center.x - MAX_DIST / 2 && x <= center.x + MAX_DIST / 2
					&& y >= center.y - MAX_DIST / 2
					&& y <= center.y + MAX_DIST / 2) {
				index = ind;
				active = true;
				ret = true;
			}
		return ret;
	}

	public float getForceVectorX() {
		return force.x;
	}

	public float getForceVectorY() {
		return force.y;
	}

	public Vector2 getForceVector() {
		return force;
	}

	public float getDrawX() {
		return center.x * dispscale;
	}

	public float getDrawY() {
		return center.y * dispscale;
	}

	public float getAngle() {
		return angle;
	}

	public boolean getState() {
		return active;
	}

	public float getMaxDist() {
		return MAX_DIST * dispscale;
	}
}
