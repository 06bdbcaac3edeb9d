/*
 * Stand-in for Google Play services' task completion source (Play services is not rebuilt here):
 * ends its task with a result or a failure.
 */
package app.tasks;

public final class ResultSink {
    private final PendingTask task = new PendingTask();

    public PendingTask getTask() {
        return task;
    }

    public void setResult(Object result) {
        // A second call overwrites the outcome; Play services' source throws once its task is
        // complete.
        task.finish(result, null);
    }

    public void setException(Exception exception) {
        task.finish(null, exception);
    }
}
