/*
 * Creates and updates a signed-in user's account records in Cloud Firestore and drives the sign-up
 * progress dialog around those writes. A build call shows the dialog and writes the account object
 * to the user's General/info document. Only once that write succeeds does it seed the other
 * per-user documents and write the ucAmount counter. It then wires the dialog's confirm button to
 * open either the main screen or the sign-up mode screen. The issetupdone preference follows the
 * outcome, and the updateAccount overloads change the same info document and call back only on
 * success.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.melrinia.pubgrecharge.Authentcating.selectSingUpMode;
import com.melrinia.pubgrecharge.Functions.Listners.addOnUpdateAccountListner;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountFacebook;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;
import com.melrinia.pubgrecharge.Utils.Shp;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;
import com.melrinia.pubgrecharge.Utils.systemTools.DeviceInfo;

import java.util.HashMap;

public class AccountBuilder {
    private FirebaseFirestore db;
    private FirebaseAuth mFirebaseAuth;
    /**
     * Read once in the constructor; if no user is signed in then, initializeReference fails when
     * it calls getUid.
     */
    private FirebaseUser user;
    /**
     * These references stay null until initializeReference fills them from the uid, which is why
     * every public method calls it first.
     */
    private DocumentReference referenceRequestHistory,referenceTimeClick;
    private DocumentReference referenceLuckey;
    private DocumentReference referenceAccount;
    private DocumentReference referenceUCAmount,infoDeviceReferance;
    /**
     * Defaults to the main screen; the failure handlers replace it with the sign-up mode screen
     * before starting it.
     */
    private Intent intent;
    private GeneralDialog dialog;
    private Activity activity;
    private DeviceInfo deviceInfo;
    private addOnUpdateAccountListner addOnUpdateAccountListner;
   /**
    * Created with the name progress; holds the issetupdone flag that each build outcome sets.
    */
   private Shp shp;
    /**
     * A failed ucAmount write, after the account document was written, ends a build as a failed
     * account write does: the error, a way back to sign-up mode selection, and setup not done.
     */
    private final OnFailureListener ucAmountFailure = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            dialog.changeDialog(SweetAlertDialog.ERROR_TYPE,"There are a error occoured !",null,null,"Try again");
            dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    intent = new Intent(activity, selectSingUpMode.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            // Undoes the true value the build stored right after starting the ucAmount write.
            shp.setDataInShared("issetupdone",false);
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Prepares the progress dialog that build later loads, and aims the shared intent at
     * MainActivity for the success path.
     */
    public AccountBuilder(Activity activity){
        this.activity = activity;
        db = FirebaseFirestore.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();
        user = mFirebaseAuth.getCurrentUser();
        dialog  = new GeneralDialog(activity);
        dialog.createDialog(SweetAlertDialog.PROGRESS_TYPE,"Creating Account",null,null,null,false);
        shp = new Shp(activity,"progress");
        deviceInfo = new DeviceInfo(activity);
        // Cleared at construction, so setup stays marked not done until a build's account write
        // succeeds.
        shp.setDataInShared("issetupdone",false);
        intent = new Intent(activity, MainActivity.class);


    }

    /**
     * Paths under Users/{uid}: functions/LastTimeClickedButton, General/DeviceInfo, General/info
     * for the account, functions/ucAmount, functions/Lukey, and the user document itself.
     */
    private void initializeReference(){
        this.referenceTimeClick = db.collection("Users").document(user.getUid())
                .collection("functions").document("LastTimeClickedButton");
        infoDeviceReferance = db.collection("Users").document(user.getUid())
                .collection("General").document("DeviceInfo");
        this.referenceAccount = db.collection("Users").document(user.getUid())
                .collection("General").document("info");
        this.referenceUCAmount = db.collection("Users").document(user.getUid())
                .collection("functions").document("ucAmount");

        this.referenceRequestHistory = db.collection("Users").document(user.getUid());
        referenceLuckey = db.collection("Users").document(user.getUid())
                .collection("functions").document("Lukey");
    }
    /**
     * Writes whatever DeviceInfo reports to General/DeviceInfo without waiting for or checking the
     * result.
     */
    private void collectDeviceInfo(){
        infoDeviceReferance.set(deviceInfo.getDeviceInfo());
    }
    /**
     * Seeds the per-user documents after an account is created: device info, a zero click time, no
     * pending request and five remaining tries. None of these writes is awaited, so build carries
     * on without their outcome.
     */
    private void buildPaths(){
        initializeReference();
        collectDeviceInfo();
        HashMap hashMap = new HashMap();
        hashMap.put("ClickedTime",0L);
        // Merge keeps any other fields already in LastTimeClickedButton and only resets
        // ClickedTime to 0.
        referenceTimeClick.set(hashMap, SetOptions.merge());
        // clear() drops ClickedTime so the map passed next holds HaveRequest alone.
        hashMap.clear();
        hashMap.put("HaveRequest",false);
        // Without merge this replaces all fields of the user's root document. Subcollections such
        // as General and functions are separate documents and are left untouched.
        referenceRequestHistory.set(hashMap);
        HashMap hashMap1 = new HashMap();
        hashMap1.put("TimesLeft",5);
        referenceLuckey.set(hashMap1);

        // Local copy of the 5 tries, stored under timeleft in the FUNCTIONS preferences.
        shp.setDataInShared("timeleft","FUNCTIONS",5);
    }
    /**
     * Changes only the given fields of General/info. Firestore update fails when the document does
     * not exist, so this needs a prior build. listner is called only on success, and a failure
     * reaches no callback.
     */
    public void updateAccount(final HashMap<String,Object> values, final addOnUpdateAccountListner listner){
        initializeReference();
        this.addOnUpdateAccountListner  = listner;
        referenceAccount.update(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                listner.onUpdateCompleted();
            }
        });
    }
    /**
     * Single-field form of the map overload, with the same existence requirement and success-only
     * callback.
     */
    public void updateAccount(final String key, final String value,final addOnUpdateAccountListner listner){
        initializeReference();
        this.addOnUpdateAccountListner  = listner;
        referenceAccount.update(key,value).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                listner.onUpdateCompleted();
            }
        });
    }
    /**
     * Replaces the whole General/info document with the account object, creating it if absent and
     * dropping fields the object lacks.
     */
    public void updateAccount(AccountFacebook account,final addOnUpdateAccountListner listner){
        initializeReference();
        this.addOnUpdateAccountListner  = listner;
        referenceAccount.set(account).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                listner.onUpdateCompleted();
            }
        });
    }
    /**
     * Same whole-document replacement as the Facebook overload, for a phone-number account.
     */
    public void updateAccount(AccountPhoneNumber account,final addOnUpdateAccountListner listner){
        initializeReference();
        this.addOnUpdateAccountListner  = listner;
        referenceAccount.set(account).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                listner.onUpdateCompleted();
            }
        });
    }
    /**
     * Same whole-document replacement, for a Google account.
     */
    public void updateAccount(AccountGoogle account,final addOnUpdateAccountListner listner){
        initializeReference();
        this.addOnUpdateAccountListner  = listner;
        referenceAccount.set(account).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                listner.onUpdateCompleted();
            }
        });
    }
    /**
     * Shows the progress dialog, then writes the account to General/info. On success it seeds the
     * other documents, writes ucAmount 0, marks setup done and points the confirm button at
     * MainActivity. The later ucAmount result switches the dialog to success or to
     * ucAmountFailure's error. On failure the error button reopens sign-up mode selection.
     */
    public void build(AccountPhoneNumber accountPhoneNumber){
        dialog.loadDialog();
        initializeReference();
        referenceAccount.set(accountPhoneNumber)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Runs only after the account document is stored, so no seeded documents are
                // written for a failed account write.
                buildPaths();
                HashMap map = new HashMap();
                map.put("ucAmount",0);
                // Unlike the writes in buildPaths, this one is awaited, and its outcome decides
                // what the dialog shows next.
                referenceUCAmount.set(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE,"You Account was created succefuly !",null,null,"Continue");
                        // isCreateDone in the userinfo preferences is set only once ucAmount is
                        // written.
                        shp.setDataInShared("isCreateDone","userinfo",true);
                    }
                }).addOnFailureListener(ucAmountFailure);
                // Set while the ucAmount write is still pending; ucAmountFailure sets it back to
                // false if that write fails.
                shp.setDataInShared("issetupdone",true);

                // Task callbacks run on the main thread, so this handler is in place before either
                // ucAmount callback. On failure, ucAmountFailure replaces it with one that goes to
                // sign-up mode selection.
                dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.changeDialog(SweetAlertDialog.ERROR_TYPE,"There are a error occoured !",null,null,"Try again");
                        dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                               // Reassigns the shared intent field, so any later use of it also
                               // opens sign-up mode selection.
                               intent = new Intent(activity, selectSingUpMode.class);
                               activity.startActivity(intent);
                               activity.finish();
                            }
                        });
                        shp.setDataInShared("issetupdone",false);
                        // The empty-string prefix turns a null message into the text null rather
                        // than passing null.
                        Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Same sequence as the phone-number build, for a Google account.
     */
    public void build(final AccountGoogle account){
        dialog.loadDialog();
        initializeReference();
        referenceAccount.set(account)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        buildPaths();
                        HashMap map = new HashMap();
                        map.put("ucAmount",0);
                        referenceUCAmount.set(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                dialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE,"You Account was created successfully !",null,null,"Continue");
                                shp.setDataInShared("isCreateDone","userinfo", true);
                            }
                        }).addOnFailureListener(ucAmountFailure);
                        shp.setDataInShared("issetupdone",true);
                        dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.changeDialog(SweetAlertDialog.ERROR_TYPE,"There are a error occoured !",null,null,"Try again");
                        dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                intent = new Intent(activity, selectSingUpMode.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        shp.setDataInShared("issetupdone",false);
                        Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Same sequence as the other two builds, for a Facebook account.
     */
    public void build(AccountFacebook accountFacebook){
        dialog.loadDialog();
        initializeReference();
        referenceAccount.set(accountFacebook)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        buildPaths();
                        HashMap map = new HashMap();
                        map.put("ucAmount",0);
                        referenceUCAmount.set(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                dialog.changeDialog(SweetAlertDialog.SUCCESS_TYPE,"You Account was created successfully !",null,null,"Continue");
                                shp.setDataInShared("isCreateDone","userinfo", true);
                            }
                        }).addOnFailureListener(ucAmountFailure);
                        shp.setDataInShared("issetupdone",true);
                        dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.changeDialog(SweetAlertDialog.ERROR_TYPE,"There are a error occoured !",null,null,"Try again");
                        dialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                intent = new Intent(activity, selectSingUpMode.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        shp.setDataInShared("issetupdone",false);
                        Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
