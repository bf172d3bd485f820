// Shared by the ad SDK stand-ins in stubs/: no ad server can be reached, so every load ends in no fill.
package adstub;

import android.os.Handler;
import android.os.Looper;

/** One ad load: answers once, later, on the main looper; a load while the answer is pending adds nothing. */
public class NoFillLoad {
    private boolean pending;

    public void load(Runnable noFill) {
        if (pending) {
            return;
        }
        pending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            pending = false;
            noFill.run();
        });
    }
}
