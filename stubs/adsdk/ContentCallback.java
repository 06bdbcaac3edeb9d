/*
 * Stand-in for the ad SDK's full-screen content callback (the ad SDK is not rebuilt here).
 */
package adsdk;

public abstract class ContentCallback {

    public ContentCallback(int unused) {
    }

    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onClicked() {
    }

    public void onImpression() {
    }

    public void onOpened() {
    }
}
