/*
 * Initializes the Google Mobile Ads SDK and builds one default AdRequest. Subclasses reuse that
 * request for every load. registerBannerAds loads each AdView it is given with the shared request.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class BaseGoogleAds {
    private Context context;
    /**
     * Package-private so the subclasses in this package can pass it straight to their load calls.
     */
    AdRequest adRequest ;
    private AdView bannerAdView;
    public BaseGoogleAds(Context context){
        this.context = context;
        // The completion callback is empty, so loads issued right after construction do not wait
        // for initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adRequest = new AdRequest.Builder()
                .build();
    }

    public void registerBannerAds(AdView... adViews){
        for (AdView adView:adViews){
            adView.loadAd(adRequest);
        }
    }
}
