/*
 * Sets the five inherited KI_Construct tuning modifiers, each one lower than in KI_Hard.
 */
package com.robot.entity;

import com.robot.gamestate.GameStateManager;

public class KI_Easy extends KI_Construct {

	public KI_Easy(GameStateManager manager){
		super(manager);
		modifier_chance = 0.6f;
		modifier_shoot = 180f;
		modifier_armor = 0.8f;
		modifier_ability = 0.4f;
		modifier_speed = 0.6f;
		
	}

}
