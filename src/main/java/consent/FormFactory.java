/*
 * Creates a new ConsentForm on each call from the Application the provider supplies.
 */
package consent;

import android.app.Application;

public final class FormFactory implements Factory {
    private final Provider provider;

    public FormFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final ConsentForm create() {
        return new ConsentForm((Application) this.provider.get());
    }
}
