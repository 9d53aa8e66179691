/*
 * Holds the placement ids for the Facebook wrappers' id parameters, grouped by ad format
 * (interstitial, banner, rewarded video) and by the screen each one belongs to.
 */
package com.melrinia.pubgrecharge.Adsence.FacebookAds;

public class FacebookAdsIDs {

    public static final String Interstitial_Try_MY_LUCK_home_page = "FACEBOOK_INTERSTITIAL_TRY_MY_LUCK_PLACEMENT_ID";
    public static final String Interstitial_DailyReward_home_page = "FACEBOOK_INTERSTITIAL_DAILY_REWARD_PLACEMENT_ID";
    public static final String Interstitial_MainActivity = "FACEBOOK_INTERSTITIAL_MAIN_ACTIVITY_PLACEMENT_ID";
    public static final String Banner_home_page = "FACEBOOK_BANNER_HOME_PAGE_PLACEMENT_ID";
    public static final String VideoReward_home_page = "FACEBOOK_VIDEO_REWARD_HOME_PAGE_PLACEMENT_ID";




}
