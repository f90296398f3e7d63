/*
 * Gives KI_Boss_2_Construct the same values as KI_Boss_1_Easy, assigned after super(g) so they
 * replace base-constructor values.
 */
package com.robot.ai_boss;

import com.robot.gamestate.GameStateManager;

public class KI_Boss_2_Easy extends KI_Boss_2_Construct {

    public KI_Boss_2_Easy(GameStateManager g) {
        super(g);
        modifier_chance = 0.6f;
        modifier_shoot = 180;
        modifier_armor = 0.8f;
        modifier_ability = 0.4f;
        modifier_speed = 0.6f;
    }


}
