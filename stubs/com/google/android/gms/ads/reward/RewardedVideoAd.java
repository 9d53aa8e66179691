// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// loads nothing from the network and plays nothing. loadAd makes it 'loaded' at once; show() uses the
// ad up and reports, on the main looper, opened, started, completed, the reward, then closed, each to
// the listener set at the time of reporting (the app sets it right after show()).
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** What one watched video gives: the number of extra attempts the home screen grants. */
    public static final String REWARD_TYPE = "attempts";
    public static final int REWARD_AMOUNT = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        mainHandler.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l != null) {
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardItem reward = new RewardItem() {
            @Override
            public String getType() {
                return REWARD_TYPE;
            }

            @Override
            public int getAmount() {
                return REWARD_AMOUNT;
            }
        };
        mainHandler.post(() -> {
            if (listener != null) listener.onRewardedVideoAdOpened();
            if (listener != null) listener.onRewardedVideoStarted();
            if (listener != null) listener.onRewardedVideoCompleted();
            if (listener != null) listener.onRewarded(reward);
            if (listener != null) listener.onRewardedVideoAdClosed();
        });
    }
}
