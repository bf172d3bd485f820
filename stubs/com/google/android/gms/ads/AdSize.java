// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server can be reached.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Keeps the width it is given, in dp, with the standard banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed here; Google Mobile Ads derives it from the device.
        return new AdSize(width, 50);
    }
}
