/*
 * Stand-in for the consent SDK's entry point (the consent SDK is not rebuilt here). There is no
 * consent service: the consent information and the form come from ConsentInfo's local state.
 */
package consent;

import android.content.Context;

import consentapi.Callback;
import consentapi.FormLoadListener;

public class ConsentStorage {

    private static final ConsentStorage instance = new ConsentStorage();
    private final ConsentInfo info = new ConsentInfo();

    public static ConsentStorage from(Context context) {
        return instance;
    }

    public ConsentInfo info() {
        return info;
    }

    public ConsentStorage formLoader() {
        return this;
    }

    /**
     * Hands a form to the listener when ConsentInfo says one is available, else an error.
     */
    public void load(FormLoadListener listener, Callback errorListener) {
        // Answers inside load, while the consent SDK loads the form from its server and answers
        // later.
        if (info.isFormAvailable()) {
            listener.onFormLoaded(new ConsentCallback());
        } else {
            errorListener.onError(new consentapi.FormError());
        }
    }
}
