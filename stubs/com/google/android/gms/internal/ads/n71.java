/*
 * Stand-in for the ad SDK's dialog payload (the ad SDK is not rebuilt here); only passed on.
 */
package com.google.android.gms.internal.ads;

public class n71 {
}
