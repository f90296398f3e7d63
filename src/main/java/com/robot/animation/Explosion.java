/*
 * Runs short-lived explosion effects whose state lives in one flat float array, four slots per
 * explosion (time, x, y, scale). createExplosion plays a sound and appends a record; update steps
 * each record's time, pushes and damages nearby dynamic physics bodies at time 2, sprays particles
 * at 25 and removes the record at 60; draw renders layered atlas sprites that swell and shrink
 * over that time, plus outward-flying debris. Coordinates are world pixels, mapped to the screen
 * with the camera offset and zoom from updatescale, which also supplies the per-category center
 * offsets pushBodies uses.
 */
package com.robot.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;

public class Explosion {

    private Texture atlas;

    private TextureRegion expl1;
    private TextureRegion explBG;
    private TextureRegion explFG;
    private TextureRegion expl2;
    private TextureRegion explGB;
    private TextureRegion explLB;
    private TextureRegion explMB;
    private TextureRegion expl3;
    private TextureRegion expl4;

    private Array<Float> explosions;//four entries per explosion: time, x, y, scale
    private int currstat;

    /**
     * Half the size of explBG, computed once in init and used in draw to center that layer.
     */
    private int exw2;
    private int exh2;

    private int tempcx;
    private int tempcy;

    private float texscale;
    private float tscale;

    private float tcolorscale;

    private int tbangle;
    private int tbspeed;

    private int ttime;

    private float cameraX;
    private float cameraY;
    private float currscale;

    /**
     * Pixel offsets from a body's world center, set by updatescale and chosen by fixture category
     * in pushBodies.
     */
    private Vector2 toCenterRob;
    private Vector2 toCenterEne;


    private GameStateManager gsm;

    public Explosion(GameStateManager g) {
        gsm = g;
    }

    /**
     * Must run before createExplosion, update or draw, since it creates the record array and the
     * atlas texture.
     */
    public void init() {

        explosions = new Array<Float>();

        atlas = new Texture(Gdx.files.internal("animation/explosion_atlas.png"), gsm.useMipMaps);
        atlas.setFilter(gsm.tex1, gsm.tex2);

        // Each region is a fixed pixel rectangle (x, y, width, height) of the atlas image, so
        // these numbers must follow any change to that image.
        expl1 = new TextureRegion(atlas, 0, 0, 421, 419);
        explBG = new TextureRegion(atlas, 421, 0, 392, 392);
        explFG = new TextureRegion(atlas, 813, 0, 328, 328);
        expl2 = new TextureRegion(atlas, 1141, 0, 291, 230);

        explLB = new TextureRegion(atlas, 1987, 451, 61, 61);
        explMB = new TextureRegion(atlas, 1916, 441, 71, 71);
        explGB = new TextureRegion(atlas, 1808, 404, 108, 108);

        expl3 = new TextureRegion(atlas, 1639, 376, 169, 136);
        expl4 = new TextureRegion(atlas, 1378, 363, 261, 149);

        exw2 = explBG.getRegionWidth() / 2;
        exh2 = explBG.getRegionHeight() / 2;

    }

    public void update(float delta) {
        for (int i = 0; i < explosions.size / 4; i++) {

            // The truncated time also selects the stage: 2 triggers the push and 25 the particle
            // burst.
            currstat = (int) (float) (explosions.get(i * 4));
            // Runs on every update whose truncated time is 2; with delta 1 that is once, while a
            // smaller delta keeps time in [2, 3) for several calls.
            if (currstat == 2)
                pushBodies(explosions.get(i * 4 + 1), explosions.get(i * 4 + 2), explosions.get(i * 4 + 3) * 1f);
            if (currstat == 25) {
                // Thirty particles at random angles, with the fourth argument set to half the
                // explosion scale.
                for (int z = 0; z < 30; z++) {
                    gsm.particles.newParticles(explosions.get(i * 4 + 1), explosions.get(i * 4 + 2),
                            MathUtils.random(0f, 360f), (1) * explosions.get(i * 4 + 3) * 0.5f, 1, 4, 60, 0.1f, 0.3f, 0, false, false, 1, 1, 0, new Color(0, 0, 0, 1), 0, true);

                }
            }
            // The first two steps add exactly 1 whatever delta is, so the push fires on the third
            // update; after that delta is added until time reaches 60.
            if (currstat < 2)
                explosions.set(i * 4, currstat + 1.f);
            else if (currstat < 60)
                explosions.set(i * 4, explosions.get(i * 4) + delta);
            else {
                // Four removals at the same index drop time, x, y and scale in turn, since each
                // removal shifts the rest left.
                explosions.removeIndex(i * 4);
                explosions.removeIndex(i * 4);
                explosions.removeIndex(i * 4);
                explosions.removeIndex(i * 4);
                // The next explosion has moved into slot i, so look at slot i again.
                i--;
            }
        }
    }

