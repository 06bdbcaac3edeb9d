package ads.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.ServiceRegistry;
import client.FlagRegistry;

import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Marks settings stale when a key listed for a watched preferences file changes. listeners and
 * sets are guarded by this object's lock.
 */
public final class PreferenceWatcher {
    /**
     * The active context.
     */
    private final Context context;
    /**
     * The change listeners by preferences file name.
     */
    private final HashMap listeners = new HashMap();
    /**
     * The key maps to watch.
     */
    private final ArrayList sets = new ArrayList();

    PreferenceWatcher(Context context) {
        this.context = context;
    }

    static ArrayList getSets(PreferenceWatcher watcher) {
        return watcher.sets;
    }

    final synchronized void registerListener(String name) {
        // At most one listener per file name, so repeated loads never register duplicates.
        if (!listeners.containsKey(name)) {
            SharedPreferences preferences;

            // Open the named preferences file, or the default one for "__default__".
            if (name != "__default__" && (name == null || !name.equals("__default__"))) {
                preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }

            // Register a change listener for the given name.
            PreferenceChangeListener listener = new PreferenceChangeListener(this, name);
            listeners.put(name, listener);
            // SharedPreferences holds listeners weakly. The strong reference in listeners is what
            // keeps each one alive.
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    public final void loadPreferenceKeys() {
        Flag flag = Flags.WATCH_PREFERENCE_KEYS;
        // With the flag off, nothing is registered or added.
        if (!((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue()) {
            return;
        }

        // Iterate through the preferences keys for each file.
        flag = Flags.WATCHED_PREFERENCE_KEYS;
        HashMap prefKeys = ServiceRegistry.getAdUtils().parsePreferenceKeys((String) FlagRegistry.getInstance().getValue(flag));
        // Listeners are registered before the map is added to sets. A change arriving in between
        // finds no matching map and is not reported.
        Iterator fileNames = prefKeys.keySet().iterator();
        while (fileNames.hasNext()) {
            String name = (String) fileNames.next();
            // Register the file to the listener.
            registerListener(name);
        }

        PreferenceKeyMap map = new PreferenceKeyMap(prefKeys);
        synchronized (this) {
            // Maps accumulate across calls and are never removed. A key listed in any of them
            // triggers the update.
            sets.add(map);
        }
    }
}
