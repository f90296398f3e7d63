package com.robot.game;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt here: it shows no ad, and no ad
 * ever asks the game to close.
 */
public class NoAdController implements AdController {
	@Override
	public boolean getCloseCall() {
		return false;
	}

	@Override
	public void showOrLoadInterstital() {
	}
}
