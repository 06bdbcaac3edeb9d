/*
 * Stand-in for the ad SDK's reward listener (the ad SDK is not rebuilt here).
 */
package adsdk;

import com.google.android.gms.internal.ads.w00;

public interface RewardListener {
    void onRewarded(w00 reward);
}
