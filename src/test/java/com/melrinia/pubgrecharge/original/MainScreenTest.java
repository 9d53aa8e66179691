/*
 * Checks MainActivity's bottom-bar parts, the redeem offers and the requested-UC screen. setUp
 * reuses HomeTest.signUp for a fresh phone user, and start writes the user's UC balance before
 * building the activity. The click helper returns the fragment then held by main_container.
 * Results are read through HomeTest's doc and read helpers after AppHost.idle().
 */
package com.melrinia.pubgrecharge.original;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinia.pubgrecharge.AppHost;
import com.melrinia.pubgrecharge.MainActivity;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.original.Notification_Fragment.notification_fragment;
import com.melrinia.pubgrecharge.original.Profile_Fragment.profile_fragment;
import com.melrinia.pubgrecharge.original.reedem_Fragment.redeem;
import com.melrinia.pubgrecharge.original.reedem_Fragment.reqeustedUC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.melrinia.pubgrecharge.original.HomeTest.doc;
import static com.melrinia.pubgrecharge.original.HomeTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // home's time page, read in place
        uid = HomeTest.signUp();
    }

    private void start(long balance) {
        // Written before the activity exists, so every part starts from this balance.
        doc("Users/" + uid + "/functions/ucAmount").set(Collections.singletonMap("ucAmount", balance));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
    }

    private Fragment click(int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
        // Returns whatever fragment main_container holds after the click, so tests can assert its
        // type.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Presses "redeem" on offer i and gives the title of the dialog that answers. */
    private String redeem(int i) {
        RecyclerView offers = activity.findViewById(R.id.recyclerView2);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so offer i
        // must be on screen.
        offers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.reedembtn_reedem).performClick();
        AppHost.idle();
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    private long balance() {
        return read("Users/" + uid + "/functions/ucAmount").getLong("ucAmount");
    }

    @Test
    public void mainScreenShowsItsFivePartsAndRecordsLastSeen() {
        start(0);
        // Opening the main screen alone must set LastSeen on the user document.
        assertNotNull(read("Users/" + uid).get("LastSeen"));
        assertTrue(click(R.id.bar_redeem) instanceof redeem);
        assertTrue(click(R.id.bar_requested) instanceof reqeustedUC);
        assertTrue(click(R.id.bar_notification) instanceof notification_fragment);
        assertTrue(click(R.id.bar_profile) instanceof profile_fragment);
        Fragment home = click(R.id.bar_home);
        // After the other four parts, home must be both current and resumed.
        assertTrue(home instanceof home_fragment && home.isResumed());
    }

    @Test
    public void redeemNeedsTheBalanceAndNoOpenRequest() {
        start(300);
        Fragment part = click(R.id.bar_redeem);
        // commitNow runs each transaction at once, so the redeem view is built again before the
        // offers are counted.
        activity.getSupportFragmentManager().beginTransaction().detach(part).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(part).commitNow(); // its view made again
        AppHost.idle();
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());
        // With 300 UC, offer 2 is refused and nothing is taken.
        assertEquals("No uc enough !", redeem(2));
        assertEquals(300, balance());
        assertEquals("Request successfully done !", redeem(1));
        // Offer 1 costs 221, leaving 300 − 221 = 79, and the request stores amount 221.
        assertEquals(79, balance());
        assertEquals(221L, (long) read("Request/UC/" + uid + "/CurrentRequest").getLong("amount"));
        // While that request is open, offer 0 is refused and the balance stays at 79.
        assertEquals("You already have request!", redeem(0));
        assertEquals(79, balance());
    }

    @Test
    public void requestedUcShowsTheRequestAndDeleteGivesBackAllButTen() {
        start(100);
        click(R.id.bar_redeem);
        // Offer 0 costs 74, leaving 100 − 74 = 26 UC.
        redeem(0);
        click(R.id.bar_requested);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RequestContaner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noRequestContanair).getVisibility());
        assertEquals("74UC", ((TextView) activity.findViewById(R.id.amountReq_id)).getText().toString());
        assertEquals(R.drawable.uc, shadowOf(((ImageView) activity.findViewById(R.id.holderPrize_req_id))
                .getDrawable()).getCreatedFromResId());
        long left = ((CountdownView) activity.findViewById(R.id.countDown_req_id)).getRemainTime();
        // A new request counts down from about a day: between 23 h (82,800,000 ms) and 24 h
        // (86,400,000 ms).
        assertTrue(left > 23 * 3600000L && left <= 24 * 3600000L);
        assertTrue(((CheckBox) activity.findViewById(R.id.need_Notification_id)).isChecked());

        activity.findViewById(R.id.info_reedem_btn).performClick();
        assertEquals("How requests work", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        activity.findViewById(R.id.delete_REq).performClick();
        // The delete button only opens a confirmation; the request goes once its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRequestContanair).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RequestContaner).getVisibility());
        // Deleting returns 74 − 10 = 64 UC, so 26 + 64 = 90.
        assertEquals(26 + 64, balance());
        assertFalse(read("Request/UC/" + uid + "/CurrentRequest").exists());
    }
}
