package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the Yandex SDK's interstitial (see MobileAds in stubs/): no load delivers one.
 */
public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
