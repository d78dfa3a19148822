/*
 * Confirms a choice from a number-picker dialog on the device-action screen. The picker's value is
 * used as an index into two parallel JSON arrays: the chosen value goes into the activity's config
 * under key, and the matching default is written into the param item. The row at position is then
 * refreshed, the activity's button is enabled and the dialog is closed.
 */
package app.scene.ui;

import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;

import java.util.Objects;

import app.binding.MultiLayoutBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class NumberPickerConfirmListener implements View.OnClickListener {

    public final SmartSelectDeviceActionActivity activity;
    public final MultiLayoutBinding binding;
    public final String key;
    public final JsonNode values;
    public final ObjectNode param;
    public final JsonNode defaults;
    public final int position;
    public final ExpandedBottomSheetDialog dialog;

    public NumberPickerConfirmListener(SmartSelectDeviceActionActivity activity, MultiLayoutBinding binding, String key,
                                       JsonNode values, ObjectNode param, JsonNode defaults,
                                       int position, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.binding = binding;
        this.key = key;
        this.values = values;
        this.param = param;
        this.defaults = defaults;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SmartSelectDeviceActionActivity activity = this.activity;
        MultiLayoutBinding binding = this.binding;
        String key = this.key;
        JsonNode values = this.values;
        ObjectNode param = this.param;
        JsonNode defaults = this.defaults;
        int position = this.position;
        ExpandedBottomSheetDialog dialog = this.dialog;

        int requestNone = SmartSelectDeviceActionActivity.REQUEST_NONE;
        Objects.requireNonNull(activity);
        // The picker value is used directly as an index, so the picker's range must map onto
        // positions in both values and defaults.
        int selectedIndex = ((NumberPicker) binding.messageView).getValue();

        // Jackson's path returns a missing node rather than throwing when the index is out of
        // range. An index past the end therefore stores a missing node instead of failing.
        JsonNode selectedValue = values.path(selectedIndex);
        JsonNode DefaultValue = defaults.path(selectedIndex);

        activity.config.set(key, selectedValue);
        // 更新默认值
        param.set("default_value", DefaultValue);

        // The edited param object replaces the item at position, and the next line asks for that
        // row to be rebound so the new default shows.
        activity.adapter.setData(position, param);

        activity.adapter.notifyItemChanged(position);

        // A value has now been chosen, so the activity's button is enabled.
        activity.binding.button.setEnabled(true);

        dialog.dismiss();
    }

}
