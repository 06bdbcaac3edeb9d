/*
 * Stand-in for the consent SDK's the listener of a failed consent update (the consent SDK is not rebuilt here).
 */
package consentapi;

public interface ErrorListener {
    void onError(FormError error);
}
