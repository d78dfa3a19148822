/*
 * Handles a tap in one of three bottom-sheet flows, chosen by mode. Mode 0 turns two number
 * pickers into a delay action in an automation's action list, mode 1 opens the sub-device picker
 * for a chosen device, and any other mode asks the user to confirm deleting a channel. The
 * channel-list constructor always fixes mode at 2. With the general constructor, the caller must
 * pass an activity and data of the types the chosen branch casts to. Every branch dismisses its
 * bottom sheet.
 */
package app.scene.ui;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import app.binding.PickerDialogBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import app.house.handlers.ConfirmDeleteListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class ActivityClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public final ExpandedBottomSheetDialog dialog;

    public final Object data;

    /**
     * In mode 0, -1 means append a new action, and any other value is the index of the action to
     * replace.
     */
    public final int position;

    public final int mode;

    public ActivityClickListener(ActivityDeviceSelraRiaAndStbChannelList activity, ExpandedBottomSheetDialog dialog, Pair data, int position) {
        this.mode = 2;
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
        this.position = position;
    }

    public ActivityClickListener(BaseActivity activity, Object data, int position, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                IntelAutoDetailActivity act0 = (IntelAutoDetailActivity) this.activity;
                PickerDialogBinding data0 = (PickerDialogBinding) this.data;
                int position0 = this.position;
                ExpandedBottomSheetDialog d0 = this.dialog;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(act0);
                int hours = ((NumberPicker) data0.pickerOne).getValue();
                int min = ((NumberPicker) data0.actionText).getValue();
                // Quantity 2 is passed whenever the count exceeds 1 and 1 otherwise, so zero takes
                // the singular form: hours 0 and min 30 give quantities 1 and 2.
                String h = act0.getResources().getQuantityString(R.plurals.text_hour, hours > 1 ? 2 : 1, hours);
                String m = act0.getResources().getQuantityString(R.plurals.text_minute2, min > 1 ? 2 : 1, min);
                String str = String.format("%s %s %s", act0.getString(R.string.smart_text_delay), h, m);
                // The node stores the raw hour and minute counts next to the composed showstr
                // text; type, subtype and sn hold the same fixed values for every delay action.
                ObjectNode action = JsonUtils.newObjectNode();
                action.put("delay_hour", hours);
                action.put("delay_mins", min);
                action.put("type", 0);
                action.put("subtype", 1);
                action.put("sn", "000100000000");
                action.put("showstr", str);
                if (position0 != -1) {
                    act0.actionAdapter.setData(position0, action);
                } else {
                    act0.actionAdapter.addData(action);
                }
                d0.dismiss();
                return;
            case 1:
                SmartSelectDeviceActivity act1 = (SmartSelectDeviceActivity) this.activity;
                JsonNode node1 = (JsonNode) this.data;
                int position1 = this.position;
                ExpandedBottomSheetDialog d1 = this.dialog;
                int i2 = SmartSelectDeviceActivity.REQUEST_NONE;
                Objects.requireNonNull(act1);
                Intent intent = new Intent();
                intent.setClass(act1, SmartSelectSubDeviceActivity.class);
                // A node without sn sends an empty string, because path yields a missing node
                // whose asText returns the given default.
                intent.putExtra("sn", node1.path("sn").asText(""));
                intent.putExtra("position", position1);
                // The sub-device screen's result is delivered back to act1 tagged with request
                // code 274.
                act1.startActivityForResult(intent, 274);
                d1.dismiss();
                return;
            default:
                ActivityDeviceSelraRiaAndStbChannelList act2 = (ActivityDeviceSelraRiaAndStbChannelList) this.activity;
                ExpandedBottomSheetDialog d2 = this.dialog;
                Pair data2 = (Pair) this.data;
                int position2 = this.position;
                int i3 = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                Objects.requireNonNull(act2);
                // The bottom sheet closes before the confirmation dialog opens, so the two are
                // never shown together.
                d2.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(act2);
                builder.setMessage(R.string.text_delete_this_channel);
                // No carries no listener and only closes the dialog; the delete runs solely
                // through ConfirmDeleteListener on Yes, which is given the channel pair and its
                // position.
                builder.setNegativeButton(act2.getString(R.string.text_no), null);
                builder.setPositiveButton(act2.getString(R.string.text_yes), new ConfirmDeleteListener(act2, data2, position2, 2));
                builder.show();
                return;
        }
    }
}
