/*
 * Gives each platform call its baseline behaviour: every method either returns a fixed default or
 * makes the oldest available call. Subclasses replace single methods for newer levels. No method
 * depends on another, so they can be called in any order.
 */
package ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.google.android.gms.internal.ads.bx;
import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.ic;
import com.google.android.gms.internal.ads.uw;

import java.io.InputStream;
import java.util.HashMap;

/**
 * What the oldest API level offers. ApiLevelHelper and its subclasses override what newer levels
 * add.
 */
public abstract class BaseApiLevelHelper {
    private final int variant;

    public BaseApiLevelHelper(int variant) {
        this.variant = variant;
    }

    /** 0: the dialog takes the context's own alert dialog theme. */
    public int getDialogTheme() {
        return 0;
    }

    public CookieManager getCookieManager(Context ctx) {
        // Ignores ctx and always returns the process-wide CookieManager singleton.
        return CookieManager.getInstance();
    }

    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, HashMap headers, InputStream data) {
        // Status code, reason phrase and headers are dropped, because the three-argument
        // constructor takes only the MIME type, encoding and data.
        return new WebResourceResponse(mimeType, encoding, data);
    }

    public bx createWebViewTransport(uw webView, ic adContext, boolean enabled, ek0 tracker) {
        return new bx(webView, adContext, enabled, tracker, 0);
    }

    public boolean isMultiWindowLayout(Activity activity, Configuration configuration) {
        // Always false, so callers get single-window layout handling unless a subclass overrides
        // this.
        return false;
    }

    /** 0: unknown. */
    public int getDataConnectionState(Context context, TelephonyManager manager) {
        return 0;
    }

    /** Without per-app notification settings, the app's details screen. */
    public Intent createNotificationSettingsIntent(Activity activity) {
        // Uri.fromParts builds a package-scheme URI from the activity's own package name, so the
        // settings screen that opens is the one for this app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
    }

    /** Without notification channels there is nothing to create or block. */
    public void createNotificationChannel(Context context) {
    }

    public boolean isNotificationBlocked(Context context) {
        // Always false, which matches createNotificationChannel creating nothing.
        return false;
    }

    public int getRingerMode(AudioManager manager) {
        // Reads the mode straight from the given AudioManager, which must not be null.
        return manager.getRingerMode();
    }

    /** Without display cutouts there is no mode to set. */
    public void setShortEdgesCutoutMode(Activity activity) {
    }

    /** 0: the default cutout mode. */
    public int getCutoutMode(Context context) {
        return 0;
    }
}
