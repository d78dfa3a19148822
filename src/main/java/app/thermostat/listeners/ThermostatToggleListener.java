/*
 * Click handler for thermostat panel controls, chosen by type, each checked against the sys_lock
 * value in lastStatus before acting. Type 0 toggles power, 1 toggles the key lock, and any other
 * type opens smart configuration. Changes reach the device through sendSet as one-field JSON
 * objects.
 */
package app.thermostat.listeners;

import android.view.View;
import android.widget.ImageButton;

import app.common.AppUtils;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

public final class ThermostatToggleListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceThermostatKP1C6 activity;

    public ThermostatToggleListener(ActivityDeviceThermostatKP1C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ActivityDeviceThermostatKP1C6 context = activity;
                // The button is briefly disabled before the lock check, so even a refused tap is
                // throttled.
                AppUtils.disableClickBriefly((ImageButton) context.viewBinding.panelC);
                int s = context.lastStatus.path("sys_lock").asInt(0);
                // Power stays available at lock level 3; only 7 refuses it, while the other two
                // actions also refuse 3.
                if (s == 7) {
                    ToastUtil.show(context, context.getString(R.string.text_function_locked));
                } else {
                    // k_value is the inverse of the button's selection, and k_close is its
                    // negation, so a selected button sends k_close true and an unselected one
                    // sends false.
                    boolean k_value = !((ImageButton) context.viewBinding.panelC).isSelected();
                    context.sendSet(JsonUtils.newObjectNode().put("k_close", !k_value));
                }
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C6 context = activity;
                AppUtils.disableClickBriefly((ImageButton) context.viewBinding.lockButton);
                int s = context.lastStatus.path("sys_lock").asInt(0);
                if (s == 7) {
                    ToastUtil.show(context, context.getString(R.string.text_function_locked));
                } else if (s == 3) {
                    ToastUtil.show(context, context.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    boolean isKeyLock = ((ImageButton) context.viewBinding.lockButton).isSelected();
                    // The key-lock flag sent is the opposite of the button's current selection.
                    context.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !isKeyLock));
                }
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C6 context = activity;
                int s = context.lastStatus.path("sys_lock").asInt(0);
                if (s == 7) {
                    ToastUtil.show(context, context.getString(R.string.text_function_locked));
                } else if (s == 3) {
                    ToastUtil.show(context, context.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    context.openSmartConfig();
                }
                break;
            }
        }
    }
}
