/*
 * Stand-in for the consent SDK's the listener of a closed consent form (the consent SDK is not rebuilt here).
 */
package consentapi;

public interface CloseListener {
    void onClosed();
}
