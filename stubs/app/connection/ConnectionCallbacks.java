/*
 * Stand-in for a Google Play services client callback type (Play services is not rebuilt here).
 * ApiClient names it in a parameter; nothing here calls it, so it has no method.
 */
package app.connection;

public interface ConnectionCallbacks {
}
