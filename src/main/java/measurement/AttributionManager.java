package measurement;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.Intrinsics;

public abstract class AttributionManager {
    /**
     * Returns null, not a wrapper, when MeasurementManager.obtain gives no manager for this
     * context, so callers must check the result.
     */
    public static final AttributionManager create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MeasurementManager manager = MeasurementManager.obtain(context);
        if (manager != null) {
            return new AttributionManagerImpl(manager);
        }
        return null;
    }

    public abstract ListenableFuture getMeasurementApiStatus();
    public abstract ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent);
}
