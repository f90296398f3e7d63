package com.robot.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * An impact spark that is thrown outward, pulled down each update, shrinks linearly to zero, and
 * is drawn rotated along its motion.
 */
public class P_Impact {

    // Needed Attributes
    private Vector2 center;
    private Vector2 speed;
    private final Color col;

    // Needed Constants
    private final float statS;
    private final int lifetime;
    private final String type;
    private final int statW;
    private final int statH;
    private float currlifetime;

    // Calculation
    private float scale;
    private float rotation;
    private float drawX, drawY;
    private float lifescale;
    private int width;
    private int height;

    /**
     * Particle
     *
     * @param x_start the x place to start
     * @param y_start the y place to start
     * @param start_scale the scale to begin with
     * @param speedmodifier How much speed we give to each part
     * @param start_rot the rotation with which it starts (0 --> right)
     * @param normalW The width of the texture
     * @param normalH The height of the texture
     * @param life The lifetime in frames
     * @param particleType The type of the particle
     */
    public P_Impact(float x_start, float y_start, float start_scale, float speedmodifier, float start_rot, int normalW, int normalH, int life, String particleType, final Color col) {

        // Set position
        center = new Vector2();
        center.x = x_start;
        center.y = y_start;
        // Set speed
        speed = new Vector2();
        // The speed is three times speedmodifier, with start_rot in degrees.
        this.speed.x = (float) ((Math.cos(Math.toRadians(start_rot)) * speedmodifier) * 3);
        this.speed.y = (float) ((Math.sin(Math.toRadians(start_rot)) * speedmodifier) * 3);

        // Set constants
        statW = normalW;
        statH = normalH;
        statS = start_scale;
        lifetime = life;

        // Set changing attributes
        currlifetime = lifetime;
        type = particleType;
        // The colour is kept by reference, so later changes to it by the caller show through
        // getColor().
        this.col = col;
    }

    public void update(float delta) {
        // Bringing lifetime down
        currlifetime -= delta;
        lifescale = currlifetime / lifetime; // remaining part of the lifetime

        // Scaling
        scale = statS * (lifescale);
        width = (int)(scale * statW);
        height = (int)(scale * statH);

        // Speed calculation
        this.speed.x /= 1.04f;
        // Constant downward pull of 0.12 per update, independent of delta.
        this.speed.y -= 0.12; // Wichtig!

        // Position calculation afterwards
        center.x += this.speed.x;
        center.y += this.speed.y;

        // Rotate along the direction of movement and offset the draw position accordingly
        rotation = speed.angle() + 180;
        float rotationSin = MathUtils.sinDeg(rotation);
        float rotationCos = MathUtils.cosDeg(rotation);
        // For example, moving right gives rotation 180, cos -1 and sin 0, so drawX = center.x +
        // width and drawY = center.y + height.
        drawX = center.x - width * rotationCos - height * rotationSin;
        drawY = center.y - height * rotationCos - width * rotationSin;
    }

    // GETTER, SETTER
    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public float getLifeTime() {
        return currlifetime;
    }

    public String getType() {
        return type;
    }

    public Color getColor() {
        return col;
    }

}
