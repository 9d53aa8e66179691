/*
 * Records when the signed-in user was last seen by merging a LastSeen timestamp, taken from the
 * device clock, into the user's root Firestore document without touching its other fields.
 */
package com.melrinia.pubgrecharge.Functions;

import android.app.Activity;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

public class UserActivationState extends GeneralFactions {
    private DocumentReference lastSeen;

    public UserActivationState(Activity activity) {
        super(activity);
        lastSeen = db.collection("Users").document(user.getUid());
    }

    public void setLastSeen(){
        HashMap<String, Object> userSeen = new HashMap();
        userSeen.put("LastSeen", Timestamp.now());
         lastSeen .set(userSeen, SetOptions.merge());
    }

}
