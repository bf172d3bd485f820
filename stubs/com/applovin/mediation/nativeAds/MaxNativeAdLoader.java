// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import adstub.NoFillLoad;

/** A load answers no fill through the listener set by then. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private String placement;
    private final NoFillLoad noFillLoad = new NoFillLoad();

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        noFillLoad.load(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    /**
     * Empty here; in MAX this releases the given native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
