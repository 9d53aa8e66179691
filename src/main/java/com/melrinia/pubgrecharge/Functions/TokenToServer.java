/*
 * Saves tokens for the signed-in user into the Firestore document Users/{uid}/Tokens/TokenID. Once
 * a write succeeds, it notifies the caller and, when a context was given, keeps a local copy
 * through BaseAgent. Each send method merges its single field into the same document, so tokenID
 * and UserIDTkn sit side by side and neither write erases the other. The user is captured at
 * construction, so an existing instance does not see a later sign-in.
 */
package com.melrinia.pubgrecharge.Functions;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.melrinia.pubgrecharge.BaseAgent;
import com.melrinia.pubgrecharge.Functions.Listners.addOnTokenIdSend;

import java.util.HashMap;

public class TokenToServer {
    protected FirebaseAuth auth;
    protected FirebaseUser user;
    private addOnTokenIdSend addOnTokenIdSend;
    private FirebaseFirestore db ;
    private DocumentReference referenceToken;
    /**
     * This map is reused across sentTokenToServer calls, so each call overwrites the tokenID key
     * written by the one before.
     */
    private HashMap<String,String> tokenData ;
    /**
     * Created only when a context is given; both success callbacks check context before using it,
     * so a null context skips local saving.
     */
    private BaseAgent baseAgent;
    private Context context;


    public FirebaseFirestore getDb() {
        return db;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public void setDb(FirebaseFirestore db) {
        this.db = db;
    }

    public TokenToServer(Context context) {
        this.context = context;
        tokenData = new HashMap<String,String>();
         db =FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();
        if (context != null) {
            baseAgent = new BaseAgent(context);
        }
    }

    /**
     * Merges tokenID into the TokenID document. On success it tells the listener first, then saves
     * the token locally. If the write fails, nothing is called.
     */
    public void sentTokenToServer(String token, addOnTokenIdSend addOnTokenIdSend) {

        referenceToken = db.collection("Users").document(user.getUid())
                .collection("Tokens").document("TokenID");
        tokenData.put("tokenID",token);
        this.addOnTokenIdSend = addOnTokenIdSend;
        referenceToken.set(tokenData,SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        TokenToServer.this.addOnTokenIdSend.tokenSentCompletely();
                        if (context != null) {
                            baseAgent.saveIDToken(token);
                        }
                    }
                });

    }
    /**
     * Same flow as sentTokenToServer, but it writes UserIDTkn from a fresh map and saves the token
     * locally with saveIDUserToken.
     */
    public void sendTokenUserToServer(String token, addOnTokenIdSend addOnTokenIdSend) {

        referenceToken = db.collection("Users").document(user.getUid())
                .collection("Tokens").document("TokenID");
        HashMap<String, String> userToken = new HashMap<>();
        userToken.put("UserIDTkn",token);
        this.addOnTokenIdSend = addOnTokenIdSend;
        referenceToken.set(userToken,SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        TokenToServer.this.addOnTokenIdSend.tokenSentCompletely();
                        if (context != null) {
                            baseAgent.saveIDUserToken(token);
                        }
                    }
                });

    }

}
