// Stand-in for the Unity Ads SDK (an ad service is not rebuilt here): called members only.
package com.unity3d.services;

public class UnityServices {

    public enum UnityServicesError {
        INVALID_ARGUMENT,
        INIT_SANITY_CHECK_FAIL
    }
}
