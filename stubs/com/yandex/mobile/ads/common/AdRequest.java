package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's banner request (see MobileAds in stubs/).
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
