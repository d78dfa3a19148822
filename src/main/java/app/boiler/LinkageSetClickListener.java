/*
 * Handles the two buttons of the linkage settings screen. Kind 0 inflates a dialog layout, checks
 * that every required child view exists, and shows a bottom sheet whose picker chooses between
 * auto (0) and manual (1) linkage mode. The picker, close and OK listeners all share that dialog's
 * binding. Any other kind returns the selected device serials and the current mode to the caller
 * and closes the activity.
 */
package app.boiler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import app.scene.ui.DevicePickerValueListener;
import com.github.mikephil.charting.formatter.ValueFormatter;
import app.device.dialog.DismissClickListener;
import app.chart2.DialogClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.ViewUtils;
import com.fenmedex.oure.R;
import views.ViewFinder;

import java.io.Serializable;

public final class LinkageSetClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;

    public /* synthetic */ LinkageSetClickListener(ActivityDeviceBoilerCompanionKP1C17LinkageSet f,int kind) {
        this.kind = kind;
        this.activity = f;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
           case 0 -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                // Unboxing requires modeValue to hold a non-null Integer. In this dialog 0 means
                // auto and 1 means manual.
                int active_mode = (Integer) activity.modeValue.getValue();
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_dialog_linkage_set, null, false);
                // i always holds the id of the view being looked up, so if a lookup returns null,
                // the exception below names exactly that missing view.
                int i = R.id.button_close;
                Button button_close = (Button) ViewFinder.findChildView(inflate, R.id.button_close);
                if (button_close != null) {
                    i = R.id.button_ok;
                    Button button_ok = (Button) ViewFinder.findChildView(inflate, R.id.button_ok);
                    if (button_ok != null) {
                        i = R.id.number_picker;
                        NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildView(inflate, R.id.number_picker);
                        if (numberPicker != null) {
                            i = R.id.text1;
                            TextView text1 = (TextView) ViewFinder.findChildView(inflate, R.id.text1);
                            if (text1 != null) {
                                i = R.id.text_action;
                                TextView text_action = (TextView) ViewFinder.findChildView(inflate, R.id.text_action);
                                if (text_action != null) {
                                    i = R.id.text_title;
                                    TextView text_title = (TextView) ViewFinder.findChildView(inflate, R.id.text_title);
                                    if (text_title != null) {
                                        // All six child views were found. The binding groups them
                                        // with the root layout, which is cast to LinearLayout and
                                        // passed twice.
                                        app.binding.SevenViewBinding dialogBinding = new app.binding.SevenViewBinding((LinearLayout) inflate, (LinearLayout) inflate, button_close, button_ok, numberPicker, text1, text_action, text_title, 8);
                                        ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                                        expandedBottomSheetDialog.setContentView(dialogBinding.getRoot());
                                        expandedBottomSheetDialog.show();
                                        // Mode 0 shows the auto label and auto message, and mode 1
                                        // the manual ones. This matches AdvanceTextMapper and
                                        // LinkageSetItemClickListener.apply.
                                        text_action.setText(activity.getString(active_mode == 0 ? R.string.mode_sport_auto : R.string.mode_sport_manual));
                                        text1.setText(activity.getString(active_mode == 0 ? R.string.text_linkage_auto_message : R.string.text_linkage_manual_message));
                                        app.scene.ui.PickerFormatter valueFormatter = new app.scene.ui.PickerFormatter(activity, 8);
                                        numberPicker.setMinValue(0);
                                        // The range 0 to 1 matches the two modes. The current mode
                                        // is set after the range so it is judged against these
                                        // bounds.
                                        numberPicker.setMaxValue(1);
                                        numberPicker.setValue(active_mode);
                                        numberPicker.setFormatter(valueFormatter);
                                        numberPicker.setDescendantFocusability(393216);
                                        ViewUtils.removeInputFilters(numberPicker);
                                        numberPicker.setOnValueChangedListener(new DevicePickerValueListener(activity, dialogBinding, 6));
                                        button_close.setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 7));
                                        button_ok.setOnClickListener(new DialogClickListener(activity, dialogBinding, expandedBottomSheetDialog, 17));
                                        // Returning here skips the exception below, which is
                                        // reached only when a view is missing.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a findChildView call returned null. The message uses the
                // resource name of the id still in i; for example, if only the number picker were
                // missing, it would name the number picker's id.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
            default -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                // Only the keys of checkedDevices, the device serials, are returned; an empty map
                // gives an empty array.
                String[] array = activity.checkedDevices.keySet().toArray(new String[0]);
                Intent intent = new Intent();
                intent.putExtra("data", array);
                intent.putExtra("active_mode", (Serializable) activity.modeValue.getValue());
                // -1 is Activity.RESULT_OK, so the caller receives "data" and "active_mode" as a
                // successful result.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

}
