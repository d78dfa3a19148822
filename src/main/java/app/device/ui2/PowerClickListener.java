/*
 * Handles two KP1C1800 controls by mode: 0 sends the power command, and any other value opens a
 * fast-temperature bottom sheet. The sheet's preset buttons reuse modes of
 * DialogActionClickListener and DialogOptionClickListener to send a setpoint and close that sheet.
 */
package app.device.ui2;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

import app.binding.ThermostatFastModeBinding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;

/**
 * 电源及快速温度设置点击事件监听器
 */
public final class PowerClickListener implements View.OnClickListener {

    public final int mode;
    public final KP1C1800Activity activity;

    public PowerClickListener(KP1C1800Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                boolean currentPowerState = (Boolean) activity.powerState.getValue();
                // Unlike the child-lock toggle, the current power state is sent as it is, so a
                // true powerState sends k_close true.
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", currentPowerState));
                return;
            }
            default: {
                // 快速温度设置对话框
                var binding = ThermostatFastModeBinding.inflate(LayoutInflater.from(activity));
                var dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.expand();
                dialog.show();
                // Presets are spread across both listener classes: 5, 22 and 26 degrees go to
                // option modes 4, 5 and 6, and 20 and 24 degrees go to action modes 6 and 7.
                binding.buttonTemp5.setOnClickListener(new DialogOptionClickListener(activity, dialog, 4));
                binding.buttonTemp20.setOnClickListener(new DialogActionClickListener(activity, dialog, 6));
                binding.buttonTemp22.setOnClickListener(new DialogOptionClickListener(activity, dialog, 5));
                binding.buttonTemp24.setOnClickListener(new DialogActionClickListener(activity, dialog, 7));
                binding.buttonTemp26.setOnClickListener(new DialogOptionClickListener(activity, dialog, 6));
                return;
            }
        }
    }
}
