package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's initialisation callback (see MobileAds in stubs/).
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
