package measurement;

import android.net.Uri;
import android.view.InputEvent;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Run by registerSource: registers the source with the wrapped manager.
 * The last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class RegisterSourceBlock implements Callable<Object> {
    private final AttributionManagerImpl impl;
    private final Uri attributionSource;
    private final InputEvent inputEvent;

    RegisterSourceBlock(AttributionManagerImpl impl, Uri attributionSource, InputEvent inputEvent, Object continuation) {
        this.impl = impl;
        this.attributionSource = attributionSource;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object call() {
        AttributionManagerImpl.getManager(impl).registerSource(attributionSource, inputEvent);
        return Unit.INSTANCE;
    }
}
