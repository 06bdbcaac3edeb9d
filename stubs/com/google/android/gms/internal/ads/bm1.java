/*
 * Stand-in for the ad SDK's dependency provider (the ad SDK is not rebuilt here); rx is the one
 * that provides the Context.
 */
package com.google.android.gms.internal.ads;

public interface bm1 {
}
