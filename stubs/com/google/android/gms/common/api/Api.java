/*
 * Stand-in for Google Play services' API descriptor (Play services is not rebuilt here): the API's
 * name, the builder of its clients and its key.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.api.ClientCore;
import app.remote.ConnectionListener;
import app.remote.FailureListener;
import app.service.ClientConfig;

public final class Api {
    public final String name;
    public final AbstractClientBuilder builder;
    public final ClientCore key;

    public Api(String name, AbstractClientBuilder builder, ClientCore key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** Makes the client an API's calls run on. */
    public abstract static class AbstractClientBuilder {
        public abstract ApiClient buildClient(Context context, Looper looper, ClientConfig settings, ApiOptions holder, ConnectionListener connectionListener, FailureListener failureListener);
    }
}
