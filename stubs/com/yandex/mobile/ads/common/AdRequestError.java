package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex SDK's load error (see MobileAds in stubs/).
 */
public class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
