/*
 * Spawns a Box2D projectile body for one shot, keeps its pixel position and heading in step with
 * the physics, and records where it hit. The constructor converts pixel coordinates to world units
 * by dividing by 500 and fires the body with a single impulse. Afterwards callers run update to
 * steer the body toward its direction of travel, and updatePos to read back its position, emit
 * trail particles and check the collided flag on the fixture's UData. When that flag is set, the
 * body is destroyed and impact data is copied out for getColl, getIX, getIY, getIA, getType and
 * getAddDam.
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

public class PlasmaGun {
	
	private GameStateManager gsm;
	
	private float x, y;
	private float angle;
	private float speedmodifier;
	private boolean visible;
	private boolean collision;
	private float impactX,impactY,impactAngle;
	private Body bullet;
	private float damage;
	private String coltype;
	private float adddam = 0;
	
	
	public PlasmaGun(float startX, float startY, float tangle,float speed, float dam, short gr, GameStateManager g){
		gsm = g;
		x = startX;
		y = startY;
		angle = tangle;
		// Stores a quarter of the given speed, and getSpeedX returns this scaled value rather than
		// the argument: speed 400 gives 100.
		speedmodifier = speed/4;
		visible = true;
		collision = false;
		damage = dam;
		
		BodyDef def = new BodyDef();
		def.type=BodyDef.BodyType.DynamicBody;
		// The body is rotated 90 degrees less than the shot angle so its local x axis points along
		// the impulse: for angle 90 the body angle is 0 and the impulse is along +x.
		def.angle=MathUtils.degRad*(((angle)-90)%360);
		def.position.set(x/500,y/500);
		// Zero gravity scale keeps the shot on a straight path apart from the steering in update.
		def.gravityScale = 0;
		bullet=gsm.bD.world.createBody(def);
		bullet.setFixedRotation(false);

		PolygonShape bulshape=new PolygonShape();
		float bX, bY;
		bX = 0.116f;
		bY = 0.05f;
		bulshape.setAsBox(bX, bY);
		
		FixtureDef bodyFixt=new FixtureDef();
		
		if ( gr == 2){
			bodyFixt.filter.categoryBits=2048;
		} else {
			bodyFixt.filter.categoryBits=1024;
		}
		// The mask excludes both gr and the shot's own category, so shots of one category never
		// collide with each other or with group gr: for gr 2 the category is 2048 and the mask is
		// ~2 & ~2048.
		bodyFixt.filter.maskBits=(short) (~gr & ~bodyFixt.filter.categoryBits);
		bodyFixt.shape = bulshape;
		bodyFixt.density=.2f;
		bodyFixt.friction=0f;
		bodyFixt.restitution=0f;
		bullet.createFixture(bodyFixt);
		bulshape.dispose();
		// The fixture's UData carries damage in and collision results out, and updatePos reads it
		// back through getFixtureList().get(0), so this must stay the body's first fixture.
		bullet.getFixtureList().get(0).setUserData(new UData());
		((UData) bullet.getFixtureList().get(0).getUserData()).armor = 10000f;
		bullet.setUserData(new UData());
		
		UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
		tempUData.damage = damage;
		
		bullet.setBullet(true);
		// The impulse is (sin, -cos) of the shot angle times speedmodifier, divided by 500 for
		// world units, and is applied 0.04 behind the centre along the body axis: angle 0 gives
		// (0, -speedmodifier/500).
		bullet.applyLinearImpulse((float) (speedmodifier*Math.sin(Math.PI/180*angle))/500,(float)(-speedmodifier*Math.cos(Math.PI/180*angle))/500, bullet.getWorldPoint(new Vector2(-.04f,0)).x , bullet.getWorldPoint(new Vector2(-.04f,0)).y, true);
		
	
	}
	public float normalize(Vector2 vec){
		float norm = (float)Math.sqrt((vec.x*vec.x) + (vec.y * vec.y));
		return norm;
	}
	
	public void updatePos() {
		// Multiplying by 500 undoes the pixel-to-world division from the constructor.
		x = bullet.getPosition().x*500;
		y = bullet.getPosition().y*500;
		angle = (bullet.getAngle()*MathUtils.radDeg)%360;
		UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
		// A trail particle is emitted on every call, aimed within 20 degrees of angle minus 180,
		// behind the heading.
		gsm.particles.newParticles( x, y, MathUtils.random(angle-200, angle-160), 0.25f, 1, 5, 30, .5f, .5f, 0, true, false, 1, 1, 0,new Color(0.1f, 0.8f, 0.1f, 1f),0,true );
		if ( tempUData.collided ){
			for ( int index = 0; index < 50; index++){
				gsm.particles.newParticles( x, y, MathUtils.random(0f,360f), 0.4f, 1, 8, 15, .5f, .5f, 0, true, false, 1, 1, 0, new Color(0.1f, 0.8f, 0.1f, 1f), 0,true );
			}
			// Once the body is destroyed here, update and updatePos must not run again for this
			// shot, and getColl turning true is the signal to stop.
			gsm.bD.world.destroyBody(bullet);
			adddam = tempUData.adddam;
			visible = false;
			collision = true;
			impactX = tempUData.colX*500;
			impactY = tempUData.colY*500;
			impactAngle = tempUData.colAngle;
			coltype = tempUData.coltype;
		}
	}
	public void update(float delta){
	  float freq = 60.0f/delta ;					                            // update frequency
	  float nextAngle = bullet.getAngle() + bullet.getAngularVelocity() / freq;   // bullet's next frame angle
	  float totalRotation = bullet.getLinearVelocity().angleRad() - nextAngle;    // rotation away from direction
	  while ( totalRotation < -Math.PI ) totalRotation += 2 * Math.PI;
	  while ( totalRotation >  Math.PI ) totalRotation -= 2 * Math.PI;
	  // totalRotation has already been wrapped into [-π, π] so the body turns the short way (4 rad
	  // becomes about -2.28), and this velocity would close the whole gap in one step.
	  float desiredAngularVelocity = totalRotation * freq;      // turn around fast
	  float torque = bullet.getInertia() * desiredAngularVelocity * freq; //get torque to turn in the desired angle
	  bullet.applyTorque( torque, true );
	}
	
	public void draw(SpriteBatch sb){
		
	}
	public float getX(){
		// Subtracts the box half-width, 0.116 × 500 = 58, giving the left edge in pixels; getY
		// subtracts 0.05 × 500 = 25 the same way.
		return x - 58;
	}
	public float getY(){
		return y - 25;
	}
	public float getIX(){
		return impactX;
	}
	public float getIY(){
		return impactY;
	}
	public float getIA(){
		return impactAngle;
	}
	public float getAngle(){
		return angle;
	}
	public float getAddDam() {
		return adddam;
	}
	
	public boolean getColl(){
		return collision;
	}
	public String getType(){
		return coltype;
	}
	
	public boolean collis_detect_touch(Vector2 point, Rectangle rect){
		return rect.contains(point);
	}
	public boolean checkCollision(int touch_x,int touch_y,Rectangle detectrect){
		// Edges count as inside: for a rect with x 10 and width 20, touch_x 30 returns true and 31
		// returns false.
		if ((touch_x>(detectrect.x+detectrect.width))||(touch_x<(detectrect.x))||(touch_y>(detectrect.y+detectrect.height))||(touch_y<(detectrect.y))){
			return false;
		}else {
			return true;
		}
	}
	
	public float getSpeedX(){
		return speedmodifier;
	}
	public boolean isVisible(){
		return visible;
	}
	
	/**
	 * These setters change only the cached fields, and the next updatePos overwrites x and y from
	 * the body.
	 */
	public void setX(int x){
		this.x = x;
	}
	public void setY(int y){
		this.y = y;
	}
	public void setSpeedX(int speedX){
		this.speedmodifier = speedX;
	}
	public void setVisible(boolean visible){
		this.visible = visible;
	}
}
