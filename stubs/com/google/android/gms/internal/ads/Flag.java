/*
 * Stand-in for the ad SDK's flag (the ad SDK is not rebuilt here): a flag and its default value.
 */
package com.google.android.gms.internal.ads;

public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
