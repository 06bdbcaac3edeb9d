/*
 * Creates one of four services chosen by type. Type 0 gives a PreferencesStore and any value other
 * than 0, 1 or 2 gives a ConsentEnvironment, both built from the provided Application. Type 1
 * gives a ConsentLoader that receives the provider itself, and type 2 wraps the shared background
 * executor and ignores the provider.
 */
package consent;

import android.app.Application;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ServiceFactory implements Factory {
    public final int type;
    private final Provider instance;

    public ServiceFactory(Provider about, int i) {
        this.type = i;
        this.instance = about;
    }

    @Override
    public final Object create() {
        int i = this.type;
        if (i == 0) {
            return new PreferencesStore((Application) this.instance.get());
        }
        if (i == 1) {
            return new ConsentLoader(this.instance);
        }
        if (i == 2) {
            Executor executor = ConsentThreads.backgroundExecutor;
            Objects.requireNonNull(executor);
            return new ExecutorHolder(executor);
        }
        return new ConsentEnvironment((Application) this.instance.get());
    }
}
