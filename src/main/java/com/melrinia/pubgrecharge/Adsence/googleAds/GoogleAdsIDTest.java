/*
 * Serves the same roles as GoogleAdsID: the app id uses the tilde form and the unit ids use the
 * slash form. The banner entry is named Banner, not Banner_home_page, so switching a reference
 * between the two classes means changing that name too.
 */
package com.melrinia.pubgrecharge.Adsence.googleAds;

/**
 * Alternative id set; the three interstitial entries share one unit id.
 */
public class GoogleAdsIDTest {

    public static final String APP_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String Banner = "ca-app-pub-3940256099942544/6300978111";
    public static final String MainInterstital = "ca-app-pub-3940256099942544/1033173712";
    public static final String Interstitial_Try_MY_LUCK_home_page = "ca-app-pub-3940256099942544/1033173712";
    public static final String Interstitial_DailyReward_home_page = "ca-app-pub-3940256099942544/1033173712";
    public static final String VideoReward_home_page = "ca-app-pub-3940256099942544/5224354917";


}
