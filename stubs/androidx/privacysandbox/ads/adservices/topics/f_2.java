/*
 * Stand-in for the privacy-sandbox library's topics manager for ad services version 4 (that
 * library is not brought in here); it answers as i_2 does.
 */
package androidx.privacysandbox.ads.adservices.topics;

import android.content.Context;

public final class f_2 extends i_2 {
    public f_2(Context context) {
    }
}
