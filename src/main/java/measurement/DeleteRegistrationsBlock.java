/*
 * Wraps a single deleteRegistrations call as a coroutine block. The constructor captures the
 * AttributionManagerImpl and the DeletionRequest. invoke gets the inner manager through
 * AttributionManagerImpl.getManager and forwards the request.
 */
package measurement;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;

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
    private final DeletionRequest deletionRequest;

    DeleteRegistrationsBlock(AttributionManagerImpl impl, DeletionRequest deletionRequest, Object continuation) {
        this.impl = impl;
        this.deletionRequest = deletionRequest;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // Neither scope nor continuation is read, and whatever the call returns is dropped.
        AttributionManagerImpl.getManager(impl).deleteRegistrations(deletionRequest);
        // The block's result is always Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
