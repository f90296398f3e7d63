/*
 * Sets the five inherited KI_Construct tuning modifiers, each equal to or above KI_Hard's.
 */
package com.robot.entity;

import com.robot.gamestate.GameStateManager;

public class KI_Insane extends KI_Construct {

	public KI_Insane(GameStateManager manager){
		super(manager);
		
		modifier_chance = 1f;
		modifier_shoot = 310f;
		modifier_armor = 1.2f;
		modifier_ability = 1.2f;
		modifier_speed = 1.2f;
		
	}

}
