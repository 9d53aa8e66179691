/*
 * Wraps a Google InterstitialAd for one ad unit id and loads it with the shared request when
 * built. isLoaded reports whether an ad is ready. showInterstitialAds shows a loaded ad or starts
 * a reload instead. showAdWithDelay checks readiness again on a Handler once the delay has passed.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.InterstitialAd;
import com.melrinia.pubgrecharge.Adsence.googleAds.Listners.admng;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

public class GoogleInterstitialAds extends BaseGoogleAds {
    private InterstitialAd mInterstitialAd;
    private Context context;
    private admng admng;
    private String adID;
    private GeneralDialog dialog;
    private Handler handler;
    /**
     * Only the two-argument constructor creates the InterstitialAd and Handler that the other
     * methods dereference.
     */
    public GoogleInterstitialAds(Context context) {
        super(context);
    }

    public GoogleInterstitialAds(Context context, String adID){
        super(context);
        this.context = context;
        this.adID = adID;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adID);
        handler = new Handler();
        loadInterstitialAds();
    }


    /**
     * Unlike the Facebook version, the runnable is not kept, so a posted show cannot be removed
     * later. It also does not reload after showing.
     */
    public void showAdWithDelay(long delayMilis){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }

            }
        },delayMilis);
    }

    private void loadInterstitialAds(){
         mInterstitialAd.loadAd(adRequest);

    }
    public boolean isLoaded(){
        return mInterstitialAd.isLoaded();
    }
    /**
     * Returns the same InterstitialAd in both branches. A call made while nothing is loaded shows
     * nothing and only starts a load, so a later call is needed to show that ad.
     */
    public InterstitialAd showInterstitialAds(){
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else {
          loadInterstitialAds();
        }
        return mInterstitialAd;
    }
    public void setInterstitial(admng admng) {
        this.admng = admng;
    }

    public  InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public void stopAds(){

    }
}
