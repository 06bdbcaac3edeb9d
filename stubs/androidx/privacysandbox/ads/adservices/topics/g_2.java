/*
 * Stand-in for the privacy-sandbox library's topics manager for ad services version 5 and later
 * (that library is not brought in here); it answers as i_2 does.
 */
package androidx.privacysandbox.ads.adservices.topics;

import android.content.Context;

public final class g_2 extends i_2 {
    public g_2(Context context) {
    }
}