    private void pushBodies(float x, float y, float strength) {
        Array<Fixture> flist;
        Vector2 tvec;
        Vector2 middle;
        Vector2 end;
        UData ftud;
        UData btud;
        float tdamage;

        flist = new Array<Fixture>();

        // x and y are pixels divided by 500 to reach physics units, so each ray is 0.5 units, or
        // 250 pixels, long.
        float raylength = .5f;

        // cast 20 rays around the center and push every dynamic body that is hit
        for (int i = 0; i < 20; i++) {

            middle = new Vector2(x / 500.f, y / 500.f);
            // Direction is (sin θ, -cos θ) with θ = i * 18 degrees, the constant turning degrees
            // into radians: i = 0 points down (0, -0.5) and i = 5 points right (0.5, 0).
            tvec = new Vector2((float) (Math.sin((0.017453292519943295) * (double) i / 20.d * 360.d) * (double) raylength),
                    (float) (-1.d * Math.cos((0.017453292519943295) * (double) i / 20.d * 360.d) * (double) raylength));
            end = new Vector2(middle.x + tvec.x, middle.y + tvec.y);

            // Every fixture returned for a ray is handled, so a body reported by several rays is
            // damaged and pushed once per ray.
            flist = gsm.rayCast.frac_fixture(middle, end);


            for (int z = 0; z < flist.size; z++) {

                Body body = flist.get(z).getBody();

                // Only dynamic bodies take damage or impulses; other body types on the ray are
                // skipped.
                if (body.getType() == BodyDef.BodyType.DynamicBody) {
                    Vector2 toCenter = new Vector2(0, 0);
                    // Category 4 uses toCenterRob and category 2 uses toCenterEne, any other keeps
                    // a zero offset; updatescale must have set these vectors before the push
                    // stage.
                    if (flist.get(z).getFilterData().categoryBits == 4) {
                        toCenter = toCenterRob;
                    } else if (flist.get(z).getFilterData().categoryBits == 2) {
                        toCenter = toCenterEne;
                    }

                    ftud = ((UData) flist.get(z).getUserData());
                    btud = ((UData) body.getUserData());
                    // Only one pool loses anything: the shield a flat 30 / 3.5 ≈ 8.57, otherwise
                    // the suit, otherwise the fixture's life, the last two losing 30 / (10 * armor
                    // sum).
                    if (btud.shield > 0) {
                        btud.shield -= (30f / (35f / 10.f));
                    } else if (btud.suit > 0) {
                        btud.suit -= (30.f / (10 * (ftud.armor + btud.armor)));
                    } else {
                        ftud.life -= (30.f / (10 * (ftud.armor + btud.armor)));
                    }

                    // The shown number is always this armor-based value: armors 1 and 1 give 30 /
                    // 20 = 1.5, drawn as 150, even when the shield took the hit.
                    tdamage = (30.f / (10 * (ftud.armor + btud.armor)));


                    // Text sits at the body's center plus its category offset, jittered by up to
                    // 100 pixels each way; the ray angle in degrees feeds the flip rule of
                    // newString.
                    gsm.damageString.newString((int) (body.getWorldCenter().x * 500.f + toCenter.x) + MathUtils.random(-100, 100), (int) (body.getWorldCenter().y * 500.f + toCenter.y) + MathUtils.random(-100, 100), (int) (100.f * tdamage), Color.valueOf("D42800"), tvec.angle());
                    // Adding 180 degrees turns the impact back toward the blast center.
                    gsm.impact.newImpact((int) (body.getWorldCenter().x * 500.f + toCenter.x), (int) (body.getWorldCenter().y * 500.f + toCenter.y), tvec.angle() + 180f, 1.f, "metal", new Color(1.f, 1.f, 1.f, 1.f));

                    // The impulse points along the ray with magnitude equal to the explosion
                    // scale: scale 2 on ray i = 5 gives (2, 0).
                    float tx = (float) ((1.d) * Math.sin((0.017453292519943295) * (double) i / 20.d * 360.d) * strength);
                    float ty = (float) ((-1.d) * Math.cos((0.017453292519943295) * (double) i / 20.d * 360.d) * strength);


                    // The pixel offset is divided by 500 because the impulse point is in physics
                    // units, and true wakes a sleeping body.
                    body.applyLinearImpulse(tx, ty, body.getWorldCenter().x + toCenter.x / 500.f, body.getWorldCenter().y + toCenter.y / 500.f, true);
                }

            }


        }
    }

