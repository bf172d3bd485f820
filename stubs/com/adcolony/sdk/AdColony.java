// Stand-in for the AdColony SDK, which is not served here: no ad server can be reached.
package com.adcolony.sdk;

import android.content.Context;

import adstub.NoFillLoad;

/** Every request answers "not filled" later on the main looper. */
public class AdColony {
    private static AdColonyAppOptions appOptions;
    private static String appId;

    public static boolean configure(Context context, AdColonyAppOptions options, String id) {
        appOptions = options;
        appId = id;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        new NoFillLoad().load(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        new NoFillLoad().load(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }
}
