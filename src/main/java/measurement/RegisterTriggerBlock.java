/*
 * Wraps a single trigger registration as a coroutine block. The constructor captures the
 * AttributionManagerImpl and the trigger Uri, and invoke forwards the Uri to the inner manager.
 */
package measurement;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Run by registerTrigger: registers the trigger with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterTriggerBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final AttributionManagerImpl impl;
    private final Uri trigger;

    RegisterTriggerBlock(AttributionManagerImpl impl, Uri trigger, Object continuation) {
        this.impl = impl;
        this.trigger = trigger;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        // scope and continuation are not read. Whatever registerTrigger returns is replaced by
        // Unit.INSTANCE.
        AttributionManagerImpl.getManager(impl).registerTrigger(trigger);
        return Unit.INSTANCE;
    }
}
