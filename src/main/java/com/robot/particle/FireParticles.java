package com.robot.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * A fire particle that moves along its start angle. It fades and shrinks in the last quarter of
 * its life, and its colour shifts as life runs out.
 */
public class FireParticles {

    // Needed Attributes
    private Vector2 center;
    private Vector2 speed;

    // Needed Constants
    private final float statS;
    private final int lifetime;
    private final int type;
    private final int statW;
    private final int statH;
    private float currlifetime;

    // Calculation
    private float fade;
    private float scale;
    private float drawX, drawY;
    private float lifescale;

    /**
     * FireParticle
     *
     * @param x_start the x place to start
     * @param y_start the y place to start
     * @param start_scale the scale to begin with
     * @param speedmodifier How much speed we give to each part
     * @param start_rot the rotation with which it starts (0 --> right)
     * @param normalW The width of the texture
     * @param normalH The height of the texture
     * @param life The lifetime in frames
     * @param particleType The type of the particleFire
     */
    public FireParticles(float x_start, float y_start, float start_scale, float speedmodifier, float start_rot, int normalW, int normalH, int life, int particleType) {

        // Set position
        center = new Vector2();
        center.x = x_start;
        center.y = y_start;
        // Set speed
        speed = new Vector2();
        // start_rot is in degrees, with 0 pointing right and 90 pointing up. The speed is half of
        // speedmodifier.
        this.speed.x = (float) ((Math.cos(Math.toRadians(start_rot)) * speedmodifier) / 2);
        this.speed.y = (float) ((Math.sin(Math.toRadians(start_rot)) * speedmodifier) / 2);

        // Set constants
        statW = normalW;
        statH = normalH;
        statS = start_scale;
        lifetime = life;

        // Set changing attributes
        currlifetime = lifetime;
        type = particleType;

        // statW / 2 is integer division, so an odd width loses half a pixel. For example, 33 gives
        // 16.
        drawX = center.x - statW / 2;
        drawY = center.y - statH / 2;
    }

    public void update(float delta) {
        // Bringing lifetime down
        currlifetime -= delta;
        lifescale = currlifetime / lifetime; // remaining part of the lifetime

        // Fading away in the last quarter of the lifetime
        fade = (currlifetime / (lifetime / 4.0f));
        if(fade > 1) fade = 1;

        // Scaling
        scale = statS * (fade);

        // Speed calculation
        this.speed.x /= 1.04f;

        // Position calculation afterwards
        center.x += this.speed.x;
        center.y += this.speed.y;

        // Now everything is clear and we come to the drawX, drawY part after all the calculations have been made
        drawX = center.x - statW / 2;
        drawY = center.y - statH / 2;
    }

    // GETTER, SETTER
    public Color getCol() {
        // Green falls with the remaining life, from 0.8 at the start to 0 at the end. A new Color
        // is made on every call.
        return new Color(0.9f, 0.8f * lifescale, 0.05f, fade);
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public float getScale() {
        return scale;
    }

    public float getLifeTime() {
        return currlifetime;
    }

    public Integer getType() {
        return type;
    }

    public float getFade() {
        return fade;
    }


}
