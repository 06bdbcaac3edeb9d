package app.engine;

import app.bela.ModelCatalog;
import app.marble.MarbleLevel;
import app.scene.Battlefield;
import app.scene.HudLayer;
import app.scene.Launcher;
import app.scene.ParticleEmitter;
import app.scene.ParticleSystem;
import app.scene.SpriteManager;
import app.scene.Turret;
import app.timer.FrameTimer;
import com.teltera.game.TelteRaActivity;
import com.teltera.game.MessageHandler;

/**
 * Holds the sprite frames and the sub-managers shared by the game's scenes.
 */
public final class GameContext extends FrameTimer {

    public HudLayer backdrop = null;
    public ParticleEmitter effects = null;
    public SpriteManager sprites = null;
    public ParticleSystem particles = null;
    public Battlefield controller = null;
    public Launcher launcher = null;
    public Turret scoreboard = null;
    public MarbleLevel track = null;
    public SoundOutput soundPlayer = null;
    public SpriteAssets atlas;

    /**
     * atlas is assigned before any manager is built, so every constructor that receives this
     * already sees it. soundPlayer stays null here.
     */
    public GameContext(TelteRaActivity activity, MessageHandler handler, ModelCatalog script, SpriteAssets s) {
        super(activity, handler);
        atlas = s;
        backdrop = new HudLayer(this);
        effects = new ParticleEmitter(this);
        sprites = new SpriteManager(this);
        particles = new ParticleSystem(this);
        // launcher is built before controller, the reverse of the field order.
        launcher = new Launcher(this);
        controller = new Battlefield(this);
        scoreboard = new Turret(this);
        track = new MarbleLevel(this);
    }
}
