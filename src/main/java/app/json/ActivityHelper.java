package app.json;

import android.app.Activity;

/** Activity helpers of the device screens. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Leaves the screen (after the change-SSID request, whatever its outcome). */
    public static void exit(Activity activity) {
        activity.finish();
    }
}
