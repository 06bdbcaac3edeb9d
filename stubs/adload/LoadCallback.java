/*
 * Stand-in for the ad SDK's load callback (the ad SDK is not rebuilt here).
 */
package adload;

import adsdk.LoadError;

public abstract class LoadCallback {

    public void onLoaded(Object ad) {
    }

    public void onFailed(LoadError error) {
    }
}
