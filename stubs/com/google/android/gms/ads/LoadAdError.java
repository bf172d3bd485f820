// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server can be reached.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Runs the answer to a load later on the main looper: every load here ends in no fill. */
    public static void noFill(java.util.function.Consumer<LoadAdError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(new LoadAdError(3, "No fill.")));
    }
}
