/*
 * Runs the SMS code step of phone sign-in with Firebase Auth. It asks the user to confirm the
 * number that the previous screen stored under "phoneNumber", requests a code, and signs in with
 * either an auto-retrieved credential or the six digits typed into the PinView. Progress is kept
 * in shared storage flags ("isSendSmS", "isInVerfState", "isTimesOut", "IsConfirmationShow") so
 * that onStart can rebuild the button states after the activity is recreated. The resend countdown
 * comes from OTPService, which this activity stops and restarts at each state change and which
 * reports back through "OTPCountdown" local broadcasts. A successful sign-in routes new users to
 * the profile form and existing users to the main screen.
 */
package com.melrinia.pubgrecharge.Authentcating.phoneNumber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthActionCodeException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Services.OTPService;
import com.melrinia.pubgrecharge.Setup.Accounts.userInformation;
import com.melrinia.pubgrecharge.Utils.Shp;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class OTP extends AppCompatActivity implements View.OnClickListener {
    private FirebaseAuth mAuth;

    private boolean mVerificationInProgress = false;
    private Shp sheardPerfStuf;
    private String TAG;
    private TextView phoneTxt;
    private PinView otpView;
    private String phoneNumber;
    /**
     * Public static, so this is one slot shared by every instance of the activity and reachable
     * from other classes; each onCreate overwrites it with the current view.
     */
    public static Button verify;
    public static TextView reSend;
    private Intent dataphone;
    /**
     * Set in onCodeSent, but the verify and resend clicks read the copies in shared storage
     * instead, so the id and token outlast a recreated activity.
     */
    private String mVerificationId;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Used as 120 seconds for the SMS timeout passed to Firebase, and also as the 120 millisecond
     * delay of the verify-button poll below.
     */
    private long timeOutDuration;
    private Intent intentService;
    private Handler handler;
    private Runnable timerRunnable;

    public OTP() {
        TAG = "OTP";
        timeOutDuration = 120;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.otpframe);
        // Replays the saved state before any view is looked up or any field below is assigned.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        handler = new Handler();
        // Polls the PinView so that verify is enabled only with six or more characters entered,
        // e.g. 5 digits gives disabled and 6 gives enabled. It re-posts itself every
        // timeOutDuration milliseconds, about eight checks a second, until onDestroy removes it.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (otpView.getText().toString().length() < 6){
                    verify.setEnabled(false);
                } else {
                    verify.setEnabled(true);
                }
                handler.postDelayed(this,timeOutDuration);
            }
        };
        // The first check runs only after onCreate returns, by which time verify and otpView have
        // been looked up further down.
        handler.postDelayed(timerRunnable,timeOutDuration);

        reSend = findViewById(R.id.resend);
        intentService = new Intent(this, OTPService.class);
        sheardPerfStuf = new Shp(this,"Local_info");
        // Registered here and unregistered in onDestroy; the resend click unregisters and
        // registers it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("OTPCountdown"));
        sheardPerfStuf = new Shp(this,"Local_info");
        // The number saved by initaliazePhoneNumber; the intent extras that screen also sends are
        // not read in this class.
        phoneNumber = sheardPerfStuf.getDataInSharedString("phoneNumber","Local_info");
        phoneTxt = findViewById(R.id.phoneNumber_txt);
        mAuth = FirebaseAuth.getInstance();
        verify = findViewById(R.id.Verify_btn);
        otpView = findViewById(R.id.pinview);
        otpView.setAnimationEnable(true);
        otpView.setItemCount(6);
        reSend.setOnClickListener(this);
        verify.setOnClickListener(this);
        dataphone = getIntent();
        phoneTxt.setText(phoneNumber);
        // Firebase reports the outcome of each verifyPhoneNumber request through these callbacks.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                stateComplet();
                // stateComplet has already stopped the countdown and flagged the flow complete
                // before the sign-in result is known.
                Log.d(TAG, "onVerificationCompleted:" + credential);
                signInWithPhoneAuthCredential(credential);

            }

            // Only two exception types are handled; any other failure is logged with no dialog and
            // no flag change.
            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                Log.w(TAG, "onVerificationFailed", e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    ErrorDialog(getString(R.string.otp_in_toast_invalidnb),
                            getString(R.string.otp_in_toast_body_one)+sheardPerfStuf.getDataInSharedString("phoneNumber", "N/Y") + getString(R.string.otp_in_toast_body_two),
                            getString(R.string.otp_in_toast_confirmbtn));
                    // Clears the sent flag so the next onStart shows the confirmation dialog
                    // again, and restarts the countdown service.
                    stateIncomplet();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    ErrorDialog(getString(R.string.otp_in_toast_trytoo),
                            getString(R.string.otp_in_toast_bodyoftrytoo),
                            getString(R.string.otp_in_toast_confirmbtn_trytoo));
                    stateComplet();
                    // stateComplet sets the complete flag and this line clears it again, so the
                    // net result is: sent and confirmation flags cleared, timeout flag set,
                    // countdown service stopped.
                    setVerificationStateComplet(false);
                    setIsSendSMS(false);
                }
            }

            // Stores the verification id and resend token both in fields and in shared storage;
            // the click handler reads only the stored copies.
            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                stateSendSMS();
                Log.d(TAG, "onCodeSent:" + verificationId);

                // Save verification ID and resending token so we can use them later
                sheardPerfStuf.setDataInShared("mVerificationId",verificationId);
                mVerificationId = verificationId;
                mResendToken = token;
                sheardPerfStuf.setDataInShared("mResendToken",token);
            }
        };


    }

    /**
     * Stops and starts OTPService on every resume, including the first one after onCreate.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        stopService(new Intent(OTP.this, OTPService.class));
        startService(new Intent(OTP.this, OTPService.class));
    }

    /**
     * Sends the first request; the code stays valid for timeOutDuration seconds and the result
     * arrives on mCallbacks.
     */
    private void startPhoneNumberVerification(String phoneNumber){
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                timeOutDuration,                // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks



    }
    /**
     * Builds a credential from the stored id and the typed code; a wrong code comes back as
     * FirebaseAuthInvalidCredentialsException in the sign-in listener.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }
    /**
     * Same request as startPhoneNumberVerification plus the token from onCodeSent, which asks
     * Firebase to send a fresh SMS to the same number.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                timeOutDuration,                // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }
    /**
     * Shared by auto-verification and the verify button; the listener is bound to this activity
     * through addOnCompleteListener(this, ...).
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull final Task<AuthResult> task) {
                        // Sign in success, update UI with the signed-in user's information
                        if (task.isSuccessful()) {
                            // Resets "isCreateDone" through a Shp opened on "userinfo" before the
                            // user picks a route; the dialog handler writes the key again through
                            // the activity's own Shp.
                            Shp shp = new Shp(OTP.this,"userinfo");
                            shp.setDataInShared("isCreateDone","userinfo",false);
                            Log.d(TAG, "signInWithCredential:success");
                            stateComplet();
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OTP.this, SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitle(R.string.otp_in_toast_VerficationComplet_title);
                            sweetAlertDialog.setContentText(getString(R.string.otp_in_toast_VerficationComplet_body));
                            sweetAlertDialog.setConfirmText(getString(R.string.otp_in_toast_VerficationComplet_confbtn));
                            // Navigation waits until the user confirms the success dialog; the
                            // countdown service is stopped first.
                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    stopService(new Intent(OTP.this, OTPService.class));
                                    // A null result goes to the profile form just like a new user;
                                    // an existing user goes to MainActivity with "isCreateDone"
                                    // set to true.
                                    if (task.getResult() != null) {
                                        boolean isNewUser = task.getResult().getAdditionalUserInfo().isNewUser();
                                        if (isNewUser) {
                                            sheardPerfStuf.setDataInShared("isCreateDone", "userinfo", false);
                                            startActivity(new Intent(OTP.this, userInformation.class));
                                            finish();
                                        } else {
                                            sheardPerfStuf.setDataInShared("isCreateDone", "userinfo", true);
                                            startActivity(new Intent(OTP.this, MainActivity.class));
                                            finish();
                                        }
                                    } else {
                                        sheardPerfStuf.setDataInShared("isCreateDone", "userinfo", false);
                                        startActivity(new Intent(OTP.this, userInformation.class));
                                        finish();
                                    }
                                }
                            });
                            sweetAlertDialog.show();

                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w(TAG, "signInWithCredential:failure", task.getException());

                            // The three checks are independent; an exception of any other type, or
                            // a null one, shows no dialog.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                ErrorDialog("Invalid Code !",
                                        "the code you are entred is invalid code ",
                                        "Wait to Resend");
                            }
                            if (task.getException() instanceof FirebaseAuthActionCodeException){
                                ErrorDialog(getString(R.string.otp_in_toast_VerficationError_title),
                                        getString(R.string.otp_in_toast_VerficationError_body),
                                        getString(R.string.otp_in_toast_VerficationError_confbtn));
                            }
                            if (task.getException() instanceof FirebaseNetworkException){
                                ErrorDialog(getString(R.string.otp_in_toast_VerficationError2_title),
                                        getString(R.string.otp_in_toast_VerficationError2_body),
                                        getString(R.string.otp_in_toast_VerficationError2_confbtn));
                            }

                        }
                    }
                });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Receives the "Status" extra, in milliseconds, on the "OTPCountdown" action and writes
     * it into the resend label.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            long timeOutState = intent.getLongExtra("Status",0);
            // Splits the milliseconds into whole minutes and leftover seconds: 95000 ms gives 1
            // minute and 95 - 60 = 35 seconds, shown as "01 min, 35 sec". A missing extra reads as
            // 0 and shows "00 min, 00 sec". Locale.ENGLISH keeps the digit formatting the same on
            // every device locale.
            String  hms = String.format(Locale.ENGLISH,"%02d min, %02d sec",
                    TimeUnit.MILLISECONDS.toMinutes(timeOutState),
                    TimeUnit.MILLISECONDS.toSeconds(timeOutState) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeOutState)));
            reSend.setText(getString(R.string.otp_in_resendcode,hms));
        }
    };
    /**
     * Stops the button poll and the countdown receiver; OTPService itself is not stopped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
          handler.removeCallbacks(timerRunnable);
          LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Verify_btn:
                // Uses the stored verification id rather than the field, so a code typed after the
                // activity was recreated still pairs with the request.
                verifyPhoneNumberWithCode(sheardPerfStuf.getDataInSharedString("mVerificationId", "Local_info"), ""+otpView.getText().toString());
                break;
            case R.id.resend:
                // Starts the countdown, then unregisters before registering so the receiver is
                // listening once rather than twice.
                startService(intentService);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
                LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                        new IntentFilter("OTPCountdown"));
                // Enables verify at once; the poll turns it back off within about 120 ms while
                // fewer than six digits are entered.
                verify.setEnabled(true);
                // The token is read from shared storage, where onCodeSent wrote it.
                resendVerificationCode(phoneNumber, sheardPerfStuf.getDataToken("mResendToken","Local_info"));
                break;
        }
    }

    // Asks the user to confirm the phone number before the verification code is sent.
    private void confirmMessage(String title, String msg, String btnmsg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OTP.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.setConfirmText(btnmsg);
        // With cancel and outside-touch dismissal off, the flow continues only through one of the
        // two buttons.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                sDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                // Records that the user confirmed, then requests the SMS; onCodeSent later
                // switches to the sent state.
                setIsConfirmationShow(true);
                startPhoneNumberVerification(phoneNumber);
            }
        });
        sweetAlertDialog.setCancelButton(getString(R.string.no), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
               setIsConfirmationShow(false);
               sweetAlertDialog.dismiss();
               Intent intent = new Intent(OTP.this , initaliazePhoneNumber.class);
               // NEW_TASK with CLEAR_TASK empties the task, so this activity is gone and back
               // cannot return to it.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(intent);
            }
        });
        sweetAlertDialog.show();
    }
    /**
     * Rebuilds button states from shared flags each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A missing key reads as false, so a fresh install always starts with the confirmation
        // dialog, resend disabled.
        if (!getSendSMS(false)){
            confirmMessage( getString(R.string.otp_confirm_nb_toast_title), getString(R.string.otp_confirm_nb_toast_body_one) + sheardPerfStuf.getDataInSharedString("phoneNumber","Local_info") + getString(R.string.otp_confirm_nb_toast_body_two),getString(R.string.otp_confirm_nb_toast_confirmbtn));
            reSend.setEnabled(false);
            verify.setEnabled(true);
        } else {
            //if verification complete.
            if (getIsVerificationStateComplete(false)){
                reSend.setEnabled(false);
                verify.setEnabled(false);
            }
        }
        // While the timeout flag is unset, resend stays disabled and the countdown service is
        // restarted; stateComplet is the only shown code that sets that flag.
        if (!getTimesOut(false)){
            reSend.setEnabled(false);
            stopService(new Intent(OTP.this, OTPService.class));
            startService(new Intent(OTP.this, OTPService.class));
        }

    }

    /**
     * Each getter passes its argument as the default returned when the key is absent from
     * "Local_info".
     */
    private boolean getIsVerificationStateComplete(boolean pState){
        return sheardPerfStuf.getDataInSharedBoolean("isInVerfState","Local_info",pState);
    }
    private boolean getTimesOut(boolean pState) {
        return sheardPerfStuf.getDataInSharedBoolean("isTimesOut", "Local_info", pState);
    }

    private void setVerificationStateComplet(boolean pState){
        sheardPerfStuf.setDataInShared("isInVerfState",pState);
    }

    private void setTimeOutDuration(boolean pState){
        sheardPerfStuf.setDataInShared("isTimesOut", true);
    }

    private void setIsSendSMS(boolean s) {
        sheardPerfStuf.setDataInShared("isSendSmS",s);
    }

    private boolean getSendSMS(boolean pState) {
        return sheardPerfStuf.getDataInSharedBoolean("isSendSmS", "Local_info", pState);
    }

    private boolean getIsConfirmationShow(boolean pState) {
        return sheardPerfStuf.getDataInSharedBoolean("IsConfirmationShow", "Local_info", pState);
    }
    private void setIsConfirmationShow(boolean pState){
        sheardPerfStuf.setDataInShared("IsConfirmationShow",pState);
    }
    /**
     * Ends the flow: clears the confirmation and sent flags, sets the timeout and complete flags,
     * and stops the countdown service.
     */
    private void stateComplet(){

        setIsConfirmationShow(false);
        setIsSendSMS(false);
        setTimeOutDuration(true);
        setVerificationStateComplet(true);
        stopService(new Intent(OTP.this, OTPService.class));

    }
    /**
     * Marks a code as sent and restarts OTPService, so the next onStart skips the confirmation
     * dialog.
     */
    private void stateSendSMS() {

        setVerificationStateComplet(false);
        setIsSendSMS(true);
        setIsConfirmationShow(true);
        stopService(new Intent(OTP.this, OTPService.class));
        startService(new Intent(OTP.this, OTPService.class));
    }
    /**
     * Clears every flag except the timeout one and restarts OTPService; the next onStart asks to
     * confirm the number again.
     */
    private void stateIncomplet(){

        setIsConfirmationShow(false);
        setIsSendSMS(false);
        setVerificationStateComplet(false);
        stopService(new Intent(OTP.this, OTPService.class));
        startService(new Intent(OTP.this, OTPService.class));
    }

    private String getState(String pStateDefaut) {
     return sheardPerfStuf.getDataInSharedString("state",pStateDefaut);
    }
    private void setState(String pstate) {
        sheardPerfStuf.setDataInShared("state", pstate);
    }
    private void StartVerification(){
        String state = getState("First");
        int i  = -1;
        switch (state){
            case "Done":
                i = 0;
                break;
            case "reSendNotAvailble":
                i = 1;
                break;
            case "reSendAvailble":
                i = 2;
                break;
            case "First":
                i = 3;
                break;
        }
        switch (i){
            case 0:
                stateComplet();
                break;
        }
    }

    /**
     * Dismissable error dialog with no click listener, so it changes no flow state.
     */
    private void ErrorDialog(String title, String body, String confirmbtn) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OTP.this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setTitle(title);
        sweetAlertDialog.setContentText(body);
        sweetAlertDialog.setConfirmText(confirmbtn);
        sweetAlertDialog.show();
    }
}
