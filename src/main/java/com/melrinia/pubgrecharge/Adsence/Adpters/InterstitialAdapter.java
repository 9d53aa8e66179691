/*
 * Builds one Google and one Facebook interstitial, each of which starts loading in its own
 * constructor. When asked to show, it picks whichever is ready, and Google wins when both are. If
 * neither network has an ad loaded, show() does nothing.
 */
package com.melrinia.pubgrecharge.Adsence.Adpters;

import android.content.Context;

import com.melrinia.pubgrecharge.Adsence.FacebookAds.FacebookInterstitialAds;
import com.melrinia.pubgrecharge.Adsence.googleAds.GoogleInterstitialAds;

public class InterstitialAdapter {
    private Context context;
    private GoogleInterstitialAds googleInterstitialAds;
    private FacebookInterstitialAds facebookInterstitialAds;
    public InterstitialAdapter(Context context, String googleInterstitialID,String FacebookInterstitialID){

        this.context = context;
        googleInterstitialAds = new GoogleInterstitialAds(context,googleInterstitialID);
        facebookInterstitialAds = new FacebookInterstitialAds(context,FacebookInterstitialID);
    }

    public void show(){
        // showInterstitialAds would start a reload if Google had nothing loaded, but that call is
        // reached only after isLoaded() is true. So a missing Google ad never triggers a reload
        // from here.
        if (googleInterstitialAds.isLoaded()){
            googleInterstitialAds.showInterstitialAds();
        }else {
            if (facebookInterstitialAds.isAdLoaded()){
                facebookInterstitialAds.showAds();
            }

        }
    }

}
