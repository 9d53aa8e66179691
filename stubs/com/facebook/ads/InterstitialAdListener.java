// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: the events of a stand-in InterstitialAd, reported on the main looper.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
