/*
 * Confirm handler for the safety monitor's threshold editor. Code 0 stores the entered number as
 * the maximum temperature, and every other code stores it as the maximum power; both read the same
 * first text field of the binding and then mark the settings as modified.
 */
package socket;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;

import app.binding.ChartBinding;
import app.util.ViewUtils;

import java.util.Objects;

public final class SafetyThresholdConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;
    public final ChartBinding editorHolder;

    public SafetyThresholdConfirmListener(ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor, ChartBinding chartBinding, int action) {
        this.action = action;
        this.monitor = activityDeviceSocketKP03C0600SafetyMonitor;
        this.editorHolder = chartBinding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor = this.monitor;
                ChartBinding chartBinding = this.editorHolder;
                int defaultFlag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                Objects.requireNonNull(activityDeviceSocketKP03C0600SafetyMonitor);
                // Integer.parseInt throws NumberFormatException for empty or non-integer text such
                // as 12.5, and in that case neither the value nor the modified flag changes.
                String trimmedText = ViewUtils.getTrimmedText((EditText) chartBinding.firstView);
                activityDeviceSocketKP03C0600SafetyMonitor.maxTempValue.setValue(Integer.parseInt(trimmedText));
                // Here the flag is set only after a successful parse and store.
                activityDeviceSocketKP03C0600SafetyMonitor.modified = true;
                return;
            default:
                ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor2 = this.monitor;
                ChartBinding chartBinding2 = this.editorHolder;
                int defaultFlag2 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                Objects.requireNonNull(activityDeviceSocketKP03C0600SafetyMonitor2);
                String trimmedText2 = ViewUtils.getTrimmedText((EditText) chartBinding2.firstView);
                // Same flow as code 0 but writes maxPowerValue; for example, the text 2200 sets it
                // to 2200.
                activityDeviceSocketKP03C0600SafetyMonitor2.maxPowerValue.setValue(Integer.parseInt(trimmedText2));
                activityDeviceSocketKP03C0600SafetyMonitor2.modified = true;
                return;
        }
    }
}
