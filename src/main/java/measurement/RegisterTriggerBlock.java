package measurement;

import android.net.Uri;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Run by registerTrigger: registers the trigger with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterTriggerBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;
    private final Uri trigger;

    RegisterTriggerBlock(AttributionManagerImpl impl, Uri trigger, Object continuation) {
        this.impl = impl;
        this.trigger = trigger;
    }

    @Override
    public Object call() {
        AttributionManagerImpl.getManager(impl).registerTrigger(trigger);
        return Unit.INSTANCE;
    }
}
