/*
 * Drives AdManager through a started TelteRaActivity by posting message codes to the activity and
 * draining the main looper, then reading the outcome from the screen id, the default shared
 * preferences, the latest AlertDialog and the intents the activity started. Each test builds its
 * own GameHost, so AdManager.instance is the manager made by that test's start. The interstitial,
 * rewarded-ad and consent settings are static, so they outlive a test. The @After method restores
 * them, so the order the tests run in does not change what each one sees.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.teltera.game.GameHost;

import consent.ConsentInfo;
import consent.ConsentStorage;

import interstitial.Interstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * AdManager's jobs as TelteRaActivity joins it, with the ad and consent stand-ins at their
 * defaults unless a test sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Set only by a test's start call; prefs and post read host.activity, so they must not be
     * called before it.
     */
    private GameHost host;

    /**
     * Puts fill back to false and consent status to 1 with no form after every test, because these
     * settings live in static or shared state that the next test's activity would otherwise
     * inherit.
     */
    @After
    public void resetStandIns() {
        Interstitial.setFill(false);
        RewardedAd.setFill(false);
        ConsentInfo info = ConsentStorage.from(RuntimeEnvironment.getApplication()).info();
        info.setStatus(1);
        info.setFormAvailable(false);
    }

    /**
     * The counters AdManager keeps (CoulayGame, ConsentFalse, AdsBlock) and the
     * IABTCF_PurposeConsents key live in the activity's default preferences, so tests seed and
     * check them here.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(host.activity);
    }

    /**
     * Posting only queues the message; idling the main looper runs it and whatever it posts in
     * turn. A screen change that follows still needs frames from the host.
     */
    private void post(int what) {
        host.activity.postMessage(what);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCreatesTheManagerWithTheActivityAsItsGame() {
        host = new GameHost().start();
        // The manager is made as a side effect of building the activity, with both its activity
        // and its game pointing at that one activity.
        assertNotNull(AdManager.instance);
        assertSame(host.activity, AdManager.instance.activity);
        assertSame(host.activity, AdManager.instance.game);
    }

    @Test
    public void playStartsCountThreeFreePlaysThenGoAheadWithoutARewardedAd() {
        host = new GameHost().start();
        // The counter starts at 0, and each of these three posts adds one, so it ends at 3 with no
        // dialog asked.
        for (int i = 0; i < 3; i++) {
            post(81);
        }
        assertEquals(3, prefs().getInt("CoulayGame", 0));
        assertTrue(host.framesUntil(81, 30));
        // The counter is already at 3, but no rewarded ad is filled, so this start neither asks
        // nor counts: the counter stays 3 and no dialog was ever made.
        post(82);
        assertTrue(host.framesUntil(82, 30));
        assertEquals(3, prefs().getInt("CoulayGame", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void atThreePlaysYesShowsTheRewardedAdAndItsDismissalStartsTheMode() {
        // Fill is switched on before start, and the counter is seeded at 3 so that this play start
        // reaches the ask.
        RewardedAd.setFill(true);
        host = new GameHost().start();
        prefs().edit().putInt("CoulayGame", 3).commit();
        post(81);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // While the dialog waits for an answer, ten frames do not reach screen 81.
        assertFalse(host.framesUntil(81, 10));

        // Yes shows the rewarded ad, and its dismissal, run on the idled looper, starts the mode.
        // The counter restarts at 1 rather than 0.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt("CoulayGame", 0));
        assertTrue(host.framesUntil(81, 30));
    }

    @Test
    public void newGameOnHomeShowsTheLoadedInterstitialThenTheModeSelect() {
        // With fill on before start, the preload succeeds and home (80) stays on screen instead of
        // moving on to 85.
        Interstitial.setFill(true);
        host = new GameHost().start();
        assertEquals(80, host.state());
        // The instance is kept so that after post 18 the test can show that a different one has
        // replaced it.
        Interstitial ad = AdManager.instance.interstitialAd;
        assertNotNull(ad);
        post(18);
        assertTrue(host.framesUntil(85, 30));
        // Shown, dismissed, and a fresh one loaded in its place.
        assertNotSame(ad, AdManager.instance.interstitialAd);
        assertNotNull(AdManager.instance.interstitialAd);
    }

    @Test
    public void newGameOnHomeWithoutAnAdGoesToTheModeSelect() {
        host = new GameHost().start();
        // The failed preload has left home for the mode select; Back returns to home.
        assertEquals(85, host.state());
        // onKeyDown is called directly rather than through dispatch. Back leads from 85 to 80, and
        // then 18 with no ad goes straight to 85.
        host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.framesUntil(80, 30));
        post(18);
        assertTrue(host.framesUntil(85, 30));
    }

    @Test
    public void resultWithPurposeOneConsentShowsTheInterstitial() {
        Interstitial.setFill(true);
        host = new GameHost().start();
        Interstitial ad = AdManager.instance.interstitialAd;
        // "11" is stored under the IAB TCF purpose-consents key before the result message 35 is
        // posted. The screen moves to 84, loadState ends at 2 and a new interstitial replaces the
        // old one.
        prefs().edit().putString("IABTCF_PurposeConsents", "11").commit();
        post(35);
        assertTrue(host.framesUntil(84, 30));
        assertEquals(2, AdManager.instance.loadState);
        assertNotSame(ad, AdManager.instance.interstitialAd);
    }

    @Test
    public void resultRefusalsAreCountedAndTheFifteenthResetsConsentAndBlocksAds() {
        host = new GameHost().start();
        ConsentInfo info = ConsentStorage.from(host.activity).info();
        info.setStatus(3);
        // Status 3 with "01" is counted as a refusal. Seeding the counter at 13 means the first
        // post makes it 14 with no block, and the second post is the fifteenth refusal.
        prefs().edit().putString("IABTCF_PurposeConsents", "01").putInt("ConsentFalse", 13).commit();
        post(35);
        assertEquals(14, prefs().getInt("ConsentFalse", 0));
        assertEquals(0, prefs().getInt("AdsBlock", 0));
        post(35);
        // The -1 default proves the key is written back as 0, not removed. The same info object
        // shows status reset to 0, so ConsentStorage hands out shared state.
        assertEquals(0, prefs().getInt("ConsentFalse", -1));
        assertEquals(1, prefs().getInt("AdsBlock", 0));
        assertEquals(0, info.status());
    }

    @Test
    public void backOnHomeAsksToConfirmExitAndDoesNotFinish() {
        Interstitial.setFill(true);
        host = new GameHost().start();
        assertEquals(80, host.state());
        // Down and up are both dispatched, as a device sends them. The dialog must show the exit
        // question, and the activity must still not be finishing.
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void rateAppOpensTheStoreThenTheWebPageWhenNoStoreAppHandlesIt() {
        host = new GameHost().start();
        post(65);
        // By default Robolectric records every started intent, even with no activity to handle it,
        // so the market URI is seen here.
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.teltera.app", store.getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.teltera.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web URI resolves, to a made-up browser. With checkActivities on, starting the
        // market intent throws ActivityNotFoundException, and the manager falls back to the web
        // page.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        post(65);
        assertEquals(web, shadowOf(host.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void developerPageOpensTheStoresDeveloperPage() {
        host = new GameHost().start();
        post(67);
        Intent page = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the prefix is checked; the developer id after it is not.
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }
}
