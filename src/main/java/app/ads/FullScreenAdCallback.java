/*
 * Handles a full-screen ad being shown and dismissed for both ad kinds. It clears the AdManager's
 * reference to the used ad, returns the game to play or to mode select, and requests the next ad
 * of the same kind. The kind field decides how payload is cast, so pairing kind 0 with anything
 * other than an AdManager fails with ClassCastException.
 */
package app.ads;

import android.content.SharedPreferences;

import adsdk.ContentCallback;

import com.teltera.game.TelteRaActivity;

/**
 * Full-screen ad callback; kind 0 carries the AdManager (rewarded ad),
 * any other kind an InterstitialLoadCallback.
 */
final class FullScreenAdCallback
  extends ContentCallback
{
  public final int kind;
  final Object payload;
  
  public FullScreenAdCallback(int paramInt, Object paramObject)
  {
    super(2);
    kind = paramInt;
    payload = paramObject;
  }
  
  @Override
  public final void onDismissed()
  {
    switch (kind)
    {
    case 0: 
      AdManager localAdManager = (AdManager)payload;
      // commit writes synchronously, so the counter is stored before the mode starts.
      SharedPreferences.Editor localEditor = localAdManager.prefs.edit();
      // Writes 1 rather than 0, so the play started just below counts as the first of the next
      // three.
      localEditor.putInt("CoulayGame", 1);
      localEditor.commit();
      ((TelteRaActivity)localAdManager.game).startMode(localAdManager.modeKind);
      localAdManager.rewardedAd = null;
      localAdManager.loadRewardedAd();
      return;
    }
    // Any kind other than 0 leaves the switch and reaches this point.
    InterstitialLoadCallback localCallback = (InterstitialLoadCallback)payload;
    // Returns to the mode select screen only if the owner's loadState is 1 when the ad closes.
    if (localCallback.owner.loadState == 1) {
      ((TelteRaActivity)localCallback.owner.game).showModeSelect();
    }
    AdManager localOwner = localCallback.owner;
    // The reference is also nulled in onShown, so it is gone whichever of the two callbacks runs.
    localOwner.interstitialAd = null;
    // Interstitials are single use, so a fresh one is loaded with state 2 after each dismissal.
    localOwner.loadInterstitial(2);
  }
  
  /**
   * Drops the ad reference as soon as it shows, so it is never shown twice.
   */
  @Override
  public final void onShown()
  {
    switch (kind)
    {
    case 0: 
      ((AdManager)payload).rewardedAd = null;
      return;
    }
    ((InterstitialLoadCallback)payload).owner.interstitialAd = null;
  }
  
  @Override
  public final void onClicked() {}
  
  @Override
  public final void onImpression() {}
  
  @Override
  public final void onOpened() {}
}
