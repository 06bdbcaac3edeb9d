/*
 * Robolectric tests for the ads internals: preference watching that marks settings stale, a rate
 * limiter, recording of the display cutout, the multi-window size estimate, and detection of a
 * blocked notification channel. Flags and settings are singletons shared by every test, so each
 * test sets the flags it depends on before acting.
 */
package ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import ads.ServiceRegistry;
import client.FlagRegistry;

import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.rx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalTest {

    private static final FlagRegistry flags = FlagRegistry.getInstance();
    private static final AdsSettings settings = ServiceRegistry.getAppState().getSettings();

    @Test
    public void onlyAWatchedPreferenceKeyMarksSettingsStale() {
        Application app = RuntimeEnvironment.getApplication();
        flags.setValue(Flags.WATCH_PREFERENCE_KEYS, true);
        // This JSON watches only key "level" in the preferences file "game".
        flags.setValue(Flags.WATCHED_PREFERENCE_KEYS, "{\"game\":[\"level\"]}");
        PreferenceWatcher watcher = (PreferenceWatcher) new StoreProvider(new rx(app)).c();
        watcher.loadPreferenceKeys();
        // Settings are marked fresh first, so any later false can only come from the watcher.
        settings.setUpToDate(true);
        app.getSharedPreferences("game", 0).edit().putInt("score", 1).commit();
        app.getSharedPreferences("other", 0).edit().putInt("level", 1).commit();
        // Neither an unwatched key in the watched file nor the watched key in another file may
        // mark settings stale.
        assertTrue(settings.isUpToDate());
        app.getSharedPreferences("game", 0).edit().putInt("level", 2).commit();
        assertFalse(settings.isUpToDate());
    }

    @Test
    public void tryAcquirePassesOncePerInterval() {
        // The interval is 1000 ms. SystemClock.sleep advances Robolectric's simulated clock.
        RateLimiter limiter = new RateLimiter(1000L);
        assertTrue(limiter.tryAcquire());
        SystemClock.sleep(999);
        // At 999 ms the interval has not yet passed.
        assertFalse(limiter.tryAcquire());
        SystemClock.sleep(1);
        assertTrue(limiter.tryAcquire());
        // At exactly 1000 ms a call passes, and the window restarts with it, so an immediate retry
        // fails.
        assertFalse(limiter.tryAcquire());
    }

    private static WindowInsets cutout(Rect left, Rect top) {
        // The safe insets are 80 at the top. left and top are the bounding rectangles, and right
        // and bottom are null.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), left, top, null, null);
        return new WindowInsets.Builder().setDisplayCutout(cutout).build();
    }

    @Test
    public void cutoutIsRecordedOnceJoinedWithBars() {
        flags.setValue(Flags.RECORD_DISPLAY_CUTOUT, true);
        // Clearing the stored value makes the first recording observable.
        settings.setDisplayCutout(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LayoutModeHelper().setShortEdgesCutoutMode(activity);
        View decor = activity.getWindow().getDecorView();
        decor.dispatchApplyWindowInsets(cutout(new Rect(0, 0, 40, 80), new Rect(100, 0, 200, 80)));
        // Each rectangle is written as left,top,right,bottom, and the rectangles are joined by
        // "|".
        assertEquals("0,0,40,80|100,0,200,80", settings.getDisplayCutout());
        assertEquals(2, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // A later, different cutout does not overwrite the first recording.
        decor.dispatchApplyWindowInsets(cutout(new Rect(), new Rect(10, 0, 20, 30)));
        assertEquals("0,0,40,80|100,0,200,80", settings.getDisplayCutout());
    }

    @Test
    public void multiWindowEstimateAllowsGapsUpToTheTolerance() {
        flags.setValue(Flags.DETECT_MULTI_WINDOW, true);
        // With the platform mode off, the helper has to estimate from sizes.
        flags.setValue(Flags.USE_PLATFORM_MULTI_WINDOW_MODE, false);
        flags.setValue(Flags.MULTI_WINDOW_TOLERANCE, 10);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();
        int bar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        float density = res.getDisplayMetrics().density;
        // Math.round returns a long, which is cast before scaling. A density of 1.0 gives
        // round(1.5) = 2, so 20 px; a density of 2.0 gives 3, so 30 px.
        int tolerance = (int) Math.round(density + 0.5d) * 10;
        Configuration config = new Configuration();
        config.screenWidthDp = Math.round(res.getDisplayMetrics().widthPixels / density);
        // This leaves a gap of exactly the tolerance below the full height minus the status bar,
        // which still counts as full screen.
        config.screenHeightDp = Math.round((res.getDisplayMetrics().heightPixels - bar - tolerance) / density);
        MultiWindowHelper helper = new LayoutModeHelper();
        assertFalse(helper.isMultiWindowLayout(activity, config));
        // One dp less goes past the tolerance, so the layout is treated as multi-window.
        config.screenHeightDp -= 1;
        assertTrue(helper.isMultiWindowLayout(activity, config));
    }

    @Test
    public void aBlockedChannelIsReportedBlocked() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        DeviceApiHelper helper = new LayoutModeHelper();
        // Before any channel exists, nothing is reported blocked.
        assertFalse(helper.isNotificationBlocked(context));
        helper.createNotificationChannel(context);
        assertFalse(helper.isNotificationBlocked(context));
        // The channel is deleted first, so the next call creates it with importance none instead
        // of changing the existing one. The id must match the one the helper creates and checks.
        manager.deleteNotificationChannel("offline_notification_channel");
        manager.createNotificationChannel(new NotificationChannel("offline_notification_channel", "Off", NotificationManager.IMPORTANCE_NONE));
        assertTrue(helper.isNotificationBlocked(context));
    }
}
