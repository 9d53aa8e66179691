// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: the reward data attached to a rewarded video, kept as given.
package com.facebook.ads;

public class RewardData {

    private final String userID;
    private final String currency;

    public RewardData(String userID, String currency) {
        this.userID = userID;
        this.currency = currency;
    }

    public String getUserID() {
        return userID;
    }

    public String getCurrency() {
        return currency;
    }
}
