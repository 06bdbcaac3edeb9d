/*
 * Stand-in for the ad SDK's service registry (the ad SDK is not rebuilt here): its ad utilities,
 * its app state holding the ad settings, and its clock.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import ads.internal.AdsSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ServiceRegistry {
    private static final AdUtils adUtils = new AdUtils();
    private static final AppState appState = new AppState();
    private static final Clock clock = new Clock();

    public static AdUtils getAdUtils() {
        return adUtils;
    }

    public static AppState getAppState() {
        return appState;
    }

    public static Clock getClock() {
        return clock;
    }

    public static final class AdUtils {
        public boolean hasPermission(Context context, String permission) {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        public DisplayMetrics getDisplayMetrics(WindowManager manager) {
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }

        /**
         * The text is a JSON object giving each preferences file's watched keys, for example
         * {"__default__":["a","b"]}. Text that does not parse gives an empty map.
         */
        public HashMap parsePreferenceKeys(String text) {
            HashMap keys = new HashMap();
            try {
                JSONObject files = new JSONObject(text);
                for (Iterator names = files.keys(); names.hasNext(); ) {
                    String name = (String) names.next();
                    JSONArray array = files.getJSONArray(name);
                    HashSet set = new HashSet();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    keys.put(name, set);
                }
            } catch (JSONException e) {
                Log.w("Ads", "Unparseable preference keys: " + text, e);
            }
            return keys;
        }

        /** The WebView's default user agent followed by the given name. */
        public String getUserAgent(Context context, String name) {
            return WebSettings.getDefaultUserAgent(context) + " " + name;
        }
    }

    public static final class AppState {
        private final AdsSettings settings = new AdsSettings();

        public void reportException(String where, Throwable e) {
            Log.e("Ads", where, e);
        }

        public AdsSettings getSettings() {
            return settings;
        }
    }

    /** Only fetched (RateLimiter reads SystemClock itself). */
    public static final class Clock {
    }
}
