// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// the status handed to the initialisation listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
