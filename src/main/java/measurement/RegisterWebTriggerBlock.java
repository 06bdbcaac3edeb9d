/*
 * Wraps a single web trigger registration as a coroutine block. The constructor captures the
 * AttributionManagerImpl and the WebTriggerRegistrationRequest. invoke fetches the inner manager
 * through getManager and forwards the request unchanged.
 */
package measurement;

import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by registerWebTrigger: registers the web trigger with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterWebTriggerBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;
    private final WebTriggerRegistrationRequest request;

    RegisterWebTriggerBlock(AttributionManagerImpl impl, WebTriggerRegistrationRequest request, Object continuation) {
        this.impl = impl;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // scope and continuation are ignored, and the call's own return value is dropped.
        AttributionManagerImpl.getManager(impl).registerWebTrigger(request);
        // The block's result is always Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
