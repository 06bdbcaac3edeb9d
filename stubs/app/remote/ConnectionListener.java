/*
 * Stand-in for Google Play services' connection callback (Play services is not rebuilt here):
 * told when a client's service is bound.
 */
package app.remote;

public interface ConnectionListener {
    void onConnected();
}
