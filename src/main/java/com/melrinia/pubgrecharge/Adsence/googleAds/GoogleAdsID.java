/*
 * AdMob identifiers. GoogleVideoReward reads APP_ID for MobileAds.initialize, and the other
 * constants are ad unit ids named by format and screen.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

public class GoogleAdsID {
    public static final String APP_ID =       "ADMOB_APP_ID";
    public static final String MainInterstital =       "ADMOB_MAIN_INTERSTITIAL_AD_UNIT_ID";
    public static final String Banner_home_page =       "ADMOB_BANNER_HOME_PAGE_AD_UNIT_ID";
    public static final String Interstitial_DailyReward_home_page =       "ADMOB_INTERSTITIAL_DAILY_REWARD_AD_UNIT_ID";
    public static final String Interstitial_Try_MY_LUCK_home_page =       "ADMOB_INTERSTITIAL_TRY_MY_LUCK_AD_UNIT_ID";
    public static final String VideoReward_home_page =       "ADMOB_VIDEO_REWARD_HOME_PAGE_AD_UNIT_ID";

}
