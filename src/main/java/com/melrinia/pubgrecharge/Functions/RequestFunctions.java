/*
 * Manages a user's single UC request in Firestore. It creates the request at
 * Request/UC/{uid}/CurrentRequest, deletes it, and reads it back, and it mirrors a HaveRequest
 * flag into the user's document at Users/{uid}. Creating a request also calls the inherited
 * setAmount with the negated amount. getLastRequest chains two reads: first the flag through
 * isHaveReqest, then the request document, and it passes both results to its listener.
 */
package com.melrinia.pubgrecharge.Functions;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.melrinia.pubgrecharge.Functions.Listners.OnDeleteRequestListner;
import com.melrinia.pubgrecharge.Functions.Listners.OnRequestListner;
import com.melrinia.pubgrecharge.Functions.Listners.RequestStatusListner;
import com.melrinia.pubgrecharge.Functions.Listners.onCreateRequestListner;
import com.melrinia.pubgrecharge.Functions.Objects.RequestUC;

import java.util.HashMap;

public class RequestFunctions extends RewardFunction{

    private Activity activity;

    private DocumentReference referenceCreate;
    /**
     * set(requestState) without merge replaces this whole user document with just the HaveRequest
     * field each time it is written.
     */
    private final  DocumentReference referenceRequestHistory;
    private OnRequestListner onRequestListner;
    private RequestStatusListner statusListner;

    private RequestUC requestUCs;


    /**
     * One map is reused for every write, and it only ever holds the single HaveRequest key.
     */
    private final HashMap<String,Object> requestState;


    public RequestFunctions(Activity activity) {
        super( activity);
        this.activity=activity;
        this.referenceCreate = db.collection("Request").document("UC").collection(user.getUid()).document("CurrentRequest");
        this.referenceRequestHistory =db.collection("Users").document(user.getUid());
        this.requestUCs = new RequestUC(0,0L,0L,0,false);
        this.requestState = new HashMap<>();
    }


    /**
     * The flag is cleared only after the delete succeeds, and the listener is notified before that
     * write. If the delete fails, nothing is reported.
     */
    public void deleteRequest(OnDeleteRequestListner onDeleteRequestListner){
        referenceCreate.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onDeleteRequestListner.onDeleteComplet();
                requestState.put("HaveRequest",false);
                referenceRequestHistory.set(requestState);

            }
        });
    }


    /**
     * The request document is overwritten on each call, so a user has at most one current request.
     */
    public void createRequest(int Amount, long timeMinited,long timeEndInMinited,int category, boolean haveRequest, onCreateRequestListner listner){

        RequestUC requestUC = new RequestUC(Amount,timeMinited,timeEndInMinited,category,haveRequest);

        referenceCreate.set(requestUC).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The deduction happens only after the request is stored. Example: Amount 60 calls
                // setAmount(-60, RewardType.REQUEST).
                setAmount(-Amount, RewardType.REQUEST);
                listner.onCreateSuccessfully();
                requestState.put("HaveRequest",true);
                referenceRequestHistory.set(requestState);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the flag is written as false, so the user document never shows a
                // request that was not stored.
                listner.onCreateFaild(e);
                requestState.put("HaveRequest",false);
                referenceRequestHistory.set(requestState);
            }
        });
    }


    /**
     * Reports false when the user document or its HaveRequest field is missing. A failed read
     * gives no callback.
     */
    public void isHaveReqest(RequestStatusListner listner){
        this.statusListner=listner;
        referenceRequestHistory.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {

                if (documentSnapshot.exists()){

                    Boolean haveRequest = documentSnapshot.getBoolean("HaveRequest");
                    if (haveRequest!=null) {
                        listner.RequestState(haveRequest);
                    }else {
                        listner.RequestState(false);
                    }
                }else {
                    listner.RequestState(false);
                }

            }
        });
    }


    public void getLastRequest(OnRequestListner OnRequest){
        this.onRequestListner=OnRequest;

        // The request document is read whatever the flag says, so the listener can receive false
        // together with an existing RequestUC, or null when the document is absent.
        isHaveReqest(new RequestStatusListner() {
            @Override
            public void RequestState(boolean RequestState) {


                        referenceCreate.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {


                                if (documentSnapshot.exists()) {

                                    OnRequest.OnRequestReady(RequestState, documentSnapshot.toObject(RequestUC.class));

                                }else {
                                    OnRequest.OnRequestReady(RequestState,null);

                                }


                            }
                        });


            }
        });




    }

}
