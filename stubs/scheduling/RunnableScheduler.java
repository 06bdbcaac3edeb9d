/*
 * Stand-in for WorkManager's runnable scheduler (WorkManager is not brought in here): runs
 * Runnables on the main thread after a delay.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;

public class RunnableScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
