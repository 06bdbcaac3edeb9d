/*
 * Builds a new ConsentController on each create call from the provided Application and
 * PreferencesStore, always handing it the shared background executor from ConsentThreads.
 */
package consent;

import android.app.Application;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ControllerFactory implements Factory {
    private final Provider applicationProvider;
    private final Provider storeProvider;

    public ControllerFactory(Provider applicationProvider, Provider storeProvider) {
        this.applicationProvider = applicationProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final ConsentController create() {
        Application application = (Application) this.applicationProvider.get();
        PreferencesStore store = (PreferencesStore) this.storeProvider.get();
        Executor executor = ConsentThreads.backgroundExecutor;
        // Fails fast with a NullPointerException if the shared executor is null.
        Objects.requireNonNull(executor);
        return new ConsentController(application, store, executor);
    }
}
