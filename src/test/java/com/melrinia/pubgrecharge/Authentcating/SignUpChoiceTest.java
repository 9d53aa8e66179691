/*
 * Robolectric tests of the sign-up choice screen. Each test starts AppHost, signs out and clears
 * the server-side remote values, then builds selectSingUpMode and drives it with clicks.
 * AppHost.idle runs the main-thread work that was posted, so fetch results, sign-in completions
 * and dialog changes land only after it is called. Started activities are read from the
 * Robolectric shadow and are not actually run.
 */
package com.melrinia.pubgrecharge.Authentcating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.Authentcating.phoneNumber.initaliazePhoneNumber;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Setup.Accounts.userInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SignUpChoiceTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Each test starts with no current user, which the new-versus-returning routing depends
        // on.
        FirebaseAuth.getInstance().signOut();
        // Cleared so that flags set by one test do not carry into the next.
        FirebaseRemoteConfig.SERVER_VALUES.clear();
    }

    /**
     * Returns the class name of the next started activity, or null if none was started. Each call
     * takes that intent off the shadow's queue.
     */
    private static String opened(selectSingUpMode activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // Job 3: Google signs the user in and opens profile creation for a Google account; a returning
    // Google user goes to the main screen with the balance kept.
    @Test
    public void googleSignsInAndOpensUserInformation() {
        selectSingUpMode activity = Robolectric.buildActivity(selectSingUpMode.class).setup().get();
        AppHost.idle();
        activity.findViewById(R.id.btn_google_singup).performClick();
        // The progress dialog from signIn is the latest dialog, and it is still showing because
        // the sign-in result has not been delivered yet.
        SweetAlertDialog wait = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Running the posted work delivers the sign-in result, which dismisses the dialog.
        AppHost.idle();
        assertFalse(wait.isShowing());
        assertEquals("jordan.lee@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(userInformation.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Starts userInformation with the same intent to check which provider image it shows.
        userInformation info = Robolectric.buildActivity(userInformation.class, next).setup().get();
        ImageView provider = info.findViewById(R.id.imge_holder_provider_ui);
        assertEquals(R.drawable.google_povider, shadowOf(provider.getDrawable()).getCreatedFromResId());

        // Writes a balance under the user's uid so the second sign-in can show that it survives
        // reaching MainActivity.
        DocumentReference balance = FirebaseFirestore.getInstance().collection("Users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid() + "/functions/ucAmount");
        balance.set(Collections.singletonMap("ucAmount", 120L));
        FirebaseAuth.getInstance().signOut();
        // The same account signs in again, so isNewUser is false and the route is MainActivity.
        activity = Robolectric.buildActivity(selectSingUpMode.class).setup().get();
        activity.findViewById(R.id.btn_google_singup).performClick();
        AppHost.idle();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // The read starts after MainActivity setup, and idle lets the task finish before getResult
        // is called.
        Task<DocumentSnapshot> read = balance.get();
        AppHost.idle();
        assertEquals(120L, (long) read.getResult().getLong("ucAmount"));
    }

    // Job 3: each choice shows only while its flag is on (read again once the fetch ends);
    // Facebook signs in with Facebook, phone opens number entry.
    @Test
    public void eachChoiceFollowsItsFlag() {
        FirebaseRemoteConfig.SERVER_VALUES.put("PhoneMethodSingUP", false);
        // A string "false" instead of a boolean, checking that it also hides the button.
        FirebaseRemoteConfig.SERVER_VALUES.put("GoogleMethodSingUP", "false");
        FirebaseRemoteConfig.SERVER_VALUES.put("facebookMethodSingUP", true);
        selectSingUpMode activity = Robolectric.buildActivity(selectSingUpMode.class).setup().get();
        AppHost.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_phone_singup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_google_singup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_facebook_singup).getVisibility());
        activity.findViewById(R.id.btn_facebook_singup).performClick();
        AppHost.idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The last entry of getProviderData is taken as the one this sign-in added.
        assertEquals("facebook.com", user.getProviderData().get(user.getProviderData().size() - 1).getProviderId());
        assertEquals("alex.morgan@example.com", user.getEmail());
        assertEquals(userInformation.class.getName(), opened(activity));

        FirebaseAuth.getInstance().signOut();
        FirebaseRemoteConfig.SERVER_VALUES.put("PhoneMethodSingUP", true);
        FirebaseRemoteConfig.SERVER_VALUES.put("GoogleMethodSingUP", true);
        FirebaseRemoteConfig.SERVER_VALUES.put("facebookMethodSingUP", false);
        // A second activity with the flags flipped, which idle lets fetch and apply again.
        activity = Robolectric.buildActivity(selectSingUpMode.class).setup().get();
        AppHost.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_phone_singup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_google_singup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_facebook_singup).getVisibility());
        // The phone button only opens number entry, so no user is signed in afterward.
        activity.findViewById(R.id.btn_phone_singup).performClick();
        assertEquals(initaliazePhoneNumber.class.getName(), opened(activity));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
