/*
 * Stand-in for the ad SDK's logger (the ad SDK is not rebuilt here): logs through android.util.Log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class kt {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void g(String message) {
        Log.i("Ads", message);
    }
}
