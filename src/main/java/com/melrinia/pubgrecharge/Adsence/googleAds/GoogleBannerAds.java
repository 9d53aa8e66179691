/*
 * Loads one or several Google banner AdViews with the base class's shared request as soon as it is
 * constructed.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class GoogleBannerAds extends BaseGoogleAds {
    private AdView adView;
    private AdView[] adViews;

    public GoogleBannerAds(Context context, AdView adView) {
        super(context);
        this.adView = adView;
        registerBannerAds(adView);
    }

    /**
     * A call with exactly one AdView resolves to the single-view constructor, because Java prefers
     * a non-varargs match.
     */
    public GoogleBannerAds(Context context, AdView... adViews){
        super(context);
        this.adViews = adViews;
        registerBannerAds(adViews);
    }
}
