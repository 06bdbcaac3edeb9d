package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameTimerTest {

    @Test
    public void deltaCountsFiftyMillisecondStepsAndPauseRestartsIt() throws InterruptedException {
        FrameTimer timer = new FrameTimer(RuntimeEnvironment.getApplication(), null) { };
        timer.tick();
        assertEquals(0f, timer.getDeltaSeconds(), 0.02f);
        Thread.sleep(100);
        timer.tick();
        assertTrue(timer.getDeltaSeconds() >= 2f);
        long accumulated = timer.getAccumulatedTime();

        timer.reset();
        assertTrue(timer.isRunning());
        assertEquals(0f, timer.getDeltaSeconds(), 0f);
        Thread.sleep(100);
        timer.resume();
        assertFalse(timer.isRunning());
        // The time spent paused does not count.
        timer.tick();
        assertTrue(timer.getDeltaSeconds() < 1f);
        assertTrue(timer.getAccumulatedTime() - accumulated < 50_000_000L);
    }
}
