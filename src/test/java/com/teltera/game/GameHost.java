/*
 * start builds the activity through Robolectric's lifecycle, takes the GLSurfaceView out of
 * glview_wrap and calls the renderer callbacks itself with StandInGL's gl object. Each frame draws
 * once and then idles the main looper by the activity's frame interval, so posted messages and the
 * clock advance with the drawing. framesUntil, swipe and the slicing helpers all build on frame.
 * They need start first because they read activity and view.
 */
package com.teltera.game;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.teltera.app.R;

import app.bela.SpriteFrame;
import app.engine.Sprite3;
import app.display.Layout;
import gl.StandInGL;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part that Robolectric's GLSurfaceView leaves out: it makes the GL surface (with the
 * GL stand-in), draws frames at the activity's own pace while the main looper and the clock run
 * on, and passes touches to the GL view. Run alone, it starts the game and prints each screen the
 * game shows and what that screen drew.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public TelteRaActivity activity;
    public final StandInGL gl = new StandInGL();
    private GLSurfaceView view;
    /**
     * Set only by run, so frames drawn in other tests print nothing.
     */
    private boolean print;
    /**
     * Starts at -1 so that the first screen seen, whatever its id, counts as a change and is
     * printed.
     */
    private int shown = -1;

    public GameHost start() {
        // setup takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(TelteRaActivity.class).setup().get();
        // The GL view is taken to be the first child of the glview_wrap container.
        view = (GLSurfaceView) ((ViewGroup) activity.findViewById(R.id.glview_wrap)).getChildAt(0);
        makeSurface();
        return this;
    }

    /**
     * What a device does when the GL surface is (re)made.
     */
    public void makeSurface() {
        // The EGL config is passed as null. The 30 frames afterwards let the first screen settle
        // before a test looks at it.
        activity.onSurfaceCreated(gl.gl, null);
        activity.onSurfaceChanged(gl.gl, Layout.screenWidth, Layout.screenHeight);
        frames(30);
    }

    public int state() {
        return activity.currentScreen.stateId;
    }

    public void frame() {
        activity.onDrawFrame(gl.gl);
        // Idling for frameIntervalMs advances Robolectric's clock by one frame, so delayed
        // messages and timers keep the game's pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.frameIntervalMs));
        if (print && state() != shown) {
            shown = state();
            Map<String, Integer> drawn = new TreeMap<>();
            // A second draw after clearing makes the recorded draws belong to one frame of the new
            // screen. Textures with no atlas index count as untextured, and the TreeMap sorts the
            // output by resource name.
            gl.clearDraws();
            activity.onDrawFrame(gl.gl);
            for (Map.Entry<Integer, Integer> e : gl.drawsByTexture().entrySet()) {
                int index = gl.textureIndex(e.getKey());
                SpriteFrame frame = index < 0 ? null : activity.getGameWorld().atlas.getFrame(index);
                drawn.put(frame == null ? "untextured" : frame.resourceName, e.getValue());
            }
            System.out.println("screen " + shown + " " + activity.currentScreen.getClass().getSimpleName() + " drew " + drawn);
        }
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Draws frames until the screen is the given one, at most max frames; returns whether it came.
     */
    public boolean framesUntil(int stateId, int max) {
        // The state is checked before each frame, so no frame is drawn if the screen is already
        // there. The result is false when max frames pass without it.
        for (int i = 0; i < max && state() != stateId; i++) {
            frame();
        }
        return state() == stateId;
    }

    /**
     * A swipe in world units (origin at the centre, y up), as touch events on the GL view.
     */
    public void swipe(float fromX, float fromY, float toX, float toY) {
        // All events share one down time, and the four moves split the path into quarters. One
        // frame runs between the last move and the up.
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            touch(down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        frame();
        touch(down, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Cuts a flying fruit (not a bomb) inside the screen, if there is one, and returns it.
     */
    public Sprite3 sliceOne() {
        Sprite3[] flying = new Sprite3[32];
        // drainInto fills the 32-slot array and returns how many sprites it wrote.
        int count = activity.getGameWorld().sprites.drainInto(flying);
        for (int i = 0; i < count; i++) {
            Sprite3 s = flying[i];
            if (s.visible && !s.mirrored && s.layer != 10 && Math.abs(s.getX()) < 150 && Math.abs(s.getY()) < 110) {
                // The swipe crosses the sprite diagonally, from 40 left and 30 above to 40 right
                // and 30 below its centre.
                swipe(s.getX() - 40, s.getY() + 30, s.getX() + 40, s.getY() - 30);
                return s;
            }
        }
        return null;
    }

    /**
     * Draws frames until a fruit could be cut and cuts it; null if none came in max frames.
     */
    public Sprite3 sliceNext(int max) {
        for (int i = 0; i < max; i++) {
            // A frame is drawn before each try, so a sprite can come on screen; at most max frames
            // are drawn.
            frame();
            Sprite3 cut = sliceOne();
            if (cut != null) {
                return cut;
            }
        }
        return null;
    }

    private void touch(long down, int action, float x, float y) {
        // World to pixels: x is shifted by half the world width, and y is flipped because screen
        // rows grow downward. x = 0 lands at the horizontal centre, and y = worldHeight / 2 at row
        // 0.
        float px = (x + Layout.worldWidth / 2f) * Layout.screenWidth / Layout.worldWidth;
        float py = (Layout.worldHeight / 2f - y) * Layout.screenHeight / Layout.worldHeight;
        // obtain takes events from a shared pool, so each one is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The start: the game runs for ten seconds of its time, printing the screens it shows.
     */
    @Test
    public void run() {
        // print is set before start, so the screen reached during makeSurface's frames is printed
        // too.
        print = true;
        start();
        frames(400);
    }
}
