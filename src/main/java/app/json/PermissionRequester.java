/*
 * Requests a single runtime permission through the AndroidX activity-result API and reports a
 * Boolean to one callback registered in the constructor. requestPermissionIfNeeded does the work.
 * It reports true at once when the device is below M or outside the [minSdk, maxSdk] window, and
 * does nothing when the host is gone or has no activity. Otherwise it either shows a rationale
 * dialog or launches the system prompt. The other request methods and the PermissionCallback
 * constructor only adapt their arguments to that path.
 */
package app.json;

import androidx.activity.result.contract.ActivityResultContracts;
import android.app.Activity;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.account.DialogActionListener;

import demo.DialogClickListener;

import java.lang.ref.WeakReference;

public final class PermissionRequester {

    public final WeakReference<ActivityResultCaller> hostRef;

    public final ActivityResultCallback<Boolean> callback;

    public final ActivityResultLauncher<String> launcher;

    public PermissionRequester(ActivityResultCaller caller, ActivityResultCallback<Boolean> cb) {

        this.hostRef = new WeakReference<>(caller);

        this.callback = cb;

        // Registration has to happen while the host is being created; AndroidX throws
        // IllegalStateException if it is done after the host has started.
        launcher = caller.registerForActivityResult(new ActivityResultContracts.RequestPermission(), cb);
    }

    /**
     * The two-step callback the pet camera gallery passes: afterFinish gets the permission result
     * (request code 0, the only one sent; requestFor 0). beforeRequest is not called.
     */
    public interface PermissionCallback {
        void beforeRequest(int requestCode, int requestFor, String permission);

        void afterFinish(int requestCode, int requestFor, boolean granted);
    }

    public PermissionRequester(ActivityResultCaller caller, PermissionCallback cb) {
        // A null result counts as not granted, since Boolean.TRUE.equals(null) is false.
        this(caller, granted -> cb.afterFinish(0, 0, Boolean.TRUE.equals(granted)));
    }

    public final void requestPermission(String permission, String rationale) {
        // maxSdk Integer.MAX_VALUE removes the upper bound, so only the M floor applies.
        requestPermissionIfNeeded(Build.VERSION_CODES.M, Integer.MAX_VALUE, permission, rationale);
    }

    public final void requestPermissionFrom(int minSdk, String permission) {
        // A null rationale skips the dialog, so the system prompt launches directly once the
        // version checks pass.
        requestPermissionIfNeeded(minSdk, Integer.MAX_VALUE, permission, null);
    }

    /** The name the camera screens call requestPermissionIfNeeded by: (minSdk, maxSdk, permission, rationale). */
    public final void request(int minSdk, int maxSdk, String permission, String rationale) {
        requestPermissionIfNeeded(minSdk, maxSdk, permission, rationale);
    }

    /**
     * @param rationale  为空表示不用显示提示，直接请求就行
     */
    public final void requestPermissionIfNeeded(int minSdk, int maxSdk, String permission, String rationale) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 该权限不需要动态申请
            callback.onActivityResult(Boolean.TRUE);
            return;
        }

        // Example: with minSdk 33 on an API 30 device, 30 < 33, so the callback gets true at once.
        if (Build.VERSION.SDK_INT < minSdk) {
            // 该版本尚未引入该权限
            callback.onActivityResult(Boolean.TRUE);
            return;
        }

        // maxSdk is inclusive: a device at exactly maxSdk still goes on to the prompt.
        if (Build.VERSION.SDK_INT > maxSdk) {
            // 该版本已不再需要该权限
            callback.onActivityResult(Boolean.TRUE);
            return;
        }

        ActivityResultCaller caller = hostRef.get();

        // Returns without calling the callback, so a caller waiting for a result gets none.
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

        // 是否需要显示提示
        if (rationale != null && act.shouldShowRequestPermissionRationale(permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(android.R.string.dialog_alert_title);    // 提示
            builder.setMessage(rationale);    // 内容
            // With cancelling disabled, back presses and outside taps do not close the dialog;
            // only its buttons do.
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok,    // 确定按钮
                    new DialogActionListener(this, permission, 4));
            builder.setNegativeButton(android.R.string.cancel,    // 取消按钮
                    new DialogClickListener(this, 3));
            builder.show();


        } else {    // 不用显示直接请求
            launcher.launch(permission);
        }

    }


}
