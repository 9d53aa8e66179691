/*
 * Lets the user pick how to sign up. Remote flags decide which of the three buttons show, phone
 * opens number entry, and Google or Facebook run a Firebase provider sign-in from this activity.
 * showMethods runs once in onCreate and again each time BaseRemoteConfig's fetch listener reports
 * success. signIn shows a progress dialog through GeneralDialog, then either routes onward and
 * finishes this screen or turns the same dialog into an error.
 */
package com.melrinia.pubgrecharge.Authentcating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrinia.pubgrecharge.Authentcating.phoneNumber.initaliazePhoneNumber;
import com.melrinia.pubgrecharge.Functions.Listners.fetchListener;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Setup.Accounts.userInformation;
import com.melrinia.pubgrecharge.Utils.RemoteConfig.BaseRemoteConfig;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

/**
 * Sign-up method screen. Each method shows only while its remote flag is true; phone goes to
 * number entry, Google and Facebook sign in here and go on to userInformation (a new account) or
 * MainActivity (a returning one), as OTP does.
 */
public class selectSingUpMode extends AppCompatActivity {
    /**
     * Bound in onCreate before the first showMethods call, which reads all three.
     */
    private Button phone, google, facebook;
    private BaseRemoteConfig baseRemoteConfig;
    /**
     * One GeneralDialog serves every sign-in attempt: signIn creates it as progress, and
     * changeDialog turns that same dialog into the error.
     */
    private GeneralDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_sing_up_mode);
        phone = findViewById(R.id.btn_phone_singup);
        google = findViewById(R.id.btn_google_singup);
        facebook = findViewById(R.id.btn_facebook_singup);
        dialog = new GeneralDialog(this);

        // Built after the buttons are bound, since showMethods touches them straight away.
        baseRemoteConfig = new BaseRemoteConfig(this);
        // Shows the methods with the values already active, then again once the fetch is done.
        showMethods(baseRemoteConfig.getmFirebaseRemoteConfig());
        baseRemoteConfig.setListner(new fetchListener() {
            @Override
            public void onfetchcompited(FirebaseRemoteConfig ref) {
                showMethods(ref);
            }

            // A failed fetch leaves the buttons as the first showMethods call set them.
            @Override
            public void onFetchFailed(Exception exeption) {

            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(selectSingUpMode.this, initaliazePhoneNumber.class));
            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn("google.com");
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn("facebook.com");
            }
        });
    }

    /**
     * A key with no value reads as false from getBoolean, so its button is gone.
     */
    private void showMethods(FirebaseRemoteConfig config) {
        phone.setVisibility(config.getBoolean("PhoneMethodSingUP") ? View.VISIBLE : View.GONE);
        google.setVisibility(config.getBoolean("GoogleMethodSingUP") ? View.VISIBLE : View.GONE);
        facebook.setVisibility(config.getBoolean("facebookMethodSingUP") ? View.VISIBLE : View.GONE);
    }

    /**
     * providerId is "google.com" or "facebook.com". On success userInformation (new account) or
     * MainActivity replaces this screen, and ProviderDetect tells it which provider signed in. A
     * failure turns the loading dialog into an error whose OK closes it, leaving the choices to try
     * again.
     */
    private void signIn(String providerId) {
        dialog.createDialog(SweetAlertDialog.PROGRESS_TYPE, getString(R.string.other_please_wait), null, false);
        dialog.loadDialog();
        // The provider's sign-in screen is started from this activity, and the Task completes when
        // control comes back here.
        FirebaseAuth.getInstance()
                .startActivityForSignInWithProvider(this, OAuthProvider.newBuilder(providerId).build())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            dialog.dismissDialog();
                            // isNewUser picks the next screen: true opens userInformation, false
                            // opens MainActivity.
                            Intent intent = new Intent(selectSingUpMode.this, task.getResult()
                                    .getAdditionalUserInfo().isNewUser() ? userInformation.class : MainActivity.class);
                            // NEW_TASK with CLEAR_TASK drops this screen and everything under it,
                            // so Back from the next screen does not return to the choices.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Falls back to the generic body text when the task has no exception
                            // or the exception has no message.
                            String reason = task.getException() != null && task.getException().getMessage() != null
                                    ? task.getException().getMessage() : getString(R.string.signup_failed_body);
                            dialog.changeDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.signup_failed_title),
                                    reason, null, getString(R.string.ok));
                        }
                    }
                });
    }
}
