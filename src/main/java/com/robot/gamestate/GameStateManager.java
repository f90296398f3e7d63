package com.robot.gamestate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.math.MathUtils;
import com.robot.animation.DamageString;
import com.robot.animation.Explosion;
import com.robot.animation.Impact;
import com.robot.animation.ParticleDrawer;
import com.robot.animation.ParticleFire2;
import com.robot.animation.Particles;
import com.robot.box2D.BD;
import com.robot.box2D.Query;
import com.robot.box2D.RayCast;
import com.robot.game.AdController;
import com.robot.game.AudioMGR;
import com.robot.game.MsgBox;

/**
 * Owns the active state, the shared assets and the loading screen that is drawn while the current
 * state is not initialized.
 */
public class GameStateManager {
    private final Texture loadingscreen;
    private final BitmapFont font;
    // Game states
    private GameState[] gameStates;
    /**
     * Index into gameStates; setState disposes and nulls the old slot before it fills the new one.
     */
    private int currentState;
    public final int MENUSTATE = 0;
    public final int NUMGAMESTATES = 6;

    /**
     * Becomes true only in initState once the current state reports loaded. It gates update, draw
     * and input forwarding.
     */
    private Boolean init;
    private Boolean exit;
    /**
     * Set by draw on every loading screen frame and cleared by update. The countdown only advances
     * after a loading frame was drawn, so the loading screen is on screen before init() runs.
     */
    private Boolean drawInit;
    private AdController ac;
    private int adcounter;
    /**
     * Allows one interstitial request per loading screen. It is reset to true once a state is
     * running, so the next loading screen requests one again.
     */
    private boolean oneTimeAd;

    // Resolution of the display and the scale in percent (f.ex. 0.8f == 80%)
    public float dispscale;
    public int dispheight;
    public int dispwidth;

    // Texture filter and mipmaps
    public Texture.TextureFilter tex1;
    public Texture.TextureFilter tex2;
    public boolean useMipMaps;

    // Font parameter field; the constructor builds the loading screen font with its own local parameter
    FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

    // Loader for loading resources
    private AssetManager am;
    private TextureLoader.TextureParameter param;

    // Animations
    public DamageString damageString;
    public Explosion explosion;
    public Impact impact;
    public ParticleDrawer particleDrawer;
    public ParticleFire2 particleFire2;
    public Particles particles;

    public AudioMGR audioMGR; // Manages the sounds and music that is being played
    public MsgBox msgBox; // Temporary MessageBox window

    // Box2D things
    public BD bD;
    public RayCast rayCast;
    public Query query;

    public boolean firstStart;

    // Statistics
    public int difficult;
    public int level;
    public int stage;

    // Variables needed for smooth game
    public final float constDelta;
    private boolean firstUpdate;
    public int random; // Random Nummer fuer Loading Screen... Demo

