/*
 * Stand-in for Google Play services' task API call (Play services is not rebuilt here): a remote
 * call and the features it needs, made by the builder.
 */
package app.remote;

import com.google.android.gms.common.Feature;

public final class RemoteCallFactory {
    public final RemoteCall call;
    public final Feature[] features;

    RemoteCallFactory(RemoteCall call, Feature[] features) {
        this.call = call;
        this.features = features;
    }

    public static RemoteCallBuilder builder() {
        return new RemoteCallBuilder();
    }
}
