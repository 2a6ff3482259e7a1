package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob SDK's initialisation status (see MobileAds in stubs/).
 */
public interface InitializationStatus {
}
