package measurement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Run by registerWebSource: registers the web source with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterWebSourceBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;
    private final b0.e_2 request;

    RegisterWebSourceBlock(AttributionManagerImpl impl, b0.e_2 request, Object continuation) {
        this.impl = impl;
        this.request = request;
    }

    @Override
    public Object call() {
        AttributionManagerImpl.getManager(impl).registerWebSource(request);
        return Unit.INSTANCE;
    }
}