    public GameStateManager(float displayScale, int dispWidth, int dispHeight,
                            Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, boolean uMM, float DELTA, AdController adController) {
        ac = adController;
        // Starting at 60, init happens on the 62nd drawn loading frame: 60 decrements reach 0, a
        // 61st reaches -1, and only then is adcounter < 0.
        adcounter = 60; // Number of update frames the loading screen is kept before the state gets initialized
        constDelta = DELTA;

        // So we can scale every texture
        dispscale = displayScale;
        dispwidth = dispWidth;
        dispheight = dispHeight;

        // Filter
        this.tex1 = minFilter;
        this.tex2 = magFilter;
        this.useMipMaps = uMM;
        oneTimeAd = true;

        // Initialize the AssetManager
        am = new AssetManager();
        param = new TextureLoader.TextureParameter(); // The texture parameters that will be used while loading textures

        param.minFilter = this.tex1;
        param.magFilter = this.tex2;
        // Mipmaps are always generated here, whatever useMipMaps holds.
        param.genMipMaps = true;

        // Initialize the FreeTypeFont loader
        FileHandleResolver resolver = new InternalFileHandleResolver();
        am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // With these loaders, ".ttf" paths load as BitmapFont through FreetypeFontLoader. loadFont
        // therefore expects a FreeTypeFontLoaderParameter.
        am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        damageString = new DamageString(this);
        explosion = new Explosion(this);
        impact = new Impact(this);
        particleDrawer = new ParticleDrawer(this);
        particleFire2 = new ParticleFire2(this);
        particles = new Particles(this);

        audioMGR = new AudioMGR(this);
        audioMGR.importSFX("click", Gdx.audio.newSound(Gdx.files.internal("SFX/click.wav")));
        audioMGR.importSFX("buy", Gdx.audio.newSound(Gdx.files.internal("SFX/buy.wav")));
        msgBox = new MsgBox(this);
        msgBox.init();

        bD = new BD();
        rayCast = new RayCast(this);
        query = new Query(this);

        // Start
        firstStart = true;

        // Statistics
        difficult = 0;
        level = 0;
        stage = 0;

        // Loading Screen
        loadingscreen = new Texture("menu/LoadingScreen2.png"); // We use the normal texture class here, because we don't load it in the AssetManager

        // Initialize the text
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("hud/ComicReliefBold.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Sizes are divided by the display scale. For example, dispscale 0.8 gives size 125,
        // border 6.25 and shadow (int)7.5 = 7.
        parameter.size = (int) (100 / dispscale);
        parameter.borderWidth = 5 / dispscale;
        parameter.borderColor = Color.BLACK;
        parameter.shadowOffsetX = (int) (6 / dispscale);
        parameter.shadowOffsetY = (int) (6 / dispscale);
        // Only these glyphs are generated; other characters in drawn text have no glyph.
        parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}\"^´`'<>";
        parameter.color = Color.valueOf("FFFFFF");
        parameter.genMipMaps = true;
        font = generator.generateFont(parameter); // font size you want to use (times the display scale)
        font.getRegion().getTexture().setFilter(this.tex1, this.tex2); // We set the filter. We don't change the mipmaps.
        // The generated font owns its own texture, so the generator can be released right away.
        generator.dispose(); // Disposes the temp generator

        // Variables for GameState
        gameStates = new GameState[NUMGAMESTATES];
        currentState = MENUSTATE;
        loadState(currentState);

        exit = false;
        drawInit = false;

        firstUpdate = true;
    }
    // Basic methods to load textures, sounds etc...
    public void loadTexture(String path) {
        // finishLoading blocks until everything queued is loaded, so the matching get call works
        // directly after this returns.
        am.load(path, Texture.class, param);
        am.finishLoading(); // TODO: Maybe make async loading for bigger games
    }
    public void loadPixmap(String path) {
        am.load(path, Pixmap.class);
        am.finishLoading();
    }
    public void loadMusic(String path) {
        am.load(path, Music.class);
        am.finishLoading();
    }
    public void loadSFX(String path) {
        am.load(path, Sound.class);
        am.finishLoading(); // TODO: Maybe make async loading for bigger games
    }
    public void loadFont(String path, FreetypeFontLoader.FreeTypeFontLoaderParameter parameter) {
        am.load(path, BitmapFont.class, parameter);
        am.finishLoading(); // We force the font to get loaded immediately, because we want to change the filter for it, or use it AFTER it has been loaded
    }

    // Basic methods to return textures, sounds etc.
    public Texture getTexture(String path) {
        // AssetManager.get throws if the path was not loaded with the same type.
        return am.get(path, Texture.class);
    }
    public BitmapFont getFont(String path) {
        return am.get(path, BitmapFont.class); // We use mipmaps, so we don't filter it over here.
    }
    public Pixmap getPixmap(String path) {
        return am.get(path, Pixmap.class);
    }
    public Music getMusic(String path) {
        return am.get(path, Music.class);
    }
    public Sound getSFX(String path) {
        return am.get(path, Sound.class);
    }

    /**
     * This method is able to unload almost every content we load, as long as it implements the AssetManager class
     *
     * @param path The path where the resource hast been loaded (and where it is loaded from now)
     */
    public void unload(String path) {
        // AssetManager counts references per path, so a path loaded twice needs two unloads.
        am.unload(path);
    }
    private void loadState(int s) {
        // The range 1000 to 9999 is inclusive, so the version suffix always has four digits.
        this.random = MathUtils.random(1000, 9999); // Random Nummer fuer Loading Screen... Demo.
        // Sets current state to the new one (init it)
        if(s == MENUSTATE) gameStates[s] = new MenuState(this);
        if(s == 1) gameStates[s] = new ShopState(this);
        if(s == 4) gameStates[s] = new ArenaState(this);

        // This keeps the loading screen up until the new state reports loaded.
        init = false;
    }

    private void unloadState(int s) {
        gameStates[s].dispose();
        gameStates[s] = null;
    }

    private void initState() {
        if(gameStates[currentState].getLoaded()) {
            init = true;
        } else {
            gameStates[currentState].init();
        }
    }

    public void setState(int s) {
        // The old state is disposed before the new one is constructed, so both are never held at
        // once.
        init = false;
        unloadState(currentState);
        currentState = s;
        loadState(currentState);
        firstUpdate = true; // Since we don't want f.ex. on the first update of ARENASTATE to have a huge delta (for instance from 90.000 it has to go to 90.50...)
    }

