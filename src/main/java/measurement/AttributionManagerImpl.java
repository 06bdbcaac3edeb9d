/*
 * Wraps a MeasurementManager behind methods that return ListenableFuture. Each method null-checks
 * its argument and builds a block object holding this instance and that argument. It launches the
 * block with async in a new CoroutineScope on Dispatchers.getDefault and hands the resulting
 * Deferred to FutureAdapter.toFuture. The blocks reach the wrapped manager through getManager. No
 * scope or job is kept between calls, so each request runs on its own.
 */
package measurement;

import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import app.futures.FutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

final class AttributionManagerImpl extends AttributionManager {

    /**
     * Set once in the constructor; AttributionManager.create builds this class only with a
     * non-null manager.
     */
    private final MeasurementManager manager;

    public AttributionManagerImpl(MeasurementManager manager) {
        this.manager = manager;
    }

    // Gives the coroutine blocks access to the wrapped manager.
    public static final MeasurementManager getManager(AttributionManagerImpl impl) {
        return impl.manager;
    }

    @Override
    public ListenableFuture getMeasurementApiStatus() {
        // CoroutineStart.DEFAULT schedules the block at once, so work begins before the future is
        // returned. EmptyCoroutineContext adds nothing to the scope's default dispatcher.
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetStatusBlock(this, null)));
    }

    @Override
    public ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent) {
        Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        // Only attributionSource goes through Intrinsics.checkNotNullParameter; inputEvent is passed
        // to the block without a check here.
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterSourceBlock(this, attributionSource, inputEvent, null)));
    }

    /**
     * Not declared on AttributionManager, so it can be called only through an
     * AttributionManagerImpl reference from within this package.
     */
    public ListenableFuture deleteRegistrations(DeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteRegistrationsBlock(this, deletionRequest, null)));
    }

    public ListenableFuture registerTrigger(Uri uri) {
        // The string given to checkNotNullParameter names the parameter in the exception message,
        // so a null uri is reported as trigger.
        Intrinsics.checkNotNullParameter(uri, "trigger");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterTriggerBlock(this, uri, null)));
    }

    public ListenableFuture registerWebSource(WebSourceRegistrationRequest webSourceRequest) {
        // Both web registration methods report a null argument under the name request.
        Intrinsics.checkNotNullParameter(webSourceRequest, "request");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterWebSourceBlock(this, webSourceRequest, null)));
    }

    public ListenableFuture registerWebTrigger(WebTriggerRegistrationRequest webTriggerRequest) {
        Intrinsics.checkNotNullParameter(webTriggerRequest, "request");
        return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterWebTriggerBlock(this, webTriggerRequest, null)));
    }
}
