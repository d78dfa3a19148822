/*
 * Handles a tap in the room-picker bottom sheet. Each entry is a Map with an "id" and a "name",
 * and the id becomes the activity's roomId. An id of -1 opens an add-room dialog whose name field
 * is capped by InputLengthLimiter; any other id copies the room name into editTitle. The bottom
 * sheet is dismissed in both cases.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.oure.R;

import java.util.List;
import java.util.Map;

import app.binding.EditNameDialogBinding;
import app.chart2.DialogClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class RoomPickerItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityAppDeviceAdd activity;
    public final List roomList;
    public final ExpandedBottomSheetDialog dialog;

    public RoomPickerItemClickListener(ActivityAppDeviceAdd activity, List roomList, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.roomList = roomList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Map room = (Map) roomList.get(position);
        // Every entry, the appended new-room one included, must hold a non-null Integer under "id"
        // for this cast and assignment.
        activity.roomId = (Integer) room.get("id");
        String name = (String) room.get("name");

        // id 为 -1 表示新建房间
        if (activity.roomId == -1) {
            EditNameDialogBinding b = EditNameDialogBinding.inflateEditNameDialog(LayoutInflater.from(activity));

            // Text changes in the name field pass through InputLengthLimiter with type 0, which
            // caps the name at 30 bytes.
            InitialValueObservable textEvents = RxTextView.afterTextChangeEvents(b.editText);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(textEvents)).subscribe(new InputLengthLimiter(b, 0));

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.title_add_room);
            builder.setMessage(R.string.text_input_room_name_1);
            LinearLayout layout = b.getRoot();
            builder.setView(layout);
            builder.setNegativeButton(R.string.common_button_cancel, null);
            // The positive listener is null here and replaced after show, because a listener set
            // on the builder would close the dialog on every tap.
            builder.setPositiveButton(R.string.common_button_ok, null);
            AlertDialog inputDialog = builder.show();

            // getButton can only be called after builder.show(), so this step must come after it.
            // From here on, a tap on OK goes to DialogClickListener with the binding and dialog,
            // and the dialog no longer closes on its own.
            inputDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(activity, b, inputDialog, 1));

        } else {
            ((EditText) activity.binding.editTitle).setText(name);
        }

        // This runs in both branches, after roomId has already been set, so cancelling the
        // add-room dialog leaves roomId at -1.
        dialog.dismiss();
    }
}
