/*
 * Stand-in for the consent SDK's the listener of a loaded consent form (the consent SDK is not rebuilt here).
 */
package consentapi;

public interface FormLoadListener {
    void onFormLoaded(consent.ConsentCallback form);
}
