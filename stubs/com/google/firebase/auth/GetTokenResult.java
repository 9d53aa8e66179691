// Stand-in for Firebase Auth's GetTokenResult (com.google.firebase:firebase-auth), which is not
// served here: a local ID token that no server checks.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
