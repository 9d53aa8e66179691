// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// a request carries nothing; it only exists so that the app can build one and hand it to loadAd.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
