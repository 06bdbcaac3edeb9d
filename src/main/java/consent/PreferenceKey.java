/*
 * Holds a SharedPreferences file name and an entry key, as produced by parseKey.
 */
package consent;

public final class PreferenceKey {
    public final String key;
    public final String prefsName;

    PreferenceKey(String prefsName, String key) {
        this.prefsName = prefsName;
        this.key = key;
    }
}
