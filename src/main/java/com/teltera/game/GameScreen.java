package com.teltera.game;

import app.engine.GameContext;
import app.engine.RenderContext;
import app.scene.Trail;

/**
 * Abstract base class for all game screens/modes.
 * Each screen is identified by a state ID and may be a game mode
 * (Classic, Zen, Task, Pipeline) or a non-game screen.
 *
 * Lifecycle: prepare() → resume() → update()+draw() loop → pause() → release()
 */
public abstract class GameScreen extends Trail {

    // ── Fields ────────────────────────────────────────────────────────────
    /** Identifies this screen's type */
    public int stateId;

    /** Shared game context throughout the session */
    protected GameContext gameWorld;

    /** Whether this screen is currently paused */
    protected boolean paused;

    // ── Constructor ───────────────────────────────────────────────────────
    public GameScreen(GameContext ctx, int stateId) {
        // ctx is not null-checked. flushPoints, pause and resume all dereference it.
        this.stateId = stateId;
        this.gameWorld = ctx;
    }

    // ── Screen lifecycle (override in subclasses) ─────────────────────────
    /** Called before the screen becomes active. */
    public abstract void prepare();

    /** Called after the screen stops being active; free resources here. */
    public abstract void release();

    /** Per-frame logic update. */
    public abstract void update(GameContext world);

    /** Per-frame rendering. */
    public abstract void draw(RenderContext drawer);

    // ── Touch input support ───────────────────────────────────────────────
    /**
     * Handle a touch event. Default no-op; screens that accept touch
     * input override this method.
     *
     * @param x        Touch X in world coordinates
     * @param y        Touch Y in world coordinates
     * @param eventType 0 = down, 1 = up or cancel, 2 = move
     */
    public void handleTouch(float x, float y, int eventType) {
    }

    // ── Trail / combo overrides ───────────────────────────────────────────
    /**
     * Called when the swipe trail is flushed. Plays a sound effect
     * based on the size of the slash combo.
     *
     * @param comboCount Number of objects cut in one swipe gesture
     */
    @Override
    protected void flushPoints(int comboCount) {
        // The base trail flush runs before the combo sound is chosen.
        super.flushPoints(comboCount);
        // Checked from the largest combo down, so a 5-cut swipe plays only sound 14. Exactly 3
        // cuts plays 13, and 0 to 2 cuts play nothing.
        if (comboCount > 3)
            gameWorld.soundPlayer.queueSound(14);
        else if (comboCount > 2)
            gameWorld.soundPlayer.queueSound(13);
    }

    // ── Application lifecycle ─────────────────────────────────────────────
    /**
     * Unpauses this screen and resumes the game world.
     */
    public void resume() {
        // The flag is cleared before the shared context resumes. The frame loop skips update()
        // while isPaused() is true.
        paused = false;
        gameWorld.resume();
    }

    /**
     * Pauses this screen and the game world.
     */
    public void pause() {
        // Pauses the whole shared context, not only this screen. Other screens that use the same
        // context stop too.
        paused = true;
        gameWorld.reset();
    }

    /**
     * @return true if this screen is currently paused
     */
    public boolean isPaused() {
        return paused;
    }
}