    /**
     * Keeps references to the given vectors, so later changes the caller makes to those objects
     * are seen here.
     */
    public void updatescale(float cx, float cy, float cs, Vector2 tcr, Vector2 tce) {

        cameraX = cx;
        cameraY = cy;
        currscale = cs;
        toCenterRob = tcr;
        toCenterEne = tce;
    }

    public void createExplosion(float tx, float ty, float scale) {
        gsm.audioMGR.playSFX("explosion", tx);
        // Appends the four slots in the order update and draw read them: time 0, x, y, scale.
        explosions.add(0.f);
        explosions.add(tx);
        explosions.add(ty);
        explosions.add(scale);

    }

    /**
     * Maps world pixels to the screen by multiplying by currscale and subtracting the camera; the
     * given origin is in world pixels too, while the size carries both zoom and the layer scale.
     */
    private void drawE(SpriteBatch batch, TextureRegion image, float x, float y, float rotation, int originX, int originY, float scale) {
        batch.draw(image, currscale * x - cameraX, currscale * y - cameraY, originX * currscale, originY * currscale, image.getRegionWidth() * currscale * scale, image.getRegionHeight() * currscale * scale, 1, 1, rotation);
    }


    /**
     * Same mapping, but the origin is half the region size times currscale.
     */
    private void drawE(SpriteBatch batch,
                       TextureRegion image,
                       float x, float y,
                       float rotation,
                       float scale) {
        batch.draw(image, currscale * x - cameraX,
                currscale * y - cameraY, image.getRegionWidth() / 2 * currscale,
                image.getRegionHeight() / 2 * currscale,
                image.getRegionWidth() * currscale * scale,
                image.getRegionHeight() * currscale * scale,
                1f, 1f, rotation);
    }

