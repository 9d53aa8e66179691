// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: the error type of InterstitialAdListener.onError (the stand-ins never fail).
package com.facebook.ads;

public class AdError {
}
