// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth), which is not
// served here: the outcome of a local sign-in.
package com.google.firebase.auth;

public class AuthResult {
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(AdditionalUserInfo additionalUserInfo) {
        this.additionalUserInfo = additionalUserInfo;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
