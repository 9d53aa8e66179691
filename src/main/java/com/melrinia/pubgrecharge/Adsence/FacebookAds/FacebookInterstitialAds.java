/*
 * Wraps a Facebook InterstitialAd that starts loading as soon as it is built. showAds shows it at
 * once when it is loaded and not invalidated. showAdWithDelay runs the same check later on a
 * Handler and reloads after showing. stopAds destroys the ad and cancels the pending runnable.
 */
package com.melrinia.pubgrecharge.Adsence.FacebookAds;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAds extends BaseFacebookAds {
    private InterstitialAd interstitialAd;
    /**
     * Created with the no-argument Handler constructor, so the constructor must run on a thread
     * that has a Looper.
     */
    private Handler handler;
    private Runnable runnable;

    public FacebookInterstitialAds(Context context, String facebookAdID) {
        super(context);
        interstitialAd = new InterstitialAd(context,facebookAdID);
        interstitialAd.loadAd();
        handler = new Handler();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Returns the same InterstitialAd on every path, whether or not anything was shown. An
     * invalidated ad is returned unshown and is not reloaded.
     */
    public InterstitialAd showAds(){
        if (interstitialAd != null && interstitialAd.isAdLoaded()){
            if (interstitialAd.isAdInvalidated()){
                return interstitialAd;
            }
            if (interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
            return interstitialAd;
        }
        else {
            return interstitialAd;
        }
    }

    public void stopAds(){
        if (interstitialAd != null)
        interstitialAd.destroy();
        handler.removeCallbacks(runnable);
    }


    /**
     * Only the newest runnable is kept in the field. Calling this twice leaves the first one
     * posted, and stopAds can remove only the second.
     */
    public void showAdWithDelay(long delayMilis){
        runnable = new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded() ){
                    if (interstitialAd.isAdInvalidated()){
                        return;
                    }
                    interstitialAd.show();
                    interstitialAd.loadAd();

                }
            }
        };
        handler.postDelayed(runnable,delayMilis);
    }



    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public boolean isAdInvalidated() {
        return interstitialAd.isAdInvalidated();
    }
}
