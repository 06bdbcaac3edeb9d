/*
 * Stand-in for kotlinx.coroutines' Deferred (the coroutines library is not brought in here): a job
 * that ends with a value.
 */
package app.jobs;

public interface PendingValue {
    /** The value the job ended with; null before it ends or when it failed. */
    Object getCompletedValue();
}
