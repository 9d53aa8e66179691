/*
 * Edits the general app settings: three topic notification switches, a daily notification switch
 * with its reminder time, and a language picker. The saved AppSettings are loaded once into one
 * shared object, which every handler updates and writes back through AppSettingSaver. The topic
 * switches also subscribe to or unsubscribe from their notification topics, and the daily switch
 * and the time picker go through BaseAgent for the daily alarm. The host activity, captured in
 * onAttach, is the context for all of these.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrinia.pubgrecharge.BaseAgent;
import com.melrinia.pubgrecharge.Notifications.NotificationTopics;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.AppSettingSaver;
import com.melrinia.pubgrecharge.Utils.AppSettings;
import com.melrinia.pubgrecharge.Utils.dialogs.LanguageDilaog;

public class GeneralSettings extends Fragment {
    private FragmentActivity myContext;
    private Switch generalSw, ucSw, royalPassSw, dailyNotification;
    private AppSettings appSettings;
    private AppSettingSaver appSettingSaver;
    private LinearLayout dailyReminder, language, laguage_child;
    private TextView timeHolder, languageHolder;
    private TimePickerDialog.OnTimeSetListener onTimeSetListener;
    private TimePickerDialog timePickerDialog;
    private BaseAgent baseAgent;
    private NotificationTopics notificationTopics = new NotificationTopics();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_general_settings, container, false);
        // myContext is set in onAttach, which the fragment lifecycle runs before onCreateView.
        appSettingSaver = new AppSettingSaver(myContext);
        appSettings = appSettingSaver.getSavedSettings();
        baseAgent = new BaseAgent(myContext);

        generalSw = v.findViewById(R.id.sw_general_info_ps);
        ucSw = v.findViewById(R.id.uc_notofication_ps);
        royalPassSw = v.findViewById(R.id.royal_oass_notification_ps);
        dailyNotification = v.findViewById(R.id.dailyNotification_ps);
        language = v.findViewById(R.id.language_ps);
        laguage_child = v.findViewById(R.id.language_ps1);
        timeHolder = v.findViewById(R.id.time_holder_ps);
        dailyReminder = v.findViewById(R.id.daily_Reminder_ps);
        languageHolder = v.findViewById(R.id.lan_holder_ps);

        // The language row and its inner layout both open the same language dialog, so a tap on
        // either area works.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LanguageDilaog(myContext).show();
            }
        });

        laguage_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LanguageDilaog(myContext).show();
            }
        });


        dailyReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timePickerDialog is assigned further down, and a click can only arrive after
                // onCreateView has returned, so it is set by then.
                timePickerDialog.show();

            }
        });
        onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {

                //save the chosen reminder time
                setTimeHolder(hourOfDay, min);
                appSettings.setTimeReminder(hourOfDay, min);
                appSettingSaver.saveSettings(appSettings);
                // The alarm is restarted only while daily notifications are on; otherwise the new
                // time is just stored for later.
                if (dailyNotification.isChecked()) {

                    //run the alarm manager again to refresh the time
                  baseAgent.startAlarm();

                }

            }
        };
        // The final false selects a 12-hour picker, matching the AM/PM text that setTimeHolder
        // writes.
        timePickerDialog = new TimePickerDialog(myContext, onTimeSetListener, appSettings.getHour(), appSettings.getMin(), false);


        // The switches take their saved values before any change listener is attached, so this
        // step neither subscribes, unsubscribes nor saves.
        setupUI(appSettings);

        startListnerCheckup(generalSw, NotificationTopics.Topics.GENERAL);
        startListnerCheckup(ucSw, NotificationTopics.Topics.UC_NOTIFICATION);
        startListnerCheckup(royalPassSw, NotificationTopics.Topics.ROYAL_PASS_NOTIFICATION);
        // A null topic only saves. A switch holds a single change listener, so the listener set
        // just below replaces this one.
        startListnerCheckup(dailyNotification, null);

        // Passes the new state to BaseAgent.initializeDailyNotification, then saves all four
        // switch states.
        dailyNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean onChecked) {
                baseAgent.initializeDailyNotification(onChecked);
                    saveSetting();
            }
        });


        return v;
    }

    /**
     * Turns a 24-hour time into 12-hour text: 13:05 gives "01:05 PM", 12:30 gives "12:30 PM" and
     * 9:07 gives "09:07 AM". 0:15 first gives "00:15 AM" and is then rewritten to "12:15 AM".
     */
    private void setTimeHolder(int hours, int min) {

        String hour, mintues;
        // shown in 12-hour format
        int displayHours = hours > 12 ? hours - 12 : hours;
        if (displayHours < 10) {
            hour = "0" + displayHours;
        } else {
            hour = String.valueOf(displayHours);
        }
        if (min < 10) {
            mintues = "0" + min;
        } else {
            mintues = String.valueOf(min);
        }

        if (hours >= 12) {
            timeHolder.setText(hour + ":" + mintues + " PM");
        } else {
            timeHolder.setText(hour + ":" + mintues + " AM");
        }
        if (hours == 0) {
            timeHolder.setText("12" + ":" + mintues + " AM");
        }
    }

    /**
     * Saves on every change. A switch given a topic also subscribes to it when on and unsubscribes
     * when off.
     */
    private void startListnerCheckup(Switch switchHolder, final NotificationTopics.Topics topic) {
        switchHolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (topic != null && isChecked) {
                    notificationTopics.subscribeTo(topic);
                } else if (topic != null) {
                    notificationTopics.unsubscribeTo(topic);
                }
                saveSetting();
            }
        });
    }

    /**
     * Copies the four switch states into the shared settings object and returns it, keeping the
     * reminder time and language already stored there.
     */
    private AppSettings getData() {
        appSettings.setUcNotification(ucSw.isChecked());
        appSettings.setRoyalPassNotification(royalPassSw.isChecked());
        appSettings.setGeneralNotfifvation(generalSw.isChecked());
        appSettings.setDailyNotification(dailyNotification.isChecked());
        return appSettings;
    }

    private void saveSetting() {
        appSettingSaver.saveSettings(getData());
    }

    /**
     * Shows the saved settings in the views without saving anything back.
     */
    private void setupUI(AppSettings appSetting) {
        setLangUI(appSetting.getLanguage());
        royalPassSw.setChecked(appSetting.isRoyalPassNotification());
        generalSw.setChecked(appSetting.isGeneralNotfifvation());
        ucSw.setChecked(appSetting.isUcNotification());
        dailyNotification.setChecked(appSetting.isDailyNotification());
        setTimeHolder(appSetting.getHour(), appSetting.getMin());
    }

    /**
     * A code other than the four listed leaves the language text as the layout set it.
     */
    private void setLangUI(String lang) {
        switch (lang) {
            case "en": {
                setLanguageHolder("English");
                break;
            }
            case "fr": {
                setLanguageHolder("française");
                break;
            }
            case "ar": {
                setLanguageHolder("العربية");
                break;
            }
            case "default": {
                setLanguageHolder("Device language");
                break;
            }

        }
    }

    public void setLanguageHolder(String language) {
        languageHolder.setText(language);
    }

    @Override
    public void onAttach(Context context) {
        // The cast needs the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        myContext = (FragmentActivity) context;
        super.onAttach(context);
    }
}
