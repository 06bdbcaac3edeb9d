/*
 * Stand-in for kotlinx.coroutines' default dispatcher (the coroutines library is not brought in
 * here): the JDK's shared pool of background threads.
 */
package dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class DispatcherHolder {
    public static final Executor dispatcher = ForkJoinPool.commonPool();

    private DispatcherHolder() {
    }
}
