/*
 * Stand-in for WorkManager's scheduler that starts work (WorkManager is not brought in here):
 * DelayedWorkTracker hands it each work item when its time comes.
 */
package app.work;

import workdata.WorkItem;

public interface WorkExecutor {
    void execute(WorkItem work);
}
