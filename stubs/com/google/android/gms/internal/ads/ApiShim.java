/*
 * Stand-in for the ad SDK's API-level shim for window and audio calls (the ad SDK is not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import android.media.AudioManager;
import android.view.WindowManager;

public final class ApiShim {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }

    public static int getRingerMode(AudioManager manager) {
        return manager.getRingerMode();
    }
}
