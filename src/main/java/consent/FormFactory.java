package consent;

import android.app.Application;

import app.Collider;

public final class FormFactory implements Factory {
    private final Provider provider;

    public FormFactory(Collider about) {
        this.provider = about;
    }

    /**
     * Each call creates a new form for the provided application.
     */
    @Override
    public final ConsentForm create() {
        return new ConsentForm((Application) this.provider.get());
    }
}
