/*
 * Stand-in for the ads SDK's AdRequest and its Builder: a request that the stand-in AdView never
 * sends.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
