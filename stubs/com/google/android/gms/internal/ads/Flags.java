/*
 * Stand-in for the ad SDK's flag definitions (the ad SDK is not rebuilt here): the flags that
 * ads.internal reads, each with its default. Features are off by default.
 */
package com.google.android.gms.internal.ads;

public final class Flags {
    /** Watch the preference keys listed in WATCHED_PREFERENCE_KEYS. */
    public static final Flag WATCH_PREFERENCE_KEYS = new Flag(Boolean.FALSE);
    /** The watched preference keys (JSON: preferences file name to its keys). */
    public static final Flag WATCHED_PREFERENCE_KEYS = new Flag("{}");
    /** Record the display cutout. */
    public static final Flag RECORD_DISPLAY_CUTOUT = new Flag(Boolean.FALSE);
    /** Always report cutout mode 0. */
    public static final Flag ZERO_CUTOUT_MODE = new Flag(Boolean.FALSE);
    /** Detect multi-window layouts. */
    public static final Flag DETECT_MULTI_WINDOW = new Flag(Boolean.FALSE);
    /** Take the platform's multi-window state instead of the size estimate. */
    public static final Flag USE_PLATFORM_MULTI_WINDOW_MODE = new Flag(Boolean.FALSE);
    /** The size estimate's tolerance, in units of the rounded density. */
    public static final Flag MULTI_WINDOW_TOLERANCE = new Flag(Integer.valueOf(100));
}
