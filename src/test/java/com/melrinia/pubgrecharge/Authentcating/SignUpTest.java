/*
 * Robolectric tests of phone-number sign-up, from the number screen through the SMS code to the
 * next screen. enter fills and submits initaliazePhoneNumber, and openOtp builds OTP from the
 * intent that screen starts. The OK press on OTP's confirm dialog sends a code that sms() reads
 * back from the log, and verify types it in and presses Verify_btn. OTPService runs the resend
 * countdown and reports each tick to the resend label or as "OTPCountdown" local broadcasts. Tests
 * share the "Local_info" preferences: phoneNumber, and currenttime, the remaining countdown in
 * milliseconds.
 */
package com.melrinia.pubgrecharge.Authentcating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;
import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.Authentcating.phoneNumber.OTP;
import com.melrinia.pubgrecharge.Authentcating.phoneNumber.initaliazePhoneNumber;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Services.OTPService;
import com.melrinia.pubgrecharge.Setup.Accounts.userInformation;
import com.melrinia.pubgrecharge.Utils.Shp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (phone number entry) and 5 (SMS code). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * SweetAlert's confirm and cancel button ids, passed to click() to press the latest dialog's
     * buttons.
     */
    private static final int OK = cn.pedant.SweetAlert.R.id.confirm_button, NO = cn.pedant.SweetAlert.R.id.cancel_button;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with AppHost started and no current user.
        // returningUserGetsResentCodeAndOpensMain signs out again in the middle to reach the OTP
        // screen a second time.
        AppHost.start();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Fixing the country to US makes the screen add +1, so "6502530001" is saved as
     * "+16502530001". One click on terms accepts them; without it the screen shows "Terms and
     * conditions" instead of moving on. The activity is returned so callers can read its dialog or
     * the intent it started.
     */
    private static initaliazePhoneNumber enter(String usDigits, boolean acceptTerms) {
        initaliazePhoneNumber a = Robolectric.buildActivity(initaliazePhoneNumber.class).setup().get();
        ((CountryCodePicker) a.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) a.findViewById(R.id.phonefild)).setText(usDigits);
        if (acceptTerms) a.findViewById(R.id.terms).performClick();
        a.findViewById(R.id.button2).performClick();
        return a;
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so the OTP screen is built from
     * the one intent the phone screen started, with its extras.
     */
    private static OTP openOtp(String usDigits) {
        Intent next = shadowOf(enter(usDigits, true)).getNextStartedActivity();
        return Robolectric.buildActivity(OTP.class, next).setup().get();
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the press lets the callbacks it starts finish, such as sending a code or a
     * sign-in, before the caller reads logs or the current user.
     */
    private static void click(int button) {
        dialog().findViewById(button).performClick();
        AppHost.idle();
    }

    /** The code "sent" by SMS: {verificationId, code}. */
    private static String[] sms() {
        // The log keeps every send, so the last entry is the latest code. Its message splits on
        // spaces into {verificationId, code}. This throws if nothing has been sent yet.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuthSms");
        return logs.get(logs.size() - 1).msg.split(" ");
    }

    private static void verify(OTP otp, String code) {
        ((EditText) otp.findViewById(R.id.pinview)).setText(code);
        // Advancing the main looper 150 ms runs the delayed work the screen posts after the text
        // changes, so the button's state is checked only after that work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(otp.findViewById(R.id.Verify_btn).isEnabled());
        otp.findViewById(R.id.Verify_btn).performClick();
        AppHost.idle();
    }

    @Test
    public void phoneNumberEntry() {
        // Three cases in order: a number that is too short, terms left unaccepted, and a valid
        // number. Only the last one starts OTP.
        initaliazePhoneNumber a = enter("123", true);
        assertEquals("Invalid number", dialog().getTitleText());
        assertNull(shadowOf(a).getNextStartedActivity());

        a = enter("6502530001", false);
        assertEquals("Terms and conditions", dialog().getTitleText());
        assertNull(shadowOf(a).getNextStartedActivity());

        a = enter("6502530001", true);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OTP.class.getName(), next.getComponent().getClassName());
        assertEquals("+16502530001", a.getSharedPreferences("Local_info", 0).getString("phoneNumber", null));
        // The phone screen finishes itself once it hands over to OTP.
        assertTrue(a.isFinishing());
    }

    @Test
    public void smsCodeSignsInNewUser() {
        OTP otp = openOtp("6502530002");
        assertEquals("Confirm your number", dialog().getTitleText());
        assertTrue(dialog().getContentText().contains("+16502530002"));
        // The code is sent only on OK. declinedNumberGoesBackWithoutSms shows that NO sends
        // nothing.
        click(OK);
        String[] sent = sms();

        // Android runs the countdown service that OTP started; its ticks reach the resend label.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1. The service is started by hand because Robolectric only records
        // the start request.
        Robolectric.buildService(OTPService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView resend = otp.findViewById(R.id.resend);
        assertEquals("Re-send code in 01 min, 59 sec", resend.getText().toString());
        assertFalse(resend.isEnabled());

        // A wrong code: for a six-character code, keep the first five characters and change the
        // last. For example, "123456" becomes "12345" + "0" = "123450", and "123450" becomes
        // "123451".
        verify(otp, sent[1].substring(0, 5) + (sent[1].endsWith("0") ? "1" : "0"));
        assertEquals("Invalid Code !", dialog().getTitleText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        verify(otp, sent[1]);
        assertEquals("Verification complete", dialog().getTitleText());
        click(OK);
        assertEquals(userInformation.class.getName(),
                shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+16502530002", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void returningUserGetsResentCodeAndOpensMain() {
        // The first pass creates the account; the sign-out then makes the second pass a returning
        // user.
        OTP otp = openOtp("6502530003");
        click(OK);
        verify(otp, sms()[1]);
        click(OK);
        FirebaseAuth.getInstance().signOut();

        otp = openOtp("6502530003");
        click(OK);
        String[] first = sms();
        // The countdown resumes from the saved remaining time: leave it 2 s rather than waiting 2 min.
        new Shp(otp, "Local_info").setDataInShared("currenttime", "Local_info", 2000);
        Robolectric.buildService(OTPService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView resend = otp.findViewById(R.id.resend);
        assertTrue(resend.isEnabled());
        assertEquals("Re-send Code", resend.getText().toString());
        resend.performClick();
        AppHost.idle();
        String[] second = sms();
        // A resend must give a new verification id, and only the second code is then used.
        assertNotEquals(first[0], second[0]);
        verify(otp, second[1]);
        click(OK);
        // A returning user goes to MainActivity, where a new user goes to userInformation.
        assertEquals(MainActivity.class.getName(),
                shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: a closed OTP screen hears no ticks; a second start replaces the countdown, whose end resets the time. */
    @Test
    public void countdownRunsOnceAndResetsWithoutTheScreen() {
        ActivityController<OTP> screen = Robolectric.buildActivity(OTP.class,
                shadowOf(enter("6502530005", true)).getNextStartedActivity()).setup();
        TextView label = screen.get().findViewById(R.id.resend);
        String shown = label.getText().toString();
        screen.destroy();
        OTP.reSend = null; // the service, restarted by Android, runs with no screen
        OTP.verify = null;
        // A one-element array lets the anonymous receiver increment a count that the test reads
        // afterwards.
        int[] ticks = {0};
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { ticks[0]++; }
        }, new IntentFilter("OTPCountdown"));
        Shp local = new Shp(app, "Local_info");
        local.setDataInShared("currenttime", "Local_info", 3000);
        // Two starts, with ids 1 and 2, from 3000 ms remaining. The second must replace the first,
        // so the receiver hears one countdown, and the test expects four ticks over 4 s.
        Robolectric.buildService(OTPService.class).create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4, ticks[0]);
        // The destroyed screen's label keeps the text it showed before the ticks.
        assertEquals(shown, label.getText().toString());
        // When the countdown ends, currenttime is reset to the full 120000 ms.
        assertEquals(120000, local.getDataInSharedInt("currenttime", "Local_info", 0));
    }

    @Test
    public void declinedNumberGoesBackWithoutSms() {
        OTP otp = openOtp("6502530004");
        // The log size before NO is recorded, so an unchanged size proves no code was sent.
        int logged = ShadowLog.getLogsForTag("FirebaseAuthSms").size();
        click(NO);
        Intent back = shadowOf(otp).getNextStartedActivity();
        assertEquals(initaliazePhoneNumber.class.getName(), back.getComponent().getClassName());
        // CLEAR_TASK means the phone screen starts over with no OTP screen left behind it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(logged, ShadowLog.getLogsForTag("FirebaseAuthSms").size());
    }
}
