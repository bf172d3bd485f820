/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, under a toolbar with
 * an Up arrow and above a banner placed by BannerAdManager. The banner is paused and resumed with
 * the activity, and Up finishes the activity.
 */
package com.galtara.gujaraticalendar.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galtara.gujaraticalendar.R;

import app.ads.BannerAdManager;

import java.util.Objects;

public class GujuCal20PrivacyPolicy extends AppCompatActivity {

    private ImageButton bannerButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing view, only shows a toast. Steps done
        // before the failure stay in effect and later steps are skipped, so the page or banner may
        // be absent.
        try {
            setContentView(R.layout.gujucal20activity_privacy_policy);


            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            bannerButton = findViewById(R.id.qbannerbtn);

            Objects.requireNonNull(getSupportActionBar()).setTitle("Privacy & Policy");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            WebView webView = findViewById(R.id.webView);

            webView.loadUrl("file:///android_asset/Calender2023privacypolicy.html");


            // BannerAdManager receives the container, the second banner view and the button from
            // this layout; the choice of what to show among them is made inside BannerAdManager.
            BannerAdManager.show(this,
                    findViewById(R.id.bannerAdContainer),
                    findViewById(R.id.mb_banner_view),
                    bannerButton);

        } catch (Exception e) {
            Toast.makeText(GujuCal20PrivacyPolicy.this, "Something Wrong", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        // Home finishes the activity, but the item is still passed to the superclass and its
        // result returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        BannerAdManager.pauseBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdManager.resumeBanner();


    }


}
