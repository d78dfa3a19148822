/*
 * Saves a threshold typed into a settings dialog when its confirm button is pressed. Kind 0 stores
 * the field's integer as the monitor's overheat temperature, any other kind stores it as the
 * overload power, and both set the monitor's modified flag.
 */
package socket;

import android.content.DialogInterface;
import android.widget.EditText;

import app.binding.ChartBinding;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import app.util.ViewUtils;

/*** 设置里弹窗的确认 */
public final class SafetyThresholdClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;
    public final ChartBinding binding;

    public SafetyThresholdClickListener(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, ChartBinding binding, int kind) {
        this.kind = kind;
        this.monitor = monitor;
        this.binding = binding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Integer.parseInt throws NumberFormatException if the trimmed text is empty or not an
        // integer, and then neither the value nor the modified flag changes; cancel never reaches
        // here.
        switch (kind) {
            case 0:
                // 过热保护
                monitor.overheatTempValue.set(
                        Integer.parseInt(ViewUtils.getTrimmedText((EditText) binding.firstView)));
                monitor.modified = true;
                break;

            default:
                // 过载保护
                monitor.overloadPowerValue.set(
                        Integer.parseInt(ViewUtils.getTrimmedText((EditText) binding.firstView)));
                monitor.modified = true;
                break;
        }
    }
}
