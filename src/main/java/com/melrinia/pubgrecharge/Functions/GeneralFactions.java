/*
 * Base class for Firestore operations tied to the signed-in user. At construction it resolves
 * three document references: the user's UC amount, their contest participation, and the admin
 * contest date. Its methods start asynchronous reads or writes and report results through listener
 * interfaces. The contest date is cached in SharedPreferences through Shp and fetched from
 * Firestore only when a day has passed or midnight has gone by since the last load.
 */
package com.melrinia.pubgrecharge.Functions;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.melrinia.pubgrecharge.Functions.Listners.OnAmountListner;
import com.melrinia.pubgrecharge.Functions.Listners.addContestDateListner;
import com.melrinia.pubgrecharge.Functions.Listners.addParticipateListner;
import com.melrinia.pubgrecharge.Utils.Shp;

import java.util.Calendar;
import java.util.HashMap;

public class GeneralFactions {

    /**
     * These fields are filled when the object is created, so the user is captured once. A later
     * sign-in or sign-out is not seen unless setUser is called.
     */
    protected FirebaseFirestore db = FirebaseFirestore.getInstance();
    protected FirebaseAuth auth = FirebaseAuth.getInstance();
    protected FirebaseUser user = auth.getCurrentUser();
    protected Shp shp;
    protected DocumentReference referenceAmount;
    protected DocumentReference referenceParticiate;
    protected DocumentReference referenceDateContast;
    private Activity activity;
    private int amountUC;
    private OnAmountListner onAmountListner;
    private addParticipateListner addParticipateListner;
    private addContestDateListner addContestDateListner;
    /**
     * Recomputed to today's 00:00:00 on each isTimePassed call.
     */
    private Calendar midnght;










    /**
     * The activity only serves to open the "FUNCTIONS" preferences. A signed-in user is required
     * here, because initializeReference calls getUid on it.
     */
    public GeneralFactions(Activity activity) {
        this.shp = new Shp(activity, "FUNCTIONS");
        initializeReference();
    }

    public FirebaseUser getUser() {
        return user;
    }

    public void setUser(FirebaseUser user) {
        this.user = user;
    }

    public Shp getShp() {
        return shp;
    }

    public void setShp(Shp shp) {
        this.shp = shp;
    }

    private void initializeReference() {
        referenceAmount = db.collection("Users").document(user.getUid()).collection("functions").document("ucAmount");
        referenceParticiate = db.collection("Participate").document("Contest").collection("RoyalPass").document(user.getUid());
        referenceDateContast = db.collection("Admin").document("Contest").collection("Date").document("ContestDate");

    }


    /**
     * Firestore accepts new settings only before the instance is first used, so this must run
     * before any read or write through db.
     */
    public void changeDataBaseSetting(boolean persistance) {
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(persistance)
                .build();

        db.setFirestoreSettings(settings);
    }


    /**
     * Reports the stored UC amount. When the document does not exist, neither listener callback
     * fires, so callers get no answer in that case.
     */
    private void getAmountBase() {

        referenceAmount.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {

                if (documentSnapshot.exists()) {
                    int amount = documentSnapshot.get("ucAmount", int.class);
                    onAmountListner.onUcListenerCompleted(amount);

                }

            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                onAmountListner.onFaildListner(e);
            }
        });


    }


    /**
     * Code 1 reads the date from Firestore and refreshes the cache. Code 2 answers from the cache,
     * defaulting to "01/01/1970" when nothing is stored. Any other code does nothing.
     */
    private void getContestDateBase(int code) {
        switch (code) {
            case 1:

                referenceDateContast.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {

                        if (documentSnapshot.exists()) {
                            String date = documentSnapshot.getString("Date");
                            addContestDateListner.onContestDateSuccefuly(date);
                            // The listener is called before the cache write, so a listener that
                            // reads the cache right away still sees the previous value.
                            shp.setDataInShared("dateContast","ADMIN",date);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        addContestDateListner.onContestFailder(e);
                    }
                });

                break;

            case 2:
                //sherdPreferences
                //By Defult the date from 1/1/1970

                addContestDateListner.onContestDateSuccefuly(shp.getDataInSharedString("dateContast",
                        "ADMIN", "01/01/1970"));

                break;
        }
    }


    /**
     * Returns 1 when at least 24 hours have passed, 2 when the last load was before today's
     * midnight, and 0 otherwise. Example: loaded yesterday at 23:00 and checked at 08:00 today, 9
     * hours is under 24 hours, but the load was before midnight, so the result is 2. A stored
     * value of 0 (never loaded) always gives 1.
     */
    private int isTimePassed(long lastTimeDone) {

        midnght = Calendar.getInstance();
        midnght.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
        midnght.set(Calendar.MINUTE, 0); // set minutes to zero
        midnght.set(Calendar.SECOND, 0);

        // 60*60*24*1000 = 86,400,000 ms, which still fits in an int.
        if (System.currentTimeMillis() - lastTimeDone >= (60 * 60 * 24 * 1000)) {
            return 1;
        } else if (lastTimeDone < midnght.getTimeInMillis() && System.currentTimeMillis() > midnght.getTimeInMillis()) {
            // for date changed.
            return 2;
        } else return 0;

    }


    public void getContestDate(addContestDateListner addContestDateListner) {

        this.addContestDateListner = addContestDateListner;

        long lastTimeIncontastDate =
                shp.getDataInSharedlong("LastTimeLoadedContest", "ADMIN", 0);


        // Cases 1 and 2 both save the load time before the fetch completes. Even if the fetch
        // fails, later calls the same day answer from the cache.
        switch (isTimePassed(lastTimeIncontastDate)) {

            case 1:
                shp.setDataInShared("LastTimeLoadedContest", "ADMIN", System.currentTimeMillis());
                getContestDateBase(1);
                break;
            case 2:
                shp.setDataInShared("LastTimeLoadedContest", "ADMIN", System.currentTimeMillis());
                getContestDateBase(1);
                break;
            case 0:
                getContestDateBase(2);
                break;
        }

    }

    /**
     * Marks the user as a contest participant only once. An existing document reports false and
     * writes nothing; otherwise the document is written and true is reported after the write
     * succeeds. A failed read or write reports nothing.
     */
    public void createParticipate(addParticipateListner addParticipateListner) {

        this.addParticipateListner = addParticipateListner;

        HashMap<String, Object> participate = new HashMap<>();
        participate.put("IsParticipate", true);
        participate.put("TimeParticipate", System.currentTimeMillis());

        referenceParticiate.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {

                    addParticipateListner.onParticipateCompleted(false);

                } else {
                    referenceParticiate.set(participate).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            addParticipateListner.onParticipateCompleted(true);
                        }
                    });
                }

            }
        });


    }


    public FirebaseFirestore getDb() {
        return db;
    }

    public void setDb(FirebaseFirestore db) {
        this.db = db;
    }

    /**
     * The listener is stored in a field, so a second call before the first finishes redirects the
     * first result to the new listener.
     */
    public void getAmountUC(OnAmountListner onAmountListner) {


        this.onAmountListner = onAmountListner;
        getAmountBase();
    }
}
