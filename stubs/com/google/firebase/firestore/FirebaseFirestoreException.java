// Stand-in for Cloud Firestore's FirebaseFirestoreException
// (com.google.firebase:firebase-firestore), which is not served here: the in-memory store fails
// only with NOT_FOUND (update of a missing document).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        NOT_FOUND,
        ALREADY_EXISTS
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
