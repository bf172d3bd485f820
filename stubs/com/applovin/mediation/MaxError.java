// Stand-in for the AppLovin SDK and MAX, which are not served here: no ad server can be reached.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Runs the answer to a load later on the main looper: every load here ends in no fill. */
    public static void noFill(java.util.function.Consumer<MaxError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(new MaxError(204, "No Fill")));
    }
}
