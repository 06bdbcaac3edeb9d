/*
 * Supplies platform calls for one API level on top of BaseApiLevelHelper, which receives 0 through
 * its constructor. It provides a Material alert dialog theme, the process-wide CookieManager, a
 * WebResourceResponse built with status, reason and headers, and a bx built with a fixed trailing
 * argument of 1. Subclasses extend this class level by level and inherit these overrides.
 */
package ads.internal;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import ads.ServiceRegistry;

import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.bx;
import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.ic;
import com.google.android.gms.internal.ads.uw;

import java.io.InputStream;
import java.util.HashMap;

public class ApiLevelHelper extends BaseApiLevelHelper {
    public ApiLevelHelper() {
        super(0);
    }

    @Override
    public final int getDialogTheme() {
        return android.R.style.Theme_Material_Dialog_Alert;
    }

    @Override
    public final CookieManager getCookieManager(Context ctx) {
        ServiceRegistry.getAdUtils();
        // Root and system processes get no cookie manager.
        int myUid = android.os.Process.myUid();
        if (myUid == android.os.Process.ROOT_UID || myUid == android.os.Process.SYSTEM_UID) {
            return null;
        }
        // Any Throwable from CookieManager.getInstance is logged and reported under the tag
        // ApiLevelUtil.getCookieManager, and the caller gets null just as for root or system
        // processes, so every caller must null-check the result.
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            AdLogger.error("Failed to obtain CookieManager.", e);
            ServiceRegistry.getAppState().reportException("ApiLevelUtil.getCookieManager", e);
            return null;
        }
    }

    @Override
    public final WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, HashMap headers, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, headers, data);
    }

    @Override
    public final bx createWebViewTransport(uw webView, ic adContext, boolean enabled, ek0 tracker) {
        return new bx(webView, adContext, enabled, tracker, 1);
    }
}
