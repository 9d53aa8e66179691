/*
 * Drives MainActivity's home screen against Firebase Auth and Firestore under Robolectric. setUp
 * signs up a fresh phone user through signUp, which takes the verification id and code from the
 * "FirebaseAuthSms" log and builds the account with the app's AccountBuilder. doc and read address
 * Firestore by slash paths and are reused by MainScreenTest. Every action is followed by
 * AppHost.idle() before dialog titles, view text or stored balances are checked.
 */
package com.melrinia.pubgrecharge.original;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.Functions.RewardFunction;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountBuilder;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountPhoneNumber;
import com.melrinia.pubgrecharge.Utils.Shp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Static, so the count carries across test instances and each signUp gets a new number:
     * "+44700000000" first, then "+44700000001".
     */
    private static int phones;
    private MainActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The time page is read on the AsyncTask executor: run it in place, deterministically.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        uid = signUp();
    }

    /** A fresh phone user signed in, with the account the app builds for it; returns its uid. */
    static String signUp() {
        // verifyPhoneNumber needs an Activity, so a bare one is built; it is also the context
        // handed to AccountBuilder.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+4470000000" + phones++, 60, TimeUnit.SECONDS, host,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    public void onVerificationCompleted(PhoneAuthCredential c) { }
                    public void onVerificationFailed(FirebaseException e) { }
                });
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("FirebaseAuthSms");
        // Takes the newest entry under the tag and splits it on spaces. Token 0 goes in as the
        // verification id and token 1 as the SMS code, so the verify call must have logged one.
        String[] idCode = sms.get(sms.size() - 1).msg.split(" ");
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(idCode[0], idCode[1]));
        AppHost.idle();
        new AccountBuilder(host).build(new AccountPhoneNumber());
        AppHost.idle();
        // Throws if sign-in did not complete, since getCurrentUser() is then null.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static DocumentReference doc(String path) {
        // Splits at the first slash only, so "Users/abc/functions/ucAmount" gives collection
        // "Users" and the nested document path "abc/functions/ucAmount". The path therefore needs
        // an even number of segments.
        return FirebaseFirestore.getInstance().collection(path.substring(0, path.indexOf('/')))
                .document(path.substring(path.indexOf('/') + 1));
    }

    static DocumentSnapshot read(String path) {
        Task<DocumentSnapshot> task = doc(path).get();
        // Task.getResult throws while the task is unfinished, so idling has to come first.
        AppHost.idle();
        return task.getResult();
    }

    private long balance() {
        // The Long from getLong is unboxed here, so a missing field throws instead of reading as
        // 0.
        return read("Users/" + uid + "/functions/ucAmount").getLong("ucAmount");
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the click to have opened a dialog. A SweetAlertDialog yields its title; any
        // other dialog yields the text of its ucreward view.
        return dialog instanceof SweetAlertDialog ? ((SweetAlertDialog) dialog).getTitleText()
                : ((TextView) dialog.findViewById(R.id.ucreward)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsContestAndAdsAndGivesParticipationDailyRewardAndLuck() {
        // Written before the activity is built, so home loads this date.
        doc("Admin/Contest/Date/ContestDate").set(Collections.singletonMap("Date", "12/05/2031"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        assertEquals("12/05/2031", text(R.id.date_con_tx));
        long toMidnight = ((CountdownView) activity.findViewById(R.id.countDown_req_id)).getRemainTime();
        // The countdown must lie within one day: 0 < t ≤ 86,400,000 ms.
        assertTrue(toMidnight > 0 && toMidnight <= 86400000L);
        assertEquals("Ad", ((TextView) ((AdView) activity.findViewById(R.id.googlebanner_1)).getChildAt(0)).getText());

        assertEquals("You are in!", click(R.id.participate_btn));
        assertEquals("Already participating", click(R.id.participate_btn));

        String daily = click(R.id.claimbtn);
        long balance = balance();
        assertTrue(balance >= 1 && balance <= 5);
        // The reward is 1 to 5 UC. The balance equals the shown reward only because a fresh
        // account starts at 0.
        assertEquals(balance + " UC", daily);

        String luck = click(R.id.btn_tryMyLuck);
        // One try leaves 4, on screen and in the Lukey document.
        assertEquals("4 attempts left", text(R.id.txt_time_left));
        assertEquals(4L, (long) read("Users/" + uid + "/functions/Lukey").getLong("TimesLeft"));
        // The luck dialog shows, for example, "3 UC"; stripping " UC" leaves 3, which must have
        // been added to the balance.
        assertEquals(balance + Long.parseLong(luck.replace(" UC", "")), balance());
    }

    /** Whether the daily reward may be claimed now, as RewardFunction's lateness check answers. */
    private Boolean late() {
        // A one-element array lets the lambda store the answer; it stays null if the listener is
        // never called.
        Boolean[] canUse = {null};
        new RewardFunction(activity).setOnCheckLateListner((can, usedAt, message, waitingTime) -> canUse[0] = can);
        AppHost.idle();
        return canUse[0];
    }

    /** Job 8: with no claim record the reward is due; with the time page out of reach a claim is still recorded. */
    @Test
    public void dailyRewardCheckHoldsWithoutClaimRecordOrTimePage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        doc("Users/" + uid + "/functions/LastTimeClickedButton").delete();
        // With the claim record deleted, the reward counts as due.
        assertEquals(Boolean.TRUE, late());

        // Points the time page at a path that does not exist, so the claim below must work without
        // it.
        System.setProperty("timePageUrl", "file:///no/time/page");
        click(R.id.claimbtn);
        assertTrue(balance() >= 1);
        assertNotNull(read("Users/" + uid + "/functions/LastTimeClickedButton").getLong("ClickedTime"));
        // After the claim just recorded, the same check answers not due.
        assertEquals(Boolean.FALSE, late());
    }

    @Test
    public void dailyRewardAndContestDateKeepForTheDayAndVideoGivesAttempts() {
        doc("Admin/Contest/Date/ContestDate").set(Collections.singletonMap("Date", "01/06/2031"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        click(R.id.claimbtn);
        long first = balance();

        // Same day, home opened again: the cached date, and no second reward.
        doc("Admin/Contest/Date/ContestDate").set(Collections.singletonMap("Date", "02/07/2031"));
        click(R.id.bar_home);
        assertEquals("01/06/2031", text(R.id.date_con_tx));
        click(R.id.claimbtn);
        // The refusal shows on the button text itself, and the balance must not move.
        assertEquals("Already claimed today", text(R.id.claimbtn));
        assertEquals(first, balance());

        // A later day: both stored times two days back.
        long twoDays = 2 * 86400000L;
        String clicked = "Users/" + uid + "/functions/LastTimeClickedButton";
        doc(clicked).update("ClickedTime", read(clicked).getLong("ClickedTime") - twoDays);
        // The second stored time lives in the "ADMIN" shared preferences under
        // LastTimeLoadedContest. Back-dating it makes home load the contest date again, so the
        // 02/07/2031 written earlier appears.
        new Shp(activity, "ADMIN").setDataInShared("LastTimeLoadedContest", "ADMIN",
                System.currentTimeMillis() - twoDays);
        click(R.id.bar_home);
        assertEquals("02/07/2031", text(R.id.date_con_tx));
        click(R.id.claimbtn);
        assertTrue(balance() >= first + 1 && balance() <= first + 5);

        // Five presses use up all five attempts, taking the count from 5 to 0.
        for (int i = 0; i < 5; i++) click(R.id.btn_tryMyLuck);
        assertEquals("0 attempts left", text(R.id.txt_time_left));
        assertEquals("Get more attempts", click(R.id.btn_tryMyLuck));
        // Confirms the "Get more attempts" dialog, which grants the 5 attempts shown next by the
        // toast, the Lukey document and the screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppHost.idle();
        assertEquals("You Get 5 Free Extra Attempts", ShadowToast.getTextOfLatestToast());
        assertEquals(5L, (long) read("Users/" + uid + "/functions/Lukey").getLong("TimesLeft"));
        assertEquals("5 attempts left", text(R.id.txt_time_left));
    }
}
