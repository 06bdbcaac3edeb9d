/*
 * Stand-in for Google Play services' client settings (Play services is not rebuilt here). No
 * account or scopes are used here, so it holds nothing.
 */
package app.service;

public final class ClientConfig {
}
