package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry here serves.
 * Ad services are not rebuilt: initialisation completes at once, and with no ad server here every
 * load fails through the SDK's failure callback, posted on the main thread.
 */
public class MobileAds {

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
