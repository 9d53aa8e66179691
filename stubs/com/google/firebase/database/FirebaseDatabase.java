// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not
// served here: values kept in memory by path for the process; no network.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    /** Every value written in this process, by path. */
    static final Map<String, Object> VALUES = new HashMap<>();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
