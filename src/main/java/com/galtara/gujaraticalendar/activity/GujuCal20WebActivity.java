/*
 * Loads the page named by the "link" string extra into a WebView.
 */
package com.galtara.gujaraticalendar.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtara.gujaraticalendar.R;

/**
 * Shows the "link" extra that both product lists pass in a WebView.
 */
public class GujuCal20WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujucal20activity_web);

        WebView webView = findViewById(R.id.webView);
        // The page loads with the WebView's default settings, because none are changed here.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
