/*
 * Floating damage text that drifts sideways and up while shrinking and fading; each update call
 * moves it once, and the getters supply text, position, colour and scale for drawing.
 */
package com.robot.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Damage {

    // Needed Attributes
    private final String damage;
    private Vector2 position;
    private Vector2 speed;
    private Color color;

    // Needed Constants
    private final float fscale;
    private final int lifetime;
    private float currlifetime;

    // Calculation
    private float fade; // MAX 1.0f, MIN 0.0f
    private float currscale;

    // damage text, position, extra speed, scale, lifespan, color and direction
    public Damage(String dam, float x, float y, float sx, float sy, int scale, int life, Color col, Boolean flipped) {

        lifetime = life;
        position = new Vector2();
        position.x = x;
        position.y = y;
        speed = new Vector2();
        // A flipped hit moves right at 8 plus sx, otherwise left; this horizontal speed decays by
        // 1.04 each update while vertical speed stays constant.
        if(flipped) {
            speed.x = 8.0f + sx;
        } else {
            speed.x = - 8.0f - sx;
        }
        speed.y = 4.0f + sy;
        fscale = scale;
        color = col;
        damage = dam;

        currlifetime = lifetime;
    }

    public void update(float delta) {
        currlifetime -= delta;
        // Fade stays 1 until under 30 life remains; with life 60 and delta 1, after 45 updates
        // fade is 0.5.
        fade = (currlifetime / 30);

        if(fade > 1.0f) fade = 1.0f;

        currscale = fscale * fade;
        // Alpha is written into the passed Color itself.
        color.a = fade;
        // Speed
        speed.x /= 1.04f;
        // Position
        position.x += speed.x;
        position.y += speed.y;
    }


    // GETTER, SETTER
    public Vector2 getPosition() {
        return position;
    }

    public float getCurrLife() {
        return currlifetime;
    }

    public Color getColor() {
        return color;
    }

    public float getScale() {
        // Returns a tiny positive scale once fade reaches zero or below.
        if(currscale <= 0) return 0.01f;
        return currscale;
    }

    public String getString() {
        return damage;
    }

}
