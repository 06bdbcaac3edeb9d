/*
 * Stand-in for the ad SDK's API-level shim for window and audio calls (the ad SDK is not rebuilt here).
 */
package androidx.appcompat.widget;

import android.media.AudioManager;
import android.view.WindowManager;

public final class i0_2 {
    public static void r(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }

    public static int a(AudioManager manager) {
        return manager.getRingerMode();
    }
}
