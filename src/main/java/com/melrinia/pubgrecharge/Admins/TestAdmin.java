/*
 * Activity that only inflates the activity_test_admin layout when created and adds no behaviour of
 * its own.
 */
package com.melrinia.pubgrecharge.Admins;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrinia.pubgrecharge.R;

public class TestAdmin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_admin);

    }


}
