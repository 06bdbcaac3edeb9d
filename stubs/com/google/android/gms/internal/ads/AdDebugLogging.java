/*
 * Stand-in for the ad SDK's debug-logging switch (the ad SDK is not rebuilt here): holds the state.
 */
package com.google.android.gms.internal.ads;

public final class AdDebugLogging {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdDebugLogging.enabled = enabled;
    }
}
