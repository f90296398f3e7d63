/*
 * Tracks a scroll position over elements 0 to size, each offset pixels apart, as a float cur_cam
 * plus an uncommitted drag_cam. update drifts the position from a gyro value and eases it onto a
 * whole element once it is slow. dragg previews a finger drag, and reset_drag commits it.
 */
package com.robot.engine;

public class LinearElementsArrangement {

	
	// Размер, смещение в пикселях на элемент, начальное положение, с которого нужно начать
	public LinearElementsArrangement(int size, int offset, int cam_state){
		this.size = size;
		this.offset = offset;
		this.cur_cam = cam_state;
		this.can_drag = false;
		this.drag = false;
	}
	
	public void update(float gyro){
		if(!this.drag){
			float speed = -gyro / this.offset / 10f;
			// A move that would end beyond either end is cut to a fifth, which gives a soft edge.
			if(this.cur_cam + speed > this.size || this.cur_cam + speed < 0) speed /= 5;
			this.cur_cam += speed;
			
			if(this.abs(speed) < 0.02f){
				// Rounds to the nearest element and moves at most 0.02 per update; for example,
				// 1.3 heads to 1 in steps of 0.02.
				int targ_pos = (int)(this.cur_cam + 0.5f);
				if(this.cur_cam > this.size) targ_pos = this.size ;
				float totalWay = targ_pos - this.cur_cam;
				
				if(this.abs(totalWay) > 0.02f) 
					if(totalWay > 0)
						totalWay = 0.02f;
					else
						totalWay = -0.02f;
				
				this.cur_cam += totalWay;
			}
		}
	}
	
	public void dragg(float x0, float x){
		this.drag = true;
		// Until the finger has moved 200 pixels, the drag is damped by 200 / distance, so 50
		// pixels moves a quarter as far. Once 200 is reached, can_drag latches until reset_drag.
		float scale = 200f / this.abs(x - x0);
		if(scale < 1f || this.can_drag) scale = 1f;
		if(scale == 1) this.can_drag = true;
		
		this.drag_cam = x0 - x;
		this.drag_cam /= -this.offset;
		this.drag_cam /= scale;
		
		// When already at or past an end, a drag pushing further out moves a tenth as far.
		if(this.cur_cam <= 0 || this.cur_cam >= this.size)
			if(0 > this.cur_cam + this.drag_cam)
				this.drag_cam /= 10f;
			else if(this.size < this.cur_cam + this.drag_cam)
				this.drag_cam /= 10f;
	}
	
	public boolean getCanDrag(){
		return this.can_drag;
	}
	
	public void reset_drag(){
		this.drag = false;
		this.can_drag = false;
		this.cur_cam += this.drag_cam;
		this.drag_cam = 0f;
	}
	
	private float abs(float value){
		if(value < 0) return -value;
		return value;
	}
	
	public int getCam(int pos){
		// Pixel shift of element pos from the view; for example, position 2, offset 300 and pos 1
		// give 300.
		return (int)((this.cur_cam + this.drag_cam) * this.offset - pos * this.offset);
	}
	
	
	public int getState(){
		return (int)this.cur_cam;
	}
	
	public void changeCam(boolean right_left){
		if(right_left){
			if((int)this.cur_cam + 1 <= this.size) this.cur_cam += 1;
		}else{
			if((int)this.cur_cam - 1 > -1) this.cur_cam -= 1;
		}
	}
	
	public boolean canChange(boolean right_left){
		//Возвращает доступность смены меню
		boolean answ = true;
		if(right_left){
			if((int)this.cur_cam + 1 > this.size) answ = false;
		}else{
			if((int)this.cur_cam - 1 <= -1) answ = false;
		}
			
		return answ;
		
	}

	private float drag_cam;
	private final float offset;
	private float cur_cam;
	private int size;
	private boolean can_drag;
	private boolean drag;
}
