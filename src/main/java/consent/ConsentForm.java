/*
 * Keeps the Application passed to its constructor in a final field.
 */
package consent;

import android.app.Application;

public final class ConsentForm {
    private final Application application;

    public ConsentForm(Application application) {
        this.application = application;
    }
}
