/*
 * Serves a BluetoothScanFragment as three callbacks at once: a single-permission result handler, a
 * whole-row click listener for the scanned-device list, and an RxJava predicate on Long values. A
 * granted permission starts the fragment's search, and a refusal shows a permission-denied toast.
 * A row click opens the configuration screen for the tapped device unless its serial number is
 * already a key in addressMap, the same rule the child-click listener applies.
 */
package app.bluetooth.callback;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Predicate;

public final class BluetoothConfigItemClickListener implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemClickListener, Predicate {
    public final BluetoothScanFragment activity;

    public BluetoothConfigItemClickListener(BluetoothScanFragment bluetoothScanFragment) {
        this.activity = bluetoothScanFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        final BluetoothScanFragment fragment = this.activity;
        // Unboxing throws if the result is null, so the caller must deliver a non-null Boolean.
        boolean booleanValue = (Boolean) obj;
        int i = BluetoothScanFragment.emptyFlag;
        if (!booleanValue) {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.app_exception_permission_denied));
        } else {
            fragment.startSearch();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final BluetoothScanFragment fragment = this.activity;
        BleScanner.ScannedDevice scannedDevice = (BleScanner.ScannedDevice) fragment.deviceAdapter.getData().get(i);
        if (!fragment.addressMap.containsKey(scannedDevice.serialNumber)) {
            fragment.openConfigActivity(scannedDevice);
        }
    }

    @Override
    public boolean test(Object obj) {
        BluetoothScanFragment fragment = this.activity;
        Long l = (Long) obj;
        int i = BluetoothScanFragment.emptyFlag;
        Objects.requireNonNull(fragment);
        // Accepts any value below 30 and rejects 30 and above. For example, 29 passes, 30 fails,
        // and negative values also pass.
        return l.longValue() < 30;
    }

}
