/*
 * Gives KI_Boss_2_Construct the same values as KI_Boss_1_Hard, assigned after super(g) to replace
 * base-constructor values.
 */
package com.robot.ai_boss;

import com.robot.gamestate.GameStateManager;

public class KI_Boss_2_Hard extends KI_Boss_2_Construct {

    public KI_Boss_2_Hard(GameStateManager g) {
        super(g);
        modifier_chance = 1f;
        modifier_shoot = 300;
        modifier_armor = 1f;
        modifier_ability = 1f;
        modifier_speed = 1f;
    }


}
