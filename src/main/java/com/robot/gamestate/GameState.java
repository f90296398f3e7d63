/*
 * Abstract base for one game screen: GameStateManager calls init() until getLoaded() is true, then
 * forwards each update, draw and input event to the active state.
 */
package com.robot.gamestate;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class GameState {
    // Variables
    protected GameStateManager gsm;
    /**
     * Subclasses must set this once loading finishes, or the loading screen never ends.
     */
    public boolean loaded = false;

    // SetUp
    public abstract void init();
    public abstract void update(float delta);
    public abstract void draw(SpriteBatch g);

    public abstract void keyPressed(int k);
    public abstract void keyReleased(int k);
    public abstract void touchUp(int screenX, int screenY, int pointer, int button);
    public abstract void touchDown(int screenX, int screenY, int pointer, int button);
    public abstract void mouse(int mouseX, int mouseY, int pointer);
    public abstract void back();

    // GETTER SETTER
    public boolean getLoaded() {
        return loaded;
    }

    public void pause() { }
    public abstract void dispose();
}
