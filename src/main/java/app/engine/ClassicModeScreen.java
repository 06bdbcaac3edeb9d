/*
 * Runs classic mode on top of GameScene. update launches a new wave whenever nothing is visible or
 * queued. onSpriteRemoved counts misses and onAttach catches bombs, and both lead through endRound
 * to state 3 or 4. State 3 waits out the shake and state 4 advances progress. draw shows one icon
 * per life slot and switches a slot to its lost icon once that many lives are gone.
 */
package app.engine;

import app.display.Layout;
import app.scene.Projectile;
import app.util.ObjectList;
import com.teltera.game.GameScene;

/**
 * Classic mode (81): waves of fruit, with bombs among them as the round goes on. Each fruit let
 * fall uncut costs one of three lives; the last life or a cut bomb ends the round, which then posts
 * its score as message 35.
 */
public final class ClassicModeScreen extends GameScene {
    private static final int LIVES = 3;

    /**
     * Each slot has two icons from frame 130, variants 0 and 1. They share a position, and draw
     * picks one per slot.
     */
    private final Sprite2[] kept = new Sprite2[LIVES];
    private final Sprite2[] lost = new Sprite2[LIVES];
    private final FallingFruit fallTip;
    private int livesLost;
    private int wave;
    private float shakeTime;

    public ClassicModeScreen(GameContext world) {
        super(world, 81);
        for (int i = 0; i < LIVES; i++) {
            kept[i] = new Sprite2(world.atlas.getFrame(130), 0);
            lost[i] = new Sprite2(world.atlas.getFrame(130), 1);
            // Slots run leftward from near the top-right corner. With designWidth 480 and an icon
            // width of 30, x is 220, 190 and 160.
            kept[i].x = lost[i].x = Layout.designWidth / 2f - 20f - i * kept[i].width;
            kept[i].y = lost[i].y = Layout.designHeight / 2f - 20f;
        }
        fallTip = new FallingFruit(world.atlas.getFrame(122));
        fallTip.y = -Layout.designHeight / 2f + fallTip.height / 2f;
    }

    @Override
    public void prepare() {
        super.prepare();
        livesLost = 0;
        wave = 0;
        // Hidden until the first miss resets it.
        fallTip.finished = true;
    }

    /**
     * A cut bomb shakes the screen (42) and ends the round; fruit scores as in every mode.
     */
    @Override
    public void onAttach(Sprite3 sprite, Projectile projectile) {
        // Layer 10 marks a bomb. A bomb attached after play has stopped is ignored.
        if (sprite.layer != 10) {
            super.onAttach(sprite, projectile);
        } else if (state == 0) {
            gameWorld.soundPlayer.queueSound(17);
            gameWorld.sendSimpleMessage(42);
            shakeTime = 30f;
            endRound(3);
        }
    }

    /**
     * Fruit that leaves the screen uncut costs a life, marked where it fell.
     */
    @Override
    public void onSpriteRemoved(Sprite3 sprite) {
        // Mirrored sprites and bombs never cost a life, and nothing does once play has stopped.
        if (state != 0 || sprite.mirrored || sprite.layer == 10) {
            return;
        }
        livesLost++;
        gameWorld.soundPlayer.queueSound(15);
        BeginnerRunnerScreen.resetSprite(fallTip);
        // Clamped to 30 units inside each side. With designWidth 480, a fruit leaving at x -300 is
        // marked at -210.
        fallTip.x = Math.max(-Layout.designWidth / 2f + 30f, Math.min(Layout.designWidth / 2f - 30f, sprite.getX()));
        // Losing the third life goes straight to state 4 and skips the bomb's shake.
        if (livesLost >= LIVES) {
            gameWorld.soundPlayer.queueSound(16);
            endRound(4);
        }
    }

    private void endRound(int nextState) {
        controller.dirty = true;
        track.clearActive();
        state = nextState;
    }

    @Override
    public void update(GameContext app) {
        updateLayers(app);
        fallTip.update(app);
        switch (state) {
            case 0:
                track.advance(app);
                // Waiting for both counts to reach zero keeps waves from overlapping.
                if (timerBar.getVisibleCount() == 0 && track.getLaunchQueueSize() == 0) {
                    launchWave();
                }
                break;
            case 3:
                // The bomb's shake runs out, then the game-over sound (40).
                if ((shakeTime -= app.getDeltaSteps()) <= 0) {
                    gameWorld.sendSimpleMessage(40);
                    state = 4;
                }
                break;
            case 4:
                advanceProgress(app, 35);
                break;
        }
    }

    /**
     * Each wave is a little bigger than the last; from the fourth on, bombs may come along.
     */
    private void launchWave() {
        wave++;
        // The wave grows by one every three waves, capped at 8. Wave 1 gives 2, wave 3 gives 3,
        // and wave 18 and later give 8.
        int count = Math.min(2 + wave / 3, 8);
        switch (random.nextInt(3)) {
            case 0:
                track.spawnRandomLayout(count);
                break;
            case 1:
                track.spawnRow2(count);
                break;
            default:
                ObjectList row = track.createColorRow(count);
                track.layoutFanned(row, count, -Layout.designWidth / 2f, -Layout.designHeight / 2f, Layout.designWidth, Layout.designHeight);
                track.settleAll(row);
                break;
        }
        // From wave 4, each wave has a one-in-three chance of adding bombs, one more for every 12
        // waves: wave 12 gets 2.
        if (wave > 3 && random.nextInt(3) == 0) {
            track.spawnBombWave(1 + wave / 12);
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
        super.draw(renderContext);
        for (int i = 0; i < LIVES; i++) {
            (i < livesLost ? lost[i] : kept[i]).draw(renderContext);
        }
        if (!fallTip.finished) {
            fallTip.draw(renderContext);
        }
        if (state == 4 || state == 5) {
            progressBar.draw(renderContext);
        }
    }
}
