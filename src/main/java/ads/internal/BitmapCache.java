package ads.internal;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapCache {
    /**
     * Bitmap cache for re-use.
     */
    final ConcurrentHashMap bitmaps = new ConcurrentHashMap();

    public BitmapCache() {
        new AtomicInteger(0);
    }

    /**
     * Return a cached bitmap by its key.
     * @param bitmap The key of interest.
     * @return The cached item, or null.
     */
    public final Bitmap getBitmap(Integer bitmap) {
        // Returns null for an absent key. A null key throws, because ConcurrentHashMap rejects
        // null keys.
        return (Bitmap) bitmaps.get(bitmap);
    }
}
