/*
 * Wraps a single status query as a coroutine block. The constructor captures only the
 * AttributionManagerImpl.
 */
package measurement;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by getMeasurementApiStatus: the wrapped manager's status.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class GetStatusBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;

    GetStatusBlock(AttributionManagerImpl impl, Object continuation) {
        this.impl = impl;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // The manager's answer is returned as it is, whereas the registration blocks return Unit.
        // scope and continuation are ignored.
        return AttributionManagerImpl.getManager(impl).getMeasurementApiStatus();
    }
}
