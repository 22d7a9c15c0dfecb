// Stand-in for the Unity Ads SDK (an ad service is not rebuilt here): called members only.
package com.unity3d.ads;

public class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
