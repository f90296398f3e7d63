/*
 * Sets the five inherited KI_Construct tuning modifiers to 1, except the shoot modifier, which is
 * 300.
 */
package com.robot.entity;

import com.robot.gamestate.GameStateManager;

public class KI_Hard extends KI_Construct {

	public KI_Hard(GameStateManager manager){
		super(manager);
		
		modifier_chance = 1f;
		modifier_shoot = 300f;
		modifier_armor = 1f;
		modifier_ability = 1f;
		modifier_speed = 1f;
	}

}
