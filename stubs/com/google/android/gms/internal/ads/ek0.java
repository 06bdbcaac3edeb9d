/*
 * Stand-in for a type of the ad SDK's WebView plumbing (the ad SDK is not rebuilt here); only passed on.
 */
package com.google.android.gms.internal.ads;

public class ek0 {
}
