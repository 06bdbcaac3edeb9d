/*
 * Uses startTime in two ways. tryAcquire reads the system elapsed-realtime clock and treats
 * startTime as the minimum gap after the last accepted call. getElapsed and getRemaining measure a
 * FrameTimer's accumulated time against startTime.
 */
package ads.internal;

import android.os.SystemClock;

import ads.ServiceRegistry;
import app.timer.FrameTimer;

public final class RateLimiter {
    private long startTime;
    private long lastTime;
    private Object clock;

    public RateLimiter(long value) {
        this.lastTime = Long.MIN_VALUE;
        this.clock = new Object();

        this.startTime = value;
    }

    public RateLimiter(FrameTimer value) {
        this.startTime = 0L;
        this.clock = value;
        this.startTime = value.getAccumulatedTime();
    }

    public final long getRemaining() {
        return lastTime - getElapsed();
    }

    public final void setTimeoutSeconds(int value) {
        this.lastTime = value * 1000;
    }

    public final long getElapsed() {
        // Divides the accumulated-time difference by 1,000,000, so a difference of 2,500,000 gives
        // 2.
        return (((FrameTimer) this.clock).getAccumulatedTime() - startTime) / 1000000L;
    }

    public final void resetStartTime() {
        this.startTime = ((FrameTimer) this.clock).getAccumulatedTime();
    }

    public final void setStartTime(long value) {
        synchronized (this.clock) {
            this.startTime = value;
        }
    }

    public final boolean tryAcquire() {
        long TIME;
        synchronized (this.clock) {
            ServiceRegistry.getClock();
            TIME = SystemClock.elapsedRealtime();
            // With startTime 1000 and a previous acceptance at 5000, a call at 5500 is refused and
            // a call at 6000 passes and becomes lastTime; an initial Long.MIN_VALUE lets the first
            // call pass.
            if (lastTime + this.startTime > TIME) {
                return false;
            }
            lastTime = TIME;
        }
        return true;
    }
}
