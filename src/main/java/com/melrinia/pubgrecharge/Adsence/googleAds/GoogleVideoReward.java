/*
 * Starts loading a Google rewarded video for the given ad unit id at construction. It offers a
 * readiness check and a show call. It also builds a RewardFunction by casting the context, so that
 * context must be an Activity.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.melrinia.pubgrecharge.Functions.RewardFunction;

public class GoogleVideoReward extends BaseGoogleAds  {
    private  RewardedVideoAd mRewardedVideoAd;
    private RewardFunction rewardFunction;
    private String uId;
    public GoogleVideoReward(Context context, String uID) {
        super(context);
        // Initializes the SDK a second time, now with APP_ID, after the base constructor's
        // listener-based call.
        MobileAds.initialize(context,GoogleAdsID.APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedVideoAd(uID);
        rewardFunction = new RewardFunction((Activity) context);
        uId = uID;
    }

    private void loadRewardedVideoAd(String sId){
        mRewardedVideoAd.loadAd(sId,adRequest);
    }

    /**
     * A false result also starts a new load for the stored id, so polling this method repeatedly
     * issues repeated load requests.
     */
    public boolean isLoaded(){
        if (mRewardedVideoAd.isLoaded()){
            return true;
        }
        else {
            loadRewardedVideoAd(uId);
            return false;
        }
    }

    /**
     * Shows the video only when it is loaded and, unlike isLoaded, never requests a reload. The
     * same ad object is returned either way.
     */
    public RewardedVideoAd showVideo(){

        if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();

        }


        return mRewardedVideoAd;
    }



}
