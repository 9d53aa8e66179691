/*
 * Writes a new user's profile to Firestore under Users/uID/General/info and then finishes account
 * setup. Either constructor stores the sign-up fields and shows a spinner at once, so sendData
 * must follow. sendData picks the field set by provider and writes the profile, and separately the
 * device info. On success it writes an ucAmount document, sets the display name for phone
 * accounts, marks "issetupdone" true in the "progress" preferences and moves to MainActivity. On
 * failure it sets that flag false and shows the error.
 */
package com.melrinia.pubgrecharge.Servers;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.systemTools.DeviceInfo;

import java.util.HashMap;

public class initaitlizeAccount {
    private Activity activity;
    private String TAG = "sendDataToDataBase",
            firstName,
            lastName,
            idPUBG, email_or_username,
            photo_URI,
            uID,
            country, phoneNumber, providerID;
    /**
     * Filled by putData and written whole as the info document; nothing clears it, so a second
     * sendData resends the same keys.
     */
    private HashMap<String, Object> profileData;
    private FirebaseUser user;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore db;
    private Shp shp;
    private DeviceInfo deviceInfo;
    private KProgressHUD progress;
    private Intent intent;
    private int countryCode;

    /**
     * Phone sign-in form: takes phoneNumber, leaves email_or_username null and does not touch the
     * issetupdone flag. uID comes after providerID here but second in the other constructor.
     */
    public initaitlizeAccount(Activity activity, String firstName, String lastName, String idPUBG,
                              String country, int countryCode, String providerID, String uID, String phoneNumber,
                              String photo_URI
    ) {
        this.activity = activity;
        deviceInfo = new DeviceInfo(activity);
        intent = new Intent(activity, MainActivity.class);


        shp = new Shp(activity, "progress");
        // The spinner shows as soon as the object is built, and the user can cancel it; otherwise
        // only sendData's success or failure listener dismisses it.
        progress = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.other_please_wait))
                .setCancellable(true)
                .setAutoDismiss(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        db = FirebaseFirestore.getInstance();
        profileData = new HashMap<>();
        mFirebaseAuth = FirebaseAuth.getInstance();
        // user is the account signed in at construction; the phone branch of sendData calls
        // updateProfile on it, so it must not be null there.
        user = mFirebaseAuth.getCurrentUser();

        this.firstName = firstName;
        this.lastName = lastName;
        this.idPUBG = idPUBG;
        this.country = country;
        this.photo_URI = photo_URI;
        this.countryCode = countryCode;
        this.providerID = providerID;
        this.uID = uID;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Case 0 stores the phone number under the literal key "Phone Number : " and case 1 stores the
     * email or user name; the other six keys are the same in both, and any other value adds
     * nothing.
     */
    private void putData(int nums) {
        switch (nums) {
            case 0: {
                profileData.put("FirstName", firstName);
                profileData.put("LastName", lastName);
                profileData.put("IDPUBG", idPUBG);
                profileData.put("Phone Number : ", phoneNumber);
                profileData.put("Photo URL", photo_URI);
                profileData.put("Country", country);
                profileData.put("CountryCode", countryCode);
                profileData.put("ProviderID", providerID);
                break;
            }
            case 1: {
                profileData.put("FirstName", firstName);
                profileData.put("LastName", lastName);
                profileData.put("IDPUBG", idPUBG);
                profileData.put("Email/UserName", email_or_username);
                profileData.put("Photo URL", photo_URI);
                profileData.put("Country", country);
                profileData.put("CountryCode", countryCode);
                profileData.put("ProviderID", providerID);
                break;
            }
        }
    }
    //normal
    public initaitlizeAccount(Activity activity, String uID,String firstName, String lastName, String idPUBG,
                              String email_or_username, String photo_URI, String country, int countryCode, String providerID) {

        // This constructor leaves phoneNumber null, so it pairs with the non-phone branch of
        // putData.
        this.activity = activity;
        deviceInfo = new DeviceInfo(activity);
        intent = new Intent(activity, MainActivity.class);

        shp = new Shp(activity, "progress");
        // Reset before any write starts, so closing the app mid-setup leaves the flag false until
        // a success path sets it true.
        shp.setDataInShared("issetupdone",false); //to check if setup is done successfully

        progress = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.other_please_wait))
                .setCancellable(true)
                .setAutoDismiss(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        this.photo_URI=photo_URI;
        this.email_or_username=email_or_username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.idPUBG = idPUBG;
        this.country = country;
        this.providerID = providerID;
        this.countryCode = countryCode;

        db = FirebaseFirestore.getInstance();
        profileData = new HashMap<>();
        mFirebaseAuth = FirebaseAuth.getInstance();
        user = mFirebaseAuth.getCurrentUser();
        this.uID=uID;
    }

    public void sendData() {


        // providerID must be non-null; exactly "phone" selects the phone-number fields, and any
        // other value selects the email fields.
        if (providerID.equals("phone")) {
            putData(0);
        } else {
            putData(1);
        }

        // set replaces the whole info document with profileData; the listeners run later on the
        // main thread, after sendData has returned.
        db.collection("Users")
                .document(uID).collection("General").document("info")
                .set(profileData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        progress.dismiss();
                        // ucAmount is set to 0 with a write that is not awaited; the flow below
                        // goes on whether or not it succeeds.
                        HashMap hashMap=new HashMap();
                        hashMap.put("ucAmount",0);
                        db.collection("Users")
                                .document(uID).collection("functions").document("ucAmount")
                                .set(hashMap);
                        // Phone accounts get a display name built from first and last name. Only
                        // when that update succeeds is setup marked done and the screen left. On
                        // failure the flag stays false, the activity stays open and the error is
                        // shown.
                        if (providerID.equals("phone")) {
                            UserProfileChangeRequest profileUpdate = new UserProfileChangeRequest.Builder()
                                    .setDisplayName(firstName + " " + lastName).build();
                            user.updateProfile(profileUpdate)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                shp.setDataInShared("issetupdone", true); //to check if setup is done successfully
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                Toast.makeText(activity, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        } else {
                            // Non-phone accounts skip the profile update, so setup is marked done
                            // as soon as the info document is written.
                            shp.setDataInShared("issetupdone", true); //to check if setup is done successfully
                            activity.startActivity(intent);
                            activity.finish();
                        }


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        progress.dismiss();
                        // A failed profile write leaves setup marked not done and keeps the user
                        // on this activity.
                        shp.setDataInShared("issetupdone", false);
                        Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


        // Issued right after the profile write without waiting for it, so the device info is
        // written even if the profile write fails.
        db.collection("Users").document(uID).collection("General").document("DeviceInfo").set(deviceInfo.getDeviceInfo());
    }

}
