/*
 * Click handler for DeviceCenterFragment whose mode picks one of three actions. Mode 0 starts
 * device configuration, and mode 1 forwards the click to the fragment's interaction listener when
 * one is set. Any other mode opens a bottom sheet with add-room, manage-room and cancel buttons.
 * Those buttons get DeviceAddMenuClickListener, DeviceAddDialogClickListener and
 * DialogDismissClickListener, and each is given the dialog.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmedex.oure.R;

import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class RoomMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceCenterFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    fragment.startDeviceConfig();
                    break;
                }
            case 1:
                {
                    DeviceCenterFragment.OnFragmentInteractionListener onFragmentInteractionListener = this.fragment.listener;
                    // With no listener attached, the click does nothing.
                    if (onFragmentInteractionListener != null) {
                        onFragmentInteractionListener.onFragmentInteraction();
                        break;
                    }
                    break;
                }
            default:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    // Inflated without a parent, since the view goes into the bottom sheet rather
                    // than into the fragment's own hierarchy.
                    View popupView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_popupwindow_room_more, null, false);
                    // Tracks the ID being checked, so the exception below names the first missing
                    // view.
                    int missingId = R.id.button_cancel;
                    View button_cancel = ViewBindings.findChildViewById(popupView, R.id.button_cancel);
                    if (button_cancel != null) {
                        missingId = R.id.button_room_add;
                        View button_room_add = ViewBindings.findChildViewById(popupView, R.id.button_room_add);
                        if (button_room_add != null) {
                            missingId = R.id.button_room_manage;
                            View button_room_manage = ViewBindings.findChildViewById(popupView, R.id.button_room_manage);
                            if (button_room_manage != null) {
                                // All three views exist at this point. The root is cast to
                                // LinearLayout, so the layout must have one as its root.
                                LinearLayout linearLayout = (LinearLayout)popupView;
                                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(fragment.requireContext());
                                expandedBottomSheetDialog.setContentView(linearLayout);
                                expandedBottomSheetDialog.show();
                                // Each listener receives the dialog; the numbers 2, 2 and 28 are
                                // modes passed to those classes.
                                button_room_add.setOnClickListener(new DeviceAddMenuClickListener(fragment, expandedBottomSheetDialog, 2));
                                button_room_manage.setOnClickListener(new DeviceAddDialogClickListener(fragment, expandedBottomSheetDialog, 2));
                                button_cancel.setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 28));
                                break;
                            }
                        }
                    }

                    // Reached when any lookup returned null; for example, a missing
                    // button_room_add leaves missingId at R.id.button_room_add, and the message
                    // names that resource.
                    throw new NullPointerException("Missing required view with ID: ".concat(popupView.getResources().getResourceName(missingId)));
                }
        }
    }

    public RoomMenuClickListener(DeviceCenterFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
