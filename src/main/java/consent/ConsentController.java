/*
 * Gives response processing the store for consent states, a preferences editor manager for key
 * operations, and the current time in milliseconds for write operations.
 */
package consent;

import android.app.Application;

import java.util.concurrent.Executor;

/**
 * Where a processed server response goes: states to the store, key operations to the
 * application's preferences.
 */
public final class ConsentController {
    private final Application application;
    private final PreferencesStore store;
    private final Executor executor;

    public ConsentController(Application application, PreferencesStore store, Executor executor) {
        this.application = application;
        this.store = store;
        this.executor = executor;
    }

    public final PreferencesStore getStorage() {
        return store;
    }

    public final PreferenceEditorManager getPreferences() {
        // Builds a new manager on every call, so callers share no editor state.
        return new PreferenceEditorManager(application);
    }

    /** The value a "write" operation stores: now, in milliseconds. */
    public final Long getTimestamp() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
