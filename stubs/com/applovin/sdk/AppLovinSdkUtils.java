// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
