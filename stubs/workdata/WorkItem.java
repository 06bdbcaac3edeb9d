/*
 * Stand-in for WorkManager's work description (WorkManager is not brought in here): an id and the
 * time of its next run.
 */
package workdata;

public final class WorkItem {
    public final String id;
    private final long nextRunTime;

    /** nextRunTime in milliseconds since the epoch, as System.currentTimeMillis() gives them. */
    public WorkItem(String id, long nextRunTime) {
        this.id = id;
        this.nextRunTime = nextRunTime;
    }

    public long nextRunTime() {
        return nextRunTime;
    }
}
