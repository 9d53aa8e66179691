// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: the reward data attached to a rewarded video, which nothing here reads.
package com.facebook.ads;

public class RewardData {

    public RewardData(String userID, String currency) {
    }
}
