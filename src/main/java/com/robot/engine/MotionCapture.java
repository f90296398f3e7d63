/*
 * Turns a press and release into either a click or a horizontal fling speed. touchDown stores the
 * start point and restarts timer at 1, and touchUp measures horizontal travel. update adds time
 * and ends the active state on the next update after a click, or once the speed's x + y falls
 * inside ±0.3.
 */
package com.robot.engine;

import com.badlogic.gdx.math.Vector2;

public class MotionCapture {

	public MotionCapture(){
		this.touchDown = new Vector2(0,0);
		this.touchSpeed = new Vector2(0,0);
		this.touchClicked = false;
		this.active = false;
		this.timer = 1;
	}

	public void update(float delta){
		if(this.timer < 600f)
			this.timer += delta;
		
		if(this.active){
			touchSpeed.x /= (1.05f * delta);
			touchSpeed.y /= (1.05f * delta);

			if(this.touchClicked){
				this.active = false;
				this.touchSpeed.set(0,0);
			} else{
				if(touchSpeed.x + touchSpeed.y < 0.3f && touchSpeed.x + touchSpeed.y > -0.3f){
					this.active = false;
					this.touchSpeed.set(0,0);
				}
			}
		}
	}

	public void touchDown(Vector2 orig){
		this.touch = true;
		this.timer = 1;
		// Keeps the caller's vector itself, so a later touchDown(float, float) writes into it.
		this.touchDown = orig;
	}

	public void touchDown(float x, float y){
		this.touch = true;
		this.timer = 1;
		this.touchDown.set(x, y);
	}

	public void touchUp(Vector2 vec){

	}
	public void touchUp(Vector2 orig, boolean vert){
		this.touch = false;
		this.active = true;

		if(!vert){
			float offset_x = this.touchDown.x - orig.x;
			// Travel under 100 units counts as a click. Otherwise speed.x is travel / timer × 10;
			// for example, 300 after 1.5 gives 2000.
			if(offset_x < 100 && offset_x > -100)
				this.touchClicked = true;
			else{
				this.touchClicked = false;
				this.touchSpeed.x = (offset_x) / this.timer * 10f;
			}
		}
	}
	public void touchUp(float x, float y, boolean vert){
		this.touch = false;
		this.active = true;

		if(!vert){
			float offset_x = this.touchDown.x - x;
			if(offset_x < 100 && offset_x > -100)
				this.touchClicked = true;
			else{
				this.touchClicked = false;
				this.touchSpeed.x = (offset_x) / this.timer * 10f;
			}
		}
	}

	public Vector2 getSpeed(){
		return this.touchSpeed;
	}

	public boolean getClick(){
		if(this.active && this.touchClicked)
			return true;
		else
			return false;
	}
	
	public boolean active(){
		return this.active;
	}
	
	public boolean touch(){
		return this.touch;
	}
	
	public Vector2 down(){
		return this.touchDown;
	}
	
	private boolean active, touchClicked, touch;
	private Vector2 touchDown, touchSpeed;
	private float timer;

}
