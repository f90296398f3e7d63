/*
 * Gives KI_Boss_2_Construct the same values as KI_Boss_1_Mid, assigned after super(g) to replace
 * base-constructor values.
 */
package com.robot.ai_boss;

import com.robot.gamestate.GameStateManager;

public class KI_Boss_2_Mid extends KI_Boss_2_Construct {

    public KI_Boss_2_Mid(GameStateManager g) {
        super(g);
        modifier_shoot = 240;
        modifier_armor = 1f;
        modifier_ability = 0.8f;
        modifier_speed = 1f;
        modifier_chance = 0.8f;
    }
}
