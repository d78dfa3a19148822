/*
 * Handles a tap in the room-list bottom sheet of the camera-add screen. It stores the tapped
 * entry's id in the activity's roomId. A real room copies its name into the room field, the -1
 * entry opens an alert asking for a new room name, and the sheet is closed either way.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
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
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class DeviceRoomItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityAppDeviceAddCamera activity;
    public final List items;
    public final ExpandedBottomSheetDialog dialog;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ActivityAppDeviceAddCamera activityAppDeviceAddCamera = this.activity;
        List list = this.items;
        AppCompatDialog dialog = this.dialog;
        int zero = ActivityAppDeviceAddCamera.ZERO;
        // Entries are maps with "id" and "name" keys, and position indexes the same list the
        // adapter was built from.
        Map map = (Map) list.get(position);
        // roomId is set before branching, so picking the -1 entry leaves -1 in place and the
        // confirm button later takes the create-room path.
        activityAppDeviceAddCamera.roomId = (Integer) map.get("id");
        String str = (String) map.get("name");
        // An id of -1 asks for a new room name.
        if (activityAppDeviceAddCamera.roomId == -1) {
            EditNameDialogBinding editNameDialog = EditNameDialogBinding.inflateEditNameDialog(LayoutInflater.from(activityAppDeviceAddCamera));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) activityAppDeviceAddCamera.bindUntilDestroy()).apply(RxTextView.afterTextChangeEvents(editNameDialog.editText))).subscribe(new DispatchHandler(editNameDialog, 14));
            AlertDialog.Builder builder = new AlertDialog.Builder(activityAppDeviceAddCamera);
            builder.setTitle(R.string.title_add_room);
            builder.setMessage(R.string.text_input_room_name_1);
            builder.setView(editNameDialog.getRoot());
            builder.setNegativeButton(R.string.common_button_cancel, null);
            // OK gets no listener here and is wired after show, which replaces the dialog's
            // automatic dismissal so the confirm listener decides when the dialog closes.
            builder.setPositiveButton(R.string.common_button_ok, null);
            AlertDialog roomDialog = builder.show();
            roomDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogConfirmListener(activityAppDeviceAddCamera, editNameDialog, roomDialog, 3));
        } else {
            ((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView6).setText(str);
        }
        // Closes the room sheet in both branches, after any name dialog has been shown.
        dialog.dismiss();
    }

    public DeviceRoomItemClickListener(ActivityAppDeviceAddCamera activity, List items, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }
}
