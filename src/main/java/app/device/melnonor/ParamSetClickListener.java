/*
 * Handles taps on the parameter screen, with the action number chosen at construction: 0 opens a
 * picker for the backlight setting, 1 opens a picker for which sensor value is the main data, and
 * any other value saves and closes. The pickers take their starting point from the screen's state
 * holders backlightState and mainDataState. Their confirm buttons go to listeners built with the
 * picker binding and its sheet. Saving packs timezoneState, mainDataState and backlightState into
 * the result intent, which returns them to the screen that started this one for a result.
 */
package app.device.melnonor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.oure.R;

import java.io.Serializable;
import java.util.Objects;

import databinding.NumberPickerDialogBinding;
import app.account.DialogConfirmListener;
import app.chart2.DialogClickListener;
import app.device.dialog.DismissClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamSetClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet activity;

    public ParamSetClickListener(ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet, int i) {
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
                // Each picker branch builds a new binding and bottom sheet on every tap, and shows
                // the sheet before filling in its views.
                NumberPickerDialogBinding inflateNumberPickerDialog = NumberPickerDialogBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceMelnoNorSystemK01C0500ParamSet));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceMelnoNorSystemK01C0500ParamSet);
                expandedBottomSheetDialog.setContentView(inflateNumberPickerDialog.getRoot());
                expandedBottomSheetDialog.show();
                ((TextView) inflateNumberPickerDialog.titleText).setText(activityDeviceMelnoNorSystemK01C0500ParamSet.getString(R.string.text_extinction_configuration));
                ((TextView) inflateNumberPickerDialog.valueText).setText(activityDeviceMelnoNorSystemK01C0500ParamSet.getString(((Boolean) activityDeviceMelnoNorSystemK01C0500ParamSet.backlightState.getValue()).booleanValue() ? R.string.text_close : R.string.text_open_2));
                ((NumberPicker) inflateNumberPickerDialog.numberPicker).setOnValueChangedListener(new DevicePickerValueListener(activityDeviceMelnoNorSystemK01C0500ParamSet, inflateNumberPickerDialog, 7));
                // The backlight picker has two positions, 0 and 1, with true mapped to 1 and false
                // to 0, and the value text above uses the same flag for its close or open label.
                // Both reads unbox backlightState, so it must hold a non-null Boolean or unboxing
                // throws NullPointerException.
                activityDeviceMelnoNorSystemK01C0500ParamSet.setupPicker((NumberPicker) inflateNumberPickerDialog.numberPicker, 1, ((Boolean) activityDeviceMelnoNorSystemK01C0500ParamSet.backlightState.getValue()).booleanValue() ? 1 : 0, activityDeviceMelnoNorSystemK01C0500ParamSet.presenter);
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 10));
                ((Button) inflateNumberPickerDialog.confirmButton).setOnClickListener(new DialogClickListener(activityDeviceMelnoNorSystemK01C0500ParamSet, inflateNumberPickerDialog, expandedBottomSheetDialog, 18));
                return;
            case 1:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet2 = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet2);
                NumberPickerDialogBinding inflateNumberPickerDialog2 = NumberPickerDialogBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceMelnoNorSystemK01C0500ParamSet2));
                ExpandedBottomSheetDialog expandedBottomSheetDialog2 = new ExpandedBottomSheetDialog(activityDeviceMelnoNorSystemK01C0500ParamSet2);
                expandedBottomSheetDialog2.setContentView(inflateNumberPickerDialog2.getRoot());
                expandedBottomSheetDialog2.show();
                ((TextView) inflateNumberPickerDialog2.titleText).setText(activityDeviceMelnoNorSystemK01C0500ParamSet2.getString(R.string.text_main_data_display));
                ((TextView) inflateNumberPickerDialog2.valueText).setText(ActivityDeviceMelnoNorSystemK01C0500.SensorKey.toPaintJoin(((Integer) activityDeviceMelnoNorSystemK01C0500ParamSet2.mainDataState.getValue()).intValue()).getName());
                ((NumberPicker) inflateNumberPickerDialog2.numberPicker).setOnValueChangedListener(new ValueChangeHandler(activityDeviceMelnoNorSystemK01C0500ParamSet2, inflateNumberPickerDialog2, 7));
                // The current main-data index is turned into a SensorKey through toPaintJoin, and
                // that key's tag is then looked up in keys to place the picker. mainDataState must
                // hold a non-null Integer for the unboxing above.
                String tag = ActivityDeviceMelnoNorSystemK01C0500.SensorKey.toPaintJoin((Integer) activityDeviceMelnoNorSystemK01C0500ParamSet2.mainDataState.getValue()).getTag();
                // The highest position is one less than the number of keys, so five keys give
                // positions 0 to 4. The starting position is the tag's index in keys, and indexOf
                // returns -1 when keys lacks the tag.
                activityDeviceMelnoNorSystemK01C0500ParamSet2.setupPicker((NumberPicker) inflateNumberPickerDialog2.numberPicker, activityDeviceMelnoNorSystemK01C0500ParamSet2.keys.size() - 1, activityDeviceMelnoNorSystemK01C0500ParamSet2.keys.indexOf(tag), activityDeviceMelnoNorSystemK01C0500ParamSet2.valueFormatter);
                ((Button) inflateNumberPickerDialog2.cancelButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog2, 24));
                ((Button) inflateNumberPickerDialog2.confirmButton).setOnClickListener(new DialogConfirmListener(activityDeviceMelnoNorSystemK01C0500ParamSet2, inflateNumberPickerDialog2, expandedBottomSheetDialog2, 14));
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet3 = this.activity;
                int i3 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet3);
                Intent intent = new Intent();
                // Each state value is cast to Serializable so that putExtra stores it as a boxed
                // object. The keys match the ones sent in when this screen was opened by
                // MelnoNorDialogClickListener, with time_zone added.
                intent.putExtra("time_zone", (Serializable) activityDeviceMelnoNorSystemK01C0500ParamSet3.timezoneState.getValue());
                intent.putExtra("main_data", (Serializable) activityDeviceMelnoNorSystemK01C0500ParamSet3.mainDataState.getValue());
                intent.putExtra("bk_light_off", (Serializable) activityDeviceMelnoNorSystemK01C0500ParamSet3.backlightState.getValue());
                // The value -1 is Activity.RESULT_OK. The result is set before finish, so it is
                // delivered to the screen that launched this one with request code 178.
                activityDeviceMelnoNorSystemK01C0500ParamSet3.setResult(-1, intent);
                activityDeviceMelnoNorSystemK01C0500ParamSet3.finish();
                return;
        }
    }
}
