/*
 * Stand-in for the ad SDK's WebView transport (the ad SDK is not rebuilt here): holds its parts.
 */
package com.google.android.gms.internal.ads;

public class bx {
    public final uw webView;
    public final ic adContext;
    public final boolean enabled;
    public final ek0 tracker;
    public final int version;

    public bx(uw webView, ic adContext, boolean enabled, ek0 tracker, int version) {
        this.webView = webView;
        this.adContext = adContext;
        this.enabled = enabled;
        this.tracker = tracker;
        this.version = version;
    }
}
