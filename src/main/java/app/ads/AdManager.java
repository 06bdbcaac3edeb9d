/*
 * Drives the game's ads and consent from one shared instance: static entry points post Runnables
 * to the host activity's UI thread, and those tasks call instance methods. init reads IAB TCF
 * values from SharedPreferences, starts a consent update and the ad SDK, and preloads both ads
 * when gdprApplies and the consent string agree. Later calls gate interstitials on the first
 * purpose-consent character, count refusals and free plays in SharedPreferences, and fall back to
 * AlertDialogs when no ad is ready. hostActivity must be set, and initOnUi must have run, before
 * the other static entry points are used.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import adsdk.LoadRequest;
import adsdk.RequestBuilder;

import com.google.android.gms.ads.internal.client.MobileAdsInitializer;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.teltera.game.TelteRaActivity;

import consent.ConsentInfo;
import consent.ConsentStorage;

import consentapi.ConsentParams;

import interstitial.Interstitial;

public final class AdManager
{
  /**
   * Stays null until a load succeeds and is set back to null when a load fails, so a null check
   * tells whether an ad is ready.
   */
  Interstitial interstitialAd;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  RewardedAd rewardedAd;
  String consentString;
  /**
   * Read once in init from IABTCF_gdprApplies. The checks below only compare it against 0 and 1.
   */
  int gdprApplies = 0;
  ConsentInfo consentManager;
  Activity activity;
  static AdManager instance = null;
  /**
   * Every static entry point posts to this activity's UI thread, so setHostActivity has to run
   * before any of them.
   */
  static Activity hostActivity;
  GameListener game;
  /**
   * Set by init. InitTask passes 1, which becomes the loadState and kind of the first interstitial
   * load.
   */
  int adPlacement = 0;
  /**
   * Kind of the latest interstitial request: init uses adPlacement, while checkConsent and the
   * fallback in showInterstitial set 2. showInterstitial runs its consent checks only while this
   * is 1.
   */
  int loadState = 0;
  int rewardAmount = 0;
  /**
   * Kept after onPlayStart so the dialog button with code 5 can later start the same mode.
   */
  public int modeKind = 0;
  /**
   * Cleared when the consent form is shown. Most show paths in showInterstitial require it to be
   * true.
   */
  boolean canShow = true;
  boolean homeShown = false;
  
  /**
   * The task is UiTask's default branch, which calls setGame on instance, so instance must already
   * exist.
   */
  public static void attachGame(GameListener paramGameListener)
  {
    hostActivity.runOnUiThread(new UiTask(2, paramGameListener));
  }
  
  public final void setGame(GameListener paramGameListener)
  {
    game = paramGameListener;
  }
  
  public static void checkConsentOnUi()
  {
    hostActivity.runOnUiThread(new ActionTask(0));
  }
  
  public static void confirmExitOnUi()
  {
    hostActivity.runOnUiThread(new ActionTask(2));
  }
  
  public static void showInterstitialOnUi()
  {
    hostActivity.runOnUiThread(new ActionTask(1));
  }
  
  /**
   * Stores paramInt as loadState before the asynchronous load and also passes it to the callback,
   * so a failed kind 1 load can return the game to mode select.
   */
  final void loadInterstitial(int paramInt)
  {
    loadState = paramInt;
    LoadRequest localRequest = new RequestBuilder().build();
    Interstitial.load(activity.getBaseContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID", localRequest, new InterstitialLoadCallback(this, paramInt));
  }
  
  /**
   * The result reaches rewardedAd through RewardedLoadCallback: the ad on success, null on
   * failure.
   */
  final void loadRewardedAd()
  {
    LoadRequest localRequest = new RequestBuilder().build();
    RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", localRequest, new RewardedLoadCallback(this));
  }
  
  public static void openDeveloperPageStatic()
  {
    instance.openDeveloperPageOnUi();
  }
  
  public static void rateApp()
  {
    AdManager localAdManager = instance;
    // The market URI is tried first. The fallback below reuses the same intent and swallows a
    // second ActivityNotFoundException, so rateApp does not throw when no handler exists.
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse("market://details?id=" + localAdManager.activity.getPackageName()));
    boolean opened = false;
    try
    {
      localAdManager.activity.startActivity(localIntent);
      opened = true;
    }
    catch (ActivityNotFoundException localActivityNotFoundException) {}
    if (!opened)
    {
      // No store app: open the store page in a browser instead
      localIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + localAdManager.activity.getPackageName()));
      try
      {
        localAdManager.activity.startActivity(localIntent);
      }
      catch (ActivityNotFoundException localActivityNotFoundException) {}
    }
  }
  
  public static void setHostActivity(Activity paramActivity)
  {
    hostActivity = paramActivity;
  }
  
  public final void init(Activity paramActivity, int paramInt)
  {
    activity = paramActivity;
    adPlacement = paramInt;
    // Opens the package's _preferences file, from which the IABTCF_ keys below are read.
    prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    ConsentParams localParams = new ConsentParams();
    localParams.configure();
    ConsentParams localRequestParams = new ConsentParams(localParams);
    consentManager = ConsentStorage.from(activity).info();
    // AdListener serves as both the success listener and the error listener. On success it calls
    // requestConsentInfo if a form is available.
    consentManager.requestUpdate(activity, localRequestParams, new AdListener(this), new AdListener(this));
    consentManager = ConsentStorage.from(activity).info();
    gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0);
    MobileAdsInitializer.getInstance().initialize(activity, new NoopCallback());
    consentString = prefs.getString("IABTCF_PurposeConsents", "");
    // Ads preload only when the stored values agree: no GDPR and no consent string, or GDPR with a
    // consent string. For example, gdprApplies 1 with an empty string loads nothing here.
    if (((gdprApplies == 0) && (consentString.isEmpty())) || ((gdprApplies == 1) && (!consentString.isEmpty())))
    {
      loadInterstitial(adPlacement);
      loadRewardedAd();
    }
  }
  
  public final void checkConsent()
  {
    consentString = prefs.getString("IABTCF_PurposeConsents", "");
    SharedPreferences.Editor localEditor = prefs.edit();
    // A non-empty string clears AdsBlock. Its first character is the consent for purpose 1, and
    // any value other than '1' counts as a refusal.
    if (!consentString.isEmpty())
    {
      localEditor.putInt("AdsBlock", 0);
      localEditor.commit();
      if (!String.valueOf(consentString.charAt(0)).equals("1"))
      {
        // After 15 refusals the consent info is reset and ads are blocked
        localEditor.putInt("ConsentFalse", prefs.getInt("ConsentFalse", 0) + 1);
        localEditor.commit();
        // The counter is read back after the commit. Refusals 1 to 14 just return, and the 15th
        // resets the counter to 0 and sets AdsBlock to 1.
        if (prefs.getInt("ConsentFalse", 0) == 15)
        {
          localEditor.putInt("ConsentFalse", 0);
          localEditor.commit();
          consentManager.reset();
          localEditor.putInt("AdsBlock", 1);
          localEditor.commit();
        }
        return;
      }
    }
    else if ((prefs.getInt("AdsBlock", 0) != 0) && ((gdprApplies != 0) || (!consentString.isEmpty())))
    {
      // With an empty string the condition reduces to AdsBlock set and gdprApplies not 0. An empty
      // string with gdprApplies 0 falls through to the show below.
      return;
    }
    // Reached with consent '1' or with a permitted empty string. A loaded ad is shown, and
    // otherwise a kind 2 load starts with nothing shown now.
    loadState = 2;
    if (interstitialAd != null) {
      interstitialAd.show(activity);
    } else if (interstitialAd == null) {
      loadInterstitial(2);
    }
  }
  
  /**
   * Only loadState 1 goes through the consent checks. Any other state returns to mode select
   * and loads a state 2 interstitial.
   */
  public final void showInterstitial()
  {
    if (loadState == 1)
    {
      consentString = prefs.getString("IABTCF_PurposeConsents", "");
      SharedPreferences.Editor localEditor = prefs.edit();
      if (!consentString.isEmpty())
      {
        localEditor.putInt("AdsBlock", 0);
        localEditor.commit();
        // With '1' the ad is shown only if one is loaded and canShow is true. Otherwise control
        // drops to showModeSelect below.
        if (String.valueOf(consentString.charAt(0)).equals("1"))
        {
          if (interstitialAd != null)
          {
            if (canShow)
            {
              loadState = 2;
              interstitialAd.show(activity);
              canShow = true;
              return;
            }
          }
        }
        else
        {
          // Uses the same ConsentFalse and AdsBlock keys as checkConsent, so refusals from both
          // methods add to one counter.
          localEditor.putInt("ConsentFalse", prefs.getInt("ConsentFalse", 0) + 1);
          localEditor.commit();
          if (prefs.getInt("ConsentFalse", 0) == 15)
          {
            localEditor.putInt("ConsentFalse", 0);
            localEditor.commit();
            consentManager.reset();
            localEditor.putInt("AdsBlock", 1);
            localEditor.commit();
          }
        }
        ((TelteRaActivity)game).showModeSelect();
        // A non-empty string that did not lead to a show ends here without starting a new load.
        return;
      }
      else if (((prefs.getInt("AdsBlock", 0) == 0) && (gdprApplies == 0) && (canShow)) || ((prefs.getInt("AdsBlock", 0) > 0) && (gdprApplies == 0)))
      {
        // With an empty string, an ad is shown only when gdprApplies is 0 and either AdsBlock is 0
        // with canShow true, or AdsBlock is set. For example, AdsBlock 1 with gdprApplies 0 shows
        // even while canShow is false.
        if (interstitialAd != null)
        {
          interstitialAd.show(activity);
          return;
        }
      }
      else {
        // Every other empty-string case, such as gdprApplies 1, or canShow false with AdsBlock 0,
        // returns with no screen change and no load.
        return;
      }
    }
    ((TelteRaActivity)game).showModeSelect();
    // Reached for any state other than 1, or when a passing empty-string check finds no loaded ad.
    loadInterstitial(2);
  }
  
  /**
   * Exit (code 7) ends the process, Cancel (code 8) closes the dialog and More (code 0) opens the
   * developer page. Because setCancelable is false, a back press or an outside tap does not close
   * it.
   */
  public final void showExitDialog()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    localBuilder.setTitle("Confirm");
    localBuilder.setMessage("You sure you want to exit?");
    localBuilder.setPositiveButton("Exit", new DialogClickListener(this, 7));
    localBuilder.setNeutralButton("Cancel", new DialogClickListener(this, 8));
    localBuilder.setNegativeButton("More", new DialogClickListener(this, 0));
    localBuilder.setCancelable(false);
    localBuilder.show();
  }
  
  public final void showRewardedAd()
  {
    if (rewardedAd != null)
    {
      // The full-screen callback of kind 0 is attached before show so it receives this ad's
      // events, and AdListener receives the reward.
      rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(0, this));
      rewardedAd.show(activity, new AdListener(this));
      return;
    }
    // With no loaded ad a warning appears, where OK (code 5) starts the saved mode and More (code
    // 6) opens the developer page. A new load starts at once.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    localBuilder.setTitle("Warning");
    localBuilder.setMessage("Your ads has not been updated yet, please try again later!");
    localBuilder.setPositiveButton("OK", new DialogClickListener(this, 5));
    localBuilder.setNegativeButton("More", new DialogClickListener(this, 6));
    localBuilder.setCancelable(false);
    localBuilder.show();
    loadRewardedAd();
  }
  
  public static void showHomeAfterDelay()
  {
    // Code 3 reaches ActionTask's default branch, which shows the home screen after 8000 ms.
    hostActivity.runOnUiThread(new ActionTask(3));
  }
  
  public final void onPlayStart(int paramInt)
  {
    modeKind = paramInt;
    prefsEditor = prefs.edit();
    // Counts free plays; at 3 the player has to watch a rewarded ad
    if (prefs.getInt("CoulayGame", 0) == 3)
    {
      // When CoulayGame is 3 but no rewarded ad is loaded, the dialog is skipped and the mode
      // starts with the count left at 3.
      if (rewardedAd != null)
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        localBuilder.setTitle("Confirm");
        localBuilder.setMessage("You have run out of free play. Watch a ad video to get 3 more play game.");
        // YES (code 1) shows the rewarded ad. NO (code 2) only closes the dialog, so the mode does
        // not start.
        localBuilder.setPositiveButton("YES", new DialogClickListener(this, 1));
        localBuilder.setNeutralButton("NO", new DialogClickListener(this, 2));
        localBuilder.setCancelable(false);
        localBuilder.show();
        return;
      }
    }
    else
    {
      // For example, counts 0, 1 and 2 become 1, 2 and 3 and the mode starts, while any value
      // above 3 is reset to 0.
      if (prefs.getInt("CoulayGame", 0) > 3) {
        prefsEditor.putInt("CoulayGame", 0);
      } else {
        prefsEditor.putInt("CoulayGame", prefs.getInt("CoulayGame", 0) + 1);
      }
      prefsEditor.commit();
    }
    ((TelteRaActivity)game).startMode(modeKind);
  }
  
  public static void initOnUi()
  {
    hostActivity.runOnUiThread(new InitTask());
  }
  
  public final void requestConsentInfo()
  {
    Activity localActivity = activity;
    AdListener localAdListener = new AdListener(this);
    AdListener localErrorListener = new AdListener(this);
    // Loads the consent form, and onFormLoaded shows it only when the status is 2.
    ConsentStorage.from(localActivity).formLoader().load(localAdListener, localErrorListener);
  }
  
  public static void onPlayStartOnUi(int paramInt)
  {
    hostActivity.runOnUiThread(new PlayCountTask(paramInt));
  }
  
  public final void openDeveloperPage()
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
    activity.startActivity(localIntent);
  }
  
  public final void openDeveloperPageOnUi()
  {
    // UiTask kind 1 calls openDeveloperPage once it runs on the activity's UI thread.
    activity.runOnUiThread(new UiTask(1, this));
  }
}
