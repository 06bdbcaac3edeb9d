/*
 * Keeps at most one pending delayed Runnable per work item id. Each is posted to a
 * RunnableScheduler for the item's next run time and can be cancelled on request. When a
 * ScheduledWork fires, it hands its item to the WorkExecutor.
 */
package app.work;

import java.util.HashMap;

import logging.Logger;
import scheduling.RunnableScheduler;
import workdata.WorkItem;

public final class DelayedWorkTracker
{
  static final String TAG = Logger.createTag("DelayedWorkTracker");
  final WorkExecutor executor;
  private final RunnableScheduler alarm;
  /**
   * Maps each work id to its pending Runnable. Entries are removed only by schedule or cancel, not
   * when the Runnable runs.
   */
  private final HashMap pendingTasks;
  
  public DelayedWorkTracker(WorkExecutor paramWorkExecutor, RunnableScheduler paramRunnableScheduler)
  {
    executor = paramWorkExecutor;
    alarm = paramRunnableScheduler;
    pendingTasks = new HashMap();
  }
  
  public final void schedule(WorkItem paramWorkItem)
  {
    // Scheduling an id again first cancels the earlier Runnable, so only the latest schedule
    // fires.
    Runnable localRunnable = (Runnable)pendingTasks.remove(paramWorkItem.id);
    if (localRunnable != null) {
      alarm.cancel(localRunnable);
    }
    ScheduledWork localScheduledWork = new ScheduledWork(this, paramWorkItem);
    pendingTasks.put(paramWorkItem.id, localScheduledWork);
    long l = System.currentTimeMillis();
    // The delay is the absolute next run time minus now. For example, a nextRunTime 5000 ms after
    // now posts with a delay of 5000.
    alarm.postDelayed(localScheduledWork, paramWorkItem.nextRunTime() - l);
  }
  
  public final void cancel(String paramString)
  {
    // An unknown id is a no-op.
    Runnable localRunnable = (Runnable)pendingTasks.remove(paramString);
    if (localRunnable != null) {
      alarm.cancel(localRunnable);
    }
  }
}
