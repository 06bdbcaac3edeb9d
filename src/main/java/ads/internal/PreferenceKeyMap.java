package ads.internal;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceKeyMap {
    /**
     * Preference keys by preferences file name.
     */
    public final Map prefKeys;

    /**
     * The map is stored as given, not copied, so later changes by the caller show here.
     */
    public PreferenceKeyMap(HashMap prefKeys) {
        this.prefKeys = prefKeys;
    }
}
