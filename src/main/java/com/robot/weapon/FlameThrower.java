/*
 * Models one flame particle as a small Box2D sensor circle. The constructor creates the body in
 * the GameStateManager's world, tags its fixture with a UData that carries the damage, and
 * launches it with one impulse along the firing angle. Each frame, update turns the body and ages
 * it. updatePos then copies the body back into game coordinates (Box2D units times 500), drains
 * life from the fixtures the sensor reports and copies collision data. Once the lifetime runs out,
 * updatePos destroys the body. lscale, fade and col turn the remaining lifetime into a shrink
 * factor and a fading yellow-to-red colour.
 */
package com.robot.weapon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;

public class FlameThrower {

    private float x;        //X-position.
    private float y;        //Y-Position.

    private float angle;    //Angle in degrees.
    private float collisionX;
    private float collisionY;
    private float collisionAngle;
    /**
     * Copied from the fixture's UData while it reports a collision, and 0 until then.
     */
    private float adddam;
    /**
     * A quarter of the constructor's speed. It scales the launch impulse once, so setSpeedX later
     * changes only what getSpeedX reports.
     */
    private float speedmodifier;
    private boolean visible;    //Used to check if visible or not.
    private boolean collision;
    /**
     * A thirtieth of the constructor's dam, so dam 30 gives 1.
     */
    private float damage;
    private int group;
    private Body bullet;
    /**
     * Starts false. setFire raises it, and no method here clears it.
     */
    private boolean fire;
    /**
     * A random size factor in [0.75, 1], drawn from a triangular distribution.
     */
    private float scale;

    /**
     * Either 0 or 1, because MathUtils.random(0, 1) includes both ends.
     */
    private int type;
    private final int lifetime;
    /**
     * Counts down from lifetime in update, and is forced to 0 when the sensor touches a static
     * body.
     */
    private int currlifetime;


    private GameStateManager gsm;

    public FlameThrower(float startX, float startY, float tangle, float speed, float dam, short gr, GameStateManager g) {
        gsm = g;
        x = startX;
        y = startY;
        angle = tangle;
        speedmodifier = speed / 4;
        visible = true;
        collision = false;
        damage = dam/30;
        group = gr;

        //creates a flame
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        // The body angle is the firing angle minus 90°, which is the direction of the impulse (sin
        // a, -cos a). For example, angle 90 gives body angle 0 and travel along +x.
        def.angle = MathUtils.degreesToRadians * ((angle - 90) % 360);
        def.position.set(x / 500, y / 500);
        def.gravityScale = 0.01f;
        bullet = gsm.bD.world.createBody(def);
        bullet.setFixedRotation(false);

        CircleShape bulshape = new CircleShape();
        bulshape.setRadius(0.07f);

        FixtureDef bodyFixt = new FixtureDef();

        // Flames use category bit 14. The mask admits everything except the shooter's group bits
        // and other flames, so gr 2 clears bits 1 and 14.
        bodyFixt.filter.categoryBits = (1 << 14);
        bodyFixt.filter.maskBits = (short) (~(gr) & ~bodyFixt.filter.categoryBits);

        bodyFixt.shape = bulshape;
        bodyFixt.density = 0.1f;
        bodyFixt.friction = 0f;
        bodyFixt.restitution = 1.0f;
        // A sensor reports overlaps without any physical response, so the flame passes through
        // targets while updatePos damages them.
        bodyFixt.isSensor = true;



        bullet.createFixture(bodyFixt);
        bulshape.dispose();
        bullet.getFixtureList().get(0).setUserData(new UData());
        bullet.setUserData(new UData());
        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
        tempUData.damage = damage;
        fire = false;

        scale  = MathUtils.randomTriangular(0.75f,1f);
        type = MathUtils.random(0,1);
        // The impulse acts at local (-0.04, 0), a point on the line of travel behind the centre,
        // so it adds no spin. With speed 400 and angle 0, speedmodifier is 100 and the impulse is
        // (0, -0.2).
        bullet.applyLinearImpulse((float) (speedmodifier * Math.sin((Math.PI / 180) * angle)) / 500, (float) -(speedmodifier * Math.cos((Math.PI / 180) * angle)) / 500, bullet.getWorldPoint(new Vector2(-0.04f, 0)).x, bullet.getWorldPoint(new Vector2(-0.04f, 0)).y, true);
        lifetime = 100;
        currlifetime = lifetime;
    }

    /**
     * Returns the length of vec, not a unit vector.
     */
    private float normalize(Vector2 vec) {
        float norm = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
        return norm;
    }

