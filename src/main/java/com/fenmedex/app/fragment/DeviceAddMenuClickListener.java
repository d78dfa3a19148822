/*
 * Handles the three entries of the add menu shown as a bottom sheet from DeviceCenterFragment,
 * with the action code choosing the entry. Action 0 starts ActivityAppDeviceAdd, action 1 opens
 * AddShareDeviceQRCodeActivity, and any other action opens a dialog asking for a new room name.
 * Each branch closes the bottom sheet after starting its screen or dialog.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.binding.EditNameDialogBinding;
import app.dialog.infrared.DialogActionListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.InputLengthLimiter;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.oure.R;

import java.util.Objects;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class DeviceAddMenuClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceCenterFragment fragment;
    /**
     * Menu sheet that is dismissed at the end of every branch.
     */
    public final ExpandedBottomSheetDialog menuDialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DeviceCenterFragment deviceCenterFragment = this.fragment;
                AppCompatDialog dialog = this.menuDialog;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(deviceCenterFragment);
                Intent intent = new Intent(deviceCenterFragment.requireActivity(), ActivityAppDeviceAdd.class);
                intent.putExtra("show_add_configured_device_title", true);
                // Room extras are added only when the selected group's id is not -1, so a value of
                // -1 starts the add screen without a preset room.
                if (((Group) deviceCenterFragment.groupData.getValue()).id.intValue() != -1) {
                    intent.putExtra("room_id", ((Group) deviceCenterFragment.groupData.getValue()).id);
                    intent.putExtra("room_name", ((Group) deviceCenterFragment.groupData.getValue()).name);
                }
                deviceCenterFragment.startActivity(intent);
                dialog.dismiss();
                return;
            case 1:
                Fragment fragment = this.fragment;
                AppCompatDialog dialog2 = this.menuDialog;
                int defaultValue2 = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.requireContext(), AddShareDeviceQRCodeActivity.class));
                dialog2.dismiss();
                return;
            default:
                DeviceCenterFragment deviceCenterFragment2 = this.fragment;
                AppCompatDialog dialog3 = this.menuDialog;
                int defaultValue3 = DeviceCenterFragment.DEFAULT_VALUE;
                // The edit field is watched for text changes, which InputLengthLimiter handles in
                // mode 2; the subscription is tied to the fragment's destroy so it ends with the
                // fragment.
                EditNameDialogBinding editNameBinding = EditNameDialogBinding.inflateEditNameDialog(LayoutInflater.from(deviceCenterFragment2.requireContext()));
                InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(editNameBinding.editText);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) deviceCenterFragment2.bindUntilDestroy()).apply(textChanges)).subscribe(new InputLengthLimiter(editNameBinding, 2));
                AlertDialog.Builder builder = new AlertDialog.Builder(deviceCenterFragment2.requireContext());
                builder.setTitle(R.string.title_add_room);
                builder.setMessage(R.string.text_input_room_name_1);
                LinearLayout root = editNameBinding.getRoot();
                builder.setView(root);
                builder.setNegativeButton(R.string.common_button_cancel, null);
                // A null listener here only makes the button appear; its real handler is set after
                // show.
                builder.setPositiveButton(R.string.common_button_ok, null);
                AlertDialog alertDialog = builder.show();
                // getButton only returns the button once the dialog is shown, and replacing its
                // listener there means a tap runs DialogActionListener in mode 15 without the
                // builder's automatic dismissal, so the dialog can stay open.
                alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogActionListener(deviceCenterFragment2, editNameBinding, alertDialog, 15));
                dialog3.dismiss();
                return;
        }
    }

    public DeviceAddMenuClickListener(DeviceCenterFragment deviceCenterFragment, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.fragment = deviceCenterFragment;
        this.menuDialog = dialog;
    }
}
