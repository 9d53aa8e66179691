// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// called on the main looper once MobileAds.initialize has (trivially) finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
