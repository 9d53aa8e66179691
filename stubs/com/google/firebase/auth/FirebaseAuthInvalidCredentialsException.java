// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException
// (com.google.firebase:firebase-auth), which is not served here: a malformed phone number, an
// unknown verification or a wrong code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
    }
}
