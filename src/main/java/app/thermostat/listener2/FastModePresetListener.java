/*
 * Click handler for a fast-mode preset button: it builds one JSON settings object, sends it
 * through the adapter's thermostat and closes the sheet. Two values fixed at construction decide
 * what goes out. The variant picks between two preset pairs, and whether layoutId is the winter
 * layout picks heating or cooling.
 */
package app.thermostat.listener2;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModePresetListener implements View.OnClickListener {

    public final int variant;
    public final FastModeShortcutAdapter adapter;
    public final int layoutId;
    public final ExpandedBottomSheetDialog dialog;

    /**
     * i is the layout resource of the page that holds the button. Variant 0 selects the first
     * preset pair, and any other value selects the second.
     */
    public FastModePresetListener(FastModeShortcutAdapter adapter2, int i, ExpandedBottomSheetDialog bottomSheetDialog, int variant) {
        this.variant = variant;
        this.adapter = adapter2;
        this.layoutId = i;
        this.dialog = bottomSheetDialog;
    }


    @Override
    public final void onClick(View view) {
        // The winter layout presets heating (mode 1), the other one cooling (mode 0)
        switch (variant){
            case 0:{
                FastModeShortcutAdapter adapter2 = this.adapter;
                int layout = this.layoutId;
                AppCompatDialog sheetDialog = this.dialog;
                ObjectNode createObjectNode = JsonUtils.newObjectNode();
                // For example, variant 0 on the winter page sends mode 1, temp_set 28 and fan_set
                // 3. On any other page it sends mode 0, temp_set 16 and fan_set 3.
                if (layout == R.layout.view_thermostat_fast_mode_winter) {
                    createObjectNode.put("mode", 1);
                    createObjectNode.put("temp_set", 28);
                    createObjectNode.put("fan_set", 3);
                } else {
                    createObjectNode.put("mode", 0);
                    createObjectNode.put("temp_set", 16);
                    createObjectNode.put("fan_set", 3);
                }
                adapter2.thermostat.sendSet(createObjectNode);
                // The sheet is dismissed only after the settings have been passed to sendSet.
                sheetDialog.dismiss();
                break;
            }
            default:{
                FastModeShortcutAdapter adapter2 = this.adapter;
                int layout = this.layoutId;
                AppCompatDialog sheetDialog = this.dialog;
                ObjectNode createObjectNode2 = JsonUtils.newObjectNode();
                // With a nonzero variant, both pages send temp_set 24 and fan_set 0, so only mode
                // differs between them.
                if (layout == R.layout.view_thermostat_fast_mode_winter) {
                    createObjectNode2.put("mode", 1);
                    createObjectNode2.put("temp_set", 24);
                    createObjectNode2.put("fan_set", 0);
                } else {
                    createObjectNode2.put("mode", 0);
                    createObjectNode2.put("temp_set", 24);
                    createObjectNode2.put("fan_set", 0);
                }
                adapter2.thermostat.sendSet(createObjectNode2);
                sheetDialog.dismiss();
                break;
            }
        }

    }
}
