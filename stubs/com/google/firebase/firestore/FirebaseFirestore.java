// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served
// here: one in-memory store of documents by path for the whole process; no network.
package com.google.firebase.firestore;

import com.google.firebase.StubTasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    /** Every document of the process, by path ("Users/uid/functions/ucAmount"). */
    static final Map<String, Map<String, Object>> DOCUMENTS = new HashMap<>();

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** Kept, but it changes nothing: the store lives in memory either way. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }
}
