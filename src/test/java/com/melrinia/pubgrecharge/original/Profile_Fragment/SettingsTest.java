/*
 * Exercises the profile settings screens (personal information, PUBG ID and general settings) plus
 * the admin test layout. setUp signs in through the Google provider, builds an AccountGoogle with
 * the app's AccountBuilder and creates MainActivity. open clicks a profile card and turns the
 * intent that click starts into a BaseActivitySettings, keeping its controller in shown for
 * pickLanguage and the PUBG ID test. turn moves NumberPicker wheels as a user would, for both the
 * date and the language pickers.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.*;
import com.google.firebase.firestore.*;
import com.melrinia.pubgrecharge.*;
import com.melrinia.pubgrecharge.Admins.TestAdmin;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountBuilder;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    /**
     * Holds the controller of the settings screen last opened by open; each call replaces it.
     */
    private ActivityController<BaseActivitySettings> shown;
    private String uid;

    /** Signs in with Google and builds the account through the app's AccountBuilder. */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(host, OAuthProvider.newBuilder("google.com").build());
        AppHost.idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        AccountGoogle account = new AccountGoogle();
        account.setUserID(uid);
        account.setFirstName("Jordan");
        // The stored ID "N/Y" must show as an empty box when the PUBG ID screen opens.
        account.setPUBGID("N/Y");
        new AccountBuilder(host).build(account);
        AppHost.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the profile part and clicks its card at position, as the user does. */
    private BaseActivitySettings open(int position) {
        main.findViewById(R.id.bar_profile).performClick();
        AppHost.idle();
        RecyclerView cards = main.findViewById(R.id.recyclerView_profile);
        // Without measure and layout the RecyclerView creates no rows and getChildAt returns null.
        // 1920 exact in both directions leaves room for the cards.
        int size = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        cards.measure(size, size);
        cards.layout(0, 0, 1920, 1920);
        cards.getChildAt(position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The card at position p starts the settings screen with settingType p + 1, so card 0
        // gives type 1.
        assertEquals(position + 1, intent.getIntExtra("settingType", 0));
        // Robolectric only records started activities, so the intent is launched here by hand.
        shown = Robolectric.buildActivity(BaseActivitySettings.class, intent).setup();
        AppHost.idle();
        return shown.get();
    }

    private static void turn(NumberPicker picker, int value) {
        // Calls the picker's private setValueInternal with notify true so its value-change
        // listener runs, which a plain setValue does not do.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 14: personal information opens from the profile, is edited and saved, and shows again. */
    @Test
    public void personalInformationIsSavedAndShownAgain() {
        BaseActivitySettings s = open(0);
        assertEquals("Personal Information", text(s, R.id.setting_title));
        assertEquals("Jordan", text(s, R.id.first_name_PS));
        ((EditText) s.findViewById(R.id.first_name_PS)).setText("Jo");
        ((EditText) s.findViewById(R.id.last_name_PS)).setText("Leigh");
        s.findViewById(R.id.date_of_birthday_PS).performClick();
        AppHost.idle();
        // The date dialog is the fragment tagged "someTag". Its child 0 holds three wheels (year,
        // month, day, going by the values set below), and the second child of child 1 is the
        // button that applies the date.
        ViewGroup root = (ViewGroup) s.getSupportFragmentManager().findFragmentByTag("someTag").getView();
        ViewGroup picker = (ViewGroup) root.getChildAt(0);
        turn((NumberPicker) picker.getChildAt(0), 1990);
        turn((NumberPicker) picker.getChildAt(1), 3);
        turn((NumberPicker) picker.getChildAt(2), 25);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // Shown as day/month/year: 25, 3, 1990.
        assertEquals("25/3/1990", text(s, R.id.date_of_birthday_PS));
        s.findViewById(R.id.femaleCard).performClick();
        s.findViewById(R.id.settingBar_save).performClick();
        AppHost.idle();
        assertTrue(s.isFinishing());

        Task<DocumentSnapshot> info = FirebaseFirestore.getInstance().collection("Users").document(uid)
                .collection("General").document("info").get();
        AppHost.idle();
        // Both fields come from Users/<uid>/General/info and are joined with a space, so "Jo" and
        // "Female" give "Jo Female".
        assertEquals("Jo Female", info.getResult().getString("firstName") + " " + info.getResult().getString("gender"));
        BaseActivitySettings again = open(0);
        assertEquals("Leigh", text(again, R.id.last_name_PS));
        assertEquals("25/3/1990", text(again, R.id.date_of_birthday_PS));
        // The female choice is kept as a Boolean tag on checkFemaleID.
        assertEquals(Boolean.TRUE, again.findViewById(R.id.checkFemaleID).getTag(R.id.checkFemaleID));
    }

    /** Job 14: the PUBG ID is changed and shown again when reopened. */
    @Test
    public void pubgIdIsChangedAndShownAgain() {
        BaseActivitySettings s = open(1);
        assertEquals("PUBG Mobile ID", text(s, R.id.setting_title));
        EditText id = s.findViewById(R.id.editText_ID_ps);
        assertEquals("", id.getText().toString());
        id.setText("5123456789");
        // The button state changes through looper work, not at once on setText; 200 ms of looper
        // time lets that work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(s.findViewById(R.id.changeID_Btn_ps).isEnabled());
        s.findViewById(R.id.changeID_Btn_ps).performClick();
        AppHost.idle();
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PUBG ID Change Successfully ! ", done.getTitleText());
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(s.isFinishing());
        // The button is kept before destroy so it can be probed once the screen is gone: disabled
        // by hand, it must stay disabled through another 200 ms.
        View change = s.findViewById(R.id.changeID_Btn_ps);
        shown.destroy(); // the closed screen checks its button no more
        change.setEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(change.isEnabled());
        // Reopening the card must show the ID saved above.
        assertEquals("5123456789", open(1).<EditText>findViewById(R.id.editText_ID_ps).getText().toString());
    }

    /** Opens the language dialog, turns its wheel to position and applies it; returns the recreated screen. */
    private BaseActivitySettings pickLanguage(int position) {
        // Starts from the screen currently in shown, so calls can be chained.
        shown.get().findViewById(R.id.language_ps).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        // The wheel is child 0 of the rand container; for example, position 2 gives French in the
        // test below.
        turn((NumberPicker) ((ViewGroup) language.findViewById(R.id.rand)).getChildAt(0), position);
        language.findViewById(R.id.change_lang_LD).performClick();
        AppHost.idle();
        // Applying the choice must also dismiss the dialog.
        assertFalse(language.isShowing());
        return shown.get();
    }

    /** Job 14: general settings: the reminder time is saved and shown; the language dialog applies the choice. */
    @Test
    public void reminderTimeAndLanguageAreSaved() {
        BaseActivitySettings s = open(2);
        assertEquals("General Setting", text(s, R.id.setting_title));
        s.findViewById(R.id.daily_Reminder_ps).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 0 h 5 min shows in 12-hour form as "12:05 AM" and is saved as 0 × 60 + 5 = 5 minutes
        // after midnight.
        time.updateTime(0, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:05 AM", text(s, R.id.time_holder_ps));
        AppSettingSaver saver = new AppSettingSaver(s);
        assertEquals(5, saver.getSavedSettings().getHour() * 60 + saver.getSavedSettings().getMin());

        // Position 2 gives French ("fr"), 0 Arabic ("ar") and 3 Italian ("it"); position 1 is not
        // tried.
        assertEquals("Notifications générales", text(pickLanguage(2), R.id.sw_general_info_ps));
        assertEquals("fr", saver.getSavedSettings().getLanguage());
        assertEquals("الإشعارات العامة", text(pickLanguage(0), R.id.sw_general_info_ps));
        assertEquals("ar", saver.getSavedSettings().getLanguage());
        pickLanguage(3);
        assertEquals("it", saver.getSavedSettings().getLanguage());
        pickLanguage(4); // the device's language
        assertEquals("en", saver.getSavedSettings().getLanguage());
    }

    /** Job 16: the admin test screen opens its layout. */
    @Test
    public void adminTestScreenOpensItsLayout() {
        TestAdmin admin = Robolectric.buildActivity(TestAdmin.class).setup().get();
        ViewGroup content = admin.findViewById(android.R.id.content);
        // The admin screen's content must begin with a vertical LinearLayout.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
    }
}
