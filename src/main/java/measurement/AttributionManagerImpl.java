package measurement;

import android.net.Uri;
import android.view.InputEvent;

import app.futures.FutureAdapter;

import b0.f_2;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
    public ListenableFuture getMeasurementApiStatus() {
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetStatusBlock(this, null)));
    }

    @Override
    public ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent) {
        Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        // Only attributionSource goes through Intrinsics.checkNotNullParameter; inputEvent is passed to the block without
        // a check here.
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterSourceBlock(this, attributionSource, inputEvent, null)));
    }

    public ListenableFuture deleteRegistrations(b0.a_2 deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteRegistrationsBlock(this, deletionRequest, null)));
    }

    public ListenableFuture registerTrigger(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "trigger");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterTriggerBlock(this, uri, null)));
    }

    public ListenableFuture registerWebSource(b0.e_2 webSourceRequest) {
        Intrinsics.checkNotNullParameter(webSourceRequest, "request");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterWebSourceBlock(this, webSourceRequest, null)));
    }

    public ListenableFuture registerWebTrigger(f_2 webTriggerRequest) {
        Intrinsics.checkNotNullParameter(webTriggerRequest, "request");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterWebTriggerBlock(this, webTriggerRequest, null)));
    }
}
