/*
 * Interface for ad hooks: a close-call query and interstitial display.
 */
package com.robot.game;

public interface AdController {
 public boolean getCloseCall();
 public void showOrLoadInterstital();
}
