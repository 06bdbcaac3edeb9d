/*
 * Stand-in for the ad SDK's client services (the ad SDK is not rebuilt here).
 */
package client;

import com.google.android.gms.internal.ads.ct;

public final class ClientServices {
    private static final ct utilities = new ct();

    public static ct getUtilities() {
        return utilities;
    }
}
