/*
 * Stand-in for Google Play services' API client builder (Play services is not rebuilt here): makes
 * the client an API's calls run on.
 */
package app.builder;

import android.content.Context;
import android.os.Looper;

import app.api.ApiClient;
import app.api.ClientHolder;
import app.remote.ConnectionListener;
import app.remote.FailureListener;
import app.service.ClientConfig;

public abstract class Layout {
    public abstract ApiClient buildClient(Context context, Looper looper, ClientConfig settings, ClientHolder holder, ConnectionListener connectionListener, FailureListener failureListener);
}
