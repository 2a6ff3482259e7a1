package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the AdMob SDK's request configuration (see MobileAds in stubs/).
 */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
