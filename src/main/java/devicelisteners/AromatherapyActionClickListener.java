/*
 * Handles taps on the aromatherapy device screen's action controls, with the type given at
 * construction choosing the behaviour. Type 0 opens a bottom-sheet number picker for density,
 * starting from the activity's last reported status. Any other type opens the timer screen with
 * that status and expects a result under request code 161.
 */
package devicelisteners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.PickerBinding;
import app.chart2.DialogClickListener;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import app.device.dialog.DismissClickListener;
import app.json.ViewUtils;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class AromatherapyActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 opens the density picker and every other value opens the
     * timer screen.
     */
    public final int type;
    public final ActivityDeviceAromatherapyK1C4 activity;

    public AromatherapyActionClickListener(ActivityDeviceAromatherapyK1C4 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                Objects.requireNonNull(activity);

                PickerBinding bind = PickerBinding.inflateNumberPicker(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(bind.getRoot());
                dialog.show();

                ((TextView) bind.buttonSend).setText(activity.getString(R.string.text_density));

                // Clamps the reported power into the picker's 1 to 3 range so that setValue gets a
                // valid starting value. A missing power reads as 0 and shows as 1, while a power
                // of 5 would show as 3.
                int defaultValue = Math.min(3, Math.max(1, activity.lastStatus.path("power").asInt(0)));

                ((NumberPicker) bind.contentView).setMinValue(1);
                ((NumberPicker) bind.contentView).setMaxValue(3);
                ((NumberPicker) bind.contentView).setValue(defaultValue);
                ((NumberPicker) bind.contentView).setFormatter(new PickerFormatter(activity, 6));
                ((NumberPicker) bind.contentView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                // The picker's value changes go to DeviceValueChangeListener type 0. That listener
                // only plays the tick sound when sound is enabled and does not store the chosen
                // value.
                ViewUtils.removeInputFilters((NumberPicker) bind.contentView);
                ((NumberPicker) bind.contentView).setOnValueChangedListener(new DeviceValueChangeListener(activity, 0));

                ((ImageView) bind.editUrl).setOnClickListener(new DismissClickListener(dialog, 3));
                ((ImageView) bind.editMessag).setOnClickListener(new DialogClickListener(activity, bind, dialog, 15));
            }
            default -> {
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceAromatherapyK1C4SetTimer.class);
                // The status is passed as its string form under the extra key data, because an
                // intent carries it as text, not as the live object.
                intent.putExtra("data", activity.lastStatus.toString());
                activity.startActivityForResult(intent, 161);
            }}
    }
}
