/*
 * Click handler for the KP1C8 thermostat screen. Kind 0 sends k_close based on the power button's
 * selected state. Any other kind checks for button_cool and button_heat, then shows the mode
 * dialog. Heat is wired to TimerOptionListener kind 1, which sends work_mode 0, and cool to
 * SetModeOptionListener kind 2, which sends work_mode 1; both close the dialog after sending.
 */
package app.ui.thermostat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;
import com.fenmedex.oure.R;

public final class ModeClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKP1C8 activity;

    public ModeClickListener(ActivityDeviceThermostatKP1C8 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The two negations cancel, so k_close is sent equal to the power button's
                // selected state; selected true sends true.
                boolean isKeyUnLock = !((ImageButton) activity.binding.buttonPower).isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !isKeyUnLock));
                break;
            default:
                ActivityDeviceThermostatKP1C8 activity = this.activity;
                View keyView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_thermostat_kp1c8_set_mode, null, false);
                // missingId follows the lookups, so the exception below names the first absent
                // view.
                int missingId = R.id.button_cool;
                Button buttonCool = (Button) ViewFinder.findChildViewById(keyView, R.id.button_cool);
                if (buttonCool != null) {
                    missingId = R.id.button_heat;
                    Button buttonHeat = (Button) ViewFinder.findChildViewById(keyView, R.id.button_heat);
                    if (buttonHeat != null) {
                        // No binding object is built here; the inflated root is cast to
                        // LinearLayout and used directly as the dialog content.
                        LinearLayout root = (LinearLayout) keyView;
                        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                        dialog.setContentView(root);
                        dialog.setupWindow();
                        dialog.show();
                        buttonHeat.setOnClickListener(new TimerOptionListener(activity, dialog, 1));
                        buttonCool.setOnClickListener(new SetModeOptionListener(activity, dialog, 2));
                        return;
                    }
                }
                String resourceName = keyView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
