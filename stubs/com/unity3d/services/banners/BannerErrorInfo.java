package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads banner error (see UnityAds in stubs/).
 */
public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
