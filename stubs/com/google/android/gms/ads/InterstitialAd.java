// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// a full-screen ad that loads nothing from the network and shows nothing; it is 'loaded' when asked,
// and showing it uses it up (isLoaded turns false until the next loadAd).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
