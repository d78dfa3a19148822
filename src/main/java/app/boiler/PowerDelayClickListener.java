/*
 * Type 0 opens energy statistics on the boiler screen, and any other type asks the user to confirm
 * the power delay in an alert dialog. Confirming goes to PowerControlDialogClickListener type 0,
 * which opens the delay picker sheet. Cancelling closes the dialog and nothing is sent.
 */
package app.boiler;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.oure.R;

public final class PowerDelayClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public PowerDelayClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                this$0.openEnergyStatistics();
                break;
            default:
                ActivityDeviceBoilerCompanionKP1C17 this$01 = activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(this$01);
                builder.setTitle(R.string.text_power_control);
                String promptDelay = this$01.getString(R.string.text_power_control_prompt_delay);
                builder.setMessage(promptDelay);
                builder.setNegativeButton(R.string.button_cancel, null);
                // Type 0 here selects the picker branch, not the k_close branch that
                // PowerControlClickListener reaches with type 1.
                builder.setPositiveButton(R.string.button_ok, new PowerControlDialogClickListener(this$01, 0));
                builder.show();
        }
    }
}
