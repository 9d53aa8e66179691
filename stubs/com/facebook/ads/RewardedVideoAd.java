// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: loads nothing from the network; loadAd makes it 'loaded' at once. The app only loads,
// checks and destroys it, so it has no show and no listener.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {

    private final String placementId;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        if (!destroyed) {
            loaded = true;
        }
    }

    public void setRewardData(RewardData rewardData) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
