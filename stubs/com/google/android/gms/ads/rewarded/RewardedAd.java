/*
 * Stand-in for the ad SDK's rewarded ad (the ad SDK is not rebuilt here). There is no ad network:
 * a load answers "no fill" unless a test has called setFill(true), and a shown ad earns a reward
 * only when a test has called setReward. Show runs shown, the reward, then dismissed, on the main
 * thread after the call.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adload.LoadCallback;
import adsdk.ContentCallback;
import adsdk.LoadError;
import adsdk.LoadRequest;
import adsdk.RewardListener;

public class RewardedAd {
    private static boolean fill = false;
    private static RewardItem reward = null;
    private ContentCallback callback;

    public static void setFill(boolean fill) {
        RewardedAd.fill = fill;
    }

    public static void setReward(RewardItem reward) {
        RewardedAd.reward = reward;
    }

    /**
     * The unit id and request are ignored; the ad SDK sends them to choose an ad.
     */
    public static void load(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        boolean filled = fill;
        post(() -> {
            if (filled) {
                callback.onLoaded(new RewardedAd());
            } else {
                callback.onFailed(new LoadError());
            }
        });
    }

    public void setFullScreenContentCallback(ContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and nothing is drawn, unlike the ad SDK, which shows the ad over it.
     */
    public void show(Activity activity, RewardListener listener) {
        ContentCallback shown = callback;
        RewardItem earned = reward;
        post(shown::onShown);
        if (earned != null) {
            post(() -> listener.onRewarded(earned));
        }
        post(shown::onDismissed);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
