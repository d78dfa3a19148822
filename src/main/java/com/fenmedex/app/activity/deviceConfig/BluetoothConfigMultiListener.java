/*
 * Groups three callbacks used by ActivityBluetoothConfig in one class: an activity-result handler,
 * a list child-click handler and an RxJava predicate. The mode passed at construction matters only
 * in onActivityResult, where 0 handles a returned device serial and any other value handles a
 * permission-result map; onItemChildClick and test ignore it. Every path except test reads or
 * changes state held on the activity, mainly its selectedSns map and deviceAdapter.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.account.DeviceFilterPredicate;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.Map;

public final class BluetoothConfigMultiListener implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemChildClickListener, Predicate {
    public final int mode;

    public final ActivityBluetoothConfig config;

    @Override
    public final void onActivityResult(Object paramObject) {
        switch (mode) {
            case 0: {
                ActivityResult result = (ActivityResult) paramObject;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String sn = data.getStringExtra("sn");
                        // The serial is both key and value, so adding the same serial twice still
                        // leaves one entry.
                        config.selectedSns.put(sn, sn);
                        ActivityBluetoothConfig.DeviceAdapter adapter = config.deviceAdapter;
                        // The adapter is pointed at the activity's map again and fully redrawn, so
                        // rows for newly selected serials update.
                        adapter.selected = config.selectedSns;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                Map map = (Map) paramObject;
                // An empty result map passes allMatch and goes straight to onPermissionsGranted.
                // If any value fails the predicate, a non-cancelable dialog opens: its negative
                // button finishes the activity (BluetoothConfigClickListener mode 1) and its
                // positive button asks again (BluetoothConfigDialogListener mode 2).
                if (!map.values().stream().allMatch(DeviceFilterPredicate.booleanTrue)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(config);
                    builder.setTitle(R.string.dialog_title_tips);
                    builder.setMessage("\u84dd\u7259\u914d\u7f51\u9700\u8981\u4f7f\u7528\u6b64\u6743\u9650");
                    builder.setNegativeButton(android.R.string.cancel, new BluetoothConfigClickListener(config, 1));
                    builder.setPositiveButton(android.R.string.ok, new BluetoothConfigDialogListener(config, 2));
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    config.onPermissionsGranted();
                }
                return;
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BleScanner.ScannedDevice device = (BleScanner.ScannedDevice) config.deviceAdapter.getData().get(i);
        // A device whose serial is already in selectedSns is not configured a second time.
        if (!config.selectedSns.containsKey(device.serialNumber)) {
            config.configDevice(device);
        }
    }

    public BluetoothConfigMultiListener(ActivityBluetoothConfig config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final boolean test(Object paramObject) {
        Long seconds = (Long) paramObject;
        // Passes while the value is under 30: 29 passes and 30 fails. A null value throws on
        // unboxing.
        return seconds < 30L;
    }
}
