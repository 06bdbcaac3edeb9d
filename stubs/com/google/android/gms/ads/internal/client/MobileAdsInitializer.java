/*
 * Stand-in for the ad SDK's initialization entry point (the ad SDK is not rebuilt here). There is
 * no ad network to set up, so initializing does nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import initialization.InitListener;

public final class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();

    public static MobileAdsInitializer getInstance() {
        return instance;
    }

    /**
     * The listener is never called; the ad SDK calls it once initialization completes.
     */
    public void initialize(Context context, InitListener listener) {
    }
}
