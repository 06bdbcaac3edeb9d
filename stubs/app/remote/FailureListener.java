/*
 * Stand-in for Google Play services' connection failure callback (Play services is not rebuilt
 * here): told when a client's service cannot be bound.
 */
package app.remote;

public interface FailureListener {
    void onConnectionFailed();
}
