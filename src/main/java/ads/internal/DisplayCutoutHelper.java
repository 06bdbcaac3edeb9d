/*
 * Records the device's display cutout once into AdsSettings and adds ringer-mode access on top of
 * DeviceApiHelper. setShortEdgesCutoutMode must run first: it puts the window in SHORT_EDGES mode
 * and installs an insets listener. The next inset pass calls applyDisplayCutout, which stores the
 * cutout rectangles, switches the window to NEVER mode and lets the view apply the insets
 * normally. Once any value is stored, even the empty string, neither method records again.
 */
package ads.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import ads.ServiceRegistry;
import client.FlagRegistry;

import com.google.android.gms.internal.ads.ApiShim;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;

import java.util.List;
import java.util.Locale;

public class DisplayCutoutHelper extends DeviceApiHelper {
    static final WindowInsets applyDisplayCutout(Activity activity, View v, WindowInsets insets) {
        DisplayCutout cutout;
        String updateDisplayCutout;

        // Null means nothing recorded yet; once a string is stored, including the empty string for
        // no cutout, later inset passes skip this block.
        if (ServiceRegistry.getAppState().getSettings().getDisplayCutout() == null) {
            cutout = insets.getDisplayCutout();
            if (cutout != null) {
                List<Rect> rects = cutout.getBoundingRects();
                AdsSettings manager = ServiceRegistry.getAppState().getSettings();
                updateDisplayCutout = "";
                // Each rectangle is written as left,top,right,bottom and the rectangles are joined
                // by a bar; bounds (0,0,100,80) and (980,0,1080,80) give 0,0,100,80|980,0,1080,80,
                // and a cutout with no bounding rectangles stores the empty string.
                for (Rect rect : rects) {
                    // Locale.US keeps the stored number format independent of the device locale.
                    CharSequence cutoutData = String.format(Locale.US, "%d,%d,%d,%d",
                            new Object[]{Integer.valueOf(rect.left), Integer.valueOf(rect.top),
                                    Integer.valueOf(rect.right), Integer.valueOf(rect.bottom)});
                    if (!TextUtils.isEmpty(updateDisplayCutout)) {
                        updateDisplayCutout = new StringBuilder(updateDisplayCutout).append("|").toString();
                    }
                    updateDisplayCutout = updateDisplayCutout + cutoutData;
                }
                manager.setDisplayCutout(updateDisplayCutout);
            } else {
                ServiceRegistry.getAppState().getSettings().setDisplayCutout("");
            }
        }

        Window async = activity.getWindow();
        WindowManager.LayoutParams attributes = async.getAttributes();
        // Attributes are written back only when the mode actually changes, so later inset passes
        // do not reapply them.
        if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER != attributes.layoutInDisplayCutoutMode) {
            ApiShim.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            async.setAttributes(attributes);
        }
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public final int getRingerMode(AudioManager manager) {
        return ApiShim.getRingerMode(manager);
    }

    @Override
    public final void setShortEdgesCutoutMode(Activity activity) {
        Flag flag = Flags.RECORD_DISPLAY_CUTOUT;
        // Requires the RECORD_DISPLAY_CUTOUT flag, no recorded cutout yet, and an activity not in
        // multi-window mode; otherwise the window and its listener are left untouched.
        if (((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue() &&
                ServiceRegistry.getAppState().getSettings().getDisplayCutout() == null &&
                !activity.isInMultiWindowMode()) {
            Window async = activity.getWindow();
            WindowManager.LayoutParams attributes = async.getAttributes();
            if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES != attributes.layoutInDisplayCutoutMode) {
                ApiShim.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                async.setAttributes(attributes);
            }
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyDisplayCutout(activity, view, insets));
        }
    }
}
