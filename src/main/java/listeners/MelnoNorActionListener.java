/*
 * Handles clicks on the K9C3 device screen, with the mode chosen at construction deciding the
 * action. Mode 0 opens the PM2.5 data screen. Mode 1 flips the auto button and sends its new state
 * as a command. Any other mode builds a bottom-sheet level picker. The listener keeps no state of
 * its own: it reads and writes the activity's binding, device, currentLevel and sendCommand at
 * click time.
 */
package listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.PickerRowBinding;
import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3ShowData;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

public final class MelnoNorActionListener implements View.OnClickListener {

    // 0: show PM2.5 data, 1: toggle auto mode, otherwise: pick a level
    public final int mode;
    public final ActivityDeviceMelnoNorSystemK9C3 device;

    public MelnoNorActionListener(ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3, int i) {
        this.mode = i;
        this.device = activityDeviceMelnoNorSystemK9C3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3 = this.device;
                int i = ActivityDeviceMelnoNorSystemK9C3.STATIC_INIT;
                // Throws NullPointerException before the Intent is built if no activity was given.
                Objects.requireNonNull(activityDeviceMelnoNorSystemK9C3);
                Intent intent = new Intent(activityDeviceMelnoNorSystemK9C3, (Class<?>) ActivityDeviceMelnoNorSystemK9C3ShowData.class);
                // Extras are keyed "device" and "key", and the series key is fixed to PM25 for
                // this button.
                intent.putExtra("device", activityDeviceMelnoNorSystemK9C3.device);
                intent.putExtra("key", "PM25");
                activityDeviceMelnoNorSystemK9C3.startActivity(intent);
                return;
            case 1:
                ActivityDeviceMelnoNorSystemK9C3 autoActivity = this.device;
                // The state is read before flipping so the command carries the new value: a
                // selected button becomes unselected and sends k_auto false.
                boolean isSelected = ((Button) autoActivity.binding.buttonAuto).isSelected();
                ((Button) autoActivity.binding.buttonAuto).setSelected(!isSelected);
                autoActivity.sendCommand(JsonUtils.newObjectNode().put("k_auto", !isSelected));
                return;
            default:
                ActivityDeviceMelnoNorSystemK9C3 pickerActivity = this.device;
                int ignored = ActivityDeviceMelnoNorSystemK9C3.STATIC_INIT;
                Objects.requireNonNull(pickerActivity);
                // Inflated with a null parent, so the layout's root must be a LinearLayout for the
                // cast in the binding below to succeed.
                View popupView = LayoutInflater.from(pickerActivity).inflate(R.layout.view_pop_thermostat_kp1c3_set_temp, null, false);
                // missingId is moved to each view's id just before that view is looked up, so when
                // a lookup fails it names the first view not found; layoutTargetTemp is only
                // checked for presence and not kept.
                int missingId = R.id.horizontal_picker;
                CustomHorizontalPicker customHorizontalPicker = (CustomHorizontalPicker) ViewFinder.findChildViewById(popupView, R.id.horizontal_picker);
                if (customHorizontalPicker != null) {
                    missingId = R.id.layoutTargetTemp;
                    if (ViewFinder.findChildViewById(popupView, R.id.layoutTargetTemp) != null) {
                        missingId = R.id.textCancel;
                        TextView textCancel = (TextView) ViewFinder.findChildViewById(popupView, R.id.textCancel);
                        if (textCancel != null) {
                            missingId = R.id.textOk;
                            TextView textOk = (TextView) ViewFinder.findChildViewById(popupView, R.id.textOk);
                            if (textOk != null) {
                                PickerRowBinding pickerBinding = new PickerRowBinding((LinearLayout) popupView, customHorizontalPicker, textCancel, textOk, 0);
                                ArrayList arrayList = new ArrayList();
                                // levels 1 to 6
                                int next = 1;
                                while (true) {
                                    int current = next;
                                    if (current <= 6) {
                                        // The loop advances only through the value addAndSum
                                        // returns and stops once that value exceeds 6.
                                        next = ViewUtils.addAndSum(current, arrayList, current, 1);
                                    } else {
                                        pickerBinding.picker.setData(arrayList);
                                        // Converts the 1-based current level to a 0-based index,
                                        // e.g. level 3 selects index 2; a level outside 1 to 6
                                        // gives an index outside the list.
                                        pickerBinding.picker.setCurrentIndex(pickerActivity.currentLevel - 1);
                                        ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(pickerActivity);
                                        expandedBottomSheetDialog.setContentView(pickerBinding.rootLayout);
                                        expandedBottomSheetDialog.show();
                                        // Click handlers are attached after show(): labelText gets
                                        // a dismiss listener, and valueText gets a confirm
                                        // listener that receives the activity, the binding and the
                                        // dialog.
                                        pickerBinding.labelText.setOnClickListener(new DialogDismissListener2(expandedBottomSheetDialog, 26));
                                        pickerBinding.valueText.setOnClickListener(new DialogConfirmListener(pickerActivity, pickerBinding, expandedBottomSheetDialog, 15));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // the inflated layout lacks a view the picker needs
                String resourceName = popupView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
