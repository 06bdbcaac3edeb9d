/*
 * Wraps a single web source registration as a coroutine block. The constructor captures the
 * AttributionManagerImpl and the WebSourceRegistrationRequest. invoke fetches the inner manager
 * through getManager and forwards the request unchanged.
 */
package measurement;

import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by registerWebSource: registers the web source with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterWebSourceBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;
    private final WebSourceRegistrationRequest request;

    RegisterWebSourceBlock(AttributionManagerImpl impl, WebSourceRegistrationRequest request, Object continuation) {
        this.impl = impl;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // scope and continuation are ignored, and the call's own return value is dropped.
        AttributionManagerImpl.getManager(impl).registerWebSource(request);
        // The block's result is always Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
