// Stand-in for Cloud Firestore's SetOptions (com.google.firebase:firebase-firestore), which is
// not served here: merge() makes set() merge into the stored document instead of replacing it.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }

    boolean isMerge() {
        return this == MERGE;
    }
}
