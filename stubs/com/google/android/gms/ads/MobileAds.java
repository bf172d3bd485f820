// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server can be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Initialisation completes later on the main looper, with no adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Empty adapter map, where the real SDK reports each adapter's status.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
    }
}
