/*
 * Checks AttributionManagerImpl, which wraps a privacy-sandbox MeasurementManager and returns each
 * call's outcome as a ListenableFuture. The first test passes a manager that records every call.
 * It waits up to 5 s on each future in turn, then compares the recorded calls and their arguments,
 * in order. It also checks that the status future gives the manager's 1 and registerSource gives
 * Unit.INSTANCE. The second test uses a manager whose status call throws. An ordinary exception
 * arrives as the cause of an ExecutionException, while a CancellationException leaves the future
 * cancelled.
 */
package measurement;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {

    /**
     * Only getMeasurementApiStatus is overridden, and it always throws the given exception.
     */
    private static AttributionManagerImpl failingWith(final RuntimeException failure) {
        return new AttributionManagerImpl(new MeasurementManager() {
            @Override
            public int getMeasurementApiStatus() {
                throw failure;
            }
        });
    }

    @Test
    public void callsCompleteTheirFuturesThroughTheWrappedManager() throws Exception {
        final List<String> calls = new ArrayList<>();
        AttributionManagerImpl impl = new AttributionManagerImpl(new MeasurementManager() {
            @Override
            public int getMeasurementApiStatus() {
                return 1;
            }

            @Override
            public void registerSource(Uri attributionSource, InputEvent inputEvent) {
                calls.add("source " + attributionSource);
            }

            @Override
            public void registerTrigger(Uri trigger) {
                calls.add("trigger " + trigger);
            }

            @Override
            public void deleteRegistrations(DeletionRequest deletionRequest) {
                calls.add("delete");
            }

            @Override
            public void registerWebSource(WebSourceRegistrationRequest request) {
                calls.add("web source");
            }

            @Override
            public void registerWebTrigger(WebTriggerRegistrationRequest request) {
                calls.add("web trigger");
            }
        });
        Uri uri = Uri.parse("https://example.com/a");
        // Each future is awaited before the next call is made, so the list records the calls in
        // the order they were made.
        assertEquals(1, impl.getMeasurementApiStatus().get(5, SECONDS));
        assertSame(Unit.INSTANCE, impl.registerSource(uri, null).get(5, SECONDS));
        impl.registerTrigger(uri).get(5, SECONDS);
        impl.deleteRegistrations(new DeletionRequest()).get(5, SECONDS);
        impl.registerWebSource(new WebSourceRegistrationRequest()).get(5, SECONDS);
        impl.registerWebTrigger(new WebTriggerRegistrationRequest()).get(5, SECONDS);
        assertEquals(Arrays.asList("source " + uri, "trigger " + uri, "delete", "web source", "web trigger"), calls);
    }

    @Test
    public void aFailureOrACancellationReachesTheFutureAsSuch() {
        IllegalStateException failure = new IllegalStateException("measurement is off");
        // assertSame shows that the cause is the very exception thrown, not a wrapper or a copy.
        ExecutionException failed = assertThrows(ExecutionException.class, () -> failingWith(failure).getMeasurementApiStatus().get(5, SECONDS));
        assertSame(failure, failed.getCause());

        // For a cancellation, get throws CancellationException rather than ExecutionException, and
        // isCancelled is true.
        ListenableFuture cancelled = failingWith(new CancellationException()).getMeasurementApiStatus();
        assertThrows(CancellationException.class, () -> cancelled.get(5, SECONDS));
        assertTrue(cancelled.isCancelled());
    }
}
