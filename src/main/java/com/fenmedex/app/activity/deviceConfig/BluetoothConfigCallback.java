/*
 * Handles a tap in the scan list and two kinds of results for the Bluetooth config screen. A tap
 * configures the tapped device unless its serial number is already a key in configuringDevices.
 * With type 0, an activity result starts scanning on RESULT_OK and otherwise closes the screen.
 * Any other type takes a permission result: it starts scanning when the permission is granted, or
 * shows a dialog whose buttons go to BluetoothConfigDialogListener and
 * BluetoothConfigClickListener.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.oure.R;

public final class BluetoothConfigCallback implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemClickListener {

    public final int type;
    public final ActivityBluetoothConfig activity;

    public BluetoothConfigCallback(ActivityBluetoothConfig activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item in deviceAdapter's data must be a ScannedDevice for this cast.
        BleScanner.ScannedDevice device = (BleScanner.ScannedDevice) activity.deviceAdapter.getData().get(position);
        // 已在处理中的设备不重复处理
        if (!activity.configuringDevices.containsKey(device.serialNumber)) {
            activity.configDevice(device);
        }
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (type) {
            case 0: {
                ActivityResult result = (ActivityResult) o;
                // Any result other than RESULT_OK, cancel included, closes the screen.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.startScan();
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                // 权限请求结果
                boolean granted = (Boolean) o;
                if (!granted) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.dialog_title_tips);
                    builder.setMessage("\u84dd\u7259\u914d\u7f51\u9700\u8981\u4f7f\u7528\u6b64\u6743\u9650");
                    builder.setNegativeButton(android.R.string.cancel, new BluetoothConfigDialogListener(activity, 1));
                    builder.setPositiveButton(android.R.string.ok, new BluetoothConfigClickListener(activity, 0));
                    // The dialog is not cancelable, so it closes only through its cancel or OK
                    // button.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    activity.startScan();
                }
                return;
            }
        }
    }
}
