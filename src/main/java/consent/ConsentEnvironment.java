/*
 * Keeps the Application passed to its constructor in a final field.
 */
package consent;

import android.app.Application;

public final class ConsentEnvironment {
    private final Application application;

    public ConsentEnvironment(Application application) {
        this.application = application;
    }
}
