/*
 * Stand-in for the ad SDK's reward listener (the ad SDK is not rebuilt here).
 */
package adsdk;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardListener {
    void onRewarded(RewardItem reward);
}
