/*
 * Runnable that hands an action code to the shared AdManager instance: 0 checks consent, 1 shows
 * an interstitial and 2 shows the exit dialog.
 */
package app.ads;

import android.os.Handler;

final class ActionTask
  implements Runnable
{
  public final int action;
  
  public ActionTask(int paramInt)
  {
    action = paramInt;
  }
  
  public final void run()
  {
    switch (action)
    {
    case 1: 
      AdManager.instance.showInterstitial();
      return;
    case 2: 
      AdManager.instance.showExitDialog();
      return;
    case 0: 
      AdManager.instance.checkConsent();
      return;
    }
    // Any other code, such as 3 from showHomeAfterDelay, posts a UiTask of kind 0, which shows the
    // home screen 8000 ms later.
    AdManager localAdManager = AdManager.instance;
    new Handler().postDelayed(new UiTask(0, localAdManager), 8000L);
  }
}
