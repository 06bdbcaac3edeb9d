/*
 * Stores a loaded rewarded ad in AdManager.rewardedAd, or clears it on failure, so showRewardedAd
 * can tell whether an ad is ready.
 */
package app.ads;

import adload.LoadCallback;
import adsdk.LoadError;

import com.google.android.gms.ads.rewarded.RewardedAd;

final class RewardedLoadCallback
  extends LoadCallback
{
  final AdManager owner;
  
  RewardedLoadCallback(AdManager paramAdManager)
  {
    owner = paramAdManager;
  }
  
  @Override
  public final void onFailed(LoadError paramLoadError)
  {
    owner.rewardedAd = null;
  }
  
  @Override
  public final void onLoaded(Object paramObject)
  {
    owner.rewardedAd = (RewardedAd)paramObject;
  }
}
