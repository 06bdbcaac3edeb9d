/*
 * Stand-in for the consent SDK's loaded consent form (the consent SDK is not rebuilt here).
 */
package consent;

import android.app.Activity;

import consentapi.CloseListener;

public class ConsentCallback {

    /**
     * The form closes at once: the user's answer is whatever status ConsentInfo holds.
     */
    public void show(Activity activity, CloseListener listener) {
        listener.onClosed();
    }
}
