package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's interstitial request (see MobileAds in stubs/).
 */
public class AdRequestConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
