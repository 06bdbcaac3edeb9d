/*
 * Stand-in for the consent SDK's loaded consent form (the consent SDK is not rebuilt here).
 */
package consent;

import android.app.Activity;
import android.util.Log;

import consentapi.CloseListener;

public class ConsentCallback {

    /**
     * There is no user to answer the form, so it stays open and never closes.
     */
    public void show(Activity activity, CloseListener listener) {
    }

    /**
     * A form error (its web view timing out, say) is logged: the stand-in form shows nothing.
     */
    public void onError(ConsentException error) {
        Log.w("UserMessagingPlatform", error.getMessage());
    }
}
