// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: loads nothing from the network and shows nothing. loadAd makes it 'loaded' at once and
// reports onAdLoaded; show() uses the ad up and reports displayed, impression, then dismissed. Every
// report is posted to the main looper and goes to the listener set at the time of reporting (the app
// sets it right after show()). A destroyed ad loads, shows and reports nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        if (destroyed) {
            return;
        }
        loaded = true;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onInterstitialDisplayed(this);
            if (!destroyed && listener != null) listener.onLoggingImpression(this);
            if (!destroyed && listener != null) listener.onInterstitialDismissed(this);
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
