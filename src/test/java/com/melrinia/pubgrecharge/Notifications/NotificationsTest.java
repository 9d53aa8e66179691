/*
 * Robolectric tests of notifications: server messages, the stored list, topic switches and the
 * daily reminder. receive hands a message to ServerNotificationService.onMessageReceived on a
 * worker thread; the service shows a system notification and saves a row in the Room database
 * "NotificationDB". The settings screen's switches subscribe and unsubscribe messaging topics and
 * save AppSettings. MainActivity lists the stored rows and deletes one after a long press and a
 * confirm. A boot broadcast or the daily switch starts RepeatedNotificationService, which
 * schedules the repeating alarm. The shadow notification and alarm managers held in the fields let
 * the tests read what was shown and scheduled.
 */
package com.melrinia.pubgrecharge.Notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.firebase.auth.*;
import com.google.firebase.messaging.*;
import com.melrinia.pubgrecharge.*;
import com.melrinia.pubgrecharge.BackgoundUtils.Services.*;
import com.melrinia.pubgrecharge.Functions.LocalDataBase.BaseNotificationDataBase;
import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.*;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountBuilder;
import com.melrinia.pubgrecharge.Setup.Accounts.AccountsType.AccountGoogle;
import com.melrinia.pubgrecharge.Utils.*;
import com.melrinia.pubgrecharge.original.Notification_Fragment.NotificationAdpter;
import com.melrinia.pubgrecharge.original.Profile_Fragment.BaseActivitySettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * JUnit makes a new instance for each test, so these shadows are fetched again every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        FirebaseAuth.getInstance().signOut();
    }

    /** Delivers a data message (title given) or a notification message, on a worker thread as a device does. */
    private void receive(String dataTitle, String noteTitle) throws Exception {
        Map<String, String> d = new HashMap<>();
        if (dataTitle != null) {
            d.put("title", dataTitle);
            d.put("content", "content of " + dataTitle);
            d.put("isFixedIDNotification", "1");
        }
        RemoteMessage.Builder b = new RemoteMessage.Builder("app").setData(d);
        // A notification message adds a title, a body and an image link. The link becomes the
        // stored row's imageURL.
        if (noteTitle != null) b.setNotification(noteTitle, "body of " + noteTitle, "https://example.com/n.png");
        RemoteMessage m = b.build();
        // Every call builds a new service instance.
        ServerNotificationService s = Robolectric.buildService(ServerNotificationService.class).create().get();
        Thread t = new Thread(() -> s.onMessageReceived(m));
        t.start();
        // join makes the caller wait until the worker thread has shown and stored the message, so
        // the asserts that follow see it.
        t.join();
    }

    /**
     * Each call opens a new Room handle. Main-thread queries must be allowed because the test runs
     * on the main thread, where Room otherwise throws. getAll returns the newest row first.
     */
    private List<NotificationObj> rows() {
        return Room.databaseBuilder(app, NotificationDataBaseAgent.class, "NotificationDB")
                .allowMainThreadQueries().build().notificationObjDao().getAll();
    }

    /**
     * The extra settingType 3 selects the screen that holds the switches these tests click.
     */
    private BaseActivitySettings settings() {
        return Robolectric.buildActivity(BaseActivitySettings.class,
                new Intent(app, BaseActivitySettings.class).putExtra("settingType", 3)).setup().get();
    }

    /** Job 11: each kind of message shows a system notification and is stored; topics follow the switches. */
    @Test
    public void serverMessagesAreShownStoredAndTopicsFollowSwitches() throws Exception {
        receive("Offer", null);
        assertEquals("Offer", notes.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        receive(null, "News");
        assertTrue(notes.getAllNotifications().stream().anyMatch(n -> "News".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        List<NotificationObj> rows = rows();
        assertEquals(2, rows.size());
        // Row 0 is News, the later of the two, with its body and image link. Row 1 is the Offer
        // data message, stored as unread.
        assertEquals("body of News https://example.com/n.png", rows.get(0).getBody() + " " + rows.get(0).getImageURL());
        assertEquals("content of Offer false", rows.get(1).getBody() + " " + rows.get(1).isReaded());
        // BaseNotificationDataBase is a separate store of raw JSON strings. The insert returns
        // true when it succeeds.
        BaseNotificationDataBase local = new BaseNotificationDataBase(app);
        assertTrue(local.insetNotification("{\"title\":\"Offer\"}"));
        assertEquals("{\"title\":\"Offer\"}", local.getNotifications().get(0));

        BaseActivitySettings settings = settings();
        // Two clicks on each switch leave it as it started. The extra click on the UC switch then
        // turns only that one off, which leaves topics general and royal_pass_notification.
        for (int id : new int[]{R.id.sw_general_info_ps, R.id.uc_notofication_ps, R.id.royal_oass_notification_ps}) {
            settings.findViewById(id).performClick();
            settings.findViewById(id).performClick();
        }
        settings.findViewById(R.id.uc_notofication_ps).performClick();
        assertEquals(new HashSet<>(Arrays.asList("general", "royal_pass_notification")),
                FirebaseMessaging.getInstance().getTopics());
        assertFalse(new AppSettingSaver(app).getSavedSettings().isUcNotification());
        // Signing in and starting MainActivity afterwards must not turn the saved-off UC topic
        // back on.
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(settings, OAuthProvider.newBuilder("google.com").build());
        AppHost.idle();
        Robolectric.buildActivity(MainActivity.class).setup(); // the next start keeps the switch off
        assertEquals(new HashSet<>(Arrays.asList("general", "royal_pass_notification")),
                FirebaseMessaging.getInstance().getTopics());
    }

    /** Lays the list out as the screen would and returns the titles it shows. */
    private static List<String> shown(RecyclerView list) {
        // Idling first applies pending adapter changes, such as a delete, before the list is laid
        // out.
        AppHost.idle();
        // Without a measure and layout the RecyclerView has no children. An exact 1920 px size
        // gives it room for every row these tests store, up to five.
        int size = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1920, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_notif_row)).getText().toString());
        }
        return titles;
    }

    private static void longPressAndDelete(View row) {
        // A long press opens a SweetAlert confirm dialog, and its confirm button deletes the row.
        row.findViewById(R.id.notificationCard_row).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Job 12: the list in MainActivity shows stored rows, unread colours, and each long press deletes its row. */
    @Test
    public void notificationListShowsRowsAndLongPressDeletes() throws Exception {
        receive("First", null);
        receive(null, "Second");
        receive("Third", null);
        receive(null, "Fourth");
        // A hand-made row that is already read, with an empty image link and timeRecived 1, so it
        // sorts below every received message.
        NotificationObj read = new NotificationObj();
        read.setTitle("Zero");
        read.setReaded(true);
        read.setImageURL("");
        read.setTimeRecived(1);
        Room.databaseBuilder(app, NotificationDataBaseAgent.class, "NotificationDB").allowMainThreadQueries().build()
                .notificationObjDao().insertAll(read);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Signing in and building an account with PUBGID "N/Y" lets MainActivity open for this
        // user.
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(host, OAuthProvider.newBuilder("google.com").build());
        AppHost.idle();
        AccountGoogle account = new AccountGoogle();
        account.setUserID(FirebaseAuth.getInstance().getCurrentUser().getUid());
        account.setPUBGID("N/Y");
        new AccountBuilder(host).build(account);
        AppHost.idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new user who never opened the settings follows their defaults: all three topics on.
        assertEquals(new HashSet<>(Arrays.asList("general", "uc_notification", "royal_pass_notification")),
                FirebaseMessaging.getInstance().getTopics());
        main.findViewById(R.id.bar_notification).performClick();
        AppHost.idle();
        RecyclerView list = main.findViewById(R.id.recyclerView_notification);
        // The list runs newest first. Zero comes last because of its timeRecived of 1.
        assertEquals(Arrays.asList("Fourth", "Third", "Second", "First", "Zero"), shown(list));
        // Fourth came as a notification message with an image link; First, at index 3, came as a
        // data message without one.
        View newest = list.getChildAt(0), oldest = list.getChildAt(3);
        TextView title = newest.findViewById(R.id.title_notif_row);
        assertEquals(app.getResources().getColor(R.color.orangeDarke), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.image_notifi_row).getVisibility());
        assertEquals(View.GONE, oldest.findViewById(R.id.image_notifi_row).getVisibility());
        // A row received moments ago shows its time as "now".
        assertEquals("now", ((TextView) oldest.findViewById(R.id.timerecived_notifi_row)).getText().toString());

        // Each delete removes whatever sits at index 1: Third, then Second, then First.
        longPressAndDelete(list.getChildAt(1));
        assertEquals(Arrays.asList("Fourth", "Second", "First", "Zero"), shown(list));
        longPressAndDelete(list.getChildAt(1));
        assertEquals(Arrays.asList("Fourth", "First", "Zero"), shown(list));
        longPressAndDelete(list.getChildAt(1));
        assertEquals(Arrays.asList("Fourth", "Zero"), shown(list));
        // The deletes reach the database too: only Fourth and Zero remain, newest first.
        assertEquals(2, rows().size());
        assertEquals("Fourth", rows().get(0).getTitle());

        // The unread row's holder, with its picture, recycled for the read row with an empty link.
        NotificationAdpter.MyViewHolder holder = (NotificationAdpter.MyViewHolder) list.getChildViewHolder(list.getChildAt(0));
        ((NotificationAdpter) list.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals(app.getResources().getColor(R.color.readTitle), holder.title.getCurrentTextColor());
        assertEquals(View.GONE, holder.imageNotification.getVisibility());
    }

    /** Runs the last start of RepeatedNotificationService asked for; returns how many were asked for. */
    private int startReminderService() {
        // The started-services list holds every start since the test began, so the count covers
        // earlier starts as well.
        List<Intent> starts = new ArrayList<>();
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(RepeatedNotificationService.class.getName())) starts.add(i);
        }
        if (!starts.isEmpty()) {
            // Only the latest start is run: flags 0, start id 1.
            Robolectric.buildService(RepeatedNotificationService.class, starts.get(starts.size() - 1)).create().startCommand(0, 1);
        }
        return starts.size();
    }

    /** Job 13: boot starts the service, which sets the daily alarm at the saved time; it shows "Daily Reward". */
    @Test
    public void bootSetsDailyAlarmThatShowsDailyReward() {
        AppSettingSaver saver = new AppSettingSaver(app);
        AppSettings settings = saver.getSavedSettings();
        settings.setTimeReminder(7, 30);
        // The reminder time must be saved before boot, since the alarm is set from the saved
        // settings.
        saver.saveSettings(settings);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.idle();
        assertEquals(1, startReminderService());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger falls within the next day, with 1 s of slack for time that passes
        // during the test.
        assertTrue(alarm.getTriggerAtMs() > now - 1000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(Arrays.asList(7, 30, 0), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        // The alarm repeats once a day, at 7:30:00.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        AppHost.idle();
        // The daily reminder is shown as id 1; the data message in the first test used id 2.
        Notification n = notes.getNotification(1);
        assertEquals("Daily Reward", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Dear PUBG Recharger"));
    }

    /** Job 13: the daily switch sets the alarm again and cancels it; boot with it off starts nothing. */
    @Test
    public void dailySwitchSetsAndCancelsAlarm() {
        View daily = settings().findViewById(R.id.dailyNotification_ps);
        // Per this test, these two clicks set the alarm again, giving one service start and one
        // alarm; the third click cancels it.
        daily.performClick();
        daily.performClick();
        assertEquals(1, startReminderService());
        assertEquals(1, alarms.getScheduledAlarms().size());
        daily.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.idle();
        // The count stays 1: the earlier start is still listed, and boot with the switch off adds
        // none.
        assertEquals(1, startReminderService());
    }
}
