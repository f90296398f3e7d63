package com.robot.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Frame animation: update() moves to the next frame once the delay in milliseconds has passed,
 * and wraps around after the last frame.
 */
public class Animation {
	private TextureRegion[] frames;
	private int currentFrame;
	private long startTime;
	private long delay;

	public void setFrames(TextureRegion[] frames) {
		this.frames = frames;
		currentFrame = 0;
		startTime = TimeUtils.millis();
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void update() {
		if(TimeUtils.millis() - startTime > delay) {
			currentFrame = (currentFrame + 1) % frames.length;
			startTime = TimeUtils.millis();
		}
	}

	public TextureRegion getImage() {
		return frames[currentFrame];
	}
}
