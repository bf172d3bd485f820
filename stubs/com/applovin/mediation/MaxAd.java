// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.mediation;

/** No MAX ad ever loads here, so nothing implements this. */
public interface MaxAd {
}
