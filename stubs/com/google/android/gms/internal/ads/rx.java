/*
 * Stand-in for the ad SDK's provider of the Context (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class rx implements bm1 {
    private final Context context;

    public rx(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }
}
