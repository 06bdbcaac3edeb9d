package measurement;

import java.util.concurrent.Callable;

/**
 * Run by getMeasurementApiStatus: the wrapped manager's status.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class GetStatusBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;

    GetStatusBlock(AttributionManagerImpl impl, Object continuation) {
        this.impl = impl;
    }

    @Override
    public Object call() {
        return AttributionManagerImpl.getManager(impl).getMeasurementApiStatus();
    }
}
