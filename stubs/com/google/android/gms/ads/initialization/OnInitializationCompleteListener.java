package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob SDK's initialisation callback (see MobileAds in stubs/).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
