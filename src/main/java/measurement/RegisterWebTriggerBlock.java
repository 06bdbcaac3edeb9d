package measurement;

import java.util.concurrent.Callable;

import kotlin.Unit;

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
        return Unit.INSTANCE;
    }
}
