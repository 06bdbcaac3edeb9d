/*
 * Stand-in for the ad SDK's system-service getter (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class wy0 {
    public static Object p(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
