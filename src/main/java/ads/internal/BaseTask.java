/*
 * Subclasses put their work in execute, which takes no arguments and returns nothing.
 */
package ads.internal;

/**
 * A unit of work the ad SDK's task runner executes.
 */
public abstract class BaseTask {
    public abstract void execute();
}
