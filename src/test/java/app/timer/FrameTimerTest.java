/*
 * Checks that FrameTimer reports its delta in 50 ms steps, and that reset and resume leave the
 * paused time out of both the delta and the accumulated time. Robolectric's clock moves only
 * through SystemClock.sleep here, so the delays are exact.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameTimerTest {

    @Test
    public void deltaCountsFiftyMillisecondStepsAndPauseRestartsIt() {
        // The first tick has no earlier tick to measure from, so its delta is 0.
        FrameTimer timer = new FrameTimer(RuntimeEnvironment.getApplication(), null) { };
        timer.tick();
        assertEquals(0f, timer.getDeltaSteps(), 0f);
        SystemClock.sleep(100);
        timer.tick();
        // 100 ms slept between ticks, at 50 ms a step, gives 2.
        assertEquals(2f, timer.getDeltaSteps(), 1e-6f);
        long accumulated = timer.getAccumulatedTime();

        timer.reset();
        assertFalse(timer.isRunning());
        assertEquals(0f, timer.getDeltaSteps(), 0f);
        SystemClock.sleep(100);
        timer.resume();
        assertTrue(timer.isRunning());
        // The time spent paused does not count.
        timer.tick();
        // Resume restarts the reference time: the 100 ms slept while paused gives 0 steps and
        // leaves the accumulated time unchanged.
        assertEquals(0f, timer.getDeltaSteps(), 0f);
        assertEquals(accumulated, timer.getAccumulatedTime());
    }
}
