/*
 * Keeps a list of floating text entries (Damage objects) and draws them all with one outlined font
 * built in init. newString appends an entry, the numeric form only for damage of at least 1;
 * update ages each entry and drops it once getCurrLife() falls below 1; draw maps world positions
 * to the screen with the zoom and camera offset last given to updateScale. init must run before
 * the other methods because it creates both the list and the font, and dispose frees the font.
 */
package com.robot.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.robot.gamestate.GameStateManager;
import com.robot.particle.Damage;

public class DamageString {
    private Array<Damage> strings;
    private BitmapFont font;

    private float cameraX;
    private float cameraY;
    private float currscale;

    private GameStateManager gsm;

    public DamageString(GameStateManager g) {
        gsm = g;
    }

    public void init() {

        strings = new Array<Damage>();

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Size shrinks as dispscale grows and is truncated: dispscale 2 gives 55 / 2 = 27.5, so a
        // size of 27.
        parameter.size = (int) (55f / gsm.dispscale);
        parameter.color = Color.valueOf("ffffff");
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 6 / gsm.dispscale;
        parameter.shadowOffsetX = (int) (6f / gsm.dispscale);
        parameter.shadowOffsetY = (int) (6f / gsm.dispscale);
        parameter.genMipMaps = gsm.useMipMaps;
        parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>";

        font = generator.generateFont(parameter);
        // The generator is only needed to build the font, so it is released at once while the
        // generated font stays usable.
        generator.dispose();
        font.getRegion().getTexture().setFilter(gsm.tex1, gsm.tex2);

    }

    public void newString(float x, float y, int dam, Color col, float angle) {
        if (dam >= 1) {
            float randx = MathUtils.random(0f, 6f);
            float randy = MathUtils.random(-2f, 2f);
            Boolean flipped = true;
            // Adding 450 is adding 90 modulo 360, so flipped is true for angles from -45 to 135
            // degrees: angle 0 gives 90 (flipped), angle 180 gives 270 (not flipped).
            float f = (angle + 450) % 360;
            if (f < 225 && f > 45)
                flipped = true;
            else
                flipped = false;
            strings.add(new Damage(new Integer(dam).toString(), x, y, randx, randy, 1, 60, col, flipped));
        }
    }

    public void newString(float x, float y, String string, Color col, int angle) {
        float randx = MathUtils.random(0f, 6f);
        float randy = MathUtils.random(-2f, 2f);
        Boolean flipped = true;

        // Same flip rule as the damage overload, but done in int arithmetic and applied to any
        // text with no minimum value.
        int normAngle = (angle + 450) % 360;

        if (normAngle < 225 && normAngle > 45)
            flipped = true;
        else
            flipped = false;
        strings.add(new Damage(string, x, y, randx, randy, 1, 60, col, flipped));
    }

    public void updateScale(float cx, float cy, float sc) {

        currscale = sc;

        cameraX = cx;
        cameraY = cy;
    }


    public void update(float delta) {

        for (int i = 0; i < strings.size; i++) {
            strings.get(i).update(delta);
            // Removing shifts the next entry into slot i, so i is decremented to examine that
            // entry on the next pass.
            if (strings.get(i).getCurrLife() < 1) {
                strings.removeIndex(i);
                i--;
            }
        }
    }


    public void draw(SpriteBatch batch) {

        for (Damage d : strings) {
            font.setColor(d.getColor());
            // Text size follows the camera zoom, and the position is world pixels times currscale
            // minus the camera offset, both set by updateScale.
            font.setScale(d.getScale() * currscale);
            font.draw(batch, d.getString(), d.getPosition().x * currscale - cameraX, d.getPosition().y * currscale - cameraY);
        }

    }


    public void dispose() {
        font.dispose();
    }


}
