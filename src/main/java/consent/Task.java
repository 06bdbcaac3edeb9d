/*
 * Has one abstract method with no arguments or result, so a lambda can implement it.
 */
package consent;

/**
 * Work that TaskRunnable runs on a consent thread.
 */
public interface Task {
    void execute();
}
