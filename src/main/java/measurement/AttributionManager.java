package measurement;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

public abstract class AttributionManager {
    /**
     * Returns null, not a wrapper, when b0.d_2.b gives no manager for this context, so callers
     * must check the result.
     */
    public static final AttributionManager create(Context context) {
        j3.d_2.f(context, "context");
        b0.d_2 manager = b0.d_2.b(context);
        if (manager != null) {
            return new AttributionManagerImpl(manager);
        }
        return null;
    }

    public abstract o2.a_2 getMeasurementApiStatus();
    public abstract o2.a_2 registerSource(Uri attributionSource, InputEvent inputEvent);
}
