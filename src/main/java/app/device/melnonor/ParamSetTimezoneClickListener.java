/*
 * Handles taps on the parameter screen's time-zone row and back control, using the action number
 * set at construction: 0 opens a two-picker sheet for the time zone, and any other value acts as a
 * back press. The sheet starts from timezoneState, which ParamSetResponseConsumer fills from the
 * device response. Its OK button passes the binding and sheet to a DialogClickListener.
 */
package app.device.melnonor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.binding.PickerDialogBinding;
import app.chart2.DialogClickListener;
import app.device.dialog.DismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamSetTimezoneClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet activity;

    public ParamSetTimezoneClickListener(ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500ParamSet;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = this.activity;
                int i = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                // This uses a binding with two pickers, a message, and close and OK buttons,
                // unlike the single-picker layout used by ParamSetClickListener.
                PickerDialogBinding inflateTwoNumberPicker = PickerDialogBinding.inflateTwoNumberPicker(LayoutInflater.from(activityDeviceMelnoNorSystemK01C0500ParamSet));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceMelnoNorSystemK01C0500ParamSet);
                expandedBottomSheetDialog.setContentView(inflateTwoNumberPicker.getRootLayout());
                expandedBottomSheetDialog.show();
                ((TextView) inflateTwoNumberPicker.messageText).setText(activityDeviceMelnoNorSystemK01C0500ParamSet.getString(R.string.text_timezone_set));
                // timezoneState holds a signed offset split across two pickers: the first shows the
                // sign and the second the magnitude, from 0 to 12.
                int intValue = ((Integer) activityDeviceMelnoNorSystemK01C0500ParamSet.timezoneState.getValue()).intValue();
                // Set to 1 for a zero or positive offset; negative offsets give 0. For
                // example, -5 shows 0 and 5, +8 shows 1 and 8, and 0 shows 1 and 0.
                activityDeviceMelnoNorSystemK01C0500ParamSet.setupPicker((NumberPicker) inflateTwoNumberPicker.pickerOne, 1, intValue >= 0 ? 1 : 0, activityDeviceMelnoNorSystemK01C0500ParamSet.defaultOption);
                // The magnitude picker spans 0 to 12, and unlike the sign picker it is given no
                // value formatter. timezoneState must hold a non-null Integer, because it is
                // unboxed above.
                activityDeviceMelnoNorSystemK01C0500ParamSet.setupPicker((NumberPicker) inflateTwoNumberPicker.pickerTwo, 12, Math.abs(intValue), null);
                ((Button) inflateTwoNumberPicker.closeButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 11));
                ((Button) inflateTwoNumberPicker.okButton).setOnClickListener(new DialogClickListener(activityDeviceMelnoNorSystemK01C0500ParamSet, inflateTwoNumberPicker, expandedBottomSheetDialog, 19));
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet2 = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                // This has the same effect as the system back button, so any back handling the
                // screen defines applies here; this branch sets no result.
                activityDeviceMelnoNorSystemK01C0500ParamSet2.onBackPressed();
                return;
        }
    }
}