    public void update(float delta) {
        // currlifetime is an int, so the compound subtraction truncates. With delta 0.016, 100
        // becomes 99.984 and then 99, so any delta between 0 and 1 removes one tick per call.
        currlifetime -= delta;
        //apply torque so the body turns toward its direction of travel
        float freq = 60f / delta;
        // Predicts the angle one step ahead. The extra 90° makes the body settle with its angle a
        // quarter-turn below the velocity direction.
        float nextAngle = bullet.getAngle() + (90 * MathUtils.degreesToRadians) + (bullet.getAngularVelocity() / freq);
        float totalRotation = bullet.getLinearVelocity().angleRad() - nextAngle;
        while (totalRotation < -Math.PI) totalRotation += 2 * Math.PI;
        while (totalRotation > Math.PI) totalRotation -= 2 * Math.PI;
        float desiredAngularVelocity = totalRotation * freq;
        // Sized so that one step of this torque would cancel the predicted error. With delta 1,
        // freq is 60.
        float torque = bullet.getInertia() * desiredAngularVelocity * freq;
        bullet.applyTorque(torque, true);
    }

    public void setFire(){fire = true;}

    public boolean getFire(){return fire;}

    /**
     * Must run only while isVisible is true, because the call that ends the lifetime destroys the
     * body.
     */
    public void updatePos() {
        x = bullet.getPosition().x * 500;
        y = bullet.getPosition().y * 500;
        // About one call in twenty spawns a red particle burst, offset 30 units right and up.
        if(MathUtils.randomBoolean(.05f)){
            gsm.particles.newParticles(x+30, y+30, MathUtils.random(0f, 360f),0.4f, 0.5f, 2.0f, 50, .5f, 0.5f, 0.0f, false, false, 1.0f,  1.0f, 0.0f, new Color(0.9f,0.1f,0.f,1.0f), 6, true );
        }



        angle = ((bullet.getAngle()*MathUtils.radiansToDegrees) % 360);

        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());

        // Every fixture in senFixt takes damage on each call for as long as it stays listed.
        for (int i = 0; i < tempUData.senFixt.size; i++){
            Body body = tempUData.senFixt.get(i).getBody();
            if(body.getType() == BodyDef.BodyType.StaticBody){
                currlifetime = 0;
            }
            UData bdata = (UData)body.getUserData();

            UData fdata = (UData)tempUData.senFixt.get(i).getUserData();

            // Damage is divided by ten times the summed armor of the fixture and its body. Damage
            // 1 against armors 1 and 1 takes 0.05 life per call.
            float tdamage = damage/(10*(fdata.armor + bdata.armor));

            fdata.life -= tdamage;

            tempUData.collided=true;
        }
        //if it collides, store the collision data.
        if(tempUData.collided){
            adddam = tempUData.adddam;

            collision = true;
            collisionX = (tempUData.colX*500);
            collisionY = (tempUData.colY*500);
            collisionAngle = tempUData.colAngle;

        }

        // After this, bullet refers to a destroyed body, so neither update nor updatePos may be
        // called again.
        if(currlifetime < 1){
            visible = false;
            gsm.bD.world.destroyBody(bullet);

        }

    }

    public float lscale(){
        // The remaining fraction of lifetime; 50 ticks left gives 0.5.
        float tscale = (1f*currlifetime)/lifetime;

        return tscale;
    }

    public float fade(){
        // Alpha stays 1 until the last 30 ticks, then falls linearly; 15 ticks left gives 0.5.
        float tscale = (currlifetime/30f);
        if(tscale>1f){
            tscale=1f;
        }
        return tscale;
    }

    public Color col(){
        // Green falls with lscale, so the colour moves from (0.9, 0.8, 0.05) toward red as the
        // flame ages.
        return new Color(0.9f, 0.8f*lscale(), .05f, fade());
    }

    public void draw(SpriteBatch batch) {
    }

    public int type(){
        return type;
    }

    public float scale(){
        return scale;
    }

    public float getX() {
        return x-70;
    }

    public float getIX() {
        return collisionX;
    }

    public float getIY() {
        return collisionY;
    }

    public int life(){
        return currlifetime;
    }

    public float getIA() {
        return collisionAngle;
    }

    public float getAngle(){return angle%360;}

    public float getAddDam() {
        return adddam;
    }

    public boolean getColl() {
        return collision;
    }

    public boolean collis_detect_touch(Vector2 V1, Rectangle rect1) {
        if (rect1.contains(V1))
            return true;
        return false;
    }

    public boolean checkCollision(int touch_x, int touch_y, Rectangle detectrect) {

        // Edges count as inside, so a point exactly on x + width returns true.
        if (touch_x > detectrect.x + detectrect.width || touch_x < detectrect.x || touch_y > detectrect.y + detectrect.height || touch_y < detectrect.y)
            return false;

        return true;
    }

    public float getY() {
        return y-70;
    }

    public float getSpeedX() {
        return speedmodifier;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setX(int x) {
        this.x = x;

    }

    public void setY(int y) {
        this.y = y;
    }

    public void setSpeedX(int speedX) {
        this.speedmodifier = speedX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
