/*
 * Stand-in for the ad SDK's dependency factory (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

public interface ul1 {
    Object c();
}
