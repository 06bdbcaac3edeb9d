/*
 * Receives interstitial load results for AdManager: it stores the ad on success and clears it on
 * failure. kind is the value that loadInterstitial passed in.
 */
package app.ads;

import adload.LoadCallback;
import adsdk.LoadError;

import com.teltera.game.TelteRaActivity;

import interstitial.Interstitial;

final class InterstitialLoadCallback
  extends LoadCallback
{
  final int kind;
  final AdManager owner;
  
  InterstitialLoadCallback(AdManager paramAdManager, int paramInt)
  {
    owner = paramAdManager;
    kind = paramInt;
  }
  
  @Override
  public final void onFailed(LoadError paramLoadError)
  {
    AdManager localAdManager = owner;
    localAdManager.interstitialAd = null;
    // Only a failed kind 1 load sends the game back to mode select; kind 2 failures are
    // silent.
    if (kind == 1) {
      ((TelteRaActivity)localAdManager.game).showModeSelect();
    }
  }
  
  @Override
  public final void onLoaded(Object paramObject)
  {
    owner.interstitialAd = (Interstitial)paramObject;
    // The loaded ad gets a full-screen callback of kind 1 that holds this callback, and through it
    // the owner and kind.
    owner.interstitialAd.setCallback(new FullScreenAdCallback(1, this));
  }
}
