/*
 * Stand-in for the ad SDK's flag registry (the ad SDK is not rebuilt here). Each flag answers its
 * default; only a test's own call to setValue makes it answer otherwise.
 */
package client;

import com.google.android.gms.internal.ads.ze;

import java.util.HashMap;

public final class FlagRegistry {
    private static final FlagRegistry instance = new FlagRegistry();
    private final HashMap<ze, Object> values = new HashMap<>();

    public static FlagRegistry getInstance() {
        return instance;
    }

    public synchronized Object getValue(ze flag) {
        return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
    }

    public synchronized void setValue(ze flag, Object value) {
        values.put(flag, value);
    }
}
