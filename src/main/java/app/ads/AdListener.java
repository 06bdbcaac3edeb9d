/*
 * One listener type that AdManager passes to the consent library and to the rewarded ad SDK, and
 * each callback reads or writes fields of the owning AdManager. A successful consent update calls
 * requestConsentInfo when a form is available. A loaded form is shown only when the consent status
 * is 2, and showing it also clears canShow. A reward amount is stored on the owner, where a zero
 * amount leads to a warning dialog.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;

import adsdk.RewardListener;

import com.google.android.gms.ads.rewarded.RewardItem;

import consent.ConsentCallback;

import consentapi.Callback;
import consentapi.ErrorListener;
import consentapi.FormError;
import consentapi.FormLoadListener;
import consentapi.UpdateListener;

final class AdListener
  implements RewardListener, Callback, FormLoadListener, ErrorListener, UpdateListener
{
  final AdManager owner;
  
  public AdListener(AdManager paramAdManager)
  {
    owner = paramAdManager;
  }
  
  /**
   * Form and update errors are ignored, so a failed consent step leaves canShow and the ad state
   * as they were.
   */
  @Override
  public final void onError(FormError paramError) {}
  
  @Override
  public final void onFormLoaded(ConsentCallback paramConsentCallback)
  {
    AdManager localAdManager = owner;
    // Any status other than 2 leaves the form unshown and canShow unchanged.
    if (localAdManager.consentManager.status() == 2)
    {
      localAdManager.canShow = false;
      Activity localActivity = localAdManager.activity;
      ConsentFormCloseListener localCallback = new ConsentFormCloseListener(this);
      paramConsentCallback.show(localActivity, localCallback);
    }
  }
  
  @Override
  public final void onUpdated()
  {
    AdManager localAdManager = owner;
    if (localAdManager.consentManager.isFormAvailable()) {
      localAdManager.requestConsentInfo();
    }
  }
  
  /**
   * The reward's value is kept in rewardAmount. When it is zero, a dialog the user cannot dismiss
   * by tapping outside asks them to finish the video.
   */
  @Override
  public final void onRewarded(RewardItem paramReward)
  {
    AdManager localAdManager = owner;
    localAdManager.rewardAmount = paramReward.getAmount();
    paramReward.getType();
    if (localAdManager.rewardAmount == 0)
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(localAdManager.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
      localBuilder.setTitle("Warning");
      localBuilder.setMessage(" You need to finish watch video ads!");
      // OK (code 3) only closes the dialog, and More (code 4) opens the developer page through
      // DialogClickListener.
      localBuilder.setPositiveButton("OK", new DialogClickListener(localAdManager, 3));
      localBuilder.setNegativeButton("More", new DialogClickListener(localAdManager, 4));
      localBuilder.setCancelable(false);
      localBuilder.show();
    }
  }
}
