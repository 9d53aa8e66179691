/*
 * Base class for the Facebook Audience Network wrappers. Each subclass calls super first, so the
 * SDK is initialized with the context before the subclass creates its ad object.
 */
package com.melrinia.pubgrecharge.Adsence.FacebookAds;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public abstract class BaseFacebookAds {

    Context context;
    public BaseFacebookAds(Context context){
        this.context = context;

        AudienceNetworkAds.initialize(this.context);

    }

    public abstract void stopAds();
    public abstract boolean isAdLoaded();
    public abstract boolean isAdInvalidated();



}
