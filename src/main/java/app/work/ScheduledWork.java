/*
 * Runnable that DelayedWorkTracker posts. When it fires it logs the work id and passes the item to
 * the tracker's executor.
 */
package app.work;

import logging.Logger;
import workdata.WorkItem;

final class ScheduledWork
  implements Runnable
{
  final DelayedWorkTracker tracker;
  final WorkItem work;
  
  ScheduledWork(DelayedWorkTracker paramDelayedWorkTracker, WorkItem paramWorkItem)
  {
    tracker = paramDelayedWorkTracker;
    work = paramWorkItem;
  }
  
  public final void run()
  {
    Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", new Object[] { work.id }));
    tracker.executor.execute(work);
  }
}
