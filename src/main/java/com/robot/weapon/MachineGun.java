/*
 * Models one machine-gun round as a small, dense Box2D box. It is launched by a single impulse
 * along the firing angle and sinks slowly under reduced gravity. The constructor builds the body
 * and tags its fixture with a UData holding the damage. Each frame, update steers the box toward
 * its velocity. updatePos copies the position back into game coordinates (Box2D units times 500).
 * Once the fixture data reports a collision, updatePos destroys the body, hides the round and
 * keeps the impact data for the getters. After that, neither update nor updatePos may run again.
 */
package com.robot.weapon;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;

public class MachineGun {

    private float x;        //X-position.
    private float y;        //Y-Position.

    private float angle;    //Angle in degrees.
    private float collisionX;
    private float collisionY;
    private float collisionAngle;
    private String coltype;
    private float adddam = 0;
    private float speedmodifier;
    private boolean visible;    //Used to check if visible or not.
    private boolean collision;
    private float damage;
    private Body bullet;

    private GameStateManager gsm;

    public MachineGun(float startX, float startY, float tangle, float speed, float dam, short gr, GameStateManager g) {
        gsm = g;
        x = startX;
        y = startY;
        angle = tangle;
        // Only the constructor's impulse uses this value.
        speedmodifier = speed/4;
        visible = true;
        collision = false;

        damage = dam;
        //creates a bullet
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        // The body angle matches the impulse direction (sin a, -cos a); angle 90 gives body angle
        // 0 and travel along +x.
        def.angle = MathUtils.degreesToRadians * ((angle - 90) % 360);
        def.position.set(x / 500, y / 500);
        // A fifth of full gravity, so rounds drop gradually along their path.
        def.gravityScale = 0.2f;
        bullet = gsm.bD.world.createBody(def);
        bullet.setFixedRotation(false);

        PolygonShape bulshape = new PolygonShape();
        // The half-extents work out to 10.5 by 6 game units, which are the offsets getX and getY
        // subtract.
        bulshape.setAsBox(0.021f, 0.012f);

        FixtureDef bodyFixt = new FixtureDef();
        // Non-group-2 rounds share bit 14 with the flames. Each mask excludes its own category, so
        // these rounds and flames never collide.
        if(gr == 2){
            bodyFixt.filter.categoryBits = (1 << 13);
        }else{
            bodyFixt.filter.categoryBits = (1 << 14);
        }

        bodyFixt.filter.maskBits = (short) (~(gr) & ~bodyFixt.filter.categoryBits);

        bodyFixt.shape = bulshape;
        // At this density the box weighs about 0.002, versus about 0.00063 for a laser bolt. For
        // the same speed argument, a round therefore leaves about three times slower.
        bodyFixt.density = 2f;
        bodyFixt.friction = 0f;
        bodyFixt.restitution = 0.0f;

        bullet.createFixture(bodyFixt);
        bulshape.dispose();
        bullet.getFixtureList().get(0).setUserData(new UData());
        ((UData)bullet.getFixtureList().get(0).getUserData()).armor = 10000;
        bullet.setUserData(new UData());
        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
        tempUData.damage = damage;

        // Continuous collision keeps the fast round from passing through thin bodies.
        bullet.setBullet(true);
        // The impulse acts behind the centre on the travel line, so it adds no spin. Speed 400 at
        // angle 0 gives (0, -0.2).
        bullet.applyLinearImpulse((float) (speedmodifier * Math.sin((Math.PI / 180) * angle)) / 500, (float) -(speedmodifier * Math.cos((Math.PI / 180) * angle)) / 500, bullet.getWorldPoint(new Vector2(-0.04f, 0)).x, bullet.getWorldPoint(new Vector2(-0.04f, 0)).y, true);


    }

    public float normalize(Vector2 vec) {
        float norm = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
        return norm;
    }

    public void updatePos() {
        x = bullet.getPosition().x * 500;
        y = bullet.getPosition().y * 500;
        // The body angle is converted to degrees and reduced below 360 in magnitude.
        angle = ((bullet.getAngle()*MathUtils.radiansToDegrees) % 360);

        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());

        //if it collides, then we hide it.
        if(tempUData.collided){
            // tempUData was fetched beforehand, so the reads below don't touch the destroyed body.
            gsm.bD.world.destroyBody(bullet);
            adddam = tempUData.adddam;

            visible = false;
            collision = true;
            collisionX = (tempUData.colX*500);
            collisionY = (tempUData.colY*500);
            collisionAngle = tempUData.colAngle;
            coltype = tempUData.coltype;
        }
    }

    public void update(float delta) {
        //apply torque so the body turns toward its direction of travel
        float freq = 60f / delta;
        // Steers the box's x axis onto the velocity direction, using the angle predicted one step
        // ahead.
        float nextAngle = bullet.getAngle() + (bullet.getAngularVelocity() / freq);
        float totalRotation = bullet.getLinearVelocity().angleRad() - nextAngle;
        while (totalRotation < -Math.PI) totalRotation += 2 * Math.PI;
        while (totalRotation > Math.PI) totalRotation -= 2 * Math.PI;
        float desiredAngularVelocity = totalRotation * freq;
        // Torque sized so that one step would cancel the predicted error.
        float torque = bullet.getInertia() * desiredAngularVelocity * freq;
        bullet.applyTorque(torque, true);
    }



    public void draw(SpriteBatch batch) {

    }

    public float getX() {
        return x-10.5f;
    }

    public float getIX() {
        return collisionX;
    }

    public float getIY() {
        return collisionY;
    }

    public float getIA() {
        return collisionAngle;
    }

    public float getAngle(){return angle;}

    public float getAddDam() {
        return adddam;
    }

    public boolean getColl() {
        return collision;
    }

    public String getType(){
        return coltype;
    }

    public boolean collis_detect_touch(Vector2 V1, Rectangle rect1) {
        if (rect1.contains(V1))
            return true;
        return false;
    }

    public boolean checkCollision(int touch_x, int touch_y, Rectangle detectrect) {

        // Edges count as inside the rectangle.
        if (touch_x > detectrect.x + detectrect.width || touch_x < detectrect.x || touch_y > detectrect.y + detectrect.height || touch_y < detectrect.y)
            return false;

        return true;
    }

    public float getY() {
        return y-6;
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

    /**
     * Changes only the value getSpeedX reports, not the body's motion.
     */
    public void setSpeedX(int speedX) {
        this.speedmodifier = speedX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
