/*
 * Gives KI_Boss_2_Construct the same values as KI_Boss_1_Insane, assigned after super(g) so they
 * replace base-constructor values.
 */
package com.robot.ai_boss;

import com.robot.gamestate.GameStateManager;

public class KI_Boss_2_Insane extends KI_Boss_2_Construct {

    public KI_Boss_2_Insane(GameStateManager g) {
        super(g);
        modifier_chance = 1f;
        modifier_shoot = 310;
        modifier_armor = 1.2f;
        modifier_ability = 1.2f;
        modifier_speed = 1.2f;
    }
}
