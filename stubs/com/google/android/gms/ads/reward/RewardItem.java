// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// what a watched rewarded video gives: a type and an amount.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
