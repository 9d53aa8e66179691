// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: initialisation contacts nothing and has nothing to set up.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
