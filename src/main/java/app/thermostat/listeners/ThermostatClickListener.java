/*
 * Click handler on the thermostat screen, chosen by type. Type 0 checks the sys_lock value in
 * lastStatus and either shows a lock toast or opens a transparent bottom sheet with three mode
 * buttons. Constant and holiday go to ThermostatDialogAction types 2 and 3, and smart goes to a
 * PopupClickListener. Any other type opens the message screen for the current device.
 */
package app.thermostat.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.account.PopupClickListener;
import app.binding.ThermostatSetModeBinding;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceThermostatKP1C6 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ActivityDeviceThermostatKP1C6 context = activity;
                // A missing sys_lock reads as 0, which is not a lock value and lets the sheet
                // open; 7 and 3 each block it with their own toast.
                int s = context.lastStatus.path("sys_lock").asInt(0);
                if (s == 7) {
                    ToastUtil.show(context, context.getString(R.string.text_function_locked));
                    return;
                } else if (s == 3) {
                    ToastUtil.show(context, context.getString(R.string.text_fuction_locked_only_switch));
                    return;
                }
                final ThermostatSetModeBinding binding = ThermostatSetModeBinding.inflate(LayoutInflater.from(context));
                final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(context);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();

                // Each button listener receives the dialog so that its handler can close the
                // sheet; ThermostatDialogAction type 2 sets mode 0, and type 3 sets mode 2.
                binding.constantButton.setOnClickListener(new ThermostatDialogAction(context, dialog, 2));
                binding.smartButton.setOnClickListener(new PopupClickListener(context, dialog, 19));
                binding.holidayButton.setOnClickListener(new ThermostatDialogAction(context, dialog, 3));
                break;
            }
            default: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
