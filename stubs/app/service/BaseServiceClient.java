/*
 * Stand-in for Google Play services' client of a bound service (Play services is not rebuilt here):
 * connect binds the service named by the start action, in Play services' package when it is
 * required, else in this app's, and tells the listeners whether that worked.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import app.api.ApiClient;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;
import app.connection.RemoteCallbacks;
import app.remote.ConnectionListener;
import app.remote.FailureListener;

import java.util.Collections;
import java.util.Set;

public abstract class BaseServiceClient implements ApiClient, ServiceConnection {
    private final Context context;
    private final ConnectionListener connectionListener;
    private final FailureListener failureListener;
    private IInterface service;
    private boolean connecting;
    private String callingTag;

    /**
     * The looper, service id and settings are ignored, unlike Play services' client, which runs
     * callbacks on the looper and takes account and scopes from the settings.
     */
    protected BaseServiceClient(Context context, Looper looper, int serviceId, ClientConfig settings, ConnectionListener connectionListener, FailureListener failureListener) {
        this.context = context;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    protected abstract String getServiceDescriptor();

    protected abstract String getStartAction();

    protected abstract boolean requiresGooglePlayServices();

    protected abstract IInterface asInterface(IBinder binder);

    protected abstract Bundle buildArguments();

    public abstract Feature[] getRequiredFeatures();

    /** The bound service's interface; throws IllegalStateException before it is bound. */
    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected");
        }
        return service;
    }

    @Override
    public void connect(ConnectionCallbacks connectionCallbacks) {
        Intent intent = new Intent(getStartAction()).setPackage(getPackageName()).putExtras(buildArguments());
        connecting = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!connecting) {
            failureListener.onConnectionFailed();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        connecting = false;
        service = asInterface(binder);
        connectionListener.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    /** The bound service reports no features here. */
    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public String getPackageName() {
        return requiresGooglePlayServices() ? "com.google.android.gms" : context.getPackageName();
    }

    @Override
    public String getAttributionTag() {
        return callingTag;
    }

    @Override
    public void setCallingTag(String tag) {
        callingTag = tag;
    }

    /** No sign-in: no scopes. */
    @Override
    public Set getScopes() {
        return Collections.emptySet();
    }

    /** No account to hand over without sign-in. */
    @Override
    public void getRemoteService(RemoteCallbacks remoteCallbacks, Set scopes) {
    }

    /** Failures go to the listener given at construction. */
    @Override
    public void registerFailureListener(ConnectionFailedListener listener) {
    }

    @Override
    public void onSignInComplete() {
    }

    /** No sign-in: nothing to sign out of. */
    @Override
    public void signOut() {
    }
}
