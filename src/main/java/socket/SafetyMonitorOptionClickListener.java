/*
 * Handles taps on the safety-monitor screen's other options, and kind picks the action: 0 goes
 * back, 1 edits the low-voltage threshold, 2 edits the overload-power threshold, and any other
 * value edits the safeguard choice. The two threshold cases share one pattern: an input dialog
 * whose field is filtered by an Rx consumer bound to the monitor's lifetime, prefilled from the
 * monitor's stored value and saved by a positive-button listener. The safeguard case instead shows
 * a bottom sheet with a two-position NumberPicker and passes confirmation to DialogActionListener.
 */
package socket;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.infrared.DialogActionListener;
import app.binding.ChartBinding;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.oure.R;
import app.json.ViewUtils;
import app.chart.ResultConsumer;
import app.chart2.PickerFormatter;
import app.binding.MultiLayoutBinding;
import app.device.dialog.DismissClickListener;
import app.selraria.ErrorLogConsumer;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

// 返回、低压告警、过载保护、安全保护点击事件
public final class SafetyMonitorOptionClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorOptionClickListener(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                monitor.onBackPressed();
                break;

            case 1:
                // 低压告警功能
                ChartBinding binding =
                        ChartBinding.inflate(LayoutInflater.from(monitor));
                // Subscribing before setText lets the prefilled value go through the same filter;
                // kind 6 reaches SafetyMonitorValueConsumer's default branch, which strips a
                // leading zero and caps the number at monitor.defaultMaxPower, so "012" becomes
                // "12".
                InitialValueObservable events = RxTextView.afterTextChangeEvents((EditText) binding.firstView);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) monitor.bindUntilDestroy()).apply(events))
                        .subscribe(new SafetyMonitorValueConsumer(monitor, 6), ErrorLogConsumer.PRINT_TRACE_H);
                ((EditText) binding.firstView).setText(String.valueOf(monitor.lowVoltageValue.get()));
                ((TextView) binding.secondView).setText("V");

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(monitor);
                builder.setTitle(R.string.text_low_voltage_alarm);
                builder.setMessage(R.string.text_voltage_input_range);
                builder.setView(binding.getRoot());
                builder.setNegativeButton(R.string.common_button_cancel, null);
                // Confirm is handled by SafetyThresholdConfirmListener kind 1; cancel only closes
                // the dialog.
                builder.setPositiveButton(R.string.common_button_ok,
                        new SafetyThresholdConfirmListener(monitor, binding, 1));
                builder.show();
                break;

            case 2:
                // 过载保护功能
                ChartBinding binding1 = ChartBinding.inflate(LayoutInflater.from(monitor));
                // Same pattern as the low-voltage case, with SafetyMonitorCallback kind 5 as the
                // filter and a W unit label.
                InitialValueObservable events1 = RxTextView.afterTextChangeEvents((EditText) binding1.firstView);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) monitor.bindUntilDestroy()).apply(events1))
                        .subscribe(new SafetyMonitorCallback(monitor, 5), ResultConsumer.PRINT_STACK_26);
                ((EditText) binding1.firstView).setText(String.valueOf(monitor.overloadPowerValue.get()));
                ((TextView) binding1.secondView).setText("W");

                AlertDialog.Builder builder1 = new AlertDialog.Builder(monitor);
                builder1.setTitle(R.string.text_overload_protection);
                builder1.setMessage(R.string.text_power_input_range);
                builder1.setView(binding1.getRoot());
                builder1.setNegativeButton(R.string.common_button_cancel, null);
                // Confirm goes to SafetyThresholdClickListener kind 1, which parses the trimmed
                // field into overloadPowerValue and marks the monitor modified.
                builder1.setPositiveButton(R.string.common_button_ok, new SafetyThresholdClickListener(monitor, binding1, 1));
                builder1.show();

                break;

            default:
                MultiLayoutBinding binding2 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(monitor));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(monitor);
                dialog.setContentView(binding2.getRoot());
                // The sheet is shown before the picker is set up; the picker is part of the
                // sheet's content view, so the settings below still apply to the visible sheet.
                dialog.show();

                ((TextView) binding2.smartView).setText(R.string.text_safeguards);
                NumberPicker picker = (NumberPicker) binding2.messageView;
                // The stored safeguard value is unboxed as an Integer and used directly as the
                // picker position, so it has to be 0 or 1.
                int intValue = (Integer) monitor.safeguardValue.get();
                PickerFormatter formatter = new PickerFormatter(monitor, 26);
                // The range is set before setValue because NumberPicker clamps a value to its
                // current bounds, which both start at 0, so setting 1 first would give 0; blocking
                // descendant focus below keeps the picker's inner text field from taking focus, so
                // values are picked by scrolling.
                picker.setMinValue(0);
                picker.setMaxValue(1);
                picker.setValue(intValue);
                picker.setFormatter(formatter);
                ((NumberPicker) binding2.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Cancel is wired to DismissClickListener kind 26, and confirm to
                // DialogActionListener kind 8, which gets both the binding and the sheet.
                ViewUtils.removeInputFilters((NumberPicker) binding2.messageView);
                ((Button) binding2.cancelButton).setOnClickListener(new DismissClickListener(dialog, 26));
                ((Button) binding2.holidayView).setOnClickListener(new DialogActionListener(monitor, binding2, dialog, 8));
                break;

        }
    }
}
