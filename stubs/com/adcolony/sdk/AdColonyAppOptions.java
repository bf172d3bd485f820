// Stand-in for the AdColony SDK, which is not served here: no ad server can be reached.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/** Keeps the privacy values it is given. */
public class AdColonyAppOptions {
    private final Map<String, Object> privacy = new HashMap<>();
    private boolean keepScreenOn;

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        privacy.put(framework + "_required", required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        privacy.put(framework + "_consent_string", consent);
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }
}
