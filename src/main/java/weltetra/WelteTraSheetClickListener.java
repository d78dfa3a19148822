/*
 * Handles three entries of a bottom-sheet menu on the KP99C0200 device screen, and each one
 * dismisses the held menu sheet after acting. Kind 0 opens device info. Kind 1 starts the mode
 * configuration screen for a result, passing the three mode fields from the last status. Any other
 * kind opens a second sheet with a 0 to 120 number picker whose value and button handling go to
 * helper listeners.
 */
package weltetra;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.MultiLayoutBinding;

import app.chart.ActionClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;

import app.device.dialog.DismissClickListener;


import java.util.Objects;

import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;

import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class WelteTraSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200 activity;
    /**
     * The menu sheet this listener closes once its action has started.
     */
    public final BottomSheetDialog dialog;
    public WelteTraSheetClickListener(ActivityDeviceWelteTraKP99C0200 activity, BottomSheetDialog device, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = device;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            AppCompatDialog dialog = this.dialog;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            activity.openDeviceInfo();
            dialog.dismiss();
        }
        break;
        case 1: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            AppCompatDialog dialog = this.dialog;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            // Each mode_*_conf field is read from lastStatus with a default of 0 and put under the
            // same extra name; the save action of that screen sends back JSON with these same
            // three keys.
            Intent intent = new Intent(activity, ActivityDeviceWelteTraKP09C0200ModeConfig.class);
            app.util.ViewUtils.putIntFromPath(activity.lastStatus, "mode_SM_conf", 0, intent, "mode_SM_conf");
            app.util.ViewUtils.putIntFromPath(activity.lastStatus, "mode_MN_conf", 0, intent, "mode_MN_conf");
            app.util.ViewUtils.putIntFromPath(activity.lastStatus, "mode_BK_conf", 0, intent, "mode_BK_conf");
            // The activity has to match request code 0x0A1 when it handles the returned mode JSON.
            activity.startActivityForResult(intent, 0x0A1);
            dialog.dismiss();
        }
        break;
        default: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            AppCompatDialog dialog = this.dialog;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));

            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(
                    activity);
            bottomSheetDialog.setContentView(binding.getRoot());

            bottomSheetDialog.show();

            activity.lastUpdateTime = 0;
            ((TextView) binding.smartView).setText("关闭时间");
            ((TextView) binding.paramView).setVisibility(View.VISIBLE);

            // The picker runs from 0 to 120 and always starts at 0, not at any stored value, so
            // each opening begins from zero; paramView was made visible for this picker just
            // above.
            int min = 0;
            int max = 120;
            PickerFormatter formatter = new PickerFormatter(activity, 17);

            ((NumberPicker) binding.messageView).setMinValue(min);
            ((NumberPicker) binding.messageView).setMaxValue(max);
            ((NumberPicker) binding.messageView).setValue(min);

            ((NumberPicker) binding.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Blocking descendant focus keeps the picker's text field from taking keyboard focus,
            // so values change only by scrolling; display then goes through the formatter set
            // next.
            ViewUtils.removeInputFilters(((NumberPicker) binding.messageView));
            ((NumberPicker) binding.messageView).setFormatter(formatter);

            ((NumberPicker) binding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activity, binding, 13));
            ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 14));
            ((Button) binding.holidayView).setOnClickListener(new ActionClickListener(activity, bottomSheetDialog, 17));

            // The menu sheet is dismissed only after the picker sheet is shown, so the picker
            // sheet stays on screen.
            dialog.dismiss();
        }
        break;
    }}
}
