/*
 * Checks that DelayedWorkTracker runs work at its absolute next-run time, that scheduling an id
 * again replaces its earlier run, and that cancel drops work by id. Time moves by idling the main
 * looper, and the run times are set from System.currentTimeMillis at scheduling.
 */
package app.work;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scheduling.RunnableScheduler;
import workdata.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    private final List<WorkItem> executed = new ArrayList<>();

    private static void waitMillis(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void workRunsAtItsNextRunTime() {
        // executed::add records each item in the order it runs.
        DelayedWorkTracker tracker = new DelayedWorkTracker(executed::add, new RunnableScheduler());
        WorkItem work = new WorkItem("a", System.currentTimeMillis() + 5000);
        tracker.schedule(work);
        // 4000 ms of looper time is short of the 5000 ms run time. Another 1000 ms reaches it.
        waitMillis(4000);
        assertTrue(executed.isEmpty());
        waitMillis(1000);
        assertEquals(Arrays.asList(work), executed);
    }

    @Test
    public void rescheduledWorkRunsOnceAndUnscheduledWorkNever() {
        DelayedWorkTracker tracker = new DelayedWorkTracker(executed::add, new RunnableScheduler());
        long now = System.currentTimeMillis();
        WorkItem again = new WorkItem("a", now + 2000);
        tracker.schedule(new WorkItem("a", now + 1000));
        // The second "a", at +2000, replaces the one at +1000, so "a" runs once. "b" is cancelled
        // before its time, and 3000 ms passes both times.
        tracker.schedule(again);
        tracker.schedule(new WorkItem("b", now + 1000));
        tracker.cancel("b");
        waitMillis(3000);
        assertEquals(Arrays.asList(again), executed);
    }
}
