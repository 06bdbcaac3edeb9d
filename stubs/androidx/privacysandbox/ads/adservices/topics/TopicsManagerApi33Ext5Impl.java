/*
 * Stand-in for the privacy-sandbox library's topics manager for ad services version 5 and later
 * (that library is not brought in here); it answers as TopicsManager does.
 */
package androidx.privacysandbox.ads.adservices.topics;

import android.content.Context;

public final class TopicsManagerApi33Ext5Impl extends TopicsManager {
    /**
     * The context is ignored; the library's implementation gets the platform topics manager from
     * it.
     */
    public TopicsManagerApi33Ext5Impl(Context context) {
    }
}
