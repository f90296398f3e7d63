/*
 * Models one laser bolt as a thin, gravity-free Box2D box launched by a single impulse along the
 * firing angle. The constructor builds the body in the GameStateManager's world and tags its
 * fixture with a UData that holds the damage. Each frame, update steers the body's long axis
 * toward its velocity. updatePos copies the body back into game coordinates (Box2D units times
 * 500) and emits a trail particle. Once the fixture data reports a collision, updatePos destroys
 * the body and keeps the impact point, angle, extra damage and type for the getters. After that
 * call, isVisible is false, and neither update nor updatePos may run again.
 */
package com.robot.weapon;

import com.badlogic.gdx.graphics.Color;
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

public class LaserGun {

    private float x;        //X-position.
    private float y;        //Y-Position.

    private float angle;    //Angle in degrees.
    private float collisionX;
    private float collisionY;
    private float collisionAngle;
    /**
     * Stays null until a collision copies the fixture's coltype.
     */
    private String coltype;
    private float adddam = 0;
    private float speedmodifier;
    private boolean visible;    //Used to check if visible or not.
    private boolean collision;
    private float damage;

    private Body bullet;

    private GameStateManager gsm;

    public LaserGun(float startX, float startY, float tangle, float speed, float dam, short gr, GameStateManager g) {
        gsm = g;
        x = startX;
        y = startY;
        angle = tangle;
        speedmodifier = speed / 4;
        visible = true;
        collision = false;
        damage = dam;
        //creates a bullet
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        // Minus 90° gives the direction of the impulse, so the box's long x axis starts out along
        // the line of travel.
        def.angle = MathUtils.degreesToRadians * ((angle - 90) % 360);
        def.position.set(x / 500, y / 500);
        def.gravityScale = 0.0f;
        bullet = gsm.bD.world.createBody(def);
        bullet.setFixedRotation(false);

        PolygonShape bulshape = new PolygonShape();
        // The half-extents in Box2D units work out to 44 by 4.5 game units, which are the offsets
        // getX and getY subtract.
        bulshape.setAsBox(0.088f, 0.009f);

        FixtureDef bodyFixt = new FixtureDef();
        // Group 2 uses bit 11 and any other group uses bit 10. Each mask excludes its own
        // category, so bolts from the same side never touch each other.
        if(gr == 2){
            bodyFixt.filter.categoryBits = (1 << 11);
        }else{
            bodyFixt.filter.categoryBits = (1 << 10);
        }

        bodyFixt.filter.maskBits = (short) (~(gr) & ~bodyFixt.filter.categoryBits);

        bodyFixt.shape = bulshape;
        bodyFixt.density = 0.2f;
        bodyFixt.friction = 0f;
        bodyFixt.restitution = 0.0f;

        bullet.createFixture(bodyFixt);
        bulshape.dispose();
        bullet.getFixtureList().get(0).setUserData(new UData());
        ((UData)bullet.getFixtureList().get(0).getUserData()).armor = 10000;
        bullet.setUserData(new UData());
        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
        tempUData.damage = damage;
        // Bullet mode enables continuous collision, so the fast box doesn't tunnel through thin
        // bodies.
        bullet.setBullet(true);
        // The impulse is (sin a, -cos a) times speed/4/500, applied behind the centre on the
        // travel line, so it adds no spin.
        bullet.applyLinearImpulse((float) (speedmodifier * Math.sin((Math.PI / 180) * angle)) / 500, (float) -(speedmodifier * Math.cos((Math.PI / 180) * angle)) / 500, bullet.getWorldPoint(new Vector2(-0.04f, 0)).x, bullet.getWorldPoint(new Vector2(-0.04f, 0)).y, true);


    }

    public float normalize(Vector2 vec) {
        float norm = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
        return norm;
    }

    public void updatePos() {
        // For this centred box, the world centre and the body position coincide.
        x = bullet.getWorldCenter().x * 500;
        y = bullet.getWorldCenter().y * 500;
        angle = ((bullet.getAngle()*MathUtils.radiansToDegrees) % 360);

        UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());

        // Each call emits a particle aimed within 20° of the reverse of the body angle, leaving a
        // trail behind the bolt.
        gsm.particles.newParticles(x, y, MathUtils.random(angle-200,angle-160),0.1f, 1.0f, 10.0f, 8, 0.5f, 0.5f, 0.0f, false, false, 1.0f,  1.0f, 0.0f, new Color(0.9f,0.1f,0.f,1.0f), 0, true );

        //if it collides, then we hide it.
        if(tempUData.collided){
            // tempUData was fetched before the body is destroyed, so the lines below read that
            // Java object, not the body.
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
        // Predicts the angle one step ahead with no offset, so the long axis is steered onto the
        // velocity direction. With delta 1, the step is 1/60.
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
        return x-44;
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

        // Edges are inclusive.
        if (touch_x > detectrect.x + detectrect.width || touch_x < detectrect.x || touch_y > detectrect.y + detectrect.height || touch_y < detectrect.y)
            return false;

        return true;
    }

    public float getY() {
        return y-4.5f;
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
     * Changes only the value getSpeedX reports; the impulse was already applied in the
     * constructor.
     */
    public void setSpeedX(int speedX) {
        this.speedmodifier = speedX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
