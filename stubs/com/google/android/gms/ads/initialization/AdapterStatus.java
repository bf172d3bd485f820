// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server can be reached.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
