/*
 * Starts the game, then checks by field name that it reaches the menu state and shows an active
 * welcome message box.
 */
package com.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.robot.gamestate.MenuState;

public class StartTest {
	@Test
	public void theLoadingScreenPassesToTheMainMenuWithTheWelcomeBox() throws Exception {
		Game.start();
		assertTrue(Game.state() instanceof MenuState);
		assertEquals("menu", Game.field(Game.state(), "menu"));
		// The message box is read from Game.gsm(), not from the current state.
		Object msgBox = Game.field(Game.gsm(), "msgBox");
		assertEquals("Welcome(1/2)", Game.field(msgBox, "head"));
		assertTrue((Boolean) Game.field(msgBox, "active"));
	}
}
