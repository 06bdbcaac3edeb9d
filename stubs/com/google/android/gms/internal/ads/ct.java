/*
 * Stand-in for the ad SDK's client utilities (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.TypedValue;

public final class ct {
    /** Density-independent pixels to pixels on the context's display. */
    public static int n(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
