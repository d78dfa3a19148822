/*
 * Handles taps on the safety-monitor settings screen, and kind picks the action: 0 returns the
 * monitor's result, 1 opens a high-voltage threshold dialog, and any other value opens an overheat
 * threshold dialog. Both dialogs inflate a ChartBinding. Each filters its input field through a
 * consumer that stays subscribed until the monitor is destroyed, prefills the field from the
 * monitor's stored value with a unit label, and leaves saving the value to the confirm-button
 * listener.
 */
package socket;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.ChartBinding;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.oure.R;
import app.chart.ResultConsumer;
import app.selraria.ErrorLogConsumer;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

// 设置菜单点击事件
public final class SafetyMonitorMenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 and 1 opens the overheat dialog.
     */
    public final int kind;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorMenuClickListener(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                monitor.returnResult();
                break;

            case 1:
                // 高压告警
                ChartBinding binding =
                        ChartBinding.inflate(LayoutInflater.from(monitor));
                // The change stream is subscribed before the field is prefilled, so the prefilled
                // value passes through the same filter as typed text; SafetyMonitorValueConsumer
                // kind 5 strips a leading zero and caps the number at monitor.defaultMaxPower.
                InitialValueObservable events = RxTextView.afterTextChangeEvents((EditText) binding.firstView);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) monitor.bindUntilDestroy()).apply(events))
                        .subscribe(new SafetyMonitorValueConsumer(monitor, 5), ErrorLogConsumer.PRINT_TRACE_D);
                ((EditText) binding.firstView).setText(String.valueOf(monitor.highVoltageValue.get()));
                ((TextView) binding.secondView).setText("V");

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(monitor);
                builder.setTitle(R.string.text_high_voltage_alarm);
                builder.setMessage(R.string.text_voltage_input_range);
                builder.setView(binding.getRoot());
                // A null listener still closes the dialog on cancel, and highVoltageValue is left
                // unchanged.
                builder.setNegativeButton(R.string.common_button_cancel, null);
                builder.setPositiveButton(R.string.common_button_ok,
                        new SafetyThresholdConfirmListener(monitor, binding, 0));
                builder.show();
                break;

            default:
                // 过热保护
                ChartBinding binding1 = ChartBinding.inflate(LayoutInflater.from(monitor));
                // Same flow as the high-voltage case, but SafetyMonitorCallback kind 4 does the
                // filtering, and confirm goes to SafetyThresholdClickListener kind 0, which parses
                // the field into overheatTempValue and sets monitor.modified.
                InitialValueObservable events1 = RxTextView.afterTextChangeEvents((EditText) binding1.firstView);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) monitor.bindUntilDestroy()).apply(events1))
                        .subscribe(new SafetyMonitorCallback(monitor, 4), ResultConsumer.PRINT_STACK_25);
                ((EditText) binding1.firstView).setText(String.valueOf(monitor.overheatTempValue.get()));
                ((TextView) binding1.secondView).setText("℃");

                AlertDialog.Builder builder1 = new AlertDialog.Builder(monitor);
                builder1.setTitle(R.string.overheat_protection);
                builder1.setMessage(R.string.text_temp_input_range);
                builder1.setView(binding1.getRoot());
                builder1.setNegativeButton(R.string.common_button_cancel, null);
                builder1.setPositiveButton(R.string.common_button_ok, new SafetyThresholdClickListener(monitor, binding1, 0));
                builder1.show();
                break;
        }
    }
}
