/*
 * Stand-in for the consent SDK's posted callback (the consent SDK is not rebuilt here).
 */
package tasks;

public interface Callback {
    void run();
}
