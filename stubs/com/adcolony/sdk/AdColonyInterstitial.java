// Stand-in for the AdColony SDK, which is not served here: no ad server can be reached.
package com.adcolony.sdk;

/** No interstitial is ever filled here, so nothing implements this. */
public abstract class AdColonyInterstitial {
    public abstract boolean isExpired();

    public abstract boolean show();
}
