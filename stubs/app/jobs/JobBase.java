/*
 * Stand-in for kotlinx.coroutines' job (the coroutines library is not brought in here): it ends
 * once, with a value or a failure, and then calls the handlers added to it.
 */
package app.jobs;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public class JobBase implements PendingValue {
    private final ArrayList<Function1> handlers = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable failure;

    /**
     * handler gets the failure (null on success) when the job ends, or at once when it has already
     * ended and invokeImmediately is set. A job here has no children, so it is cancelled and ended in
     * one step and onCancelling makes no difference.
     */
    public final void addCompletionHandler(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        synchronized (this) {
            if (!done) {
                handlers.add(handler);
                return;
            }
        }
        if (invokeImmediately) {
            handler.invoke(failure);
        }
    }

    @Override
    public final synchronized Object getCompletedValue() {
        return value;
    }

    /** Ends the job with value, or with failure when it is not null (a CancellationException cancels it). */
    public final void complete(Object value, Throwable failure) {
        ArrayList<Function1> toCall;
        synchronized (this) {
            this.done = true;
            this.value = value;
            this.failure = failure;
            toCall = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Function1 handler : toCall) {
            handler.invoke(failure);
        }
    }
}
