package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's error (see MobileAds in stubs/).
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
