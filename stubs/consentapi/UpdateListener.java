/*
 * Stand-in for the consent SDK's the listener of a finished consent update (the consent SDK is not rebuilt here).
 */
package consentapi;

public interface UpdateListener {
    void onUpdated();
}
