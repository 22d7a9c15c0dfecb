// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): called members only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads on the main looper's next turn, then tells its listener; show() plays nothing and reports
 * the video as completed, then closed.
 */
public class RewardedVideoAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored here, while the real SDK ties the ad to this placement.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here, so an ad never expires as it does in the real SDK.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
