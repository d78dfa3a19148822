/*
 * Bridges results and taps back into a BluetoothScanFragment. One instance handles an activity
 * result whose meaning is chosen by mode, and also reacts to taps on a child view of a
 * scanned-device row. In mode 0 the result is a map of permission grants: the fragment's search
 * starts only when every value passes DeviceFilterPredicate.booleanTrue, and otherwise a
 * permission-denied toast is shown. In any other mode the result is an ActivityResult, and the
 * search starts only on RESULT_OK. A row tap opens the configuration screen for that device unless
 * its serial number is already a key in the fragment's addressMap.
 */
package app.bluetooth.callback;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.account.DeviceFilterPredicate;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;


import java.util.Map;
import java.util.Objects;

public final class BluetoothConfigChildClickListener implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final BluetoothScanFragment activity;
    // 0: multiple permissions result, otherwise: activity result
    public final int mode;

    public BluetoothConfigChildClickListener(BluetoothScanFragment bluetoothScanFragment, int i) {
        this.mode = i;
        this.activity = bluetoothScanFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (mode) {
            case 0:
                final BluetoothScanFragment fragment = this.activity;
                Map map = (Map) obj;
                int i = BluetoothScanFragment.emptyFlag;
                Objects.requireNonNull(fragment);
                // allMatch on an empty map returns true, so an empty grant map still starts the
                // search.
                if (!map.values().stream().allMatch(DeviceFilterPredicate.booleanTrue)) {
                    ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.app_exception_permission_denied));
                    return;
                } else {
                    fragment.startSearch();
                    return;
                }
            default:
                final BluetoothScanFragment fragment1 = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                int i1 = BluetoothScanFragment.emptyFlag;
                Objects.requireNonNull(fragment1);
                // -1 is Activity.RESULT_OK. Any other code, such as a cancel (0), returns with
                // neither a search nor a toast.
                if (activityResult.getResultCode() == -1) {
                    fragment1.startSearch();
                    return;
                }
                return;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final BluetoothScanFragment fragment = this.activity;
        // The position indexes the adapter's current data list, so it must still match the list
        // that was shown when the tap happened. The cast assumes every item is a ScannedDevice.
        BleScanner.ScannedDevice scannedDevice = (BleScanner.ScannedDevice) fragment.deviceAdapter.getData().get(i);
        // A device whose serial number is already a key in addressMap is ignored, so tapping it
        // does nothing.
        if (!fragment.addressMap.containsKey(scannedDevice.serialNumber)) {
            fragment.openConfigActivity(scannedDevice);
        }
    }

}
