/*
 * Click handler for a quick-mode button. It builds a JSON settings object from its preset, passes
 * it through the binder to the activity's sendSet, and then dismisses the bottom sheet. Presets 0
 * and 1 send work_mode 3 with hw_temp_set 18 or 24. Preset 2 sends work_mode 1, hw_temp_set 16 and
 * fan_mode 3. Any other value sends work_mode 1, hw_temp_set 24 and fan_mode 0.
 */
package app.thermostat.function;

import android.view.View;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;

public final class ModeClickListener implements View.OnClickListener {
    public final int preset;

    public final FastModeBinder binder;

    public final ExpandedBottomSheetDialog dialog;

    public ModeClickListener(FastModeBinder binder, ExpandedBottomSheetDialog dialog, int preset) {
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
                node.put("hw_temp_set", 18);
                binder.activity.sendSet(node);
                // Dismissal comes after sendSet, so an exception thrown from sendSet leaves the
                // sheet open.
                dialog.dismiss();
                return;
            }
            case 1: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 3);
                node.put("hw_temp_set", 24);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            case 2: {
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 1);
                node.put("hw_temp_set", 16);
                node.put("fan_mode", 3);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            default: {
                // FastModeBinder passes preset 3 here, so buttonShortCutConform lands in this
                // branch.
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("work_mode", 1);
                node.put("hw_temp_set", 24);
                node.put("fan_mode", 0);
                binder.activity.sendSet(node);
                dialog.dismiss();
                return;
            }
        }
    }
}
