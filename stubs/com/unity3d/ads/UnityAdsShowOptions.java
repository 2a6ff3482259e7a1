package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads show options (see UnityAds in stubs/).
 */
public class UnityAdsShowOptions {
}
