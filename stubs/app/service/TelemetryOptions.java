/*
 * Stand-in for Google Play services' telemetry client options (Play services is not rebuilt here).
 * The default options set nothing, so their arguments are empty.
 */
package app.service;

import android.os.Bundle;

import app.api.ApiOptions;

public final class TelemetryOptions implements ApiOptions {
    public static final TelemetryOptions DEFAULT = new TelemetryOptions();

    private TelemetryOptions() {
    }

    public Bundle toBundle() {
        return new Bundle();
    }
}
