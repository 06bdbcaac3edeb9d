/*
 * Stand-in for the ad SDK's advertising-ID client (the ad SDK is not rebuilt here). There are no
 * Google Play services here, so the advertising-ID service is always unavailable.
 */
package identifier;

import android.content.Context;

import availability.UnavailableException;

import java.io.IOException;

public final class AdIdClient {
    public static boolean isAdIdFakeForDebugLogging(Context context) throws IOException, UnavailableException {
        // Always throws; the real client can answer.
        throw new UnavailableException();
    }
}
