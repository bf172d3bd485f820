// Stand-in for the AdColony SDK, which is not served here: no ad server can be reached.
package com.adcolony.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
