/*
 * Stand-in for the ad SDK's logger (the ad SDK is not rebuilt here): logs through android.util.Log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdLogger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
