// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase:firebase-firestore),
// which is not served here: a path in the in-memory store.
package com.google.firebase.firestore;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
