// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import adstub.NoFillLoad;

/** A load answers no fill through the listener set by then; it is never ready. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private final NoFillLoad noFillLoad = new NoFillLoad();

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        noFillLoad.load(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing here; in MAX this shows the loaded interstitial.
     */
    public void showAd(String placement) {
    }
}
