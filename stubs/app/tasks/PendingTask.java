/*
 * Stand-in for Google Play services' task (Play services is not rebuilt here): the result or the
 * failure of a call, once it ends.
 */
package app.tasks;

public final class PendingTask {
    private boolean complete;
    private Object result;
    private Exception exception;

    PendingTask() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * Gives null before completion or after a failure, where Play services' Task throws instead.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    synchronized void finish(Object result, Exception exception) {
        this.complete = true;
        this.result = result;
        this.exception = exception;
    }
}
