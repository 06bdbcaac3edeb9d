/*
 * Stand-in for the consent SDK's request parameters (the consent SDK is not rebuilt here).
 */
package consentapi;

public class ConsentParams {

    public ConsentParams() {
    }

    public ConsentParams(ConsentParams builder) {
    }

    public void configure() {
    }
}
