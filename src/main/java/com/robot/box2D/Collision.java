/*
 * Keeps a static registry of axis-aligned rectangles and resolves their overlaps each frame by
 * changing velocities rather than positions. Bodies live in parallel per-body arrays addressed by
 * position, found from the id that initNewObject returns. Velocities live in a second parallel set
 * with one slot per object id, so bodies registered with the same small object id share one speed.
 * A frame is update(): updateSpeed damps and lowers speeds, then check runs up to four
 * checkCollision passes while a pass changed something. Overlapping pairs get weight-split speed
 * corrections, cascaded through checkCollisionX2 or checkCollisionY2, and speeds are clamped to
 * the world edges.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Collision {
	/**
	 * rect, group, unique_index, uiobject_index, candamage, collided, damage, life, weight and
	 * armor hold one entry per body at the same position; initNewObject and remove add or drop an
	 * entry in each of them together.
	 */
	private static Array<Rectangle> rect = new Array<Rectangle>();
	/**
	 * Bodies with equal group values never collide with each other; a body given no group value
	 * that is nonzero and below 20 gets its id plus 20.
	 */
	private static Array<Integer> group = new Array<Integer>();
	/**
	 * Ids handed out by initNewObject; a body's position shifts after remove, so lookups go
	 * through this array.
	 */
	private static Array<Integer> unique_index = new Array<Integer>();
	private static Array<Integer> uiobject_index = new Array<Integer>();
	/**
	 * objectspeed_index, objcollided, speedX_arr and speedY_arr form a second parallel set, one
	 * entry per speed slot keyed by object id.
	 */
	private static Array<Integer> objectspeed_index = new Array<Integer>();
	private static Array<Boolean> candamage = new Array<Boolean>();
	private static Array<Boolean> collided = new Array<Boolean>();
	private static Array<Boolean> objcollided = new Array<Boolean>();
	private static Array<Double> speedX_arr = new Array<Double>();
	private static Array<Double> speedY_arr = new Array<Double>();
	private static Array<Double> damage = new Array<Double>();
	private static Array<Double> life = new Array<Double>();
	private static Array<Double> weight = new Array<Double>();
	private static Array<Double> armor = new Array<Double>();

	/**
	 * Start of checkCollision's inner loop, kept at index + 1 so each pair is visited once.
	 */
	private static int innerStart = 0;
	/**
	 * Last id issued; it starts at 0, so the first id is 1.
	 */
	private static int uindex = 0;
	/**
	 * Set by any correction during a pass; check repeats while it is true.
	 */
	private static boolean changed = true;
	/**
	 * Passes run this frame, capped at four.
	 */
	private static int counter = 0;

	   /**
	    * The throwing constructor stops instances from being made; only static members are used.
	    */
	   private Collision() {
	      throw new AssertionError();
	   }
	   
	/**
	 * Registers a body and returns its new id. A group or object id is kept when it is nonzero and
	 * below 20, negatives included; otherwise the body gets its id plus 20, which no kept value
	 * can equal. Example: the third body registered with gr 0 gets id 3 and group 23.
	 */
	public static int initNewObject(Rectangle box, int gr, boolean cd, double dam, double l, double w, double a, int obj){
		uindex = (uindex+1);
		unique_index.add(uindex);
		rect.add(box);
		if (gr != 0 && gr < 20) {
			group.add(gr);
		} else {
			group.add(uindex + 20);
		}
		damage.add(dam);
		life.add(l);
		weight.add(w);
		armor.add(a);
		candamage.add(cd);
		collided.add(false);
		if (obj != 0 && obj < 20) {
			uiobject_index.add(obj);
			// Only the first body with a given object id creates its slot; later ones reuse it and
			// move with one shared velocity.
			if (!hasSpeedSlot(obj)) {
				objectspeed_index.add(obj);
				speedX_arr.add((double) 0);
				speedY_arr.add((double) 0);
				objcollided.add(false);
			}
		} else {
			uiobject_index.add(uindex + 20);
			objectspeed_index.add(uindex + 20);
			speedX_arr.add((double) 0);
			speedY_arr.add((double) 0);
			objcollided.add(false);
		}

		return uindex;

	}
	
	/**
	 * The speed writes in updateSpeed clear each slot's objcollided flag, which setSpeedX and
	 * setSpeedY use to treat the first correction of the frame differently.
	 */
	public static void update() {
		updateSpeed();
		// Resetting counter here bounds the following check to four checkCollision passes.
		counter = 0;
		check();
	}

	/**
	 * Each call runs one pass; another starts only while the last one reported a change and fewer
	 * than four have run, so a settled scene costs one pass.
	 */
	public static void check() {
		counter = counter + 1;
		checkCollision();
		if (changed == true && counter < 4) {
			check();
		}
	}

	/**
	 * Horizontal speed is scaled by 1.5 minus weight/2: weight 1 keeps it, weight 2 halves it (4
	 * becomes 2), weight 3 stops it. Vertical speed drops by twice the weight, so weight 1 lowers
	 * it by 2. Both writes use upd true.
	 */
	private static void updateSpeed() {
		for (int index = 0; index < unique_index.size; index++) {
			// Objects that share a speed slot update it once, through the first of them.
			if (uiobject_index.indexOf(uiobject_index.get(index), false) != index) {
				continue;
			}
			setSpeedX(index, getSpeedX(index)
					- (getSpeedX(index) * (weight.get(index) / 2 - 0.5)), true);
			setSpeedY(index, getSpeedY(index) - weight.get(index) * 2, true);
		}
	}

	/**
	 * Overwrites the body's stored properties and replaces its slot's speeds outright, clearing
	 * objcollided. The group fallback ui plus 20 matches what initNewObject gave it. With a shared
	 * object id, the new speeds apply to every body in that slot.
	 */
	public static void updateObject(Integer ui, Rectangle r, int gr, boolean cd, double dam, double l,
			double w, double a, double sx, double sy) {
		int tindex = returnUIndex(ui);
		rect.set(tindex, r);
		if (gr != 0 && gr < 20){
			group.set(tindex, gr);
		} else {
			group.set(tindex, ui+20);
		}
		damage.set(tindex, dam);
		life.set(tindex, l);
		weight.set(tindex, w);
		armor.set(tindex, a);
		candamage.set(tindex, cd);
		setSpeedX(tindex, sx, true);
		setSpeedY(tindex, sy, true);

	}

	/**
	 * Linear search from id to array position; returns -1 when the id is not registered.
	 */
	private static int returnUIndex(int ui) {
		for (int index = 0; index < unique_index.size; index++) {
			if (ui == unique_index.get(index)) {
				return index;
			}
		}
		return -1;
	}
	private static int returnUOIndex(int index) {
		return uiobject_index.get(index);
	}
	/**
	 * Linear search from object id to speed slot, -1 if none.
	 */
	private static int returnOSIndex(int uo) {
		for (int osi = 0; osi < objectspeed_index.size; osi++) {
			if (uo == objectspeed_index.get(osi)) {
				return osi;
			}
		}
		return -1;
	}
	/**
	 * Body position to object id to speed slot; every speed read and write goes through this.
	 */
	private static int speedSlotOfIndex(int index) {
		int uo = returnUOIndex(index);
		return returnOSIndex(uo);
	}
	private static int speedSlotOfId(int ui) {
		int index = returnUIndex(ui);
		int uo = returnUOIndex(index);
		return returnOSIndex(uo);
	}

	/**
	 * The Integer element is unboxed for the comparison, so equal values match.
	 */
	public static boolean hasSpeedSlot(int obj) {
		for (int index = 0; index < objectspeed_index.size; index++) {
			if (objectspeed_index.get(index) == obj) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Drops the body with id ui from every per-body array, and its speed slot as well once no
	 * other body uses that object id. Example: bodies 4 and 5 share object id 3; removing 4 keeps
	 * the slot for 5, and removing 5 deletes it.
	 */
	public static void remove(int ui) {


		int tindex = returnUIndex(ui);
		unique_index.removeIndex(tindex);
		rect.removeIndex(tindex);
		group.removeIndex(tindex);
		damage.removeIndex(tindex);
		life.removeIndex(tindex);
		weight.removeIndex(tindex);
		armor.removeIndex(tindex);
		candamage.removeIndex(tindex);
		collided.removeIndex(tindex);
		// This must run before uiobject_index.removeIndex below, because speedSlotOfIndex reads
		// uiobject_index at tindex.
		int speedSlot = speedSlotOfIndex(tindex);
		// A speed slot stays while another object of the same object id still uses it.
		if (uiobject_index.indexOf(returnUOIndex(tindex), false) == uiobject_index.lastIndexOf(returnUOIndex(tindex), false)) {
			objectspeed_index.removeIndex(speedSlot);
			speedX_arr.removeIndex(speedSlot);
			speedY_arr.removeIndex(speedSlot);
			objcollided.removeIndex(speedSlot);
		}
		uiobject_index.removeIndex(tindex);

	}
	/**
	 * Damage goes one way per contact: if in1 can damage, in2 loses in1's damage and in1 is marked
	 * collided; only otherwise does in2 damage in1. With both able, only in2 is hurt. Arguments
	 * are array positions, not ids.
	 */
	public static void setDamage(int in1, int in2) {
		if (candamage.get(in1)) {
			life.set(in2, life.get(in2) - damage.get(in1));
			collided.set(in1, true);
		} else if (candamage.get(in2)) {
			life.set(in1, life.get(in1) - damage.get(in2));
			collided.set(in2, true);
		}
	}

	/**
	 * Body index has just been shoved by pusher. This finds the first other body (not pusher, not
	 * in index's group) it would overlap next frame, splits that overlap by weight and recurses
	 * into that body. It returns a corrected speed for index. checkCollision passes depth 0, so at
	 * most five hops run. With no overlap, tempspeed comes back, possibly replaced by a wall
	 * clamp.
	 */
	public static double checkCollisionX2(int index, int pusher, double tempspeed, int depth) {
		depth = depth + 1;
		if (depth <= 5) {
			for (int index2 = 0; index2 < unique_index.size; index2++) {
				if (!group.get(index).equals(group.get(index2)) && index != index2 && index2 != pusher) {
					// Predicted vertical ranges, position plus speed, must overlap before
					// horizontal penetration counts.
					if (rect.get(index).y + getSpeedY(index) < rect.get(index2).y + rect.get(index2).height + getSpeedY(index2)) {
						if (rect.get(index).y + rect.get(index).height + getSpeedY(index) > rect.get(index2).y + getSpeedY(index2)) {
							double l_pen = 0;
							double r_pen = 0;
							// r_pen is index's left edge minus the other's right edge, and l_pen
							// is the other's left edge minus index's right edge. Both are negative
							// only when the two overlap horizontally. Example: index at x 100 and
							// other at x 92, both width 10 and still, give r_pen -2 and l_pen -18.
							r_pen = rect.get(index).x + getSpeedX(index) - rect.get(index2).x - rect.get(index2).width
									- getSpeedX(index2);
							l_pen = rect.get(index2).x + getSpeedX(index2) - rect.get(index).x - rect.get(index).width
									- getSpeedX(index);
							// get percentage

							double w1 = weight.get(index2) / (weight.get(index2) + weight.get(index));
							double w2 = weight.get(index) / (weight.get(index) + weight.get(index2));

							if (r_pen < 0 && l_pen < 0) {
								// The shallower side wins: in the example -2 beats -18, so index
								// is pushed right and the other left, each by its share of 2.
								if (r_pen > l_pen) {
									setDamage(index, index2);
									changed = true;
									double temp = getSpeedX(index);
									double temp2 = getSpeedX(index2);
									temp = temp - r_pen * w1;
									temp2 = temp2 + r_pen * w2;
									setSpeedX(index, temp, false);
									setSpeedX(index2, temp2, false);

									// The other body becomes the pushed one, with index as its
									// pusher so the cascade does not bounce straight back.
									double a = checkCollisionX2(index2, index, temp2, depth);
									temp = getSpeedX(index);
									// Speed is read again because setSpeedX may not have stored
									// temp as given; the cascade's result is then added.
									temp = temp - r_pen * w2 + a;
									tempspeed = temp;
									return tempspeed;
								} else {
									setDamage(index, index2);
									changed = true;

									double temp = getSpeedX(index);
									double temp2 = getSpeedX(index2);
									
									temp = temp + l_pen * w1;
									temp2 = temp2 - l_pen * w2;
									setSpeedX(index, temp, false);
									setSpeedX(index2, temp2, false);

									double a = checkCollisionX2(index2, index, temp2, depth);
									
									temp = getSpeedX(index);
									temp = temp + l_pen * w2 + a;
									tempspeed = temp;
									return tempspeed;

								}
							}
						}
					}
				}
			}
			// Boundaries:
			if (rect.get(index).x + rect.get(index).width + getSpeedX(index) > 3500) { // Right wall
				// Returns at once with the speed that puts the right edge exactly on 3500; nothing
				// is stored here, only returned.
				tempspeed = 3500 - rect.get(index).x - rect.get(index).width;
				changed = true;
				return tempspeed;
			}
			if (rect.get(index).x + getSpeedX(index) < 5) { // Left wall
				// No early return here, so this value reaches the final return.
				tempspeed = 5 - rect.get(index).x;
				changed = true;
			}
			return tempspeed;
		} else { // Failsafe to prevent too much computing
			return tempspeed;
		}
	}

	/**
	 * Vertical counterpart of checkCollisionX2: same cascade and depth limit, testing horizontal
	 * overlap first and resolving along y.
	 */
	public static double checkCollisionY2(int index, int pusher, double tempspeed, int depth) {
		depth = depth + 1;
		if (depth <= 5) {
			for (int index2 = 0; index2 < unique_index.size; index2++) {
				if (!group.get(index).equals(group.get(index2)) && index != index2 && index2 != pusher) {

					if (rect.get(index).x + getSpeedX(index) < rect.get(index2).x + rect.get(index2).width + getSpeedX(index2)) {
						if (rect.get(index).x + rect.get(index).width + getSpeedX(index) > rect.get(index2).x + getSpeedX(index2)) {
							double l_pen = 0;
							double r_pen = 0;

							r_pen = rect.get(index).y + getSpeedY(index) - rect.get(index2).y - rect.get(index2).height - getSpeedY(index2);
							l_pen = rect.get(index2).y + getSpeedY(index2) - rect.get(index).y - rect.get(index).height - getSpeedY(index);

							// get percentage
							double w1 = weight.get(index2) / (weight.get(index2) + weight.get(index));
							double w2 = weight.get(index) / (weight.get(index) + weight.get(index2));

							if (r_pen < 0 && l_pen < 0) {
								if (r_pen > l_pen) {
									setDamage(index, index2);
									changed = true;
									double temp = getSpeedY(index);
									double temp2 = getSpeedY(index2);

									temp = temp - r_pen * w1;
									temp2 = temp2 + r_pen * w2;

									setSpeedY(index, temp, false);
									setSpeedY(index2, temp2, false);

									double a = checkCollisionY2(index2, index, temp2, depth);
									
									temp = getSpeedY(index);
									temp = temp - r_pen * w2 + a;
									tempspeed = temp;
									return tempspeed;
								} else {
									setDamage(index, index2);
									changed = true;

									double temp = getSpeedY(index);
									double temp2 = getSpeedY(index2);

									temp = temp + l_pen * w1;
									temp2 = temp2 - l_pen * w2;

									setSpeedY(index, temp, false);
									setSpeedY(index2, temp2, false);

									double a = checkCollisionY2(index2, index, temp2, depth);
									
									temp = getSpeedY(index);
									temp = temp + l_pen * w2 + a;
									tempspeed = temp;
									return tempspeed;
								}
							}
						}
					}
				}
			}
			// Boundaries:
			if (rect.get(index).y + rect.get(index).height + getSpeedY(index) > 2100) { // Upper wall
				// Unlike the walls in checkCollisionX2, this clamp is stored as well as returned,
				// so the bottom check below sees it.
				double temp = 2100 - rect.get(index).y - rect.get(index).height;
				setSpeedY(index, temp, false);
				tempspeed = temp;
				changed = true;
			}
			if (rect.get(index).y + getSpeedY(index) < 50) { // Bottom wall
				changed = true;
				tempspeed = 50 - rect.get(index).y;
			}
			return tempspeed;
		} else { // Failsafe to prevent too much computing
			return tempspeed;
		}
	}
	private static double abs(double num){
		if (num < 0){
			return -num;
		}
		return num;
	}
	/**
	 * upd true stores speedX and clears the slot's objcollided flag. upd false merges a correction
	 * and marks the slot collided: the stored-plus-new sum replaces the stored speed when smaller
	 * in size, then the new value does if still smaller. On the first merge since the flag was
	 * cleared, the sum is then kept when smaller than the new value, else the new value. Example:
	 * stored 1, new -3 gives -2; stored 4, new 2 gives 2.
	 */
	private static void setSpeedX(int index, double speedX, boolean upd) {
		int tempI = speedSlotOfIndex(index);
		if (upd) {
			objcollided.set(tempI, false);
			speedX_arr.set(tempI, speedX);
		} else {
			if (abs(speedX_arr.get(tempI)) > abs(speedX_arr.get(tempI) + speedX)) {
				speedX_arr.set(tempI, speedX_arr.get(tempI) + speedX);
			}
			if (abs(speedX_arr.get(tempI)) > abs(speedX)){
				speedX_arr.set(tempI, speedX);
			}
			

			if (objcollided.get(tempI) == false) {
				if (abs(speedX) > abs(speedX_arr.get(tempI) + speedX)) {
					speedX_arr.set(tempI, speedX_arr.get(tempI) + speedX);
				} else {
					speedX_arr.set(tempI, speedX);
				}
			}
			objcollided.set(tempI, true);
		}
	}
	/**
	 * Same rules as setSpeedX, applied to the slot's vertical speed.
	 */
	private static void setSpeedY(int index, double speedY, boolean upd) {
		int tempI = speedSlotOfIndex(index);
		if (upd) {
			objcollided.set(tempI, false);
			speedY_arr.set(tempI, speedY);
		} else {
			if (abs(speedY_arr.get(tempI)) > abs(speedY_arr.get(tempI) + speedY)) {
				speedY_arr.set(tempI, speedY_arr.get(tempI) + speedY);
			}
			if (abs(speedY_arr.get(tempI)) > abs(speedY)){
				speedY_arr.set(tempI, speedY);
			}
			
			if (objcollided.get(tempI) == false) {
				if (abs(speedY) > abs(speedY_arr.get(tempI) + speedY)) {
					speedY_arr.set(tempI, speedY_arr.get(tempI) + speedY);
				} else {
					speedY_arr.set(tempI, speedY);
				}
			}
			objcollided.set(tempI, true);
		}
	}
	/**
	 * Reads go through the shared slot, so bodies with one object id report the same speed.
	 */
	private static double getSpeedX(int index) {
		int tempI = speedSlotOfIndex(index);
		return speedX_arr.get(tempI);
	}
	private static double getSpeedY(int index) {
		int tempI = speedSlotOfIndex(index);
		return speedY_arr.get(tempI);
	}
	public static double returnSpeedX(int ui) {
		int tindex = returnUIndex(ui);
		return getSpeedX(tindex);
	}
	public static double returnSpeedY(int ui) {
		int tindex = returnUIndex(ui);
		return getSpeedY(tindex);
	}
	/**
	 * True when the body's slot took a collision or wall correction since its speed was last set
	 * with upd true.
	 */
	public static boolean returnCollided(int ui) {
		int tindex = speedSlotOfId(ui);
		return objcollided.get(tindex);
	}

	/**
	 * One pass over each unordered pair, index below index2, skipping pairs in one group. Overlap
	 * is judged at predicted positions, and each body's wall clamps run after all its pairs.
	 */
	private static void checkCollision() {
		innerStart = 0;

		changed = false;
		for (int index = 0; index < unique_index.size; index++) {
			innerStart = innerStart + 1;
			for (int index2 = innerStart; index2 < unique_index.size; index2++) {

				if (!group.get(index).equals(group.get(index2))) {
					// Calculate penetration
					double l_pen = 0;
					double r_pen = 0;
					double u_pen = 0;
					double o_pen = 0;
					if (rect.get(index).y + getSpeedY(index) < rect.get(index2).y + rect.get(index2).height + getSpeedY(index2)) {
						if (rect.get(index).y + rect.get(index).height + getSpeedY(index) > rect.get(index2).y + getSpeedY(index2)) {

							r_pen = rect.get(index).x + getSpeedX(index) - rect.get(index2).x - rect.get(index2).width - getSpeedX(index2);
							l_pen = rect.get(index2).x + getSpeedX(index2) - rect.get(index).x - rect.get(index).width - getSpeedX(index);
						}
					}
					if (rect.get(index).x + getSpeedX(index) < rect.get(index2).x + rect.get(index2).width + getSpeedX(index2)) {
						if (rect.get(index).x + rect.get(index).width + getSpeedX(index) > rect.get(index2).x + getSpeedX(index2)) {

							o_pen = rect.get(index).y + getSpeedY(index) - rect.get(index2).y - rect.get(index2).height - getSpeedY(index2);
							u_pen = rect.get(index2).y + getSpeedY(index2) - rect.get(index).y - rect.get(index).height - getSpeedY(index);
						}
					}

					// get percentage
					double w1 = weight.get(index2) / (weight.get(index2) + weight.get(index));
					double w2 = weight.get(index) / (weight.get(index) + weight.get(index2));

					double x_pen, y_pen;
					// The larger value of each pair, the one nearer zero when both are negative,
					// is the shallower overlap on that axis.
					if (r_pen > l_pen) {
						x_pen = r_pen;
					} else {
						x_pen = l_pen;
					} // get most penetration
					if (u_pen > o_pen) {
						y_pen = u_pen;
					} else {
						y_pen = o_pen;
					} // get most penetration

					// Y is resolved only when vertical overlap is under a quarter of horizontal
					// overlap: y_pen -2 and x_pen -10 give -8 > -10, so y; y_pen -3 gives -12, so
					// x. Pairs that do not overlap reach here too, but the inner checks need both
					// values negative.
					if (4 * y_pen > x_pen) { // If x_pen is the biggest, then do X. If not, do Y

						if (o_pen < 0 && u_pen < 0) {
							if (o_pen > u_pen) {
								setDamage(index, index2);
								double temp = getSpeedY(index);
								double temp2 = getSpeedY(index2);

								temp = temp - o_pen * w1;
								temp2 = temp2 + o_pen * w2;
								setSpeedY(index, temp, false);
								setSpeedY(index2, temp2, false);

								// The cascade starts at depth 0; its result then becomes index2's
								// speed after index's own correction is stored.
								double a = checkCollisionY2(index2, index, temp2, 0);
								temp = getSpeedY(index);
								temp = temp - o_pen * w2 + a;
								setSpeedY(index, temp, false);
								setSpeedY(index2, a, false);
								changed = true;
							} else {
								setDamage(index, index2);
								double temp = getSpeedY(index);
								double temp2 = getSpeedY(index2);

								temp = temp + u_pen * w1;
								temp2 = temp2 - u_pen * w2;
								setSpeedY(index, temp, false);
								setSpeedY(index2, temp2, false);

								double a = checkCollisionY2(index2, index, temp2, 0);
								temp = getSpeedY(index);
								temp = temp + u_pen * w2 + a;
								setSpeedY(index, temp, false);
								setSpeedY(index2, a, false);
								changed = true;

							}
						}
					} else {
						if (r_pen < 0 && l_pen < 0) {
							if (r_pen > l_pen) {
								setDamage(index, index2);
								double temp = getSpeedX(index);
								double temp2 = getSpeedX(index2);

								temp = temp - r_pen * w1;
								temp2 = temp2 + r_pen * w2;
								setSpeedX(index, temp, false);
								setSpeedX(index2, temp2, false);

								double a = checkCollisionX2(index2, index, temp2, 0);
								temp = getSpeedX(index);
								temp = temp - r_pen * w2 + a;

								setSpeedX(index, temp, false);
								setSpeedX(index2, a, false);
								changed = true;
							} else {
								setDamage(index, index2);
								double temp = getSpeedX(index);
								double temp2 = getSpeedX(index2);

								temp = temp + l_pen * w1;
								temp2 = temp2 - l_pen * w2;
								setSpeedX(index, temp, false);
								setSpeedX(index2, temp2, false);

								double a = checkCollisionX2(index2, index, temp2, 0);
								temp = getSpeedX(index);
								temp = temp + l_pen * w2 + a;
								setSpeedX(index, temp, false);
								setSpeedX(index2, a, false);
								changed = true;
							}
						}
					}

				}

			}
			// Boundaries:
			if (rect.get(index).x + rect.get(index).width + getSpeedX(index) > 3500) { // Right wall
				// Keeps each body's predicted position within x 5 to 3500 and y 50 to 2100.
				changed = true;
				double temp = 3500 - rect.get(index).x - rect.get(index).width;
				setSpeedX(index, temp, false);
			}
			if (rect.get(index).x + getSpeedX(index) < 5) { // Left wall
				changed = true;
				double temp = 5 - rect.get(index).x;
				setSpeedX(index, temp, false);
			}
			// Top and bottom
			if (rect.get(index).y + getSpeedY(index) < 50) {
				double temp = 50 - rect.get(index).y;
				setSpeedY(index, temp, false);
				changed = true;
			}
			if (rect.get(index).y + rect.get(index).height + getSpeedY(index) > 2100) {
				double temp = 2100 - rect.get(index).y - rect.get(index).height;
				setSpeedY(index, temp, false);
				changed = true;
			}

		}
	}
}
