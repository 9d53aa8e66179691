// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: an error code and message for InterstitialAdListener.onError (the stand-ins never fail).
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
