/*
 * Stand-in for the ad SDK's initialization entry point (the ad SDK is not rebuilt here). There is
 * no ad network to set up, so initializing does nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import initialization.InitListener;

public final class g0_2 {
    private static final g0_2 instance = new g0_2();

    public static g0_2 d() {
        return instance;
    }

    public void i(Context context, InitListener listener) {
    }
}
