package com.melrinia.pubgrecharge.Adsence.googleAds.Listners;

/**
 * Kept by GoogleInterstitialAds through setInterstitial; it has no callbacks yet.
 */
public interface admng {
}
