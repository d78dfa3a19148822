/*
 * Click handler for a quick-mode button. On click it builds a JSON object of settings chosen by
 * preset, hands it to the owning activity's sendSet and dismisses the bottom sheet. Presets 0 and
 * 1 send work_mode 3 with hw_temp_set 15 or 20. Preset 2 and every other value send work_mode 1,
 * hw_temp_set 26 and fan_mode 0. It pairs with ModeClickListener, which sends different values for
 * the same preset numbers.
 */
package app.thermostat.function;

import android.view.View;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;

public final class AltModeClickListener implements View.OnClickListener {
    public final int preset;

    public final FastModeBinder binder;

    public final ExpandedBottomSheetDialog dialog;

    public AltModeClickListener(FastModeBinder binder, ExpandedBottomSheetDialog dialog, int preset) {
        this.preset = preset;
        this.binder = binder;
        this.dialog = dialog;
    }

    // 根据按钮序号下发对应的快捷模式参数，然后关闭对话框
    @Override
    public final void onClick(View view) {
        switch (preset) {
            case 0: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 3);
                node.put("hw_temp_set", 15);
                // A fresh node is built on each click, so each send carries only the keys put just
                // above.
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            case 1: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 3);
                node.put("hw_temp_set", 20);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            case 2: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 1);
                node.put("hw_temp_set", 26);
                node.put("fan_mode", 0);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            default: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 1);
                node.put("hw_temp_set", 26);
                node.put("fan_mode", 0);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
        }
    }
}
