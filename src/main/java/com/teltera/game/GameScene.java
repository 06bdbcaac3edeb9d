/*
 * Shared base for a gameplay screen: it holds the layers taken from the GameContext, draws and
 * updates them in a fixed order, and keeps the score, the track speed and a corner-tap gesture.
 * prepare resets all round state before a round, and resume registers this scene again as listener
 * of the controller and timer bar so their callbacks (onAttach, onPointAdded) reach it. During
 * play, checkSpeedStage raises the track speed as clock time passes timeSteps. advanceProgress
 * plays the progress animation, then sends the message for the next screen once elapsed reaches
 * its limits.
 */
package com.teltera.game;

import android.view.MotionEvent;

import java.util.Random;

import ads.internal.RateLimiter;

import app.engine.Sprite3;
import app.engine.FrameSequence;
import app.engine.RenderContext;
import app.engine.LevelTables;
import app.engine.GameContext;

import app.scene.Turret;
import app.scene.ParticleEmitter;
import app.scene.Battlefield;
import app.scene.Projectile;
import app.scene.HudLayer;
import app.scene.SpriteManager;
import app.scene.ParticleSystem;

import app.marble.MarbleLevel;

import app.display.Layout;

/**
 * Base class for gameplay scenes. Holds the shared layers along with common input handling,
 * drawing, scoring and track speed updates used by {@link PuzzleScene}.
 */
public abstract class GameScene extends GameScreen {

    /**
     * Edges of the corner region watched by handleTouch: a point is inside when x is below
     * leftBound and y is below topBound, that is, within 50 units of both minimum edges of a
     * layout centred on the origin.
     */
    private float leftBound, topBound;

    protected HudLayer backdrop = null;

    protected Turret scoreboard = null;

    protected ParticleEmitter effects = null;

    protected SpriteManager timerBar = null;

    protected ParticleSystem particles = null;

    protected Battlefield controller = null;

    protected MarbleLevel track = null;

    protected int score = 0;

    protected FrameSequence progressBar;

    protected int bestScore = 0;

    /**
     * Scene phase: advanceProgress sets 5, and subclasses use further values to pick their update
     * and draw steps.
     */
    protected int state = 0;

    protected Random random = new Random();

    protected RateLimiter clock = null;

    /**
     * Clock thresholds in ascending order; checkSpeedStage scans from the last entry down and
     * relies on this order to find the highest one passed.
     */
    protected static long[] timeSteps = {

            37500, 75000, 150000, 225000, 300000, 375000, 450000
    };

    /**
     * Track speed for the matching timeSteps entry. Each value is passed to both
     * track.layoutSlots and track.setGravity.
     */
    protected static float[] speedSteps = {

            -0.9f, -1f, -1.1f, -1.2f, -1.3f, -1.4f, -1.5f
    };

    /**
     * Used by advanceProgress: once the progress animation ends, elapsed counts delta steps, and
     * the screen moves on at topLimit, or already at midLimit when the timer bar shows nothing.
     */
    protected float topLimit = 70, midLimit = 50, elapsed = 0;

    /**
     * Clock value that must be passed before checkSpeedStage scans again; 0 forces a scan, and
     * Long.MAX_VALUE stops scans after the last step.
     */
    protected long nextThreshold;

    /**
     * Corner-gesture counter: 10 after a press in the corner, above 10 once the gesture completes;
     * resume and prepare set it back to 0.
     */
    private int touchState;

    /**
     * Takes the shared layers from the game context.
     */
    public GameScene(GameContext app, int screenId) {

        super(app, screenId);

        leftBound = -Layout.designWidth / 2f + 50;

        topBound = -Layout.designHeight / 2f + 50;

        backdrop = app.backdrop;

        effects = app.effects;

        timerBar = app.sprites;

        particles = app.particles;

        controller = app.controller;

        scoreboard = app.scoreboard;

        track = app.track;

        score = 0;

        elapsed = 0;

        progressBar = new FrameSequence(app.atlas.getFrame(163), LevelTables.scaleCurve, 1f);

        clock = new RateLimiter(app);
    }

    @Override
    public final boolean accepts(Sprite3 physicsBody) {

        // Final and always false, so no subclass accepts a body through this check.
        return false;
    }

    @Override
    public void onPointAdded(int comboCount, float x, float y) {

        // comboCount is an int, so the else branch means exactly 3. A count of 2 or less adds no
        // score.
        if (comboCount > 3) {

            particles.spawnDot(x, y, 30f, 153);

            addScore(10);
        }
        else if (comboCount > 2) {

            particles.spawnDot(x, y, 24f, 120);

            addScore(5);
        }
    }

    @Override
    public void onAttach(Sprite3 physicsBody, Projectile projectile) {

        // The body's animation points are added before the scoreboard refresh, so the shown value
        // includes them.
        addScore(physicsBody.animation.points);

        scoreboard.setScore(score);

        effects.spawn(physicsBody, projectile);

        particles.emit(physicsBody, projectile);

        physicsBody.gravity = -2.2f;
    }

