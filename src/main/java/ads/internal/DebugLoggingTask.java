/*
 * Background task that turns ad debug logging on exactly when the advertising ID is reported as
 * fake for debug logging, then logs the new setting.
 */
package ads.internal;

import android.content.Context;

import availability.UnavailableException;
import identifier.AdIdClient;

import com.google.android.gms.internal.ads.AdDebugLogging;
import com.google.android.gms.internal.ads.AdLogger;

import java.io.IOException;

final class DebugLoggingTask extends BaseTask {
    private final Context context;

    DebugLoggingTask(Context context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // Starts false so that any of the three caught failures explicitly disables debug logging
        // instead of skipping the update.
        boolean isAdIdFakeForDebugLogging = false;
        try {
            isAdIdFakeForDebugLogging = AdIdClient.isAdIdFakeForDebugLogging(context);
        } catch (IOException | IllegalStateException | UnavailableException e) {
            AdLogger.error("Fail to get isAdIdFakeForDebugLogging", e);
        }

        AdDebugLogging.setEnabled(isAdIdFakeForDebugLogging);
        AdLogger.info("Update ad debug logging enablement as " + isAdIdFakeForDebugLogging);
    }
}
