package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's impression data (see MobileAds in stubs/).
 */
public interface ImpressionData {
}
