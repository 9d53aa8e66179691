/*
 * Adds a Facebook banner AdView to the given container at construction. loadBanner makes the
 * container visible and starts the load. stopAds destroys the view and hides the container again.
 */
package com.melrinia.pubgrecharge.Adsence.FacebookAds;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAds extends BaseFacebookAds {
    private AdView adView;

    private LinearLayout container;

    private AdSize adSize;

    public FacebookBannerAds(Context context, String facebookAdID, AdSize adSize, LinearLayout container) {
        super(context);
        this.container = container;
        adView = new AdView(context, facebookAdID, adSize);
        this.container.addView(adView);
    }

    public AdView loadBanner(){
        container.setVisibility(View.VISIBLE);
        adView.loadAd();
        return adView;
    }

    public void stopAds(){
        adView.destroy();
        container.setVisibility(View.GONE);
    }

    @Override
    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Returns false whatever state the banner is in, so callers cannot use this check to detect a
     * loaded banner.
     */
    @Override
    public boolean isAdLoaded() {
        return false;
    }

}
