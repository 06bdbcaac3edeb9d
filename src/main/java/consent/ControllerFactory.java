package consent;

import android.app.Application;

import app.Collider;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ControllerFactory implements Factory {
    private final Provider applicationProvider;
    private final Provider storeProvider;

    public ControllerFactory(Collider about, Provider about2) {
        this.applicationProvider = about;
        this.storeProvider = about2;
    }

    /**
     * Each call builds a new controller from the provided application and store, using the single
     * shared background executor.
     */
    @Override
    public final ConsentController create() {
        Application application = (Application) this.applicationProvider.get();
        PreferencesStore store = (PreferencesStore) this.storeProvider.get();
        Executor executor = ConsentThreads.backgroundExecutor;
        Objects.requireNonNull(executor);
        return new ConsentController(application, store, executor);
    }
}