    public void update(float delta) {
        // After dispose() sets exit, both update and draw do nothing.
        if(!exit) {
            if(!init) {
                if(drawInit) {
                    if(adcounter < 0) {
                        oneTimeAd = false;
                        initState();
                    } else {
                        adcounter--;
                    }
                    drawInit = false;
                    // This advances any queued asset loading by one step per drawn loading frame.
                    am.update();
                }
            } else {
                oneTimeAd = true;
                adcounter = 60; // Reset to it's value because later we now the ad already have been showed and gived time not to lower FPS
                if(gameStates[currentState] != null) {
                    float f = firstUpdate ? 1.0f : delta; // There is the chance that f is really high on the first update (if you come
                    // from a state where the delta where alright but had a long pause which is usual for the first start of a state)
                    firstUpdate = false; // So no tracking problems happen
                    gameStates[currentState].update(f); // If this update hasn't been called yet, firstUpdate will be f = 1.0f

                }
            }
        }
    }

    public void draw2(SpriteBatch g, Texture image, int x, int y) {
        // Both position and size are divided by dispscale, and the whole image is the source. For
        // example, a 1920x1080 image at dispscale 2 is drawn 960x540.
        g.draw(image, x/dispscale, y/dispscale, 0, 0, image.getWidth()/dispscale, image.getHeight()/dispscale, 1, 1, 0, 0, 0, image.getWidth(), image.getHeight(), false, false);
    }

    private String getMSG() {
        String msg = "";
        // random % 12 is always 0 to 11 because random is positive, so every value has a case and
        // msg is never left empty.
        switch(random % 12) {
            case 0: msg = "Thanks for playing!"; break;
            case 1: msg = "Thanks for playing : )"; break;
            case 2: msg = "Thanks for playing :D"; break;
            case 3: msg = "Thanks for playing ^^"; break;
            case 4: msg = "Thank you!"; break;
            case 5: msg = "Thank you : )"; break;
            case 6: msg = "Thank you :D"; break;
            case 7: msg = "Thank you ^^"; break;
            case 8: msg = "Have fun!"; break;
            case 9: msg = "Have fun : )"; break;
            case 10: msg = "Have fun :D"; break;
            case 11: msg = "Have fun ^^"; break;
        }
        return msg;
    }

    private String getVersion() {
        return "Demo v.1.0.2." + random;
    }

    public void draw(SpriteBatch g) {
        if(!exit) {
            if(!init) {
                drawInit = true;
                draw2(g, loadingscreen, 0, 0);
                font.draw(g, getMSG(), 100 / dispscale, 200 / dispscale);
                font.draw(g, getVersion(), 900 / dispscale, 1050 / dispscale);
                // The ad is requested only on the first loading frame of each loading screen.
                if(oneTimeAd) {
                    ac.showOrLoadInterstital();
                    oneTimeAd = false;
                }
            } else {
                gameStates[currentState].draw(g);
                msgBox.draw(g);
            }
        }
    }


    public void keyPressed(int k) {
        if(init) {
            gameStates[currentState].keyPressed(k);
        }
    }

    public void keyReleased(int k) {
        if(init) {
            gameStates[currentState].keyReleased(k);
        }
    }

    public void touchUp(int screenX, int screenY, int pointer, int button) {
        if(init) {
            gameStates[currentState].touchUp(screenX, screenY, pointer, button);
        }
    }

    public void touchDown(int screenX, int screenY, int pointer, int button) {
        if(init) {
            gameStates[currentState].touchDown(screenX, screenY, pointer, button);
        }
    }

    public void back() {
        // Back is not gated by init. An open message box takes it before the state does.
        if(msgBox.active()) {
            msgBox.back();
        } else {
            gameStates[currentState].back();
        }
    }

    public void mouse(int mouseX, int mouseY, int pointer) {
        if(init) {
            gameStates[currentState].mouse(mouseX, mouseY, pointer);
        }
    }

    public void dispose() {
        // Set first, so update and draw stop before the font, textures and states are released.
        exit = true;
        font.dispose(); // We need to dispose here, because it is not managed by the AssetManager. Remember? We dispose it ourselves!
        loadingscreen.dispose();

        am.dispose(); // Disposes all of our assets in the AssetManager

        gameStates[currentState].dispose();
        gameStates[currentState] = null;
        init = false;
        drawInit = false;
        currentState = MENUSTATE;
    }

    public void exit() {
        Gdx.app.exit();
    }

    public void pause() {
        // Forwarded even while the state is still loading.
        gameStates[currentState].pause();
    }

    public void updateAnimation() {
    }
}
