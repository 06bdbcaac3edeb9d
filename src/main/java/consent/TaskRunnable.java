/*
 * Runs one of three actions on target, chosen by type. Type 0 reports a web view timeout to a
 * ConsentCallback as a ConsentException with code 4, type 1 executes a Task, and any other value
 * runs a Callback.
 */
package consent;

import tasks.Callback;

public final class TaskRunnable implements Runnable {
    public final int type;

    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                ((Callback) this.target).run();
            } else {
                ((Task) this.target).execute();
            }
        } else {
            ((ConsentCallback) this.target).onError(new ConsentException("Web view timed out.", 4));
        }
    }
}
