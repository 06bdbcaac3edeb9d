/*
 * Stand-in for the ad SDK's flag definitions (the ad SDK is not rebuilt here): the flags that
 * ads.internal reads, each with its default. Features are off by default.
 */
package com.google.android.gms.internal.ads;

public final class ff {
    /** Watch the preference keys listed in D8. */
    public static final ze A8 = new ze(Boolean.FALSE);
    /** The watched preference keys (JSON: preferences file name to its keys). */
    public static final ze D8 = new ze("{}");
    /** Record the display cutout. */
    public static final ze T0 = new ze(Boolean.FALSE);
    /** Always report cutout mode 0. */
    public static final ze n7 = new ze(Boolean.FALSE);
    /** Detect multi-window layouts. */
    public static final ze e4 = new ze(Boolean.FALSE);
    /** Take the platform's multi-window state instead of the size estimate. */
    public static final ze g4 = new ze(Boolean.FALSE);
    /** The size estimate's tolerance, in units of the rounded density. */
    public static final ze c4 = new ze(Integer.valueOf(100));
}
