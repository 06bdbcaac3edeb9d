/*
 * Keeps the Executor passed to its constructor in a final field.
 */
package consent;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    private final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
