/*
 * Ends the shared game: closes any open box, opens the Exit box with Escape, taps Yes, and checks
 * that the main loop thread stops within ten seconds.
 */
package com.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/** Runs last: it ends the game. */
public class ExitTest {
	@Test
	public void escapeThenYesEndsTheProgram() throws Exception {
		Game.start();
		Object msgBox = Game.field(Game.gsm(), "msgBox");
		while((Boolean) Game.field(msgBox, "active")) Game.key(Input.Keys.ESCAPE);
		Game.key(Input.Keys.ESCAPE);
		assertEquals("Exit", Game.field(msgBox, "head"));
		// The Exit box's No sits at design x 700 on this row, so x 1100 is taken as Yes.
		Game.press(1100, 290, 0);
		Game.release(1100, 290, 0);
		Thread loop = Game.field(Gdx.app, "mainLoopThread");
		loop.join(10000);
		assertFalse(loop.isAlive());
	}
}
