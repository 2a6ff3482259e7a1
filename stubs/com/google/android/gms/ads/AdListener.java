package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's banner listener (see MobileAds in stubs/).
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
