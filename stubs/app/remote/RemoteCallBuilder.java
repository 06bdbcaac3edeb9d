/*
 * Stand-in for Google Play services' task API call builder (Play services is not rebuilt here).
 */
package app.remote;

import com.google.android.gms.common.Feature;

public final class RemoteCallBuilder {
    private RemoteCall call;
    private Feature[] features = new Feature[0];

    RemoteCallBuilder() {
    }

    public void setFeatures(Feature... features) {
        this.features = features;
    }

    /** Nothing to prepare here: a call is sent once, as built. */
    public void prepare() {
    }

    public void setCall(RemoteCall call) {
        this.call = call;
    }

    public RemoteCallFactory build() {
        // A null call is accepted here; Play services' builder rejects a build with no call set.
        return new RemoteCallFactory(call, features);
    }
}
