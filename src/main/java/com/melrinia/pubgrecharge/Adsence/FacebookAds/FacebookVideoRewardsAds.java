/*
 * Creates a Facebook rewarded video and starts loading it. Its reward data pairs the given value
 * with the fixed reward type "Times".
 */
package com.melrinia.pubgrecharge.Adsence.FacebookAds;

import android.content.Context;

import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;

public class FacebookVideoRewardsAds extends BaseFacebookAds {

    private RewardedVideoAd rewardedVideoAd;
    public FacebookVideoRewardsAds(Context context,String VideoAdID,String rewardValue) {
        super(context);

        rewardedVideoAd = new RewardedVideoAd(context,VideoAdID);
        rewardedVideoAd.loadAd();
        rewardedVideoAd.setRewardData(new RewardData(rewardValue,"Times"));
    }

    @Override
    public boolean isAdLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public boolean isAdInvalidated() {
        return rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void stopAds() {
        // Setting the field to null after destroy means a second stopAds call does nothing.
        if (rewardedVideoAd != null){
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }
}
