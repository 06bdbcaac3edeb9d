/*
 * Stand-in for the ad SDK's flag registry (the ad SDK is not rebuilt here). Each flag answers its
 * default; only a test's own call to setValue makes it answer otherwise.
 */
package client;

import com.google.android.gms.internal.ads.Flag;

import java.util.HashMap;

public final class FlagRegistry {
    private static final FlagRegistry instance = new FlagRegistry();
    private final HashMap<Flag, Object> values = new HashMap<>();

    public static FlagRegistry getInstance() {
        return instance;
    }

    public synchronized Object getValue(Flag flag) {
        return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
    }

    public synchronized void setValue(Flag flag, Object value) {
        values.put(flag, value);
    }
}
