/*
 * Robolectric tests of profile creation after signing up with Google or Facebook, and of handling
 * a new messaging token. signUpWith presses a provider on selectSingUpMode and builds
 * userInformation from the intent it starts. That screen checks its fields on a timer and enables
 * button_done only when they are complete. Pressing it writes documents under Users/<uid> in
 * Firestore, which doc reads back. ServerNotificationService.onNewToken saves the token to
 * Users/<uid>/Tokens/TokenID only while a user is signed in.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.Authentcating.selectSingUpMode;
import com.melrinia.pubgrecharge.BackgoundUtils.Services.ServerNotificationService;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.dialogs.HintDialogID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.FutureTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (profile creation) and 15 (new messaging token). */
@RunWith(RobolectricTestRunner.class)
public class ProfileCreationTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        FirebaseAuth.getInstance().signOut();
    }

    /** The sign-up choice signs in with the provider and opens this screen. */
    private static userInformation signUpWith(int button) {
        // Each idle lets the sign-in and the screen start finish before the next step.
        selectSingUpMode mode = Robolectric.buildActivity(selectSingUpMode.class).setup().get();
        AppHost.idle();
        mode.findViewById(button).performClick();
        AppHost.idle();
        Intent next = shadowOf(mode).getNextStartedActivity();
        userInformation ui = Robolectric.buildActivity(userInformation.class, next).setup().get();
        AppHost.idle();
        return ui;
    }

    private static Map<String, Object> doc(String path) {
        // The path may go into subcollections, as in uid + "/General/info". getResult is read only
        // after idling has completed the task.
        Task<DocumentSnapshot> get = FirebaseFirestore.getInstance().collection("Users").document(path).get();
        AppHost.idle();
        return get.getResult().getData();
    }

    /**
     * 150 ms is longer than the 120 ms period, so at least one check runs.
     */
    private static void tick() { // submit's state is checked every 120 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void googleProfileCreatedAndOpensMain() {
        userInformation ui = signUpWith(R.id.btn_google_singup);
        EditText first = ui.findViewById(R.id.editText_firstname), last = ui.findViewById(R.id.editText_lastname),
                id = ui.findViewById(R.id.editText_ID);
        View submit = ui.findViewById(R.id.button_done);
        assertEquals("First name", first.getHint().toString());
        assertEquals("Last name", last.getHint().toString());
        assertEquals("PUBG Mobile ID", id.getHint().toString());
        tick();
        // With every field empty, submit stays disabled.
        assertFalse(submit.isEnabled());

        ui.findViewById(R.id.hint_id).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof HintDialogID && hint.isShowing());
        hint.findViewById(R.id.button6).performClick();
        assertFalse(hint.isShowing());

        first.setText("Jordan");
        last.setText("Lee");
        // The no-ID switch hides the ID field, so the names alone enable submit. pubgid is then
        // saved as "N/Y".
        ui.findViewById(R.id.switch_id_for_now_ui).performClick();
        assertEquals(View.GONE, id.getVisibility());
        tick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppHost.idle();

        String u = uid();
        Map<String, Object> info = doc(u + "/General/info");
        assertEquals("Jordan", info.get("firstName"));
        assertEquals("N/Y", info.get("pubgid"));
        assertEquals("google.com", info.get("providerID"));
        assertEquals("jordan.lee@example.com", info.get("email"));
        assertEquals("India", info.get("country")); // the picker's default, left as shown
        // New accounts start with ucAmount 0, TimesLeft 5, ClickedTime 0 and HaveRequest false.
        // Firestore hands whole numbers back as Long, hence 0L and 5L.
        assertEquals(0L, doc(u + "/functions/ucAmount").get("ucAmount"));
        assertEquals(5L, doc(u + "/functions/Lukey").get("TimesLeft"));
        assertEquals(0L, doc(u + "/functions/LastTimeClickedButton").get("ClickedTime"));
        assertEquals(false, doc(u).get("HaveRequest"));
        assertNotNull(doc(u + "/General/DeviceInfo").get("Model"));

        Task<InstanceIdResult> instance = FirebaseInstanceId.getInstance().getInstanceId();
        AppHost.idle();
        Map<String, Object> tokens = doc(u + "/Tokens/TokenID");
        assertEquals(instance.getResult().getToken(), tokens.get("tokenID"));
        assertNotNull(tokens.get("UserIDTkn"));
        // The UserIDTkn in the token document matches the copy kept in the "Tokens" preferences.
        assertEquals(ui.getSharedPreferences("Tokens", 0).getString("UserIDTkn", null), tokens.get("UserIDTkn"));

        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You Account was created successfully !", done.getTitleText());
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

        // A second screen built without an intent; after destroy, even complete input must leave
        // submit disabled.
        ActivityController<userInformation> left = Robolectric.buildActivity(userInformation.class).setup();
        tick();
        left.destroy(); // a closed screen checks its fields no more
        ((EditText) left.get().findViewById(R.id.editText_firstname)).setText("Jordan");
        ((EditText) left.get().findViewById(R.id.editText_lastname)).setText("Lee");
        ((EditText) left.get().findViewById(R.id.editText_ID)).setText("5123456789");
        tick();
        assertFalse(left.get().findViewById(R.id.button_done).isEnabled());
    }

    @Test
    public void facebookProfileIsPrefilledAndNeedsAnId() {
        userInformation ui = signUpWith(R.id.btn_facebook_singup);
        EditText id = ui.findViewById(R.id.editText_ID);
        View submit = ui.findViewById(R.id.button_done);
        // Facebook sign-up fills in both names ahead of time.
        assertEquals("Alex", ((EditText) ui.findViewById(R.id.editText_firstname)).getText().toString());
        assertEquals("Morgan", ((EditText) ui.findViewById(R.id.editText_lastname)).getText().toString());

        View noId = ui.findViewById(R.id.switch_id_for_now_ui);
        // Two clicks leave the ID field visible and empty, so submit stays disabled until an ID is
        // typed.
        noId.performClick();
        noId.performClick();
        assertEquals(View.VISIBLE, id.getVisibility());
        assertEquals("", id.getText().toString());
        tick();
        assertFalse(submit.isEnabled());
        id.setText("5123456789");
        tick();
        submit.performClick();
        AppHost.idle();

        Map<String, Object> info = doc(uid() + "/General/info");
        assertEquals("facebook.com", info.get("providerID"));
        assertEquals("5123456789", info.get("pubgid"));
        assertEquals("100004857600001", info.get("facebookID"));
        assertEquals("alex.morgan@example.com", info.get("email"));
    }

    /** As on a device, off the main thread. */
    private static void onNewToken(ServerNotificationService service, String token) throws Exception {
        // call.get() waits for the worker thread and rethrows any failure as an
        // ExecutionException, which fails the test.
        FutureTask<Void> call = new FutureTask<>(() -> service.onNewToken(token), null);
        new Thread(call).start();
        call.get();
        AppHost.idle();
    }

    @Test
    public void newTokenReachesServerOnlyForSignedInUser() throws Exception {
        ServerNotificationService service = Robolectric.buildService(ServerNotificationService.class).create().get();
        signUpWith(R.id.btn_google_singup);
        String uid = uid();
        onNewToken(service, "token-signed-in");
        assertEquals("token-signed-in", doc(uid + "/Tokens/TokenID").get("tokenID"));
        assertEquals("token-signed-in", service.getSharedPreferences("Tokens", 0).getString("tokenID", null));

        FirebaseAuth.getInstance().signOut();
        onNewToken(service, "token-signed-out");
        // After sign-out the stored token is left unchanged.
        assertEquals("token-signed-in", doc(uid + "/Tokens/TokenID").get("tokenID"));
    }
}
