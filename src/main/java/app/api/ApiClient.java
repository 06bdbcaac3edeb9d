/*
 * Declares a client contract with no behaviour of its own: connecting, connection state checks and
 * failure listeners, sign-in and sign-out, identity details such as package name, attribution tag
 * and scopes, supported Feature values, and fetching a remote service through callbacks.
 */
package app.api;

import com.google.android.gms.common.Feature;

import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;
import app.connection.RemoteCallbacks;

import java.util.Set;

public interface ApiClient {
    int getMinApkVersion();
    boolean isConnected();
    boolean requiresSignIn();
    Feature[] getAvailableFeatures();
    void connect(ConnectionCallbacks connectionCallbacks);
    boolean isConnecting();
    String getPackageName();
    String getAttributionTag();
    Set getScopes();
    void getRemoteService(RemoteCallbacks remoteCallbacks, Set set);
    void registerFailureListener(ConnectionFailedListener listener);
    void onSignInComplete();
    void setCallingTag(String tag);
    void signOut();
}
