/*
 * Stand-in for kotlinx.coroutines' CoroutineScope() and async (the coroutines library is not
 * brought in here): a scope is a dispatcher, and a block is a Callable run once on it.
 */
package coroutines;

import app.jobs.JobBase;
import app.jobs.PendingValue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ScopeBuilders {

    public static final class Scope {
        final Executor dispatcher;

        Scope(Executor dispatcher) {
            this.dispatcher = dispatcher;
        }
    }

    private ScopeBuilders() {
    }

    public static Scope createScope(Executor dispatcher) {
        return new Scope(dispatcher);
    }

    /**
     * Runs block on the scope's dispatcher and returns its job at once. The job ends with the
     * block's value, or with what it threw.
     */
    public static PendingValue startAsync(Scope scope, final Callable<?> block) {
        final JobBase job = new JobBase();
        scope.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = block.call();
                } catch (Throwable failure) {
                    job.complete(null, failure);
                    return;
                }
                job.complete(value, null);
            }
        });
        return job;
    }
}
