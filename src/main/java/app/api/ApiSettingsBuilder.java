/*
 * Collects a client key and a looper for ApiSettings. build fills in any null field before
 * constructing. The defaults are written back into the builder, so a second build reuses the same
 * ClientCore.
 */
package app.api;

import android.os.Looper;

public final class ApiSettingsBuilder {
    private ClientCore client;
    private Looper looper;

    /**
     * Any field left unset defaults to a new ClientCore and the main looper.
     */
    public final ApiSettings build() {
        if (this.client == null) {
            this.client = new ClientCore();
        }
        if (this.looper == null) {
            this.looper = Looper.getMainLooper();
        }
        return new ApiSettings(this.client, this.looper);
    }
}
