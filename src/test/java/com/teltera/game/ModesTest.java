/*
 * Plays each game mode on a GameHost up to the state 84 it ends in, then checks the best that mode
 * stored in the default shared preferences. pick() posts the mode number as a message and frames
 * until the host state equals that same number. untilResult() then alternates SystemClock.sleep
 * and a frame. Under Robolectric that sleep moves the clock forward without waiting, so long
 * rounds pass in little real time. The last test calls startMode directly to show which scene
 * class a mode gets, depending on two stored bests.
 */
package com.teltera.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import app.engine.BeginnerPuzzleScene;
import app.engine.BeginnerRunnerScreen;
import app.engine.EndlessRunnerScreen;
import app.engine.Sprite3;
import app.scene.Projectile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each mode, picked as the mode select picks it (its play-start message), played by slicing, to
 * its result screen with the count it saves as the first best.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    /**
     * The mode number is also the state the host reaches once the mode runs; the message must be
     * handled within ten frames.
     */
    private static GameHost pick(int mode) {
        GameHost host = new GameHost().start();
        host.activity.postMessage(mode);
        assertTrue(host.framesUntil(mode, 10));
        return host;
    }

    /**
     * A key never written reads as 0.
     */
    private static int best(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, 0);
    }

    /** Frames with more time between them, for rounds that take a while. */
    private static boolean untilResult(GameHost host, long stepMillis, int max) {
        // Stops as soon as the state is 84 or after max frames; for example, 1500 steps of 50 ms
        // let up to 75 s of clock pass.
        for (int i = 0; i < max && host.state() != 84; i++) {
            SystemClock.sleep(stepMillis);
            host.frame();
        }
        return host.state() == 84;
    }

    @Test
    public void classicEndsWhenThreeFruitFallUncut() {
        GameHost host = pick(81);
        assertNotNull(host.sliceNext(300));
        assertTrue(untilResult(host, 50, 1500));
        // A positive score shows the one slice was counted before the round ended, so the saved
        // best is not just the default 0.
        assertTrue(host.activity.classicMode.score > 0);
        assertEquals(host.activity.classicMode.score, best("class_highscore"));
    }

    @Test
    public void aCutBombShakesAndEndsClassic() {
        GameHost host = pick(81);
        // Layer 10 gives a BombSprite (see SlicingTest); calling onHit with a new Projectile cuts
        // it without a swipe.
        Sprite3 bomb = host.activity.getGameWorld().sprites.obtainSprite(10);
        host.activity.classicMode.onHit(bomb, new Projectile());
        host.frame();
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Robolectric's Vibrator shadow records the duration of the last vibrate call, here 580
        // ms.
        assertEquals(580, shadowOf(vibrator).getMilliseconds());
        assertTrue(untilResult(host, 50, 400));
    }

    @Test
    public void zenEndsWhenItsTimeIsOut() {
        GameHost host = pick(82);
        GameScene zen = (GameScene) host.activity.currentScreen;
        assertNotNull(host.sliceNext(300));
        // Puts 90 s on the clock at once; untilResult then allows at most 200 × 50 ms = 10 s more,
        // so the round must end within that.
        SystemClock.sleep(90_000);
        assertTrue(untilResult(host, 50, 200));
        assertTrue(zen.score > 0);
        assertEquals(zen.score, best("zen_highscore"));
    }

    @Test
    public void taskEndsAfterSixMissedWavesWithTheStageReached() {
        GameHost host = pick(79);
        PuzzleScene task = (PuzzleScene) host.activity.currentScreen;
        assertNotNull(host.sliceNext(400));
        // 3000 steps of 75 ms allow up to 225 s of clock.
        assertTrue(untilResult(host, 75, 3000));
        // The stored stage is the dispenser level plus one; for example, ending at level 2 saves
        // 3.
        assertEquals(task.dispenser.getLevel() + 1, best("task_maxstage"));
    }

    @Test
    public void pipelineEndsWhenItsLaneStaysFull() {
        GameHost host = pick(83);
        assertNotNull(host.sliceNext(300));
        GameScene pipeline = (GameScene) host.activity.currentScreen;
        assertTrue(untilResult(host, 50, 2000));
        assertEquals(pipeline.score, best("pipeline_highscore"));
    }

    @Test
    public void theBeginnerScenesGiveWayAtStageTenAndABestOfHundred() {
        // With no bests stored, modes 79 and 83 start their beginner scenes.
        GameHost host = new GameHost().start();
        host.activity.startMode(79);
        assertTrue(host.activity.currentScreen instanceof BeginnerPuzzleScene);
        host.activity.startMode(83);
        assertTrue(host.activity.currentScreen instanceof BeginnerRunnerScreen);
        host.activity.showModeSelect();
        // commit() writes synchronously, so the next startMode already reads 100 and 10.
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit().putInt("pipeline_highscore", 100).putInt("task_maxstage", 10).commit();
        host.activity.startMode(83);
        // assertSame on getClass demands exactly these classes, not a subclass such as the
        // beginner ones.
        assertSame(EndlessRunnerScreen.class, host.activity.currentScreen.getClass());
        // The puzzle mode is checked on a second host, started after the values were stored.
        GameHost again = new GameHost().start();
        again.activity.startMode(79);
        assertSame(PuzzleScene.class, again.activity.currentScreen.getClass());
    }
}
