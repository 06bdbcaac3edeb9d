/*
 * Helpers for the consent code. parseKey turns a "file/key" reference into a SharedPreferences
 * location. clearKeys uses parseKey and PreferenceEditorManager to remove a set of such references
 * in one batch, so both follow the same key syntax. getAndroidIdHash computes a cached hash of the
 * device's Android ID, and emulators use a fixed input.
 */
package consent;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;

public abstract class ConsentUtils {
    static final Lock lock = new Lock(0);
    private static String androidIdHash;

    public static PreferenceKey parseKey(Context context, String key) {
        String packageName;
        String entryKey;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The -1 limit keeps trailing empty parts, so "prefs/" splits into two elements with an
        // empty key and is rejected below, rather than being read as a bare key named "prefs".
        String[] elements = key.split("/", -1);
        // A bare key goes to the app's default file, "<package>_preferences"; "a/b" means file
        // "a", key "b"; "a/b/c" returns null.
        if (elements.length == 1) {
            packageName = String.valueOf(context.getPackageName()).concat("_preferences");
            entryKey = elements[0];
        } else if (elements.length != 2) {
            return null;
        } else {
            packageName = elements[0];
            entryKey = elements[1];
        }
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(entryKey)) {
            return new PreferenceKey(packageName, entryKey);
        }
        return null;
    }

    /**
     * Synchronized, so the hash is computed once and cached in a static field; later calls ignore
     * the context.
     */
    public static synchronized String getAndroidIdHash(Context context) {
        if (androidIdHash == null) {
            ContentResolver contentResolver = context.getContentResolver();
            String androidId = contentResolver == null ? null : Settings.Secure.getString(contentResolver, "android_id");
            if (androidId == null || isEmulator()) {
                androidId = "emulator";
            }
            String hash = "";
            int i = 0;
            // the digest lookup is tried up to three times
            while (true) {
                if (i >= 3) {
                    break;
                }
                try {
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    instance.update(androidId.getBytes());
                    // The signum 1 makes the digest a non-negative number, which is printed as 32
                    // uppercase hex digits with zeros padded on the left.
                    hash = String.format("%032X", new BigInteger(1, instance.digest()));
                    break;
                } catch (NoSuchAlgorithmException e) {
                    i++;
                } catch (ArithmeticException e) {
                    break;
                }
            }
            // If every attempt fails, the empty string is cached and returned from then on.
            androidIdHash = hash;
        }
        return androidIdHash;
    }

    /**
     * Removals are staged on one editor per preferences file and applied together at the end; keys
     * that fail to parse are logged and skipped.
     */
    public static void clearKeys(Application application, HashSet keys) {
        PreferenceEditorManager editorManager = new PreferenceEditorManager(application);
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            PreferenceKey preference = parseKey(application, key);
            if (preference == null) {
                String keyText = String.valueOf(key);
                Log.d("UserMessagingPlatform", keyText.length() != 0 ? "clearKeys: unable to process key: ".concat(keyText) : new String("clearKeys: unable to process key: "));
            } else {
                editorManager.getEditor(preference.prefsName).remove(preference.key);
            }
        }
        editorManager.applyAll();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
    }
}
