/*
 * Stand-in for the ad SDK's interstitial ad (the ad SDK is not rebuilt here). There is no ad
 * network: a load answers "no fill" unless a test has called setFill(true). A filled ad's show runs
 * the callbacks as a full-screen ad does, shown and then dismissed. Callbacks arrive on the main
 * thread, after the call that caused them.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adload.LoadCallback;
import adsdk.ContentCallback;
import adsdk.LoadError;
import adsdk.LoadRequest;

public class Interstitial {
    private static boolean fill = false;
    private ContentCallback callback;

    public static void setFill(boolean fill) {
        Interstitial.fill = fill;
    }

    /**
     * Context, unit id and request are ignored; only the fill flag read now decides the result.
     */
    public static void load(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        boolean filled = fill;
        post(() -> {
            if (filled) {
                callback.onLoaded(new Interstitial());
            } else {
                callback.onFailed(new LoadError());
            }
        });
    }

    public void setCallback(ContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and nothing is displayed.
     */
    public void show(Activity activity) {
        ContentCallback shown = callback;
        post(shown::onShown);
        post(shown::onDismissed);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
