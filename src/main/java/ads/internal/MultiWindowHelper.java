/*
 * Decides whether an activity is laid out in multi-window mode, gated by flags. With detection off
 * it returns false, and with the platform flag on it uses Activity.isInMultiWindowMode. Otherwise
 * it compares the configured screen size, passed through ct.n, with the full display size.
 */
package ads.internal;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ads.ServiceRegistry;
import client.ClientServices;
import client.FlagRegistry;

import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.ct;

public class MultiWindowHelper extends ApiLevelHelper {
    @Override
    public final boolean isMultiWindowLayout(Activity activity, Configuration configuration) {
        Flag flag = Flags.DETECT_MULTI_WINDOW;
        if (!((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue()) {
            return false;
        }
        flag = Flags.USE_PLATFORM_MULTI_WINDOW_MODE;
        if (((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue()) {
            return activity.isInMultiWindowMode();
        }
        ClientServices.getUtilities();
        int screenHeight = ct.n(activity, configuration.screenHeightDp);
        int screenWidth = ct.n(activity, configuration.screenWidthDp);
        DisplayMetrics metrics = ServiceRegistry.getAdUtils().getDisplayMetrics((WindowManager) activity.getApplicationContext().getSystemService("window"));
        int displayHeight = metrics.heightPixels;
        int displayWidth = metrics.widthPixels;
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Adds the status bar height so the screen height can be compared with the full display
        // height; when the system dimen is missing, the identifier is 0 and nothing is added.
        screenHeight += identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
        // Tolerance is round(density + 0.5) times the MULTI_WINDOW_TOLERANCE flag; density 2.75
        // gives round(3.25) = 3, so with a flag of 10 a height gap of 2340 - 2200 = 140 pixels
        // exceeds 30 and reports multi-window.
        identifier = (int) Math.round(((double) activity.getResources().getDisplayMetrics().density) + 0.5d);
        flag = Flags.MULTI_WINDOW_TOLERANCE;
        int tolerance = identifier * ((Integer) FlagRegistry.getInstance().getValue(flag)).intValue();
        return (Math.abs(displayHeight - screenHeight) > tolerance) || (Math.abs(displayWidth - screenWidth) > tolerance);
    }
}
