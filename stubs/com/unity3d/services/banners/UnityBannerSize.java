package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads banner size (see UnityAds in stubs/).
 */
public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