    @Override
    public void handleTouch(float x, float y, int type) {

        // Once the counter is above 10 the gesture has fired, and every later event is ignored
        // until resume or prepare resets it. Trace: a press in the corner takes 0 to 10, and a
        // release in the corner takes 10 to 11, which sends message 8. A drag out of the corner
        // before the release returns it to 0. A second press in the corner while at 10 gives 20
        // and also sends the message.
        if (touchState <= 10) {

            switch (type) {

                case MotionEvent.ACTION_DOWN:

                    if (x < leftBound && y < topBound) {

                        touchState += 10;
                    }

                    break;

                case MotionEvent.ACTION_UP:

                case MotionEvent.ACTION_CANCEL:

                    if (touchState > 9 && x < leftBound && y < topBound) {

                        touchState++;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    // Leaving the corner on either axis cancels a gesture that has started.
                    if (touchState > 9 && (x > leftBound || y > topBound)) {

                        touchState = 0;
                    }
                    break;
            }

            if (touchState > 10) {

                gameWorld.sendSimpleMessage(8);
            }
        }
    }

    @Override
    public void draw(RenderContext renderContext) {

        // Layers are drawn in this order, the backdrop first and the scoreboard last.
        backdrop.draw(renderContext);

        effects.draw(renderContext);

        timerBar.draw(renderContext);

        particles.draw(renderContext);

        controller.draw(renderContext);

        scoreboard.draw(renderContext);
    }

    @Override
    public final void resume() {

        super.resume();

        // The controller and timer bar come from the GameContext, so this scene registers itself
        // again on every resume to receive their callbacks.
        controller.setListener(this);

        timerBar.setListener(this);

        touchState = 0;
    }

    @Override
    public void prepare() {

        touchState = 0;

        controller.dirty = false;

        controller.paused = false;

        timerBar.setListener(this);

        controller.setListener(this);

        clearPoints();

        progressBar.resetFrames();

        float layoutY, offset;

        layoutY = (offset = Layout.designHeight / 2) - 150f;

        track.initAndPopulate(-0.8f, layoutY, offset - 20f, 300f, Layout.designWidth * 0.25f);

        track.setGravity(-0.8f);

        track.clearActive();

        score = 0;

        scoreboard.setScore(0);

        scoreboard.setBest(bestScore);

        elapsed = 0;

        state = 0;

        clock.resetStartTime();

        // Lays the track out again with the starting speed -0.8, whose magnitude is below every
        // speedSteps entry.
        setTrackOffset(-0.8f);

        // nextThreshold 0 makes the first checkSpeedStage call scan timeSteps. Until the first
        // threshold is passed nothing matches, so the scan repeats on each call.
        nextThreshold = 0;
    }

    /**
     * Lays out the track and applies the given speed to it.
     */
    protected void setTrackOffset(float speedCoeff) {

        float layoutY, offset;

        layoutY = (offset = Layout.designHeight / 2) - 150f;

        // Each speed step lays the track out again with the new coefficient and also sets it as
        // the track's gravity.
        track.initAndPopulate(speedCoeff, layoutY, offset - 20f, 300f, Layout.designWidth * 0.25f);

        track.setGravity(speedCoeff);
    }

    /**
     * Updates the running score and resets the score indicator.
     */
    protected final void addScore(int amount) {

        score += amount;

        // resetGauge runs on every addition, including an amount of 0.
        scoreboard.resetGauge();
    }

    /**
     * Advances the progress animation; once it has finished, switches to {@code next} after
     * enough time has passed.
     */
    protected final void advanceProgress(GameContext app, int next) {

        float tmp;

        // progressBar.speed serves as the running frame position; each call adds the delta steps
        // times frameDuration.
        if ((tmp = progressBar.speed + app.getDeltaSteps() * progressBar.frameDuration)

                > progressBar.frameCount) {

            // Reached only after the animation has passed its last frame. With topLimit 70 and
            // midLimit 50, an elapsed of 55 switches only when the timer bar has no visible
            // sprites, while 70 switches in any case. The check comes before the increment, so the
            // current delta is not yet counted.
            if (elapsed >= topLimit || (elapsed >= midLimit && timerBar.getVisibleCount() == 0)) {

                state = 5;

                gameWorld.sendSimpleMessage(next);
            }

            elapsed += app.getDeltaSteps();
        }
        else {

            // The frame index is the position minus one, truncated: a position of 2.5 uses
            // frames[1].
            progressBar.scale = (progressBar.frames[(int) ((progressBar.speed = tmp) - 1f)]);
        }
    }

    /**
     * A frame of the shared layers for a round that launches its own waves: the speed steps, the
     * score and, once it is beaten, the best.
     */
    protected final void updateLayers(GameContext app) {

        checkSpeedStage();

        // Only the scoreboard's best value follows a higher score here; the bestScore field itself
        // is left unchanged.
        if (score > bestScore) {

            scoreboard.setBest(score);
        }

        scoreboard.setScore(score);

        controller.update(app);

        effects.update(app);

        timerBar.update(app);

        particles.update(app);

        scoreboard.update(app);
    }

    @Override
    public void release() {

        elapsed = 0;

        timerBar.clearAll();

        effects.clearAll();

        particles.recycleAll();
    }

    /**
     * Raises the track speed whenever the elapsed time crosses the next threshold.
     */
    protected final void checkSpeedStage() {

        long time;

        // Example: with a clock of 160000 and nextThreshold 0, the scan stops at index 2 (150000),
        // sets speed -1.1 and sets nextThreshold to 225000. Past 450000 the last step sets -1.5
        // and nextThreshold to Long.MAX_VALUE, which ends further scans. At or below 37500 no
        // entry matches and nothing changes.
        if ((time = clock.getElapsed()) > nextThreshold) {

            int i = 6;

            do {

                if (time > timeSteps[i]) {

                    setTrackOffset(speedSteps[i]);

                    nextThreshold = i == 6 ? Long.MAX_VALUE : timeSteps[i + 1];

                    break;
                }

            } while (--i >= 0);
        }
    }

}
