// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served here:
// signs in local accounts only (phone numbers whose codes go to the device log, one local
// Google account and one local Facebook account); no network, no Google or Facebook SDK.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** Users that have signed in during this process, by provider id and account id. */
    private static final Map<String, FirebaseUser> ACCOUNTS = new HashMap<>();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Right code for a sent verification: signs in that phone number's user. */
    public Task<AuthResult> signInWithCredential(final PhoneAuthCredential credential) {
        return StubTasks.later(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                String phoneNumber = PhoneAuthProvider.checkCode(credential);
                return signIn(new UserInfo(phoneNumber, "phone", null, null, null, phoneNumber));
            }
        });
    }

    /** Signs in the one local account of "google.com" or "facebook.com". */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, final OAuthProvider provider) {
        return StubTasks.later(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                String providerId = provider.getProviderId();
                if ("google.com".equals(providerId)) {
                    return signIn(new UserInfo("104857600000000000001", providerId, "Jordan Lee",
                            "jordan.lee@example.com", "https://example.com/photos/jordan-lee.png", null));
                }
                if ("facebook.com".equals(providerId)) {
                    return signIn(new UserInfo("100004857600001", providerId, "Alex Morgan",
                            "alex.morgan@example.com", "https://example.com/photos/alex-morgan.png", null));
                }
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PROVIDER_ID",
                        "No local account for the provider " + providerId);
            }
        });
    }

    private AuthResult signIn(UserInfo account) {
        String key = account.getProviderId() + ":" + account.getUid();
        boolean isNewUser;
        synchronized (ACCOUNTS) {
            FirebaseUser user = ACCOUNTS.get(key);
            isNewUser = user == null;
            if (isNewUser) {
                // The uid is derived from the account, so the same account always gets the same uid.
                String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8))
                        .toString().replace("-", "").substring(0, 28);
                user = new FirebaseUser(uid, account);
                ACCOUNTS.put(key, user);
            }
            currentUser = user;
        }
        return new AuthResult(new AdditionalUserInfo(isNewUser));
    }
}
