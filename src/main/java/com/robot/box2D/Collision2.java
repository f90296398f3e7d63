/*
 * Keeps a static registry of rectangles, each possibly turned by an angle, and on every step
 * changes their speeds so that boxes of different groups stop overlapping and stay inside fixed
 * bounds. initNewObject appends one entry per object to many parallel arrays, four entries per
 * object for corner data, and returns a rising id; updateObject and remove find that position
 * again by id. Speeds live in separate slots, and several objects can share one slot through a
 * common nonzero key below 20. update() runs one step: it damps X speeds and lowers Y speeds by
 * weight, rebuilds the turned corners and axes, then runs up to four separating-axis passes, each
 * of which may chain pushes through further objects. Box positions are never moved here; every
 * test adds the current speed to the corners, and the results are read through the public
 * returnSpeedX, returnSpeedY and returnCollided.
 */
package com.robot.box2D;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Collision2 {


    /**
     * Box of each object, by position. Every other per-object array below shares this position, so
     * all of them must grow and shrink together: initNewObject appends and remove deletes.
     */
    private static Array<Rectangle> rect = new Array<Rectangle>();
    /**
     * Group key per object: the caller's value if it is nonzero and below 20, else id + 20, which
     * no kept caller value can equal. Pairs with equal keys are never tested against each other.
     */
    private static Array<Integer> group = new Array<Integer>();

    /**
     * Ids handed out by initNewObject, in the same order as rect; returnUIndex searches this array
     * linearly to turn an id into a position.
     */
    private static Array<Integer> unique_index = new Array<Integer>();
    /**
     * Speed key per object: the caller's obj if it is nonzero and below 20, else id + 20. Objects
     * with the same key share one speed slot.
     */
    private static Array<Integer> uiobject_index = new Array<Integer>();
    /**
     * Keys of the speed slots, one entry per slot. speedX_arr, speedY_arr and objcollided run
     * parallel to it and are indexed by slot, not by object position.
     */
    private static Array<Integer> objectspeed_index = new Array<Integer>();

    // Boolean
    private static Array<Boolean> candamage = new Array<Boolean>();
    /**
     * Per object, set true in setDamage for the side that dealt damage; false at creation.
     */
    private static Array<Boolean> collided = new Array<Boolean>();
    /**
     * Per speed slot: false after a direct speed write (upd true) and true after any collision or
     * bound write. The flag changes how setSpeedX and setSpeedY merge the next value.
     */
    private static Array<Boolean> objcollided = new Array<Boolean>();

    // Double
    private static Array<Double> speedX_arr = new Array<Double>();
    private static Array<Double> speedY_arr = new Array<Double>();
    /**
     * damage is what this object subtracts from another object's life in setDamage; life is what
     * setDamage lowers, with no floor at 0.
     */
    private static Array<Double> damage = new Array<Double>();
    private static Array<Double> life = new Array<Double>();
    /**
     * Weight is used twice: updateSpeed scales damping and the Y pull by it, and a collision
     * splits a push between two objects in proportion to the other object's weight.
     */
    private static Array<Double> weight = new Array<Double>();
    private static Array<Double> armor = new Array<Double>();
    /**
     * Turn angle in degrees, stored as ang % 90. Java keeps the sign, so 135 becomes 45 and -100
     * becomes -10. updateObject never changes it.
     */
    private static Array<Double> winkel = new Array<Double>();

    /**
     * Unturned corners, four per object at index*4 to index*4+3, in the order (x, y), (x+w, y),
     * (x+w, y+h), (x, y+h). eX1, eY1 and rlou use the same corner numbering.
     */
    private static Array<Double> eX0 = new Array<Double>();
    private static Array<Double> eY0 = new Array<Double>();
    /**
     * Corners after turning by winkel around the centre. They are zero until the first
     * updateVectors call, and they are the only corner data the collision checks read.
     */
    private static Array<Double> eX1 = new Array<Double>();
    private static Array<Double> eY1 = new Array<Double>();
    /**
     * Centre of each box, one entry per object, recomputed by updateVectors.
     */
    private static Array<Double> eMX = new Array<Double>();
    private static Array<Double> eMY = new Array<Double>();


    /**
     * Four corner numbers (0 to 3) per object: the corners with the largest x, smallest x, largest
     * y and smallest y in eX1/eY1. The bound checks use them to find the extreme corners.
     */
    private static Array<Integer> rlou = new Array<Integer>();
    // Vektoren
    private static Array<Integer> vector1x = new Array<Integer>();
    /**
     * vector1 (x part above, y part here) is corner 0 minus corner 1 of the turned box, and
     * vector2 (next two arrays) is corner 1 minus corner 2. Each is cut to int, divided by its
     * greatest common divisor and flipped to a non-negative x. The two vectors serve as each box's
     * separating axes.
     */
    private static Array<Integer> vector1y = new Array<Integer>();
    private static Array<Integer> vector2x = new Array<Integer>();
    private static Array<Integer> vector2y = new Array<Integer>();

    /**
     * Start of the inner loop, shared by checkCollision2 and the chained checks; it is reset to 0
     * at the start of every pass.
     */
    private static int innerStart = 0;

    /**
     * Last id handed out. It only grows, so ids start at 1 and are not reused after remove.
     */
    private static int uindex = 0;

    /**
     * Set by any speed change during a pass; check() repeats a pass only while it is true.
     */
    private static boolean changed = true;

    /**
     * Number of passes run in the current update. update() resets it, and check() stops after the
     * fourth.
     */
    private static int counter = 0;

    /**
     * All state is static; the constructor throws so that no instance is ever made.
     */
    private Collision2() { throw new AssertionError(); }

    /**
     * Registers a box and returns its new id, which updateObject, remove, returnSpeedX/Y and
     * returnCollided take; ids start at 1 and rise by one per call. Corners are stored unturned
     * and are turned only by the next updateVectors. A new slot starts with speed 0, but an obj
     * key that already has a slot reuses it, so the new object takes on that slot's current speed.
     */
    public static int initNewObject(Rectangle box, int gr, boolean cd, double dam,
                                       double l, double w, double a, int obj, double ang) {


        uindex++;
        unique_index.add(uindex);
        rect.add(box);
        // Caller groups are kept only when they are nonzero and below 20; otherwise id + 20 (21
        // and up) gives the object a group of its own.
        if(gr != 0 && gr < 20) {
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

        winkel.add(ang% 90);
        eX0.add((double) box.x);
        eY0.add((double) box.y);
        eX0.add((double) box.x + box.width);
        eY0.add((double) box.y);
        eX0.add((double) box.x + box.width);
        eY0.add((double) box.y + box.height);
        eX0.add((double) box.x);
        eY0.add((double) box.y + box.height);

        eMX.add((double) box.x + box.width/2);
        eMY.add((double) box.y + box.height/2);

        // Placeholder entries, so that eX1, eY1, rlou and the vectors already hold this object's
        // positions when updateVectors overwrites them with set().
        eX1.add(0.0d);
        eX1.add(0.0d);
        eX1.add(0.0d);
        eX1.add(0.0d);

        eY1.add(0.0d);
        eY1.add(0.0d);
        eY1.add(0.0d);
        eY1.add(0.0d);

        rlou.add(0);
        rlou.add(0);
        rlou.add(0);
        rlou.add(0);

        vector1x.add(0);
        vector1y.add(0);
        vector2x.add(0);
        vector2y.add(0);

        // A shared key gets a slot only on first use; later objects with the same key find it
        // through hasSpeedSlot and add nothing.
        if(obj != 0 && obj < 20) {
            uiobject_index.add(obj);
            if(hasSpeedSlot(obj) == false){
                objectspeed_index.add(obj);
                speedX_arr.add(0.0d);
                speedY_arr.add(0.0d);
                objcollided.add(false);
            }
        } else {
            // Without a shared key, the object gets a private slot keyed id + 20.
            uiobject_index.add(uindex + 20);
            objectspeed_index.add(uindex + 20);
            speedX_arr.add(0.0d);
            speedY_arr.add(0.0d);
            objcollided.add(false);
        }

        return uindex;

    }

    /**
     * Rebuilds, for every object, the corners from rect, the turned corners, the two axes and the
     * extreme-corner numbers in rlou. update() calls it once before the collision passes, so
     * corners stay fixed while the passes change only speeds.
     */
    private static void updateVectors() {

        //für jedes Object
        for(int index2 = 0; index2 < unique_index.size; index2++){

            // Aktualisiere die Punkte
            eX0.set(index2 * 4, (double) rect.get(index2).x);
            eY0.set(index2 * 4, (double) rect.get(index2).y);
            eX0.set(index2 * 4 + 1, (double)rect.get(index2).x + rect.get(index2).width);
            eY0.set(index2 * 4 + 1, (double)rect.get(index2).y);
            eX0.set(index2 * 4 + 2, (double)rect.get(index2).x + rect.get(index2).width);
            eY0.set(index2 * 4 + 2, (double)rect.get(index2).y + rect.get(index2).height);
            eX0.set(index2 * 4 + 3, (double)rect.get(index2).x);
            eY0.set(index2 * 4 + 3, (double)rect.get(index2).y + rect.get(index2).height);

            eMX.set(index2, (double)rect.get(index2).x + rect.get(index2).width/2);
            eMY.set(index2, (double)rect.get(index2).y + rect.get(index2).height/2);

            //für Punkte
            for(int index = 0; index < 4; index++) {
                // Each corner is turned about the centre by the usual rotation: x' = cx + dx·cos −
                // dy·sin and y' = cy + dy·cos + dx·sin. Example: for a 100 by 50 box at (0, 0)
                // turned by 45, corner 0's offset (−50, −25) from the centre (50, 25) becomes
                // about (−17.7, −53.0).
                double tempW = eX0.get(index2*4+index) - eMX.get(index2);
                double tempH = eY0.get(index2*4+index) - eMY.get(index2);

                double tempX0 = tempW * Math.cos(Math.toRadians(winkel.get(index2)));
                double tempX1 = tempH * -Math.sin(Math.toRadians(winkel.get(index2)));
                double tempY0 = tempH * Math.cos(Math.toRadians(winkel.get(index2)));
                double tempY1 = tempW * Math.sin(Math.toRadians(winkel.get(index2)));

                eX1.set(index2*4+index, eMX.get(index2) + tempX0 + tempX1);
                eY1.set(index2*4+index, eMY.get(index2) + tempY0 + tempY1);
            }

            // Berechne Vektoren vector1, vector2
            //muss minus machen, weil ich einen vektor von 0 , 0 auf 0 , 100 haben will, und er sich rein Mathematisch auf 0 , -100 befindet
            vector1x.set(index2, (int)(eX1.get(index2*4) - (eX1.get(index2*4+1))));
            // The (int) casts drop fractions, so a turned edge becomes a whole-number direction.
            // For an unturned 100 by 50 box, vector1 is (−100, 0) and vector2 is (0, −50).
            vector1y.set(index2, (int)(eY1.get(index2*4) - (eY1.get(index2*4+1))));
            vector2x.set(index2, (int)(eX1.get(index2*4+1) - (eX1.get(index2*4+2))));
            vector2y.set(index2, (int)(eY1.get(index2*4+1) - (eY1.get(index2*4+2))));

            // die Vektoren kürzen

            // Vector 1
            int tggt0 = ggt(vector1x.get(index2), vector1y.get(index2));
            // Dividing by ggt leaves the smallest whole-number direction: (−100, 0) has ggt 100
            // and becomes (−1, 0), and (0, −50) becomes (0, −1). Turned edges with coprime parts,
            // such as (−87, −50), stay as they are, so the axes are not unit length and
            // projections on them are scaled. ggt returns 0 only when both parts are 0, an edge
            // too short for either part to reach 1, and the integer division then throws
            // ArithmeticException.
            vector1x.set(index2, vector1x.get(index2) / tggt0);
            vector1y.set(index2, vector1y.get(index2) / tggt0);

            // Vector 2
            tggt0 = ggt(vector2x.get(index2), vector2y.get(index2));
            vector2x.set(index2, vector2x.get(index2) / tggt0);
            vector2y.set(index2, vector2y.get(index2) / tggt0);

            //damit ich orientierungen rechts unten und links oben angeben kann
            if(vector1x.get(index2) < 0) {
                // Flipping to x ≥ 0 makes each direction unique: (−1, 0) becomes (1, 0), while (0,
                // −1) keeps its sign because its x is 0. An unturned box therefore ends with
                // vector1 (1, 0) and vector2 (0, −1).
                vector1x.set(index2, vector1x.get(index2) * -1);
                vector1y.set(index2, vector1y.get(index2) * -1);
            }
            if(vector2x.get(index2) < 0) {
                vector2x.set(index2, vector2x.get(index2) * -1);
                vector2y.set(index2, vector2y.get(index2) * -1);
            }

            //int für rechts unten links oben...

            int tindex = 0;
            // Strict comparisons keep the first corner on ties. For an unturned box, corner 1
            // (x+w) wins the largest x even though corner 2 has the same x.
            double tvalue = eX1.get(index2*4);
            int index0 = 1;

            //raus finden welcher Punkt der am weitesten rechts ist
            while(index0 < 4) {

                if(tvalue < eX1.get(index2*4+index0)) {
                    tindex = index0;
                    tvalue = eX1.get(index2*4+index0);
                }

                index0++;
            }

            // rlou entries per object: +0 largest x, +1 smallest x, +2 largest y, +3 smallest y.
            // For an unturned box this gives 1, 0, 2, 0.
            rlou.set(index2*4, tindex);

            tindex = 0;
            tvalue = eX1.get(index2*4);
            index0 = 1;

            //raus finden welcher Punkt der am weitesten links ist
            while(index0 < 4) {

                if(tvalue > eX1.get(index2*4+index0)) {
                    tindex = index0;
                    tvalue = eX1.get(index2*4+index0);
                }

                index0++;
            }
            //noch links
            rlou.set(index2*4+1, tindex);

            tindex = 0;
            tvalue = eY1.get(index2*4);
            index0 = 1;

            //raus finden welcher Punkt den größten Y-Wert hat
            while(index0 < 4) {

                if(tvalue < eY1.get(index2*4+index0)) {
                    tindex = index0;
                    tvalue = eY1.get(index2*4+index0);
                }

                index0++;
            }
            //noch unten
            rlou.set(index2*4+2, tindex);

            tindex = 0;
            tvalue = eY1.get(index2*4);
            index0 = 1;

            //raus finden welcher Punkt den kleinsten Y-Wert hat
            while(index0 < 4) {

                if(tvalue > eY1.get(index2*4+index0)) {
                    tindex = index0;
                    tvalue = eY1.get(index2*4+index0);
                }

                index0++;
            }
            //noch oben
            rlou.set(index2*4+3, tindex);

        }

    }

    /**
     * Returns the largest value of a non-empty array; on ties the later entry is taken, which does
     * not change the result. It is called only with four corner projections.
     */
    private static double maxi(Array<Double> arr) {

        double value = arr.get(0);
        int index = 1;

        while(index < arr.size) {
            if(!(value > arr.get(index))) {
                value = arr.get(index);
            }
            index++;
        }

        return value;

    }

    /**
     * Mirror of maxi for the smallest value; because of arr.get(0), an empty array must not be
     * passed.
     */
    private static double mini(Array<Double> arr) {

        double value = arr.get(0);
        int index = 1;

        while(index < arr.size) {
            if(!(value < arr.get(index))) {
                value = arr.get(index);
            }
            index++;
        }

        return value;

    }

    /**
     * Greatest common divisor of the absolute values, found by repeated subtraction. Example: 12
     * and 18 go to (12, 6), then (6, 6), then (6, 0), and 6 is returned. If one input is 0, the
     * other's absolute value comes back, so ggt(−100, 0) is 100 and ggt(0, 0) is 0.
     */
    private static int ggt(int z1, int z2) {
        int zahl1, zahl2;

        zahl1 = abs(z1);
        zahl2 = abs(z2);

        //So lange das Programm machen bis einer von beiden Zahlen 0 ist
        //und alsohier zunächst Abschluss
        if(zahl1 != 0) {
            while(zahl2!=0) {
                if(zahl1>zahl2) {
                    //wenn die erste Zahl größer ist, dann minus die zweite von der ersten Zahl
                    zahl1 = zahl1-zahl2;
                }else {
                    //ansonsten minus erste Zahl von der Zweiten
                    zahl2 = zahl2-zahl1;
                }
            }
            //dann Ausgabe ggt
            zahl2 = zahl1;
        }
        return zahl2;
    }

    private static int abs(int value) {
        return value>= 0 ? value:-value;
    }

    /**
     * One simulation step. The order matters: the passes read the eX1, eY1, rlou and vectors that
     * updateVectors has just written, and add the speeds updateSpeed has just set. Resetting
     * counter here is what lets check() run up to four passes.
     */
    public static void update() {
        updateSpeed();
        counter = 0;
        updateVectors();
        check();
    }

    /**
     * Runs passes by recursion until one changes nothing or counter reaches 4; only counter values
     * 1, 2 and 3 may call again, so there are at most four passes. Called directly without
     * update(), it keeps counting from the last update's value and may run fewer passes.
     */
    public static void check() {
        counter++;
        checkCollision2();
        if(changed && (counter < 4)) {
            check();
        }
    }

    /**
     * Damps X and lowers Y once per slot, writing with upd true, so the collided flag of each slot
     * it visits is cleared before the passes start.
     */
    private static void updateSpeed() {
        for(int index = 0; index < unique_index.size; index++) {
            // Objects sharing a speed slot update it once, through the first of them.
            if(uiobject_index.indexOf(uiobject_index.get(index), false) != index) {
                continue;
            }
            // New speed = speed * (1.5 - weight / 2): weight 1 keeps it, weight 2 halves it,
            // weight 3 stops it and heavier weights reverse it.
            setSpeedX(index, (getSpeedX(index) - (getSpeedX(index)*((weight.get(index)/2) - 0.5))), true); //um die Geschwindigkeit zu mindern
            // Y loses twice the weight each step whatever the speed was, so weight 1.5 lowers the
            // Y speed by 3 per update.
            setSpeedY(index, (getSpeedY(index) - (weight.get(index)*2)), true);
        }
    }

    /**
     * Overwrites an object's box, group and stats by id, and sets both speeds with upd true, which
     * replaces the slot's speed and clears its flag. For a shared slot, this sets the speed read
     * by every object using that slot. The angle and speed key stay as given at creation. An
     * unknown id makes returnUIndex give −1, which is then used as the position as it is.
     */
    public static void updateObject(Integer ui, Rectangle r, int gr, boolean cd, double dam, double l, double w, double a, double sx, double sy) {
        int tindex = returnUIndex(ui);

        rect.set(tindex, r);
        // Same group rule as initNewObject; ui + 20 equals the id-based key given there.
        if(gr != 0 && gr < 20) {
            group.set(tindex, gr);
        } else {
            group.set(tindex, ui + 20);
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
     * Linear search from an id to its current position. Positions shift down after every remove,
     * so they must not be kept across calls, while ids stay valid. Returns −1 for an unknown id.
     */
    private static int returnUIndex(int ui) {
        int index = 0;

        while(index < unique_index.size) {
            if(ui == unique_index.get(index)) {
                return index;
            }
            index++;
        }
        index = -1;
        return index;
    }

    /**
     * Speed key of the object at a position, which is not an id.
     */
    private static int returnUOIndex(int index) {
        return uiobject_index.get(index);
    }

    /**
     * Slot number of a speed key, found by linear search; −1 if there is none.
     */
    private static int returnOSIndex(int uo) {
        int osi = 0;

        while(osi<objectspeed_index.size) {
            if(uo == objectspeed_index.get(osi)) {
                return osi;
            }
            osi++;
        }
        osi = -1;
        return osi;
    }

    /**
     * Maps position to key to slot. Every speed read and write goes through it, which is how
     * objects sharing a key read and write the same numbers.
     */
    private static int speedSlotOfIndex(int index) {
        int uo = returnUOIndex(index);
        return returnOSIndex(uo);
    }

    /**
     * Same lookup, starting from an id instead of a position.
     */
    private static int speedSlotOfId(int ui) {
        int index = returnUIndex(ui);
        int uo = returnUOIndex(index);
        return returnOSIndex(uo);
    }

    /**
     * Whether a slot for this key exists; initNewObject uses it so that a shared key gets only one
     * slot.
     */
    public static boolean hasSpeedSlot(int obj) {
        for(int index = 0; index < objectspeed_index.size; index++) {
            if(objectspeed_index.get(index) == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes an object by id from every per-object array, and deletes its speed slot when no
     * other object uses the same key. Positions after it move down by one, and the four-per-object
     * arrays lose four entries at tindex*4.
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
        winkel.removeIndex(tindex);

        // Each removeIndex shifts later entries down, so removing at tindex*4 four times takes out
        // exactly this object's four entries.
        eX0.removeIndex(tindex*4);eX0.removeIndex(tindex*4);eX0.removeIndex(tindex*4);eX0.removeIndex(tindex*4);
        eY0.removeIndex(tindex*4);eY0.removeIndex(tindex*4);eY0.removeIndex(tindex*4);eY0.removeIndex(tindex*4);

        eMX.removeIndex(tindex);
        eMY.removeIndex(tindex);

        eX1.removeIndex(tindex*4);eX1.removeIndex(tindex*4);eX1.removeIndex(tindex*4);eX1.removeIndex(tindex*4);
        eY1.removeIndex(tindex*4);eY1.removeIndex(tindex*4);eY1.removeIndex(tindex*4);eY1.removeIndex(tindex*4);

        rlou.removeIndex(tindex*4);rlou.removeIndex(tindex*4);rlou.removeIndex(tindex*4);rlou.removeIndex(tindex*4);

        vector1x.removeIndex(tindex);
        vector1y.removeIndex(tindex);
        vector2x.removeIndex(tindex);
        vector2y.removeIndex(tindex);

        // speedSlotOfIndex reads uiobject_index at the old position, so that entry must be removed last.
        int speedSlot = speedSlotOfIndex(tindex);

        // A speed slot stays while another object with the same key still uses it.
        if(uiobject_index.indexOf(returnUOIndex(tindex), false) == uiobject_index.lastIndexOf(returnUOIndex(tindex), false)) {
            objectspeed_index.removeIndex(speedSlot);
            speedX_arr.removeIndex(speedSlot);
            speedY_arr.removeIndex(speedSlot);
            objcollided.removeIndex(speedSlot);
        }

        uiobject_index.removeIndex(tindex);

    }


    /**
     * Takes two positions, not ids, and only one side hurts the other. If in1 can damage, in2's
     * life drops by in1's damage and in1 is marked collided; in2 deals damage only when in1
     * cannot. Example: if both can damage, with damages 5 and 7, only in2 loses 5.
     */
    public static void setDamage(int in1, int in2) {
        if(candamage.get(in1) == true) {
            life.set(in2, life.get(in2) - damage.get(in1));
            collided.set(in1, true);
        } else {
            if(candamage.get(in2) == true) {
                life.set(in1, life.get(in1) - damage.get(in2));
                collided.set(in2, true);
            }
        }
    }

    private static double abs(double value) {
        return value>= 0 ? value:-value;
    }


    /**
     * Writes a slot's X speed. With upd true, the value replaces the speed and the flag is
     * cleared. With upd false, used by collision and bound writes, it merges: it takes speed +
     * value if that is smaller in size, then the value itself if that is smaller still. Only on
     * the first such write since the flag was cleared does it then take speed + value if that is
     * smaller than the value, else the value. Examples of a first merge: speed 10 with value 4
     * gives 4, and speed −1 with value 3 gives 2.
     */
    private static void setSpeedX(int index, double speedX, boolean upd) {
        int tempI = speedSlotOfIndex(index);

        if(upd == true) {
            objcollided.set(tempI, false);
            speedX_arr.set(tempI, speedX);
        } else {
            if(abs(speedX_arr.get(tempI)) > abs(speedX_arr.get(tempI) + speedX)) {
                speedX_arr.set(tempI, speedX_arr.get(tempI) + speedX);
            }
            if(abs(speedX_arr.get(tempI)) > abs(speedX)) {
                speedX_arr.set(tempI, speedX);
            }


            if(objcollided.get(tempI) == false) {
                if(abs(speedX) > abs(speedX_arr.get(tempI) + speedX)) {
                    speedX_arr.set(tempI, speedX_arr.get(tempI) + speedX);
                } else {
                    speedX_arr.set(tempI, speedX);
                }
            }
            // Once this is set, later merges skip the step above and can only shrink the size of
            // the speed: speed 6 with value −4 gives 2, and speed 2 with value 5 stays 2.
            objcollided.set(tempI, true);
        }
    }

    /**
     * Same merge as setSpeedX, on the Y speed. The flag is shared, so an X collision write also
     * turns off the extra first-write step for a later Y write in the same slot.
     */
    private static void setSpeedY(int index, double speedY, boolean upd) {
        int tempI = speedSlotOfIndex(index);

        if(upd == true) {
            objcollided.set(tempI, false);
            speedY_arr.set(tempI, speedY);
        } else {
            if(abs(speedY_arr.get(tempI)) > abs(speedY_arr.get(tempI) + speedY)) {
                speedY_arr.set(tempI, speedY_arr.get(tempI) + speedY);
            }
            if(abs(speedY_arr.get(tempI)) > abs(speedY)) {
                speedY_arr.set(tempI, speedY);
            }


            if(objcollided.get(tempI) == false) {
                if(abs(speedY) > abs(speedY_arr.get(tempI) + speedY)) {
                    speedY_arr.set(tempI, speedY_arr.get(tempI) + speedY);
                } else {
                    speedY_arr.set(tempI, speedY);
                }
            }
            objcollided.set(tempI, true);
        }
    }

    /**
     * Reads the speed by position, from the object's slot.
     */
    private static double getSpeedX(int index) {
        int tempI = speedSlotOfIndex(index);
        return speedX_arr.get(tempI);
    }

    private static double getSpeedY(int index) {
        int tempI = speedSlotOfIndex(index);
        return speedY_arr.get(tempI);
    }

    /**
     * Public read by id; positions stay internal.
     */
    public static double returnSpeedX(int ui) {
        int tindex = returnUIndex(ui);
        return getSpeedX(tindex);
    }

    public static double returnSpeedY(int ui) {
        int tindex = returnUIndex(ui);
        return getSpeedY(tindex);
    }

    /**
     * True if the object's slot got a collision or bound write since its last direct write, either
     * from updateSpeed's damping or from updateObject.
     */
    public static boolean returnCollided(int ui) {
        int tindex = speedSlotOfId(ui);
        return objcollided.get(tindex);
    }

    /**
     * One pass over every pair of objects in different groups. Each pair is tested by separating
     * axes, on the two axes of each box, using corners moved by the current speed. On overlap, the
     * pair's speeds are pushed apart along X or Y by weight shares, and the push is chained into
     * further objects through checkCollisionX2 or checkCollisionY2. After its pairs, each object's
     * speed is limited so its extreme corners stay within x 5 to 3835 and y 50 to 2160.
     */
    private static void checkCollision2() {


        innerStart = 0;
        changed = false;
        for(int index = 0; index < unique_index.size; index++){

            // innerStart becomes index + 1 before the inner loop. Each unordered pair is therefore
            // tested once, and the chained checks in checkCollisionX2/Y2 read this same cursor.
            innerStart++;

            for(int index2 = innerStart; index2 < unique_index.size; index2++) {
                // Wenn beide Objekte nicht zur gleichen Gruppe gehören
                if(!group.get(index).equals(group.get(index2))) {

                    // einen Vektor aufstellen für jede Achse der Vektoren
                    //temporaly Projections (R1v1 = Rectangle 1 vector 1, r = rechts, o = oben, l = links, u = unten)
                    Array<Double> tempProjR1v1 = new Array<Double>();
                    Array<Double> tempProjR2v1 = new Array<Double>();
                    Array<Double> tempProjR1v2 = new Array<Double>();
                    Array<Double> tempProjR2v2 = new Array<Double>();
                    Array<Double> tempProjR1v3 = new Array<Double>();
                    Array<Double> tempProjR2v3 = new Array<Double>();
                    Array<Double> tempProjR1v4 = new Array<Double>();
                    Array<Double> tempProjR2v4 = new Array<Double>();
                    // Axes 1 and 2 are this box's vector1 and vector2, and axes 3 and 4 are the
                    // other box's. R1 lists the dot products of this box's four corners plus
                    // speed, and R2 those of the other box. Example on axis (1, 0): corners at x 0
                    // and 10 with speed 0 project to 0, 10, 10, 0.
                    for(int index0 = 0; index0 < 4; index0++) {
                        tempProjR1v1.add((vector1x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v1.add((vector1x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v2.add((vector2x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v2.add((vector2x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));


                        tempProjR1v3.add((vector1x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v3.add((vector1x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v4.add((vector2x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v4.add((vector2x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));
                    }

                    // The span [min, max] of each box on each axis is all the test needs.
                    double tmaxr1v1 = maxi(tempProjR1v1);
                    double tminr1v1 = mini(tempProjR1v1);
                    double tmaxr2v1 = maxi(tempProjR2v1);
                    double tminr2v1 = mini(tempProjR2v1);

                    double tmaxr1v2 = maxi(tempProjR1v2);
                    double tminr1v2 = mini(tempProjR1v2);
                    double tmaxr2v2 = maxi(tempProjR2v2);
                    double tminr2v2 = mini(tempProjR2v2);

                    double tmaxr1v3 = maxi(tempProjR1v3);
                    double tminr1v3 = mini(tempProjR1v3);
                    double tmaxr2v3 = maxi(tempProjR2v3);
                    double tminr2v3 = mini(tempProjR2v3);

                    double tmaxr1v4 = maxi(tempProjR1v4);
                    double tminr1v4 = mini(tempProjR1v4);
                    double tmaxr2v4 = maxi(tempProjR2v4);
                    double tminr2v4 = mini(tempProjR2v4);

                    //Check auf Kollision durch seperation of Axes
                    if(
                            (tminr2v1 - tmaxr1v1 < 0) &&
                                    (tminr1v1 - tmaxr2v1 < 0) &&
                                    (tminr2v2 - tmaxr1v2 < 0) &&
                                    (tminr1v2 - tmaxr2v2 < 0) &&
                                    (tminr2v3 - tmaxr1v3 < 0) &&
                                    (tminr1v3 - tmaxr2v3 < 0) &&
                                    (tminr2v4 - tmaxr1v4 < 0) &&
                                    (tminr1v4 - tmaxr2v4 < 0)
                            )
                    {
                        // Reaching here means the spans overlap on all four axes; touching spans,
                        // with a difference of 0, count as apart. Example on one axis: spans [0,
                        // 10] and [8, 20] give 8 − 10 = −2 and 0 − 20 = −20, both below 0. Every
                        // penetration value below is one of these negative differences.
                        Boolean up1 = false; Boolean r_penB1 = false; Boolean u_penB1 = false; Double x_pen1 = 0d; Double y_pen1 = 0d;
                        Boolean up2 = false; Boolean r_penB2 = false; Boolean u_penB2 = false; Double x_pen2 = 0d; Double y_pen2 = 0d;

                        // Kilo durch beide Gewichte teilen
                        double w1 = weight.get(index2)/(weight.get(index2) + weight.get(index));
                        // w1 is the other object's share of the total weight and applies to this
                        // object; w2 is the reverse. Weights 1 and 3 give w1 = 0.75 and w2 = 0.25,
                        // so the lighter object takes three quarters of the push. If both weights
                        // are 0, the division gives NaN.
                        double w2 = weight.get(index)/(weight.get(index2) + weight.get(index));

                        // up1 is true when vector1 has the larger x part, so axis 1 measures X and
                        // axis 2 measures Y; otherwise the roles swap. An unturned box has vector1
                        // (1, 0) and vector2 (0, −1), so up1 is true.
                        if(vector1x.get(index) > vector2x.get(index)) {
                            up1 = true;
                        }

                        if(!up1) {
                            // Both differences are negative, and the one nearer 0 is the smaller
                            // overlap, which is kept. Example: from −2 and −20 the first, −2, is
                            // kept, meaning the other box sits on this box's high side; that case
                            // sets u_penB1. On the X axis the opposite case sets r_penB1, meaning
                            // this box is on the high side.
                            if((tminr2v1 - tmaxr1v1) < (tminr1v1 - tmaxr2v1)) {
                                y_pen1 = (tminr1v1 - tmaxr2v1);
                            } else {
                                y_pen1 = (tminr2v1 - tmaxr1v1);
                                u_penB1 = true;
                            };
                            if((tminr2v2 - tmaxr1v2) < (tminr1v2 - tmaxr2v2)) {
                                x_pen1 = (tminr1v2 - tmaxr2v2);
                                r_penB1 = true;
                            } else {
                                x_pen1 = (tminr2v2 - tmaxr1v2);
                            };
                        } else {
                            if((tminr2v1 - tmaxr1v1) < (tminr1v1 - tmaxr2v1)) {
                                x_pen1 = (tminr1v1 - tmaxr2v1);
                                r_penB1 = true;
                            } else {
                                x_pen1 = (tminr2v1 - tmaxr1v1);
                            };
                            if((tminr2v2 - tmaxr1v2) < (tminr1v2 - tmaxr2v2)) {
                                y_pen1 = (tminr1v2 - tmaxr2v2);
                            } else {
                                y_pen1 = (tminr2v2 - tmaxr1v2);
                                u_penB1 = true;
                            };
                        }

                        // On a Y axis pointing up (y > 0) a larger projection is higher, the reverse of
                        // an unturned box's (0, -1), so the side flag turns.
                        if((up1 ? vector2y : vector1y).get(index) > 0) {
                            u_penB1 = !u_penB1;
                        }

                        // The same choice for the other box's axes 3 and 4. The flags still
                        // describe index relative to index2, because R1 is always index.
                        if(vector1x.get(index2) > vector2x.get(index2)) {
                            up2 = true;
                        }

                        if(!up2) {
                            if((tminr2v3 - tmaxr1v3) < (tminr1v3 - tmaxr2v3)) {
                                y_pen2 = (tminr1v3 - tmaxr2v3);
                            } else {
                                y_pen2 = (tminr2v3 - tmaxr1v3);
                                u_penB2 = true;
                            };
                            if((tminr2v4 - tmaxr1v4) < (tminr1v4 - tmaxr2v4)) {
                                x_pen2 = (tminr1v4 - tmaxr2v4);
                                r_penB2 = true;
                            } else {
                                x_pen2 = (tminr2v4 - tmaxr1v4);
                            };
                        } else {
                            if((tminr2v3 - tmaxr1v3) < (tminr1v3 - tmaxr2v3)) {
                                x_pen2 = (tminr1v3 - tmaxr2v3);
                                r_penB2 = true;
                            } else {
                                x_pen2 = (tminr2v3 - tmaxr1v3);
                            };
                            if((tminr2v4 - tmaxr1v4) < (tminr1v4 - tmaxr2v4)) {
                                y_pen2 = (tminr1v4 - tmaxr2v4);
                            } else {
                                y_pen2 = (tminr2v4 - tmaxr1v4);
                                u_penB2 = true;
                            };
                        }
                        if((up2 ? vector2y : vector1y).get(index2) > 0) {
                            u_penB2 = !u_penB2;
                        }

                        Double x_pen = 0d; Double y_pen = 0d; Boolean r_penB = false;
                        Boolean u_penB = false;

                        // Of the two candidates per direction, the larger one wins along with its
                        // side flag; it is the one nearer 0 and so the smaller overlap. Example:
                        // −5 and −12 keep −5.
                        if(x_pen2 < x_pen1) {
                            x_pen = x_pen1;
                            r_penB = r_penB1;
                        } else {
                            x_pen = x_pen2;
                            r_penB = r_penB2;
                        }

                        if(y_pen2 < y_pen1) {
                            y_pen = y_pen1;
                            u_penB = u_penB1;
                        } else {
                            y_pen = y_pen2;
                            u_penB = u_penB2;
                        }


                        // Y is resolved only when its overlap is smaller than X's by more than 16
                        // axis units. y_pen −3 with x_pen −30 gives −19 > −30, so Y is resolved;
                        // y_pen −10 with x_pen −20 gives −26, not above −20, so X is resolved.
                        if(y_pen-16 > x_pen) {
                            if (u_penB == true) {
                                // Because y_pen is negative, this object's Y speed rises by
                                // |y_pen|·w1 and the other's falls by |y_pen|·w2. Example: y_pen
                                // −8 with w1 0.75 and w2 0.25 adds 6 and subtracts 2.
                                setDamage(index, index2);
                                double temp = (getSpeedY(index) - (y_pen * w1));
                                double temp2 = (getSpeedY(index2) + (y_pen * w2));
                                setSpeedY(index, temp, false);
                                setSpeedY(index2, temp2, false);

                                // The other object carries its push into objects later in the
                                // loop. The returned speed is merged into it, and this object gets
                                // another |y_pen|·w2 plus that returned speed.
                                double tspeed = checkCollisionY2(index2, index, temp2, 0);


                                temp = (getSpeedY(index) - (y_pen * w2) + tspeed);
                                setSpeedY(index, temp, false);
                                setSpeedY(index2, tspeed, false);
                                changed = true;

                            } else {
                                // Mirror of the branch above: this object's Y speed falls and the
                                // other's rises by the same shares.
                                setDamage(index, index2);
                                double temp = (getSpeedY(index) + (y_pen * w1));
                                double temp2 = (getSpeedY(index2) - (y_pen * w2));
                                setSpeedY(index, temp, false);
                                setSpeedY(index2, temp2, false);

                                double tspeed = checkCollisionY2(index2, index, temp2, 0);


                                temp = (getSpeedY(index) + (y_pen * w2) + tspeed);
                                setSpeedY(index, temp, false);
                                setSpeedY(index2, tspeed, false);
                                changed = true;
                            }



                        } else {
                            if(r_penB == true) {
                                // Same scheme along X: with r_penB set, this object's X speed
                                // rises by |x_pen|·w1 and the other's falls by |x_pen|·w2.
                                setDamage(index, index2);
                                double temp = (getSpeedX(index) - (x_pen * w1));
                                double temp2 = (getSpeedX(index2) + (x_pen * w2));
                                setSpeedX(index, temp, false);
                                setSpeedX(index2, temp2, false);

                                double tspeed = checkCollisionX2(index2, index, temp2, 0);


                                temp = (getSpeedX(index) - (x_pen * w2) + tspeed);
                                setSpeedX(index, temp, false);
                                setSpeedX(index2, tspeed, false);
                                changed = true;

                            } else {
                                // Mirror: this object's X speed falls and the other's rises.
                                setDamage(index, index2);
                                double temp = (getSpeedX(index) + (x_pen * w1));
                                double temp2 = (getSpeedX(index2) - (x_pen * w2));
                                setSpeedX(index, temp, false);
                                setSpeedX(index2, temp2, false);

                                double tspeed = checkCollisionX2(index2, index, temp2, 0);


                                temp = (getSpeedX(index) + (x_pen * w2) + tspeed);
                                setSpeedX(index, temp, false);
                                setSpeedX(index2, tspeed, false);
                                changed = true;
                            }
                        }
                    }
                }
            }

            // Bound checks use rlou to pick the extreme corners. A corner at x 3830 with speed 10
            // would reach 3840, so 3835 − 3830 = 5 is merged into the speed.
            if(eX1.get(rlou.get(index*4)+(index*4)) + getSpeedX(index) > 3835) {
                changed = true;
                double temp = (3835-eX1.get(rlou.get(index*4)+(index*4)));
                setSpeedX(index, temp, false);
            }
            // A smallest x plus speed below 5 asks for the speed that lands that corner on 5.
            if(eX1.get(rlou.get(index*4+1)+(index*4)) + getSpeedX(index) < 5) {

                changed = true;
                double temp = (5-eX1.get(rlou.get(index*4+1)+(index*4)));
                setSpeedX(index, temp, false);

            }
            // A smallest y plus speed below 50 asks for the speed that lands that corner on 50;
            // the largest y is held to 2160 the same way just below.
            if(eY1.get(rlou.get(index*4+3)+(index*4)) + getSpeedY(index) < 50) {
                double temp = (50-eY1.get(rlou.get(index*4+3)+(index*4)));
                setSpeedY(index, temp, false);
                changed = true;
            }

            if(eY1.get(rlou.get(index*4+2)+(index*4)) + getSpeedY(index) > 2160) {
                double temp = (2160-eY1.get(rlou.get(index*4+2)+(index*4)));
                setSpeedY(index, temp, false);

                changed = true;
            }
        }
    }

    /**
     * Carries a Y push from pusher into the object at index. It scans later objects and, at the
     * first overlap, pushes both, recurses into the hit object and returns this object's resulting
     * speed. Calls with depth 0 to 4 do work, so a chain reaches at most five objects beyond the
     * first pair; a deeper call just returns tempspeed, the speed its caller proposed.
     */
    private static double checkCollisionY2(int index, int pusher, double tempspeed, int depth) {
        int counterY = depth + 1;
        if(counterY <= 5) {
            // Scanning starts at innerStart, the static cursor that checkCollision2 sets, so a
            // chained push only tests objects after the outer loop's current object. Excluding
            // index itself and pusher, the object that pushed it, keeps the chain from bouncing
            // straight back.
            for(int index2 = innerStart; index2 < unique_index.size; index2++) {
                // Wenn beide Objekte nicht zur gleichen Gruppe gehören
                if(!group.get(index).equals(group.get(index2)) && index != index2 && index2 != pusher) {

                    // einen Vektor aufstellen für jede Achse der Vektoren
                    //temporaly Projections (R1v1 = Rectangle 1 vector 1, r = rechts, o = oben, l = links, u = unten)
                    Array<Double> tempProjR1v1 = new Array<Double>();
                    Array<Double> tempProjR2v1 = new Array<Double>();
                    Array<Double> tempProjR1v2 = new Array<Double>();
                    Array<Double> tempProjR2v2 = new Array<Double>();
                    Array<Double> tempProjR1v3 = new Array<Double>();
                    Array<Double> tempProjR2v3 = new Array<Double>();
                    Array<Double> tempProjR1v4 = new Array<Double>();
                    Array<Double> tempProjR2v4 = new Array<Double>();
                    // Projections as in checkCollision2, with index as the pushed object and
                    // index2 as the candidate it may hit.
                    for(int index0 = 0; index0 < 4; index0++) {
                        tempProjR1v1.add((vector1x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v1.add((vector1x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v2.add((vector2x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v2.add((vector2x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));


                        tempProjR1v3.add((vector1x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v3.add((vector1x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v4.add((vector2x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v4.add((vector2x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));
                    }

                    double tmaxr1v1 = maxi(tempProjR1v1);
                    double tminr1v1 = mini(tempProjR1v1);
                    double tmaxr2v1 = maxi(tempProjR2v1);
                    double tminr2v1 = mini(tempProjR2v1);

                    double tmaxr1v2 = maxi(tempProjR1v2);
                    double tminr1v2 = mini(tempProjR1v2);
                    double tmaxr2v2 = maxi(tempProjR2v2);
                    double tminr2v2 = mini(tempProjR2v2);

                    double tmaxr1v3 = maxi(tempProjR1v3);
                    double tminr1v3 = mini(tempProjR1v3);
                    double tmaxr2v3 = maxi(tempProjR2v3);
                    double tminr2v3 = mini(tempProjR2v3);

                    double tmaxr1v4 = maxi(tempProjR1v4);
                    double tminr1v4 = mini(tempProjR1v4);
                    double tmaxr2v4 = maxi(tempProjR2v4);
                    double tminr2v4 = mini(tempProjR2v4);

                    //Check auf Kollision durch seperation of Axes
                    if(
                            (tminr2v1 - tmaxr1v1 < 0) &&
                                    (tminr1v1 - tmaxr2v1 < 0) &&
                                    (tminr2v2 - tmaxr1v2 < 0) &&
                                    (tminr1v2 - tmaxr2v2 < 0) &&
                                    (tminr2v3 - tmaxr1v3 < 0) &&
                                    (tminr1v3 - tmaxr2v3 < 0) &&
                                    (tminr2v4 - tmaxr1v4 < 0) &&
                                    (tminr1v4 - tmaxr2v4 < 0)
                            )
                    {
                        // Only the Y overlap is worked out here, with no X overlap and no 16-unit
                        // comparison, so a Y chain always pushes along Y.
                        Boolean up1 = false; Boolean u_penB1 = false; Double y_pen1 = 0d;
                        Boolean up2 = false; Boolean u_penB2 = false; Double y_pen2 = 0d;

                        // Kilo durch beide Gewichte teilen
                        double w1 = weight.get(index2)/(weight.get(index2) + weight.get(index));
                        double w2 = weight.get(index)/(weight.get(index2) + weight.get(index));

                        if(vector1x.get(index) > vector2x.get(index)) {
                            up1 = true;
                        }

                        if(!up1) {
                            if((tminr2v1 - tmaxr1v1) < (tminr1v1 - tmaxr2v1)) {
                                y_pen1 = (tminr1v1 - tmaxr2v1);
                            } else {
                                y_pen1 = (tminr2v1 - tmaxr1v1);
                                u_penB1 = true;
                            };
                        } else {
                            if((tminr2v2 - tmaxr1v2) < (tminr1v2 - tmaxr2v2)) {
                                y_pen1 = (tminr1v2 - tmaxr2v2);
                            } else {
                                y_pen1 = (tminr2v2 - tmaxr1v2);
                                u_penB1 = true;
                            };
                        }

                        // On a Y axis pointing up (y > 0) a larger projection is higher, the reverse of
                        // an unturned box's (0, -1), so the side flag turns.
                        if((up1 ? vector2y : vector1y).get(index) > 0) {
                            u_penB1 = !u_penB1;
                        }

                        if(vector1x.get(index2) > vector2x.get(index2)) {
                            up2 = true;
                        }

                        if(!up2) {
                            if((tminr2v3 - tmaxr1v3) < (tminr1v3 - tmaxr2v3)) {
                                y_pen2 = (tminr1v3 - tmaxr2v3);
                            } else {
                                y_pen2 = (tminr2v3 - tmaxr1v3);
                                u_penB2 = true;
                            };
                        } else {
                            if((tminr2v4 - tmaxr1v4) < (tminr1v4 - tmaxr2v4)) {
                                y_pen2 = (tminr1v4 - tmaxr2v4);
                            } else {
                                y_pen2 = (tminr2v4 - tmaxr1v4);
                                u_penB2 = true;
                            };
                        }

                        if((up2 ? vector2y : vector1y).get(index2) > 0) {
                            u_penB2 = !u_penB2;
                        }

                        Double y_pen = 0d;
                        Boolean u_penB = false;


                        if(y_pen2 < y_pen1) {
                            y_pen = y_pen1;
                            u_penB = u_penB1;
                        } else {
                            y_pen = y_pen2;
                            u_penB = u_penB2;
                        }

                        if(u_penB == true) {
                            setDamage(index, index2);
                            double temp = (getSpeedY(index) - (y_pen * w1));
                            double temp2 = (getSpeedY(index2) + (y_pen * w2));
                            setSpeedY(index, temp, false);
                            setSpeedY(index2, temp2, false);
                            changed = true;

                            // The deeper result is not written to index2; it only adds to this
                            // object's returned speed, and index2 keeps the merge of temp2. Both
                            // branches return, so only the first overlapping object is handled.
                            double tspeed = checkCollisionY2(index2, index, temp2, counterY);


                            temp = (getSpeedY(index) - (y_pen * w2) + tspeed);
                            tempspeed = temp;
                            return tempspeed;
                        } else {
                            setDamage(index, index2);
                            double temp = (getSpeedY(index) + (y_pen * w1));
                            double temp2 = (getSpeedY(index2) - (y_pen * w2));
                            setSpeedY(index, temp, false);
                            setSpeedY(index2, temp2, false);
                            changed = true;

                            double tspeed = checkCollisionY2(index2, index, temp2, counterY);


                            temp = (getSpeedY(index) + (y_pen * w2) + tspeed);
                            tempspeed = temp;
                            return tempspeed;
                        }


                    }
                }
            }


            // With no overlap found, the bounds apply. The lower limit writes the speed directly
            // yet still returns tempspeed as passed in, while the upper limit only changes the
            // returned value, which the caller merges into this object.
            if(eY1.get(rlou.get(index*4+3)+(index*4)) + getSpeedY(index) < 50) {
                double temp = (50-eY1.get(rlou.get(index*4+3)+(index*4)));
                setSpeedY(index, temp, false);
                changed = true;
            }

            if(eY1.get(rlou.get(index*4+2)+(index*4)) + getSpeedY(index) > 2160) {
                double temp = (2160-eY1.get(rlou.get(index*4+2)+(index*4)));
                changed = true;
                tempspeed = temp;
            }
        }
        // Reached when the depth is exceeded, when nothing was hit, or after the bound checks.
        return tempspeed;
    }

    /**
     * X counterpart of checkCollisionY2, with the same depth limit, scan start and pusher
     * exclusion; only the X overlap is resolved.
     */
    private static double checkCollisionX2(int index, int pusher, double tempspeed, int depth) {
        int counterX = depth + 1;
        if(counterX <= 5) {
            for(int index2 = innerStart; index2 < unique_index.size; index2++) {
                // Wenn beide Objekte nicht zur gleichen Gruppe gehören
                if(!group.get(index).equals(group.get(index2)) && index != index2 && index2 != pusher) {

                    // einen Vektor aufstellen für jede Achse der Vektoren
                    //temporaly Projections (R1v1 = Rectangle 1 vector 1, r = rechts, o = oben, l = links, u = unten)
                    Array<Double> tempProjR1v1 = new Array<Double>();
                    Array<Double> tempProjR2v1 = new Array<Double>();
                    Array<Double> tempProjR1v2 = new Array<Double>();
                    Array<Double> tempProjR2v2 = new Array<Double>();
                    Array<Double> tempProjR1v3 = new Array<Double>();
                    Array<Double> tempProjR2v3 = new Array<Double>();
                    Array<Double> tempProjR1v4 = new Array<Double>();
                    Array<Double> tempProjR2v4 = new Array<Double>();
                    for(int index0 = 0; index0 < 4; index0++) {
                        tempProjR1v1.add((vector1x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v1.add((vector1x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v2.add((vector2x.get(index)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v2.add((vector2x.get(index)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index)*(eY1.get(index2*4+index0)+getSpeedY(index2))));


                        tempProjR1v3.add((vector1x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector1y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v3.add((vector1x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector1y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));

                        tempProjR1v4.add((vector2x.get(index2)*(eX1.get(index*4+index0)+getSpeedX(index)) + vector2y.get(index2)*(eY1.get(index*4+index0)+getSpeedY(index))));
                        tempProjR2v4.add((vector2x.get(index2)*(eX1.get(index2*4+index0)+getSpeedX(index2)) + vector2y.get(index2)*(eY1.get(index2*4+index0)+getSpeedY(index2))));
                    }

                    double tmaxr1v1 = maxi(tempProjR1v1);
                    double tminr1v1 = mini(tempProjR1v1);
                    double tmaxr2v1 = maxi(tempProjR2v1);
                    double tminr2v1 = mini(tempProjR2v1);

                    double tmaxr1v2 = maxi(tempProjR1v2);
                    double tminr1v2 = mini(tempProjR1v2);
                    double tmaxr2v2 = maxi(tempProjR2v2);
                    double tminr2v2 = mini(tempProjR2v2);

                    double tmaxr1v3 = maxi(tempProjR1v3);
                    double tminr1v3 = mini(tempProjR1v3);
                    double tmaxr2v3 = maxi(tempProjR2v3);
                    double tminr2v3 = mini(tempProjR2v3);

                    double tmaxr1v4 = maxi(tempProjR1v4);
                    double tminr1v4 = mini(tempProjR1v4);
                    double tmaxr2v4 = maxi(tempProjR2v4);
                    double tminr2v4 = mini(tempProjR2v4);

                    //Check auf Kollision durch seperation of Axes
                    if(
                            (tminr2v1 - tmaxr1v1 < 0) &&
                                    (tminr1v1 - tmaxr2v1 < 0) &&
                                    (tminr2v2 - tmaxr1v2 < 0) &&
                                    (tminr1v2 - tmaxr2v2 < 0) &&
                                    (tminr2v3 - tmaxr1v3 < 0) &&
                                    (tminr1v3 - tmaxr2v3 < 0) &&
                                    (tminr2v4 - tmaxr1v4 < 0) &&
                                    (tminr1v4 - tmaxr2v4 < 0)
                            )
                    {
                        Boolean up1 = false; Boolean r_penB1 = false; Double x_pen1 = 0d;
                        Boolean up2 = false; Boolean r_penB2 = false; Double x_pen2 = 0d;

                        // Kilo durch beide Gewichte teilen
                        double w1 = weight.get(index2)/(weight.get(index2) + weight.get(index));
                        double w2 = weight.get(index)/(weight.get(index2) + weight.get(index));

                        // Axis choice as in checkCollision2: with up1 false, axis 2 measures X;
                        // otherwise axis 1 does.
                        if(vector1x.get(index) > vector2x.get(index)) {
                            up1 = true;
                        }

                        if(!up1) {
                            if((tminr2v2 - tmaxr1v2) < (tminr1v2 - tmaxr2v2)) {
                                x_pen1 = (tminr1v2 - tmaxr2v2);
                                r_penB1 = true;
                            } else {
                                x_pen1 = (tminr2v2 - tmaxr1v2);
                            };
                        } else {
                            if((tminr2v1 - tmaxr1v1) < (tminr1v1 - tmaxr2v1)) {
                                x_pen1 = (tminr1v1 - tmaxr2v1);
                                r_penB1 = true;
                            } else {
                                x_pen1 = (tminr2v1 - tmaxr1v1);
                            };
                        }

                        if(vector1x.get(index2) > vector2x.get(index2)) {
                            up2 = true;
                        }

                        if(!up2) {
                            if((tminr2v4 - tmaxr1v4) < (tminr1v4 - tmaxr2v4)) {
                                x_pen2 = (tminr1v4 - tmaxr2v4);
                                r_penB2 = true;
                            } else {
                                x_pen2 = (tminr2v4 - tmaxr1v4);
                            };
                        } else {
                            if((tminr2v3 - tmaxr1v3) < (tminr1v3 - tmaxr2v3)) {
                                x_pen2 = (tminr1v3 - tmaxr2v3);
                                r_penB2 = true;
                            } else {
                                x_pen2 = (tminr2v3 - tmaxr1v3);
                            };
                        }

                        Double x_pen = 0d; Boolean r_penB = false;


                        if(x_pen2 < x_pen1) {
                            x_pen = x_pen1;
                            r_penB = r_penB1;
                        } else {
                            x_pen = x_pen2;
                            r_penB = r_penB2;
                        }

                        if(r_penB == true) {
                            setDamage(index, index2);
                            double temp = (getSpeedX(index) - (x_pen * w1));
                            double temp2 = (getSpeedX(index2) + (x_pen * w2));
                            setSpeedX(index, temp, false);
                            setSpeedX(index2, temp2, false);
                            changed = true;

                            // As in the Y chain, the deeper result only adds to this object's
                            // returned speed.
                            double tspeed = checkCollisionX2(index2, index, temp2, counterX);


                            temp = (getSpeedX(index) - (x_pen * w2) + tspeed);
                            tempspeed = temp;
                            return tempspeed;
                        } else {
                            setDamage(index, index2);
                            double temp = (getSpeedX(index) + (x_pen * w1));
                            double temp2 = (getSpeedX(index2) - (x_pen * w2));
                            setSpeedX(index, temp, false);
                            setSpeedX(index2, temp2, false);
                            changed = true;

                            double tspeed = checkCollisionX2(index2, index, temp2, counterX);


                            temp = (getSpeedX(index) + (x_pen * w2) + tspeed);
                            tempspeed = temp;
                            return tempspeed;
                        }
                    }
                }
            }
            // Here the bounds only shape the return value. Past 3835, the returned speed lands the
            // rightmost corner on 3835; otherwise, below 5, it lands the leftmost corner on 5. The
            // else means at most one of them applies.
            if(eX1.get(rlou.get(index*4)+(index*4)) + getSpeedX(index) > 3835) {
                changed = true;
                tempspeed = (3835-eX1.get(rlou.get(index*4)+(index*4)));
            } else {
                if(eX1.get(rlou.get(index*4+1)+(index*4)) + getSpeedX(index) < 5) {

                    changed = true;
                    tempspeed = (5-eX1.get(rlou.get(index*4+1)+(index*4)));

                }
            }
        }
        return tempspeed;
    }

}
