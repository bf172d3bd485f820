// Stand-in for the Mintegral SDK, which is not served here: no ad server can be reached.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;

import adstub.NoFillLoad;

/** A load answers no fill through the listener set by then; it is never ready. */
public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private final NoFillLoad noFillLoad = new NoFillLoad();

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        noFillLoad.load(() -> {
            if (listener != null) {
                listener.onVideoLoadFail(ids, "no fill");
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing and calls no listener, though the real handler shows a loaded ad.
     */
    public void show() {
    }
}
