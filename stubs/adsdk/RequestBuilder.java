/*
 * Stand-in for the ad SDK's request builder (the ad SDK is not rebuilt here).
 */
package adsdk;

public class RequestBuilder {

    public LoadRequest build() {
        return new LoadRequest();
    }
}
