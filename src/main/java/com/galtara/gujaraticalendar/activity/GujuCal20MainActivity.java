/*
 * Shows the main layout and wires two buttons, each starting its screen with an explicit Intent.
 * This activity never calls finish, so Back from either screen returns here.
 */
package com.galtara.gujaraticalendar.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtara.gujaraticalendar.R;

/**
 * The screen the splash opens: one button for the product list, one for the privacy policy.
 */
public class GujuCal20MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujucal20activity_main);

        // A new activity instance is started on every click, so repeated taps stack copies.
        findViewById(R.id.btnProducts).setOnClickListener(view ->
                startActivity(new Intent(this, GujuCal20ProductListActivity.class)));
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(view ->
                startActivity(new Intent(this, GujuCal20PrivacyPolicy.class)));
    }
}
