package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request (see MobileAds in stubs/).
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
