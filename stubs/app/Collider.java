/*
 * Stand-in for the consent SDK's provider of the Application in its dependency graph (the consent
 * SDK is not rebuilt here). Not the game's collision.Collider.
 */
package app;

import android.app.Application;

import consent.Provider;

public final class Collider implements Provider {
    private final Application application;

    public Collider(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return application;
    }
}
