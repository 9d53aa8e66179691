/*
 * Reads a user's profile document at Users/{providerId}/General/info from Firestore and maps it to
 * the account class for the sign-in method: phone, Facebook or Google. Each getter points the
 * shared reference at the given id, starts an asynchronous get, and hands the mapped object to the
 * listener it was given. A callback fires only when the document exists; a missing document or a
 * failed read gives no callback. Because it extends GeneralFactions, constructing it also requires
 * a signed-in user.
 */
package com.melrinia.pubgrecharge.Functions;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.melrinia.pubgrecharge.Functions.Listners.onFacebookProfileFDataListner;
import com.melrinia.pubgrecharge.Functions.Listners.onGoogleProfileFDataListner;
import com.melrinia.pubgrecharge.Functions.Listners.onPhoneProfileFDataListner;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountFacebook;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;

public class ReadProfileData extends GeneralFactions {
    private String providerID;
    /**
     * Reassigned by every getter. The get starts right after, so each request is bound to the
     * reference set by its own call.
     */
    private DocumentReference referenceProfile;

    private onPhoneProfileFDataListner onPhoneProfileFDataListner;
    private onFacebookProfileFDataListner onFacebookProfileFDataListner;
    private onGoogleProfileFDataListner onGoogleProfileFDataListner;

    public ReadProfileData(Activity activity ) {
        super(activity);
    }


    /**
     * The providerId is used as the document id under Users, whichever account it belongs to.
     */
    public void getUserProfilePhone(String providerId, onPhoneProfileFDataListner onPhoneProfileFDataListner){
        this.onPhoneProfileFDataListner = onPhoneProfileFDataListner;
       initReference(providerId);
        referenceProfile.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    // Firestore maps document fields onto the class by property name, so
                    // AccountPhoneNumber needs a public no-argument constructor.
                    onPhoneProfileFDataListner.onSuccess(documentSnapshot.toObject(AccountPhoneNumber.class));
                }
            }
        });


    }
    public void getUserProfileFacebook(String providerId, onFacebookProfileFDataListner onFacebookProfileFDataListner){
        this.onFacebookProfileFDataListner = onFacebookProfileFDataListner;
        initReference(providerId);
        referenceProfile.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    onFacebookProfileFDataListner.onSuccess(documentSnapshot.toObject(AccountFacebook.class));
                }
            }
        });

    }
    public void getUserProfileGoogle(String providerId, onGoogleProfileFDataListner onGoogleProfileFDataListner){
        this.onGoogleProfileFDataListner = onGoogleProfileFDataListner;
        initReference(providerId);

        referenceProfile.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    onGoogleProfileFDataListner.onSuccess(documentSnapshot.toObject(AccountGoogle.class));
                }
            }
        });


    }

    /**
     * All three account types share this path, so the class passed to toObject is the only thing
     * that tells them apart.
     */
    private void initReference(String providerId){
        referenceProfile = db.collection("Users").document(providerId).collection("General").document("info");

    }




}
