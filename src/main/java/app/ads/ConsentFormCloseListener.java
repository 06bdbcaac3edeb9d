/*
 * Reacts to the consent form closing. Through the AdListener that created it, the listener reaches
 * the AdManager and reads its consent status. Depending on that status it loads ads or returns to
 * mode select, and in every case it then asks for consent info again.
 */
package app.ads;

import com.teltera.game.TelteRaActivity;

import consentapi.CloseListener;

final class ConsentFormCloseListener
  implements CloseListener
{
  /**
   * The AdListener whose owner field leads to the AdManager.
   */
  final AdListener owner;
  
  ConsentFormCloseListener(AdListener paramAdListener)
  {
    owner = paramAdListener;
  }
  
  @Override
  public final void onClosed()
  {
    AdManager localAdManager = owner.owner;
    int i = localAdManager.consentManager.status();
    // When status is 3 after the form closes, ads load if blocked or if GDPR applies; otherwise
    // the game returns to the mode select screen.
    if (i == 3)
    {
      int j = localAdManager.prefs.getInt("AdsBlock", 0);
      if ((j != 0) || (localAdManager.gdprApplies != 0))
      {
        localAdManager.loadInterstitial(localAdManager.adPlacement);
        localAdManager.loadRewardedAd();
      }
      else
      {
        ((TelteRaActivity)localAdManager.game).showModeSelect();
      }
    }
    // Runs whatever the status, so consent info is requested again after every close.
    localAdManager.requestConsentInfo();
  }
}