    public void draw(SpriteBatch batch) {

        float ttime;
        float tempcx;
        float tempcy;

        for (int i = 0; i < explosions.size / 4; i++) {

            ttime = explosions.get(i * 4);
            // An explosion of scale 3 draws its layers at full texture size (texscale 1).
            texscale = (explosions.get(i * 4 + 3) / 3.f);
            // sin(3 * t degrees) rises from 0 at t = 0 to 1 at t = 30 and back to 0 at t = 60, so
            // the layers swell then shrink; t = 15 gives about 0.707 times texscale.
            tscale = (float) Math.sin((Math.toRadians(3.f * ttime)));
            tscale *= texscale;
            // Falls from 1 at t = 30 to 0 at t = 60; applied only after 30, so the core darkens
            // while its alpha stays 1.
            tcolorscale = (60.f - ttime) / 30.f;


            tempcx = explosions.get(i * 4 + 1);
            tempcy = explosions.get(i * 4 + 2);

            if (ttime > 30)
                batch.setColor(tcolorscale, tcolorscale, tcolorscale, 1);


            // Background layer, centered through exw2 and exh2 with zero origin and no rotation,
            // drawn first so the other layers cover it.
            drawE(batch, explBG, tempcx - (int) (exw2 * tscale),
                    tempcy - (int) (exh2 * tscale),
                    0, 0, 0, tscale);


            // Spins at 2 degrees per time unit about its own center.
            drawE(batch, expl1, tempcx - (int) (expl1.getRegionWidth() / 2 * tscale), tempcy - (int) (expl1.getRegionHeight() / 2 * tscale), 2 * ttime, (int) (expl1.getRegionWidth() / 2 * tscale), (int) (expl1.getRegionHeight() / 2 * tscale), tscale);


            // Shifted up by 20 * tscale while the origin is lowered by the same amount, so it
            // still spins about the explosion center.
            drawE(batch, expl2,
                    tempcx - (int) (expl2.getRegionWidth() / 2 * tscale),
                    tempcy - (int) (expl2.getRegionHeight() / 2 * tscale) + (int) (20.f * tscale), 1.8f * ttime, (int) (expl2.getRegionWidth() / 2 * tscale), (int) (expl2.getRegionHeight() / 2 * tscale) - (int) (20.f * tscale), tscale);

            drawE(batch, expl3, tempcx - (int) (expl3.getRegionWidth() / 2 * tscale), tempcy - (int) (expl3.getRegionHeight() / 2 * tscale),
                    0.2f * ttime,
                    (int) (expl3.getRegionWidth() / 2 * tscale),
                    (int) (expl3.getRegionHeight() / 2 * tscale), tscale);

            // Shifted down by 60 * tscale with the origin raised to match, so its pivot also stays
            // on the explosion center.
            drawE(batch, expl4, tempcx - (int) (expl4.getRegionWidth() / 2 * tscale), tempcy - (int) (expl4.getRegionHeight() / 2 * tscale) - (int) (60.f * tscale),
                    0.8f * ttime,
                    (int) (expl4.getRegionWidth() / 2 * tscale),
                    (int) (expl4.getRegionHeight() / 2 * tscale) + (int) (60.f * tscale), tscale);


            // Foreground layer, centered and unrotated, drawn last on top of the spinning ones.
            drawE(batch, explFG, tempcx - (int) (explFG.getRegionWidth() / 2 * tscale), tempcy - (int) (explFG.getRegionHeight() / 2 * tscale),
                    0,
                    0,
                    0, tscale);
            // From here alpha fades as well, so the debris both darkens and disappears.
            if (ttime > 30.f)
                batch.setColor(tcolorscale, tcolorscale, tcolorscale, tcolorscale);

            // debris flying outwards

            tscale = 1.f;
            tscale *= texscale;
            tbangle = 80;
            tbspeed = 8;
            // tbspeed is an int, so the compound multiply truncates: scale 1.5 gives texscale 0.5
            // and speeds 8, 5, 1 become 4, 2, 0, the last piece staying at the center.
            tbspeed *= texscale;

            // Each piece moves in a straight line at angle tbangle, its distance speed times time,
            // rotated by tbangle + 180 and drawn at half texscale.
            drawE(batch, explLB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explLB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explLB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 140;
            tbspeed = 5;
            tbspeed *= texscale;

            drawE(batch, explMB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explMB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explMB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 0;
            tbspeed = 8;
            tbspeed *= texscale;

            drawE(batch, explMB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explMB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explMB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 200;
            tbspeed = 4;
            tbspeed *= texscale;

            drawE(batch, explGB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explGB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explGB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 45;
            tbspeed = 2;
            tbspeed *= texscale;

            drawE(batch, explLB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explLB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explLB.getRegionHeight() / 2 * tscale),
                    tbangle + 180, tscale / 2.f);

            tbangle = 275;
            tbspeed = 1;
            tbspeed *= texscale;

            drawE(batch, explMB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explMB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explMB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 335;
            tbspeed = 2;
            tbspeed *= texscale;

            drawE(batch, explMB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explMB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explMB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);

            tbangle = 220;
            tbspeed = 4;
            tbspeed *= texscale;

            drawE(batch, explGB,
                    (int) (Math.cos(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcx - (int) (explGB.getRegionWidth() / 2 * tscale),
                    (int) (Math.sin(Math.toRadians(tbangle)) * tbspeed * ttime) + tempcy - (int) (explGB.getRegionHeight() / 2 * tscale),
                    tbangle + 180,
                    tscale / 2.f);


            // Resets the tint after each explosion so later batch draws, including the next
            // explosion's core, are not darkened.
            batch.setColor(1, 1, 1, 1);


        }
    }


    /**
     * All regions share this texture, so none may be drawn after dispose.
     */
    public void dispose() {
        atlas.dispose();
    }

}
