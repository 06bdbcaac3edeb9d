/*
 * Drives the activity's screens through a GameHost that each test starts at home in @Before. Input
 * is given as back key events, clicks on the pause view's buttons, swipes and posted messages.
 * Each input is followed by host.frame() so the activity has handled it before the state is read.
 * States are compared as numbers: 80 with the option view shown after start, 77 with the pause
 * view shown after back in a mode, 84 after message 35. Interstitial fill is a static setting, so
 * it is switched on before each start and off after each test, so it does not carry into later
 * tests.
 */
package com.teltera.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.teltera.app.R;

import app.scene.Launcher;

import interstitial.Interstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens and the start, through TelteRaActivity as the host creates it. An interstitial is
 * set to load, so the start's preload does not move the game off home.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private GameHost host;

    @Before
    public void start() {
        Interstitial.setFill(true);
        host = new GameHost().start();
    }

    @After
    public void noFill() {
        Interstitial.setFill(false);
    }

    private void back() {
        // Only the ACTION_DOWN event is sent, since onKeyDown is the handler called.
        host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.frame();
    }

    private void click(int id) {
        host.activity.findViewById(id).performClick();
        host.frame();
    }

    private boolean pauseButtonDrawn() {
        // Draws are cleared first so only this one frame's draws are looked at; the test takes a
        // draw with texture index 141 as the pause button.
        host.gl.clearDraws();
        host.frame();
        return host.gl.drawsByTexture().keySet().stream().anyMatch(name -> host.gl.textureIndex(name) == 141);
    }

    private int best(String key) {
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getInt(key, 0);
    }

    @Test
    public void startShowsHome() {
        assertEquals(80, host.state());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.option_view).getVisibility());
    }

    @Test
    public void aSwipeAcrossNewGameLeadsToTheModeSelectAndAPickStartsThatMode() {
        host.frames(40);
        // Forty frames pass before each swipe; the first swipe leads to state 85, and the second,
        // from that screen, to 81, classic.
        host.swipe(-40, -60, 40, -120);
        assertTrue(host.framesUntil(85, 400));
        host.frames(40);
        host.swipe(-120, 40, -40, -40);
        assertTrue(host.framesUntil(81, 400));
    }

    @Test
    public void backInAModePausesAndThePauseButtonsDoWhatTheySay() {
        host.activity.startMode(81);
        back();
        assertEquals(77, host.state());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.pauseview).getVisibility());
        // While paused the world's accumulated time must not move over five frames.
        long clock = host.activity.getGameWorld().getAccumulatedTime();
        host.frames(5);
        assertEquals(clock, host.activity.getGameWorld().getAccumulatedTime());

        click(R.id.pauseview_resume);
        assertEquals(81, host.state());
        assertEquals(View.GONE, host.activity.findViewById(R.id.pauseview).getVisibility());
        assertTrue(pauseButtonDrawn());

        // The score is set to 7 so that retry's reset to 0 can be seen.
        host.activity.classicMode.score = 7;
        back();
        click(R.id.pauseview_retry);
        assertEquals(81, host.state());
        assertEquals(0, host.activity.classicMode.score);

        back();
        click(R.id.pauseview_menu);
        assertEquals(80, host.state());
    }

    @Test
    public void theHomeBladeFiresOncePerPeriod() {
        Launcher blade = host.activity.getGameWorld().launcher;
        // State 3 with the clock one past the period; a single frame must fire, set state back to
        // 0 and bring the clock into the range [0, period).
        blade.state = 3;
        blade.clock = blade.period + 1;
        host.frame();
        assertEquals(0, blade.state);
        assertTrue(blade.clock >= 0 && blade.clock < blade.period);
    }

    @Test
    public void aResultSavesANewBestOnlyWhenItIsHigher() {
        host.activity.startMode(81);
        host.activity.classicMode.score = 12;
        // Message 35 ends the round straight from the next frame: 12 is saved, and a later 5
        // leaves it at 12.
        host.activity.postMessage(35);
        host.frame();
        assertEquals(84, host.state());
        assertEquals(12, best("class_highscore"));

        host.activity.startMode(81);
        host.activity.classicMode.score = 5;
        host.activity.postMessage(35);
        host.frame();
        assertEquals(84, host.state());
        assertEquals(12, best("class_highscore"));
    }

    @Test
    public void theSurfaceMadeAgainGoesThroughLoadingBackToTheGame() {
        host.activity.startMode(81);
        host.activity.classicMode.score = 9;
        // Calling onSurfaceCreated again acts as a new GL context; the host passes through state
        // 78 and returns to 81 within 100 frames with the score 9 kept.
        host.activity.onSurfaceCreated(host.gl.gl, null);
        assertEquals(78, host.state());
        assertTrue(host.framesUntil(81, 100));
        assertEquals(9, host.activity.classicMode.score);
        // The textures went into names of the new context: the second glGenTextures starts at 168.
        assertEquals(0, host.gl.textureIndex(168));
        // Atlas frame 166 must be marked loaded again after the reload.
        assertTrue(host.activity.getGameWorld().atlas.getFrame(166).loaded);
    }
}
