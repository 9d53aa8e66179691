// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: what every stand-in ad has in common, handed to the listeners.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    boolean isAdInvalidated();

    void destroy();
}
