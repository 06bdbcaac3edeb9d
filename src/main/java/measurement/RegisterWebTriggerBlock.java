package measurement;

import app.common.NoResult;

import java.util.concurrent.Callable;

/**
 * Run by registerWebTrigger: registers the web trigger with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterWebTriggerBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;
    private final b0.f_2 request;

    RegisterWebTriggerBlock(AttributionManagerImpl impl, b0.f_2 request, Object continuation) {
        this.impl = impl;
        this.request = request;
    }

    @Override
    public Object call() {
        AttributionManagerImpl.getManager(impl).registerWebTrigger(request);
        return NoResult.INSTANCE;
    }
}
