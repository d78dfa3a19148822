/*
 * Handles taps on the device bottom-sheet menu. The constructor's kind picks one of three actions,
 * and each action first dismisses the sheet. Kind 0 opens a rename dialog filled with the device
 * name, kind 1 asks for confirmation before deleting, and any other kind starts the share screen
 * for this device. The rest of the rename and delete work goes to DialogClickListener and
 * DialogActionListener, which receive the fragment and the device.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.account.DialogActionListener;
import viewbinding.ActivityBinding;
import app.device.listener2.DialogClickListener;
import app.device.ui.DialogCancelClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class DeviceDialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 renames, 1 deletes and any other value shares. It is fixed
     * at construction, so one instance always performs the same action.
     */
    public final int kind;
    public final DeviceCenterFragment fragment;
    public final ExpandedBottomSheetDialog dialog;
    public final Device device;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DeviceCenterFragment fragment1 = this.fragment;
                AppCompatDialog dialog1 = this.dialog;
                Device device1 = this.device;
                int i = DeviceCenterFragment.DEFAULT_VALUE;
                // Fails fast with NullPointerException when no fragment was given, before the
                // sheet is dismissed or any context is requested.
                Objects.requireNonNull(fragment1);
                dialog1.dismiss();
                // Inflated with the fragment's context. requireContext throws
                // IllegalStateException if the fragment is no longer attached.
                ActivityBinding dialogDeviceRenameBinding = ActivityBinding.inflate(LayoutInflater.from(fragment1.requireContext()));
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment1.requireContext());
                LinearLayout root = dialogDeviceRenameBinding.getRoot();
                builder.setView(root);
                ((EditText)dialogDeviceRenameBinding.thirdView).setText(device1.name);
                AlertDialog dialog = builder.show();
                EditText nameEdit = (EditText)dialogDeviceRenameBinding.thirdView;
                nameEdit.addTextChangedListener(new Limit30BytesWatcher(dialogDeviceRenameBinding));
                TextView cancelView = (TextView)dialogDeviceRenameBinding.firstView;
                cancelView.setOnClickListener(new DialogCancelClickListener(dialog, 2));
                ((TextView)dialogDeviceRenameBinding.secondView).setOnClickListener(new DialogClickListener(fragment1,dialogDeviceRenameBinding, device1,dialog, 7));
                return;
            }

            case 1: {
                DeviceCenterFragment fragment2 = this.fragment;
                AppCompatDialog dialog2 = this.dialog;
                Device device2 = this.device;
                int i2 = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(fragment2);
                dialog2.dismiss();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment2.requireContext());
                builder2.setTitle(R.string.title_delete_device);
                builder2.setMessage(R.string.msg_warning_delete);
                // Not cancelable, so the dialog closes only through Cancel or OK. Cancel has a
                // null listener and just dismisses.
                builder2.setCancelable(false);
                builder2.setNegativeButton(android.R.string.cancel, null);
                builder2.setPositiveButton(android.R.string.ok, new DialogActionListener(fragment2, device2, 3));
                builder2.show();
                return;
            }

            default: {
                DeviceCenterFragment fragment = this.fragment;
                AppCompatDialog dialog = this.dialog;
                Device device = this.device;
                int i = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(fragment);
                dialog.dismiss();
                Intent intent = new Intent(fragment.requireContext(), ActivityDiscoverShareDevice.class);
                // TextUtils.isEmpty is true for both null and "", so the extra falls back to
                // deviceId in either case. The activity always gets a one-element array.
                if (!TextUtils.isEmpty(device.extra))
                    intent.putExtra("devices", new String[]{device.extra});
                else
                    intent.putExtra("devices", new String[]{device.deviceId});
                fragment.startActivity(intent);
                return;
            }
        }
    }

    public DeviceDialogClickListener(DeviceCenterFragment fragment, ExpandedBottomSheetDialog dialog, Device device, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.device = device;
    }
}
