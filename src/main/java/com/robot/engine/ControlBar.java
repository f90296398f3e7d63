/*
 * Models a horizontal slider whose fill fraction stays between 0 and 1. touchDown activates it
 * when a press lands within 10 units of the bar, touch moves the fraction while it is active, and
 * touchUp releases it. Geometry is stored divided by dispscale and multiplied back in bx, by, cx
 * and cy.
 */
package com.robot.engine;

public class ControlBar {

	//Конструктор:
	//Ширина, высота, ширина ползунка, масштаб, позиция полосы х, позиция полосы у
	public ControlBar(int w, int h, int credge, float scale, int x, int y, float dispscale){
		this.dispscale = dispscale;
		this.barWidth = (float)w / dispscale;
		this.barHeight = (float)h / dispscale;
		this.controllerWidth = (float)credge / dispscale;
		this.scale = scale;
		this.barx = (float)x / dispscale;
		this.bary = (float)y / dispscale;
		this.active = false;
	}

	public void touch(int x, int y){
		if(active){
			float temp = x - this.barx;
			// Example: barx 100, barWidth 200 and x 150 give 0.25; points past either end clamp to
			// 0 or 1.
			this.scale = temp / this.barWidth;
			if(scale > 1f) scale = 1f;
			else if(scale < 0f) scale = 0f;
		}
	}

	public void touchDown(int x, int y){
		if(x >= this.barx - 10f && x <= this.barx + this.barWidth + 10f && 
			y >= this.bary - 10f && y <= this.bary + this.barHeight + 10f){
			this.active = true;
			this.touch(x, y);
		}
	}
	public void touchUp(){
		this.active = false;
	}

	public void setScale(float scale){
		if(scale > 1f) scale = 1f;
		else if(scale < 0f) scale = 0f;
		this.scale = scale;
	}
	public float scale(){
		return this.scale;
	}
	public int width(){
		return (int)(this.barWidth * this.scale);
	}
	public float bx(){
		return this.barx * this.dispscale;
	}
	public float by(){
		return this.bary * this.dispscale;
	}

	private float cx0(){
		// Centres the knob on the end of the filled part and vertically on the bar; for example,
		// barx 100, fill 100 and knob 20 give 190.
		return (this.barx + this.width()) - this.controllerWidth / 2f;
	}
	private float cy0(){
		return this.bary + (this.barHeight / 2f) - this.controllerWidth / 2f;
	}
	public float cx(){
		return this.cx0() * this.dispscale;
	}
	public float cy(){
		return this.cy0() * this.dispscale;
	}

	

	private boolean active;
	private float scale, barWidth, barHeight, controllerWidth;
	private final float barx, bary, dispscale;

}
