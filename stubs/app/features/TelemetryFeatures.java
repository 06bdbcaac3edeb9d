/*
 * Stand-in for Google Play services' telemetry feature list (Play services is not rebuilt here).
 */
package app.features;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature TELEMETRY = new Feature("TELEMETRY", 1L);
    public static final Feature[] ALL = {TELEMETRY};

    private TelemetryFeatures() {
    }
}
