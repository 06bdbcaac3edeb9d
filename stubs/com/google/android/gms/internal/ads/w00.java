/*
 * Stand-in for the ad SDK's reward item (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

public final class w00 {
    private final int amount;
    private final String type;

    public w00(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int a() {
        return amount;
    }

    public String d() {
        return type;
    }
}
