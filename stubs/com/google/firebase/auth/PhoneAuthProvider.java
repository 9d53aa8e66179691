// Stand-in for Firebase Auth's PhoneAuthProvider (com.google.firebase:firebase-auth), which is
// not served here: instead of an SMS, each fresh six-digit code is written to the device log as
// one line, tag "FirebaseAuthSms", message "<verificationId> <code>"; no network.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Codes sent and not yet used: verification id to {phone number, code}. */
    private static final Map<String, String[]> SENT = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken token) {
        Handler main = new Handler(Looper.getMainLooper());
        // The timeout, activity and resending token are ignored here, and the callbacks only ever
        // get onVerificationFailed or onCodeSent, never onVerificationCompleted, which Firebase
        // can call after instant verification or auto-retrieval.
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER",
                            "Not a full international phone number (+ and 8 to 15 digits)."));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i("FirebaseAuthSms", verificationId + " " + code);
        final ForceResendingToken resendingToken = new ForceResendingToken(phoneNumber);
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, resendingToken);
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number the credential's code was sent to; a used code is spent. */
    static String checkCode(PhoneAuthCredential credential) throws FirebaseAuthInvalidCredentialsException {
        synchronized (SENT) {
            String[] sent = SENT.get(credential.verificationId);
            if (sent == null) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                        "No code was sent for this verification id.");
            }
            if (!sent[1].equals(credential.smsCode)) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The code does not match the one sent.");
            }
            SENT.remove(credential.verificationId);
            return sent[0];
        }
    }

    /**
     * Firebase's class also has onCodeAutoRetrievalTimeOut, called when the timeout runs out; this
     * stub has no such method and never reports a timeout.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Plain fields only, so that it survives a Gson round trip. */
    public static class ForceResendingToken {
        private String phoneNumber;

        ForceResendingToken() {
        }

        ForceResendingToken(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
