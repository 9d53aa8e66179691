// Stand-in for Firebase Auth's AdditionalUserInfo (com.google.firebase:firebase-auth), which is
// not served here: whether a local sign-in was that account's first in this process.
package com.google.firebase.auth;

public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
