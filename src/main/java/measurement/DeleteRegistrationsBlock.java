package measurement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Run by deleteRegistrations: deletes the registrations through the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class DeleteRegistrationsBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;
    private final b0.a_2 deletionRequest;

    DeleteRegistrationsBlock(AttributionManagerImpl impl, b0.a_2 deletionRequest, Object continuation) {
        this.impl = impl;
        this.deletionRequest = deletionRequest;
    }

    @Override
    public Object call() {
        AttributionManagerImpl.getManager(impl).deleteRegistrations(deletionRequest);
        return Unit.INSTANCE;
    }
}
