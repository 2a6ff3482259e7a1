package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads load callback (see UnityAds in stubs/).
 */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
