/*
 * Spawns a dense Box2D projectile body and tracks it the same way as the plasma shot. The
 * constructor fires it with one impulse after dividing pixel coordinates by 500, and update steers
 * it toward its velocity direction. updatePos reads back the pixel position and heading. When the
 * fixture's UData reports a collision, updatePos destroys the body and copies the impact position,
 * angle and extra damage for the getters. No particles are emitted and no collision type is
 * recorded.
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

public class RPG {
	
	private GameStateManager gsm;
	
	private float x, y;
	private float angle;
	private float speedmodifier;
	private boolean visible;
	private boolean collision;
	private float impactX,impactY,impactAngle;
	private Body bullet;
	private float damage;
	private float group;
	private float adddam = 0;
	
	public RPG(float startX, float startY, float tangle,float speed, float dam, short gr, GameStateManager g){
		gsm = g;
		x = startX;
		y = startY;
		angle = tangle;
		// Keeps a quarter of the given speed: speed 400 gives 100.
		speedmodifier = speed/4;
		visible = true;
		collision = false;
		damage = dam;
		group = gr;
		
		BodyDef def = new BodyDef();
		def.type=BodyDef.BodyType.DynamicBody;
		// The 90-degree offset aligns the body's local x axis with the impulse direction.
		def.angle=MathUtils.degRad*(((angle)-90)%360);
		def.position.set(x/500,y/500);
		bullet=gsm.bD.world.createBody(def);
		bullet.setFixedRotation(false);

		PolygonShape bulshape=new PolygonShape();
		float bX, bY;
		bX = 0.05f;
		bY = 0.028f;
		bulshape.setAsBox(bX, bY);
	
		FixtureDef bodyFixt=new FixtureDef();
		
		
		bodyFixt.filter.categoryBits=16384;
		// The category is fixed at 16384 and the mask drops only the bits of gr, so these shots
		// can hit each other unless gr contains bit 16384.
		bodyFixt.filter.maskBits=(short) ~gr;
		bodyFixt.shape = bulshape;
		bodyFixt.density=2f;
		bodyFixt.friction=0f;
		bodyFixt.restitution=0f;
		bullet.createFixture(bodyFixt);
		bulshape.dispose();
		// updatePos reads collision results from this fixture's UData through get(0).
		bullet.getFixtureList().get(0).setUserData(new UData());
		bullet.setUserData(new UData());
		
		UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
		tempUData.damage = damage;
		
		bullet.setBullet(true);
		// The impulse is (sin, -cos) of the angle times speedmodifier over 500, applied 0.04
		// behind the centre: angle 180 gives (0, speedmodifier/500).
		bullet.applyLinearImpulse((float) (speedmodifier*Math.sin(Math.PI/180*angle))/500,(float)(-speedmodifier*Math.cos(Math.PI/180*angle))/500, bullet.getWorldPoint(new Vector2(-.04f,0)).x , bullet.getWorldPoint(new Vector2(-.04f,0)).y, true);
		
	
	}
	public float normalize(Vector2 vec){
		float norm = (float)Math.sqrt((vec.x*vec.x) + (vec.y * vec.y));
		return norm;
	}
	
	public void updatePos() {
		// Multiplying by 500 returns world units to pixels.
		x = bullet.getPosition().x*500;
		y = bullet.getPosition().y*500;
		angle = (MathUtils.radDeg*bullet.getAngle())%360;
		UData tempUData = ((UData) bullet.getFixtureList().get(0).getUserData());
		if ( tempUData.collided ){
			// After this body is destroyed, update and updatePos must stop being called for this
			// shot.
			gsm.bD.world.destroyBody(bullet);
			adddam = tempUData.adddam;
			visible = false;
			collision = true;
			impactX = tempUData.colX*500;
			impactY = tempUData.colY*500;
			impactAngle = tempUData.colAngle;
		}
	}
	public void update(float delta){
	  float freq = 60.0f/delta ;					                            // update frequency
	  float nextAngle = bullet.getAngle() + bullet.getAngularVelocity() / freq;   // bullet's next frame angle
	  float totalRotation = bullet.getLinearVelocity().angleRad() - nextAngle;    // rotation away from direction
	  while ( totalRotation < -Math.PI ) totalRotation += 2 * Math.PI;
	  while ( totalRotation >  Math.PI ) totalRotation -= 2 * Math.PI;
	  // This is the wrapped rotation gap closed in one step, and the torque is inertia times that
	  // velocity change per step.
	  float desiredAngularVelocity = totalRotation * freq;      // turn around fast
	  float torque = bullet.getInertia() * desiredAngularVelocity * freq; //get torque to turn in the desired angle
	  bullet.applyTorque( torque, true );
	}
	
	public void draw(SpriteBatch sb){
		
	}
	public float getX(){
		// 0.05 × 500 = 25 is the box half-width in pixels, so this is the left edge.
		return x - 25;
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
	
	public boolean collis_detect_touch(Vector2 point, Rectangle rect){
		return rect.contains(point);
	}
	public boolean checkCollision(int touch_x,int touch_y,Rectangle detectrect){
		// Bounds are inclusive, so a point on the right or top edge counts as a hit.
		if ((touch_x>(detectrect.x+detectrect.width))||(touch_x<(detectrect.x))||(touch_y>(detectrect.y+detectrect.height))||(touch_y<(detectrect.y))){
			return false;
		}else {
			return true;
		}
	}
	
	public float getY(){
		// 0.028 × 500 = 14 is the box half-height in pixels.
		return y - 14;
	}
	public float getSpeedX(){
		return speedmodifier;
	}
	public boolean isVisible(){
		return visible;
	}
	
	/**
	 * Only the cached field changes, and updatePos overwrites it from the body.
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
