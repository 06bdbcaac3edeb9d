/*
 * Wraps a single source registration as a coroutine block. The constructor captures the
 * AttributionManagerImpl, the source Uri and the InputEvent. invoke fetches the inner manager
 * through getManager and passes both values on in the same order.
 */
package measurement;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by registerSource: registers the source with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterSourceBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;
    private final Uri attributionSource;
    private final InputEvent inputEvent;

    RegisterSourceBlock(AttributionManagerImpl impl, Uri attributionSource, InputEvent inputEvent, Object continuation) {
        this.impl = impl;
        this.attributionSource = attributionSource;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // The InputEvent is passed as given, null included. The call's return value is dropped.
        AttributionManagerImpl.getManager(impl).registerSource(attributionSource, inputEvent);
        // The result is always Unit.INSTANCE, and scope and continuation are never read.
        return Unit.INSTANCE;
    }
}
