/*
 * ul1 implementation whose c method casts the provider to rx, takes the Context from a(), and
 * builds a new PreferenceWatcher on every call.
 */
package ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.bm1;
import com.google.android.gms.internal.ads.rx;
import com.google.android.gms.internal.ads.ul1;

public final class StoreProvider implements ul1 {
    private final bm1 provider;

    public StoreProvider(bm1 provider) {
        this.provider = provider;
    }

    @Override
    public final Object c() {
        Context context = ((rx) provider).a();
        return new PreferenceWatcher(context);
    }
}
