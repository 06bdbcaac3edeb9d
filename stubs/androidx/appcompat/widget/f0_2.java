/*
 * Stand-in for the ad SDK's API-level shim for notification channels (the ad SDK is not rebuilt
 * here): the channel is created as built.
 */
package androidx.appcompat.widget;

import android.app.NotificationChannel;

public final class f0_2 {
    public static void p(NotificationChannel channel) {
    }
}
