/*
 * Runs submitted tasks one at a time on a single pooled worker thread, but a task submitted from
 * that worker runs at once on the calling thread. The thread factory numbers each new worker from
 * a shared counter and records it in lastThread, which execute checks. The core thread may time
 * out after 30 idle seconds, so a later task gets a fresh worker that replaces the record.
 */
package consent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ConsentExecutor implements Executor {
    private final ThreadPoolExecutor executor;
    /**
     * Weak so that a worker which has timed out and ended can still be collected; it holds null
     * before any worker exists.
     */
    private WeakReference lastThread;
    private final AtomicInteger threadCount = new AtomicInteger(1);

    ConsentExecutor() {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread createdThread = new Thread(r, String.format("Google consent worker #%s", Integer.valueOf(ConsentExecutor.this.threadCount.getAndIncrement())));
                ConsentExecutor.this.lastThread = new WeakReference(createdThread);
                return createdThread;
            }
        };
        this.lastThread = new WeakReference(null);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public final void execute(Runnable runnable) {
        // tasks submitted from the worker thread itself run inline
        if (Thread.currentThread() == this.lastThread.get()) {
            runnable.run();
        } else {
            this.executor.execute(runnable);
        }
    }
}
