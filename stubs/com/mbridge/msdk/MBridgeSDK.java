// Stand-in for the Mintegral SDK, which is not served here: no ad server can be reached.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private int consentStatus;
    private boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context, int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    /** Initialisation succeeds later on the main looper. */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        // Ignores configuration and context, so onInitFail is never called.
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
