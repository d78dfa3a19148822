/*
 * Serves the device info fragment through several callback interfaces, with the mode deciding the
 * branch where one is chosen. Selecting a row either copies the device id to the clipboard or
 * launches the upgrade screen. That screen's result returns to onActivityResult, which writes the
 * new version into the firmware row. accept either shows an error message or asks the owner to
 * update. apply builds a Maybe that zips two camera queries with an HTTP version check.
 */
package app.camera;

import androidx.activity.result.ActivityResultCallback;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.json.ResponseCache;
import app.device.listener2.ValueConverter;
import app.device.ui.BaseFragment;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class CameraSettingsHandler implements ActivityResultCallback, DeviceInfoAdapter.OnSelectListener, Function, Consumer {
    public final int mode;
    public final DeviceInfoFragment owner;

    public CameraSettingsHandler(DeviceInfoFragment deviceInfoFragment, int mode) {
        this.mode = mode;
        this.owner = deviceInfoFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        // -1 is Activity.RESULT_OK. A cancelled result, or one with no data, leaves the list
        // unchanged.
        if (intent != null && activityResult.getResultCode() == -1) {
            String stringExtra = intent.getStringExtra("version");
            List<DeviceInfoAdapter.InfoItem> data = deviceInfoFragment.adapter.getData();
            // Only the first row with key "fw" is updated, and only that row is redrawn. If no row
            // has that key, nothing changes.
            for (int index = 0; index < data.size(); index++) {
                DeviceInfoAdapter.InfoItem infoItem = data.get(index);
                if ("fw".equals(infoItem.key)) {
                    infoItem.subtitle = stringExtra;
                    infoItem.iconVisible = false;
                    deviceInfoFragment.adapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    @Override
    public void onSelect(int position) {
        // Mode 1 copies the serial to the clipboard. Any other mode opens the upgrade screen.
        if (this.mode != 1) {
            DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
            Bundle bundle = new Bundle();
            bundle.putParcelable("device", deviceInfoFragment.device);
            Context context = deviceInfoFragment.requireContext();
            Intent intent = SimpleContainerActivity.createIntent(context, CameraPreviewFragment.class, bundle, context.getString(R.string.text_title_device_upgrade));
            // Launching through resultLauncher is what routes the returned version back to
            // onActivityResult.
            deviceInfoFragment.resultLauncher.launch(intent);
        } else {
            DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
            ((ClipboardManager) deviceInfoFragment.requireContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("sn", deviceInfoFragment.device.deviceId));
            // The toast uses the application context, and duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(App.instance, R.string.text_copy_to_clipboard, 0).show();
        }
    }

    @Override
    public void accept(Object obj) {
        // Each mode except 4 treats the value as a Throwable and shows its localized message. Mode
        // 1 also prints the stack trace. Mode 3 uses requireActivity, which throws if the fragment
        // is detached, whereas getActivity returns null in that case.
        switch (this.mode) {
            case 0: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
                Throwable error = (Throwable) obj;
                ToastUtil.show(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
            case 1: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                ToastUtil.show(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
            case 2: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
                Throwable error = (Throwable) obj;
                ToastUtil.show(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
            case 3: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
                Throwable error = (Throwable) obj;
                ToastUtil.show(deviceInfoFragment.requireActivity(), error.getLocalizedMessage());
                return;
            }
            case 4: {
                ((BaseFragment) this.owner).postUpdate();
                return;
            }
            default: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.owner;
                Throwable error = (Throwable) obj;
                ToastUtil.show(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Camera camera = (Camera) obj;
        CameraQueryTask cameraQueryTask = new CameraQueryTask(camera, 1);
        MaybeCreate observable = new MaybeCreate<>(cameraQueryTask);
        // The device type is formatted as a decimal query parameter in the default locale.
        String format = String.format(Locale.getDefault(), "http://www.khjtecapp.com/smart-camera-ucenter/checkDevVer?deviceType=%d", Integer.valueOf(camera.getDevcieType()));
        Maybe versionRequest = ResponseCache.instance.fetch(format, null);
        CameraQueryTask cameraQueryTask2 = new CameraQueryTask(camera, 0);
        MaybeCreate observable2 = new MaybeCreate<>(cameraQueryTask2);
        ValueConverter valueConverter = ValueConverter.VERSION_MERGER;
        // zipArray emits only when all three sources succeed. If any source completes empty, the
        // result is empty, and any error ends the chain. The order of the sources (query 1,
        // version response, query 0) is the argument order the three-argument merger receives.
        return Maybe.zipArray(Functions.toFunction((Function3) valueConverter), observable, versionRequest, observable2);
    }
}
