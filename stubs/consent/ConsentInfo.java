/*
 * Stand-in for the consent SDK's consent information (the consent SDK is not rebuilt here). By
 * default consent is not required (status 1) and no form is available; only a test's own call to
 * setStatus or setFormAvailable changes that.
 */
package consent;

import android.app.Activity;

import consentapi.ConsentParams;
import consentapi.ErrorListener;
import consentapi.UpdateListener;

public class ConsentInfo {

    private int status = 1;
    private boolean formAvailable;

    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    public int status() {
        return status;
    }

    public boolean isFormAvailable() {
        return formAvailable;
    }

    /**
     * With no consent service the update finishes at once with the state held here.
     */
    public void requestUpdate(Activity activity, ConsentParams params, UpdateListener listener, ErrorListener errorListener) {
        // Called before requestUpdate returns, with the params and error listener unused; the
        // consent SDK asks its server and answers later.
        listener.onUpdated();
    }

    public void reset() {
        status = 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFormAvailable(boolean formAvailable) {
        this.formAvailable = formAvailable;
    }
}
