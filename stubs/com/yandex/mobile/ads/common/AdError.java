package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's show error (see MobileAds in stubs/).
 */
public interface AdError {
    String getDescription();
}
