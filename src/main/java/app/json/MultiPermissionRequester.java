/*
 * Requests several runtime permissions at once through the AndroidX activity-result API and
 * delivers a map from permission to granted flag to one callback. The launcher is registered in
 * the constructor. AndroidX requires registration before the host is started, so the requester has
 * to be created early, for example as a field initializer. The host is held weakly so the
 * requester does not keep a finished screen alive.
 */
package app.json;

import androidx.activity.result.contract.ActivityResultContracts;
import android.app.Activity;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MultiPermissionRequester {

    public final WeakReference<ActivityResultCaller> hostRef;

    public final ActivityResultCallback<Map<String, Boolean>> callback;

    public final ActivityResultLauncher<String[]> launcher;

    public MultiPermissionRequester(ActivityResultCaller caller, ActivityResultCallback<Map<String, Boolean>> cb) {

        this.hostRef = new WeakReference<>(caller);

        this.callback = cb;

        launcher = caller.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), cb);
    }

    public final void requestPermissions(String[] permissions) {

        // The two tests reduce to SDK_INT below S (API 31). There every requested permission is
        // reported granted synchronously, for example on API 30 a request for [CAMERA] yields
        // {CAMERA=true} without a prompt.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {

            Map<String, Boolean> result = new HashMap<>();
            Arrays.stream(permissions).forEach(k -> result.put(k, Boolean.TRUE));
            // 同步回调结果
            callback.onActivityResult(result);


        } else {

            ActivityResultCaller caller = hostRef.get();

            // If the host was collected, or a fragment has no activity, the request is dropped and
            // the callback is not called.
            if (caller == null) {
                return;
            }

            Activity act = null;
            if (caller instanceof Activity) {
                act = (Activity) caller;
            } else if (caller instanceof Fragment) {
                act = ((Fragment) caller).getActivity();
            }

            if (act == null) {
                return;
            }

            launcher.launch(permissions);
        }
    }
}
