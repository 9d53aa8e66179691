/*
 * Robolectric tests of the first screens: ChooseLang, where a wheel picks the language, and
 * Luncher, the launch screen. ChooseLang saves the chosen language in AppSettings and recreates
 * itself. Depending on the active remote flags MaintenanceTime and forceUpdate, and on whether a
 * user is signed in, it opens MaintenanceTime, shows an update dialog or opens MainActivity
 * instead. Luncher applies the saved language, shimmers for 10 s, and its Start button opens
 * selectSingUpMode. serve makes remote values active before the next ChooseLang start.
 */
package com.melrinia.pubgrecharge.Setup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.Authentcating.selectSingUpMode;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;
import com.melrinia.pubgrecharge.Utils.RemoteConfig.MaintenanceTime;
import com.tabassum.shimmerRecyclerView.ShimmerFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        FirebaseAuth.getInstance().signOut();
        // With no arguments, serve clears every remote value, so each test starts with no flags.
        serve();
    }

    /** The remote values a second start of the app sees (ChooseLang reads what is already active). */
    private static void serve(Object... keyValues) {
        FirebaseRemoteConfig.SERVER_VALUES.clear();
        // Arguments alternate key and value; an odd count throws when keyValues[i + 1] is read.
        for (int i = 0; i < keyValues.length; i += 2) {
            FirebaseRemoteConfig.SERVER_VALUES.put((String) keyValues[i], keyValues[i + 1]);
        }
        // Fetching, activating and idling makes the values active before the next ChooseLang
        // start, which reads only active values.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        AppHost.idle();
    }

    private static String opened(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A null component means an implicit intent, such as the store link, so its data string is
        // returned; null is returned when nothing was started. The intent is removed from the
        // queue, so a second call sees the next one.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /** Turns ChooseLang's wheel to position; the screen recreates in the new language. */
    private static ChooseLang pick(ActivityController<ChooseLang> controller, int position) {
        WheelPicker wheel = controller.get().findViewById(R.id.rand);
        // The wheel's inner NumberPicker is turned through setValueInternal(position, true); true
        // asks for the change to be reported to its listener, as a user's turn would be.
        ReflectionHelpers.callInstanceMethod((NumberPicker) wheel.getChildAt(0), "setValueInternal",
                ClassParameter.from(int.class, position), ClassParameter.from(boolean.class, true));
        AppHost.idle();
        // After recreation the controller returns the new instance, shown in the new language.
        return controller.get();
    }

    /** "Get started" on ChooseLang; returns the text of the launch screen's Start button. */
    private static String startButtonAfterGetStarted(ChooseLang chooseLang) {
        ((ViewGroup) chooseLang.findViewById(R.id.rand).getParent()).getChildAt(2).performClick();
        Intent next = shadowOf(chooseLang).getNextStartedActivity();
        assertEquals(Luncher.class.getName(), next.getComponent().getClassName());
        Luncher luncher = Robolectric.buildActivity(Luncher.class, next).setup().get();
        return ((TextView) luncher.findViewById(R.id.btn_getstrated)).getText().toString();
    }

    // Job 1: the wheel picks French and saves it; "get started" opens the launch screen in that language.
    @Test
    public void wheelSavesLanguageAndGetStartedOpensLuncher() {
        ActivityController<ChooseLang> controller = Robolectric.buildActivity(ChooseLang.class).setup();
        WheelPicker wheel = controller.get().findViewById(R.id.rand);
        // Wheel positions, per these asserts: 0 Arabic, 1 English, 2 French, 3 Italian.
        assertEquals(1, wheel.getCurrentItemPosition()); // default English
        ChooseLang again = pick(controller, 2);
        assertEquals("fr", new AppSettingSaver(again).getSavedSettings().getLanguage());
        WheelPicker newWheel = again.findViewById(R.id.rand);
        assertEquals(2, newWheel.getCurrentItemPosition());
        assertEquals(R.drawable.fr_flag, shadowOf(((ImageView) again.findViewById(R.id.img_lang))
                .getDrawable()).getCreatedFromResId());

        assertEquals("Démarrer", startButtonAfterGetStarted(again));
        // ChooseLang finishes once it opens Luncher.
        assertTrue(again.isFinishing());
        assertEquals("ابدأ", startButtonAfterGetStarted(pick(Robolectric.buildActivity(ChooseLang.class).setup(), 0)));
        assertEquals("Start", startButtonAfterGetStarted(pick(Robolectric.buildActivity(ChooseLang.class).setup(), 1)));
        assertEquals("it", new AppSettingSaver(pick(Robolectric.buildActivity(ChooseLang.class).setup(), 3))
                .getSavedSettings().getLanguage());
    }

    // Job 1: maintenance (even for a signed-in user), a forced update (6.0 and above only) and a
    // signed-in user each stop the picker.
    @Test
    public void remoteFlagsAndSignedInUserDecideWhereChooseLangGoes() {
        serve("MaintenanceTime", true);
        ChooseLang activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        assertEquals(MaintenanceTime.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity,
                OAuthProvider.newBuilder("google.com").build());
        AppHost.idle();
        activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        assertEquals(MaintenanceTime.class.getName(), opened(activity));
        // The second read is null, so maintenance was the only screen started, not MainActivity as
        // well.
        assertNull(opened(activity));
        FirebaseAuth.getInstance().signOut();

        // forceUpdate arrives as the text "6.0". The dialog replaces the picker, so the wheel is
        // never laid out.
        serve("forceUpdate", "6.0");
        activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New Update Availble", update.getTitleText());
        assertNull(activity.findViewById(R.id.rand));
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm opens the store page through a market link; cancel finishes the screen.
        assertEquals("market://details?id=com.melrinia.pubgrecharge", opened(activity));
        update.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());

        // The dialog count is recorded first, so an unchanged count proves 5.9 brings no update
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        serve("forceUpdate", 5.9);
        activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotNull(activity.findViewById(R.id.rand));
        assertNull(opened(activity));

        FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity,
                OAuthProvider.newBuilder("google.com").build());
        AppHost.idle();
        activity = Robolectric.buildActivity(ChooseLang.class).setup().get();
        // A signed-in user with no flags skips the picker and goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
    }

    // Job 2: the launch screen applies the saved language, shimmers for 10 s, Start opens sign-up choice.
    @Test
    public void luncherAppliesSavedLanguageAndStartOpensSignUpChoice() {
        AppSettingSaver saver = new AppSettingSaver(RuntimeEnvironment.getApplication());
        AppSettings settings = saver.getSavedSettings();
        settings.setLanguage("ar");
        saver.saveSettings(settings);

        // Robolectric cuts an endless animation to two runs; with frames held the shimmer runs until stopped.
        ShadowChoreographer.setPaused(true);
        Luncher luncher = Robolectric.buildActivity(Luncher.class).setup().get();
        assertEquals("ar", luncher.getResources().getConfiguration().locale.getLanguage());
        ShimmerFrameLayout shimmer = luncher.findViewById(R.id.shimmerFrameLayout2);
        assertTrue(shimmer.isShimmerStarted());
        // Still shimmering after 9 s; after one more second, 10 s in all, it has stopped.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(shimmer.isShimmerStarted());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shimmer.isShimmerStarted());

        View start = luncher.findViewById(R.id.btn_getstrated);
        start.performClick();
        Intent next = shadowOf(luncher).getNextStartedActivity();
        assertEquals(selectSingUpMode.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so the sign-up choice opens as the only
        // screen in its task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
