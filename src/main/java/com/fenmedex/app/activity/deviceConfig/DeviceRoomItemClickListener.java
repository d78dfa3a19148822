package com.fenmedex.app.activity.deviceConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenmedex.oure.R;

import java.util.List;
import java.util.Map;

import app.account.DialogConfirmListener;
import app.binding.EditNameDialogBinding;
import app.chart.DispatchHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Handles a pick in the room bottom sheet. Items are the maps shown there, read by their "id" and
 * "name" keys.
 */
public final class DeviceRoomItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityAppDeviceAddCamera activity;
    public final List items;
    public final ExpandedBottomSheetDialog dialog;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ActivityAppDeviceAddCamera activityAppDeviceAddCamera = this.activity;
        List list = this.items;
        androidx.appcompat.app.q_2 dialog = this.dialog;
        int zero = ActivityAppDeviceAddCamera.ZERO;
        Map map = (Map) list.get(position);
        // roomId is stored even for the -1 entry. The confirm click then creates a room from the
        // typed name.
        activityAppDeviceAddCamera.roomId = (Integer) map.get("id");
        String str = (String) map.get("name");
        // An id of -1 asks for a new room name.
        if (activityAppDeviceAddCamera.roomId == -1) {
            EditNameDialogBinding editNameDialog = EditNameDialogBinding.inflateEditNameDialog(LayoutInflater.from(activityAppDeviceAddCamera));
            ((j1.l_2) ((j1.e) activityAppDeviceAddCamera.bindUntilDestroy()).a(td.c_2.c(editNameDialog.editText))).h(new DispatchHandler(editNameDialog, 14));
            androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(activityAppDeviceAddCamera);
            builder.h(R.string.title_add_room);
            builder.b(R.string.text_input_room_name_1);
            builder.a.r = editNameDialog.getRoot();
            builder.c(R.string.common_button_cancel, null);
            builder.f(R.string.common_button_ok, null);
            androidx.appcompat.app.h_2 roomDialog = builder.j();
            // Confirmation is handled by DialogConfirmListener, since the OK button was registered
            // with a null listener.
            roomDialog.e().setOnClickListener(new DialogConfirmListener(activityAppDeviceAddCamera, editNameDialog, roomDialog, 3));
        } else {
            ((EditText) activityAppDeviceAddCamera.binding.roomEdit).setText(str);
        }
        // The sheet closes on every pick, including when the room-name dialog opens.
        dialog.dismiss();
    }

    public DeviceRoomItemClickListener(ActivityAppDeviceAddCamera activity, List items, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }
}
