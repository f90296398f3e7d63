/*
 * Sets the five inherited KI_Construct modifiers between KI_Easy and KI_Hard, with armor and speed
 * matching KI_Hard.
 */
package com.robot.entity;

import com.robot.gamestate.GameStateManager;

public class KI_Mid extends KI_Construct {

	public KI_Mid(GameStateManager manager){
		super(manager);
		modifier_shoot = 240f;
		modifier_armor = 1f;
		modifier_ability = 0.8f;
		modifier_speed = 1f;
		
		modifier_chance = 0.8f;
	}

}
