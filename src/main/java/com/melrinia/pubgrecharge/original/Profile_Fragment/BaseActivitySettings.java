/*
 * Hosts one settings screen chosen by the integer extra "settingType". A value of 1 puts the
 * personal information fragment into frameLayout2, 2 puts the PUBG Mobile ID fragment there and 3
 * the general settings fragment, each with a matching title. The window is made full screen with
 * no title bar before the layout is set, and the back button closes the activity.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting.GeneralSettings;
import com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting.IDPubgSetting;
import com.melrinia.pubgrecharge.original.Profile_Fragment.fragments_Setting.PersonalSettings;

public class BaseActivitySettings extends AppCompatActivity {
    private Bundle bundle;
    private int type;
    private TextView settingTitle;
    private ImageButton back;
    private Button save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base_settings);
        settingTitle = findViewById(R.id.setting_title);
        save = findViewById(R.id.settingBar_save);
        back = findViewById(R.id.settingBar_back);

        //get interface type
        bundle = getIntent().getExtras();
        // With no extras the activity is finished, but finish() does not return. type then stays
        // 0, no case below matches, and no fragment is added while the activity closes.
        if (bundle != null) {
            type = bundle.getInt("settingType");
        } else {
            finish();
        }

        //initialize based on the incoming type
        switch (type) {
            case 1:
                PersonalSettings personalSettings = new PersonalSettings();

                // replace() swaps out whatever fragment frameLayout2 already holds, so only one
                // settings fragment is shown at a time.
                this.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout2, personalSettings).commit();
                settingTitle.setText("Personal Information");


                break;
            case 2:
                settingTitle.setText("PUBG Mobile ID");
                IDPubgSetting idPubgSetting = new IDPubgSetting();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout2, idPubgSetting).commit();

                break;


            case 3:
                GeneralSettings generalSettings = new GeneralSettings();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout2, generalSettings).commit();
                settingTitle.setText("General Setting");

                break;

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
