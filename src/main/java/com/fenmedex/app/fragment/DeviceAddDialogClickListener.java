/*
 * Sends a tap in a bottom-sheet menu to one of three actions on a DeviceCenterFragment, chosen by
 * an action code fixed at construction: 0 starts device configuration, 1 opens nearby devices, and
 * any other value opens room management.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AppCompatDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.house.ActivityRoomManage;

import java.util.Objects;

/**
 * Click handler for the device-center bottom-sheet menu. The action picks the entry, and every
 * branch dismisses menuDialog after starting its own work.
 */
public final class DeviceAddDialogClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own cases, so any other code, negative ones included, falls through
     * to room management.
     */
    public final int action;
    public final DeviceCenterFragment fragment;
    public final ExpandedBottomSheetDialog menuDialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DeviceCenterFragment deviceCenterFragment = this.fragment;
                AppCompatDialog dialog = this.menuDialog;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                // The fragment starts configuration before the sheet is dismissed, so the sheet is
                // still showing while that call runs.
                deviceCenterFragment.startDeviceConfig();
                dialog.dismiss();
                return;
            // Opens NearbyDeviceActivity.
            case 1:
                Fragment fragment = this.fragment;
                AppCompatDialog dialog2 = this.menuDialog;
                int defaultValue2 = DeviceCenterFragment.DEFAULT_VALUE;
                // A null fragment throws NullPointerException here, before any activity starts or
                // the sheet closes.
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.getActivity(), NearbyDeviceActivity.class));
                dialog2.dismiss();
                return;
            // Opens room management with the current house under the "house" extra. The house
            // value must be Parcelable, or the cast throws.
            default:
                DeviceCenterFragment deviceCenterFragment2 = this.fragment;
                AppCompatDialog dialog3 = this.menuDialog;
                int defaultValue3 = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(deviceCenterFragment2);
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                Intent intent = new Intent(deviceCenterFragment2.requireContext(), ActivityRoomManage.class);
                // A null house value passes the cast and is stored as a null extra.
                intent.putExtra("house", (Parcelable) deviceCenterFragment2.houseData.getValue());
                deviceCenterFragment2.startActivity(intent);
                dialog3.dismiss();
                return;
        }
    }

    /**
     * Every branch dismisses this dialog, so it should be the sheet that holds the clicked view.
     */
    public DeviceAddDialogClickListener(DeviceCenterFragment deviceCenterFragment, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.fragment = deviceCenterFragment;
        this.menuDialog = dialog;
    }
}
