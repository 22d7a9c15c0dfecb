// Stand-in for the Unity Ads SDK (an ad service is not rebuilt here): called members only.
package com.unity3d.services;

public interface IUnityServicesListener {

    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
