// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): called members only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads on the main looper's next turn; show() shows nothing.
 */
public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * Ignores both arguments; the real SDK requests ads for this placement ID.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        handler.post(() -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
