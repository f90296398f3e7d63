package com.robot.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A general particle with a configurable fade start, scale start and scale floor, optional
 * gravity, and spin or rotation along its motion. Position and spin steps are multiplied by delta.
 */
public class Parts {

    // Needed Attributes
    private Vector2 center;
    private Vector2 speed;

    // Needed Constants
    private final float weight;
    private final int lifetime;
    private final int staticWidth;
    private final int staticHeight;
    private final float staticScale;
    private final float staticFade;
    private final float fade_start;
    private final float scale_start;
    private final float max_scale;
    private final boolean gravity;
    private final boolean gravity_rotation;
    private final float rotation_damper;
    private final Color color;
    private float curr_rotation_speed;

    // Calculation
    private float drawX;
    private float drawY;
    private float lifescale;
    private float fade;

    private float curr_rotation;
    private float currscale;
    private float currlifetime;

    /**
     * Particle update vars
     *
     * @param center_x the x place to start
     * @param center_y the y place to start
     * @param start_scale the scale to begin with
     * @param start_fade the fade to begin with
     * @param speedmodifier How much speed we give to each part
     * @param start_rot the rotation with which it starts (0 --> right)
     * @param img_width The width of the texture
     * @param img_height The height of the texture
     * @param particle_lifetime The lifetime in frames
     * @param fade_start The time point in the life when the fade also should start!
     * @param scale_start The time point in the life when the scaling also should start!
     * @param max_scale The maximum of the scale-down value in %. So if the particle should disappear, it should
     *                  set 0.0f or 0.01f, for example half the size it would receive 0.5f
     * @param gravity Whether gravity acts on the particle
     */
    public Parts(final float center_x, final float center_y, final float start_scale, final float start_fade, final float speedmodifier, final float start_rot,
                 final int img_width, int img_height, final int particle_lifetime,
                 final float fade_start, final float scale_start, final float max_scale, final boolean gravity,
                 final boolean gravity_rotation, final float weight, final float rotationDamper, final float rotationSpeed, final Color color) {

        // Set constants
        lifetime = particle_lifetime;
        staticWidth = img_width;
        staticHeight = img_height;
        staticScale = start_scale;
        staticFade = start_fade;
        this.fade_start = fade_start;
        this.scale_start = scale_start;
        this.max_scale = max_scale;
        this.weight = weight;
        this.gravity = gravity;
        this.gravity_rotation = gravity_rotation;
        this.rotation_damper = rotationDamper;
        // The colour is held by reference. getCol() reads its current values and applies fade to
        // alpha.
        this.color = color;
        curr_rotation = start_rot;
        curr_rotation_speed = rotationSpeed;

        // Set position
        center = new Vector2();
        center.x = center_x;
        center.y = center_y;
        // Set speed
        speed = new Vector2();
        // start_rot is in degrees, with 0 pointing right. The speed is half of speedmodifier.
        this.speed.x = ((MathUtils.cosDeg(start_rot) * speedmodifier) / 2);
        this.speed.y = ((MathUtils.sinDeg(start_rot) * speedmodifier) / 2);

        // Set Calculation
        fade = start_fade;
        currscale = start_scale;

        // Now everything is clear and we come to the drawX, drawY part after all the calculations have been made
        drawX = center.x - staticWidth / 2;
        drawY = center.y - staticHeight / 2;

        currlifetime = lifetime;
    }

    public void update(float delta) {
        // Bringing lifetime down
        currlifetime -= delta;
        // Starts at 1 and reaches 0 when the lifetime is used up, then turns negative if updates
        // continue.
        lifescale = currlifetime / lifetime; // remaining life fraction (1.0f-0.0f)

        // FADE - When current lifescale if already under the minimum set lifescale (fade_start), then start fading away
        float temp_fade = lifescale / fade_start; // If currently we are below the minimum, temp will be below 1.0, otherwise above
        // Until lifescale drops below fade_start, fade keeps start_fade.
        if(lifescale < fade_start) fade = staticFade * temp_fade; // If fade_start was 0.80f, the value at which we begin to fade away

        // SCALE - When current lifescale if already under the minimum set lifescale (scale_start), then start scaling down
        float temp_scale = lifescale / scale_start; // If currently we are below the minimum, temp will be below 1.0, otherwise above
        if(lifescale < scale_start) currscale = staticScale * (temp_scale);

        // SCALE - After this we check if we have crossed the minimum of the particle and if yes, set it to the minimum scale
        currscale = max_scale > currscale ? max_scale : currscale;

        // GRAVITY - Add gravity (or basically any other force to operate on the y-axis)
        if(gravity) {
            // Speed calculation
            this.speed.x /= Math.pow(1.03f * weight, delta);
            this.speed.y -= 0.12 * weight * delta; // Important!
        }

        // POSITION - Position calculation
        center.x += this.speed.x * delta;
        center.y += this.speed.y * delta;

        // ROTATION - Speed calculation for rotation
        curr_rotation_speed /= Math.pow(rotation_damper, delta); // Make the rotationSpeed smaller in a constant way with a given value
        curr_rotation += curr_rotation_speed * delta; // Add this speed which gets smaller by force of "rotation_damper" to the current rotation

        // ROTATION - When the speed are steered by the moving axis
        if(gravity_rotation) curr_rotation = speed.angle();
        // Java % keeps the sign, so a negative rotation stays negative and the result lies
        // strictly between -360 and 360.
        curr_rotation %= 360;

        // Now everything is clear and we come to the drawX, drawY part after all the calculations have been made
        // We want that the position at which we put the particle is the center of the particle, therefore we
        // need to subtract the half of the particles width and height to get the real position
        drawX = center.x - staticWidth / 2;
        drawY = center.y - staticHeight / 2;
    }

    // GETTER, SETTER
    public Color getCol() {
        // A new Color is made on every call, so the stored colour is never changed here.
        return new Color(color.r, color.g, color.b, color.a * fade);
    }

    public float getCurrentRotation() {
        return curr_rotation;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public float getScale() {
        return currscale;
    }

    public float getLifeTime() {
        return currlifetime;
    }

    public float getFade() {
        return fade;
    }
}
