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

    public HudLayer spriteManager = null;
    public ParticleEmitter scoreManager = null;
    public SpriteManager collisionManager = null;
    public ParticleSystem effectManager = null;
    public Battlefield timerManager = null;
    public Launcher particleManager = null;
    public Turret fruitManager = null;
    public MarbleLevel touchInput = null;
    public SoundOutput soundPlayer = null;
    public SpriteAssets atlas;

    /**
     * atlas is assigned before any manager is built, so every constructor that receives this
     * already sees it. soundPlayer stays null here.
     */
    public GameContext(TelteRaActivity activity, MessageHandler handler, ModelCatalog script, SpriteAssets s) {
        super(activity, handler);
        atlas = s;
        spriteManager = new HudLayer(this);
        scoreManager = new ParticleEmitter(this);
        collisionManager = new SpriteManager(this);
        effectManager = new ParticleSystem(this);
        // particleManager is built before timerManager, the reverse of the field order.
        particleManager = new Launcher(this);
        timerManager = new Battlefield(this);
        fruitManager = new Turret(this);
        touchInput = new MarbleLevel(this);
    }
}
