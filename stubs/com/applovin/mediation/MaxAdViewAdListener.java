// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
