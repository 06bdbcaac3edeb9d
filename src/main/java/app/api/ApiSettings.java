/*
 * Holds a ClientCore; DEFAULT is built once from an ApiSettingsBuilder with its default values.
 */
package app.api;

import android.os.Looper;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettingsBuilder().build();
    public final ClientCore client;

    ApiSettings(ClientCore client, Looper looper) {
        this.client = client;
    }
}
