package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for the Yandex SDK's banner size (see MobileAds in stubs/).
 */
public class BannerAdSize {

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
