package com.robot.game;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a 1280x720 window. The program ends when the player exits.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Robot Arena";
		config.width = 1280;
		config.height = 720;
		config.resizable = false;
		config.foregroundFPS = 60;
		// Without System.exit the program ends with status 0 once the window is closed
		config.forceExit = false;
		new LwjglApplication(new RobotGame(new NoAdController()), config);
	}
}
