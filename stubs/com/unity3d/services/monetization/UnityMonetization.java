// Stand-in for the Unity Ads SDK (an ad service is not rebuilt here): called members only.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * initialize makes every placement ready on the main looper's next turn; each placement then gives
 * an ad that plays nothing and finishes as completed.
 */
public class UnityMonetization {

    public enum PlacementContentState {
        READY,
        NOT_AVAILABLE
    }

    private static boolean ready;

    /**
     * Every argument is ignored and the listener is never called, unlike the real SDK.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public static boolean isReady(String placementId) {
        return ready;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return new ShowAdPlacementContent(placementId);
    }
}
