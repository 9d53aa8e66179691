// Stand-in for Firebase Auth's FirebaseAuthActionCodeException
// (com.google.firebase:firebase-auth), which is not served here: the app only tests for it; the
// local sign-ins never raise it.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthActionCodeException extends FirebaseException {
    public FirebaseAuthActionCodeException(String errorCode, String message) {
        super(message);
    }
}
