/*
 * Stand-in for the consent SDK's form error (the consent SDK is not rebuilt here).
 */
package consentapi;

public class FormError {
}
