// Stand-in for Firebase Auth's OAuthProvider (com.google.firebase:firebase-auth), which is not
// served here: names the provider ("google.com" or "facebook.com") whose one local account
// FirebaseAuth.startActivityForSignInWithProvider signs in.
package com.google.firebase.auth;

public class OAuthProvider {
    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
