package measurement;

import android.net.Uri;
import android.view.InputEvent;

import b0.f_2;

import q3.c0_2;
import q3.v_2;

/**
 * Each operation builds a block that keeps a reference to this instance, so the block reaches the
 * wrapped manager through getManager.
 */
final class AttributionManagerImpl extends AttributionManager {

    private final b0.d_2 manager;

    public AttributionManagerImpl(b0.d_2 manager) {
        this.manager = manager;
    }

    // Gives the coroutine blocks access to the wrapped manager.
    public static final b0.d_2 getManager(AttributionManagerImpl impl) {
        return impl.manager;
    }

    @Override
    public o2.a_2 getMeasurementApiStatus() {
        return b2.a_2.h(v_2.i(v_2.a(c0_2.a()), new GetStatusBlock(this, null)));
    }

    @Override
    public o2.a_2 registerSource(Uri attributionSource, InputEvent inputEvent) {
        j3.d_2.f(attributionSource, "attributionSource");
        // Only attributionSource goes through j3.d_2.f; inputEvent is passed to the block without
        // a check here.
        return b2.a_2.h(v_2.i(v_2.a(c0_2.a()), new RegisterSourceBlock(this, attributionSource, inputEvent, null)));
    }

    public o2.a_2 deleteRegistrations(b0.a_2 deletionRequest) {
        j3.d_2.f(deletionRequest, "deletionRequest");
        throw null;
    }

    public o2.a_2 registerTrigger(Uri uri) {
        j3.d_2.f(uri, "trigger");
        return b2.a_2.h(v_2.i(v_2.a(c0_2.a()), new RegisterTriggerBlock(this, uri, null)));
    }

    public o2.a_2 registerWebSource(b0.e_2 webSourceRequest) {
        j3.d_2.f(webSourceRequest, "request");
        throw null;
    }

    public o2.a_2 registerWebTrigger(f_2 webTriggerRequest) {
        j3.d_2.f(webTriggerRequest, "request");
        throw null;
    }
}
