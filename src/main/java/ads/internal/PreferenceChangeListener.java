/*
 * Receives SharedPreferences changes for one named file. It marks the ad settings as out of date
 * when the changed key is watched for that file in any of the owner's key maps.
 */
package ads.internal;

import android.content.SharedPreferences;

import ads.ServiceRegistry;

import java.util.Iterator;
import java.util.Set;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final String fileName;
    final PreferenceWatcher owner;

    public PreferenceChangeListener(PreferenceWatcher owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Locks the owning PreferenceWatcher, the same monitor its synchronized methods use, so
        // the list of key maps cannot change during iteration.
        synchronized (owner) {
            Iterator iterator = PreferenceWatcher.getSets(owner).iterator();
            while (iterator.hasNext()) {
                PreferenceKeyMap next = (PreferenceKeyMap) iterator.next();
                // Check if the preference file is in the map.
                if (next.prefKeys.containsKey(fileName)) {
                    // Check if the set contains the key of the change.
                    if (((Set) next.prefKeys.get(fileName)).contains(key)) {
                        ServiceRegistry.getAppState().getSettings().setUpToDate(false);
                    }
                }
            }
        }
    }
}
