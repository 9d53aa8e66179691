package com.melrinia.pubgrecharge.Utils.RemoteConfig;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melrinia.pubgrecharge.R;

/**
 * Shown by ChooseLang instead of the app while the remote "MaintenanceTime" flag is true. It only
 * tells the user; Back closes it.
 */
public class MaintenanceTime extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_maintenance_time);
    }
}
