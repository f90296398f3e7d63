/*
 * Connects the libGDX lifecycle and input callbacks to one GameStateManager. create() builds the
 * batch and manager and registers this object as the input processor, so every later callback
 * needs it first. Each render() advances the states, clears the screen and draws them inside one
 * batch begin/end pair.
 */
package com.robot.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.robot.gamestate.GameStateManager;

/**
 * The application: builds the GameStateManager, runs it once per frame and hands it the input.
 * The layout is in 1920x1080 design pixels divided by dispscale; touches keep window pixels, with
 * y flipped so that it grows upwards like the states' rectangles.
 */
public class RobotGame implements ApplicationListener, InputProcessor {
	private static final float DELTA = 1;

	private final AdController adController;
	private GameStateManager gsm;
	private SpriteBatch batch;

	public RobotGame(AdController adController) {
		this.adController = adController;
	}

	@Override
	public void create() {
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		batch = new SpriteBatch();
		// Design width over window width: in the 1280-wide desktop window this gives 1.5.
		gsm = new GameStateManager(1920f / width, width, height,
				Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear, true, DELTA, adController);
		Gdx.input.setInputProcessor(this);
		// The Back key is kept from the system and reaches keyDown like any other key.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render() {
		// The states count in frames of 60 Hz
		gsm.update(Gdx.graphics.getDeltaTime() * 60);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		gsm.draw(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) { }

	@Override
	public void pause() {
		gsm.pause();
	}

	@Override
	public void resume() { }

	@Override
	public void dispose() {
		gsm.dispose();
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
			// Escape and Back only ever go to back(); keyUp filters them too, so states never get
			// a release without its press.
			gsm.back();
		} else {
			gsm.keyPressed(keycode);
		}
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if(keycode != Input.Keys.ESCAPE && keycode != Input.Keys.BACK) {
			gsm.keyReleased(keycode);
		}
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Flips y: in a 720-high window the top row, screenY 0, becomes 719 and the bottom row,
		// 719, becomes 0.
		gsm.touchDown(screenX, Gdx.graphics.getHeight() - 1 - screenY, pointer, button);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		gsm.touchUp(screenX, Gdx.graphics.getHeight() - 1 - screenY, pointer, button);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only drags reach the states as mouse movement; mouseMoved is not forwarded.
		gsm.mouse(screenX, Gdx.graphics.getHeight() - 1 - screenY, pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
