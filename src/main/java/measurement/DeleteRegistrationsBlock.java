package measurement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by deleteRegistrations: deletes the registrations through the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class DeleteRegistrationsBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;
    private final b0.a_2 deletionRequest;

    DeleteRegistrationsBlock(AttributionManagerImpl impl, b0.a_2 deletionRequest, Object continuation) {
        this.impl = impl;
        this.deletionRequest = deletionRequest;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        AttributionManagerImpl.getManager(impl).deleteRegistrations(deletionRequest);
        return Unit.INSTANCE;
    }
}
