/*
 * Wraps the application's shared preferences so consent states can be written.
 */
package consent;

import android.app.Application;

import java.util.HashSet;

/**
 * Keeps the consent states in the application's "consent" preferences.
 */
public final class PreferencesStore {
    private final Application application;

    public PreferencesStore(Application application) {
        this.application = application;
    }

    public final void saveStates(HashSet states) {
        // Replaces the whole set stored under "states" in file "consent" (mode 0, private). apply
        // writes to disk in the background.
        application.getSharedPreferences("consent", 0).edit().putStringSet("states", states).apply();
    }
}
