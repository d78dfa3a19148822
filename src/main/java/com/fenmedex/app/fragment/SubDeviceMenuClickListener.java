/*
 * Click handler for the actions in a sub-device's bottom-sheet menu; each press first dismisses
 * that sheet. Mode 0 opens a rename dialog prefilled with the name of the sub-device at index in
 * the owner's adapter. Any other mode sends a parameter request carrying the owner device's info
 * and that index.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.SafetyRecyclerAdapter;
import viewbinding.ActivityBinding;
import app.device.ui.DialogDismissClickListener;
import app.device.ui.KeySaveClickListener;
import app.json.JsonUtils;
import app.device.config.DeviceModel;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class SubDeviceMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final SubDeviceFragment owner;
    public final ExpandedBottomSheetDialog dialog;
    /**
     * Position of the sub-device in the owner's adapter data; mode 0 reads that row on click, so
     * it must still be in range then.
     */
    public final int index;

    public SubDeviceMenuClickListener(SubDeviceFragment owner, ExpandedBottomSheetDialog dialog, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                // The row at index is cast to a device section item, whose t field holds the
                // sub-device model.
                DeviceModel subDevice = ((SafetyRecyclerAdapter.DeviceSectionItem) owner.adapter.getData().get(index)).t;
                ActivityBinding dialogBinding = ActivityBinding.inflate(LayoutInflater.from(owner.requireContext()));
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                LinearLayout root = dialogBinding.getRoot();
                // use the inflated layout as the dialog's content view
                builder.setView(root);
                ((EditText) dialogBinding.thirdView).setText(subDevice.deviceName);
                ((EditText) dialogBinding.thirdView).addTextChangedListener(new Limit15BytesWatcher(dialogBinding));
                // show() displays the dialog and returns it, so the button listeners are attached
                // afterwards to get a dialog they can close.
                AlertDialog alertDialog = builder.show();
                ((TextView) dialogBinding.firstView).setOnClickListener(new DialogDismissClickListener(alertDialog, 6));
                ((TextView) dialogBinding.secondView).setOnClickListener(new KeySaveClickListener(owner, dialogBinding, subDevice, alertDialog));
                break;
            }
            default: {
                dialog.dismiss();
                ObjectNode node = JsonUtils.createObjectNode();
                node.put("p_w", owner.device.info);
                // The request identifies the sub-device by this adapter index under
                // "subdev_index", next to the owner's info under "p_w".
                node.put("subdev_index", index);
                owner.sendParamsRequest(node);
                break;
            }
        }
    }
}
