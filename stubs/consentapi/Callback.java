/*
 * Stand-in for the consent SDK's the listener of a failed form load (the consent SDK is not rebuilt here).
 */
package consentapi;

public interface Callback {
    void onError(FormError error);
}
